/*
 * Builds a SpannableString and adds one foreground colour span for each non-overlapping match of
 * the keyword, with the colour resolved from a resource id. A null text becomes empty, and an
 * empty keyword sets the text with no spans.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

/**
 * TextView that shows a text with every occurrence of a keyword in a colour (search highlights,
 * prices in a sentence).
 */
public class ColorTextView extends AppCompatTextView {

    public ColorTextView(Context context) {
        super(context);
    }

    public ColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTv(String text, String keyword, int colorRes) {
        if (text == null) text = "";
        if (TextUtils.isEmpty(keyword)) {
            setText(text);
            return;
        }
        SpannableString span = new SpannableString(text);
        int color = ContextCompat.getColor(getContext(), colorRes);
        int from = 0;
        int index;
        while ((index = text.indexOf(keyword, from)) >= 0) {
            span.setSpan(new ForegroundColorSpan(color), index, index + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Resumes after the whole match, so matches never overlap: keyword "aa" in "aaaa"
            // colours two runs, at 0 and at 2. An empty keyword returned earlier because it would
            // never advance.
            from = index + keyword.length();
        }
        setText(span);
    }
}
