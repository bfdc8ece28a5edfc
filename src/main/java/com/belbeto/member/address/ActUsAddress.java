/*
 * Shows the user's shipping addresses in pages through UserAdrAdapter and AdrPresent. Each resume
 * resets the adapter to page 1 and requests it, each load-more requests the adapter's current
 * page, and replies come back through onRemoteDataCallBack with type 2. The edit button opens
 * ActMyAddressEdit with the address id, while toAddAdr opens it with no bundle. When the screen
 * was opened with a non-empty "from" extra, tapping a row returns that AddressData as the
 * "address" extra with result code 1.
 */
package com.belbeto.member.address;

import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.address.entity.AddressEty;
import com.belbeto.member.address.view.ActMyAddressEdit;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;

/**
 * 收货地址列表
 */
public class ActUsAddress extends StatusBarAct implements IPresenterListener, OnLoadMoreListener, OnItemChildClickListener, OnItemClickListener {

    private Bundle bundle;
    private String from;
    private UserAdrAdapter adapter;
    private AdrPresent present;

    @Override
    protected void getData(Bundle bundle) {
        super.getData(bundle);
        if (getIntent() != null) {
            bundle = getIntent().getExtras();
            this.bundle = bundle;
            if (bundle != null) {
                from = bundle.getString("from");
            }
        }
    }

    @Override
    protected void initData() {
        boolean isFromQuickBought = TextUtils.equals(from, "cart_quick");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("我的收货地址");
        present = new AdrPresent(this, mLifecycle, this);
        initRecycler();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_user_address;
    }

    private void initRecycler() {
        RecyclerView recyclerview = findViewById(R.id.adr_recyclerView);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new UserAdrAdapter(R.layout.item_adr, 10);
        adapter.setEmptyLayoutContent(R.drawable.img_empty_addr, "暂无收货地址，快去添加吧");
        adapter.getLMM().setOnLoadMoreListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        recyclerview.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting to page 1 on every resume reloads the list after coming back from the edit
        // screen.
        adapter.setPageNum(1);
        present.getAdrList(adapter.getPageNum(), adapter.getPageSize());
    }

    @Override
    public void onRemoteDataCallBack(int type, Object data) {
        // Only type 2, the getAdrList reply from AdrPresent, is handled and other codes are
        // ignored; the cast is unchecked and relies on the presenter sending ObjectEty<AddressEty>
        // for that code.
        if (type == 2) {
            AddressEty ety = ((ObjectEty<AddressEty>) data).getData();
            adapter.setLoadMoreData2(ety.getList(), ety.isHasNextPage(), 6);
        }
    }

    @Override
    public void onLoadMore() {
        // Requests whatever page number the adapter holds, with the same page size used in
        // onResume.
        present.getAdrList(adapter.getPageNum(), adapter.getPageSize());
    }

    /**
     * 去添加收货地址
     *
     * @param view View
     */
    public void toAddAdr(View view) {
        startActivity(ActMyAddressEdit.class, null);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.adr_edt:
                // The field is reached through this.adapter because the parameter of the same name
                // is the raw BaseQuickAdapter.
                AddressData data = this.adapter.getItem(position);
                Bundle bundle = new Bundle();
                // Editing passes the address "id" to ActMyAddressEdit, while adding opens the same
                // screen with no bundle.
                bundle.putString("id", data.getId());
                startActivity(ActMyAddressEdit.class, bundle);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // With no "from" extra the screen is only a list and row taps do nothing.
        if (!TextUtils.isEmpty(from)) {
            Intent intent = new Intent();
            intent.putExtra("address", this.adapter.getItem(position));
            ActUsAddress.this.setResult(1, intent);
            ActUsAddress.this.finish();
        }
    }


}
