/*
 * Shows a horizontal, snapping RecyclerView as a spinning picker for truth-or-dare items. setData
 * measures an item, adds blank header and footer spacers two items wide, hands the list to the
 * adapter and scrolls the first item to the centre. start(index) runs a ValueAnimator with
 * TruthOrDareInterpolator that scrolls by deltas to a far position, plays a Lottie clip and shows
 * a blocking overlay, then passes the item under that position to the listener.
 * horizontalScrollOffset, kept in step by a scroll listener, is the shared state that the
 * centring, start-position and per-frame delta maths all read.
 */
package com.belbeto.member.view.truthDare;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.google.common.collect.Lists;
import com.lxj.xpopup.util.XPopupUtils;
import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.tool.CopyUtils;
import com.belbeto.member.view.truthDare.dapter.BaseTruthOrDareAdapter;
import com.belbeto.member.view.truthDare.dapter.TDTransparentBean;

import java.util.stream.Collectors;

import java.util.List;
import java.util.Objects;

/**
 * 真心话大冒险
 */
public class TruthOrDareView extends FrameLayout {

    private RecyclerView recyclerview;
    private View vDisable;

    /**
     * Scroll offset at which the first real item sits centred; set by scrollTop and compared in
     * start to decide whether a reset is needed.
     */
    private int defaultOffset;//设置数据默认偏移值

    private LinearSnapHelper snapHelper;
    /**
     * Running sum of dx from the scroll listener, used as the animator's start value and as the
     * base for each frame's scrollBy delta.
     */
    private int horizontalScrollOffset;//水平滚动总值
    private RecyclerView.OnScrollListener onScrollListener;
    private int itemWidth;
    private int itemHeight;
    private List<BaseItemProvider> listProvider;
    private List<Object> originalList;
    private ValueAnimator animator;
    private LottieAnimationView mLottieView;
    private onTruthOrDareStatusListener listener;
    private LinearLayoutManager manager;
    /**
     * Set on detach and checked by posted and end-of-animation callbacks so they do nothing after
     * the view leaves the window.
     */
    private boolean destroy;
    private int headWidth;
    private BaseTruthOrDareAdapter adapter;
    /**
     * When true, start first scrolls back to the centred first item if the list has drifted more
     * than 20px from defaultOffset.
     */
    private boolean resetScroll = true;

    //开始旋转结束回调接口
    public interface onTruthOrDareStatusListener<T> {
        void onStart();

        void onEnd(T t);
    }

    public void setListener(onTruthOrDareStatusListener listener) {
        this.listener = listener;
    }

    public void setResetScroll(boolean resetScroll) {
        this.resetScroll = resetScroll;
    }

    //初始化
    public TruthOrDareView(Context context) {
        this(context, null);
    }

