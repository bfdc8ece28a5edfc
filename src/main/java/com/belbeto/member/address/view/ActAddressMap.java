/*
 * Map screen for choosing a place: POI results fill either the bound list or the keyword-search
 * list, and tapping an entry in either returns that PoiItem to the caller. The isBound flag picks
 * which adapter onPoiSearched fills; typing clears it and hintSearch sets it again. cityName
 * limits keyword searches and is updated from the first POI's city, the pop-up list or
 * ActChooseCity; each change from the last two runs cityToLatLng, whose district search recenters
 * the map in onDistrictSearched. fromType, read from the intent before the views are built, sets
 * the title and, for type 4, the start position and temporary-city handling.
 */
package com.belbeto.member.address.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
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
import com.belbeto.member.address.entity.CityItem;
import com.belbeto.member.base.Constants;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.dialog.AddressAdapter;
import com.belbeto.member.dialog.InterruptDialog;
import com.belbeto.member.dialog.TakeCityPopWin;
import com.belbeto.member.home.view.MyMapView;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.tools.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 通用 高德地图
 */
public class ActAddressMap extends StatusBarAct implements PoiSearch.OnPoiSearchListener, OnItemClickListener,
        TextWatcher, View.OnFocusChangeListener, DistrictSearch.OnDistrictSearchListener {

    public static final int RQ_CODE_AREA = 200;
    private MyMapView mapView;
    private EditText addEdt;
    private AddressAdapter boundAdapter;
    private AddressAdapter searchAdapter;
    /**
     * True sends POI results to boundAdapter, false to searchAdapter.
     */
    private boolean isBound = true;
    /**
     * Passed as the city of every keyword search and shown in tvCity.
     */
    private String cityName = "厦门市";//用于搜索关键字时，输入的关键字有多个城市包含时
    private InterruptDialog dialog;
    /**
     * Makes showDialog act once; cleared when an activity result with request code 100 comes back.
     */
    private boolean showAgain;
    private TakeCityPopWin cityPop;
    /**
     * One-based index of the chosen pop-up city, passed to TakeCityPopWin; position 0 is stored as
     * 1.
     */
    private int citySelect = 1;//选中的城市
    private int fromType;
    private TextView tvCity;
    public static final String KEY_FROM_CITY_LIST = "cityName";
    /**
     * Used as both request and result code for ActChooseCity; onActivityResult acts only when both
     * equal this value.
     */
    public static final int CODE_FROM_CITY_LIST = 200;
    /**
     * Start position for fromType 4, read from the "tolatlng" extra and applied once the map has
     * loaded.
     */
    private LatLng toLatlng;

    @Override
    protected void getData(Bundle savedInstanceState) {
        super.getData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // A missing intent or missing extras leave fromType at 0, which initData treats as
                // the last, default case.
                fromType = bundle.getInt("from_type", 0);
                //1 活动地点
                //2 见面地点
                //3 所在位置
                //4 临时城市地点
                toLatlng = bundle.getParcelable("tolatlng");
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_address_map;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map view write its own state into the same bundle that initView later hands to
        // create.
        mapView.saveInstanceState(outState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tvCity = findViewById(R.id.tv_choosed_city);
        mapView = findViewById(R.id.add_mapView);
        mapView.create(savedInstanceState);
        // Passes this activity, which implements PoiSearch.OnPoiSearchListener, so searches
        // started by the map view can report to onPoiSearched.
        mapView.initMap(mLifecycle, this);
        addEdt = findViewById(R.id.add_edt);
        addEdt.addTextChangedListener(this);
        addEdt.setOnFocusChangeListener(this);

        tvCity.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("from", "");
            // Only type 4 asks ActChooseCity for its temporary-city mode; that reply then carries
            // a CityItem instead of a plain name.
            bundle.putString("tag", fromType == 4 ? ActChooseCity.TAG_TYPE_TEMP : "");
            startActivity2Result(ActChooseCity.class, bundle, CODE_FROM_CITY_LIST);
        });

        //显示底部列表
        initRecycler();
    }

    @Override
    protected void initData() {
        // Only types 1 and 4 set a search hint; any other value, including the default 0, falls
        // through to the last title.
        if (fromType == 1) {
            setToolBar("选择活动地点");
            addEdt.setHint("搜索地点");
        } else if (fromType == 4) {
            setToolBar("选择地点");
            addEdt.setHint("搜索地点");
        } else if (fromType == 2) {
            setToolBar("选择见面地点");
        } else if (fromType == 3) {
            setToolBar("所在位置");
        } else {
            setToolBar("选择小区");
        }
        if (fromType == 4) {
            mapView.getMap().setOnMapLoadedListener(new AMap.OnMapLoadedListener() {//所有的地图的操作最好都在地图加载回调中
                @Override
                public void onMapLoaded() {
                    mapView.setMyLatLng(toLatlng);
                    mapView.moveMyLocation();
                }
            });
        }
    }

    private void initRecycler() {
        //绑定小区
        RecyclerView searchRecycler = findViewById(R.id.search_recycleView);
        searchRecycler.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView boundRecycler = findViewById(R.id.bound_recycleView);
        boundRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The second argument, 2 for the bound list and 3 for the search list, is passed on
        // unchanged; both adapters share this activity as click listener.
        boundAdapter = new AddressAdapter(R.layout.item_address3, 2);
        boundAdapter.setOnItemClickListener(this);
        searchAdapter = new AddressAdapter(R.layout.item_address3, 3);
        searchAdapter.setOnItemClickListener(this);

        boundRecycler.setAdapter(boundAdapter);
        searchRecycler.setAdapter(searchAdapter);
    }


    //详细搜索的回调
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Only code 1000 is handled; any other code leaves both lists as they were.
        if (rCode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                //防止 输入多个城市中包含同名的小区，当移动地图时，依然是在输入的城市内搜索  返回的result包含当前地点所在城市名，取第一个替换成当前搜索地点所在城市
                ArrayList<PoiItem> pois = result.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                if (pois != null && !pois.isEmpty()) {
                    cityName = pois.get(0).getCityName();
                    tvCity.setText(cityName);
                }
                //定位到商圈搜索
                if (isBound) {
                    // A null or empty page clears the list and shows the empty layout, so old
                    // results never stay on screen.
                    if (pois != null && !pois.isEmpty()) {
                        boundAdapter.setList(pois);
                    } else {
                        boundAdapter.setList(null);
                        boundAdapter.setEmptyView(R.layout.item_empty_layout);
                    }
                } else {
                    if (pois != null && !pois.isEmpty()) {
                        searchAdapter.setList(pois);
                    } else {
                        searchAdapter.setList(null);
                        searchAdapter.setEmptyView(R.layout.item_empty_layout);
                    }
                }
            }
        }
    }

    //ID 查询回调
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
        //如果所在位置不在配置范围内可以弹框提示，此处不做限制
        if (poiItem == null && i == -1001) {
            // Both conditions must hold; any other failure from an ID lookup is ignored.
            showDialog();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The cast holds for either adapter, since onPoiSearched only ever fills them with PoiItem
        // lists.
        PoiItem item = (PoiItem) adapter.getItem(position);
        Intent intent = new Intent();
        intent.putExtra("choose_map", item);
        // The choice is signalled by the result code Constants.KEY_ADR_MAP_RESULT, not RESULT_OK,
        // so the caller must compare against that constant.
        setResult(Constants.KEY_ADR_MAP_RESULT, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tool_back) {
            // Back reports result code 100 without data, kept apart from a chosen place.
            setResult(100);
            finish();
        }
    }


    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        //实时搜索  输入关键字
        String key = charSequence.toString().trim();
        // Blank input starts no search and leaves isBound alone, so the empty text set by
        // hintSearch does not switch lists.
        if (TextUtils.isEmpty(key)) return;
        isBound = false;
        // Each keystroke starts a new search in cityName; its results reach onPoiSearched and,
        // with isBound false, go to searchAdapter.
        mapView.doSearchQuery(null, key, cityName);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onFocusChange(View v, boolean focus) {
        // Any focus change empties the search list; the clear button uses INVISIBLE rather than
        // GONE so it keeps its layout space.
        searchAdapter.setList(null);
        setVisibility(R.id.search_recycleView, focus ? View.VISIBLE : View.GONE);
        setVisibility(R.id.add_cancel, focus ? View.VISIBLE : View.GONE);
        setVisibility(R.id.add_edt_clear, focus ? View.VISIBLE : View.INVISIBLE);
    }

    private void hintSearch() {//隐藏搜索列表
        // Sends later results to the bound list again; clearing the text below starts no search
        // because onTextChanged ignores empty input.
        isBound = true;
        setVisibility(R.id.search_recycleView, View.GONE);
        KeyboardUtils.hideKeyboard(addEdt);
        setText(R.id.add_edt, "");
    }

    public void onSearchCancel(View view) {
        // Cancel leaves search mode entirely; any other view only empties the field and keeps
        // focus and the search list as they are.
        if (view.getId() == R.id.add_cancel) {
            hintSearch();
        } else {
            setText(R.id.add_edt, "");
        }
    }

    public void toMyLocation(View view) {
        mapView.moveMyLocation();
    }

    //显示城市列表
    public void toShowPop(View view) {
        // Closes any open search before the pop-up shows, so later POI results fill the bound
        // list.
        hintSearch();
        ArrayList<String> list = new ArrayList<>();
        list.add("厦门市");
        list.add("北京市");
        list.add("上海市");

        cityPop = new TakeCityPopWin(this, list, citySelect, new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Example: tapping the second entry, position 1, stores citySelect 2, sets
                // cityName to 北京市 and recenters the map through cityToLatLng.
                citySelect = position + 1;
                String item = (String) adapter.getItem(position);
                cityName = item;
                tvCity.setText(cityName);
                cityToLatLng(cityName);
                cityPop.dismiss();
            }
        });
        cityPop.showAsDropDown(getView(R.id.search_bg));
    }

    //未能定位时移动到默认位置，只处理一次
    private void showDialog() {
        if (showAgain) return; //已经处理过的话就不再处理
        // Sets a fixed fallback coordinate as the map's own location, then moves there, the same
        // pair of calls initData uses for type 4.
        mapView.setMyLatLng(new LatLng(24.494062, 118.195225));
        mapView.moveMyLocation();
        showAgain = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request code 100 re-arms showDialog, whatever its result code.
        if (requestCode == 100) {
            showAgain = false;
        } else if (requestCode == CODE_FROM_CITY_LIST && resultCode == CODE_FROM_CITY_LIST) {
            if (data == null) return;
            // Type 4 expects a serializable CityItem under "cityItem", caches it as the temporary
            // address and uses its region name; other types read a plain name under
            // KEY_FROM_CITY_LIST.
            if (fromType == 4) {
                CityItem cityItem = (CityItem) data.getSerializableExtra("cityItem");
                CacheHelp.instance().setTempAddress(cityItem);
                cityName = cityItem.getRegionName();
            } else {
                cityName = data.getStringExtra(KEY_FROM_CITY_LIST);
            }
            tvCity.setText(cityName);
            cityToLatLng(cityName);
        }
    }

    private void cityToLatLng(String name) { // 传入城市名
        if (TextUtils.isEmpty(name)) return;
        //更换地图位置到市中心
        DistrictSearch districtSearch = new DistrictSearch(this);
        DistrictSearchQuery districtSearchQuery = new DistrictSearchQuery();
        districtSearchQuery.setKeywords(name);// 传入关键字
        districtSearch.setQuery(districtSearchQuery);
        districtSearch.setOnDistrictSearchListener(this);// 绑定监听器
        districtSearch.searchDistrictAsyn();// 开始搜索
    }


    /**
     * 城市地址搜索到地址回调
     */
    @Override
    public void onDistrictSearched(DistrictResult districtResult) {
        // Only error code 1000 is accepted, and only the first district is used, so a name
        // matching several districts recenters on the one listed first.
        if (districtResult != null && districtResult.getAMapException().getErrorCode() == 1000) {
            final List<DistrictItem> districtItemList = districtResult.getDistrict();
            if (!districtItemList.isEmpty()) {
                DistrictItem districtItem = districtItemList.get(0);
                LatLonPoint pos = districtItem.getCenter();
                mapView.moveLocationToCenter(new LatLng(pos.getLatitude(), pos.getLongitude()));
            }
        }
    }
}
