/*
 * Holds one product entry for list screens and turns its raw fields into display text. Distance,
 * the sales and delivery-fee line and the prices are worked out from numeric fields and from the
 * tags list, where the first tag of a matching type decides the result, so tag order matters.
 * getCurrentPrice also writes specialType and countdownTime, so getSpecialType and
 * getCountDownTimeMillis show what the last getCurrentPrice call found. Equality and hashing use
 * categoryLabelId alone, and getItemType returns itemType for the multi-item adapter.
 */
package com.belbeto.member.home.module;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belbeto.member.store.bean.ProductSpecResponse;
import com.vallevan.baselib.tools.DecimalUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Serializable lets the object be passed whole, and MultiItemEntity makes getItemType pick the row
 * layout.
 */
public class ProductBaseData extends ProductSpecResponse implements Serializable, MultiItemEntity {
    private static final long serialVersionUID = 5418911447745854919L;
    /**
     * 直播ID  0：未直播状态
     */
    private long liveBroadcastId;
    /**
     * 满配送费提示文字
     */
    private String beyondDeliveryMsg;
    /**
     * 店铺状态 0:休息 1:营业中
     */
    private int shopStatus;
    /**
     * 距离(m),面对面有这个字段
     */
    private long distance;
    /**
     * 直播标识
     */
    private String anchorId;
    /**
     * 面对面送货方式 1: 不支持  2:支持
     */
    private int deliveryWay;
    private String lifeCircleInfoId;
    /**
     * 0-料包商品，1-其他普通商品 2-团购商品
     */
    private Integer skuType;
    /**
     * 0-无活动 / 1-满减满赠 / 2-第N件半价
     */
    private int activityType;
    /**
     * 是否享受当前活动
     * 0-否  / 1-是
     */
    private int activityStatus;
    /**
     * 秒杀活动才用得到该字段
     */
    private long countdownTime;
    private int remaining;
    /**
     * 预约配送才有该字段
     */
    private String openTime;
    /**
     * 店铺类型
     * 0-超市，1-蔬菜水果，2-便利店，3-小吃店，4-餐饮，5-生活服务，6-酒水\n7-零售，8-母婴，9-美妆\n10-生鲜，11-美食
     */
    private int shopType;
    private String shopMobile;
    private String shopId;
    private String shopShort;
    private String shopLogo;
    private long salesNumber;
    /**
     * 店铺运费,单位是分 默认值0
     */
    private long deliveryFee;
    /**
     * 商品状态 0-已下架  / 1-上架中
     */
    private int productStatus;
    /**
     * 活动价，保留两位小数，\n若小于或等于 0 则无活动优惠\n当有下划线标记的闪\n购(秒)
     */
    private long discountPrice;
    /**
     * 0-直播中 / 1-预告直播
     */
    private Integer introduceFlag;
    /**
     * Nullable, and read only through isExistPropertyFlag, which treats null and any value other
     * than 0 the same way.
     */
    private Integer existPropertyFlag;
    /**
     * 输出参数指标
     */
    private List<TagBaseData> tags;
    /**
     * 图片列表
     */
    private List<BannerEty> bannerImgList;
    private String categoryId;
    /**
     * 首页分类 0：生鲜 1：三餐 2：超市 5：一日三餐 6：红酒
     */
    private String categoryLabelId;
    /**
     * 店铺头像
     */
    private String shopHeadLogo;
    /**
     * 商品类型;1-普通;2->促销
     */
    private int itemType;

    /**
     * 是否是推荐商品
     */
    public boolean IsRecommended;

    /**
     * 还可能喜欢的数据
     */
    public List<ProductBaseData> likeSkuList;
    /**
     * 热链销
     */
    public List<ProductBaseData> recommendedSkuList;

    public String getAnchorId() {
        return anchorId;
    }

    /**
     * A missing flag is reported as 1, the preview value in the field comment, so callers get a
     * plain int.
     */
    public int getIntroduceFlag() {
        if (introduceFlag == null)
            return 1;
        return introduceFlag;
    }

    public long getLiveBroadcastId() {
        return liveBroadcastId;
    }

    public String getBeyondDeliveryMsg() {
        return beyondDeliveryMsg;
    }

    public int getShopStatus() {
        return shopStatus;
    }

