/*
 * Describes one page of a timed activity response parsed by Gson. It holds the time slots, the
 * current, start and end time strings, paging fields, the goods on offer and the category filters.
 * ActivityGoodsDTO turns its cent prices into yuan display strings through DecimalUtils.
 * CategoryListDTO pairs a category id with a name. All three types implement Serializable so
 * instances can go through Java serialization, which also requires every element in their lists to
 * be serializable.
 */
package com.belbeto.member.activity.bean;

import com.google.gson.annotations.SerializedName;
import com.belbeto.member.home.module.TagBaseData;
import com.vallevan.baselib.tools.DecimalUtils;

import java.io.Serializable;
import java.util.List;

public class DaylySpecialBean implements Serializable {

    /**
     * Time slots for the activity; each element carries its own start, end and current time
     * strings.
     */
    @SerializedName("activityTimeList")
    private List<TimeLabelBean> activityTimeList;

    /**
     * Kept as the raw string from the JSON and never parsed into a date in this class, so any
     * comparison with the start and end times is left to callers.
     */
    @SerializedName("currentTime")
    private String currentTime;
    @SerializedName("activityShow")
    private boolean activityShow;

    @SerializedName("progress")
    private boolean progress;

    /**
     * total and hasNextPage are copied straight from the response; nothing here checks that the
     * goods list length agrees with total.
     */
    @SerializedName("total")
    private int total;

    @SerializedName("hasNextPage")
    private boolean hasNextPage;

    @SerializedName("activityEndTime")
    private String activityEndTime;
    /**
     * Stays null when the key is absent from the JSON, since Gson then leaves the field at its
     * default.
     */
    @SerializedName("activityGoods")
    private List<ActivityGoodsDTO> activityGoods;
    @SerializedName("categoryList")
    private List<CategoryListDTO> categoryList;
    @SerializedName("activityStartTime")
    private String activityStartTime;

    public List<TimeLabelBean> getActivityTimeList() {
        return activityTimeList;
    }

    public void setActivityTimeList(List<TimeLabelBean> activityTimeList) {
        this.activityTimeList = activityTimeList;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public boolean isActivityShow() {
        return activityShow;
    }

    public void setActivityShow(boolean activityShow) {
        this.activityShow = activityShow;
    }

    public boolean isProgress() {
        return progress;
    }

    public void setProgress(boolean progress) {
        this.progress = progress;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public String getActivityEndTime() {
        return activityEndTime;
    }

    public void setActivityEndTime(String activityEndTime) {
        this.activityEndTime = activityEndTime;
    }

    public List<ActivityGoodsDTO> getActivityGoods() {
        return activityGoods;
    }

    public void setActivityGoods(List<ActivityGoodsDTO> activityGoods) {
        this.activityGoods = activityGoods;
    }

    public List<CategoryListDTO> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<CategoryListDTO> categoryList) {
        this.categoryList = categoryList;
    }

    public String getActivityStartTime() {
        return activityStartTime;
    }

    public void setActivityStartTime(String activityStartTime) {
        this.activityStartTime = activityStartTime;
    }

    /**
     * A static nested class, so each item holds no reference to the enclosing page and is
     * serialized on its own.
     */
    public static class ActivityGoodsDTO implements Serializable {
        /**
         * The JSON key skuName is stored in goodsName, so getGoodsName returns the sku name from
         * the response.
         */
        @SerializedName("skuName")
        private String goodsName;
        @SerializedName("shopId")
        private String shopId;
        @SerializedName("skuId")
        private String skuId;
        @SerializedName("limit")
        private int limit;
        @SerializedName("discount")
        private long discount;
        @SerializedName("picUrl")
        private String picUrl;

        /**
         * Boxed Long, so a missing or null price stays null; the string getters below unbox it and
         * need a non-null value.
         */
        @SerializedName("retailPrice")
        private Long retailPrice;
        @SerializedName("activityPrice")
        private Long activityPrice;
        @SerializedName("shopShort")
        private String shopShort;
        /**
         * Boxed, so an absent status stays null rather than 0; its code values are not interpreted
         * in this class.
         */
        @SerializedName("skuStatus")
        private Integer skuStatus;

        /**
         * Java serialization of a goods item also writes this list, so the TagBaseData elements
         * must be serializable for it to succeed.
         */
        @SerializedName("tags")
        private List<TagBaseData> tags;

        /**
         * Returns categoryLabelId, not categoryId, so a category jump goes by the label id.
         */
        public String getJumpCategoryId() {
            return categoryLabelId;
        }

        public int getShopType() {
            return shopType;
        }

        public void setShopType(int shopType) {
            this.shopType = shopType;
        }

        private int shopType;

        private String categoryLabelId;
        private String categoryId;



        public String getCategoryLabelId() {
            return categoryLabelId;
        }

        public void setCategoryLabelId(String categoryLabelId) {
            this.categoryLabelId = categoryLabelId;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public List<TagBaseData> getTags() {
            return tags;
        }

        public void setTags(List<TagBaseData> tags) {
            this.tags = tags;
        }

        public Long getRetailPrice() {
            return retailPrice;
        }

        // Prices are stored in cents; the strings are in yuan.
        public String getDirectDownPriceStr() {
            // Example: retailPrice 1299 and activityPrice 999 give a difference of 300 cents,
            // which is divided by 100.0 to get the yuan string. Equal prices, or an activity price
            // above retail, give an empty string.
            if (retailPrice - activityPrice > 0) {
                return DecimalUtils.stripTrailingZeros(DecimalUtils.div(retailPrice - activityPrice, 100.0, 2));
            } else {
                return "";
            }
        }

        public String getRetailPriceStr() {
            // Any non-positive price, including 0, yields an empty string rather than "0", unlike
            // the price getters in PinGouActBean.
            if (retailPrice > 0) {
                return DecimalUtils.stripTrailingZeros(DecimalUtils.div(retailPrice.longValue(), 100.0, 2));
            } else {
                return "";
            }
        }

        public String getActivityPriceStr() {
            // Follows the same rule as getRetailPriceStr: activityPrice 999 is divided by 100.0,
            // and 0 or less gives an empty string.
            if (activityPrice > 0) {
                return DecimalUtils.stripTrailingZeros(DecimalUtils.div(activityPrice.longValue(), 100.0, 2));
            } else {
                return "";
            }
        }


        public void setRetailPrice(Long retailPrice) {
            this.retailPrice = retailPrice;
        }

        public Long getActivityPrice() {
            return activityPrice;
        }

        public void setActivityPrice(Long activityPrice) {
            this.activityPrice = activityPrice;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getShopShort() {
            return shopShort;
        }

        public void setShopShort(String shopShort) {
            this.shopShort = shopShort;
        }

        public long getDiscount() {
            return discount;
        }

        public void setDiscount(long discount) {
            this.discount = discount;
        }

        public int getLimit() {
            return limit;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public Integer getSkuStatus() {
            return skuStatus;
        }

        public void setSkuStatus(Integer skuStatus) {
            this.skuStatus = skuStatus;
        }
    }

    /**
     * Declares only a two-argument constructor, so it can be built in code as well as parsed.
     * Without a no-argument constructor, Gson creates instances without running this constructor.
     */
    public static class CategoryListDTO implements Serializable {

        public CategoryListDTO(String categoryId, String categoryName) {
            this.categoryId = categoryId;
            this.categoryName = categoryName;
        }

        @SerializedName("categoryId")
        private String categoryId;
        @SerializedName("categoryName")
        private String categoryName;

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }
    }
}
