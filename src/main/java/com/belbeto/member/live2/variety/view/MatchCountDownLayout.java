/*
 * Shows the remaining time of a match and posts each tick on the act_match_countdown event, so
 * other views can mirror it. setData must be called with the match and a lifecycle, which the
 * countdown helper is bound to. The helper is cancelled when the view is detached from the window.
 */
package com.belbeto.member.live2.variety.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.live2.variety.bean.ImpressedMatch;
import com.belbeto.member.view.LiveCountDownHelp;

public class MatchCountDownLayout extends ConstraintLayout {
    private LiveCountDownHelp help;
    private TextView time;
    private Context context;

    public MatchCountDownLayout(@NonNull Context context) {
        this(context,null);
    }

    public MatchCountDownLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MatchCountDownLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_match_count_down, this);
        time = findViewById(R.id.time);
        help = new LiveCountDownHelp();
    }

    public void setData(ImpressedMatch impressedMatch, Lifecycle lifecycle){
        // The count is treated as seconds and converted to ms; for example, 90 becomes 90000 and
        // the helper is started with 93000, since 3000 ms are added. A value of zero or less shows
        // the end text and starts no timer.
        long second = impressedMatch.getCountDown() * 1000;
        if(second <= 0){
            time.setText("结束");
            return;
        }
        help.init(lifecycle);
        help.addOnCountDownTimeListener((isFinish, dateArray) -> {
            // On finish the match's countdown is set to 0, so any later getCountDown() check on
            // this object sees the match as over. null is posted as the end signal, which
            // MatchPopCountDownLayout.setData treats as finished.
            if(isFinish){
                impressedMatch.setCountDown(0);
                LiveEventBus.get("act_match_countdown").post(null);
                time.setText("结束");
            }else{
                // Each tick shows the second and third fields of the helper's time array joined
                // with a colon.
                String format = String.format("%s:%s", dateArray[1], dateArray[2]);
                LiveEventBus.get("act_match_countdown").post(format);
                time.setText(format);
            }
        });
        help.start(second + 3000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling the helper stops ticks from updating the text and posting events after the
        // view is gone.
        if(help != null){
            help.cancel();
        }
    }
}
