/*
 * Live-room presenter base that keeps all behaviour of the looping presenter for a live-contract
 * view, except that isListener always returns true.
 */
package com.belbeto.member.live2.room.presenter;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.belbeto.member.live2.streaming.contract.ILiveContract;
import com.belbeto.member.live2.streaming.presenter.LiveBaseLoopPresenter;

public class LiveBasePresenter<V extends ILiveContract.IView> extends LiveBaseLoopPresenter<V> {

    public LiveBasePresenter(Context context, Lifecycle lifecycle){
        super(context,lifecycle);
    }

    @Override
    public boolean isListener() {
        return true;
    }
}
