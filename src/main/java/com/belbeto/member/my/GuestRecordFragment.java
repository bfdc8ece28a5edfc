/*
 * Shows a paged list of visitor records in one of two directions chosen by visiType, with
 * pull-to-refresh, load-more and a follow button on each row. initData reads the arguments from
 * newInstance and creates the three presenters, and initView builds the adapter. normalLoad,
 * onRefresh and onLoadMore all go through getRemoteDatas, and every result comes back through
 * onRemoteDataCallBack by request code. When currGrowthValue is "0" on visiType 1, a bottom bar
 * offers membership. After the membership screen closes, the level is read again, the bar and
 * adapter are updated and the list reloads.
 */
package com.belbeto.member.my;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.belbeto.member.R;
import com.belbeto.member.base.NjApplication;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.login.ActLogin;
import com.belbeto.member.membership.view.MembershipActivity;
import com.belbeto.member.my.adapter.GuestRecordAdapter;
import com.belbeto.member.my.entity.GuestBean;
import com.belbeto.member.my.entity.LevelAndSocialBean;
import com.belbeto.member.my.presenter.FansAndFollowPresent;
import com.belbeto.member.my.presenter.MyPresent;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.pinplay.CommunityPresenter;
import com.belbeto.member.pinplay.constants.ICommunityListener;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.view.CustomSwipeRefresh;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.base.BaseFragment;
import com.vallevan.baselib.tools.CustomLoadMoreView;
import com.vallevan.baselib.tools.CustomLoadMoreView3;

import java.util.List;

public class GuestRecordFragment extends BaseFragment implements OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, IPresenterListener {

    private CustomSwipeRefresh mSwipeRefresh;
    private RecyclerView mRecyclerView;
    private GuestRecordAdapter mAdapter;
    private LinearLayout llBottom;
    private RTextView btUnLock;

    private String mUserId;
    /**
     * Growth value kept as a string; exactly "0" is the state that shows the unlock bar and the
     * membership prompt in the empty view, and it is replaced when a new LevelAndSocialBean
     * reports a different value.
     */
    private String currGrowthValue;
    FansAndFollowPresent present;
    //访客类型   1我的访客，2我访问的
    private int visiType;
    private MyPresent myPresent;
    private CommunityPresenter communityPresenter;
    /**
     * Set only when the unlock button really opens the membership screen, so the next onResume
     * reloads the level once; it is cleared there so later resumes don't repeat the request.
     */
    private boolean toPay;


    /**
     * The three keys written here are the ones initData reads back, so they must stay identical in
     * both places.
     */
    public static GuestRecordFragment newInstance(String userId, int visiType, String currGrowthValue) {
        GuestRecordFragment fragmentfragment = new GuestRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putInt("visiType", visiType);
        bundle.putString("currGrowthValue", currGrowthValue);
        fragmentfragment.setArguments(bundle);
        return fragmentfragment;
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_guest_record;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (toPay) {
            toPay = false;
            myPresent.getLevelAndSocial();//刷新个人等级
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        llBottom = view.findViewById(R.id.llBottom);
        btUnLock = view.findViewById(R.id.btUnLock);
        mSwipeRefresh = view.findViewById(R.id.swipeRefresh);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        // A logged-out user is sent to login instead, and toPay stays false in that case, so
        // returning from the login screen triggers no level reload.
        AppUtils.preventRepeatedClick(btUnLock, view1 -> {
            if (!hasLogin()) return;
            toPay = true;
            startActivity(MembershipActivity.class, null);

        });
        // Needs visiType and currGrowthValue already read from the arguments: type 2 always hides
        // the bar, type 1 shows it only for exactly "0" (e.g. "0" shows it, "10" or null hides
        // it), and any other type keeps the layout's own visibility.
        if (visiType == 2) {
            llBottom.setVisibility(View.GONE);
        } else if (visiType == 1) {
            if ("0".equals(currGrowthValue)) {
                llBottom.setVisibility(View.VISIBLE);
            } else {
                llBottom.setVisibility(View.GONE);
            }
        }

        initSmartRefresh();

    }

    /**
     * Opens the login screen and returns false when no login is cached; callers simply stop on
     * false.
     */
    private boolean hasLogin() {
        if (!CacheHelp.instance().isLogin()) {
            ActLogin.toActivity(getContext());
            return false;
        }
        return true;

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getArguments() != null) {
            mUserId = getArguments().getString("userId");
            visiType = getArguments().getInt("visiType");
            currGrowthValue = getArguments().getString("currGrowthValue");
        }

        present = new FansAndFollowPresent(getContext(), mLifecycle, this);
        myPresent = new MyPresent((getContext()), mLifecycle, this);
        communityPresenter = new CommunityPresenter(getContext(), mLifecycle, this);
    }


    @Override
    protected void normalLoad() {
        super.normalLoad();
        getRemoteDatas();
    }

    private void getRemoteDatas() {
        if (visiType == 1) {
            present.gusetVisitToMePage(mAdapter.getPageNum(), mAdapter.getPageSize());
        } else if (visiType == 2) {
            present.gusetVisitPage(mAdapter.getPageNum(), mAdapter.getPageSize());
        }

    }

