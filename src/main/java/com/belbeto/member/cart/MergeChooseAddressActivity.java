/*
 * Lets the user choose where a merged multi-shop order is delivered, or choose pickup instead.
 * getData reads the settlement and the "from" mode out of the extras and builds the shop-id
 * request. That request is sent through AdrPresent on every onResume. The reply arrives in
 * onRemoteDataCallBack, which sorts addresses into in-range and out-of-range sections for
 * OrderAddressAdapter. A tapped in-range row, or an address returned from the add/edit screen,
 * then opens MergeOrderAffirmActivity in FROM_TO_SETTLE mode. In FROM_TO_ORDER_AFFIRM mode it is
 * handed back to the caller as result code 1 with an "address" extra.
 */
package com.belbeto.member.cart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.address.presenter.AdrPresent;
import com.belbeto.member.address.view.ActMyAddressEdit;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.cart.module.ChooseAddressRequest;
import com.belbeto.member.cart.module.MergeSettlementResponse;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ListEty;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.tools.CustomToast;

import java.util.ArrayList;
import java.util.List;

public class MergeChooseAddressActivity extends StatusBarAct implements IPresenterListener, OnItemChildClickListener, OnItemClickListener {

    /**
     * Values of the "from" extra.
     */
    public static final int FROM_TO_SETTLE = 0;
    /**
     * In FROM_TO_SETTLE mode a choice opens the order confirmation screen and this screen stays
     * open; in FROM_TO_ORDER_AFFIRM mode a choice is returned through setResult and this screen
     * finishes.
     */
    public static final int FROM_TO_ORDER_AFFIRM = 1;

    private AdrPresent present;
    private Bundle bundle;
    private int mFrom;
    private OrderAddressAdapter adapter;
    /**
     * Address returned by the add/edit screen. It is reset to null before that screen is launched,
     * so onBackPressed compares only an address produced since the last launch.
     */
    private AddressData containsAddress;

    /**
     * Rows handed to the adapter, rebuilt from scratch on each list reply; mListEnable and
     * mListDisable are scratch buckets for that rebuild.
     */
    private List<AddressData> mList = new ArrayList<>();
    private List<AddressData> mListEnable = new ArrayList<>();
    private List<AddressData> mListDisable = new ArrayList<>();
    private List<MergeSettlementResponse.ShopData> enableShopVoList;
    private MergeSettlementResponse settlementData;
    /**
     * Final and cleared in getData, so a repeated getData does not append duplicate ids.
     */
    private final ArrayList<String> shopIdList = new ArrayList<>();
    private final int REQUEST_EDIT = 2;
    private final int REQUEST_ADD = 3;

    /**
     * Built once in getData and sent unchanged on every onResume.
     */
    private ChooseAddressRequest shopData;

    /**
     * Uses plain startActivity, so no result reaches the caller; use the Activity overload when
     * the chosen address must come back.
     */
    public static void toChooseAddress(Context context, MergeSettlementResponse data, int from) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        bundle.putInt("from", from);
        Intent intent = new Intent(context, MergeChooseAddressActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The caller gets the choice in onActivityResult under the given code, as result code 1 with
     * the "address" extra.
     */
    public static void toChooseAddress(Activity context, MergeSettlementResponse data, int from, int code) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        bundle.putInt("from", from);
        Intent intent = new Intent(context, MergeChooseAddressActivity.class);
        intent.putExtras(bundle);
        context.startActivityForResult(intent, code);
    }

