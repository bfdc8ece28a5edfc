/*
 * Shows a paged list of a user's fans with pull-to-refresh and load-more, and lets the viewer
 * follow back or unfollow from each row. initView finds the views, builds the adapter and creates
 * the presenter. It then marks the message read and requests the first page whether or not that
 * call succeeds. Every page arrives later through onRemoteDataCallBack. The adapter holds the page
 * number and page size that each request sends; onRefresh resets it to page 1 before reloading,
 * and the list also reloads this way after a follow change.
 */
package com.belbeto.member.pinplay.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.dialog.CommonCheckDialog;
import com.belbeto.member.my.PersonMainPageActivity;
import com.belbeto.member.my.adapter.MessageFansAdapter;
import com.belbeto.member.my.entity.FansAndFollowBean;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.constants.ICommunityListener;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.view.CustomSwipeRefresh;

public class MessageFansListActivity extends StatusBarAct implements IPresenterListener, OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView mRecyclerView;
    private MessageFansAdapter mAdapter;
    private CustomSwipeRefresh mSwipeRefresh;
    /***Presenter****/
    private PlayPresenter mPlayPresenter;
    private String mUserId;

    @Override
    public void onRemoteDataCallBack(int requestCode, Object data) {
        // Only responses for request code 3333 are handled. The refresh spinner is stopped first
        // so it clears whether the result is empty or filled.
        if (requestCode == 3333) {
            mSwipeRefresh.setRefreshing(false);
            CommonPage<FansAndFollowBean> datas = (CommonPage<FansAndFollowBean>) data;
            // The empty view appears only when the first page comes back null or empty; an empty
            // later page still goes through setLoadMoreData2 with its hasNextPage flag.
            if ((datas.getList() == null || datas.getList().size() == 0) && datas.getPageNum() == 1) {
                showEmptyView();
            } else {
                mAdapter.setLoadMoreData2(datas.getList(), datas.isHasNextPage(), mAdapter.getPageSize());
            }
        }
    }

    private void showEmptyView() {
        View emptyView = LayoutInflater.from(this).inflate(R.layout.base_text_empty_layout, mRecyclerView, false);
        ImageView ivEmptyView = emptyView.findViewById(R.id.ivEmptyBg);
        ivEmptyView.setImageResource(R.drawable.ic_person_main_focus_empty);
        TextView tvEmtyText = emptyView.findViewById(R.id.empty_tv);
        tvEmtyText.setText("还没有人关注你哦");
        // Clearing the list first drops rows from an earlier load, so only the empty view is left
        // visible.
        mAdapter.setList(null);
        mAdapter.setEmptyView(emptyView);
    }

    public static void toActivity(Context context, String id) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, MessageFansListActivity.class);
        // The "userId" key must match the one getData reads back.
        bundle.putString("userId", id);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void getData(Bundle bundle) {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getExtras() != null) {
                // mUserId stays null when no extras were passed, and that null is then sent as the
                // user id in every page request.
                mUserId = intent.getExtras().getString("userId");
            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        setToolBar("粉丝");

        mSwipeRefresh = (CustomSwipeRefresh) findViewById(R.id.swipeRefresh);
        mRecyclerView = findViewById(R.id.recycler_view);
        // This runs before the presenter is made and the first request is sent, because
        // getRemoteDatasInit reads the page number and size from the adapter. It also needs
        // mSwipeRefresh already found so it can attach the refresh listener.
        initSmartRefresh();
        mPlayPresenter = new PlayPresenter(this, mLifecycle, this);
        getRemoteDatasInit();
    }

    private void initSmartRefresh() {
        // Every request asks for a page size of 20 through getPageSize.
        mAdapter = new MessageFansAdapter(20);
        mAdapter.getLMM().setOnLoadMoreListener(this);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            FansAndFollowBean fansAndFollowBean = (FansAndFollowBean) adapter.getItem(position);
            if (view.getId() == R.id.tv_focus) {
                // States 1 and 2 send a follow request at once, and states 3 and 4 ask for
                // confirmation before unfollowing. Any other state does nothing. On success the
                // list reloads from page 1, so the row states come from the server.
                if (fansAndFollowBean.state == 1 || fansAndFollowBean.state == 2) {
                    mPlayPresenter.socialsCreateFollow(fansAndFollowBean.fansId, new ICommunityListener.ISocialsCreateFollow() {
                        @Override
                        public void onSuccess() {
                            onRefresh();
                        }
                    });
                }
                if (fansAndFollowBean.state == 3 || fansAndFollowBean.state == 4) {
                    showCancleFollowTipDialog(fansAndFollowBean);
                }
            } else if (view.getId() == R.id.ivAvater) {
                // The read flag is set only on the local item before opening the profile; no
                // request is sent here.
                fansAndFollowBean.readFlag = 1;
                //头像
                PersonMainPageActivity.toActivity(this,fansAndFollowBean.fansId);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefresh.setOnRefreshListener(this);
    }

    private void showCancleFollowTipDialog(FansAndFollowBean item) {
        CommonCheckDialog checkDialog = CommonCheckDialog.newInstance("确定不再关注该用户？", "","取消", "确定");
        checkDialog.addOnDialogClickListener(new CommonCheckDialog.OnCheckDialogCallback() {
            @Override
            public void onClickLeftBtn() {
                checkDialog.dismiss();
            }

            @Override
            public void onClickRightBtn() {
                // The left button only dismisses the dialog; the unfollow request is sent only
                // from the right button.
                cancleFollow(item);
            }
        });
        checkDialog.show(getSupportFragmentManager());
    }

    private void cancleFollow(FansAndFollowBean item) {
        mPlayPresenter.socialsCancelFollow(item.fansId, new ICommunityListener.ISocialsCancelFollow() {
            @Override
            public void onSuccess() {
                onRefresh();
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    public void onLoadMore() {
        // Load-more sends the adapter's current page number without changing it here.
        getRemoteDatas();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.message_fans_list;
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes the next request fetch the first page again, as the follow and
        // unfollow callbacks rely on.
        mAdapter.setPageNum(1);
        getRemoteDatas();
    }


    /**
     * 首次请求前先将该消息设置成已读，无论成功与否都加载粉丝列表
     */
    private void getRemoteDatasInit() {
        mPlayPresenter.messageReadById(new IPlayListener.IPlayCommon() {
            @Override
            public void onSuccess() {
                mPlayPresenter.getPageAllFans(mAdapter.getPageNum(), mAdapter.getPageSize(), mUserId);
            }

            @Override
            public void onFail() {
                mPlayPresenter.getPageAllFans(mAdapter.getPageNum(), mAdapter.getPageSize(), mUserId);
            }
        });
    }

    private void getRemoteDatas() {
        mPlayPresenter.getPageAllFans(mAdapter.getPageNum(), mAdapter.getPageSize(), mUserId);
    }
}
