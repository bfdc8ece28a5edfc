/*
 * Models the logged-in account: profile fields, the session token, a nested DataBean for the
 * opened VIP account, and order counts by status. Two kinds of getter reshape raw data for
 * display. getMobile masks the number while getPhone returns it raw, and both avatar getters turn
 * a relative path into a full URL using the OSS domain held by CacheHelp.
 */
package com.belbeto.member.login;

import android.text.TextUtils;

import com.belbeto.member.tool.CacheHelp;

import java.io.Serializable;

public class UserInfoEty implements Serializable {

    private String nickname;
    private String mobile;
    private String avatar;
    private String token;
    private String username;
    private String createTime;
    /**
     * The nested VIP account. It stays null unless the response fills it or setLoginVipVo is
     * called.
     */
    private DataBean loginVipVo;

    //待付款
    private int waitingPaymentCount;
    //待接单(商家)
    private int shopReceivedCount;
    //待接单(骑手)
    private int deliveryCount;
    private int ongoingCount;//配送中/制作中
    private int cancelOrRefundCount;//订单退款


    public String getUsername() {
        return username;
    }

    public int getOngoingCount() {
        return ongoingCount;
    }

    public int getCancelOrRefundCount() {
        return cancelOrRefundCount;
    }


    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Masks only an 11-character value: it keeps the first three and last four chars with four
     * stars between, so 12345678901 becomes 123****8901. Any other value, including null, gives
     * the fixed text 无手机号. Use getPhone for the raw number.
     */
    public String getMobile() {
        if (!TextUtils.isEmpty(mobile) && mobile.length() == 11) {
            return mobile.substring(0, 3) + "****" + mobile.substring(7);
        } else {
            return "无手机号";
        }
    }

    public String getPhone() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * A value that contains http anywhere is returned unchanged. Otherwise the OSS domain is
     * prefixed, so img/a.png becomes the domain followed by img/a.png. Null or empty values are
     * returned as they are.
     */
    public String getAvatar() {
        if(!TextUtils.isEmpty(avatar) && !avatar.contains("http")){
            return CacheHelp.instance().getOssDomain() + avatar;
        }
        return avatar;
    }

    public int getWaitingPaymentCount() {
        return waitingPaymentCount;
    }


    public int getShopReceivedCount() {
        return shopReceivedCount;
    }

    public int getDeliveryCount() {
        return deliveryCount;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public DataBean getLoginVipVo() {
        return loginVipVo;
    }

    public void setLoginVipVo(DataBean loginVipVo) {
        this.loginVipVo = loginVipVo;
    }

    public static class DataBean implements Serializable {
        /**
         * "id":"开通的vipIds"
         * "username":"代理商姓名"
         * "mobile":"账号"
         * "avatar":"头像图片地址"
         * "state":1, --1正常，2黑名单
         * "gender":"0无，1男，2女",
         */
        private int state;
        private String id;
        private String username;
        private String mobile;
        private String avatar;
        private String gender;//0无，1男，2女

        /**
         * Applies the same relative-to-full URL rule as the outer getAvatar.
         */
        public String getAvatar() {
            if(!TextUtils.isEmpty(avatar) && !avatar.contains("http")){
                return CacheHelp.instance().getOssDomain() + avatar;
            }
            return avatar;
        }

        public int getState() {
            return state;
        }

        public String getGender() {
            return gender;
        }

        public String getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
