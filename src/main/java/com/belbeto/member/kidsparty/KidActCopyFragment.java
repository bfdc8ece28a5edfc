/*
 * Shows one page of copyable activities, filtered by the type argument given to newInstance.
 * normalLoad asks AMapClientInstance for a location and then requests the page, sending
 * coordinates of 0 when no address is known or location is denied. Code 5 fills the paginated
 * adapter. Tapping a child view of a row calls copyAct and getKidActDetail, and code 7 returns the
 * detail as "actBean" through the host activity's result before closing it. Tapping a row asks for
 * a preview, and code 8 opens ActDetailjoinedActivity. The presenter created in initData serves
 * all of these calls.
 */
package com.belbeto.member.kidsparty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.base.BaseCommonFragment;
import com.belbeto.member.base.PaginationData;
import com.belbeto.member.kidsparty.adapter.KidActCopyAdapter;
import com.belbeto.member.kidsparty.bean.KidActDetailBean;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.AMapClientInstance;

/**
 * description 儿童派对 - 复制活动页面
 */
public class KidActCopyFragment extends BaseCommonFragment implements OnLoadMoreListener, IPresenterListener {

    RecyclerView rvCopy;
    SwipeRefreshLayout refreshLayout;
    CreateKidActPresenter presenter;
    KidActCopyAdapter adapter;
    int type;
    /**
     * Last address from the location callback; it stays null until a location result arrives.
     */
    AddressData addressData;

    @Override
    protected Object getContentLayout() {
        return R.layout.layout_kid_act_copy_page;
    }

    public static KidActCopyFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        KidActCopyFragment fragment = new KidActCopyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View fragmentRootView) {
        super.initView(fragmentRootView);
        // Arguments are expected from newInstance; the boxed Integer is unboxed, so a missing
        // "type" would fail here.
        type = (int) getArguments().get("type");
        adapter = new KidActCopyAdapter();
        adapter.setEmptyLayoutContent(R.layout.layout_act_empty, R.drawable.empty_life_line, "您没有发起过活动，\n去看看其他人的活动吧");
        adapter.setType(type);
        rvCopy = fragmentRootView.findViewById(R.id.rv_copy);
        refreshLayout = fragmentRootView.findViewById(R.id.refreshlayout);
        rvCopy.setLayoutManager(new LinearLayoutManager(getContext()));
        rvCopy.setAdapter(adapter);
        adapter.getLMM().setOnLoadMoreListener(this);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Row ids are strings and parsed with Long.parseLong, which throws
            // NumberFormatException on a non-numeric id; both requests go out for the same id.
            presenter.copyAct(Long.parseLong(this.adapter.getData().get(position).getId()));
            presenter.getKidActDetail(Long.parseLong(this.adapter.getData().get(position).getId()));
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            presenter.getKidActDetailtoPreview(Long.parseLong(this.adapter.getData().get(position).getId()));
        });
        refreshLayout.setOnRefreshListener(() -> {
            // The adapter's page counter goes back to 1 before fetching, so the reloaded first
            // page is not treated as an appended page.
            adapter.setPageNum(1);
            getData(1);
        });
        refreshLayout.setEnabled(true);
    }

    public void getData(int pageNum) {
        // Defaults used when no address is known, so the query still runs without coordinates.
        double addressLat = 0;
        double addressLng = 0;
        if (addressData != null) {
            addressLat = addressData.getAddressLat();
            addressLng = addressData.getAddressLng();
        }
        presenter.queryDuplicablePageList(type, addressLat, addressLng, pageNum, adapter.getPageSize());
    }

    @Override
    protected void normalLoad() {
        // Both outcomes load the list; only a successful result stores an address that later
        // requests reuse.
        AMapClientInstance.getInstance().start(mContext, new AMapClientInstance.OnLocationCallback() {
            @Override
            public void onLocationResult(AMapLocation aMapLocation, AddressData addressData) {
                KidActCopyFragment.this.addressData = addressData;
                getData(adapter.getPageNum());
            }

            @Override
            public void onDenied() {
                getData(adapter.getPageNum());
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        presenter = new CreateKidActPresenter(getContext(), getLifecycle(), this);
    }

    @Override
    public void onLoadMore() {
        // The adapter keeps the page number to fetch next, so load-more just forwards it.
        getData(adapter.getPageNum());
    }

    @Override
    public void onRemoteDataCallBack(int code, Object data) {
        if (code == 5) {
            // Stops the pull-to-refresh spinner whether this page came from a refresh or from
            // load-more.
            refreshLayout.setRefreshing(false);
            PaginationData pagination = (PaginationData) data;
            // hasNextPage tells the adapter whether to offer another load-more after this page.
            adapter.setLoadMoreData2(pagination.getList(), pagination.isHasNextPage(), adapter.getPageSize());
        } else if (code == 7) {
            Intent intent = new Intent();
            intent.putExtra("actBean", ((KidActDetailBean) data).toCreateActBean());
            // Delivers the copied activity to whoever started the host activity for a result, then
            // closes the host screen.
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } else if (code == 8) {
            Intent intent = new Intent();
            KidActDetailBean detailBean = (KidActDetailBean) data;
            // Opens the detail screen with the bean and its activity id.
            ActDetailjoinedActivity.toActivity(getContext(), detailBean, detailBean.getActId());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the location callback registered in normalLoad, since it writes to this fragment's
        // fields and adapter.
        AMapClientInstance.getInstance().resetCallBack();
    }
}
