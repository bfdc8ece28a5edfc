/*
 * Shows a countdown for a timed draw, taken from the LiveBean's countdown in seconds. Each tick
 * writes the remaining seconds back into the bean, so a later setData resumes from there.
 * setCallback must run before setData or any tap, because clicks, expiry and an already-ended
 * countdown all call it. When setData sees no time left, join type 7 shows a waiting label; any
 * other type shows an ended label, fires onFinish and removes the view from its parent.
 */
package com.belbeto.member.live2.variety.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.view.FreeCountDownHelp;

public class LiveLuckDrawView extends FrameLayout implements FreeCountDownHelp.IonCountDownTimeListener {

    FreeCountDownHelp help;
    TextView tvTime;

    Callback callback;
    LiveBean liveBean;
    /**
     * Time array from the latest tick, null before the first one; it is handed to the callback on
     * tap.
     */
    String[] timeArray;

    public LiveLuckDrawView(Context context) {
        super(context);
        init();
    }

    public LiveLuckDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LiveLuckDrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        help = new FreeCountDownHelp();
        LayoutInflater.from(getContext()).inflate(R.layout.layout_luck_draw, this, true);
        tvTime = findViewById(R.id.time);
        setOnClickListener(new OnClickListener() {
                               @Override
                               public void onClick(View v) {
                                   callback.onClick(timeArray);
                               }
                           }
        );
    }

    public void setData(LiveBean liveBean, Lifecycle lifecycle) {
        this.liveBean = liveBean;

        long countdown = liveBean.getCountdown();
        if (liveBean.getJoinType() == 7 && countdown <= 0) {
            tvTime.setText("待开奖");
            return;
        }
        if (countdown <= 0) {
            tvTime.setText("结束");
            callback.onFinish();
            if (getParent() != null)
                ((ViewGroup) getParent()).removeView(this);
        } else {
            help.init(lifecycle);
            help.addOnCountDownTimeListener(this);
            // Seconds to milliseconds, e.g. 125 becomes 125000.
            help.start(countdown * 1000L);
        }
    }

    @Override
    public void onCountDownTime(boolean isFinish, String[] timeArr) {
        this.timeArray = timeArr;
        if (isFinish) {
            liveBean.setCountdown(0);
            callback.onFinish();
        } else {
            // Hours are shown only when above zero, otherwise just minutes and seconds.
            if (Integer.parseInt(timeArr[0]) > 0) {
                tvTime.setText(String.format("%s:%s:%s", timeArr[0], timeArr[1], timeArr[2]));
            } else {
                tvTime.setText(String.format("%s:%s", timeArr[1], timeArr[2]));
            }
            // Converts the displayed parts back to seconds, e.g. {"01","02","03"} gives 3600 + 120
            // + 3 = 3723.
            liveBean.setCountdown(Integer.parseInt(timeArr[0]) * 3600L + Integer.parseInt(timeArr[1]) * 60L + Integer.parseInt(timeArr[2]));
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops ticks from reaching a view that is no longer attached.
        help.cancel();
    }

    interface Callback {
        void onClick(String[] timeArray);

        void onFinish();
    }
}
