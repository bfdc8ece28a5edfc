/*
 * Dialog left-click handler that reports completion to the listener with a null result and does
 * nothing when no listener was given.
 */
package com.belbeto.member.live2.streaming.utils;

import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;

class LiveUtilsLeftListener implements CommonDialog.onLeftOnClickListener {

    final OnSuccessListener listener;

    LiveUtilsLeftListener(OnSuccessListener listener) {
        this.listener = listener;
    }

    @Override
    public void leftClick() {
        if (listener != null) {
            listener.onSuccess(null);
        }
    }
}
