/*
 * Settlement quote for one shop at checkout: shop details, delivery and pickup flags, the chosen
 * address, coupon and red packet, the product list and the money amounts. Amounts are kept as
 * whole numbers in cents. The *Cent getters return them raw, while the String getters divide by
 * 100 at two decimals through DecimalUtils and show "0" when the value is not positive.
 * getAllPrice and the two getAllPriceBeforeMinus methods combine the fields into totals.
 * startDeliveryPrice turns the delivery flags into a pickup/delivery mode and changes
 * supportDelivery on one path. The object is Parcelable, and the parcel constructor,
 * readFromParcel and writeToParcel share one field order.
 */
package com.belbeto.member.cart.module;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.cart.CouponData;
import com.belbeto.member.detail.DetailEty;
import com.belbeto.member.home.module.ProductData;
import com.belbeto.member.my.entity.MyRedpacketBean;
import com.vallevan.baselib.tools.DecimalUtils;

import java.util.List;

/**
 * {
 * "productNumber": 1,
 * "productPrice": 1,
 * "limitScore": 0,
 * "canScore": 0,
 * "freightPrice": 1,
 * "redpacketPrice": 0,
 * "freightFee":0,
 * "actualPrice": 2,
 * "shopId": "70f7b5dff4d8bb1ed3c0865028d05129",
 * "cityId": "440300",
 * "provinceId": "440000",
 * "integrationReduce": 0,
 * "couponPrice": 0,
 * "error": "",
 * "shopProductList": []
 * }
 */

public class SettlementEty implements Parcelable {

    private String martId;
    private String shopId;
    private String shopName;
    private String shopShort;
    private String shopAddress;
    private double shopLat;
    private double shopLng;
    private int productNumber;
    private long productPrice;//结算商品总价格
    private long actualPrice;//结算商品实际支付价格
    private int limitScore;
    private int canScore;
    private int freightPrice;
    private int redpacketPrice;
    /**
     * Kept apart from freightPrice: it has its own display getter, but none of the total methods
     * add it, since they all use freightPrice.
     */
    private int freightFee;
    private int packingFee;
    private int pickUpFlag;
    private int pickUpSwitch;
    /**
     * Set only through setCouponPrice; it is subtracted in getAllPrice and
     * getAllPriceBeforeMinusDouble and added in getDiscountAmount.
     */
    private int couponPrice;
    private int supportDelivery;
    private int orderType;//订单类型 1店内配送单,2异地代购单(类似于外卖) 就是是否外卖
    private String deliveryTime;

    private AddressData vipAddress;
    private String pinMainId;
    private int buyType;
    private List<ProductData> settleOrderProductList;
    private CouponData vipCouponVo;
    private MyRedpacketBean choosedRedpacket;
    private double shopDistance;
    /**
     * Added to the total in getAllPrice only; no other method reads it.
     */
    private long packetPurchasePrice;//红包购买价格
    /**
     * When this message is null or empty, startDeliveryPrice returns 0 whatever the other flags
     * are.
     */
    private String ltSendOutPriceMsg;

    /**
     * Reads fields in exactly the order writeToParcel writes them. Moving or adding a field in one
     * of the three places (here, readFromParcel and writeToParcel) without the other two shifts
     * every later value.
     */
    protected SettlementEty(Parcel in) {
        martId = in.readString();
        shopId = in.readString();
        shopName = in.readString();
        shopShort = in.readString();
        shopAddress = in.readString();
        shopLat = in.readDouble();
        shopLng = in.readDouble();
        // Passing the class loaders lets readParcelable find the concrete nested Parcelable types.
        vipAddress = in.readParcelable(AddressData.class.getClassLoader());
        vipCouponVo = in.readParcelable(CouponData.class.getClassLoader());
        choosedRedpacket = in.readParcelable(MyRedpacketBean.class.getClassLoader());
        productNumber = in.readInt();
        productPrice = in.readLong();
        limitScore = in.readInt();
        canScore = in.readInt();
        freightPrice = in.readInt();
        redpacketPrice = in.readInt();
        freightFee = in.readInt();
        actualPrice = in.readLong();
        packingFee = in.readInt();
        pickUpFlag = in.readInt();
        pickUpSwitch = in.readInt();
        supportDelivery = in.readInt();
        deliveryTime = in.readString();
        pinMainId = in.readString();
        settleOrderProductList = in.createTypedArrayList(ProductData.CREATOR);
        orderType = in.readInt();
        buyType = in.readInt();
        shopDistance = in.readDouble();
    }

    public double getShopDistance() {
        return shopDistance;
    }

    public String getLtSendOutPriceMsg() {
        return ltSendOutPriceMsg;
    }

