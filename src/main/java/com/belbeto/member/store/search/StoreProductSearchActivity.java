/*
 * Lets the user search products within one shop: it reads the shop's name, id and status from the
 * launching intent, shows stored search history as wrapping chips, and while typing shows matching
 * product names fetched through StorePresent. A submitted keyword, a history chip or a tapped
 * suggestion is recorded in the preference history and opens StoreProductSearchResultActivity with
 * request code 1000, carrying the same shop extras. History is kept as a JSON string array under
 * key_search and mirrored in the history adapter, so both must change together. When the result
 * screen comes back cancelled, this screen closes too.
 */
package com.belbeto.member.store.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ListEty;
import com.belbeto.member.search.SearchAdapter;
import com.belbeto.member.search.SearchBean;
import com.belbeto.member.store.StorePresent;
import com.belbeto.member.store.bean.StoreProduct;
import com.belbeto.member.store.bean.StoreProductLabel;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.SpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺内商品搜索
 */

public class StoreProductSearchActivity extends StatusBarAct implements OnItemChildClickListener, OnItemClickListener, IPresenterListener, StorePresent.StorePresentPresenterListener {
    private SearchAdapter adapter;
    /**
     * Preference key for the history JSON; clearing the history writes an empty string back under
     * it.
     */
    private String key_search = "store_search";
    private StoreProductSearchView searchView;

