/*
 * Shows one status tab of site variety events as a paged, pull-to-refresh list. The tab position
 * from newInstance is kept as mStatus and sent with every list query, so each tab asks the
 * presenter for a different status. Refreshes, load-more and two event-bus signals all go through
 * getData. The presenter answers in onRemoteDataCallBack with code 1327, which fills the adapter
 * and then reports whether the list has items, but only while this tab is visible. Item buttons
 * place a call, re-edit, start or replay a broadcast, or accept or decline an invite and then
 * reload.
 */
package com.belbeto.member.match.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.base.decoration.ItemDecoration;
import com.belbeto.member.create.utils.CreateJumpUtils;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.live2.variety.view.PlayProxyRecordActivity;
import com.belbeto.member.match.adapter.ActEventsChildAdapter;
import com.belbeto.member.match.entity.ActEventBean;
import com.belbeto.member.match.presenter.SiteEventsPresenter;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.CommonUtils;
import com.belbeto.member.tool.LogUtils;
import com.belbeto.member.view.CustomSwipeRefresh;
import com.vallevan.baselib.base.BaseFragment;
import com.vallevan.baselib.tools.CustomToast;

import java.util.ArrayList;

public class ActEventsChildFragment extends BaseFragment implements OnLoadMoreListener, OnItemClickListener, OnItemChildClickListener, IPresenterListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Tab position from the arguments, or 0 if onCreate finds none; it is passed unchanged as the
     * status filter of every query.
     */
    private int mStatus;
    private String tempShopShort;
    private RecyclerView recyclerView;
    private ActEventsChildAdapter mAdapter;

    public static ActEventsChildFragment newInstance(int pos) {
        ActEventsChildFragment f = new ActEventsChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pos", pos);
        f.setArguments(bundle);
        return f;
    }

    private CustomSwipeRefresh swipe;
    private SiteEventsPresenter presenter;

    public SiteEventsPresenter getPresenter() {
        // Created lazily, bound to the fragment lifecycle with this fragment as its listener, so
        // query results come back to onRemoteDataCallBack.
        if (presenter == null) presenter = new SiteEventsPresenter(getContext(), getLifecycle(), this);
        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) mStatus = getArguments().getInt("pos");
    }

    @Override
    protected void initView(View mView) {
        super.initView(mView);
        initRecycler(mView);
        // Both observers are tied to this fragment's lifecycle. Here only the value 1 triggers a
        // refresh, and going through onRefresh also shows the spinner.
        LiveEventBus.get("tag:refresh_event_list", Integer.class).observe(this, integer -> {
            if (integer == 1) onRefresh();
        });
        // Reloads from page 1 without turning the spinner on, whatever Boolean is posted.
        LiveEventBus.get("refresh_live_finish", Boolean.class).observe(this, aBoolean -> getData(true));
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.frg_anchor_task_child;
    }

    private void initRecycler(View mView) {
        swipe = mView.findViewById(R.id.swipe);
        swipe.setOnRefreshListener(this);
        recyclerView = mView.findViewById(R.id.recycleView);
        recyclerView.addItemDecoration(new ItemDecoration(10));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new ActEventsChildAdapter(new ArrayList<>());
        // The empty-state button first runs the anchor check, and only its success callback opens
        // the create screen in mode 1; mode 2 with an event id is used for re-editing below.
        mAdapter.setEmptyLayoutContent(R.layout.empty_of_anchor, R.drawable.icon_life_empty, "暂无现场综艺，快去创建吧", "创建现场综艺", v ->
                CommonUtils.checkAnchorAuth(getContext(), new OnSuccessListener() {
                    @Override
                    public void onSuccess(Object o) {
                        CreateSiteEventsActivity.toActivity(getContext(), 1);

                    }
                }));
        mAdapter.getLMM().setOnLoadMoreListener(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onLoadMore() {
        getData(false);
    }

    /**
     * A refresh resets the adapter's page to 1 before the query. Load-more sends whatever page
     * number the adapter currently holds, together with its page size and mStatus.
     */
    private void getData(boolean isRefresh) {
        if (isRefresh) mAdapter.setPageNum(1);
        getPresenter().querysignUpActList(mAdapter.getPageNum(), mAdapter.getPageSize(), mStatus);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int i) {
        ActEventBean actEventBean = mAdapter.getData().get(i);
        SiteEventDetailActivity2.toActivity(getContext(), actEventBean.getId());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
        // Looks up the bean at the clicked position, then branches on which child view was tapped;
        // a view id matching none of the branches does nothing.
        ActEventBean actEventBean = mAdapter.getData().get(i);
        if (view.getId() == R.id.tvConnection) {
            AppUtils.callPhone(getContext(), actEventBean.getShopTel());
        }
        //重新编辑
        else if (view.getId() == R.id.tvResubmit) {
            CreateSiteEventsActivity.toActivity(getContext(), 2, actEventBean.getId());
        }
        //开播
        else if (view.getId() == R.id.tv_live) {
            // Passes no notice id, only the event id and the holding shop id.
            doStartLiving(null, actEventBean.getId(), actEventBean.holdShopId);
        }
        //录播
        else if (view.getId() == R.id.tv_live_record) {
            PlayProxyRecordActivity.toActivity(getContext(), null, actEventBean.getId());
        }
        //同意
        else if (view.getId() == R.id.tvAccept) {
            // The first argument is 1 to accept and 0 to decline the invite. The callback then
            // shows a success toast and refreshes from page 1 so the list shows the new state.
            presenter.rejectOrAcceptInvite(1, actEventBean.getId(), (code, data) -> {
                CustomToast.showToast(getContext(), "操作成功");
                onRefresh();
            });
        }
        //拒绝
        else if (view.getId() == R.id.tvReject) {
            presenter.rejectOrAcceptInvite(0, actEventBean.getId(), (code, data) -> {
                CustomToast.showToast(getContext(), "操作成功");
                onRefresh();
            });
        }
    }

    /**
     * 开始直播
     */
    private void doStartLiving(String noticeId, String actId, String shopId) {
        CreateJumpUtils.startVarietyTask(getContext(), noticeId, actId, shopId);
    }

    @Override
    public void onRemoteDataCallBack(int what, Object data) {
        // 1327 is the list query's result code, and other codes are ignored. The spinner is
        // stopped before the page is handed to the adapter together with its has-next flag and
        // page size.
        if (1327 == what) {
            swipe.setRefreshing(false);
            CommonPage page = (CommonPage) data;
            mAdapter.setLoadMoreData2(page.getList(), page.isHasNextPage(), page.getPageSize());
            judgeBtnShow();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputed on resume, so that returning to this tab makes the shared create button match
        // this tab's list.
        judgeBtnShow();
    }

    /**
     * 是否该显示btn
     */
    private void judgeBtnShow() {
        LogUtils.e("checkisVisible", "" + mStatus + isVisible());
        // Only a visible fragment whose data has been initiated posts, so hidden tabs don't
        // override the button. The value is true when the list holds at least one item, so an
        // empty tab posts false.
        if (isDataInitiated && isVisible()) {
            LiveEventBus.get("tag:BTN_CREATE_ACT_SHOW").post(mAdapter.getData().size() > 0);
        }
    }

    @Override
    protected void normalLoad() {
        super.normalLoad();
        // The first load always starts from page 1.
        getData(true);
    }

    @Override
    public void onRefresh() {
        swipe.setRefreshing(true);
        getData(true);
    }
}
