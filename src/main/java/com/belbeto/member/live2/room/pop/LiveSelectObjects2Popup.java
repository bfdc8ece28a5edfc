/*
 * Lets the viewer pick a guest from a horizontal carousel that snaps and zooms, and a play option
 * from a vertical list, then hands both to the listener as a Pair on confirm. The constructor
 * settles the starting option. onCreate wires the buttons and waits until the popup has been laid
 * out before it builds both lists and asks the presenter for guests. The guest list arrives in
 * onRemoteDataCallBack, which jumps the carousel to the previously chosen guest. Carousel
 * selection flows from the snap helper into selectObject, while settled scrolls and finished
 * scroll animations call stopSelect to rebuild the option list.
 */
package com.belbeto.member.live2.room.pop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.lxj.xpopup.XPopup;
import com.belbeto.member.R;
import com.belbeto.member.base.decoration.ItemDecoration;
import com.belbeto.member.live2.room.presenter.LiveInteractionPresenter;
import com.belbeto.member.live2.streaming.adapter.LiveSelectObjects2Adapter;
import com.belbeto.member.live2.streaming.adapter.LiveSelectOption2Adapter;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.bean.LiveGuestBean;
import com.belbeto.member.live2.streaming.bean.LivePlayOptionBean;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.tool.TextViewUtils;
import com.belbeto.member.view.PublicEmptyView;
import com.belbeto.member.view.ZoomingSnapHelper;
import com.belbeto.member.view.truthDare.TruthOrDareInterpolator;

import java.util.List;

public class LiveSelectObjects2Popup extends LivePopup implements IPresenterListener, OnLoadMoreListener {

    private RecyclerView recyclerview;
    private PublicEmptyView errorView;
    private LiveBean liveBean;
    private OnSuccessListener<Pair<LiveGuestBean, LivePlayOptionBean>> listener;
    private LiveGuestBean selectObjectsBean;
    private LiveSelectObjects2Adapter adapter1;
    private LiveInteractionPresenter presenter;
    private ZoomingSnapHelper snapHelper;
    private RecyclerView recyclerview2;
    private LiveSelectOption2Adapter adapter2;
    private List<LivePlayOptionBean> listOption;
    private LivePlayOptionBean selectOption;
    /**
     * Scale of off-center carousel items. The snap helper uses it, and so does the distance math
     * in smoothScrollToPositionWithSpeed, which assumes each item before the target takes minScale
     * times the 118dp width.
     */
    private float minScale = 0.86f;
    private float maxScale = 1.0f;
    /**
     * Running sum of every dx reported by onScrolled, which makes it the carousel's absolute
     * horizontal scroll in pixels; the scroll animator starts from it and measures each step
     * against it.
     */
    private int horizontalScrollOffset;
    /**
     * Current scroll animation; while it runs, new scroll requests are dropped.
     */
    private ValueAnimator animator;
    /**
     * Width of the leading spacer, set in initRecyclerview and added as the fixed start of every
     * scroll target.
     */
    private int headWidth;

    public static void show(Context context, LiveBean liveBean, LiveGuestBean selectObjectsBean, LivePlayOptionBean selectOption, List<LivePlayOptionBean> listOption, OnSuccessListener<Pair<LiveGuestBean, LivePlayOptionBean>> listener) {
        XPopup.Builder builder = new XPopup.Builder(context)
                .hasShadowBg(false)
                .moveUpToKeyboard(false)
                .enableDrag(false)
                .isDestroyOnDismiss(true);
        new LiveSelectObjects2Popup(context, liveBean, selectObjectsBean, selectOption, listOption, listener).show(builder);
    }

    public LiveSelectObjects2Popup(Context context, LiveBean liveBean, LiveGuestBean selectObjectsBean, LivePlayOptionBean selectOption, List<LivePlayOptionBean> listOption, OnSuccessListener<Pair<LiveGuestBean, LivePlayOptionBean>> listener) {
        super(context);
        this.liveBean = liveBean;
        this.listener = listener;
        this.selectObjectsBean = selectObjectsBean;
        // With no given selection, the first entry is flagged and adopted; otherwise the entry
        // with the matching id is flagged. An empty list leaves selectOption null, and a given
        // option with no id match is still kept though no entry is flagged.
        for (LivePlayOptionBean optionBean : listOption) {
            if (selectOption == null) {
                optionBean.setSelect(true);
                selectOption = optionBean;
                break;
            }
            if (TextUtils.equals(selectOption.getId(), optionBean.getId())) {
                optionBean.setSelect(true);
                break;
            }
        }
        this.selectOption = selectOption;
        this.listOption = listOption;
    }

