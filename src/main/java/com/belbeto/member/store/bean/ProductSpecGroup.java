/*
 * Named attribute group, such as one dimension of a product's choices, that holds its list of
 * ProductSpec options and a flag for allowing several picks. It supports both Parcel transfer and
 * Java serialization. The options list is parcelled as a typed list and rebuilt with
 * ProductSpec.CREATOR, so ProductSpec must stay Parcelable for this class to work.
 */
package com.belbeto.member.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class ProductSpecGroup implements Parcelable, Serializable {



    /**
     * id : 1
     * attributeName : test202310183828
     * skuId : e3b33b1352f90929c13ada42ddc6a568
     * optionsList : [{"optionName":"颜色","optionId":1},{"optionName":"尺寸","optionId":2}]
     */
    private String id;
    private String skuId;
    private String attributeName;
    /**
     * Only the value 1 makes isMultiCheckFlag return true; any other value means single choice.
     */
    private int multiCheckFlag;
    /**
     * Raw string kept separately from optionsList; no shown code derives one from the other.
     */
    private String options;
    private List<ProductSpec> optionsList;

    public ProductSpecGroup() {
    }

    /**
     * Reads in the same order writeToParcel writes: three strings, one int, one string, then the
     * typed list. The two methods must stay in step.
     */
    protected ProductSpecGroup(Parcel in) {
        id = in.readString();
        skuId = in.readString();
        attributeName = in.readString();
        multiCheckFlag = in.readInt();
        options = in.readString();
        // If a null list was written, writeTypedList records a length of -1, and
        // createTypedArrayList then returns null. A null list therefore survives the round trip as
        // null rather than as an empty list.
        optionsList = in.createTypedArrayList(ProductSpec.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(skuId);
        dest.writeString(attributeName);
        dest.writeInt(multiCheckFlag);
        dest.writeString(options);
        // Writes each ProductSpec through its own writeToParcel, so element field order is
        // governed by ProductSpec.
        dest.writeTypedList(optionsList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProductSpecGroup> CREATOR = new Creator<ProductSpecGroup>() {
        @Override
        public ProductSpecGroup createFromParcel(Parcel in) {
            return new ProductSpecGroup(in);
        }

        @Override
        public ProductSpecGroup[] newArray(int size) {
            return new ProductSpecGroup[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    public int getMultiCheckFlag() {
        return multiCheckFlag;
    }

    public void setMultiCheckFlag(int multiCheckFlag) {
        this.multiCheckFlag = multiCheckFlag;
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public List<ProductSpec> getOptionsList() {
        return optionsList;
    }

    public void setOptionsList(List<ProductSpec> optionsList) {
        this.optionsList = optionsList;
    }

    public boolean isMultiCheckFlag(){
        return multiCheckFlag==1;
    }

    /**
     * Treats null and empty alike, so callers need not null-check before deciding whether to show
     * the group.
     */
    public boolean isEmptyOptionsList(){
        return optionsList==null || optionsList.isEmpty();
    }

}
