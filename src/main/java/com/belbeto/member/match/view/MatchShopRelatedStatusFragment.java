/*
 * Lists one shop's tasks for a single status value, page by page, and lets the user act on each
 * row. reload resets the adapter to page 1 and calls onLoadMore, which asks MatchShopPresenter for
 * that page. Pull-to-refresh, the error view's retry and two LiveEventBus events all lead to
 * reload. Every presenter result comes back through onRemoteDataCallBack, keyed by action code.
 * Row taps open a detail screen chosen by task type. Child buttons accept or reject an invitation
 * through MatchTaskPresenter after a confirmation dialog, start a live stream, open records or
 * create an event. A successful accept or reject posts REFRESH_task_list, so every status tab that
 * is observing reloads.
 */
package com.belbeto.member.match.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.common.collect.Lists;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.base.decoration.ItemDecoration;
import com.belbeto.member.create.utils.CreateJumpUtils;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.live2.variety.view.PlayProxyRecordActivity;
import com.belbeto.member.match.adapter.AnchorTaskChildAdapter;
import com.belbeto.member.match.entity.MatchShopBean;
import com.belbeto.member.match.entity.MyMatchTaskBean;
import com.belbeto.member.match.presenter.MatchShopPresenter;
import com.belbeto.member.match.presenter.MatchTaskPresenter;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.tool.CommonUtils;
import com.belbeto.member.view.PublicEmptyView;
import com.belbeto.member.view.TJRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.vallevan.baselib.base.BaseFragment;
import com.vallevan.baselib.tools.CustomToast;

/**
 * Implementing the presenter callback and the adapter and refresh listeners lets this fragment
 * itself receive network results, load-more requests, pull-to-refresh and item clicks.
 */
public class MatchShopRelatedStatusFragment extends BaseFragment implements IPresenterListener, OnLoadMoreListener, OnRefreshListener, OnItemClickListener, OnItemChildClickListener {

    private static final String DATA = "DATA";
    private static final String STATUS = "STATUS";
    private TJRefreshLayout swipeRefresh;
    private PublicEmptyView errorView;
    private RecyclerView recyclerview;
    private AnchorTaskChildAdapter adapter;
    private MatchShopPresenter presenter;
    private MatchTaskPresenter taskPresenter;
    private LinearLayoutManager manager;
    private int mStatus;
    private MatchShopBean shopBean;
    /**
     * Short shop name from the row whose child button was tapped last; the accept and reject
     * toasts read it, so it reflects the most recent tap.
     */
    private String tempShopShort;
    private ImageView iv_add;

    @Override
    protected Object getContentLayout() {
        return R.layout.frgment_match_shop_related_list;
    }

