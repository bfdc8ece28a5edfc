/*
 * Activity for picking a city from a grouped, letter-indexed list, a hot-city grid, a text filter
 * over the loaded list, or the device's current location. The intent extras "from" and "tag"
 * decide two things: which presenter loads the list in onResume, and where a chosen city goes. A
 * choice is either stored in CacheHelp as a temp or life address, or returned to the caller with
 * result code 200 and the extras "cityName" and "cityItem". Location fixes arrive in
 * getLocationResult, which caches the address and then either finishes or starts a POI search
 * whose first hit fills the current-city label. cityLists keeps the full loaded list, so searches
 * filter it locally without reloading.
 */
package com.belbeto.member.address.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.blankj.utilcode.util.PermissionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.address.adapter.CityAdapter;
import com.belbeto.member.address.adapter.CityIndexAdapter;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.address.entity.CityItem;
import com.belbeto.member.address.entity.IndexBean;
import com.belbeto.member.address.presenter.ChooseCityPresent;
import com.belbeto.member.address.presenter.contract.ChooseCityContract;
import com.belbeto.member.base.LocationBaseAct;
import com.belbeto.member.kidsparty.bean.FilterAreaBean;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.view.SideBar;
import com.vallevan.baselib.tools.DecimalUtils;

import java.util.ArrayList;
import java.util.List;

public class ActChooseCity extends LocationBaseAct implements ChooseCityContract, TextView.OnEditorActionListener, OnItemChildClickListener, OnItemClickListener {

    private SideBar sideBar;
    private PoiItem locationPoi;
    private RecyclerView recycler;
    private EditText edtSearch;
    private CityIndexAdapter adapter;
    private Bundle bundle;
    /**
     * Both are read once from the intent extras and stay null when absent; every comparison goes
     * through TextUtils.equals, a literal's equals or a null check, so null simply matches no
     * branch.
     */
    private String tag, from;
    /**
     * Unfiltered copy of the last loaded grouped list; both load callbacks replace it wholesale,
     * and toSearch reads it as the source for every filter.
     */
    private ArrayList<IndexBean> cityLists = new ArrayList<>();
    /**
     * Reused buffer that toSearch clears and refills on each run before handing it to the adapter.
     */
    private ArrayList<IndexBean> searchResult = new ArrayList<>();
    private ChooseCityPresent present;
    /**
     * Set only by the relocate button; once true it stays true, and getLocationResult then
     * finishes directly for the play/life_friend case instead of searching POIs.
     */
    private boolean clickReLocation;
    private PlayPresenter playPresenter;
    RecyclerView mRecyclerHot;
    private List<CityItem> hotCity = new ArrayList<>();
    /**
     * Compared with TextUtils.equals in isTempData.
     */
    public static String TAG_TYPE_TEMP = "temp";//选择临时地址

