/*
 * Holds a cart's list of DetailEty items, exposed only through a getter.
 */
package com.belbeto.member.cart.module;

import com.belbeto.member.detail.DetailEty;

import java.util.List;

public class CartEty {

    private List<DetailEty> items;

    public List<DetailEty> getItems() {
        return items;
    }
}