    /**
     * Zero or negative distances show as "0m", and values under 1000 are shown in whole metres.
     * From 1000 up, for example 1500, the value is divided by 1000 with a scale argument of 2,
     * trailing zeros are stripped and "km" is added.
     */
    public String getDistance() {
        if (distance <= 0) return "0m";
        if (distance >= 1000) {
            return DecimalUtils.stripTrailingZeros(DecimalUtils.div(distance, 1000d, 2)) + "km";
        }
        return distance + "m";
    }

    public int getDeliveryWay() {
        return deliveryWay;
    }

    public int getStockNumber() {
        return stockNumber;
    }

    public String getLifeCircleInfoId() {
        return lifeCircleInfoId;
    }

    public Integer getSkuType() {
        return skuType;
    }

    public int getActivityType() {
        return activityType;
    }

    public int isActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(int activityStatus) {
        this.activityStatus = activityStatus;
    }

    public int getRemaining() {
        return remaining;
    }

    public String getOpenTime() {
        return openTime;
    }

    public int getShopType() {
        return shopType;
    }

    public String getCategoryLabelId() {
        return categoryLabelId;
    }

    /**
     * Returns the same categoryLabelId as getCategoryLabelId.
     */
    public String getJumpCategoryId() {
        return categoryLabelId;
    }

    /**
     * Returns shopHeadLogo, not the shopLogo field; getShopLogoOld returns that one.
     */
    public String getShopLogo() {
        return shopHeadLogo;
    }

    public String getShopLogoOld() {
        return shopLogo;
    }

    public String getShopMobile() {
        return shopMobile;
    }

