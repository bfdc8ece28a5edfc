/*
 * Lets the user choose a delivery address, either from their saved addresses or from places near
 * their current location, and hands the choice back to the calling screen. One RecyclerView shows
 * one of two adapters. The login flag picks the first adapter, and the saved-address response can
 * swap it for the nearby list. A location fix starts a nearby search whose results fill the nearby
 * list. Picking an item, or a point chosen on the map screen, is returned through setResult, and
 * the screen then finishes.
 */
package com.belbeto.member.address;

import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.address.entity.AddressEty;
import com.belbeto.member.address.view.ActMyAddressEdit;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.belbeto.member.base.LocationBaseAct;
import com.belbeto.member.dialog.AddressAdapter;
import com.belbeto.member.dialog.InterruptDialog;
import com.belbeto.member.login.ActLogin;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.tool.Constant;

import java.util.ArrayList;

/**
 * 地址
 */
public class ActAddress extends LocationBaseAct implements OnItemClickListener, IPresenterListener, OnItemChildClickListener {
    /**
     * Shared by both adapters; setAdapter swaps which list is visible.
     */
    private RecyclerView recyclerView;
    /**
     * Nearby place results, with a footer that opens map picking.
     */
    private AddressAdapter poiAdapter;
    /**
     * The logged-in user's saved addresses.
     */
    private UserAdrAdapter adrAdapter = null;
    private AdrPresent present;

    @Override
    protected int getLayoutId() {
        return R.layout.act_address;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // This activity is the listener, so address-list responses arrive in onRemoteDataCallBack.
        present = new AdrPresent(this, mLifecycle, this);
        addOnClickListener(R.id.location_again);
        initRecycler();
    }

    @Override
    protected void initData() {
        setToolBar("选择配送地址");
        //开始定位
        startLocation(false);
    }

