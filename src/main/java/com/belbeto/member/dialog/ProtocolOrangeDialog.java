/*
 * Login consent dialog with two buttons and a text holding tappable links to the user agreement
 * and the privacy policy. bindView builds that text with SpanUtils. Each link opens ActWebView
 * with a page URL under CacheHelp.HTTP_BASE_URL and a title. Both buttons notify the optional
 * callback first and then dismiss. The back key closes the dialog, but an outside tap does not.
 */
package com.belbeto.member.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SpanUtils;
import com.belbeto.member.R;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.web.ActWebView;
import com.vallevan.baselib.tools.BaseDialog;

public class ProtocolOrangeDialog extends BaseDialog implements View.OnClickListener {


    private OnCheckDialogCallback mListener;
    TextView tvContent;

    public static ProtocolOrangeDialog newInstance() {
        Bundle args = new Bundle();
        ProtocolOrangeDialog fragment = new ProtocolOrangeDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void bindView(View view) {
        tvContent = view.findViewById(R.id.content);

        view.findViewById(R.id.btn_left).setOnClickListener(this);
        view.findViewById(R.id.btn_right).setOnClickListener(this);

        // Each link text is coloured and given a click span in the same colour with no underline;
        // create applies the assembled text to tvContent.
        SpanUtils.with(tvContent)
                .append("登录即视为您已阅读并同意")
                .append("《用户协议》")
                .setForegroundColor(getResources().getColor(R.color.color_333333))
                .setClickSpan(getResources().getColor(R.color.color_333333), false, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // ActWebView receives url and title as extras; the page path is appended
                        // directly to the base URL, so the base must end with a slash.
                        Intent intent = new Intent(getContext(), ActWebView.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putString("url", (CacheHelp.HTTP_BASE_URL + "api/vipUserAgreement.html"));
                        mBundle.putString("title", "用户协议");
                        intent.putExtras(mBundle);
                        startActivity(intent);
                    }
                })
                .append("和")
                .append("《隐私政策》")
                .setForegroundColor(getResources().getColor(R.color.color_333333))
                .setClickSpan(getResources().getColor(R.color.color_333333), false, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getContext(), ActWebView.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putString("url", (CacheHelp.HTTP_BASE_URL + "api/vipPrivacyPolicy.html"));
                        mBundle.putString("title", "隐私政策");
                        intent.putExtras(mBundle);
                        startActivity(intent);
                    }
                })
                .create();
    }

    /**
     * Returns this so the call can be chained after newInstance; with no listener set, both
     * buttons only dismiss.
     */
    public BaseDialog addOnDialogClickListener(OnCheckDialogCallback listener) {
        mListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_left) {
            // The callback runs before dismiss is called.
            if (mListener != null) {
                mListener.onClickLeftBtn();
            }
            dismiss();
        } else if (i == R.id.btn_right) {
            if (mListener != null) {
                mListener.onClickRightBtn();
            }
            dismiss();
        }
    }

    @Override
    protected int getAnimations() {
        return 0;
    }

    @Override
    public boolean getCancelBack() {
        return true;
    }

    /**
     * False keeps the dialog open on outside taps, so a button or the back key is needed to close
     * it.
     */
    @Override
    public boolean getCancelOutside() {
        return false;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_protocol_orange;
    }

    @Override
    public float getPercent() {
        return 0.75f;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public interface OnCheckDialogCallback {
        void onClickLeftBtn();

        void onClickRightBtn();
    }
}
