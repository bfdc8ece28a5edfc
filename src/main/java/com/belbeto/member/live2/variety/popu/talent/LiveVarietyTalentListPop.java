/*
 * Shows a half-screen popup listing sign-ups for one round of a talent act. Data loads in a chain:
 * delayLoadData fetches the rounds and picks the last one, getDetailData stores that round's
 * detail in talentBean, and getRemoteData requests a page of entries. The page result arrives as
 * action -102 and fills the list, the sign-up count and the enter button. Choosing another round
 * in the round picker restarts the chain from the detail step. enterHidden is shared between an
 * event-bus observer and that callback.
 */
package com.belbeto.member.live2.variety.popu.talent;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.util.XPopupUtils;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.pop.callback.PopCallback;
import com.belbeto.member.live2.variety.bean.TalentBean;
import com.belbeto.member.live2.variety.popu.FitPop;
import com.belbeto.member.live2.variety.presenter.LiveVarietyMatchPresenter;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.view.BaseEmptyLayout;
import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.DpSpUtils;

import java.util.List;

public class LiveVarietyTalentListPop extends FitPop implements IPresenterListener {

    private RTextView btn_enter;
    private View  btn_enter_bg;
    private TextView btn_next;
    TextView btn_pop;
    private TextView tv_num;
    private RecyclerView recycler;
    private LiveVarietyMatchPresenter presenter;
    LiveTalentAdapter liveAdapter;
    /**
     * The round every request is made for. It is null until the rounds load and is replaced when
     * the user picks another round.
     */
    TalentBean selectedBean;
    private List<TalentBean> mList;
    public String liveBroadcastId;

    private TalentBean talentBean;
    /**
     * Set by the act_dice event 1002 and cleared on every detail reload. It keeps the enter button
     * hidden when later page results arrive.
     */
    private boolean enterHidden;
    private BaseEmptyLayout layout_empty;

    public LiveVarietyTalentListPop(@NonNull Context context, String liveBroadcastId) {
        super(context);
        this.liveBroadcastId = liveBroadcastId;
    }

    public static void show(Context context, String liveBroadcastId) {
        new LiveVarietyTalentListPop(context, liveBroadcastId).show(true);
    }

    @Override
    public int getPopupHeight() {
        // Half the screen height; for example, a 2000 px screen gives 1000.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.5d);
    }

    @Override
    public void find(View v) {
        super.find(v);
        if (isLandscape()) {
            RConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);
            // In landscape all four corners are set to zero.
            constraintLayout.getHelper().setCornerRadius(0, 0, 0, 0);
        }
        presenter = new LiveVarietyMatchPresenter(getContext(), getLifecycle(), this);
        btn_enter = findViewById(R.id.btn_enter);
        btn_enter_bg = findViewById(R.id.bg);
        btn_next = findViewById(R.id.btn_next);
        btn_pop = findViewById(R.id.btn_pop);
        tv_num = findViewById(R.id.tv_num);
        layout_empty = findViewById(R.id.layout_empty);
        recycler = findViewById(R.id.recycler);

        // Stops the selected round's act and closes the popup on any response, whatever its action
        // code.
        btn_enter.setOnClickListener(v1 -> presenter.stopTalentAct(selectedBean.getActId(), (action, data) -> dismiss()));