    public long getDiscountPrice() {
        return discountPrice;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopShort() {
        return shopShort;
    }

    /**
     * The branches are tested in order, so the sales part and the fee part join with " | " only
     * when both apply. For example, salesNumber 12 with deliveryFee 0 gives "总销量12 | 免配送费". A
     * negative fee drops the fee text, and if there are also no sales the result is "".
     */
    public String getSalesNumberList() {
        if (salesNumber > 0 && deliveryFee == 0) {
            return "总销量" + salesNumber + " | 免配送费";
        } else if (salesNumber > 0 && deliveryFee > 0) {
            return "总销量" + salesNumber + " | 配送费¥" + getFormatPrice(getDeliveryFee());
        } else if (salesNumber > 0) {
            return "总销量" + salesNumber;
        } else if (deliveryFee == 0) {
            return "免配送费";
        } else if (deliveryFee > 0) {
            return "配送费¥" + getFormatPrice(getDeliveryFee());
        }
        return "";
    }

    /**
     * The parameter hides the shopStatus field, so only the passed value decides between the
     * per-item wording (2) and the total wording.
     */
    public String getSalesNumber(int shopStatus) {
        if (salesNumber > 0) {
            if (shopStatus == 2) {
                return "销量" + salesNumber + "件";
            }
            return "总销量" + salesNumber;
        }
        return "";
    }

    public long getDeliveryFee() {
        return deliveryFee;
    }

    /**
     * 商品特殊类型 0-限时秒杀 / 1-直降 / 2-套餐
     */
    private int specialType;

    public int getSpecialType() {
        return specialType;
    }

    public int getProductStatus() {
        return productStatus;
    }

    public long getCountDownTimeMillis() {
        return countdownTime;
    }

    /**
     * Creates the list on first call so callers never get null. The other tag readers check for
     * null themselves and fall back to defaults.
     */
    public List<TagBaseData> getTags() {
        if (tags == null) {
            tags = new ArrayList<>();
        }
        return tags;
    }

    /**
     * Reads the quantity from the first tag of type 0 or 5 and ignores later ones; it returns 0
     * when no tag matches.
     */
    public int getLimit() {
        if (tags == null) return 0;
        for (TagBaseData tag : tags) {
            if (tag.getTagType() == 0 || tag.getTagType() == 5) {
                return tag.getSingleQuantity();
            }
        }
        return 0;
    }

    /**
     * Matches only types 0 and 5, while getCurrentPrice also accepts 6 and 7, so for a type 6 or 7
     * tag the two can disagree.
     */
    public long getCurrentPriceFee() {
        if (tags == null) return getRetailPrice();
        for (TagBaseData tag : tags) {
            if (tag.getTagType() == 0 || tag.getTagType() == 5) {
                return tag.getDiscountPrice();
            }
        }
        return getRetailPrice();
    }

    public String getCurrentPrice() {
        // Reset on every call, so a special type found earlier does not stay once the tags stop
        // matching.
        specialType = -1;
        if (tags == null) return getFormatPrice(getRetailPrice());
        // The first tag of type 0, 5, 6 or 7 sets specialType to 0, 1, 2 or 3 and supplies the
        // returned price. For example, with tags [3, 5] the type 3 tag is skipped, specialType
        // becomes 1 and the type 5 tag's discount price is used.
        for (TagBaseData tag : tags) {
            if (tag.getTagType() == 0 || tag.getTagType() == 5 || tag.getTagType() == 6 || tag.getTagType() == 7) {
                if (tag.getTagType() == 0) {
                    specialType = 0;
                    // Only type 0 sets countdownTime, and the value stays from earlier calls when
                    // no type 0 tag matches.
                    countdownTime = tag.getLeftSecond();
                }
                if (tag.getTagType() == 5) {//直降
                    specialType = 1;
                }
                if (tag.getTagType() == 6) {//套餐
                    specialType = 2;
                }
                if (tag.getTagType() == 7) {
                    specialType = 3;
                    return getFormatPrice(tag.getDiscountPrice());
                }
                return getFormatPrice(tag.getDiscountPrice());
            }
        }
        return getFormatPrice(getRetailPrice());
    }


    /**
     * Returns true when any tag, wherever it sits, has type 7.
     */
    public boolean isPingou() {
        if (tags == null) return false;
        for (TagBaseData tag : tags) {
            if (tag.getTagType() == 7) {
                return true;
            }
        }
        return false;
    }

    /**
     * The two passes give a type 7 tag priority even when a type 0, 5 or 6 tag comes before it. A
     * type 7 tag uses the tag's own retail price, while the other types use the product's retail
     * price.
     */
    public String getOriginalPrice() {
        if (tags == null) return "";
        for (TagBaseData tag : tags) {
            if (tag.getTagType() == 7) {
                return "¥" + getFormatPrice(tag.getRetailPrice());
            }
        }
        for (TagBaseData tag : tags) {
            if (tag.getTagType() == 0 || tag.getTagType() == 5 || tag.getTagType() == 6) {
                return "¥" + getFormatPrice(getRetailPrice());
            }
        }
        return "";
    }


    /**
     * Unlike getOriginalPrice, this ignores type 7 and uses the retail price on the matching tag.
     */
    public String getTagOriginalPrice() {
        if (tags == null) return "";
        for (TagBaseData tag : tags) {
            if (tag.getTagType() == 0 || tag.getTagType() == 5 || tag.getTagType() == 6) {
                return "¥" + getFormatPrice(tag.getRetailPrice());
            }
        }
        return "";
    }

    public void setCategoryLabelId(String categoryLabelId) {
        this.categoryLabelId = categoryLabelId;
    }

    /**
     * 商品是否调用过规格接口
     */
    public boolean isExistPropertyFlag() {
        // True only when the flag is exactly 0; null gives false.
        return existPropertyFlag != null && existPropertyFlag == 0;
    }

    public Integer getExistPropertyFlag() {
        return existPropertyFlag;
    }

    public void setExistPropertyFlag(Integer existPropertyFlag) {
        this.existPropertyFlag = existPropertyFlag;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Two different products with the same categoryLabelId, or both with null, compare equal.
        // Sets and lookups therefore keep only one per label.
        if (!(o instanceof ProductBaseData)) return false;
        ProductBaseData that = (ProductBaseData) o;
        return Objects.equals(categoryLabelId, that.categoryLabelId);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field equals compares, so equal objects get equal hashes.
        return Objects.hash(categoryLabelId);
    }

    public List<BannerEty> getBannerImgList() {
        return bannerImgList;
    }

    public void setBannerImgList(List<BannerEty> bannerImgList) {
        this.bannerImgList = bannerImgList;
    }

    /**
     * Lets callers change the layout type that getItemType returns to the adapter.
     */
    public void setItemType(int type) {
        this.itemType = type;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

}
