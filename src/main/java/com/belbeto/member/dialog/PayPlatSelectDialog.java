/*
 * Payment-platform picker that first asks which methods a shop supports and only offers a choice
 * when PAY_PLAT_ALI is among them. newInstance puts shopId into the arguments, onCreate reads it
 * back, and bindView starts the query through PlayPresenter with this dialog as the callback.
 * onRemoteDataCallBack either makes layout_content visible or, when the result is null, empty or
 * lacks PAY_PLAT_ALI, reports PAY_PLAT_WECHAT at once and dismisses. Row taps and confirm
 * otherwise behave as in PayPlatPaySelectDialog, except that the choice is reported before
 * dismiss.
 */
package com.belbeto.member.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belbeto.member.R;
import com.belbeto.member.base.BaseCommonDialog;
import com.belbeto.member.base.bean.PayMethodBean;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.PlayPresenter;
import com.vallevan.baselib.widget.NoDoubleClickTextView;

import java.util.List;

public class PayPlatSelectDialog extends BaseCommonDialog implements View.OnClickListener, IPresenterListener {
    public static final String PAY_PLAT_WECHAT = "09";  // 微信支付
    public static final String PAY_PLAT_ALI = "03";     // 支付宝支付

    private ConstraintLayout clWechat;
    private ConstraintLayout clAli;
    public String currentSelectPay = PAY_PLAT_WECHAT;
    private ImageView ivWechatCheck;
    private ImageView ivAliCheck;
    private NoDoubleClickTextView tvConfirm;

    private ConstraintLayout layout_content;


    /**
     * shopId travels in the arguments Bundle rather than a field, so onCreate reads it from there.
     */
    public static PayPlatSelectDialog newInstance(String shopId) {
        PayPlatSelectDialog dialog = new PayPlatSelectDialog();
        Bundle bundle = new Bundle();
        bundle.putString("shopId", shopId);
        dialog.setArguments(bundle);
        return dialog;
    }

    public interface PayPlatSelectDialogListener {
        public void onSelectPay(String payMethod);

        /**
         * Default no-op, so callers only have to implement onSelectPay.
         */
        default void OnDissmiss() {

        }

    }

    private PayPlatSelectDialogListener listener;
    private PlayPresenter playPresenter;


    public void setListener(PayPlatSelectDialogListener listener) {
        this.listener = listener;
    }

    private String shopId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Becomes "" when the key is missing; if there are no arguments at all, shopId stays
            // null.
            shopId = bundle.getString("shopId", "");
        }
    }

    @Override
    public void bindView(View v) {
        // The presenter receives this dialog's lifecycle and this dialog as its
        // IPresenterListener, so results come back through onRemoteDataCallBack.
        playPresenter = new PlayPresenter(getContext(), getLifecycle(), this);
        playPresenter.queryPayMethodList(shopId);
        layout_content = (ConstraintLayout) v.findViewById(R.id.layout_content);
        clWechat = (ConstraintLayout) v.findViewById(R.id.clWechat);
        clAli = (ConstraintLayout) v.findViewById(R.id.clAli);
        ivWechatCheck = (ImageView) v.findViewById(R.id.ivWechatCheck);
        ivAliCheck = (ImageView) v.findViewById(R.id.ivAliCheck);
        tvConfirm = (NoDoubleClickTextView) v.findViewById(R.id.tvConfirm);
        clWechat.setOnClickListener(this);
        clAli.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);

    }

    @Override
    public void onRemoteDataCallBack(int i, Object data) {
        if (data != null) {
            List<PayMethodBean> payMethodList = (List<PayMethodBean>) data;
            if (payMethodList.isEmpty()) {
                if (listener != null) {
                    listener.onSelectPay(PAY_PLAT_WECHAT);
                }
                dismiss();
                return;
            }
            // Counts entries whose payMethod equals PAY_PLAT_ALI. Example: a list holding only the
            // WeChat code gives count 0, so WeChat is reported and the dialog closes without
            // showing choices. A list that also holds the Ali code gives 1, and the choices
            // appear.
            long count = payMethodList.stream().filter(s -> s.payMethod.equals(PAY_PLAT_ALI)).count();
            if (count == 0) {
                if (listener != null) {
                    listener.onSelectPay(PAY_PLAT_WECHAT);
                }
                dismiss();
                return;
            }
            // Only reached when Ali is supported; every other path reports WeChat and dismisses
            // without the user seeing the options.
            layout_content.setVisibility(View.VISIBLE);
        } else {
            if (listener != null) {
                listener.onSelectPay(PAY_PLAT_WECHAT);
            }
            dismiss();
        }
    }


    @Override
    public boolean getCancelBack() {
        return true;
    }

    @Override
    public boolean getCancelOutside() {
        return true;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_pay_plat_select;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clWechat:
                currentSelectPay = PAY_PLAT_WECHAT;
                ivWechatCheck.setImageResource(R.drawable.ic_cb_checked);
                ivAliCheck.setImageResource(R.drawable.ic_cb_unchecked);
                break;
            case R.id.clAli:
                currentSelectPay = PAY_PLAT_ALI;
                ivWechatCheck.setImageResource(R.drawable.ic_cb_unchecked);
                ivAliCheck.setImageResource(R.drawable.ic_cb_checked);
                break;
            case R.id.tvConfirm:
                if (TextUtils.isEmpty(currentSelectPay)) {
                    return;
                }
                // The choice is reported before dismiss(), so the listener sees onSelectPay first
                // and OnDissmiss afterwards.
                if (listener != null) {
                    listener.onSelectPay(currentSelectPay);
                }
                dismiss();
                break;
        }
    }


    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // OnDissmiss runs before the base onDismiss. It also runs after the automatic WeChat
        // fallback in onRemoteDataCallBack, since that path also calls dismiss().
        if (listener != null) {
            listener.OnDissmiss();
        }
        super.onDismiss(dialog);
    }

}
