/*
 * Builder keeps a message and build hands it to the private constructor, which sets a fixed title
 * and one positive button that dismisses the dialog.
 */
package com.vallevan.baselib.tools;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A message with one button that closes it.
 */
public class HintDialog extends AlertDialog {

    private HintDialog(Context context, String message) {
        super(context);
        setTitle("提示");
        setMessage(message);
        setButton(BUTTON_POSITIVE, "知道了", (dialog, which) -> dialog.dismiss());
    }

    public static class Builder {
        private final Context mContext;
        private String mMessage;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        /**
         * Each call makes a new dialog that is not yet shown, so the caller must call show;
         * without setMessage the message is null.
         */
        public HintDialog build() {
            return new HintDialog(mContext, mMessage);
        }
    }
}
