/*
 * Shows one page of the user's coupon list, filtered by the coupon type passed to newInstance.
 * onCreate turns that type into the couponUseStatus and platformType request fields, and initView
 * builds the presenter, the list and the pull-to-refresh view. Every load goes through getData to
 * getRemoteData, which sends a paged query through MyRedpacketPresent. Results come back in
 * onRemoteDataCallBack and go to the adapter, which also holds the page number and page size used
 * by the next request. Loads start from lazy loading, pull-to-refresh, load-more and a
 * "push_refresh_coupon" event bus message.
 */
package com.belbeto.member.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.JsonObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.base.MainActivity;
import com.belbeto.member.my.adapter.MyCouponsAdapter2;
import com.belbeto.member.my.entity.CouponsBean;
import com.belbeto.member.my.entity.CouponsEty;
import com.belbeto.member.my.presenter.MyRedpacketPresent;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.store.StoreHomeActivity;
import com.belbeto.member.tool.AppUtils;
import com.vallevan.baselib.base.BaseFragment;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 优惠券子页面
 */
public class FrgCouponsChild extends BaseFragment implements IPresenterListener, OnLoadMoreListener, OnItemChildClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * 优惠券类型
     */
    public static final int COUPON_TYPE_ALL = 0;
    public static final int COUPON_TYPE_PLATFORM = 1;
    public static final int COUPON_TYPE_MERCHANT = 2;
    public static final int COUPON_TYPE_USED = 3;
    public static final int COUPON_TYPE_EXPIRE = 4;


    private MyCouponsAdapter2 mAdapter;

    //可用 使用状态 0 未使用 1 已使用 2 已过期
    private int couponUseStatus;
    /**
     * Sent as platformType in each request: 0 for the ALL, USED and EXPIRE types, 1 for platform
     * coupons and 2 for merchant coupons, as set in onCreate.
     */
    private int platformType;
    /**
     * Kept as the raw type so the adapter can be told which list it renders; stays COUPON_TYPE_ALL
     * when no arguments are set.
     */
    private int mCouponType = COUPON_TYPE_ALL;
    private MyRedpacketPresent present;

    private SwipeRefreshLayout swipeRefresh;

    public FrgCouponsChild() {
        platformType = 0;
    }

    /**
     * @param couponType 优惠券类型
     */
    public static FrgCouponsChild newInstance(@CouponType int couponType) {
        // The type travels in the arguments bundle under "param1", so it is kept when the fragment
        // is recreated, and onCreate reads it back from there.
        FrgCouponsChild fragment = new FrgCouponsChild();
        Bundle args = new Bundle();
        args.putInt("param1", couponType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Limits newInstance callers to the five COUPON_TYPE constants at compile time; with SOURCE
     * retention nothing is left at runtime.
     */
    @IntDef({COUPON_TYPE_ALL, COUPON_TYPE_PLATFORM, COUPON_TYPE_MERCHANT, COUPON_TYPE_USED, COUPON_TYPE_EXPIRE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CouponType {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both request fields keep 0 and 0, the same as COUPON_TYPE_ALL; an
        // unknown type also leaves them at 0 while mCouponType still takes the raw value. For
        // example COUPON_TYPE_USED (3) gives couponUseStatus 1 and platformType 0, so the request
        // asks for used coupons of every platform type.
        if (getArguments() != null) {
            int type = getArguments().getInt("param1");
            mCouponType = type;
            switch (type) {
                case COUPON_TYPE_ALL:
                    //全部
                    couponUseStatus = 0;
                    platformType = 0;
                    break;
                case COUPON_TYPE_PLATFORM:
                    //平台
                    couponUseStatus = 0;
                    platformType = 1;
                    break;
                case COUPON_TYPE_MERCHANT:
                    //商家
                    couponUseStatus = 0;
                    platformType = 2;
                    break;
                case COUPON_TYPE_USED:
                    //已使用
                    couponUseStatus = 1;
                    platformType = 0;
                    break;
                case COUPON_TYPE_EXPIRE:
                    //已过期
                    couponUseStatus = 2;
                    platformType = 0;
                    break;
            }
        }
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.frg_my_redpacket;
    }

    @Override
    protected void normalLoad() {
        //懒加载
        swipeRefresh.setRefreshing(true);
        getData(true);
    }


    @Override
    protected void initView(View v) {
        // The presenter reports back to this fragment through onRemoteDataCallBack and must exist
        // before any getData call.
        present = new MyRedpacketPresent(mContext, mLifecycle, this);
        initRecycler(v);

        // The observer is tied to this fragment's lifecycle and only reloads while the fragment is
        // visible. It resets paging to page 1 before reloading.
        LiveEventBus.get("push_refresh_coupon", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer o) {
                if (isVisible()) {
                    getData(true);
                }
            }
        });
    }

    private void initRecycler(View v) {
        final RecyclerView recycleView = (RecyclerView) v.findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        // getRemoteData reads pageNum and pageSize from this adapter, so it holds the paging state
        // for the whole list.
        mAdapter = new MyCouponsAdapter2(10);
        mAdapter.getLMM().setOnLoadMoreListener(this);
        mAdapter.setOnItemChildClickListener(this);
        // Passes the raw coupon type, not couponUseStatus, to the adapter.
        mAdapter.setRpStatus(mCouponType);

        // Only the lists with couponUseStatus 0 (ALL, PLATFORM and MERCHANT) get an empty view
        // with a history button plus a history footer; the used and expired lists get a plain
        // empty view.
        if (couponUseStatus == 0) {
            mAdapter.setEmptyLayoutContent(R.layout.empty_coupon_list, R.drawable.img_empty_redpacket,
                    "暂无优惠券", "查看历史券", view -> {
                        startActivity(ActCouponHistory.class, null);
                    });

            // 添加历史券
            View historyView = LayoutInflater.from(mContext).inflate(R.layout.footer_coupons_history, null);
            mAdapter.addFooterView(historyView);
            // Both the footer link and the empty-view button open ActCouponHistory with no extras;
            // the footer link goes through preventRepeatedClick.
            AppUtils.preventRepeatedClick(historyView.findViewById(R.id.tv_coupons_history), view -> startActivity(ActCouponHistory.class, null));

        } else {
            mAdapter.setEmptyLayoutContent(R.drawable.img_empty_redpacket, "暂无优惠券");
        }

        recycleView.setAdapter(mAdapter);
        mAdapter.setLoadMoreData2(null, false, 0);
        // Called last, so swipeRefresh is set once initView returns; normalLoad and
        // onRemoteDataCallBack both depend on it.
        initSwipeRefresh(v);
    }

    private void initSwipeRefresh(View v) {
        swipeRefresh = v.findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.main));
        swipeRefresh.setOnRefreshListener(this);
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Branches on the clicked child view id; any other child id does nothing.
        if (view.getId() == R.id.btn_expand) {
            //显示更多
            CouponsBean item = mAdapter.getItem(position);
            // Flips the expand flag on the adapter's own item and redraws only that row.
            mAdapter.getItem(position).setExpand(!item.isExpand());
            mAdapter.notifyItemChanged(position);

        } else if (view.getId() == R.id.btn_use) {
            //优惠券 去使用
            CouponsBean item = mAdapter.getItem(position);

            // The branch uses the coupon's own platformType, not this page's filter, so on the ALL
            // list each row picks its own target.
            if (item.getPlatformType() == 2) {
                // 商家跳转到对应店铺首页

                StoreHomeActivity.toStoreHomeActivity(getAppActivity(),
                        item.getProduceCouponShopId(), "", "");

            } else {
                // 通用或者平台跳转到首页
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.putExtra("key", "homeShopping");
                startActivity(intent);
            }
        }
    }

    @Override
    public void onRefresh() {
        getData(true);
    }

    @Override
    public void onLoadMore() {
        getData(false);
    }

    private void getData(boolean isRefresh) {
        // A refresh resets the adapter to page 1; load-more sends whatever page number the adapter
        // currently holds.
        if (isRefresh) {
            mAdapter.setPageNum(1);
        }
        getRemoteData();
    }

    private void getRemoteData() {
        // For example the merchant tab on a refresh sends couponUseStatus 0, pageNum 1, the
        // adapter's page size and platformType 2.
        JsonObject param = new JsonObject();
        param.addProperty("couponUseStatus", couponUseStatus);
        param.addProperty("pageNum", mAdapter.getPageNum());
        param.addProperty("pageSize", mAdapter.getPageSize());
        param.addProperty("platformType", platformType);
        present.queryUserCoupon(param);
    }

    @Override
    public void onRemoteDataCallBack(int code, Object obj) {
        // The spinner stops for every callback code, including failures; only code 2 with a
        // non-null result changes the list.
        swipeRefresh.setRefreshing(false);
        if (code == 2) {
            if (obj == null) return;
            ObjectEty<CouponsEty> data = (ObjectEty<CouponsEty>) obj;
            CouponsEty ety = data.getData();
            String time = data.getTime();
            // The response's time string is stored on the adapter before the new rows are handed
            // over.
            mAdapter.setTime(time);
            // The rows and their hasNextPage flag go to the adapter together with a fixed third
            // argument of 5.
            mAdapter.setLoadMoreData2(ety.getList(), ety.isHasNextPage(), 5);
        }
    }
}
