/*
 * Expands or collapses a view by animating its layout height and its alpha together over one
 * duration. Showing makes the view visible first, then grows it from 0 to the given height while
 * fading in. Hiding shrinks it to 0 while fading out, sets it GONE at the end, then runs an
 * optional callback.
 */
package com.belbeto.member.kidsparty.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public class ViewAnimUtils {
    public static void showViewWithAnim(View view, long duration,int height){
        // Visibility is set before the animation starts so every frame is drawn. The view ends
        // with a fixed height equal to the given value.
        view.setVisibility(View.VISIBLE);
        ValueAnimator dropAnimator = createDropAnimator(view,0, height);
        dropAnimator.setDuration(duration);

        // Both animators share one duration and are started together by the AnimatorSet, so the
        // size change and the fade finish at the same time.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", 0F, 1F);
        objectAnimator.setDuration(duration);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(dropAnimator,objectAnimator);
        animatorSet.start();
    }

    public static void hideViewWithAnim(View view, long duration, int height){
        hideViewWithAnim(view,duration,height,null);
    }

    public static void hideViewWithAnim(View view, long duration,int height,AnimationEnd animationEnd){
        ValueAnimator dropAnimator = createDropAnimator(view,height,0);
        dropAnimator.setDuration(duration);

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", 1F,0F);
        objectAnimator.setDuration(duration);
        // Only the alpha animator has an end listener. Because both animators share the duration,
        // its end marks the end of the whole collapse.
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Setting GONE afterwards keeps the zero-height view out of layout; animationEnd
                // runs after that, and only when it is non-null.
                view.setVisibility(View.GONE);

                if (animationEnd!=null){
                    animationEnd.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(dropAnimator,objectAnimator);
        animatorSet.start();
    }

    private static ValueAnimator createDropAnimator(View view,int start, int end) {
        // Each frame writes the animated int straight into layoutParams.height, so the view must
        // already have layout params. Example: start 0 and end 300 walk the height through values
        // between them until it reaches 300 px.
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    public interface AnimationEnd{
        void onAnimationEnd();
    }
}
