/*
 * Loads a paged list of match tasks for the current city and location and lets the user narrow it
 * with four filter controls. initData creates the shared request bean and reads the cached city.
 * initView wires the list, the listeners and the filter clicks, then starts the first load. Every
 * reload goes through setCity, resets the adapter to page 1 and calls onLoadMore, which copies
 * paging into the bean and asks the presenter. The presenter answers through onRemoteDataCallBack
 * with -1 for a page or -2 for a failure, and choosing any filter first clears all four, so at
 * most one filter is active at a time.
 */
package com.belbeto.member.match.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.common.collect.Lists;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.address.entity.CityItem;
import com.belbeto.member.base.decoration.ItemDecoration;
import com.belbeto.member.kidsparty.bean.KidActType;
import com.belbeto.member.match.adapter.MatchTaskAdapter;
import com.belbeto.member.match.entity.MatchFilterBean;
import com.belbeto.member.match.entity.MatchTaskRequestBean;
import com.belbeto.member.match.popup.MatchFilterPopup;
import com.belbeto.member.match.presenter.MatchTaskPresenter;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.view.PublicEmptyView;
import com.belbeto.member.view.TJRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.vallevan.baselib.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own presenter, load-more and refresh listener, so each load path ends in
 * onRemoteDataCallBack.
 */
public class MatchTaskListFragment extends BaseFragment implements IPresenterListener, OnLoadMoreListener, OnRefreshListener {

    /**
     * Created lazily by getAdapter; reload, onLoadMore and onRemoteDataCallBack read this field
     * directly, so they depend on initView having called getAdapter first.
     */
    private MatchTaskAdapter adapter;
    private LinearLayoutManager manager;
    private RecyclerView recyclerview;
    private PublicEmptyView errorView;
    private MatchTaskPresenter presenter;
    /**
     * One mutable request reused for every page and every filter change; each popup selection
     * writes into it and the next request sends its current state.
     */
    private MatchTaskRequestBean requestBean;
    private TJRefreshLayout swipeRefresh;
    /**
     * City whose region id was last written into the request; onResume compares against it to
     * decide whether to reload.
     */
    private CityItem cityItem;

    /**
     * Filter labels that onClick and resetFilter switch between default and selected text, colour
     * and arrow icon.
     */
    private TextView tvFilterAuto;
    private TextView tvFilterSkill;
    private TextView tvFilterCommission;
    private TextView tvSortNearby;

    public MatchTaskAdapter getAdapter() {
        if (adapter == null) {
            adapter = new MatchTaskAdapter();
        }
        return adapter;
    }

