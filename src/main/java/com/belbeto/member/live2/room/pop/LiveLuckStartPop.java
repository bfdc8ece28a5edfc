/*
 * A short centered popup with no shadow behind it that closes itself two seconds after it is
 * created; because it is tied to the fragment's lifecycle, it is cleaned up with that host.
 */
package com.belbeto.member.live2.room.pop;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;

public class LiveLuckStartPop extends CenterPopupView {

    public static void show(Fragment fragment) {
        new XPopup.Builder(fragment.getContext())
                .hasShadowBg(false)
                .isDestroyOnDismiss(true)
                .autoFocusEditText(false)
                .moveUpToKeyboard(false)
                .customHostLifecycle(fragment.getLifecycle())
                .asCustom(new LiveLuckStartPop(fragment.getContext()))
                .show();
    }

    public LiveLuckStartPop(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The 2000 ms timer starts in onCreate, so the popup closes two seconds after its view is
        // built, however long the show animation takes.
        postDelayed(() -> dismiss(), 2000);
    }
}
