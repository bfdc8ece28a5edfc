/*
 * Shows a paged, pull-to-refresh list of on-site activity records fetched through
 * PersonMainPagePresent. initView builds the presenter and adapter, then requests page 1. Refresh
 * and load-more both route through refreshData, and results arrive in onRemoteDataCallBack under
 * code 42. On the first page the total is posted on LiveEventBus for a tab counter. Tapping a row
 * opens a web page for that record, built from cached session and location data.
 */
package com.belbeto.member.my;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.my.adapter.PersonSiteHistoryAdapter;
import com.belbeto.member.my.entity.PersonSiteHistroyBean;
import com.belbeto.member.my.presenter.PersonMainPagePresent;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.view.CustomSwipeRefresh;
import com.belbeto.member.web.ActWebView;
import com.vallevan.baselib.base.BaseFragment;

public class PersonSiteHistroyFragment extends BaseFragment implements IPresenterListener, OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private CustomSwipeRefresh mSwipeRefresh;
    private RecyclerView mRecycleView;
    private PersonSiteHistoryAdapter adapter;
    private PersonMainPagePresent present;

    /**
     * Packs the type and user id under the same keys that PersonKidActivityFragment uses.
     */
    public static PersonSiteHistroyFragment newInstance(int pageType, String vipId) {
        PersonSiteHistroyFragment tabFragemnt = new PersonSiteHistroyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_pinplay_usertype", pageType);
        bundle.putString("key_pinplay_user_id", vipId);
        tabFragemnt.setArguments(bundle);
        return tabFragemnt;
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
        // initSmartRefresh must come before refreshData, because refreshData reads the adapter's
        // page number.
        initSmartRefresh();
        refreshData(false);
    }

    @Override
    protected void normalLoad() {
        super.normalLoad();
    }

    /**
     * false rewinds to page 1 before requesting, and true requests the adapter's current page. The
     * request carries only the page number, with no user id.
     */
    public void refreshData(boolean isLoadMore) {
        if (!isLoadMore)
            adapter.setPageNum(1);
        present.signUpActJoinRecord(adapter.getPageNum());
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
        if (what == 42) {
            mSwipeRefresh.setRefreshing(false);
            // A null result is handed to the adapter as an empty page with no next page; the
            // spinner has already been stopped.
            if (obj == null) {
                adapter.setLoadMoreData2(null, false, adapter.getPageSize());
                return;
            }
            CommonPage commonPage = (CommonPage) obj;
            // The count is posted only for page 1 with a positive total, so later pages and empty
            // lists do not change it.
            if (commonPage.getPageNum() == 1 && commonPage.getTotal() > 0) {
                LiveEventBus.get("update_personmain_site_tab_num").post(commonPage.getTotal());
            }
            adapter.setLoadMoreData2(commonPage.getList(), commonPage.isHasNextPage(), adapter.getPageSize());
        }
    }

    private void initSmartRefresh() {
        adapter = new PersonSiteHistoryAdapter();
        adapter.setEmptyLayoutContent(R.layout.layout_person_empty, R.drawable.icon_life_empty, "你还没有参加任何活动哦");
        adapter.getLMM().setOnLoadMoreListener(this);
        mRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycleView.setAdapter(adapter);
        adapter.setPageNum(1);
        mSwipeRefresh.setOnRefreshListener(this);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Here the row comes from the listener's adapter parameter and is cast to
                // PersonSiteHistroyBean.
                PersonSiteHistroyBean personSiteHistroyBean = (PersonSiteHistroyBean) adapter.getItem(position);
                AddressData addressData = CacheHelp.instance().getPlayRealAddress();
                String lat = "";
                String lng = "";
                // Without a cached address, lat and lng stay empty strings and are sent as empty
                // query values. Otherwise they are the coordinates turned into text by
                // concatenation.
                if (addressData != null) {
                    lat = addressData.getAddressLat() + "";
                    lng = addressData.getAddressLng() + "";
                }
                String token = CacheHelp.instance().getToken();
                // The placeholders are filled in order with the token, the row's orderId, the
                // logged-in user id, then lat and lng, and the result is appended to H5_BASE_URL.
                String url = CacheHelp.H5_BASE_URL + (String.format("liveEventResult?token=%s&id=%s&vipId=%s&clientLat=%s&clientLng=%s", token, personSiteHistroyBean.orderId, CacheHelp.instance().getUserId(), lat, lng));
                ActWebView.toActivity(getActivity(), "现场活动", url);
            }
        });

    }
}