    /**
     * Returns a mode for the pickup/delivery choice. It returns 0 when no minimum-order message is
     * present, or when delivery is supported and pickUpFlag is 0. It returns 1, and also switches
     * supportDelivery to 1, when delivery is not supported and pickUpFlag is 0; any other case
     * returns 2. Example: with a message present, supportDelivery 0 and pickUpFlag 0, the first
     * call returns 1 and a second call returns 0. A pickUpFlag of 1 gives 2 whatever
     * supportDelivery holds.
     */
    public int startDeliveryPrice() {
//        supportDelivery 0不支持配送，1支持
//        pickUpFlag  0门店自取 1门店配送
        if (TextUtils.isEmpty(ltSendOutPriceMsg)) return 0;
        if (supportDelivery == 1 && pickUpFlag == 0)
            return 0;
        else if (supportDelivery == 0 && pickUpFlag == 0) {
            // This write is a side effect of the query, and it is what sends a repeat call into
            // the first branch so that it returns 0.
            supportDelivery = 1;
            return 1;//1未满足起送价自取不可选 默认配送还不可点击
        }
        return 2;//2 配送或者自取都可点击 默认自取
    }

    public int getBuyType() {
        return buyType;
    }

    public void setBuyType(int buyType) {
        this.buyType = buyType;
    }

    public String getPinMainId() {
        return pinMainId;
    }

    public void setPinMainId(String pinMainId) {
        this.pinMainId = pinMainId;
    }

    public void setPickUpFlag(int pickUpFlag) {
        this.pickUpFlag = pickUpFlag;
    }

    public void setSupportDelivery(int supportDelivery) {
        this.supportDelivery = supportDelivery;
    }


    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getMartId() {
        return martId;
    }

    public void setMartId(String martId) {
        this.martId = martId;
    }

    public void setPacketPurchasePrice(long packetPurchasePrice) {
        this.packetPurchasePrice = packetPurchasePrice;
    }

    public int getSupportDelivery() {
        return supportDelivery;
    }

    public void setCouponPrice(int couponPrice) {
        this.couponPrice = couponPrice;
    }

    public void setSettleOrderProductList(List<ProductData> settleOrderProductList) {
        this.settleOrderProductList = settleOrderProductList;
    }

    public double getShopLat() {
        return shopLat;
    }

