/*
 * Lets the user pick a city and returns it to the caller as the "cityName" extra with result code
 * 200, either from the list or from the current location. On create it starts location and asks
 * ChooseCityPresent for the grouped city list, which arrives in onRemoteGetCityListSuccess and is
 * kept in cityLists for search. Location reports through getLocationResult, and the label it fills
 * is later replaced in onPoiSearched by the first POI's city. Search filters cityLists into
 * searchResult, the side bar scrolls to a letter group, and denied location permission leads to a
 * settings dialog.
 */
package com.belbeto.member.address;

import com.belbeto.member.address.entity.IndexBean;
import com.belbeto.member.address.entity.CityItem;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbeto.member.R;
import com.belbeto.member.address.presenter.ChooseCityPresent;
import com.belbeto.member.address.presenter.contract.ChooseCityContract;
import com.belbeto.member.base.LocationBaseAct;
import com.belbeto.member.dialog.InterruptDialog;
import com.belbeto.member.dialog.ProgressDialog;
import com.belbeto.member.view.SideBar;

import java.util.ArrayList;

public class ActChooseCity extends LocationBaseAct implements ChooseCityContract, TextView.OnEditorActionListener, OnItemChildClickListener, OnItemClickListener {

    private Bundle bundle;
    private String from;
    private String keySearch = "search";
    /**
     * Full grouped list from the last server reply; toSearch reads it and never changes it, so a
     * cleared search can rebuild every group from it.
     */
    private ArrayList<IndexBean> cityLists = new ArrayList<>();
    /**
     * Reused buffer of filtered groups, cleared at the start of each search and handed to the
     * adapter when it is not empty.
     */
    private ArrayList<IndexBean> searchResult = new ArrayList<>();
    private RecyclerView recycler;
    private CityIndexAdapter adapter;
    private SideBar sideBar;
    private ChooseCityPresent present;
    private EditText edtSearch;
    /**
     * First POI of the last successful POI search; it is set only in onPoiSearched.
     */
    private PoiItem locationPoi;

    @Override
    protected void getData(Bundle bundle) {
        super.getData(bundle);
        if (getIntent() != null) {
            bundle = getIntent().getExtras();
            this.bundle = bundle;
            if (bundle != null) {
                from = bundle.getString("from");
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("城市列表");
        present = new ChooseCityPresent(this, mLifecycle, this);
        addOnClickListener(R.id.tv_location_again, R.id.tv_curr_city);
        // The adapter is created before getCityList is called, because the success callback writes
        // into it.
        initRecycler();
        initUI();
        startLocation(false);//开始定位
        present.getCityList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_choose_city;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_location_again:
                // Re-locating resets both labels and hides the location icon; onPoiSearched shows
                // the icon again only when a POI comes back.
                setText(R.id.tv_location_again, "正在定位");
                setText(R.id.tv_curr_city, "");
                setVisibility(R.id.iv_location, View.GONE);
                startLocation(false);//开始定位
                break;
            case R.id.tv_curr_city:
                // Returns the inherited city field; while it is empty, for example before the
                // first location result, the tap does nothing.
                if (!TextUtils.isEmpty(city)) {
                    Intent intent = new Intent();
                    intent.putExtra("cityName", city);
                    ActChooseCity.this.setResult(200, intent);
                    ActChooseCity.this.finish();
                }
                break;
        }
    }

    private void initUI() {
        sideBar = findViewById(R.id.side_bar);
        sideBar.setOnTouchingLetterChangedListener(letter -> {
            // Positions are indexes into the groups the adapter shows. The loop does not stop at
            // the first match, so the last group whose index equals the letter is scrolled to.
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (TextUtils.equals(letter, adapter.getData().get(i).getCityIndex())) {
                    recycler.scrollToPosition(i);
                }
            }
        });
        //初始化搜索相关
        initEdtSearchEvent();
    }


