/*
 * Bottom sheet for editing text in a live room, which hands the entered text to a listener when
 * the confirm button is tapped. The three show overloads always pass a length limit, then
 * optionally a maximum line count, a character restriction and an input type. Orientation is
 * captured into a static flag on every show call and shared by all instances. In portrait the
 * builder focuses the field and opens the keyboard; in landscape onShow opens it and a keyboard
 * listener lifts the sheet. Closing the keyboard dismisses the sheet, and every dismissal hides
 * the keyboard.
 */
package com.belbeto.member.live2.room.pop;

import android.content.Context;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.tool.KeyboardUtils2;
import com.vallevan.baselib.tools.DpSpUtils;
import com.vallevan.baselib.tools.ScreenUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LiveTextContentPop extends BottomPopupView {
    private EditText etContent;
    private TextView tvConfirm;
    private OnSuccessListener<String> listener;
    private String text;
    private String hint;
    private String confirmStr;
    private boolean isBlack;
    /**
     * Static, so the most recent show call decides the landscape handling for any instance still
     * on screen.
     */
    private static boolean isLandscape = false;
    private int limit;
    private int maxLine;
    private boolean restriction;

    private ImageView btn_clear;
    private int inputType = -1;

    /**
     * Only this overload sets a shadow background; maxLine stays 0 and restriction false, which
     * onCreate treats as no line cap and no character filter.
     */
    public static void show(Context context, String text, String hint, String confirmStr, int limit, boolean isBlack, OnSuccessListener<String> listener) {
        isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        new XPopup.Builder(context)
                .hasShadowBg(true)
                .isDestroyOnDismiss(true)
                .autoFocusEditText(!isLandscape)
                .autoOpenSoftInput(!isLandscape)
                .asCustom(new LiveTextContentPop(context, text, hint, confirmStr, limit, isBlack, listener))
                .show();
    }

    public static void show(Context context, String text, String hint, String confirmStr, int limit, boolean isBlack, int maxLine, boolean restriction, OnSuccessListener<String> listener) {
        isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        new XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .autoFocusEditText(!isLandscape)
                .autoOpenSoftInput(!isLandscape)
                .asCustom(new LiveTextContentPop(context, text, hint, confirmStr, limit, isBlack, listener, maxLine,restriction))
                .show();
    }

    /**
     * Passes an explicit input type; the other overloads leave it at -1, which keeps the layout's
     * own input type.
     */
    public static void show(Context context, String text, String hint, String confirmStr, int limit, boolean isBlack, int maxLine, boolean restriction,int inputType, OnSuccessListener<String> listener) {
        isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        new XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .autoFocusEditText(!isLandscape)
                .autoOpenSoftInput(!isLandscape)
                .asCustom(new LiveTextContentPop(context, text, hint, confirmStr, limit, isBlack, listener, maxLine,restriction,inputType))
                .show();
    }

    InputFilter typeFilter = (source, start, end, dest, dstart, dend) -> {
        Pattern pattern = Pattern.compile("^[\\u4e00-\\u9fa5\\w]+[a-zA-Z]*$");
        Matcher matcher = pattern.matcher(source);
        if (!matcher.matches()) {
            return "";
        } else {
            return null;
        }
    };

    public LiveTextContentPop(Context context, String text, String hint, String confirmStr, int limit, boolean isBlack, OnSuccessListener<String> listener) {
        super(context);
        this.text = text;
        this.hint = hint;
        this.confirmStr = confirmStr;
        this.listener = listener;
        this.isBlack = isBlack;
        this.limit = limit;
    }


    public LiveTextContentPop(Context context, String text, String hint, String confirmStr, int limit, boolean isBlack, OnSuccessListener<String> listener, int maxLine, boolean restriction) {
        super(context);
        this.text = text;
        this.hint = hint;
        this.confirmStr = confirmStr;
        this.listener = listener;
        this.isBlack = isBlack;
        this.limit = limit;
        this.maxLine = maxLine;
        this.restriction = restriction;
    }


    public LiveTextContentPop(Context context, String text, String hint, String confirmStr, int limit, boolean isBlack, OnSuccessListener<String> listener, int maxLine, boolean restriction, int inputType) {
        super(context);
        this.text = text;
        this.hint = hint;
        this.confirmStr = confirmStr;
        this.listener = listener;
        this.isBlack = isBlack;
        this.limit = limit;
        this.maxLine = maxLine;
        this.restriction = restriction;
        this.inputType = inputType;
    }

    @Override
    protected int getImplLayoutId() {
        return isBlack ? R.layout.pop_live_text_content : R.layout.pop_live_text_content2;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        etContent = findViewById(R.id.et_content);
        tvConfirm = findViewById(R.id.tv_confirm);
        btn_clear = findViewById(R.id.btn_clear);
        // Filters run in array order, so with restriction a rejected chunk never reaches the
        // length cap. A limit of 0 blocks all input.
        if (restriction) {
            etContent.setFilters(new InputFilter[]{typeFilter, new InputFilter.LengthFilter(limit)});
        } else {
            etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit)});
        }
        // 0, the value left by the first constructor, keeps the layout's own line setting.
        if (maxLine > 0) etContent.setMaxLines(maxLine);
        if (inputType != -1) etContent.setInputType(inputType);
        // Preset text gets the cursor at its end and a visible clear button. The text watcher is
        // attached only below, so it does not react to this initial setText.
        if (!TextUtils.isEmpty(text)) {
            etContent.setText(text);
            Selection.setSelection(etContent.getText(), text.length());
            btn_clear.setVisibility(View.VISIBLE);
        }
        etContent.setHint(hint);
        tvConfirm.setText(confirmStr);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap does nothing and the sheet stays open. With one, the
                // raw text, possibly empty, is delivered before dismissing.
                if (listener != null) {
                    listener.onSuccess(etContent.getText().toString());
                    dismiss();
                }
            }
        });
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses INVISIBLE rather than GONE, so the button keeps its space in the layout.
                btn_clear.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });

        btn_clear.setOnClickListener(v -> {
            etContent.setText("");
        });

        // 10dp gap kept between the lifted sheet and the keyboard in landscape.
        int px = DpSpUtils.dip2px(getContext(), 10);
        // Registered on the host activity's window.
        KeyboardUtils2.registerSoftInputChangedListener(getActivity().getWindow(), etContent, new KeyboardUtils2.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                // Any keyboard close reported as height 0 dismisses the sheet; a positive height
                // moves the sheet up only in landscape.
                if (height == 0) {
                    dismiss();
                } else if (isLandscape && height > 0) {
                    XPopupUtils.moveUpToKeyboard(height + px, LiveTextContentPop.this);
                }
            }
        });
    }

    @Override
    protected void onShow() {
        super.onShow();
        // In landscape the builder disabled auto focus and auto keyboard, so the keyboard is
        // opened here. When a navigation bar is showing, confirm also gets a 36dp end margin.
        if (isLandscape) {
            KeyboardUtils2.showSoftInput(etContent);
            if (ScreenUtil.INSTANCE.isNavigationBarShow(getActivity(), isLandscape)) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvConfirm.getLayoutParams();
                layoutParams.setMarginEnd(DpSpUtils.dip2px(getContext(), 36));
                tvConfirm.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void dismiss() {
        // Hides the keyboard after the base dismissal; this also runs when the keyboard listener
        // triggers the dismissal.
        super.dismiss();
        KeyboardUtils2.hideSoftInput(etContent);
    }
}
