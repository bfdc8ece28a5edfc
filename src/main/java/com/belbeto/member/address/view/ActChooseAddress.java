/*
 * Lets the user pick a delivery address and hands the pick back to the calling screen through
 * setResult, then closes. Logged-out users see nearby points of interest from a location-driven
 * search. Logged-in users see their saved addresses, loaded through AdrPresent. When the saved
 * list comes back empty, the screen falls back to the nearby search. A saved address returns under
 * "address" with result code 1. A nearby point, the located point, or a point picked on the map
 * screen returns under "choose_map" with Constants.KEY_ADR_MAP_RESULT, so callers tell the two
 * kinds apart by result code.
 */
package com.belbeto.member.address.view;

import android.content.Intent;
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
import com.belbeto.member.address.adapter.UserAddressAdapter;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.address.entity.AddressEty;
import com.belbeto.member.address.presenter.AdrPresent;
import com.belbeto.member.base.Constants;
import com.belbeto.member.base.LocationBaseAct;
import com.belbeto.member.dialog.ChooseAddrAdapter;
import com.belbeto.member.login.ActLogin;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.tool.CacheHelp;

import java.util.ArrayList;

/**
 * 配送地址列表选择界面
 */
public class ActChooseAddress extends LocationBaseAct implements OnItemClickListener, IPresenterListener, OnItemChildClickListener {

    /**
     * Nearby-point list shown when logged out or when the saved list is empty; its footer opens
     * the map screen.
     */
    private ChooseAddrAdapter poiAdapter;
    private UserAddressAdapter adrAdapter = null;
    private RecyclerView recyclerView;
    /**
     * First point of the latest successful nearby search; it stays null until a search yields
     * results, and the location click puts whatever it holds into the result.
     */
    private PoiItem locationPoi;
    private AdrPresent present;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // This activity is the listener, so the presenter's answers arrive in
        // onRemoteDataCallBack.
        present = new AdrPresent(this, mLifecycle, this);
        addOnClickListener(R.id.location_again, R.id.location);
        // The recycler and both adapters must exist before onResume, which attaches one of them.
        initRecycler();
    }

    @Override
    protected void initData() {
        setToolBar("选择配送地址");
        // Shows the cached address text until a fresh location arrives.
        if (CacheHelp.instance().getAddress() != null)
            setText(R.id.location, CacheHelp.instance().getAddress().getLocationAddress());
        //开始定位
        startLocation(false);
    }

    private void initRecycler() {
        recyclerView = findViewById(R.id.add_recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        poiAdapter = new ChooseAddrAdapter();
        View adrMore = getLayoutInflater().inflate(R.layout.adr_more, recyclerView, false);
        adrMore.setOnClickListener(this);
        poiAdapter.addFooterView(adrMore);
        poiAdapter.setOnItemClickListener(this);
        adrAdapter = new UserAddressAdapter(R.layout.item_my_address, 10);
        adrAdapter.setOnItemClickListener(this);
        adrAdapter.setOnItemChildClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 未登录时，加载附近地址
        if (!CacheHelp.instance().isLogin()) {
            // Re-checked on every resume because login state can change while another screen is on
            // top, such as after ActLogin or the address editor returns.
            recyclerView.setAdapter(poiAdapter);
        } else {
            // 已登陆 显示我的收货地址
            recyclerView.setAdapter(adrAdapter);
        }
        if (!CacheHelp.instance().isLogin()) {
            setText(R.id.tv_hint, "附近地址推荐");
            setText(R.id.add_btn, "立即登录");
        } else {
            setText(R.id.tv_hint, "我的收货地址");
            setText(R.id.add_btn, "添加收货地址");
        }
        // 已登录
        if (CacheHelp.instance().isLogin()) present.getAdrList(1, 20);
    }

    @Override
    protected void getLocationResult() {
        // Each finished location fix starts a nearby search; its results arrive in onPoiSearched.
        doSearchQuery(5);
    }


    @Override
    public void onPoiSearched(PoiResult result, int i) {
        // Only result code 1000 is handled; any other code leaves the list as it was.
        if (i == 1000) {
            if (result != null && result.getQuery() != null) {
                ArrayList<PoiItem> pois = result.getPois();
                if (poiAdapter != null) poiAdapter.setList(pois);
                if (!pois.isEmpty()) {
                    // 定义当前定位的地址
                    locationPoi = pois.get(0);
                    // The relocate label shows this text only after onClick started a manual
                    // relocate, so only that path returns the first point and closes; other
                    // searches just refresh the list.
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
        // The adapter's type decides the result: a saved address returns with code 1, a nearby
        // point with KEY_ADR_MAP_RESULT.
        if (adapter instanceof UserAddressAdapter) {
            Intent intent = new Intent();
            intent.putExtra("address", adrAdapter.getItem(position));
            setResult(1, intent);
            finish();
        } else if (adapter instanceof ChooseAddrAdapter) {
            PoiItem item = poiAdapter.getItem(position);
            Intent intent = new Intent();
            intent.putExtra("choose_map", item);
            setResult(Constants.KEY_ADR_MAP_RESULT, intent);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.location_again) {
            // Setting this label is what lets the next onPoiSearched return the first point
            // automatically.
            setText(R.id.location_again, "正在定位");
            setText(R.id.location, "");
            startLocation(true);
        } else if (view.getId() == R.id.adr_more) {
            // 打开地图
            startActivity2Result(ActAddressMap.class, null, Constants.KEY_ADR_MAP_REQUEST);
        } else if (view.getId() == R.id.location) {
            // 返回当前定位的第一条地址信息
            Intent intent = new Intent();
            intent.putExtra("choose_map", locationPoi);
            setResult(Constants.KEY_ADR_MAP_RESULT, intent);
            finish();
        }
    }

    /**
     * 跳到地图选择地址
     *
     * @param view view
     */
    public void toMap(View view) {
        startActivity2Result(ActAddressMap.class, null, Constants.KEY_ADR_MAP_REQUEST);
    }

    public void toAddAdr(View view) {
        // The branch depends on the label onResume wrote; changing either text breaks the match.
        String text = ((TextView) view).getText().toString();
        if (text.equals("立即登录")) {
            ActLogin.toActivity(ActChooseAddress.this);
        } else {
            startActivity(ActMyAddressEdit.class, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A map pick is forwarded unchanged to this screen's caller, so choosing on the map also
        // closes this screen.
        if (requestCode == Constants.KEY_ADR_MAP_REQUEST) {
            if (resultCode == Constants.KEY_ADR_MAP_RESULT && null != data) {
                setResult(Constants.KEY_ADR_MAP_RESULT, data);
                finish();
            }
        } else if (requestCode == 10086) {
            // Request code 10086 restarts location without the manual relocate flag in the label.
            startLocation(false);
        }
    }

    @Override
    public void onRemoteDataCallBack(int type, Object ety) {
        if (type == 2) {
            //地址列表
            AddressEty addressEty = ((ObjectEty<AddressEty>) ety).getData();
            // With no saved addresses, the screen shows nearby points instead and starts a fresh
            // search to fill them.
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
        // Only the edit button is handled; the editor gets the address id, and the list reloads in
        // onResume on return.
        if (view.getId() == R.id.adr_edt) {
            AddressData item = adrAdapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putString("id", item.getId());
            startActivity(ActMyAddressEdit.class, bundle);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_choose_address;
    }

}
