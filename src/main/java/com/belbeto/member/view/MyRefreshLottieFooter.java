/*
 * Acts as a load-more footer for the refresh layout, playing a Lottie animation from the
 * loading_lottie layout while loading. The layout drives it through the RefreshFooter callbacks:
 * onStartAnimator plays the animation and onFinish stops it on its last frame. Most callbacks are
 * empty.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.belbeto.member.R;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

/**
 * 描述：refresh util
 */

public class MyRefreshLottieFooter extends RelativeLayout implements RefreshFooter {
    LottieAnimationView mAnimationView;
    /**
     * Having only the one-argument constructor means it is created in code; XML inflation needs a
     * constructor that takes attributes.
     */
    public MyRefreshLottieFooter(Context context) {
        super(context);
        initView(context);
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the footer move together with the content as the user drags.
        return SpinnerStyle.Translate;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout layout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
       // No animation is set here, so a setAnimationViewJson call must come first for anything to
       // play.
       mAnimationView.playAnimation();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // The progress jumps to the last frame before cancelling, so the footer rests on its final
        // frame.
        mAnimationView.setProgress(1);
        mAnimationView.cancelAnimation();
        // The returned value is the delay in milliseconds before the layout finishes, so it closes
        // at once.
        return 0;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Echoes the flag back without changing any state.
        return noMoreData;
    }

    private void initView(Context context){
        View inflate = LayoutInflater.from(context).inflate(R.layout.loading_lottie, this);
        mAnimationView = inflate.findViewById(R.id.loading_lottie);
    }

    /**
     * Loads a Lottie animation from the app's assets by file name.
     */
    public void setAnimationViewJson(String jsonName){
        mAnimationView.setAnimation(jsonName);
    }
    /**
     * LottieAnimationView has no overload that takes an Animation, so this resolves to
     * View.setAnimation and sets a view animation rather than Lottie content.
     */
    public void setAnimationViewJson( Animation stat){
        mAnimationView.setAnimation(stat);
    }

    public float getAnimationProgress(){
         return mAnimationView.getProgress();
    }

}
