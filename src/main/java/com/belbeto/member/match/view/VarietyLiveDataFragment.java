/*
 * Shows statistics and live data for one variety activity, created through newInstance(actId,
 * status, type). initView reads actStatus, so the arguments must already be stored by initData
 * when it runs. Only when actStatus is 3 does the fragment request activity statistics; otherwise
 * the list is put straight into its empty, no-more-data state. The statistics reply (action 1)
 * fills the header and then starts the "all sessions" live-data request. The live-data reply
 * (action 3) stamps the refresh time and shows the list. The two tabs set isAll, which
 * setEmptyLiveData reads when it decides whether vLive is visible.
 */
package com.belbeto.member.match.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.R;
import com.belbeto.member.match.adapter.VarietyLiveDataAdapter;
import com.belbeto.member.match.entity.VarietyActStatistics;
import com.belbeto.member.match.popup.LiveDataIntroPopup;
import com.belbeto.member.match.presenter.SiteEventsPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.view.BaseEmptyLayout;
import com.ruffian.library.widget.RConstraintLayout;
import com.vallevan.baselib.base.BaseFragment;
import com.vallevan.baselib.tools.DateUtils;
import com.vallevan.baselib.tools.DecimalUtils;

import java.util.List;

public class VarietyLiveDataFragment extends BaseFragment implements IPresenterListener {

    private static final String ID = "actId";
    private static final String STATUS = "status";
    private static final String TYPE = "type";

    public static VarietyLiveDataFragment newInstance(String actId, int status, int type) {
        VarietyLiveDataFragment fragment = new VarietyLiveDataFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ID, actId);
        bundle.putInt(STATUS, status);
        bundle.putInt(TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_variety_live_data;
    }

    private RecyclerView recyclerView;
    private TextView tvJoinStr;
    private TextView tvJoin;
    private TextView tvGuests;
    private TextView tvTotalIncome;
    private TextView tvStatisticsDate;
    private RConstraintLayout layoutLiveData;
    private View tvSingleStatistics;
    private View tvAllStatistics;
    private TextView tvTime;
    private TextView tvTimeRenew;
    private TextView tvTips;
    private ImageView tvQuestion;
    private View vLive;
    private BaseEmptyLayout empty_layout;

    private String actId;
    private int actStatus;
    private int actType;
    private boolean isAll;
    private VarietyLiveDataAdapter adapter;
    private SiteEventsPresenter presenter;

    /**
     * Created lazily so that initView, the tab handlers and the callbacks all share one adapter
     * instance.
     */
    private VarietyLiveDataAdapter getAdapter() {
        if (adapter == null) adapter = new VarietyLiveDataAdapter();
        return adapter;
    }

    /**
     * Created on first use and tied to this fragment's lifecycle, with this fragment as the
     * listener, so replies arrive in onRemoteDataCallBack.
     */
    private SiteEventsPresenter getPresenter() {
        if (presenter == null) presenter = new SiteEventsPresenter(getContext(), getLifecycle(), this);
        return presenter;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getArguments() != null) {
            actId = getArguments().getString(ID);
            actStatus = getArguments().getInt(STATUS);
            actType = getArguments().getInt(TYPE);
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        recyclerView = view.findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The header is inflated against the RecyclerView without attaching it, so it gets
        // RecyclerView layout params and the adapter adds it as its header.
        View headView = getLayoutInflater().inflate(R.layout.head_variety_live_data, recyclerView, false);
        getAdapter().addHeaderView(headView);
        getAdapter().setEmptyLayoutContent(R.layout.empty_search_anchor, R.drawable.icon_life_empty, "暂无内容");
        recyclerView.setAdapter(getAdapter());
        initHeadView(headView);
        // Statistics are fetched only for actStatus 3. For any other status, no request is made,
        // and the adapter gets null data with no next page.
        if (actStatus == 3) {
            getPresenter().getActStatistics(actId);
        } else {
            getAdapter().setLoadMoreData2(null, false, Integer.MAX_VALUE);
        }
    }

    private void initHeadView(View view) {
        tvJoinStr = view.findViewById(R.id.tv_join_str);
        tvJoin = view.findViewById(R.id.tv_join);
        tvGuests = view.findViewById(R.id.tv_guests);
        tvTotalIncome = view.findViewById(R.id.tv_total_income);
        tvStatisticsDate = view.findViewById(R.id.tv_statistics_date);
        layoutLiveData = view.findViewById(R.id.layout_live_data);
        vLive = view.findViewById(R.id.v_live);
        tvSingleStatistics = view.findViewById(R.id.tv_single_statistics);
        tvAllStatistics = view.findViewById(R.id.tv_all_statistics);
        tvTime = view.findViewById(R.id.tv_time);
        tvTimeRenew = view.findViewById(R.id.tv_time_renew);
        tvQuestion = view.findViewById(R.id.tv_question);
        tvTips = view.findViewById(R.id.tv_tips);
        empty_layout = view.findViewById(R.id.empty_layout);
        // Tapping a tab always sends a new request, even if that tab is already selected.
        tvSingleStatistics.setOnClickListener(v -> setStatisticsView(false));
        tvAllStatistics.setOnClickListener(v -> setStatisticsView(true));
        tvQuestion.setOnClickListener(v -> LiveDataIntroPopup.show(getContext()));
    }

