/*
 * Queues entry notices (LiveIMBean items of type 2) and shows each as a name banner that slides in
 * from the screen's right edge, rests at its layout position and slides out to the left. Appends
 * to enterList and the start and stop of the polling subscription share mLock; an RxJava interval
 * takes one notice per tick, posts addEnterView to the main handler and disposes itself once the
 * queue is empty. Added views and running sets are tracked so onViewLeave can remove and cancel
 * them.
 */
package com.belbeto.member.live2.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.bean.LiveIMBean;
import com.belbeto.member.live2.streaming.utils.LiveCommonUtils;
import com.belbeto.member.live2.streaming.utils.LiveLogUtils;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.tool.ScreenUtils;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Vector;
import java.util.concurrent.TimeUnit;

public class LiveEnterAmin extends LiveBaseImAnim<LiveIMBean> {
    /**
     * Live only while polling; a disposed value counts as absent in dealMsg, so polling can be
     * restarted.
     */
    private Disposable enterDisposable;
    /**
     * Guards appends to enterList and every start and stop of enterDisposable.
     */
    private Object mLock = new Object();
    private Vector<LiveIMBean> enterList = new Vector<>();
    private Vector<View> viewEnter = new Vector<>();
    private Vector<AnimatorSet> viewEnterAmin = new Vector<>();

    public LiveEnterAmin(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * Needs both the exact class and item type 2; obj must be non-null because getClass is called
     * on it.
     */
    @Override
    public boolean isMsg(Object obj) {
        // 类型 2 为进场消息
        return obj.getClass() == LiveIMBean.class && ((LiveIMBean) obj).getItemType() == 2;
    }

    @Override
    public void dealMsg(LiveIMBean msg) {
        // A null msg only re-checks the queue, as onViewInter does.
        if (msg != null) {
            synchronized (mLock) {
                enterList.add(msg);
            }
        }
        if (CollectionUtil.isEmptyOrNull(enterList)) {
            return;
        }
        // Checked again under mLock so two racing callers start only one interval.
        if (enterDisposable == null || enterDisposable.isDisposed()) {
            synchronized (mLock) {
                if (enterDisposable == null || enterDisposable.isDisposed()) {
                    if (CollectionUtil.isEmptyOrNull(enterList)) {
                        return;
                    }
                    // First tick fires at once, then one every SPACE_TIME ms.
                    enterDisposable = Flowable.interval(0, SPACE_TIME, TimeUnit.MILLISECONDS)
                            .onBackpressureDrop().
                                    compose(RxTransformerUtils.flowableTransformerIO()).subscribe(new Consumer<Long>() {
                                private LiveIMBean bean;

                                @Override
                                public void accept(Long aLong) throws Exception {
                                    // One notice per tick, oldest first.
                                    if (enterList != null && !enterList.isEmpty()) {
                                        try {
                                            bean = enterList.get(0);
                                            enterList.remove(0);
                                            // addEnterView touches views, so it is posted to the
                                            // main-looper handler.
                                            mHandler.post(() -> addEnterView(bean));
                                        } catch (Exception e) {
                                            LiveLogUtils.show("发送异常：" + e.getMessage());
                                        }
                                    } else {
                                        // Emptiness is checked again under mLock, which dealMsg
                                        // holds while appending, so a notice added now either
                                        // keeps this interval alive or finds enterDisposable null
                                        // and starts a new one.
                                        synchronized (mLock) {
                                            if (enterList.isEmpty()) {
                                                try {
                                                    enterDisposable.dispose();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                enterDisposable = null;
                                            }
                                        }
                                    }
                                }
                            });
                }
            }
        }
    }

    public void addEnterView(LiveIMBean bean) {
        try {
            // Inflated with no parent, so addView gives it the parent's default layout params.
            View view = LayoutInflater.from(context).inflate(R.layout.live_include_enter, null);
            TextView tvName = view.findViewById(R.id.tv_name);
            // The nickname goes through LiveCommonUtils.getLimitText with 5 before display.
            tvName.setText(LiveCommonUtils.getLimitText(bean.getNickName(), 5));
            parent.addView(view);
            viewEnter.add(view);
            AnimatorSet set = new AnimatorSet();
            // With screen width 1080 and parent width 1000, the banner moves 1080 to 50 while
            // fading in (800 ms), 50 to 0 (3000 ms), then 0 to -1000 while fading out (800 ms):
            // 4600 ms in all, less than the 5000 ms between ticks.
            int start = ScreenUtils.getScreenWidth(context);
            ObjectAnimator inter = ObjectAnimator.ofFloat(view, "translationX", start, 50);
            inter.setInterpolator(new AccelerateDecelerateInterpolator());
            inter.setDuration(AMIN_TIME);
            ObjectAnimator interAlpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
            interAlpha.setInterpolator(new AccelerateDecelerateInterpolator());
            interAlpha.setDuration(AMIN_TIME);
            ObjectAnimator stopAnim = ObjectAnimator.ofFloat(view, "translationX", 50, 0);
            stopAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            stopAnim.setDuration(3000);
            // Parent width is read now, from the parent's last measure pass.
            ObjectAnimator leave = ObjectAnimator.ofFloat(view, "translationX", 0, -parent.getMeasuredWidth());
            leave.setInterpolator(new AccelerateDecelerateInterpolator());
            leave.setDuration(AMIN_TIME);
            ObjectAnimator leaveAlpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
            leaveAlpha.setInterpolator(new AccelerateDecelerateInterpolator());
            leaveAlpha.setDuration(AMIN_TIME);
            set.play(inter).with(interAlpha)
                    .before(stopAnim);
            set.play(leave).with(leaveAlpha)
                    .after(stopAnim);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // After leave(), removeEnterAmin has already removed the views and cleared the
                    // set list, so nothing is untracked or scheduled.
                    if (isLeave) {
                        return;
                    }
                    // Untracked so removeEnterAmin no longer cancels a finished set.
                    viewEnterAmin.remove(animation);
                    parent.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Removes the oldest tracked view 500 ms after a set ends; skipped
                            // after leave, which has already removed every view.
                            if (!isLeave && !viewEnter.isEmpty()) {//动画执行完，移除布局
                                parent.removeView(viewEnter.get(0));
                                viewEnter.remove(0);
                            }
                        }
                    }, 500);
                }
            });
            // Tracked so removeEnterAmin can cancel it if leave() comes first.
            viewEnterAmin.add(set);
            set.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void removeEnterAmin() {
        int size = viewEnter.size();
        for (int index = size - 1; index >= 0; index--) {
            View v = viewEnter.get(index);
            parent.removeView(v);
        }
        viewEnter.clear();

        int size02 = viewEnterAmin.size();
        // When reached through leave(), each cancel() runs an end listener that returns at once
        // because isLeave is set, so the list is not changed during this walk.
        for (int index = size02 - 1; index >= 0; index--) {
            AnimatorSet v = viewEnterAmin.get(index);
            if (v != null) {
                v.cancel();
            }
        }
        viewEnterAmin.clear();
    }

    /**
     * Milliseconds between ticks; each tick shows at most one notice.
     */
    private static final int SPACE_TIME = 5000;

    @Override
    public void onViewInter() {
        // Resumes showing notices that stayed queued across a leave.
        dealMsg(null);
    }

    @Override
    public void onViewLeave() {
        removeEnterAmin();
        // Disposed but kept; dealMsg treats a disposed subscription as absent and restarts
        // polling.
        if (enterDisposable != null) {
            enterDisposable.dispose();
        }
    }

    /**
     * Duration of each entry and exit step, in milliseconds.
     */
    private static int AMIN_TIME = 800;
}
