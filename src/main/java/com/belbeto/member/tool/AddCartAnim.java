/*
 * Plays a fly-to-cart animation: a temporary image is added to the activity's decor view, moved
 * along a curved path from the start view toward the end view, and removed when the animation
 * ends. Positions are taken in window coordinates and made relative to the decor view before the
 * path is built.
 */
package com.belbeto.member.tool;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.belbeto.member.R;

public class AddCartAnim{
    /**
     * One static buffer shared by every animation; each update overwrites it and copies it
     * straight into the image's translation.
     */
    private static float[] mCurrentPosition = new float[2];

    public static void addCart(Activity activity, View startView, View endView) {
        if(startView == null || endView == null)return;
        final ViewGroup rootView= (ViewGroup)  activity.getWindow().getDecorView();

        //创建购物车飞入动画的item
        final ImageView goods=new ImageView(activity);
        goods.setImageDrawable(ContextCompat.getDrawable(activity,R.drawable.sp_red_add_cart));
        //将goods添加到动画层
        rootView.addView(goods,new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        //设置goods路径动画起始坐标
        int[] rootViewLocation=new int[2];
        rootView.getLocationInWindow(rootViewLocation);

        int[] startViewLocation=new int[2];
        startView.getLocationInWindow(startViewLocation);

        int[] endViewLocation=new int[2];
        endView.getLocationInWindow(endViewLocation);


        final int startLeft=startViewLocation[0]-rootViewLocation[0]+ goods.getWidth()/ 2;
        final int startTop=startViewLocation[1]-rootViewLocation[1]+goods.getHeight()/ 2;
        // The target point is the horizontal centre of the end view's top edge.
        final int endLeft=endViewLocation[0]-rootViewLocation[0]+ endView.getWidth()/ 2;
        final int endTop=endViewLocation[1]-rootViewLocation[1];
        //以起点和终点构建二阶贝塞尔曲线路径
        final Path mPath=new Path();
        mPath.moveTo(startLeft, startTop);
        // The control point sits at the midpoint's x but at the start's height, so the path leaves
        // level and then bends toward the target.
        mPath.quadTo((startLeft+ endLeft)/2.0F, startTop, endLeft, endTop);
        final PathMeasure mPathMeasure=new PathMeasure(mPath, false);
        //使用属值动画来实现动画飞行
        ValueAnimator mValueAnimator=ValueAnimator.ofFloat(0, mPathMeasure.getLength());
        //动画时长与起止点直线距离成正比
        int d = Math.abs(startLeft - endLeft)*Math.abs(startLeft - endLeft) + Math.abs(startTop - endTop)*Math.abs(startTop - endTop);
        double distance = Math.sqrt(d);
        mValueAnimator.setDuration((int)(distance*0.4));
        mValueAnimator.setInterpolator(new AccelerateInterpolator());
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float mCurrentAnimValue=(float)animation.getAnimatedValue();
                mPathMeasure.getPosTan(mCurrentAnimValue, mCurrentPosition, null);
                goods.setTranslationX(mCurrentPosition[0]);
                goods.setTranslationY(mCurrentPosition[1]);
            }
        });
        mValueAnimator.start();
        //动画结束后从rootView移除goods
        mValueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }
            @Override
            public void onAnimationEnd(Animator animator) {
                // Each call adds its own image, so removing it here keeps finished copies from
                // piling up in the decor view.
                rootView.removeView(goods);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
    }
}
