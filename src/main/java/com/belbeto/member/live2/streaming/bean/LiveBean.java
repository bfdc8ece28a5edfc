/*
 * Holds the state of one live room as seen by the current user: stream and anchor identity,
 * counts, display flags, and a nested LiveVariety for assistance and PK activities. Several
 * getters derive their results rather than return the stored values. getLiveType falls back to
 * getLiveType2, getLiveStatus rewrites the status when a preview time exists, getVipId falls back
 * to the cached user id, and the timers prefer the countdown inside varietyShowVO. The permission
 * checks combine isAnchor, userType, roleType and the room type against ILiveType constants.
 */
package com.belbeto.member.live2.streaming.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.belbeto.member.live2.variety.bean.LiveRewardInfoBean;
import com.belbeto.member.live2.variety.bean.LiveVariety;
import com.belbeto.member.tool.CacheHelp;

import java.io.Serializable;
import java.util.List;

/**
 * isAnchor, convertUser and getLiveType2, called below, are inherited through LiveExtra.
 */
public class LiveBean extends LiveExtra implements Serializable {
    private String vipId;//观众id
    /**
     * Gson reads and writes this field under the JSON key broadcastId, not streamId.
     */
    @SerializedName("broadcastId")
    private String streamId;//流id
    private String anchorId;//主播id
    private String userName;//观众昵称
    private String anchorAvatar;//主播头像
    private String announcement;//公告
    private String announcementPic;//公告图片
    private String playbackUrl;//回放url
    /**
     * 0 means unset, and getLiveType then returns getLiveType2() instead.
     */
    private int liveType;//直播类型
    private int liveClarity;//清晰度
    private int levelId;//等级
    private int userType;//用户类型
    /**
     * Only 1 counts as muted in isMute, and setMute writes either 1 or 0.
     */
    private int mute;//静音
    private int onlineMemberNum;//在线人数
    private int popularityValue;//人气值
    private int deviceType;//设备类型

    private String anchorVipId;//主播vipId
    private LiveBubbleGoodsBean introduceProduct;
    private String currentDressImage;
    private String planId;
    private String lotteryActId;//福袋id
    private long countdown;//福袋倒计时
    private String anchorNickName;//主播昵称
    private String shopId;
    private String joinText;
    /**
     * Boxed so that a missing value stays null until getLiveStatus replaces it with 0.
     */
    private Integer liveStatus;// 直播状态
    private int showContributeFlag;
    private int showPkListFlag;
    private int showNameFlag;
    private int showRedPacket;
    private int cameraType;
    private List<LiveVipAvatar> vipAvatar;//直播间入场用户

    private int roleType;//用户类型
    private int joinType;
    private int proxyBroadcastFlag;

    private LiveVariety varietyShowVO;//直播活动（需求层级结构）
    private LiveRewardInfoBean liveRewardInfo;//直播赏金活动

    /**
     * Only the value 1 gives true; 0, 2 or any other number gives false.
     */
    public boolean getProxyBroadcastFlag() {
        return proxyBroadcastFlag == 1;
    }

    public int getJoinType() {
        return joinType;
    }

    public int getRoleType() {
        return roleType;
    }

    public String getAnchorAvatar() {
        return anchorAvatar;
    }

    public void setAnchorAvatar(String anchorAvatar) {
        this.anchorAvatar = anchorAvatar;
    }

    /**
     * Parses the assistance actId as a long, so "42" gives 42, and returns 0 when the id is null
     * or empty. A non-numeric id makes Long.parseLong throw NumberFormatException. Because
     * getVarietyShowVO never returns null, calling this method also stores an empty LiveVariety
     * when none was set.
     */
    public long getAssistanceId() {
        if (getVarietyShowVO() != null && getVarietyShowVO().getAssistance() != null && !TextUtils.isEmpty(getVarietyShowVO().getAssistance().getActId())) {
            return Long.parseLong(getVarietyShowVO().getAssistance().getActId());
        } else {
            return 0L;
        }
    }

    public long getPkId() {
        if (getVarietyShowVO() != null && getVarietyShowVO().getPkActivity() != null && !TextUtils.isEmpty(getVarietyShowVO().getPkActivity().getActId())) {
            return Long.parseLong(getVarietyShowVO().getPkActivity().getActId());
        } else {
            return 0L;
        }
    }

    /**
     * A missing value is replaced by a new LiveVariety and stored. After this getter has run, the
     * null checks in getAssistanceTime and getPkTime on the field pass.
     */
    public LiveVariety getVarietyShowVO() {
        if (varietyShowVO == null) {
            varietyShowVO = new LiveVariety();
        }
        return varietyShowVO;
    }

