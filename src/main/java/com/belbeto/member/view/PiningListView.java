/*
 * Shows how many group orders are open, and a window of up to two order rows that scrolls to the
 * next pair every three seconds when there are three or more orders. setData stores the list and
 * shop status, clears old rows and timers, and builds one RelativeLayout holding one or two
 * PinScrolView rows picked round-robin through lastAddIndex. On each timer tick after the first,
 * the remaining times of the shown pair are saved into their beans and a new pair is added below
 * the window. scrolAnitor then slides both pairs up by itemViewHeight and removes the old one. A
 * row whose countdown ends is removed from the list, and the view is rebuilt through setData.
 * Clicks on the summary area and on a row's join button go to PiningListViewListener.
 */
package com.belbeto.member.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbeto.member.R;
import com.belbeto.member.detail.bean.PinMainVOListBean;
import com.vallevan.baselib.tools.DpSpUtils;

import java.util.ArrayList;
import java.util.List;

public class PiningListView extends LinearLayout {
    private FrameLayout mFlPinLook;
    private LinearLayout mLlPinList;
    private TextView mTvPinProgress;
    private RelativeLayout mLlScrollList;
    /**
     * Round-robin cursor into pinList that wraps to 0 at the end. setData does not reset it, so a
     * rebuild continues after the last bean shown.
     */
    private int lastAddIndex = 0;
    private AnimatorSet animatorSet;
    /**
     * This is the same object passed to setData, so removals made here also change the caller's
     * list.
     */
    List<PinMainVOListBean> pinList = new ArrayList<>();
    private boolean isAnimInLoading = false;
    private boolean isAnimOutLoading = false;
    private CountDownTimer cdt;
    private PiningListViewListener piningListViewListener;
    private boolean isFirstCount = true;//首次触发时跳过滚动
    private int shopStatus;//店铺是否营业中- 是否营业中 -1 门店休息

    public PiningListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Field initialisers run before the constructor body, so this value is ready before initView,
     * and getContext() is already valid after super. It serves as both the fixed window height for
     * two rows and the scroll distance.
     */
    private int itemViewHeight = DpSpUtils.dip2px(getContext(), 100);

    public void setPiningListViewListener(PiningListViewListener piningListViewListener) {
        this.piningListViewListener = piningListViewListener;
    }

    public PiningListView(Context context) {
        this(context, null);
    }

