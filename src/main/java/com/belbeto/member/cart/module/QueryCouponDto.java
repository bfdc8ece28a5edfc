/*
 * Coupon query request for one shop that can also pass between Android components as a Parcelable.
 * The public constructor sets the shop, the coupon plan and the three fees, while setOrderType and
 * setSkuList fill in the rest. setSkuList turns cart ProductData rows into Data items holding a
 * sku id, a count and spec groups. The parcel constructor and writeToParcel must keep the same
 * field order, and that order is not the declaration order: clientType comes second and skuList
 * fourth.
 */
package com.belbeto.member.cart.module;

import android.os.Parcel;
import android.os.Parcelable;

import com.belbeto.member.home.module.ProductData;
import com.belbeto.member.store.bean.ProductSpecGroup;

import java.util.ArrayList;
import java.util.List;

public class QueryCouponDto implements Parcelable {

    /**
     * shopId : 3ec9ae9c29b7b7bf12cbb09ef9ba9738
     * couponPlanId : b29e2ad12647487cb347a8fb0544135c
     * redPacketPrice: 280
     * deliveryFee: 200
     * packageFee: 100
     * clientType:2,
     * skuList : [{"skuId":"18ecc24466a1dc1126281eaa5f5bb5e6","number":1},{"skuId":"18c6a62113635f1cd7ba5a11eda7266a","number":1}]
     * orderType: 1
     */

    private String shopId;
    /**
     * 多张红包券
     */
    private String couponPlanId;
    private long redPacketPrice;
    private long deliveryFee;
    private long packageFee;
    private int orderType;
    private List<Data> skuList;
    /**
     * Defaults to 2 for objects built by the public constructor; the parcel constructor overwrites
     * it with the value read from the Parcel.
     */
    private int clientType = 2;


    protected QueryCouponDto(Parcel in) {
        shopId = in.readString();
        clientType = in.readInt();
        couponPlanId = in.readString();
        // A null skuList is written by writeTypedList as null and read back here as null, so a DTO
        // on which setSkuList was never called round-trips with a null list.
        skuList = in.createTypedArrayList(Data.CREATOR);
        redPacketPrice = in.readLong();
        deliveryFee = in.readLong();
        packageFee = in.readLong();
        orderType = in.readInt();
    }

    public static final Creator<QueryCouponDto> CREATOR = new Creator<QueryCouponDto>() {
        @Override
        public QueryCouponDto createFromParcel(Parcel in) {
            return new QueryCouponDto(in);
        }

        @Override
        public QueryCouponDto[] newArray(int size) {
            return new QueryCouponDto[size];
        }
    };

    /**
     * orderType stays 0 and skuList stays null until their setters run.
     */
    public QueryCouponDto(String shopId, String couponPlanId, long redPacketPrice, long deliveryFee, long packageFee) {
        this.shopId = shopId;
        this.couponPlanId = couponPlanId;
        this.redPacketPrice = redPacketPrice;
        this.deliveryFee = deliveryFee;
        this.packageFee = packageFee;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shopId);
        dest.writeInt(clientType);
        dest.writeString(couponPlanId);
        dest.writeTypedList(skuList);
        dest.writeLong(redPacketPrice);
        dest.writeLong(deliveryFee);
        dest.writeLong(packageFee);
        dest.writeInt(orderType);
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    /**
     * Builds a new list instead of keeping the caller's, mapping each row's shopSkuId to skuId
     * along with number and propertyList. An empty input gives an empty list, and a null input
     * throws NullPointerException in the loop. Each call replaces the previous list.
     */
    public void setSkuList(List<ProductData> list) {
        List<QueryCouponDto.Data> list1 = new ArrayList<>();
        for (ProductData data : list) {
            list1.add(new QueryCouponDto.Data(data.getShopSkuId(), data.getNumber(), data.getPropertyList()));
        }
        skuList = list1;
    }

    public static class Data implements Parcelable {

        /**
         * skuId : 18ecc24466a1dc1126281eaa5f5bb5e6
         * number : 1
         */

        private String skuId;
        private int number;
        private List<ProductSpecGroup> propertyList;

        public Data(String skuId, int number, List<ProductSpecGroup> propertyList) {
            this.skuId = skuId;
            this.number = number;
            this.propertyList = propertyList;
        }


        /**
         * Reads skuId, number and propertyList in the order writeToParcel writes them; rebuilding
         * the propertyList items depends on ProductSpecGroup.CREATOR.
         */
        protected Data(Parcel in) {
            skuId = in.readString();
            number = in.readInt();
            propertyList = in.createTypedArrayList(ProductSpecGroup.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(skuId);
            dest.writeInt(number);
            dest.writeTypedList(propertyList);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
    }

}
