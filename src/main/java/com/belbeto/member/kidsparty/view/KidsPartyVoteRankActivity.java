/*
 * Shows the vote-count ranking for one vote. start puts the vote id in the intent, initData reads
 * it back, and reload asks KidsPartyVotePresenter.voteRank for the ranking. The presenter answers
 * through onRemoteDataCallBack, with 9 for rows and 10 for a failure. The column headers are shown
 * only while the adapter holds rows. The error view's retry button resets the adapter to page 1
 * before asking again.
 */
package com.belbeto.member.kidsparty.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.kidsparty.adapter.KidsPartyVoteRankAdapter;
import com.belbeto.member.kidsparty.presenter.KidsPartyVotePresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.view.PublicEmptyView;

import java.util.List;

public class KidsPartyVoteRankActivity extends StatusBarAct implements IPresenterListener {
    /**
     * Intent extra key shared by start and initData for the vote id.
     */
    public static final String ID = "id";
    private KidsPartyVotePresenter presenter;
    private KidsPartyVoteRankAdapter adapter;
    private PublicEmptyView errorView;
    private RecyclerView recyclerview;
    private String id;

    public static void start(Context context, String id) {
        Intent intent = new Intent(context, KidsPartyVoteRankActivity.class);
        intent.putExtra(ID, id);
        context.startActivity(intent);
    }

    public KidsPartyVoteRankAdapter getAdapter() {
        if (adapter == null) {
            adapter = new KidsPartyVoteRankAdapter(10);
        }
        return adapter;
    }


    /**
     * Created on first use and bound to this activity's lifecycle; this activity is passed as the
     * listener, so results come back to onRemoteDataCallBack.
     */
    public KidsPartyVotePresenter getPresenter() {
        if (presenter == null) {
            presenter = new KidsPartyVotePresenter(this, getLifecycle(), this);
        }
        return presenter;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("票数排名");
        errorView = (PublicEmptyView) findViewById(R.id.empty_view);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(getAdapter());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kids_party_vote_rank;
    }

    @Override
    protected void initListener() {
        super.initListener();
        errorView.setListener(new PublicEmptyView.ButtonClickListener() {
            @Override
            public void onButtonClick(PublicEmptyView errorView) {
                // Resetting to page 1 makes the retried reply load as a fresh first page.
                getAdapter().setPageNum(1);
                reload();
            }
        });

        getAdapter().setEmptyLayoutContent(R.layout.empty_live_layout, R.drawable.empty_life_line, "空空如也");

    }


    @Override
    protected void initData() {
        super.initData();
        // A missing extra leaves id null, and that null is still passed to voteRank.
        id = getIntent().getStringExtra(ID);
        reload();


    }

    private void reload() {
        getPresenter().voteRank(id);
    }

    @Override
    public void onRemoteDataCallBack(int type, Object object) {
        switch (type) {
            case 9:
                errorView.setVisibility(View.GONE);
                // A payload that is not a List is passed on to the adapter as null.
                if (object instanceof List) {
                    List data = (List) object;
                    getAdapter().setLoadMoreData2(data, false, true);
                } else {
                    getAdapter().setLoadMoreData2(null, false, true);
                }
                // Headers follow the data: they are hidden whenever the adapter ends up with zero
                // rows after this reply.
                setHeadVisibility(!getAdapter().getData().isEmpty());
                break;
            case 10:
                // A failure with nothing shown reveals the error view; with rows already shown,
                // only the adapter's load-more error is set.
                if (getAdapter().getData().isEmpty()) {
                    errorView.setVisibility(View.VISIBLE);
                } else {
                    getAdapter().setLoadMoreDataError();
                }
                break;
        }
    }

    /**
     * Switches the three column headers together between VISIBLE and GONE, so they never show
     * partly.
     */
    private void setHeadVisibility(boolean isVisibility) {
        if (isVisibility){
            findViewById(R.id.tv_rank).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_option).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_count).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.tv_rank).setVisibility(View.GONE);
            findViewById(R.id.tv_option).setVisibility(View.GONE);
            findViewById(R.id.tv_count).setVisibility(View.GONE);
        }
    }
}
