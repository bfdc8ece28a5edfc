/*
 * Lets the user pick between two payment platforms, PAY_PLAT_WECHAT and PAY_PLAT_ALI. Tapping a
 * row stores its code in currentSelectPay and swaps the two check icons. Confirm dismisses the
 * dialog and reports the stored code through the listener. The listener's onDismiss is forwarded
 * from this dialog's onDismiss override.
 */
package com.belbeto.member.dialog;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belbeto.member.R;
import com.belbeto.member.base.BaseCommonDialog;
import com.vallevan.baselib.widget.NoDoubleClickTextView;

public class PayPlatPaySelectDialog extends BaseCommonDialog implements View.OnClickListener {
    public static final String PAY_PLAT_WECHAT = "09";  // 微信支付
    public static final String PAY_PLAT_ALI = "03";     // 支付宝支付

    private ConstraintLayout clWechat;
    private ConstraintLayout clAli;
    /**
     * Starts as PAY_PLAT_WECHAT, so confirming without tapping a row reports WeChat. The check
     * icons are not set here, so their starting state comes from the layout. The field is public,
     * so a caller can preselect.
     */
    public String currentSelectPay = PAY_PLAT_WECHAT;
    private ImageView ivWechatCheck;
    private ImageView ivAliCheck;
    private NoDoubleClickTextView tvConfirm;


    /**
     * onSelectPay receives one of the PAY_PLAT_ codes; onDismiss is relayed from the dialog's own
     * dismissal.
     */
    public interface PayPlatPaySelectDialogListener {
        public void onSelectPay(String payMethod);

        void onDismiss();
    }

    private PayPlatPaySelectDialogListener listener;

    public void setListener(PayPlatPaySelectDialogListener listener) {
        this.listener = listener;
    }


    @Override
    public void bindView(View v) {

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
        // Each row tap both records the code and flips both icons, keeping exactly one shown as
        // checked after any tap.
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
                // Blocks confirm only if currentSelectPay has been set empty or null from outside,
                // since the row handlers always store a non-empty code.
                if (TextUtils.isEmpty(currentSelectPay)) {
                    return;
                }
                // Unlike PayPlatSelectDialog, dismiss is requested here before the selection is
                // reported.
                dismiss();
                if (listener != null) {
                    listener.onSelectPay(currentSelectPay);
                }
                break;
        }
    }


    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Runs for every dismissal path, not only confirm, so a listener's onDismiss alone does
        // not mean a method was chosen.
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
