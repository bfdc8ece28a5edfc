/*
 * Shows short text messages that rise and fade inside a container, and hides the whole view after
 * a quiet period. addToast creates a styled TextView and starts a three-second move-and-fade
 * animation whose end removes that TextView. It also restarts a three-second timer whose finish
 * makes this view INVISIBLE. Detaching from the window cancels that timer so it cannot change
 * visibility afterwards.
 */
package com.belbeto.member.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.belbeto.member.R;

public class ToastListView extends FrameLayout {
    private FrameLayout llContainer;
    /**
     * The hide timeout in milliseconds, equal to the animation duration set in addToast.
     */
    private long millisInFuture = 3000L;
    private CountDownTimer cdt;

    public ToastListView(@NonNull Context context) {
        super(context);
        initView();
    }

    public ToastListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ToastListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        //加载layout
        View toastListView = LayoutInflater.from(getContext()).inflate(R.layout.layout_toast_list, this);
        llContainer = toastListView.findViewById(R.id.llContainer);
    }

    /**
     * 向布局中添加数据（不作滚动处理）
     *
     * @param string 参数
     */
    public void addToast(String string) {
        TextView textView = new TextView(getContext());
        // Adding the view first gives it the container's default layout params, which the cast on
        // the next line relies on. A new TextView has none before it is attached.
        llContainer.addView(textView);
        LayoutParams layoutParams = (LayoutParams) textView.getLayoutParams();
        //设置垂直margin
        layoutParams.topMargin = SizeUtils.dp2px(4);
        layoutParams.bottomMargin = SizeUtils.dp2px(4);
        //设置宽度(自适应)
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        //设置高度
        layoutParams.height = SizeUtils.dp2px(25);
        //设置水平居中、底部对齐
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        // Padding here is in raw pixels, while margins and height go through dp conversion. The
        // text size 12 is in sp.
        textView.setPadding(16, 0, 16, 0);
        textView.setBackgroundResource(R.drawable.shape_circle_992e3238);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(12);
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setLayoutParams(layoutParams);
        textView.setText(string);
        // Every new toast restarts the hide timer, so the view stays visible until three seconds
        // after the latest toast.
        startTime();
        //向上位移动画
        ObjectAnimator translationY = ObjectAnimator.ofFloat(textView, "translationY", 0, -240);
        //淡出动画
        ObjectAnimator alpha = ObjectAnimator.ofFloat(textView, "alpha", 1, 0);

        // Together the two animators move the toast up 240 pixels while fading it from fully
        // opaque to transparent over the same 3000 ms.
        AnimatorSet animatorSet = new AnimatorSet();
        //将两个动画合并
        animatorSet.playTogether(translationY, alpha);
        animatorSet.setDuration(3000);
        //开始执行动画
        animatorSet.start();
        //监听删除
        translationY.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                // The translation animator shares the set's 3000 ms duration, and its end removes
                // the toast so finished messages do not pile up in the container.
                if (llContainer != null) {
                    llContainer.removeView(textView);
                }
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {

            }
        });
    }

    public void startTime() {
        //若计时器不为空,则需要关闭重复计时器
        if (cdt != null) {
            cdt.cancel();
            cdt = null;
        }
        // The view is made visible before the timer starts, so a toast added after an earlier
        // timeout hid the view still shows.
        setVisibility(View.VISIBLE);
        //调用计时器
        cdt = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Only the end of the count matters, so onTick above is left empty.
                setVisibility(View.INVISIBLE);
            }
        };

        cdt.start();
    }

    //关闭计时器
    public void stopTimeCount() {
        if (cdt != null) {
            cdt.cancel();
            cdt = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling on detach keeps onFinish from touching a view that is no longer in a window.
        stopTimeCount();
        super.onDetachedFromWindow();
    }
}