    /**
     * 初始化recycler
     */
    private void initRecycler() {
        recyclerView = findViewById(R.id.add_recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The footer's click listener is this activity, so its clicks reach onClick, which opens
        // map picking when the clicked id is adr_more.
        poiAdapter = new AddressAdapter(R.layout.item_address2, 1);
        View footView = getLayoutInflater().inflate(R.layout.adr_more, recyclerView, false);
        footView.setOnClickListener(this);
        poiAdapter.addFooterView(footView);
        poiAdapter.setOnItemClickListener(this);
        adrAdapter = new UserAdrAdapter(R.layout.item_adr, 10);
        adrAdapter.setOnItemClickListener(this);
        adrAdapter.setOnItemChildClickListener(this);
        // This is only the starting adapter: for a logged-in user an empty saved list later
        // switches back to the nearby list.
        if (!Constant.VALUE_LOGIN) {
            recyclerView.setAdapter(poiAdapter);
        } else {
            recyclerView.setAdapter(adrAdapter);
        }
        if (!Constant.VALUE_LOGIN) {
            setText(R.id.tv_hint, "附近地址推荐");
            // toAddAdr compares against this exact label to decide whether to open login, so the
            // two strings must stay identical.
            setText(R.id.add_btn, "立即登录");
        } else {
            setText(R.id.tv_hint, "我的收货地址");
            setText(R.id.add_btn, "添加收货地址");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (Constant.VALUE_LOGIN) {
            // This refetches on every resume, so edits made in ActMyAddressEdit appear on return. Only
            // the first 20 addresses are loaded.
            present.getAdrList(1, 20);
        }

    }

    /**
     * 定位成功回调
     */
    @Override
    protected void getLocationResult(AddressData address) {
        // Starts the nearby search; its results arrive later in onPoiSearched.
        doSearchQuery(5);
        setText(R.id.location, address.getLocationAddress());
        // Restores the button label that onClick set to "正在定位" while locating.
        setText(R.id.location_again, "重新定位");
    }

    /**
     * 获取定位权限回调
     */
    @Override
    protected void locationDenied() {
        showDialog();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // Results are applied only for code 1000; any other code leaves the current list
        // unchanged.
        if (i == 1000) {
            if (poiResult != null && poiResult.getQuery() != null) {
                ArrayList<PoiItem> pois = poiResult.getPois();
                if (poiAdapter != null) {
                    poiAdapter.setList(pois);
                }
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Both adapters share this listener, so the adapter's type decides which kind of result is
        // returned.
        if (adapter instanceof UserAdrAdapter) {
            //用户收货地址
            Intent data = new Intent();
            data.putExtra("address", adrAdapter.getItem(position));
            // Saved addresses use result code 1 with extra "address", while places use
            // KEY_ADR_MAP_RESULT with "choose_map", so the caller can tell them apart by result
            // code.
            setResult(1, data);
            finish();
        } else if (adapter instanceof AddressAdapter) {
            PoiItem poiItem = poiAdapter.getItem(position);
            Intent data = new Intent();
            data.putExtra("choose_map", poiItem);
            setResult(Constant.KEY_ADR_MAP_RESULT, data);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.location_again) {
            //重新定位
            setText(R.id.location_again, "正在定位");
            // Clears the old address text while a new fix is pending.
            setText(R.id.location, "");

            startLocation(false);
        } else if (v.getId() == R.id.adr_more) {
            //地图选点
            startActivity2Result(ActAddressMap.class, null, Constant.KEY_ADR_MAP_REQUEST);
        }
    }

    /**
     * 跳转地址地图选点
     */
    public void toMap(View view) {
        //地图选点
        startActivity2Result(ActAddressMap.class, null, Constant.KEY_ADR_MAP_REQUEST);
    }

    /**
     * 添加收货地址
     */
    public void toAddAdr(View view) {
        TextView tv = (TextView) view;
        // Branches on the label text that initRecycler set, not on the login flag itself.
        if (tv.getText().toString().equals("立即登录")) {
            startActivity(ActLogin.class, null);
        } else {
            //添加收货地址
            startActivity(ActMyAddressEdit.class, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A point picked on the map is passed straight on to this screen's caller with the same
        // result code as a nearby pick.
        if (requestCode == Constant.KEY_ADR_MAP_REQUEST) {
            //地图选点
            if (resultCode == Constant.KEY_ADR_MAP_RESULT && data != null) {
                setResult(Constant.KEY_ADR_MAP_RESULT, data);
                finish();
            }
        } else if (requestCode == 100) {
            startLocation(false);
        }
    }

    /**
     * 获取用户地址列表
     */
    @Override
    public void onRemoteDataCallBack(int type, Object anEnum) {
        // Only type 2 responses are handled. For example, an empty or null list shows the nearby
        // list, starts a new nearby search and changes the hint, while a non-empty list shows the
        // saved addresses.
        if (type == 2) {
            ObjectEty ety = (ObjectEty) anEnum;
            AddressEty dataList = (AddressEty) ety.getData();
            if (dataList.getList() == null || dataList.getList().isEmpty()) {
                recyclerView.setAdapter(poiAdapter);
                doSearchQuery(5);
                setText(R.id.tv_hint, "附近地址推荐");
            } else {
                recyclerView.setAdapter(adrAdapter);
                setText(R.id.tv_hint, "我的收货地址");
                adrAdapter.setList(dataList.getList());
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.adr_edt) {
            AddressData addressEty = adrAdapter.getItem(position);
            Bundle bundle = new Bundle();
            // The edit screen receives the address id under the key "id".
            bundle.putString("id", addressEty.getId());
            startActivity(ActMyAddressEdit.class, bundle);
        }
    }

    /**
     * 显示提示dialog
     */
    public void showDialog() {
        // The first button only closes the dialog; the second opens this app's settings page with
        // request code 100, so onActivityResult restarts location when the user returns.
        InterruptDialog dialog = InterruptDialog.newInstance(6
                , "定位服务未开启"
                , "提示");
        dialog.addOnDialogClickListener(new InterruptDialog.IDialogClickListener() {
            @Override
            public void onBtnOne() {
            }

            @Override
            public void onBtnTwo() {
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A "package" Uri for this app's own package name points the settings screen at
                // this app's details.
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, 100);
            }
        });
        dialog.show(getSupportFragmentManager());
    }
}
