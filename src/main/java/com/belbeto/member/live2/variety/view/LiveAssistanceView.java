/*
 * Floating countdown for a live stream's assistance feature. setData reads the remaining time from
 * LiveBean and picks the icon by assistance type. It then either shows the ended state at once or
 * starts FreeCountDownHelp bound to the given lifecycle. On each tick, onCountDownTime updates the
 * text, keeps the latest hour, minute and second strings for the click callback, and writes the
 * remaining seconds back into LiveBean, so a later setData resumes from that value. Detaching from
 * the window cancels the countdown.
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

public class LiveAssistanceView extends FrameLayout implements FreeCountDownHelp.IonCountDownTimeListener {

    TextView tvTime;
    ImageView ivAssistance;
    FreeCountDownHelp help;
    Callback callback;
    String[] timeArray;
    LiveBean liveBean;

    public LiveAssistanceView(@NonNull Context context) {
        super(context, null, 0);
        init();
    }

    public LiveAssistanceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        init();
    }

    public LiveAssistanceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_assistnce, this, true);
        tvTime = findViewById(R.id.tv_assistance_countdown);
        ivAssistance = findViewById(R.id.iv_assistance);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // timeArray is null before the first tick and after the countdown ends, so the
                    // callback can receive null.
                    callback.onClick(timeArray);
                }
            }
        });
        help = new FreeCountDownHelp();
    }

    public void setData(LiveBean liveBean, Lifecycle lifecycle) {
        this.liveBean = liveBean;
        // The value is treated as seconds, since it is later multiplied by 1000 for the countdown.
        // For example, 90 starts a 90000 ms countdown. Any fraction is dropped by the int cast.
        int time = (int) liveBean.getAssistanceTime();
        // Assistance type 2 selects the cp icon. A missing VO, a missing assistance object or any
        // other type gives the default icon.
        ivAssistance.setImageResource(
                (liveBean.getVarietyShowVO() != null && liveBean.getVarietyShowVO().getAssistance() != null && liveBean.getVarietyShowVO().getAssistance().getType() == 2) ? R.drawable.ic_assistance_cp_float : R.drawable.ic_assistance_float
        );
        // A zero or negative time skips the timer: the text is set to the end label, any running
        // countdown is cancelled and the click payload is cleared.
        if (time <= 0) {
            tvTime.setText("结束");
            help.cancel();
            timeArray = null;
            callback.onFinish();
            return;
        }
        help.init(lifecycle);
        help.addOnCountDownTimeListener(this);
        help.start(time * 1000);
    }

    @Override
    public void onCountDownTime(boolean finished, String[] timeArray) {
        if (finished) {
            tvTime.setText("结束");
            callback.onFinish();
            ivAssistance.setImageResource(
                    (liveBean.getVarietyShowVO() != null && liveBean.getVarietyShowVO().getAssistance() != null && liveBean.getVarietyShowVO().getAssistance().getType() == 2) ? R.drawable.ic_assistance_cp_float : R.drawable.ic_assistance_float
            );
            this.timeArray = null;
        } else {
            this.timeArray = timeArray;
            // Hours are shown only when non-zero. Example: ["01","05","09"] gives "01:05:09",
            // while ["00","05","09"] gives "05:09".
            if (Integer.parseInt(timeArray[0]) > 0) {
                tvTime.setText(String.format("%s:%s:%s", timeArray[0], timeArray[1], timeArray[2]));
            } else {
                tvTime.setText(String.format("%s:%s", timeArray[1], timeArray[2]));
            }
            // Converts the parts back to seconds. Example: 1 h 5 m 9 s gives 3600 + 300 + 9 =
            // 3909.
            liveBean.setAssistanceTime(Integer.parseInt(timeArray[0])*3600+Integer.parseInt(timeArray[1])*60+Integer.parseInt(timeArray[2]));
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling here stops ticks from updating the view after it leaves the window.
        help.cancel();
    }

    /**
     * The interface is package-private, so only classes in this package can implement it.
     */
    interface Callback {
        void onClick(String[] timeArray);

        void onFinish();
    }
}
