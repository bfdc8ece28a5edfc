/*
 * Shows a popup listing the assistance history of one broadcast. find() creates the presenter,
 * which requests the history right away, then sets up the list with an empty-state layout.
 * "im_send" messages of type 16 request the history again. Replies with request id 4 replace the
 * whole list, and tapping a row with a non-zero assistanceNum opens that assistance's rank popup.
 */
package com.belbeto.member.live2.room.pop;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.adapter.LiveAssistanceHistoryAdapter;
import com.belbeto.member.live2.room.bean.LiveAssistanceHistory;
import com.belbeto.member.live2.room.presenter.LiveAssistacePresenter;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;
import com.belbeto.member.live2.variety.popu.FitPop;
import com.belbeto.member.network.IPresenterListener;

import java.util.List;

public class LiveAssistanceHistoryPop extends FitPop implements IPresenterListener, LifecycleOwner {
    RecyclerView rvHistory;
    LiveAssistacePresenter presenter;
    LiveAssistanceHistoryAdapter adapter;
    LiveBean liveBean;
    long liveBroadcastId;

    /**
     * The lifecycle is passed on to FitPop, and the broadcast id is kept for every history
     * request.
     */
    public LiveAssistanceHistoryPop(Context context, Lifecycle lifecycle, LiveBean liveBean, long liveBroadcastId) {
        super(context, lifecycle);
        this.liveBroadcastId = liveBroadcastId;
        this.liveBean = liveBean;
    }

    public static void show(Context context, Lifecycle lifecycle, LiveBean liveBean, long liveBroadcastId) {
        // The popup is built and shown in one call, and no reference is returned to the caller.
        new LiveAssistanceHistoryPop(context, lifecycle, liveBean, liveBroadcastId).show(true);
    }

    @Override
    public void find(View view) {
        super.find(view);
        // Called before the adapter is created, so the first history request is already under way
        // while the list is being set up.
        initPresenter();
        rvHistory = findViewById(R.id.rv_assistance_history);
        rvHistory.setLayoutManager(new LinearLayoutManager(getContext()));
        rvHistory.setAdapter(adapter = new LiveAssistanceHistoryAdapter());
        adapter.setOnItemClickListener((adapter, view1, position) -> {
            if (this.adapter.getData().get(position).assistanceNum != 0) {
                //0人助力没有排名 防止点击
                LiveAssistanceRankPop.show(getContext(), liveBean, this.adapter.getData().get(position).assistanceId);
            }
        });
        adapter.setEmptyView(R.layout.layout_empty);
        // The observer is bound to this popup as lifecycle owner, so refreshes stop once that
        // lifecycle ends.
        LiveEventBus.get("im_send", LiveSystemMsgBean.class).observe(this, new Observer<LiveSystemMsgBean>() {
            @Override
            public void onChanged(LiveSystemMsgBean liveSystemMsgBean) {
                if (liveSystemMsgBean == null) return;
                int type = liveSystemMsgBean.getType();
                //收到该类型消息时刷新助力记录
                if (type == 16
                ) {
                    if (presenter != null) presenter.getAssistanceHistory(liveBroadcastId);
                }
            }
        });
    }

    /**
     * 请求相关
     */
    public void initPresenter() {
        presenter = new LiveAssistacePresenter(getContext(), getLifecycle(), this);
        presenter.getAssistanceHistory(liveBroadcastId);
    }

    @Override
    public void onRemoteDataCallBack(int requestId, Object data) {
        if (requestId == 4) {
            // The reply is cast to a list without a check. setNewInstance replaces the rows, and
            // an empty list falls back to the empty layout set in find().
            List<LiveAssistanceHistory> lists = (List<LiveAssistanceHistory>) data;
            adapter.setNewInstance(lists);
        }
    }

    @Override
    public int getLandscapeLayoutId() {
        // The same history layout serves both orientations.
        return R.layout.pop_live_assistance_history;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_live_assistance_history;
    }

    @Override
    public int popBackground() {
        return R.drawable.bg_live_pop;
    }

}
