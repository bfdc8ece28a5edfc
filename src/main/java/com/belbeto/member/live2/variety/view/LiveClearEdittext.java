/*
 * Wraps an inflated EditText and icon as a display-only field whose text is set and read through
 * setData and getData. setHint makes the field non-focusable. In clear mode the icon empties the
 * text and is shown only while there is text.
 */
package com.belbeto.member.live2.variety.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belbeto.member.R;

public class LiveClearEdittext extends LinearLayout {

    private EditText edt_title;
    private ImageView btn_hint;
    /**
     * Set by setHint; until then, text changes never touch the icon's visibility.
     */
    private boolean clear;

    public LiveClearEdittext(Context context) {
        super(context);
        init();
    }

    public LiveClearEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LiveClearEdittext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_bidding_clear_edittext, this, true);
        edt_title = findViewById(R.id.edt_title);
        btn_hint = findViewById(R.id.btn_hint);
        edt_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (clear)
                    btn_hint.setVisibility(TextUtils.isEmpty(s.toString()) ? GONE : VISIBLE);
            }
        });
    }

    public void setHint(CharSequence hint, int resId, boolean clear) {
        // With focus off in both modes the field cannot be typed into, so text changes only
        // through setData or the clear icon.
        edt_title.setFocusable(false);//无焦点
        edt_title.setFocusableInTouchMode(false);//触摸无焦点
        edt_title.setHint(hint);
        btn_hint.setImageResource(resId);
        this.clear = clear;

        // Without clear mode no listener is attached here and the icon's visibility is left as it
        // is.
        if (clear)
            btn_hint.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    edt_title.setText("");
                }
            });
    }

    public void setData(CharSequence text) {
        edt_title.setText(text);
    }

    public String getData() {
        return edt_title.getText().toString();
    }
}
