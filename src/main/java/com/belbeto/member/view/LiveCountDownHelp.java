/*
 * Runs a countdown and reports hours, minutes and seconds to one listener on each tick, then once
 * more with end set to true. init ties the helper to a lifecycle so that ON_DESTROY cancels the
 * timer, drops the listener and removes the observer. start replaces any running timer, and cancel
 * stops it without touching the listener or the lifecycle.
 */
package com.belbeto.member.view;

import android.os.CountDownTimer;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public class LiveCountDownHelp implements LifecycleEventObserver {
    private CountDownTimer cdt;
    private IonCountDownTimeListener listenerList;
    private Lifecycle mLifecycle;
    /**
     * One shared buffer, rewritten on every tick and handed to the listener, so a listener that
     * keeps it sees later values change.
     */
    private String[] dateArray = new String[]{"00", "00", "00"};

    /**
     * A null lifecycle is ignored, and the timer is then never cancelled automatically.
     */
    public void init(Lifecycle lifecycle) {
        if (lifecycle != null) {
            mLifecycle = lifecycle;
            mLifecycle.addObserver(this);
        }
    }

    public void addOnCountDownTimeListener(IonCountDownTimeListener listener) {
        listenerList = listener;
    }

    public interface IonCountDownTimeListener {
        void onCountDownTime(boolean end, String[] data);
    }

    public void start(long plus) {
        if (plus <= 0) {
            return;
        }
        if (cdt != null) {
            cdt.cancel();
            cdt = null;
        }
        // plus is in milliseconds, and ticks come about once per second.
        cdt = new CountDownTimer(plus, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                String[] data = parseSeconds(millisUntilFinished / 1000);
                if (listenerList != null) {
                    listenerList.onCountDownTime(false, data);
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
     * Hours are not folded into days; 3725 seconds gives "01", "02", "05", and 90061 gives "25",
     * "01", "01".
     */
    private String[] parseSeconds(long seconds) {
        int h = (int) (seconds / 3600);
        int m = (int) ((seconds % 3600) / 60);
        int s = (int) ((seconds % 3600) % 60);
        dateArray[0] = appendZero(h);
        dateArray[1] = appendZero(m);
        dateArray[2] = appendZero(s);
        return dateArray;
    }

    public String appendZero(int time) {
        return time < 10 ? ("" + 0 + time) : String.valueOf(time);
    }

    /**
     * The listener is cleared first, so nothing is reported after destruction.
     */
    private void destroy() {
        listenerList = null;
        if (cdt != null) {
            cdt.cancel();
            cdt = null;
        }
        if (mLifecycle != null) {
            mLifecycle.removeObserver(this);
        }
    }


    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            destroy();
        }
    }

    public void cancel() {
        if (cdt != null) {
            cdt.cancel();
            cdt = null;
        }
    }

    /**
     * The end callback passes the buffer as left by the last tick, not a zeroed array.
     */
    private void sendGoneMsg() {
        if (listenerList != null) {
            listenerList.onCountDownTime(true, dateArray);
        }
    }


}
