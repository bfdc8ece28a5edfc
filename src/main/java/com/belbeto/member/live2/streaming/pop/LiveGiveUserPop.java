/*
 * Lists the guests of a live stream in a four-column grid so the viewer can choose who receives a
 * gift. Data is fetched once on create by stream id and the current recipient id through
 * LiveGiveUserPresenter, which answers in onRemoteDataCallBack. A tap passes the chosen guest to
 * the caller's listener and marks only that guest selected, leaving the popup open. Each show()
 * builds a new instance that is destroyed on dismiss.
 */
package com.belbeto.member.live2.streaming.pop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.XPopup;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.pop.LivePopup;
import com.belbeto.member.live2.streaming.adapter.LiveGiveUserAdapter;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.bean.LiveGuestBean;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.live2.streaming.presenter.LiveGiveUserPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.view.PublicEmptyView;

import java.util.List;

public class LiveGiveUserPop extends LivePopup implements IPresenterListener {


    private LiveGiveUserPresenter presenter;
    private RecyclerView recyclerview;
    private String userId;
    private PublicEmptyView errorView;
    private View layoutContent;
    private LiveGiveUserAdapter adapter;
    private LiveBean liveBean;

    public static void show(Context context, LiveBean liveBean, String userId, OnSuccessListener<LiveGuestBean> listener) {
        XPopup.Builder builder = new XPopup.Builder(context)
                .hasShadowBg(false)
                .isDestroyOnDismiss(true);
        LiveGiveUserPop irewardPop = new LiveGiveUserPop(context, liveBean, userId, listener);
        irewardPop.show(builder);
    }

    /**
     * Returns a new manager on every call; onCreate calls it once.
     */
    private RecyclerView.LayoutManager getManager() {
        return new GridLayoutManager(getContext(), 4);
    }

    public LiveGiveUserPresenter getPresenter() {
        if (presenter == null) {
            // Registers this popup as the listener, so results arrive in onRemoteDataCallBack.
            presenter = new LiveGiveUserPresenter(getContext(), getLifecycle(), this);
        }
        return presenter;
    }


    public LiveGiveUserAdapter getAdapter() {
        // The landscape flag lets the adapter choose its item layout for orientation.
        if (adapter == null) adapter = new LiveGiveUserAdapter(10, isLandscape());
        return adapter;
    }

    private OnSuccessListener<LiveGuestBean> listener;

    public LiveGiveUserPop(@NonNull Context context, LiveBean liveBean, String userId, OnSuccessListener<LiveGuestBean> listener) {
        super(context);
        this.listener = listener;
        this.userId = userId;
        this.liveBean = liveBean;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        layoutContent = findViewById(R.id.layout_content);
        errorView = findViewById(R.id.empty_view);
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(getManager());
        recyclerview.setAdapter(getAdapter());
        findViewById(R.id.tv_close).setOnClickListener(v -> {
            dismiss();
        });
        // The listener is told first, then the selection is rebuilt: all guests cleared, the
        // tapped one set, and the whole list redrawn so the old highlight disappears.
        getAdapter().setOnItemClickListener((adapter, view, position) -> {
            if (listener != null) {
                listener.onSuccess(getAdapter().getItem(position));
            }
            for (LiveGuestBean bean : getAdapter().getData()) {
                bean.setSelect(false);
            }
            getAdapter().getData().get(position).setSelect(true);
            getAdapter().notifyDataSetChanged();
        });
        // In landscape the content is pushed 46 dp down; this cast requires layout_content's
        // parent to give margin layout params.
        if (isLandscape()) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) layoutContent.getLayoutParams();
            layoutParams.topMargin = ScreenUtils.dp2px(getContext(), 46);
            layoutContent.setLayoutParams(layoutParams);
        }
        reload();
    }

    private void reload() {
        // Needs a non-null liveBean; the stream id comes from it and userId is the recipient
        // chosen in the gift panel.
        getPresenter().getData(liveBean.getStreamId(), userId);
    }


    @Override
    public int getLandscapeLayoutId() {
        return R.layout.pop_live_give_user;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_live_give_user;
    }

    @Override
    public void onRemoteDataCallBack(int type, Object o) {
        switch (type) {
            case -101:
                // Same error rule as the gift panel: the error view replaces only an empty list,
                // otherwise the load-more footer shows the failure.
                if (adapter.getData().isEmpty()) {
                    errorView.setVisibility(View.VISIBLE);
                } else {
                    adapter.setLoadMoreDataError();
                }
                break;
            case -100:
                errorView.setVisibility(View.GONE);
                if (o instanceof List) {
                    // Unchecked cast: only the List type is tested, so the presenter must deliver
                    // LiveGuestBean elements.
                    List<LiveGuestBean> mlist = (List<LiveGuestBean>) o;
                    adapter.setLoadMoreData2(mlist, false, true);
                }
                break;
            default:
                break;

        }
    }

}
