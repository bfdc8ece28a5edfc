/*
 * Base for animators that queue live-room IM messages and show them in a parent ViewGroup. Callers
 * test objects with isMsg, pass matches to dealMsg, and call inter() and leave(), which set the
 * shared isLeave flag before the subclass hooks run.
 */
package com.belbeto.member.live2.anim;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

/**
 * 功能 :  IM 动画基类
 */
public abstract class LiveBaseImAnim<T> {
    public Handler mHandler;
    public Context context;
    public boolean isLeave;
    public ViewGroup parent;

    public LiveBaseImAnim(Context context, ViewGroup parent) {
        // Bound to the main looper, so posted work and forwarded messages run on the main thread.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                LiveBaseImAnim.this.handleMessage(msg);
            }
        };
        this.parent = parent;
        this.context = context;
    }

    public void inter() {
        isLeave = false;
        onViewInter();
    }

    public void leave() {
        isLeave = true;
        onViewLeave();
    }

    public abstract void handleMessage(Message msg);

    public abstract void onViewInter();

    public abstract void onViewLeave();

    public abstract boolean isMsg(Object obj);

    public abstract void dealMsg(T obj);
}