    public double getShopLng() {
        return shopLng;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopShort() {
        return shopShort;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public int getPickUpFlag() {
        return pickUpFlag;
    }

    public int getPickUpSwitch() {//是否支持自取
        return pickUpSwitch;
    }

    public void setPickUpSwitch(int pickUpSwitch) {
        this.pickUpSwitch = pickUpSwitch;
    }

    public MyRedpacketBean getChoosedRedpacket() {
        return choosedRedpacket;
    }

    public void setChoosedRedpacket(MyRedpacketBean choosedRedpacket) {
        this.choosedRedpacket = choosedRedpacket;
    }

    public int getRedpacketPrice() {
        return redpacketPrice;
    }

    public void setRedpacketPrice(int redpacketPrice) {
        this.redpacketPrice = redpacketPrice;
    }

    public void setVipAddress(AddressData vipAddress) {
        this.vipAddress = vipAddress;
    }

    public String getShopId() {
        return shopId;
    }

    public AddressData getVipAddress() {
        return vipAddress;
    }

    public CouponData getVipCouponVo() {
        return vipCouponVo;
    }

    public int getProductNumber() {
        return productNumber;
    }

    /**
     * A value of 0 or below returns "0" without calling DecimalUtils; getProductPriceCent gives
     * the raw cent amount.
     */
    public String getProductPrice() {
        if (productPrice > 0) {
            return DecimalUtils.stripTrailingZeros(DecimalUtils.div(productPrice, 100, 2));
        }
        return "0";
    }

    public long getProductPriceCent() {
        return productPrice;
    }

    /**
     * Total to pay: products plus freightPrice and packingFee, minus red packet and coupon, plus
     * packetPurchasePrice. Example: 2580 + 200 + 100 - (280 + 500) + 0 = 2100, which is then
     * divided by 100. A zero or negative sum, such as 1000 - (800 + 500) = -300, yields "0.01"
     * rather than "0".
     */
    public String getAllPrice() {
        long allPrice = productPrice + freightPrice + packingFee - (redpacketPrice + couponPrice) + packetPurchasePrice;
        if (allPrice > 0) return DecimalUtils.stripTrailingZeros(DecimalUtils.div(allPrice, 100, 2));
        else return "0.01";
    }

    /**
     * Same total without the red packet and packetPurchasePrice, subtracting only the coupon and
     * returning the cent value as a double: 2580 + 200 + 100 - 500 = 2380.0.
     */
    public double getAllPriceBeforeMinusDouble() {
        return productPrice + freightPrice + packingFee - couponPrice;
    }

    /**
     * Counterpart that subtracts only the red packet, e.g. 2580 + 200 + 100 - 280 = 2600; neither
     * variant clamps at zero.
     */
    public long getAllPriceBeforeMinusDouble2() {
        return productPrice + freightPrice + packingFee - redpacketPrice;
    }

    /**
     * Red packet plus coupon as a display string, e.g. 280 + 500 = 780 cents before the division;
     * returns "0" when the sum is not positive.
     */
    public String getDiscountAmount() {
        if (redpacketPrice + couponPrice > 0)
            return DecimalUtils.stripTrailingZeros(DecimalUtils.div(redpacketPrice + couponPrice, 100, 2));
        else return "0";
    }

    public int getLimitScore() {
        return limitScore;
    }

    public int getCanScore() {
        return canScore;
    }

    public void setFreightPrice(int freightPrice) {
        this.freightPrice = freightPrice;
    }

    /**
     * Display form of freightFee, which is a separate field from the freightPrice used by
     * getFreightPrice and the totals.
     */
    public String getFreightFee() {
        if (freightFee > 0) {
            return DecimalUtils.stripTrailingZeros(DecimalUtils.div(freightFee, 100, 2));
        }
        return "0";
    }

    public String getFreightPrice() {
        if (freightPrice > 0) {
            return DecimalUtils.stripTrailingZeros(DecimalUtils.div(freightPrice, 100, 2));
        }
        return "0";
    }

    public int getFreightPriceCent() {
        return freightPrice;
    }

    public String getActualPrice() {
        if (actualPrice > 0) return DecimalUtils.stripTrailingZeros(DecimalUtils.div(actualPrice, 100, 2));
        else return "0";
    }

    public long getActualPriceCent() {
        return actualPrice;
    }

    public String getPackingFee() {
        if (packingFee > 0) {
            return DecimalUtils.stripTrailingZeros(DecimalUtils.div(packingFee, 100, 2));
        }
        return "0";
    }

    public int getPackingFeeCent() {
        return packingFee;
    }


    public String getDeliveryTime() {
        return deliveryTime;
    }

    public List<ProductData> getSettleOrderProductList() {
        return settleOrderProductList;
    }

    public void setSettleOrderProductList2(List<DetailEty> list) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the same order the parcel constructor and readFromParcel read them. The
     * product list goes through writeTypedList and is rebuilt on the read side with
     * ProductData.CREATOR.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(martId);
        dest.writeString(shopId);
        dest.writeString(shopName);
        dest.writeString(shopShort);
        dest.writeString(shopAddress);
        dest.writeDouble(shopLat);
        dest.writeDouble(shopLng);
        dest.writeParcelable(vipAddress, flags);
        dest.writeParcelable(vipCouponVo, flags);
        dest.writeParcelable(choosedRedpacket, flags);
        dest.writeInt(productNumber);
        dest.writeLong(productPrice);
        dest.writeInt(limitScore);
        dest.writeInt(canScore);
        dest.writeInt(freightPrice);
        dest.writeInt(redpacketPrice);
        dest.writeInt(freightFee);
        dest.writeLong(actualPrice);
        dest.writeInt(packingFee);
        dest.writeInt(pickUpFlag);
        dest.writeInt(pickUpSwitch);
        dest.writeInt(supportDelivery);
        dest.writeString(deliveryTime);
        dest.writeString(pinMainId);
        dest.writeTypedList(settleOrderProductList);
        dest.writeInt(orderType);
        dest.writeInt(buyType);
        dest.writeDouble(shopDistance);
    }

    /**
     * Fills an existing instance from a Parcel in the same sequence as the parcel constructor,
     * overwriting every field it reads.
     */
    public void readFromParcel(Parcel in) {
        martId = in.readString();
        shopId = in.readString();
        shopName = in.readString();
        shopShort = in.readString();
        shopAddress = in.readString();
        shopLat = in.readDouble();
        shopLng = in.readDouble();
        vipAddress = in.readParcelable(AddressData.class.getClassLoader());
        vipCouponVo = in.readParcelable(CouponData.class.getClassLoader());
        choosedRedpacket = in.readParcelable(MyRedpacketBean.class.getClassLoader());
        productNumber = in.readInt();
        productPrice = in.readLong();
        limitScore = in.readInt();
        canScore = in.readInt();
        freightPrice = in.readInt();
        redpacketPrice = in.readInt();
        freightFee = in.readInt();
        actualPrice = in.readLong();
        packingFee = in.readInt();
        pickUpFlag = in.readInt();
        pickUpSwitch = in.readInt();
        supportDelivery = in.readInt();
        deliveryTime = in.readString();
        pinMainId = in.readString();
        settleOrderProductList = in.createTypedArrayList(ProductData.CREATOR);
        orderType = in.readInt();
        buyType = in.readInt();
        shopDistance = in.readDouble();
    }

    /**
     * createFromParcel delegates to the protected parcel constructor, so both paths share that
     * constructor's read order.
     */
    public static final Creator<SettlementEty> CREATOR = new Creator<SettlementEty>() {
        @Override
        public SettlementEty createFromParcel(Parcel in) {
            return new SettlementEty(in);
        }

        @Override
        public SettlementEty[] newArray(int size) {
            return new SettlementEty[size];
        }
    };
}
