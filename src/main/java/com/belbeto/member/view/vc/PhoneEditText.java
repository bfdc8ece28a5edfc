/*
 * Formats phone input as "xxx xxxx xxxx", shows a clear icon at the right edge while the field is
 * focused and non-empty, and empties the field when that icon is tapped. Focus changes and the
 * onTextChanged override both drive the icon. onTextChanged also hands each change to an optional
 * listener and, when the text is not yet formatted, rewrites it; the rewrite re-enters
 * onTextChanged with text that needs no further change. getPhoneText returns the number without
 * spaces, after validating it.
 */
package com.belbeto.member.view.vc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.belbeto.member.R;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.PhoneFormatCheckUtils;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {
    /**
     * Held here because hiding the icon removes it from the compound drawables.
     */
    private Drawable mClearDrawable;
    private boolean hasFoucs;
    private Context context;
    private EditTextChangListener mListener;

    @Override
    public void onFocusChange(View view, boolean hasFoucs) {
        this.hasFoucs = hasFoucs;
        if (hasFoucs) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    public void addOnEditChangedListener(EditTextChangListener mListener) {
        this.mListener = mListener;
    }

    public PhoneEditText(Context context) {
        this(context, null);
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
        this.context = context;
    }

    public PhoneEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        //获取搜索框的右Drawable
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(R.drawable.ic_poster_clear);
        }
        //设置Drawable图标，和显示的的位置rect
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());

        setClearIconVisible(false);

        //设置焦点改变的监听
        setOnFocusChangeListener(this);

        //输入框内容变化由本控件的onTextChanged回调处理

    }


    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        // Only the right slot changes. setCompoundDrawables draws with each drawable's own bounds,
        // which init sets.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // The right drawable is present only while the icon is shown, so taps do nothing
                // while it is hidden.
                if (getCompoundDrawables()[2] != null) {

                    // x must lie between the left edge of the right-drawable column and the inner
                    // edge of the right padding.
                    boolean touchable = (int) event.getX() > (getWidth() - getTotalPaddingRight()) && ((int) event.getX() < ((getWidth() - getPaddingRight())));

                    if (touchable) {
                        int x = (int) event.getX();
                        int y = (int) event.getY();
                        int h = getCompoundDrawables()[2].getBounds().height();
                        // The vertical hit band is the icon's height centred in the view: a height
                        // of 120 and an icon of 40 give start 40 and end 80.
                        int start = (getHeight() - h) / 2;
                        int end = start + h;

                        boolean touch = y > start && y < end;
                        // Clearing re-enters onTextChanged, which hides the icon while the field
                        // is focused.
                        if (touch) this.setText("");
                    }
                }
                break;
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        // 当输入框里面内容发生变化的时候回调的方法
        if (hasFoucs) {
            setClearIconVisible(s.length() > 0);
        }
        if (mListener != null) {
            mListener.onTextChanged(s);
        }

        if (s == null || s.length() == 0) return;
        // format as "xxx xxxx xxxx"
        StringBuilder sb = new StringBuilder();
        // Spaces survive only at input index 3 or 8, and a space is inserted before the character
        // that makes the output 4 or 9 long. For "13800138000", "1380" becomes "138 0", later "138
        // 00138" becomes "138 0013 8", and the result is "138 0013 8000", 13 characters.
        for (int i = 0; i < s.length(); i++) {
            if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                continue;
            } else {
                sb.append(s.charAt(i));
                if ((sb.length() == 4 || sb.length() == 9)) {
                    if (sb.charAt(sb.length() - 1) == ' ') {
                        continue;
                    } else {
                        sb.insert(sb.length() - 1, ' ');
                    }
                }
            }
        }
        // Rewriting only when the text differs ends the recursion, since the second pass sees
        // formatted text.
        if (!sb.toString().equals(s.toString())) {
            // The cursor goes after the edited character. If the new text has a space at start,
            // typing steps past it and deleting lands before it; otherwise a one-character delete
            // steps back one place. Typing the fourth digit after "138" gives start 3, a space at
            // that position, and index 5.
            int index = start + 1;
            if (start < sb.length() && sb.charAt(start) == ' ') {
                if (before == 0) {
                    index++;
                } else {
                    index--;
                }
            } else {
                if (before == 1) {
                    index--;
                }
            }

            setText(sb.toString());
            setSelection(Math.min(index, sb.length()));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }


    /**
     * Callers treat "" as failure; the toast has already said which check failed.
     */
    public String getPhoneText() {
        String phoneNumber =replaceBlank(Objects.requireNonNull(getText()).toString());

        if (TextUtils.isEmpty(phoneNumber)) {
            CustomToast.show(context, "请输入手机号", 2);
            return "";
        }
        if (!PhoneFormatCheckUtils.isPhoneLegal(phoneNumber)) {
            CustomToast.show(context, "手机格式不正确", 2);
            return "";
        }
        return phoneNumber;
    }

    public String getPhoneTextHasBlank() {
        return Objects.requireNonNull(getText()).toString();
    }


    /**
     * 去掉手机号码里面的空格
     */
    private String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }


    public interface EditTextChangListener {
        void onTextChanged(CharSequence text);
    }
}