        btn_next.setOnClickListener(v1 -> {
            LiveVarietyTalentSetPop.show(getContext(), liveBroadcastId);
            dismiss();
        });
        // Does nothing until rounds have loaded and one is selected.
        btn_pop.setOnClickListener(v1 -> {
            // no rounds loaded yet
            if (mList == null || selectedBean == null) {
                return;
            }
            // The picker is anchored to btn_pop. A pick switches the round, updates the label and
            // reloads detail and the first page.
            LiveTalentRoundPop.show(getContext(), getLifecycle(), btn_pop, mList, selectedBean.getActId(), new PopCallback<TalentBean>() {
                @Override
                public void callback(TalentBean bean) {
                    selectedBean = bean;
                    btn_pop.setText(selectedBean.getItemName());
                    getDetailData();
                }
            });
        });
        initRecycler();
        initListener();
        setEmpty();
    }

    private void setEmpty() {
        layout_empty.setBindView(recycler);
        layout_empty.setEmptyImg(R.drawable.icon_life_empty, 14, 180, 180);
        layout_empty.setEmptyTv("报名参加才艺互动", "#666666", 13, 10);
    }

    private void initListener() {
        // Event 1002 hides the enter button and removes the bottom padding reserved for it. The
        // flag stops the next page result from showing the button again until the detail reloads.
        LiveEventBus.get("act_dice", Integer.class).observe(popupView, integer -> {
            if (integer == 1002) {
                enterHidden = true;
                recycler.setPadding(0, 0, 0, 0);
                btn_enter_bg.setVisibility(View.GONE);
                btn_enter.setVisibility(View.GONE);
            }
        });
    }

    private void initRecycler() {
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        liveAdapter = new LiveTalentAdapter();
        liveAdapter.getLMM().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Passing false keeps the adapter's current page number instead of resetting it to
                // 1.
                getRemoteData(false);
            }
        });
        recycler.setAdapter(liveAdapter);
    }

    @Override
    protected void delayLoadData() {
        presenter.getTalentRound(liveBroadcastId, new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int action, Object data) {
                // With a null or empty list no detail request is made, so the list stays empty.
                // Otherwise the last round is the default; three rounds, for example, select index
                // 2.
                mList = (List<TalentBean>) data;
                if (!CollectionUtil.isEmptyOrNull(mList)) {
                    selectedBean = mList.get(mList.size() - 1);
                    btn_pop.setText(selectedBean.getItemName());
                    // btn_next is only ever made visible here, when the default round's status is
                    // 2; this code never hides it again.
                    if (selectedBean.getActStatus() == 2) {
                        btn_next.setVisibility(View.VISIBLE);
                    }
                    getDetailData();
                }
            }
        });
    }

    /**
     * The detail must be stored before the first page is requested, because the page callback
     * reads its sign-up count and status. It also clears enterHidden.
     */
    final void getDetailData() {
        presenter.getTalentDetail(selectedBean.getActId(), new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int action, Object data) {
                talentBean = (TalentBean) data;
                enterHidden = false;
                getRemoteData(true);
            }
        });
    }

    private void getRemoteData(boolean isFirst) {
        // A first load resets the adapter to page 1; load-more requests use the adapter's current
        // page.
        if (isFirst) liveAdapter.setPageNum(1);
        presenter.getTalent(selectedBean.getActId(), liveAdapter.getPageNum(), 1);
    }


    @Override
    public int getLandscapeLayoutId() {
        return R.layout.pop_live_variety_talent_list;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_live_variety_talent_list;
    }

    @Override
    public void onRemoteDataCallBack(int action, Object data) {
        switch (action) {
            case -102:
                // Each page result passes its list and whether a next page exists to the adapter,
                // then rewrites the sign-up count from talentBean with the number colored.
                CommonPage commonPage = (CommonPage) data;
                liveAdapter.setShowHelp(false);
                liveAdapter.setLoadMoreData2(commonPage.getList(), commonPage.isHasNextPage(), 4);
                SpanUtils.with(tv_num).append("已报名").append(String.valueOf(talentBean.getSignUpNum())).setForegroundColor(getContext().getResources().getColor(R.color.color_fa4377)).append("人").create();

                // The enter button shows only when the round status is 1 and no 1002 event has
                // hidden it since the last detail load. While it shows, the list gets 70dp of
                // bottom padding; otherwise the padding is zero.
                if (talentBean.getActStatus() == 1 && !enterHidden) {
                    recycler.setPadding(0, 0, 0, DpSpUtils.dip2px(getContext(), 70));
                    btn_enter_bg.setVisibility(View.VISIBLE);
                    btn_enter.setVisibility(View.VISIBLE);
                } else {
                    recycler.setPadding(0, 0, 0, 0);
                    btn_enter_bg.setVisibility(View.GONE);
                    btn_enter.setVisibility(View.GONE);
                }

                // The empty view is toggled from the list in this page result.
                layout_empty.empty(commonPage.getList());
                break;

        }
    }
}
