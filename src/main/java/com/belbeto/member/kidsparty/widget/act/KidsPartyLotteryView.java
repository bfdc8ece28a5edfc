/*
 * Shows the lottery countdown as an icon. setData reads the remaining seconds from the room bean
 * and starts a countdown helper tied to the given lifecycle. Each tick updates the label and
 * writes the remaining seconds back into the bean. When the countdown finishes, the view removes
 * itself from its parent and reports through the callback, and onClick forwards the latest time
 * split to the callback.
 */
package com.belbeto.member.kidsparty.widget.act;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.KidsPartyChatRoomBean;
import com.belbeto.member.view.FreeCountDownHelp;

public class KidsPartyLotteryView extends FrameLayout implements FreeCountDownHelp.IonCountDownTimeListener {

    TextView tvTime;

    public KidsPartyLotteryView(Context context) {
        super(context);
        init();
    }

    public KidsPartyLotteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KidsPartyLotteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    KidsPartyChatRoomBean KidsPartyChatRoomBean;
    FreeCountDownHelp help;
    /**
     * Holds the latest hours, minutes and seconds strings from the countdown; it stays null until
     * the first tick.
     */
    String[] timeArray;
    Callback callback;

    private void init() {
        help = new FreeCountDownHelp();
        LayoutInflater.from(getContext()).inflate(R.layout.layout_icon_kids_party_lottery, this, true);
        tvTime = findViewById(R.id.time);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the latest time split, which the owning layout turns into seconds for its
                // popup.
                callback.onClick(timeArray);
            }
        });
    }

    public void setData(KidsPartyChatRoomBean KidsPartyChatRoomBean, Lifecycle lifecycle) {
        this.KidsPartyChatRoomBean = KidsPartyChatRoomBean;
        long time = 0;
        // lotteryActCountdown is taken as a count of seconds; a non-numeric value leaves time at 0
        // and goes down the finished path.
        try {
            time = Long.parseLong(KidsPartyChatRoomBean.lotteryActCountdown);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (time <= 0) {
            tvTime.setText("结束");
            if (callback != null)
                callback.onFinish();
            if (getParent() != null)
                ((ViewGroup) getParent()).removeView(this);
            return;
        }
        help.init(lifecycle);
        help.addOnCountDownTimeListener(this);
        // The helper counts in milliseconds, so the seconds are multiplied by 1000.
        help.start(time * 1000L);
    }

    @Override
    public void onCountDownTime(boolean isFinish, String[] timeArray) {
        this.timeArray = timeArray;
        if (isFinish) {
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
            callback.onFinish();
            tvTime.setText("结束");
        } else {
            this.timeArray = timeArray;
            // Hours are shown only when above zero; for example {"00","05","30"} shows "05:30" and
            // {"01","05","30"} shows "01:05:30".
            if (Integer.parseInt(timeArray[0]) > 0)
                tvTime.setText(String.format("%s:%s:%s", timeArray[0], timeArray[1], timeArray[2]));
            else
                tvTime.setText(String.format("%s:%s", timeArray[1], timeArray[2]));
            // Stores the remaining total back into the bean, so a later setData call with the same
            // bean resumes from here; for example {"00","05","30"} stores "330".
            KidsPartyChatRoomBean.lotteryActCountdown = "" + ((Integer.parseInt(timeArray[0]) * 3600) + Integer.parseInt(timeArray[1]) * 60 + Integer.parseInt(timeArray[2]));
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    interface Callback {
        void onFinish();

        void onClick(String[] timeArray);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the countdown once the view leaves the window, which includes its own removal at
        // finish.
        help.cancel();
    }
}
