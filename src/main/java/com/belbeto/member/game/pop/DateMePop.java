/*
 * Shows a bottom-sheet list of paged entries fetched through NearbyPresenter.findMePage, with
 * pull-to-refresh and load-more. onCreate sets up the views and adapter, then asks for page 1.
 * getData builds a JSON body from the adapter's page number and page size. The presenter answers
 * in onRemoteDataCallBack, which passes the page to the adapter and stops the refresh spinner.
 * Paging state lives in the adapter, not in this popup. Tapping a row's invite button opens the
 * detail screen for that row's act id.
 */
package com.belbeto.member.game.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.JsonObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.base.decoration.ItemDecoration;
import com.belbeto.member.game.adapter.DateMeAdapter;
import com.belbeto.member.game.presenter.NearbyPresenter;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.page.PinPlayDetailActivity;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.view.CustomSwipeRefresh;

import java.util.List;

public class DateMePop extends BottomPopupView implements IPresenterListener, OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    DateMeAdapter mDateMeAdapter;

    private Context mContext;
    private ImageView img_title;
    private CustomSwipeRefresh mSwipeRefresh;


    NearbyPresenter mNearbyPresenter;
    /**
     * Picks the title image: 2 shows the date_him title and any other value shows the date_me
     * title.
     */
    private int from;

    /**
     * Creates the presenter on first use, tied to the popup's lifecycle and reporting back to this
     * popup, and reuses it after that.
     */
    private NearbyPresenter getPresenter() {
        if (mNearbyPresenter == null) {
            mNearbyPresenter = new NearbyPresenter(getContext(), getLifecycle(), this);
        }
        return mNearbyPresenter;
    }

    public DateMePop(Context context, int from) {
        super(context);
        this.mContext = context;
        this.from = from;
    }

    /**
     * The popup is destroyed on dismiss, so each call builds a new instance, which requests page 1
     * again in onCreate.
     */
    public static void show(Context context, int from) {
        new XPopup.Builder(context)
                .hasShadowBg(true)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(true)
                .asCustom(new DateMePop(context, from))
                .show();
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        img_title = findViewById(R.id.img_title);
        if (from == 2) {
            img_title.setImageResource(R.drawable.ic_date_him_title);
        } else {
            img_title.setImageResource(R.drawable.ic_date_me_title);
        }

        mSwipeRefresh = findViewById(R.id.swipeRefresh);
        mSwipeRefresh.setOnRefreshListener(this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mDateMeAdapter = new DateMeAdapter();
        mDateMeAdapter.setEmptyLayoutContent(R.layout.empty_dating, R.drawable.icon_life_empty, "");
        // Load-more is registered on the adapter's load-more module, which calls onLoadMore when
        // the list is scrolled to its end.
        mDateMeAdapter.getLMM().setOnLoadMoreListener(this);

        recyclerView.setAdapter(mDateMeAdapter);
        recyclerView.addItemDecoration(new ItemDecoration(10));
        AppUtils.preventRepeatedClick(findViewById(R.id.img_close), v -> dismiss());
        mDateMeAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(view.getId() == R.id.tvSendInvite){
                    PinPlayDetailActivity.toActivity(getContext(),mDateMeAdapter.getItem(position).getActId());
                }
            }
        });
        // The first request is made here, after the adapter exists, because getData does nothing
        // while mDateMeAdapter is still null.
        getData(true);
    }


    private void getData(boolean isReFresh) {
        // Refresh or load-more callbacks that arrive before onCreate are ignored here instead of
        // failing.
        if (mDateMeAdapter == null) return;
        // Only a refresh rewinds to page 1. Load-more sends the adapter's current page number as
        // it stands, so this method never advances it.
        if (isReFresh) {
            mDateMeAdapter.setPageNum(1);
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("pageNum", mDateMeAdapter.getPageNum());
        jsonObject.addProperty("pageSize", mDateMeAdapter.getPageSize());
        getPresenter().findMePage(jsonObject);
    }

    @Override
    public void onRemoteDataCallBack(int requestType, Object o) {
        // Only request type 1 is handled, and only this branch stops the refresh spinner.
        if(requestType == 1){
            CommonPage date = (CommonPage) o;
            List list = date.getList();
            // The adapter gets the rows, whether the server reports a next page, and the page
            // size, and appends or replaces the data from these.
            mDateMeAdapter.setLoadMoreData2(list, date.isHasNextPage(), mDateMeAdapter.getPageSize());
            mSwipeRefresh.setRefreshing(false);
        }

    }
    @Override
    public void onLoadMore() {
        getData(false);
    }

    @Override
    public void onRefresh() {
        getData(true);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_data_me;
    }
}
