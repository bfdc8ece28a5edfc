/*
 * Confirms and places an order for one life-circle product, then starts payment. The product
 * detail comes in the "data" intent extra. initData draws the address, the prices and a single
 * product row from it. placeOrder submits the order through the presenter, and the result returns
 * as code 213. That result opens a payment-platform dialog, and choosing a platform starts the pay
 * screen and closes this page. toMap starts navigation from the cached user address to the shop.
 */
package com.belbeto.member.live;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belbeto.member.R;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.base.NJPayActivity;
import com.belbeto.member.base.PayEtyUtil;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.cart.module.SubmitOrderEty;
import com.belbeto.member.dialog.PayPlatSelectDialog;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.pinplay.page.NaviBeforeActivity;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.view.LifeForInstructions;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DecimalUtils;
import com.vallevan.baselib.tools.GlideUtil;

public class LifeOrderAffirmActivity extends StatusBarAct implements IPresenterListener {

    /**
     * Read from the "data" intent extra; if the activity starts without it, initData draws nothing
     * and placeOrder does nothing.
     */
    private LifeProductDetailData mData;
    private LinearLayout order_affirm_ly;
    private LifeForInstructions lifeForInstructions;
    private BasePresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.act_live_order_affirm;
    }

    @Override
    protected void getData(Bundle bundle) {
        Intent intent = getIntent();
        if (intent != null) {
            mData = (LifeProductDetailData) intent.getSerializableExtra("data");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The presenter's listener is this activity, so the order result comes back to
        // onRemoteDataCallBack.
        presenter = new BasePresenter(this, mLifecycle, this);
        order_affirm_ly = findViewById(R.id.order_affirm_ly);
        lifeForInstructions = findViewById(R.id.liveForInstructions);
        EditText edtRemark = findViewById(R.id.edt_remark);
        edtRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // Updates the character count shown against 100 after every edit.
                setText(R.id.remark_size, str.length() + "/100字");
            }
        });
    }

    @Override
    protected void initData() {
        setToolBar("确认订单");
        if (mData != null) {
            // Status 0 or 5 shows the shop hint; other values leave the hint at its layout
            // visibility.
            if (mData.getShopStatus() == 0 || mData.getShopStatus() == 5) {
                setVisibility(R.id.shop_hint, View.VISIBLE);
            }
            setText(R.id.order_affirm_adr, mData.getShopAddress());
            // Exactly one unit is ordered, so the product price, the payable amount and the total
            // all show the discount price; the retail price appears only as the original total and
            // in the instructions.
            setText(R.id.productPrice, "¥" + DecimalUtils.amountFormat00(mData.getDiscountPrice()));
            setText(R.id.actualPrice, DecimalUtils.amountFormat00(mData.getDiscountPrice()));
            setText(R.id.actualPrice2, "¥" + DecimalUtils.amountFormat00(mData.getDiscountPrice()));
            //底部须知
            lifeForInstructions.setHint();
            lifeForInstructions.setRemark(false, mData.getSkuName(), DecimalUtils.amountFormat00(mData.getRetailPrice()),
                    mData.getRemark(), mData.getTemplateList());
            // The product row is inflated without a parent and then appended to order_affirm_ly.
            View itemProduct = getLayoutInflater().inflate(R.layout.item_affirm_product, null);
            ImageView cartImg = itemProduct.findViewById(R.id.cart_img);
            TextView cartName = itemProduct.findViewById(R.id.cart_name);
            TextView productNum = itemProduct.findViewById(R.id.product_num);
            TextView productPrice = itemProduct.findViewById(R.id.product_price);
            TextView productAllPrice = itemProduct.findViewById(R.id.product_all_price);
            TextView productAllOriginalPrice = itemProduct.findViewById(R.id.product_all_original_price);
            cartName.setText(mData.getSkuName());
            productNum.setText("x 1");
            productPrice.setTextColor(ContextCompat.getColor(this, R.color.color_ff4e4e));
            productPrice.setText(String.format("¥%s", DecimalUtils.amountFormat00(mData.getDiscountPrice())));
            productAllPrice.setText(String.format("¥%s", DecimalUtils.amountFormat00(mData.getDiscountPrice())));
            productAllOriginalPrice.setText(String.format("¥%s", DecimalUtils.amountFormat00(mData.getRetailPrice())));
            GlideUtil.load(this, cartImg, mData.getPicUrl());
            order_affirm_ly.addView(itemProduct);
        }
    }

    /**
     * Takes a View so it can act as a click handler; it sends the ids, the typed remark and the
     * invalid time, and the result arrives as code 213.
     */
    public void placeOrder(View v) {
        if (mData == null) {
            return;
        }
        String remark = getTextById(R.id.edt_remark);
        presenter.lifeCircleAddOrder(true, this, mData.getLifeCircleInfoId(), mData.getShopId(), mData.getSkuId(), remark, mData.getInvalidTime());
    }

    public void toMap(View v) {
        // Navigation starts from the cached user address; without it, a toast asks the user to
        // enable location and nothing opens.
        AddressData addressData = CacheHelp.instance().getAddress();
        if (addressData == null) {
            CustomToast.show(this, "没有获取到您的地址，请先开启定位服务", 2);
            return;
        }
        NaviBeforeActivity.start(this, addressData.getAddressLat(), addressData.getAddressLng(),
                mData.getShopLat(), mData.getShopLng(), mData.getShopShort(), mData.getShopAddress());
    }

    @Override
    public void onRemoteDataCallBack(int code, Object data) {
        if (code == 213) {
            ObjectEty<SubmitOrderEty> submitOrderEtyObjectEty = (ObjectEty<SubmitOrderEty>) data;
            SubmitOrderEty submitOrderEty = submitOrderEtyObjectEty.getData();
            // Only code 213 is handled; without order data or product detail the page just closes.
            if (submitOrderEty == null || mData == null) {
                finish();
                return;
            }
            String orderId = submitOrderEty.getMainOrderId();
            // The payment remark carries the validity text and is built before the dialog, so the
            // lambda uses it.
            String remarks = "有效期：" + mData.getInvalidTime();
            PayPlatSelectDialog dialog = PayPlatSelectDialog.newInstance(mData.getShopId());
            dialog.setListener(payType -> {
                // Choosing a platform starts the pay screen with the order id, the shop id and the
                // actual price from the response, passing 3 as the second argument, then closes
                // this page.
                NJPayActivity.start(this, PayEtyUtil.create(payType, 3, orderId, mData.getShopId(), submitOrderEty.getActualPrice(), remarks));
                finish();
            });
            dialog.show(getSupportFragmentManager());
        }
    }
}
