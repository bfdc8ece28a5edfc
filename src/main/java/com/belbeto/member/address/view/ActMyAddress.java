/*
 * Paged list of the user's saved addresses. onResume resets the adapter to page 1 and asks
 * AdrPresent for a page; the response, callback code 2, goes into the adapter, and load-more asks
 * for the adapter's current page. The edit icon opens ActMyAddressEdit with the address id.
 * Tapping a row returns that address as result 1 only when the screen was opened with a "from"
 * extra.
 */
package com.belbeto.member.address.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.belbeto.member.R;
import com.belbeto.member.address.adapter.UserAddressAdapter;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.address.entity.AddressEty;
import com.belbeto.member.address.presenter.AdrPresent;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;

public class ActMyAddress extends StatusBarAct implements IPresenterListener, OnLoadMoreListener, OnItemChildClickListener, OnItemClickListener {
    private AdrPresent present;
    private UserAddressAdapter adapter;
    /**
     * A non-empty value means the screen was opened to pick an address, which enables returning
     * one on row tap.
     */
    private String from;
    private Bundle bundle;

    @Override
    protected void getData(Bundle savedInstanceState) {
        super.getData(savedInstanceState);
        if (getIntent() != null) {
            bundle = getIntent().getExtras();
            if (bundle != null) {
                from = bundle.getString("from");
            }
        }

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("我的收货地址");
        present = new AdrPresent(this, mLifecycle, this);

        initRecycler();
    }

    @Override
    protected void initData() {
        if (TextUtils.equals(from, "cart_quick")) {

        }
    }

    private void initRecycler() {
        RecyclerView recycler = findViewById(R.id.adr_recyclerView);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new UserAddressAdapter(R.layout.item_my_address, 10);
        adapter.setEmptyLayoutContent(R.drawable.img_empty_addr, "暂无收货地址，快去添加吧");
        adapter.getLMM().setOnLoadMoreListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        recycler.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen, including from the editor, reloads from the first page so
        // that edits appear.
        adapter.setPageNum(1);
        present.getAdrList(adapter.getPageNum(), adapter.getPageSize());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_user_address;
    }

    @Override
    public void onRemoteDataCallBack(int code, Object data) {
        switch (code) {
            case 2:
                // Code 2 is the address page response; its list and hasNextPage flag are passed to
                // the adapter.
                ObjectEty dataDTOEty = (ObjectEty) data;
                AddressEty result = (AddressEty) dataDTOEty.getData();
                adapter.setLoadMoreData2(result.getList(), result.isHasNextPage(), 6);
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Same request as onResume but without resetting the page, so it uses whatever page number
        // the adapter holds.
        present.getAdrList(adapter.getPageNum(), adapter.getPageSize());
    }

    public void toAddAdr(View view) {
        // No bundle means no "id" extra reaches the editor, unlike the edit-icon path.
        startActivity(ActMyAddressEdit.class, null);
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        int id = view.getId();
        // Only the edit icon among the row's children is handled; it passes the tapped address's
        // id.
        if (id == R.id.adr_edt) {
            AddressData addressDTO = this.adapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putString("id", addressDTO.getId());
            startActivity(ActMyAddressEdit.class, bundle);
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // With no "from" extra a row tap does nothing; otherwise the address is returned under
        // "address" with result code 1.
        if (!TextUtils.isEmpty(from)) {
            Intent intent = new Intent();
            intent.putExtra("address", this.adapter.getItem(position));
            setResult(1, intent);
            finish();
        }
    }

}
