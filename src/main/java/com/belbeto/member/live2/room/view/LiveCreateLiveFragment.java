/*
 * Drives the anchor's setup screen before a broadcast. It shows a grid of function tiles that open
 * share, user, preview, beauty, clarity and shop-switch popups, and it starts or resumes the
 * broadcast. Each resume asks the presenter for data, and setInfoData rebuilds the tiles and the
 * start-button label from infoBean. Tapping start checks camera permission, then anchor auth, then
 * asks the presenter to open a broadcast. The presenter's -102 result reaches onSaveSuc, which may
 * warn about delivery hours before reloading. The fields isShop and livePlanId are shared state,
 * written by setDefaultLivePlanId, setInfoData and the shop-switch popup's callback, and read when
 * the broadcast is opened.
 */
package com.belbeto.member.live2.room.view;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.live2.room.adapter.LiveFunctionAdapter;
import com.belbeto.member.live2.room.bean.LiveFunctionBean;
import com.belbeto.member.live2.room.bean.LiveOpenBroadcast;
import com.belbeto.member.live2.room.bean.LiveRoomParam;
import com.belbeto.member.live2.room.pop.LiveBeautyPopup;
import com.belbeto.member.live2.room.pop.LiveCreateDefinitionPop;
import com.belbeto.member.live2.room.pop.LivePreviewPop;
import com.belbeto.member.live2.room.pop.LiveShopSwitchPopup;
import com.belbeto.member.live2.room.pop.LiveUserManagementPop;
import com.belbeto.member.live2.room.presenter.LiveCreateLivePresenter;
import com.belbeto.member.live2.room.utils.LiveCameraPermissionUtils;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.live2.streaming.pop.LiveShareCustomPopup;
import com.belbeto.member.match.entity.AnchorAuth;
import com.belbeto.member.match.presenter.MatchAuthPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CommonUtils;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveCreateLiveFragment extends LiveCreateBaseFragment implements IPresenterListener {

    private LiveCreateLivePresenter presenter;
    @Override
    public LiveCreateLivePresenter getPresenter() {
        // Created on first use and bound to this fragment's lifecycle, with this fragment as
        // listener, so its results arrive in onRemoteDataCallBack.
        if(presenter == null) {
            presenter = new LiveCreateLivePresenter(getContext(), getLifecycle(),this);
        }
        return presenter;
    }

    private RecyclerView recyclerview;
    private GridLayoutManager manager;

    private LiveFunctionAdapter adapter;
    public LiveFunctionAdapter getAdapter() {
        if(adapter == null) {
            adapter = new LiveFunctionAdapter();
        }
        return adapter;
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_live_create_live;
    }

    @Override
    public void onResume() {
        super.onResume();
        showFragment(LivePlayAnchorFragment.class,null);
        // Data is re-requested on every resume, so the info, tiles and button label refresh
        // whenever the screen returns.
        getPresenter().getData();
    }

    @Override
    public void onPause() {
        super.onPause();
        showFragment(null,null);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        initRecyclerview(view);
        initListener();
        tvStart = view.findViewById(R.id.tv_start);
        addOnClickListener(R.id.tv_start);

    }

    @Override
    protected void normalLoad() {
        super.normalLoad();
        // A non-empty livePlanId in the incoming room parameters puts the screen into shop mode
        // and opens the shop-switch popup.
        if(liveRoomParam != null) {
            setDefaultLivePlanId(liveRoomParam.livePlanId);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initRecyclerview(View view) {
        recyclerview = view.findViewById(R.id.recyclerview);
        // Four tiles per row.
        manager = new GridLayoutManager(getContext(),4);
        recyclerview.setLayoutManager(manager);
        recyclerview.setAdapter(getAdapter());
        getAdapter().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                LiveFunctionBean item = getAdapter().getItem(position);
                if(item == null) {
                    return;
                }
                if(LiveFunctionBean.SHARE == item) {  //分享
                        // Sharing needs a room title: when infoBean exists and its title is empty,
                        // a toast asks for one and nothing is shared.
                        if (infoBean != null && TextUtils.isEmpty(infoBean.getRoomTitle())) {
                            CustomToast.showToast(mContext, "请输入标题让更多人看到您～");
                            return;
                        }
                        LiveShareCustomPopup.show(mContext, infoBean.getAnchorId(), null);
                }else if(LiveFunctionBean.USER == item) { //用户
                    LiveUserManagementPop.show(getContext(),null,infoBean.getAnchorId(),true);
                }else if(LiveFunctionBean.PREVIEW == item) {
                        LivePreviewPop.show(getContext(),getPresenter().getAnchorId(),true);
                }else if(LiveFunctionBean.CAMERA == item) {
                        LiveEventBus.get("type_push_camera").post(true);
                }else if(LiveFunctionBean.BEAUTY == item) {
                    LiveBeautyPopup.show(mContext);
                }else if(LiveFunctionBean.DEFINITION == item) {
                    // The popup starts from the current clarity, and the chosen value is written
                    // back into infoBean only when it reports success.
                    LiveCreateDefinitionPop.show(mContext, infoBean.getAnchorId(), infoBean.getLiveClarity(), new OnSuccessListener<Integer>() {
                        @Override
                        public void onSuccess(Integer clarity) {
                            infoBean.setLiveClarity(clarity);
                        }
                    });
                }else if(LiveFunctionBean.SHOP == item) {
                    // false keeps an already visible shop-switch popup instead of rebuilding it.
                    showLiveShopSwitchPopup(false);
                }

            }
        });

    }

    @Override
    public void initListener() {
        super.initListener();
        // Plan ids posted on the bus take the same path as the one read in normalLoad.
        LiveEventBus.get("room_param",LiveRoomParam.class).observe(this, param -> {
            if(param == null) {
                return;
            }

            setDefaultLivePlanId(param.livePlanId);
        });

        // Once a room is opened, the broadcast id is stored and the UI refreshed. A simulated tap
        // on start then reruns the permission, auth and open sequence.
        LiveEventBus.get("room_open",String.class).observe(this, broadcastId -> {

            if(infoBean != null) {
                infoBean.setBroadcastId(broadcastId);
                setInfoData();
                tvStart.performClick();
            }
        });
    }

    private TextView tvStart;
    private LiveShopSwitchPopup shopSwitchPopup;
    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.tv_start) {
            if (infoBean == null) return;
            LiveCameraPermissionUtils.checkPermission(getContext(), false, new OnSuccessListener<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    // Only an explicit true from the permission check continues.
                    if(aBoolean) {

                        boolean localDataFlag = infoBean.isResumeLive(false,liveRoomParam.proxyLocalFlag);
                        // shopAuthFlag is always true when proxyLocalFlag is non-zero. When it is
                        // 0, the flag is true only if no shop id is set, e.g. shop id "S1" gives
                        // false.
                        boolean shopAuthFlag = liveRoomParam.proxyLocalFlag == 0 ? TextUtils.isEmpty(infoBean.getShopId()) : true;
                        CommonUtils.checkAnchorAuth(getContext(), localDataFlag, shopAuthFlag, new MatchAuthPresenter.Callback() {
                            @Override
                            public void onSuccess(AnchorAuth anchorAuth,boolean withOutShopFlag) {
                                // When auth reports withOutShopFlag, the broadcast is not opened.
                                if(withOutShopFlag) {
                                    return;
                                }
                                // isShop and livePlanId are read at tap time, so the latest
                                // shop-switch choice wins.
                                getPresenter().openBroadcast(
                                        infoBean.getRoomTitle(),
                                        infoBean.getFile(),
                                        infoBean.getRoomCover(),
                                        isShop,livePlanId);
                            }
                        });
                    }

                }
            });
        }else {
            super.onClick(view);
        }

    }

    private boolean isShop;
    private String livePlanId;
    /**
     * Tiles are ordered share, camera, definition, beauty, then a preview tile, then a shop tile
     * only when isMerchant is 1, and user last. A merchant starting a new live gets 7 tiles, a
     * non-merchant 6.
     */
    private void setListData() {
        List<LiveFunctionBean> temp = new ArrayList<>();
        temp.add(LiveFunctionBean.SHARE);
        temp.add(LiveFunctionBean.CAMERA);
        temp.add(LiveFunctionBean.DEFINITION);
        temp.add(LiveFunctionBean.BEAUTY);

        boolean localDataFlag = infoBean.isResumeLive(false,liveRoomParam.proxyLocalFlag);
        if(localDataFlag) {
            // A resumed live uses the PREVIEW2/SHOP2 variants in place of PREVIEW/SHOP.
            temp.add(LiveFunctionBean.PREVIEW2);
            if(infoBean.getIsMerchant() == 1) {
                temp.add(LiveFunctionBean.SHOP2);
            }
        }else {
            temp.add(LiveFunctionBean.PREVIEW);
            if(infoBean.getIsMerchant() == 1) {
                temp.add(LiveFunctionBean.SHOP);
            }
        }
        temp.add(LiveFunctionBean.USER);
        getAdapter().setList(temp);
    }

    @Override
    public void setInfoData() {
        super.setInfoData();
        if(infoBean == null) {
            return;
        }
        setListData();
        // A plan id that arrived before data was ready leaves this flag set, so the popup is
        // forced open now that infoBean exists.
        if(autoPopupShopSwitchPopup) {
            showLiveShopSwitchPopup(true);
        }
        boolean localDataFlag = infoBean.isResumeLive(false,liveRoomParam.proxyLocalFlag);
        if(localDataFlag) {
            tvStart.setText("恢复直播");
            // Only a resumed live takes isShop from the stored live type (2 means shop). A new
            // live keeps the current value.
            isShop = infoBean.getLiveType() == 2;
        }else {
            tvStart.setText("开始直播");
        }
    }

    private boolean autoPopupShopSwitchPopup;
    private void setDefaultLivePlanId(String livePlanId) {
        // Empty ids are ignored. Otherwise shop mode is set and the popup is requested. If
        // infoBean is still null the popup call returns early, and autoPopupShopSwitchPopup stays
        // true so setInfoData retries it.
        if(TextUtils.isEmpty(livePlanId)) return;
        isShop = true;
        this.livePlanId = livePlanId;
        autoPopupShopSwitchPopup = true;
        showLiveShopSwitchPopup(true);
    }



    public void onSaveSuc(LiveOpenBroadcast broadcast) {

        // A type-2 live opened within the window given by atTheCurrentTime(20,0,23,59) first shows
        // a delivery-time warning, and reloads only after the centre button is clicked.
        if(broadcast.getLiveType() == 2 && DateUtils.atTheCurrentTime(20,0,23,59)) {
            onShowDialog("开播时间若超出配送服务时间，将无法提供配送服务", new CommonDialog.onCenterOnClickListener() {
                @Override
                public void centerClick() {
                    reloadLiveData(broadcast);
                }
            });
        }else {
            reloadLiveData(broadcast);
        }
    }
    public void showLiveShopSwitchPopup(boolean forceRefresh) {
        if(infoBean == null) {
            return;
        }
        // With forceRefresh a visible popup is dismissed and recreated with current values.
        // Without it, the visible one is kept.
        if(shopSwitchPopup != null && shopSwitchPopup.isShow()) {
            if(forceRefresh) {
                shopSwitchPopup.dismiss();
            }else {
                return;
            }
        }
        // Cleared before creating the popup, so a later setInfoData does not open it a second
        // time.
        autoPopupShopSwitchPopup = false;
        (shopSwitchPopup = LiveShopSwitchPopup.create(mContext,infoBean.getShopId(),isShop,livePlanId,infoBean.getAnchorId(), new OnSuccessListener<Pair<Boolean, String>>() {
            @Override
            public void onSuccess(Pair<Boolean, String> pair) {
                if(pair == null) {
                    return;
                }
                // The user's choice becomes the shared state used by openBroadcast. The reference
                // is dropped so the next call creates a fresh popup.
                isShop = pair.first;
                livePlanId = pair.second;
                shopSwitchPopup = null;
            }
        })).show();
    }

    @Override
    public void onRemoteDataCallBack(int firstType, Object obj) {
        switch (firstType) {
            case -102://刷新房间信息
                // Other object types under -102 are ignored. Other codes go to the base class.
                if (obj instanceof LiveOpenBroadcast) {
                    onSaveSuc((LiveOpenBroadcast) obj);
                }
                break;
            default:
                super.onRemoteDataCallBack(firstType, obj);
                break;
        }
    }
}
