/*
 * Shows a four-column grid of action tiles for a live room and runs the chosen action. onCreate
 * builds the tile list from the LiveBean: anchors, viewers with user type 2 and other viewers each
 * get a different set, and live type 3 with its device type adds or removes tiles. The click
 * listener either opens another popup, posts a LiveEventBus event or sends an HTTP request. The
 * mute request swaps the mute tile in place once the server accepts it.
 */
package com.belbeto.member.live2.streaming.pop;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.pop.LiveBroadcastInfoManagerPopup;
import com.belbeto.member.live2.room.pop.LiveCreateDefinitionPop;
import com.belbeto.member.live2.room.pop.LiveIntroducePop;
import com.belbeto.member.live2.room.pop.LiveNoticeEditPop;
import com.belbeto.member.live2.room.pop.LivePopup;
import com.belbeto.member.live2.room.pop.LiveRewardCreatePopup;
import com.belbeto.member.live2.room.pop.LiveRewardManagerPopup;
import com.belbeto.member.live2.room.pop.LiveUserManagementPop;
import com.belbeto.member.live2.streaming.adapter.LiveMoreAdapter;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.bean.LiveMoreBean;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.live2.variety.bean.LiveActNotifyBean;
import com.belbeto.member.live2.variety.popu.bidding.LiveServePop;
import com.belbeto.member.live2.variety.popu.director.LiveDirectorStationPop;
import com.belbeto.member.live2.variety.popu.list.LiveListSetPop;
import com.belbeto.member.live2.variety.popu.nameplate.LiveNameplatePop;
import com.belbeto.member.live2.variety.popu.redPacket.LiveRedPacketCreatePopup;
import com.belbeto.member.network.LiveHttpService;
import com.vallevan.baselib.http.net.revert.BaseResponseEntity;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;
import com.vallevan.baselib.tools.CustomToast;

import java.util.ArrayList;
import java.util.List;

/**
 * DESC：顶部更多操作弹窗
 */
public class LiveMorePop extends LivePopup {

    /**
     * Grid that shows the tiles; bound in onCreate.
     */
    private RecyclerView recyclerview;
    /**
     * Created lazily by getAdapter(); onCreate and the request callbacks read this field directly.
     */
    private LiveMoreAdapter adapter;
    private GridLayoutManager manager;
    /**
     * Kept so the report popup gets the fragment and the service popup gets its child fragment
     * manager.
     */
    private Fragment fragment;

    /**
     * Room state that decides the tiles and feeds every action; the mute and clarity actions write
     * back into it.
     */
    private LiveBean liveBean;

    /**
     * With isDestroyOnDismiss(true), a dismissed popup is destroyed, so each call builds a fresh
     * instance from the given fragment and bean.
     */
    public static void show(Fragment fragment, LiveBean liveBean) {
        new LiveMorePop(fragment, liveBean).show(new XPopup.Builder(fragment.getContext())
                .hasShadowBg(false)//不显示阴影背景
                .isDestroyOnDismiss(true)
                .moveUpToKeyboard(false));
    }

    public LiveMorePop(Fragment fragment, LiveBean liveBean) {
        // Takes its context from the fragment, so the fragment must be attached when the popup is
        // built.
        super(fragment.getContext());
        this.fragment = fragment;
        this.liveBean = liveBean;
    }

