/*
 * Anchor card data mapped with Gson, which also accepts "nickname" and "city" as keys for the
 * nickname and region name. Getters build display text from the raw values. The rate and amount
 * getters parse or divide them, and getCoverUrl picks an image from the moment media, then the
 * photo, then the avatar.
 */
package com.belbeto.member.match.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.belbeto.member.tool.BigDecimalUtil;
import com.belbeto.member.tool.JieQuNumber;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.DecimalUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class MatchAnchorBean implements Serializable {
    public String age;
    public int gender;
    public String anchorId;
    public String avatar;
    public String avgVarietyAmount;
    public String broadcastNum;
    public String cashIncome;
    public String intro;
    public String mobile;
    @SerializedName(value = "nickName", alternate = "nickname")
    public String nickName;
    public String performanceRate;
    public String vipId;
    public List<PhotoMultipleEntity> vipPhotoList;
    public String videoUrl;
    public long varietyAmount;
    public int videoFlag = 1;
    public String photo;
    public MomentMedia momentMedia;
    public PlayVipSocialBean playVipSocial;
    public List<String> playTypeNames;
    public String broadcastTimeTitle;
    public String vipUniqueId;
    /**
     * 服务区域id
     */
    public String serviceRegionId;
    @SerializedName(value = "serviceRegionName", alternate = "city")
    public String serviceRegionName;

    /**
     * An empty or null value gives "0%". Otherwise the string is parsed as a BigDecimal, divided
     * by 100 and cut to an int, so "1250" shows "12%". Text that is not a number throws
     * NumberFormatException.
     */
    public String getPerformanceRate() {
        if (TextUtils.isEmpty(performanceRate)) {
            return "0%";
        }
        BigDecimal rate = new BigDecimal(performanceRate);
        return rate.divide(new BigDecimal(100)).intValue() + "%";
    }

    /**
     * Zero or less gives "0", not "0.00". Below 1000000 the value is divided by 100.0 and passed
     * to JieQuNumber.calculateProfit. From 1000000 up it goes to divStringDown2 against 1000000,
     * with "万" added.
     */
    public String getVarietyAmount() {
        if (varietyAmount <= 0) {
            return "0";
        }
        if (varietyAmount >= 1000000) {
            return BigDecimalUtil.getInstance().divStringDown2(varietyAmount + "", 1000000 + "", 2) + "万";
        } else {
            return JieQuNumber.calculateProfit(DecimalUtils.div(varietyAmount, 100.0, 2));
        }
    }

    /**
     * Same as getVarietyAmount, but the large branch appends "w".
     */
    public String getVarietyAmount2() {
        if (varietyAmount <= 0) {
            return "0";
        }
        if (varietyAmount >= 1000000) {
            return BigDecimalUtil.getInstance().divStringDown2(varietyAmount + "", 1000000 + "", 2) + "w";
        } else {
            return JieQuNumber.calculateProfit(DecimalUtils.div(varietyAmount, 100.0, 2));
        }
    }

    /**
     * The double parse only chooses the branch; both branches receive the original string. Text
     * that is not a number throws NumberFormatException.
     */
    public String getAvgVarietyAmount() {
        if (TextUtils.isEmpty(avgVarietyAmount)) {
            return "0";
        } else {
            double amount = Double.parseDouble(avgVarietyAmount);
            if (amount >= 1000000) {
                return BigDecimalUtil.getInstance().divStringDown2(avgVarietyAmount, 1000000 + "", 2) + "万";
            } else {
                return BigDecimalUtil.getInstance().showPrice3(avgVarietyAmount);
            }
        }
    }

    /**
     * momentMedia wins even when photo is set. The avatar is used only when photo is also empty.
     * Every path goes through UrlUtil.getConversionUrl.
     */
    public String getCoverUrl() {
        if (momentMedia != null) {
            String url = UrlUtil.getConversionUrl(momentMedia.mediaUrl);
            if (momentMedia.momentType == 2) {
                // Video moments use the first frame as cover
                url = url + "?x-oss-process=video/snapshot,t_0,f_jpg,w_0,h_0,m_fast,ar_auto";
            }
            return url;
        } else if (!TextUtils.isEmpty(photo)) {
            return UrlUtil.getConversionUrl(photo);
        } else {
            return UrlUtil.getConversionUrl(avatar);
        }
    }

    /**
     * No moment media counts as type 1, which also keeps isVideo false.
     */
    public int getMomentType() {
        return momentMedia == null ? 1 : momentMedia.momentType;
    }

    public boolean isVideo() {
        return momentMedia == null ? false : momentMedia.momentType == 2;
    }

    /**
     * An inner, non-static class, so each instance keeps a reference to its enclosing
     * MatchAnchorBean. The two classes below are the same.
     */
    public class PlayVipSocialBean implements Serializable {
        public String followCount;
        public String fansCount;
        public String supportCount;

    }

    public class PhotoMultipleEntity implements Serializable {
        public String id;
        public String mediaUrl;
        public int mediaType;
        public String vipId;
    }

    public class MomentMedia implements Serializable {
        public int momentType;
        public String mediaUrl;
        public String createUid;
        public String duration;
        public String createTime;
    }
}
