/*
 * Cuts a TextView down to a line limit once it has been laid out, ending it with an ellipsis and a
 * coloured trailing label. Each setter registers a one-shot global layout listener. The isDeal
 * flag is shared by both setters, so one instance truncates at most one view, and later listeners
 * only make their view visible.
 */
package com.belbeto.member.pinplay.utils;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.belbeto.member.R;

public class MulTextViewUtil {

    /**
     * Set by the first listener to reach the truncation step and never cleared, so reuse needs a
     * new instance.
     */
    private boolean isDeal;

    public void setOnGlobalLayout(TextView it,int maxLine,int strNum) {
        it.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Waits for a layout pass in which the view has a real size; earlier passes return
                // and keep the listener registered.
                if (it.getWidth() <= 0 || it.getHeight() <= 0) {
                    return;
                }
                it.setVisibility(View.VISIBLE);
                it.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (isDeal) {
                    return;
                }
                isDeal = true;
                int lineCount = it.getLineCount();
                if (lineCount > maxLine) {
                    // Keeps the text up to the end of line maxLine, then drops a trailing newline
                    // or else strNum characters to make room for the suffix. For example, with
                    // maxLine 3, a third line ending at 60 and strNum 4, 56 characters are kept.
                    int index = it.getLayout().getLineEnd(maxLine - 1);
                    String temp = it.getText().toString().substring(0, index);

                    if (temp.endsWith("\n")) {
                        temp = temp.substring(0, temp.length() - 1);
                    } else {
                        temp = temp.substring(0, temp.length() - strNum);
                    }

                    // SpanUtils replaces the view's text, and the colour applies to the trailing
                    // label.
                    SpanUtils.with(it)
                            .append(temp)
                            .append("...").append("全部")
                            .setForegroundColor(it.getResources().getColor(R.color.color_4dffffff))
                            .create();
                }
            }
        });
    }

    public void setOnGlobalKidsPartLayout(TextView it, int maxLine, int strNum) {
        it.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (it.getWidth() <= 0 || it.getHeight() <= 0) {
                    return;
                }
                it.setVisibility(View.VISIBLE);
                it.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (isDeal) {
                    return;
                }
                isDeal = true;
                int lineCount = it.getLineCount();
                // Unlike setOnGlobalLayout, this also truncates when the text has exactly maxLine
                // lines.
                if (lineCount >= maxLine) {
                    int index = it.getLayout().getLineEnd(maxLine - 1);
                    String temp = it.getText().toString().substring(0, index);

                    if (temp.endsWith("\n")) {
                        temp = temp.substring(0, temp.length() - 1);
                    } else {
                        temp = temp.substring(0, temp.length() - strNum);
                    }

                    SpanUtils.with(it)
                            .append(temp)
                            .append("...").append("全部")
                            .setForegroundColor(it.getResources().getColor(R.color.color_4dffffff))
                            .create();
                }
            }
        });
    }

    private static Spanned fromHtml(String source) {
        // API 24 and above take the flags form in legacy mode; older versions have only the
        // one-argument form.
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(source);
        }
    }
}
