/*
 * Drives a draggable floating window that plays the live video outside the live screen. The
 * constructor builds the window and registers for app foreground and background changes. show
 * posts a delayed display, after which onShow binds the video surface and fades the view in. hide,
 * which also runs when the app goes to the background, cancels pending posts, detaches the surface
 * and can post live_float_close. All delayed work shares one handler, so clearing it in hide or
 * onDestroy drops both a pending show and a pending fade. The static isShow flag is shared by
 * every instance.
 */
package com.belbeto.member.live2.streaming.utils;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.hjq.window.EasyWindow;
import com.hjq.window.draggable.SpringDraggable;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.base.NjApplication;
import com.belbeto.member.live2.streaming.view.LiveHomeActivity;
import com.belbeto.member.tool.ForegroundCallbacks;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 直播间悬浮窗
 */
public class FloatLiveUtils implements ForegroundCallbacks.Listener {

    private Handler handler = new Handler();
    private EasyWindow mXToast;

    private View viewLive;
    private Context context;
    public static boolean isShow;
    private boolean isBanShow;
    private ObjectAnimator animator;

    private TXCloudVideoView surface_view;

    public FloatLiveUtils(Context context) {
        this.context = context;
        setFloat();
    }

    /**
     * Removes this listener before adding it, so repeated calls do not register it twice. The
     * window is anchored at bottom-end with a y offset of 200 and springs when dragged. Tapping
     * layout_content reopens the live screen through LiveHomeActivity.startFloatWindow, and the
     * close icon hides the window and emits the close event.
     */
    public void setFloat() {
        removeListener();
        ForegroundCallbacks.get(context).addListener(this);

        viewLive = LayoutInflater.from(context).inflate(R.layout.fragment_live_play_float, null);
        surface_view = viewLive.findViewById(R.id.surface_view);
        mXToast = new EasyWindow(NjApplication.getInstance())
                .setContentView(viewLive).setGravity(Gravity.BOTTOM | Gravity.END).setYOffset(200).setDraggable(new SpringDraggable()).setOnClickListener(R.id.layout_content, new EasyWindow.OnClickListener<View>() {
                    @Override
                    public void onClick(EasyWindow window, View view) {
                        LiveHomeActivity.startFloatWindow(context);
                    }
                });

        viewLive.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide(true);
            }
        });
    }

    public void onResume() {
        if (isBanShow) {
            isBanShow = false;
        }
    }

    /**
     * Does nothing when the window is missing or already showing; otherwise it displays the window
     * after the given number of milliseconds.
     */
    public void show(long delayed) {
        if (null != mXToast && !mXToast.isShowing()) {
            // The delay runs on the field handler, so hide and onDestroy cancel a pending show.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != mXToast && null != context) {
                        mXToast.show();
                        onShow();
                    }
                }
            }, delayed);
        }
    }

    public boolean isShowing() {
        return null != mXToast && mXToast.isShowing();
    }

    public void hide(boolean callback) {
        // Cleared first, so a show or fade still queued cannot reopen or animate the window after
        // it is cancelled.
        handler.removeCallbacksAndMessages(null);
        if (null != mXToast && mXToast.isShowing()) {
            mXToast.cancel();
            onHide();
            // Passing false lets a caller close the window quietly without emitting
            // live_float_close. The close icon and going to the background both pass true.
            if (callback){
                LiveEventBus.get("live_float_close").post(true);
            }
        }
    }

    public void removeListener() {
        ForegroundCallbacks.get(context).removeListener(this);
    }

    @Override
    public void onBecameForeground() {
        isBackground = false;
    }

    private boolean isBackground;

    @Override
    public void onBecameBackground() {
        // Hides the window and emits the close event whenever the app leaves the foreground.
        // Returning to the foreground only clears the flag and does not reopen it.
        isBackground = true;
        hide(true);
    }

    public void onShow() {
        isShow = true;
        LiveLogUtils.show(floatLiveTag, "浮窗 onShow");
        LiveUtils.setSurfaceView(surface_view);

        // Starts fully transparent, then after 300 ms fades alpha from 0 to 1 over 500 ms. The
        // window therefore becomes visible at 300 ms and reaches full opacity at 800 ms.
        viewLive.setAlpha(0);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animator = ObjectAnimator.ofFloat(viewLive, "alpha", new float[]{0, 1});
                animator.setDuration(500);
                animator.start();
            }
        }, 300);
    }

    private void onHide() {
        isShow = false;
        // Passing null detaches the video from the floating surface. Alpha is reset to 0 so the
        // next onShow fades in from transparent.
        LiveUtils.setSurfaceView(null);
        handler.removeCallbacksAndMessages(null);
        if (animator != null) {
            animator.cancel();
        }
        viewLive.setOnClickListener(null);
        viewLive.setAlpha(0);
        LiveLogUtils.show(floatLiveTag, "浮窗 onHide");
    }

    public void onDestroy() {
        // removeListener runs before context is set to null because it looks up
        // ForegroundCallbacks by context. Any exception is printed, and the steps after it are
        // skipped.
        try {
            removeListener();
            handler.removeCallbacksAndMessages(null);
            ForegroundCallbacks.get().destroy();
            surface_view.onDestroy();

            mXToast.recycle();
            context = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final String floatLiveTag = "floatLiveTag";
}
