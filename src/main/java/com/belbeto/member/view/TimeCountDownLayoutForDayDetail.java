/*
 * Runs the same countdown as the plain day layout on a different layout and without color schemes.
 * start() runs a one-second CountDownTimer whose ticks fill the hour, minute and second fields
 * through parseSeconds, and ON_DESTROY of the observed Lifecycle cancels it. It also declares
 * ICountDownFinishListener, which the other countdown layout reuses for its listener.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.belbeto.member.R;

public class TimeCountDownLayoutForDayDetail extends ConstraintLayout implements LifecycleObserver {
    private TextView hour, minute, second;
    private Context context;
    private CountDownTimer cdt;
    private ICountDownFinishListener listener;
    /**
     * A return buffer that every parseSeconds call rewrites in place.
     */
    private String[] dateArray = {"00", "00", "00"};

    private Lifecycle mLifecycle;

    public TimeCountDownLayoutForDayDetail(Context context) {
        this(context, null);
    }

    public TimeCountDownLayoutForDayDetail(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeCountDownLayoutForDayDetail(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.free_cd_view_day, this);
        hour = findViewById(R.id.hour);
        minute = findViewById(R.id.minute);
        second = findViewById(R.id.seconds);
    }

    /**
     * 设置倒计时
     */
    public void setCountDownValue(String[] time) {
        hour.setText(time[0]);
        minute.setText(time[1]);
        second.setText(time[2]);
    }

    public void setCountDownValue(String time1, String time2, String time3) {
        hour.setText(time1);
        minute.setText(time2);
        second.setText(time3);
    }

    public void start(long ms, Lifecycle lifecycle) {
        // Non-positive durations leave the timer and lifecycle state untouched.
        if (ms <= 0) {
            return;
        }
        // The observer is added only while no lifecycle is held, so a repeat start keeps the first
        // one until destroy().
        if (mLifecycle == null) {
            mLifecycle = lifecycle;
            lifecycle.addObserver(this);
        }
        if (cdt != null) {
            cdt.cancel();
            cdt = null;
        }
        // Remaining milliseconds are cut down to whole seconds per tick, e.g. 1,500 ms shows
        // 00:00:01.
        cdt = new CountDownTimer(ms, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                //倒计时
                String[] countDownTime = parseSeconds(millisUntilFinished / 1000);
                setCountDownValue(countDownTime[0], countDownTime[1], countDownTime[2]);

            }

            @Override
            public void onFinish() {
                // The fields are not reset here and keep the last tick's text.
                if (listener != null) listener.OnCountDownFinish();
            }

        }.start();
    }


    /**
     * 秒转时分秒
     */
    private String[] parseSeconds(long second) {
        // Example: 7261 s gives hh 2 with 61 s left, then mm 1 with 1 s left, so the result is
        // "02","01","01". Hours can exceed two digits.
        int hh = (int) (second / 3600);
        second = second % 3600;
        int mm = (int) (second / 60);
        second = second % 60;
        dateArray[0] = appendZero(hh);
        dateArray[1] = appendZero(mm);
        dateArray[2] = appendZero(((int) second));
        return dateArray;
    }

    public void addOnCountDownFinishListener(ICountDownFinishListener listener) {
        this.listener = listener;
    }

    /**
     * 如果不足两位，前面补全0
     */
    private String appendZero(int i) {
        // Pads only values under 10, e.g. 3 becomes "03".
        return i < 10 ? "0" + i : String.valueOf(i);
    }

    /**
     * The single callback, fired from the timer's onFinish when the count reaches its end.
     */
    public interface ICountDownFinishListener {
        void OnCountDownFinish();
    }


    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        // Cancelling the timer and dropping the observer lets a later start() bind to a new
        // lifecycle.
        if (cdt != null) {
            cdt.cancel();
            cdt = null;
        }
        if (mLifecycle != null) {
            mLifecycle.removeObserver(this);
            mLifecycle = null;
        }
    }
}
