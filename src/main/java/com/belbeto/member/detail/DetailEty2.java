/*
 * Holds product detail data that extends ProductBaseData and travels between Android components as
 * a Parcel. The Parcel constructor and writeToParcel mirror each other field for field, including
 * the tag list inherited from the base class. The group-buy and life-circle beans are carried as
 * Gson JSON strings. getSingleNum combines the group-buy bean and the tag list to work out a
 * single-purchase quantity; the other getters mostly return stored fields.
 */
package com.belbeto.member.detail;

import android.os.Parcel;
import android.os.Parcelable;

import com.belbeto.member.detail.bean.PinActVoBean;
import com.belbeto.member.home.module.ProductBaseData;
import com.belbeto.member.home.module.TagBaseData;
import com.belbeto.member.live.LifeProductDetailData;
import com.google.gson.Gson;

import java.util.List;

public class DetailEty2 extends ProductBaseData implements Parcelable {
    private List<String> picUrlList;
    private int deliverTime;
    private List<String> productDetailUrl;
    private String subsidyPrice;
    private String imageDisplayUrl;//封面图
    private int isShowStop;//是否显示停业公告
    private String stopBusinessMsg;//停业公告

    /**
     * Public and read directly; any non-null value makes getSingleNum return 0.
     */
    public PinActVoBean pinActVo;
    private String spec;
    private boolean lifeSku;
    private String contactMobile;
    private LifeProductDetailData lifeCircleSkuVo;
    private int skuStatus;

    public int getIsShowStop() {
        return isShowStop;
    }

    public String getStopBusinessMsg() {
        return stopBusinessMsg;
    }


    public boolean isLifeSku() {
        return lifeSku;
    }

    public LifeProductDetailData getLifeCircleSkuVo() {
        return lifeCircleSkuVo;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public String getSpec() {
        return spec;
    }

    public int getSkuStatus() {
        return skuStatus;
    }

    public String getImageDisplayUrl() {
        return imageDisplayUrl;
    }

    public int getVipBuyHotNumber() {
        return vipBuyHotNumber;
    }

    public int getTotalCartNumber() {
        return totalCartNumber;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    private int sales;
    private int cartNumber;
    private int number;
    private int totalCartNumber;
    private int vipBuyHotNumber;//采购商vip热销数量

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

    public void setCartNumber(int cartNumber) {
        this.cartNumber = cartNumber;
    }

    /**
     * Returns 0 while a group-buy bean is present. Otherwise it scans the tags in list order and
     * returns the single quantity of the first tag whose type is 0 or 5, or 0 when none matches.
     * For example, tags of types 3, 5, 0 return the quantity of the type-5 tag.
     */
    public int getSingleNum() {
        //拼团中，不走一口价，单买的数量为0
        if (pinActVo != null) {
            return 0;
        }
        // The loop dereferences getTags() directly, so a null tag list here throws.
        for (TagBaseData data : getTags()) {
            if (data.getTagType() == 0 || data.getTagType() == 5) {
                return data.getSingleQuantity();
            }
        }
        return 0;
    }

    public List<String> getPicUrlList() {
        return picUrlList;
    }


    /**
     * Returns a fixed label whatever the deliverTime field holds; that field is only carried
     * through the Parcel.
     */
    public String getDeliverTime() {
        return "1小时";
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

    private String productBrief;
    private String storageMethod;

    /**
     * Read order must match writeToParcel field for field, ending with the life-circle bean.
     */
    protected DetailEty2(Parcel in) {
        picUrlList = in.createStringArrayList();
        deliverTime = in.readInt();
        productDetailUrl = in.createStringArrayList();
        subsidyPrice = in.readString();
        imageDisplayUrl = in.readString();
        productBrief = in.readString();
        storageMethod = in.readString();
        cartNumber = in.readInt();
        number = in.readInt();
        totalCartNumber = in.readInt();
        sales = in.readInt();
        vipBuyHotNumber = in.readInt();
        // Any nonzero byte reads back as true.
        checked = in.readByte() != 0;
        // readList appends into the list getTags() returns, so that list must already exist and
        // accept additions when this constructor runs. Tags are rebuilt with TagBaseData's class
        // loader.
        in.readList(getTags(), TagBaseData.class.getClassLoader());
        isShowStop = in.readInt();
        stopBusinessMsg = in.readString();
        spec = in.readString();
        lifeSku = in.readByte() != 0;
        contactMobile = in.readString();
        skuStatus = in.readInt();
        // Gson turns the literal "null" written for an absent bean back into null, so an absent
        // bean comes back as null after the round trip.
        pinActVo = new Gson().fromJson(in.readString(), PinActVoBean.class);
        lifeCircleSkuVo = new Gson().fromJson(in.readString(), LifeProductDetailData.class);
    }

    public static final Creator<DetailEty2> CREATOR = new Creator<DetailEty2>() {
        @Override
        public DetailEty2 createFromParcel(Parcel in) {
            return new DetailEty2(in);
        }

        @Override
        public DetailEty2[] newArray(int size) {
            return new DetailEty2[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(picUrlList);
        dest.writeInt(deliverTime);
        dest.writeStringList(productDetailUrl);
        dest.writeString(subsidyPrice);
        dest.writeString(imageDisplayUrl);
        dest.writeString(productBrief);
        dest.writeString(storageMethod);
        dest.writeInt(cartNumber);
        dest.writeInt(number);
        dest.writeInt(totalCartNumber);
        dest.writeInt(sales);
        dest.writeInt(vipBuyHotNumber);
        dest.writeByte((byte) (checked ? 1 : 0));
        // writeList must stay between the checked byte and isShowStop to line up with readList in
        // the constructor.
        dest.writeList(getTags());
        dest.writeInt(isShowStop);
        dest.writeString(stopBusinessMsg);
        dest.writeString(spec);
        dest.writeByte((byte) (lifeSku ? 1 : 0));
        dest.writeString(contactMobile);
        dest.writeInt(skuStatus);
        // the group-buy and life-circle beans are not Parcelable, so they travel as JSON ("null" when absent)
        dest.writeString(new Gson().toJson(pinActVo));
        dest.writeString(new Gson().toJson(lifeCircleSkuVo));
    }
}
