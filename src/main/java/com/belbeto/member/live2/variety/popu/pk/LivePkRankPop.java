/*
 * Shows a ranking list for one PK, loaded through `LivePkPresenter.getPkRank` when `FitPop` calls
 * `delayLoadData`. The rows arrive in `onRemoteDataCallBack` as type 5. An "im_send" observer
 * closes the popup on message types 5, 6 and 11, and `onDismiss` unregisters that observer.
 */
package com.belbeto.member.live2.variety.popu.pk;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.adapter.LivePKRankAdapter;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;
import com.belbeto.member.live2.variety.popu.FitPop;
import com.belbeto.member.live2.variety.presenter.LivePkPresenter;
import com.belbeto.member.network.IPresenterListener;

import java.util.List;

public class LivePkRankPop extends FitPop implements IPresenterListener {
    RecyclerView rvRank;
    LiveBean liveBean;
    LivePkPresenter presenter;
    LivePKRankAdapter adapter;
    String pkId;
    Observer observer;

    public LivePkRankPop(@NonNull Context context, String pkId, LiveBean liveBean) {
        super(context);
        this.pkId = pkId;
        this.liveBean = liveBean;
    }

    public static void show(@NonNull Context context, String pkId, LiveBean liveBean) {
        new LivePkRankPop(context, pkId, liveBean).show(true);
    }

    @Override
    public void find(View view) {
        super.find(view);
        // This popup is the presenter's listener, so `getPkRank` results come back through
        // `onRemoteDataCallBack` below.
        presenter = new LivePkPresenter(getContext(), getLifecycle(), this);
        rvRank = view.findViewById(R.id.rv_rank);
        adapter = new LivePKRankAdapter();
        rvRank.setLayoutManager(new LinearLayoutManager(getContext()));
        rvRank.setAdapter(adapter);

        adapter.liveBean = liveBean;

        // This is the same closing rule as in `LivePkPop`: null messages are ignored, and types 5,
        // 6 and 11 dismiss. It is registered with `observeForever`, so it has to be removed by
        // hand in `onDismiss`.
        LiveEventBus.get("im_send", LiveSystemMsgBean.class).observeForever(observer = new Observer<LiveSystemMsgBean>() {
            @Override
            public void onChanged(LiveSystemMsgBean liveSystemMsgBean) {
                if (liveSystemMsgBean == null) return;
                int type = liveSystemMsgBean.getType();
                switch (type) {
                    case 5:
                    case 6:
                    case 11:
                        dismiss();
                        break;
                }
            }
        });
    }


    @Override
    protected void delayLoadData() {
        // The rank request is made here rather than in `find`. The adapter therefore already
        // exists when the result is delivered.
        presenter.getPkRank(pkId);
    }

    @Override
    public int getLandscapeLayoutId() {
        return R.layout.pop_pk_rank;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_pk_rank;
    }

    @Override
    public void onRemoteDataCallBack(int method_type, Object data) {
        // Only type 5 is handled, and its data is passed to the adapter as a raw `List`. Other
        // callback types are ignored.
        if (method_type == 5)
            adapter.setList((List) data);
    }

    @Override
    public int popBackground() {
        return R.drawable.bg_live_pop;
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Removes the exact observer instance stored in `find`, so the bus no longer holds a
        // reference to this popup.
        LiveEventBus.get("im_send").removeObserver(observer);
    }
}
