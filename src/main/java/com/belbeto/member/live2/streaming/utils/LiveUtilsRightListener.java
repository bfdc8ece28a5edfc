/*
 * Dialog right-click handler that starts the floating-window permission flow for the stored bean
 * and listener.
 */
package com.belbeto.member.live2.streaming.utils;

import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;

class LiveUtilsRightListener implements CommonDialog.onRightOnClickListener {

    final LiveBean liveBean;
    final OnSuccessListener listener;

    LiveUtilsRightListener(LiveBean liveBean, OnSuccessListener listener) {
        this.liveBean = liveBean;
        this.listener = listener;
    }


    @Override
    public void rightClick() {
        // Passing isPass as false means a granted permission sets requestFloatPermission to true.
        LiveUtils.showFloat2(liveBean, listener, false);
    }
}
