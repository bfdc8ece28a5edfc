/*
 * Runs one countdown shared across the app and sends it to registered listeners once a second, as
 * zero-padded hour, minute and second strings. A holder class creates the single instance lazily,
 * and that instance owns at most one CountDownTimer. start replaces any running timer, and ticks
 * are delivered only while the show flag is set. Both the timer's finish and cancel send a gone
 * notice that carries the last formatted values. init ties the instance to a Lifecycle, and on
 * ON_DESTROY it cancels the timer, drops every listener and stops observing.
 */
package com.belbeto.member.view;

import android.os.CountDownTimer;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.HashSet;

public class FreeCountDownForOrderHelp implements LifecycleObserver {
    private CountDownTimer cdt;
    /**
     * parseSeconds overwrites and returns this same array on every tick, so all listeners share
     * one instance. The gone notice carries whatever the last tick wrote, or all zeros if no tick
     * has run.
     */
    private String[] dateArray = new String[]{"00", "00", "00"};
    /**
     * A set, so registering the same listener twice keeps one entry. Entries stay until destroy
     * clears them.
     */
    private HashSet<IonCountDownTimeListener> listenerList = new HashSet<>();
    private Lifecycle mLifecycle;
    /**
     * When false, the timer keeps running but ticks are not delivered. Finish and cancel still
     * notify listeners.
     */
    private boolean mShow;

    private FreeCountDownForOrderHelp() {
    }

    public static FreeCountDownForOrderHelp instance() {
        return FreeCountDownHelpHolder.S_INSTANCE;
    }

    public interface IonCountDownTimeListener {
        void onCountDownTime(boolean gone, String[] time);
    }

    public void addOnCountDownTimeListener(IonCountDownTimeListener listener) {
        listenerList.add(listener);
    }

    public void init(Lifecycle mLifecycle) {
        if (mLifecycle != null) {
            // Only detaches from a previous owner that differs, so calling init again with the
            // same Lifecycle keeps one registration. A null argument leaves the current binding as
            // it is.
            if (this.mLifecycle != null && this.mLifecycle != mLifecycle) {
                this.mLifecycle.removeObserver(this);
            }
            this.mLifecycle = mLifecycle;
            this.mLifecycle.addObserver(this);
        }
    }

    private static class FreeCountDownHelpHolder {
        private static final FreeCountDownForOrderHelp S_INSTANCE = new FreeCountDownForOrderHelp();
    }

    public void setShow(boolean show) {
        this.mShow = show;
    }

    public void start(long countdownTime, boolean show) {
        this.mShow = show;
        // A non-positive duration still stores the show flag, but starts nothing and leaves any
        // running timer alone.
        if (countdownTime <= 0) return;
        if (cdt != null) {
            cdt.cancel();
            cdt = null;
        }
        // Ticks every 1000 ms. For example, 3,725,000 ms left is 3725 s, which is shown as 01, 02,
        // 05.
        cdt = new CountDownTimer(countdownTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!mShow) return;
                String[] timeStr = parseSeconds(millisUntilFinished / 1000);
                for (IonCountDownTimeListener listener : listenerList) {
                    if (listener != null) {
                        listener.onCountDownTime(false, timeStr);
                    }
                }
            }

            @Override
            public void onFinish() {
                sendGoneMsg();
            }
        };
        cdt.start();
    }

    private String[] parseSeconds(long seconds) {
        int temp;
        // Hours are not wrapped at 24, so long countdowns show the total number of hours.
        temp = (int) (seconds / 3600);
        dateArray[0] = appendZero(temp);

        long i = seconds % 3600;
        temp = (int) (i / 60);
        dateArray[1] = appendZero(temp);

        temp = (int) (i % 60);
        dateArray[2] = appendZero(temp);
        return dateArray;
    }

    private String appendZero(int i) {
        return i < 10 ? "0" + i : String.valueOf(i);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        if (cdt != null) {
            cdt.cancel();
            cdt = null;
        }
        listenerList.clear();
        if (mLifecycle != null) {
            mLifecycle.removeObserver(this);
        }
    }

    public void cancel() {
        if (cdt != null) {
            cdt.cancel();
            cdt = null;
        }
        // Listeners hear gone even when no timer was running.
        sendGoneMsg();
    }

    public void sendGoneMsg() {
        for (IonCountDownTimeListener listener : listenerList) {
            if (listener != null) {
                listener.onCountDownTime(true, dateArray);
            }
        }
    }
}
