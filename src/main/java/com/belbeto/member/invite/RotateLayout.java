/*
 * Flips a rounded white card between two child views with a two-stage rotation. startAnimation
 * runs a first half; that half's end listener swaps which of the passed views is visible, then
 * starts a second half. Open goes 0 to 90, hides ly_detail and shows ly_invite, then 270 to 360.
 * Close goes 360 to 270, shows ly_detail, then 90 to 0, and only then notifies the registered
 * listener. The rotation center comes from the view's size, so calls should come after layout.
 */
package com.belbeto.member.invite;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallevan.baselib.tools.DpSpUtils;

public class RotateLayout extends ConstraintLayout {

    /**
     * depthZ is passed to every rotation built here. duration is in milliseconds per half, so a
     * full open or close takes two consecutive 200 ms animations, 400 ms in all.
     */
    private int depthZ = 500;
    private int duration = 200;
    /**
     * Zero until startAnimation reads the measured size; the constructor builds the first-half
     * animations while both are still zero.
     */
    private int centerX;
    private int centerY;
    private Rotate3dAnimation openAnimation;
    private Rotate3dAnimation closeAnimation;
    /**
     * A single slot: a later call replaces the earlier listener, and only the end of the close
     * sequence calls it.
     */
    private IOnAnimationListener mListener;
    /**
     * Overwritten on every startAnimation call; the end listeners read these fields when they
     * fire, so they toggle the views from the latest call.
     */
    private View ly_invite;
    private View ly_detail;

    public RotateLayout(Context context) {
        this(context, null);
    }

    public RotateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Gives the card a white fill with 12dp corners, replacing any background set from XML
        // attributes.
        ShapeUtil.setSolid(this,"#FFFFFF",DpSpUtils.dip2px(context,12));
        initOpenAnim();
        initCloseAnim();
    }

    public void addOnAnimationListener(IOnAnimationListener listener) {
        this.mListener = listener;
    }

    /**
     * Overloads View.startAnimation(Animation) by taking a boolean; true runs the open sequence
     * and false the close sequence.
     */
    public void startAnimation(boolean isOpen, View ly_detail, View ly_invite) {
        this.ly_detail = ly_detail;
        this.ly_invite = ly_invite;
        // Until both width and height are nonzero, the center is recomputed on each call; after
        // that it stays fixed even if the view is resized. For example, a 300x200 view gives a
        // center of 150,100.
        if (centerX == 0 || centerY == 0) {
            centerX = getWidth() / 2;
            centerY = getHeight() / 2;
        }
        if (openAnimation == null) {
            initOpenAnim();
            initCloseAnim();
        } else {
            // Pushes the measured center into the first-half animations, which were created with a
            // 0,0 center in the constructor.
            openAnimation.setCenterXY(centerX, centerY);
            closeAnimation.setCenterXY(centerX, centerY);
        }
        // A request that arrives while either first half is running is dropped. The second halves
        // are not checked here.
        if (openAnimation.hasStarted() && !openAnimation.hasEnded()) return;
        if (closeAnimation.hasStarted() && !closeAnimation.hasEnded()) return;
        if (isOpen) startAnimation(openAnimation);
        else startAnimation(closeAnimation);
    }

    private void initOpenAnim() {
        openAnimation = new Rotate3dAnimation(0, 90, centerX, centerY, depthZ, true);
        openAnimation.setDuration(duration);
        // fillAfter keeps the end transform applied after the animation finishes, so the card
        // holds its pose until the second half starts.
        openAnimation.setFillAfter(true);
        openAnimation.setInterpolator(new LinearInterpolator());
        openAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The views are swapped between the two halves, then the matching second half
                // starts.
                ly_detail.setVisibility(GONE);
                ly_invite.setVisibility(VISIBLE);
                rotateToOpen();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void initCloseAnim() {
        // Counterpart of the open animation; its second half, rotateAnimation, runs 90 to 0.
        closeAnimation = new Rotate3dAnimation(360, 270, centerX, centerY, depthZ, true);
        closeAnimation.setDuration(duration);
        closeAnimation.setFillAfter(true);
        closeAnimation.setInterpolator(new LinearInterpolator());
        closeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ly_detail.setVisibility(VISIBLE);
                ly_invite.setVisibility(GONE);
                rotateToClose();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    Rotate3dAnimation rotateAnimation;

    private void rotateToClose() {
        if (rotateAnimation == null) {
            // Built lazily on the first close, so it keeps the center that was current then; later
            // changes made through setCenterXY reach only the first halves.
            rotateAnimation = new Rotate3dAnimation(90, 0, centerX, centerY, depthZ, false);
            rotateAnimation.setDuration(duration);
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Final step of the close sequence and the only place the listener is called.
                    if (mListener != null) {
                        mListener.onAnimationEnd();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        startAnimation(rotateAnimation);
    }

    Rotate3dAnimation rotateAnimation2;

    private void rotateToOpen() {
        if (rotateAnimation2 == null) {
            // Has no listener, so the end of an open sequence is not reported to mListener.
            rotateAnimation2 = new Rotate3dAnimation(270, 360, centerX, centerY, depthZ, false);
            rotateAnimation2.setDuration(duration);
            rotateAnimation2.setFillAfter(true);
            rotateAnimation2.setInterpolator(new LinearInterpolator());
        }
        startAnimation(rotateAnimation2);
    }

    /**
     * Package-private callback, fired once each time a close sequence completes.
     */
    interface IOnAnimationListener {
        void onAnimationEnd();
    }
}
