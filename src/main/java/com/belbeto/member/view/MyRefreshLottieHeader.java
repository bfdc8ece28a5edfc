/*
 * A pull-to-refresh header for SmartRefreshLayout that shows a Lottie animation from the
 * loading_lottie layout. The layout calls onStartAnimator when refreshing begins, which loops the
 * animation without end, and onFinish, which cancels it. The drag, state and color callbacks are
 * empty, so the animation does not follow the pull distance. Extra public methods let callers swap
 * the animation source and read its progress and duration.
 */
package com.belbeto.member.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.belbeto.member.R;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

/**
 * Only a one-argument constructor exists, so instances are built in code rather than inflated from
 * XML.
 */
public class MyRefreshLottieHeader extends RelativeLayout implements RefreshHeader {

    /**
     * Found in initView during construction, so it is non-null for every later call.
     */
    LottieAnimationView mAnimationView;

    public MyRefreshLottieHeader(Context context) {
        super(context);
        initView(context);
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Returning false tells the refresh layout this header does not handle horizontal drags.
        return false;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // An infinite repeat count keeps the animation looping for as long as the refresh runs,
        // until onFinish cancels it.
        mAnimationView.setRepeatCount(ValueAnimator.INFINITE);
        mAnimationView.playAnimation();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        mAnimationView.cancelAnimation();
        // The return value is how many milliseconds the layout waits before closing the header, so
        // 0 closes it at once.
        return 0;
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
    }

    @Override
    public @NonNull
    View getView() {
        // The header is its own view, which holds the inflated layout.
        return this;
    }

    @Override
    public @NonNull
    SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move along with the content as it is pulled down.
        return SpinnerStyle.Translate;
    }

    private void initView(Context context) {

        // Passing this as the root attaches the layout's views to the header, so inflate is the
        // header itself.
        View inflate = LayoutInflater.from(context).inflate(R.layout.loading_lottie, this);

        mAnimationView = inflate.findViewById(R.id.loading_lottie);

    }

    public void setAnimationViewJson(String json) {
        // The string goes to LottieAnimationView.setAnimation, which loads the animation by asset
        // name.
        mAnimationView.setAnimation(json);
    }

    public void setAnimationViewJson(Animation animation) {
        mAnimationView.setAnimation(animation);
    }

    public float getAnimationProgress() {
        // Progress is the Lottie position as a fraction from 0 to 1.
        return mAnimationView.getProgress();
    }

    public long getAnimationDuration() {
        return mAnimationView.getDuration();
    }
}
