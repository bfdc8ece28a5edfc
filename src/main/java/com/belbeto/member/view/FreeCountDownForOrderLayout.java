/*
 * Shows the order countdown from FreeCountDownForOrderHelp as hour, minute and second text, with a
 * close button. The view starts hidden and registers with the shared helper when it is built. It
 * appears on the first tick it is allowed to show, and it hides when the helper reports that the
 * countdown is gone.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belbeto.member.R;

public class FreeCountDownForOrderLayout extends ConstraintLayout implements FreeCountDownForOrderHelp.IonCountDownTimeListener {
    private Context context;
    private ImageView btn_close;
    private TextView hour, minute, second;
    /**
     * Set by the close button. While it is true, ticks are ignored, so the panel stays hidden
     * until setVisible clears it.
     */
    private boolean isDismiss;

    public FreeCountDownForOrderLayout(Context context) {
        this(context, null);
    }

    public FreeCountDownForOrderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FreeCountDownForOrderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.free_cd_view_2, this);
        btn_close = (ImageView) findViewById(R.id.free_btn_close);
        hour = (TextView) findViewById(R.id.free_hour);
        minute = (TextView) findViewById(R.id.free_minute);
        second = (TextView) findViewById(R.id.free_seconds);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setGone();
            }
        });
        setVisibility(GONE);
        // This class never unregisters the view. Only the helper's destroy, which clears all
        // listeners, removes it.
        FreeCountDownForOrderHelp.instance().addOnCountDownTimeListener(this);
    }

    public void setCountDownValue(String[] arr) {
        hour.setText(arr[0]);
        minute.setText(arr[1]);
        second.setText(arr[2]);
    }

    public void setGone() {
        isDismiss = true;
        setVisibility(GONE);
    }

    public void setVisible() {
        isDismiss = false;
        setVisibility(VISIBLE);
    }

    @Override
    public void onCountDownTime(boolean isGone, String[] time) {
        if (isGone) {
            // Hides without setting isDismiss, so a later countdown can show the panel again.
            setVisibility(GONE);
        } else {
            if (isDismiss) {
                return;
            }
            // A tick brings a hidden panel back into view, as long as it was not dismissed.
            if (getVisibility() == GONE) {
                setVisibility(VISIBLE);
            }
            setCountDownValue(time);
        }
    }
}
