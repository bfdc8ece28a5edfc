/*
 * Row model for a store product list that mixes label header rows and product rows in one
 * multi-type adapter. getItemType picks the row kind only by whether productLabel is set. Each
 * constructor builds a different kind of row: a label header, a product row tied to a category
 * label id, or an empty placeholder. The load-finished flag is read differently for header and
 * product rows.
 */
package com.belbeto.member.store.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belbeto.member.home.module.ProductBaseData;

import java.io.Serializable;

public class StoreProduct extends ProductBaseData implements Serializable, MultiItemEntity {
    /**
     * Fixed serial version; changing it makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -2246182531970263558L;

    public static final int ITEM_TYPE_LABEL = 0; //标签item
    public static final int ITEM_TYPE_PRODUCT = 1;//商品item

    private int toClient;//1: 是否支持下单用
    private StoreProductLabel productLabel; //标签类型
    private long specialShopId;//0:普通商品 1:人气三包,2商品特惠
    private int labelIndex;//赋值标签类型在列表中的index值
    private boolean isLoadOver = false;//列表坐标加载是否结束

    /**
     * A non-null label also copies its id into categoryLabelId, so header rows and their products
     * share the same category key. A null label leaves the row as a product row.
     */
    public StoreProduct(StoreProductLabel label) {
        this.productLabel = label;
        if (label != null) {
            setCategoryLabelId(label.getId());
        }
    }

    public StoreProduct(String categoryLabelId) {
        setCategoryLabelId(categoryLabelId);
    }

    private boolean isEmptyItem;

    /**
     * Placeholder row constructor; it sets neither a label nor a category id.
     */
    public StoreProduct(boolean isEmptyItem) {
        this.isEmptyItem = isEmptyItem;
    }


    public boolean isEmptyItem() {
        return isEmptyItem;
    }

    public StoreProductLabel getProductLabel() {
        return productLabel;
    }

    public String getProductLabelName() {
        if (productLabel == null || TextUtils.isEmpty(productLabel.getLabelName()))
            return "";
        return productLabel.getLabelName();
    }

    public String getProductLabelName2() {
        if (productLabel == null || TextUtils.isEmpty(productLabel.getLabelNameNew()))
            return "";
        return productLabel.getLabelNameNew();
    }

    public int getToClient() {
        return toClient;
    }

    public void setToClient(int toClient) {
        this.toClient = toClient;
    }

    public long getSpecialShopId() {
        return specialShopId;
    }

    public void setSpecialShopId(long specialShopId) {
        this.specialShopId = specialShopId;
    }

    /**
     * Prefers the SKU type, converted to text, whenever getSkuType is non-null, and otherwise
     * falls back to the category label id set by a constructor.
     */
    public String getLabelId() {
        return getSkuType()!=null? String.valueOf(getSkuType()):getCategoryLabelId();
    }

    @Override
    public int getItemType() {
        if (productLabel!=null){
            return ITEM_TYPE_LABEL;
        }else{
            return ITEM_TYPE_PRODUCT;
        }
    }

    /**
     * For product rows, the result comes from whether getSkuId is empty and ignores the stored
     * flag. Only label rows return the value set through setLoadOver.
     */
    public boolean isLoadOver() {
       if (productLabel ==null)
           return TextUtils.isEmpty(getSkuId());
       return isLoadOver;
    }

    /**
     * Returns the stored flag for any row kind, without the product-row SKU check used by
     * isLoadOver.
     */
    public boolean isLoadOver2() {
        return isLoadOver;
    }

    public void setLoadOver(boolean loadOver) {
        isLoadOver = loadOver;
    }

    public int getIndex() {
        return labelIndex;
    }

    public void setIndex(int index) {
        this.labelIndex = index;
    }
}