    private String shopName = "";
    private String shopId = "";
    private StorePresent presenter;
    private StoreSearchingAdapter searchingAdapter;
    /**
     * Last suggestion tapped; it goes to the result screen whole as the "item" extra instead of a
     * keyword.
     */
    private StoreProduct selectedItem;
    private int shopStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_product_search;
    }

    @Override
    protected void getData(Bundle extras) {
        // Without extras, shopName and shopId keep their empty defaults and shopStatus stays 0.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getExtras() != null) {
                Bundle bundle = intent.getExtras();
                shopName = bundle.getString("shopName");
                shopId = bundle.getString("shopId");
                shopStatus = bundle.getInt("shopStatus");
            }
        }


    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The presenter must exist before the search callback runs, since every non-empty text
        // change asks it for suggestions.
        presenter = new StorePresent(this, mLifecycle, this);

        searchView = findViewById(R.id.search_view);

        searchView.setCallback(new StoreProductSearchView.Callback() {
            @Override
            public void onSearch(String key) {
                toSearch(key);
            }

            @Override
            public void onTextChanged(String key) {
                // Empty text clears and hides the suggestion list; otherwise the keyword is stored
                // in the adapter before requesting page 1 with size 10.
                if (TextUtils.isEmpty(key)) {
                    searchingAdapter.getData().clear();
                    searchingAdapter.notifyDataSetChanged();
                    setVisibility(R.id.recycler_search, View.GONE);
                } else {
                    setVisibility(R.id.recycler_search, View.VISIBLE);
                    searchingAdapter.setKeyword(key);
                    presenter.shopGoodsKeywordsPage(shopId, key, 1, 10);
                }
            }
        });

        // searchingAdapter is assigned in initSearchRecycler, so this must run before any text
        // change reaches the callback above.
        initRecyclerView();
        initSearchRecycler();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the result screen, with the cursor
        // placed after any existing text.
        searchView.showKeyboard();
    }

    private void initSearchRecycler() {
        RecyclerView recyclerView = findViewById(R.id.recycler_search);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        searchingAdapter = new StoreSearchingAdapter(R.layout.item_fuzzy_search, 10);
        searchingAdapter.setEmptyLayoutContent(R.drawable.icon_empty_search, "没有找到该商品哦");
        searchingAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                searchView.hideKeyboard();
                selectedItem = searchingAdapter.getItem(position);
                saveSp(selectedItem.getSkuName());
                // setText fires the view's text watcher, so this also sends a new suggestion
                // request for the chosen name.
                searchView.setText(selectedItem.getSkuName());
                Bundle bundle = new Bundle();
                bundle.putSerializable("item", selectedItem);
                bundle.putString("shopName", shopName);
                bundle.putString("shopId", shopId);
                bundle.putInt("shopStatus", shopStatus);
                startActivity2Result(StoreProductSearchResultActivity.class, bundle, 1000);
            }
        });
        recyclerView.setAdapter(searchingAdapter);
    }


    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        FlexboxLayoutManager manager = new FlexboxLayoutManager(this);
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setFlexWrap(FlexWrap.WRAP);
        recyclerView.setLayoutManager(manager);
        adapter = new SearchAdapter(null);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {

        setToolBar(shopName);

        // Passing null makes getSp read the stored preference; with nothing stored, no header is
        // added and the list stays empty.
        List<String> searchHistory = getSp(null);
        if (searchHistory != null) {
            adapter.addData(new SearchBean(true, "历史搜索"));
            for (String info : searchHistory) {
                adapter.addData(new SearchBean(info));
            }
        }

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View v, int position) {
        // Any child click on a history row clears the whole history, both the stored string and
        // the shown list, whatever the position.
        SpUtil.put(key_search, "");
        this.adapter.setList(null);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        SearchBean bean = this.adapter.getItem(position);
        // The header row carries a title rather than a keyword, so taps on it are ignored.
        if (!bean.isHeader()) {
            searchView.setText((String) bean.getObject());
            startAct((String) bean.getObject());
        }
    }


    public void toSearch(String keyWord) {
        startAct(keyWord);
    }

    private void startAct(String keyWord) {
        // Empty keywords stop here with a toast and are never stored or searched; the view's
        // keyboard action passes empty trimmed text through to reach this check.
        if (TextUtils.isEmpty(keyWord)) {
            CustomToast.show(this, "请输入关键词", 2);
            return;
        }
        saveSp(keyWord);

        Bundle bundle = new Bundle();
        bundle.putString("kd", keyWord);
        bundle.putString("shopName", shopName);
        bundle.putString("shopId", shopId);
        bundle.putInt("shopStatus", shopStatus);
        startActivity2Result(StoreProductSearchResultActivity.class, bundle, 1000);
    }

    /**
     * Example: with nothing stored, "tea" gives ["tea"] and a new row; with ["tea"] stored, "milk"
     * gives ["tea","milk"] and is inserted at position 1, under the header, so on screen the
     * newest entry is first while the stored order is oldest first. A repeated keyword adds
     * nothing, but the string is still rewritten.
     */
    private void saveSp(String keyWord) {
        List<String> spList = null;
        boolean change = false;
        String sp = (String) SpUtil.get(key_search, "");
        if (sp.isEmpty()) {
            spList = new ArrayList<>();
            spList.add(keyWord);
            change = true;
        } else {
            spList = getSp(sp);
            if (spList != null) {
                if (!spList.contains(keyWord)) {
                    spList.add(keyWord);
                    change = true;
                }
            }
        }
        sp = new Gson().toJson(spList, new TypeToken<List<String>>() {
        }.getType());
        SpUtil.put(key_search, sp);
        // The header is added only to an empty list, which keeps index 1 valid for the insert
        // below.
        if (adapter.getData().isEmpty()) {
            adapter.addData(0, new SearchBean(true, "搜索历史"));
        }
        if (change) {
            adapter.addData(1, new SearchBean(keyWord));
        }

    }

    private List<String> getSp(String string) {
        // Null means read from preferences; an empty string yields null rather than an empty list.
        String sp = string == null ? (String) SpUtil.get(key_search, "") : string;
        if (!sp.isEmpty()) {
            List<String> spList = new Gson().fromJson(sp, new TypeToken<List<String>>() {
            }.getType());
            return spList;
        }
        return null;
    }

    @Override
    public void onRemoteDataCallBack(int tag, Object obj) {
        // Only tag 3 is handled: its object is cast to a page of StoreProduct and handed to the
        // suggestion adapter with its page size.
        if (tag == 3) {
            CommonPage<StoreProduct> commonPage = (CommonPage<StoreProduct>) obj;
            searchingAdapter.setLoadMoreData2(commonPage.getList(), false, searchingAdapter.getPageSize());
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result from the result screen also finishes this one, so backing out skips
        // the search screen.
        if (requestCode == 1000 && resultCode == RESULT_CANCELED) {
            finish();
        }
    }

    @Override
    public void onRemoteGetProductSuccess(ListEty<StoreProduct> obj, StoreProductLabel productLabel) {

    }
}