    public LiveMoreAdapter getAdapter() {
        // Lazy creation lets the adapter be fetched before onCreate, and the same instance is
        // returned afterwards.
        if (adapter == null) adapter = new LiveMoreAdapter();
        return adapter;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // With no bean there is nothing to list or act on, so the popup closes before any view is
        // bound.
        if (null == liveBean) {
            dismiss();
            return;
        }
        recyclerview = findViewById(R.id.recyclerview);
        manager = new GridLayoutManager(getContext(), 4);
        recyclerview.setLayoutManager(manager);
        // getAdapter() here also fills the field that setNewInstance and the click listener use
        // below; without this call they would hit a null adapter.
        recyclerview.setAdapter(getAdapter());
        List<LiveMoreBean> list = new ArrayList<>();
        // Anchor tiles. For example, an anchor with live type 3, device type 1 and a stream id
        // gets SHARE, SEND, USER, INTRODUCE, NOTICE, NAMEPLATE, LIST, DIRECTOR, SERVICE, REWARD,
        // BROADCAST_INFO and RED_PACKET: twelve tiles, three full rows.
        if (liveBean.isAnchor()) {
            list.add(LiveMoreBean.SHARE);
            list.add(LiveMoreBean.SEND);
            //直播
            if (liveBean.getLiveType() != 3
                    || (liveBean.convertAnchor().getDeviceType() == 0)) {
                // The camera, mute, clarity and beauty tiles appear only when the live type is not
                // 3 or the anchor's device type is 0.
                list.add(LiveMoreBean.CAMERA);
                // The tile shows the action that is still open: MUTE2 when already muted, MUTE
                // otherwise. requestMute later swaps one for the other.
                if (liveBean.isMute()) {
                    list.add(LiveMoreBean.MUTE2);
                } else {
                    list.add(LiveMoreBean.MUTE);
                }
                // The clarity tile needs a stream id.
                if (!TextUtils.isEmpty(liveBean.getStreamId())) {
                    list.add(LiveMoreBean.DEFINITION2);
                }
                //美颜只有直播的时候才有
                list.add(LiveMoreBean.BEAUTY);
            }
            list.add(LiveMoreBean.USER);
            list.add(LiveMoreBean.INTRODUCE);
            list.add(LiveMoreBean.NOTICE);
            if (liveBean.getLiveType() == 3) {
                list.add(LiveMoreBean.NAMEPLATE);
                list.add(LiveMoreBean.LIST);
                if (liveBean.convertAnchor().getDeviceType() == 1) {
                    list.add(LiveMoreBean.DIRECTOR);
                }
                list.add(LiveMoreBean.SERVICE);
                list.add(LiveMoreBean.REWARD);
                list.add(LiveMoreBean.BROADCAST_INFO);
                list.add(LiveMoreBean.RED_PACKET);
            }
        } else {
            // Viewers with user type 2 get DEFINITION2, which opens the create-definition picker,
            // and also the management tiles. All other viewers get the plain DEFINITION tile.
            if (2 == liveBean.getUserType()) {
                list.add(LiveMoreBean.SHARE);
                list.add(LiveMoreBean.CLEAR);
                if (!TextUtils.isEmpty(liveBean.getStreamId())) {
                    if (liveBean.getLiveType() != 3
                            || liveBean.convertAnchor().getDeviceType() == 0) {
                        list.add(LiveMoreBean.DEFINITION2);
                    }
                }
                list.add(LiveMoreBean.REPORT);
                list.add(LiveMoreBean.USER);
                list.add(LiveMoreBean.NOTICE);
                // For these viewers the extra tiles depend on role type 3, not on live type.
                if (liveBean.getRoleType() == 3) {
                    list.add(LiveMoreBean.NAMEPLATE);
                    list.add(LiveMoreBean.LIST);
                    list.add(LiveMoreBean.SERVICE);
                    list.add(LiveMoreBean.REWARD);
                    list.add(LiveMoreBean.BROADCAST_INFO);
                    list.add(LiveMoreBean.RED_PACKET);
                }
            } else {
                list.add(LiveMoreBean.SHARE);
                list.add(LiveMoreBean.CLEAR);
                if (!TextUtils.isEmpty(liveBean.getStreamId())) {
                    if (liveBean.getLiveType() != 3
                            || liveBean.convertAnchor().getDeviceType() == 0) {
                        list.add(LiveMoreBean.DEFINITION);
                    }
                }
                list.add(LiveMoreBean.REPORT);
            }
        }
        // Replaces the adapter's data with the list built above, so the grid shows exactly these
        // tiles.
        adapter.setNewInstance(list);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The adapter parameter hides the field, so the typed field is read through the
                // outer instance; a null item ends the click.
                LiveMoreBean item = LiveMorePop.this.adapter.getItem(position);
                if (null == item) return;
                if (LiveMoreBean.SHARE == item) {
                    // Share, clear screen, beauty and, on their callbacks, the reward tiles close
                    // this popup. The other actions open on top of it and leave it open.
                    LiveShareCustomPopup.show(getContext(),
                            liveBean.getAnchorId(),
                            liveBean.getStreamId());
                    LiveMorePop.this.dismiss();
                } else if (LiveMoreBean.CLEAR == item) {
                    //清屏
                    LiveEventBus.get("ui_page_position").post(0);
                    LiveMorePop.this.dismiss();
                } else if (LiveMoreBean.DEFINITION == item) {
                    LiveDefinitionPop.show(getContext(), liveBean);
                } else if (LiveMoreBean.REPORT == item) {
                    // A report needs the stream id, so without one the user sees a toast instead.
                    if (TextUtils.isEmpty(liveBean.getStreamId())) {
                        CustomToast.showToast(getContext(), "主播未开播无法举报");
                    } else {
                        LiveReportPop.show(fragment, "4", liveBean.getStreamId());
                    }
                } else if (LiveMoreBean.SEND == item) {
                    //发送消息
                    com.belbeto.member.live2.room.pop.LiveSendImPop.show(getContext(), liveBean);
                } else if (LiveMoreBean.CAMERA == item) {
                    //切换摄像头
                    if (liveBean.getLiveType() == 3) {
                        // For live type 3 the camera switch goes to the server, passing true when
                        // the current camera type is nonzero. For other live types it becomes the
                        // local "type_push_camera" event.
                        requestCamera(liveBean.getCameraType() != 0);
                    } else {
                        LiveEventBus.get("type_push_camera").post(true);
                    }
                } else if (LiveMoreBean.MUTE == item) {
                    //开启禁麦
                    requestMute(true);
                } else if (LiveMoreBean.MUTE2 == item) {
                    //解除禁麦
                    requestMute(false);
                } else if (LiveMoreBean.DEFINITION2 == item) {
                    //清晰度
                    LiveCreateDefinitionPop.show(getContext(), liveBean.getAnchorId(), liveBean.getLiveClarity(), new OnSuccessListener<Integer>() {
                        @Override
                        public void onSuccess(Integer integer) {
                            // Written back so that later reads of the bean's clarity return the
                            // chosen value.
                            liveBean.setLiveClarity(integer);

                        }
                    });
                } else if (LiveMoreBean.BEAUTY == item) {
                    //美颜设置
                    LiveEventBus.get("act_notify").postDelay(new LiveActNotifyBean(4), 500);
                    // The beauty event is posted to arrive 500 ms later, while this dismiss runs
                    // right away.
                    dismiss();
                } else if (LiveMoreBean.DIRECTOR == item) {
                    //导播控制台
                    LiveDirectorStationPop.show(getContext(), getLifecycle(), liveBean.getAnchorId(), liveBean.getStreamId());
                } else if (LiveMoreBean.USER == item) {
                    //直播间管理
                    LiveUserManagementPop.show(getContext(), liveBean, liveBean.getAnchorId(), false);
                } else if (LiveMoreBean.INTRODUCE == item) {
                    LiveIntroducePop.show(getContext(), liveBean);
                } else if (LiveMoreBean.NOTICE == item) {
                    LiveNoticeEditPop.show(getContext(), liveBean);
                } else if (LiveMoreBean.NAMEPLATE == item) {
                    LiveNameplatePop.show(getContext(), getLifecycle(), null, liveBean.getStreamId());
                } else if (LiveMoreBean.LIST == item) {
                    LiveListSetPop.show(getContext(), getLifecycle(), liveBean);
                } else if (LiveMoreBean.REWARD == item) {
                    // With no reward or an empty reward id, the manager popup opens and closes
                    // this popup whatever its callback passes. With an existing reward, the create
                    // popup gets its id and rotation values and closes this popup only on success.
                    if (liveBean.getLiveRewardInfo() == null || TextUtils.isEmpty(liveBean.getLiveRewardInfo().getLiveRewardId())) {
                        LiveRewardManagerPopup.show(getContext(), liveBean, success -> {
                            LiveMorePop.this.dismiss();
                        });
                    } else {
                        LiveRewardCreatePopup.show(getContext(), liveBean, liveBean.getLiveRewardInfo().getLiveRewardId(),
                                liveBean.getLiveRewardInfo().getRotation(), liveBean.getLiveRewardInfo().getRotationTotal(), success -> {
                                    if (success) LiveMorePop.this.dismiss();
                                });
                    }
                } else if (LiveMoreBean.BROADCAST_INFO == item) {
                    LiveBroadcastInfoManagerPopup.show(getContext(), null, liveBean.getStreamId(), true, null);
                } else if (LiveMoreBean.SERVICE == item) {
                    LiveServePop.show(getContext(), getLifecycle(),liveBean,fragment.getChildFragmentManager());
                } else if (LiveMoreBean.RED_PACKET == item) {
                    LiveRedPacketCreatePopup.show(getContext(), liveBean);
                }
            }
        });
    }

    /**
     * Runs only after the server accepts the change. It then replaces whichever mute tile is in
     * the list with its opposite, refreshes that one cell, stores the new state in the bean and
     * broadcasts it as "type_push_mute".
     */
    private void requestMute(boolean on) {
        LiveHttpService.getInstance().editMute(liveBean.getStreamId(), on)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(getLifecycle(), getContext()) {
                    @Override
                    public void onSuccess(BaseResponseEntity result) {
                        // onCreate adds at most one of MUTE and MUTE2, so this loop swaps a single
                        // tile. If neither is present, nothing changes locally and no event is
                        // posted.
                        for (int i = 0; i < adapter.getData().size(); i++) {
                            LiveMoreBean moreBean = adapter.getData().get(i);
                            if (LiveMoreBean.MUTE == moreBean) {
                                adapter.getData().set(i, LiveMoreBean.MUTE2);
                                adapter.notifyItemChanged(i);
                                liveBean.setMute(on);
                                LiveEventBus.get("type_push_mute").post(on);
                            } else if (LiveMoreBean.MUTE2 == moreBean) {
                                adapter.getData().set(i, LiveMoreBean.MUTE);
                                adapter.notifyItemChanged(i);
                                liveBean.setMute(on);
                                LiveEventBus.get("type_push_mute").post(on);
                            }
                        }
                    }
                });
    }

    /**
     * Sends the camera value for the stream; the success callback reads nothing from the response
     * and changes no local state.
     */
    private void requestCamera(boolean on) {
        LiveHttpService.getInstance().editBroadcastCamera(liveBean.getStreamId(), on)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(getLifecycle(), getContext()) {
                    @Override
                    public void onSuccess(BaseResponseEntity result) {

                    }
                });
    }

    @Override
    public int getLandscapeLayoutId() {
        // Landscape and portrait use the same layout, which must contain the recyclerview id found
        // in onCreate.
        return R.layout.pop_live_more;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_live_more;
    }
}
