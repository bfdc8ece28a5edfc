/*
 * Shows a live room's chat message list and passes other messages to the gift, entry and broadcast
 * animation handlers. Messages reach addMsgView from the presenter or from the
 * "live_type_listview_insert" event. Each one either replaces a trailing type-1 item or is
 * appended. The list then scrolls to the bottom unless the user is dragging. While dragging, the
 * tv_new_enter label shows instead, and 8 seconds after the list stops away from the bottom a
 * delayed handler message scrolls it back. The presenter's isDragging flag is the state that the
 * scroll listener, addMsgView and scrollToBottom share. Scrolling upward near the top asks the
 * presenter for older messages, which come back through setOldList.
 */
package com.belbeto.member.live2.streaming.view.play;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbeto.member.R;
import com.belbeto.member.live2.anim.LiveBaseImAnim;
import com.belbeto.member.live2.anim.LiveBroadcastAmin;
import com.belbeto.member.live2.anim.LiveEnterAmin;
import com.belbeto.member.live2.anim.LiveGiftAmin;
import com.belbeto.member.live2.streaming.adapter.LiveIMAdapter;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.bean.LiveIMBean;
import com.belbeto.member.live2.streaming.bean.LiveOnlineBean;
import com.belbeto.member.live2.streaming.contract.ILiveImContract;
import com.belbeto.member.live2.streaming.pop.LiveUserInfoPop;
import com.belbeto.member.live2.streaming.presenter.LiveIMIPresenter;
import com.belbeto.member.live2.streaming.utils.LiveUtils;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.view.manger.ScrollSpeedLinearLayoutManger;
import com.yalantis.ucrop.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :直播间互动模块
 */
public class LiveIMFragment extends LiveBaseLoopFragment<LiveIMIPresenter> implements ILiveImContract.IView {
    private FrameLayout layoutEnter;
    private FrameLayout layoutGift;
    private FrameLayout layoutGift2;
    private FrameLayout layoutBroadcast;
    private TextView tvNewEnter;
    private View layoutRecyclerview;
    private RecyclerView recyclerview;
    private RecyclerView.OnScrollListener mOnScrollListener;

    private LiveIMAdapter adapter;
    public ScrollSpeedLinearLayoutManger manager;
    /**
     * Message code for the delayed return to the bottom; it is posted when scrolling stops and
     * cancelled when dragging starts or the listeners are removed.
     */
    private final int MSG_AUTO_SCROLL_TO_BOTTOM = 10001;
    private final int MSG_CANCEL_GIFT = 10002;
    /**
     * Right margin in dp, used when setMarginRight receives 0.
     */
    private final int DEFAULT_MARGIN_RIGHT = 53;
    /**
     * Stays null until normalLoad runs, so the loops over it return early before then.
     */
    private List<LiveBaseImAnim> liveImAnim;

    /**
     * The LiveBean travels in the fragment arguments under the key "data".
     */
    public static LiveIMFragment getInstance(LiveBean liveBean) {
        LiveIMFragment liveIMFragment = new LiveIMFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", liveBean);
        liveIMFragment.setArguments(bundle);
        return liveIMFragment;
    }

    @Override
    public LiveIMIPresenter createPresenter() {
        return new LiveIMIPresenter(getContext(), getLifecycle());
    }

    /**
     * The order is gift, enter, broadcast. dealAminMsg visits the handlers in this order and gives
     * a message to every one whose isMsg accepts it.
     */
    @Override
    public List<LiveBaseImAnim> addImAnim() {
        List<LiveBaseImAnim> list = new ArrayList<>();
        list.add(new LiveGiftAmin(getContext(), getLifecycle(), layoutGift, layoutGift2));
        list.add(new LiveEnterAmin(getContext(), layoutEnter));
        list.add(new LiveBroadcastAmin(getContext(), layoutBroadcast));
        return list;
    }

