package com.belbeto.member.group.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;
import java.math.BigDecimal;

/** A recharge product (coins or membership growth); itemType 1 is the "custom amount" cell. */
public class KafeiChargePruductBean implements MultiItemEntity, Serializable {
    private String id;
    private String amount;
    private int productPrice;
    private String productPriceStr;
    private String tagName;
    private int itemType;

    public KafeiChargePruductBean() {
    }

    public KafeiChargePruductBean(int itemType) {
        this.itemType = itemType;
    }

    public String getId() {
        return id;
    }

    public String getAmount() {
        return amount;
    }

    public int getProductPrice() {
        return productPrice;
    }

    public String getTagName() {
        return tagName;
    }

    /** The price in yuan; the server text when given, else productPrice (cents) formatted. */
    public String getProductPriceStr() {
        if (productPriceStr != null) return productPriceStr;
        return BigDecimal.valueOf(productPrice).movePointLeft(2).stripTrailingZeros().toPlainString();
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
