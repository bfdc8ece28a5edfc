/*
 * Turns the text given to this view into link text: two fixed character ranges become clickable
 * spans that open the in-app web view, one with the user agreement page and one with the privacy
 * policy page. The spans are built once in the constructor, from the text that the superclass
 * constructor has already set from the XML attributes. The clicks only work because the link
 * movement method is installed at the end.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.belbeto.member.R;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.web.ActWebView;

public class AgreementTextView extends AppCompatTextView {
    private Context context;

    public AgreementTextView(Context context) {
        this(context, null);
    }

    public AgreementTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AgreementTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        // 点击后背景颜色更改
        setHighlightColor(ContextCompat.getColor(context, R.color.transparent));

        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        // The ranges 6–12 and 13–19 used below are character offsets into this text, so the text
        // must be at least 19 characters long or setSpan throws; changing the wording means
        // changing these offsets.
        spanBuilder.append(getText());

        // 添加点击事件
        spanBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ActWebView.class);
                Bundle bundle = new Bundle();
                // The page address is built from the shared base URL and passed to the web view
                // together with a title.
                bundle.putString("url", CacheHelp.HTTP_BASE_URL + "api/vipUserAgreement.html");
                bundle.putString("title", "用户协议");
                intent.putExtras(bundle);
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Keeps the default link drawing except for a fixed dark colour, no underline and
                // no shadow.
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(context, R.color.color_333333));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        }, 6, 12, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // SPAN_EXCLUSIVE_INCLUSIVE means that text inserted right at the end of either range
        // becomes part of that link.
        spanBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ActWebView.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", CacheHelp.HTTP_BASE_URL + "api/vipPrivacyPolicy.html");
                bundle.putString("title", "隐私政策");
                intent.putExtras(bundle);
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(context, R.color.color_333333));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        }, 13, 19, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // Set after both spans are attached; setting plain text again later would drop the links.
        this.setText(spanBuilder);
        // 使点击事件生效
        setMovementMethod(LinkMovementMethod.getInstance());
    }

}
