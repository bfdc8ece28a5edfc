/*
 * Popup showing overall PK rankings for a live broadcast, with single and group tabs and an
 * optional rules button. find sends two requests at once: the total ranking (result 10) and the
 * rank configs (result 11). The ranking fills the list and decides whether the tabs are shown; the
 * configs decide whether the rules button is shown. Like the history popup, it subscribes to
 * "im_send" in find, closes on message types 5, 6 or 11, and unsubscribes in onDismiss.
 */
package com.belbeto.member.live2.variety.popu.pk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.adapter.LivePKRankAdapter;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;
import com.belbeto.member.live2.streaming.pop.LiveListRulesPopup;
import com.belbeto.member.live2.variety.bean.PKTotalRank;
import com.belbeto.member.live2.variety.bean.RankConfig;
import com.belbeto.member.live2.variety.popu.FitPop;
import com.belbeto.member.live2.variety.presenter.LivePkPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CollectionUtil;

import java.util.List;

public class LivePKTotalRankPop extends FitPop implements IPresenterListener, View.OnClickListener {

    RecyclerView rvRank;
    LivePKRankAdapter adapter;
    LivePkPresenter presenter;
    TextView tvRules;
    TextView tvGroup, tvSingle;
    /**
     * Null until result 10 arrives; until then tab clicks do nothing.
     */
    PKTotalRank totalRank;
    Observer observer;
    /**
     * First config with listType 2, whose listRule feeds the rules popup; it stays null if none
     * match.
     */
    RankConfig rankConfig;
    long liveId;
    LiveBean liveBean;

    public LivePKTotalRankPop(Context context, long liveId, LiveBean liveBean) {
        super(context);
        this.liveId = liveId;
        this.liveBean = liveBean;
    }

    public static void show(Context context, long liveId, LiveBean liveBean) {
        new LivePKTotalRankPop(context, liveId, liveBean).show(true);
    }

    @Override
    public void find(View view) {
        super.find(view);
        presenter = new LivePkPresenter(getContext(), getLifecycle(), this);
        // Both requests are sent here, not in delayLoadData.
        presenter.getPKTotalRank(liveId);
        presenter.queryByLiveBroadcastId(String.valueOf(liveId));
        tvGroup = view.findViewById(R.id.tv_group);
        tvSingle = view.findViewById(R.id.tv_single);
        tvRules = view.findViewById(R.id.tv_rules);
        tvRules.setOnClickListener(this);
        // The single tab starts selected, matching the list shown first when single data exists.
        tvSingle.setSelected(true);
        tvSingle.setOnClickListener(this);
        tvGroup.setOnClickListener(this);
        rvRank = view.findViewById(R.id.rv_rank);
        rvRank.setLayoutManager(new LinearLayoutManager(getContext()));
        rvRank.setAdapter(adapter = new LivePKRankAdapter());
        adapter.setEmptyView(R.layout.layout_empty_pk_rank);
        // liveBean is handed to the adapter's field directly.
        adapter.liveBean = liveBean;
        LiveEventBus.get("im_send", LiveSystemMsgBean.class).observeForever(observer = new Observer<LiveSystemMsgBean>() {
            @Override
            public void onChanged(LiveSystemMsgBean data) {
                if (data == null) return;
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

    @Override
    public void onRemoteDataCallBack(int type, Object o) {
        switch (type) {
            case 10:
                totalRank = (PKTotalRank) o;
                // If either list is null or empty both tabs are hidden; e.g. three single entries
                // with no group entries shows the single list without tabs.
                if (CollectionUtil.isEmptyOrNull(totalRank.groupRank) || CollectionUtil.isEmptyOrNull(totalRank.singleRank)) {
                    tvGroup.setVisibility(View.GONE);
                    tvSingle.setVisibility(View.GONE);
                }
                // Single rankings are preferred; otherwise the group list is shown, and if it is
                // empty too the empty layout appears.
                if (!CollectionUtil.isEmptyOrNull(totalRank.singleRank))
                    adapter.setList(totalRank.singleRank);
                else adapter.setList(totalRank.groupRank);
                break;
            case 11:
                List<RankConfig> rankConfigs = (List<RankConfig>) o;
                for (int i = 0; i < rankConfigs.size(); i++) {
                    // The first match wins; later configs with listType 2 are skipped by the
                    // break.
                    if (rankConfigs.get(i).listType == 2) {
                        rankConfig = rankConfigs.get(i);
                        break;
                    }
                }
                // The rules button is shown only when a matching config exists and its listRule is
                // non-empty.
                if (rankConfig == null || CollectionUtil.isEmptyOrNull(rankConfig.listRule))
                    tvRules.setVisibility(View.GONE);
                else tvRules.setVisibility(View.VISIBLE);
                break;
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_rules:
                LiveListRulesPopup.show(getContext(), rankConfig.listRule);
                break;
            case R.id.tv_group:
                if (totalRank == null) break;
                // Switching tabs updates both selection states and swaps the adapter to the stored
                // list, without another request.
                tvGroup.setSelected(true);
                tvSingle.setSelected(false);
                adapter.setList(totalRank.groupRank);
                break;
            case R.id.tv_single:
                if (totalRank == null) break;
                tvGroup.setSelected(false);
                tvSingle.setSelected(true);
                adapter.setList(totalRank.singleRank);
                break;
        }
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Removes the forever observer registered in find; without this it would keep running
        // after the popup closes.
        LiveEventBus.get("im_send").removeObserver(observer);
    }

    @Override
    public int getLandscapeLayoutId() {
        // Portrait and landscape share one layout.
        return R.layout.pop_rank_total;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_rank_total;
    }

    @Override
    public int popBackground() {
        return R.drawable.bg_live_pop;
    }
}
