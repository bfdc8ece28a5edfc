/*
 * Holds a user's profile, balances and order counts in a Serializable object mapped from JSON with
 * Gson, with three fields bound through explicit @SerializedName keys. Most getters return fields
 * as stored. getMyName, getMobile and getAvatar instead build display text, either falling back to
 * placeholders or prefixing the OSS domain held by CacheHelp. A nested DataBean carries a second,
 * smaller profile under loginVipVo and applies the same avatar rule.
 */
package com.belbeto.member.login.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.belbeto.member.tool.CacheHelp;

import java.io.Serializable;

public class UserInfoEty implements Serializable {
    private String levelName,avatar, nickname, mobile,username;
    private String createTime;
    /**
     * These are boxed Longs, so they stay null rather than 0 when the JSON omits them, and callers
     * that unbox them must check first.
     */
    private Long kfb,withdrawalAmount;
    private long awardPrice;
    /**
     * Primitive counts and flags default to 0 when their keys are missing.
     */
    private int shopReceivedCount,waitingPaymentCount, deliveryCount, ongoingCount, cancelOrRefundCount,playerFlag;
    private int zydbEntrance;
    /**
     * Like kfb, these boxed counts are null, not 0, when absent, and the same holds for the public
     * gender field.
     */
    private Integer couponNumber,redPacketNumber;
    public Integer gender;
    private DataBean loginVipVo;

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public String getAnchorId() {
        return anchorId;
    }

    /**
     * The key matches the field name, so Gson would map it the same way without the annotation.
     */
    @SerializedName("anchorId")
    private String anchorId;
    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @SerializedName("id")
    private String id;

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getIdNo() {
        return idNo;
    }

    /**
     * Read from the vipUniqueId key. The empty default survives when that key is absent, because
     * the implicit no-arg constructor runs before Gson fills fields.
     */
    @SerializedName("vipUniqueId")
    private String idNo="";

    public int getZydbEntrance() {
        return zydbEntrance;
    }

    public String getLevelName() {
        return levelName;
    }

    public int getPlayerFlag() {
        return playerFlag;
    }

    public Long getWithdrawalAmount() {
        return withdrawalAmount;
    }

    public Integer getCouponNumber() {
        return couponNumber;
    }

    public Integer getRedPacketNumber() {
        return redPacketNumber;
    }

    public Long getKfb() {
        return kfb;
    }

    public long getAwardPrice() {
        return awardPrice;
    }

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

    /**
     * Falls back from nickname to the raw, unmasked mobile and then to a fixed placeholder. Only
     * after that is the length capped.
     */
    public String getMyName() {
        String tempName = nickname;
        if (TextUtils.isEmpty(tempName)) {
            if (!TextUtils.isEmpty(mobile)) {
                tempName = mobile;
            } else {
                tempName = "用户";
            }
        }

        // A 10-character name becomes its first 8 characters plus "...", while a name of exactly 8
        // characters is returned unchanged.
        if (tempName.length() > 8) {
            tempName = tempName.substring(0, 8) + "...";
        }
        return tempName;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        // Only an 11-character value is masked, keeping its first 3 and last 4 characters, so
        // "12345678901" gives "123****8901". A null, empty or other-length value returns fixed
        // placeholder text instead of any digits.
        if (!TextUtils.isEmpty(mobile) && mobile.length() == 11) {
            return mobile.substring(0, 3) + "****" + mobile.substring(7);
        } else {
            return "无手机号";
        }
    }

    /**
     * The unmasked counterpart of getMobile, returning the stored value as is, including null.
     */
    public String getPhone() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }


    public String getAvatar() {
        // Any value containing "http" anywhere is treated as absolute. Other values get the OSS
        // domain prepended, so "img/a.png" becomes that domain followed by "img/a.png". A null or
        // empty value is returned unchanged.
        if (!TextUtils.isEmpty(avatar)) {
            if (!avatar.contains("http")) {
                return CacheHelp.instance().getOssDomain() + avatar;
            }
            return avatar;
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


    private String token;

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

    /**
     * Serializable so that an outer UserInfoEty holding one in loginVipVo can itself be
     * serialized.
     */
    public static class DataBean implements Serializable {
        private String id, username, mobile;
        private int gender;
        private String nickname, avatar;
        private int state;

        public String getAvatar() {
            // Uses the same prefixing rule as the outer getAvatar.
            if (!TextUtils.isEmpty(avatar)) {
                if (!avatar.contains("http")) {
                    return CacheHelp.instance().getOssDomain() + avatar;
                }
                return avatar;
            }
            return avatar;
        }

        public int getState() {
            return state;
        }

        public int getGender() {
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

        public String getNickname() {
            return nickname;
        }
    }
}
