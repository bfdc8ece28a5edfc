/*
 * A bottom popup that lists a live room's goods for sale and lets the host push a product bubble
 * or toggle a product explanation. show() builds the popup, onCreate binds views and listeners,
 * and every onShow calls reload(). Depending on the room's live status, reload() either asks the
 * presenter for data or shows an ended state. The presenter answers through onRemoteDataCallBack,
 * using type codes for the list, a failure and an explain toggle. Bubble and explain actions are
 * sent as JSON group text messages over Tencent IM, and the same JSON is then posted on
 * "im_send_own".
 */
package com.belbeto.member.live2.room.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.base.decoration.ItemDecoration;
import com.belbeto.member.live2.room.adapter.LiveRoomGoodsAdapter;
import com.belbeto.member.live2.room.bean.LiveGoodsDTO;
import com.belbeto.member.live2.room.presenter.LiveRoomGoodsPresenter;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;
import com.belbeto.member.live2.streaming.utils.LiveLogUtils;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.view.PublicEmptyView;
import com.belbeto.member.web.ActWebView;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.vallevan.baselib.tools.CustomToast;

import java.util.List;

public class LiveRoomGoodsPop extends BottomPopupView implements IPresenterListener, OnLoadMoreListener {

    /**
     * The popup height is the screen height divided by 1.5496; for example, a 1920 px screen gives
     * (int) 1239.05 = 1239 px. isDestroyOnDismiss(true) makes dismissal run destroy(), which
     * removes the bus observer.
     */
    public static void show(Context context, LiveBean liveBean) {
        new XPopup.Builder(context)
                .hasShadowBg(true)
                .isDestroyOnDismiss(true)
                .moveUpToKeyboard(false)
                .popupHeight((int) (ScreenUtils.getScreenHeight(context) / 1.5496f))
                .asCustom(new LiveRoomGoodsPop(context, liveBean)).show();
    }

    /**
     * The simple class name, "LiveRoomGoodsPop", is compared with the reload event's payload so
     * this popup can skip its own reload posts.
     */
    private String TAG = getClass().getSimpleName();
    private LiveBean liveBean;
    private LiveRoomGoodsPresenter presenter;
    private LiveRoomGoodsAdapter adapter;

    private RecyclerView recyclerview;

    public LiveRoomGoodsPop(Context context, LiveBean liveBean) {
        super(context);
        this.liveBean = liveBean;
    }

    /**
     * Created lazily with this popup as the listener, so every result arrives in
     * onRemoteDataCallBack. destroy() nulls the field, so a later call would create a new
     * presenter.
     */
    public LiveRoomGoodsPresenter getPresenter() {
        if (presenter == null) {
            presenter = new LiveRoomGoodsPresenter(getContext(), getLifecycle(), this);
        }
        return presenter;
    }

    /**
     * Created lazily. The field is also read directly in initListener, reload and the callbacks,
     * so onCreate must call getAdapter() before any of them run.
     */
    public LiveRoomGoodsAdapter getAdapter() {
        if (adapter == null) {
            adapter = new LiveRoomGoodsAdapter(10);
        }
        return adapter;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Without a liveBean, no views are bound and no listeners are registered.
        if (liveBean == null) return;
        tvAddGoods = findViewById(R.id.tv_add_goods);
        layoutContent = findViewById(R.id.layout_content);
        errorView = findViewById(R.id.empty_view);
        tvTitle2 = findViewById(R.id.tv_title2);
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.addItemDecoration(new ItemDecoration(1));
        recyclerview.setAdapter(getAdapter());
        initListener();
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Reloads on every show, not only on the first one, so reopening the popup refreshes the
        // list.
        reload();
    }

