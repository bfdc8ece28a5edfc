/*
 * Shows an hours/minutes/seconds countdown that a one-second CountDownTimer drives. start()
 * replaces any running timer. Each tick turns the remaining milliseconds into zero-padded fields
 * through parseSeconds and writes them to the three number views, and the end of the count calls
 * the finish listener. The view observes the Lifecycle passed to start(), so ON_DESTROY cancels
 * the timer and unregisters it. setBgGray and setBgRedNormal switch the same fields between two
 * color schemes.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.belbeto.member.R;
import com.ruffian.library.widget.RTextView;

public class TimeCountDownLayoutForDay extends ConstraintLayout implements LifecycleObserver {
    private RTextView hour, minute, second;
    private TextView minute2, seconds2;
    private Context context;
    private CountDownTimer cdt;
    private TimeCountDownLayoutForDayDetail.ICountDownFinishListener listener;
    /**
     * A reused buffer that parseSeconds overwrites and returns on every tick, so its entries must
     * be read before the next tick.
     */
    private String[] dateArray = {"00", "00", "00"};
    private Lifecycle mLifecycle;
    int color2E3238 = Color.parseColor("#2E3238");
    int colorff474e = Color.parseColor("#ff474e");
    private int bgColor;

    public TimeCountDownLayoutForDay(Context context) {
        this(context, null);
    }

    public TimeCountDownLayoutForDay(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeCountDownLayoutForDay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The shorter constructors pass null attrs, and then the lookup falls back to the default
        // color resource.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CountDownTextView);
        bgColor = typedArray.getColor(R.styleable.CountDownTextView_bgColor, ContextCompat.getColor(context, R.color.color_ff4e4e));
        typedArray.recycle();
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.time_countdown_view, this);

        hour = findViewById(R.id.hour);
        minute = findViewById(R.id.minute);
        minute2 = findViewById(R.id.minute2);
        seconds2 = findViewById(R.id.seconds2);
        second = findViewById(R.id.seconds);
    }


    /**
     * 设置倒计时
     */
    public void setCountDownValue(String[] time) {
        // The array must hold at least three entries, read in hour, minute, second order.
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
        // A zero or negative duration returns before anything is touched, so any running timer and
        // registered lifecycle stay as they were.
        if (ms <= 0) {
            return;
        }
        // Only the first lifecycle passed in is observed, and later calls keep it. Once destroy()
        // clears the field, the next start registers again.
        if (mLifecycle == null) {
            mLifecycle = lifecycle;
            lifecycle.addObserver(this);
        }
        // Cancelling first stops two timers from writing to the same fields.
        if (cdt != null) {
            cdt.cancel();
            cdt = null;
        }
        // Ticks come about once a second, and the remaining time is cut down to whole seconds, so
        // 59,999 ms shows 00:00:59.
        cdt = new CountDownTimer(ms, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                //倒计时
                String[] countDownTime = parseSeconds(millisUntilFinished / 1000);
                setCountDownValue(countDownTime[0], countDownTime[1], countDownTime[2]);

            }

            @Override
            public void onFinish() {
                // onFinish only notifies, and the fields keep whatever the last tick wrote.
                if (listener != null) listener.OnCountDownFinish();
            }

        }.start();
    }


    /**
     * 秒转时分秒
     */
    private String[] parseSeconds(long second) {
        // Hours do not wrap at 24. Example: 3725 s gives hh 1, then 125 s left gives mm 2, then 5,
        // so the result is "01","02","05". 90000 s gives "25","00","00".
        int hh = (int) (second / 3600);
        second = second % 3600;
        int mm = (int) (second / 60);
        second = second % 60;
        dateArray[0] = appendZero(hh);
        dateArray[1] = appendZero(mm);
        dateArray[2] = appendZero(((int) second));
        return dateArray;
    }

    // 设置时间框为灰色
    public void setBgGray() {
        // Gives the text of all five fields the same color and the three number fields the gray
        // rounded background. setBgRedNormal restores the red style.
        hour.setTextColor(color2E3238);
        minute.setTextColor(color2E3238);
        second.setTextColor(color2E3238);
        minute2.setTextColor(color2E3238);
        seconds2.setTextColor(color2E3238);
        hour.setBackgroundResource(R.drawable.solid_ffeaedf0_r_4);
        minute.setBackgroundResource(R.drawable.solid_ffeaedf0_r_4);
        second.setBackgroundResource(R.drawable.solid_ffeaedf0_r_4);
    }

    // 设置时间框为红色
    public void setBgRedNormal() {
        hour.setTextColor(Color.WHITE);
        minute.setTextColor(Color.WHITE);
        second.setTextColor(Color.WHITE);
        minute2.setTextColor(colorff474e);
        seconds2.setTextColor(colorff474e);
        hour.setBackgroundResource(R.drawable.shape_pure_ff474e_4dp);
        minute.setBackgroundResource(R.drawable.shape_pure_ff474e_4dp);
        second.setBackgroundResource(R.drawable.shape_pure_ff474e_4dp);
    }


    /**
     * Replaces any earlier listener, because only one is kept. Passing null makes onFinish do
     * nothing.
     */
    public void addOnCountDownFinishListener(TimeCountDownLayoutForDayDetail.ICountDownFinishListener listener) {
        this.listener = listener;
    }

    /**
     * 如果不足两位，前面补全0
     */
    private String appendZero(int i) {
        // Pads single digits only: 7 becomes "07", 12 stays "12", and 100 stays "100".
        return i < 10 ? "0" + i : String.valueOf(i);
    }


    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        // Cancelling here stops ticks from reaching the views of a destroyed screen. Removing the
        // observer lets a later start() attach to a new lifecycle.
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
