/*
 * Publishes view status beans on the type_view_status LiveEventBus channel and lets a
 * LiveBaseLoopFragment subscribe to it through eventObserveSticky.
 */
package com.belbeto.member.live2.streaming.utils;

import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.live2.streaming.bean.LiveViewStatusBean;
import com.belbeto.member.live2.streaming.view.play.LiveBaseLoopFragment;

public class LiveViewStatusUtils {

    public static void post(int status) {
        post(status, null);
    }

    /**
     * Each post builds a new bean. msg may be null, which is what the one-argument form passes.
     */
    public static void post(int status, String msg) {
        LiveViewStatusBean liveViewStatusBean = new LiveViewStatusBean();
        liveViewStatusBean.setStatus(status);
        liveViewStatusBean.setMsg(msg);
        LiveEventBus.get("type_view_status").post(liveViewStatusBean);
    }


    public static <C> void observe(LiveBaseLoopFragment activity, Observer<LiveViewStatusBean> observer) {
        // Null beans are dropped before they reach the caller's observer.
        activity.eventObserveSticky("type_view_status", LiveViewStatusBean.class, (Observer<LiveViewStatusBean>) liveViewStatusBean -> {
            if (liveViewStatusBean == null) {
                return;
            }

            observer.onChanged(liveViewStatusBean);
        });
    }
}
