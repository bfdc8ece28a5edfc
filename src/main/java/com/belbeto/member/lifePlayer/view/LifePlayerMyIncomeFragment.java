/*
 * One page of income orders, selected by the index argument, listed with paging and an optional
 * date range. normalLoad and the date-range dialog both call getData(1), which resets the
 * adapter's page counter. The adapter's load-more callback calls getData with the adapter's own
 * page number. The presenter answers through onRemoteDataCallBack: type 107 feeds a page into the
 * adapter, and type 108 sets the total-income text.
 */
package com.belbeto.member.lifePlayer.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.R;
import com.belbeto.member.lifePlayer.adapter.LifePlayerSignDetailAdapter;
import com.belbeto.member.lifePlayer.presenter.LifePlayerPresenter;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.vallevan.baselib.base.BaseFragment;
import com.vallevan.baselib.tools.DateUtils;
import com.vallevan.baselib.tools.DecimalUtils;

import java.util.Date;

/**
 * 我的收益 订单 fragment
 */
public class LifePlayerMyIncomeFragment extends BaseFragment implements IPresenterListener {
    /**
     * Read in onCreate: it holds 1–3 when the fragment is created by newInstance, -1 if the key is
     * missing, and stays 0 if there are no arguments. initRecyclerView and every request use it.
     */
    private int index;
    private LifePlayerPresenter presenter;
    private LifePlayerSignDetailAdapter lifePlayerAdapter;
    /**
     * Both dates stay null until a range is picked in the dialog, and they are sent to the
     * presenter as they are.
     */
    private Date endDate;
    private Date beginDate;

    @Override
    protected Object getContentLayout() {
        return R.layout.frg_life_player_income;
    }

    public static LifePlayerMyIncomeFragment newInstance(int index) {
        LifePlayerMyIncomeFragment fragment = new LifePlayerMyIncomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            index = getArguments().getInt("index", -1);
        }
    }

    @Override
    protected void initView(View view) {
        addOnClickListener(R.id.tv_screened);
        presenter = new LifePlayerPresenter(mContext, mLifecycle, this);
        initRecyclerView(view);
    }

    private void initRecyclerView(View view) {
        RecyclerView recycler_view = view.findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(mContext));
        // The page size is 10; getData reads it back through getPageSize for every request.
        lifePlayerAdapter = new LifePlayerSignDetailAdapter(R.layout.item_life_player_sign_detail, 10, index);
        // Load-more asks for the page number the adapter currently holds.
        lifePlayerAdapter.getLMM().setOnLoadMoreListener(() -> {
            getData(lifePlayerAdapter.getPageNum());
        });
        lifePlayerAdapter.setEmptyLayoutContent(R.layout.layout_empty_home, R.drawable.empty_orange_order, "暂无数据");
        recycler_view.setAdapter(lifePlayerAdapter);
    }

    @Override
    protected void normalLoad() {
        getData(1);
    }

    private void getData(int pageNum) {
        // Page 1 means a fresh load, so the counter is reset; later pages rely on the adapter
        // having advanced it.
        if (pageNum == 1) {
            lifePlayerAdapter.setPageNum(1);
        }
        // Every page is sent with the same beginDate and endDate, so paging stays inside the
        // chosen range.
        presenter.vipProfitDetailPageList(beginDate, endDate, pageNum, lifePlayerAdapter.getPageSize(), index, "");
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_screened) {//选择时间区间
            new SelectStartEndTimeDialog(mContext).show(beginDate, endDate, new SelectStartEndTimeDialog.OnDialogClickListener() {
                @Override
                public void click(Date beginDate, Date endDate) {
                    LifePlayerMyIncomeFragment.this.beginDate = beginDate;
                    LifePlayerMyIncomeFragment.this.endDate = endDate;
                    // Both ends are cut to the day. If they fall on the same day, one date is
                    // shown; otherwise the label is begin, 至, then end.
                    String begin = DateUtils.getInstance().formatInstance(beginDate.getTime(), "yyyy-MM-dd");
                    String end = DateUtils.getInstance().formatInstance(endDate.getTime(), "yyyy-MM-dd");
                    if (begin.equals(end)) {
                        setText(R.id.tv_screened, begin);
                    } else {
                        setText(R.id.tv_screened, begin + "至" + end);
                    }
                    // A new range always reloads from the first page.
                    getData(1);
                }
            });
        }
    }

    @Override
    public void onRemoteDataCallBack(int type, Object object) {
        if (type == 107) {
            CommonPage commonPage = (CommonPage) object;
            // hasNextPage tells the adapter whether more pages can load; the meaning of the 5 is
            // not explained here.
            lifePlayerAdapter.setLoadMoreData2(commonPage.getList(), commonPage.isHasNextPage(), 5);
        } else if (type == 108) {
            // The payload must be a whole-number string; Long.parseLong throws
            // NumberFormatException on null or non-numeric text.
            setText(R.id.tv_amount, "总收入:￥" + DecimalUtils.amountFormat00(Long.parseLong((String) object)));
        }
    }
}
