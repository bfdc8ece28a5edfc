/*
 * Queues broadcast messages and shows them one at a time as a banner that slides in from the
 * parent's right edge, rests at its centre and slides out to the left. dealMsg appends to
 * broadcastList and starts an RxJava interval; each tick takes one message and posts
 * addBroadcastView to the main handler, and the interval stops itself once the queue is empty.
 * Added views and running AnimatorSets are tracked so onViewLeave can remove and cancel them.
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

import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.bean.LiveBroadcastMsg;
import com.belbeto.member.tool.CollectionUtil;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Vector;
import java.util.concurrent.TimeUnit;

public class LiveBroadcastAmin extends LiveBaseImAnim<LiveBroadcastMsg> {
    /**
     * Lock for starting the polling subscription; broadcastList is a Vector and is appended
     * outside this lock.
     */
    private Object broadcast = new Object();
    private Vector<LiveBroadcastMsg> broadcastList = new Vector<>();
    private Vector<View> viewBroadcast = new Vector<>();
    private Vector<AnimatorSet> viewBroadcastAmin = new Vector<>();
    /**
     * Non-null and not disposed only while polling runs; dealMsg treats a disposed value like
     * null, so the dispose in onViewLeave is enough for a later call to start a new interval.
     */
    private Disposable broadcastDisposable;

    public LiveBroadcastAmin(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public boolean isMsg(Object obj) {
        // Exact class match, so subclasses are not accepted; obj must be non-null because getClass
        // is called on it.
        return obj.getClass() == LiveBroadcastMsg.class;
    }

    @Override
    public void dealMsg(LiveBroadcastMsg msg) {
        // A null msg only restarts draining of what is already queued, as onViewInter and the
        // end-of-queue tick do.
        if (msg != null) {
            broadcastList.add(msg);
        }
        if (CollectionUtil.isEmptyOrNull(broadcastList)) {
            return;
        }
        // Checked again inside the lock so two callers racing here start only one interval.
        if (broadcastDisposable == null || broadcastDisposable.isDisposed()) {
            synchronized (broadcast) {
                if (broadcastDisposable == null || broadcastDisposable.isDisposed()) {
                    if (CollectionUtil.isEmptyOrNull(broadcastList)) {
                        return;
                    }
                    // 每隔 SPACE_TIME 取出一条广播显示，队列为空时停止轮询
                    broadcastDisposable = Flowable.interval(0, SPACE_TIME, TimeUnit.MILLISECONDS)
                            .onBackpressureDrop().
                                    compose(RxTransformerUtils.flowableTransformerIO()).subscribe(new Consumer<Long>() {
                                LiveBroadcastMsg bean;

                                @Override
                                public void accept(Long aLong) throws Exception {
                                    if (CollectionUtil.isEmptyOrNull(broadcastList)) {
                                        try {
                                            broadcastDisposable.dispose();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        broadcastDisposable = null;
                                        // A message added while this tick was ending polling
                                        // would otherwise wait for the next dealMsg.
                                        dealMsg(null);
                                        return;
                                    }
                                    try {
                                        // Oldest first: with A then B queued, the tick at 0 ms
                                        // shows A, the tick at 5000 ms shows B, and the tick at
                                        // 10000 ms finds the queue empty and stops polling.
                                        bean = broadcastList.get(0);
                                        broadcastList.remove(0);
                                        // addBroadcastView touches views, so it is posted to the
                                        // main-looper handler rather than run in this callback.
                                        mHandler.post(() -> addBroadcastView(bean));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                }
            }
        }
    }

    public void addBroadcastView(LiveBroadcastMsg bean) {
        // Messages dequeued after leave() are dropped here instead of shown.
        if (isLeave) {
            return;
        }
        try {
            // Inflated against parent so its layout params apply, but attached by hand below.
            View view = LayoutInflater.from(context).inflate(R.layout.live_include_broadcast, parent, false);
            // Hidden until the set starts, so it is not seen at its plain layout position before
            // translationX moves it to the right edge.
            view.setVisibility(View.INVISIBLE);
            parent.addView(view);
            viewBroadcast.add(view);
            // Deferred until after layout so the measured widths read below are filled in.
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (isLeave) {
                        return;
                    }
                    int start = parent.getMeasuredWidth();
                    int measuredWidth = view.getMeasuredWidth();
                    // Centres the view: with parent width 1080 and view width 600, start is 1080
                    // and stop is 540 - 300 = 240.
                    int stop = start / 2 - measuredWidth / 2;
                    AnimatorSet set = new AnimatorSet();
                    // Entry lands at stop + 50 (290 in the example); stopAnim then moves from stop
                    // + 30 to stop over 3600 ms.
                    ObjectAnimator inter = ObjectAnimator.ofFloat(view, "translationX", start, stop + 50);
                    inter.setInterpolator(new AccelerateDecelerateInterpolator());
                    inter.setDuration(AMIN_TIME);

                    ObjectAnimator interAlpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
                    interAlpha.setInterpolator(new AccelerateDecelerateInterpolator());
                    interAlpha.setDuration(AMIN_TIME);

                    ObjectAnimator stopAnim = ObjectAnimator.ofFloat(view, "translationX", stop + 30, stop);
                    stopAnim.setInterpolator(new AccelerateDecelerateInterpolator());
                    stopAnim.setDuration(3600);

                    // Exit ends one view width left of the layout origin, 240 to -600 in the
                    // example.
                    ObjectAnimator leave = ObjectAnimator.ofFloat(view, "translationX", stop, -view.getWidth());
                    leave.setInterpolator(new AccelerateDecelerateInterpolator());
                    leave.setDuration(AMIN_TIME);
                    ObjectAnimator leaveAlpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
                    leaveAlpha.setInterpolator(new AccelerateDecelerateInterpolator());
                    leaveAlpha.setDuration(AMIN_TIME);
                    // Entry and fade-in run together, then the rest, then exit and fade-out
                    // together: 800 + 3600 + 800 gives 5200 ms per banner.
                    set.play(inter).with(interAlpha)
                            .before(stopAnim);

                    set.play(leave).with(leaveAlpha)
                            .after(stopAnim);
                    set.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            // Puts the view at the right edge before it is made visible.
                            view.setTranslationX(start);
                            view.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // Untracked so removeBroadcastAmin no longer cancels a finished set.
                            viewBroadcastAmin.remove(set);
                            // Removes this view only if it is still tracked; views cleared by a
                            // leave are already gone and are left alone.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isLeave && viewBroadcast.remove(view)) {//动画执行完，移除布局
                                        parent.removeView(view);
                                    }
                                }
                            }, 1000);
                        }
                    });
                    // Tracked so removeBroadcastAmin can cancel it if leave() comes first.
                    viewBroadcastAmin.add(set);
                    set.start();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Milliseconds between ticks; each tick shows at most one broadcast.
     */
    private static int SPACE_TIME = 5000;

    @Override
    public void onViewInter() {
        // Resumes showing messages that stayed queued across a leave.
        dealMsg(null);
    }

    private void removeBroadcastAmin() {
        int size = viewBroadcast.size();
        // Views are only taken off parent here; the list is cleared after the loop.
        for (int index = size - 1; index >= 0; index--) {
            View v = viewBroadcast.get(index);
            parent.removeView(v);
        }
        viewBroadcast.clear();

        int size02 = viewBroadcastAmin.size();
        // cancel() runs the set's end listener, which removes that set from viewBroadcastAmin;
        // walking from the end keeps the indices still to visit valid.
        for (int index = size02 - 1; index >= 0; index--) {
            AnimatorSet v = viewBroadcastAmin.get(index);
            if (v != null) {
                v.cancel();
            }
        }
        viewBroadcastAmin.clear();
    }

    @Override
    public void onViewLeave() {
        // Views go first, so the delayed removals scheduled by the end listeners that cancel
        // triggers find nothing tracked and do nothing.
        removeBroadcastAmin();
        if (broadcastDisposable != null) {
            broadcastDisposable.dispose();
        }
    }

    /**
     * Duration of each entry and exit step, in milliseconds.
     */
    private static int AMIN_TIME = 800;
}
