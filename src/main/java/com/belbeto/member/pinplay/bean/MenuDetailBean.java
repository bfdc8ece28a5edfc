/*
 * Holds a combo's full detail: shop data, the line items in detailList, the group activities in
 * actList and media urls. Helpers turn product prices into display strings, cap the activity list
 * at ten, and map each media url through UrlUtil.
 */
package com.belbeto.member.pinplay.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.DecimalUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class MenuDetailBean implements Serializable {

    public String id;
    public String shopId;
    public String shopName;
    public String comboName;
    public int comboStatus;
    public String comboTotalPrice;
    public int sceneFlag;
    public String startTime;
    public String endTime;
    public String shopAddress;
    public double shopLat;
    public double shopLng;
    public String tips;
    public String purchaseNotes;

    public List<DetailListBean> detailList;

    public List<PingActBean> actList;
    public String shopShort;
    public String mobile;
    public String pinPrice;
    public int suggestNum;
    public int moreVipActFlag;
    public String sunCode;

    /**
     * Returns null when actList is null. Otherwise it returns a new list with the first ten
     * activities in their original order, or all of them if there are fewer.
     */
    public List<PingActBean> getTop10ActList() {
        if (actList == null) return null;
        return actList.stream().limit(10).collect(Collectors.toList());
    }

    public class DetailListBean implements Serializable {
        public String productName;
        public String productPrice;
        public String productNumStr;

        /**
         * Returns "0" for a null or empty price. Otherwise it parses the string and divides by 100
         * at two decimal places through DecimalUtils before trimming zeros, so "1250" gives 12.5
         * in value.
         */
        public String getPrice() {
            if (TextUtils.isEmpty(productPrice)) return "0";
            return DecimalUtils.stripTrailingZeros(DecimalUtils.div(Double.parseDouble(productPrice), 100, 2));

        }
    }

    /**
     * Each SerializedName repeats its field name, which pins the JSON key even if the field is
     * renamed.
     */
    public class PingActBean implements Serializable {
        @SerializedName(value = "avatar")
        public String avatar;
        @SerializedName(value = "nickname")
        public String nickname;
        @SerializedName(value = "playVipActId")
        public String playVipActId;
        @SerializedName(value = "comboId")
        public String comboId;
        @SerializedName(value = "groupVipId")
        public String groupVipId;
        @SerializedName(value = "playModel")
        public int playModel;
        @SerializedName(value = "limitNum")
        public int limitNum;
        @SerializedName(value = "joinSuccessNum")
        public int joinSuccessNum;
    }

    public List<String> mediaUrl;

    /**
     * Builds a new list on each call, passing every raw url through UrlUtil.getConverImageUrl. The
     * mediaUrl field itself is left unchanged.
     */
    public List<String> getMediaUrl() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < mediaUrl.size(); i++) {
            list.add(UrlUtil.getConverImageUrl(mediaUrl.get(i)));
        }
        return list;
    }
}
