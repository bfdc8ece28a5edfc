/*
 * Shows a timed weak-network tip on the anchor side by posting states on the "type_ui_net_tips"
 * event channel: 3 when the timer starts and 1 when it completes. Only one timer is held at a
 * time; a new call disposes the running one, and destroying the presenter disposes it too.
 */
package com.belbeto.member.live2.room.presenter;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.live2.room.contract.LivePlayAnchorContract;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.reactivestreams.Subscription;

public class LivePlayAnchorPresenter extends LiveBasePresenter<LivePlayAnchorContract.IView> implements LivePlayAnchorContract.IPresenter {
    private Disposable disposableNetTips;

    public LivePlayAnchorPresenter(Context context, Lifecycle lifecycle) {
        super(context, lifecycle);
    }

    @Override
    public void showWeakNetwork() {
        // Disposing a running timer also skips its completion, so no 1 is posted for it. The new
        // timer posts 3 again and restarts the count.
        if (null != disposableNetTips) {
            disposableNetTips.dispose();
        }
        // show the weak-network tip for five seconds, then restore the normal state
        disposableNetTips = Flowable.intervalRange(0, 5, 0, 1, TimeUnit.SECONDS).compose(RxTransformerUtils.flowableTransformer()).doOnSubscribe(new Consumer<Subscription>() {
            @Override
            public void accept(Subscription subscription) throws Exception {
                LiveEventBus.get("type_ui_net_tips").post(3);
            }
        }) .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        LiveEventBus.get("type_ui_net_tips").post(1);
                    }
                })
                .subscribe();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        // Clearing the field after disposing leaves no stale handle once the owner is destroyed.
        if (null != disposableNetTips) {
            disposableNetTips.dispose();
            disposableNetTips = null;
        }
    }
}
