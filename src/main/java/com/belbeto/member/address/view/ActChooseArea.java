/*
 * Picks a two-level area, parent districts on the left and their child streets on the right,
 * within one city. The city comes from the cached life address, from ActChooseCity (request 200),
 * or from a location fix. Each city change asks PlayPresenter.countyStreetSort for the area tree,
 * which arrives in onRemoteDataCallBack and is shown with any cached choice preselected. Tapping a
 * child finishes the choice: chooseFilterAreaBean stores it through CacheHelp.setLifeAddress and
 * returns it under "item" with result 200. When opened with from "love", a manual relocate returns
 * the located city itself as the result.
 */
package com.belbeto.member.address.view;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.blankj.utilcode.util.PermissionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.address.entity.CityItem;
import com.belbeto.member.address.entity.IndexBean;
import com.belbeto.member.address.presenter.contract.ChooseCityContract;
import com.belbeto.member.base.LocationBaseAct;
import com.belbeto.member.kidsparty.adapter.KidsPartyAreaAdapter;
import com.belbeto.member.kidsparty.adapter.KidsPartyAreaChildAdapter;
import com.belbeto.member.kidsparty.bean.FilterAreaBean;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.tools.DecimalUtils;

import java.util.ArrayList;
import java.util.List;

public class ActChooseArea extends LocationBaseAct implements ChooseCityContract {
    /**
     * Caller tag from the intent extras; only the value "love" changes behaviour.
     */
    private String from;
    private RecyclerView recycleViewParent;
    private RecyclerView recycleViewChild;
    private KidsPartyAreaAdapter kidsPartyAreaAdapter;
    private KidsPartyAreaChildAdapter kidsPartyAreaChildAdapter;
    private CityItem cityItem;
    /**
     * Set only by a manual relocate when from is "love"; it makes the next location fix return the
     * city at once and skips the nearby search.
     */
    private boolean locateAgain;
    /**
     * Used only to show the city name of the first nearby point.
     */
    private PoiItem locationPoi;
    private List<FilterAreaBean> filterAreaList;
    /**
     * Currently selected parent area; child taps are ignored while it is null, and its id and
     * label are copied into the chosen child.
     */
    private FilterAreaBean areaParent;
    private Bundle bundle;
    /**
     * City id stored into the chosen bean. It comes from the cache, from ActChooseCity's regionId,
     * or from a located adCode converted by DecimalUtils.changeCityId.
     */
    private String mCityId;
    PlayPresenter mPlayPresenter;

    @Override
    protected void initData() {
        // Also rerun from onActivityResult on result 10009 to reload from the cache.
        super.initData();
        FilterAreaBean address = CacheHelp.instance().getLifeAddress();
        if (address != null) {
            mCityId = address.cityId;
            //显示本地缓存的城市
            setText(R.id.tv_curr_city, address.getCurrentCityName());
            // Requests the area tree for the cached city; it arrives in onRemoteDataCallBack.
            getPresenter().countyStreetSort(address.cityId, true, this);
        }
    }

