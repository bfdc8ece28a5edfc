/*
 * Gives the guide-view library an inflated overlay layout together with its placement values, and
 * passes taps on the overlay to an optional callback.
 */
package com.belbeto.member.view;

import android.view.LayoutInflater;
import android.view.View;

import com.binioter.guideview.Component;
import com.belbeto.member.R;

public class HomeMarketComponent implements Component {

    private OnClickListener mListener;

    @Override
    public View getView(LayoutInflater inflater) {
        // With a null root, the layout's own root layout params are not applied.
        View view = inflater.inflate(R.layout.guide_home_market, null);
        view.setOnClickListener(v -> {
            // Taps are ignored when no listener has been set.
            if (mListener != null) {
                mListener.onClick();
            }
        });
        return view;
    }

    public OnClickListener getListener() {
        return mListener;
    }

    public void setListener(OnClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public int getAnchor() {
        return 4;
    }

    @Override
    public int getFitPosition() {
        return 16;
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
