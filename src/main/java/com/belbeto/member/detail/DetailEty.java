/*
 * Holds product detail data and carries it between Android components as a Parcel. Most getters
 * return stored fields unchanged, while getBuyPrice and getDeliverTime derive display strings from
 * stored numbers. The Parcel constructor reads fields in exactly the order writeToParcel writes
 * them, and CREATOR is the entry point Android uses to rebuild instances.
 */
package com.belbeto.member.detail;

import android.os.Parcel;
import android.os.Parcelable;

import com.belbeto.member.home.module.ProductData;
import com.vallevan.baselib.tools.DateUtils;
import com.vallevan.baselib.tools.DecimalUtils;

import java.util.List;

public class DetailEty implements Parcelable {
    private int skuType;
    private ProductData shopSku;
    private List<String> picUrlList;
    private int deliverTime;
    private List<String> productDetailUrl;
    private String subsidyPrice;
    /**
     * Stored as a whole number: getBuyPriceCent returns it raw, and getBuyPrice scales it down by
     * 100 for display.
     */
    private long buyPrice;
    private String productBrief;
    private String storageMethod;
    private int shopStatus;
    private String imageDisplayUrl;//封面图

    public int getSkuType() {
        return skuType;
    }

    /**
     * Positive values are divided by 100 at two decimal places and passed to
     * DecimalUtils.stripTrailingZeros. Zero and negative values return the literal "0" without
     * calling the helpers.
     */
    public String getBuyPrice() {
        if (buyPrice > 0) {
            return DecimalUtils.stripTrailingZeros(DecimalUtils.div(buyPrice, 100.0, 2));
        }
        return "0";
    }

    public long getBuyPriceCent() {
        return buyPrice;
    }

    public int getShopStatus() {
        return shopStatus;
    }

    public String getImageDisplayUrl() {
        return imageDisplayUrl;
    }

    private int cartNumber;
    private int number;
    private int totalCartNumber;

    public int getVipBuyHotNumber() {
        return vipBuyHotNumber;
    }

    private int vipBuyHotNumber;//采购商vip热销数量
    public int getTotalCartNumber() {
        return totalCartNumber;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    private int sales;

    public int getSales() {
        return sales;
    }

    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getNumber() {
        return number;
    }

    public int getCartNumber() {
        return cartNumber;
    }

    @Deprecated
    public ProductData getShopSku() {
        return shopSku;
    }

    public List<String> getPicUrlList() {
        return picUrlList;
    }


    /**
     * Adds deliverTime, taken as minutes, to the current clock and formats the result as hours and
     * minutes. For example, deliverTime 45 read at 13:30 yields "14:15"; the result changes with
     * every call because it starts from the current time.
     */
    public String getDeliverTime() {
        long current = System.currentTimeMillis() + deliverTime * 60 * 1000;
        return DateUtils.getInstance().format(current, "HH:mm");
    }

    public List<String> getProductDetailUrl() {
        return productDetailUrl;
    }

    public String getSubsidyPrice() {
        return subsidyPrice;
    }

    public String getProductBrief() {
        return productBrief;
    }

    public String getStorageMethod() {
        return storageMethod;
    }


    /**
     * Reads in the same order writeToParcel writes, from shopSku first to buyPrice last. Any field
     * added to one method must be added at the same position in the other, or every later read
     * picks up the wrong data.
     */
    protected DetailEty(Parcel in) {
        shopSku = in.readParcelable(ProductData.class.getClassLoader());
        picUrlList = in.createStringArrayList();
        deliverTime = in.readInt();
        productDetailUrl = in.createStringArrayList();
        subsidyPrice = in.readString();
        productBrief = in.readString();
        storageMethod = in.readString();
        cartNumber = in.readInt();
        number = in.readInt();
        totalCartNumber = in.readInt();
        sales = in.readInt();
        vipBuyHotNumber = in.readInt();
        // Booleans travel as one byte, and any nonzero byte reads back as true.
        checked = in.readByte() != 0;
        imageDisplayUrl = in.readString();
        shopStatus = in.readInt();
        skuType = in.readInt();
        buyPrice = in.readLong();
    }

    /**
     * Android's Parcel machinery calls createFromParcel to rebuild an instance; newArray only
     * allocates an array whose entries start as null.
     */
    public static final Creator<DetailEty> CREATOR = new Creator<DetailEty>() {
        @Override
        public DetailEty createFromParcel(Parcel in) {
            return new DetailEty(in);
        }

        @Override
        public DetailEty[] newArray(int size) {
            return new DetailEty[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // shopSku is written with the caller's flags and read back with ProductData's class
        // loader.
        dest.writeParcelable(shopSku, flags);
        dest.writeStringList(picUrlList);
        dest.writeInt(deliverTime);
        dest.writeStringList(productDetailUrl);
        dest.writeString(subsidyPrice);
        dest.writeString(productBrief);
        dest.writeString(storageMethod);
        dest.writeInt(cartNumber);
        dest.writeInt(number);
        dest.writeInt(totalCartNumber);
        dest.writeInt(sales);
        dest.writeInt(vipBuyHotNumber);
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeString(imageDisplayUrl);
        dest.writeInt(shopStatus);
        dest.writeInt(skuType);
        dest.writeLong(buyPrice);
    }
}