    public PiningListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_pining_list, this);
        mLlPinList = (LinearLayout) findViewById(R.id.LlPinList);
        mFlPinLook = (FrameLayout) findViewById(R.id.flPinLook);
        mTvPinProgress = (TextView) findViewById(R.id.tvPinProgress);
        mLlScrollList = (RelativeLayout) findViewById(R.id.llScrollList);
        initPinView();
    }

    private void initPinView() {
        // Passes the whole current list, including beans not on screen.
        mFlPinLook.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (piningListViewListener != null) {
                    piningListViewListener.onShowAllListDialog(pinList);
                }
            }
        });
    }

    /**
     * pinList must not be null because size() is called on it. Old rows, the timer and any
     * animation are cleared before rebuilding. Lists of up to two items are shown without
     * scrolling; longer lists also start the 3-second scroll timer.
     */
    public void setData(List<PinMainVOListBean> pinList, int shopStatus) {
        // Stored first so the rows created below pick up the new shop status.
        this.shopStatus = shopStatus;
        if (mLlScrollList != null) {
            mLlScrollList.removeAllViews();
            releaseAll();
        }
        this.pinList = pinList;
        updatePinListTipView();
        if (this.pinList.size() <= 2) {
            addPinScrolItemView(pinList, false);
        } else {
            addPinScrolItemView(pinList, false);
            // With 3 orders and lastAddIndex 0, the first pair is items 0 and 1, and the first
            // scroll brings in items 2 and 0.
            startTimeCount();
        }
    }

    private void updatePinListTipView() {
        // A null list leaves the summary text unchanged.
        if (pinList != null && mTvPinProgress != null) {
            mTvPinProgress.setText(pinList.size() + "人在拼单，可直接参与");
        }
    }

    private void startTimeCount() {
        // CountDownTimer calls onTick once immediately on start. This flag skips that call, so the
        // first scroll comes a full 3000 ms later.
        isFirstCount = true;
        cdt = new CountDownTimer(Long.MAX_VALUE, 3000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (isFirstCount) {
                    isFirstCount = false;
                    return;
                }
                // Child 0 is the pair on screen, because each finished scroll removes the pair it
                // replaced.
                View OutView = mLlScrollList.getChildAt(0);
                if (OutView == null) {
                    return;
                }
                // Saving first matters when a bean appears in both pairs, such as item 0 when the
                // list has 3 items. The new row then starts from the saved time.
                saveCountTimes(OutView);
                // Keeps an exception thrown while building or animating the pair from leaving the
                // timer callback.
                try {
                    scrolAnitor(addPinScrolItemView(pinList, true), OutView);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFinish() {

            }
        };
        cdt.start();
    }


    /**
     * Builds one container for the next one or two beans and appends it to mLlScrollList. An empty
     * list hides this whole view, stops the timer and animation, and returns null. With one bean
     * the window wraps its content; with two or more, the window is fixed at itemViewHeight and
     * the second row is laid out below the first.
     */
    private View addPinScrolItemView(List<PinMainVOListBean> pinList, boolean showTopIndex) {
        if (pinList.size() == 0) {
            setVisibility(GONE);
            releaseAll();
            return null;
        }
        PinMainVOListBean item01 = getIndexPinListBean(pinList);
        View scrolItemView01 = createPinItemView(item01);
        scrolItemView01.setTag(item01);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Every container reuses the same two ids. The BELOW rule is resolved among siblings
        // inside one RelativeLayout, so it finds this container's first row.
        scrolItemView01.setId(R.id.pin_list_scrol_item01);
        scrolItemView01.setLayoutParams(layoutParams);

        RelativeLayout viewParent01 = new RelativeLayout(getContext());
        viewParent01.addView(scrolItemView01);

        if (pinList.size() == 1) {
            ViewGroup.LayoutParams layoutParams2 = mLlScrollList.getLayoutParams();
            layoutParams2.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            mLlScrollList.setLayoutParams(layoutParams2);
            mLlScrollList.addView(viewParent01, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            return viewParent01;
        }
        PinMainVOListBean item02 = getIndexPinListBean(pinList);
        View scrolItemView02 = createPinItemView(item02);
        scrolItemView02.setTag(item02);
        RelativeLayout.LayoutParams layoutParams02 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams02.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams02.addRule(RelativeLayout.BELOW, R.id.pin_list_scrol_item01);
        scrolItemView02.setId(R.id.pin_list_scrol_item02);
        scrolItemView02.setLayoutParams(layoutParams02);
        viewParent01.addView(scrolItemView02);


        ViewGroup.LayoutParams layoutParams2 = mLlScrollList.getLayoutParams();
        layoutParams2.height = itemViewHeight;
        mLlScrollList.setLayoutParams(layoutParams2);
        mLlScrollList.addView(viewParent01, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // A pair built for scrolling starts one window height down, just below the visible area,
        // and scrolAnitor moves it up to 0.
        if (showTopIndex) {
            RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) viewParent01.getLayoutParams();
            layoutParams3.setMargins(0, itemViewHeight, 0, 0);
            viewParent01.setLayoutParams(layoutParams3);
        }
        return viewParent01;
    }

    /**
     * Copies each row's remaining time into its bean, so a bean that is also in the incoming pair
     * continues its countdown instead of restarting from an older time.
     */
    private void saveCountTimes(View outView) {
        RelativeLayout parent = (RelativeLayout) outView;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View childAt = parent.getChildAt(i);
            if (childAt instanceof PinScrolView && childAt.getTag() != null) {
                ((PinMainVOListBean) childAt.getTag()).endCountdownTime = ((PinScrolView) childAt).currentCountTime;
            }
        }
    }

    /**
     * Returns the bean at lastAddIndex and advances the cursor, wrapping to 0 once the cursor is
     * past the end. For 3 items the indexes go 0, 1, 2, 0, and so on; after the list shrinks, an
     * index that is now too large restarts at 0.
     */
    private PinMainVOListBean getIndexPinListBean(List<PinMainVOListBean> pinList) {
        if (lastAddIndex >= pinList.size()) {
            lastAddIndex = 0;
        }
        PinMainVOListBean bean = pinList.get(lastAddIndex);
        lastAddIndex++;
        return bean;
    }

    /**
     * The listener is attached after setPinListBean, so the clearing of the listener in
     * PinScrolView.startTime does not remove it.
     */
    private View createPinItemView(PinMainVOListBean item) {
        PinScrolView pinScrolView = new PinScrolView(getContext());
        pinScrolView.setPinListBean(item, shopStatus);
        pinScrolView.setPinScrolViewListener(new PinScrolView.PinScrolViewListener() {
            @Override
            public void onGotoPin(PinMainVOListBean bean) {
                if (piningListViewListener != null) {
                    // A nonzero currentCountTime means the row has ticked at least once. Copying
                    // it gives the receiver the time left now rather than the starting value.
                    if (pinScrolView.currentCountTime != 0) {
                        bean.endCountdownTime = pinScrolView.currentCountTime;
                    }
                    piningListViewListener.onGotoPin(bean);
                }
            }

            @Override
            public void onCountTimeFinish(PinMainVOListBean bean) {
                // The finished bean is removed from the shared list. setData then runs only if the
                // row still has a parent container, and it resets the rows and timer but keeps
                // lastAddIndex.
                pinList.remove(bean);
                updatePinListTipView();

                RelativeLayout parent = (RelativeLayout) pinScrolView.getParent();
                if (parent != null) {
                    setData(pinList, shopStatus);
                }
            }


        });
        return pinScrolView;
    }

    /**
     * Over 1000 ms, the old pair's top margin goes from 0 to -itemViewHeight while the new pair's
     * goes from itemViewHeight to 0, and their alphas cross-fade. For example, with itemViewHeight
     * of 300 px, at value 120 the old pair sits at -120 and the new pair at 180.
     */
    private void scrolAnitor(View inView, View outView) {
        ValueAnimator animator = ValueAnimator.ofInt(0, itemViewHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (Integer) animation.getAnimatedValue();
                if (outView != null) {
                    RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) outView.getLayoutParams();
                    layoutParams2.setMargins(0, -animatedValue, 0, 0);
                    outView.setLayoutParams(layoutParams2);
                }

                if (inView != null) {
                    RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) inView.getLayoutParams();
                    layoutParams3.setMargins(0, itemViewHeight - animatedValue, 0, 0);
                    inView.setLayoutParams(layoutParams3);
                }
            }

        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Times are copied again because the rows kept ticking during the slide. Removing
                // the container then detaches its rows, which stops their timers.
                RelativeLayout parent = (RelativeLayout) outView;
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View childAt = parent.getChildAt(i);
                    if (childAt instanceof PinScrolView) {
                        PinMainVOListBean tag = (PinMainVOListBean) childAt.getTag();
                        if (tag != null) {
                            tag.endCountdownTime = ((PinScrolView) childAt).currentCountTime;
                        }
                    }
                }
                mLlScrollList.removeView(outView);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Held in a field so releaseAll can cancel a scroll that is in progress.
        animatorSet = new AnimatorSet();
        ObjectAnimator alpha = ObjectAnimator.ofFloat(inView, "alpha", 0, 1.0f);
        ObjectAnimator alpha2 = ObjectAnimator.ofFloat(outView, "alpha", 1.0f, 0f);
        animatorSet.playTogether(animator, alpha, alpha2);
        animatorSet.setDuration(1000);
        animatorSet.start();
    }

    /**
     * Each part is skipped when already null, so this can run more than once.
     */
    private void releaseAll() {
        if (cdt != null) {
            cdt.cancel();
            cdt = null;
        }
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            animatorSet = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the scroll timer and animation; each row stops its own countdown when it is
        // detached.
        releaseAll();
        super.onDetachedFromWindow();
    }

    /**
     * onGotoPin receives the bean with its current remaining time; onShowAllListDialog receives
     * the shared list.
     */
    public interface PiningListViewListener {
        /**
         * 参与拼单
         */
        void onGotoPin(PinMainVOListBean bean);

        /**
         * 展示全部拼单列表
         */
        void onShowAllListDialog(List<PinMainVOListBean> pinList);

    }
}
