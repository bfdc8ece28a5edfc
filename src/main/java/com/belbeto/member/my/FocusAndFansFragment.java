/*
 * Shows one paged list of follow relations for a user, either the accounts they follow or their
 * fans, chosen by the "status" argument. newInstance packs status and userId into arguments,
 * initData reads them and creates two presenters that report back to this fragment, and
 * initSmartRefresh builds the adapter and its click handlers. normalLoad, swipe refresh and
 * load-more all go through getRemoteDatas, which requests the adapter's current page; results come
 * back in onRemoteDataCallBack, which shows an empty view or hands the page to the adapter.
 * Tapping a row's follow button changes the relation through CommunityPresenter and then edits
 * relationType in place, so the row redraws without a reload.
 */
package com.belbeto.member.my;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.belbeto.member.R;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.live2.streaming.view.LiveHomeActivity;
import com.belbeto.member.my.adapter.FocusAndFansAdapter;
import com.belbeto.member.my.entity.FansAndFollowBean;
import com.belbeto.member.my.presenter.FansAndFollowPresent;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.CommunityPresenter;
import com.belbeto.member.pinplay.constants.ICommunityListener;
import com.belbeto.member.view.CustomSwipeRefresh;
import com.vallevan.baselib.base.BaseFragment;

public class FocusAndFansFragment extends BaseFragment implements OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, IPresenterListener {
    private CustomSwipeRefresh mSwipeRefresh;
    private RecyclerView mRecyclerView;
    FocusAndFansAdapter mAdapter;
    /**
     * "fans" selects the fans list; any other value, including null, is handled as the follow
     * list.
     */
    String mStatus;
    private String mUserId;
    private FansAndFollowPresent present;
    private int type;

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_focus_and_fans;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mSwipeRefresh = view.findViewById(R.id.swipeRefresh);
        mRecyclerView = view.findViewById(R.id.recycler_view);