    /**
     * The presenter is tied to the fragment lifecycle and reports back to this fragment as its
     * listener.
     */
    public MatchTaskPresenter getPresenter() {
        if (presenter == null) {
            presenter = new MatchTaskPresenter(getContext(), getLifecycle(), this);
        }
        return presenter;
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.frgment_match_task_list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Since initData already stores the cached city, a resume with an unchanged region id does
        // not reload; only a newly cached city with a different region id triggers page 1 again.
        CityItem tempAddress = CacheHelp.instance().getTempAddress();
        // Reloads when a cached city exists and either no city was known yet or its region id
        // differs.
        if (tempAddress != null && (cityItem == null || cityItem.getRegionId() != tempAddress.getRegionId())) {
            cityItem = tempAddress;
            reload();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        getArguments();
        // Must exist before initView's reload, because setCity and onLoadMore write straight into
        // it.
        requestBean = new MatchTaskRequestBean();
        cityItem = CacheHelp.instance().getTempAddress();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        tvFilterAuto = view.findViewById(R.id.tv_filter_auto);
        tvFilterSkill = view.findViewById(R.id.tv_filter_skill);
        tvFilterCommission = view.findViewById(R.id.tv_filter_commission);
        tvSortNearby = view.findViewById(R.id.tv_filter_nearby);

        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        errorView = view.findViewById(R.id.error_view);
        recyclerview = view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(manager = new LinearLayoutManager(getContext()));
        recyclerview.addItemDecoration(new ItemDecoration(10));
        recyclerview.setAdapter(getAdapter());
        // Sets what the adapter shows when a loaded page leaves the list empty.
        getAdapter().setEmptyLayoutContent(R.drawable.icon_life_empty, "暂无任务");
        getAdapter().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Opens the details screen with the id of the tapped row.
                MatchTaskDetailsActivity.start(getContext(), getAdapter().getItem(position).getId());
            }
        });

        // Scrolling to the end calls onLoadMore, which requests whatever page number the adapter
        // currently holds.
        getAdapter().getLMM().setOnLoadMoreListener(this);
        swipeRefresh.setOnRefreshListener(this);
        // The error view's retry action restarts from page 1.
        errorView.setListener(view1 -> reload());
        // Observation is bound to this fragment's lifecycle; any post on this key reloads the list
        // from page 1.
        LiveEventBus.get("update_match_task", Object.class).observe(this, o -> {
            reload();
        });
        addOnClickListener(R.id.tv_filter_auto, R.id.tv_filter_skill, R.id.tv_filter_commission, R.id.tv_filter_nearby, R.id.iv_search);
        // First load, made after the adapter exists so reload can use the adapter field.
        reload();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        reload();
    }

    /**
     * Order matters: location and city go into the request first, then the page resets to 1, so a
     * failure on this request hits the full-error branch in onRemoteDataCallBack.
     */
    private void reload() {
        setCity();
        adapter.setPageNum(1);
        onLoadMore();
    }

    @Override
    public void onLoadMore() {
        // Both reload and scroll-to-end pass through here, so paging always comes from the adapter
        // and never from the bean's previous values.
        requestBean.pageNum = adapter.getPageNum();
        requestBean.pageSize = adapter.getPageSize();
        getPresenter().getTaskData(requestBean);
    }

    /**
     * Falls back to a default address when no real one is cached; if cityItem is null the bean
     * keeps whatever cityId it already had.
     */
    private void setCity() {
        AddressData playRealAddress = CacheHelp.instance().getPlayRealAddress();
        if (playRealAddress == null) {
            playRealAddress = CacheHelp.instance().createDefaultAddress();
        }
        if (cityItem != null) {
            requestBean.cityId = String.valueOf(cityItem.getRegionId());
        }
        if (playRealAddress != null) {
            requestBean.lat = playRealAddress.getAddressLat();
            requestBean.lon = playRealAddress.getAddressLng();
        }
    }

    @Override
    public void onClick(View v) {
        List<MatchFilterBean> list = new ArrayList<>();
        // setCompoundDrawables uses each drawable's own bounds, so bounds are set first; d1 marks
        // an open popup, d2 a control with no selection, d3 a closed control with a selection.
        Drawable d1 = getResources().getDrawable(R.drawable.icon_match_arrow_up);
        d1.setBounds(0, 0, d1.getMinimumWidth(), d1.getMinimumHeight());
        Drawable d2 = getResources().getDrawable(R.drawable.icon_match_arrow_down);
        d2.setBounds(0, 0, d2.getMinimumWidth(), d2.getMinimumHeight());
        Drawable d3 = getResources().getDrawable(R.drawable.icon_life_filtered_down);
        d3.setBounds(0, 0, d3.getMinimumWidth(), d3.getMinimumHeight());
        switch (v.getId()) {
            case R.id.iv_search:
                MatchTaskSearchActivity.start(getContext());
                break;
            case R.id.tv_filter_auto:
                // Ids are parsed into the integer sort field; resetFilter restores 0.
                list.add(new MatchFilterBean("0", "智能排序"));
                list.add(new MatchFilterBean("1", "最新上架"));
                tvFilterAuto.setTextColor(getResources().getColor(R.color.color_ee7521));
                tvFilterAuto.setCompoundDrawables(null, null, d1, null);
                // The current sort is passed as a string id to mark the current choice.
                MatchFilterPopup.showPop(getContext(), list, getView(R.id.layout_filter), String.valueOf(requestBean.sort), new MatchFilterPopup.VarietyFilterPopupListener() {
                    @Override
                    public void onClickItem(MatchFilterBean item) {
                        // Clears all four filters before applying this one, e.g. with distance
                        // 5000 active, picking id 1 leaves sort 1 and distance null.
                        resetFilter();
                        requestBean.sort = Integer.parseInt(item.id);
                        tvFilterAuto.setText(item.content);
                        reload();
                    }

                    @Override
                    public void onDismiss() {
                        // Unlike the other three controls, the sort label keeps the selected
                        // colour and d3 after every dismiss, whatever the value.
                        tvFilterAuto.setTextColor(getResources().getColor(R.color.color_ee7521));
                        tvFilterAuto.setCompoundDrawables(null, null, d3, null);
                    }
                });
                break;
            case R.id.tv_filter_skill:
                // Skill types are fetched on each tap through a separate listener; an empty or
                // null result returns early, so no popup opens and the label stays unchanged.
                getPresenter().getSkillType(new IPresenterListener() {
                    @Override
                    public void onRemoteDataCallBack(int what, Object object) {
                        List<KidActType> data = (List<KidActType>) object;
                        if (CollectionUtil.isEmptyOrNull(data)) {
                            return;
                        }
                        tvFilterSkill.setTextColor(getResources().getColor(R.color.color_ee7521));
                        tvFilterSkill.setCompoundDrawables(null, null, d1, null);
                        List<MatchFilterBean> filterList = Lists.newArrayList();
                        for (KidActType actType : data) {
                            filterList.add(new MatchFilterBean(actType.id, actType.cateName));
                        }
                        // Puts a null-id entry at the head, which the selection handler treats as
                        // no skill filter.
                        filterList.add(0, new MatchFilterBean(null, "全部"));
                        // The current choice is the first taskPlayTypes entry, or null when that
                        // list is empty.
                        MatchFilterPopup.showPop(getContext(), filterList, getView(R.id.layout_filter), CollectionUtil.isEmptyOrNull(requestBean.taskPlayTypes) ? null : requestBean.taskPlayTypes.get(0), new MatchFilterPopup.VarietyFilterPopupListener() {
                            @Override
                            public void onClickItem(MatchFilterBean item) {
                                resetFilter();
                                // resetFilter has just set taskPlayTypes to null, so a new list is
                                // always created here.
                                if (requestBean.taskPlayTypes == null) {
                                    requestBean.taskPlayTypes = Lists.newArrayList();
                                }
                                requestBean.taskPlayTypes.clear();
                                if (!TextUtils.isEmpty(item.id)) {
                                    requestBean.taskPlayTypes.add(item.id);
                                } else {
                                    // An empty or null id leaves the field null instead of an
                                    // empty list; onDismiss and the next popup both read null or
                                    // empty as no filter.
                                    requestBean.taskPlayTypes = null;
                                }
                                tvFilterSkill.setText(item.id == null ? "技能" : item.content);
                                reload();
                            }

                            @Override
                            public void onDismiss() {
                                if (CollectionUtil.isEmptyOrNull(requestBean.taskPlayTypes)) {
                                    tvFilterSkill.setTextColor(getResources().getColor(R.color.color_666666));
                                    tvFilterSkill.setCompoundDrawables(null, null, d2, null);
                                } else {
                                    tvFilterSkill.setTextColor(getResources().getColor(R.color.color_ee7521));
                                    tvFilterSkill.setCompoundDrawables(null, null, d3, null);
                                }
                            }
                        });
                    }
                });
                break;
            case R.id.tv_filter_commission:
                // The null-id entry clears the commission filter; the other ids are parsed into
                // commissionType.
                list.add(new MatchFilterBean(null, "全部"));
                list.add(new MatchFilterBean("2", "固定佣金"));
                list.add(new MatchFilterBean("1", "直播分佣比例"));
                tvFilterCommission.setTextColor(getResources().getColor(R.color.color_ee7521));
                tvFilterCommission.setCompoundDrawables(null, null, d1, null);
                MatchFilterPopup.showPop(getContext(), list, getView(R.id.layout_filter), String.valueOf(requestBean.commissionType), new MatchFilterPopup.VarietyFilterPopupListener() {
                    @Override
                    public void onClickItem(MatchFilterBean item) {
                        resetFilter();
                        if (!TextUtils.isEmpty(item.id)) {
                            // Parsing only runs for non-empty ids, so the null-id entry never
                            // reaches Integer.parseInt.
                            requestBean.commissionType = Integer.parseInt(item.id);
                            tvFilterCommission.setText(item.content);
                        } else {
                            requestBean.commissionType = null;
                            tvFilterCommission.setText("佣金");
                        }
                        reload();
                    }

                    @Override
                    public void onDismiss() {
                        // After the popup closes, the control shows d3 and the selected colour
                        // only if a commission type stayed set.
                        if (requestBean.commissionType == null) {
                            tvFilterCommission.setTextColor(getResources().getColor(R.color.color_666666));
                            tvFilterCommission.setCompoundDrawables(null, null, d2, null);
                        } else {
                            tvFilterCommission.setTextColor(getResources().getColor(R.color.color_ee7521));
                            tvFilterCommission.setCompoundDrawables(null, null, d3, null);
                        }
                    }
                });
                break;
            case R.id.tv_filter_nearby:
                // The null-id entry clears the distance filter; the ids 3000 to 20000 sit with the
                // 3km to 20km labels and are parsed into distance.
                list.add(new MatchFilterBean(null, "附近"));
                list.add(new MatchFilterBean("3000", "3km内"));
                list.add(new MatchFilterBean("5000", "5km内"));
                list.add(new MatchFilterBean("10000", "10km内"));
                list.add(new MatchFilterBean("15000", "15km内"));
                list.add(new MatchFilterBean("20000", "20km内"));
                tvSortNearby.setTextColor(getResources().getColor(R.color.color_ee7521));
                tvSortNearby.setCompoundDrawables(null, null, d1, null);
                MatchFilterPopup.showPop(getContext(), list, getView(R.id.layout_filter), String.valueOf(requestBean.distance), new MatchFilterPopup.VarietyFilterPopupListener() {
                    @Override
                    public void onClickItem(MatchFilterBean item) {
                        resetFilter();
                        if (!TextUtils.isEmpty(item.id)) {
                            requestBean.distance = Integer.parseInt(item.id);
                            tvSortNearby.setText(item.content);
                        } else {
                            requestBean.distance = null;
                            tvSortNearby.setText("距离");
                        }
                        reload();
                    }

                    @Override
                    public void onDismiss() {
                        // Same rule as commission: d2 and grey when distance is null, d3 and the
                        // selected colour otherwise.
                        if (requestBean.distance == null) {
                            tvSortNearby.setTextColor(getResources().getColor(R.color.color_666666));
                            tvSortNearby.setCompoundDrawables(null, null, d2, null);
                        } else {
                            tvSortNearby.setTextColor(getResources().getColor(R.color.color_ee7521));
                            tvSortNearby.setCompoundDrawables(null, null, d3, null);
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
     * Puts every filter back to its default: sort 0, the three other fields null, default labels,
     * grey colour and d2 arrows; it sends no request, so callers reload afterwards.
     */
    private void resetFilter() {
        Drawable d2 = getResources().getDrawable(R.drawable.icon_match_arrow_down);
        d2.setBounds(0, 0, d2.getMinimumWidth(), d2.getMinimumHeight());
        requestBean.sort = 0;
        tvFilterAuto.setText("智能排序");
        tvFilterAuto.setCompoundDrawables(null, null, d2, null);
        tvFilterAuto.setTextColor(getResources().getColor(R.color.color_666666));
        requestBean.taskPlayTypes = null;
        tvFilterSkill.setText("技能");
        tvFilterSkill.setCompoundDrawables(null, null, d2, null);
        tvFilterSkill.setTextColor(getResources().getColor(R.color.color_666666));
        requestBean.commissionType = null;
        tvFilterCommission.setText("佣金");
        tvFilterCommission.setCompoundDrawables(null, null, d2, null);
        tvFilterCommission.setTextColor(getResources().getColor(R.color.color_666666));
        requestBean.distance = null;
        tvSortNearby.setText("距离");
        tvSortNearby.setCompoundDrawables(null, null, d2, null);
        tvSortNearby.setTextColor(getResources().getColor(R.color.color_666666));
    }

    @Override
    public void onRemoteDataCallBack(int what, Object object) {
        // -2 signals a failed request and -1 a delivered task page; any other code is ignored.
        switch (what) {
            // request failed
            case -2:
                // With an empty list or a request for page 1, the whole list gives way to the
                // error view; with rows already loaded, only the load-more footer is marked failed
                // and those rows stay.
                if (adapter.getData().isEmpty() || adapter.getPageNum() == 1) {
                    recyclerview.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                } else {
                    adapter.setLoadMoreDataError();
                }
                // Ends the pull-to-refresh animation as failed; the same happens when the failure
                // came from load-more.
                swipeRefresh.finishRefresh(false);
                break;
            // task page loaded
            case -1:
                errorView.setVisibility(View.GONE);
                recyclerview.setVisibility(View.VISIBLE);
                // A result that is not a CommonPage goes to the adapter as a null list with no
                // next page, which ends paging.
                if (object instanceof CommonPage) {
                    CommonPage commonPage = (CommonPage) object;
                    adapter.setLoadMoreData2(commonPage.getList(), commonPage.isHasNextPage(), true);
                } else {
                    adapter.setLoadMoreData2(null, false, true);
                }
                swipeRefresh.finishRefresh(true);
                break;
        }
    }
}