    private void initListener() {
        // Uses the adapter field directly; it is non-null only because onCreate's
        // setAdapter(getAdapter()) ran first.
        adapter.getLMM().setOnLoadMoreListener(this);
        // Reload unless the event was posted by this pop itself
        LiveEventBus.get("type_goods_room_reload", String.class).observeForever(observerResult = s->{
            if (s == null || !s.equals(TAG)) {
                reload();
            }
        });
        findViewById(R.id.tv_add_goods).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts allow_background as true before the web page for the live plan is opened.
                LiveEventBus.get("allow_background").post(true);
                ActWebView.startLivePlan(getContext(), liveBean.getStreamId(), liveBean.getShopId(), liveBean.getPlanId(), liveBean.getAnchorId(), true);
            }
        });
        errorView.setListener(new PublicEmptyView.ButtonClickListener() {
            @Override
            public void onButtonClick(PublicEmptyView view) {
                // Resets paging to the first page, so a retry fetches from the start rather than
                // continuing from the page that failed.
                adapter.setPageNum(1);
                reload();
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                LiveGoodsDTO liveGoodsDTO = LiveRoomGoodsPop.this.adapter.getData().get(position);
                if (liveGoodsDTO == null) return;
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                LiveGoodsDTO liveGoodsDTO = LiveRoomGoodsPop.this.adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_bubble:
                        // When sendBubble30seconds returns true for this SKU, only a toast is
                        // shown and nothing is sent. Otherwise the adapter marks the row with
                        // setBubble first, and then the bubble message is sent.
                        if (liveGoodsDTO.sendBubble30seconds(liveGoodsDTO.getSkuId())) {//30秒内不能重复发气泡
                            CustomToast.showToast(getContext(), "推送过于频繁，请等待30秒再试");
                            return;
                        } else {
                            LiveRoomGoodsPop.this.adapter.setBubble(position);
                            sendBubble(LiveRoomGoodsPop.this.adapter.getData().get(position));
                        }
                        break;
                    case R.id.tv_explain:
                        // Passes the inverse of the current flag together with the row position.
                        // The presenter echoes the position back as the data of the -102 callback.
                        getPresenter().explain(liveGoodsDTO.getLiveBroadcastProductId(), !liveGoodsDTO.isIntroduceFlag(), position);
                        break;
                }
            }
        });
    }

    /**
     * Holds the exact lambda instance registered in initListener; removeObserver needs that same
     * instance.
     */
    private Observer<String> observerResult;


    @Override
    public void onRemoteDataCallBack(int type, Object data) {
        switch (type) {
            // Data that is not a List leaves list null, and that null is passed to both the title
            // count and the adapter. The error view is hidden because data arrived.
            case -100://商品列表
                errorView.setVisibility(GONE);
                List<LiveGoodsDTO> list = null;
                if (data instanceof List) list = (List<LiveGoodsDTO>) data;
                tvTitle2.setText("在售商品("+CollectionUtil.getSize(list)+")");
                adapter.setLoadMoreData2(list, false, Integer.MAX_VALUE);
                break;
            case -101://加载失败
                // With no rows shown, the full-screen error view with its retry button appears.
                // With rows present, only the load-more footer shows an error.
                if (adapter.getData().isEmpty()) {
                    errorView.setVisibility(VISIBLE);
                } else {
                    adapter.setLoadMoreDataError();
                }
                break;
            case -102://讲解
                // The data is the position sent with explain(). Flipping the local flag before
                // sendExplain decides the message type: a row whose flag was false becomes true
                // and sends 104. The list is then reloaded from the presenter.
                int pos = (int) data;
                LiveGoodsDTO liveGoodsDTO = adapter.getData().get(pos);
                liveGoodsDTO.setIntroduceFlag(!liveGoodsDTO.isIntroduceFlag());
                sendExplain(adapter.getData().get(pos));
                reload();
                break;
        }
    }

    private void sendBubble(LiveGoodsDTO goodsDTO) {
        LiveSystemMsgBean liveSystemMsgBean = new LiveSystemMsgBean();
        // Type 103 marks a bubble push. The whole goods object is serialized as the notify content
        // and sent to the room's group at high priority. On success the JSON is reposted on
        // "im_send_own".
        liveSystemMsgBean.setType(103);
        liveSystemMsgBean.setNotifyContent(goodsDTO);
        final String json = GsonUtils.toJson(liveSystemMsgBean);

        V2TIMManager.getInstance().sendGroupTextMessage(json, liveBean.getGroupId(), V2TIMMessage.V2TIM_PRIORITY_HIGH, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                CustomToast.showToast(getContext(), "推送成功");
                LiveEventBus.get("im_send_own").post(json);
            }

            @Override
            public void onError(int i, String s) {
                LiveLogUtils.show("发送讲解失败:" + s);
            }
        });
    }

    private void sendExplain(LiveGoodsDTO goodsDTO) {
        LiveSystemMsgBean liveSystemMsgBean = new LiveSystemMsgBean();
        // Reads the flag already flipped in the -102 callback, so 104 goes out when explanation
        // has just been turned on and 105 when it has been turned off.
        liveSystemMsgBean.setType(goodsDTO.isIntroduceFlag() ? 104 : 105);
        liveSystemMsgBean.setNotifyContent(goodsDTO);
        final String json = GsonUtils.toJson(liveSystemMsgBean);

        V2TIMManager.getInstance().sendGroupTextMessage(json, liveBean.getGroupId(), V2TIMMessage.V2TIM_PRIORITY_HIGH, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                LiveLogUtils.show("发送讲解成功:"+json);
                LiveEventBus.get("im_send_own").post(json);
            }

            @Override
            public void onError(int i, String s) {
                LiveLogUtils.show("发送讲解失败:" + s);
            }
        });
    }

    private void reload() {
        // Any status other than 0 or 3 shows the add button and title, sets the no-goods empty
        // layout and fetches through onLoadMore(). Status 0 or 3 hides both views, sets the
        // live-end empty layout and gives the adapter null data without fetching.
        if (liveBean.getLiveStatus() != 0 && liveBean.getLiveStatus() != 3) {
            tvAddGoods.setVisibility(View.VISIBLE);
            tvTitle2.setVisibility(View.VISIBLE);
            getAdapter().setEmptyLayoutContent(R.layout.empty_live_layout, view -> {
                // Exceptions while filling the inflated empty layout are caught and printed, so
                // they do not escape.
                try {
                    ImageView img = view.findViewById(R.id.empty_img);
                    TextView text = view.findViewById(R.id.empty_tv);
                    img.setImageResource(R.drawable.empty_nearby_shop);
                    text.setText("暂无售卖商品");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // The same entry point the adapter's load-more listener calls, so the first fetch and
            // later pages share one path.
            onLoadMore();
        } else {
            tvAddGoods.setVisibility(View.GONE);
            tvTitle2.setVisibility(View.GONE);
            getAdapter().setEmptyLayoutContent(R.layout.empty_live_layout, view -> {
                try {
                    ImageView img = view.findViewById(R.id.empty_img);
                    TextView text = view.findViewById(R.id.empty_tv);
                    img.setImageResource(R.drawable.empty_live_end);
                    text.setText("直播已结束");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            adapter.setLoadMoreData2(null, false, true);
        }
    }


    @Override
    public void onLoadMore() {
        // Hides any earlier error view before each request; a new failure shows it again through
        // the -101 callback.
        errorView.setVisibility(GONE);
        getPresenter().getData(liveBean);
    }

    private PublicEmptyView errorView;
    private View layoutContent;
    private TextView tvAddGoods;
    private TextView tvTitle2;

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_live_room_goods;
    }

    @Override
    public void destroy() {
        // The parent destroy runs first. Removing the forever observer keeps later reload posts
        // from reaching this dismissed popup, and the presenter and adapter references are then
        // dropped.
        super.destroy();
        LiveEventBus.get("type_goods_room_reload", String.class).removeObserver(observerResult);
        if (presenter != null) {
            presenter = null;
        }
        if (adapter != null) {
            adapter = null;
        }
    }
}
