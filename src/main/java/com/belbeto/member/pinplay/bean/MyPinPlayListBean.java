/*
 * One entry of the user's own play list, held in public fields, with a nested player type used in
 * vipList. The three label methods read only playModel, payMethodType and actStartWeek and return
 * display text without changing any field. Each has its own fallback for codes outside the known
 * set.
 */
package com.belbeto.member.pinplay.bean;

import java.io.Serializable;
import java.util.List;

public class MyPinPlayListBean {
    public int playModel; //玩法类型，4-现场拼
    public String shopId; //商户Id
    public String id; //参与记录Id
    public String orderId; //订单Id
    public String themeName; //活动主题
    public String groupSn;//拼玩组号
    public String groupVipId;//拼玩最近一条活动记录ID
    /**
     * An entry built through the VipListBean constructors has only isAdd and res set, so its data
     * fields stay null or 0.
     */
    public List<VipListBean> vipList;//玩家列表
    public String shopShort;//商家简称
    public String actPlaceName;//活动地点
    public String actPlaceLat;//经纬度
    public String actPlaceLng;//经纬度
    public int comboStatus; //套餐可用状态0-不可用，1-可用，2-已失效
    public String actStartDate; //活动时间
    public String actStartTime;//活动时间
    public String playType;//分类
    public String avgPrice;//平均消费
    public int limitNum;//可约人数
    public int remainNum;//剩余名额
    public int joinSuccessNum;//报名人数
    public String coverUrl;//封面图片url
    public int coverType;//封面像素点1：1，1：2
    public String shopAddress;//商户地址
    public int userJoinGroupStatus; //当前拼玩状态 1-成功拼玩，2-进行中 3-已解散(及失败)
    public int relaComboFlag;//是否关联套餐活动默认0
    public GiftInfoBean giftInfo;//有值则是变更为了礼物
    public int payMethodType;     //付费类型1-AA制 2-团长请客 3-男A女免 4-女A男免 5-团员请客 (1， 2， 3， 4， 5...)
    public int actStartWeek;//每周几活动,1-周一，7-周日
    public String sharePicUrl; //分享图片

    public int groupAuditStatus;//组内审核状态0-否，1-待审核，2-审核通过。3-审核失败

    public int liveMode;
    public int actStatus;//拼玩状态


    /**
     * A player in the group; Serializable, unlike the outer class. isAdd and res are the only
     * fields any constructor sets, and the no-arg one sets none.
     */
    public static class VipListBean implements Serializable {

        public VipListBean(boolean b) {
            isAdd = b;
        }

        public VipListBean(boolean b, int res) {
            isAdd = b;
            this.res = res;
        }

        public VipListBean() {
        }

        public boolean isAdd() {
            return isAdd;
        }

        public void setAdd(boolean add) {
            isAdd = add;
        }

        public boolean isAdd;
        public int res;
        public String id; //拼玩Id
        public String nickname; //用户名
        public String avatar; //头像
        public int gender; //性别
        public int groupLeaderFlag; //是否是团长 0-否，1-是
        public String actId; //活动id
        public String orderId;
        public boolean isSelected;
        public boolean isGift;
        public GiftBean giftBean;
    }

    /**
     * Maps payMethodType 1 to 5 to its label; any other code, 0 included, returns an empty string
     * rather than null, so the result can be appended without a check.
     */
    public String getPayMethodTypeStr() {
        String payStr = "";
        switch (payMethodType) {
            case 1:
                payStr = "AA制";
                break;
            case 2:
                payStr = "团长请客";
                break;
            case 3:
                payStr = "男A女免";
                break;
            case 4:
                payStr = "女A男免";
                break;
            case 5:
                payStr = "团员请客";
                break;
            default:
                break;
        }
        return payStr;
    }

    /**
     * Only playModel 4 gets a suffix, and the suffix carries its own leading separator, so it
     * reads correctly when appended right after other text; every other value returns empty.
     */
    public String getPlayModelStr(){
        return playModel == 4 ? " | 现场拼" : "";
    }

    public int getPlayModel() {
        return playModel;
    }

    public void setPlayModel(int playModel) {
        this.playModel = playModel;
    }

    /**
     * text starts as Sunday, so 7 and any value outside 1 to 7, such as a 0 left by a missing
     * field, all give Sunday.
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
}
