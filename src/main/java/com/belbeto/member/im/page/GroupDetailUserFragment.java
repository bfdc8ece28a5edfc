/*
 * Shows a paged, filterable list of a group's members, with pull-to-refresh and load-more.
 * newInstance packs the group id, shop id and admin flag into arguments; initData turns them into
 * one GroupUserParam that every page request sends. Filter and sort taps in onClick change that
 * param and call reload, which resets the adapter to page 1 and asks GroupDetailPresenter for
 * data. Results come back through onRemoteDataCallBack by status code: member pages feed the
 * adapter, and activity options feed the "same session" filter popup. The admin flag chooses the
 * adapter mode, the visible filter bar and the type value sent with requests.
 */
package com.belbeto.member.im.page;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.belbeto.member.R;
import com.belbeto.member.im.IMJumpUtil;
import com.belbeto.member.im.adapter.GroupUserAdapter;
import com.belbeto.member.im.adapter.GroupUserFilterAdapter;
import com.belbeto.member.im.bean.GroupUserBean;
import com.belbeto.member.im.bean.GroupUserParam;
import com.belbeto.member.im.popup.GroupDetailMorePopup;
import com.belbeto.member.im.popup.GroupDetailSignUpPopup;
import com.belbeto.member.im.presenter.GroupDetailPresenter;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.match.entity.MatchFilterBean;
import com.belbeto.member.match.popup.MatchFilterPopup;
import com.belbeto.member.my.PersonMainPageActivity;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.tool.TextViewUtils;
import com.belbeto.member.view.PublicEmptyView;
import com.belbeto.member.view.TJRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.vallevan.baselib.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class GroupDetailUserFragment extends BaseFragment implements IPresenterListener, OnLoadMoreListener, OnRefreshListener {
    /**
     * Bundle keys written by newInstance and read back in initData, so both sides must use the
     * same constants.
     */
    public static final String ID = "id";
    public static final String SHOP_ID = "shopId";
    public static final String ADMIN = "admin";
    private RecyclerView recyclerview;
    private TextView tv_filter_id, tv_filter_same, tv_filter_session, tv_filter_sex, tv_filter_contribution;
    /**
     * Single query object for the list. Filters and sort fields are changed in place, so they stay
     * in force across refreshes and paging until cleared.
     */
    private GroupUserParam param;
    private String groupId, shopId;
    /**
     * Up and down arrows mark the dropdown filters and the sort icons mark the two sort toggles.
     * initDrawable gives each one bounds once, because setCompoundDrawables uses those bounds.
     */
    private Drawable upDrawable, downDrawable, downDrawable2, sortDrawable, ascSortDrawable, descSortDrawable;
    private GroupDetailPresenter presenter;
    private TJRefreshLayout swipeRefresh;
    private PublicEmptyView errorView;
    private GroupUserAdapter adapter;
    private LinearLayoutManager manager;
    /**
     * isAdminView selects the adapter mode, the filter bar, and the type value 2 (admin) or 1 (not
     * admin) sent to the server and the invite popup. isStop records that onStop ran, so the next
     * onResume reloads the list.
     */
    private boolean isAdminView, isStop;

    /**
     * Factory that stores the arguments initData reads. The admin flag is kept as a boolean and
     * mapped to 2 or 1 later.
     */
    public static GroupDetailUserFragment newInstance(String id, boolean isAdmin, String shopId) {
        GroupDetailUserFragment fragment = new GroupDetailUserFragment();
        Bundle bundle = new Bundle();
        bundle.putString(GroupDetailUserFragment.ID, id);
        bundle.putBoolean(GroupDetailUserFragment.ADMIN, isAdmin);
        bundle.putString(GroupDetailUserFragment.SHOP_ID, shopId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_group_detail_user;
    }

    /**
     * Creates the adapter lazily. It captures isAdminView at creation, so the flag must already be
     * read from the arguments before the first call, or the adapter stays in non-admin mode.
     */
    public GroupUserAdapter getAdapter() {
        if (null == adapter) {
            adapter = new GroupUserAdapter(isAdminView);
        }
        return adapter;
    }

    /**
     * Created on first use. Passing this as the listener routes every presenter result into
     * onRemoteDataCallBack.
     */
    public GroupDetailPresenter getPresenter() {
        if (null == presenter) {
            presenter = new GroupDetailPresenter(getContext(), getLifecycle(), this);
        }
        return presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isStop) {
            reload();
        }
        isStop = false;
    }
    @Override
    public void onStop() {
        super.onStop();
        isStop=true;
    }
    @Override
    protected void normalLoad() {
        super.normalLoad();
        reload();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (null != getArguments()) {
            groupId = getArguments().getString(GroupDetailUserFragment.ID);
            shopId = getArguments().getString(GroupDetailUserFragment.SHOP_ID);
            isAdminView = getArguments().getBoolean(GroupDetailUserFragment.ADMIN);
        }
        // Missing arguments leave groupId null and isAdminView false, which gives type 1.
        param = new GroupUserParam(groupId, isAdminView ? 2 : 1);

    }


    @Override
    protected void initView(View parentView) {
        super.initView(parentView);
        swipeRefresh = parentView.findViewById(R.id.swipeRefresh);
        errorView = parentView.findViewById(R.id.error_view);
        recyclerview = parentView.findViewById(R.id.recyclerview);
        tv_filter_contribution = parentView.findViewById(R.id.tv_filter_contribution);
        tv_filter_session = parentView.findViewById(R.id.tv_filter_session);
        tv_filter_sex = parentView.findViewById(R.id.tv_filter_sex);
        tv_filter_id = parentView.findViewById(R.id.tv_filter_id);
        tv_filter_same = parentView.findViewById(R.id.tv_filter_same);
        manager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(manager);
        recyclerview.setAdapter(getAdapter());
        // Pull-to-refresh and the adapter's load-more module both call back into this fragment:
        // onRefresh restarts at page 1, and onLoadMore requests the adapter's current page.
        swipeRefresh.setOnRefreshListener(this);
        getAdapter().getLMM().setOnLoadMoreListener(this);
        TextViewUtils.setStrokeWidth(0.8f, ((TextView) parentView.findViewById(R.id.tv_filter_contribution)), ((TextView) parentView.findViewById(R.id.tv_filter_session)), ((TextView) parentView.findViewById(R.id.tv_filter_sex)),
                ((TextView) parentView.findViewById(R.id.tv_filter_id)), ((TextView) parentView.findViewById(R.id.tv_filter_same)));
        errorView.setListener(new PublicEmptyView.ButtonClickListener() {
            @Override
            public void onButtonClick(PublicEmptyView publicEmptyView) {
                reload();
            }
        });
        getAdapter().setOnItemClickListener((adapter1, view, position) -> {
            // A row tap opens that member's personal page by vipId.
            GroupUserBean bean = getAdapter().getData().get(position);
            PersonMainPageActivity.toActivity(getContext(), bean.getVipId());
        });
        getAdapter().setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter1, @NonNull View view, int position) {
                GroupUserBean bean = getAdapter().getData().get(position);
                switch (view.getId()) {
                    case R.id.iv_more:
                        // The popup reports back with the member bean. Non-null means the member
                        // changed, so only that row is redrawn; null means the member left the
                        // list, so the row is removed.
                        GroupDetailMorePopup.show(getContext(), groupId, bean, new OnSuccessListener<GroupUserBean>() {
                            @Override
                            public void onSuccess(GroupUserBean groupUserBean) {
                                if (null != groupUserBean) {
                                    getAdapter().notifyItemChanged(position);
                                } else {
                                    getAdapter().removeAt(position);
                                }
                            }
                        });
                        break;
                    case R.id.tv_chat:
                        // Opens a chat with the member. The 1 passed here is an argument to
                        // IMJumpUtil.jump.
                        IMJumpUtil.jump(getActivity(), 1, bean.getVipId(), bean.getNickname());
                        break;
                    case R.id.tv_invite:
                        // Uses the same 2/1 admin mapping as the request param.
                        GroupDetailSignUpPopup.show(getContext(), bean.getVipId(), bean.getNickname(), shopId, isAdminView ? 2 : 1);
                        break;
                }
            }
        });
        initDrawable();
        setAdminView(parentView);
        getAdapter().setEmptyLayoutContent(R.layout.empty_group_layout);
        // Second call sets the empty-state image and the text shown when the list has no rows.
        getAdapter().setEmptyLayoutContent(R.drawable.empty_group_box, "暂无数据");
        // These five filter views are handled in onClick; clicks on any other view fall through to
        // super.onClick.
        this.addOnClickListener(R.id.tv_filter_sex, R.id.tv_filter_id, R.id.tv_filter_same, R.id.tv_filter_contribution, R.id.tv_filter_session);
    }

    /**
     * Bounds come from each drawable's minimum size. Without bounds, setCompoundDrawables would
     * draw nothing.
     */
    private void initDrawable() {
        upDrawable = getResources().getDrawable(R.drawable.icon_group_arrow_up);
        upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable.getMinimumHeight());
        downDrawable = getResources().getDrawable(R.drawable.icon_group_arrow_down);
        downDrawable.setBounds(0, 0, downDrawable.getMinimumWidth(), downDrawable.getMinimumHeight());
        downDrawable2 = getResources().getDrawable(R.drawable.icon_group_arrow_down2);
        downDrawable2.setBounds(0, 0, downDrawable2.getMinimumWidth(), downDrawable2.getMinimumHeight());

        sortDrawable = getResources().getDrawable(R.drawable.icon_group_sort);
        sortDrawable.setBounds(0, 0, sortDrawable.getMinimumWidth(), sortDrawable.getMinimumHeight());
        ascSortDrawable = getResources().getDrawable(R.drawable.icon_group_sort_asc);
        ascSortDrawable.setBounds(0, 0, ascSortDrawable.getMinimumWidth(), ascSortDrawable.getMinimumHeight());
        descSortDrawable = getResources().getDrawable(R.drawable.icon_group_sort_desc);
        descSortDrawable.setBounds(0, 0, descSortDrawable.getMinimumWidth(), descSortDrawable.getMinimumHeight());
    }

    private void setAdminView(View parentView) {
        // Exactly one of the two filter bars is visible: the admin bar for admins, the user bar
        // otherwise.
        if (isAdminView) {
            parentView.findViewById(R.id.group_filter_admin).setVisibility(View.VISIBLE);
            parentView.findViewById(R.id.group_filter_user).setVisibility(View.GONE);
        } else {
            parentView.findViewById(R.id.group_filter_admin).setVisibility(View.GONE);
            parentView.findViewById(R.id.group_filter_user).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets page 1, then reuses the load-more path. It reads the adapter field directly, so it
     * depends on initView having created the adapter first.
     */
    private void reload() {
        adapter.setPageNum(1);
        onLoadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        reload();
    }

    @Override
    public void onLoadMore() {
        // Refresh, retry and paging all go through this call with the current param, so the active
        // filters and sort apply to every page.
        getPresenter().getUserData(param, adapter.getPageNum(), adapter.getPageSize());
    }

    /**
     * Three states are handled: null shows the neutral icon and deselects the label, 2 shows the
     * ascending icon, and 1 shows the descending icon. Any other value leaves the view as it was.
     */
    private void setSortStatus(TextView tv, Integer status) {
        if (null == status) {
            tv.setSelected(false);
            tv.setCompoundDrawables(null, null, sortDrawable, null);
        } else if (status == 2) {
            tv.setSelected(true);
            tv.setCompoundDrawables(null, null, ascSortDrawable, null);
        } else if (status == 1) {
            tv.setSelected(true);
            tv.setCompoundDrawables(null, null, descSortDrawable, null);
        }

    }

    @Override
    public void onClick(View v) {
        // Filled only by the two filters whose options are fixed. The same-session options come
        // from the server instead.
        List<MatchFilterBean> list = new ArrayList<>();
        switch (v.getId()) {
            // While the popup is open the label is orange with an up arrow. The current
            // param.gender is passed in as the selection, and picking "1" or "0" stores that id
            // and shows its text.
            case R.id.tv_filter_sex://筛选男女
                list.add(new MatchFilterBean("1", "男"));
                list.add(new MatchFilterBean("0", "女"));
                tv_filter_sex.setTextColor(getResources().getColor(R.color.color_ee7521));
                tv_filter_sex.setCompoundDrawables(null, null, upDrawable, null);
                MatchFilterPopup.showPop(getContext(), list, getView(R.id.layout_filter), param.gender, new GroupUserFilterAdapter(), new MatchFilterPopup.VarietyFilterPopupListener() {
                    @Override
                    public void onClickItem(MatchFilterBean item) {
                        // A null item or an item with an empty id clears the filter and restores
                        // the default label.
                        if (item == null || TextUtils.isEmpty(item.id)) {
                            param.gender = null;
                            tv_filter_sex.setText("性别");
                        } else {
                            param.gender = item.id;
                            tv_filter_sex.setText(item.content);
                        }
                        // Every change restarts from page 1, so pages loaded under the old filter
                        // are not mixed with new ones.
                        reload();
                    }

                    @Override
                    public void onClickSameItem(MatchFilterBean item) {
                        onClickItem(null);
                    }

                    @Override
                    public void onDismiss() {
                        if (param.gender == null) {
                            tv_filter_sex.setTextColor(getResources().getColor(R.color.color_333333));
                            tv_filter_sex.setCompoundDrawables(null, null, downDrawable, null);
                        } else {
                            tv_filter_sex.setTextColor(getResources().getColor(R.color.color_ee7521));
                            tv_filter_sex.setCompoundDrawables(null, null, downDrawable2, null);
                        }
                    }
                });
                break;
            // Membership filter, with options "1" and "0". It follows the gender flow exactly but
            // stores the choice in param.member.
            case R.id.tv_filter_id://筛选是否是会员
                list.add(new MatchFilterBean("1", "会员"));
                list.add(new MatchFilterBean("0", "非会员"));
                tv_filter_id.setTextColor(getResources().getColor(R.color.color_ee7521));
                tv_filter_id.setCompoundDrawables(null, null, upDrawable, null);
                MatchFilterPopup.showPop(getContext(), list, getView(R.id.layout_filter), param.member, new GroupUserFilterAdapter(), new MatchFilterPopup.VarietyFilterPopupListener() {
                    @Override
                    public void onClickItem(MatchFilterBean item) {
                        if (item == null || TextUtils.isEmpty(item.id)) {
                            param.member = null;
                            tv_filter_id.setText("身份");
                        } else {
                            param.member = item.id;
                            tv_filter_id.setText(item.content);
                        }
                        reload();
                    }

                    @Override
                    public void onClickSameItem(MatchFilterBean item) {
                        onClickItem(null);
                    }

                    @Override
                    public void onDismiss() {
                        if (param.member == null) {
                            tv_filter_id.setTextColor(getResources().getColor(R.color.color_333333));
                            tv_filter_id.setCompoundDrawables(null, null, downDrawable, null);
                        } else {
                            tv_filter_id.setTextColor(getResources().getColor(R.color.color_ee7521));
                            tv_filter_id.setCompoundDrawables(null, null, downDrawable2, null);
                        }
                    }
                });

                break;
            // The options depend on the shop and the current user, so they are fetched first. The
            // popup opens only when DATA_ACT_USER arrives in onRemoteDataCallBack.
            case R.id.tv_filter_same:
                getPresenter().getUserActData(shopId, CacheHelp.instance().getUserId());
                break;
            case R.id.tv_filter_session:
                //查询排序
                if (param.orderByActNum == null) {
                    param.orderByActNum = 2;
                } else if (param.orderByActNum == 2) {
                    param.orderByActNum = 1;
                } else if (param.orderByActNum == 1) {
                    param.orderByActNum = null;
                }
                setSortStatus(tv_filter_session, param.orderByActNum);
                // Only one sort can be active at a time, so the contribution sort is cleared and
                // its icon reset.
                param.orderByContribute = null;
                setSortStatus(tv_filter_contribution, param.orderByContribute);
                reload();

                break;
            case R.id.tv_filter_contribution:
                // Same three-step cycle as the session sort. The session sort is cleared below, so
                // the two never combine.
                if (param.orderByContribute == null) {
                    param.orderByContribute = 2;
                } else if (param.orderByContribute == 2) {
                    param.orderByContribute = 1;
                } else if (param.orderByContribute == 1) {
                    param.orderByContribute = null;
                }
                //查询排序
                setSortStatus(tv_filter_contribution, param.orderByContribute);
                param.orderByActNum = null;
                setSortStatus(tv_filter_session, param.orderByActNum);
                reload();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onRemoteDataCallBack(int statusCode, Object data) {
        switch (statusCode) {
            case GroupDetailPresenter.ICallBack.DATA_USER_ERROR://失败处理
                // A failure on page 1 shows the full error view, whose button calls reload. A
                // failure on a later page only flags the load-more footer and keeps the rows
                // already loaded.
                if (getAdapter().getPageNum() == 1) {
                    errorView.setVisibility(View.VISIBLE);
                } else {
                    adapter.setLoadMoreDataError();
                }
                // The refresh spinner is stopped in both cases, with a failed result.
                swipeRefresh.finishRefresh(false);
                break;
            case GroupDetailPresenter.ICallBack.DATA_USER:
                errorView.setVisibility(View.GONE);
                // Data that is not a CommonPage is passed on as an empty last page, so paging
                // stops.
                if (data instanceof CommonPage) {
                    CommonPage<GroupUserBean> result = (CommonPage<GroupUserBean>) data;
                    adapter.setLoadMoreData2(result.getList(), result.isHasNextPage(), true);
                } else {
                    adapter.setLoadMoreData2(null, false, true);
                }
                swipeRefresh.finishRefresh(true);
                break;
            case GroupDetailPresenter.ICallBack.DATA_ACT_USER:
                List<MatchFilterBean> filterList = (List<MatchFilterBean>) data;
                // No options means no popup, and the label keeps its normal look.
                if (CollectionUtil.isEmptyOrNull(filterList)) {
                    return;
                }
                tv_filter_same.setTextColor(getResources().getColor(R.color.color_ee7521));
                tv_filter_same.setCompoundDrawables(null, null, upDrawable, null);
                // Same popup as the fixed filters but with a 226 dp height, and param.actId as the
                // current selection.
                MatchFilterPopup.showPop(getContext(), filterList, getView(R.id.layout_filter), param.actId, new GroupUserFilterAdapter(), ScreenUtils.dp2px(getContext(), 226), new MatchFilterPopup.VarietyFilterPopupListener() {
                    @Override
                    public void onClickItem(MatchFilterBean item) {
                        // Here only a null id clears the filter, and the label shows labelName
                        // rather than content.
                        if (item == null || item.id == null) {
                            param.actId = null;
                            tv_filter_same.setText("与我同场");
                        } else {
                            param.actId = item.id;
                            tv_filter_same.setText(item.labelName);
                        }
                        reload();
                    }

                    @Override
                    public void onClickSameItem(MatchFilterBean item) {
                        onClickItem(null);
                    }

                    @Override
                    public void onDismiss() {
                        // Same close handling as the other dropdowns, keyed on param.actId.
                        if (param.actId == null) {
                            tv_filter_same.setTextColor(getResources().getColor(R.color.color_333333));
                            tv_filter_same.setCompoundDrawables(null, null, downDrawable, null);
                        } else {
                            tv_filter_same.setTextColor(getResources().getColor(R.color.color_ee7521));
                            tv_filter_same.setCompoundDrawables(null, null, downDrawable2, null);
                        }
                    }
                });

                break;
        }
    }
}
