/*
 * FrameLayout that inflates the same fixed icon layout in each constructor; setData has an empty
 * body, so the LiveBean passed in changes nothing.
 */
package com.belbeto.member.live2.variety.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.bean.LiveBean;

public class LiveDiceView extends FrameLayout {

    public LiveDiceView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_icon_dice, this, true);
    }

    public LiveDiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_icon_dice, this, true);
    }

    public LiveDiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_icon_dice, this, true);
    }

    public void setData(LiveBean liveBean) {

    }
}
