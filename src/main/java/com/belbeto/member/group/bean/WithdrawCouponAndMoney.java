/*
 * Describes the withdrawal screen's options: per-channel account info and amount tiers for WeChat,
 * a payment-account service and a digital-currency wallet, plus limits, a switch with an
 * explanatory message and a set of purchase vouchers. A few getters turn stored values into
 * display text, such as the minimum-amount notice and the masked real name, while most other
 * values are public fields or plain getters. Amounts in the voucher set are stored as integers and
 * formatted by dividing by 100.
 */
package com.belbeto.member.group.bean;

import android.text.TextUtils;

import com.vallevan.baselib.tools.DecimalUtils;

import java.util.List;

//WechatInfoVO 微信钱包信息
//HuifuInfoVo 汇付钱包信息
//ERMBInfo 数字人民币钱包
//BuyNoteVO 购买凭证
public class WithdrawCouponAndMoney {
    public WechatInfoVO wechatInfo; //微信钱包信息
    public List<String> wechatWithdrawAmountList; //提现档位，资金需要乘100
    public HuifuInfoVo huifuInfo;//汇付斗拱账号信息
    public List<String> huifuWithdrawAmountList; //汇付 提现档位，资金需要乘100
    public ERMBInfo ermbInfo; //数字人民币汇付账号信息
    public List<String> ermbWithdrawAmountList; //数字人民币汇付 提现档位，资金需要乘100
    /**
     * Private with only a getter; null until set, so check it before reading switchFlag or offMsg.
     */
    private Data withdrawSwitch; //提现解释语
    private BuyNoteVO buyNoteVO; //购买凭证集合
    private long wechatRealNameAmount; //提现金额大于等于该值时，需要微信实名认证
    private long minWithdrawAmount; //最低提现金额
    public int withdrawalAmount; //单笔金额不超过
    private List<String> withdrawAmountList; //提现档位 动态 (书面档位)
    private int withdrawCustom; //是否自定义提现

    public int getWithdrawCustom() {
        return withdrawCustom;
    }

    /**
     * Builds a suffix notice: when minWithdrawAmount is positive, a fixed prefix, the amount as
     * formatted by DecimalUtils.amountFormat00 and a fixed unit are joined; zero or a negative
     * value yields an empty string, so appending it adds nothing.
     */
    public String getMinWithdrawAmount() {
        return minWithdrawAmount > 0 ? "\uff0c\u6700\u4f4e\u63d0\u73b0\u91d1\u989d" + DecimalUtils.amountFormat00(minWithdrawAmount) + "\u5143" : "";
    }

    public Data getWithdrawSwitch() {
        return withdrawSwitch;
    }

    public long getWechatRealNameAmount() {
        return wechatRealNameAmount;
    }

    public BuyNoteVO getBuyNoteVO() {
        return buyNoteVO;
    }

    public void setBuyNoteVO(BuyNoteVO buyNoteVO) {
        this.buyNoteVO = buyNoteVO;
    }

    public List<String> getWithdrawAmountList() {
        return withdrawAmountList;
    }

    public void setWithdrawAmountList(List<String> withdrawAmountList) {
        this.withdrawAmountList = withdrawAmountList;
    }

    // 提现解释语
    public static class Data {
        private boolean switchFlag; //开关
        private String offMsg; //解释语

        public boolean isSwitchFlag() {
            return switchFlag;
        }

        public String getOffMsg() {
            return offMsg;
        }
    }

    public static class WechatInfoVO {
        public String id;
        public String nickname;
        public String realName; //微信实名认证姓名，展示时首尾之外以*代替，两个字的只展示第一位加*

        /**
         * Masks the name with a single asterisk whatever its length: null or empty gives "", two
         * characters give "(L*)" for "Li", and longer names keep only the first and last
         * characters, so "Wang" gives "(W*g)". The parentheses are part of the result.
         */
        public String getRealName() {
            // Guards against null before length and charAt are called.
            if (TextUtils.isEmpty(realName)) return "";
            if (realName.length() == 2) {
                return "(" + realName.charAt(0) + "*)";
            } else {
                return "(" + realName.charAt(0) + "*" + realName.charAt(realName.length() - 1) + ")";
            }
        }
    }

