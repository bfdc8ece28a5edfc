/*
 * Drives a countdown shared across the app that views subscribe to. Every second it sends a padded
 * hours/minutes/seconds triple, and it sends a gone notice when the timer ends. The single
 * instance lives in a holder class, and start replaces any running timer. Only the timer's own
 * finish calls sendGoneMsg; cancel stops the timer without telling listeners. init binds the
 * instance to a Lifecycle, and on ON_DESTROY it stops the timer and clears all listeners.
 */
package com.belbeto.member.view;

import android.os.CountDownTimer;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.HashSet;

public class FreeCountDownHelp implements LifecycleObserver {
    private CountDownTimer cdt;
    /**
     * Overwritten on each tick and handed to listeners as the same instance. The gone notice
     * reuses it, so it shows the last tick's values.
     */
    private String[] dateArray = new String[]{"00", "00", "00"};
    private HashSet<IonCountDownTimeListener> listenerList = new HashSet<>();
    private Lifecycle mLifecycle;

    public static FreeCountDownHelp instance() {
        return FreeCountDownHelpHolder.S_INSTANCE;
    }

    public interface IonCountDownTimeListener {
        void onCountDownTime(boolean gone, String[] time);
    }

    public void addOnCountDownTimeListener(IonCountDownTimeListener listener) {
        listenerList.add(listener);
    }

    public void removeOnCountDownTimeListener(IonCountDownTimeListener listener) {
        listenerList.remove(listener);
    }

    public void init(Lifecycle mLifecycle) {
        // Detaches from the previous owner every time, even when the same Lifecycle is passed
        // again, so the observer is never registered twice. A null argument detaches but keeps the
        // old reference.
        if (this.mLifecycle != null) {
            this.mLifecycle.removeObserver(this);
        }
        if (mLifecycle != null) {
            this.mLifecycle = mLifecycle;
            this.mLifecycle.addObserver(this);
        }
    }

    private static class FreeCountDownHelpHolder {
        private static final FreeCountDownHelp S_INSTANCE = new FreeCountDownHelp();
    }

    public void start(long countdownTime) {
        // Zero or negative durations are ignored and leave any running timer going.
        if (countdownTime <= 0) return;
        if (cdt != null) {
            cdt.cancel();
            cdt = null;
        }
        cdt = new CountDownTimer(countdownTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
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

    /**
     * Splits whole seconds into hours, minutes and seconds. For example, 90061 s gives 25 h, 1
     * min, 1 s, returned as 25, 01, 01, because hours are not wrapped at 24.
     */
    private String[] parseSeconds(long seconds) {
        int temp;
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

    /**
     * Stops the timer silently. Listeners get no gone notice, so subscribed views keep their last
     * state.
     */
    public void cancel() {
        if (cdt != null) {
            cdt.cancel();
            cdt = null;
        }
    }

    public void sendGoneMsg() {
        // A copy, because a listener may remove itself when it hears the countdown is gone.
        for (IonCountDownTimeListener listener : new HashSet<>(listenerList)) {
            if (listener != null) {
                listener.onCountDownTime(true, dateArray);
            }
        }
    }
}
