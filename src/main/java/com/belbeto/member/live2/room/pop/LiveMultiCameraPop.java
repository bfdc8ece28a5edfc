/*
 * A bottom sheet with a shadow background that offers a single preview action. Tapping tv_preview
 * calls the listener's onSuccess with null and then closes the sheet.
 */
package com.belbeto.member.live2.room.pop;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;

public class LiveMultiCameraPop extends BottomPopupView {
    private OnSuccessListener listener;

    public static void show(Context context, OnSuccessListener<String> listener) {
        new XPopup.Builder(context)
                .hasShadowBg(true)
                .isDestroyOnDismiss(true)
                .moveUpToKeyboard(false)
                .asCustom(new LiveMultiCameraPop(context, listener))
                .show();
    }

    public LiveMultiCameraPop(Context context, OnSuccessListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_preview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, the tap does nothing and the sheet stays open; the dismiss
                // runs only after the listener has been notified.
                if (listener != null) {
                    listener.onSuccess(null);
                    dismiss();
                }
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_live_multi_camera;
    }
}
