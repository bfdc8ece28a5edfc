/*
 * Lists the children signed up for one activity, showing a single sign-in stage chosen by the type
 * argument, with paging and pull-to-refresh through a NameListPresenter. List responses refill the
 * adapter, update the head count and decide whether the batch button shows. Checking a single
 * child in or out goes through a confirm dialog and a batchSign call. On success the fragment
 * posts "refresh_sign" so every fragment observing that key reloads, including this one. The batch
 * button opens KidBatchCheckActivity for the same activity and type.
 */
package com.belbeto.member.kidsparty.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.base.PaginationData;
import com.belbeto.member.kidsparty.KidBatchCheckActivity;
import com.belbeto.member.kidsparty.NameListPresenter;
import com.belbeto.member.kidsparty.adapter.KidSignAdapter;
import com.belbeto.member.kidsparty.view.AuditSignUpInformationActivity;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.constants.ICommonListener;
import com.belbeto.member.pinplay.dialog.CommonDialogHelper;
import com.vallevan.baselib.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 孩子活动，签到、检入、候场、签退
 * 2是签到，3是候场，4是签退
 */
public class KidCheckFragment extends BaseFragment implements IPresenterListener, OnLoadMoreListener {
    KidSignAdapter adapter;
    SwipeRefreshLayout refreshLayout;
    NameListPresenter presenter;
    RecyclerView rvSign;
    /**
     * The activity id and the stage type both come from the arguments in initData and go with
     * every request.
     */
    long actId;
    int type;
    TextView tvNum;
    private TextView tvMultiDeel;
    /**
     * Kept in a field so that onDestroy can remove exactly this observer from the bus.
     */
    Observer observer;

    public KidCheckFragment() {
    }

    public static KidCheckFragment newInstance(long actId, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putLong("actId", actId);
        KidCheckFragment homeHeadFragment = new KidCheckFragment();
        homeHeadFragment.setArguments(bundle);
        return homeHeadFragment;
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.frg_kid_check;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        tvMultiDeel = view.findViewById(R.id.tv_multi_deel);
        // Relies on type having already been read in initData; if it had not, type would be 0 and
        // the button would show. This is only the starting state, since each list response sets
        // the visibility again.
        tvMultiDeel.setVisibility(type == 1 || type == 3 ? View.GONE : View.VISIBLE);
        tvNum = view.findViewById(R.id.tv_num);
        rvSign = view.findViewById(R.id.rv_name_list);
        adapter = new KidSignAdapter(type);
        adapter.setEmptyLayoutContent(R.drawable.empty_life_line, "暂无数据");
        adapter.getLMM().setOnLoadMoreListener(this);
        rvSign.setLayoutManager(new LinearLayoutManager(getContext()));
        rvSign.setAdapter(adapter);
        refreshLayout = view.findViewById(R.id.refreshlayout);
        // A pull reloads from page 1; the spinner is stopped when the list response arrives.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                switch (view.getId()) {
                    case R.id.bt_see:
                        AuditSignUpInformationActivity.toInfoActivity(getContext(), "namelist", String.valueOf(actId), String.valueOf(KidCheckFragment.this.adapter.getData().get(position).getVipId()), 0);
                        break;
                    case R.id.tv_check:
                        // Any type other than 2 is worded as sign-out, and it is also mapped to 2
                        // in the request below.
                        new CommonDialogHelper().showCommonDialog(getActivity(), "", "确定" + (type == 2 ? "签到" : "签退") + "吗？", "取消", "确定", new ICommonListener() {
                            @Override
                            public void onLeftClick() {
                            }

                            @Override
                            public void onRightClick() {
                                List<Long> list = new ArrayList<>();
                                list.add(KidCheckFragment.this.adapter.getData().get(position).getVipId());
                                // Sends a one-element list, so a single check uses the same batch
                                // call as KidBatchCheckActivity.
                                presenter.batchSign(actId, type == 2 ? 1 : 2, list);
                            }
                        });
                        break;
                }
            }
        });
        addOnClickListener(R.id.tv_multi_deel);
        // Fired both by this fragment after a successful check and by any other poster of the key,
        // so all stages of the activity reload together.
        LiveEventBus.get("refresh_sign").observe(this, observer = new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                refresh();
            }
        });
    }

    /**
     * Resets the adapter page and asks for page 1 with a fixed size of 10.
     */
    private void refresh() {
        adapter.setPageNum(1);
        presenter.getKidActSignList(actId, type, 1, 10);
    }

    @Override
    public void onRemoteDataCallBack(int requestId, Object data) {
        if (requestId == 3) {
            PaginationData paginationData = (PaginationData) data;
            adapter.setLoadMoreData2(paginationData.getList(), paginationData.isHasNextPage(), adapter.getPageSize());
            tvNum.setText("人数：" + paginationData.getTotal() + "人");
            refreshLayout.setRefreshing(false);
            // Read as (type is neither 2 nor 4) or total is 0. For example, type 4 with 5 children
            // shows the button, while type 2 with 0 children or type 3 with 5 hides it.
            if (type != 2 && type != 4 || paginationData.getTotal() == 0) {
                tvMultiDeel.setVisibility(View.GONE);
            } else {
                tvMultiDeel.setVisibility(View.VISIBLE);
            }

        }
        // After a successful check this reloads page 1 directly and also posts "refresh_sign",
        // which this fragment observes too.
        if (requestId == 4) {
            if (type == 2) {
                ToastUtils.showShort("签到成功");
            } else {
                ToastUtils.showShort("签退成功");
            }
            LiveEventBus.get("refresh_sign").post(true);
            adapter.setPageNum(1);
            presenter.getKidActSignList(actId, type, 1, 10);

        }
    }

    @Override
    public void onLoadMore() {
        // Uses the page number the adapter is tracking, with the same size of 10 as the other
        // requests.
        presenter.getKidActSignList(actId, type, adapter.getPageNum(), 10);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        type = getArguments().getInt("type");
        actId = getArguments().getLong("actId");
        presenter = new NameListPresenter(getContext(), getLifecycle(), this);
        presenter.getKidActSignList(actId, type, 1, 10);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_multi_deel:
                KidBatchCheckActivity.toActivity(getContext(), actId, type);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the same observer instance that was registered in initView.
        LiveEventBus.get("refresh_sign").removeObserver(observer);
    }
}
