/*
 * Lists hot-sale products page by page and opens a shop page when one is tapped. The presenter and
 * adapter are built in initView. initData then requests the first page, and onLoadMore requests
 * later pages with the same call. Each code 2 response passes its list and next-page flag to the
 * adapter.
 */
package com.belbeto.member.live;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.home.module.ProductBaseData;
import com.belbeto.member.home.module.ProductBaseEty;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.store.StoreHomeActivity;

import java.util.List;

public class LifeHotActivity extends StatusBarAct implements IPresenterListener, OnLoadMoreListener {

    private LifeHotAdapter hotAdapter;
    private LifePresent present;

    @Override
    protected int getLayoutId() {
        return R.layout.act_life_hot;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The presenter and the adapter are created here and read by initData, so initView has to
        // run first.
        present = new LifePresent(this, mLifecycle, this);
        initHotLayout();
    }

    @Override
    protected void initData() {
        setToolBar("爆款热推");
        // Requests the adapter's current page at its page size; later pages go through onLoadMore
        // with the same call.
        present.getActiveLifeHotSku(hotAdapter.getPageNum(), hotAdapter.getPageSize());
    }

    private void initHotLayout() {
        RecyclerView recycle = findViewById(R.id.recycleView);
        recycle.setLayoutManager(new LinearLayoutManager(this));
        // Type 1 makes the adapter show the shop name and square thumbnails; 15 is passed as its
        // page size.
        hotAdapter = new LifeHotAdapter(R.layout.item_live_hot_product, 1, 15);

        hotAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                ProductBaseData data = hotAdapter.getItem(position);
                // Special type 2 opens the shop home with "2" and an empty sku id; every other
                // item passes its own jump category and sku id.
                if (data.getSpecialType() == 2) {
                    StoreHomeActivity.toStoreHomeActivity(
                            LifeHotActivity.this, data.getShopId(), "2", "");
                } else {
                    StoreHomeActivity.toStoreHomeActivity(
                            LifeHotActivity.this, data.getShopId(), data.getJumpCategoryId(), data.getSkuId());
                }
            }
        });
        hotAdapter.getLMM().setOnLoadMoreListener(this);
        recycle.setAdapter(hotAdapter);
    }

    @Override
    public void onRemoteDataCallBack(int code, Object data) {
        // Only code 2 is handled; the list and the next-page flag from the response go to the
        // adapter's load-more setter.
        if (code == 2) {
            ObjectEty<ProductBaseEty> objectEty = (ObjectEty<ProductBaseEty>) data;
            ProductBaseEty productBaseEty = objectEty.getData();
            List<ProductBaseData> productList = productBaseEty.getList();
            hotAdapter.setLoadMoreData2(productList, productBaseEty.isHasNextPage(), 8);
        }
    }

    @Override
    public void onLoadMore() {
        present.getActiveLifeHotSku(hotAdapter.getPageNum(), hotAdapter.getPageSize());
    }


}
