/*
 * Searches shops by name near the cached or default address, optionally within one region. It
 * either opens a shop's details or, in choose mode, lets the user pick one shop and returns it to
 * the caller. start launches it for a result; getData builds the shared request from the intent
 * and the address cache, and initView wires the list, search box and buttons. Every search goes
 * through reload, which sets the adapter to page 1 and calls onLoadMore, which fills the request
 * and asks the presenter. Answers come back in onRemoteDataCallBack, which fills the list or shows
 * the error view, and resets the selection on a new first page.
 */
package com.belbeto.member.match.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.base.decoration.ItemDecoration;
import com.belbeto.member.match.adapter.MatchShopAdapter;
import com.belbeto.member.match.entity.MatchShopBean;
import com.belbeto.member.match.entity.MatchShopRequestBean;
import com.belbeto.member.match.presenter.MatchShopPresenter;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.view.PublicEmptyView;
import com.vallevan.baselib.tools.KeyboardUtils;

/**
 * IPresenterListener lets the presenter report back here, and OnLoadMoreListener lets the
 * adapter's load-more module ask for the next page.
 */
public class MatchShopSearchActivity extends StatusBarAct implements IPresenterListener, OnLoadMoreListener {
    private static final String CHOOSE = "choose";
    private EditText etSearch;
    private ImageView ivDel;
    private TextView tvSearch;
    private PublicEmptyView errorView;
    private RecyclerView recyclerview;
    private LinearLayoutManager manager;
    private MatchShopAdapter adapter;
    private MatchShopPresenter presenter;
    /**
     * Shop picked in choose mode, or null when none is picked; setChoose keeps the confirm button
     * enabled exactly when this is non-null.
     */
    private MatchShopBean chooseBean;
    private View tv_confirm;
    private boolean choose;
    private int regionId;
    /**
     * One request object reused for every page: shopName changes only on page 1, while cityId and
     * the coordinates are fixed once in getData.
     */
    private MatchShopRequestBean requestBean;
    private View layoutContent;

    /**
     * The context must be an Activity, or the cast below throws; that activity gets the result
     * under request code 11111.
     */
    public static void start(Context context, boolean choose, int regionId) {
        Intent i = new Intent(context, MatchShopSearchActivity.class);
        i.putExtra(CHOOSE, choose);
        i.putExtra("regionId", regionId);
        ((Activity) context).startActivityForResult(i, 11111);
    }


    public MatchShopAdapter getAdapter() {
        if (adapter == null) {
            adapter = new MatchShopAdapter(choose);
        }
        return adapter;
    }

    /**
     * Created lazily with this activity as listener, so every answer arrives in
     * onRemoteDataCallBack.
     */
    public MatchShopPresenter getPresenter() {
        if (presenter == null) {
            presenter = new MatchShopPresenter(this, getLifecycle(), this);
        }
        return presenter;
    }

