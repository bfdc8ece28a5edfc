/*
 * Holds one activity-event record and sorts it into a display type through getItemType, which
 * BaseQuickAdapter's multi-type support uses to pick a layout. The public constants are those type
 * codes. Most members are plain accessors. getItemType makes one ordered decision from
 * invalidFlag, actStatus, the two review states, anchorAssignedStatus and the current user's id.
 */
package com.belbeto.member.match.entity;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.userinfo.UserInfoHelp;

import java.io.Serializable;

public class ActEventBean implements Serializable, MultiItemEntity {
    /**
     * 预约中  申请上线判断
     */
    public final static int ACT_EVENT_STATUS_AUDIT = 0;
    /**
     * 商户取消申请或者商户审核未通过  申请上线判断
     */
    public final static int ACT_EVENT_STATUS_SHOP_REJECT = 1;
    /**
     * 平台审核未通过  申请上线判断
     */
    public final static int ACT_EVENT_STATUS_AUDIT_REJECT = 2;
    /**
     * 审核通过,但是未生成直播、直播未结束  申请上线判断
     */
    public final static int ACT_EVENT_STATUS_PASS_UNLIVE = 3;
    /**
     * 审核通过，已取消、过期未邀请、已失效  申请上线判断
     */
    public final static int ACT_EVENT_STATUS_PASS_CANCEL = 4;
    /**
     * 审核通过，完成直播 申请上线判断
     */
    public final static int ACT_EVENT_STATUS_PASS_COMPLETED = 5;
    /**
     * 审核通过，待接受邀约/未接受邀约  申请上线判断
     */
    public final static int ACT_EVENT_STATUS_AUDIT_UNACCEPT = 6;
    /**
     * SM跟进中 申请上线判断
     */
    public final static int ACT_EVENT_STATUS_OTHER = 7;

    //活动Id
    private String id;
    //活动主题
    private String themeName;
    //活动场地地址
    private String actPlaceAddr;
    //活动场地电话
    private String shopTel;
    //举办时间（活动）
    private String holdTime;
    //活动状态 1-待审核、2-已通过、3-已取消、4-已结束）  直播
    private int   actStatus;
    //商户审核状态 0-待审核  1-已拒绝  2-已通过
    private int   shopCheck;
    //平台审核状态 0-待审核  1-已拒绝  2-已通过
    private int   actCheck;
    //紧急插播预约ID
    private String anchorVipId;
    //网红ID
    private String artistVipId;
    //活动失效标志
    private int invalidFlag;

    public boolean isLiveFlag() {
        return liveFlag;
    }

    public void setLiveFlag(boolean liveFlag) {
        this.liveFlag = liveFlag;
    }

    //直播
    private boolean liveFlag;

    public int getActCheck() {
        return actCheck;
    }

    public void setActCheck(int actCheck) {
        this.actCheck = actCheck;
    }

    public String getActCheckRemark() {
        return actCheckRemark;
    }

    public void setActCheckRemark(String actCheckRemark) {
        this.actCheckRemark = actCheckRemark;
    }

    public String getActPlaceAddr() {
        return actPlaceAddr;
    }

    public void setActPlaceAddr(String actPlaceAddr) {
        this.actPlaceAddr = actPlaceAddr;
    }

    public int getActStatus() {
        return actStatus;
    }

    public void setActStatus(int actStatus) {
        this.actStatus = actStatus;
    }

    public int getAnchorAssignedStatus() {
        return anchorAssignedStatus;
    }

    public void setAnchorAssignedStatus(int anchorAssignedStatus) {
        this.anchorAssignedStatus = anchorAssignedStatus;
    }

    public String getAnchorVipId() {
        return anchorVipId;
    }

    public void setAnchorVipId(String anchorVipId) {
        this.anchorVipId = anchorVipId;
    }

    public String getArtistVipId() {
        return artistVipId;
    }

    public void setArtistVipId(String artistVipId) {
        this.artistVipId = artistVipId;
    }

