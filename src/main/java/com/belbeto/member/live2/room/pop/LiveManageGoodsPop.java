/*
 * Lets the anchor manage the goods listed in a live room from a bottom sheet. Each time the sheet
 * is shown, onLoadMore asks the presenter for the goods. Results come back through
 * onRemoteDataCallBack as -100 for data, -101 for a failure and -102 for a deleted row. Changes
 * are announced on the "type_goods_room_reload" event bus channel, with this class's simple name
 * as the payload. Every open instance reloads on a post from anyone else, so edits made elsewhere
 * show up here. destroy unregisters that observer and cancels pending handler work.
 */
package com.belbeto.member.live2.room.pop;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.belbeto.member.R;
import com.belbeto.member.base.decoration.ItemDecoration;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.live2.room.adapter.LiveManageGoodsAdapter;
import com.belbeto.member.live2.room.bean.LiveGoodsDTO;
import com.belbeto.member.live2.room.presenter.LiveManageGoodsPresenter;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.view.PublicEmptyView;

import java.util.List;

public class LiveManageGoodsPop extends BottomPopupView implements IPresenterListener, OnLoadMoreListener {
    private LiveBean liveBean;
    private String TAG = getClass().getSimpleName();
    private RecyclerView recyclerview;
    private LiveManageGoodsAdapter adapter;
    private LiveManageGoodsPresenter presenter;
    private Observer<String> observerResult;
    private PublicEmptyView errorView;
    /**
     * The handler uses the looper of the thread that constructs the popup; delayDismiss posts its
     * work through it.
     */
    private Handler mHandler = new Handler();
    private View layoutContent;

    public static void show(Context context, LiveBean liveBean) {
        new XPopup.Builder(context)
                .hasShadowBg(false)
                .isDestroyOnDismiss(true)
                .borderRadius(ScreenUtils.dp2px(context, 8))
                .moveUpToKeyboard(false)
                .popupHeight((int) (ScreenUtils.getScreenWidth(context) * 1.53f))
                .asCustom(new LiveManageGoodsPop(context, liveBean))
                .show();
    }

    public LiveManageGoodsPop(Context context, LiveBean liveBean) {
        super(context);
        this.liveBean = liveBean;
    }

    public LiveManageGoodsPresenter getPresenter() {
        // The presenter is created lazily, once, with this popup as its listener for every remote
        // result.
        if (presenter == null)
            presenter = new LiveManageGoodsPresenter(getContext(), getLifecycle(), this);
        return presenter;
    }

    public LiveManageGoodsAdapter getAdapter() {
        // onCreate calls getAdapter before initListener runs, so initListener and the callbacks
        // can use the adapter field directly.
        if (adapter == null)
            adapter = new LiveManageGoodsAdapter(10);
        return adapter;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        // Without a live bean there is nothing to query, so the sheet closes before any view is
        // set up.
        if (liveBean == null) {
            dismiss();
            return;
        }
        // The white background rounds only the two top corners, using the popup's border radius,
        // and leaves the bottom corners square to sit on the screen edge.
        getPopupImplView().setBackground(XPopupUtils.createDrawable(getResources().getColor(R.color.white), popupInfo.borderRadius, popupInfo.borderRadius, 0, 0));
        layoutContent = findViewById(R.id.layout_content);
        errorView = findViewById(R.id.empty_view);
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.addItemDecoration(new ItemDecoration(1));
        recyclerview.setAdapter(getAdapter());
        getAdapter().setEmptyLayoutContent(R.layout.empty_live_good, R.drawable.live_empty_goods, "暂无商品");
        initListener();
    }

    @Override
    protected void onShow() {
        super.onShow();
        // The list is fetched again on every show, not only the first time.
        onLoadMore();
    }

