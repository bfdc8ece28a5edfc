/*
 * Carries a multi-shop settlement result between Android components as a Parcelable: a member
 * address, two lists of per-shop data, a pick-up flag and a live broadcast id. Each shop entry,
 * ShopData, holds that shop's prices, fees, coupon ids and location, plus its delivery and pick-up
 * time slots and the slot chosen for each mode. Both classes write their fields to a Parcel in a
 * fixed order and rebuild them by reading the same order back, so each writer and its reading
 * constructor must change together. ShopData.getStatus turns the shop's delivery and pick-up flags
 * into a message for the requested mode.
 */
package com.belbeto.member.cart.module;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.home.module.ProductData;

import java.util.List;

/**
 * 多店铺结算接口返回
 */
public class MergeSettlementResponse implements Parcelable {

    private AddressData vipAddress;
    private List<ShopData> mergeShopVoList;
    private List<ShopData> enableShopVoList;
    private boolean toPickUp;
    /**
     * Kept as the raw string received; getLiveBroadcastId converts it only when read, and the
     * parcel carries it unconverted.
     */
    private String liveBroadcastId;

    /**
     * Returns 0 for null or empty, otherwise parses the string as a long, e.g. "1024" gives 1024;
     * a non-numeric value makes Long.parseLong throw NumberFormatException.
     */
    public long getLiveBroadcastId() {
        return TextUtils.isEmpty(liveBroadcastId) ? 0 : Long.parseLong(liveBroadcastId);
    }

    public boolean isToPickUp() {
        return toPickUp;
    }

    public void setToPickUp(boolean toPickUp) {
        this.toPickUp = toPickUp;
    }

    public void setVipAddress(AddressData vipAddress) {
        this.vipAddress = vipAddress;
    }

    public List<ShopData> getEnableShopVoList() {
        return enableShopVoList;
    }

    public void setEnableShopVoList(List<ShopData> enableShopVoList) {
        this.enableShopVoList = enableShopVoList;
    }

    public AddressData getVipAddress() {
        return vipAddress;
    }

