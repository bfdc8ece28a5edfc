/*
 * Shows a timed purchase offer: setData sets the labels and remaining count, then either shows the
 * buy button or starts a countdown that fills day, hour, minute and second fields. One
 * CountDownTimer lives at a time; start and setData cancel the old one before they replace it. The
 * view also watches the lifecycle passed to setData, and on destroy it cancels the timer and stops
 * observing, so a finished screen receives no more ticks.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.belbeto.member.R;

import java.text.MessageFormat;

public class LifeForProductDetail extends ConstraintLayout implements LifecycleObserver {

    private Context context;
    private Group group;
    private TextView btn, day, hour, minute, second, title, number;
    private CountDownTimer cdt;
    /**
     * parseSeconds refills and returns this single array on every tick instead of allocating a new
     * one.
     */
    private String[] dateArray = new String[]{"00", "00", "00", "00"};
    private ICountDownFinishListener listener;
    private Lifecycle mLifecycle;

    public LifeForProductDetail(@androidx.annotation.NonNull Context context) {
        this(context, null);
    }

    public LifeForProductDetail(@androidx.annotation.NonNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LifeForProductDetail(@androidx.annotation.NonNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_live_product_detail, this);
        group = findViewById(R.id.group);
        btn = findViewById(R.id.btn);
        day = findViewById(R.id.day);
        hour = findViewById(R.id.hour);
        minute = findViewById(R.id.minute);
        second = findViewById(R.id.seconds);
        title = findViewById(R.id.title);
        number = findViewById(R.id.number);

    }

    /**
     * A day value of "0" clears the day field, so counts under 24 hours show only hours, minutes
     * and seconds.
     */
    private void setCountDownValue(String d, String h, String m, String s) {
        if (TextUtils.equals(d, "0")) {
            day.setText("");
        } else {
            day.setText(MessageFormat.format("{0}天", d));
        }
        hour.setText(h);
        minute.setText(m);
        second.setText(s);
    }


    /**
     * leftSecond is in seconds; with isLottery false and leftSecond 120, a 120000 ms countdown
     * starts and the group replaces the button.
     */
    public void setData(int awardType, int awardNum, boolean isLottery, long leftSecond, Lifecycle lifecycle) {
        // Only the first lifecycle is kept; later calls ignore their lifecycle until destroy
        // clears this field.
        if (mLifecycle == null) {
            mLifecycle = lifecycle;
            mLifecycle.addObserver(this);
        }
        // Types 1 to 3 each set a matching title and button label; any other type sets the type-1
        // title and leaves the button text unchanged.
        if (awardType == 1) {
            title.setText("0元购买此商品活动");
            btn.setText("0元抢");
        } else if (awardType == 2) {
            title.setText("1元购买此商品活动");
            btn.setText("1元抢");
        } else if (awardType == 3) {
            title.setText("1折购买此商品活动");
            btn.setText("1折抢");
        } else {
            title.setText("0元购买此商品活动");
        }
        // MessageFormat formats the int using the default locale, so 1234 can appear with a
        // grouping separator, such as "1,234".
        number.setText(MessageFormat.format("剩{0}份", awardNum));

        // Three seconds or less, or a drawn lottery, cancels any running countdown instead of
        // starting a new one.
        if (isLottery || leftSecond <= 3) {
            if (cdt != null) {
                cdt.cancel();
                cdt = null;
            }
            // For other award types, the group and button keep whatever visibility they had
            // before.
            if (awardType == 1 || awardType == 2 || awardType == 3) {
                group.setVisibility(GONE);
                btn.setVisibility(VISIBLE);
            }
            return;
        }
        start(leftSecond * 1000);
        group.setVisibility(View.VISIBLE);
        btn.setVisibility(View.GONE);
    }


    /**
     * plus is in milliseconds; zero or a negative value returns without touching a running timer.
     */
    public void start(long plus) {
        if (plus <= 0) {
            return;
        }
        if (cdt != null) {
            cdt.cancel();
            cdt = null;
        }
        // Ticks arrive about once per second; onFinish calls the listener only if one was
        // registered before the timer ended.
        cdt = new CountDownTimer(plus, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                String[] values = parseSeconds(millisUntilFinished / 1000);
                setCountDownValue(values[0], values[1], values[2], values[3]);
            }

            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.OnCountDownFinish();
                }
            }
        };
        cdt.start();
    }

    /**
     * Days come from whole hours; 90061 seconds gives h=25, m=1, s=1, d=1, so the array becomes
     * "1", "01", "01", "01".
     */
    private String[] parseSeconds(long seconds) {
        int h = (int) (seconds / 3600);
        int m = (int) ((seconds % 3600) / 60);
        int s = (int) ((seconds % 3600) % 60);
        int d = h / 24;
        dateArray[0] = String.valueOf(d);
        dateArray[1] = appendZero(h - d * 24);
        dateArray[2] = appendZero(m);
        dateArray[3] = appendZero(s);
        return dateArray;
    }

    private String appendZero(int time) {
        return time < 10 ? ("" + 0 + time) : String.valueOf(time);
    }

    public void addOnCountDownFinishListener(ICountDownFinishListener listener) {
        this.listener = listener;
    }

    public interface ICountDownFinishListener {
        void OnCountDownFinish();
    }

    /**
     * Invoked through the lifecycle annotation; clearing mLifecycle lets a later setData register
     * with a new lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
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
