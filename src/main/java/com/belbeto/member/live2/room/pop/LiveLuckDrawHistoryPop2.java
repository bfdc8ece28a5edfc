/*
 * Popup built on BasePopupView that inflates a fixed history layout and passes resId to the base
 * constructor. show builds it from a fragment with no shadow, destroys it on dismiss, turns off
 * auto focus and moving up for the keyboard, and binds it to the fragment's lifecycle. The adapter
 * and RecyclerView fields are declared here, and no code in this file assigns them.
 */
package com.belbeto.member.live2.room.pop;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.XPopup;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.adapter.LiveLuckDrawHistoryAdapter;
import com.belbeto.member.view.BasePopupView;

public class LiveLuckDrawHistoryPop2 extends BasePopupView {
    LiveLuckDrawHistoryAdapter adapter;
    RecyclerView rvHistory;


    public LiveLuckDrawHistoryPop2(Context context, int resId) {
        super(context, resId);
    }

    public static void show(Fragment fragment, int resId) {
        // This one value drives both the shadow and the keyboard move-up, so changing it changes
        // both settings.
        Boolean hasShadowBg = false;
        new XPopup.Builder(fragment.getContext())
                .hasShadowBg(hasShadowBg) // 去掉半透明背景
                .isDestroyOnDismiss(true)
                .autoFocusEditText(false)
                .moveUpToKeyboard(hasShadowBg)
                .isViewMode(false)
                .customHostLifecycle(fragment.getLifecycle())
                .asCustom(new LiveLuckDrawHistoryPop2(fragment.getContext(), resId))
                .show();
    }

    @Override
    protected void onCreate() {
        super.onCreate();


    }

    public void loadMore() {

    }

    public void getData() {

    }

    @Override
    protected int getImplLayoutId() {
        // The inflated layout is fixed and does not depend on resId.
        return R.layout.pop_live_luck_draw_history;
    }


}
