/*
 * Shows one shop's cooperation details: its short name, the cooperation period, a paged list of
 * profit entries for an optional date range, and an order amount. getData(Bundle) reads the shop
 * id, short name and sign dates from the intent extras, and initData puts them on screen and asks
 * for page 1; after that the load-more listener asks for each further page. Replies come back
 * through onRemoteDataCallBack: code 107 carries a page of entries and code 108 carries the amount
 * as a numeric string. A range picked in the tv_screened dialog goes into beginDate and endDate
 * and is sent with every page request until it is changed.
 */
package com.belbeto.member.lifePlayer.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.lifePlayer.adapter.LifePlayerSignDetailAdapter;
import com.belbeto.member.lifePlayer.bean.LifePlayerIncomeData;
import com.belbeto.member.lifePlayer.presenter.LifePlayerPresenter;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.vallevan.baselib.tools.DateUtils;
import com.vallevan.baselib.tools.DecimalUtils;
import com.vallevan.baselib.tools.DpSpUtils;

import java.util.Date;
import java.util.List;

public class LifePlayerSignDetailActivity extends StatusBarAct implements IPresenterListener {

    private RecyclerView recycler_view;
    private LifePlayerSignDetailAdapter lifePlayerAdapter;
    private LifePlayerPresenter presenter;
    private String shopId, shopShort, signBegin, signEnd;
    private Date beginDate, endDate;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        addOnClickListener(R.id.tv_screened);
        presenter = new LifePlayerPresenter(this, mLifecycle, this);
        initRecyclerView();
    }

    @Override
    protected void getData(Bundle savedInstanceState) {
        // The keys match the ones LifePlayerSignHistoryActivity puts in its bundle; a missing key
        // makes getString return null for that field.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            shopId = bundle.getString("shopId");
            shopShort = bundle.getString("shopShort");
            signBegin = bundle.getString("signBegin");
            signEnd = bundle.getString("signEnd");
        }
    }

    @Override
    protected void initData() {
        setToolBar("合作明细");
        setText(R.id.tvName, shopShort);
        // signBegin and signEnd are shown exactly as they came in the extras, with no
        // reformatting.
        setText(R.id.tv_time, "合作日期：" + signBegin + " 至 " + signEnd);
        // The int argument selects the private getData(int) overload, not the lifecycle
        // getData(Bundle).
        getData(1);
    }

    private void initRecyclerView() {
        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        lifePlayerAdapter = new LifePlayerSignDetailAdapter(R.layout.item_life_player_sign_detail, 10, 1, 1);
        lifePlayerAdapter.getLMM().setOnLoadMoreListener(() -> {
            getData(lifePlayerAdapter.getPageNum());
        });
        lifePlayerAdapter.setEmptyLayoutContent(R.layout.empty_life_player, R.drawable.ic_empty_life_player, "暂无数据");
        recycler_view.setAdapter(lifePlayerAdapter);
    }

    private void getData(int page) {
        // Page 1 resets the adapter's page counter for the first load or a new range, while
        // load-more passes the current page; the shopId from the extras goes with every request,
        // so entries stay limited to this shop.
        if (page == 1) lifePlayerAdapter.setPageNum(1);
        presenter.vipProfitDetailPageList(beginDate, endDate, page, lifePlayerAdapter.getPageSize(), 1, shopId);
    }

    @Override
    public void onClick(View v) {
        // super.onClick is called first, so any click handling in the base class still runs before
        // the filter check.
        super.onClick(v);
        if (v.getId() == R.id.tv_screened) {
            new SelectStartEndTimeDialog(this).show(beginDate, endDate, new SelectStartEndTimeDialog.OnDialogClickListener() {
                @Override
                public void click(Date begintDate, Date endDate) {
                    // The endDate parameter hides the field, so both fields are set through the
                    // outer-class prefix before the label is formatted from them.
                    LifePlayerSignDetailActivity.this.beginDate = begintDate;
                    LifePlayerSignDetailActivity.this.endDate = endDate;
                    String begin = DateUtils.getInstance().formatInstance(beginDate.getTime(), "yyyy-MM-dd");
                    String end = DateUtils.getInstance().formatInstance(endDate.getTime(), "yyyy-MM-dd");
                    if (begin.equals(end)) {
                        setText(R.id.tv_screened, begin);
                    } else {
                        setText(R.id.tv_screened, begin + "至" + end);
                    }
                    getData(1);
                }
            });
        }
    }

    @Override
    public void onRemoteDataCallBack(int requestCode, Object data) {
        if (requestCode == 107) {
            CommonPage page = (CommonPage) data;
            setRecyclerHeight(page.getList());
            // The height is set from the page's list before the adapter takes the rows, so it sees
            // the page number as it was when the reply arrived.
            lifePlayerAdapter.setLoadMoreData2(page.getList(), page.isHasNextPage(), 5);
        } else if (requestCode == 108) {
            // The reply is a String that is parsed to a long before formatting; a non-numeric
            // string makes Long.parseLong throw NumberFormatException.
            setText(R.id.tv_amount, "订单金额:￥" + DecimalUtils.amountFormat00(Long.parseLong((String) data)));
        }
    }

    /**
     * On page 1 with a null or empty list the height is fixed at 500 dp, converted by dip2px, so
     * the empty layout has a set size; page 1 with rows and every later page use WRAP_CONTENT.
     */
    private void setRecyclerHeight(List<LifePlayerIncomeData> list) {
        if (lifePlayerAdapter.getPageNum() == 1) {
            if (list == null) {
                getView(R.id.recycler_view).getLayoutParams().height = DpSpUtils.dip2px(this, 500);
            } else {
                if (list.isEmpty()) {
                    getView(R.id.recycler_view).getLayoutParams().height = DpSpUtils.dip2px(this, 500);
                } else {
                    getView(R.id.recycler_view).getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
            }
        } else {
            getView(R.id.recycler_view).getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_life_player_sign_detail;
    }
}
