/*
 * Lists the goods of one category within one time slot, page by page, inside a PanicBuyActivity
 * pager page. newInstance packs position, category id and optionally the slot into arguments;
 * onCreate unpacks them, initView builds the list and adapter, and initData creates the presenter.
 * normalLoad, onRefresh and onLoadMore all go through limitedPurchase, which sends the adapter's
 * current page number and size. A code 3000 reply hands the goods and the has-next-page flag to
 * the adapter.
 */
package com.belbeto.member.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.belbeto.member.R;
import com.belbeto.member.activity.bean.DaylySpecialBean;
import com.belbeto.member.activity.bean.TimeLabelBean;
import com.belbeto.member.activity.presenter.PanicBuyPresenter;
import com.belbeto.member.adapter.PanicBuyAdapter;
import com.belbeto.member.base.decoration.ItemDecoration;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.store.StoreHomeActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.vallevan.baselib.base.BaseFragment;

/**
 * Paging state, the page number and page size, lives in the adapter rather than in this fragment.
 */
public class PanicBuyFragment extends BaseFragment implements OnRefreshListener, IPresenterListener, OnLoadMoreListener {

    private int position;
    private int status;

    private String categoryId;

    private PanicBuyAdapter adapter;

    private PanicBuyPresenter presenter;

    private ImageView ivScrollToTop;


    /**
     * Time slot from the "beginTime" argument; it stays null when the overload without a slot
     * built this fragment.
     */
    private TimeLabelBean beginTimeLabel;

    public static PanicBuyFragment newInstance(int position, String categoryId) {
        PanicBuyFragment fragment = new PanicBuyFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("categoryId", categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Arguments survive fragment recreation, so the slot travels as a Serializable in the Bundle
     * rather than as a field.
     */
    public static PanicBuyFragment newInstance(int position, TimeLabelBean timeLabelBean, String categoryId) {
        PanicBuyFragment fragment = new PanicBuyFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putSerializable("beginTime", timeLabelBean);
        args.putString("categoryId", categoryId);
        fragment.setArguments(args);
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
        // Page size 15 matches the activity's requests; later requests read it back through
        // getPageSize.
        adapter = new PanicBuyAdapter(15);
        // The slot's isProgress flag is passed to the adapter and also decides which store-page
        // target a tap opens.
        adapter.setProcess(beginTimeLabel.isProgress());
        adapter.setEmptyLayoutContent(R.drawable.icon_empty_withdraw_income, "暂无数据");
        adapter.getLMM().setOnLoadMoreListener(this);
        // For an in-progress slot the store page opens with category "1" and the SKU; otherwise
        // the goods' own jump category is used.
        adapter.setOnItemClickListener((adapter, view1, position) -> {
            DaylySpecialBean.ActivityGoodsDTO activityGoodsDTO = (DaylySpecialBean.ActivityGoodsDTO) adapter.getData().get(position);
            if (beginTimeLabel.isProgress()) {
                StoreHomeActivity.toStoreHomeActivity(getAppActivity(), activityGoodsDTO.getShopId(), "1", activityGoodsDTO.getSkuId());
            } else {
                StoreHomeActivity.toStoreHomeActivity(getAppActivity(), activityGoodsDTO.getShopId(), activityGoodsDTO.getJumpCategoryId(), activityGoodsDTO.getSkuId());
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ItemDecoration(8));
        // Starts the list with no data and no next page before any request has been sent.
        adapter.setLoadMoreData2(null, false, adapter.getPageSize());

        ivScrollToTop = view.findViewById(R.id.ivScrollToTop);
        ivScrollToTop.setOnClickListener(v -> {
            // Scrolls only when the list has rows.
            if (adapter.getData().size() > 0) {
                recyclerView.scrollToPosition(0);
            }
        });
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // limitedPurchase needs this presenter as well as the adapter built in initView.
        presenter = new PanicBuyPresenter(getContext(), getLifecycle(), this);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void normalLoad() {
        super.normalLoad();
        limitedPurchase();
    }


    /**
     * Requests the slot's goods filtered by categoryId, which is null for the leading entry, at
     * the adapter's current page and page size.
     */
    private void limitedPurchase() {
        presenter.limitedPurchase(false, beginTimeLabel.getActivityTime(), categoryId, adapter.getPageNum(), adapter.getPageSize());
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to page 1 before the request restarts paging from the first page.
        adapter.setPageNum(1);
        limitedPurchase();
    }

    @Override
    public void onLoadMore() {
        limitedPurchase();
    }


    @Override
    public void onRemoteDataCallBack(int code, Object data) {
        // Only code 3000 is handled; a null reply still tells the adapter there is no next page.
        if (code == 3000) {
            if (data != null) {
                DaylySpecialBean daylySpecialBean = (DaylySpecialBean) data;
                adapter.setLoadMoreData2(daylySpecialBean.getActivityGoods(), daylySpecialBean.isHasNextPage(), adapter.getPageSize());
            } else {
                adapter.setLoadMoreData2(null, false, adapter.getPageSize());
            }
        }
    }
}