    @Override
    protected void getData(Bundle savedInstanceState) {
        super.getData(savedInstanceState);
        choose = getIntent().getBooleanExtra(CHOOSE, false);
        // An absent extra yields 0, and the check below then leaves cityId unset; for example
        // start(ctx, true, 0) searches with no city filter.
        regionId = getIntent().getIntExtra("regionId", 0);
        requestBean = new MatchShopRequestBean();
        AddressData data = CacheHelp.instance().getPlayRealAddress();
        if (data == null) {
            // With no real address cached, the coordinates come from the default address; if that
            // is null too, lat and lon stay unset.
            data = CacheHelp.instance().createDefaultAddress();
        }
        if (regionId > 0) {
            requestBean.cityId = String.valueOf(regionId);
        }
        if (data != null) {
            requestBean.lat = data.getAddressLat();
            requestBean.lon = data.getAddressLng();
        }
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        layoutContent = findViewById(R.id.layout_content);
        ivDel = findViewById(R.id.iv_del);
        etSearch = findViewById(R.id.et_search);
        tvSearch = findViewById(R.id.tv_search);
        tv_confirm = findViewById(R.id.tv_confirm);
        errorView = findViewById(R.id.error_view);
        recyclerview = findViewById(R.id.recyclerview);
        manager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(manager);
        recyclerview.addItemDecoration(new ItemDecoration(10));
        recyclerview.setAdapter(getAdapter());
        getAdapter().setEmptyLayoutContent(R.layout.empty_home_search_result, R.drawable.ic_search_empty, "未找到相关结果");
        getAdapter().setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

            }
        });
        getAdapter().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                MatchShopBean data = getAdapter().getItem(position);
                // Choose mode gives single selection. Tapping an unchosen shop clears the first
                // chosen row found and marks the tapped one, while tapping the chosen shop clears
                // it. Both cases refresh the row views and the confirm button.
                if (choose) {
                    if (!data.isChoose()) {
                        // Stopping at the first chosen row is enough while selection changes only
                        // through this handler.
                        for (int i = 0; i < getAdapter().getData().size(); i++) {
                            MatchShopBean shopBean = getAdapter().getData().get(i);
                            if (shopBean.isChoose()) {
                                shopBean.setChoose(false);
                                getAdapter().setChoose(getAdapter().getViewHolder(i), data);
                                break;
                            }
                        }
                        data.setChoose(true);
                        getAdapter().setChoose(getAdapter().getViewHolder(position), data);
                        setChoose(data);
                    } else {
                        data.setChoose(false);
                        getAdapter().setChoose(getAdapter().getViewHolder(position), data);
                        setChoose(null);
                    }
                } else {
                    MatchShopDetailsActivity.start(getContext(), getAdapter().getItem(position));
                }
            }
        });
        // The adapter's load-more module calls onLoadMore when the list is scrolled to its end.
        getAdapter().getLMM().setOnLoadMoreListener(this);
        errorView.setListener(view -> reload());
        // Any update_match_task event reruns the current search from page 1; the observer is bound
        // to this activity's lifecycle.
        LiveEventBus.get("update_match_task", Object.class).observe(this, (o) -> {
            reload();
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text disables the search button and hides the clear icon; clearing through
                // iv_del also ends up here.
                tvSearch.setEnabled(!s.toString().isEmpty());
                ivDel.setVisibility(s.toString().isEmpty()?View.GONE:View.VISIBLE);
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search key takes the same path as the search button, so focus
                // clearing, keyboard hiding and reload stay in one place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    tvSearch.performClick();
                    return true;
                }
                return false;
            }
        });
        addOnClickListener(R.id.iv_back, R.id.tv_search, R.id.iv_del, R.id.tv_confirm);
    }

    @Override
    protected void initData() {
        super.initData();
    }


    /**
     * Starts a fresh search; because the page is 1, onLoadMore rereads the keyword from the box.
     */
    private void reload() {
        adapter.setPageNum(1);
        onLoadMore();
    }

    @Override
    public void onLoadMore() {
        // The keyword is read from the box only when a search starts at page 1, and kept for the
        // following pages.
        if (adapter.getPageNum() == 1) {
            requestBean.shopName = etSearch.getText().toString();
        }
        requestBean.pageNum = adapter.getPageNum();
        requestBean.pageSize = adapter.getPageSize();
        getPresenter().getShopList(requestBean);
    }

    private void setChoose(MatchShopBean chooseBean) {
        this.chooseBean = chooseBean;
        tv_confirm.setEnabled(chooseBean != null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_search:
                etSearch.clearFocus();
                KeyboardUtils.hideKeyboard(etSearch);
                reload();
                break;
            case R.id.iv_del:
                etSearch.setText("");
                break;
            case R.id.tv_confirm:
                Intent i = new Intent();
                // chooseBean is set here, because confirm is enabled only after setChoose received
                // a shop.
                i.putExtra("data", chooseBean);
                setResult(RESULT_OK, i);
                finish();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onRemoteDataCallBack(int type, Object data) {
        switch (type) {
            case -1:
                // The page number is read before the adapter takes the new page, and it decides
                // below whether the selection is reset.
                boolean firstPage = getAdapter().getPageNum() == 1;
                // Rows are highlighted with the text currently in the box.
                adapter.setHighText(etSearch.getText().toString());
                errorView.setVisibility(View.GONE);
                recyclerview.setVisibility(View.VISIBLE);
                // The bottom bar holding the confirm button shows only in choose mode.
                setVisibility(R.id.layout_bottom, choose ? View.VISIBLE : View.GONE);
                if (data instanceof CommonPage) {
                    CommonPage commonPage = (CommonPage) data;
                    getAdapter().setLoadMoreData2(commonPage.getList(), commonPage.isHasNextPage(), true);
                } else {
                    // A payload that is not a CommonPage is treated as an empty last page.
                    getAdapter().setLoadMoreData2(null, false, true);
                }
                // After the page is applied, an empty list gets a white background and a filled
                // list gets color_f4f4f6.
                if (getAdapter().getData().isEmpty()) {
                    layoutContent.setBackgroundResource(R.color.white);
                } else {
                    layoutContent.setBackgroundResource(R.color.color_f4f4f6);
                }
                // A successful first page clears the held selection and disables confirm.
                // Load-more pages keep the current selection.
                if (firstPage) {
                    setChoose(null);
                }
                break;
            case -2:
                // With no rows yet, or for a first-page request, the error view replaces the list,
                // and its retry calls reload. A failed later page keeps the loaded rows and only
                // marks load-more as failed.
                if (adapter.getData().isEmpty() || adapter.getPageNum() == 1) {
                    recyclerview.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                } else {
                    adapter.setLoadMoreDataError();
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_match_shop_search;
    }

    private Context getContext() {
        return this;
    }

}
