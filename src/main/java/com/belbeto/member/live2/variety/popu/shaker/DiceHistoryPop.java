/*
 * Shows a live broadcast's dice-game history as a paged list in a popup. `find` builds a
 * `DicePresenter` and a `DiceHistoryAdapter`. The popup's delayed load asks for page 1, and the
 * adapter's load-more hook asks for the adapter's current page. Results come back through
 * `onRemoteDataCallBack` under request code 3 and are appended to the adapter. Tapping a row that
 * has participants opens `DiceHistoryDetailPop` for that round.
 */
package com.belbeto.member.live2.variety.popu.shaker;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.lxj.xpopup.util.XPopupUtils;
import com.belbeto.member.R;
import com.belbeto.member.base.PaginationData;
import com.belbeto.member.live2.variety.adapter.DiceHistoryAdapter;
import com.belbeto.member.live2.variety.bean.DiceHitstoryBean;
import com.belbeto.member.live2.variety.popu.FitPop;
import com.belbeto.member.network.IPresenterListener;
import com.ruffian.library.widget.RLinearLayout;

public class DiceHistoryPop extends FitPop implements IPresenterListener, OnLoadMoreListener {

    /**
     * `isControl` is not used here; it is passed on to the detail popup on item click.
     */
    public DiceHistoryPop(Context context, boolean isControl, String liveBroadcastId) {
        super(context);
        this.liveBroadcastId = liveBroadcastId;
        this.isControl = isControl;
    }

    String liveBroadcastId;
    boolean isControl;

    /**
     * Takes the broadcast id before the flag, the reverse of the constructor's parameter order.
     */
    public static void show(Context context, String liveBroadcastId, boolean isControl) {
        new DiceHistoryPop(context, isControl, liveBroadcastId).show(true);
    }


    @Override
    public int getPopupHeight() {
        // Height is 56% of the screen height, truncated to an int; for example, a 2000 px screen
        // gives 1120 px.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.56);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_dice_history;
    }

    @Override
    public int getLandscapeLayoutId() {
        return R.layout.pop_dice_history;
    }


    DicePresenter presenter;
    RecyclerView recyclerView;
    DiceHistoryAdapter adapter;

    @Override
    public void find(View view) {
        super.find(view);
        // In landscape the container's corners are squared off by setting all four radii to 0.
        if (isLandscape()) {
            RLinearLayout layout = findViewById(R.id.constraintLayout);
            layout.getHelper().setCornerRadius(0, 0, 0, 0);
        }
        // The presenter reports back to this popup as its `IPresenterListener`, so every request
        // result arrives in `onRemoteDataCallBack`.
        presenter = new DicePresenter(getContext(), getLifecycle(), this);
        recyclerView = view.findViewById(R.id.rv_history);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter = new DiceHistoryAdapter());
        adapter.setEmptyLayoutContent(R.layout.empty_dice, R.drawable.icon_life_empty, "暂无内容", null, null);
        // Registers this popup as the adapter's load-more listener, so scrolling to the end calls
        // `onLoadMore`.
        adapter.getLMM().setOnLoadMoreListener(this);
        adapter.setOnItemClickListener((adapter, view1, position) -> {
            DiceHitstoryBean bean = (DiceHitstoryBean) adapter.getData().get(position);
            // Rounds with nobody joined (`joinNum` 0) have no detail to show, so the tap is
            // ignored.
            if (bean.joinNum == 0) return;
            DiceHistoryDetailPop.show(getContext(), isControl, bean);
        });
        view.findViewById(R.id.iv_back).setOnClickListener(view1 -> {
            dismiss();
        });
    }


    @Override
    protected void delayLoadData() {
        // The first load always requests page 1; later pages come from `onLoadMore` using the
        // adapter's page counter.
        presenter.getDiceHistory(liveBroadcastId, 1, adapter.getPageSize());
    }

    @Override
    public void onRemoteDataCallBack(int requestCode, Object data) {
        // Code 3 is the code `DicePresenter.getDiceHistory` uses, so only history pages are
        // handled here.
        if (requestCode == 3) {
            PaginationData<DiceHitstoryBean> d = (PaginationData<DiceHitstoryBean>) data;
            // Passes the page's list, whether another page exists and the page size to the
            // adapter.
            adapter.setLoadMoreData2(d.getList(), d.isHasNextPage(), adapter.getPageSize());
        }
    }


    @Override
    public void onLoadMore() {
        // The adapter supplies the next page number, so this popup keeps no paging state of its
        // own.
        presenter.getDiceHistory(liveBroadcastId, adapter.getPageNum(), adapter.getPageSize());
    }

}
