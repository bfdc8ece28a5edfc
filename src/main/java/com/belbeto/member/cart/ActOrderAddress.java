/*
 * Lists the user's delivery addresses for the current shop and returns or forwards the chosen one.
 * onResume requests the list each time the screen shows, and onRemoteDataCallBack (mark 6) splits
 * it into in-range and out-of-range groups with header, placeholder and optional pick-up rows.
 * When a SettlementEty was passed in, a choice is written into that object and ActOrderAffirm is
 * started with the original extras; otherwise the choice is returned through setResult.
 * refreshAddress and containsAddress, set when the current address disappears or comes back from
 * the editor, decide what onBackPressed reports.
 */
package com.belbeto.member.cart;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.JsonObject;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.address.presenter.AdrPresent;
import com.belbeto.member.address.view.ActMyAddressEdit;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.cart.module.SettlementEty;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ListEty;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.tools.CustomToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单地址选择页面
 */
public class ActOrderAddress extends StatusBarAct implements IPresenterListener, OnItemChildClickListener, OnItemClickListener {


    /**
     * Values for mFrom, which is also forwarded to the address editor as its from extra.
     */
    public static int FROM_SETTLE = 1, FROM_PLACE_AN_ORDER = 2;
    private AdrPresent present;
    private OrderAddressAdapter adapter;
    /**
     * When true, onBackPressed returns containsAddress, possibly null, with result code 1.
     */
    private boolean refreshAddress;
    private AddressData containsAddress;
    private String addressId, shopId;
    /**
     * mList is the adapter's full row list, rebuilt from mListEnable and mListDisable on every
     * reply.
     */
    private List<AddressData> mList = new ArrayList<>(), mListEnable = new ArrayList<>(), mListDisable = new ArrayList<>();
    /**
     * A value of 0 adds a pick-up row at the top of the list.
     */
    private int pickUpFlag;
    private int mFrom;

    private SettlementEty settlementData;
    private Bundle bundle;

    @Override
    protected int getLayoutId() {
        return R.layout.act_order_address;
    }