    public TruthOrDareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TruthOrDareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_truth_or_dare, null);
        addView(view, new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
        vDisable = view.findViewById(R.id.v_disable);
        // Looked up on this view rather than on the inflated child, which still finds it because
        // the child was just added.
        mLottieView = findViewById(R.id.loading_lottie);
        recyclerview = view.findViewById(R.id.recyclerview);
        manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerview.setLayoutManager(manager);
        snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(recyclerview);
        recyclerview.addOnScrollListener(onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only horizontal motion is tracked; every scrollBy and fling passes through here,
                // which the spin animation depends on.
                horizontalScrollOffset += dx;
            }
        });
        BaseTruthOrDareAdapter adapter = new BaseTruthOrDareAdapter();
        setAdapter(adapter);
    }

    private void setAdapter(BaseTruthOrDareAdapter adapter) {
        this.adapter = adapter;
        recyclerview.setAdapter(adapter);
    }

    /**
     * 初始化
     *
     * @param providers providers用来展示数据
     */
    public void init(BaseItemProvider... providers) {
        for (BaseItemProvider provider : providers) {
            addProvider(provider);
        }
    }

    public void addProvider(BaseItemProvider provider) {
        if (listProvider == null) listProvider = Lists.newArrayList();
        listProvider.add(provider);
    }

    /**
     * init or addProvider must run first; the first provider's layout is measured unconstrained to
     * size the spacers and fillers, falling back to 98dp by 178dp when it measures zero.
     */
    public void setData(List data) {
        if (CollectionUtil.isEmptyOrNull(listProvider))
            throw new NullPointerException("请先调用init初始化");
        View view = LayoutInflater.from(getContext()).inflate(listProvider.get(0).getLayoutId(), null);
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, w);
        itemWidth = view.getMeasuredWidth();
        itemHeight = view.getMeasuredHeight();
        if (itemWidth == 0) itemWidth = XPopupUtils.dp2px(getContext(), 98);
        if (itemHeight == 0) itemHeight = XPopupUtils.dp2px(getContext(), 178);
        // Back to a plain finite count until the next spin pads and switches to the looping count.
        adapter.isFirst = true;
        adapter.setProvider(listProvider);
        // originalList is what the adapter shows and what getData, start2 and the index maths
        // read.
        originalList = CopyUtils.deepcopy(data);
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.head_empty_view, recyclerview, false);
        ViewGroup.LayoutParams layoutParams = headView.getLayoutParams();
        // Two item widths of blank space before the first item lets it reach the centre of the
        // list.
        layoutParams.width = itemWidth * 2;
        layoutParams.height = itemHeight;
        headView.setLayoutParams(layoutParams);
        headWidth = layoutParams.width;
        adapter.setHeaderView(headView, 0, 0);

        View footView = LayoutInflater.from(getContext()).inflate(R.layout.head_empty_view, recyclerview, false);
        ViewGroup.LayoutParams layoutParams1 = footView.getLayoutParams();
        layoutParams1.width = itemWidth * 2;
        layoutParams1.height = itemHeight;
        footView.setLayoutParams(layoutParams1);
        adapter.setFooterView(footView, 0, 0);
        adapter.setNewInstance(originalList);
        // Centres the first item once layout has run.
        reset(null);
    }

    /**
     * 滚动到列表起始位置
     */
    private void scrollTop() {
        // The listener is detached so this jump is not summed into horizontalScrollOffset, which
        // is set directly instead.
        recyclerview.removeOnScrollListener(onScrollListener);
        // Child 1 is used when a header exists, since child 0 is then the spacer. Example:
        // headWidth 200, list width 300, item 100 gives 200-150+50=100px to centre the first item.
        int i = headWidth - recyclerview.getWidth() / 2 + recyclerview.getChildAt(adapter.hasHeaderLayout() ? 1 : 0).getWidth() / 2;
        defaultOffset = i;
        horizontalScrollOffset = defaultOffset;
        recyclerview.scrollBy(defaultOffset, 0);
        recyclerview.addOnScrollListener(onScrollListener);
    }

    public void addData(Object t) {
        if (!CollectionUtil.isEmptyOrNull(getData())) {
            // Transparent fillers from the last spin are dropped and isFirst is set so the count
            // is finite again; start2 pads again on the next spin.
            originalList.removeIf(o -> o instanceof TDTransparentBean);
            adapter.isFirst = true;
            adapter.notifyDataSetChanged();
            adapter.addData(t);
        } else {
            setData(Lists.newArrayList(t));
        }
    }

    public void addData(List t) {
        if (!CollectionUtil.isEmptyOrNull(getData())) {
            originalList.removeIf(o -> o instanceof TDTransparentBean);
            adapter.isFirst = true;
            adapter.notifyDataSetChanged();
            adapter.addData(t);
        } else {
            setData(t);
        }
    }

    public List<Object> getData() {
        if (originalList == null) return null;
        // Returns a new list without the transparent fillers, so its size is the number of real
        // items.
        return originalList.stream().filter(o -> !(o instanceof TDTransparentBean)).collect(Collectors.toList());
    }

    public void reset(OnSuccessListener listener) {
        // The jump to position 0 is done first and the centring is posted so child widths are
        // measured after layout.
        recyclerview.scrollToPosition(0);
        recyclerview.post(new Runnable() {
            @Override
            public void run() {
                if (destroy) return;
                scrollTop();
                if (listener != null) listener.onSuccess(null);
            }
        });
    }

    public void start(int index) {
        // Fails fast when data was never set through setData.
        Objects.requireNonNull(originalList, "不能直接用adapter更新数据，需要使用TruthOrDareView的setData来更新数据");
        // Calls made while a spin is running are ignored.
        if (animator != null && animator.isRunning()) return;
        recyclerview.stopScroll();
        // Example: offset 130 against default 100 differs by 30, so the list is re-centred and the
        // spin starts from the reset callback.
        if (resetScroll && Math.abs(horizontalScrollOffset - defaultOffset) > 20) {
            reset(ignore -> start2(index));
        } else {
            start2(index);
        }
    }

    private void start2(int index) {
        // On the first spin the list is padded with transparent beans up to five entries (two
        // items get three fillers); clearing isFirst switches the adapter to its huge looping
        // count.
        if (adapter.isFirst) {
            adapter.isFirst = false;
            int size = CollectionUtil.getSize(originalList);
            for (int i = size; i < 5; i++) {
                adapter.addData(new TDTransparentBean(itemWidth, itemHeight));
            }
            adapter.notifyDataSetChanged();
        }
        // Small indices are pushed forward so the spin covers many laps. k is the first multiple
        // of the list size above 50; with size 5, k is 55, index 2 becomes 57 plus the first
        // visible position, and getItem(57) wraps back to 57%5=2.
        if (index < 50) {
            int size = originalList.size();
            int k = 0;
            do {
                k += size;
            } while (k <= 50);
            index = k + index % size + ((LinearLayoutManager) recyclerview.getLayoutManager()).findFirstVisibleItemPosition();
        }
        smoothScrollToPositionWithSpeed(index, 5000);
    }

    private void smoothScrollToPositionWithSpeed(final int position, int duration) {
        if (animator != null && animator.isRunning()) return;
        View childAt = recyclerview.getChildAt(adapter.hasHeaderLayout() ? 1 : 0);
        int width = childAt.getWidth();
        // Scroll offset that centres the item at this position. Example: width 100, headWidth 200,
        // list width 500, position 57 gives 5700+200-200=5700.
        int stopNum = position * width + headWidth - (recyclerview.getWidth() - width) / 2;
        // The start clip plays once with no repeats.
        play("truth_or_dare_start.json", 0);
        animator = ValueAnimator.ofInt(horizontalScrollOffset,
                stopNum
        );
        animator.setDuration(duration);
        animator.setInterpolator(new TruthOrDareInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // Scrolls by the gap from the tracked offset; the scroll listener then adds the
                // same dx, so the next frame's delta starts from the new position.
                recyclerview.scrollBy(value - horizontalScrollOffset, 0);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The overlay is shown while spinning and hidden at the end, so touches cannot
                // interrupt the scroll.
                vDisable.setVisibility(VISIBLE);
                if (listener != null) listener.onStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // After detach the overlay and listener are left untouched.
                if (destroy) return;
                vDisable.setVisibility(GONE);
                // The item is looked up by the target position, which the adapter wraps with a
                // modulo onto the real data.
                if (listener != null) listener.onEnd(adapter.getItem(position));
            }
        });
        // The scroll waits 400ms after the Lottie clip begins.
        animator.setStartDelay(400);
        animator.start();
    }

    private void play(String assets, int RepeatCount) {
        mLottieView.cancelAnimation();
        mLottieView.setAnimation(assets);
        mLottieView.setRepeatCount(RepeatCount);
        mLottieView.playAnimation();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clears the flag so a view re-attached after a detach works again.
        destroy = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        destroy();
    }

    /**
     * Cancels the Lottie clip and any running spin when the view is detached.
     */
    private void destroy() {
        destroy = true;
        if (mLottieView != null) {
            mLottieView.removeAllAnimatorListeners();
            mLottieView.cancelAnimation();
        }
        if (animator != null) animator.cancel();
    }
}
