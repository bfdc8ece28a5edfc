/*
 * Shows one tab of search results in a two-column grid, paged through SearchPresenter with this
 * tab's indexFlag and the key held by the base class. reload() fetches page 1 as a fresh search,
 * scrolling to the end calls onLoadMore() for further pages, and both answer in
 * onRemoteDataCallBack. A SEARCH result fills the adapter and resizes the list, and a SEARCH_ERROR
 * shows either a load-more error or the full-page error view.
 */
package com.belbeto.member.search2.view;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.belbeto.member.R;
import com.belbeto.member.home.view.SearchBaseFragment;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.search2.adapter.SearchAdapter;
import com.belbeto.member.search2.presenter.SearchPresenter;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.view.NestVerticalRecyclerView;
import com.belbeto.member.view.PublicEmptyView;

public class SearchFragment extends SearchBaseFragment implements IPresenterListener, OnLoadMoreListener {

    public NestVerticalRecyclerView recyclerview;
    public SearchAdapter adapter;
    public PublicEmptyView errorView;
    private SearchPresenter presenter;

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_search;
    }

    /**
     * Created lazily with this tab's indexFlag, so each tab's adapter is set up for its own tab
     * type.
     */
    public SearchAdapter getAdapter() {
        if (adapter == null)
            adapter = new SearchAdapter(getContext(), getLifecycle(), indexFlag);
        return adapter;
    }

    public SearchPresenter getPresenter() {
        if (presenter == null)
            presenter = new SearchPresenter(getContext(), getLifecycle(), this);
        return presenter;
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        errorView = contentView.findViewById(R.id.error_view);
        recyclerview = contentView.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new GridLayoutManager(getContext(),2));
        recyclerview.setNestDeal(true);
        recyclerview.setAdapter(getAdapter());
        getAdapter().setEmptyLayoutContent(R.layout.empty_home_search_result, R.drawable.ic_search_empty, "未找到相关结果");
        // The adapter's load-more module calls onLoadMore() when the grid is scrolled to its end.
        getAdapter().getLMM().setOnLoadMoreListener(this);
        errorView.setListener(new PublicEmptyView.ButtonClickListener() {
            @Override
            public void onButtonClick(PublicEmptyView view) {
                // Retry sets page 1 and then calls onLoadMore(), which requests with the first
                // flag false, unlike reload(). It uses the field directly, which getAdapter() has
                // already filled above.
                adapter.setPageNum(1);//重新加载
                onLoadMore();
            }
        });
    }

    /**
     * Uses the adapter and error view fields directly, so it needs initView to have run. The
     * listener is handed to the presenter; SearchActivity uses it to decide whether its own list
     * stays visible.
     */
    @Override
    public void reload(OnSuccessListener<Boolean> listener) {
        adapter.setPageNum(1);
        errorView.setVisibility(View.GONE);
        getPresenter().search(true, indexFlag, key, adapter.getPageSize(), listener);
    }

    @Override
    public void reload() {
        reload(null);
    }

    /**
     * Empties the grid without a request; SearchActivity calls this together with setKey(null)
     * when its own list reappears.
     */
    @Override
    public void clearListData() {
        getAdapter().setList(null);
    }

    /**
     * Requests the next page with the first flag false, the current key and no listener.
     */
    @Override
    public void onLoadMore() {
        getPresenter().search(false, indexFlag, key, adapter.getPageSize(), null);
    }

    @Override
    public void onRemoteDataCallBack(int requestCode, Object obj) {
        switch (requestCode) {
            case SearchPresenter.ICallBack.SEARCH:
                errorView.setVisibility(View.GONE);
                // The list height follows the result: MATCH_PARENT lets the empty layout fill the
                // page, and WRAP_CONTENT fits real rows. The params are applied again at the end
                // of this case.
                ViewGroup.LayoutParams layoutParams = recyclerview.getLayoutParams();
                if (obj instanceof CommonPage) {
                    CommonPage commonPage = (CommonPage) obj;
                    if (CollectionUtil.isEmptyOrNull(commonPage.getList())) {
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        // Only tab 7 also gets a background colour when its result is empty.
                        if (indexFlag == 7) {
                            recyclerview.setBackgroundColor(Color.parseColor("#F4F5FB"));
                        }
                    } else {
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }
                    getAdapter().setLoadMoreData2(commonPage.getList(), commonPage.isHasNextPage(), getAdapter().getPageSize(), false);
                } else {
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    // A result that is not a CommonPage counts as an empty last page, so loading
                    // more stops.
                    getAdapter().setLoadMoreData2(null, false, getAdapter().getPageSize(), false);
                }
                recyclerview.setLayoutParams(layoutParams);
                break;
            case SearchPresenter.ICallBack.SEARCH_ERROR:
                // A failure on a later page with rows already shown keeps the rows and marks the
                // load-more footer as failed; for example, page 3 failing keeps pages 1 and 2. Any
                // other failure shows the full-page error view with its retry button.
                if (!getAdapter().getData().isEmpty() && getAdapter().getPageNum() != 1) {
                    getAdapter().setLoadMoreDataError();
                } else {
                    errorView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