    private void setStatisticsView(boolean isAll) {
        // isAll must be stored before setEmptyLiveData runs, because that method reads it to
        // decide whether vLive is shown.
        this.isAll = isAll;
        // Before the reply arrives, the list is cleared and the card is set to its collapsed shape
        // without the empty view.
        setEmptyLiveData(true, false);
        tvTips.setVisibility(isAll ? View.VISIBLE : View.GONE);
        if (isAll) {
            tvSingleStatistics.setSelected(false);
            tvAllStatistics.setSelected(true);
        } else {
            tvSingleStatistics.setSelected(true);
            tvAllStatistics.setSelected(false);
        }
        if (isAll) {
            getPresenter().getLiveAll(actId);
        } else {
            getPresenter().getLiveSingle(actId);
        }
    }

    private void setActStatistics(VarietyActStatistics bean) {
        if (bean == null) return;
        // actType 2 labels the count as invitations; every other type labels it as sign-ups.
        tvJoinStr.setText(actType == 2 ? "邀请人数" : "报名人数");
        tvJoin.setText(String.valueOf(bean.getJoinNum()));
        tvGuests.setText(String.valueOf(bean.getSelectGuests()));
        tvTotalIncome.setText(DecimalUtils.amountFormat00(String.valueOf(bean.getTotalIncome())));
        // Both the sign-up start time and the hold time are converted from yyyy-MM-dd to
        // yyyy.MM.dd and joined with a hyphen.
        tvStatisticsDate.setText(DateUtils.getInstance().form2from(bean.getSignUpStartTime(), "yyyy-MM-dd", "yyyy.MM.dd") + "-" + DateUtils.getInstance().form2from(bean.getHoldTime(), "yyyy-MM-dd", "yyyy.MM.dd"));
    }

    @Override
    public void onRemoteDataCallBack(int actionType, Object data) {
        // setStatisticsView(true) runs even when data is not a VarietyActStatistics, so the
        // all-sessions tab loads whether or not the header could be filled.
        if (actionType == 1) {
            if (data instanceof VarietyActStatistics) {
                VarietyActStatistics statistics = (VarietyActStatistics) data;
                setActStatistics(statistics);
            }
            setStatisticsView(true);
        } else if (actionType == 3) {
            tvTimeRenew.setVisibility(View.VISIBLE);
            // The timestamp is the device clock at the moment the reply arrives, not a time from
            // the server.
            tvTime.setText(DateUtils.getInstance().format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"));
            if (data instanceof List) {
                List list = (List) data;
                // setEmptyLiveData clears the adapter, so it must run before setNewInstance(list).
                // In the reverse order the new list would be wiped.
                setEmptyLiveData(CollectionUtil.isEmptyOrNull(list), true);
                getAdapter().setNewInstance(list);
            } else {
                setEmptyLiveData(true, true);
            }
        }
    }

    /**
     * An empty state rounds the bottom corners by 8dp and adds 10dp of bottom padding. Data
     * squares the bottom corners and removes the padding so the card joins the list below it.
     * vLive is hidden whenever isAll is set or the data is empty. The empty view appears only when
     * isEmpty and isShowEmptyView are both true.
     */
    private void setEmptyLiveData(boolean isEmpty, boolean isShowEmptyView) {
        vLive.setVisibility(isAll || isEmpty ? View.GONE : View.VISIBLE);
        getAdapter().setNewInstance(null);
        layoutLiveData.getHelper().setCornerRadiusBottomLeft(ScreenUtils.dp2px(getContext(), isEmpty ? 8 : 0));
        layoutLiveData.getHelper().setCornerRadiusBottomRight(ScreenUtils.dp2px(getContext(), isEmpty ? 8 : 0));
        layoutLiveData.getHelper().setCornerRadiusTopLeft(ScreenUtils.dp2px(getContext(), 8));
        layoutLiveData.getHelper().setCornerRadiusTopRight(ScreenUtils.dp2px(getContext(), 8));
        layoutLiveData.setPadding(layoutLiveData.getPaddingLeft(), layoutLiveData.getPaddingTop(), layoutLiveData.getPaddingRight(), ScreenUtils.dp2px(getContext(), isEmpty ? 10 : 0));
        empty_layout.setVisibility(isEmpty && isShowEmptyView ? View.VISIBLE : View.GONE);
        if (isEmpty && isShowEmptyView) {
            empty_layout.setBindView(null);
            empty_layout.setEmptyImg(R.drawable.img_empty_operation, 0, 90, 90);
            empty_layout.setEmptyTv("暂无数据", "#999999", 14, 18);
        }
    }
}
