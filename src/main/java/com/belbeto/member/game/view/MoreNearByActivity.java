/*
 * Shows up to four nearby shops in a four-column grid above a filter view and a single-tab pager.
 * The shop request is sent once from initData, using the address passed in the launch extras or a
 * cached one. Its result arrives in onRemoteDataCallBack, which fills the grid and the "more"
 * label. The filter view reports location-permission requests and clicks back to this activity,
 * which opens the app settings or forwards the click.
 */
package com.belbeto.member.game.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.JsonObject;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.dialog.InterruptDialog;
import com.belbeto.member.game.adapter.MoreNearByStoreAdapter;
import com.belbeto.member.game.module.PartyNearByStore;
import com.belbeto.member.game.presenter.NearbyPresenter;
import com.belbeto.member.life.friends.LifeFriendTabLayoutAdapter;
import com.belbeto.member.life.widget.LifeFriendFilteView;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.page.MenuSelectActivity;
import com.belbeto.member.pinplay.page.ShopInfoActivity;
import com.belbeto.member.pinplay.view.PlayGridDivider;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.tools.StatusBar;

import java.util.ArrayList;
import java.util.List;

public class MoreNearByActivity extends StatusBarAct implements View.OnClickListener, OnItemClickListener, LifeFriendFilteView.LifeFriendListener, IPresenterListener {

    public static void toActivity(Context context) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, MoreNearByActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Stores the address under the key "addressData"; getData reads it back, and its presence
     * switches the request from cityId to areaId filtering.
     */
    public static void toActivity(Context context, AddressData addressData) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("addressData", addressData);
        Intent intent = new Intent(context, MoreNearByActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private AddressData addressData;

    @Override
    protected void getData(Bundle bundle) {
        super.getData(bundle);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle args = intent.getExtras();
            if (args != null) {
                addressData = args.getParcelable("addressData");
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.icBack) {
            finish();
        } else if (v.getId() == R.id.tvMoreNearby) {
            MenuSelectActivity.toActivity(this, "", 8);
        }
    }

    private Group groupStore;
    private TextView tvMoreNearby;
    private RecyclerView recyclerStore;
    private MoreNearByStoreAdapter mAdapter;
    private LifeFriendFilteView lifeFilterView;
    private ViewPager2 viewPager2;
    private LifeFriendTabLayoutAdapter tbLayoutAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        LinearLayout lltoolbar = (LinearLayout) findViewById(R.id.lltoolbar);
        lltoolbar.setPadding(0, StatusBar.getStatusBarHeight(this), 0, 0);
        findViewById(R.id.icBack).setOnClickListener(this);
        groupStore = (Group) findViewById(R.id.groupStore);
        tvMoreNearby = (TextView) findViewById(R.id.tvMoreNearby);
        tvMoreNearby.setOnClickListener(this);
        viewPager2 = (ViewPager2) findViewById(R.id.viewPager2);
        recyclerStore = (RecyclerView) findViewById(R.id.recyclerStore);
        // Four columns match the four shops kept in onRemoteDataCallBack, so the grid shows at
        // most one row.
        recyclerStore.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerStore.addItemDecoration(new PlayGridDivider(SizeUtils.dp2px(9), SizeUtils.dp2px(8), true));
        mAdapter = new MoreNearByStoreAdapter();
        mAdapter.setOnItemClickListener(this);
        recyclerStore.setAdapter(mAdapter);
        lifeFilterView = (LifeFriendFilteView) findViewById(R.id.lifeFilterView);
        lifeFilterView.setGatherDefault();
        lifeFilterView.setListener(this);
        initVp();
    }

    private NearbyPresenter mPresenter;

    /**
     * Creates the presenter on first use and reuses it afterwards.
     */
    public NearbyPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new NearbyPresenter(this, getLifecycle(), this);
        }
        return mPresenter;
    }

    @Override
    protected void initData() {
        getNearByData();
    }

    private void getNearByData() {
        // Picks the address in order: the launch argument, then the cached real address, then a
        // default nearby address.
        AddressData address = addressData != null ? addressData : CacheHelp.instance().getPlayRealAddress();
        if (address == null) {
            address = CacheHelp.instance().createNearbyDefaultAddress();
        }
        JsonObject parameter = new JsonObject();
        // Always asks for the first page of 10.
        parameter.addProperty("pageNum", 1);
        parameter.addProperty("pageSize", 10);
        parameter.addProperty("lat", address.getAddressLat());
        parameter.addProperty("lon", address.getAddressLng());
        // Without a launch address the city of the cached life address is sent as cityId; with
        // one, the address's ad code is sent as areaId.
        if (addressData == null) {
            parameter.addProperty("cityId", CacheHelp.instance().getLifeAddress().cityId);
        } else {
            parameter.addProperty("areaId", address.getPureAdCode());
        }
        getPresenter().playShopApplyNearby(parameter);
    }

    private void initVp() {
        // One tab of type 2; swiping is disabled and the offscreen limit equals the tab count, so
        // that page stays alive.
        List<Integer> tabTypeLitt = new ArrayList<>();
        tabTypeLitt.add(2);
        tbLayoutAdapter = new LifeFriendTabLayoutAdapter(this, tabTypeLitt);
        viewPager2.setAdapter(tbLayoutAdapter);
        viewPager2.setOffscreenPageLimit(tabTypeLitt.size());
        viewPager2.setCurrentItem(0);
        viewPager2.setUserInputEnabled(false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The position indexes the adapter's current data, which is the trimmed list set in
        // onRemoteDataCallBack.
        ShopInfoActivity.toActivity(this, mAdapter.getData().get(position).getShopId());
    }

    @Override
    protected boolean offsetRoot() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_nearby;
    }

    @Override
    public void onRequestLocationPermission() {
        showDialog();
    }

    @Override
    public void onClickFilterView(View view) {
        lifeFilterView.onclickPostDelay(view);
    }

    public void showDialog() {
        // Button two opens this app's system settings page with request code 100; button one does
        // nothing here.
        InterruptDialog interruptDialog = InterruptDialog.newInstance(6, "定位服务未开启", "提示");
        interruptDialog.addOnDialogClickListener(new InterruptDialog.IDialogClickListener() {
            @Override
            public void onBtnTwo() {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, 100);
            }

            @Override
            public void onBtnOne() {}
        });
        interruptDialog.show(getSupportFragmentManager());
    }

    @Override
    public void onRemoteDataCallBack(int requestCode, Object object) {
        // Code 132 carries a page of nearby shops; a null result leaves the screen unchanged.
        if (132 == requestCode && object != null) {
            CommonPage<PartyNearByStore> page = (CommonPage<PartyNearByStore>) object;
            // The label shows the total count from the page, not the number of shops listed.
            tvMoreNearby.setText("更多" + page.getTotal());
            List<PartyNearByStore> stores;
            // A total above four keeps only the first four shops and shows the label; for example,
            // a total of 7 with 7 items loaded shows 4 shops and "更多7", while a total of 3 shows
            // all 3 and hides the label.
            if (page.getTotal() > 4) {
                stores = page.getList().subList(0, 4);
                tvMoreNearby.setVisibility(View.VISIBLE);
            } else {
                stores = page.getList();
                tvMoreNearby.setVisibility(View.GONE);
            }
            // A null or empty list hides the whole shop group.
            if (stores == null || stores.size() == 0) {
                groupStore.setVisibility(View.GONE);
            } else {
                groupStore.setVisibility(View.VISIBLE);
            }
            // Replaces the adapter's data with the kept shops.
            mAdapter.setNewInstance(stores);
        }
    }
}
