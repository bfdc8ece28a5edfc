/*
 * Shows the shared FreeCountDownHelp countdown as hour, minute and second text, with a close
 * button. The view subscribes when it is built. The close button and a gone notice both hide it
 * and set isDismiss. After that, ticks are ignored until setShow is called.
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

public class FreeCountDownLayout2 extends ConstraintLayout implements FreeCountDownHelp.IonCountDownTimeListener {
    private Context context;
    private ImageView btn_close;
    private TextView hour, minute, second;
    /**
     * Once true, incoming ticks do nothing. Only setShow clears it.
     */
    private boolean isDismiss;

    public FreeCountDownLayout2(Context context) {
        this(context, null);
    }

    public FreeCountDownLayout2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FreeCountDownLayout2(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // Visibility is left as declared in the layout. The registration lasts until the helper's
        // destroy or removeOnCountDownTimeListener removes it.
        FreeCountDownHelp.instance().addOnCountDownTimeListener(this);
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

    public void setShow() {
        isDismiss = false;
        setVisibility(VISIBLE);
    }

    @Override
    public void onCountDownTime(boolean isGone, String[] time) {
        if (isGone) {
            // Unlike FreeCountDownForOrderLayout, the gone notice also sets isDismiss. The next
            // countdown therefore stays hidden until setShow is called.
            setGone();
        } else {
            if (isDismiss) {
                return;
            }
            setCountDownValue(time);
        }
    }
}
