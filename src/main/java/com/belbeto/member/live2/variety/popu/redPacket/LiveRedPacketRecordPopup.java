/*
 * Shows the stream's red-packet records in a centered popup and lets the user rob a packet by
 * tapping a row. show first fetches the list through a separate presenter and builds the popup
 * only once a LIST callback delivers it, so no popup appears when that request fails or returns
 * null data. Row taps go through a lazily created presenter whose listener is the popup itself. A
 * ROB_SUC result opens the result popup, and closing that popup triggers a fresh list fetch that
 * replaces the adapter's data. The popup also closes itself when an "im_send" event with one of
 * four message types arrives.
 */
package com.belbeto.member.live2.variety.popu.redPacket;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;
import com.belbeto.member.live2.variety.popu.redPacket.adapter.LiveRedPacketRecordAdapter;
import com.belbeto.member.live2.variety.popu.redPacket.bean.LiveRedPacketDetailBean;
import com.belbeto.member.live2.variety.popu.redPacket.bean.LiveRedPacketRecordBean;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CommonUtils;
import com.belbeto.member.view.CustomDecoration;

import java.util.List;

/**
 * 红包记录
 */
public class LiveRedPacketRecordPopup extends CenterPopupView implements IPresenterListener {
    /**
     * Shown in portrait, while ivClose2 is shown in landscape; both dismiss the popup.
     */
    private ImageView ivClose;
    private ImageView ivClose2;
    private RecyclerView recyclerview;
    private LiveRedPacketRecordAdapter adapter;

    /**
     * List handed in at construction and installed into the adapter by setData.
     */
    private List<LiveRedPacketRecordBean> list;
    private LiveBean liveBean;
    private LiveRedPacketPresenter presenter;

    /**
     * liveBean must be non-null because getStreamId is called on it directly.
     */
    public static void show(Context mContext, LiveBean liveBean) {
        LiveRedPacketPresenter presenter = new LiveRedPacketPresenter(mContext, CommonUtils.getLifecycle(mContext), liveBean, (code, o) -> {
            if (code == LiveRedPacketPresenter.ICallBack.LIST) {
                if (o instanceof List) {
                    List<LiveRedPacketRecordBean> list = (List<LiveRedPacketRecordBean>) o;

                    // Touching outside and pressing back do not dismiss, so the close icons or an
                    // im_send event are the ways out; the popup is destroyed on dismiss.
                    new XPopup.Builder(mContext)
                            .hasShadowBg(true)
                            .isDestroyOnDismiss(true)
                            .moveUpToKeyboard(false)
                            .dismissOnTouchOutside(false)
                            .dismissOnBackPressed(false)
                            .asCustom(new LiveRedPacketRecordPopup(mContext, list, liveBean))
                            .show();
                }
            }
        });
        presenter.redPacketList(liveBean.getStreamId());
    }

    public LiveRedPacketRecordPopup(Context context,
                                    List<LiveRedPacketRecordBean> list,
                                    LiveBean liveBean) {
        super(context);
        this.list = list;
        this.liveBean = liveBean;
    }

    /**
     * Created on first use, with this popup as the listener and its own lifecycle, so rob results
     * arrive in onRemoteDataCallBack.
     */
    public LiveRedPacketPresenter getPresenter() {
        if (presenter == null) {
            presenter = new LiveRedPacketPresenter(getContext(),
                    getLifecycle(),
                    liveBean,
                    this);
        }
        return presenter;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_live_red_packet_record;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ivClose = findViewById(R.id.iv_close);
        ivClose2 = findViewById(R.id.iv_close2);
        // Chooses the close icon by orientation, checked once here when the popup is created.
        ivClose.setVisibility(CommonUtils.isLandscape(getContext()) ? GONE : VISIBLE);
        ivClose2.setVisibility(CommonUtils.isLandscape(getContext()) ? VISIBLE : GONE);
        ivClose.setOnClickListener(view -> dismiss());
        ivClose2.setOnClickListener(view -> dismiss());

        // Observing with this popup as the owner binds the subscription to the popup's lifecycle.
        LiveEventBus.get("im_send", LiveSystemMsgBean.class).observe(this, new Observer<LiveSystemMsgBean>() {
            @Override
            public void onChanged(LiveSystemMsgBean msgBean) {
                if (msgBean == null) {
                    return;
                }
                int type = msgBean.getType();
                // Only these four types dismiss the popup; every other type, and a null message,
                // is ignored.
                if (type == 5
                        || type == 6
                        || type == 11
                        || type == 1200) {
                    dismiss();
                }
            }
        });


        // The recycler view must be set up first because setData uses the adapter it creates.
        iniRecyclerView();
        setData();
    }

    private void iniRecyclerView() {
        adapter = new LiveRedPacketRecordAdapter();
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.addItemDecoration(new CustomDecoration(getContext(), LinearLayoutManager.VERTICAL, R.drawable.shape_pure_f8efea_1dp, R.color.color_f8efea, 1));
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Reads the row from this popup's adapter field rather than from the callback's
                // adapter parameter.
                LiveRedPacketRecordBean redPacketRecordBean = LiveRedPacketRecordPopup.this.adapter.getData().get(position);

                // canRob is true only when neither getMeDrawed nor getAllDrawed equals 2; for
                // example, meDrawed 1 with allDrawed 2 gives false, so a type-3 packet is robbed
                // without sending its wish content.
                getPresenter().robRedPacket(
                        redPacketRecordBean.getRedPacketId(),
                        redPacketRecordBean.getPacketType(),
                        redPacketRecordBean.getWishContent(),
                        redPacketRecordBean.getMeDrawed() != 2 && redPacketRecordBean.getAllDrawed() != 2);

            }

        });
    }

    private void setData() {
        adapter.setNewInstance(list);
    }


    /**
     * 抢红包结果：展示结果，关闭后刷新红包记录
     */
    @Override
    public void onRemoteDataCallBack(int type, Object object) {
        // The presenter behind this listener only robs, so ROB_SUC is the only code handled here;
        // any other code, or a payload of another type, is ignored.
        if (type == LiveRedPacketPresenter.ICallBack.ROB_SUC) {
            if (object instanceof LiveRedPacketDetailBean) {
                LiveRedPacketDetailBean detailBean = (LiveRedPacketDetailBean) object;
                LiveRedPacketResultPopup.show(getContext(), detailBean, new SimpleCallback() {
                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        super.onDismiss(popupView);

                        // A separate presenter with its own listener receives the LIST result and
                        // replaces the adapter data; it runs only after the result popup has
                        // closed.
                        LiveRedPacketPresenter presenter = new LiveRedPacketPresenter(getContext(), getLifecycle(), liveBean, (code, o) -> {
                            if (code == LiveRedPacketPresenter.ICallBack.LIST) {
                                if (o instanceof List) {
                                    List<LiveRedPacketRecordBean> list = (List<LiveRedPacketRecordBean>) o;
                                    adapter.setNewInstance(list);
                                }
                            }
                        });
                        presenter.redPacketList(liveBean.getStreamId());

                    }
                });
            }
        }
    }


}