    /**
     * 初始化搜索相关事件
     */
    private void initEdtSearchEvent() {
        //软件盘搜索
        edtSearch = findViewById(R.id.edt_search);
        edtSearch.setOnEditorActionListener(this);
        //监听输入框
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon follows the trimmed text, so input made only of spaces keeps it
                // hidden.
                boolean empty = TextUtils.isEmpty(s.toString().trim());
                setVisibility(R.id.iv_clear, empty ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * 置空搜索条件
     *
     * @param view View
     */
    public void onSearchCancel(View view) {
        // Clearing the text makes toSearch run with an empty keyword, and String.contains returns
        // true for "", so every city is kept and the full list is shown again.
        setText(R.id.edt_search, "");
        toSearch(null);
    }

    /**
     * 去搜索
     *
     * @param view View
     */
    public void toSearch(View view) {
        // The dialog is shown and dismissed within this one synchronous call.
        ProgressDialog progressDialog = ProgressDialog.newInstance("");
        progressDialog.show(getSupportFragmentManager());
        //执行真实搜索过程
        String keyWord = edtSearch.getText().toString().trim();
        searchResult.clear();
        IndexBean indexBean;
        IndexBean indexBean2;
        for (int i = 0; i < cityLists.size(); i++) {
            indexBean = cityLists.get(i);
            // New group objects are built so the groups in cityLists keep their own item lists;
            // the CityItem objects themselves are shared.
            indexBean2 = new IndexBean();
            ArrayList<CityItem> tempList = new ArrayList<>();
            indexBean2.setCityIndex(indexBean.getCityIndex());
            for (int l = 0; l < indexBean.getCityItem().size(); l++) {
                CityItem cityItem = indexBean.getCityItem().get(l);
                // Substring match anywhere in the region name with String.contains, so it is
                // case-sensitive and an empty keyword matches every item.
                if (cityItem.getRegionName().contains(keyWord)) {
                    tempList.add(cityItem);
                }
            }
            // Groups with no match are dropped, so a side bar letter may name a group that is no
            // longer listed, and its listener then finds no position to scroll to.
            if (tempList.size() == 0)
                continue;
            indexBean2.setCityItem(tempList);
            searchResult.add(indexBean2);
        }
        // With no match the side bar is hidden and the adapter is given no data; otherwise the
        // side bar comes back and searchResult is shown.
        if (searchResult.size() == 0) {
            setVisibility(R.id.side_bar, View.GONE);
            adapter.setLoadMoreData(null, 0);
        } else {
            setVisibility(R.id.side_bar, View.VISIBLE);
            adapter.setList(searchResult);
        }
        adapter.notifyDataSetChanged();
        progressDialog.dismiss();
    }

    @Override
    protected void getLocationResult() {
        // city + "" turns a null city into the text "null"; this label is later replaced if
        // onPoiSearched receives a POI.
        setText(R.id.tv_curr_city, city + "");
        doSearchQuery(5);
    }

    /**
     * 未获取定位权限时弹窗提示
     */
    @Override
    protected void locationDenied() {
        showDialog();
    }

    @Override
    public void onPoiSearched(PoiResult result, int errorCode) {
        // Only acts when errorCode is 1000 and both the result and its query are non-null;
        // otherwise the label keeps the city set in getLocationResult.
        if (errorCode == 1000 && result != null && result.getQuery() != null) {// 搜索poi的结果
            ArrayList<PoiItem> pois = result.getPois();
            if (!pois.isEmpty()) {
                // Only the first POI is used; its city name replaces the text written by
                // getLocationResult and the relocate button gets its normal label back.
                locationPoi = result.getPois().get(0);
                setVisibility(R.id.iv_location, View.VISIBLE);
                setText(R.id.tv_curr_city, locationPoi.getCityName());
                setText(R.id.tv_location_again, "重新定位");
                setVisibility(R.id.iv_location, View.VISIBLE);
            }
        }
    }

    public void showDialog() {
        setVisibility(R.id.iv_location, View.GONE);
        InterruptDialog interruptDialog = InterruptDialog.newInstance(6, "定位服务未开启", "提示");
        interruptDialog.addOnDialogClickListener(new InterruptDialog.IDialogClickListener() {
            @Override
            public void onBtnOne() {

            }

            @Override
            public void onBtnTwo() {
                // Opens this app's system details page, built from a "package" URI of
                // getPackageName(), started for result with request code 100.
                Intent mIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri mUri = Uri.fromParts("package", getPackageName(), null);
                mIntent.setData(mUri);
                startActivityForResult(mIntent, 100);//此为设置完成后返回到获取界面
            }
        });
        interruptDialog.show(getSupportFragmentManager());
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard search action is consumed; returning false for other actions keeps
        // their default handling.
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
        View view = getCurrentFocus();
        // Without a focused view there is no window token, so nothing is hidden.
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void initRecycler() {
        recycler = findViewById(R.id.adr_recyclerView);
        LinearLayoutManager l = new LinearLayoutManager(this);
        recycler.setLayoutManager(l);
        // Row taps come through CityIndexAdapter's own listener and return the region name under
        // the same "cityName" key and result code 200 as the current-city path.
        adapter = new CityIndexAdapter(R.layout.item_adr, new CityIndexAdapter.OnClickItemListener() {
            @Override
            public void onClickItem(CityItem cityItem) {
                Intent intent = new Intent();
                intent.putExtra("cityName", cityItem.getRegionName());
                ActChooseCity.this.setResult(200, intent);
                ActChooseCity.this.finish();
            }
        });
        adapter.setEmptyLayoutContent(R.drawable.img_empty_city, "你要查找的城市暂未开通或输入有误");
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        recycler.setAdapter(adapter);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

    }

    @Override
    public void onRemoteDataCallBack(int type, Object data) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is requested again on every resume, including the first one right after
        // initView, so it is fetched twice when the screen opens.
        present.getCityList();
    }

    @Override
    public void onRemoteGetCityListSuccess(ArrayList<IndexBean> indexBeans) {
        // cityLists keeps its own copy, which search reads. The adapter gets the
        // reply list itself.
        cityLists.clear();
        cityLists.addAll(indexBeans);
        adapter.setNewInstance(indexBeans);
    }

    /**
     * A failed request leaves cityLists and the adapter as they were.
     */
    @Override
    public void onRemoteGetCityListFail(String errorMsg) {
    }
}
