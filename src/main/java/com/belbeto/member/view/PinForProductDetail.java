/*
 * Shows a group-buy countdown and the number of remaining shares from an inflated layout. setData
 * registers the view with the given lifecycle once, writes the share count and, when the offer is
 * not overdue and more than 3 seconds remain, starts a one-second CountDownTimer. Each tick splits
 * the remaining seconds into days, hours, minutes and seconds for the text views, and the finish
 * listener is told when the timer ends. The ON_DESTROY handler cancels the timer and unregisters
 * the view.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.belbeto.member.R;

import java.text.MessageFormat;

public class PinForProductDetail extends ConstraintLayout implements LifecycleObserver {
    /**
     * One array is reused by parseSeconds on every tick, so each returned array is overwritten by
     * the next call.
     */
    private String[] dateArray = new String[]{"00","00","00","00"};
    private ICountDownFinishListener listener;
    private CountDownTimer cdt;
    private Group group;
    private Context context;
    private TextView day;
    private TextView hour;
    private TextView minute;
    private TextView second;
    private TextView number;
    private Lifecycle mLifecycle;

    public PinForProductDetail(Context context) {
        this(context, null);
    }

    public PinForProductDetail(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinForProductDetail(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_pin_product_detail, this);
        group = findViewById(R.id.group);
        day = findViewById(R.id.day);
        hour = findViewById(R.id.hour);
        minute = findViewById(R.id.minute);
        second = findViewById(R.id.seconds);
        number = findViewById(R.id.number);
    }

    private void setCountDownValue(String day, String hours, String minutes, String seconds) {
        // A day count of "0" leaves the day field empty instead of showing it.
        if (TextUtils.equals(day, "0")) this.day.setText("");
        else this.day.setText(MessageFormat.format("{0}天", day));
        this.hour.setText(hours);
        this.minute.setText(minutes);
        this.second.setText(seconds);
    }

    /**
     * @param pj_rest    剩余几份
     * @param pj_overdue 是否过期
     */
    public void setData(int serve_time, int pj_rest, boolean pj_overdue, long countDown, Lifecycle mLifecycle) {
        // Only the first lifecycle passed in is observed; later ones are ignored.
        if (this.mLifecycle == null){
            this.mLifecycle = mLifecycle;
            mLifecycle.addObserver(this);
        }
        number.setText("剩余份数 " + pj_rest + "份");
        // countDown is in seconds and is converted to milliseconds for the timer.
        if (!pj_overdue && countDown > 3) {
            start(countDown * 1000);
            group.setVisibility(VISIBLE);
        } else if (serve_time == 1 || serve_time == 2 || serve_time == 3) {
            group.setVisibility(GONE);
        }
    }

    /**
     * countDown is in milliseconds; a running timer is cancelled first, so only one counts down at
     * a time.
     */
    public void start(long countDown) {
        if (countDown <= 0) {
            return;
        }
        if (cdt != null) {
            cdt.cancel();
            cdt = null;
        }
        cdt = new CountDownTimer(countDown, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Remaining milliseconds are truncated to whole seconds.
                String[] date = parseSeconds(millisUntilFinished / 1000);
                setCountDownValue(date[0], date[1], date[2], date[3]);
            }

            @Override
            public void onFinish() {
                if (listener != null) listener.OnCountDownFinish();
            }
        }.start();
    }

    /**
     * Example: 93784 s gives 26 hours, 3 minutes and 4 seconds; 26 hours is 1 day, leaving 2, so
     * the result is "1", "02", "03", "04".
     */
    private String[] parseSeconds(long duration) {
        int hours = (int) (duration / (60 * 60));
        int minutes = (int) ((duration - hours * (60 * 60)) / 60);
        int seconds = (int) (duration - hours * (60 * 60) - minutes * 60);
        int day = hours / 24;
        dateArray[0] = day + "";
        dateArray[1] = appendZero(hours - day * 24);
        dateArray[2] = appendZero(minutes);
        dateArray[3] = appendZero(seconds);
        return dateArray;
    }

    private String appendZero(int value) {
        // Pads single digits to two characters, e.g. 7 becomes "07".
        return value < 10 ? ("0" + value) : (value + "");
    }

    public void addOnCountDownFinishListener(ICountDownFinishListener listener) {
        this.listener = listener;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        if (cdt != null) {
            cdt.cancel();
            cdt = null;
        }
        if (mLifecycle != null){
            mLifecycle.removeObserver(this);
            mLifecycle = null;
        }
    }

    public interface ICountDownFinishListener {
        void OnCountDownFinish();
    }
}