    @Override
    protected void getData(Bundle b) {
        super.getData(b);
        if (getIntent() != null) {
            bundle = getIntent().getExtras();
            if (bundle != null) {
                mFrom = bundle.getInt("from");
                addressId = bundle.getString("adrId");
                pickUpFlag = bundle.getInt("flag");
                shopId = bundle.getString("shopId");
                settlementData = bundle.getParcelable("data");
                // Passed settlement data takes priority over the separate extras: it forces the
                // settlement flow and supplies the pick-up flag and shop id.
                if (settlementData != null) {
                    mFrom = FROM_SETTLE;
                    pickUpFlag = settlementData.getPickUpFlag();
                    shopId = settlementData.getShopId();
                }
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("选择配送地址");
        present = new AdrPresent(this, mLifecycle, this);

        initRecycler();
    }

    private void initRecycler() {
        RecyclerView recycler = findViewById(R.id.adr_recyclerView);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrderAddressAdapter();
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        recycler.setAdapter(adapter);
        // Marks the address id passed in by the caller as the selected one.
        adapter.setAdrId(addressId);
    }

    @Override
    protected void onResume() {
        // Requesting here rather than in initData reloads the list after returning from the
        // address editor.
        super.onResume();
        JsonObject object = new JsonObject();
        object.addProperty("shopId", shopId);
        object.addProperty("vipId", CacheHelp.instance().getUserId());
        present.getDeliveryAddressList(object);
    }

    @Override
    public void onRemoteDataCallBack(int mark, @Nullable Object object) {
        if (6 == mark) {
            ListEty<AddressData> entity = (ListEty<AddressData>) object;
            // All three lists are cleared first so repeated replies do not stack rows.
            mListEnable.clear();
            mListDisable.clear();
            mList.clear();
            List<AddressData> data = entity.getData();
            if (null != data && !data.isEmpty()) {
                for (AddressData adr : data) {
                    // Only deliveryScopeFlag 1 counts as in range; any other value goes to the
                    // out-of-range group with item type 2, which onItemClick refuses.
                    if (adr.getDeliveryScopeFlag() == 1) {
                        adr.setItemType(1);
                        mListEnable.add(adr);
                    } else {
                        adr.setItemType(2);
                        mListDisable.add(adr);
                    }
                }

                setVisibility(R.id.adr_btn, View.VISIBLE);
                // Row types are 0 header, 1 in-range, 2 out-of-range, 3 empty placeholder and 4
                // pick-up. For two in-range and one out-of-range address with pickUpFlag 0 the
                // list becomes pick-up, header, two addresses, header, one address: six rows.
                mList.add(new AddressData("请选择您的配送地址", 0));
                if (!mListEnable.isEmpty()) {
                    mList.addAll(mListEnable);
                } else {
                    // With no in-range address the bottom button is hidden and a placeholder row
                    // takes that group's place.
                    setVisibility(R.id.adr_btn, View.INVISIBLE);
                    mList.add(new AddressData("", 3));
                }

                if (!mListDisable.isEmpty()) {
                    mList.add(new AddressData("超出配送范围地址", 0));
                    mList.addAll(mListDisable);
                }
            } else {
                setVisibility(R.id.adr_btn, View.INVISIBLE);
                mList.add(new AddressData("请选择您的配送地址", 0));
                mList.add(new AddressData("", 3));
            }
            adapter.setPickUpFlag(pickUpFlag);
            if (pickUpFlag == 0)
                mList.add(0, new AddressData("直接自提", 4));//pickUpFlag为0支持直接自提
            //判断用户选中地址是否存在列表中,不存在则置空
            if (!TextUtils.isEmpty(addressId)) {
                AddressData addressData = new AddressData(addressId);
                // contains compares through AddressData equality against an object built from the
                // id alone; when the id is not found, a later back press reports a cleared
                // address.
                if (!mList.contains(addressData)) {
                    refreshAddress = true;
                    containsAddress = null;
                }
            }
            adapter.setList(mList);
        }
    }

    public void toAddAdr(View view) {
        // Cleared before opening the editor; onActivityResult sets it again when the returned
        // result calls for it.
        refreshAddress = false;
        Bundle bundle = new Bundle();
        bundle.putInt("from", mFrom);
        bundle.putString("shopId", shopId);
        startActivity2Result(ActMyAddressEdit.class, bundle, 1);
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

        if (view.getId() == R.id.adr_edt) {
            AddressData item = this.adapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putString("id", item.getId());
            bundle.putInt("from", mFrom);
            bundle.putString("shopId", shopId);
            startActivity2Result(ActMyAddressEdit.class, bundle, 1);
        } else if (view.getId() == R.id.btn_add) {
            toAddAdr(null);
        } else if (view.getId() == R.id.btn_pick_up) {
            // In the settlement flow the pick-up switch is set to 0 on settlementData and the
            // confirm screen opens with the original extras; otherwise result code 2 is returned
            // to the caller.
            if (mFrom == FROM_SETTLE) {
                settlementData.setPickUpSwitch(0);
                startActivity(ActOrderAffirm.class, this.bundle);
            } else {
                setResult(2);
                finish();
            }
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {


        AddressData item = this.adapter.getItem(position);
        // Header, placeholder and pick-up rows match neither branch and do nothing on tap.
        if (item.getItemType() == 2) {
            CustomToast.showToast(this, "该地址不在商家配送范围");
        } else if (item.getItemType() == 1) {

            // The chosen address is cached before either path is taken.
            CacheHelp.instance().saveCacheAddress(item);
            if (mFrom == FROM_SETTLE && settlementData != null) {
                this.adapter.setAdrId(item.getId());
                settlementData.setVipAddress(item);
                startActivity(ActOrderAffirm.class, bundle);
            } else {

                Intent intent = new Intent();
                intent.putExtra("address", item);
                setResult(1, intent);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the address editor. Result 1 with data keeps the returned address and, if
        // it has the caller's address id, a back press sends it; result 1 without data makes a
        // back press send a cleared address.
        if (requestCode == 1 && resultCode == 1) {
            if (data != null) {
                containsAddress = data.getParcelableExtra("address");
                if (TextUtils.equals(containsAddress.getId(), addressId)) {
                    refreshAddress = true;
                }
            } else {
                refreshAddress = true;
                containsAddress = null;
            }
        } else if (requestCode == 1 && resultCode == 2) {
            if (data != null) {
                AddressData adr = data.getParcelableExtra("address");
                adapter.setAdrId(adr.getId());
                settlementData.setVipAddress(adr);
                startActivity(ActOrderAffirm.class, bundle);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tool_back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Without refreshAddress no result is set, so the caller receives the default cancelled
        // result.
        if (refreshAddress) {
            Intent intent = new Intent();
            intent.putExtra("address", containsAddress);
            setResult(1, intent);
        }
        finish();
    }


}