    @Override
    public LiveIMAdapter getAdapter() {
        // Creates the adapter lazily so that initView and the click listener share one instance;
        // initListener reads the field directly, so it must run after initView.
        if (adapter == null) {
            adapter = new LiveIMAdapter();
        }
        return adapter;
    }


    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_new_live_im;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        layoutEnter = view.findViewById(R.id.layout_enter);
        layoutGift = view.findViewById(R.id.layout_gift);
        layoutGift2 = view.findViewById(R.id.layout_gift2);
        layoutBroadcast = view.findViewById(R.id.layout_broadcast);
        tvNewEnter = view.findViewById(R.id.tv_new_enter);
        layoutRecyclerview = view.findViewById(R.id.layout_recyclerview);
        recyclerview = view.findViewById(R.id.recyclerview);
        // With no item animator, appends and in-place replacements of the last item show without
        // change animations.
        recyclerview.setItemAnimator(null);
        manager = new ScrollSpeedLinearLayoutManger(getContext());
        recyclerview.setLayoutManager(manager);
        recyclerview.setAdapter(getAdapter());
        // Passing 0 applies the 53dp default.
        setMarginRight(0);

    }

    @Override
    public void onViewInter() {
        super.onViewInter();
        onAminInter();

    }

    @Override
    protected void normalLoad() {
        super.normalLoad();
        liveImAnim = addImAnim();
    }

    @Override
    public void initListener() {
        super.initListener();
        addOnClickListener(R.id.tv_new_enter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Only items of type 3 open the user info popup; the popup's LiveOnlineBean is
                // built from the message's sender fields.
                LiveIMBean item = LiveIMFragment.this.adapter.getData().get(position);
                if (item == null) return;
                if (item.getItemType() != 3) return;
                LiveOnlineBean bean = new LiveOnlineBean();
                bean.setLevelIconUrl(item.getCurrentDressImage());
                bean.setLevelId(item.getLevelId());
                bean.setAvatar(item.getFaceUrl());
                bean.setNickname(item.getNickName());
                bean.setVipId(item.getUserId());
                LiveUserInfoPop.show(getContext(), liveBean, bean);
            }
        });
        recyclerview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Paging is turned off while a finger is down and back on at release or cancel.
                // Returning false leaves the event to the RecyclerView's own scrolling.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    LiveUtils.setViewPageEnabled(false);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    LiveUtils.setViewPageEnabled(true);
                }

                return false;
            }
        });
        recyclerview.addOnScrollListener(mOnScrollListener = new RecyclerView.OnScrollListener() {
            boolean isUp;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // A negative dy means the list moved toward older items. Once the first visible
                // position drops below 5, the time of item 0 is sent to getOldList. This happens
                // on every such scroll step. On an empty list, get(0) throws and the catch absorbs
                // it.
                if (dy < 0) {
                    isUp = true;
                    if (manager.findFirstVisibleItemPosition() < 5)
                        try {
                            long time = getAdapter().getData().get(0).getTime();
                            getPresenter().getOldList(time);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // Cancelling the pending return keeps the list from jumping while the user is
                    // reading.
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        LiveUtils.setViewPageEnabled(false);
                        getPresenter().isDragging = true;
                        handler.removeMessages(MSG_AUTO_SCROLL_TO_BOTTOM);
                        break;
                    // Stopping at the bottom hides the label and clears dragging. Stopping
                    // elsewhere while dragging schedules a return after 8000 ms, for example after
                    // the user scrolls up to read older lines.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        LiveUtils.setViewPageEnabled(true);
                        if (getPresenter().isRecyclerViewVisBottom()) {
                            setNewEnter(false);
                            getPresenter().isDragging = false;
                        }
                        if (getPresenter().isDragging) {
                            handler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL_TO_BOTTOM, 8000);
                        }
                        break;
                    // Paging stays off through a fling until the list goes idle.
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        LiveUtils.setViewPageEnabled(false);
                        break;
                }
            }
        });
        eventObserve("live_type_listview_insert", LiveIMBean.class, liveIMBean -> {
            if (liveIMBean == null) return;
            addMsgView(liveIMBean);
        });
    }

    /**
     * Runs on the main thread; the return is skipped once the view is gone or the fragment is
     * hidden.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_AUTO_SCROLL_TO_BOTTOM) {
                if (recyclerview == null || isHidden()) return;
                scrollToBottom(5);
            }
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_new_enter) {
            scrollToBottom(5);
        }
    }

    /**
     * timmer goes to the layout manager before the smooth scroll. Taps and the delayed return pass
     * 5, and new messages pass 800. It also clears dragging and hides the label.
     */
    public void scrollToBottom(long timmer) {
        manager.setTime(timmer);
        getPresenter().isDragging = false;
        recyclerview.smoothScrollToPosition(getAdapter().getData().size() - 1);
        setNewEnter(false);
    }

    @Override
    public <C> void eventObserve(String s, Class<C> aClass, Observer<C> observer) {
        super.eventObserve(s, aClass, observer);
    }


    public void setNewEnter(boolean isVisable) {
        tvNewEnter.setVisibility(isVisable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setOldList(List<LiveIMBean> list) {
        // Older messages are inserted at index 0, keeping their own order ahead of the current
        // items.
        getAdapter().addData(0, list);
    }


    @Override
    public void addMsgView(LiveIMBean liveIMBean) {
        // With 10 items, lastPosition is 9. If item 9 has type 1, it is replaced in place and
        // nothing scrolls; otherwise the message is appended. On an empty list, lastPosition is -1
        // and getItemOrNull yields null, so the message is appended.
        int lastPosition = (getAdapter().getData().size()) - 1;
        LiveIMBean itemOrNull = getAdapter().getItemOrNull(lastPosition);
        // a trailing item of type 1 is a placeholder that the new message replaces
        boolean isTyping = itemOrNull != null && itemOrNull.getItemType() == 1;
        if (isTyping) {
            getAdapter().setData(lastPosition, liveIMBean);
        } else {
            getAdapter().addData(liveIMBean);
            // While the user is dragging away from the bottom, the label signals new messages and
            // no scroll happens.
            if (getPresenter().isDragging && !getPresenter().isRecyclerViewVisBottom()) {
                setNewEnter(true);
            }
            if (!getPresenter().isDragging)
                scrollToBottom(800);
        }
    }

    @Override
    public void removeMsgView(int id) {
        // The id is treated as an adapter position.
        getAdapter().removeAt(id);
    }


    @Override
    public void dealAminMsg(Object o) {
        if (o == null) return;
        if (CollectionUtil.isEmptyOrNull(liveImAnim)) return;
        for (LiveBaseImAnim liveBaseImAnim : liveImAnim) {
            if (!liveBaseImAnim.isMsg(o)) continue;
            liveBaseImAnim.dealMsg(o);
        }
    }

    @Override
    public void onAminInter() {
        if (CollectionUtil.isEmptyOrNull(liveImAnim)) return;
        for (LiveBaseImAnim baseImAnim : liveImAnim
                ) {
            baseImAnim.inter();
        }
    }

    @Override
    public void onAminLeave() {
        if (CollectionUtil.isEmptyOrNull(liveImAnim)) return;
        for (LiveBaseImAnim baseImAnim : liveImAnim
                ) {
            baseImAnim.leave();
        }
    }

    @Override
    public void setMarginRight(int margin) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) layoutRecyclerview.getLayoutParams();
        // The margin is in dp and converted to pixels: 0 gives 53dp, and 20 gives 20dp. The layout
        // params must be MarginLayoutParams or the cast fails.
        layoutParams.rightMargin = DensityUtil.dip2px(getContext(), margin == 0 ? DEFAULT_MARGIN_RIGHT : margin);
        layoutRecyclerview.setLayoutParams(layoutParams);
    }

    @Override
    public void removeListener() {
        super.removeListener();
        if (recyclerview != null)
            recyclerview.removeOnScrollListener(mOnScrollListener);
        // Clearing all messages keeps a pending return to the bottom from firing after the
        // listeners are gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onViewLeave() {
        super.onViewLeave();
        onAminLeave();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
