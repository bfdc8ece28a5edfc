/*
 * Builds the anchor's setup screen before going live: a four-column grid of function tiles, a
 * start button and an embedded play fragment. setInfoData rebuilds the tile list and the button
 * label from infoBean's device type and resume state, then picks the play fragment to show.
 * onResume asks the presenter for data again, and results come back through onRemoteDataCallBack.
 * Tapping start checks camera permission (unless device type is 1), then anchor authorisation, and
 * then has the presenter open or resume the broadcast. A "room_open" event stores the broadcast id
 * and replays that tap.
 */
package com.belbeto.member.live2.room.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.adapter.LiveFunctionAdapter;
import com.belbeto.member.live2.room.bean.LiveFunctionBean;
import com.belbeto.member.live2.room.bean.LiveOpenBroadcast;
import com.belbeto.member.live2.room.pop.LiveBeautyPopup;
import com.belbeto.member.live2.room.pop.LiveBroadcastInfoManagerPopup;
import com.belbeto.member.live2.room.pop.LiveCreateDefinitionPop;
import com.belbeto.member.live2.room.pop.LiveMultiCameraPop;
import com.belbeto.member.live2.room.pop.LivePreviewPop;
import com.belbeto.member.live2.room.pop.LiveUserManagementPop;
import com.belbeto.member.live2.room.presenter.LiveCreateVarietyPresenter;
import com.belbeto.member.live2.room.utils.LiveCameraPermissionUtils;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.live2.streaming.pop.LiveShareCustomPopup;
import com.belbeto.member.live2.variety.bean.LiveMemberActBean;
import com.belbeto.member.live2.variety.popu.device.LiveDeviceListPop;
import com.belbeto.member.live2.variety.popu.member.LiveCommissionListPop;
import com.belbeto.member.live2.variety.popu.member.LiveMemberDataFactory;
import com.belbeto.member.live2.variety.popu.member.LiveMemberListPop;
import com.belbeto.member.live2.variety.popu.nameplate.LiveNameplatePop;
import com.belbeto.member.live2.variety.view.LivePlayVarietyFragment;
import com.belbeto.member.match.entity.AnchorAuth;
import com.belbeto.member.match.presenter.MatchAuthPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CommonUtils;
import com.vallevan.baselib.tools.CustomToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播推流综艺
 */
public class LiveCreateVarietyFragment extends LiveCreateBaseFragment implements IPresenterListener {

