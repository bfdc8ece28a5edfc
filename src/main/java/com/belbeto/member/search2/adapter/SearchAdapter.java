/*
 * Shows search results as a multi-type list: each row type has its own item provider, and the
 * adapter chooses which visible auto-play row should play. A scroll that goes idle, slow
 * scrolling, a resume and setList each call queryAutoPlay, which adds an entry to msgList and
 * starts a 50 ms interval if none is running. Each tick removes one entry, finds the visible
 * SearchAutoPlayBaseHolder with the tallest visible play view of at least 130 dp, and tells every
 * visible holder whether it should play. Lifecycle pause and destroy pass detach and recycle calls
 * to the holders, and resume attaches them again. The interval disposes itself once the queue is
 * empty.
 */
package com.belbeto.member.search2.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.common.collect.Maps;
import com.belbeto.member.R;
import com.belbeto.member.base.NjApplication;
import com.belbeto.member.pinplay.view.LoadMoreMiltiProvider;
import com.belbeto.member.search2.adapter.holder.SearchAutoPlayBaseHolder;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.tool.RecyclerViewUtils;
import com.belbeto.member.tool.ScreenUtils;
import com.vallevan.baselib.http.utils.RxTransformerUtils;
import com.vallevan.baselib.tools.CustomLoadMoreView2;
import com.vallevan.baselib.tools.LogUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

public class SearchAdapter extends LoadMoreMiltiProvider {
    /**
     * The running interval subscription. When it is null or disposed, no interval is draining
     * msgList. The map step sets it back to null when the queue runs dry.
     */
    private Disposable autoDisposable;
    /**
     * Queue of pending auto-play checks. Each queryAutoPlay call adds one entry, and each 50 ms
     * tick removes one. It is a Vector because it is shared between the calls and the interval's
     * ticks.
     */
    private Vector<Object> msgList = new Vector<>();
    /**
     * Guards the start of the interval, so two callers that both see no running subscription
     * cannot each create one.
     */
    private Object mLock = new Object();
    private Lifecycle lifecycle;
    /**
     * Row type values that the providers return from getItemViewType and that items report through
     * MultiItemEntity. The search-specific types are negative, while TYPE_KIDS_PARTY is 300.
     */
    public static final int TYPE_LINE = -1000;//横线
    public static final int TYPE_LINE2 = -1001;//间距
    public static final int TYPE_TITLE = -1002;//标题
    public static final int TYPE_HISTORY = -1003;//历史搜索
    public static final int TYPE_HISTORY_CLEAR = -1004;//清除历史搜索
    public static final int TYPE_HISTORY_ALL = -1005;//历史搜索
    public static final int TYPE_FUZZY_SEARCH = -1006;//模糊
    public static final int TYPE_IMG = -1007;//图片
    public static final int TYPE_LIVE = -1008;//直播
    public static final int TYPE_VIDEO = -1009;//视频
    public static final int TYPE_BTN = -1010;//按钮
    public static final int TYPE_KIDS_PARTY = 300;//亲子趴
    /**
     * Registers one provider per row type. Clicks on R.id.iv_del_history inside a row are routed
     * to the adapter's child-click listener. The base receives an empty list, 20 and the given
     * load-more view.
     */
    public SearchAdapter(Context context, Lifecycle lifecycle, int indexFlag, BaseLoadMoreView loadMoreView) {
        super(new ArrayList<>(), 20, loadMoreView);
        this.lifecycle = lifecycle;
        addItemProvider(new SearchLineProvider());
        addItemProvider(new SearchLineProvider2());
        addItemProvider(new SearchTitleProvider());
        addItemProvider(new SearchBtnProvider());
        addItemProvider(new SearchHistoryProvider());
        addItemProvider(new SearchClearProvider());
        addItemProvider(new SearchHistoryAllProvider());
        addItemProvider(new SearchFuzzyProvider());
        addItemProvider(new SearchImgProvider());
        addItemProvider(new SearchVideoProvider());
        addItemProvider(new SearchLiveProvider());
        addItemProvider(new SearchLifeKidsPartyProvider(indexFlag));//亲子趴
        addItemProvider(new SearchLifeCityProvider(indexFlag));//同城部落
        addItemProvider(new SearchCommunityProvider(context, indexFlag));//同城部落
        addItemProvider(new SearchLifePlayProvider());//嗨皮赚钱
        addItemProvider(new SearchLifeShopPlayProvider());//购物
        addChildClickViewIds(R.id.iv_del_history);
    }

    /**
     * Builds the default load-more view: a background colour, then 5 dp when indexFlag is 2
     * (otherwise 15 dp), then another 15 dp, all converted to pixels with the application context.
     */
    public SearchAdapter(Context context, Lifecycle lifecycle, int indexFlag) {
        this(context, lifecycle, indexFlag,
                new CustomLoadMoreView2(ContextCompat.getColor(NjApplication.getAppContext(), R.color.color_f4f5fb),
                        ScreenUtils.dp2px(NjApplication.getAppContext(), indexFlag == 2 ? 5 : 15), ScreenUtils.dp2px(NjApplication.getAppContext(), 15)));
    }

