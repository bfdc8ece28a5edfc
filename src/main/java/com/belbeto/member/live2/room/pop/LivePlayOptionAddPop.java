/*
 * Edits a single title of up to 20 characters in a centered popup and hands the result to a
 * listener. The create method only builds the popup, so the caller still has to show it. The
 * confirm button is enabled only while the box holds text. Confirming does not close the popup on
 * its own.
 */
package com.belbeto.member.live2.room.pop;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;

/**
 * 玩法选项 编辑title
 */
public class LivePlayOptionAddPop extends CenterPopupView {


    private OnSuccessListener<String> listener;
    private String text;

    /**
     * asCustom returns the popup it was given, which is why the cast holds. The popup has a
     * shadow, stays in place when the keyboard opens, and is destroyed on dismiss.
     */
    public static LivePlayOptionAddPop create(Context context, String text, OnSuccessListener<String> listener) {

        XPopup.Builder builder = new XPopup.Builder(context)
                .hasShadowBg(true).isDestroyOnDismiss(true).moveUpToKeyboard(false);
        LivePlayOptionAddPop pop = new LivePlayOptionAddPop(context, text, listener);
        return (LivePlayOptionAddPop) builder.asCustom(pop);
    }


    public LivePlayOptionAddPop(@NonNull Context context, String text, OnSuccessListener<String> listener) {
        super(context);
        this.listener = listener;
        this.text = text;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_live_play_option_add;
    }

    private TextView tv_confirm;
    private EditText et_title;

    @Override
    protected void onCreate() {
        super.onCreate();
        tv_confirm = findViewById(R.id.tv_confirm);
        et_title = findViewById(R.id.et_title);
        et_title.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        et_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only an empty box disables confirm; text made only of spaces still counts as
                // text.
                tv_confirm.setEnabled(!TextUtils.isEmpty(editable.toString()));
            }
        });
        // Prefilling runs after the watcher is attached, so a non-empty starting text also enables
        // confirm, and the cursor moves to the end. Without a starting text, confirm keeps its
        // initial state.
        if (!TextUtils.isEmpty(text)) {
            et_title.setText(text);
            et_title.setSelection(et_title.getText().length());
        }

        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        tv_confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, confirm does nothing.
                if (listener != null) {
                    listener.onSuccess(et_title.getText().toString());
                }
            }
        });
    }
}
