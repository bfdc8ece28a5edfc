/*
 * Single selectable option inside a product attribute group, with its extra and SKU amounts and a
 * selection flag. It can move between Android components as a Parcel or through Java
 * serialization. Parcel data is read back in exactly the order writeToParcel wrote it.
 */
package com.belbeto.member.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public  class ProductSpec implements Parcelable, Serializable {

    /**
     * Rebuilds instances from a Parcel through the protected constructor. ProductSpecGroup also
     * passes this creator to createTypedArrayList to restore its option list.
     */
    public static final Creator<ProductSpec> CREATOR = new Creator<ProductSpec>() {
        @Override
        public ProductSpec createFromParcel(Parcel in) {
            return new ProductSpec(in);
        }

        @Override
        public ProductSpec[] newArray(int size) {
            return new ProductSpec[size];
        }
    };
    /**
     * optionName : 颜色
     * optionId : 1
     * premiumAmount : 10.00
     */
    private String optionName;
    private String optionId;
    private long premiumAmount;
    private long retailAmount; //sku价格
    private boolean check; //选中状态
    /**
     * Reads fields in the same order writeToParcel writes them: two strings, two longs and one
     * byte. Adding or reordering a field in one method requires the same change in the other, or
     * later values will be read into the wrong fields.
     */
    protected ProductSpec(Parcel in) {
        optionName = in.readString();
        optionId = in.readString();
        premiumAmount = in.readLong();
        retailAmount = in.readLong();
        // Any nonzero byte counts as selected; writeToParcel only ever writes 1 or 0.
        check = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(optionName);
        dest.writeString(optionId);
        dest.writeLong(premiumAmount);
        dest.writeLong(retailAmount);
        dest.writeByte((byte) (check ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getOptionName() {
        return optionName;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public String getOptionId() {
        return optionId;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    public long getPremiumAmount() {
        return premiumAmount;
    }

    public void setPremiumAmount(long premiumAmount) {
        this.premiumAmount = premiumAmount;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * Flips the selection in place, so calling it twice restores the original state.
     */
    public void toogleCheck(){
        this.check = !this.check;
    }

    public long getRetailAmount() {
        return retailAmount;
    }

    public void setRetailAmount(long retailAmount) {
        this.retailAmount = retailAmount;
    }
}
