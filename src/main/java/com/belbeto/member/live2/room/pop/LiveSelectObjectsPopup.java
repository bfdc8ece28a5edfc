/*
 * Shows the guests of a live stream in a vertical list, lets the user pick one, and hands that
 * choice to the listener on confirm. onCreate wires the list and asks the presenter for guests.
 * Results arrive in onRemoteDataCallBack and are appended through the adapter's load-more
 * handling, which also calls back into onLoadMore. The adapter owns the selection, while
 * selectObjectsBean only carries the preselection until the user taps a row.
 */
package com.belbeto.member.live2.room.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.lxj.xpopup.XPopup;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.presenter.LiveInteractionPresenter;
import com.belbeto.member.live2.streaming.adapter.LiveSelectObjectsAdapter;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.bean.LiveGuestBean;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.TextViewUtils;
import com.belbeto.member.view.PublicEmptyView;

import java.util.List;

public class LiveSelectObjectsPopup extends LivePopup implements IPresenterListener, OnLoadMoreListener {

    private RecyclerView recyclerview;
    private PublicEmptyView errorView;
    private LinearLayoutManager manager;
    private LiveBean liveBean;
    private OnSuccessListener<LiveGuestBean> listener;
    private LiveGuestBean selectObjectsBean;
    private LiveSelectObjectsAdapter adapter;
    private LiveInteractionPresenter presenter;

    public static void show(Context context, LiveBean liveBean, LiveGuestBean selectObjectsBean, OnSuccessListener<LiveGuestBean> listener) {
        XPopup.Builder builder = new XPopup.Builder(context)
                .hasShadowBg(false)
                .moveUpToKeyboard(false)
                .isDestroyOnDismiss(true);
        new LiveSelectObjectsPopup(context, liveBean, selectObjectsBean, listener).show(builder);
    }

    public LiveSelectObjectsPopup(Context context, LiveBean liveBean, LiveGuestBean selectObjectsBean, OnSuccessListener<LiveGuestBean> listener) {
        super(context);
        this.liveBean = liveBean;
        this.listener = listener;
        this.selectObjectsBean = selectObjectsBean;
    }

    public LiveSelectObjectsAdapter getAdapter() {
        if (adapter == null) {
            adapter = new LiveSelectObjectsAdapter(10);
        }
        return adapter;
    }

    public LiveInteractionPresenter getPresenter() {
        if (presenter == null) {
            presenter = new LiveInteractionPresenter(getContext(), getLifecycle(), this);
        }
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_live_select_objects;
    }

    @Override
    public int getLandscapeLayoutId() {
        return R.layout.pop_live_select_objects;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TextViewUtils.setStrokeWidth(0.8f, (TextView) findViewById(R.id.tv_title));
        errorView = findViewById(R.id.empty_view);
        recyclerview = findViewById(R.id.recyclerview);
        manager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(manager);
        recyclerview.setAdapter(getAdapter());
        // The adapter's getLMM() module calls onLoadMore when more rows are wanted.
        getAdapter().getLMM().setOnLoadMoreListener(this);
        getAdapter().setOnItemClickListener((adapter, view, position) -> {
            // Rows that are not guests are ignored, so only real guests can become the selection.
            if (!(adapter.getData().get(position) instanceof LiveGuestBean)) {
                return;
            }
            getAdapter().setSelect(position);
            selectObjectsBean = null;
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
        });
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // Confirm always dismisses; the adapter's current selection is passed on only when a
            // listener is set.
            if (listener != null) {
                listener.onSuccess(getAdapter().getSelect());
            }
            dismiss();
        });
        reload();
    }

    private void reload() {
        // Uses the field directly, so onCreate must call getAdapter() before this; the page
        // counter is reset to 1 before the request.
        adapter.setPageNum(1);
        onLoadMore();
    }

    @Override
    public void onLoadMore() {
        // Every request sends the same stream id; the result arrives in onRemoteDataCallBack.
        getPresenter().getSelectObjects(liveBean.getStreamId());
    }

    @Override
    public void onRemoteDataCallBack(int type, Object data) {
        if (type == -4) {
            // -4 shows the empty view only when nothing has loaded yet; otherwise the rows stay
            // and the load-more footer reports the failure.
            if (getAdapter().getData().isEmpty()) {
                errorView.setVisibility(View.VISIBLE);
            } else {
                getAdapter().setLoadMoreDataError();
            }
        } else if (type == -3) {
            errorView.setVisibility(View.GONE);
            if (data instanceof List) {
                List<LiveGuestBean> list = (List) data;
                getAdapter().setLoadMoreData2(list, false, true);
            }
            // The preselection is applied again by vipId after every successful load until the user
            // picks a guest, so it holds once the matching guest has arrived.
            if (selectObjectsBean != null) {
                getAdapter().setSelect(selectObjectsBean.getVipId());
            }
        }
    }
}
