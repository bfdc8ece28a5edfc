/*
 * Pairs one label id with the products loaded for it; the constructor stores both references as
 * given, and the class has no setters.
 */
package com.belbeto.member.store.bean;

import java.util.List;

public class StoreProductResponse {

    private String labelId;
    private List<StoreProduct> list;

    public StoreProductResponse(String labelId, List<StoreProduct> list) {
        this.labelId = labelId;
        this.list = list;
    }

    public String getLabelId() {
        return labelId;
    }

    public List<StoreProduct> getList() {
        return list;
    }
}
