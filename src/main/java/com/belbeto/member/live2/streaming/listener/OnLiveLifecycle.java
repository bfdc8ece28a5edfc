/*
 * Default lifecycle hooks for live views and presenters. onViewInter registers listeners only when
 * isListener returns true. initListener first calls removeListener, so entering again does not
 * stack registrations, and onViewLeave removes them.
 */
package com.belbeto.member.live2.streaming.listener;

import com.belbeto.member.live2.streaming.bean.LiveBean;

public interface OnLiveLifecycle {
    void setData(LiveBean liveBean);

    default void onViewInter() {
        if (!isListener()) return;
        initListener();
    }

    default void initListener() {
        removeListener();
    }

    default void onViewLeave() {
        removeListener();
    }

    /**
     * Empty by default; implementers override it to unregister whatever initListener registered.
     */
    default void removeListener() {
    }

    default boolean isListener() {
        return true;
    }
}
