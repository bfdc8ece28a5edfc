/*
 * Queues incoming gift messages and shows each one as a banner that slides into the parent view.
 * For combo ("double") gifts it counts up digit by digit, and it fades each banner out after a
 * countdown. dealMsg(Vector) starts a 300 ms polling loop that takes gifts off the front of the
 * vector one at a time. For each gift it posts addGiftView to the handler, then blocks inside
 * dealGiftDoubleHitMsg, which drives the combo steps through the handler and a latch. Once the
 * count is reached, an end countdown sends MSG_CANCEL_GIFT; handleMessage fades the oldest banner,
 * and executeCancelGift sets isEnd, which frees the blocked loop for the next gift.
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
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.bean.LiveImGiftMsg;
import com.belbeto.member.live2.streaming.utils.LiveCommonUtils;
import com.belbeto.member.live2.streaming.utils.LiveLogUtils;
import com.belbeto.member.tool.CollectionUtil;
import com.vallevan.baselib.http.utils.RxTransformerUtils;
import com.vallevan.baselib.tools.GlideUtil;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 直播礼物
 */
public class LiveGiftChildAmin extends LiveBaseImAnim<LiveImGiftMsg> {

    /**
     * Tag passed to LiveLogUtils for every log line of this class.
     */
    private final String TAG = "礼物";

    /*礼物动画执行时间*/
    private final int addDuration = 300;
    /*移除礼物消息执行*/
    private final int MSG_CANCEL_GIFT = 10002;

    /*连击礼物的最后连击时间*/
    private final int endCountdow = 2;


    /*倒计时礼物停止事件*/
    private Disposable endCountdown;

    /*添加礼物任务*/
    private Disposable gitsDisposable;

    /*礼物列表*/
    private Vector<LiveImGiftMsg> gitsList;

    /*礼物界面*/
    private Vector<View> viewGift = new Vector<>();

    /*礼物动画*/
    private Vector<AnimatorSet> viewGiftAmin = new Vector<>();

    /*礼物消失动画*/
    private Vector<ObjectAnimator> viewCancelGiftAmin = new Vector<>();

    /*当前添加的礼物*/
    public LiveImGiftMsg curMsg;

    /**
     * Set when the banner fade starts; makes the combo loop reset its state and return to the
     * poller.
     */
    private boolean isEnd;

    /**
     * Set on the handler once the count reaches getNowGiftNum(); the combo loop then waits on the
     * end countdown instead of stepping.
     */
    private boolean isDoubleEnd;

    /**
     * Guards the check-and-start of the polling loop in dealMsg.
     */
    private Object mLock = new Object();
    /**
     * A fresh one-count latch per combo step; the worker waits on it until the posted step has run
     * on the handler.
     */
    private CountDownLatch countDownLatch;

