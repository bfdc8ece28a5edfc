/*
 * Hosts the cart fragment in dialog mode over a background; tapping either the outer background or
 * the content background closes the activity.
 */
package com.belbeto.member.home.view;

import android.os.Bundle;

import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.cart.MultiCartFragment;

public class ShopCartActivity extends StatusBarAct {
    @Override
    protected int getLayoutId() {
        return R.layout.pop_shop_cart;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        findViewById(R.id.bg).setOnClickListener(v -> {
            finish();
        });
        findViewById(R.id.content_bg).setOnClickListener(v -> {
            finish();
        });

        // commitAllowingStateLoss lets this transaction run even after the activity's state has
        // been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.frg_container, MultiCartFragment.newInstance("dialog")).commitAllowingStateLoss();
    }

    @Override
    protected boolean offsetRoot() {
        return false;
    }
}
