/*
 * Shows a popup for a live-stream banner with a cover image, a close button and a button that
 * opens the anchor's live room. show configures the popup and registers it with PopUtil instead of
 * displaying it, passing a callback that does the showing. The IPop methods let other code show
 * it, dismiss it, read its priority of 0 and hear when it closes. onCreate removes the popup from
 * PopUtil when its lifecycle is destroyed.
 */
package com.belbeto.member.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.PositionPopupView;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.bean.SpecialBannerBean;
import com.belbeto.member.live2.streaming.view.LiveHomeActivity;
import com.belbeto.member.tool.AbstractShow;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.IPop;
import com.vallevan.baselib.tools.PopUtil;

public class LiveHomeActPop extends PositionPopupView implements View.OnClickListener, IPop {

    SpecialBannerBean bean;
    ImageView ivCover;
    IPop.DismissListener listener;
    IPop.IShow iShow;

    public LiveHomeActPop(@NonNull Context context, SpecialBannerBean bean) {
        super(context);
        this.bean = bean;
    }

    public static void show(Context context, Lifecycle lifecycle, SpecialBannerBean bean) {
        LiveHomeActPop pop=new LiveHomeActPop(context, bean);
        pop.setTranslationY(0);
        // asCustom attaches these builder settings to pop, and customHostLifecycle ties the popup
        // to the given lifecycle; the builder's show is not called here.
        new XPopup.Builder(context)
                .hasShadowBg(true)
                .isDestroyOnDismiss(true)
                .autoFocusEditText(false)
                .isCenterHorizontal(true)
                .moveUpToKeyboard(false)
                .customHostLifecycle(lifecycle)
                .asCustom(pop);
        // Showing is handed to PopUtil: the AbstractShow's show() is what actually calls
        // pop.show().
        PopUtil.getInstance().put(pop, new AbstractShow() {
            @Override
            public void show() {
                pop.show();
            }
        });
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ivCover = findViewById(R.id.iv_cover);
        findViewById(R.id.tv_close).setOnClickListener(this);
        findViewById(R.id.tv_see).setOnClickListener(this);
        // loadRounded draws the cover with rounded corners of radius 16.
        GlideUtil.loadRounded(getContext(), ivCover, UrlUtil.getConverImageUrl(bean.imageUrl), 16);
        getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                // Removing the popup on destroy stops PopUtil from holding one that no longer
                // exists.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    PopUtil.getInstance().remove(LiveHomeActPop.this);
                }
            }
        });
    }

    private void toLive() {
        LiveHomeActivity.start(getContext(),String.valueOf(bean.anchorId));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_close) {
            dismiss();
        } else if (id == R.id.tv_see) {
            // Closes first, then starts LiveHomeActivity with the anchor id converted to a string.
            dismiss();
            toLive();
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_live_home_act;
    }

    @Override
    public void popShow() {
        // Uses the IShow given to setShowListener; without one, popShow does nothing.
        if (iShow != null) {
            iShow.show();
        }
    }

    @Override
    public void popDismiss() {
        dismiss();
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public void setDismissListener(IPop.DismissListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Reports this popup to the IPop listener after the base dismissal work, whichever button
        // or call closed it.
        if (listener != null) {
            listener.onDismiss(this);
        }
    }

    @Override
    public void setShowListener(IPop.IShow iShow) {
        this.iShow = iShow;
    }
}
