/*
 * Holds the invite-code response, with one DataBean per invitee category plus shared share text
 * and image. The leader, shop, delivery and VIP getters stamp a fixed inviteToType (0, 1, 2, 3)
 * and a type name onto their DataBean before returning it. Most of DataBean's text and display
 * decisions depend on that stamp. Amount fields are stored as long or String and turned into
 * display strings by the getters.
 */
package com.belbeto.member.invite.bean;

import android.text.TextUtils;

import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.DecimalUtils;

import java.io.Serializable;

/**
 * 邀请码
 */
public class InviteCodeBean {
    private String shareTitle; //分享标题
    private String shareImage; //分享图片

    /**
     * These may be null if absent from the data. The stamping getters then throw
     * NullPointerException, because they call a setter before returning.
     */
    private DataBean deliveryGeneralCodeVO;
    private DataBean cookGeneralCodeVO;
    private DataBean leaderGeneralCodeVO;
    private DataBean shopGeneralCodeVO;
    private DataBean vipGeneralCodeVO;

    public DataBean getDeliveryGeneralCodeVO() {
        // The stamp overwrites any inviteToType or typeName the object carried, and it is
        // reapplied on every call.
        deliveryGeneralCodeVO.setInviteToType(2);
        deliveryGeneralCodeVO.setTypeName("骑士");
        return deliveryGeneralCodeVO;
    }

    public DataBean getCookGeneralCodeVO() {
        // Returns the object unchanged, so its inviteToType stays whatever it already held (0 by
        // default), and type-0 branches in DataBean apply to it.
        return cookGeneralCodeVO;
    }

    public DataBean getShopGeneralCodeVO() {
        shopGeneralCodeVO.setInviteToType(1);
        shopGeneralCodeVO.setTypeName("商户");
        return shopGeneralCodeVO;
    }

    public DataBean getLeaderGeneralCodeVO() {
        leaderGeneralCodeVO.setInviteToType(0);
        leaderGeneralCodeVO.setTypeName("用户");
        return leaderGeneralCodeVO;
    }