        initSmartRefresh();
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getArguments() != null) {
            mStatus = getArguments().getString("status");
            mUserId = getArguments().getString("userId");
        }
        // Both presenters get this fragment as listener, so list pages arrive through
        // onRemoteDataCallBack, while follow changes use their own per-call callbacks.
        present = new FansAndFollowPresent(getContext(), mLifecycle, this);
        communityPresenter = new CommunityPresenter(getContext(), mLifecycle, this);
    }

    CommunityPresenter communityPresenter;
    @Override
    protected void normalLoad() {
        super.normalLoad();
        getRemoteDatas();
    }

    private void getRemoteDatas() {
        // Page number and size come from the adapter, so the adapter must exist before any load;
        // paging state lives there, not in this class.
        if ("fans".equals(mStatus))
            present.pageFans(mAdapter.getPageNum(),mAdapter.getPageSize(), mUserId);
        else
            present.pageFollow(mAdapter.getPageNum(),mAdapter.getPageSize(), mUserId);

    }

    public static FocusAndFansFragment newInstance(String status, String userId) {
        FocusAndFansFragment fragment = new FocusAndFansFragment();
        Bundle args = new Bundle();
        args.putString("status", status);
        args.putString("userId", userId);
        fragment.setArguments(args);
        return fragment;
    }

    private void initSmartRefresh() {
        // The adapter receives mStatus and a page size of 30, and that size is sent with every
        // request.
        mAdapter = new FocusAndFansAdapter(mStatus, 30);

        // Scrolling to the end of the list triggers onLoadMore through the adapter's load-more
        // module.
        mAdapter.getLMM().setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefresh.setOnRefreshListener(this);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                FansAndFollowBean bean = (FansAndFollowBean) mAdapter.getData().get(position);
                // A row with a non-empty anchor id opens the live home page instead of the
                // personal profile page.
                if(!TextUtils.isEmpty(bean.getAnchorId())){//跳转直播用户页
                    LiveHomeActivity.startSingle(mContext, bean.getAnchorId());
                }else {
                    // In the fans list the row's person is in fansId and in the follow list in
                    // followId, so the field chosen must match mStatus.
                    if ("fans".equals(mStatus))//粉丝列表是关注我的人
                        PersonMainPageActivity.toActivity(getContext(),bean.fansId);
                    else
                        PersonMainPageActivity.toActivity(getContext(),bean.getFollowId());//被关注人
                }

            }
        });
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tvReFollow) {
                    FansAndFollowBean bean = (FansAndFollowBean) mAdapter.getData().get(position);

                    // In the follow list, types 0 and 1 ask for confirmation before unfollowing;
                    // success adds 2, so 1 becomes 3 and 0 becomes 2, which the next branch maps
                    // back by subtracting 2.
                    if ((bean.getRelationType() == 0 || bean.getRelationType() == 1) && mStatus.equals("follow")) {//取消关注
                        CommonDialog dialog = new CommonDialog(getContext());
                        dialog.setTitleContent("取消关注", "确定不再关注该用户吗？", Gravity.CENTER);
                        dialog.setButton("取消", "确定");
                        dialog.setRightOnClickListener(() -> {
                            communityPresenter.socialsCancelFollow(bean.getFollowId(), new ICommunityListener.ISocialsCancelFollow() {
                                @Override
                                public void onSuccess() {
                                    bean.setRelationType(bean.getRelationType() + 2);
                                    mAdapter.notifyDataSetChanged();
                                }
                            });
                        });
                        dialog.show();
                    } else if ((bean.getRelationType() == 2 || bean.getRelationType() == 3) && mStatus.equals("follow")) {//关注
                        // No dialog here: the follow request is sent at once, and on success 3
                        // returns to 1 and 2 to 0.
                        communityPresenter.socialsCreateFollow(bean.getFollowId(), new ICommunityListener.ISocialsCreateFollow() {
                            @Override
                            public void onSuccess() {
                                bean.setRelationType(bean.getRelationType() - 2);
                                mAdapter.notifyDataSetChanged();

                            }
                        });
                    } else if (bean.getRelationType() == 1 && mStatus.equals("fans")) {//取消关注
                        // In the fans list only type 1 can be unfollowed, and success sets it to 0
                        // rather than adding 2 as the follow list does.
                        CommonDialog dialog = new CommonDialog(getContext());
                        dialog.setTitleContent("取消关注", "确定不再关注该用户吗？", Gravity.CENTER);
                        dialog.setButton("取消", "确定");
                        dialog.setRightOnClickListener(() -> {
                            communityPresenter.socialsCancelFollow(bean.fansId, new ICommunityListener.ISocialsCancelFollow() {
                                @Override
                                public void onSuccess() {
                                    bean.setRelationType(0);
                                    mAdapter.notifyDataSetChanged();

                                }
                            });
                        });
                        dialog.show();
                    } else if (bean.getRelationType() == 0 && mStatus.equals("fans")) {//关注
                        // A fans-list row of type 0 is followed directly by fansId and success
                        // sets it to 1; any other pairing of type and status does nothing.
                        communityPresenter.socialsCreateFollow(bean.fansId, new ICommunityListener.ISocialsCreateFollow() {
                            @Override
                            public void onSuccess() {
                                bean.setRelationType(1);
                                mAdapter.notifyDataSetChanged();
                            }
                        });
                    }


                }
            }
        });
    }

    private void showEmptyView() {
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(getContext()).inflate(R.layout.base_text_empty_layout, mRecyclerView, false);
        ImageView ivEmpty = view.findViewById(R.id.ivEmptyBg);
        ivEmpty.setImageResource(R.drawable.ic_person_main_focus_empty);

        TextView tvContent = view.findViewById(R.id.empty_tv);
        if ("fans".equals(mStatus)){
            tvContent.setText("还没有关注的人哦");
        }else {
            tvContent.setText("还没有人关注你哦");
        }
        // The list is cleared first so that no stale rows remain alongside the empty view.
        mAdapter.setList(null);
        mAdapter.setEmptyView(view);


    }

    @Override
    public void onLoadMore() {
        // The page number is not advanced here; the request uses whatever page the adapter
        // currently holds.
        getRemoteDatas();
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes the reply count as a first page, so an empty result then
        // switches to the empty view.
        mAdapter.setPageNum(1);
        getRemoteDatas();
    }

    @Override
    public void onRemoteDataCallBack(int tag, Object datas) {
        if (tag == 711) {
            // Both tags stop the refresh spinner and are handled identically; which request each
            // tag answers is decided by the presenter.
            mSwipeRefresh.setRefreshing(false);
            // The cast is unchecked, so the presenter must deliver a CommonPage of
            // FansAndFollowBean for these tags.
            CommonPage<FansAndFollowBean> commonPage = (CommonPage<FansAndFollowBean>) datas;
            // Only an empty first page shows the empty view; for example pageNum 3 with zero items
            // still goes to setLoadMoreData2 with the server's hasNextPage flag, leaving earlier
            // rows in place.
            if ((commonPage.getList() == null || commonPage.getList().size() == 0) && commonPage.getPageNum() == 1) {
                showEmptyView();
                return;
            }
            mAdapter.setLoadMoreData2(commonPage.getList(), commonPage.isHasNextPage(), mAdapter.getPageSize());
        } else if (tag == 712) {

            mSwipeRefresh.setRefreshing(false);
            CommonPage<FansAndFollowBean> commonPage = (CommonPage<FansAndFollowBean>) datas;
            if ((commonPage.getList() == null || commonPage.getList().size() == 0) && commonPage.getPageNum() == 1) {
                showEmptyView();
                return;
            }
            mAdapter.setLoadMoreData2(commonPage.getList(), commonPage.isHasNextPage(), mAdapter.getPageSize());

        }
    }

}
