/*
 * A search screen for match tasks that sends a keyword together with a cached city id and
 * coordinates to a presenter and pages the results into a list. The search button, the keyboard's
 * search action, the external update event and the error view's retry all restart the query from
 * page 1 through reload. Scrolling to the end asks for the next page through onLoadMore. The
 * presenter reports back through onRemoteDataCallBack, which switches between the error view and
 * the list and tells the adapter whether more pages exist.
 */
package com.belbeto.member.match.view;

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

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.address.entity.CityItem;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.base.decoration.ItemDecoration;
import com.belbeto.member.match.adapter.MatchTaskAdapter;
import com.belbeto.member.match.entity.MatchTaskRequestBean;
import com.belbeto.member.match.presenter.MatchTaskPresenter;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.view.PublicEmptyView;
import com.vallevan.baselib.tools.KeyboardUtils;

public class MatchTaskSearchActivity extends StatusBarAct implements IPresenterListener, OnLoadMoreListener {

    private MatchTaskAdapter adapter;
    private MatchTaskPresenter presenter;
    /**
     * One request object is reused for every page: getData fills in location once, and onLoadMore
     * updates the keyword and paging fields before each call.
     */
    private MatchTaskRequestBean requestBean;

    public static void start(Context context) {
        Intent intent = new Intent(context, MatchTaskSearchActivity.class);
        context.startActivity(intent);
    }


    public MatchTaskAdapter getAdapter() {
        if (adapter == null) {
            adapter = new MatchTaskAdapter();
        }
        return adapter;
    }

    /**
     * The activity is passed both as context and as listener, so every presenter result arrives in
     * onRemoteDataCallBack, and the lifecycle ties the presenter to this screen.
     */
    public MatchTaskPresenter getPresenter() {
        if (presenter == null) {
            presenter = new MatchTaskPresenter(this, getLifecycle(), this);
        }
        return presenter;
    }

    @Override
    protected void getData(Bundle savedInstanceState) {
        super.getData(savedInstanceState);
        requestBean = new MatchTaskRequestBean();
        CityItem tempAddress = CacheHelp.instance().getTempAddress();
        AddressData address = CacheHelp.instance().getPlayRealAddress();
        // When no real address is cached, a default address supplies the coordinates.
        if (address == null) address = CacheHelp.instance().createDefaultAddress();
        if (tempAddress != null) {
            requestBean.cityId = String.valueOf(tempAddress.getRegionId());
        }
        if (address != null) {
            requestBean.lat = address.getAddressLat();
            requestBean.lon = address.getAddressLng();
        }
    }

    private View layoutContent;
    private ImageView ivDel;
    private EditText etSearch;
    private TextView tvSearch;
    private PublicEmptyView errorView;
    private RecyclerView recyclerview;
    private LinearLayoutManager manager;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        layoutContent = findViewById(R.id.layout_content);
        ivDel = findViewById(R.id.iv_del);
        etSearch = findViewById(R.id.et_search);
        tvSearch = findViewById(R.id.tv_search);
        errorView = findViewById(R.id.error_view);
        recyclerview = findViewById(R.id.recyclerview);
        manager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(manager);
        recyclerview.addItemDecoration(new ItemDecoration(10));
        recyclerview.setAdapter(getAdapter());
        // This layout replaces the list whenever a loaded result has no rows.
        getAdapter().setEmptyLayoutContent(R.layout.empty_home_search_result, R.drawable.ic_search_empty, "未找到相关结果");
        getAdapter().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                MatchTaskDetailsActivity.start(getContext(), getAdapter().getItem(position).getId());
            }
        });
        // The adapter's load-more module calls onLoadMore on this activity with the adapter's
        // current page number.
        getAdapter().getLMM().setOnLoadMoreListener(this);
        errorView.setListener(v -> reload());

        // The observer is bound to this activity's lifecycle, so it stops with the screen. Any
        // post on this key re-runs the current search from page 1.
        LiveEventBus.get("update_match_task", Object.class).observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object any) {
                reload();
            }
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
                // An empty field disables the search button and hides the clear icon. Typing a
                // character enables the button and shows the icon.
                tvSearch.setEnabled(!s.toString().isEmpty());
                ivDel.setVisibility(s.toString().isEmpty() ? View.GONE : View.VISIBLE);
            }
        });


        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        // The keyboard's search action goes through the same click handler, so it
                        // also clears focus, hides the keyboard and reloads. Returning true marks
                        // the action as handled; other actions return false.
                        tvSearch.performClick();
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
        addOnClickListener(R.id.iv_back, R.id.tv_search, R.id.iv_del);
    }

    /**
     * This reads the adapter field directly rather than through getAdapter, so it must only run
     * after initView has created the adapter.
     */
    private void reload() {
        adapter.setPageNum(1);
        onLoadMore();
    }


    @Override
    public void onLoadMore() {
        // The keyword is read from the field only when a search starts at page 1, and kept for
        // the following pages.
        if (adapter.getPageNum() == 1) {
            requestBean.keyword = etSearch.getText().toString();
        }
        // Page number and page size come from the adapter, so the adapter's paging state decides
        // which page is requested.
        requestBean.pageNum = adapter.getPageNum();
        requestBean.pageSize = adapter.getPageSize();
        getPresenter().getTaskData(requestBean);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_del:
                etSearch.setText("");
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_search:
                // Focus is cleared and the keyboard hidden before the query starts, so the results
                // are not covered.
                etSearch.clearFocus();
                KeyboardUtils.hideKeyboard(etSearch);
                reload();
                break;
            default:
                super.onClick(v);
                break;
        }

    }

    @Override
    public void onRemoteDataCallBack(int type, Object data) {
        // For -2, a failure with no rows yet or on page 1 swaps the list for the full error view.
        // A failure on a later page only marks the load-more footer as failed and keeps the rows
        // already shown.
        if (type == -2) {
            //error
            if (adapter.getData().isEmpty() || adapter.getPageNum() == 1) {
                recyclerview.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
            } else {
                getAdapter().setLoadMoreDataError();
            }

        } else if (type == -1) {
            // The highlight uses the field's current text, which can differ from the keyword kept
            // in the request if the user edited the field after page 1.
            adapter.setHighText(etSearch.getText().toString());
            errorView.setVisibility(View.GONE);
            recyclerview.setVisibility(View.VISIBLE);
            if (data instanceof CommonPage) {
                CommonPage commonPage = (CommonPage) data;
                // Data that is not a CommonPage is handled as an empty page with no next page.
                getAdapter().setLoadMoreData2(commonPage.getList(), commonPage.isHasNextPage(), true);
            } else {
                getAdapter().setLoadMoreData2(null, false, true);
            }
            // The background is white when the list is empty and grey when it has rows.
            if (getAdapter().getData().isEmpty()) {
                layoutContent.setBackgroundResource(R.color.white);
            } else {
                layoutContent.setBackgroundResource(R.color.color_f4f4f6);
            }
        }
    }

    /**
     * Returns the activity itself, because inside anonymous listeners "this" refers to the
     * listener and not the activity.
     */
    private Context getContext() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_match_task_search;
    }
}
