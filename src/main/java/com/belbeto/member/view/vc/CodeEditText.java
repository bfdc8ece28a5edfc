/*
 * Keeps a linked view's enabled state in step with this code field. On each text change, once the
 * linked phone field holds 13 characters (the length of "xxx xxxx xxxx"), the view is enabled when
 * this field has text and disabled when it is empty. setView must be called first, because until
 * then edtPhone is null and changes are ignored.
 */
package com.belbeto.member.view.vc;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.Objects;

public class CodeEditText extends AppCompatEditText implements TextWatcher {
    private View view;
    private PhoneEditText edtPhone;

    public CodeEditText(Context context) {
        super(context);
    }

    public CodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setView(PhoneEditText edtPhone, View view) {
        this.edtPhone = edtPhone;
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 13 = 11 digits plus the two separating spaces
        if (edtPhone != null && Objects.requireNonNull(edtPhone.getText()).toString().length() == 13) {
            // view is assigned together with edtPhone in setView, so it is set whenever this line
            // runs.
            view.setEnabled(!TextUtils.isEmpty(s));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