    @Override
    protected void getData(Bundle savedInstanceState) {
        super.getData(savedInstanceState);
        if (getIntent() != null) {
            bundle = getIntent().getExtras();
            if (bundle != null){
                from = bundle.getString("from");
                tag = bundle.getString("tag");
            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("城市列表");
        // Both presenters are created up front because onResume picks one of them depending on
        // "from" and the tag.
        present = new ChooseCityPresent(this, mLifecycle, this);
        playPresenter = new PlayPresenter(this, mLifecycle, this);

        addOnClickListener(R.id.tv_location_again, R.id.tv_curr_city);
        // onResume dereferences adapter and mRecyclerHot, so these setup calls must have run
        // before it.
        initRecyclerCityList();
        initRecyclerHotCity();
        initUI();
    }

    /**
     * Fills a fixed list of eight entries, each with region id 350200, and shows them in a
     * three-column grid whose taps go through clickCityItem like list taps.
     */
    private void initRecyclerHotCity() {
        hotCity.clear();
        hotCity.add(new CityItem(350200,"厦门"));
        hotCity.add(new CityItem(350200,"福州"));
        hotCity.add(new CityItem(350200,"漳州"));
        hotCity.add(new CityItem(350200,"泉州"));
        hotCity.add(new CityItem(350200,"宁德"));
        hotCity.add(new CityItem(350200,"莆田"));
        hotCity.add(new CityItem(350200,"上海"));
        hotCity.add(new CityItem(350200,"阿坝藏族羌族自治州"));

        mRecyclerHot = (RecyclerView) findViewById(R.id.recyclerView_hot);
        GridLayoutManager manager = new GridLayoutManager(this,3);
        // getSpanSize returns 1 for every position, so each name takes one of the three columns
        // whatever its length.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if(hotCity.get(position).getRegionName().length()>6){
                }
                return 1;
            }
        });
        mRecyclerHot.setLayoutManager(manager);
        CityAdapter homeCategoryAdapter = new CityAdapter(R.layout.item_city_hot,hotCity.size());
            mRecyclerHot.setAdapter(homeCategoryAdapter);
            homeCategoryAdapter.setNewInstance(hotCity);
        homeCategoryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Single selection: every item is unmarked, the tapped one is marked, and the
                // whole grid is refreshed before the choice is routed on.
                List<CityItem> data = (List<CityItem>) adapter.getData();
                for(CityItem bean:data){
                    bean.isSelected = false;
                }
                CityItem bean = (CityItem) adapter.getItem(position);
                bean.isSelected = true;
                adapter.notifyDataSetChanged();
                clickCityItem(bean);

            }
        });
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // Starts a fresh fix; the label is cleared and the button shows a progress text until
            // getLocationResult or onPoiSearched fills them again.
            case R.id.tv_location_again:
                clickReLocation = true;
                setText(R.id.tv_location_again, "正在定位");
                setText(R.id.tv_curr_city, "");
                startLocation(true);
                break;
            // Branches in priority order. With from "match", whatever createCurrentCity returns is
            // cached, including null when no real address is cached. With the temp tag, the cached
            // temp address is returned. Otherwise the click acts only when the base class's city
            // is non-empty.
            case R.id.tv_curr_city:
                if (TextUtils.equals(from, "match")) {
                    CacheHelp.instance().setTempAddress(createCurrentCity());
                    finish();
                    break;
                }
                if (isTempData()) {
                    CityItem tempAddress = CacheHelp.instance().getTempAddress();
                    createTempData(tempAddress.getRegionId(), tempAddress.getRegionName());
                    break;
                }
                if (!TextUtils.isEmpty(city)) {
                    // For life_friend the cached real address becomes the life address and the
                    // screen closes without setting a result; other tags return result 200 with
                    // the city.
                    if ("life_friend".equals(tag)) {
                        AddressData playRealAddress = CacheHelp.instance().getPlayRealAddress();
                        if (playRealAddress != null) {
                            FilterAreaBean areaBean = new FilterAreaBean(playRealAddress.getAdCode(), playRealAddress.getCityName(), playRealAddress.getCityName(), 2, playRealAddress.getAddressLat(), playRealAddress.getAddressLng());
                            CacheHelp.instance().setLifeAddress(areaBean);
                        }

                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("cityName", city);
                        intent.putExtra("cityItem", createCurrentCity());
                        setResult(200, intent);
                    }
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 创建当前定位城市
     */
    private CityItem createCurrentCity() {
        AddressData playRealAddress = CacheHelp.instance().getPlayRealAddress();
        if (playRealAddress == null) {
            return null;
        }
        try {
            CityItem cityItem = new CityItem(Integer.parseInt(playRealAddress.getAdCode()), playRealAddress.getCityName());
            return cityItem;
        } catch (NumberFormatException e) {

        }
        return null;
    }

    /**
     * True only when the tag is exactly "temp".
     */
    private boolean isTempData() {
        return TextUtils.equals(tag, TAG_TYPE_TEMP);
    }

    /**
     * Returns result 200 carrying only "cityItem", with no "cityName" extra, unlike the other
     * result paths.
     */
    private void createTempData(int regionId, String regionName) {
        CityItem cityItem = new CityItem();
        cityItem.setRegionId(regionId);
        cityItem.setRegionName(regionName);
        Intent intent = new Intent();
        intent.putExtra("cityItem", cityItem);
        setResult(200, intent);
        finish();
    }

    private void initUI() {
        sideBar = findViewById(R.id.side_bar);
        sideBar.setOnTouchingLetterChangedListener(s -> {
            // Positions are indexes into the groups the adapter shows, one per IndexBean group;
            // the loop does not stop, so the last matching group is scrolled to.
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (TextUtils.equals(s, adapter.getData().get(i).getCityIndex())) {
                    recycler.scrollToPosition(i);
                }
            }
        });

        initEdtSearchEvent();
    }

    private void initEdtSearchEvent() {
        edtSearch = findViewById(R.id.edt_search);
        // The keyboard is forced open only when the screen was opened with tag "search".
        if (tag != null && tag.equals("search")) {
            showSoftInputFromWindow(this, edtSearch);
        }

        edtSearch.setOnEditorActionListener(this);

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only input counts as empty, so the clear icon appears only once there
                // is a visible character.
                boolean isEmpty = TextUtils.isEmpty(s.toString().trim());
                setVisibility(R.id.iv_clear, isEmpty ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    //默认打开软键盘输入框获得焦点
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_choose_city;
    }

    /**
     * Case-sensitive substring filter that keeps each group's index letter but only its matching
     * cities. For example, a query "州" over a group holding 福州 and 厦门 yields that group with just
     * 福州. Groups with no match are dropped, so the side bar letters may point to fewer groups.
     */
    public void toSearch(View view) {
        String str = edtSearch.getText().toString().trim();
        searchResult.clear();
        for (int i = 0; i < cityLists.size(); i++) {
            IndexBean indexBean = cityLists.get(i);
            IndexBean newBean = new IndexBean();
            ArrayList<CityItem> citys = new ArrayList<>();
            newBean.setCityIndex(indexBean.getCityIndex());
            for (int j = 0; j < indexBean.getCityItem().size(); j++) {
                CityItem city = indexBean.getCityItem().get(j);
                if (city.getRegionName().contains(str)) {
                    citys.add(city);
                }
            }
            if (citys.size() != 0) {
                newBean.setCityItem(citys);
                searchResult.add(newBean);
            }
        }


        // With no matches the side bar is hidden, since there is no group for its letters to
        // scroll to.
        if (searchResult.size() == 0) {
            setVisibility(R.id.side_bar, View.GONE);
            adapter.setLoadMoreData(null, 0);
        } else {
            setVisibility(R.id.side_bar, View.VISIBLE);
            adapter.setList(searchResult);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRemoteGetCityListFail(String msg) {

    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

    }

    /**
     * The existing comment gives code 1000 as success; only the first POI's city is used, and the
     * relocate button text is restored.
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // 1000: search succeeded
        if (i == 1000) {
            if (poiResult != null && poiResult.getQuery() != null) {
                ArrayList<PoiItem> pois = poiResult.getPois();
                if (!pois.isEmpty()) {
                    locationPoi = pois.get(0);
                    setText(R.id.tv_curr_city, locationPoi.getCityName());
                    setText(R.id.tv_location_again, "重新定位");
                }
            }
        }
    }


    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

    }

    /**
     * Only the keyboard's search action is handled and consumed; any other action returns false so
     * default handling runs.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hideSoftKeyboard();
            toSearch(null);
            return true;
        }
        return false;
    }


    /**
     * 收起键盘
     */
    public void hideSoftKeyboard() {
        // The focused view is needed for its window token; with nothing focused the keyboard is
        // left as it is.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void initRecyclerCityList() {
        recycler = findViewById(R.id.adr_recyclerView);
        recycler.setLayoutManager(new LinearLayoutManager(ActChooseCity.this));
        // City taps inside the grouped list arrive through this callback. The item and child
        // listeners registered below have empty bodies in this class.
        adapter = new CityIndexAdapter(10, new CityIndexAdapter.OnClickItemListener() {
            @Override
            public void onClickItem(CityItem item) {
                clickCityItem(item);
            }
        });
        adapter.setEmptyLayoutContent(R.drawable.empty_location, "你要查找的城市暂未开通或输入有误");
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        recycler.setAdapter(adapter);


    }

    /**
     * Same priority as the current-city click: "match" caches a temp address, the temp tag returns
     * a temp result, and otherwise the city becomes the life address, with its region id turned
     * into a string, and is also returned as result 200.
     */
    private void clickCityItem(CityItem item) {
        if (TextUtils.equals(from, "match")) {
            CacheHelp.instance().setTempAddress(item);
            finish();
            return;
        }
        if (isTempData()) {
            createTempData(item.getRegionId(), item.getRegionName());
            return;
        }
        if (item != null) {
            FilterAreaBean areaBean = new FilterAreaBean(item.getRegionId() + "", item.getRegionName(), item.getRegionName(), 2, item.regionLat, item.regionLng);
            CacheHelp.instance().setLifeAddress(areaBean);
        }
        Intent intent = new Intent();
        intent.putExtra("cityName", item.getRegionName());
        intent.putExtra("cityItem", item);
        setResult(200, intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded on every resume, through playPresenter for play or temp, and
        // through present otherwise; the hot grid is hidden in both branches.
        if ("play".equals(from) || isTempData()) {
            //玩法服务地址
            playPresenter.getCityList();
            setVisibility(R.id.tv_hot_title, View.GONE);
            mRecyclerHot.setVisibility(View.GONE);
        } else {
            present.getCityList();
            setVisibility(R.id.tv_hot_title, View.GONE);
            mRecyclerHot.setVisibility(View.GONE);
        }
        // Without a "from" extra, the temp tag shows the cached temp name and every other tag
        // starts a location fix; with "from" set, the label logic in resetUnLocation applies.
        if (TextUtils.isEmpty(from)) {
            if (isTempData()) {
                CityItem tempAddress = CacheHelp.instance().getTempAddress();
                setText(R.id.tv_curr_city, tempAddress.getRegionName());
            } else {
                startLocation(true);
            }
        } else {
            resetUnLocation();
        }


    }

    /**
     * 未开启定位后的操作
     */
    private void resetUnLocation() {
        if (TextUtils.isEmpty(from)) {
            setText(R.id.tv_curr_city, "定位未开启");
            setText(R.id.tv_location_again, "重新定位");
        } else {
            FilterAreaBean filterAreaBean = CacheHelp.instance().getLifeAddress();
            if (filterAreaBean == null) {
                boolean locationAccessEnable = PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
                if (!locationAccessEnable) {
                    setText(R.id.tv_curr_city, "定位未开启");
                    setText(R.id.tv_location_again, "重新定位");
                } else {
                    startLocation(true);
                }
            } else {
                setText(R.id.tv_curr_city, filterAreaBean.getCurrentCityName());
            }
        }
    }

    @Override
    protected void onCancelOpenSystemLocation() {
        super.onCancelOpenSystemLocation();
        resetUnLocation();
    }

    /**
     * Clearing the text and rerunning the filter rebuilds the adapter from cityLists.
     */
    public void onSearchCancel(View view) {
        setText(R.id.edt_search, "");
        toSearch(null);
    }

    /**
     * Code 24 carries an ObjectEty whose data is the grouped list; it replaces cityLists and the
     * adapter data just as onRemoteGetCityListSuccess does.
     */
    @Override
    public void onRemoteDataCallBack(int code, Object data) {
        switch (code) {
            case 24:
                ObjectEty ety = (ObjectEty) data;
                if (ety != null && ety.getData() != null) {
                    ArrayList<IndexBean> dataDTOS = (ArrayList) ety.getData();
                    cityLists.clear();
                    cityLists.addAll(dataDTOS);
                    adapter.setNewInstance(dataDTOS);
                }
                break;
        }
    }

    @Override
    public void onRemoteGetCityListSuccess(ArrayList<IndexBean> cityLists) {
        this.cityLists.clear();
        this.cityLists.addAll(cityLists);
        adapter.setNewInstance(cityLists);
    }

    /**
     * Stays 0 unless a play location fix sets 10009; onBackPressed hands it back to the caller.
     */
    private int result_code;

    /**
     * With the temp tag the fix is returned immediately as a temp result. Otherwise the fix is
     * cached as the real address, turned into a life address for play, announced on the event bus
     * for play with life_friend, and stored as the temp address for match.
     */
    @Override
    protected void getLocationResult(AddressData data) {
        super.getLocationResult(data);
        if (isTempData()) {
            createTempData(Integer.parseInt(data.getAdCode()), data.getCityName());
            return;
        }
        setText(R.id.tv_curr_city, city + "");
        CacheHelp.instance().setPlayRealAddress(data);
        if ("play".equals(from)) {

            //转成服务区区域id
            int regionId = DecimalUtils.changeCityId(Integer.parseInt(data.getAdCode()));
            FilterAreaBean filterAreaBean = new FilterAreaBean(String.valueOf(regionId), data.getCityName(), data.getCityName(), 2, data.getAddressLat(), data.getAddressLng());
            CacheHelp.instance().setLifeAddress(filterAreaBean);
            result_code = 10009;
        }

        //拼玩触发
        if ("play".equals(from) && "life_friend".equals(tag)) {
            LiveEventBus.get("life_relocation_noty").post("");
        }

        // finish() does not leave this method, so the block below still runs after it.
        if ("match".equals(from)) {
            CacheHelp.instance().setTempAddress(createCurrentCity());
            finish();
        }

        if (clickReLocation && "play".equals(from) && "life_friend".equals(tag)) {
            FilterAreaBean areaBean = new FilterAreaBean(data.getAdCode(), data.getCityName(), data.getCityName(), 2, data.getAddressLat(), data.getAddressLng());
            CacheHelp.instance().setLifeAddress(areaBean);
            finish();
        } else {
            // Reached for every case except relocation for play/life_friend; the POI result lands
            // in onPoiSearched.
            doSearchQuery(5);//搜索poi
        }


    }


    /**
     * Returns result_code with no data and closes without calling the superclass handler.
     */
    @Override
    public void onBackPressed() {
        setResult(result_code);
        finish();
    }
}
