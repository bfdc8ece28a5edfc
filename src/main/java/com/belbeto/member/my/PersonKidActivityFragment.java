/*
 * Shows a paged, pull-to-refresh list of kid activity records for the user id passed in the
 * arguments, and reports the total to the hosting activity. newInstance packs the arguments,
 * onCreate unpacks them, and initView builds the presenter and adapter before requesting page 1.
 * Refresh and load-more both go through refreshData, which asks the presenter for the adapter's
 * current page. Results come back through onRemoteDataCallBack with code 42 and are handed to the
 * adapter. Tapping a row opens one of two detail screens, depending on whether the row belongs to
 * the logged-in user.
 */
package com.belbeto.member.my;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.ActDetailjoinedActivity;
import com.belbeto.member.kidsparty.adapter.PersonInfoActivityAdapter;
import com.belbeto.member.kidsparty.bean.ActByTabBean;
import com.belbeto.member.kidsparty.view.ActDetailsOrganizeActivity;
import com.belbeto.member.my.presenter.PersonMainPagePresent;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.view.CustomSwipeRefresh;
import com.vallevan.baselib.base.BaseFragment;

public class PersonKidActivityFragment extends BaseFragment implements IPresenterListener, OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private CustomSwipeRefresh mSwipeRefresh;
    private RecyclerView mRecycleView;
    private PersonInfoActivityAdapter adapter;
    private PersonMainPagePresent present;
    private String vipId;
    private int pageType;

    /**
     * The keys written here must match the ones onCreate reads back. Storing them with
     * setArguments lets the values survive fragment recreation.
     */
    public static PersonKidActivityFragment newInstance(int pageType, String vipId) {
        PersonKidActivityFragment tabFragemnt = new PersonKidActivityFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_pinplay_usertype", pageType);
        bundle.putString("key_pinplay_user_id", vipId);
        tabFragemnt.setArguments(bundle);
        return tabFragemnt;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, vipId stays null and pageType stays 0.
        if (getArguments() != null) {
            pageType = getArguments().getInt("key_pinplay_usertype");
            vipId = getArguments().getString("key_pinplay_user_id");
        }
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_common_refresh;
    }

    @Override
    protected void initView(@NonNull View root) {
        super.initView(root);
        present = new PersonMainPagePresent(getContext(), getLifecycle(), this);
        mSwipeRefresh = root.findViewById(R.id.swipeRefresh);
        mRecycleView = root.findViewById(R.id.recycleView);
        mSwipeRefresh.setBackgroundResource(com.belbeto.member.R.color.white);
        // initSmartRefresh must run before refreshData, because refreshData reads the adapter that
        // initSmartRefresh creates.
        initSmartRefresh();
        refreshData(false);
    }

    @Override
    protected void normalLoad() {
        super.normalLoad();
    }

    /**
     * A refresh (false) rewinds the adapter to page 1 before requesting. A load-more (true)
     * requests whatever page number the adapter holds. Both send the same vipId.
     */
    public void refreshData(boolean isLoadMore) {
        if (!isLoadMore)
            adapter.setPageNum(1);
        present.kidActivityRecord(adapter.getPageNum(), vipId);
    }

    @Override
    public void onLoadMore() {
        refreshData(true);
    }

    @Override
    public void onRefresh() {
        refreshData(false);
    }

    @Override
    public void onRemoteDataCallBack(int what, Object obj) {
        // Only result code 42 is handled here. The spinner is stopped first, so it clears on both
        // a success and a null result.
        if (what == 42) {
            mSwipeRefresh.setRefreshing(false);
            if (obj == null) {
                // A null result is passed to the adapter as an empty page with no next page.
                adapter.setLoadMoreData2(null, false, adapter.getPageSize());
                return;
            }
            CommonPage commonPage = (CommonPage) obj;
            // The total is reported only for the first page and only when it is positive, so
            // load-more pages and empty results leave the count alone. Hosts other than
            // PersonMainPageActivity get no count.
            if (commonPage.getPageNum() == 1 && commonPage.getTotal() > 0) {
                Activity activity = getAppActivity();
                if (activity instanceof PersonMainPageActivity) {
                    PersonMainPageActivity activity1 = (PersonMainPageActivity) activity;
                    activity1.showTotalKid(commonPage.getTotal());
                }
            }
            adapter.setLoadMoreData2(commonPage.getList(), commonPage.isHasNextPage(), adapter.getPageSize());
        }
    }

    private void initSmartRefresh() {
        adapter = new PersonInfoActivityAdapter();
        adapter.setEmptyLayoutContent(R.layout.layout_person_empty, R.drawable.icon_life_empty, "你还没有参加任何活动哦");
        adapter.getLMM().setOnLoadMoreListener(this);
        mRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycleView.setAdapter(adapter);
        adapter.setPageNum(1);
        mSwipeRefresh.setOnRefreshListener(this);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The row is read from the fragment's own typed adapter field rather than the
                // listener's parameter, so no cast is needed.
                ActByTabBean actByTabBean = PersonKidActivityFragment.this.adapter.getItem(position);
                // Rows whose vipId equals the cached logged-in user id open the organizer detail
                // screen. All other rows open the joined-activity detail screen.
                if (actByTabBean.getVipId().equals(CacheHelp.instance().getUserId())) {
                    //自己就去往发布详情
                    ActDetailsOrganizeActivity.toActivity(getContext(), actByTabBean.getId());
                } else {
                    //否则就去往活动详情
                    ActDetailjoinedActivity.toActivity(getContext(), actByTabBean.getId());
                }
            }
        });

    }
}
