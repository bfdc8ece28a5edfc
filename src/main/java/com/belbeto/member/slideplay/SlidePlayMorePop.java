/*
 * Bottom sheet offering cancel and delete for the current slide-play item. show builds it through
 * XPopup with a shadowed background and destroys it on dismiss. Delete forwards the clicked view
 * to the caller's IClickListener before dismissing, while cancel only dismisses.
 */
package com.belbeto.member.slideplay;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;

public class SlidePlayMorePop extends BottomPopupView {
    private IClickListener listener;

    public static void show(Context context, IClickListener listener) {
        new XPopup.Builder(context)  //必选，提供Activity 对象或者 Context 对象
                .hasShadowBg(true)    //默认图true，背景是否显示阴影
                .isDestroyOnDismiss(true)
                .asCustom(new SlidePlayMorePop(context, listener))
                .show();
    }

    public SlidePlayMorePop(Context context, IClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            dismiss();
        });
        findViewById(R.id.btn_delete).setOnClickListener(v -> {
            listener.onClick(v);
            dismiss();
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_slideplay_more;
    }

    /**
     * The clicked view is passed so callers can check its id, as SlidePlayFragment does for
     * btn_delete.
     */
    public interface IClickListener {
        void onClick(View v);
    }
}