    @Override
    protected void onItemViewHolderCreated(BaseViewHolder viewHolder, int viewType) {
        // Auto-play holders get a reference back to this adapter before the base setup runs.
        if (viewHolder instanceof SearchAutoPlayBaseHolder) {
            ((SearchAutoPlayBaseHolder) viewHolder).setAdapter(this);
        }
        super.onItemViewHolderCreated(viewHolder, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast means every holder passed in must be a BaseViewHolder; any other type throws
        // ClassCastException.
        super.onBindViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    protected int getItemType(List list, int position) {
        // Items that implement MultiItemEntity supply their own type. Any other item falls back to
        // type 0.
        Object item = list.get(position);
        if (item instanceof MultiItemEntity) {
            return ((MultiItemEntity) item).getItemType();
        }
        return 0;
    }

    @Override
    protected boolean isFixedViewType(int type) {
        // Returns true for every type except 200 and 202, which go to the base check. For example,
        // TYPE_BTN (-1010) gives true.
        if (type != 200 && type != 202)
            return true;
        return super.isFixedViewType(type);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // With a null lifecycle, no observer is added, so pause, resume and destroy are not passed
        // on to the holders.
        if (lifecycle != null) {
            lifecycle.addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onResume(@NonNull LifecycleOwner owner) {
                    // The holders marked detached at pause are still on screen, so they rejoin
                    // before the check.
                    for (int i = 0; i < getData().size(); i++) {
                        // The instanceof test also skips positions that have no holder, because it
                        // is false for null.
                        BaseViewHolder viewHolder = getViewHolder(i);
                        if (viewHolder instanceof SearchAutoPlayBaseHolder) {
                            ((SearchAutoPlayBaseHolder) viewHolder).onViewAttachedToWindow();
                        }
                    }
                    // Runs after the holders are attached again, so the check sees them as active.
                    queryAutoPlay();
                }

                @Override
                public void onPause(@NonNull LifecycleOwner owner) {
                    // Sends each bound holder through this adapter's onViewDetachedFromWindow, so
                    // auto-play holders get their own detach callback as well.
                    for (int i = 0; i < getData().size(); i++) {
                        BaseViewHolder viewHolder = getViewHolder(i);
                        if (viewHolder != null) {
                            onViewDetachedFromWindow(viewHolder);
                        }
                    }
                }

                @Override
                public void onDestroy(@NonNull LifecycleOwner owner) {
                    // Sends each bound holder through onViewRecycled, so auto-play holders release
                    // their play state when the owner is destroyed.
                    for (int i = 0; i < getData().size(); i++) {
                        BaseViewHolder viewHolder = getViewHolder(i);
                        if (viewHolder != null) {
                            onViewRecycled(viewHolder);
                        }
                    }
                }
            });
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private long lastTimestamp = 0;
            private int lastVisibleItemPosition = -1;//当前可见最后的item位置
            private int accumulatedDy = 0; // 用于存储累积的dy值
            private int accumulatedFrames = 0; // 用于存储累积的frames

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once scrolling stops, the resting rows are checked for auto-play.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    queryAutoPlay();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // lastTimestamp starts at 0, so the first onScrolled sees a huge deltaTime and a
                // speed near zero. That first call therefore always triggers a check.
                long now = System.currentTimeMillis();
                long deltaTime = now - lastTimestamp;

                // 累积dy和frames的值
                accumulatedDy += Math.abs(dy);
                accumulatedFrames++;

                // 判断时间间隔是否大于100ms
                if (deltaTime > 100) {
                    // 计算滚动速度（像素/毫秒）
                    double velocityX = (double) accumulatedDy / (accumulatedFrames * deltaTime);
                    if (velocityX < 0.3) {
                        queryAutoPlay();
                    }
                    //重置状态
                    accumulatedDy = 0;
                    accumulatedFrames = 0;
                    lastTimestamp = now;
                }
            }
        });
    }

    private void queryAutoPlay() {
        msgList.add("");
        if (CollectionUtil.isEmptyOrNull(msgList)) {
            return;
        }
        // Checked first without the lock for speed, then again inside it, so only one caller
        // starts the interval. A subscription that has been disposed, including one that ended
        // with an error, allows a new interval to start.
        if (autoDisposable == null || autoDisposable.isDisposed()) {
            synchronized (mLock) {
                if (autoDisposable != null && !autoDisposable.isDisposed()) {
                    return;
                }
                if (CollectionUtil.isEmptyOrNull(msgList)) {
                    return;
                }
                // Ticks at once and then every 50 ms. Ticks that arrive while the main thread is
                // busy are dropped. The map and subscribe steps run on the main thread, where they
                // read holder views.
                autoDisposable = Flowable.interval(0, 50, TimeUnit.MILLISECONDS)
                        .onBackpressureDrop()
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new Function<Long, Map<Integer, Boolean>>() {
                            @Override
                            public Map<Integer, Boolean> apply(Long aLong) throws Exception {
                                Map<Integer, Boolean> map = Maps.newHashMap();
                                // An empty queue stops the interval and clears the field, so the
                                // next queryAutoPlay starts a new one. The empty map returned here
                                // leaves every holder unchanged.
                                if (msgList == null || msgList.isEmpty()) {
                                    try {
                                        autoDisposable.dispose();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    autoDisposable = null;
                                } else {
                                    // A burst of calls can leave at most 10 pending checks.
                                    // Example: 14 entries are trimmed to 10, and the removal below
                                    // leaves 9, so the burst ends after about 10 ticks (500 ms).
                                    if (CollectionUtil.getSize(msgList) > 10) {
                                        while (msgList.size() > 10) {
                                            msgList.remove(0);
                                        }
                                    }
                                    msgList.remove(0);
                                    int firstVisibleItem = RecyclerViewUtils.getFirstVisibleItem(getRecyclerView());
                                    int lastVisibleItem = RecyclerViewUtils.getLastVisibleItem(getRecyclerView());
                                    int autoViewPos = -1;//可以播放的视频
                                    int autoViewHeight = 0;
                                    // Picks the tallest visible play view that is at least 130 dp.
                                    // Because the comparison is strict, a tie keeps the earlier
                                    // position: views of 300 px at positions 3 and 5 select 3.
                                    for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                                        BaseViewHolder viewHolder = getViewHolder(i);
                                        if (viewHolder != null) {
                                            if (viewHolder instanceof SearchAutoPlayBaseHolder) {
                                                int visiblePlayViewHeight = ((SearchAutoPlayBaseHolder) viewHolder).getVisiblePlayViewHeight();
                                                if (visiblePlayViewHeight >= ScreenUtils.dp2px(getContext(), 130) && visiblePlayViewHeight > autoViewHeight) {
                                                    autoViewPos = i;
                                                    autoViewHeight = visiblePlayViewHeight;
                                                }
                                            }
                                        }
                                    }
                                    // Every visible position gets an entry, so at most one is true
                                    // and the others are told to stop. If no view qualifies,
                                    // autoViewPos stays -1 and every entry is false.
                                    for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                                        if (i == autoViewPos) {
                                            map.put(i, true);
                                        } else {
                                            map.put(i, false);
                                        }
                                    }
                                }
                                return map;
                            }
                        })
                        .compose(RxTransformerUtils.flowableTransformer())
                        .doOnError(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Only logs the error. The subscribe error handler logs it too,
                                // and after an error the interval is over until queryAutoPlay
                                // starts another.
                                LogUtil.e("searchAutoPlay", throwable.getMessage());
                            }
                        })
                        .subscribe(new Consumer<Map<Integer, Boolean>>() {
                            @Override
                            public void accept(Map<Integer, Boolean> map) throws Exception {
                                // A position without a holder, or with a holder that is not
                                // auto-play, is skipped.
                                for (Map.Entry<Integer, Boolean> entry : map.entrySet()) {
                                    Integer key = entry.getKey();
                                    boolean value = entry.getValue();
                                    BaseViewHolder baseViewHolder = getViewHolder(key);
                                    if (baseViewHolder != null) {
                                        if (baseViewHolder instanceof SearchAutoPlayBaseHolder) {
                                            ((SearchAutoPlayBaseHolder) baseViewHolder).onViewToPlayView(value);
                                        }
                                    }
                                }
                            }
                        }, throwable -> LogUtil.e("searchAutoPlay", throwable.getMessage()));
            }
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // The base recycling runs first, then an auto-play holder releases its own state.
        super.onViewRecycled(holder);
        if (holder instanceof SearchAutoPlayBaseHolder) {
            ((SearchAutoPlayBaseHolder) holder).onViewRecycled();
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        // The base callback runs first, then an auto-play holder is told it is attached.
        super.onViewAttachedToWindow(holder);
        if (holder instanceof SearchAutoPlayBaseHolder) {
            ((SearchAutoPlayBaseHolder) holder).onViewAttachedToWindow();
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        // The base callback runs first, then an auto-play holder is told it is detached.
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof SearchAutoPlayBaseHolder) {
            ((SearchAutoPlayBaseHolder) holder).onViewDetachedFromWindow();
        }
    }

    @Override
    public void setList(@Nullable Collection collection) {
        super.setList(collection);
        // The check is posted to the RecyclerView's message queue rather than called here, so it
        // runs later on the main thread instead of inside setList.
        getRecyclerView().post(() -> queryAutoPlay());
    }
}
