/*
 * Shows a PK match countdown driven by the PK time, in seconds, taken from a LiveBean. setData
 * picks one of three states: -1 means no time limit, any other value of zero or below means the
 * match has finished, and a positive value starts FreeCountDownHelp in milliseconds with this view
 * as its tick listener. Each tick formats the remaining time, keeps the latest hour/minute/second
 * array for clicks, and writes the remaining seconds back to the bean. A Callback must be set
 * before a finished time reaches setData or the countdown ends, because onFinish is called on it
 * directly.
 */
package com.belbeto.member.live2.variety.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.view.FreeCountDownHelp;

public class LivePKView extends FrameLayout implements FreeCountDownHelp.IonCountDownTimeListener {
    TextView tvTime;
    ImageView ivPk;
    FreeCountDownHelp help;
    LiveBean liveBean;
    /**
     * Latest tick values: index 0 is hours, 1 is minutes and 2 is seconds, as parsed at the end of
     * onCountDownTime. It is null before the first tick and after the finish.
     */
    String[] timeArray;
    Callback callback;
    //是否无限时
    boolean unlimit = false;

    public LivePKView(@NonNull Context context) {
        this(context, null);
    }

    public LivePKView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LivePKView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_pk, this, true);
        tvTime = findViewById(R.id.tv_pk_countdown);
        ivPk = findViewById(R.id.iv_pk);
        // Clicks are forwarded even while timeArray is null, so the receiver gets null when there
        // has been no tick yet or the match has ended.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onClick(timeArray, unlimit);
                }
            }
        });
        // One helper serves the whole life of the view; it is only bound to a lifecycle when
        // setData starts a countdown.
        help = new FreeCountDownHelp();
    }

    public void setData(LiveBean bean, Lifecycle lifecycle) {
        this.liveBean = bean;
        long time = bean.getPkTime();
        if (bean.getVarietyShowVO() != null) {
            if (bean.getVarietyShowVO().getPkActivity() != null) {
                switch (bean.getVarietyShowVO().getPkActivity().getType()) {
                    default:
                        break;
                }
            }
        }
        ivPk.setImageResource(R.drawable.ic_pk_ing);
        // Non-positive times never start the helper. -1 shows the unlimited label, and every other
        // value ends the match immediately.
        if (time <= 0) {
            if (time == -1){
                //说明为无限时间
                unlimit = true;
                // Cancelling here stops a countdown left over from an earlier setData call when
                // the bean switches to unlimited time.
                help.cancel();
                tvTime.setText("PK赛");
            }else {
                unlimit = false;
                tvTime.setText("结束");
                help.cancel();
                timeArray = null;
                callback.onFinish();
            }
            return;
        }
        unlimit = false;
        // For example, a pkTime of 90 starts a countdown of 90000 ms.
        help.init(lifecycle);
        help.addOnCountDownTimeListener(this);
        help.start(time * 1000);
    }

    @Override
    public void onCountDownTime(boolean isFinish, String[] time) {
        if (isFinish) {
            tvTime.setText("结束");
            callback.onFinish();
            timeArray = null;
        } else {
            ivPk.setImageResource(R.drawable.ic_pk_ing);
            timeArray = time;
            // When hours are zero, the hour part is dropped. For example, {"00","01","30"} is
            // shown as "01:30".
            if (Integer.parseInt(time[0]) > 0) {
                tvTime.setText(String.format("%s:%s:%s", time[0], time[1], time[2]));
            } else {
                tvTime.setText(String.format("%s:%s", time[1], time[2]));
            }
            // Storing the remaining seconds lets a later setData with the same bean resume from
            // here. For {"00","01","30"}, that is 0*3600 + 1*60 + 30 = 90.
            liveBean.setPkTime(Integer.parseInt(time[0]) * 3600 + Integer.parseInt(time[1]) * 60 + Integer.parseInt(time[2]));
        }

    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping the countdown on detach keeps ticks from updating a view that is no longer on
        // screen.
        help.cancel();
    }

    interface Callback {
        void onFinish();

        void onClick(String[] times, boolean unlimit);
    }
}
