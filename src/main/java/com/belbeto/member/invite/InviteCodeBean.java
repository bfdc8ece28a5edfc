/*
 * Holds the invite page data: a share title, a share image and three DataBean blocks, one per kind
 * of invitee. Each block getter stamps its block with a fixed type code (2, 1 or 0) and a display
 * name before returning it. DataBean's title, tip and label getters switch on that code, so they
 * give non-empty text only for a block that has a code from 0 to 2. The money getters turn stored
 * long amounts into text, and getGeneralCode joins the stored code path to the OSS domain held by
 * CacheHelp.
 */
package com.belbeto.member.invite;

import android.text.TextUtils;

import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.tools.DecimalUtils;

import java.io.Serializable;

public class InviteCodeBean {
    private String shareTitle;
    private String shareImage;
    private DataBean deliveryGeneralCodeVO;
    private DataBean shopGeneralCodeVO;
    private DataBean leaderGeneralCodeVO;

    public InviteCodeBean() {
    }

    /**
     * Writes type 2 and its name into the held block on every call, overwriting any earlier
     * setInviteToType value. It returns the held instance itself, so setter calls on the result
     * change this bean's block.
     */
    public DataBean getDeliveryGeneralCodeVO() {
        deliveryGeneralCodeVO.setInviteToType(2);
        deliveryGeneralCodeVO.setTypeName("骑士");
        return deliveryGeneralCodeVO;
    }

    /**
     * Same stamping as getDeliveryGeneralCodeVO, with type 1.
     */
    public DataBean getShopGeneralCodeVO() {
        shopGeneralCodeVO.setInviteToType(1);
        shopGeneralCodeVO.setTypeName("商户");
        return shopGeneralCodeVO;
    }

    /**
     * Stamps type 0, the only code whose detail labels name income figures rather than invite
     * counts.
     */
    public DataBean getLeaderGeneralCodeVO() {
        leaderGeneralCodeVO.setInviteToType(0);
        leaderGeneralCodeVO.setTypeName("用户");
        return leaderGeneralCodeVO;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareImage() {
        return shareImage;
    }

    /**
     * Per-kind invite figures and texts. inviteToType picks the fixed text sets: 0, 1 and 2 each
     * map to their own strings, and any other value maps to empty strings.
     */
    public static class DataBean implements Serializable {

        private String deliveryHref;
        private String generalCode;
        /**
         * Set by the outer getters or setInviteToType. An int defaults to 0, so a block that was
         * never stamped reads as the type-0 kind.
         */
        private int inviteToType;
        private String ruleOne;
        private String ruleTwo;
        /**
         * Stored as a whole-number long and exposed only as formatted text by getTotalAmount.
         * estimatedAmount and balance work the same way.
         */
        private long totalAmount;//累计收益（元）
        private long estimatedAmount;//预估收益（元）
        private long balance;//提现收益（元
        private int totalOrderIncomeNum;//收益订单数
        private int hasInvitePeople;//已邀请的人数
        private int hasDonePeople;//成功邀请走完流程的人数
        private String typeName;
        private String inviteCode;//邀请码
        private String couponPlanId;
        private int viewDetailFlag;//查看详情
        private int inviteChannelType;//邀请渠道 0:默认渠道 1:海报
        private boolean isOpen;//开通合伙人
        private int viewFlag; //是否展示查看，1展示
        private String leaderVipId;//合伙人会员id
        private String marketUserName;//推广名
        private String shareCode;
        private boolean isGroupLeader;//判断分享页是否为购买体

        public int getViewDetailFlag() {
            return viewDetailFlag;
        }

        /**
         * Returns three comma-separated labels. For types 1 and 2 the middle slot is the
         * placeholder 无, and any other type gives an empty string.
         */
        public String getDetailAmountTitle() {
            if (inviteToType == 0) {
                return "累计收益(元),预估收益(元),收益订单(个)";
            } else if (inviteToType == 1) {
                return "总邀商户(家),无,营业商户(家)";
            } else if (inviteToType == 2) {
                return "已邀请(人),无,已完成(人)";
            } else {
                return "";
            }
        }

        /**
         * Uses the same 0/1/2 switch as the other text getters; any unknown code gives an empty
         * string.
         */
        public String getDetailTitle() {
            if (inviteToType == 0) {
                return "邀请用户情况";
            } else if (inviteToType == 1) {
                return "邀请商户情况";
            } else if (inviteToType == 2) {
                return "邀请骑手情况";
            } else {
                return "";
            }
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

        /**
         * Passes the stored amount to DecimalUtils.div with divisor 100.0 and scale 2, then
         * renders the quotient with the 0.00 pattern, which keeps two decimals. For example, a
         * quotient of 5.5 shows as 5.50.
         */
        public String getTotalAmount() {
            return DecimalUtils.format("0.00",DecimalUtils.div(totalAmount,100.0,2));
        }

        public void setTotalAmount(long totalAmount) {
            this.totalAmount = totalAmount;
        }

        /**
         * Uses the same conversion as getTotalAmount, applied to estimatedAmount.
         */
        public String getEstimatedAmount() {
            return DecimalUtils.format("0.00",DecimalUtils.div(estimatedAmount,100.0,2));
        }

        public void setEstimatedAmount(long estimatedAmount) {
            this.estimatedAmount = estimatedAmount;
        }

        /**
         * Uses the same conversion as getTotalAmount, applied to balance.
         */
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

        /**
         * Returns the headline text for inviteToType. getTip2 gives the matching second line, and
         * both return empty strings for codes outside 0 to 2.
         */
        public String getTip() {
            if (inviteToType == 0) {
                return "天天优惠 最高免单";
            } else if (inviteToType == 1) {
                return "海量订单 营收加倍";
            } else if (inviteToType == 2) {
                return "快速接单  轻松赚钱";
            } else {
                return "";
            }
        }

        public String getTip2() {
            if (inviteToType == 0) {
                return "-生活得心应手-";
            } else if (inviteToType == 1) {
                return "-生意好帮手-";
            } else if (inviteToType == 2) {
                return "-赚钱小能手-";
            } else {
                return "";
            }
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

        public String getMarketUserName() {
            return marketUserName;
        }

        /**
         * Works on the argument, not the stored field. A name longer than four chars keeps its
         * first four chars plus "...", so abcdefg becomes abcd.... Null, empty or short names come
         * back unchanged.
         */
        public String getMarketUserName2(String userName) {
            if (!TextUtils.isEmpty(userName) && userName.length() > 4) {
                return userName.substring(0, 4) + "...";
            } else {
                return userName;
            }
        }

        public String getInviteCode() {
            return inviteCode;
        }

        public String getCouponPlanId() {
            return couponPlanId;
        }

        public int getInviteChannelType() {
            return inviteChannelType;
        }

        /**
         * Prepends the OSS domain from CacheHelp to the stored code path on every call. Unlike the
         * avatar getters in the login bean, it adds the prefix without checking for empty text or
         * http.
         */
        public String getGeneralCode() {
            return CacheHelp.instance().getOssDomain() + generalCode;
        }
    }
}
