/*
 * Lets the user pick a place on a map screen and hands the chosen PoiItem back to the screen that
 * opened it. Results come from two sources: searches not started from the edit field fill the
 * bound list, and text typed into the edit field runs a keyword search through
 * mapView.doSearchQuery in the current city. Both kinds of result arrive in onPoiSearched, and the
 * isBound flag decides which list gets them. The city can be changed from a popup or from
 * ActChooseCity; either way cityName is updated and a district search recentres the map. A null
 * POI item with code -1001 opens a location dialog, and showAgain stops it from repeating until
 * the settings screen returns.
 */
package com.belbeto.member.address;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbeto.member.R;
import com.belbeto.member.base.Constants;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.dialog.AddressAdapter;
import com.belbeto.member.dialog.InterruptDialog;
import com.belbeto.member.dialog.TakeCityPopWin;
import com.belbeto.member.home.view.MyMapView;
import com.vallevan.baselib.tools.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

public class ActAddressMap extends StatusBarAct implements PoiSearch.OnPoiSearchListener, OnItemClickListener, TextWatcher, View.OnFocusChangeListener
        , DistrictSearch.OnDistrictSearchListener {

    /**
     * Extra key that ActChooseCity must use for the city name in its result intent; it is read in
     * onActivityResult.
     */
    public static final String KEY_FROM_CITY_LIST = "cityName";
    /**
     * Used both as the request code for ActChooseCity and as the result code it must return for
     * the city to be applied.
     */
    public static final int CODE_FROM_CITY_LIST = 200;

    private MyMapView mapView;
    private EditText addEdt;
    private AddressAdapter boundAdapter;
    private AddressAdapter searchAdapter;
    private TextView tvCity;
    private TakeCityPopWin cityPop;
    /**
     * True sends POI results to the bound list. Typing sets it false so results go to the search
     * list, and hintSearch sets it true again.
     */
    private boolean isBound = true;
    /**
     * City that keyword searches are limited to. It is replaced by the first POI's city in any
     * non-empty result, by a popup choice, or by ActChooseCity's result.
     */
    private String cityName = "厦门市";
    /**
     * One-based index of the popup choice (position + 1), passed to TakeCityPopWin each time the
     * popup is built.
     */
    private int citySelect = 1;
    /**
     * Set by either dialog button so showDialog returns early; cleared when the settings screen
     * returns with request code 100.
     */
    private boolean showAgain;
    private InterruptDialog dialog;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view's own state goes into the same bundle that initView later passes to
        // mapView.create.
        mapView.saveInstanceState(outState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tvCity = findViewById(R.id.tv_choosed_city);
        mapView = findViewById(R.id.add_mapView);
        // The map is created from the saved bundle before initMap receives the lifecycle and this
        // activity.
        mapView.create(savedInstanceState);
        mapView.initMap(mLifecycle, this);
        addEdt = findViewById(R.id.add_edt);
        addEdt.addTextChangedListener(this);
        addEdt.setOnFocusChangeListener(this);
        tvCity.setOnClickListener(view->{
            startActivity2Result(ActChooseCity.class,null,CODE_FROM_CITY_LIST);
        });
        initRecycler();
    }

    @Override
    protected void initData() {
        setToolBar("选择小区");
    }

    private void initRecycler() {
        RecyclerView recyclerView = findViewById(R.id.search_recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView recyclerView1 = findViewById(R.id.bound_recycleView);
        recyclerView1.setLayoutManager(new LinearLayoutManager(this));
        boundAdapter = new AddressAdapter(R.layout.item_address3,2);
        searchAdapter = new AddressAdapter(R.layout.item_address3,3);
        boundAdapter.setOnItemClickListener(this);
        searchAdapter.setOnItemClickListener(this);
        recyclerView1.setAdapter(boundAdapter);
        recyclerView.setAdapter(searchAdapter);
    }


    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // Results are handled only for code 1000 with a non-null query; any other code leaves both
        // lists unchanged.
        if (i == 1000) {
            if (poiResult != null && poiResult.getQuery() != null) {
                List<PoiItem> poiItems = poiResult.getPois();
                if (poiItems != null && !poiItems.isEmpty()) {
                    // Following the first result's city keeps later keyword searches in the area
                    // the user is looking at.
                    cityName = poiItems.get(0).getCityName();
                    tvCity.setText(cityName);
                }
                if (isBound) {
                    // An empty or null result clears the target list and shows the empty layout
                    // instead of leaving stale items.
                    if (poiItems == null || poiItems.isEmpty()) {
                        boundAdapter.setList(null);
                        boundAdapter.setEmptyView(R.layout.item_empty_layout);
                    } else {
                        boundAdapter.setList(poiItems);
                    }
                } else {
                    if (poiItems != null && !poiItems.isEmpty()) {
                        searchAdapter.setList(poiItems);
                    } else {
                        searchAdapter.setList(null);
                        searchAdapter.setEmptyView(R.layout.item_empty_layout);
                    }
                }
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
        // Only a null item together with code -1001 opens the dialog; every other outcome is
        // ignored.
        if (poiItem == null && i == -1001) {
            showDialog();
        }
    }

    /**
     * Both adapters share this listener. The tapped PoiItem is returned under "choose_map" with
     * KEY_ADR_MAP_RESULT, the result ActChooseAddress forwards to its own caller.
     */
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        PoiItem poi = (PoiItem) adapter.getItem(position);
        Intent intent = new Intent();
        intent.putExtra("choose_map", poi);
        setResult(Constants.KEY_ADR_MAP_RESULT, intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tool_back) {
            // Result code 100 carries no data, so ActChooseAddress ignores it.
            setResult(100);
            finish();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String key = s.toString().trim();
        if (TextUtils.isEmpty(key)) {
            return;
        }
        isBound = false;
        mapView.doSearchQuery(null, key, cityName);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // Any focus change drops old search results. Gaining focus shows the list, cancel and
        // clear controls; losing it hides them, with the clear button only INVISIBLE so it keeps
        // its space in the layout.
        searchAdapter.setList(null);
        setVisibility(R.id.search_recycleView, b ? View.VISIBLE : View.GONE);
        setVisibility(R.id.add_cancel, b ? View.VISIBLE : View.GONE);
        setVisibility(R.id.add_edt_clear, b ? View.VISIBLE : View.INVISIBLE);
    }

    private void hintSearch() {
        // Clearing the field fires onTextChanged with empty text, which returns early, so no
        // search follows the reset.
        isBound = true;
        setVisibility(R.id.search_recycleView, View.GONE);
        KeyboardUtils.hideKeyboard(addEdt);
        setText(R.id.add_edt, "");
    }

    public void onSearchCancel(View view) {
        int id = view.getId();
        // Cancel leaves search mode completely; any other view using this handler, such as the
        // clear button, only empties the field.
        if (id == R.id.add_cancel) {
            hintSearch();
        } else {
            setText(R.id.add_edt, "");
        }
    }


    public void toMyLocation(View view) {
        mapView.moveMyLocation();
    }

    public void toShowPop(View view) {
        // Search mode is closed first so the popup does not open over the search list.
        hintSearch();
        ArrayList<String> list = new ArrayList<>();
        list.add("厦门市");
        list.add("北京市");
        list.add("上海市");
        cityPop = new TakeCityPopWin(this, list, citySelect, new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Stored one-based: tapping the first entry (position 0) sets citySelect to 1.
                citySelect = position + 1;
                String city = (String) adapter.getItem(position);
                cityName = city;
                tvCity.setText(cityName);
                cityToLatLng(cityName);
                cityPop.dismiss();
            }
        });
        cityPop.showAsDropDown(getView(R.id.search_bg));
    }

    private void showDialog() {
        // Once the user has answered, no further dialogs appear. The dialog is built once, reused,
        // and not shown again while it is still visible.
        if (showAgain) return;
        if (dialog == null) {
            dialog = InterruptDialog.newInstance(4, "定位服务未开启", "提示");
            dialog.addOnDialogClickListener(new InterruptDialog.IDialogClickListener() {
                @Override
                public void onBtnOne() {
                    showAgain = true;
                    // Sets a fixed coordinate as the user's location and moves the map to it.
                    mapView.setMyLatLng(new LatLng(24.494062, 118.195225));
                    mapView.moveMyLocation();
                }

                @Override
                public void onBtnTwo() {
                    showAgain = true;
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    // Request code 100 makes onActivityResult clear showAgain, so the dialog can
                    // appear again after the user returns from settings.
                    startActivityForResult(intent, 100);
                }
            });
        }
        if (!dialog.isVisible()) {
            dialog.show(getSupportFragmentManager());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            showAgain = false;
        }else if(requestCode == CODE_FROM_CITY_LIST){
            // The city changes only when ActChooseCity returns CODE_FROM_CITY_LIST with data; a
            // cancelled pick leaves cityName alone.
            if(resultCode == CODE_FROM_CITY_LIST && data != null){
                cityName = data.getStringExtra(KEY_FROM_CITY_LIST);
                tvCity.setText(cityName);
                cityToLatLng(cityName);
            }
        }
    }



    /**
     * Looks up the city by name asynchronously; the map moves later in onDistrictSearched. Empty
     * names are skipped.
     */
    private void cityToLatLng(String cityName) {
        if(TextUtils.isEmpty(cityName)) return;
        DistrictSearch districtSearch = new DistrictSearch(this);
        DistrictSearchQuery query = new DistrictSearchQuery();
        query.setKeywords(cityName);
        districtSearch.setQuery(query);
        districtSearch.setOnDistrictSearchListener(this);
        districtSearch.searchDistrictAsyn();
    }


    @Override
    public void onDistrictSearched(DistrictResult districtResult) {
        if (districtResult != null && districtResult.getAMapException().getErrorCode() == 1000) {
            List<DistrictItem> dists = districtResult.getDistrict();
            // The first matching district's centre becomes the map centre; an empty district list
            // leaves the map where it is.
            if (!dists.isEmpty()) {
                LatLonPoint center = dists.get(0).getCenter();
                mapView.moveLocationToCenter(new LatLng(center.getLatitude(),center.getLongitude()));
            }
        }
    }



    @Override
    protected int getLayoutId() {
        return R.layout.act_address_map;
    }
}