    public String getActCancelType() {
        return actCancelType;
    }

    public void setActCancelType(String actCancelType) {
        this.actCancelType = actCancelType;
    }

    //活动申请取消类型  0-邀约超时取消 1-活动预约取消 2-直播预约取消
    private String actCancelType;

    public String getShopTel() {
        return shopTel;
    }

    public void setShopTel(String shopTel) {
        this.shopTel = shopTel;
    }

    public String getHoldTime() {
        return holdTime;
    }

    public void setHoldTime(String holdTime) {
        this.holdTime = holdTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
    //邀约审核驳回原因
    private String actCheckRemark;
    //网红分配状态 0-待分配  2-待邀约 3-已分配
    private int anchorAssignedStatus;

    public int getInvalidFlag() {
        return invalidFlag;
    }

    public void setInvalidFlag(int invalidFlag) {
        this.invalidFlag = invalidFlag;
    }

    public int getLiveRecordBtnFlag() {
        return liveRecordBtnFlag;
    }

    public void setLiveRecordBtnFlag(int liveRecordBtnFlag) {
        this.liveRecordBtnFlag = liveRecordBtnFlag;
    }

    //回看标志   7天内回看入口
    private int liveRecordBtnFlag;
    //是否显示开播按钮
    private int openLiveBtnFlag;

    public int getOpenLiveBtnFlag() {
        return openLiveBtnFlag;
    }

    public void setOpenLiveBtnFlag(int openLiveBtnFlag) {
        this.openLiveBtnFlag = openLiveBtnFlag;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    //海报图
    private String posterUrl;

    public int getShopCheck() {
        return shopCheck;
    }

    public void setShopCheck(int shopCheck) {
        this.shopCheck = shopCheck;
    }

    public long getLiveIncome() {
        return liveIncome;
    }

    public void setLiveIncome(long liveIncome) {
        this.liveIncome = liveIncome;
    }

    public long getSignUpIncome() {
        return signUpIncome;
    }

    public void setSignUpIncome(long signUpIncome) {
        this.signUpIncome = signUpIncome;
    }

    //直播收入
    private long liveIncome;

    //签约收入
    private long signUpIncome;

    /**
     * Exposed as a public field with no accessors, unlike the other properties.
     */
    public String holdShopId;

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }
    public String getActCheckTime() {
        return actCheckTime;
    }

    public void setActCheckTime(String actCheckTime) {
        this.actCheckTime = actCheckTime;
    }

    private String actCheckTime;

    /**
     * The type is worked out again on every call from cached user state and is never stored. A
     * change of logged-in user therefore changes the result for the same record.
     */
    @Override
    public int getItemType() {
        // The checks run top to bottom and the first match wins. For example, an event with
        // invalidFlag 1 is reported as PASS_CANCEL even when actCheck is 2.
        if (invalidFlag == 1||actStatus==4) {//失效
            return ACT_EVENT_STATUS_PASS_CANCEL;
        } else if (anchorAssignedStatus == 3 && !CacheHelp.instance().getUserId().equals(artistVipId)) {//已分配给别人的活动
            return ACT_EVENT_STATUS_PASS_CANCEL;
        } else if (actStatus==3) {
            return ACT_EVENT_STATUS_OTHER;
        } else if (actCheck == 2) {//邀约审核驳回
            return ACT_EVENT_STATUS_AUDIT_REJECT;
        } else if (shopCheck == 2) {//商户审核不通过
            return ACT_EVENT_STATUS_SHOP_REJECT;
        } else if (shopCheck == 0 || actCheck == 0) {//预约中
            return ACT_EVENT_STATUS_AUDIT;
        } else if (anchorAssignedStatus==2 && TextUtils.equals(UserInfoHelp.instance().get().getUserid(),getAnchorVipId())) {//待接受邀约
            return ACT_EVENT_STATUS_AUDIT_UNACCEPT;
        }  else{//SM跟进中
            return ACT_EVENT_STATUS_OTHER;
        }
    }

}