    private void initSmartRefresh() {
        // Page size 20; the adapter also gets the growth value and visit type, and the growth
        // value is pushed again through setCurrGrowthValue whenever it changes.
        mAdapter = new GuestRecordAdapter(20, currGrowthValue, visiType);
        BaseLoadMoreModule baseLoadMoreModule = mAdapter.getLMM();
        // Both 20 dp sizes are converted to pixels with the application context; the end text says
        // only 90 days of visitor records are shown.
        CustomLoadMoreView loadMoreView = new CustomLoadMoreView3(0, ScreenUtils.dp2px(NjApplication.getAppContext(), 20), ScreenUtils.dp2px(NjApplication.getAppContext(), 20));
        baseLoadMoreModule.setLoadMoreView(loadMoreView);
        loadMoreView.setLoadEndTxt("仅展示90天的访客记录");

        mAdapter.getLMM().setEnableLoadMore(true);
        mAdapter.getLMM().setOnLoadMoreListener(this);
        // The button's current label picks the action: "关注" (follow) creates a follow at once,
        // while "已关注" (following) and "互相关注" (mutual) first show a confirm dialog and cancel on
        // the right button. These are exact string matches, so any other label does nothing.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            GuestBean guestBean = mAdapter.getItem(position);
            if (view.getId() == R.id.tvFollow) {
                TextView tvFollow = (TextView) view;
                if (tvFollow.getText().toString().equals("关注")) {
                    // Each successful follow or unfollow reloads from page one so every row's
                    // label shows the new relation.
                    communityPresenter.socialsCreateFollow(guestBean.getVipId(), new ICommunityListener.ISocialsCreateFollow() {
                        @Override
                        public void onSuccess() {
                            onRefresh();
                        }
                    });
                } else if (tvFollow.getText().toString().equals("已关注")) {
                    CommonDialog dialog = new CommonDialog(getContext());
                    dialog.setTitleContent("取消关注", "确定不再关注该用户吗？", Gravity.CENTER);
                    dialog.setButton("取消", "确定");
                    dialog.setRightOnClickListener(() -> {
                        communityPresenter.socialsCancelFollow(guestBean.getVipId(), new ICommunityListener.ISocialsCancelFollow() {
                            @Override
                            public void onSuccess() {
                                onRefresh();
                            }
                        });
                    });
                    dialog.show();
                }
                // This is a separate if rather than else-if, but the three labels differ, so a
                // click opens at most one dialog.
                if (tvFollow.getText().toString().equals("互相关注")) {
                    CommonDialog dialog = new CommonDialog(getContext());
                    dialog.setTitleContent("取消关注", "确定不再关注该用户吗？", Gravity.CENTER);
                    dialog.setButton("取消", "确定");
                    dialog.setRightOnClickListener(() -> {
                        communityPresenter.socialsCancelFollow(guestBean.getVipId(), new ICommunityListener.ISocialsCancelFollow() {
                            @Override
                            public void onSuccess() {
                                onRefresh();
                            }
                        });
                    });
                    dialog.show();
                }

            }

        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefresh.setOnRefreshListener(this);
    }


    /**
     * Clears the list before setting the empty view; the message asks the user to become a member
     * when the growth value is "0" and otherwise says there are no records yet.
     */
    private void showEmptyView() {
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.base_text_empty_layout, mRecyclerView, false);
        ImageView iv = emptyView.findViewById(R.id.ivEmptyBg);
        iv.setImageResource(R.drawable.ic_empty_life_play);
        TextView emptyTv = emptyView.findViewById(R.id.empty_tv);
        emptyTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
        emptyTv.setTypeface(Typeface.DEFAULT);
        emptyTv.setText("0".equals(currGrowthValue) ? "您可以成为会员查看有谁来拜访过您" : "暂时还没有记录哦～");

        mAdapter.setList(null);
        mAdapter.setEmptyView(emptyView);
    }


    @Override
    public void onLoadMore() {
        // Uses the adapter's page number as it stands; moving it to the next page is the adapter's
        // job.
        getRemoteDatas();
    }


    @Override
    public void onRefresh() {
        // Resets paging so the request starts from the first page.
        mAdapter.setPageNum(1);
        getRemoteDatas();
    }

    @Override
    public void onRemoteDataCallBack(int requestCode, Object o) {
        // Codes 713 and 714 each carry a page of GuestBean and are handled the same way: stop the
        // spinner, show the empty view if the page body is null, otherwise pass the list and
        // hasNextPage to the adapter.
        if (requestCode == 713) {
            mSwipeRefresh.setRefreshing(false);
            CommonPage body = ((ObjectEty<CommonPage<List<GuestBean>>>) o).getData();
            if (body == null) {
                showEmptyView();
                return;
            }
            mAdapter.setLoadMoreData2(body.getList(), body.isHasNextPage(), 1);

        } else if (requestCode == 714) {
            mSwipeRefresh.setRefreshing(false);
            CommonPage body = ((ObjectEty<CommonPage<List<GuestBean>>>) o).getData();
            if (body == null) {
                showEmptyView();
                return;
            }
            mAdapter.setLoadMoreData2(body.getList(), body.isHasNextPage(), 1);
        }
        // Code 555 carries a LevelAndSocialBean. The bar and adapter change only if the growth
        // value changed, e.g. "0" to "5" hides the bar, but the list reloads either way.
        if (requestCode == 555) {
            LevelAndSocialBean levelAndSocialBean = (LevelAndSocialBean) o;
            if (!currGrowthValue.equals(levelAndSocialBean.getCurrGrowthValue())) {
                currGrowthValue = levelAndSocialBean.getCurrGrowthValue();
                mAdapter.setCurrGrowthValue(currGrowthValue);
                if ("0".equals(currGrowthValue)) {
                    llBottom.setVisibility(View.VISIBLE);
                } else {
                    llBottom.setVisibility(View.GONE);
                }
            }
            onRefresh();
        }
    }

}
