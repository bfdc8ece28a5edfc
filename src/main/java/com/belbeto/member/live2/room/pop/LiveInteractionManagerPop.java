/*
 * Popup where the anchor toggles and reorders which interaction tabs are shown, then saves the
 * result. onCreate wires the views, puts the six-column grid adapter into edit mode and calls
 * reload, which asks LiveInteractionPresenter for the anchor's tabs; results come back through
 * onRemoteDataCallBack keyed by an int flag. Tapping a cell flips its showFlag, dragging reorders
 * the adapter's list, and confirm sends that list as it stands to saveInteractive. The adapter and
 * presenter are built lazily and shared by every handler.
 */
package com.belbeto.member.live2.room.pop;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.XPopup;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.adapter.LiveInteractionManagerAdapter;
import com.belbeto.member.live2.room.bean.LiveInteractionTab;
import com.belbeto.member.live2.room.presenter.LiveInteractionPresenter;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.view.PublicEmptyView;
import com.vallevan.baselib.tools.drag.DragAdapter;

import java.util.List;

public class LiveInteractionManagerPop extends LivePopup implements IPresenterListener {

    public static void show(Context context, LiveBean liveBean) {
        new LiveInteractionManagerPop(context, liveBean).show(new XPopup.Builder(context)
                .hasShadowBg(false)
                .moveUpToKeyboard(false)
                .isDestroyOnDismiss(true));
    }


    private RecyclerView recyclerview;
    private LinearLayoutManager manager;

    private LiveInteractionManagerAdapter adapter;
    private LiveInteractionPresenter presenter;

    /**
     * Created on the first call with the current recyclerview, so that first call must come after
     * onCreate has looked the view up, as it does at setAdapter.
     */
    public LiveInteractionManagerAdapter getAdapter() {
        if (adapter == null) {
            adapter = new LiveInteractionManagerAdapter(recyclerview);
        }
        return adapter;
    }

    /**
     * Passes this popup as the listener, so every presenter result lands in onRemoteDataCallBack.
     */
    public LiveInteractionPresenter getPresenter() {
        if (presenter == null) {
            presenter = new LiveInteractionPresenter(getContext(), getLifecycle(), this);
        }
        return presenter;
    }

    private View tvTips, ivTips;
    private PublicEmptyView errorView;

    public LiveInteractionManagerPop(Context context, LiveBean liveBean) {
        super(context);
        this.liveBean = liveBean;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        tvTips = findViewById(R.id.tv_tips);
        ivTips = findViewById(R.id.iv_tips);
        errorView = findViewById(R.id.error_view);
        recyclerview = findViewById(R.id.recyclerview);
        findViewById(R.id.tv_cancel).setOnClickListener(view -> dismiss());
        // Saves the adapter's current list, so the order produced by dragging and each item's
        // showFlag are sent together.
        findViewById(R.id.tv_confirm).setOnClickListener(view -> getPresenter().saveInteractive(liveBean.getAnchorId(), getAdapter().getData()));
        manager = new GridLayoutManager(getContext(), 6);
        recyclerview.setLayoutManager(manager);
        recyclerview.setAdapter(getAdapter());
        errorView.setListener(new PublicEmptyView.ButtonClickListener() {
            @Override
            public void onButtonClick(PublicEmptyView view) {
                reload();

            }
        });
        getAdapter().enterEdit();
        getAdapter().setOnItemClickListener((adapter, view, position) -> {
            LiveInteractionTab item = getAdapter().getData().get(position);
            // showFlag acts as a 1/0 switch: 1 becomes 0 and any other value becomes 1, and the
            // adapter's selection for that position is set to match.
            item.setShowFlag(item.getShowFlag() == 1 ? 0 : 1);
            getAdapter().setSelect(position, item.getShowFlag() == 1);
        });
        getAdapter().setDragListener(new DragAdapter.DragListener() {
            @Override
            public void onStarDrag(RecyclerView.ViewHolder holder) {
                // Gives a 100 ms vibration as feedback when a drag begins; the end callbacks do
                // nothing.
                Vibrator vib = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                vib.vibrate(100);
            }

            @Override
            public void onEndDrag(RecyclerView.ViewHolder holder) {

            }

            @Override
            public void onEndOffset(RecyclerView.ViewHolder holder, float fromX, float fromY, float toX, float toY, boolean isDropTargetValid) {

            }
        });
        reload();
    }


    private LiveBean liveBean;

    private void reload() {
        getPresenter().getManagerTab(liveBean.getAnchorId());
    }


    @Override
    public int getLandscapeLayoutId() {
        return R.layout.pop_live_interaction_manager;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_live_interaction_manager;
    }

    @Override
    public void onRemoteDataCallBack(int flag, Object ety) {
        // Flag -5 closes the popup, -2 shows the error view whose button retries through reload,
        // and -1 delivers the tab list; other flags are ignored.
        switch (flag) {
            case -5:
                dismiss();
                break;
            case -2:
                errorView.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the tips' space in the layout while the error
                // view is shown.
                tvTips.setVisibility(View.INVISIBLE);
                ivTips.setVisibility(View.INVISIBLE);
                break;
            case -1:
                errorView.setVisibility(View.GONE);
                tvTips.setVisibility(View.VISIBLE);
                ivTips.setVisibility(View.VISIBLE);
                if (ety instanceof List) {
                    getAdapter().setLoadMoreData2((List<LiveInteractionTab>) ety, false, true);
                } else {
                    getAdapter().setLoadMoreData2(null, false, true);
                }
                break;
        }
    }
}
