/*
 * Shows the cart full screen by placing a MultiCartFragment, created with the "activity" argument,
 * into frg_container of the activity_classify layout.
 */
package com.belbeto.member.cart;

import android.os.Bundle;

import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;

public class ShoppingCartActivity extends StatusBarAct {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_classify;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // commitAllowingStateLoss lets the transaction run even after state is saved, at the cost
        // of the change possibly being lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.frg_container, MultiCartFragment.newInstance("activity")).commitAllowingStateLoss();
    }

    @Override
    protected boolean offsetRoot() {
        return false;
    }
}
