/*
 * Lists a member's income and expense records for one selected month, with that month's totals
 * shown above a paged list. The first load, a pull-to-refresh and a month change all go through
 * vipIncomeFlowRecordTotal. That method updates the year and month labels, asks GroupPresent for
 * the totals, and restarts the list at page 1, while load-more asks for the adapter's current
 * page. Answers come back in onRemoteDataCallBack, where request code 11 carries the totals and
 * code 12 carries a CommonPage of records. selectDate, calendar and selectDateFormat are shared by
 * all these paths, so every request uses the same month string.
 */
package com.belbeto.member.group;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.group.adapter.WithdrawRecordAdapter;
import com.belbeto.member.group.bean.WithdrawRecord;
import com.belbeto.member.group.bean.WithdrawRecordTotal;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.view.MyRefreshLottieHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.vallevan.baselib.tools.HalloStatusBar;
import com.vallevan.baselib.tools.ViewTools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Describe:收支明细
 */

public class WithdrawRecordActivity extends StatusBarAct implements OnRefreshListener, OnLoadMoreListener, IPresenterListener {
    private SmartRefreshLayout mRefresh;
    private RecyclerView recyclerView;
    private WithdrawRecordAdapter adapter;
    private TimePickerView timePickerDialog;
    /**
     * Formats selectDate as year and month only, giving the period string sent with both the
     * totals request and the list request.
     */
    private SimpleDateFormat selectDateFormat = new SimpleDateFormat("yyyy-MM");
    /**
     * The selected month; any day within it formats to the same request string.
     */
    private Date selectDate;
    private GroupPresent present;
    private TextView tvPay, tvIncome, tvYear, tvDate;
    private LinearLayout llEmptyView;
    private Calendar calendar;
    private NestedScrollView nestedScrollView;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        HalloStatusBar.INSTANCE.setTopAdapter(getResources(), findViewById(R.id.parent));
        llEmptyView = findViewById(R.id.ll_empty);
        nestedScrollView = findViewById(R.id.nested_scrollView);
        mRefresh = findViewById(R.id.smart_refresh);
        tvPay = findViewById(R.id.tv_pay_money);
        tvIncome = findViewById(R.id.tv_income);
        tvYear = findViewById(R.id.tv_year);
        tvDate = findViewById(R.id.tv_date);
        MyRefreshLottieHeader header = new MyRefreshLottieHeader(this);
        mRefresh.setRefreshHeader(header);
        mRefresh.setOnRefreshListener(this);
        adapter = new WithdrawRecordAdapter(10);
        adapter.getLMM().setOnLoadMoreListener(this);
        adapter.setEmptyLayoutContent(R.drawable.empty_withdraw_record, "暂无收支");
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreData2(null, false, adapter.getPageSize());
    }

    @Override
    protected void initData() {
        super.initData();
        setToolBar("收支明细");
        // calendar and selectDate are first created here, so the reload paths and the date picker
        // depend on initData having run. The first load uses the current month.
        present = new GroupPresent(this, getLifecycle(), this);
        calendar = Calendar.getInstance();
        selectDate = calendar.getTime();
        vipIncomeFlowRecordTotal();
    }

    @Override
    protected void initListener() {
        super.initListener();
        findViewById(R.id.cl_date).setOnClickListener(v -> showTimePickerDialog());
        // The lambda's own adapter parameter shadows the field, hence this.adapter. The tapped
        // row's id, flowType and status are passed to WithdrawRecordInfoActivity.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("id", this.adapter.getData().get(position).getId());
            bundle.putInt("flowType", this.adapter.getData().get(position).getFlowType());
            bundle.putInt("status", this.adapter.getData().get(position).getStatus());
            startActivity(WithdrawRecordInfoActivity.class, bundle);
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reloads the totals and restarts the list for the same month.
        vipIncomeFlowRecordTotal();
    }

    @Override
    public void onLoadMore() {
        // Requests whatever page number the adapter currently holds, for the selected month.
        vipIncomeFlowRecordList();
    }

    @Override
    public void onRemoteDataCallBack(int requestCode, Object object) {
        if (requestCode == 11) {
            // The refresh indicator is finished only when the totals answer arrives, not when the
            // list answer arrives.
            mRefresh.finishRefresh();
            WithdrawRecordTotal total = null;
            // A null answer reaches setTotal as null and shows ¥0 for both amounts.
            if (object != null) {
                total = (WithdrawRecordTotal) object;
            }
            setTotal(total);
        } else if (requestCode == 12) {
            // A null page leaves the adapter's rows unchanged, but the empty-view check below
            // still runs.
            if (object != null) {
                CommonPage<WithdrawRecord> page = (CommonPage<WithdrawRecord>) object;
                adapter.setLoadMoreData2(page.getList(), page.isHasNextPage(), adapter.getPageSize());
            }
            // Only while the page number is 2 or less does an empty adapter swap the scroll view
            // for the empty view. Later pages leave visibility as it is.
            if (adapter.getPageNum() <= 2) {
                if (adapter.getData().isEmpty()) {
                    nestedScrollView.setVisibility(View.GONE);
                    llEmptyView.setVisibility(View.VISIBLE);
                } else {
                    nestedScrollView.setVisibility(View.VISIBLE);
                    llEmptyView.setVisibility(View.GONE);
                }
            }
        }
    }

    private void setTotal(WithdrawRecordTotal total) {
        if (total != null) {
            tvPay.setText(String.format("¥%s", total.getExpend()));
            tvIncome.setText(String.format("¥%s", total.getIncome()));
        } else {
            tvPay.setText("¥0");
            tvIncome.setText("¥0");
        }
    }

    private void vipIncomeFlowRecordTotal() {
        // Calendar.MONTH is zero-based, so a March selection reads 2 and is shown as 3, while the
        // request string ends in -03.
        calendar.setTime(selectDate);
        tvYear.setText("" + calendar.get(Calendar.YEAR));
        tvDate.setText("" + (calendar.get(Calendar.MONTH) + 1));
        present.vipIncomeFlowRecordTotal(selectDateFormat.format(selectDate));
        // Resetting to page 1 before the list call makes this a fresh first-page load rather than
        // a continuation.
        adapter.setPageNum(1);
        vipIncomeFlowRecordList();
    }

    private void vipIncomeFlowRecordList() {
        present.vipIncomeFlowRecordList(selectDateFormat.format(selectDate), adapter.getPageNum(), adapter.getPageSize());
    }

    @Override
    protected boolean offsetRoot() {
        return false;
    }

    /**
     * 展示选择日期的dialog
     */
    private void showTimePickerDialog() {
        // The picker is built once and then reused. Its callback replaces selectDate and reloads
        // the totals and the first page.
        if (timePickerDialog == null) {
            timePickerDialog = new TimePickerBuilder(this, (date, v) -> {
                selectDate = date;
                vipIncomeFlowRecordTotal();
            })
                    .setTitleText("选择日期")
                    .setSubmitColor(Color.parseColor("#ffa565fe"))
                    .setCancelColor(Color.parseColor("#ff67696d"))
                    .setTitleColor(Color.BLACK)
                    .setTitleSize(18)
                    .setSubCalSize(16)
                    .setContentTextSize(18)
                    .isAlphaGradient(true)
                    .setLineSpacingMultiplier(2.5f)
                    .setItemVisibleCount(7)
                    .setDecorView((ViewGroup) ViewTools.getRootView(this))
                    .setType(new boolean[]{true, true, false, false, false, false})//只显示年月
                    .isDialog(false).build();

        }
        // Each opening positions the picker at the currently selected month rather than wherever
        // it was last scrolled.
        calendar.setTime(selectDate);
        timePickerDialog.setDate(calendar);
        timePickerDialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_record;
    }
}