    public LiveGiftChildAmin(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public boolean isMsg(Object obj) {
        // Exact class comparison, so subclasses of LiveImGiftMsg are rejected.
        return obj.getClass() == LiveImGiftMsg.class;
    }

    /**
     * Returns false when the vector is empty or a loop is already running, and true when it starts
     * a new loop. The loop removes gifts from the front of the vector passed here, so the caller
     * and the loop share it.
     */
    public boolean dealMsg(Vector<LiveImGiftMsg> gitsList) {
        this.gitsList = gitsList;
        if (CollectionUtil.isEmptyOrNull(gitsList)) {
            return false;
        }
        // Unlocked fast path; the same check is repeated under mLock so two callers cannot both
        // start a loop.
        if (gitsDisposable != null && !gitsDisposable.isDisposed()) return false;

        synchronized (mLock) {

            if (gitsDisposable != null && !gitsDisposable.isDisposed()) {
                return false;
            }

            if (CollectionUtil.isEmptyOrNull(gitsList)) return false;

            // Ticks every 300 ms from time zero; ticks that arrive while a gift is still being
            // processed are dropped rather than buffered.
            gitsDisposable = Flowable.interval(0, 300, TimeUnit.MILLISECONDS)
                    .onBackpressureDrop()
                    .compose(RxTransformerUtils.flowableTransformerIO())
                    .subscribe(new Consumer<Long>() {
                        // Time the last gift was taken; it starts at 0, so the first tick always
                        // passes the 100 ms gap check.
                        long time;

                        @Override
                        public void accept(Long aLong) throws Exception {
                            // The anonymous consumer uses the method parameter, not the field, so
                            // it keeps draining the vector it was started with. An empty vector
                            // stops the loop and clears the reference so a later dealMsg can start
                            // a new one.
                            if (CollectionUtil.isEmptyOrNull(gitsList)) {
                                try {
                                    gitsDisposable.dispose();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                gitsDisposable = null;
                                return;
                            }

                            if (System.currentTimeMillis() - time < 100) {
                                LiveLogUtils.show(TAG, "礼物出现背压");
                                return;
                            }
                            LiveLogUtils.show(TAG, "新的礼物进入");
                            try {
                                curMsg = gitsList.get(0);
                                gitsList.remove(0);
                                LiveLogUtils.show(TAG, "礼物数量：" + curMsg.getNowGiftNum());
                                // View creation is posted to the handler, while the combo loop
                                // below runs on this consumer's thread and blocks it until the
                                // banner is dismissed.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        addGiftView(curMsg);
                                    }
                                });
                                dealGiftDoubleHitMsg();
                                // Recorded only after the gift has been dismissed, so the gap
                                // check counts from the end of the previous gift.
                                time = System.currentTimeMillis();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }

        return true;
    }

    /**
     * 礼物连击逻辑
     */
    private void dealGiftDoubleHitMsg() {
        // Runs one combo step per pass until isEnd. Example: with nowGiftNum 3 and count 0, three
        // steps (a 300 ms pause plus a handler post each) raise the count to 1, 2, 3. The third
        // sets isDoubleEnd, so later passes poll every 100 ms with the end countdown running until
        // the fade sets isEnd.
        try {
            int doubleTotal = 0;
            while (true) {
                countDownLatch = new CountDownLatch(1);
                if (isEnd) {
                    reset();
                    LiveLogUtils.show(TAG, "礼物结束");
                    break;
                }

                // Steps for a combo gift not yet finished, or resumes when getNowGiftNum() has
                // risen above the count after finishing; non-combo gifts go straight to the
                // countdown.
                if (curMsg.isDouble() && (!isDoubleEnd || curMsg.getCount() < curMsg.getNowGiftNum())) {
                    isDoubleEnd = false;
                } else {
                    startEndCountDown();
                    Thread.sleep(100);
                    continue;
                }

                // Stepping again, so a pending dismissal countdown is stopped.
                cancelEndCountDown();
                // Spaces steps by the slide-in duration; the first step also gives the banner
                // posted by addGiftView time to animate in.
                Thread.sleep(addDuration);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!viewGift.isEmpty()) {
                            executeGiftDoubleClick(viewGift.get(0), curMsg);
                        }
                        if (curMsg.getCount() >= curMsg.getNowGiftNum()) {
                            isDoubleEnd = true;
                        }
                        // 不管成功失败都重置
                        countDownLatch.countDown();
                    }
                });
                try {
                    // Blocks until the posted step has run, so steps never overlap and isDoubleEnd
                    // is current before the next check.
                    countDownLatch.await();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and leaves without calling reset().
                    Thread.currentThread().interrupt();
                    return;
                }

                doubleTotal++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Starts at most one countdown. intervalRange(0, 10, 0, 1 s) emits 0 to 9, one per second, and
     * completes after 9 s, sending MSG_CANCEL_GIFT. When the value reaches endCountdow (2) and
     * gifts are waiting, it disposes itself and sends the message at once, so completion never
     * fires. Example: with a queue, a finished banner leaves after about 2 s; with none, after
     * about 9 s.
     */
    private void startEndCountDown() {
        if (endCountdown != null && !endCountdown.isDisposed()) {
            return;
        }
        endCountdown = Flowable.intervalRange(0, 10, 0, 1, TimeUnit.SECONDS).compose(RxTransformerUtils.flowableTransformer())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        mHandler.sendEmptyMessage(MSG_CANCEL_GIFT);
                    }
                })
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        LiveLogUtils.show(TAG, "礼物结束倒计时：" + aLong);
                        if (aLong >= endCountdow && !CollectionUtil.isEmptyOrNull(gitsList)) {
                            cancelEndCountDown();
                            mHandler.sendEmptyMessage(MSG_CANCEL_GIFT);
                        }
                    }
                })
                .subscribe();
    }

    /**
     * Disposing stops both the early dismissal and the dismissal on completion.
     */
    private void cancelEndCountDown() {
        if (endCountdown != null) {
            endCountdown.dispose();
        }
    }

    
    /**
     * Runs through mHandler, so it touches views on the handler's thread. Appends the banner to
     * viewGift and tracks its slide-in in viewGiftAmin.
     */
    public void addGiftView(LiveImGiftMsg liveImGiftMsg) {
        try { 
            View view = LayoutInflater.from(context).inflate(R.layout.live_include_gift,null);
            View layoutCount = view.findViewById(R.id.layout_count);
            // The count area is shown only for combo gifts.
            if (!liveImGiftMsg.isDouble()) {
                layoutCount.setVisibility(View.GONE);
            }else {
                layoutCount.setVisibility(View.VISIBLE);
            }
            TextView tvName = view.findViewById(R.id.tv_name);
            tvName.setText(LiveCommonUtils.getLimitText(liveImGiftMsg.getNickName(), 5));
            TextView tvGiftName = view.findViewById(R.id.tv_gift_name);
            tvGiftName.setText("送"+liveImGiftMsg.getGiftName());
            ImageView ivAvatar = view.findViewById(R.id.iv_avatar);
            GlideUtil.load(context,ivAvatar,liveImGiftMsg.getAvatar());
            ImageView ivGift = view.findViewById(R.id.iv_gift);
            GlideUtil.load(context,ivGift,liveImGiftMsg.getGiftImg());
            parent.addView(view);
            // After layout, fixes the parent's height at its current height.
            parent.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
                        layoutParams.height = parent.getHeight();
                        parent.setLayoutParams(layoutParams);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });
            viewGift.add(view);
            // The banner starts a full parent width to the left and slides to 0 over addDuration.
            int width = parent.getMeasuredWidth();
            AnimatorSet animator_start = new AnimatorSet();
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", -width, 0);
            animator.setDuration(addDuration);
            animator_start.play(animator);
            animator_start.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // While leaving, removeGiftAmin clears the vector itself, so the listener
                    // skips its own removal.
                    if (isLeave) {
                        return;
                    }
                    viewGiftAmin.remove(animation);
                }
            });
            viewGiftAmin.add(animator_start);
            animator_start.start();
        }catch (Exception e){
            e.printStackTrace();
        }
        
        

    }

    /**
     * 执行连击礼物
     *
     * @param clickViw   礼物中
     * @param giftBean1s 连击中
     */
    private void executeGiftDoubleClick(View clickViw, LiveImGiftMsg giftBean1s) {
        // Non-combo gifts get no count.
        if (!giftBean1s.isDouble()) return;
        try {
            View view = clickViw.findViewById(R.id.layout_count);
            // setCount increments the message's count before the pulse, so each step raises
            // getCount() by one.
            setCount(view, giftBean1s);
            AnimatorSet animator_start = new AnimatorSet();
            // Pulses up to 1.5x and back over 250 ms, shorter than the 300 ms spacing between
            // steps.
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "scaleX", view.getScaleX(), 1.5f, 1f);
            ObjectAnimator animator3 = ObjectAnimator.ofFloat(view, "scaleY", view.getScaleX(), 1.5f, 1f);
            animator2.setDuration(250);
            animator3.setDuration(250);
            animator2.setInterpolator(new DecelerateInterpolator());
            animator3.setInterpolator(new DecelerateInterpolator());
            animator_start.play(animator2).with(animator3);
            animator_start.start();
        }catch (Exception e) {
            e.printStackTrace();
        }
       
    }

    /**
     * Sets isEnd first so the blocked combo loop ends on its next pass, then fades the banner; the
     * view leaves the parent only when the fade ends.
     */
    private void executeCancelGift(View view) {
        try {
            isEnd = true;
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
            animator.setDuration(addDuration);
            animator.start();
            viewCancelGiftAmin.add(animator);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (isLeave) {
                        return;
                    }
                    viewCancelGiftAmin.remove(animation);
                    parent.removeView(view);
                }
            });
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Increments the count and rebuilds the digit images. Digits are read from the least
     * significant up, and each is inserted at index 0 so the most significant ends up first.
     * Example: count 120 has length 3; con 1 gives 0, con 10 gives 2, con 100 gives 1, shown as 1
     * 2 0.
     */
    private void setCount(View view, LiveImGiftMsg giftBean1s) {
        int count = giftBean1s.getCount() + 1;
        giftBean1s.setCount(count);
        LinearLayout ll = view.findViewById(R.id.ll_count);
        ll.removeAllViews();
        int con = 1;
        int length = String.valueOf(count).length();
        for (int i = 0; i < length; i++) {
            int bit = count / con % 10;
            con *= 10;
            ImageView imageView = new ImageView(parent.getContext());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int res = 0;
            switch (bit) {
                // The default case covers digit 0.
                default:
                    res = R.drawable.icon_gift_0;
                    break;
                case 1:
                    res = R.drawable.icon_gift_1;
                    break;
                case 2:
                    res = R.drawable.icon_gift_2;
                    break;
                case 3:
                    res = R.drawable.icon_gift_3;
                    break;
                case 4:
                    res = R.drawable.icon_gift_4;
                    break;
                case 5:
                    res = R.drawable.icon_gift_5;
                    break;
                case 6:
                    res = R.drawable.icon_gift_6;
                    break;
                case 7:
                    res = R.drawable.icon_gift_7;
                    break;
                case 8:
                    res = R.drawable.icon_gift_8;
                    break;
                case 9:
                    res = R.drawable.icon_gift_9;
                    break;
            }
            imageView.setImageResource(res);
            imageView.setLayoutParams(params);
            ll.addView(imageView, 0);
        }
    }

    /**
     * Clears per-gift state once isEnd has ended the loop, so the next gift starts with both flags
     * down.
     */
    private void reset() {
        curMsg = null;
        isEnd = false;
        isDoubleEnd = false;
    }

    /**移除礼物动画*/
    private void removeGiftAmin() {
        // Iterating backward keeps the indices valid if an element is removed while the loop runs.
        for (int i = viewGift.size() - 1; i >= 0; i--) {
            View view = viewGift.get(i);
            parent.removeView(view);
        }
        viewGift.clear();

        for (int i = viewGiftAmin.size() - 1; i >= 0; i--) {
            AnimatorSet set = viewGiftAmin.get(i);
            if (set != null) {
                set.cancel();
            }
        }
        viewGiftAmin.clear();

        for (int i = viewCancelGiftAmin.size() - 1; i >= 0; i--) {
            ObjectAnimator animator = viewCancelGiftAmin.get(i);
            if (animator != null) {
                animator.cancel();
            }
        }
        viewCancelGiftAmin.clear();
    }

    @Override
    public void onViewLeave() {
        // Removes all banners and animators first, then stops the polling loop.
        removeGiftAmin();
        if (gitsDisposable != null) {
            gitsDisposable.dispose();
        }
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case MSG_CANCEL_GIFT:
                try {
                    // The oldest banner is dropped from viewGift at once, so viewGift.get(0) then
                    // refers to the next banner.
                    if (!viewGift.isEmpty()) {
                        executeCancelGift(viewGift.get(0));
                        viewGift.remove(0);
                    }
                } catch (Exception e) {}

                break;
        }
    }


    /**
     * Single messages are ignored; gifts reach this class only through the Vector overload.
     */
    @Override
    public void dealMsg(LiveImGiftMsg obj) {
        
    }

    @Override
    public void onViewInter() {
    }
}