    private boolean getGeoFlag() {
        return PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private PlayPresenter getPresenter() {
        if (mPlayPresenter == null) {
            // Created on first use so every path shares one presenter bound to this lifecycle.
            mPlayPresenter = new PlayPresenter(this, mLifecycle, this);
        }
        return mPlayPresenter;
    }

    @Override
    protected void getData(Bundle savedInstanceState) {
        super.getData(savedInstanceState);
        if (getIntent() != null) {
            // The extras can be null, leaving from null so no tag matches.
            bundle = getIntent().getExtras();
            if (bundle != null)
                from = bundle.getString("from");

        }
    }

    private void resetUnLocation() {
        setText(R.id.tv_curr_city, "定位未开启");
        setText(R.id.tv_location_again, "重新定位");
        recycleViewParent.setVisibility(View.GONE);
        kidsPartyAreaChildAdapter.setList(null);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("区域列表");
        addOnClickListener(R.id.tv_location_again, R.id.tv_curr_city, R.id.tv_search);
        recycleViewParent = findViewById(R.id.recycleViewParent);
        recycleViewParent.setLayoutManager(new LinearLayoutManager(this));
        kidsPartyAreaAdapter = new KidsPartyAreaAdapter();
        recycleViewParent.setAdapter(kidsPartyAreaAdapter);

        recycleViewChild = findViewById(R.id.recycleViewChild);
        recycleViewChild.setLayoutManager(new LinearLayoutManager(this));
        kidsPartyAreaChildAdapter = new KidsPartyAreaChildAdapter();
        recycleViewChild.setAdapter(kidsPartyAreaChildAdapter);
        recycleViewParent.setVisibility(View.VISIBLE);
        kidsPartyAreaAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Clears flags on every parent and every child so only the tapped parent stays
                // highlighted and no child keeps a cache-restored mark; each item's children list
                // must be non-null.
                List<FilterAreaBean> data = (List<FilterAreaBean>) adapter.getData();
                for (FilterAreaBean item : data) {
                    item.isSelected = false;
                    for (FilterAreaBean child : item.children) {
                        child.isSelected = false;
                    }
                }
                FilterAreaBean event = (FilterAreaBean) adapter.getItem(position);
                event.isSelected = true;
                areaParent = event;
                kidsPartyAreaChildAdapter.setList(event.children);
                // Redraws the whole list because several flags changed at once.
                adapter.notifyDataSetChanged();
            }
        });
        kidsPartyAreaChildAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (areaParent == null)
                    return;
                List<FilterAreaBean> data = (List<FilterAreaBean>) adapter.getData();
                for (FilterAreaBean item : data)
                    item.isSelected = false;
                FilterAreaBean event = (FilterAreaBean) adapter.getItem(position);
                // Storing the parent's id lets onRemoteDataCallBack find this choice again through
                // parentId on a later open.
                event.parentId = areaParent.id;
                event.parentLabName = areaParent.label;
                chooseFilterAreaBean(event);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tool_back:
                finish();
                break;
            case R.id.tv_curr_city:
                // Both this button and search open ActChooseCity with request 200; only the "tag"
                // extra differs, empty here and "search" there.
                Bundle bundle = new Bundle();
                bundle.putString("from", "play");
                bundle.putString("tag", "");
                startActivity2Result(ActChooseCity.class, bundle, 200);
                break;
            case R.id.tv_location_again:
                if (TextUtils.equals(from, "love")) {
                    locateAgain = true;
                }
                setText(R.id.tv_location_again, "正在定位");
                startLocation(true);
                break;
            case R.id.tv_search:
                Bundle bundle1 = new Bundle();
                bundle1.putString("from", "play");
                bundle1.putString("tag", "search");
                startActivity2Result(ActChooseCity.class, bundle1, 200);
                break;
        }
    }

    private void chooseFilterAreaBean(FilterAreaBean event) {
        // formatData gets the city label currently shown, and the cached copy is what a later open
        // preselects.
        event.isSelected = true;
        event.cityId = mCityId;
        event.formatData(getTextById(R.id.tv_curr_city), event.label);
        CacheHelp.instance().setLifeAddress(event);
        Intent intent = new Intent();
        intent.putExtra("item", event);
        setResult(200, intent);
        finish();
    }

    @Override
    public void onRemoteDataCallBack(int type, Object ety) {
        // The type argument is ignored; any non-null payload is treated as the parent list.
        if (ety == null)
            return;
        List<FilterAreaBean> data = (List<FilterAreaBean>) ety;
        // An empty tree hides the parent list and clears the children so no stale streets remain.
        if (data.isEmpty()) {
            recycleViewParent.setVisibility(View.GONE);
            kidsPartyAreaChildAdapter.setList(null);
            return;
        } else {
            recycleViewParent.setVisibility(View.VISIBLE);
        }
        FilterAreaBean filterAreaBean = CacheHelp.instance().getLifeAddress();
        filterAreaList = data;
        if (filterAreaBean != null) {
            boolean isMatch = false;
            // Re-selects the cached choice: with cached parentId "A" and id "B", parent "A" is
            // marked, and child "B" is marked if present among its children.
            for (FilterAreaBean parentChild : data) {
                if (TextUtils.equals(parentChild.id, filterAreaBean.parentId)) {
                    parentChild.isSelected = true;
                    areaParent = parentChild;
                    for (FilterAreaBean child : parentChild.children) {
                        if (TextUtils.equals(filterAreaBean.id, child.id)) {
                            child.isSelected = true;
                            isMatch = true;
                            break;
                        }
                    }
                    // The parent keeps its mark only when one of its children matched.
                    parentChild.isSelected = isMatch;
                }
            }
            if (isMatch) {
                // In both paths the first parent goes through removeCountry before display.
                data.get(0).removeCountry();
                kidsPartyAreaAdapter.setList(data);
                kidsPartyAreaChildAdapter.setList(areaParent.children);
                return;
            }
        }
        // Without a cached match, the first parent is selected and its children are shown.
        areaParent = data.get(0);
        areaParent.removeCountry();
        areaParent.isSelected = true;
        kidsPartyAreaAdapter.setList(data);
        kidsPartyAreaChildAdapter.setList(areaParent.children);
    }

    @Override
    public void onRemoteGetCityListSuccess(ArrayList<IndexBean> list) {
    }

    @Override
    public void onRemoteGetCityListFail(String msg) {

    }

    @Override
    protected void getLocationResult(AddressData address) {
        super.getLocationResult(address);
        // city is supplied by the location base class.
        setText(R.id.tv_curr_city, city + "");
        CacheHelp.instance().setPlayRealAddress(address);
        // adCode must be numeric text, because parseInt throws otherwise; the same holds on both
        // branches below.
        cityItem = new CityItem(Integer.parseInt(address.getAdCode()), address.getCityName());
        if (locateAgain) {
            // 重新定位后直接以定位城市作为选择结果返回
            FilterAreaBean filterAreaBean = new FilterAreaBean(address.getAdCode(), address.getCityName(), "", 0, address.getAddressLat(), address.getAddressLng());
            mCityId = String.valueOf(DecimalUtils.changeCityId(Integer.parseInt(address.getAdCode())));
            chooseFilterAreaBean(filterAreaBean);
        } else {
            mCityId = String.valueOf(DecimalUtils.changeCityId(Integer.parseInt(address.getAdCode())));
            // The raw adCode is sent to the presenter, while mCityId keeps the converted id.
            getPresenter().countyStreetSort(address.getAdCode(), true, this);
        }
    }

    @Override
    protected void getLocationResult() {
        // In relocate mode the result has already been returned, so no nearby search is started.
        if (locateAgain) {
            return;
        }
        doSearchQuery(5);
    }

    @Override
    protected void onCancelOpenSystemLocation() {
        super.onCancelOpenSystemLocation();
    }

    @Override
    public void onPoiSearched(PoiResult result, int i) {
        // Only result code 1000 updates the label; other codes leave it unchanged.
        if (i == 1000) {
            if (result != null && result.getQuery() != null) {
                ArrayList<PoiItem> pois = result.getPois();
                if (!pois.isEmpty()) {
                    // 定义当前定位的地址
                    locationPoi = pois.get(0);
                    setText(R.id.tv_curr_city, locationPoi.getCityName());
                    setText(R.id.tv_location_again, "重新定位");
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10086) {
            //从系统设置返回后重新定位
            locateAgain = false;
            startLocation(true);
        }
        // ActChooseCity's regionId serves as both the stored city id and the presenter query; data
        // is assumed non-null when the result is 200.
        if (requestCode == 200 && resultCode == 200) {
            cityItem = (CityItem) data.getExtras().getSerializable("cityItem");
            if (cityItem == null)
                return;
            mCityId = String.valueOf(cityItem.getRegionId());
            setText(R.id.tv_curr_city, cityItem.getRegionName());
            getPresenter().countyStreetSort(cityItem.getRegionId() + "", true, this);
        }
        if (requestCode == 200 && resultCode == 10009) {
            initData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_act_choose_area;
    }
}
