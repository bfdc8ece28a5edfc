/*
 * Shows a modal, centred countdown that displays 3, 2, 1 at one-second steps and then closes
 * itself. The static show method builds the popup with XPopup and ties it to the fragment's
 * lifecycle. onCreate starts an RxJava interval, and destroy releases that subscription.
 */
package com.belbeto.member.live2.room.pop;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.belbeto.member.R;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class LiveCountDownPop extends CenterPopupView {
    private TextView tvCount;
    private Disposable disposableCountdown;

    /**
     * Dismissal by touching outside and by the back button are both off, so the popup normally
     * closes only when the countdown completes. Space for the status and navigation bars is kept
     * in portrait only.
     */
    public static void show(Fragment fragment, SimpleCallback callback) {
        int orientation = fragment.getContext().getResources().getConfiguration().orientation;
        boolean verticalScreenType = orientation != Configuration.ORIENTATION_LANDSCAPE;

        new XPopup.Builder(fragment.getContext())
                .hasShadowBg(true)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .hasStatusBar(verticalScreenType)
                .hasNavigationBar(verticalScreenType)
                .shadowBgColor(Color.parseColor("#992E3238"))
                .customHostLifecycle(fragment.getLifecycle())
                .setPopupCallback(callback)
                .asCustom(new LiveCountDownPop(fragment.getContext()))
                .show();
    }

    public LiveCountDownPop(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        tvCount = findViewById(R.id.tv_count);

        // intervalRange emits 0, 1, 2, 3 at 0s, 1s, 2s and 3s. It ticks on an io thread and is
        // delivered on the main thread so the TextView can be updated, and completion after the
        // last tick dismisses the popup.
        disposableCountdown = Flowable.intervalRange(0, 4, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Tick 3 is the last one and is skipped, so no 0 is ever shown; ticks 0, 1
                        // and 2 display 3 minus the tick, giving 3, 2, 1.
                        if (aLong == 3) return;

                        tvCount.setText(String.valueOf(3-aLong));
                    }
                }).doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        dismiss();
                    }
                }).subscribe();
    }

    @Override
    public void destroy() {
        super.destroy();
        // Disposing keeps pending ticks from touching the view or calling dismiss after the popup
        // has been destroyed.
        if(disposableCountdown != null) {
            disposableCountdown.dispose();
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_new_live_count_down_pop;
    }
}
