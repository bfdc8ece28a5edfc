/*
 * Shows a paged list of shops, filtered by city, sort order and distance, in either a browse mode
 * or a choose mode. Filter taps, pull-to-refresh, the retry view, an event-bus signal and city
 * changes all edit the shared requestBean and call reload, which resets paging and sends the
 * request through the presenter. Results come back in onRemoteDataCallBack, which feeds the
 * adapter and closes the refresh spinner. In choose mode a tap selects a single shop and reports
 * it to chooseListener; in browse mode a tap opens the shop's details. initData must set choose
 * and requestBean before initView builds the adapter, calls setCity and sends the first request.
 */
package com.belbeto.member.match.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.address.entity.CityItem;
import com.belbeto.member.address.view.ActChooseCity;
import com.belbeto.member.base.decoration.ItemDecoration;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.match.adapter.MatchShopAdapter;
import com.belbeto.member.match.entity.MatchFilterBean;
import com.belbeto.member.match.entity.MatchShopBean;
import com.belbeto.member.match.entity.MatchShopRequestBean;
import com.belbeto.member.match.popup.MatchFilterPopup;
import com.belbeto.member.match.presenter.MatchShopPresenter;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.view.PublicEmptyView;
import com.belbeto.member.view.TJRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.vallevan.baselib.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MatchShopListFragment extends BaseFragment implements IPresenterListener, OnLoadMoreListener, OnRefreshListener {

    /**
     * Argument key under which newInstance stores the mode flag and initData reads it back.
     */
    private static final String CHOOSE = "choose";
    private TextView tvFilterCity;
    private TextView tvFilterAuto;
    private TextView tvFilterActivation;
    private TextView tvSortNearby;
    private RecyclerView recyclerview;
    private LinearLayoutManager manager;
    private MatchShopAdapter adapter;
    private TJRefreshLayout swipeRefresh;
    private PublicEmptyView errorView;
    /**
     * True for choose mode: it shows the city filter, is passed to the adapter, and makes item
     * taps select a shop instead of opening its details.
     */
    private boolean choose;
    private OnSuccessListener<MatchShopBean> chooseListener;
    /**
     * The single mutable query: city id, coordinates, sort, distance and paging are all written
     * here, and each request sends whatever it holds at that moment.
     */
    private MatchShopRequestBean requestBean;
    /**
     * Arrow icons for the filter buttons: up while a popup is open, downDrawable when the filter
     * is idle, downDrawable2 when the filter holds a value.
     */
    private Drawable upDrawable;
    private Drawable downDrawable;
    private Drawable downDrawable2;
    private MatchShopPresenter presenter;
    /**
     * Region id of the last applied city, passed on to the search screen.
     */
    private int mRegionId;
    /**
     * Last cached city this fragment has seen; onResume compares against it to decide whether to
     * reload.
     */
    private CityItem cityItem;

    /**
     * Stores the mode in the fragment arguments rather than a field, so the platform restores it
     * when it recreates the fragment.
     */
    public static MatchShopListFragment newInstance(boolean choose) {
        MatchShopListFragment fragment = new MatchShopListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(CHOOSE, choose);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected Object getContentLayout() {
        return R.layout.frgment_match_shop_list;
    }

    /**
     * Built lazily with the current choose flag, so the first call must come after initData has
     * read the arguments; an earlier call would fix the adapter in browse mode.
     */
    public MatchShopAdapter getAdapter() {
        if (adapter == null) adapter = new MatchShopAdapter(choose);
        return adapter;
    }

    /**
     * Created lazily and tied to this fragment's lifecycle; it answers through
     * onRemoteDataCallBack.
     */
    public MatchShopPresenter getPresenter() {
        if (presenter == null) presenter = new MatchShopPresenter(getContext(), getLifecycle(), this);
        return presenter;
    }

    /**
     * The listener receives the chosen shop, or null when a selection is cleared, when page 1
     * loads, or when a first-page load fails.
     */
    public void setChooseListener(OnSuccessListener<MatchShopBean> chooseListener) {
        this.chooseListener = chooseListener;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!choose) {
            CityItem cityItem = CacheHelp.instance().getTempAddress();
            // Reloads when a city is cached and either none was known yet or its region id
            // differs, so the first resume after initView with the same city does not fire a
            // second request. This applies only outside choose mode.
            if (null != cityItem && (null == this.cityItem || this.cityItem.getRegionId() != cityItem.getRegionId())) {
                this.cityItem = cityItem;
                setCity(cityItem);
                reload();
            }
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Without arguments, choose stays false and the fragment runs in browse mode.
        if (null != getArguments())
            choose = getArguments().getBoolean(CHOOSE, false);
        requestBean = new MatchShopRequestBean();
        // Seeds the known city, so the first onResume after setup does not reload again for the
        // same region.
        cityItem = CacheHelp.instance().getTempAddress();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        // Bounds are required because setCompoundDrawables draws a drawable only within the bounds
        // already set on it.
        upDrawable = getResources().getDrawable(R.drawable.icon_match_arrow_up);
        upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable.getMinimumHeight());
        downDrawable = getResources().getDrawable(R.drawable.icon_match_arrow_down);
        downDrawable.setBounds(0, 0, downDrawable.getMinimumWidth(), downDrawable.getMinimumHeight());
        downDrawable2 = getResources().getDrawable(R.drawable.icon_life_filtered_down);
        downDrawable2.setBounds(0, 0, downDrawable2.getMinimumWidth(), downDrawable2.getMinimumHeight());

        tvFilterCity = view.findViewById(R.id.tv_filter_city);
        // The city filter appears only in choose mode; browse mode follows the cached city through
        // onResume instead.
        tvFilterCity.setVisibility(choose ? View.VISIBLE : View.GONE);
        tvFilterAuto = view.findViewById(R.id.tv_filter_auto);
        tvFilterActivation = view.findViewById(R.id.tv_filter_activation);
        tvSortNearby = view.findViewById(R.id.tv_filter_nearby);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        errorView = view.findViewById(R.id.error_view);
        recyclerview = view.findViewById(R.id.recyclerview);
        manager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(manager);
        recyclerview.addItemDecoration(new ItemDecoration(10));
        recyclerview.setAdapter(getAdapter());

        getAdapter().setEmptyLayoutContent(R.layout.empty_of_anchor);
        getAdapter().setEmptyLayoutContent(R.drawable.icon_life_empty, "暂无商户");

        getAdapter().setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            }
        });
        getAdapter().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                MatchShopBean shopBean = getAdapter().getItem(position);
                if (choose) {
                    // Tapping an unchosen shop first clears the first chosen item it finds, then
                    // marks the tapped one. For example, with item 2 chosen, tapping item 5 clears
                    // item 2, sets item 5 and reports item 5 to the listener. Tapping the chosen
                    // item again clears it and reports null.
                    if (!shopBean.isChoose()) {
                        for (int i = 0; i < getAdapter().getData().size(); i++) {
                            MatchShopBean bean = getAdapter().getData().get(i);
                            if (bean.isChoose()) {
                                bean.setChoose(false);
                                getAdapter().setChoose(getAdapter().getViewHolder(i), shopBean);
                                break;
                            }
                        }
                        shopBean.setChoose(true);
                        getAdapter().setChoose(getAdapter().getViewHolder(position), shopBean);
                        if (null != chooseListener) chooseListener.onSuccess(shopBean);
                    } else {
                        shopBean.setChoose(false);
                        getAdapter().setChoose(getAdapter().getViewHolder(position), shopBean);
                        if (null != chooseListener) chooseListener.onSuccess(null);
                    }
                } else {
                    MatchShopDetailsActivity.start(getContext(), getAdapter().getItem(position));
                }
            }
        });
        // Scrolling to the end calls onLoadMore, which requests the adapter's current page.
        getAdapter().getLMM().setOnLoadMoreListener(this);
        swipeRefresh.setOnRefreshListener(this);
        // The retry view starts again from page 1.
        errorView.setListener((v) -> reload());

        // The observer is bound to this fragment's lifecycle; any post on this key reloads the
        // list from page 1.
        LiveEventBus.get("update_match_task", Object.class).observe(this, o -> reload());

        addOnClickListener(R.id.tv_filter_city, R.id.tv_filter_auto, R.id.tv_filter_activation, R.id.tv_filter_nearby, R.id.iv_search);
        // The city and coordinates must be in requestBean before the first reload, or the first
        // request goes out without them.
        setCity(CacheHelp.instance().getTempAddress());
        reload();
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        reload();
    }

    /**
     * Refresh, retry, filter changes, city changes and the bus event all come through here. It
     * uses the adapter field directly, so it must not run before initView has created the adapter.
     */
    private void reload() {
        adapter.setPageNum(1);
        onLoadMore();
    }

    /**
     * Copies the adapter's page number and page size into the request. The presenter answers later
     * through onRemoteDataCallBack.
     */
    @Override
    public void onLoadMore() {
        requestBean.pageNum = adapter.getPageNum();
        requestBean.pageSize = adapter.getPageSize();
        getPresenter().getShopList(requestBean);
    }

    /**
     * Coordinates come from the real address when one is cached, otherwise from a default address.
     * A null city leaves the previous city id and label in place but still refreshes the
     * coordinates.
     */
    private void setCity(CityItem cityItem) {
        AddressData address = CacheHelp.instance().getPlayRealAddress();
        if (address == null) {
            address = CacheHelp.instance().createDefaultAddress();
        }
        if (null != cityItem) {
            mRegionId = cityItem.getRegionId();
            requestBean.cityId = String.valueOf(mRegionId);
            tvFilterCity.setText(cityItem.getRegionName());
            tvFilterCity.setTextColor(getResources().getColor(R.color.color_ee7521));
            tvFilterCity.setCompoundDrawables(null, null, downDrawable2, null);
        }
        if (null != address) {
            requestBean.lat = address.getAddressLat();
            requestBean.lon = address.getAddressLng();
        }
    }

    @Override
    public void onClick(View v) {
        // A new option list is built on each click. Each popup is anchored to the filter bar and
        // is given the current value as a string; String.valueOf turns a null Integer into "null".
        List<MatchFilterBean> list = new ArrayList<>();
        switch (v.getId()) {
            case R.id.iv_search:
                MatchShopSearchActivity.start(getContext(), choose, mRegionId);
                break;
            case R.id.tv_filter_city:
                Bundle bundle = new Bundle();
                bundle.putString("from", "");
                bundle.putString("tag", ActChooseCity.TAG_TYPE_TEMP);
                // Request code 200 is what onActivityResult checks for to accept the chosen city.
                startActivity2Result(ActChooseCity.class, bundle, 200);
                break;
            // The smart-sort and activity menus share requestBean.sortBy: value 2 belongs to this
            // menu, and 1 and 4 belong to the activity menu. onDismiss uses this split to decide
            // which button is highlighted.
            case R.id.tv_filter_auto:
                list.add(new MatchFilterBean(null, "智能排序"));
                list.add(new MatchFilterBean("2", "最新入驻"));
                tvFilterAuto.setTextColor(getResources().getColor(R.color.color_ee7521));
                // The arrow points up while the popup is open. onDismiss turns it back down, grey
                // unless one of this menu's values is set, then orange.
                tvFilterAuto.setCompoundDrawables(null, null, upDrawable, null);
                MatchFilterPopup.showPop(getContext(), list, getView(R.id.layout_filter), String.valueOf(requestBean.sortBy), new MatchFilterPopup.VarietyFilterPopupListener() {
                    @Override
                    public void onClickItem(MatchFilterBean bean) {
                        // Every filter is cleared before the new value is applied, so only one
                        // filter is active at a time. For example, with distance 5000 set, picking
                        // 最新入驻 leaves distance null and sortBy at 2.
                        resetFilter();
                        if (!TextUtils.isEmpty(bean.id)) {
                            // Option ids are numeric strings, and a null id stands for the menu's
                            // default entry.
                            requestBean.sortBy = Integer.parseInt(bean.id);
                            tvFilterAuto.setText(bean.content);
                        } else {
                            requestBean.sortBy = null;
                            tvFilterAuto.setText("智能排序");
                        }
                        reload();
                    }

                    @Override
                    public void onDismiss() {
                        if (requestBean.sortBy == null || requestBean.sortBy != 2) {
                            tvFilterAuto.setTextColor(getResources().getColor(R.color.color_666666));
                            tvFilterAuto.setCompoundDrawables(null, null, downDrawable, null);
                        } else {
                            tvFilterAuto.setTextColor(getResources().getColor(R.color.color_ee7521));
                            tvFilterAuto.setCompoundDrawables(null, null, downDrawable2, null);
                        }
                    }
                });
                break;
            case R.id.tv_filter_activation:
                list.add(new MatchFilterBean(null, "不限"));
                list.add(new MatchFilterBean("1", "履约数量"));
                list.add(new MatchFilterBean("4", "直播收益"));
                tvFilterActivation.setTextColor(getResources().getColor(R.color.color_ee7521));
                tvFilterActivation.setCompoundDrawables(null, null, upDrawable, null);
                MatchFilterPopup.showPop(getContext(), list, getView(R.id.layout_filter), String.valueOf(requestBean.sortBy), new MatchFilterPopup.VarietyFilterPopupListener() {
                    @Override
                    public void onClickItem(MatchFilterBean bean) {
                        resetFilter();
                        if (!TextUtils.isEmpty(bean.id)) {
                            requestBean.sortBy = Integer.parseInt(bean.id);
                            tvFilterActivation.setText(bean.content);
                        } else {
                            requestBean.sortBy = null;
                            tvFilterActivation.setText("商户活跃度");
                        }
                        reload();
                    }

                    @Override
                    public void onDismiss() {
                        // This button stays highlighted only when sortBy is 1 or 4, that is, when
                        // it is neither null nor the smart-sort value 2.
                        if (requestBean.sortBy == null || requestBean.sortBy == 2) {
                            tvFilterActivation.setTextColor(getResources().getColor(R.color.color_666666));
                            tvFilterActivation.setCompoundDrawables(null, null, downDrawable, null);
                        } else {
                            tvFilterActivation.setTextColor(getResources().getColor(R.color.color_ee7521));
                            tvFilterActivation.setCompoundDrawables(null, null, downDrawable2, null);
                        }
                    }
                });
                break;
            // The ids are metres matching the labels, for example 3000 for 3km; the null entry
            // removes the distance limit.
            case R.id.tv_filter_nearby:
                list.add(new MatchFilterBean(null, "附近"));
                list.add(new MatchFilterBean("3000", "3km内"));
                list.add(new MatchFilterBean("5000", "5km内"));
                list.add(new MatchFilterBean("10000", "10km内"));
                list.add(new MatchFilterBean("15000", "15km内"));
                list.add(new MatchFilterBean("20000", "20km内"));
                tvSortNearby.setTextColor(getResources().getColor(R.color.color_ee7521));
                tvSortNearby.setCompoundDrawables(null, null, upDrawable, null);
                // The distance filter has its own field, but picking an option still clears the
                // sort through resetFilter.
                MatchFilterPopup.showPop(getContext(), list, getView(R.id.layout_filter), String.valueOf(requestBean.distance), new MatchFilterPopup.VarietyFilterPopupListener() {
                    @Override
                    public void onClickItem(MatchFilterBean bean) {
                        resetFilter();
                        if (!TextUtils.isEmpty(bean.id)) {
                            requestBean.distance = Integer.parseInt(bean.id);
                            tvSortNearby.setText(bean.content);
                        } else {
                            requestBean.distance = null;
                            tvSortNearby.setText("距离");
                        }
                        reload();
                    }

                    @Override
                    public void onDismiss() {
                        // Any distance value keeps the button highlighted after the popup closes.
                        if (requestBean.distance == null) {
                            tvSortNearby.setTextColor(getResources().getColor(R.color.color_666666));
                            tvSortNearby.setCompoundDrawables(null, null, downDrawable, null);
                        } else {
                            tvSortNearby.setTextColor(getResources().getColor(R.color.color_ee7521));
                            tvSortNearby.setCompoundDrawables(null, null, downDrawable2, null);
                        }
                    }
                });
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Puts all three filter buttons back to their default label, grey text and down arrow, and
     * clears sortBy and distance in the request.
     */
    private void resetFilter() {
        requestBean.sortBy = null;
        tvFilterAuto.setText("智能排序");
        tvFilterAuto.setCompoundDrawables(null, null, downDrawable, null);
        tvFilterAuto.setTextColor(getResources().getColor(R.color.color_666666));
        requestBean.sortBy = null;
        tvFilterActivation.setText("商户活跃度");
        tvFilterActivation.setCompoundDrawables(null, null, downDrawable, null);
        tvFilterActivation.setTextColor(getResources().getColor(R.color.color_666666));
        requestBean.distance = null;
        tvSortNearby.setText("距离");
        tvSortNearby.setCompoundDrawables(null, null, downDrawable, null);
        tvSortNearby.setTextColor(getResources().getColor(R.color.color_666666));
    }

    @Override
    public void onRemoteDataCallBack(int flag, Object o) {
        // -1: data loaded, -2: request failed
        switch (flag) {
            case -1:
                // A first-page result replaces the list, so the listener is told nothing is
                // chosen.
                if (getAdapter().getPageNum() == 1) {
                    if (null != chooseListener) chooseListener.onSuccess(null);
                }
                errorView.setVisibility(View.GONE);
                recyclerview.setVisibility(View.VISIBLE);
                if (o instanceof CommonPage) {
                    CommonPage page = (CommonPage) o;
                    // The page's hasNextPage tells the adapter whether to keep loading more. A
                    // payload that is not a CommonPage is treated as an empty last page.
                    adapter.setLoadMoreData2(page.getList(), page.isHasNextPage(), true);
                } else {
                    adapter.setLoadMoreData2(null, false, true);
                }
                swipeRefresh.finishRefresh(true);
                break;
            case -2:
                // When a first page or an empty list fails, the list is swapped for the retry view
                // and the selection is cleared. When a later page fails, the loaded rows stay and
                // only the load-more footer shows an error.
                if (adapter.getData().isEmpty() || adapter.getPageNum() == 1) {
                    recyclerview.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                    if (null != chooseListener) chooseListener.onSuccess(null);
                } else {
                    adapter.setLoadMoreDataError();
                }
                // Ends the pull-to-refresh animation and marks it as failed.
                swipeRefresh.finishRefresh(false);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-null result with request and result codes both at 200 is accepted. The city
        // button is reachable only in choose mode, so the returned city is applied and reloaded
        // only there.
        if (null != data) {
            if (requestCode == 200 && resultCode == 200) {
                if (choose) {
                    CityItem cityItem = (CityItem) data.getSerializableExtra("cityItem");
                    setCity(cityItem);
                    reload();
                }
            }
        }
    }
}
