/*
 * Lets a member ask to cancel a kids-party sign-up with one of five reasons. toActivity packs the
 * sign-up id, fee text and fee type, and getData reads them back before initView uses the fee type
 * to pick the free or the paid layout and tip. Confirming needs a chosen reason and a second yes
 * in a dialog; then the id and reason go to the presenter, whose callback returns to this activity
 * to show the message, set result 111 and close.
 */
package com.belbeto.member.kidsparty.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.kidsparty.bean.ActChildSignBean;
import com.belbeto.member.kidsparty.presenter.KidsPartyPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.view.XRadioGroup;
import com.vallevan.baselib.tools.CustomToast;

// 取消原因
public class KidsPartyCancelReasonActivity extends StatusBarAct implements IPresenterListener {

    String mId;
    KidsPartyPresenter mPartyPresenter;
    LinearLayout mLlApplyPrice;
    TextView mTvApplyPrice, mTvPriceTag, mTvTip;
    /**
     * Reason code sent as reasonType: 1 to 5 for radio buttons rb1 to rb5, and 0 while none is
     * chosen.
     */
    int mCheckType = 0;
    String mApplyFee;
    /**
     * Fee type from the sign-up; 0 selects the free layout and tip, any other value the paid ones.
     */
    int mApplyType;

    @Override
    protected void getData(Bundle bundle) {
        // Expects the extras written by toActivity; a missing fee type reads as 0.
        Bundle extras = getIntent().getExtras();
        mId = extras.getString("id");
        mApplyFee = extras.getString("applyFee");
        mApplyType = extras.getInt("applyType");
    }

    public static void toActivity(Activity activity, ActChildSignBean signBean) {
        Bundle bundle = new Bundle();
        bundle.putString("id", signBean.getId());
        bundle.putString("applyFee", signBean.getApplyFeeStr());
        bundle.putInt("applyType", signBean.getApplyFeeType());
        Intent intent = new Intent(activity, KidsPartyCancelReasonActivity.class);
        intent.putExtras(bundle);
        // Request code 111; on success this screen also returns result code 111, so the caller can
        // act when both match.
        activity.startActivityForResult(intent, 111);
    }

    /**
     * Created on first use with this activity as the listener, so the outcome of cancelChildActVip
     * arrives in onRemoteDataCallBack.
     */
    public KidsPartyPresenter getPartyPresenter() {
        if (mPartyPresenter == null) {
            mPartyPresenter = new KidsPartyPresenter(this, mLifecycle, this);
        }
        return mPartyPresenter;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("申请取消");
        mLlApplyPrice = findViewById(R.id.ll_apply_price);
        mTvApplyPrice = findViewById(R.id.tv_apply_price);
        mTvPriceTag = findViewById(R.id.tv_price_tag);
        mTvTip = findViewById(R.id.tv_tip);
        if (mApplyType == 0) {
            mLlApplyPrice.setVisibility(View.GONE);
            mTvPriceTag.setVisibility(View.GONE);
            mTvTip.setText(getResources().getString(R.string.kid_cancel_tips));
        } else {
            mLlApplyPrice.setVisibility(View.VISIBLE);
            mTvPriceTag.setVisibility(View.VISIBLE);
            mTvApplyPrice.setText("¥" + mApplyFee);
            mTvTip.setText(getResources().getString(R.string.kid_cancel_tips_pay));
        }

        XRadioGroup radioGroup = findViewById(R.id.radioGroup);


        radioGroup.setOnCheckedChangeListener(new XRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(XRadioGroup group, int checkedId) {


                if (checkedId == R.id.rb1) {
                    mCheckType = 1;
                } else if (checkedId == R.id.rb2) {
                    mCheckType = 2;
                } else if (checkedId == R.id.rb3) {
                    mCheckType = 3;
                } else if (checkedId == R.id.rb4) {
                    mCheckType = 4;
                } else if (checkedId == R.id.rb5) {
                    mCheckType = 5;
                } else {
                    mCheckType = 0;
                }
            }
        });


        // Without a chosen reason a toast asks for one; otherwise the dialog repeats the same tip
        // text chosen by the fee type.
        AppUtils.preventRepeatedClick(findViewById(R.id.tv_confirm), v -> {
            if (mCheckType == 0) {
                CustomToast.show(this, "请勾选取消原因", 2);
                return;
            }
            showTipDialog(getString(mApplyType == 0 ? R.string.kid_cancel_tips : R.string.kid_cancel_tips_pay));
        });

    }


    private void showTipDialog(String msg) {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitleContent("温馨提醒", msg, Gravity.CENTER);
        dialog.setButton("再想想看", "确定退出");
        dialog.setRightOnClickListener(new CommonDialog.onRightOnClickListener() {
            @Override
            public void rightClick() {
                // Only the confirming right button sends the request, and the dialog closes first.
                dialog.dismiss();
                onCheck();

            }

        });
        dialog.show();
    }


    /**
     * Builds a body such as {"id":"42","reasonType":3}.
     */
    private void onCheck() {
        JsonObject object = new JsonObject();
        object.addProperty("id", mId);
        object.addProperty("reasonType", mCheckType);
        getPartyPresenter().cancelChildActVip(object);
    }


    @Override
    public void onRemoteDataCallBack(int keys, Object o) {
        // Keys 1 and 11 are handled alike: the payload is the message shown, then the screen
        // returns 111 and closes; other keys are ignored.
        if (keys == 1) {
            CustomToast.showToast(this, (String) o);
            setResult(111);
            finish();
        }

        if (keys == 11) {
            CustomToast.showToast(this, (String) o);
            setResult(111);
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kids_party_cancel_reason;
    }
}
