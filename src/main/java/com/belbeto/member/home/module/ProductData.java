/*
 * Holds one product SKU entry, which Gson parses from JSON and Android passes between components
 * as a Parcelable, and turns its prices into display strings. Prices are kept as long cent values.
 * Several getters add the summed premium of the options in propertyList before formatting, and
 * formatting passes the value to DecimalUtils.div with divisor 100 and scale 2, then to
 * stripTrailingZeros. skuType chooses which stored price is current and whether the member
 * allowance caps the counted quantity. equals and hashCode use only shopSkuId, so entries for the
 * same SKU compare equal whatever their quantity, price, selection or options.
 */
package com.belbeto.member.home.module;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.belbeto.member.store.bean.ProductSpec;
import com.belbeto.member.store.bean.ProductSpecGroup;
import com.vallevan.baselib.tools.DecimalUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ProductData implements Parcelable {

    /**
     * Gson reads this from either "skuId" or "shopSkuId". It is the only field used by equals,
     * hashCode and getAllNum.
     */
    @SerializedName(value = "skuId",alternate ="shopSkuId" )
    String shopSkuId;

    /**
     * Quantity, read from "number" or "cartSkuNumber". setNumber adds to it instead of replacing
     * it.
     */
    @SerializedName(value = "number", alternate = "cartSkuNumber")
    int number;

    /**
     * Selection flag with inverted sense: 0 means selected and any other value means not selected.
     * An entry whose JSON has no such key keeps the default 0 and so reads as selected.
     */
    int checked;

    String id;
    String shopId;
    String productId;
    String categoryLabelId;
    String categoryId;
    String productName;
    String skuName;
    String spec;
    String productBrief;
    int discount;
    long retailPrice;
    long discountPrice;
    long hotPrice;
    long subsidyPrice;
    long marketPrice;
    int purchaseNumber;
    String picUrl;
    int skuType;
    int productStatus;
    int skuStatus;
    int salesNumber;
    int cartNumber;
    int vipLimit;
    int shopLimit;
    int stockNumber;
    int vipBuyHotNumber;
    private int discountNumber;
    /**
     * May be null. getVipCanBuyNumber reports null as -1, and the parcel writes a 0 flag byte in
     * place of a value.
     */
    Integer vipCanBuyNumber;//会员限购剩余数量
    private long buyPrice;//用户实际价格
    private long originalPrice;//原价
    private long realPrice;//实际价格

    /**
     * Boxed so that an absent value stays null. getDiscountPriceCent2 returns 0 in that case.
     */
    private Integer discountType;

    public int getDiscountType() {
        return discountType;
    }

    /**
     * True only when the quantity is exactly one above the remaining allowance, e.g. allowance 3
     * and number 4.
     */
    public boolean showToast() {
        return number == vipCanBuyNumber + 1;
    }

    /**
     * Returns 0 unless the original price is strictly above realPrice, e.g. original 500 and real
     * 500 gives 0, while original 600 and real 500 gives 600.
     */
    public long getOriginalPrice() {
        return originalPrice <= realPrice ? 0 : originalPrice;
    }

    public long getRealPrice() {
        return realPrice;
    }

    private String optionIds;

    /**
     * Returns an empty string whenever there are no property groups, even if optionIds holds a
     * value.
     */
    public String getOptionIds() {
        if (propertyList == null || propertyList.isEmpty()) {
            return "";
        }
        return optionIds;
    }

    public boolean isEmptyPropertyList() {
        return propertyList == null || propertyList.isEmpty();
    }

    public void setOptionIds(String optionIds) {
        this.optionIds = optionIds;
    }

    /**
     * Joins the name of every option in every group with "/" in list order, skipping groups
     * reported as empty, e.g. groups [Large] and [Hot, Sweet] give "Large/Hot/Sweet".
     * getPropertyList never returns null, so the first check cannot fail on null.
     */
    public String getPropertyContent() {
        if (getPropertyList().isEmpty()) return "";
        StringBuilder stringBuilder = new StringBuilder();
        for (ProductSpecGroup productSpecGroup : getPropertyList()) {
            if (productSpecGroup.isEmptyOptionsList()) continue;
            for (ProductSpec productSpec : productSpecGroup.getOptionsList()) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append("/");
                }
                stringBuilder.append(productSpec.getOptionName());
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Replaces a null list with a new empty ArrayList stored in the field. Callers then receive
     * the live field, so additions to it change this entry.
     */
    public List<ProductSpecGroup> getPropertyList() {
        if (propertyList == null) {
            propertyList = new ArrayList<>();
        }
        return propertyList;
    }

    public void setPropertyList(List<ProductSpecGroup> propertyList) {
        this.propertyList = propertyList;
    }

    //商品属性
    private List<ProductSpecGroup> propertyList;

    private String properties;

    /**
     * Gson uses this no-arg constructor, so keys absent from the JSON leave Java defaults (0,
     * null).
     */
    public ProductData() {

    }

    public ProductData(String shopSkuId) {
        this.shopSkuId = shopSkuId;
    }

    /**
     * Derives a count from number and skuType. Live SKUs (skuType 5) return the whole quantity.
     * skuType 1 caps the quantity at the remaining allowance when that allowance is positive, and
     * returns the whole quantity otherwise. Every other type returns 0. For example, skuType 1
     * with allowance 2 and number 5 gives 2, and a null allowance (-1) gives 5.
     */
    public int getDiscountNumber() {

        if (liveSkuType()) return number;
        if (skuType == 1) {
            //vipCanBuyNumber>0才走会员限购
            if (getVipCanBuyNumber() > 0) {
                if ((number - vipCanBuyNumber) > 0) {
                    return vipCanBuyNumber;
                } else {
                    return number;
                }
            } else {
                return number;
            }
        } else return 0;
    }

    /**
     * Returns the stored discountNumber as received, unlike getDiscountNumber, which derives its
     * value.
     */
    public int getDiscountNumber2() {
        return discountNumber;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field in only one of the two methods shifts every later read. Each nullable Integer is
     * preceded by a flag byte, where 0 means null.
     */
    protected ProductData(Parcel in) {
        shopId = in.readString();
        shopSkuId = in.readString();
        productId = in.readString();
        categoryLabelId = in.readString();
        categoryId = in.readString();
        id = in.readString();
        productName = in.readString();
        skuName = in.readString();
        spec = in.readString();
        productBrief = in.readString();
        discount = in.readInt();
        retailPrice = in.readLong();
        discountPrice = in.readLong();
        hotPrice = in.readLong();
        subsidyPrice = in.readLong();
        marketPrice = in.readLong();
        purchaseNumber = in.readInt();
        picUrl = in.readString();
        skuType = in.readInt();
        productStatus = in.readInt();
        skuStatus = in.readInt();
        salesNumber = in.readInt();
        cartNumber = in.readInt();
        vipLimit = in.readInt();
        shopLimit = in.readInt();
        stockNumber = in.readInt();
        number = in.readInt();
        vipBuyHotNumber = in.readInt();
        if (in.readByte() == 0) {
            vipCanBuyNumber = null;
        } else {
            vipCanBuyNumber = in.readInt();
        }
        checked = in.readInt();
        buyPrice = in.readLong();
        optionIds = in.readString();
        // createTypedArrayList rebuilds the groups through ProductSpecGroup.CREATOR. It returns
        // null when writeTypedList was given a null list.
        propertyList = in.createTypedArrayList(ProductSpecGroup.CREATOR);
        properties = in.readString();
        originalPrice = in.readLong();
        realPrice = in.readLong();
        discountNumber = in.readInt();
        if (in.readByte() == 0) {
            discountType = null;
        } else {
            discountType = in.readInt();
        }
    }

    /**
     * Android looks up this CREATOR to rebuild instances from a Parcel, for example from Intent
     * extras or a Bundle.
     */
    public static final Creator<ProductData> CREATOR = new Creator<ProductData>() {
        @Override
        public ProductData createFromParcel(Parcel in) {
            return new ProductData(in);
        }

        @Override
        public ProductData[] newArray(int size) {
            return new ProductData[size];
        }
    };

    /**
     * specPrice is not written. getSpecPriceCent recomputes it from propertyList on every call.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shopId);
        dest.writeString(shopSkuId);
        dest.writeString(productId);
        dest.writeString(categoryLabelId);
        dest.writeString(categoryId);
        dest.writeString(id);
        dest.writeString(productName);
        dest.writeString(skuName);
        dest.writeString(spec);
        dest.writeString(productBrief);
        dest.writeInt(discount);
        dest.writeLong(retailPrice);
        dest.writeLong(discountPrice);
        dest.writeLong(hotPrice);
        dest.writeLong(subsidyPrice);
        dest.writeLong(marketPrice);
        dest.writeInt(purchaseNumber);
        dest.writeString(picUrl);
        dest.writeInt(skuType);
        dest.writeInt(productStatus);
        dest.writeInt(skuStatus);
        dest.writeInt(salesNumber);
        dest.writeInt(cartNumber);
        dest.writeInt(vipLimit);
        dest.writeInt(shopLimit);
        dest.writeInt(stockNumber);
        dest.writeInt(number);
        dest.writeInt(vipBuyHotNumber);
        // The flag byte lets the reader restore null instead of reading a bogus int.
        if (vipCanBuyNumber == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(vipCanBuyNumber);
        }
        dest.writeInt(checked);
        dest.writeLong(buyPrice);
        dest.writeString(optionIds);
        dest.writeTypedList(propertyList);
        dest.writeString(properties);
        dest.writeLong(originalPrice);
        dest.writeLong(realPrice);
        dest.writeInt(discountNumber);
        if (discountType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(discountType);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getStockNumber() {
        return stockNumber;
    }

    /**
     * Buy price plus option premiums, formatted through DecimalUtils. It returns "0" when the base
     * buyPrice is not positive, even if premiums exist.
     */
    public String getBuyPrice() {
        if (buyPrice > 0) {
            return DecimalUtils.stripTrailingZeros(DecimalUtils.div(buyPrice + getSpecPriceCent(), 100d, 2));
        }
        return "0";
    }

    /**
     * Same as getBuyPrice but without option premiums.
     */
    public String getBuyPrice2() {
        if (buyPrice > 0) {
            return DecimalUtils.stripTrailingZeros(DecimalUtils.div(buyPrice, 100d, 2));
        }
        return "0";
    }

    public long getBuyPriceCent() {
        return buyPrice;
    }

    /**
     * Cent value including option premiums. getBuyPriceCent returns the bare base.
     */
    public long getBuyPriceCent2() {
        return buyPrice + getSpecPriceCent();
    }

    public String getCategoryLabelId() {
        return categoryLabelId;
    }

    public int getVipBuyHotNumber() {
        return vipBuyHotNumber;
    }

    /**
     * Computes the allowance minus vipF plus this entry's own number, falling back to number when
     * the result is negative, and returns -1 when the allowance is null. For example, allowance 3,
     * vipF 5 and number 2 give 0, while allowance 1, vipF 5 and number 2 give -2, so 2 is
     * returned.
     */
    public int getVipCanBuyNumber2(int vipF) {
        if (vipCanBuyNumber == null) return -1;
        else {
            int x = vipCanBuyNumber - vipF + this.number;
            if (x < 0) return this.number;
            return x;
        }
    }

    /**
     * -1 stands for a null allowance. getDiscountNumber treats it, like 0, as no cap.
     */
    public int getVipCanBuyNumber() {
        if (vipCanBuyNumber == null) return -1;
        else return vipCanBuyNumber;
    }

    /**
     * Sums the quantities of all entries in the list whose shopSkuId equals this one, including
     * this instance if it is in the list. TextUtils.equals treats two null ids as equal.
     */
    public int getAllNum(List<ProductData> productDataList) {
        int i = 0;
        for (ProductData productData : productDataList) {
            if (TextUtils.equals(productData.getShopSkuId(), shopSkuId)) {
                i += productData.getNumber();
            }
        }
        return i;
    }

    public int getNumber() {
        return number;
    }

    /**
     * Adds the argument to the current quantity. A negative value decreases it, and setNumberZero
     * clears it.
     */
    public void setNumber(int number) {
        this.number += number;
    }

    public void setNumberZero() {
        this.number = 0;
    }

    public boolean isSelected() {
        return checked == 0;
    }

    public void setSelected(boolean selected) {
        this.checked = selected ? 0 : 1;
    }

    public int getVipLimit() {
        return vipLimit;
    }

    public int getShopLimit() {
        return shopLimit;
    }

    /**
     * Hot price without option premiums. Returns "0" when it is not positive.
     */
    public String getHotPrice() {
        if (hotPrice > 0) {
            return DecimalUtils.stripTrailingZeros(DecimalUtils.div(hotPrice, 100d, 2));
        }
        return "0";
    }

    public long getHotPriceCent() {
        return hotPrice;
    }

    public int getCartNumber() {
        return cartNumber;
    }

    public void setCartNumber(int cartNumber) {
        this.cartNumber = cartNumber;
    }

    public String getId() {
        return id;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopSkuId() {
        return shopSkuId;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getSpec() {
        return spec;
    }

    public String getProductBrief() {
        return productBrief;
    }

    public int getDiscount() {
        return discount;
    }

    /**
     * Chooses the price by skuType: 0 gives retail, 1 and 2 give discount, and any other type
     * (including 5) falls back to retail. Both include option premiums.
     */
    public String getCurrentPrice() {
        if (skuType == 0) {
            return getRetailPrice();
        } else if (skuType == 1) {
            return getDiscountPrice();
        } else if (skuType == 2) {
            return getDiscountPrice();
        }
        return getRetailPrice();
    }

    /**
     * Same mapping as getCurrentPrice(), except that any other skuType gives an empty string.
     */
    public String getCurrentPrice(boolean useBuy) {
        if (skuType == 0) {
            return getRetailPrice();
        } else if (skuType == 1) {
            return getDiscountPrice();
        } else if (skuType == 2) {
            return getDiscountPrice();
        }
        return "";
    }

    /**
     * Cent counterpart including option premiums. Other skuTypes give 0.
     */
    public long getCurrentPriceCent(boolean useBuy) {
        if (skuType == 0) {
            return getRetailPriceCent();
        } else if (skuType == 1) {
            return getDiscountPriceCent();
        } else if (skuType == 2) {
            return getDiscountPriceCent();
        }
        return 0;
    }

    /**
     * Same mapping on the bare stored prices, without option premiums. Other skuTypes give 0.
     */
    public long getCurrentPriceCent() {
        if (skuType == 0) {
            return retailPrice;
        } else if (skuType == 1) {
            return discountPrice;
        } else if (skuType == 2) {
            return discountPrice;
        }
        return 0;
    }

    public long getRetailPriceCent() {
        return retailPrice + getSpecPriceCent();
    }

    public long getRetailPriceCent3() {
        return retailPrice;
    }

    /**
     * Retail plus premiums. Returns an empty string, not "0", when the base retail is not
     * positive, unlike getDiscountPrice.
     */
    public String getRetailPrice() {
        if (retailPrice > 0) {
            return DecimalUtils.stripTrailingZeros(DecimalUtils.div(retailPrice + getSpecPriceCent(), 100d, 2));
        }
        return "";
    }

    /**
     * Gives the retail price only for a nonzero skuType with a positive retail price, and an empty
     * string otherwise.
     */
    public String getOldPrice() {
        if (skuType != 0 && retailPrice > 0) {
            return DecimalUtils.stripTrailingZeros(DecimalUtils.div(retailPrice + getSpecPriceCent(), 100d, 2));
        }
        return "";
    }

    public long getDiscountPriceCent() {
        return discountPrice + getSpecPriceCent();
    }

    /**
     * Returns 0 while discountType is null, otherwise discount plus premiums.
     */
    public long getDiscountPriceCent2() {
        if (discountType != null) return discountPrice + getSpecPriceCent();
        return 0;
    }

    public long getDiscountPriceCent3() {
        return discountPrice;
    }

    public String getDiscountPrice() {
        if (discountPrice > 0) {
            return DecimalUtils.stripTrailingZeros(DecimalUtils.div(discountPrice + getSpecPriceCent(), 100d, 2));
        }
        return "0";
    }

    private double getSpecPrice() {
        long specPrice = 0;
        if (propertyList == null || propertyList.isEmpty()) return 0;
        else {
            for (ProductSpecGroup productSpecGroup : propertyList) {
                if (productSpecGroup.getOptionsList() == null) continue;
                for (ProductSpec productSpec : productSpecGroup.getOptionsList()) {
                    specPrice += productSpec.getPremiumAmount();
                }
            }
        }
        return DecimalUtils.div(specPrice, 100d, 2);
    }

    /**
     * Accumulator for getSpecPriceCent. Each call resets it to 0, and it is not parcelled.
     */
    private long specPrice;

    /**
     * Sums getPremiumAmount over every option in every group, skipping groups whose option list is
     * null. For example, premiums 200 and 150 give 350 cents, which callers add to the base price.
     */
    private long getSpecPriceCent() {
        specPrice = 0;
        if (propertyList == null || propertyList.isEmpty()) return 0;
        else {
            for (ProductSpecGroup productSpecGroup : propertyList) {
                if (productSpecGroup.getOptionsList() == null) continue;
                for (ProductSpec productSpec : productSpecGroup.getOptionsList()) {
                    specPrice += productSpec.getPremiumAmount();
                }
            }
        }
        return specPrice;
    }

    public long getSubsidyPrice() {
        return subsidyPrice;
    }

    public String getMarketPrice() {
        if (marketPrice > 0) {
            return DecimalUtils.stripTrailingZeros(DecimalUtils.div(marketPrice, 100d, 2));
        }
        return "0";
    }

    public int getSkuType() {
        return skuType;
    }

    public boolean liveSkuType() {
        return skuType == 5;
    }

    public int getPurchaseNumber() {
        return purchaseNumber;
    }


    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getProductStatus() {
        return productStatus;
    }

    public int getSkuStatus() {
        return skuStatus;
    }

    /**
     * True only when both status codes are 0 and stock is positive.
     */
    public boolean statusNormal() {
        return skuStatus == 0 && productStatus == 0 && stockNumber > 0;
    }

    public int getSalesNumber() {
        return salesNumber;
    }

    /**
     * Ignores quantity, selection, prices and options, so two entries of one SKU with different
     * options are equal. hashCode must stay in step with this.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof ProductData)) {
            return false;
        }

        ProductData data = (ProductData) o;

        return Objects.equals(shopSkuId, data.shopSkuId);
    }


    @Override
    public int hashCode() {
        return Objects.hash(shopSkuId);
    }

    public String getProperties() {
        return properties;
    }

    public void setProperties(String properties) {
        this.properties = properties;
    }
}
