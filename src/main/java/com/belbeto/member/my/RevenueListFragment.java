/*
 * Shows a paged list of account or card-fee income and expense records, split by month, with a
 * sticky header that shows the month of the first visible row and that month's totals. Opening the
 * screen, changing the radio filter or picking a month all go through getRemoteData, which reads
 * the shared dateTime, incomeType and paging fields. Results come back through
 * onRemoteDataCallBack: code 12 carries a CommonPage of records, and code 11 refreshes the header
 * totals. Monthly totals are cached in mMap, keyed by the header text, so each month is requested
 * once.
 */
package com.belbeto.member.my;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.belbeto.member.R;
import com.belbeto.member.group.WithdrawRecordInfoActivity;
import com.belbeto.member.group.bean.WithdrawRecord;
import com.belbeto.member.group.bean.WithdrawRecordTotal;
import com.belbeto.member.kidsparty.pop.KidsPartyTimePopup;
import com.belbeto.member.my.adapter.RevenueDetailsAdapter;
import com.belbeto.member.my.presenter.MywalletPresenter;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.view.TJRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.vallevan.baselib.base.BaseFragment;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DateUtils;

import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 收支
 */
public class RevenueListFragment extends BaseFragment implements IPresenterListener, OnLoadMoreListener, OnRefreshListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Bundle key for the list type given to newInstance; onCreate falls back to TYPE_ACCOUNT when
     * it is missing.
     */
    private static final String ARG_PARAM1 = "param1";

    /**
     * Last first-visible adapter position seen by the scroll listener, so the header is only
     * recomputed when the top row changes.
     */
    private int mPosition = 0;
    /**
     * Monthly totals keyed by the formatted header text; a placeholder is stored before
     * requesting, so later scrolls into the same month reuse the entry instead of asking again.
     */
    private HashMap<String, WithdrawRecordTotal> mMap = new HashMap<>();
    private float mHeaderHeight;
    private int mNewState;
    private int mListType;

    public final static int TYPE_ACCOUNT = 0;//账户类型
    public final static int TYPE_KA_FEI = 1;//卡费类型

    private RadioGroup radioGroup;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private TJRefreshLayout refreshLayout;
    private ConstraintLayout mHeaderTitle_ly;
    private TextView mHeader_tv;
    private TextView mHeader_content;
    private RevenueDetailsAdapter mAdapter;
    private MywalletPresenter presenter;
    private String dateTime;
    private Integer incomeType;//(null:全部  0收入  1支出)
    private boolean selectDateClick;//是否选择了时间
    private int flag = 1;//刷新加载 1加载 2刷新
    private int upPageNum = 1;//刷新

    private Date selectDate;

    public static RevenueListFragment newInstance(int listType) {
        RevenueListFragment fragment = new RevenueListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, listType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mListType = getArguments().getInt(ARG_PARAM1, TYPE_ACCOUNT);
        }
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.frg_revenue_list;
    }

    @Override
    protected void initView(View rootView) {
        presenter = new MywalletPresenter(mContext, mLifecycle, this);
        radioGroup = rootView.findViewById(R.id.radioGroup);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        radioGroup.setOnCheckedChangeListener(this);
        refreshLayout.setOnRefreshListener(this);
        initRecycler(rootView);
    }

    private void initRecycler(View rootView) {
        mHeaderTitle_ly = rootView.findViewById(R.id.head_ly);
        mHeader_tv = rootView.findViewById(R.id.head_tvTime);
        mHeader_tv.setOnClickListener(this);
        mHeader_content = rootView.findViewById(R.id.head_Content);
        mRecyclerView = rootView.findViewById(R.id.recycler);
        mLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The list type tells the adapter which record kind it is showing; load-more events from
        // the adapter's module come back to onLoadMore.
        mAdapter = new RevenueDetailsAdapter(R.layout.item_withdraw_record, 10, mListType);
        mAdapter.setEmptyLayoutContent(R.layout.layout_empty_home, R.drawable.empty_orange_order, "暂无明细");
        mAdapter.getLMM().setOnLoadMoreListener(this);
        // Only account records open a detail screen; the card-fee list has no item click.
        if (mListType == TYPE_ACCOUNT) {
            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                Bundle bundle = new Bundle();
                bundle.putString("id", mAdapter.getData().get(position).getId());
                bundle.putInt("flowType", mAdapter.getData().get(position).getFlowType());
                bundle.putInt("withdrawType", mAdapter.getData().get(position).withdrawType);
                bundle.putInt("status", mAdapter.getData().get(position).getStatus());
                startActivity(WithdrawRecordInfoActivity.class, bundle);
            });
        }
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                mNewState = newState;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Works only when the top row changes: it takes that row's record and switches the
                // header when its month differs from the shown text.
                if (mLayoutManager.findFirstVisibleItemPosition() != mPosition) {
                    mPosition = mLayoutManager.findFirstVisibleItemPosition();
                    // Guards getItem while the list is still empty.
                    if (mAdapter.getData().isEmpty()) {
                        return;
                    }
                    WithdrawRecord record = (WithdrawRecord) mAdapter.getItem(mPosition);
                    if (!TextUtils.equals(record.getDateFormat(), mHeader_tv.getText())) {
                        setTimeTitle(record.getDateStr());
                    }
                }
            }
        });
    }


    @Override
    protected void normalLoad() {
        // The first load uses the current moment, so the first page starts from now and walks
        // back.
        if (selectDate == null) {
            selectDate = new Date();
        }
        dateTime = DateUtils.getInstance().format(selectDate.getTime(), "yyyy-MM-dd HH:mm:ss");
        getRemoteData(mContext, false);
    }

    /**
     * Turns a "yyyy-MM-dd ..." string into the header form "yyyy年MM月" by taking the first seven
     * characters, swapping the dash and adding the month sign. It then shows cached totals, or
     * stores a placeholder and asks the presenter for that month's totals, which come back as code
     * 11.
     */
    private void setTimeTitle(String dataStr) {
        String timeFormat = String.format("%s月", dataStr.substring(0, 7).replace("-", "年"));
        mHeader_tv.setText(timeFormat);
        if (!mMap.containsKey(timeFormat)) {
            mMap.put(timeFormat, new WithdrawRecordTotal());
            if (mListType == TYPE_ACCOUNT)
                presenter.accountTotal(mMap, timeFormat, incomeType);
            if (mListType == TYPE_KA_FEI)
                presenter.kaFeiTotal(mMap, timeFormat, incomeType);
        } else {
            setTotalTitle(mMap.get(timeFormat));
        }
    }

    private void setTotalTitle(WithdrawRecordTotal total) {
        if (total == null) {
            return;
        }
        // A null incomeType means "all", so income and expense are both shown, split by a bar; 0
        // shows only income and 1 shows only expense.
        if (incomeType==null) {
            mHeader_content.setText(String.format("%s  |  %s", total.getIncome(mListType), total.getExpend(mListType)));
            return;
        }
        if (incomeType==0) {
            mHeader_content.setText(String.format("%s", total.getIncome(mListType)));
        }
        if (incomeType==1) {
            mHeader_content.setText(String.format("%s", total.getExpend(mListType)));
        }
    }

    /**
     * 从服务器拉取新数据
     */
    private void getRemoteData(Context context, boolean showHold) {
        // The hold view stays shown until onRemoteDataCallBack hides it 500 ms after a reply.
        setVisibility(R.id.hold, View.VISIBLE);
        // A new filter or month starts paging over: the adapter goes back to page 1, the refresh
        // counter to 1, and the mode to loading.
        if (showHold) {
            mAdapter.setPageNum(1);
            upPageNum = 1;
            flag = 1;
        }
        if (mListType == TYPE_ACCOUNT) {
            // Loading (flag 1) asks for the adapter's next page; refresh (flag 2) asks for
            // upPageNum, which counts pages pulled in above the current top.
            presenter.accountList(context, dateTime, incomeType, flag, flag == 1 ? mAdapter.getPageNum() : upPageNum);
        }
        if (mListType == TYPE_KA_FEI) {
            presenter.getKaFeiList(context, dateTime, incomeType, flag, flag == 1 ? mAdapter.getPageNum() : upPageNum);
        }
    }


    @Override
    public void onRemoteDataCallBack(int method, Object data) {
        // Code 11 means a month total has arrived; the header is redrawn from the cache entry for
        // the month now shown.
        if (method == 11) {
            setTotalTitle(mMap.get(mHeader_tv.getText().toString()));
            return;
        }
        if (method == 12) {
            CommonPage page = (CommonPage) data;
            List<WithdrawRecord> list = page.getList();
            // In refresh mode, the newer records come back in reverse and are put at the top.
            // upPageNum only moves on when the page had rows, so an empty reply keeps the same
            // page for the next pull.
            if (flag == 2) {
                if (!CollectionUtil.isEmptyOrNull(list)) {
                    upPageNum++;
                    Collections.reverse(list);
                    mAdapter.addData(0, list);
                    mPosition = mLayoutManager.findFirstVisibleItemPosition();
                    setTimeTitle(mAdapter.getItem(mPosition).getDateStr());
                } else {
                    CustomToast.showToast(mContext, "暂无更多数据");
                }
            } else {
                // Only the first page sets the header: from the first record, or from dateTime
                // itself when the month has no records.
                if (mAdapter.getPageNum() == 1) {
                    if (!CollectionUtil.isEmptyOrNull(list)) {
                        WithdrawRecord withdrawRecord = list.get(0);
                        checkData(withdrawRecord);//没有选择到的情况
                        setTimeTitle(withdrawRecord.getDateStr());
                    } else {
                        setTimeTitle(dateTime);
                    }
                }
                mAdapter.setLoadMoreData2(list, page.isHasNextPage(), 7);
            }
        }
        // Runs for every reply except code 11, ending the pull-to-refresh animation.
        refreshLayout.finishRefresh(500);
        refreshLayout.postDelayed(() -> setVisibility(R.id.hold, View.GONE), 500);
    }

    /**
     * After a month is picked, if the first record returned falls in a different month than the
     * header, a toast says the picked month has no data; the flag is cleared so only the first
     * reply after a pick is checked.
     */
    private void checkData(WithdrawRecord withdrawRecord) {
        if (selectDateClick) {
            selectDateClick = false;
            if (!TextUtils.equals(withdrawRecord.getDateFormat(), mHeader_tv.getText())) {
                CustomToast.showToast(mContext,mHeader_tv.getText() + "暂无数据");
            }
        }
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.head_tvTime) {
            showTimePickerDialog();
        }
    }

    /**
     * 时间选择器
     */
    private void showTimePickerDialog() {
        // Picking is limited to the span from the fixed start day to now; the boolean array tells
        // the popup which date fields to show.
        long startTimestamp = DateUtils.getInstance().getTimestamp("2020-01-01", "yyyy-MM-dd");
        KidsPartyTimePopup.show(mContext, "选择时间", startTimestamp, System.currentTimeMillis(), selectDate, new boolean[]{true, true, false, false, false, false}, date -> {
            if (date == null) {
                return;
            }
            selectDateClick = true;
            this.selectDate = date;
            String lastDateSameMonth = DateUtils.getInstance().format(date.getTime(), "yyyy-MM");
            String nowDate = DateUtils.getInstance().format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
            // For the current month the query starts from now; for a past month it starts from the
            // end of that month's last day. LocalDate prints as yyyy-MM-dd, so dateTime keeps the
            // same layout either way and setTimeTitle can cut it.
            if (TextUtils.equals(lastDateSameMonth, nowDate.substring(0, 7))) {
                dateTime = nowDate;
            } else {
                dateTime = date.toInstant().atZone(ZoneId.systemDefault())
                        .toLocalDate().with(TemporalAdjusters.lastDayOfMonth()) + " 23:59:59";
            }
            setTimeTitle(dateTime);
            getRemoteData(mContext, true);
        });
    }


    @Override
    public void onLoadMore() {
        // Each pull-down or load-more changes only the mode; both modes share the paging counters
        // set up in getRemoteData.
        flag = 1;
        getRemoteData(null, false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        flag = 2;
        getRemoteData(null, false);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // The three radio ids map to the incomeType values; any other id keeps the previous filter
        // but still reloads from page 1.
        if (i == R.id.rb_all)
            incomeType = null;
        if (i == R.id.rb_income)
            incomeType = 0;
        if (i == R.id.rb_expenses)
            incomeType = 1;
        getRemoteData(mContext, true);//请求接口
    }
}