    private RecyclerView recyclerview;
    private GridLayoutManager manager;
    private LiveCreateVarietyPresenter presenter;
    private LiveFunctionAdapter adapter;
    private TextView tvStart;
    /**
     * Created on the first MEMBER tap and kept while the fragment lives; the nameplate popup and a
     * new broadcast receive it as it stands, so they get null if it was never built.
     */
    private LiveMemberDataFactory liveMemberDataFactory;
    /**
     * Created on the first COMMISSION_RATE tap with only the anchor id; it is passed to
     * openBroadcast only when starting a new broadcast.
     */
    private LiveMemberDataFactory liveCommissionDataFactory;


    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_live_create_variety_show;
    }

    /**
     * Built once and reused, so resume, click and callback paths all share one presenter instance.
     */
    @Override
    public LiveCreateVarietyPresenter getPresenter() {
        if (presenter == null) {
            presenter = new LiveCreateVarietyPresenter(getContext(), getLifecycle(), this);
        }
        return presenter;
    }

    /**
     * Built once on first call; initRecyclerview calls this before touching the adapter field
     * directly, so that field is non-null by then.
     */
    public LiveFunctionAdapter getAdapter() {
        if (adapter == null) {
            adapter = new LiveFunctionAdapter();
        }
        return adapter;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        initRecyclerview(view);
        initListener();

        tvStart = view.findViewById(R.id.tv_start);

        addOnClickListener(R.id.tv_start);
    }

    /**
     * Each resume shows the play fragment again for the current infoBean and refetches data, so
     * changes made while paused are picked up.
     */
    @Override
    public void onResume() {
        super.onResume();
        showPlayFragment();
        getPresenter().getData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the play slot with a null class while paused; onResume restores it through
        // showPlayFragment.
        showFragment(null, null);
    }

    @Override
    protected void normalLoad() {
        super.normalLoad();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    private void initRecyclerview(View view) {
        recyclerview = view.findViewById(R.id.recyclerview);
        // Four tiles per row.
        manager = new GridLayoutManager(getContext(), 4);
        recyclerview.setLayoutManager(manager);
        recyclerview.setAdapter(getAdapter());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Reads through the typed outer adapter because the callback's adapter parameter
                // is wildcard-typed.
                LiveFunctionBean bean = LiveCreateVarietyFragment.this.adapter.getItem(position);
                if (bean == null) return;
                // Tiles are matched by identity against the LiveFunctionBean constants.
                if (LiveFunctionBean.SHARE == bean) {
                    // Sharing is blocked only when infoBean exists and its room title is empty.
                    if(infoBean != null && TextUtils.isEmpty(infoBean.getRoomTitle())){
                        CustomToast.showToast(mContext,"请输入标题让更多人看到您～");
                        return;
                    }
                    LiveShareCustomPopup.show(mContext,infoBean.getAnchorId(), null);
                } else if (LiveFunctionBean.USER == bean) {
                    LiveUserManagementPop.show(getContext(),null,infoBean.getAnchorId(),true);
                } else if (LiveFunctionBean.MEMBER == bean) {
                    if(infoBean != null){
                        // Built once and only when both infoBean and liveRoomParam exist. The shop
                        // id prefers liveRoomParam.shopId and falls back to infoBean's when it is
                        // empty, e.g. "" becomes infoBean.getShopId().
                        if(liveMemberDataFactory == null){
                            if(liveRoomParam != null){
                                liveMemberDataFactory = new LiveMemberDataFactory(infoBean.getAnchorId(),
                                        TextUtils.isEmpty(liveRoomParam.shopId)?infoBean.getShopId():liveRoomParam.shopId,
                                        liveRoomParam.merchantTaskId,liveRoomParam.signUpActId);
                            }
                        }
                        // If liveRoomParam was null the factory is still null here and the popup
                        // receives null.
                        LiveMemberListPop.show(mContext,mLifecycle,liveMemberDataFactory);
                    }
                } else if (LiveFunctionBean.PREVIEW == bean) {
                    LivePreviewPop.show(mContext,getPresenter().getAnchorId(),true);
                } else if (LiveFunctionBean.MULTI_CAMERA == bean) {
                    LiveMultiCameraPop.show(getContext(), new OnSuccessListener<String>() {
                        @Override
                        public void onSuccess(String s) {
                            // After a successful multi-camera choice, the presenter fetches the
                            // pull URL again.
                            getPresenter().getPullUrl();
                        }
                    });
                } else if (LiveFunctionBean.NAMEPLATE == bean) {
                    LiveNameplatePop.show(mContext,mLifecycle,liveMemberDataFactory,null);
                } else if (LiveFunctionBean.DEVICE == bean) {
                    // The callback maps on/off to device type 1/0, then setInfoData rebuilds the
                    // tiles (type 1 drops CAMERA, DEFINITION and BEAUTY) and swaps the play
                    // fragment.
                    LiveDeviceListPop.show(mContext, mLifecycle, infoBean.getDeviceType(), infoBean.getAnchorId(), isOn -> {
                        if (infoBean != null) {
                            infoBean.setDeviceType(isOn?1:0);
                            setInfoData();
                        }
                    });
                } else if (LiveFunctionBean.CAMERA == bean) {
                    // The camera switch is only posted as an event; whatever observes
                    // "type_push_camera" acts on it.
                    LiveEventBus.get("type_push_camera").post(true);
                } else if (LiveFunctionBean.BEAUTY == bean) {
                    LiveBeautyPopup.show(mContext);
                } else if (LiveFunctionBean.DEFINITION == bean) {
                    LiveCreateDefinitionPop.show(mContext,infoBean.getAnchorId(),infoBean.getLiveClarity(), new OnSuccessListener<Integer>() {
                        @Override
                        public void onSuccess(Integer o) {
                            // Only infoBean is updated; the tiles are not rebuilt.
                            infoBean.setLiveClarity(o);
                        }
                    });
                } else if (LiveFunctionBean.BROADCAST_INFO == bean) {
                    LiveBroadcastInfoManagerPopup.show(getContext(), infoBean, infoBean.getBroadcastId(),
                            infoBean.isResumeLive(true,liveRoomParam.proxyLocalFlag), new LiveBroadcastInfoManagerPopup.OnBroadcastInfoCallback() {
                                @Override
                                public void onBroadcastInfo(double lat, double lng, String address) {
                                    // The chosen place is written back into infoBean so that a
                                    // later openBroadcast sends it.
                                    if(infoBean == null) return;
                                    infoBean.setActPlaceLat(lat);
                                    infoBean.setActPlaceLng(lng);
                                    infoBean.setActPlaceAddr(address);
                                }
                            });
                } else if (LiveFunctionBean.COMMISSION_RATE == bean) {
                    if(liveCommissionDataFactory == null){
                        if(infoBean != null) {
                            liveCommissionDataFactory = new LiveMemberDataFactory();
                            liveCommissionDataFactory.setAnchorId(infoBean.getAnchorId());
                        }
                    }
                    LiveCommissionListPop.show(mContext, mLifecycle, liveCommissionDataFactory);
                }
            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();

        // The observer follows the fragment's lifecycle. It stores the id, refreshes the tiles and
        // label because resume state may have changed, then simulates a start tap, which repeats
        // the permission and auth flow.
        LiveEventBus.get("room_open", String.class).observe(this, s -> {
            if(infoBean != null) {
                infoBean.setBroadcastId(s);
                setInfoData();
                tvStart.performClick();
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Device type 1 skips the camera permission check. Otherwise the broadcast opens only when
        // the permission callback reports true.
        if (view.getId() == R.id.tv_start) {
            if(infoBean == null) return;
            if(infoBean.getDeviceType() == 1){
                openBroadcast();
            }else{
                LiveCameraPermissionUtils.checkPermission(getContext(), false, new OnSuccessListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean o) {
                        if(o){
                            openBroadcast();
                        }
                    }
                });
            }
        } else {
            super.onClick(view);
        }
    }

    private void openBroadcast() {
        // When proxyLocalFlag is 0, the shop check runs only if infoBean has no shop id; any other
        // flag always checks.
        boolean isResume,isCheckShop;
        isResume = infoBean.isResumeLive(true,liveRoomParam.proxyLocalFlag);
        if(liveRoomParam.proxyLocalFlag == 0){
            isCheckShop = TextUtils.isEmpty(infoBean.getShopId());
        }else{
            isCheckShop = true;
        }
        CommonUtils.checkAnchorAuth(getContext(), isResume,isCheckShop, new MatchAuthPresenter.Callback() {
            @Override
            public void onSuccess(AnchorAuth anchorAuth, boolean isCommon) {
                // A true isCommon ends the flow without opening anything.
                if (isCommon) {
                    return;
                }
                // Resume state is evaluated again inside the callback, so it reflects infoBean at
                // the time auth completes rather than the earlier isResume.
                if (infoBean.isResumeLive(true,liveRoomParam.proxyLocalFlag)) {
                    if(infoBean.getDeviceType() == 1){
                        // Resuming with device type 1 uses resumeBroadcast. Other resumes go
                        // through openBroadcast with the resume flag set and no factories.
                        getPresenter().resumeBroadcast();
                    }else {
                        getPresenter().openBroadcast(liveRoomParam, infoBean,
                                null, null, true, getCameraType());
                    }
                } else {
                    // A selected member activity overrides liveRoomParam.signUpActId before a new
                    // broadcast is opened.
                    if(liveMemberDataFactory != null){
                        LiveMemberActBean bean = liveMemberDataFactory.getSelectActBean();
                        if(bean != null){
                            liveRoomParam.signUpActId = bean.getId();
                        }
                    }
                    getPresenter().openBroadcast(liveRoomParam, infoBean,
                            liveMemberDataFactory, liveCommissionDataFactory,false, getCameraType());
                }
            }
        });
    }


    @Override
    public void setInfoData() {
        super.setInfoData();
        // With no infoBean, the tiles and label keep their previous state.
        if(infoBean == null) return;
        setListData();
        boolean isResume = infoBean.isResumeLive(true,liveRoomParam.proxyLocalFlag);
        if (isResume) {
            tvStart.setText("恢复直播");
        } else {
            tvStart.setText("开始直播");
        }
        showPlayFragment();
    }

    /**
     * Tile order is SHARE; then CAMERA, DEFINITION and BEAUTY only for device type 0; then PREVIEW
     * or PREVIEW2 by resume state; then USER; then MEMBER, NAMEPLATE and DEVICE only for a new
     * broadcast; then BROADCAST_INFO; then COMMISSION_RATE only for a new broadcast. For example,
     * device type 1 while resuming gives SHARE, PREVIEW2, USER, BROADCAST_INFO.
     */
    private void setListData() {
        List<LiveFunctionBean> list = new ArrayList<>();
        list.add(LiveFunctionBean.SHARE);

        if(infoBean.getDeviceType() == 0) {
            list.add(LiveFunctionBean.CAMERA);
            list.add(LiveFunctionBean.DEFINITION);
        }
        if(infoBean.getDeviceType() == 0){
            list.add(LiveFunctionBean.BEAUTY);
        }
        boolean isResume = infoBean.isResumeLive(true,liveRoomParam.proxyLocalFlag);
        if (!isResume) {
            list.add(LiveFunctionBean.PREVIEW);
        } else {
            list.add(LiveFunctionBean.PREVIEW2);
        }
        list.add(LiveFunctionBean.USER);

        if(!isResume) {
            list.add(LiveFunctionBean.MEMBER);
            list.add(LiveFunctionBean.NAMEPLATE);
            list.add(LiveFunctionBean.DEVICE);
        }

        list.add(LiveFunctionBean.BROADCAST_INFO);

        if(!isResume) {
            list.add(LiveFunctionBean.COMMISSION_RATE);
        }

        getAdapter().setList(list);
    }

    public void onSaveSuc(LiveOpenBroadcast liveOpenBroadcast) {
        reloadLiveData(liveOpenBroadcast);
    }

    @Override
    public void onRemoteDataCallBack(int code, Object data) {
        // Code -102 reloads live data from a LiveOpenBroadcast payload, and any other payload type
        // is ignored; all other codes go to the base handler.
        switch (code) {
            case -102:
                if (data instanceof LiveOpenBroadcast) {
                    onSaveSuc((LiveOpenBroadcast) data);
                }
                break;
            default:
                super.onRemoteDataCallBack(code, data);
                break;
        }
    }

    public void showPlayFragment() {
        // A null infoBean and device type 0 both show the anchor fragment; any other device type
        // shows the variety fragment.
        if(infoBean == null) {
            showFragment(LivePlayAnchorFragment.class, null);
            return;
        }
        if(infoBean.getDeviceType() == 0) {
            showFragment(LivePlayAnchorFragment.class, null);
        }else{
            showFragment(LivePlayVarietyFragment.class, null);//综艺
        }
    }

}
