/*
 * Lets the user pick a refund reason for one order and submit it. getData reads the order id and
 * price from the launching intent's extras. initView shows the price, which requires getData to
 * have run first. initData creates the presenter that the submit button calls. When the presenter
 * reports result code 7100, the screen opens the refund detail page for the same order, broadcasts
 * a refund event and closes.
 */
package com.belbeto.member.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.activity.presenter.ApplyRefundPresenter;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.dialog.RefundResonDialog;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.AppUtils;
import com.vallevan.baselib.tools.CustomToast;

public class ApplyRefundActivity extends StatusBarAct implements IPresenterListener {
    private TextView tvApplyMoney;
    private TextView tvReson;
    private TextView btnSubmit;
    private String orderId;
    private String actualPrice;
    ApplyRefundPresenter presenter ;
    private ImageView ivDirectDown;

    @Override
    protected void getData(Bundle bundle) {
        Intent intent = getIntent();
        if (null != intent) {
            Bundle bundleNew = intent.getExtras();
            if (null != bundleNew) {
                // The same "pingou_order_id" key is reused when this screen hands the order on to
                // RefundDetailActivity.
                orderId = bundleNew.getString("pingou_order_id");
                actualPrice=bundleNew.getString("actualPrice");

            }
        }
    }

    @Override
    public void onRemoteDataCallBack(int method, Object result) {
        // Only code 7100 is acted on. The result object itself is never read, and any other code
        // leaves the screen open.
        if (method == 7100) {
            Bundle bundle = new Bundle();
            bundle.putString("pingou_order_id", orderId);
            startActivity(RefundDetailActivity.class, bundle);
            // Posting 1 on the "tag:refund" channel lets observers elsewhere react to the new
            // refund before this screen finishes.
            LiveEventBus.get("tag:refund").post(1);
            finish();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("申请退款");
        tvApplyMoney=findViewById(R.id.tvApplyMoney);
        tvReson=findViewById(R.id.tvReson);
        btnSubmit=findViewById(R.id.btnSubmit);
        ivDirectDown=findViewById(R.id.ivDirectDown);

        tvApplyMoney.setText("¥"+actualPrice);
        // The arrow and the reason text both open the same reason picker, so the user can tap
        // either one.
        AppUtils.preventRepeatedClick(ivDirectDown, view -> {
            this.showRefundResonDialog();

        });
        AppUtils.preventRepeatedClick(tvReson, view -> {
            this.showRefundResonDialog();
        });
       AppUtils.preventRepeatedClick(btnSubmit,view -> {
           // The reason can only come from the picker, so an empty text means no reason has been
           // chosen yet.
           if(TextUtils.isEmpty(tvReson.getText().toString())){
               CustomToast.showToast(this, "请输入退款原因");
               return;
           }
           // The presenter is created in initData, so this click handler depends on initData
           // having run before the user can submit.
           presenter.applyRefund(orderId,tvReson.getText().toString());


       });

    }

    private void showRefundResonDialog() {
        RefundResonDialog refundResonDialog=RefundResonDialog.newInstance();
        refundResonDialog.setDialogListener(new RefundResonDialog.DialogListener() {
            @Override
            public void onSelect(String str) {
                // The chosen reason is kept only in this TextView, and the submit handler reads it
                // back from there.
                tvReson.setText(str);
            }

        }).show(getSupportFragmentManager());

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_refund;
    }

    @Override
    protected void initData() {
         presenter=new ApplyRefundPresenter(this,getLifecycle(),this);

    }
}
