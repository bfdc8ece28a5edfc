/*
 * A play-screen presenter that adds nothing of its own and passes its constructor arguments to
 * LiveBaseLoopPresenter.
 */
package com.belbeto.member.live2.streaming.presenter;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.belbeto.member.network.IPresenterListener;

public class LivePlayLoopPresenter extends LiveBaseLoopPresenter {

    public LivePlayLoopPresenter(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
    }
}