    public List<ShopData> getMergeShopVoList() {
        return mergeShopVoList;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; an address or list written as
     * null comes back null, because writeParcelable and writeTypedList mark nulls and the matching
     * readers return null for them.
     */
    protected MergeSettlementResponse(Parcel in) {
        vipAddress = in.readParcelable(AddressData.class.getClassLoader());
        // Both shop lists are rebuilt through ShopData.CREATOR, so each element goes through
        // ShopData's own parcel constructor.
        mergeShopVoList = in.createTypedArrayList(ShopData.CREATOR);
        enableShopVoList = in.createTypedArrayList(ShopData.CREATOR);
        // The boolean travels as one byte: 1 for true, 0 for false, and any nonzero byte reads
        // back as true.
        toPickUp = in.readByte() != 0;
        liveBroadcastId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format for the object; a new field must be added at the same
        // position here and in the parcel constructor.
        dest.writeParcelable(vipAddress, flags);
        dest.writeTypedList(mergeShopVoList);
        dest.writeTypedList(enableShopVoList);
        dest.writeByte((byte) (toPickUp ? 1 : 0));
        dest.writeString(liveBroadcastId);
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no content flags are reported.
        return 0;
    }

    /**
     * Android uses this factory to rebuild instances from a Parcel and to allocate typed arrays of
     * them.
     */
    public static final Creator<MergeSettlementResponse> CREATOR = new Creator<MergeSettlementResponse>() {
        @Override
        public MergeSettlementResponse createFromParcel(Parcel in) {
            return new MergeSettlementResponse(in);
        }

        @Override
        public MergeSettlementResponse[] newArray(int size) {
            return new MergeSettlementResponse[size];
        }
    };


    /**
     * One shop's settlement data. Most fields are only read after loading; setters exist for the
     * values changed later, such as the chosen time slots, coupon ids and amounts, remark, shop
     * number and the out-of-range flag.
     */
    public static class ShopData implements Parcelable {
        private String shopId;
        private String shopName;
        private String redPacketId;
        private long redPacketPrice;
        /**
         * Compared with 1 in getStatus: 1 makes the pick-up status report that pick-up is not
         * supported.
         */
        private int pickUpFlag;
        /**
         * getStatus treats 1 as delivery not supported; other values allow delivery unless
         * refuseType or outOfRange block it.
         */
        private int supportDelivery;
        private int pickUpSwitch;
        private String shopShort;
        private List<DeliveryTimeData> deliveryTimeList;
        private List<DeliveryTimeData> pickTimeList;
        /**
         * Selected slots for pick-up and delivery, set through their setters; either may be null,
         * which writeParcelable and readParcelable carry through.
         */
        private DeliveryTimeData.Data pickChooseTime;
        private DeliveryTimeData.Data deliveryChooseTime;
        private String remark;
        private String shopAddress;
        private String deliveryTime;
        private String distance;
        private String shopCouponId;
        private String shopCouponId2;
        private int deliveryDistance;
        private long shopCouponMoney;
        private long useCouponPrice;
        private long packingFee;
        private long sendOutPrice;
        private long notSendOutPrice;
        private int freightPrice;
        private int productNumber;
        private long productPrice;
        private List<ProductData> mergeSkuVoList;
        private String martId;
        private double shopLng;
        private double shopLat;
        private int freightFee;
        private int shopType;
        private String shopNo;
        /**
         * Value 3 also blocks delivery in getStatus.
         */
        private int refuseType;
        /**
         * Stored and parcelled unscaled; getServiceRange returns it multiplied by 1000.
         */
        private int serviceRange;
        private int shopPrice;
        private int actualPrice;

        /**
         * Set through setOutOfRange and checked by getStatus for delivery, only after the two
         * refusal checks.
         */
        private boolean outOfRange;

        /**
         * Leaves every field at its default: null references, 0 for numbers, false for outOfRange.
         */
        public ShopData() {
        }

        public void setShopAddress(String shopAddress) {
            this.shopAddress = shopAddress;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public long getRedPacketPrice() {
            return redPacketPrice;
        }

        public void setRedPacketPrice(long redPacketPrice) {
            this.redPacketPrice = redPacketPrice;
        }

        public List<DeliveryTimeData> getDeliveryTimeList() {
            return deliveryTimeList;
        }

        public void setDeliveryTimeList(List<DeliveryTimeData> deliveryTimeList) {
            this.deliveryTimeList = deliveryTimeList;
        }

        public List<DeliveryTimeData> getPickTimeList() {
            return pickTimeList;
        }

        public void setPickTimeList(List<DeliveryTimeData> pickTimeList) {
            this.pickTimeList = pickTimeList;
        }

        public DeliveryTimeData.Data getPickChooseTime() {
            return pickChooseTime;
        }

        public void setPickChooseTime(DeliveryTimeData.Data pickChooseTime) {
            this.pickChooseTime = pickChooseTime;
        }

        public DeliveryTimeData.Data getDeliveryChooseTime() {
            return deliveryChooseTime;
        }

        public void setDeliveryChooseTime(DeliveryTimeData.Data deliveryChooseTime) {
            this.deliveryChooseTime = deliveryChooseTime;
        }

        public boolean isOutOfRange() {
            return outOfRange;
        }

        public void setOutOfRange(boolean outOfRange) {
            this.outOfRange = outOfRange;
        }

        public void setShopShort(String shopShort) {
            this.shopShort = shopShort;
        }

        public long getNotSendOutPrice() {
            return notSendOutPrice;
        }

        /**
         * Reads in the same order writeToParcel writes, which differs from the field declaration
         * order, so that write order, not the declarations, is the format; swapping two reads of
         * the same type would silently exchange values.
         */
        protected ShopData(Parcel in) {
            notSendOutPrice = in.readLong();
            deliveryTime = in.readString();
            distance = in.readString();
            actualPrice = in.readInt();
            deliveryDistance = in.readInt();
            shopName = in.readString();
            remark = in.readString();
            shopShort = in.readString();
            shopAddress = in.readString();
            shopCouponMoney = in.readLong();
            useCouponPrice = in.readLong();
            packingFee = in.readLong();
            sendOutPrice = in.readLong();
            shopId = in.readString();
            freightPrice = in.readInt();
            // Product list rebuilt with ProductData.CREATOR; null if a null list was written.
            mergeSkuVoList = in.createTypedArrayList(ProductData.CREATOR);
            martId = in.readString();
            redPacketId = in.readString();
            productNumber = in.readInt();
            shopCouponId = in.readString();
            shopCouponId2 = in.readString();
            pickUpFlag = in.readInt();
            supportDelivery = in.readInt();
            pickUpSwitch = in.readInt();
            shopPrice = in.readInt();
            freightFee = in.readInt();
            refuseType = in.readInt();
            shopLng = in.readDouble();
            shopType = in.readInt();
            shopNo = in.readString();
            shopLat = in.readDouble();
            serviceRange = in.readInt();
            productPrice = in.readLong();
            redPacketPrice = in.readLong();
            // Byte back to boolean: any nonzero value is true.
            outOfRange = in.readByte() != 0;
            deliveryTimeList = in.createTypedArrayList(DeliveryTimeData.CREATOR);
            pickTimeList = in.createTypedArrayList(DeliveryTimeData.CREATOR);
            // The class loader of DeliveryTimeData.Data is passed so the nested Parcelable class
            // can be found when unparcelling.
            pickChooseTime = in.readParcelable(DeliveryTimeData.Data.class.getClassLoader());
            deliveryChooseTime = in.readParcelable(DeliveryTimeData.Data.class.getClassLoader());
        }

        public static final Creator<ShopData> CREATOR = new Creator<ShopData>() {
            @Override
            public ShopData createFromParcel(Parcel in) {
                return new ShopData(in);
            }

            @Override
            public ShopData[] newArray(int size) {
                return new ShopData[size];
            }
        };

        public String getDeliveryTime() {
            return deliveryTime;
        }

        public int getActualPrice() {
            return actualPrice;
        }

        public int getDeliveryDistance() {
            return deliveryDistance;
        }

        public String getShopName() {
            return shopName;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getShopShort() {
            return shopShort;
        }

        public String getShopAddress() {
            return shopAddress;
        }

        public long getShopCouponMoney() {
            return shopCouponMoney;
        }

        public long getUseCouponPrice() {
            return useCouponPrice;
        }

        public void setUseCouponPrice(long useCouponPrice) {
            this.useCouponPrice = useCouponPrice;
        }

        public long getPackingFee() {
            return packingFee;
        }

        public int getPickUpSwitch() {
            return pickUpSwitch;
        }

        public long getSendOutPrice() {
            return sendOutPrice;
        }

        public String getShopId() {
            return shopId;
        }

        public int getFreightPrice() {
            return freightPrice;
        }

        public List<ProductData> getMergeSkuVoList() {
            return mergeSkuVoList;
        }

        public void setMergeSkuVoList(List<ProductData> mergeSkuVoList) {
            this.mergeSkuVoList = mergeSkuVoList;
        }

        public String getMartId() {
            return martId;
        }

        public String getRedPacketId() {
            return redPacketId;
        }

        public int getSupportDelivery() {
            return supportDelivery;
        }

        public int getProductNumber() {
            return productNumber;
        }

        public String getShopCouponId() {
            return shopCouponId;
        }

        public void setShopCouponId(String shopCouponId) {
            this.shopCouponId = shopCouponId;
        }

        public String getShopCouponId2() {
            return shopCouponId2;
        }

        public void setShopCouponId2(String shopCouponId2) {
            this.shopCouponId2 = shopCouponId2;
        }

        public void setShopCouponMoney(long shopCouponMoney) {
            this.shopCouponMoney = shopCouponMoney;
        }

        public int getPickUpFlag() {
            return pickUpFlag;
        }

        public int getShopPrice() {
            return shopPrice;
        }

        public int getFreightFee() {
            return freightFee;
        }

        public int getRefuseType() {
            return refuseType;
        }

        public void setRefuseType(int refuseType) {
            this.refuseType = refuseType;
        }

        public double getShopLng() {
            return shopLng;
        }

        public int getShopType() {
            return shopType;
        }

        public String getShopNo() {
            return shopNo;
        }

        public void setShopNo(String shopNo) {
            this.shopNo = shopNo;
        }

        public double getShopLat() {
            return shopLat;
        }

        public int getServiceRange() {
            // Example: stored 3 returns 3000. The multiplication is done in int, so values above
            // Integer.MAX_VALUE / 1000 wrap around.
            return serviceRange * 1000;
        }

        public long getProductPrice() {
            return productPrice;
        }

        // type 0 为配送，其他为自提
        public String getStatus(int type) {
            // Delivery checks run in order and the first match wins: supportDelivery 1 or
            // refuseType 3 give the not-supported text before outOfRange is looked at, so a
            // refused shop that is also out of range reports not supported. An empty string means
            // no restriction.
            if (type == 0) {
                if (supportDelivery == 1) {
                    return "不支持配送";
                }
                if (refuseType == 3) {
                    return "不支持配送";
                }
                if (outOfRange) {
                    return "超出配送范围";
                }
                return "";
            }
            // Any nonzero type means pick-up; only pickUpFlag 1 blocks it, and the delivery flags
            // play no part here.
            if (pickUpFlag == 1) {
                return "不支持自提";
            }
            return "";
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written in the order the parcel constructor reads; a field added here must go at the
            // same position there.
            dest.writeLong(notSendOutPrice);
            dest.writeString(deliveryTime);
            dest.writeString(distance);
            dest.writeInt(actualPrice);
            dest.writeInt(deliveryDistance);
            dest.writeString(shopName);
            dest.writeString(remark);
            dest.writeString(shopShort);
            dest.writeString(shopAddress);
            dest.writeLong(shopCouponMoney);
            dest.writeLong(useCouponPrice);
            dest.writeLong(packingFee);
            dest.writeLong(sendOutPrice);
            dest.writeString(shopId);
            dest.writeInt(freightPrice);
            dest.writeTypedList(mergeSkuVoList);
            dest.writeString(martId);
            dest.writeString(redPacketId);
            dest.writeInt(productNumber);
            dest.writeString(shopCouponId);
            dest.writeString(shopCouponId2);
            dest.writeInt(pickUpFlag);
            dest.writeInt(supportDelivery);
            dest.writeInt(pickUpSwitch);
            dest.writeInt(shopPrice);
            dest.writeInt(freightFee);
            dest.writeInt(refuseType);
            dest.writeDouble(shopLng);
            dest.writeInt(shopType);
            dest.writeString(shopNo);
            dest.writeDouble(shopLat);
            dest.writeInt(serviceRange);
            dest.writeLong(productPrice);
            dest.writeLong(redPacketPrice);
            // outOfRange is parcelled as one byte, 1 or 0.
            dest.writeByte((byte) (outOfRange ? 1 : 0));
            dest.writeTypedList(deliveryTimeList);
            dest.writeTypedList(pickTimeList);
            // Nullable slots are written together with their class name, so readParcelable can
            // recreate them or return null.
            dest.writeParcelable(pickChooseTime, flags);
            dest.writeParcelable(deliveryChooseTime, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
