/*
 * Holds the detail of one play activity as read from response data: its time and place, limits,
 * pay method, joined players, optional combo, gift and share data, plus nested value types. Nearly
 * all state sits in public fields. The methods only read those fields and turn stored codes into
 * display labels; getTags builds on getPayTypeStr, and getMenuBean copies playComboInfoVO into a
 * new MenuBean. Each label method has a fixed fallback for unknown codes.
 */
package com.belbeto.member.pinplay.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class PinPlayDetailBean implements Serializable {

    public String id;//玩伴活动Id
    /**
     * Holds MyPinPlayListBean.VipListBean entries, unlike vipList below, which holds
     * PendingVipListVo entries with age, job and gift data.
     */
    public List<MyPinPlayListBean.VipListBean> vipListBeans;//已报名的玩家,包括已通过以及待审核的
    public List<PendingVipListVo> vipList;
    public List<String> picUrls;//专场页面广告图
    public int joinAuditStatus;//报名状态(1-不可报名，0-可报名)
    public String rule;//报名规则
    public String actIntro;//活动介绍
    public String comboName;//套餐名
    //是否需要审核(1-不需要)
    public int needAuditFlag;
    //拼玩状态
    public int actStatus;
    public String url;//套餐图片地址

    public String except;//除外

    public String exceptId;

    public List<ExceptListBean> exceptList;

    public String shopActName;//店铺的门店活动名称
    public String themeName;//活动主题
    public String actStartDate; //活动时间
    public String actStartTime;//活动时间
    public int actStartWeek;//每周几活动,1-周一，7-周日
    public DetailShareInfoVO detailShareInfoVO;//分享信息
    public String groupVipId;//拼玩最近一条活动记录ID
    public String groupSn;//拼玩最新一名组号
    /**
     * Kept as text here, while limitNum and joinSuccessNum are ints.
     */
    public String remainNum;//剩余人数
    public int joinSuccessNum;//报名人数
    public String orderId; //订单Id
    public String actEndTime;
    public String actPlaceName;//活动地点
    public String actPlaceAddress;//活动地点详细地址
    public String playType;//分类

    public String playTypeId;//分类ID
    public String playTypeCateImg;//分类图片
    public String limitManNum;//限制男性参与者人数 0代表不限制
    public String limitWomanNum;//限制女性参与者人数 0代表不限制
    /**
     * Feeds the person-limit tag in getTags, which prints 0 as it is.
     */
    public int limitNum;//最多可约人数0代表不限制
    public String limitMaxAge;//年龄要求 0代表不限制
    public String limitMinAge;//0代表不限制
    public int limitSexType;//限制性别玩法(0代表不限制，1男生)

    public String coverUrl;//封面图片url
    public int avgPrice;//平均消费
    public String orderActualPrice;//实际支付
    public String planPrice;//原价消费
    public int groupLeaderFlag;//是否是团长（0-否，1-是）
    public GiftInfoBean giftInfo;//有值则是变更为了礼物
    public String actPlaceLat;
    public String actPlaceLng;
    public int liveMode; //直播形态 0：无直播 1：需要直播
    public String leaderAvatar; //团长头像
    public String leaderNickname; //团长昵称
    /**
     * Read by getPayTypeStr, where codes outside 1 to 5 show as AA.
     */
    public int payMethodType;  //付费类型 1-AA制 2-团长请客 3-男A女免 4-女A男免 5-团员请客 (1， 2， 3， 4， 5...)
    /**
     * Turned into text by getPrioritySexType, which returns a label rather than this code.
     */
    public int prioritySexType;   //优先见面性别，0-不限，1-优先见面男生，2-优先见面女生
    public int playModel; //玩法模式
    public String distance;//距离
    public int relaComboFlag;//是否关联套餐活动默认0，1关联
    public int joinStatus;//用户参与状态 1	不可报名（自己已报名）
    public int relaPlayActFlag;//是否参与拼玩活动名片
    public PlayShopActInfoVO playShopActInfoVO;
    /**
     * getMenuBean returns a new MenuBean copied from this field, or null when it is absent.
     */
    public MenuBean playComboInfoVO;//商家套餐信息
    public List<HomePlayBean.PicUrlBean> picUrlBeans;//专场页面广告图
    public List<HomePlayBean.VideoUrlBean> videoUrls;//专场页面广告视频
    public List<String> giftWishPictureList;//礼物墙图片
    /**
     * Boxed, so it stays null when not set; check for null before unboxing it to an int.
     */
    public Integer giftGiveFlag; //是否惊喜礼物，0：否，1：是
    public long applyCountdown; //取消拼玩的进度条倒计时
    public int luckyBagStatus; //福袋状态


    /**
     * Shown through getPendeningNum, which caps the text at 99+.
     */
    public int pendingNum;//待审核个数

    /**
     * Joins hash tags with spaces: except and playType appear only when non-empty, and the person
     * limit and pay label always appear. Example: with except empty, playType "桌游", limitNum 6 and
     * payMethodType 2, the result is "#桌游 #限6人 #团长请客".
     */
    public String getTags() {
        StringBuilder sb = new StringBuilder();

        if (!TextUtils.isEmpty(except)) {
            sb.append("#");
            sb.append(except);
            sb.append(" ");
        }

        if (!TextUtils.isEmpty(playType)) {
            sb.append("#");
            sb.append(playType);
            sb.append(" ");
        }

        sb.append("#");
        sb.append("限");
        sb.append(limitNum);
        sb.append("人 ");

        sb.append("#");
        sb.append(getPayTypeStr());
        return sb.toString().trim();
    }

    /**
     * Values above 99 show as "99+", so 120 gives "99+" and 99 gives "99"; negatives print as they
     * are.
     */
    public String getPendeningNum() {
        return pendingNum > 99 ? "99+" : pendingNum + "";
    }

    public int giftWishRate; //礼物达成率（%）
    public int giftWishStatus; //礼物墙状态 1-可送礼可报名，2-可报名 ，3-均不可

    public boolean isLeader() {
        return groupLeaderFlag == 1;
    }

    /**
     * Copies the combo fields onto a fresh MenuBean, so setting fields on the result leaves
     * playComboInfoVO as it was. Prices and coordinates pass through string concatenation and are
     * stored as text, so a pinPrice of 35 becomes "35".
     */
    public MenuBean getMenuBean() {
        if (null == playComboInfoVO) {
            return null;
        }
        MenuBean menuBean = new MenuBean();
        menuBean.id = playComboInfoVO.id;
        menuBean.comboName = playComboInfoVO.comboName;
        menuBean.pinPrice = playComboInfoVO.pinPrice + "";
        menuBean.suggestNum = playComboInfoVO.suggestNum;
        menuBean.comboTotalPrice = playComboInfoVO.comboTotalPrice + "";
        menuBean.comboTotalPrice = playComboInfoVO.comboTotalPrice + "";
        menuBean.shopShort = playComboInfoVO.shopShort;
        menuBean.comboUseAddr = playComboInfoVO.comboUseAddr;
        menuBean.url = playComboInfoVO.url;
        menuBean.startTime = playComboInfoVO.startTime;
        menuBean.endTime = playComboInfoVO.endTime;
        menuBean.comboUseAddr = playComboInfoVO.comboUseAddr;
        menuBean.comboUseAddrLng = playComboInfoVO.comboUseAddrLng + "";
        menuBean.comboUseAddrLat = playComboInfoVO.comboUseAddrLat + "";
        menuBean.shopId = playComboInfoVO.shopId;
        menuBean.sceneFlag = playComboInfoVO.sceneFlag;
        return menuBean;
    }

    /**
     * Unlike getPayMethodTypeStr in MyPinPlayListBean, an unknown code never gives an empty
     * string: default falls through into case 1, so 0 or 6 also read as AA.
     */
    public String getPayTypeStr() {
        String payStr;
        switch (payMethodType) {
            case 3:
                payStr = "男A女免";
                break;
            case 4:
                payStr = "女A男免";
                break;
            case 2:
                payStr = "团长请客";
                break;
            case 5:
                payStr = "团员请客";
                break;
            default://实际也是AA,为了做混合；
            case 1:
                payStr = "AA制";
                break;
        }
        return payStr;
    }

    /**
     * Same mapping as the list bean: text starts as Sunday, so 7 and any out-of-range value give
     * Sunday.
     */
    public String getDayWeek() {
        String text = "周日";
        switch (actStartWeek) {
            case 1:
                text = "周一";
                break;
            case 2:
                text = "周二";
                break;
            case 3:
                text = "周三";
                break;
            case 4:
                text = "周四";
                break;
            case 5:
                text = "周五";
                break;
            case 6:
                text = "周六";
                break;
            case 7:
                text = "周日";
                break;
            default:
                break;

        }
        return text;
    }

    /**
     * Returns a label, not the int field; anything other than 1 or 2, including 0, reads as no
     * preference.
     */
    public String getPrioritySexType() {
        if (prioritySexType == 1) {
            return "男生优先";
        } else if (prioritySexType == 2) {
            return "女生优先";
        } else {
            return "不限";
        }
    }

    //拼玩状态 1待激活 2拼玩中 3已成团 4已结束 5已解散
    public String getActStatusStr() {
        // Codes 1 to 6 each map to a label; any other value falls back to the same text as 2.
        if (actStatus == 1) {
            return "待激活";
        } else if (actStatus == 2) {
            return "拼玩中";
        } else if (actStatus == 3) {
            return "已成团";
        } else if (actStatus == 4) {
            return "已结束";
        } else if (actStatus == 5) {
            return "已解散";
        } else if (actStatus == 6) {
            return "已失效";
        }
        return "拼玩中";
    }

    /**
     * Share info with its own date fields; non-static, so each instance belongs to an enclosing
     * PinPlayDetailBean.
     */
    public class DetailShareInfoVO implements Serializable {
        public String actStartDate; //活动时间
        public String actStartTime;//活动时间
        public int actStartWeek;//每周几活动,1-周一，7-周日

        /**
         * Has no case 7: 7, like any value outside 1 to 6, keeps the Sunday default, so the output
         * matches the outer getDayWeek.
         */
        public String getDayWeek() {
            String text = "周日";
            switch (actStartWeek) {
                case 1:
                    text = "周一";
                    break;
                case 2:
                    text = "周二";
                    break;
                case 3:
                    text = "周三";
                    break;
                case 4:
                    text = "周四";
                    break;
                case 5:
                    text = "周五";
                    break;
                case 6:
                    text = "周六";
                    break;
                default:
                    break;
            }
            return text;
        }
    }

    public class ExceptListBean implements Serializable {
        public String playVipActId;
        public String playType;
        public String playTypeId;
    }

    /**
     * A player entry in vipList; the only constructor takes isVirtual, so every instance made in
     * code sets that flag.
     */
    public static class PendingVipListVo implements Serializable {
        public PendingVipListVo(boolean isVirtual) {
            super();
            this.isVirtual = isVirtual;
        }

        public boolean isVirtual;
        public String age;

        public int certifyFlag;
        public String avatar;
        public String city;//城市
        public int gender;
        public String height;//身高 0：未填写
        public String id; //拼玩Id
        public String job;//用户职业 0：未填写
        public String nickname; //用户名
        public String orderId;
        public String actId; //活动id
        public int groupLeaderFlag; //是否是团长

        public int groupAuditStatus; //组内审核状态 1-待审核，2-接受，3-拒绝
        public List<GiftBean> giftVOList;//已经收到的礼物
        /**
         * A long, unlike the int prices elsewhere in this class.
         */
        public long giftPrice;//价格
        public int kfAmount;//是否支持AA

        public String vipLevelLogo;//用户等级
    }

    public static class PlayShopActInfoVO implements Serializable {
        public String actEndTime;
        public String actStartTime;
        public String url;//图片
        public String themeName; //	门店活动名称
        public String id;
    }

}
