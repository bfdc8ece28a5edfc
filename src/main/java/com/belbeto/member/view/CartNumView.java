/*
 * Draws a cart icon with a count badge that opens the shopping cart on tap, or the login screen
 * when the user is not logged in. The badge does not update until updateNum is called with a
 * lifecycle owner. It then follows "update_tab_num" events on LiveEventBus and reacts only to the
 * cart key.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.cart.ShoppingCartActivity;
import com.belbeto.member.login.ActLogin;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.CartNumUtil;

public class CartNumView extends RelativeLayout  {
    private ImageView img_cart;
    private TextView tvMsgNuM;

    public CartNumView(Context context) {
        super(context);
        init(context);
    }

    public CartNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CartNumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.cart_num_view, this);
        img_cart = findViewById(R.id.img_cart);
        tvMsgNuM = findViewById(R.id.tvMsgNuM);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The return stops a logged-out user from reaching the cart and sends them to
                // login instead.
                if (!CacheHelp.instance().isLogin()) {
                    ActLogin.toActivity(getContext());
                    return;
                }
                Intent intent = new Intent(getContext(), ShoppingCartActivity.class);
                getContext().startActivity(intent);
            }

        });
    }


    public void updateNum(LifecycleOwner owner) {
        // The observer is bound to the owner's lifecycle, so it stops once the owner is destroyed.
        // Each call adds another observer.
        LiveEventBus.get("update_tab_num", JSONObject.class).observe(owner, obj -> {
            // The event is a JSON object with a key_tab string and a key_value int. getIntValue
            // yields 0 when key_value is absent, which hides the badge.
            String key = obj.getString("key_tab");
            int value = obj.getIntValue("key_value");
            if (TextUtils.equals(key, "key_num_cart")) {
                CartNumUtil.setNumber(tvMsgNuM,value);
                // A count of 0 or less hides the badge entirely instead of showing a zero.
                tvMsgNuM.setVisibility(value > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }
}
