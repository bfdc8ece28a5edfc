/*
 * Models one row of a mixed home feed for the MultiItemEntity adapter library: the type string
 * picks a view type in getItemType, and the nested payload that matches that type carries the
 * row's data. The nested beans are filled from JSON by Gson, whose SerializedName alternates let
 * one field accept either of two keys. Their helper methods turn raw fields into display text:
 * profile tags joined by " | ", a random greeting that names the current city, labels for payment
 * mode and weekday, and a distance in metres or kilometres.
 */
package com.belbeto.member.pinplay.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.belbeto.member.kidsparty.bean.FilterAreaBean;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.tools.DecimalUtils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class HomePlayBean implements MultiItemEntity {
    public String type;

    /**
     * Maps the type string to a view-type id. Numeric strings mostly map to their own value: "3"
     * gives 3 and "701" gives 701. "PLAY_ACT" shares 200 with "200", "SHOP_ACT" gives 2 and "VIP"
     * gives 6. Any other string gives 5, and so does a null type, because the literal is the
     * receiver of equals. A bean built with the int constructor leaves type null, so it always
     * reports 5.
     */
    @Override
    public int getItemType() {
        if ("SHOP_ACT".equals(type)) {
            return 2;
        } else if ("VIP".equals(type)) {
            return 6;
        } else if ("3".equals(type)) {
            return 3;
        } else if ("200".equals(type)) {
            return 200;
        } else if ("PLAY_ACT".equals(type)) {
            return 200;
        } else if ("202".equals(type)) {
            return 202;
        } else if ("201".equals(type)) {
            return 201;
        } else if ("700".equals(type)) {
            return 700;
        } else if ("701".equals(type)) {
            return 701;
        } else {
            return 5;
        }
    }

    /**
     * Set only by the int constructor. getItemType never reads it.
     */
    public int oldType;

    /**
     * Gson fills this from either the "vipAct" key or the "newPlayVipAct" key.
     */
    @SerializedName(value = "vipAct", alternate = "newPlayVipAct")
    public PlayVipActsBean vipAct;
    public PlayShopActBean shopAct;
    public PlayVipActBean playVipAct;
    public PlayVipBean vip;
    public PlayVipActBean sceneActVO;
    public PlayVipActsBean playAct;


    public HomePlayBean(int oldType) {
        this.oldType = oldType;
    }

    public HomePlayBean(String type) {
        this.type = type;
    }


    /**
     * Shop activity payload. Its url is read from "url" or, failing that, from "mainPic".
     */
    public static class PlayShopActBean {

        public String shopAddress;
        public String shopShort;
        public String id;
        public String actEndTime;
        public String shopId;
        public String shopLogo;

        @SerializedName(value = "url", alternate = "mainPic")
        public String url;
        public String themeName;
        public String actStartTime;


    }

    /**
     * VIP profile payload. Age and height arrive as numeric strings.
     */
    public static class PlayVipBean {
        public String city;
        public String vipJob;
        public String distance;
        public String vipAvatar;
        public String vipHeight;
        public String vipAge;
        public String vipId;
        public String vipLevelLogo;
        public int vipCertifyFlag;
        public String vipNickname;
        public String vipIntro;
        /**
         * Separator placed between tag parts. getTags strips a trailing copy of it.
         */
        public String middleSymbol = " | ";

        /**
         * Seven greeting templates, each holding a #city# placeholder. getRandomMsg picks one at
         * random.
         */
        List<String> descList = Arrays.asList("希望邂逅#city#的朋友"
                , "想要结识#city#的朋友"
                , "在等一个#city#的朋友"
                , "我青睐#city#的朋友"
                , "期待遇见#city#的朋友"
                , "寻找一位#city#的朋友"
                , "希望你是一位#city#的朋友");

        /**
         * Draws an index from 0 to 6 with a fresh Random on each call, so repeated calls can
         * return different text. The city comes from the cached life address if there is one,
         * otherwise from the default address, and is shortened by getCityNameShort(String). For
         * example, "广州市" becomes "广州" before it replaces #city#.
         */
        public String getRandomMsg() {
            int n = new Random().nextInt(7);
            String msg = descList.get(n);
            FilterAreaBean filterAreaBean = CacheHelp.instance().getLifeAddress();
            String defaultCityNameShort = CacheHelp.instance().createDefaultAddress().getCityNameShort();
            msg = msg.replace("#city#", getCityNameShort(filterAreaBean != null ? filterAreaBean.getCurrentCityName() : defaultCityNameShort));
            return msg;

        }

        /**
         * Builds "city | age岁 | heightcm | job" from whichever parts are present. Age and height
         * are parsed as ints and skipped unless positive. For example, city "杭州市", age "25",
         * height "0" and job "设计" give "杭州 | 25岁 | 设计". The last separator is cut off. When no
         * part applies, the placeholder "未知" is returned.
         */
        public String getTags() {
            StringBuilder tags = new StringBuilder();
            if (!TextUtils.isEmpty(city)) {
                tags.append(getCityNameShort());
                tags.append(middleSymbol);
            }
            if (!TextUtils.isEmpty(vipAge) && Integer.parseInt(vipAge) > 0) {
                tags.append(vipAge + "岁");
                tags.append(middleSymbol);
            }
            if (!TextUtils.isEmpty(vipHeight) && Integer.parseInt(vipHeight) > 0) {
                tags.append(vipHeight + "cm");
                tags.append(middleSymbol);
            }
            if (!TextUtils.isEmpty(vipJob)) {
                tags.append(vipJob);
                tags.append(middleSymbol);
            }
            String tags1 = tags.toString();
            if (!TextUtils.isEmpty(tags1) && tags1.endsWith(middleSymbol)) {
                // tags and tags1 hold the same characters here, so the two lengths match.
                tags1 = tags1.substring(0, tags.length() - middleSymbol.length());
            }
            return TextUtils.isEmpty(tags) ? "未知" : tags1;


        }

        /**
         * Returns "" for null or empty input, and drops one trailing "市" if there is one.
         */
        public String getCityNameShort(String currentCityName) {
            if (TextUtils.isEmpty(currentCityName)) return "";
            return currentCityName.endsWith("市") ? currentCityName.substring(0, currentCityName.length() - 1) : currentCityName;
        }

        /**
         * Same trimming, applied to the city field. Callers must make sure city is non-null first,
         * as getTags does.
         */
        public String getCityNameShort() {
            return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
        }
    }

    /**
     * Full play-activity payload. It is Serializable, so it can be passed between screens together
     * with its nested beans.
     */
    public static class PlayVipActBean implements Serializable {
        public String comboName;
        public String expect;
        public VipActBean vipAct;
        public int diffNum;
        public ShareBean share;
        public String id;
        public String themeName;
        public long countDown;
        public int playModel;
        public int limitSexType;
        public int actStartWeek;
        public GiftInfoBean giftInfo;
        public boolean isFull;
        public String actStartTime;
        public String actEndTime;
        public List<String> tags;
        public boolean isJoin;
        public ShopInfoBean shopInfo;
        public int joinSuccessNum;
        /**
         * Starts at -1 rather than 0 unless a value is assigned.
         */
        public long lastVideoPos = -1L;
        public OrderBean order;
        public boolean isLeader;
        public int joinAuditStatus;
        public int joinStatus;
        public String groupSn;
        public String groupVipId;
        public String comboId;
        public String limitManNum;
        public String limitWomanNum;
        public int payMethodType;
        /**
         * Read from the "comboInfo" key or the "combo" key.
         */
        @SerializedName(value = "comboInfo", alternate = "combo")
        public MenuBean comboInfo;
        public String actPlaceName;
        public String actPlaceLat;
        public String actPlaceLng;
        public List<MyPinPlayListBean.VipListBean> vipList;
        public String actStartDate;
        public int relaComboFlag;
        public List<String> videoUrls;
        public TagsVoBean tagVO;
        public List<String> picUrls;
        public String shopActName;
        public int limitNum;
        public int actStatus;
        public List<ExpectBean> expectList;
        public int applyNum;
        public int avgPrice;
        public int needAuditFlag;
        public String playType;
        public String url;
        public String coverUrl;

        /**
         * Returns "" when tagVO is null. Otherwise it returns "#expect #payType", or only
         * "#payType" when expect is empty. For example, expect "唱歌" with payMethodType 1 gives
         * "#唱歌 #AA制".
         */
        public String getTags() {
            if (tagVO == null) {
                return "";
            }
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(expect)) {
                builder.append("#" + expect + " ");
            }
            builder.append("#" + getPayTypeStr());
            return builder.toString();
        }

        /**
         * Codes 1 to 5 map to fixed labels. Any other value, including an unset 0, falls to the
         * default label "AA".
         */
        public String getPayTypeStr() {
            switch (payMethodType) {
                case 5:
                    return "团员请客";
                case 4:
                    return "女A男免";
                case 3:
                    return "男A女免";
                case 2:
                    return "团长请客";
                case 1:
                    return "AA制";
                default:
                    return "AA";
            }
        }

        /**
         * Values 1 to 6 map to Monday through Saturday. Every other value, including 0 and 7,
         * yields Sunday.
         */
        public String getDayWeek() {
            switch (actStartWeek) {
                case 1:
                    return "周一";
                case 2:
                    return "周二";
                case 3:
                    return "周三";
                case 4:
                    return "周四";
                case 5:
                    return "周五";
                case 6:
                    return "周六";
                default:
                    return "周日";
            }
        }

        /**
         * Collapses playModel to one of two values: 4 stays 4, and any other value becomes 5.
         */
        public int getPingPlayType() {
            return playModel == 4 ? 4 : 5;
        }

        /**
         * These inner classes are non-static, so each instance holds a reference to its enclosing
         * PlayVipActBean.
         */
        public class TagsVoBean implements Serializable {
            public String playType;
            public String auditVal;
            public String shopActTheme;
            public String sexLimitVal;
        }

        public class ShopInfoBean implements Serializable {
            public String shopName;
            public String id;
            public String shortShop;
        }

        public class VipActBean implements Serializable {
            public String id;
            public int actStatus;
            public int joinSuccessNum;

        }

        public class OrderBean implements Serializable {
            public String id;
        }


        public class ShareBean implements Serializable {
            public String sunCode;
            public int diffNum;
            public long countDown;


        }

    }

    /**
     * Play-activity card payload with fields for the organiser's profile. actId and actThemeName
     * each accept two JSON keys.
     */
    public static class PlayVipActsBean {
        public boolean playingFlag;
        public String distance;
        public String city;
        public List<String> joinVip;
        public int remainNum;
        public int relaComboFlag;
        public String vipIntro;
        public Boolean welfareFlag;
        public String actPrice;
        public String vipId;
        public String vipHeight;
        public int vipCertifyFlag;
        public String vipJob;
        @SerializedName(value = "actId", alternate = "id")
        public String actId;
        public String vipAge;
        public String vipAvatar;
        public String middleSymbol = " | ";
        public String vipLevelLogo;
        public String expect;
        public int limitNum;
        public Boolean wishFlag;
        public int payMethodType;
        public int joinSuccessNum;
        public String vipNickname;
        @SerializedName(value = "actThemeName", alternate = "themeName")
        public String actThemeName;

        /**
         * Takes a distance in metres as an argument instead of reading the String field of the
         * same name. Below 1000 the value is truncated to whole metres, so 999.9 gives "999m".
         * From 1000 up, DecimalUtils divides it by 1000 at two decimals, trims the result, and
         * "km" is appended.
         */
        public String getDistanceKm(double distance) {
            return distance >= 1000 ? DecimalUtils.stripTrailing00(DecimalUtils.div(distance, 1000, 2)) + "km" : (int) (distance) + "m";
        }

        /**
         * Works like PlayVipBean.getTags but leaves out the city. It returns "未知" when age, height
         * and job all fail their checks.
         */
        public String getTags() {
            StringBuilder tags = new StringBuilder();
            if (!TextUtils.isEmpty(vipAge) && Integer.parseInt(vipAge) > 0) {
                tags.append(vipAge + "岁");
                tags.append(middleSymbol);
            }
            if (!TextUtils.isEmpty(vipHeight) && Integer.parseInt(vipHeight) > 0) {
                tags.append(vipHeight + "cm");
                tags.append(middleSymbol);
            }
            if (!TextUtils.isEmpty(vipJob)) {
                tags.append(vipJob);
                tags.append(middleSymbol);
            }
            String tags1 = tags.toString();
            if (!TextUtils.isEmpty(tags1) && tags1.endsWith(middleSymbol)) {
                tags1 = tags1.substring(0, tags.length() - middleSymbol.length());
            }
            return TextUtils.isEmpty(tags) ? "未知" : tags1;


        }

        public String getCityNameShort() {
            return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
        }
    }

    /**
     * PicUrlBean and VideoUrlBean have the same four fields and are separate only by type.
     */
    public static class PicUrlBean implements Serializable {
        public int mediaType;
        public String sortNo;
        public String mediaUrl;
        public int auditStatus;
    }

    public static class VideoUrlBean implements Serializable {
        public int mediaType;
        public String sortNo;
        public String mediaUrl;
        public int auditStatus;
    }


}
