package com.belbeto.member.kidsparty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.create.utils.CreateJumpUtils;
import com.belbeto.member.kidsparty.adapter.MyActInfoAdapter;
import com.belbeto.member.kidsparty.bean.ActByTabBean;
import com.belbeto.member.kidsparty.bean.ActStatInfoNumBean;
import com.belbeto.member.kidsparty.presenter.KidsPartyPresenter;
import com.belbeto.member.kidsparty.view.ActDetailsOrganizeActivity;
import com.belbeto.member.kidsparty.widget.ActStatusTagView;
import com.belbeto.member.login.ActLogin;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.view.CustomSwipeRefresh;

/**
 * <p>描述：我的活动列表页</p>
 */
public class MyActiveListActivity extends StatusBarAct implements IPresenterListener, OnLoadMoreListener, OnItemChildClickListener, SwipeRefreshLayout.OnRefreshListener {

    private CustomSwipeRefresh mSwipeRefresh;
    private RecyclerView mRecyclerView;
    private MyActInfoAdapter adapter;
    private KidsPartyPresenter present;
    private ActStatusTagView mTvCampaign, mTvCampaign2, mTvCampaign3, mTvCampaign4, mTvCampaign5;
    private ActStatusTagView selectTagView;
    /**
     * Tab code read from the "selectTab" extra. initData maps only 0, 2, 3, 4 and 5 to a tag. Any
     * other value selects no tag and sends no list query.
     */
    private int selectTab = 0;//0 全部  2我发起的  3报名中   4进行中  5已结束


