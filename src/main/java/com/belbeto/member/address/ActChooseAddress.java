/*
 * Lets the user choose a delivery address and returns it to the caller. When logged out it lists
 * nearby POIs: startLocation leads to getLocationResult, which runs doSearchQuery(5), and the
 * results land in onPoiSearched. When logged in it loads saved addresses through
 * AdrPresent.getAdrList into onRemoteDataCallBack, and falls back to nearby POIs if there are
 * none. A saved address comes back under "address" with result code 1. A POI, whether picked here
 * or returned by ActAddressMap, comes back under "choose_map" with Constants.KEY_ADR_MAP_RESULT.
 */
package com.belbeto.member.address;

import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.address.entity.AddressEty;
import com.belbeto.member.address.view.ActMyAddressEdit;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbeto.member.R;
import com.belbeto.member.base.Constants;
import com.belbeto.member.base.LocationBaseAct;
import com.belbeto.member.dialog.ChooseAddrAdapter;
import com.belbeto.member.dialog.InterruptDialog;
import com.belbeto.member.login.ActLogin;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.tool.CacheHelp;

import java.util.ArrayList;

public class ActChooseAddress extends LocationBaseAct implements OnItemClickListener, IPresenterListener, OnItemChildClickListener {
    private RecyclerView recyclerView;
    private ChooseAddrAdapter poiAdapter;
    private UserAdrAdapter adrAdapter = null;
    private AdrPresent present;
    /**
     * First POI from the latest non-empty nearby search; returned when the location row is tapped.
     */
    private PoiItem locationPoi;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        present = new AdrPresent(this, mLifecycle, this);
        addOnClickListener(R.id.location_again, R.id.location);
        initRecycler();
    }

    @Override
    protected void initData() {
        setToolBar("选择配送地址");
        // The cached location text is shown at once, before the fresh location result arrives.
        if(CacheHelp.instance().getAddress() != null){
            setText(R.id.location,CacheHelp.instance().getAddress().getLocationAddress());
        }
        startLocation(false);
    }

    private void initRecycler() {
        recyclerView = findViewById(R.id.add_recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        poiAdapter = new ChooseAddrAdapter();
        // Clicks on the footer reach onClick, which opens ActAddressMap for the R.id.adr_more id.
        View inflate = getLayoutInflater().inflate(R.layout.adr_more, recyclerView, false);
        inflate.setOnClickListener(this);
        poiAdapter.addFooterView(inflate);
        poiAdapter.setOnItemClickListener(this);
        // Neither adapter is attached here; onResume picks one by login state.
        adrAdapter = new UserAdrAdapter(R.layout.item_adr, 10);
        adrAdapter.setOnItemClickListener(this);
        adrAdapter.setOnItemChildClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!CacheHelp.instance().isLogin()){
            recyclerView.setAdapter(poiAdapter);
        }else{
            recyclerView.setAdapter(adrAdapter);
        }
        if (!CacheHelp.instance().isLogin()) {
            setText(R.id.tv_hint, "附近地址推荐");
            setText(R.id.add_btn, "立即登录");
        } else {
            setText(R.id.tv_hint, "我的收货地址");
            setText(R.id.add_btn, "添加收货地址");
        }
        if (CacheHelp.instance().isLogin()) {
            present.getAdrList(1, 20);
        }
    }

    @Override
    protected void getLocationResult() {
        doSearchQuery(5);
    }

    @Override
    protected void locationDenied() {
        showDialog();
    }

    @Override
    public void onPoiSearched(PoiResult result, int code) {
        if (code == 1000) {
            if (result != null && result.getQuery() != null) {
                ArrayList<PoiItem> poiItems = result.getPois();
                // The nearby list is always refreshed, even when the saved-address adapter is on
                // screen.
                if (poiAdapter != null) poiAdapter.setList(poiItems);
                if (!poiItems.isEmpty()) {
                    locationPoi = poiItems.get(0);
                    // The label reads "正在定位" only after the relocate tap sets it. In that case the
                    // first POI is returned at once instead of waiting for a pick.
                    if (getTextById(R.id.location_again).equals("正在定位")) {
                        Intent intent = new Intent();
                        intent.putExtra("choose_map", locationPoi);
                        setResult(Constants.KEY_ADR_MAP_RESULT, intent);
                        finish();
                    }
                }
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The adapter's type decides the result: a saved address with code 1, or a POI with
        // KEY_ADR_MAP_RESULT.
        if (adapter instanceof UserAdrAdapter) {
            AddressData item = adrAdapter.getItem(position);
            Intent intent = new Intent();
            intent.putExtra("address", item);
            setResult(1, intent);
            finish();
        } else if (adapter instanceof ChooseAddrAdapter) {
            PoiItem poi = poiAdapter.getItem(position);
            Intent intent = new Intent();
            intent.putExtra("choose_map", poi);
            setResult(Constants.KEY_ADR_MAP_RESULT, intent);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.location_again) {
            // Resets the labels before locating again, which arms the auto-return check in
            // onPoiSearched.
            setText(R.id.location_again, "正在定位");
            setText(R.id.location,"");
            startLocation(false);
        } else if (id == R.id.adr_more) {
            startActivity2Result(ActAddressMap.class, null, Constants.KEY_ADR_MAP_REQUEST);
        } else if (id == R.id.location) {
            Intent intent = new Intent();
            intent.putExtra("choose_map", locationPoi);
            setResult(Constants.KEY_ADR_MAP_RESULT, intent);
            finish();
        }
    }

    public void toMap(View view) {
        startActivity2Result(ActAddressMap.class, null, Constants.KEY_ADR_MAP_REQUEST);
    }

    public void toAddAdr(View view) {
        String text = ((TextView) view).getText().toString();
        if (text.equals("立即登录")) {
            startActivity(ActLogin.class, null);
        } else {
            startActivity(ActMyAddressEdit.class, null);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.KEY_ADR_MAP_REQUEST) {
            if (resultCode == Constants.KEY_ADR_MAP_RESULT && data != null) {
                // A POI picked on the map screen is passed through unchanged, so the caller gets
                // the same result format from either screen. Other result codes, such as 100 from
                // its back button, are ignored.
                setResult(Constants.KEY_ADR_MAP_RESULT, data);
                finish();
            }
        } else if (requestCode == 100) {
            // Returning from the app settings opened by showDialog retries location.
            startLocation(false);
        }
    }

    @Override
    public void onRemoteDataCallBack(int whereRequest, Object data) {
        // Request 2 carries the saved-address page. An empty list switches to the nearby POI list,
        // starts a search, and changes the hint to match.
        if (whereRequest == 2) {
            ObjectEty objectEty = (ObjectEty) data;
            AddressEty addressEty = (AddressEty) objectEty.getData();
            if (addressEty.getList() == null || addressEty.getList().isEmpty()) {
                recyclerView.setAdapter(poiAdapter);
                doSearchQuery(5);
                setText(R.id.tv_hint, "附近地址推荐");
            } else {
                recyclerView.setAdapter(adrAdapter);
                adrAdapter.setList(addressEty.getList());
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the edit button reacts; it opens the edit screen with that address's id.
        if (view.getId() == R.id.adr_edt) {
            AddressData item = adrAdapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putString("id", item.getId());
            startActivity(ActMyAddressEdit.class, bundle);
        }
    }

    public void showDialog() {
        // A new dialog is built on each call. The first button does nothing, and the second opens
        // app settings with request code 100, which restarts location on return.
        InterruptDialog dialog = InterruptDialog.newInstance(6, "定位服务未开启", "提示");
        dialog.addOnDialogClickListener(new InterruptDialog.IDialogClickListener() {
            @Override
            public void onBtnOne() {
            }

            @Override
            public void onBtnTwo() {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, 100);
            }
        });
        dialog.show(getSupportFragmentManager());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_choose_address;
    }

}