    @Override
    protected void getData(Bundle savedInstanceState) {
        super.getData(savedInstanceState);
        if (getIntent() != null) {
            bundle = getIntent().getExtras();
            if (bundle != null) {
                mFrom = bundle.getInt("from");
                settlementData = bundle.getParcelable("data");
                if (settlementData != null) {
                    shopIdList.clear();
                    enableShopVoList = settlementData.getEnableShopVoList();
                    // Falls back to the merged shop list when the settlement carries no
                    // enabled-shop list; either way enableShopVoList also drives the pickup check
                    // in onRemoteDataCallBack.
                    if (enableShopVoList == null) {
                        enableShopVoList = settlementData.getMergeShopVoList();
                    }
                    // Example: two shops with ids "a" and "b" give shopIdList ["a","b"], which
                    // becomes the single request reused on each resume.
                    for (MergeSettlementResponse.ShopData shopData : enableShopVoList) {
                        shopIdList.add(shopData.getShopId());
                    }
                    shopData = new ChooseAddressRequest(shopIdList);
                }
            }
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_order_address;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("选择配送地址");
        present = new AdrPresent(this, mLifecycle, this);
        initRecycler();
    }

    private void initRecycler() {
        RecyclerView recyclerView = findViewById(R.id.adr_recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter = new OrderAddressAdapter();
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // Pre-checks the settlement's current address; settlementData must already be set by
        // getData because it is dereferenced here.
        if (settlementData.getVipAddress() != null) {
            String id = settlementData.getVipAddress().getId();
            adapter.setAdrId(id);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes addresses added or edited on another screen appear when
        // the user comes back.
        present.getMergeDeliveryAddressList(shopData);
    }

    @Override
    public void onRemoteDataCallBack(int what, Object obj) {
        // Only reply code 6 is handled. The three lists are cleared first so repeated resumes
        // rebuild rather than append.
        if (what == 6) {
            mListEnable.clear();
            mListDisable.clear();
            mList.clear();
            ListEty ety = (ListEty) obj;
            List<AddressData> list = ety.getData();
            if (list != null && !list.isEmpty()) {
                for (AddressData data : list) {
                    // A delivery scope flag of 1 makes the row selectable (type 1); any other
                    // value makes it a greyed row (type 2) that only shows a toast.
                    if (data.getDeliveryScopeFlag() == 1) {
                        data.setItemType(1);
                        mListEnable.add(data);
                    } else {
                        data.setItemType(2);
                        mListDisable.add(data);
                    }
                }
                // Example: one in-range address A and two out-of-range B and C give [title, A,
                // title, B, C]. With no in-range address the empty placeholder (type 3) replaces A
                // and the bottom button is hidden.
                setVisibility(R.id.adr_btn, View.VISIBLE);
                mList.add(new AddressData("请选择您的配送地址", 0));
                if (!mListEnable.isEmpty()) {
                    mList.addAll(mListEnable);
                } else {
                    setVisibility(R.id.adr_btn, View.INVISIBLE);
                    mList.add(new AddressData("", 3));
                }
                if (!mListDisable.isEmpty()) {
                    mList.add(new AddressData("超出配送范围地址", 0));
                    mList.addAll(mListDisable);
                }
            } else {
                // A null or empty reply still shows the title and the empty placeholder, so the
                // add button inside the placeholder stays reachable.
                setVisibility(R.id.adr_btn, View.INVISIBLE);
                mList.add(new AddressData("请选择您的配送地址", 0));
                mList.add(new AddressData("", 3));
            }
            boolean isCollection = false;
            // The pickup row is offered only in FROM_TO_SETTLE mode, and only when at least one
            // shop has a pickup flag of 0.
            if (enableShopVoList != null && mFrom == FROM_TO_SETTLE) {
                for (MergeSettlementResponse.ShopData shop : enableShopVoList) {
                    if (shop.getPickUpFlag() == 0) {
                        isCollection = true;
                        break;
                    }
                }
            }
            if (isCollection)
                mList.add(0, new AddressData("直接自提", 4));
            adapter.setList(mList);
        }
    }

    /**
     * The View argument is not read, which lets onItemChildClick call this with null.
     */
    public void toAddAdr(View view) {
        containsAddress = null;
        Bundle bundle = new Bundle();
        bundle.putInt("from", mFrom);
        bundle.putString("shopId", "");
        startActivity2Result(ActMyAddressEdit.class, bundle, REQUEST_ADD);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        if (view.getId() == R.id.adr_edt) {
            containsAddress = null;
            // The adapter field is used rather than the listener argument; both refer to the same
            // adapter, whose row at this position supplies the id to edit.
            AddressData data = this.adapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putString("id", data.getId());
            bundle.putInt("from", mFrom);
            bundle.putString("shopId", "");
            startActivity2Result(ActMyAddressEdit.class, bundle, REQUEST_EDIT);
        } else if (view.getId() == R.id.btn_add) {
            toAddAdr(null);
        } else if (view.getId() == R.id.btn_pick_up) {
            // Pickup skips choosing an address and opens the confirmation screen directly; this
            // screen is not finished.
            settlementData.setToPickUp(true);
            MergeOrderAffirmActivity.toMergeOrderAffirm(this, settlementData);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        AddressData data = this.adapter.getItem(position);
        // Title, placeholder and pickup rows (types 0, 3, 4) fall through the next check and do
        // nothing on a row tap.
        if (data.getItemType() == 2) {
            CustomToast.showToast(this, "该地址不在商家配送范围");
            return;
        }
        if (data.getItemType() != 1) {
            return;
        }
        // The choice is cached before either mode branch runs, so it is stored in both modes.
        CacheHelp.instance().saveCacheAddress(data);
        settlementData.setToPickUp(false);
        if (mFrom == FROM_TO_SETTLE) {
            this.adapter.setAdrId(data.getId());
            settlementData.setVipAddress(data);
            MergeOrderAffirmActivity.toMergeOrderAffirm(this, settlementData);
        }
        if (mFrom == FROM_TO_ORDER_AFFIRM) {
            Intent intent = new Intent();
            intent.putExtra("address", data);
            setResult(1, intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the add and the edit screens report success as result code 1 with an "address"
        // extra. The address is used only if setOutOfRange finds a shop in range; otherwise the
        // user stays here, and the list reloads in the onResume that follows.
        if (requestCode == REQUEST_ADD && resultCode == 1) {
            if (data != null) {
                containsAddress = data.getParcelableExtra("address");
                if (setOutOfRange()) {
                    if (mFrom == FROM_TO_SETTLE) {
                        adapter.setAdrId(containsAddress.getId());
                        settlementData.setVipAddress(containsAddress);
                        MergeOrderAffirmActivity.toMergeOrderAffirm(this, settlementData);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("address", containsAddress);
                        setResult(1, intent);
                        finish();
                    }
                }
            }
        }
        if (requestCode == REQUEST_EDIT && resultCode == 1) {
            if (data != null) {
                containsAddress = data.getParcelableExtra("address");
                if (setOutOfRange()) {
                    if (mFrom == FROM_TO_SETTLE) {
                        adapter.setAdrId(containsAddress.getId());
                        settlementData.setVipAddress(containsAddress);
                        MergeOrderAffirmActivity.toMergeOrderAffirm(this, settlementData);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("address", containsAddress);
                        setResult(1, intent);
                        finish();
                    }
                }
            }
        }
    }

    /**
     * Walks the merged shop list and measures the straight-line distance between the address and
     * each shop with AMapUtils, comparing it with that shop's service range and storing the flag
     * on the shop. It returns true at the first shop in range, leaving later shops unflagged.
     * Example: shop A range 3000, distance 4200 is flagged out and the loop continues; shop B
     * range 5000, distance 1200 is flagged in and returns true.
     */
    private boolean setOutOfRange() {
        for (MergeSettlementResponse.ShopData shop : settlementData.getMergeShopVoList()) {
            float distance = AMapUtils.calculateLineDistance(new LatLng(containsAddress.getAddressLat(), containsAddress.getAddressLng()), new LatLng(shop.getShopLat(), shop.getShopLng()));
            shop.setOutOfRange(distance > shop.getServiceRange());
            if (distance <= shop.getServiceRange()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tool_back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // In FROM_TO_ORDER_AFFIRM mode, leaving right after adding or editing the address already
        // set on the settlement reports result code 1 with no extra. Every other back press
        // finishes without setting a result.
        if (mFrom == FROM_TO_ORDER_AFFIRM) {
            if (settlementData.getVipAddress() != null && containsAddress != null) {
                if (TextUtils.equals(settlementData.getVipAddress().getId(), containsAddress.getId())) {
                    setResult(1, new Intent());
                }
            }
        }
        finish();
    }
}