    /**
     * Sends an empty bundle. getData finds no "selectTab" key and keeps the default 0, which opens
     * the "全部" tab.
     */
    public static void toActivity(Context mContext) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(mContext, MyActiveListActivity.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }
    @Override
    protected void getData(Bundle savedInstanceState) {
        super.getData(savedInstanceState);
        Intent intent = getIntent();
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                selectTab = bundle.getInt("selectTab",0);
            }
        }
    }

    public static void toActivity(Context mContext,int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("selectTab",type);
        Intent intent = new Intent(mContext, MyActiveListActivity.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("我的活动");
        mSwipeRefresh = findViewById(R.id.swipeRefresh);
        mSwipeRefresh.setOnRefreshListener(this);
        mRecyclerView = findViewById(R.id.recycleView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyActInfoAdapter();
        adapter.getLMM().setOnLoadMoreListener(this);
        adapter.setOnItemChildClickListener(this);
        // Guests are sent to login instead of a detail page. For logged-in users, the item's vipId
        // is compared with the cached user id. A match opens the organizer view; anything else
        // opens the joined view.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (!CacheHelp.instance().isLogin()) {
                ActLogin.toActivity(this);
            } else {
                ActByTabBean item = ((MyActInfoAdapter) adapter).getItem(position);
                if (item.getVipId().equals(CacheHelp.instance().getUserId())) {
                    ActDetailsOrganizeActivity.toActivity(MyActiveListActivity.this, item.getId());
                } else {
                    ActDetailjoinedActivity.toActivity(MyActiveListActivity.this, item.getId());
                }
            }
        });
        mRecyclerView.setAdapter(adapter);

        mTvCampaign = findViewById(R.id.tvCampaign);
        mTvCampaign2 = findViewById(R.id.tvCampaign2);
        mTvCampaign3 = findViewById(R.id.tvCampaign3);
        mTvCampaign4 = findViewById(R.id.tvCampaign4);
        mTvCampaign5 = findViewById(R.id.tvCampaign5);
        // The second argument is the tag's own number. The "全部" tag gets 1 here, while selectTab
        // uses 0 for the same tab.
        mTvCampaign.setLabel("全部", 1);
        mTvCampaign2.setLabel("我发起的", 2);
        mTvCampaign3.setLabel("报名中", 3);
        mTvCampaign4.setLabel("进行中", 4);
        mTvCampaign5.setLabel("已结束", 5);
        AppUtils.preventRepeatedClick(mTvCampaign, (l) -> {
            changeStatus(mTvCampaign);
        });
        AppUtils.preventRepeatedClick(mTvCampaign2, (l) -> {
            changeStatus(mTvCampaign2);
        });
        AppUtils.preventRepeatedClick(mTvCampaign3, (l) -> {
            changeStatus(mTvCampaign3);
        });
        AppUtils.preventRepeatedClick(mTvCampaign4, (l) -> {
            changeStatus(mTvCampaign4);
        });
        AppUtils.preventRepeatedClick(mTvCampaign5, (l) -> {
            changeStatus(mTvCampaign5);
        });
    }

    /**
     * Replaces the list with the empty layout. Its publish button runs checkVerify first and
     * starts creation only from that callback.
     */
    private void showEmptyView() {
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_actlist_empty, mRecyclerView, false);
        TextView mTvPublishAct = emptyView.findViewById(R.id.tvPublishAct);
        AppUtils.preventRepeatedClick(mTvPublishAct,l-> {
            present.checkVerify(getSupportFragmentManager(), new IPresenterListener() {
                @Override
                public void onRemoteDataCallBack(int requestCode, Object responseBody) {
                    CreateJumpUtils.startActSingle(MyActiveListActivity.this, 0L, false);
                }
            });
        });
        // Clears the previous tab's rows so the empty view is actually shown instead of stale
        // items.
        adapter.setList(null);
        adapter.setEmptyView(emptyView);
    }

    /**
     * Records the tapped tag so pull-to-refresh and load-more query the same tab. All five tags
     * are unchecked first, so exactly one stays checked. Each switch restarts at page 1.
     */
    private void changeStatus(ActStatusTagView targetView) {
        this.selectTagView = targetView;
        mTvCampaign.setUnChecked();
        mTvCampaign2.setUnChecked();
        mTvCampaign3.setUnChecked();
        mTvCampaign4.setUnChecked();
        mTvCampaign5.setUnChecked();
        targetView.setChecked();
        // While the presenter is null, only the checked state changes and no request is sent.
        if( present != null ) {
            adapter.setPageNum(1);
            present.queryMyActPageListByTabType(adapter.getPageNum(), adapter.getPageSize(), targetView.getTypeValue());
        }
    }

    @Override
    protected void initData() {
        // The presenter must exist before the changeStatus call below, or the first list query
        // would be skipped. The tab counts are requested only here, not on refresh.
        present = new KidsPartyPresenter(this, mLifecycle, this);
        present.getMyActStatInfo();
        if (selectTab == 0) {
            changeStatus(mTvCampaign);
        } else if (selectTab == 2) {
            changeStatus(mTvCampaign2);
        } else if (selectTab == 3) {
            changeStatus(mTvCampaign3);
        } else if (selectTab == 4) {
            changeStatus(mTvCampaign4);
        } else if (selectTab == 5) {
            changeStatus(mTvCampaign5);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_my_active_list;
    }

    @Override
    public void onRemoteDataCallBack(int requestCode, Object responseBody) {
        // 28: activity statistics
        if( requestCode == 28 ) {
            ActStatInfoNumBean dataBean = (ActStatInfoNumBean)responseBody;
            mTvCampaign.setValue(""+dataBean.getAllCount());
            mTvCampaign2.setValue(""+dataBean.getOrganizedCount());
            mTvCampaign3.setValue(""+dataBean.getApplyingCount());
            mTvCampaign4.setValue(""+dataBean.getActingCount());
            mTvCampaign5.setValue(""+dataBean.getEndCount());
        }

        // 29: activity page list by tab type
        if (requestCode == 29) {
            // The spinner is stopped for both empty and non-empty results.
            mSwipeRefresh.setRefreshing(false);
            CommonPage dataList = (CommonPage) responseBody;
            // Only an empty first page shows the empty view. An empty later page still goes
            // through setLoadMoreData2 with the server's hasNextPage flag.
            if ((dataList.getList() == null || dataList.getList().size() == 0) && dataList.getPageNum() == 1){
                showEmptyView();
            } else {
                adapter.setLoadMoreData2(dataList.getList(), dataList.isHasNextPage(), adapter.getPageSize());
            }

        }
    }

    @Override
    public void onRefresh() {
        // Reloads page 1 of the current tab. The tab counts are not fetched again.
        changeStatus(selectTagView);
    }

    @Override
    public void onLoadMore() {
        // Uses the page number kept by the adapter. changeStatus resets it to 1.
        present.queryMyActPageListByTabType(adapter.getPageNum(),adapter.getPageSize(),selectTagView.getTypeValue());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