    public LiveSelectObjects2Adapter getAdapter1() {
        if (adapter1 == null) {
            adapter1 = new LiveSelectObjects2Adapter();
        }
        return adapter1;
    }

    public LiveSelectOption2Adapter getAdapter2() {
        if (adapter2 == null) {
            adapter2 = new LiveSelectOption2Adapter();
        }
        return adapter2;
    }

    public LiveInteractionPresenter getPresenter() {
        if (presenter == null) {
            presenter = new LiveInteractionPresenter(getContext(), getLifecycle(), this);
        }
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_live_select_objects2;
    }

    @Override
    public int getLandscapeLayoutId() {
        return R.layout.pop_live_select_objects2;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TextViewUtils.setStrokeWidth(0.8f, (TextView) findViewById(R.id.tv_title));
        errorView = findViewById(R.id.empty_view);
        // Confirm reports the current guest and option as a Pair; without a listener the tap does
        // nothing, not even dismiss.
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (listener != null) {
                listener.onSuccess(new Pair<>(selectObjectsBean, selectOption));
                dismiss();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
        });
        // The spacer widths in initRecyclerview come from the popup's measured width, which is 0
        // before layout, so this work waits until after layout. The guest request goes out only
        // after both lists exist, so the callback can use them.
        getPopupView().post(new Runnable() {
            @Override
            public void run() {
                initRecyclerview();
                initRecyclerview2();
                reload();
            }
        });
    }

    private void initRecyclerview() {
        recyclerview = findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerview.setLayoutManager(linearLayoutManager);
        // The 118dp sizes match the item width used for the spacers and the scroll math; the snap
        // helper reports the centered item through select, which updates the chosen guest.
        snapHelper = new ZoomingSnapHelper(getAdapter1(), maxScale, minScale, 1.0f, 0.68f, ScreenUtils.dp2px(getContext(), 118), ScreenUtils.dp2px(getContext(), 118));
        snapHelper.attachToRecyclerView(recyclerview);
        snapHelper.setListener(new ZoomingSnapHelper.Listener() {
            @Override
            public void select(int position) {
                selectObject(position);
            }
        });
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Starts at -1 so the first idle state with a real center position triggers
            // stopSelect; after that, an idle state triggers it only when the center item has
            // changed.
            int stopSelectPosition = -1;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (listener != null && stopSelectPosition != snapHelper.getCenterPosition()) {
                        stopSelectPosition = snapHelper.getCenterPosition();
                        stopSelect(stopSelectPosition);
                    }
                }
            }

        });
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.head_empty_view, recyclerview, false);
        ViewGroup.LayoutParams layoutParams = headView.getLayoutParams();
        // Half of the space left beside one centered item, so the first and last items can scroll
        // to the middle. For example, a 1080px popup with 118dp = 354px gives (1080 - 354) / 2 =
        // 363px.
        layoutParams.width = (getPopupView().getPopupImplView().getWidth() - ScreenUtils.dp2px(getContext(), 118)) / 2;
        layoutParams.height = ScreenUtils.dp2px(getContext(), 118);
        headWidth = layoutParams.width;
        headView.setLayoutParams(layoutParams);
        getAdapter1().setHeaderView(headView, 0, 0);
        // The footer mirrors the header so the last item can also reach the center.
        View footView = LayoutInflater.from(getContext()).inflate(R.layout.head_empty_view, recyclerview, false);
        ViewGroup.LayoutParams footLayoutParams = footView.getLayoutParams();
        footLayoutParams.width = (getPopupView().getPopupImplView().getWidth() - ScreenUtils.dp2px(getContext(), 118)) / 2;
        footLayoutParams.height = ScreenUtils.dp2px(getContext(), 118);
        footView.setLayoutParams(footLayoutParams);
        getAdapter1().setFooterView(footView, 0, 0);
        recyclerview.setAdapter(getAdapter1());
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                horizontalScrollOffset += dx;
            }
        });
        getAdapter1().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Tapping an item animates it to the center over 100 ms rather than selecting it
                // directly.
                smoothScrollToPositionWithSpeed(position, 100);
            }
        });
    }

    private void initRecyclerview2() {
        recyclerview2 = findViewById(R.id.recyclerview2);
        recyclerview2.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview2.addItemDecoration(new ItemDecoration(10));
        recyclerview2.setAdapter(getAdapter2());
        getAdapter2().setAnimationEnable(true);
        getAdapter2().setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInRight);
        getAdapter2().setNewInstance(listOption);
        getAdapter2().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Single selection: every option is cleared, the tapped one is flagged and stored,
                // and the whole list is redrawn so the old highlight disappears.
                for (int i = 0; i < getAdapter2().getData().size(); i++) {
                    getAdapter2().getData().get(i).setSelect(false);
                }
                getAdapter2().getData().get(position).setSelect(true);
                selectOption = getAdapter2().getData().get(position);
                getAdapter2().notifyDataSetChanged();
            }
        });
    }

    private void smoothScrollToPositionWithSpeed(int position, int duration) {
        // A request made while an animation is running is ignored rather than queued, so rapid
        // taps cannot stack scrolls.
        if (animator != null && animator.isRunning()) {
            return;
        }
        float distance = 0;
        float width = ScreenUtils.dp2px(getContext(), 118);
        // Sums the shrunken widths of the items before the target, then adds the header spacer.
        // For example, position 3 with 354px items gives 3 × 0.86 × 354 = 913.32, plus a 363px
        // header = 1276.32.
        for (int i = 0; i < position; i++) {
            distance += minScale * width;
        }
        distance = headWidth + distance;
        int centerPosition = snapHelper.getCenterPosition();
        int out = Math.abs(position - centerPosition);
        // Continuing the example with the center at 0: |3 - 0| = 3 exceeds 2, so 354 × 0.14 =
        // 49.56 is added, giving 1325.88.
        if (out > 2) {
            //相隔超过2个时，补上未缩放项的宽度差
            distance = distance + width * (1 - minScale);
        }
        // Subtracting the gap to the left of a centered item turns the item's start into the
        // scroll offset that centers it; with a 1080px list, v = 363 and the target becomes
        // 962.88.
        float v = (recyclerview.getWidth() - width) / 2;
        distance = distance - v;
        animator = ValueAnimator.ofFloat(horizontalScrollOffset, distance);
        animator.setDuration(duration);
        animator.setInterpolator(new TruthOrDareInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                // Each frame scrolls by the gap between the animated value and the tracked offset,
                // which onScrolled advances, so rounding in one frame is made up in the next; ceil
                // rounds partial pixels up.
                float disY = (animatedValue - horizontalScrollOffset);
                recyclerview.scrollBy((int) Math.ceil(disY), 0);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // When the animation ends, stopSelect runs, just as it does when a manual scroll
                // settles.
                stopSelect(snapHelper.getCenterPosition());
            }

        });
        animator.start();
    }


    private void reload() {
        onLoadMore();
    }

    @Override
    public void onLoadMore() {
        // Requests the guests of this stream; the answer comes back through onRemoteDataCallBack.
        getPresenter().getSelectObjects(liveBean.getStreamId());
    }

    private void selectObject(int position) {
        // Flags only the item at position and stores it as the chosen guest; an out-of-range
        // position clears every flag and leaves selectObjectsBean unchanged.
        for (int i = 0; i < getAdapter1().getData().size(); i++) {
            getAdapter1().getData().get(i).setSelect(false);
            if (i == position) {
                getAdapter1().getData().get(i).setSelect(true);
                selectObjectsBean = getAdapter1().getData().get(i);
            }
        }
        getAdapter1().selectDataSetChanged();
    }

    private void stopSelect(int position){
        // Clearing and re-setting the same option list rebinds every row, so the slide-in
        // animation set in initRecyclerview2 can run again; the options keep their select flags
        // because the same objects are reused.
        getAdapter2().setNewInstance(null);
        getAdapter2().setNewInstance(listOption);
    }

    @Override
    public void onRemoteDataCallBack(int type, Object data) {
        // -4 only shows the empty view; the carousel keeps whatever it held.
        if (type == -4) {
            errorView.setVisibility(View.VISIBLE);
        } else if (type == -3) {
            errorView.setVisibility(View.GONE);
            if (data instanceof List) {
                // Hidden with INVISIBLE rather than GONE, so the list is still laid out and can be
                // scrolled to the preselected guest before it appears.
                recyclerview.setVisibility(View.INVISIBLE);
                // The vipId is read before the new data replaces the adapter's items. A null
                // preselection matches a guest whose vipId is also null, since TextUtils.equals
                // treats two nulls as equal.
                String selectVipId = selectObjectsBean != null ? selectObjectsBean.getVipId() : null;
                List<LiveGuestBean> list = (List) data;
                getAdapter1().setNewInstance(list);
                // Posted so the scroll runs after the new items have been laid out. Duration 0
                // makes the jump immediate, and with no match the carousel stays at its start when
                // it is shown.
                recyclerview.post(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < getAdapter1().getData().size(); i++) {
                            if (TextUtils.equals(selectVipId, getAdapter1().getData().get(i).getVipId())) {
                                int finalI = i;
                                smoothScrollToPositionWithSpeed(finalI, 0);
                                break;
                            }
                        }
                        recyclerview.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    }
}
