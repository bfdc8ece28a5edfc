/*
 * Shows a confirm dialog whose title and body go into the tv_title and tv_content views of
 * dialog_cart_action. Callers pass a Callback through one of the show overloads. The yes button
 * reports true to it and closes the dialog. The no button closes without reporting, so the
 * callback only ever hears true.
 */
package com.belbeto.member.store.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbeto.member.R;

public class CartActionDialog extends Dialog {

    private TextView tvTitle;
    private TextView tvContent;

    public CartActionDialog(Context context) {
        super(context, R.style.public_dialog_no_padding);
        setView(context);
    }

    private void setView(Context context) {
        // Width is set to the full screen width in pixels so the layout spans the display, and
        // height wraps the content.
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_cart_action, null), new ViewGroup.LayoutParams(context.getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT));
        setCanceledOnTouchOutside(false);
        // The back key and outside touches are both ignored, so the dialog closes only through its
        // two buttons.
        setCancelable(false);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        findViewById(R.id.tv_yes).setOnClickListener(view -> {
            // Both the report and the dismiss run only when a callback is set.
            if (callback != null) {
                callback.onResult(true);
                dismiss();
            }
        });
        findViewById(R.id.tv_no).setOnClickListener(view -> {
            dismiss();
        });
    }

    public void setTitle(String title) {
        // A null or empty title clears the text, so an earlier title never lingers.
        if (TextUtils.isEmpty(title)){
            tvTitle.setText("");
            return;
        }
        tvTitle.setText(title);
    }

    public void setContent(String content) {
        if (TextUtils.isEmpty(content)){
            tvContent.setText("");
            return;
        }
        tvContent.setText(content);
    }

    private Callback callback;

    /**
     * Keeps whatever title and content were set before and only replaces the callback.
     */
    public void show(Callback callback) {
        this.callback = callback;
        show();
    }

    public void show(String title, String content, Callback callback) {
        this.callback = callback;
        setTitle(title);
        setContent(content);
        show();
    }

    public interface Callback {
        void onResult(boolean isYes);
    }
}