    public static class ERMBInfo {
        public String id;
        public String walletBankName; //数字人民币钱包名称
        public String nickname; //汇付id
    }

    /**
     * Declared as an inner, non-static class, unlike its siblings, so creating one in code needs
     * an enclosing WithdrawCouponAndMoney instance.
     */
    public class HuifuInfoVo {
        public String id;
        public String realName; //用户汇付真实姓名
        public String nickname; //用户汇付id
        public HFStatusBean status; //状态

        public HFStatusBean getStatus() {
            return status;
        }

        public void setStatus(HFStatusBean status) {
            this.status = status;
        }
    }

    /**
     * Groups voucher settings: a validity period in days, three per-client integer fields and the
     * voucher list.
     */
    public static class BuyNoteVO {
        private int validDays; //履约保证金有效天数
        private int adapterClientIos; //版本
        private int adapterClientAndroid; //版本
        private int adapterClientMini; //版本
        private List<BuyNote> buyNoteList; //集合

        public int getValidDays() {
            return validDays;
        }

        public void setValidDays(int validDays) {
            this.validDays = validDays;
        }

        public int getAdapterClientIos() {
            return adapterClientIos;
        }

        public void setAdapterClientIos(int adapterClientIos) {
            this.adapterClientIos = adapterClientIos;
        }

        public int getAdapterClientAndroid() {
            return adapterClientAndroid;
        }

        public void setAdapterClientAndroid(int adapterClientAndroid) {
            this.adapterClientAndroid = adapterClientAndroid;
        }

        public int getAdapterClientMini() {
            return adapterClientMini;
        }

        public void setAdapterClientMini(int adapterClientMini) {
            this.adapterClientMini = adapterClientMini;
        }

        public List<BuyNote> getBuyNoteList() {
            return buyNoteList;
        }

        public void setBuyNoteList(List<BuyNote> buyNoteList) {
            this.buyNoteList = buyNoteList;
        }

        /**
         * One voucher entry; its three amounts are integers turned into text by the format methods
         * below.
         */
        public static class BuyNote {
            private String planId;
            private String couponId; //凭证id
            private int packetPurchasePrice; //包售金额
            private int couponAmount; //保证金
            private int couponPrice; //凭证金额
            private int couponNum; //凭证数量

            public String getPlanId() {
                return planId;
            }

            public void setPlanId(String planId) {
                this.planId = planId;
            }

            public String getCouponId() {
                return couponId;
            }

            public void setCouponId(String couponId) {
                this.couponId = couponId;
            }

            public int getPacketPurchasePrice() {
                return packetPurchasePrice;
            }

            public void setPacketPurchasePrice(int packetPurchasePrice) {
                this.packetPurchasePrice = packetPurchasePrice;
            }

            public int getCouponAmount() {
                return couponAmount;
            }

            public void setCouponAmount(int couponAmount) {
                this.couponAmount = couponAmount;
            }

            public int getCouponPrice() {
                return couponPrice;
            }

            public void setCouponPrice(int couponPrice) {
                this.couponPrice = couponPrice;
            }

            public int getCouponNum() {
                return couponNum;
            }

            public void setCouponNum(int couponNum) {
                this.couponNum = couponNum;
            }

            /**
             * Divides by 100 at two places and strips trailing zeros, so unlike the "0.00" pattern
             * used elsewhere, 1000 gives "10" and 1050 gives "10.5".
             */
            public String formatCouponAmount() {
                return DecimalUtils.stripTrailingZeros(DecimalUtils.div(couponAmount, 100.0, 2));
            }

            /**
             * Same conversion as formatCouponAmount, applied to couponPrice.
             */
            public String formatCouponPrice() {
                return DecimalUtils.stripTrailingZeros(DecimalUtils.div(couponPrice, 100.0, 2));
            }

            /**
             * Same conversion again, for packetPurchasePrice.
             */
            public String formatPacketPurchasePrice() {
                return DecimalUtils.stripTrailingZeros(DecimalUtils.div(packetPurchasePrice, 100.0, 2));
            }
        }
    }

}
