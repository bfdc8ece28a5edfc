/*
 * Inflates the guide_make_friend layout as a guide-view component and forwards taps on its button
 * to the listener given to setListener. The anchor, fit position and offsets are fixed values
 * returned to the guide library.
 */
package com.belbeto.member.game.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.binioter.guideview.Component;
import com.belbeto.member.R;

public class MakeFriendGuideComponent implements Component {

    private OnClickListener mListener;

    @Override
    public View getView(LayoutInflater inflater) {
        LayoutInflater inflater1 = LayoutInflater.from(inflater.getContext());
        // The layout is inflated with no parent, so its root's layout parameters are not resolved
        // against any container here.
        View view = inflater1.inflate(R.layout.guide_make_friend, null);
        ((TextView) view.findViewById(R.id.btn)).setOnClickListener(v -> {
            // The listener is read when the tap happens, so setListener may be called before or
            // after getView. With no listener set, a tap does nothing.
            if (mListener != null) {
                mListener.onClick();
            }
        });
        return view;
    }

    public OnClickListener getmListener() {
        return mListener;
    }

    public void setListener(OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getAnchor() {
        return 2;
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
        return 10;
    }

    public interface OnClickListener {
        void onClick();
    }
}
