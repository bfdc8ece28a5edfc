package com.belbeto.member.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.belbeto.member.R;
import com.belbeto.member.activity.bean.CountTimeViewModel;
import com.belbeto.member.activity.bean.DaylySpecialBean;
import com.belbeto.member.activity.bean.TimeLabelBean;
import com.belbeto.member.activity.presenter.DalySpecialPresenter;
import com.belbeto.member.adapter.DailySpecialAdapter;
import com.belbeto.member.base.decoration.ItemDecoration;
import com.belbeto.member.detail.ActProductDetail;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.store.StoreHomeActivity;
import com.belbeto.member.tool.RxTimerUtil;
import com.belbeto.member.view.TimeCountDownLayoutForDay;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.vallevan.baselib.base.BaseFragment;

/**
 * Lists the goods of one daily-special time slot, paged through DalySpecialPresenter, with a
 * shared countdown header above the list.
 */
public class DaylySpecialFragment extends BaseFragment implements OnRefreshListener, IPresenterListener, OnLoadMoreListener {
    private DailySpecialAdapter adapter;
    private TimeCountDownLayoutForDay countHeadView;
    private DalySpecialPresenter presenter;
    private TextView tvStartOrEnd;
    private TimeLabelBean beginTimeLabel;
    private String categoryId;
    private int position;
    private int status;
    private ImageView ivScrollToTop;

    public static DaylySpecialFragment newInstance(int position, String categoryId) {
        DaylySpecialFragment fragment = new DaylySpecialFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        // No slot picked yet: an empty label, whose null time queries like the screen's first load.
        bundle.putSerializable("beginTime", new TimeLabelBean());
        bundle.putString("categoryId", categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * This factory stores the picked slot as "beginTime". initView, the item click handler,
     * querydailySpecials and the countdown observer all read beginTimeLabel from it.
     */
    public static DaylySpecialFragment newInstance(int position, TimeLabelBean status, String categoryId) {
        DaylySpecialFragment fragment = new DaylySpecialFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putSerializable("beginTime", status);
        bundle.putString("categoryId", categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.frg_dayly_special;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            position = getArguments().getInt("position");
            categoryId = getArguments().getString("categoryId");
            beginTimeLabel = (TimeLabelBean) getArguments().getSerializable("beginTime");
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        adapter = new DailySpecialAdapter(15);
        adapter.setProcess(beginTimeLabel.isProgress());
        adapter.setBeginPosition(beginTimeLabel.getPosition());
        adapter.setEmptyLayoutContent(R.drawable.icon_empty_withdraw_income, "暂无数据");
        adapter.getLMM().setOnLoadMoreListener(this);
        adapter.setOnItemClickListener((adapter, view1, position) -> {
            DaylySpecialBean.ActivityGoodsDTO dto = this.adapter.getData().get(position);
            // skuStatus 为 0 时进入商详，否则跳转店铺首页
            if (dto.getSkuStatus() == 0) {
                Bundle bundle = new Bundle();
                bundle.putString("productId", dto.getSkuId());
                bundle.putString("productShopId", dto.getShopId());
                startActivity(ActProductDetail.class, bundle);
            } else {
                // A slot in progress opens the store home with category "0". Otherwise it uses the
                // goods' own jump category.
                if (beginTimeLabel.isProgress()) {
                    StoreHomeActivity.toStoreHomeActivity(getAppActivity(), dto.getShopId(), "0", dto.getSkuId());
                } else {
                    StoreHomeActivity.toStoreHomeActivity(getAppActivity(), dto.getShopId(), dto.getJumpCategoryId(), dto.getSkuId());
                }
            }
        });
        RecyclerView rec = view.findViewById(R.id.recycler_view);
        rec.setLayoutManager(new LinearLayoutManager(getContext()));
        rec.setAdapter(adapter);
        ItemDecoration itemDecoration = new ItemDecoration(8);
        rec.addItemDecoration(itemDecoration);

        View headView = getLayoutInflater().inflate(R.layout.top_dayly_special_timecount, rec, false);
        countHeadView = headView.findViewById(R.id.countHeadView);
        tvStartOrEnd = headView.findViewById(R.id.tvStartOrEnd);
        adapter.addHeaderView(headView);
        // This is the same call the null-response branch of onRemoteDataCallBack makes, so the
        // list starts out with no items and no next page.
        adapter.setLoadMoreData2(null, false, adapter.getPageSize());

        ivScrollToTop = view.findViewById(R.id.ivScrollToTop);
        ivScrollToTop.setOnClickListener(view1 -> {
            // Scroll to the top only when there is at least one data item.
            if (adapter.getData().size() > 0) {
                rec.scrollToPosition(0);
            }
        });
    }

    @Override
    protected void initData(@Nullable Bundle onChangeLazy) {
        super.initData(onChangeLazy);
        presenter = new DalySpecialPresenter(getContext(), getLifecycle(), this);
        CountTimeViewModel countTime = new ViewModelProvider(this).get(CountTimeViewModel.class);
        // Scoped to the host activity, so every fragment of that activity observes the same
        // countdown value.
        countTime = ((CountTimeViewModel) new ViewModelProvider(requireActivity()).get(CountTimeViewModel.class));
        countTime.getCountTime().observe(this, new Observer<Long>() {
            @Override
            public void onChanged(@Nullable Long s) {
                String[] ss = RxTimerUtil.parseSeconds(s);
                // The header is bound in initView. The check skips any value delivered while it is
                // still null.
                if (countHeadView != null) {
                    countHeadView.setCountDownValue(ss);
                    // An in-progress slot counts down to its end on a red background. A slot not
                    // yet in progress counts down to its start on gray.
                    if (beginTimeLabel.isProgress()) {
                        tvStartOrEnd.setText("离本场结束");
                        countHeadView.setBgRedNormal();
                    } else {
                        tvStartOrEnd.setText("离本场开始");
                        countHeadView.setBgGray();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void normalLoad() {
        super.normalLoad();
        querydailySpecials();
    }

    private void querydailySpecials() {
        // The page number and size always come from the adapter, so refresh and load more differ
        // only in the page number set beforehand.
        presenter.dailySpecials(false, beginTimeLabel.getActivityTime(), categoryId, adapter.getPageNum(), adapter.getPageSize());
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh restarts paging from page 1.
        adapter.setPageNum(1);
        querydailySpecials();
    }

    @Override
    public void onRemoteDataCallBack(int action, Object obj) {
        // 2000 is the daily-specials reply. A null body is handled like an empty last page.
        if (action == 2000) {
            if (obj != null) {
                DaylySpecialBean daylySpecialBean = (DaylySpecialBean) obj;
                adapter.setLoadMoreData2(daylySpecialBean.getActivityGoods(), daylySpecialBean.isHasNextPage(), adapter.getPageSize());
            } else {
                adapter.setLoadMoreData2(null, false, adapter.getPageSize());
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Requests the adapter's current page number without changing it here.
        querydailySpecials();
    }
}
