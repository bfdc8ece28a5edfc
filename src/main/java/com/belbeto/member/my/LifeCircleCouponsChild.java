/*
 * Fragment that lists the user's coupons in one of two modes, fixed by `useCase` from its
 * arguments. With 0 it requests the current coupon list by `platformType` and offers a footer and
 * an empty-view button that both open the history screen. With any other value it requests the
 * history list with `useCase` as the parameter. Swipe-to-refresh, `normalLoad` and load-more go
 * through `getData`, while a `push_refresh_coupon` bus event calls `getRemoteData` directly. Every
 * response lands in `onRemoteDataCallBack`, which stops the spinner and hands list results to the
 * adapter.
 */
package com.belbeto.member.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.base.MainActivity;
import com.belbeto.member.my.adapter.MyCircleLifeCouponsAdapter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.bean.CircleLifeCouponBean;
import com.belbeto.member.tool.AppUtils;
import com.vallevan.baselib.base.BaseFragment;

import java.util.List;

public class LifeCircleCouponsChild extends BaseFragment implements IPresenterListener,
        OnLoadMoreListener, OnItemChildClickListener, SwipeRefreshLayout.OnRefreshListener {
    private MyCircleLifeCouponsAdapter mAdapter;
    private PlayPresenter present;
    private SwipeRefreshLayout swipeRefresh;

    /**
     * Both fields default to 0 when no arguments are set, which puts the fragment in
     * current-coupon mode.
     */
    private int platformType = 0;
    private int useCase = 0;// 0:我的优惠券 非0:历史券

    /**
     * The two values travel under the keys `param1` and `param2`, which `onCreate` reads back, so
     * the fragment keeps its mode if the system recreates it.
     */
    public static LifeCircleCouponsChild newInstance(int platformType , int useCase) {
        LifeCircleCouponsChild frag = new LifeCircleCouponsChild();
        Bundle args = new Bundle();
        args.putInt("param1", platformType);
        args.putInt("param2", useCase);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read in `onCreate`, before `initView`, so `initRecycler` already sees the
        // right `useCase` when it picks the empty layout and footer.
        if (getArguments() != null) {
            platformType = getArguments().getInt("param1");
            useCase = getArguments().getInt("param2");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.frg_my_redpacket;
    }

    @Override
    protected void initView(View contentView) {
        present = new PlayPresenter(mContext, mLifecycle, this);
        initRecycler(contentView);

        // Observes with the fragment as lifecycle owner. Events are ignored while the fragment is
        // not visible. The reload skips `getData`, so the page number is not reset to 1.
        LiveEventBus.get("push_refresh_coupon", Integer.class).observe(this, refresh -> {
            if (isVisible()) {
                getRemoteData();
            }
        });
    }

    private void initRecycler(View contentView) {
        RecyclerView recyclerView = contentView.findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new MyCircleLifeCouponsAdapter(10);
        mAdapter.getLMM().setOnLoadMoreListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setRpStatus(0);

        // In current-coupon mode the history screen is reachable both from the empty layout's
        // button and from a footer row; history mode gets a plain empty layout with no link.
        if (useCase == 0) {
            mAdapter.setEmptyLayoutContent(R.layout.empty_coupon_list, R.drawable.img_empty_redpacket, "暂无优惠券", "查看历史券", v -> startActivity(ActCouponHistory.class, null));
            View footerView = LayoutInflater.from(mContext).inflate(R.layout.footer_coupons_history, null);
            mAdapter.addFooterView(footerView);
            AppUtils.preventRepeatedClick(footerView.findViewById(R.id.tv_coupons_history), v -> startActivity(ActCouponHistory.class, null));
        } else {
            mAdapter.setEmptyLayoutContent(R.drawable.img_empty_redpacket, "暂无优惠券");
        }

        recyclerView.setAdapter(mAdapter);
        // Passes null data and a size of 0 before any request; later calls pass the adapter's page
        // size.
        mAdapter.setLoadMoreData2(null, false, 0);

        // Must run during `initView`, because `normalLoad` and `onRemoteDataCallBack` use
        // `swipeRefresh` unconditionally.
        initSwipeRefresh(contentView);
    }

    private void initSwipeRefresh(View contentView) {
        swipeRefresh = contentView.findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.main));
        swipeRefresh.setOnRefreshListener(this);
    }


    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // The expand button flips the item's expand flag and redraws only that row.
        if (view.getId() == R.id.btn_expand) {
            CircleLifeCouponBean item = mAdapter.getItem(position);
            mAdapter.getItem(position).setExpand(!item.isExpand());
            mAdapter.notifyItemChanged(position);
        } else if (view.getId() == R.id.btn_use) {
            CircleLifeCouponBean item = mAdapter.getItem(position);
            // The use button opens `MainActivity` with the extra `key` set to `home`; the tapped
            // coupon is not passed along.
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.putExtra("key", "home");
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        getData(true);
    }

    @Override
    protected void normalLoad() {
        // Shows the spinner by hand because this load is not started by a swipe gesture.
        swipeRefresh.setRefreshing(true);
        getData(true);
    }

    @Override
    public void onLoadMore() {
        // Load-more keeps the adapter's current page number; only a refresh resets it to 1.
        getData(false);
    }

    private void getData(boolean isRefresh) {
        if (isRefresh) {
            mAdapter.setPageNum(1);
        }
        getRemoteData();
    }

    private void getRemoteData() {
        // Any nonzero `useCase` selects the history request with `useCase` itself as the argument;
        // 0 selects the current list for `platformType`.
        if(useCase != 0){
            present.getMyCircleHistoryCoupon(useCase);
        }else{
            present.getMyCircleCouponList(platformType);
        }
    }

    @Override
    public void onRemoteDataCallBack(int what, Object data) {
        // The spinner is stopped for every callback, whatever its code, before the code is
        // checked.
        swipeRefresh.setRefreshing(false);
        if ((what == 12121) || (what == 12122)) {
            // A null result leaves the list as it was.
            if (data == null) {
                return;
            }
            // Both codes 12121 and 12122 carry a list of `CircleLifeCouponBean`, cast without a
            // check.
            List<CircleLifeCouponBean> list = (List<CircleLifeCouponBean>) data;

            mAdapter.setLoadMoreData2(list, false,mAdapter.getPageSize());

        }
    }
}
