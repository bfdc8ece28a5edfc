/*
 * Wraps a Banner carousel backed by ImageAdapter, with a rectangle indicator. It forwards double
 * taps on the images to a single registered listener. updateData splits the available screen width
 * evenly across the indicator segments. onStart and onStop pass straight through to the banner's
 * start and stop.
 */
package com.belbeto.member.life.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.lxj.xpopup.util.XPopupUtils;
import com.belbeto.member.R;
import com.belbeto.member.live2.beautifultime.adapter.ImageAdapter;
import com.belbeto.member.tool.LogUtils;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.util.BannerUtils;

import java.util.ArrayList;
import java.util.List;

public class LifeBannerView extends RelativeLayout {

    private Banner banner;

    public LifeBannerView(Context context) {
        super(context);
        init(context);
    }

    public LifeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LifeBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private ImageAdapter bannerAdapter;
    private GestureDetector gestureDetector;

    /**
     * Inflates the layout into this view, then builds the gesture detector before the touch
     * listener that uses it is attached.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.life_item_banner, this);
        getGestureDetector(getContext());
        banner = findViewById(R.id.banner);
        bannerAdapter = new ImageAdapter(new ArrayList<>());
        bannerAdapter.addTouch(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch event on an image is fed to the detector, and the listener returns
                // true for all of them.
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });
        banner.setAdapter(bannerAdapter);
        RectangleIndicator indicator = new RectangleIndicator(context);
        banner.setIndicator(indicator);
    }

    public void updateData(List<Object> value) {
        // Null input returns early and leaves the current data in place.
        if (value == null) return;
        int count = value.size();
        if (count > 0) {
            // 指示器宽度按屏幕宽度平分，每项间隔4
            int width = (XPopupUtils.getScreenWidth(getContext()) - BannerUtils.dp2px(32) - (count - 1) * 4) / count;
            banner.setIndicatorWidth(width, width);
        }
        // An empty list skips the width step, which would divide by zero, but still replaces the
        // data.
        banner.setDatas(value);
    }

    private void getGestureDetector(Context context) {
        // The detector is created only once, and only the double tap is overridden; other gestures
        // keep the default handling.
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    LogUtils.e("GestureDetector", "onDoubleTap");
                    // The double tap is consumed whether or not a listener is set.
                    if (mListener != null) {
                        mListener.onDoubleClick(e);
                    }
                    return true;
                }
            });
        }
    }

    public interface IBannerListener {
        /**
         * The default body lets implementers omit the method.
         */
        default void onDoubleClick(MotionEvent e) {
        }
    }

    private IBannerListener mListener;

    /**
     * Keeps one listener: each call replaces the previous one, and null turns forwarding off.
     */
    public void addListener(IBannerListener listener) {
        mListener = listener;
    }

    public void onStop() {
        banner.stop();
    }

    public void onStart() {
        banner.start();
    }
}