    /**
     * The argument and its assistance must be non-null and the assistance actId must be numeric;
     * otherwise the call throws after the field has already been assigned. The assistance
     * countdown is also copied into assistanceTime.
     */
    public void setVarietyShowVO(LiveVariety varietyShowVO) {
        this.varietyShowVO = varietyShowVO;
        setAssistanceId(Long.parseLong(varietyShowVO.getAssistance().getActId()));
        assistanceTime = varietyShowVO.getAssistance().getCountDown();
    }

    public String getAnchorNickName() {
        return anchorNickName;
    }

    public void setAnchorNickName(String anchorNickName) {
        this.anchorNickName = anchorNickName;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public String getAnnouncementPic() {
        return announcementPic;
    }

    public void setAnnouncementPic(String announcementPic) {
        this.announcementPic = announcementPic;
    }

    public List<LiveVipAvatar> getVipAvatar() {
        return vipAvatar;
    }

    public void setVipAvatar(List<LiveVipAvatar> vipAvatar) {
        this.vipAvatar = vipAvatar;
    }

    public int getOnlineMemberNum() {
        return onlineMemberNum;
    }

    public void setOnlineMemberNum(int onlineMemberNum) {
        this.onlineMemberNum = onlineMemberNum;
    }

    public int getPopularityValue() {
        return popularityValue;
    }

    public void setPopularityValue(int popularityValue) {
        this.popularityValue = popularityValue;
    }

    public String getStreamId() {
        return streamId;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    /**
     * The group id is the anchor id itself.
     */
    public String getGroupId() {
        return getAnchorId();
    }

    /**
     * Defaults a null status to 0 and stores it. When convertUser() has a non-empty preview start
     * time and the status is neither 1 nor 2, the stored status is overwritten with -1. For
     * example, 0 with a preview time becomes -1, while 1 stays 1. The -1 remains stored
     * afterwards.
     */
    public int getLiveStatus() {
        if (liveStatus == null) {
            liveStatus = 0;
        }
        if (!TextUtils.isEmpty(convertUser().getPreviewStartTime()) && liveStatus != 1 && liveStatus != 2) {//有预告时间 强制改变状态
            liveStatus = -1;
        }
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public LiveBubbleGoodsBean getIntroduceProduct() {
        return introduceProduct;
    }

    public void setIntroduceProduct(LiveBubbleGoodsBean introduceProduct) {
        this.introduceProduct = introduceProduct;
    }

    /**
     * Only 0 falls back to getLiveType2(); any other value is returned as stored.
     */
    public int getLiveType() {
        return liveType == 0 ? getLiveType2() : liveType;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Returns the level as text, so an unset level gives "0".
     */
    public String getLevelId() {
        return String.valueOf(levelId);
    }

    /**
     * False for levels 0 and 1, and true only from 2 upward.
     */
    public boolean isLevel() {
        return levelId > 1;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public String getCurrentDressImage() {
        return currentDressImage;
    }

    public void setCurrentDressImage(String currentDressImage) {
        this.currentDressImage = currentDressImage;
    }

    /**
     * An anchor always reports ANCHOR whatever userType holds; anyone else gets the stored value.
     */
    public int getUserType() {
        if (isAnchor()) {
            return ILiveType.IUserType.ANCHOR;
        } else {
            return userType;
        }
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public boolean isMute() {
        return mute == 1;
    }

    public void setMute(boolean mute) {
        this.mute = mute ? 1 : 0;
    }

    public String getPlaybackUrl() {
        return playbackUrl;
    }

    public void setPlaybackUrl(String playbackUrl) {
        this.playbackUrl = playbackUrl;
    }

    public int getLiveClarity() {
        return liveClarity;
    }

    public void setLiveClarity(int liveClarity) {
        this.liveClarity = liveClarity;
    }

    public String getAnchorVipId() {
        return anchorVipId;
    }

    public void setAnchorVipId(String anchorVipId) {
        this.anchorVipId = anchorVipId;
    }

    /**
     * Falls back to the cached user id when the field is null or empty. That id is not stored, so
     * each such call reads the cache again.
     */
    public String getVipId() {
        if (TextUtils.isEmpty(vipId)) {
            return CacheHelp.instance().getUserId();//少数情况 取不到值
        }
        return vipId;
    }

    public void setVipId(String vipId) {
        this.vipId = vipId;
    }


    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getLotteryActId() {
        return lotteryActId;
    }

    public void setLotteryActId(String lotteryActId) {
        this.lotteryActId = lotteryActId;
    }

    public long getCountdown() {
        return countdown;
    }

    public void setCountdown(long countdown) {
        this.countdown = countdown;
    }

    public void setAssistanceId(long assistanceId) {
        this.assistanceId = assistanceId;
    }

    long assistanceId;

    /**
     * Prefers the non-zero countdown inside the nested assistance and otherwise uses the local
     * field. For example, a nested value of 30 gives 30, while a nested 0 with the field at 12
     * gives 12.
     */
    public long getAssistanceTime() {
        if (varietyShowVO != null && varietyShowVO.getAssistance() != null && varietyShowVO.getAssistance().getCountDown() != 0) {
            return varietyShowVO.getAssistance().getCountDown();
        }
        return assistanceTime;
    }

    /**
     * Writes into the nested assistance only when its countdown is already non-zero, casting to
     * int so values beyond the int range wrap. The local field is always updated. If the nested
     * value is 0, it stays 0 and getAssistanceTime returns this field.
     */
    public void setAssistanceTime(long assistanceTime) {
        if (varietyShowVO != null && varietyShowVO.getAssistance() != null && varietyShowVO.getAssistance().getCountDown() != 0) {
            varietyShowVO.getAssistance().setCountDown((int) assistanceTime);
        }
        this.assistanceTime = assistanceTime;
    }

    long assistanceTime;


    /**
     * Applies the same rule as getAssistanceTime to the PK activity countdown.
     */
    public long getPkTime() {
        if (varietyShowVO != null && varietyShowVO.getPkActivity() != null && varietyShowVO.getPkActivity().getCountDown() != 0) {
            return varietyShowVO.getPkActivity().getCountDown();
        }
        return pkTime;
    }

    /**
     * Mirrors setAssistanceTime: the nested PK countdown changes only if it is already non-zero.
     */
    public void setPkTime(long pkTime) {
        if (varietyShowVO != null && varietyShowVO.getPkActivity() != null && varietyShowVO.getPkActivity().getCountDown() != 0) {
            varietyShowVO.getPkActivity().setCountDown((int) pkTime);
        }
        this.pkTime = pkTime;
    }

    long pkTime;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getJoinText() {
        return joinText;
    }

    public void setJoinText(String joinText) {
        this.joinText = joinText;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * An anchor always passes; otherwise only a roleType equal to IRole.CONTROL does.
     */
    public boolean roleIsControl() {
        if (isAnchor()) {
            return true;
        }
        return roleType == ILiveType.IRole.CONTROL;
    }

    /**
     * Reads the stored userType directly rather than through getUserType; the anchor case is
     * covered by the separate isAnchor check.
     */
    public boolean isOperateLuckDraw() {
        return isAnchor() || userType == ILiveType.IUserType.ADMIN || roleType == ILiveType.IRole.CONTROL;
    }

    /**
     * A positive countdown alone gives true. With a countdown of 0 or less, the result also needs
     * joinType 7 and a non-empty lotteryActId. For example, countdown 0 with joinType 7 and an id
     * gives true, but joinType 3 gives false.
     */
    public boolean hasLotteryAct() {
        boolean hasLot = getJoinType() == 7 && getCountdown() <= 0 && !TextUtils.isEmpty(getLotteryActId());
        return getCountdown() <= 0 ? hasLot : true;
    }

    /**
     * An anchor passes. In rooms other than VARIETY, an ADMIN user type passes. In VARIETY rooms
     * only roleIsControl counts, so userType ADMIN with roleType NORMAL there gives false.
     */
    public boolean isControl() {
        return isAnchor()
                || (getLiveType() != ILiveType.ILiveRoomType.VARIETY && getUserType() == ILiveType.IUserType.ADMIN)
                || ((getLiveType() == ILiveType.ILiveRoomType.VARIETY && roleIsControl()));
    }

    public int getShowContributeFlag() {
        return showContributeFlag;
    }

    public void setShowContributeFlag(int showContributeFlag) {
        this.showContributeFlag = showContributeFlag;
    }

    public int getShowPkListFlag() {
        return showPkListFlag;
    }

    public void setShowPkListFlag(int showPkListFlag) {
        this.showPkListFlag = showPkListFlag;
    }

    public LiveRewardInfoBean getLiveRewardInfo() {
        return liveRewardInfo;
    }

    public void setLiveRewardInfo(LiveRewardInfoBean liveRewardInfo) {
        this.liveRewardInfo = liveRewardInfo;
    }

    public int getShowNameFlag() {
        return showNameFlag;
    }

    public void setShowNameFlag(int showNameFlag) {
        this.showNameFlag = showNameFlag;
    }

    public int getShowRedPacket() {
        return showRedPacket;
    }

    public void setShowRedPacket(int showRedPacket) {
        this.showRedPacket = showRedPacket;
    }

    public int getCameraType() {
        return cameraType;
    }

    public void setCameraType(int cameraType) {
        this.cameraType = cameraType;
    }
}