    private void initListener() {
        adapter.getLMM().setOnLoadMoreListener(this);
        // observeForever is not tied to a lifecycle, so the same observer instance is kept in
        // observerResult and removed in destroy.
        LiveEventBus.get("type_goods_room_reload", String.class).observeForever(observerResult = s -> {
            if (s == null || !s.equals(TAG))//避免自己给自己发送通知
                onLoadMore();
        });
        findViewById(R.id.iv_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_add_goods).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveAddGoodsPop.show(getContext(), liveBean);
            }
        });

        errorView.setListener(new PublicEmptyView.ButtonClickListener() {
            @Override
            public void onButtonClick(PublicEmptyView errorView) {
                // A retry from the error view resets paging to the first page before it fetches.
                adapter.setPageNum(1);
                onLoadMore();
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The callback's own adapter parameter hides the field, so the field is reached
                // through the outer instance.
                LiveGoodsDTO bean = LiveManageGoodsPop.this.adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_edit:
                        LiveEditGoodsPop.show(getContext(), bean);
                        break;
                    case R.id.tv_top:
                        getPresenter().top(bean.getLiveBroadcastProductId());
                        break;
                    case R.id.tv_del:
                        // A product that is currently being presented cannot be deleted; this
                        // dialog only explains that and offers a dismiss button.
                        if (bean.isIntroduceFlag()) {
                            CommonDialog dialog = new CommonDialog(getContext());
                            dialog.setTitleContent("温馨提示", "该商品正在讲解中，请取消讲解后在删除", Gravity.CENTER);
                            dialog.setCenterButton("我知道了");
                            dialog.show();
                        } else {
                            CommonDialog dialog = new CommonDialog(getContext());
                            dialog.setTitleContent("温馨提示", "请确认是否删除该直播商品", Gravity.CENTER);
                            dialog.setButton("取消", "确认");
                            dialog.setRightOnClickListener(new CommonDialog.onRightOnClickListener() {
                                @Override
                                public void rightClick() {
                                    // The row position is passed along so that the -102 result can
                                    // remove that exact row.
                                    getPresenter().del(bean.getLiveBroadcastProductId(), position);
                                }
                            });
                            dialog.show();
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onRemoteDataCallBack(int type, Object data) {
        switch (type) {
            case -101:
                // With no rows loaded, the full-screen error view with its retry button is shown;
                // otherwise only the load-more footer shows the error.
                if (adapter.getData().isEmpty()) {
                    errorView.setVisibility(View.VISIBLE);
                } else
                    adapter.setLoadMoreDataError();
                break;
            case -100:
                // The error view is hidden before the data is applied, so a success after a
                // failure clears it.
                errorView.setVisibility(View.GONE);
                if (data instanceof List) {
                    List<LiveGoodsDTO> list = (List<LiveGoodsDTO>) data;
                    adapter.setLoadMoreData2(list, false, Integer.MAX_VALUE);
                }
                break;
            case -102:
                // The -102 data is the row position that was passed to del.
                int position = (int) data;
                adapter.removeAt(position);
                // Posting this popup's TAG makes other open instances reload, while this one skips
                // its own post because it has already removed the row.
                LiveEventBus.get("type_goods_room_reload").post(TAG);
                break;

        }
    }

    @Override
    public void onLoadMore() {
        errorView.setVisibility(View.GONE);
        // The request sends the stream id, the anchor id and the cached user id; no page number is
        // passed here.
        getPresenter().getData(liveBean.getStreamId(), liveBean.getAnchorId(), CacheHelp.instance().getUserId());
    }


    private void delayDismiss() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The isShow check stops a second dismiss if the sheet closed during the 320 ms
                // delay.
                if (isShow()) {
                    dismiss();
                }
            }
        }, 320);
    }


    @Override
    public void destroy() {
        super.destroy();
        // This must be the same observer instance that was registered, or the forever-observer
        // keeps this popup alive and keeps reloading it.
        LiveEventBus.get("type_goods_room_reload", String.class).removeObserver(observerResult);
        if (presenter != null) {
            presenter = null;
        }
        if (adapter != null) {
            adapter = null;
        }
        // Passing null clears every pending callback and message, including a pending delayed
        // dismiss.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_live_manage_goods;
    }


}
