/*
 * Shows a price string in which chosen characters get their own size in dp. setPriceText resizes
 * only the first character, and setPriceText2 also resizes everything from the first '.' to the
 * end. Each public setter passes to a private init overload, which builds a
 * SpannableStringBuilder, attaches AbsoluteSizeSpans and replaces the text. An empty or null
 * sequence leaves the current text unchanged. The text color is set once in the constructor from
 * the textColor attribute.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.belbeto.member.R;

public class PriceTextView extends AppCompatTextView {

    private Context context;
    /**
     * Default text color, used when the layout gives no textColor attribute; the constructor
     * replaces it with the attribute value.
     */
    private int mTextColor = 0xFFFF4E4E;

    public PriceTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PriceTextView(Context context) {
        this(context, null);
    }

    public PriceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // 获取自己定义的属性值
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PriceTextView);
        mTextColor = array.getColor(R.styleable.PriceTextView_textColor, mTextColor);
        array.recycle();
        setTextColor(mTextColor);
    }

    private void init(CharSequence sequence, int size) {
        if (TextUtils.isEmpty(sequence)) {
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(sequence);
        // Only the range 0..1 is spanned, so only the first character takes the given size (in dp,
        // because of the true flag); the rest keeps the view's text size.
        builder.setSpan(new AbsoluteSizeSpan(size, true), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        setText(builder);
        setMovementMethod(LinkMovementMethod.getInstance());

    }

    private void init(CharSequence sequence, int size, int size2) {
        if (TextUtils.isEmpty(sequence)) {
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(sequence);
        String seqStr = builder.toString();
        //设置小数部分大小
        if (seqStr.contains(".")) {
            // Example: "¥12.50" with size2 10 gives indexOf(".") = 3, so ".50" (indices 3 to 6) is
            // drawn at 10dp while "12" keeps the view's own size.
            builder.setSpan(new AbsoluteSizeSpan(size2, true), seqStr.indexOf("."), seqStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        //设置人民币符号大小
        builder.setSpan(new AbsoluteSizeSpan(size, true), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        setText(builder);
        setMovementMethod(LinkMovementMethod.getInstance());

    }

    public void setPriceText(CharSequence sequence, int size) {
        init(sequence, size);
    }

    public void setPriceText2(CharSequence sequence, int size, int size2) {
        init(sequence, size, size2);
    }
}
