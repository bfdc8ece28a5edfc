/*
 * Popup listing past PK rounds for a live broadcast. find sets up the list and subscribes to
 * "im_send" messages with observeForever, and onDismiss removes that subscription. delayLoadData
 * requests the history; result 4 fills the adapter and sets an empty layout when the list is null
 * or empty. Tapping a round whose suportNum is nonzero closes this popup and opens that round's
 * rank popup.
 */
package com.belbeto.member.live2.variety.popu.pk;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.adapter.LivePkHistoryAdapter;
import com.belbeto.member.live2.room.bean.LivePkHistory;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;
import com.belbeto.member.live2.variety.popu.FitPop;
import com.belbeto.member.live2.variety.presenter.LivePkPresenter;
import com.belbeto.member.network.IPresenterListener;

import java.util.List;

public class LivePKHistoryPop extends FitPop implements IPresenterListener {

    RecyclerView rvHistory;
    LivePkPresenter presenter;
    LivePkHistoryAdapter adapter;
    /**
     * Held so onDismiss can remove the same instance; an observeForever subscription is not tied
     * to any lifecycle and stays active until removed.
     */
    Observer observer;
    String liveBroadcastId;
    LiveBean liveBean;

    public LivePKHistoryPop(Context context, String liveBroadcastId, LiveBean liveBean) {
        super(context);
        this.liveBroadcastId = liveBroadcastId;
        this.liveBean = liveBean;
    }

    public static void show(Context context, String liveBroadcastId, LiveBean liveBean) {
        new LivePKHistoryPop(context, liveBroadcastId, liveBean).show(true);
    }

    @Override
    public void find(View view) {
        super.find(view);
        initPresenter();
        findViewById(R.id.iv_back).setOnClickListener(v -> dismiss());
        rvHistory = findViewById(R.id.rv_pk_history);
        rvHistory.setLayoutManager(new LinearLayoutManager(getContext()));
        rvHistory.setAdapter(adapter = new LivePkHistoryAdapter());
        adapter.setOnItemClickListener((adapter, view1, position) -> {
            // Rows whose suportNum is 0 ignore taps.
            if (this.adapter.getData().get(position).suportNum != 0) {
                dismiss();
                LivePkRankPop.show(getContext(), String.valueOf(this.adapter.getData().get(position).pkId), liveBean);
            }
        });
        LiveEventBus.get("im_send", LiveSystemMsgBean.class).observeForever(observer = new Observer<LiveSystemMsgBean>() {
            @Override
            public void onChanged(LiveSystemMsgBean data) {
                if (data == null) return;
                // Message types 5, 6 and 11 close the popup; any other type, or a null message, is
                // ignored.
                switch (data.getType()) {
                    case 5:
                    case 6:
                    case 11:
                        dismiss();
                        break;
                }
            }
        });
    }

    public void initPresenter() {
        presenter = new LivePkPresenter(getContext(), getLifecycle(), this);
    }

    @Override
    protected void delayLoadData() {
        presenter.getPkHistory(liveBroadcastId);
    }

    @Override
    public void onRemoteDataCallBack(int type, Object o) {
        switch (type) {
            case 4:
                // Result 4 carries the history list, which is cast without a check.
                List<LivePkHistory> pkHistories = (List<LivePkHistory>) o;
                adapter.setList(pkHistories);
                setEmpty(pkHistories);
                break;
        }
    }

    /**
     * The empty layout is set for a null or empty list; a non-empty list leaves the empty view
     * untouched.
     */
    private void setEmpty(List<LivePkHistory> histories) {
        if (histories == null) {
            adapter.setEmptyView(R.layout.layout_empty_pk);
            return;
        }
        if (histories.isEmpty()) adapter.setEmptyView(R.layout.layout_empty_pk);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Without this the forever observer would keep running after the popup closes.
        LiveEventBus.get("im_send").removeObserver(observer);
    }

    @Override
    public int getLandscapeLayoutId() {
        return R.layout.pop_live_pk_history;
    }


    @Override
    public int getLayoutId() {
        return R.layout.pop_live_pk_history;
    }

    @Override
    public int popBackground() {
        return R.drawable.bg_live_pop;
    }
}
