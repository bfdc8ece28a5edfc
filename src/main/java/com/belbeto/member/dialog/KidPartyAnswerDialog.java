/*
 * Shows a bottom sheet where the user types a reply of up to 200 characters and sends it to an
 * OnReplyListener. show builds the popup with a shadow background and destroys it on dismiss.
 * onCreate wires the close button and a character counter that also enables or disables the reply
 * button. It also wires the reply action, which passes the trimmed text on and closes the sheet.
 */
package com.belbeto.member.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.tool.AppUtils;

@SuppressLint("ViewConstructor")
public class KidPartyAnswerDialog extends BottomPopupView {

    private OnReplyListener mListener;

    public interface OnReplyListener {
        void onReply(String txt);
    }

    /**
     * Each call constructs a new popup, and isDestroyOnDismiss releases it when it closes, so
     * nothing is reused between shows.
     */
    public static void show(Context context, OnReplyListener listener) {
        new XPopup.Builder(context)
                .hasShadowBg(true)
                .isDestroyOnDismiss(true)
                .asCustom(new KidPartyAnswerDialog(context, listener))
                .show();
    }

    public KidPartyAnswerDialog(@NonNull Context context, OnReplyListener listener) {
        super(context);
        mListener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ImageView imgClose = findViewById(R.id.img_close);
        EditText editContent = findViewById(R.id.edit_content);
        TextView tvNum = findViewById(R.id.tv_num);
        TextView tvReply = findViewById(R.id.tv_reply);
        AppUtils.preventRepeatedClick(imgClose, v -> dismiss());
        // LengthFilter caps the raw input at 200 characters, matching the "/200" counter below.
        editContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The count uses trimmed text, so "  hi  " shows 2/200, and a field holding only
                // spaces counts as 0 and keeps the reply button disabled.
                int len = s.toString().trim().length();
                tvNum.setText(len + "/200");
                if (len == 0) {
                    tvReply.setEnabled(false);
                    tvReply.setBackgroundResource(R.drawable.shape_pure_501dd2c6_30dp);
                } else {
                    tvReply.setEnabled(true);
                    tvReply.setBackgroundResource(R.drawable.press_1dd2c6_30);
                }
            }
        });
        // The emptiness check is repeated here, so text made only of whitespace is never sent,
        // without relying on the button's enabled state.
        AppUtils.preventRepeatedClick(tvReply, v -> {
            String txt = editContent.getText().toString().trim();
            if (!txt.isEmpty()) {
                mListener.onReply(txt);
                dismiss();
            }
        });
    }

    /**
     * Replaces the listener given to the constructor; the reply click uses whichever listener was
     * set last.
     */
    public void setListener(OnReplyListener listener) {
        mListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_kidparty_answer;
    }
}
