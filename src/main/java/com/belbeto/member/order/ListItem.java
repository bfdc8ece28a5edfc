/*
 * Order-list entry that Gson fills from JSON, with each field bound by its SerializedName key. The
 * getters return stored values unchanged, except getActualPrice, which turns the integer amount
 * into display text. Fields missing from the JSON keep Java defaults: null for strings and the
 * product list, false or 0 for primitives.
 */
package com.belbeto.member.order;

import com.google.gson.annotations.SerializedName;
import com.vallevan.baselib.tools.DecimalUtils;

import java.util.List;

public class ListItem {

	@SerializedName("deliveryTimeOut")
	private boolean deliveryTimeOut;

	@SerializedName("deliveryTime")
	private String deliveryTime;

	@SerializedName("orderSn")
	private String orderSn;

	@SerializedName("orderId")
	private String orderId;

	@SerializedName("actualPrice")
	private int actualPrice;

	@SerializedName("payTime")
	private String payTime;

	@SerializedName("vipId")
	private String vipId;

	@SerializedName("orderStatus")
	private int orderStatus;

	@SerializedName("pickingStatus")
	private int pickingStatus;

	@SerializedName("getOrderTime")
	private String getOrderTime;

	@SerializedName("totalSkuNumber")
	private int totalSkuNumber;

	@SerializedName("createTime")
	private String createTime;

	/**
	 * Null when the JSON has no detailProductList, so callers must check it before iterating.
	 */
	@SerializedName("detailProductList")
	private List<DetailProductListItem> detailProductList;

	@SerializedName("shopId")
	private String shopId;

	@SerializedName("deliveryStatus")
	private int deliveryStatus;

	@SerializedName("expectDeliveryTime")
	private String expectDeliveryTime;

	public boolean isDeliveryTimeOut(){
		return deliveryTimeOut;
	}

	public String getDeliveryTime(){
		return deliveryTime;
	}

	public String getOrderId(){
		return orderId;
	}

	public String getOrderSn(){
		return orderSn;
	}

	/**
	 * Divides by 100.0 at scale 2 and strips trailing zeros via DecimalUtils; 1250 divides to
	 * 12.5. Zero or negative amounts skip formatting and return "0".
	 */
	public String getActualPrice(){
		if (actualPrice > 0){
			return DecimalUtils.stripTrailingZeros(DecimalUtils.div(actualPrice, 100.0, 2));
		}
		return "0";
	}

	/**
	 * Declared as Object although the field is a String, so callers need a cast to use it as text.
	 */
	public Object getPayTime(){
		return payTime;
	}

	public String getVipId(){
		return vipId;
	}

	public int getOrderStatus(){
		return orderStatus;
	}

	public int getPickingStatus(){
		return pickingStatus;
	}

	/**
	 * Also returns the String field typed as Object.
	 */
	public Object getGetOrderTime(){
		return getOrderTime;
	}

	public int getTotalSkuNumber(){
		return totalSkuNumber;
	}

	public String getCreateTime(){
		return createTime;
	}

	public List<DetailProductListItem> getDetailProductList(){
		return detailProductList;
	}

	public String getShopId(){
		return shopId;
	}

	public int getDeliveryStatus(){
		return deliveryStatus;
	}

	public String getExpectDeliveryTime() {
		return expectDeliveryTime;
	}
}
