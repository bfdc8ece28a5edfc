/*
 * Shows a bottom sheet with one text field prefilled with the given string, and passes the edited
 * string to a callback when the user confirms. The static show configures the sheet, and onCreate
 * wires up cancel, confirm, the keyboard Done key and a text watcher that enables or disables
 * confirm. Confirm and Done share one handler, and the sheet closes after the callback runs.
 */
package com.belbeto.member.im.popup;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;

public class GroupDetailNamePopup extends BottomPopupView {
    private String text;
    private OnSuccessListener<String> listener;

    public static void show(Context context, String text, OnSuccessListener<String> listener) {
        // autoOpenSoftInput with moveUpToKeyboard opens the keyboard and lifts the sheet above it,
        // so the field is ready for typing as soon as it appears.
        new XPopup.Builder(context)
                .hasShadowBg(true)
                .isDestroyOnDismiss(true)
                .moveUpToKeyboard(true)
                .autoOpenSoftInput(true)

                .asCustom(new GroupDetailNamePopup(context, text, listener))
                .show();
    }

    public GroupDetailNamePopup(Context context, String text, OnSuccessListener<String> listener) {
        super(context);
        this.text = text;
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_group_detail_name;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        EditText editText = findViewById(R.id.editText);

        findViewById(R.id.tv_cancel).setOnClickListener(view -> dismiss());
        View tv_confirm = findViewById(R.id.tv_confirm);
        // The callback receives the field text exactly as typed, without trimming; with a null
        // listener, confirm only closes the sheet.
        tv_confirm.setOnClickListener(view -> {
            if (listener != null) {
                listener.onSuccess(editText.getText().toString());
            }

            dismiss();
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Calling performClick reuses the confirm handler, so pressing Done sends the
                    // same text and dismisses the sheet just as a tap would.
                    tv_confirm.performClick();
                    return true;
                }
                return false;
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Confirm is enabled only while the field holds at least one character; for
                // example, clearing "abc" to "" disables it.
                tv_confirm.setEnabled(s.length()>0);
            }
        });

        // The watcher is attached before this setText, so it also runs for the initial text; a
        // null or empty starting value leaves confirm disabled from the start.
        editText.setText(text);
        // Places the cursor after the prefilled text so that typing appends to it rather than
        // inserting at the front.
        editText.setSelection(editText.getText().length());
    }
}
