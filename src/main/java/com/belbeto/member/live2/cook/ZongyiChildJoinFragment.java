/*
 * Shows one status tab of the member's activity sign-up records as a refreshable, paged list, and
 * opens a tapped row as a web page. newInstance stores the tab position, and initData turns it
 * into a status code with converPost and creates the presenter. initView wires the pull-to-refresh
 * layout and the list, then asks for page 1. Pull-to-refresh and load-more both go through
 * refreshData, and the presenter answers in onRemoteDataCallBack with type 42. On a first page
 * with records, the total is posted on the "update_personmain_site_tab_num" bus event.
 */
package com.belbeto.member.live2.cook;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.base.decoration.ItemDecoration;
import com.belbeto.member.live2.cook.adapter.ZongyiChildAdapter;
import com.belbeto.member.my.entity.PersonSiteHistroyBean;
import com.belbeto.member.my.presenter.PersonMainPagePresent;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.view.TJRefreshLayout;
import com.belbeto.member.web.ActWebView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.vallevan.baselib.base.BaseFragment;

public class ZongyiChildJoinFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener, OnLoadMoreListener, OnItemChildClickListener, IPresenterListener {

    private ZongyiChildAdapter adapter;
    private TJRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    /**
     * Status code sent with every request, derived once from pos by converPost.
     */
    private int status;
    private PersonMainPagePresent present;

    private int pos;

    public static ZongyiChildJoinFragment newInstance(int pos) {
        ZongyiChildJoinFragment fragment = new ZongyiChildJoinFragment();
        Bundle args = new Bundle();
        args.putInt("pos", pos);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // There is no null check here, so the fragment must be created through newInstance, which
        // always sets "pos".
        pos = getArguments().getInt("pos");
        status = converPost(pos);
        present = new PersonMainPagePresent(getContext(), getLifecycle(), this);
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_zongyi_child;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        swipeRefresh = view.findViewById(R.id.swipe);
        swipeRefresh.setOnRefreshListener(this);
        initRecycler(view);
        // Relies on present from initData and adapter from initRecycler already existing, since
        // refreshData uses both.
        refreshData(true);
    }


    private void initRecycler(View view) {
        RecyclerView recycleView = view.findViewById(R.id.recycleView);
        // A 12dp bottom padding with clipping turned off lets the last row scroll clear of the
        // bottom edge, while rows still draw inside the padding area.
        recycleView.setPadding(0, 0, 0, SizeUtils.dp2px(12));
        recycleView.setClipToPadding(false);
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        recycleView.addItemDecoration(new ItemDecoration(10));
        adapter = new ZongyiChildAdapter();
        adapter.setEmptyLayoutContent(R.drawable.icon_life_empty, "暂无数据");
        adapter.getLMM().setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        recycleView.setAdapter(adapter);
        // Opens the tapped record in a web page built from cached session data and the record's
        // orderId.
        adapter.setOnItemClickListener((adapter12, view12, position) -> {
            PersonSiteHistroyBean item = (PersonSiteHistroyBean) adapter12.getItem(position);

            // Latitude and longitude stay empty strings when no play address is cached, so the
            // query then ends in clientLat=&clientLng=.
            String lat = "";
            String lng = "";
            AddressData playAddress = CacheHelp.instance().getPlayRealAddress();
            if (playAddress != null) {
                lat = playAddress.getAddressLat() + "";
                lng = playAddress.getAddressLng() + "";
            }
            String token = CacheHelp.instance().getToken();
            String path = "liveEventResult?token=%s&id=%s&vipId=%s&clientLat=%s&clientLng=%s";
            // The five %s slots are filled in order with token, orderId, user id, lat and lng, so
            // the vipId parameter carries the cached user id.
            String URL = CacheHelp.H5_BASE_URL + String.format(path, token, item.orderId, CacheHelp.instance().getUserId(), lat, lng);
            ActWebView.toActivity(getActivity(), "现场活动", URL);
        });
    }


    @Override
    public void onRefresh(RefreshLayout layout) {
        refreshData(true);
    }

    @Override
    public void onLoadMore() {
        refreshData(false);
    }

    @Override
    public void onRemoteDataCallBack(int type, Object data) {
        if (type == 42) {
            // The refresh spinner is stopped for every reply of this type, before the null check,
            // so it does not keep spinning on empty data.
            swipeRefresh.finishRefresh(true);
            if (data == null) {
                // A null reply is treated as an empty last page.
                adapter.setLoadMoreData2(null, false, adapter.getPageSize());
                return;
            }
            CommonPage<PersonSiteHistroyBean> page = (CommonPage) data;
            // The total is posted only from the first page and only when it is above zero, so
            // load-more pages do not post it again and a zero total is never posted.
            if (page.getPageNum() == 1 && page.getTotal() > 0) {
                LiveEventBus.get("update_personmain_site_tab_num").post(page.getTotal());
            }
            adapter.setLoadMoreData2(page.getList(), page.isHasNextPage(), adapter.getPageSize());
        }
    }

    public void refreshData(boolean refresh) {
        if (refresh) {
            // A refresh resets to page 1, while a load-more keeps whatever page number the adapter
            // holds.
            adapter.setPageNum(1);
        }
        present.signUpActJoinRecord(adapter.getPageNum(), status);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
    }

    /**
     * Maps a tab position to a status code: 0→0, 1→1, 2→3, 3→5, 4→4, 5→2, and any other
     * position→0. For example, the third tab (position 2) requests status 3. ZongyiFragment uses
     * the same pairs when it puts counts on the tab titles, so the two must change together.
     */
    private int converPost(int position) {
        if (position == 0) {
            return 0;
        }
        if (position == 1) {
            return 1;
        }
        if (position == 2) {
            return 3;
        }
        if (position == 3) {
            return 5;
        }
        if (position == 4) {
            return 4;
        }
        if (position == 5) {
            return 2;
        }
        return 0;
    }
}
