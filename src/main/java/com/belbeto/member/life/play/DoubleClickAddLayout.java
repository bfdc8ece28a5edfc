/*
 * Plays a one-shot Lottie heart animation at a touch point inside a caller-supplied container. It
 * reuses up to six animation views kept in a pool. Each addLottie call takes an idle pooled view
 * or a new one, anchors it to the container's top-start, starts it and attaches it. A listener
 * registered on each play removes the view from that container when playback ends. clear cancels
 * and removes every pooled view from the given container and empties the pool, which is shared
 * across all containers passed in.
 */
package com.belbeto.member.life.play;

import android.animation.Animator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.vallevan.baselib.tools.DpSpUtils;

import java.util.ArrayList;
import java.util.List;

public class DoubleClickAddLayout {

    /**
     * Pool capped at six by addLottie; views created once it is full are played once and never
     * kept, so clear does not reach them.
     */
    private List<LottieAnimationView> list = new ArrayList<>();
    private Context context;
    private int width;
    private int height;

    public DoubleClickAddLayout(Context context) {
        this.context = context;
        // The view is a square 144 dp side in pixels; height simply copies width.
        this.width = DpSpUtils.dip2px(context, 144);
        this.height = width;
    }

    public void addLottie(MotionEvent event, ViewGroup viewGroup) {
        if (viewGroup == null) return;

        final LottieAnimationView lottieAnimationView = getLottieView();
        lottieAnimationView.setAnimation("double_click_love.json");
        lottieAnimationView.setRepeatCount(0);
        // Each play adds a fresh listener bound to this call's container; clearing all listeners
        // on end keeps a reused view from piling them up.
        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                lottieAnimationView.removeAllAnimatorListeners();
                viewGroup.removeView(lottieAnimationView);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(width, height);

        // Zero is ConstraintLayout's parent id, so the margins below are offsets from the
        // container's top-left corner.
        params.topToTop = 0;
        params.startToStart = 0;
        // Centres the view horizontally on the touch and puts its bottom edge at it: with width
        // 432 px and a touch at (500, 800), leftMargin is 284 and topMargin 368.
        params.leftMargin = ((int) event.getX()) - width / 2;
        params.topMargin = ((int) event.getY()) - width;
        lottieAnimationView.setLayoutParams(params);
        lottieAnimationView.playAnimation();
        // An idle pooled view may still have a parent, and addView throws IllegalStateException
        // for a child that already has one.
        if (lottieAnimationView.getParent() != null) {
            ((ViewGroup) lottieAnimationView.getParent()).removeView(lottieAnimationView);
        }
        viewGroup.addView(lottieAnimationView);
        if (list.size() < 6) {
            list.add(lottieAnimationView);
        }
    }

    /**
     * Returns the first pooled view that is not animating, otherwise a new unpooled view.
     */
    private LottieAnimationView getLottieView() {
        for (LottieAnimationView lottieAnimationView : list) {
            if (!lottieAnimationView.isAnimating()) {
                return lottieAnimationView;
            }
        }
        return new LottieAnimationView(context);
    }

    public void clear(ViewGroup viewGroup) {
        for (LottieAnimationView lottieAnimationView : list) {
            // Listeners go first so no callback from the cancelled animation reaches the old end
            // listener; removal is done here instead.
            lottieAnimationView.removeAllAnimatorListeners();
            lottieAnimationView.cancelAnimation();
            viewGroup.removeView(lottieAnimationView);

        }
        list.clear();
    }


}
