/*
 * Shows a fixed-height popup listing an anchor's past lottery draws. find creates the presenter,
 * attaches a lazily built adapter with load-more switched off, wires the click handlers and then
 * requests the history for anchorId. The presenter answers through onRemoteDataCallBack, where
 * action 8 with a list fills the adapter. Tapping a row with a nonzero win count opens the detail
 * popup and closes this one. Every dismissal is passed on to the optional callback.
 */
package com.belbeto.member.live2.room.pop;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.lxj.xpopup.XPopup;
import com.belbeto.member.R;
import com.belbeto.member.base.decoration.ItemDecoration;
import com.belbeto.member.live2.room.adapter.LiveLuckDrawHistoryAdapter;
import com.belbeto.member.live2.room.presenter.LiveLuckDrawPresenter;
import com.belbeto.member.live2.variety.popu.FitPop;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.bean.LiveLotteryHistory;

import java.util.List;

public class LiveLuckDrawHistoryPop extends FitPop implements IPresenterListener, OnLoadMoreListener {
    private RecyclerView recyclerview;
    private View ivBack;
    private View layoutContent;
    private LiveLuckDrawPresenter presenter;
    private LiveLuckDrawHistoryAdapter adapter;

    Callback callback;
    private long anchorId;

    /**
     * Each call builds a new popup with a shadow background that is destroyed on dismiss, so every
     * opening creates its own presenter and sends its own history request.
     */
    public static void show(Context context, Lifecycle lifecycle, long anchorId, LiveLuckDrawHistoryPop.Callback callback) {
        XPopup.Builder builder = new XPopup.Builder(context).hasShadowBg(true);
        builder.isDestroyOnDismiss(true);
        new LiveLuckDrawHistoryPop(context,lifecycle, anchorId, callback).show(builder);
    }

    @Override
    public int getPopupHeight() {
        // The height is fixed in dp and converted to pixels, so on a density-2 screen 307dp
        // becomes 614px.
        return com.blankj.utilcode.util.SizeUtils.dp2px(307);
    }

    public LiveLuckDrawHistoryPop(@NonNull Context context, Lifecycle lifecycle, long anchorId, LiveLuckDrawHistoryPop.Callback callback) {
        super(context, lifecycle);
        this.anchorId = anchorId;
        this.callback = callback;
    }

    @Override
    public int getLandscapeLayoutId() {
        // Portrait and landscape share one layout, so a layout change applies to both
        // orientations.
        return R.layout.pop_luck_draw_history;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_luck_draw_history;
    }

    /**
     * Creating the adapter lazily gives find and initListener one shared instance; initListener
     * and onRemoteDataCallBack read the field directly, so this getter must have run first, which
     * find ensures.
     */
    public LiveLuckDrawHistoryAdapter getAdapter() {
        if (adapter == null) {
            adapter = new LiveLuckDrawHistoryAdapter(10);
        }
        return adapter;
    }

    @Override
    public void onLoadMore() {


    }

    @Override
    public void find(@NonNull View view) {
        super.find(view);
        // The presenter is created once the view exists, with this popup as its listener, so its
        // results come back through onRemoteDataCallBack.
        presenter = new LiveLuckDrawPresenter(getContext(), getLifecycle(), this);
        ivBack = findViewById(R.id.iv_back);
        layoutContent = findViewById(R.id.layout_content);
        recyclerview = findViewById(R.id.rv_history);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.addItemDecoration(new ItemDecoration(1));
        recyclerview.setAdapter(getAdapter());
        getAdapter().setEmptyLayoutContent(R.layout.empty_live_user, R.drawable.empty_life_line, "暂无抽奖记录");
        // Load-more is switched off, so the list is filled only by the single request made at the
        // end of find.
        getAdapter().getLMM().setEnableLoadMore(false);
        // This must come after the adapter is set up, because initListener registers on the
        // adapter field without going through getAdapter.
        initListener();
        // The request is sent last, so the views, adapter and listeners are ready before any
        // response arrives.
        presenter.getLotteryHistory(anchorId);
    }

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Only rows with a nonzero win count react to a tap, and rows with zero winners do
                // nothing; the row is read through the outer adapter field, not the callback
                // parameter.
                if (LiveLuckDrawHistoryPop.this.adapter.getData().get(position).getWinNum() != 0) {

                    LiveLuckDrawHistoryDetailPop.show(getContext(), LiveLuckDrawHistoryPop.this.adapter.getData().get(position));
                    // This popup closes after opening the detail, and that also fires
                    // callback.onDismiss.
                    dismiss();
                }
            }
        });
    }

    @Override
    public void onRemoteDataCallBack(int action, Object object) {
        // Only action 8 with a List payload is handled, and other actions are ignored; the cast is
        // unchecked, so the elements are taken to be LiveLotteryHistory.
        if (action == 8 && object instanceof List) {
            List<LiveLotteryHistory> list = (List<LiveLotteryHistory>) object;
            adapter.setLoadMoreData2(list, false, adapter.getPageSize());
        }
    }

    @Override
    public int popBackground() {
        return R.drawable.bg_live_pop;
    }

    @Override
    public void onDismiss() {
        // The base dismissal runs first; the callback is optional, and LiveLuckDrawPop passes
        // null.
        super.onDismiss();
        if (callback != null) {
            callback.onDismiss();
        }
    }

    /**
     * The interface is package-private, so only code in this package can supply a callback.
     */
    interface Callback {
        void onDismiss();
    }
}
