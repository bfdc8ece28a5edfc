/*
 * Shows the wallet trade records of one chosen month, with the month's outgoing and incoming
 * totals above the list. `initData` sets the selected month to the current one and requests it.
 * Pull-to-refresh and the month picker both go through `vipIncomeFlowRecordTotal`, which updates
 * the year and month labels, resets paging and asks the presenter for that month. The presenter
 * answers through `onRemoteDataCallBack`, which fills the totals, hands the records to the adapter
 * and switches between the list and the empty layout. `calendar` and `selectDate` are shared by
 * the request path and the picker, so both must be set before either runs.
 */
package com.belbeto.member.my;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.group.bean.KafeiCoinDetailBean;
import com.belbeto.member.my.adapter.KafeiRecordAdapter;
import com.belbeto.member.my.presenter.MywalletPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.view.CustomDecoration;
import com.belbeto.member.view.MyRefreshLottieHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.vallevan.baselib.tools.HalloStatusBar;
import com.vallevan.baselib.tools.ViewTools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class KafeiRecordActivity extends StatusBarAct implements OnRefreshListener,
        OnLoadMoreListener , IPresenterListener {
    private RecyclerView recyclerView;
    private SmartRefreshLayout mRefresh;
    private KafeiRecordAdapter adapter;

    private LinearLayout llEmptyView;
    private NestedScrollView nestedScrollView;
    private TextView tvPay;
    private TextView tvIncome;
    private TextView tvYear;
    private TextView tvDate;

    /**
     * Produces the month key sent to the presenter: a four-digit year, a hyphen and a two-digit
     * month, built from `selectDate`.
     */
    private SimpleDateFormat selectDateFormat = new SimpleDateFormat("yyyy-MM", Locale.CHINA);

    private TimePickerView timePickerDialog;
    /**
     * Used as a scratch calendar: it is loaded from `selectDate` to split out year and month for
     * the labels and to seed the picker.
     */
    private Calendar calendar;
    /**
     * The month currently shown; only its year and month matter, because only those reach the
     * labels and the request key.
     */
    private Date selectDate;

    private MywalletPresenter present;

    @Override
    protected void initView(Bundle savedInstanceState) {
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
        // The Lottie header is only the pull animation; the refresh itself is handled by
        // `onRefresh`, and the spinner is stopped in the callback for code 9798.
        mRefresh.setRefreshHeader(header);
        mRefresh.setOnRefreshListener(this);

        adapter = new KafeiRecordAdapter(10);
        adapter.getLMM().setOnLoadMoreListener(this);

        adapter.setEmptyLayoutContent(R.drawable.empty_withdraw_record, "没有相关的记录");

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        CustomDecoration decoration = new CustomDecoration(this, LinearLayoutManager.VERTICAL,R.drawable.shape_pure_eaedf0_1dp, R.color.color_eaedf0,48);
        recyclerView.addItemDecoration(decoration);
        // Passes null data before any request is made; the third argument is the adapter's own
        // page size, as in the later call in the callback.
        adapter.setLoadMoreData2(null, false,adapter.getPageSize());

    }

    @Override
    protected void initData() {
        super.initData();
        setToolBar("咖妃明细");
        // The activity is both the view and the result listener, so every response of this
        // presenter arrives in `onRemoteDataCallBack`, tied to this activity's lifecycle.
        present = new MywalletPresenter(this,getLifecycle(),this);
        calendar = Calendar.getInstance();
        // Starts on the current time, so the first request and the labels show the current month.
        selectDate = calendar.getTime();
        // Must come after `present` and `calendar` are created, since the request method uses
        // both.
        vipIncomeFlowRecordTotal();
    }

    @Override
    protected void initListener() {
        super.initListener();
        findViewById(R.id.cl_date).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePickerDialog();
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            }
        });
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_kafei_detail;
    }

    @Override
    protected boolean offsetRoot() {
        return false;
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reloads the month already selected; it does not change `selectDate`.
        vipIncomeFlowRecordTotal();
    }



    @Override
    public void onLoadMore() {
    }
    @Override
    public void onRemoteDataCallBack(int what, Object data) {
        // Only code 9798 is handled; the data is cast to `KafeiCoinDetailBean`, so any other
        // payload type under this code would throw `ClassCastException`.
        if (what == 9798) {
            mRefresh.finishRefresh();
            KafeiCoinDetailBean information = (KafeiCoinDetailBean) data;
            // `%s` formats the amount with its `toString`; a null amount would appear as the text
            // "null".
            tvPay.setText(String.format("%s", information.getOutAmount()));
            tvIncome.setText(String.format("%s", information.getInAmount()));
            // The new list is handed over after the totals; the second argument is false here, as
            // in every call in this file.
            adapter.setLoadMoreData2(information.getListPlayVipWalletTrade(), false,adapter.getPageSize());
            //判断有没有数据，更新ui
            if (information.getListPlayVipWalletTrade() != null && information.getListPlayVipWalletTrade().size()!=0) {
                nestedScrollView.setVisibility(View.VISIBLE);
                llEmptyView.setVisibility(View.GONE);
            }else{
                nestedScrollView.setVisibility(View.GONE);
                llEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }


    private void vipIncomeFlowRecordTotal() {
        calendar.setTime(selectDate);
        // Labels are read back from `calendar` after loading it with `selectDate`, so they always
        // match the request key.
        tvYear.setText("" + calendar.get(Calendar.YEAR));
        // `Calendar.MONTH` is zero-based, hence the +1: a `MONTH` value of 0 is shown as 1.
        tvDate.setText("" + (calendar.get(Calendar.MONTH) + 1));
        // Each month load starts again from page 1, so switching months never continues the
        // previous month's paging.
        adapter.setPageNum(1);
        present.getPlayVipWalletTrade(selectDateFormat.format(selectDate));
    }

    private void showTimePickerDialog() {
        // The picker is built once and reused. Its submit callback stores the picked date and
        // reloads through the same path as a refresh.
        if (timePickerDialog == null) {
            // The `setType` flags below enable only the first two columns of the picker library
            // (year and month), so a pick carries no day or time.
            timePickerDialog = new TimePickerBuilder(this, (date, v) -> {
                selectDate = date;
                vipIncomeFlowRecordTotal();
            }).setTitleText("选择日期")
                    .setSubmitColor(Color.parseColor("#ff02B36B"))
                    .setCancelColor(Color.parseColor("#ff67696d"))
                    .setTitleColor(Color.BLACK)
                    .setTitleSize(18)
                    .setSubCalSize(16)
                    .setContentTextSize(18)
                    .isAlphaGradient(true)
                    .setLineSpacingMultiplier(2.5f)
                    .setItemVisibleCount(7)
                    .setDecorView((ViewGroup) ViewTools.getRootView(this))
                    .setType(new boolean[]{true, true, false, false, false, false})
                    .isDialog(false)
                    .build();
        }
        // Re-seeds the picker on every opening, so it shows the month that is currently loaded
        // rather than the one last scrolled to.
        calendar.setTime(selectDate);
        timePickerDialog.setDate(calendar);
        timePickerDialog.show();
    }
}
