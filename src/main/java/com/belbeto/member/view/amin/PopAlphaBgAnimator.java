/*
 * Fades an XPopup target view between two alpha values: initAnimator sets the starting alpha,
 * animateShow runs from startAlpha to endAlpha after startDelay, and animateDismiss runs back from
 * endAlpha to startAlpha with no delay. Both use the same duration and a fast-out-slow-in curve,
 * and they read the fields only when they start, so setters must be called before the popup
 * animates.
 */
package com.belbeto.member.view.amin;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.lxj.xpopup.animator.PopupAnimator;

/**
 * Description: 透明度动画
 */
public class PopAlphaBgAnimator extends PopupAnimator {
    public ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    private float startAlpha = 0.0f;
    private float endAlpha = 1.0f;
    private int duration = 300;
    private boolean isShowAnim = true;
    private boolean isHideAnim = true;
    private long startDelay = 0;

    public PopAlphaBgAnimator() {

    }

    /**
     * Custom fade range; the show and hide animations both stay enabled.
     */
    public PopAlphaBgAnimator(float startAlpha, float endAlpha) {
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
    }

    /**
     * 控制显示和隐藏
     */
    public PopAlphaBgAnimator(boolean isShowAnim, boolean isHideAnim) {
        this.isShowAnim = isShowAnim;
        this.isHideAnim = isHideAnim;
    }

    /**
     * 在这个方法里进行第一帧的状态绘制。
     */
    @Override
    public void initAnimator() {
        targetView.setAlpha(startAlpha);
    }

    /**
     * 开启显示动画
     */
    @Override
    public void animateShow() {
        // With the show animation off, the animator runs from 1 to 1, so the view stays fully
        // opaque for the whole duration instead of fading.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(isShowAnim ? startAlpha : 1.0f, isShowAnim ? endAlpha : 1.0f);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (targetView != null) {
                    targetView.setAlpha((Float) animation.getAnimatedValue());
                }
            }
        });
        valueAnimator.setInterpolator(new FastOutSlowInInterpolator());
        valueAnimator.setStartDelay(startDelay);
        valueAnimator.setDuration(duration).start();
    }

    /**
     * 开启隐藏动画
     */
    @Override
    public void animateDismiss() {
        // With the hide animation off, it runs from 0 to 0, making the view transparent at once
        // and holding it there for the duration.
        ValueAnimator mValueAnimator = ValueAnimator.ofFloat(isHideAnim ? endAlpha : 0f, isHideAnim ? startAlpha : 0f);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (targetView != null) {
                    targetView.setAlpha((Float) animation.getAnimatedValue());
                }
            }
        });
        mValueAnimator.setInterpolator(new FastOutSlowInInterpolator());
        mValueAnimator.setDuration(duration).start();
    }

    public void setStartAlpha(float startAlpha) {
        this.startAlpha = startAlpha;
    }

    public void setEndAlpha(float endAlpha) {
        this.endAlpha = endAlpha;
    }

    /**
     * Duration in milliseconds, shared by the show and dismiss animations.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setShowAnim(boolean showAnim) {
        isShowAnim = showAnim;
    }

    public void setHideAnim(boolean hideAnim) {
        isHideAnim = hideAnim;
    }

    public void setStartDelay(long startDelay) {
        this.startDelay = startDelay;
    }
}
