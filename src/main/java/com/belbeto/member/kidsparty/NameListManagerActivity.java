package com.belbeto.member.kidsparty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.belbeto.member.R;
import com.belbeto.member.base.PaginationData;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.im.IMJumpUtil;
import com.belbeto.member.kidsparty.adapter.KidActNameListAdapter;
import com.belbeto.member.kidsparty.bean.KidActSignStatics;
import com.belbeto.member.kidsparty.view.AuditSignUpInformationActivity;
import com.belbeto.member.kidsparty.view.AuditSignUpListActivity;
import com.belbeto.member.network.IPresenterListener;

/**
 * Sign-up name list for one activity, together with its sign-up and check-in counts.
 */
public class NameListManagerActivity extends StatusBarAct implements IPresenterListener, OnLoadMoreListener {

    TextView tvAllNum;
    TextView tvCheckInfo;
    RecyclerView rvNameList;
    SwipeRefreshLayout refreshLayout;
    TextView tvVerifyNum;

    KidActNameListAdapter adapter;
    /**
     * Intent key shared by toActivity and initData. If it is missing, actId becomes 0.
     */
    private static final String ACT_ID = "act_id";
    NameListPresenter presenter;
    KidActSignStatics statics;
    private long actId;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("名单管理");
        adapter = new KidActNameListAdapter();
        adapter.setEmptyLayoutContent(R.drawable.empty_life_line, "暂无数据");
        tvAllNum = findViewById(R.id.tv_all_num);
        tvCheckInfo = findViewById(R.id.tv_check_info);
        rvNameList = findViewById(R.id.rv_name_list);
        refreshLayout = findViewById(R.id.refreshlayout);
        tvVerifyNum = findViewById(R.id.tv_verify_num);
        rvNameList.setLayoutManager(new LinearLayoutManager(this));
        rvNameList.setAdapter(adapter);
        setListener();
        addOnClickListener(R.id.bt_check,R.id.bt_verify);
    }

    private void setListener() {
        refreshLayout.setOnRefreshListener(() -> refresh());
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            switch (view.getId()) {
                case R.id.bt_see:
                    // The vipId of the tapped row identifies whose sign-up details are opened.
                    AuditSignUpInformationActivity.toInfoActivity(this, "namelist", String.valueOf(actId), String.valueOf(adapter.getData().get(position).getVipId()), 0);
                    break;
                case R.id.bt_chat:
                    IMJumpUtil.jump(view.getContext(), 1, String.valueOf(adapter.getData().get(position).getVipId()), adapter.getData().get(position).getNickname());
                    break;
                default:
                    break;
            }
        });
        adapter.getLMM().setOnLoadMoreListener(this);
    }

    /**
     * Resets paging and reloads both the list and the counts. The first page always asks for 10
     * rows, while load-more uses adapter.getPageSize().
     */
    private void refresh() {
        adapter.setPageNum(1);
        presenter.getNameList(actId, 1, 10);
        presenter.getStatics(actId);
    }

    @Override
    protected void initData() {
        super.initData();
        // The presenter must exist before refresh() is called.
        presenter = new NameListPresenter(this, getLifecycle(), this);
        actId = getIntent().getLongExtra(ACT_ID, 0);
        refresh();
    }

    public static void toActivity(Context context, long actId) {
        Intent intent = new Intent(context, NameListManagerActivity.class);
        intent.putExtra(ACT_ID, actId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_name_list_manager;
    }

    @Override
    public void onRemoteDataCallBack(int requestCode, Object responseBody) {
        // 1 and 2 are the request codes NameListPresenter uses for getNameList and getStatics.
        if (1 == requestCode) {
            PaginationData data = (PaginationData) responseBody;
            adapter.setLoadMoreData2(data.getList(), data.isHasNextPage(), adapter.getPageSize());
            refreshLayout.setRefreshing(false);
        } else if (2 == requestCode) {
            KidActSignStatics statics = (KidActSignStatics) responseBody;
            setStatics(statics);
        }
    }

    /**
     * Kept in a field because bt_check is ignored until at least one statistics result has
     * arrived.
     */
    private void setStatics(KidActSignStatics statics) {
        this.statics = statics;
        tvAllNum.setText("总人数：" + statics.getApplySuccessNum());
        // The badge counts applyTotalNum and is hidden at 0. Above 99 it is capped, e.g. 150 shows
        // "99+" and 42 shows "42". The total label uses applySuccessNum instead.
        if (statics.getApplyTotalNum() == 0){
            tvVerifyNum.setVisibility(View.GONE);
        }else {
            if (statics.getApplyTotalNum() > 99) {
                tvVerifyNum.setVisibility(View.VISIBLE);
                tvVerifyNum.setText("99+");
            } else {
                tvVerifyNum.setVisibility(View.VISIBLE);
                tvVerifyNum.setText("" + statics.getApplyTotalNum());
            }
        }
        tvCheckInfo.setText(getString(R.string.kid_check_info, "" + statics.getSignInNum(), "" + statics.getSignOutNum()));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.bt_check:
                if (statics != null){
                    KidCheckActivity.toActivity(this, actId);
                }
                break;
            case R.id.bt_verify:
                AuditSignUpListActivity.toActivity(this, String.valueOf(actId));
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMore() {
        presenter.getNameList(actId, adapter.getPageNum(), adapter.getPageSize());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also reloads after returning from the audit or check-in screens. On first open this runs
        // after the load in initData.
        refresh();
    }
}