    public DataBean getVipGeneralCodeVO() {
        vipGeneralCodeVO.setInviteToType(3);
        vipGeneralCodeVO.setTypeName("会员");
        return vipGeneralCodeVO;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareImage() {
        return shareImage;
    }

    /**
     * Serializable, unlike the outer bean, so a single category can be passed on its own.
     */
    public static class DataBean implements Serializable {
        private boolean isOpen; //是否已经分享过
        //用户
        private long balance;//钱包
        public long estimatedAmount; //预估
        public long totalAmount;//累计收益
        public long inviteAwardAmount;//累计邀请收益(元)
        public long allInvitees;//累计邀请(人)总数
        public long avalidUser;//累计邀请(人)有效用户
        public long apotentialUser;//累计邀请(人)潜力用户
        public long invitingNum;//累计邀请中
        public int invitedNum;//累计已邀请
        public long totalProfit;//累计收益
        public int totalOrderIncomeNum;//累计收益(订单)个数
        private int hasDonePeople; //已完成
        private int hasInvitePeople; //已邀请
        public int shopSubsidy = 0; //商户补贴
        public int platformSubsidy = 0; //平台补贴
        public int inviteDeliveryOrderNumber; //骑士完成订单数
        private String generalCode;
        private int viewFlag;  // //1用户邀请用户码 2其他可跳转二维码
        private int viewDetailFlag; // 0不显示 1显示
        private boolean isGroupLeader;//是否是团长
        private String shareCode;
        public long playerCommission; //测试拉新收益（分）
        private String marketUserName;
        private String deliveryHref;
        private int inviteChannelType; //8 banner页面
        private String leaderVipId;
        public String activityRule;
        public String friendTitle;
        public String friendImage;
        public String shareVipId;
        public String shareTitle;
        public String shareImage;
        private String awardPrice; //冻结金额
        public String qrCodeBackgroundImage;
        private String inviteCode;
        private int inviteToType; //邀请的用户类型 0 渔经理 1 商户 2 骑士 3：会员
        private String typeName;   //类型描述
        private String ruleOne;  //规则描述1
        private String ruleTwo;  //规则描述2
        public String nickname;
        public String avatarUrl;
        public int couponPrice;//优惠券金额
        private String couponPlanId;//优惠券计划

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareImage() {
            return shareImage;
        }

        public String getGrCodeBackgroundImage() {
            return qrCodeBackgroundImage;
        }

        public String getMarketUserName() {
            return marketUserName;
        }

        /**
         * Uses its argument, not the field. Text longer than four characters is cut to four plus
         * "...", so "abcdef" becomes "abcd...". Null, empty and short values come back unchanged.
         */
        public String getMarketUserName2(String marketUserName) {
            if (!TextUtils.isEmpty(marketUserName) && marketUserName.length() > 4)
                return marketUserName.substring(0, 4) + "...";
            return marketUserName;
        }

        public String getAwardPrice() {
            // Null, empty, and any value when inviteToType is 0 are returned as is. Other values
            // must be integer text, or parseInt throws NumberFormatException ("12.5" does).
            if(TextUtils.isEmpty(awardPrice)||inviteToType==0)return awardPrice;
            int value = Integer.parseInt(awardPrice);
            // Zero or negative input gives the literal "0", so "-5" returns "0".
            if(value<=0)return "0";
            return DecimalUtils.stripTrailingZeros(DecimalUtils.div(value,100.0,2));
        }

        public int getInviteDeliveryOrderNumber() {
            return inviteDeliveryOrderNumber;
        }

        public int getViewDetailFlag() {
            return viewDetailFlag;
        }

        /**
         * Returns three labels joined by commas. Types 1 and 2 put a placeholder in the middle
         * slot, and type 3 or any other value gives an empty string.
         */
        public String getDetailAmountTitle() {
            if (inviteToType == 0) {
                return "累计收益(元),预估收益(元),收益订单(个)";
            } else if (inviteToType == 1) {
                return "总邀商户(家),无,营业商户(家)";
            } else if (inviteToType == 2) {
                return "已邀请(人),无,已完成(人)";
            }
            return "";
        }

        public String getDetailTitle() {
            if (inviteToType == 0) {
                return "邀请用户情况";
            } else if (inviteToType == 1) {
                return "邀请商户情况";
            } else if (inviteToType == 2) {
                return "邀请骑手情况";
            }
            return "";
        }

        public String getRuleOne() {
            return ruleOne;
        }

        public void setRuleOne(String ruleOne) {
            this.ruleOne = ruleOne;
        }

        public String getRuleTwo() {
            return ruleTwo;
        }

        public void setRuleTwo(String ruleTwo) {
            this.ruleTwo = ruleTwo;
        }

        public String getTotalAmount() {
            // The "0.00" pattern always yields two decimals, unlike getAwardPrice, which strips
            // trailing zeros.
            return DecimalUtils.format("0.00",DecimalUtils.div(totalAmount,100.0,2));
        }

        public void setTotalAmount(long totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getEstimatedAmount() {
            return DecimalUtils.format("0.00",DecimalUtils.div(estimatedAmount,100.0,2));
        }

        public void setEstimatedAmount(long estimatedAmount) {
            this.estimatedAmount = estimatedAmount;
        }

        public String getBalance() {
            return DecimalUtils.format("0.00",DecimalUtils.div(balance,100.0,2));
        }

        public void setBalance(long balance) {
            this.balance = balance;
        }

        public int getTotalOrderIncomeNum() {
            return totalOrderIncomeNum;
        }

        public void setTotalOrderIncomeNum(int totalOrderIncomeNum) {
            this.totalOrderIncomeNum = totalOrderIncomeNum;
        }

        public int getHasInvitePeople() {
            return hasInvitePeople;
        }

        public void setHasInvitePeople(int hasInvitePeople) {
            this.hasInvitePeople = hasInvitePeople;
        }

        public int getHasDonePeople() {
            return hasDonePeople;
        }

        public void setHasDonePeople(int hasDonePeople) {
            this.hasDonePeople = hasDonePeople;
        }

        public boolean isOpen() {
            return isOpen;
        }

        public void setOpen(boolean open) {
            isOpen = open;
        }

        public String getShareCode() {
            return shareCode;
        }

        public String getLeaderVipId() {
            return leaderVipId;
        }

        public int getViewFlag() {
            return viewFlag;
        }

        public boolean isGroupLeader() {
            return isGroupLeader;
        }

        public void setGroupLeader(boolean groupLeader) {
            isGroupLeader = groupLeader;
        }

        //type描述邀请的用户类型 0 渔经理 1 商户 2 骑士  3:会员
        public String getTip() {
            if (inviteToType == 0) {
                return "天天优惠 最高免单";
            } else if (inviteToType == 1) {
                return "海量订单 营收加倍";
            } else if (inviteToType == 2) {
                return "快速接单  轻松赚钱";
            }
            return  "";
        }
        public String getTip2() {
            if (inviteToType == 0) {
                return "-生活得心应手-";
            } else if (inviteToType == 1) {
                return "-生意好帮手-";
            } else if (inviteToType == 2) {
                return "-赚钱小能手-";
            }
            return  "";
        }
        public String getDeliveryHref() {
            return deliveryHref;
        }

        public int getInviteToType() {
            return inviteToType;
        }

        public void setInviteToType(int inviteToType) {
            this.inviteToType = inviteToType;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getInviteCode() {
            return inviteCode;
        }

        public String getCouponPlanId() {
            return couponPlanId;
        }

        public boolean showTip() {
            // Type 3 always shows the tip. Type 0 needs the two subsidies to sum above zero, so 0
            // and 0, or 5 and -5, hide it. Every other type needs a non-empty couponPlanId.
            if(inviteToType==3)return true;
            if (inviteToType == 0) {
                return !(shopSubsidy + platformSubsidy <= 0);
            }else{
                return
                        !TextUtils.isEmpty(couponPlanId);
            }
        }

        public int getInviteChannelType() {
            return inviteChannelType;
        }

        public String getGeneralCode() {
            // The raw code is not returned directly; it always goes through UrlUtil.getFormatUrl
            // with 0 and 0.
            return UrlUtil.getFormatUrl(generalCode, 0,0);
        }
    }

}
