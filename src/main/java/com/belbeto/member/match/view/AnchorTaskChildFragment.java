/*
 * Shows one status-filtered page of an anchor's tasks in a pull-to-refresh, load-more list, and
 * turns item taps into detail screens, accept/reject dialogs or live-start flows. The tab position
 * from the arguments is mapped once in onCreate to a status code. Every fetch goes through
 * getData, which asks the lazily built presenter for a page; the presenter answers through
 * onRemoteDataCallBack. Accept and reject results post a shared refresh event that every instance
 * observes, so all tabs reload. The static resumeRefresh flag defers a reload until a fragment
 * next resumes.
 */
package com.belbeto.member.match.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;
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
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.live2.variety.view.PlayProxyRecordActivity;
import com.belbeto.member.match.adapter.AnchorTaskChildAdapter;
import com.belbeto.member.match.entity.MyMatchTaskBean;
import com.belbeto.member.match.presenter.MatchTaskPresenter;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CommonUtils;
import com.belbeto.member.tool.LogUtils;
import com.belbeto.member.view.CustomSwipeRefresh;
import com.vallevan.baselib.base.BaseFragment;
import com.vallevan.baselib.tools.CustomToast;

import java.util.ArrayList;

public class AnchorTaskChildFragment extends BaseFragment implements OnLoadMoreListener, OnItemClickListener, OnItemChildClickListener, IPresenterListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Status filter sent with every page request, derived from the tab position by getType.
     */
    private int mStatus;
    private AnchorTaskChildAdapter mAdapter;
    private MatchTaskPresenter presenter;
    /**
     * Shop name of the item last tapped through a child view; the accept/reject result callbacks
     * read it to build their toast, so the toast names the shop of the most recent child-view tap.
     */
    private String tempShopShort;

    private CustomSwipeRefresh swipe;
    private RecyclerView recyclerView;

    /**
     * Passes the tab index under "pos"; onCreate turns it into the status filter through getType.
     */
    public static AnchorTaskChildFragment newInstance(int position) {
        AnchorTaskChildFragment frg = new AnchorTaskChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pos", position);
        frg.setArguments(bundle);
        return frg;
    }

    /**
     * Created on first use, bound to this fragment's lifecycle and reporting results to
     * onRemoteDataCallBack; getContext() is read at that moment, so the first call should come
     * while the fragment is attached.
     */
    public MatchTaskPresenter getPresenter() {
        if (presenter == null)
            presenter = new MatchTaskPresenter(getContext(), getLifecycle(), this);
        return presenter;
    }

    /**
     * Static, so one flag is shared by every instance: it is set before opening the create screen,
     * and the first instance to resume clears it and reloads from page 1.
     */
    public static boolean resumeRefresh;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments mStatus keeps its default 0, the same status the first tab gets.
        if (getArguments() != null) {
            int pos = getArguments().getInt("pos");
            mStatus = getType(pos);
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        initRecycler(view);
        initObserver();
    }

    private void initObserver() {
        // Posted after an accept or reject succeeds; every live child fragment reloads from page 1
        // through normalLoad.
        LiveEventBus.get("REFRESH_task_list", String.class).observe(this, s -> {
            normalLoad();
        });

        // Reloads from the first page whenever the event arrives; the Boolean payload is not read.
        LiveEventBus.get("refresh_live_finish", Boolean.class).observe(this, b -> {
            getData(true);
        });
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.frg_anchor_task_child;
    }


    private void initRecycler(View view) {
        swipe = view.findViewById(R.id.swipe);
        swipe.setOnRefreshListener(this);
        recyclerView = view.findViewById(R.id.recycleView);
        recyclerView.addItemDecoration(new ItemDecoration(10));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new AnchorTaskChildAdapter(new ArrayList<>());
        // The empty view's button passes the anchor authorisation check, then sets resumeRefresh
        // before opening the create screen, so the list reloads when the user comes back.
        mAdapter.setEmptyLayoutContent(R.layout.empty_of_anchor, R.drawable.icon_life_empty, "暂无新的演艺服务，快去向商户发起演艺服务邀约吧", "发起邀约", v -> {
            CommonUtils.checkAnchorAuth(getContext(), new OnSuccessListener() {
                @Override
                public void onSuccess(Object data) {
                    resumeRefresh = true;
                    CreateArtServiceActivity.start(getContext());
                }
            });
        });
        // Scrolling to the end calls onLoadMore, which fetches the next page without resetting the
        // page number.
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
     * A refresh resets the adapter to page 1 before requesting; load-more requests whatever page
     * number the adapter currently holds, with the adapter's page size and this tab's status.
     */
    private void getData(boolean isRefresh) {
        if (isRefresh) mAdapter.setPageNum(1);
        getPresenter().liveAnchorTaskPage(mAdapter.getPageNum(), mAdapter.getPageSize(), mStatus);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // taskType picks the detail screen: 1, 2 and 3 each open a different activity with both
        // task ids, and any other value does nothing.
        MyMatchTaskBean taskBean = mAdapter.getData().get(position);
        if (taskBean.getTaskType() == 1) {
            MatchTaskDetailsActivity.start(requireContext(), taskBean.getMerchantTaskId(), taskBean.getAnchorTaskId());
        } else if (taskBean.getTaskType() == 2) {
            InviteAnchorOrderDetailsActivity.start(requireContext(), taskBean.getMerchantTaskId(), taskBean.getAnchorTaskId());
        } else if (taskBean.getTaskType() == 3) {
            CashOrderDetailsActivity.start(requireContext(), taskBean.getMerchantTaskId(), taskBean.getAnchorTaskId());
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        MyMatchTaskBean taskBean = mAdapter.getData().get(position);
        // Saved before branching so the later accept or reject result can name the shop.
        tempShopShort = taskBean.getShopShort();
        // Reject asks for confirmation first; only the dialog's right button sends the request,
        // whose answer arrives as method 1029.
        if (view.getId() == R.id.tv_refuse) {
            CommonDialog dialog = new CommonDialog(getContext());
            dialog.setTitleContent("", String.format("确定拒绝商家%s的直播邀请吗？", taskBean.getShopShort()), Gravity.CENTER);
            dialog.setButton("取消", "拒绝");
            dialog.setRightOnClickListener(new CommonDialog.onRightOnClickListener() {
                @Override
                public void rightClick() {
                    getPresenter().rejectliveAnchorTask(taskBean.getAnchorTaskId(), taskBean.getMerchantTaskId());
                }
            });
            dialog.show();
        } else if (view.getId() == R.id.tv_confirm) {
            // Accept first passes the anchor authorisation check, then asks for confirmation; the
            // presenter's answer arrives as method 1028.
            CommonUtils.checkAnchorAuth(mContext, o -> {
                CommonDialog dialog = new CommonDialog(mContext);
                dialog.setButton("取消", "接受");
                dialog.setTitleContent("接受邀请确认", "确定接受邀请吗？接受邀请后不可随意取消，若需取消需与运营方沟通", Gravity.CENTER);
                dialog.setRightOnClickListener(new CommonDialog.onRightOnClickListener() {
                    @Override
                    public void rightClick() {
                        getPresenter().acceptliveAnchorTask(taskBean.getAnchorTaskId(), taskBean.getMerchantTaskId());
                    }
                });
                dialog.show();
            });
        } else if (view.getId() == R.id.tv_live) {
            // With the live flag set, the stream starts at once with no further checks; otherwise
            // a linked sign-up activity id is required and authorisation is checked before
            // starting.
            if (taskBean.isLiveFlag()) {
                doStartLiving(taskBean.getMerchantTaskId(), taskBean.getSignUpActId(), taskBean.getShopId());
            } else {
                if (TextUtils.isEmpty(taskBean.getSignUpActId())) {
                    CustomToast.showToast(mContext, "请联系商户关联综艺活动后再开播");
                } else {
                    CommonUtils.checkAnchorAuth(mContext, new OnSuccessListener() {
                        @Override
                        public void onSuccess(Object data) {
                            doStartLiving(taskBean.getMerchantTaskId(), taskBean.getSignUpActId(), taskBean.getShopId());
                        }
                    });
                }
            }
        } else if (view.getId() == R.id.tv_live_record) {
            PlayProxyRecordActivity.toActivity(getContext(), taskBean.getMerchantTaskId());
        } else if (view.getId() == R.id.tvCreateAct) {
            CommonUtils.checkAnchorAuth(getContext(), new OnSuccessListener() {
                @Override
                public void onSuccess(Object data) {
                    CreateSiteEventsActivity.toActivity(getContext(), taskBean.getMerchantTaskId());
                }
            });
        }
    }


    /**
     * All three live-start paths funnel through here with the same three ids.
     */
    private void doStartLiving(String merchantTaskId, String signUpActId, String shopId) {
        CreateJumpUtils.startVarietyTask(getContext(), merchantTaskId, signUpActId, shopId);
    }

    @Override
    public void onRemoteDataCallBack(int method, Object obj) {
        // Page result: stops the refresh spinner, hands the rows and paging info to the adapter,
        // then reports whether the list has rows.
        if (1027 == method) {
            swipe.setRefreshing(false);
            CommonPage page = (CommonPage) obj;
            mAdapter.setLoadMoreData2(page.getList(), page.isHasNextPage(), page.getPageSize());
            judgeBtnShow();
        } else if (1028 == method) {
            CustomToast.showToast(getContext(), String.format("已接受%s的直播邀请", tempShopShort));
            // Broadcasts instead of reloading locally, so every tab, this one included, fetches
            // again.
            LiveEventBus.get("REFRESH_task_list").post("");
        } else if (1029 == method) {
            CustomToast.showToast(getContext(), String.format("已拒绝%s的直播邀请", tempShopShort));
            LiveEventBus.get("REFRESH_task_list").post("");
        }
    }

    @Override
    protected void normalLoad() {
        super.normalLoad();
        getData(true);
    }

    @Override
    public void onRefresh() {
        // Sets the spinner explicitly because the same method may be called from code as well as
        // from the pull gesture.
        swipe.setRefreshing(true);
        getData(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reports the button state whenever this tab resumes, because the visible tab may have
        // changed.
        judgeBtnShow();
        if (resumeRefresh) {
            resumeRefresh = false;
            getData(true);
        }
    }

    private void judgeBtnShow() {
        LogUtils.e("checkisVisible", "" + mStatus + isVisible());
        // Only a fragment whose data is initiated and which is visible posts, so hidden tabs do
        // not override the shared button; the value is true when the list has at least one row.
        if (isDataInitiated && isVisible()) {
            LiveEventBus.get("tag:BTN_CREATE_ACT_SHOW").post(mAdapter.getData().size() > 0);
        }
    }


    /**
     * Maps tab position to the status sent to the server: 0, 1 and 2 pass through, 3 becomes 4, 4
     * becomes 5, and anything else falls back to 0, so status 3 is never requested. Example: the
     * fourth tab (pos 3) requests status 4.
     */
    private int getType(int pos) {
        switch (pos) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 4;
            case 4:
                return 5;
            case 0:
            default:
                return 0;
        }
    }
}