    public static MatchShopRelatedStatusFragment newInstance(MatchShopBean bean, int status) {
        Bundle bundle = new Bundle();
        bundle.putInt(STATUS,status);
        bundle.putSerializable(DATA, bean);
        MatchShopRelatedStatusFragment fragment = new MatchShopRelatedStatusFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Created lazily so initView and the listeners share one adapter; reload and
     * onRemoteDataCallBack read the field directly and depend on this having run first.
     */
    public AnchorTaskChildAdapter getAdapter() {
        if (adapter == null) {
            adapter = new AnchorTaskChildAdapter(Lists.newArrayList());
        }
        return adapter;
    }

    /**
     * Created on first use with this fragment as listener, so its results arrive in
     * onRemoteDataCallBack.
     */
    public MatchShopPresenter getPresenter() {
        if (presenter == null) {
            presenter = new MatchShopPresenter(getContext(), getLifecycle(), this);
        }
        return presenter;
    }

    /**
     * Same lazy pattern as getPresenter; the accept and reject results arrive as codes 1028 and
     * 1029.
     */
    public MatchTaskPresenter getTaskPresenter() {
        if (taskPresenter == null) {
            taskPresenter = new MatchTaskPresenter(getContext(), getLifecycle(), this);
        }
        return taskPresenter;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getArguments() != null) {
            // If the bundle has no STATUS entry, getInt yields 0.
            mStatus = getArguments().getInt(STATUS);
            shopBean = (MatchShopBean) getArguments().getSerializable(DATA);
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        iv_add = view.findViewById(R.id.iv_add);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        errorView = view.findViewById(R.id.error_view);
        recyclerview = view.findViewById(R.id.recyclerview);
        manager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(manager);
        recyclerview.addItemDecoration(new ItemDecoration(10));
        recyclerview.setAdapter(getAdapter());
        // The adapter shows this layout when the list is empty, and its button opens the same
        // create screen as iv_add.
        getAdapter().setEmptyLayoutContent(R.layout.empty_of_anchor,R.drawable.icon_life_empty,"当前商户暂无演艺服务，快去向他发起吧","发起邀约", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickAdd();
            }
        });
        getAdapter().setOnItemClickListener(this);
        getAdapter().setOnItemChildClickListener(this);
        // The adapter's load-more module calls onLoadMore, which reads the adapter's current page
        // number.
        getAdapter().getLMM().setOnLoadMoreListener(this);
        swipeRefresh.setOnRefreshListener(this);
        errorView.setListener(view1 -> {
            reload();
        });
        // Passing this fragment as lifecycle owner ties the observer to the fragment's lifecycle;
        // any post on this key reloads from page 1.
        LiveEventBus.get("update_match_task", Object.class).observe(this, o -> {
            reload();
        });
        addOnClickListener(R.id.iv_add);
        initObserver();
        // Initial fetch of page 1.
        reload();
    }

    private void initObserver() {
        // The accept and reject cases post this event, so each status tab observing it reloads,
        // not just the one that sent the request.
        LiveEventBus.get("REFRESH_task_list", String.class).observe(this, s -> {
            reload();
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        reload();
    }

    private void reload() {
        // Resetting to page 1 makes onLoadMore fetch the first page; the page-1 check in the -5
        // case then decides whether iv_add is shown.
        adapter.setPageNum(1);
        onLoadMore();
    }

    @Override
    public void onLoadMore() {
        // Page number and size come from the adapter, which tracks paging; this relies on initData
        // having read shopBean from the arguments.
        getPresenter().getRelatedData(getAdapter().getPageNum(), getAdapter().getPageSize(), mStatus,shopBean.getShopId());
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if(view.getId() == R.id.iv_add){
            onClickAdd();
        }
    }

    public void onClickAdd(){
        CreateArtServiceActivity.start(getContext(),shopBean);
    }

    @Override
    public void onRemoteDataCallBack(int actionCode, Object data) {
        switch (actionCode) {
            //直播任务列表
            case -5:
                // Any successful response hides the error view, even if an earlier failure showed
                // it.
                errorView.setVisibility(View.GONE);
                if (data instanceof CommonPage) {
                    CommonPage commonPage = (CommonPage) data;
                    adapter.setLoadMoreData2(commonPage.getList(), commonPage.isHasNextPage(), commonPage.getPageSize());
                    // iv_add is decided only on page 1: it is shown when that page has items and
                    // hidden when it is empty, where the empty layout offers its own button. Later
                    // pages leave it as it was.
                    if(commonPage.getPageNum() == 1 && !CollectionUtil.isEmptyOrNull(commonPage.getList())){
                        iv_add.setVisibility(View.VISIBLE);
                    }else if(commonPage.getPageNum() == 1){
                        iv_add.setVisibility(View.GONE);
                    }
                } else {
                    // A result that is not a CommonPage reaches the adapter as an empty page with
                    // no next page.
                    adapter.setLoadMoreData2(null, false, 0);
            }
                swipeRefresh.finishRefresh(true);
                break;
            //接受直播任务
            case 1028:
                // tempShopShort names the shop from the tapped row, stored in onItemChildClick
                // before the dialog opened.
                CustomToast.showToast(getContext(), String.format("已接受%s的直播邀请",tempShopShort));
                LiveEventBus.get("REFRESH_task_list").post("");
                break;
            //拒绝直播任务
            case 1029:
                CustomToast.showToast(getContext(), String.format("已拒绝%s的直播邀请",tempShopShort));
                LiveEventBus.get("REFRESH_task_list").post("");
                break;
            //加载失败
            case -6:
                // With nothing loaded, the full error view and its retry listener replace the
                // list; with rows already shown, only the load-more footer reports the failure, so
                // those rows stay visible.
                if (adapter.getData().isEmpty()) {
                    errorView.setVisibility(View.VISIBLE);
                    iv_add.setVisibility(View.GONE);
                } else {
                    adapter.setLoadMoreDataError();
                }
                // finishRefresh runs on both success and failure, so the refresh spinner stops in
                // either case.
                swipeRefresh.finishRefresh(false);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // taskType picks the detail screen, and types other than 1, 2 and 3 do nothing. Each
        // screen receives the merchant and anchor task ids.
        MyMatchTaskBean data = getAdapter().getData().get(position);
        if(data.getTaskType() == 1){
            MatchTaskDetailsActivity.start(requireContext(),data.getMerchantTaskId(),data.getAnchorTaskId());
        }else if(data.getTaskType() == 2){
            InviteAnchorOrderDetailsActivity.start(requireContext(),data.getMerchantTaskId(),data.getAnchorTaskId());
        }else if(data.getTaskType() == 3){
            CashOrderDetailsActivity.start(requireContext(),data.getMerchantTaskId(),data.getAnchorTaskId());
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        MyMatchTaskBean taskBean = getAdapter().getData().get(position);
        // Stored before any branch so a later accept or reject callback can name the shop.
        tempShopShort = taskBean.getShopShort();
        if (view.getId() == R.id.tv_refuse) {
            //弹出确定拒绝
            CommonDialog dialog = new CommonDialog(getContext());
            dialog.setTitleContent("", String.format("确定拒绝商家%s的直播邀请吗？", taskBean.getShopShort()), Gravity.CENTER);
            dialog.setButton("取消", "拒绝");
            dialog.setRightOnClickListener(new CommonDialog.onRightOnClickListener() {
                @Override
                public void rightClick() {
                    getTaskPresenter().rejectliveAnchorTask(taskBean.getAnchorTaskId(), taskBean.getMerchantTaskId());
                }
            });
            dialog.show();
        } else if (view.getId() == R.id.tv_confirm) {
            CommonDialog dialog = new CommonDialog(getContext());
            dialog.setButton("取消", "接受");
            dialog.setTitleContent("接受邀请确认", "确定接受邀请吗？接受邀请后不可随意取消，若需取消需与运营方沟通", Gravity.CENTER);
            dialog.setRightOnClickListener(new CommonDialog.onRightOnClickListener() {
                @Override
                public void rightClick() {
                    getTaskPresenter().acceptliveAnchorTask(taskBean.getAnchorTaskId(), taskBean.getMerchantTaskId());
                }
            });
            dialog.show();
        } else if (view.getId() == R.id.tv_live) {
            // Going live is blocked only when the live flag is false and the sign-up activity id
            // is empty; either one alone is enough to proceed.
            if (!taskBean.isLiveFlag() && TextUtils.isEmpty(taskBean.getSignUpActId())) {
                CustomToast.showToast(mContext, "请联系商户关联综艺活动后再开播");
                return;
            }
            // The merchant task id goes in as doStartLiving's actId argument.
            doStartLiving(taskBean.getMerchantTaskId(), taskBean.getSignUpActId(), taskBean.getShopId());
        } else if (view.getId() == R.id.tv_live_record) {
            PlayProxyRecordActivity.toActivity(getContext(), taskBean.getMerchantTaskId());
        } else if (view.getId() == R.id.tvCreateAct) {
            // The create screen opens only from the success callback of the anchor authorization
            // check.
            CommonUtils.checkAnchorAuth(getContext(), new OnSuccessListener() {
                @Override
                public void onSuccess(Object o) {
                    CreateSiteEventsActivity.toActivity(getContext(), taskBean.getMerchantTaskId());
                }
            });

        }
    }

    private void doStartLiving(String actId, String signUpActId, String shopId) {
        CreateJumpUtils.startVarietyTask(getContext(),actId,signUpActId,shopId);
    }
}
