/*
 * Inflates layout_guide_nearby as a guide-view component and forwards taps on its button to the
 * listener given to setListener. The anchor, fit position and zero offsets are fixed values
 * returned to the guide library.
 */
package com.belbeto.member.game.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.binioter.guideview.Component;
import com.belbeto.member.R;

public class NearbyGuideComponent implements Component {

    private OnClickListener mListener;

    @Override
    public View getView(LayoutInflater inflater) {
        // The cast requires the layout's root to be a ConstraintLayout; any other root throws
        // ClassCastException here.
        ConstraintLayout constraintLayout= (ConstraintLayout) inflater.inflate(R.layout.layout_guide_nearby, null);
        ((TextView) constraintLayout.findViewById(R.id.btn)).setOnClickListener(v -> {
            // The listener is read at tap time, so it can be set after getView. If it is null, the
            // tap is ignored.
            if (mListener != null) {
                mListener.onClick();
            }
        });
        return constraintLayout;
    }

    public OnClickListener getmListener() {
        return mListener;
    }

    public void setListener(OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getAnchor() {
        return 4;
    }

    @Override
    public int getFitPosition() {
        return 48;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 0;
    }

    public interface OnClickListener {
        void onClick();
    }
}
