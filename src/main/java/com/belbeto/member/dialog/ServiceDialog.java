/*
 * Shows a centered agreement dialog with two buttons. Two ranges of its layout text become
 * tappable, and each opens a page (user agreement or privacy policy) in a WebView activity.
 * bindView finds the views and calls init, which rebuilds the text with ClickableSpans. onClick
 * forwards a button press to an IDialogClickListener and dismisses. The remaining overrides give
 * BaseDialog its layout, size, gravity and cancel rules.
 */
package com.belbeto.member.dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belbeto.member.R;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.ClickTimeUtil;
import com.belbeto.member.web.OpenActWebView;

@SuppressLint("NonConstantResourceId")
public class ServiceDialog extends com.vallevan.baselib.tools.BaseDialog implements View.OnClickListener {
    private IDialogClickListener mListener;
    private TextView content;

    /**
     * Creates the dialog with an empty argument Bundle.
     */
    public static ServiceDialog newInstance() {
        Bundle bundle = new Bundle();
        ServiceDialog dialog = new ServiceDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void bindView(View view) {
        content = view.findViewById(R.id.content);
        TextView btn1 = view.findViewById(R.id.btn1);
        TextView btn2 = view.findViewById(R.id.btn2);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        init();
    }

    private void init() {
        // A transparent highlight means tapping a link leaves no colored background.
        content.setHighlightColor(ContextCompat.getColor(mContext, R.color.transparent));

        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        // Copies the text set in the layout so the spans can be attached by position.
        spannableString.append(content.getText());
        ClickableSpan clickSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens the WebView activity with the agreement page under HTTP_BASE_URL and a
                // title extra.
                Intent intent2 = new Intent(mContext, OpenActWebView.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("url", CacheHelp.HTTP_BASE_URL + "api/vipUserAgreement.html");
                bundle1.putString("title", "用户协议");
                intent2.putExtras(bundle1);
                mContext.startActivity(intent2);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Link text takes the main color, with the shadow removed.
                ds.setColor(ContextCompat.getColor(mContext, R.color.main));
                ds.setUnderlineText(false);  //去下划线
                ds.clearShadowLayer();
            }
        };
        // The offsets are fixed character positions in the layout text, so they only cover the
        // intended words while that text stays the same; a text shorter than the end offset makes
        // setSpan throw.
        spannableString.setSpan(clickSpan1, 152, 158, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ClickableSpan clickSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent2 = new Intent(mContext, OpenActWebView.class);
                Bundle bundle1 = new Bundle();
                // Same as the first span, but for the privacy policy page under HTTP_BASE_URL.
                bundle1.putString("url", CacheHelp.HTTP_BASE_URL + "api/vipPrivacyPolicy.html");
                bundle1.putString("title", "隐私政策");
                intent2.putExtras(bundle1);
                mContext.startActivity(intent2);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(mContext, R.color.main));
                ds.setUnderlineText(false);  //去下划线
                ds.clearShadowLayer();
            }
        };
        spannableString.setSpan(clickSpan2, 159, 165, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        content.setText(spannableString);
        // LinkMovementMethod is what lets taps reach the ClickableSpans.
        content.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Only one listener is kept; a later call replaces it.
     */
    public void addOnDialogClickListener(IDialogClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Repeated taps within ClickTimeUtil's window are ignored, so the listener fires once.
        if (ClickTimeUtil.fastClick()) return;
        switch (v.getId()) {
            // btn1 reports onFinish and btn2 reports onStart; each dismisses whether or not a
            // listener is set.
            case R.id.btn1:
                if (mListener != null)
                    mListener.onFinish();
                dismiss();
                break;
            case R.id.btn2:
                if (mListener != null)
                    mListener.onStart();
                dismiss();
                break;
        }
    }

    @Override
    protected int getAnimations() {
        return 0;
    }

    @Override
    public boolean getCancelBack() {
        // Back closes the dialog, a touch outside does not.
        return true;
    }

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
        return R.layout.dialog_service;
    }

    @Override
    public float getPercent() {
        return 0.82f;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public interface IDialogClickListener {

        void onFinish();

        void onStart();
    }
}
