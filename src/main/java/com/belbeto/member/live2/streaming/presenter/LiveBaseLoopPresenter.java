/*
 * Base presenter for live-stream screens that joins the host lifecycle and listens to Tencent IM
 * group custom data, new IM messages and LiveEventBus keys. Incoming IM traffic is filtered to the
 * current liveBean's group, parsed by LiveDealMsgUtils and passed to the onImMsg or onImSystemMsg
 * hooks that subclasses override. The expected order is onAttach, which creates the parser, then
 * setData, which sets the liveBean used for filtering, then initListener to register and
 * removeListener to undo every registration. isDestroy, liveBean and listObserve are shared
 * between these callbacks.
 */
package com.belbeto.member.live2.streaming.presenter;

import android.content.Context;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.google.gson.GsonBuilder;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;
import com.belbeto.member.live2.streaming.bean.TemporaryEventBus;
import com.belbeto.member.live2.streaming.contract.ILiveContract;
import com.belbeto.member.live2.streaming.contract.ILiveContractEmptyView;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.live2.streaming.utils.LiveCommonUtils;
import com.belbeto.member.live2.streaming.utils.LiveDealMsgUtils;
import com.belbeto.member.live2.streaming.utils.LiveLogUtils;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CollectionUtil;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;
import java.util.List;

public abstract class LiveBaseLoopPresenter<V extends ILiveContract.IView> extends BasePresenter implements DefaultLifecycleObserver, ILiveContract.IPresenter {

    private V mViewRef;
    /**
     * Set only in onDestroy; the im_send_own observer checks it and drops messages once the screen
     * is destroyed.
     */
    public boolean isDestroy;
    public LiveBean liveBean;
    public String groupId;
    public String streamId;
    /**
     * Kept here so onDestroy can remove this observer from the same lifecycle it joined.
     */
    private Lifecycle lifecycle;

    /**
     * Each eventObserve registration is recorded here, because forever observers are not tied to a
     * lifecycle and stay attached until removeListener detaches them.
     */
    List<TemporaryEventBus> listObserve = new ArrayList<>();


    /**
     * onViewInter sets 1 and onViewLeave sets 2; nothing in this class resets it to 0.
     */
    public int viewTrend = 0;       //0 初始，1 进入页面，2 离开页面

    /**
     * With a null lifecycle the presenter never joins one, so onDestroy is not triggered by it and
     * isDestroy stays false.
     */
    public LiveBaseLoopPresenter(Context context, Lifecycle lifecycle) {
        super(context, lifecycle, null);
        this.lifecycle = lifecycle;
        if (lifecycle != null)
            lifecycle.addObserver(this);
    }

    @Override
    public void onAttach(ILiveContract.IView iView) {
        // The parser is created here. If initListener runs before onAttach, the IM listeners still
        // register but skip every message, because liveDealMsgUtils is null.
        mViewRef = (V) iView;
        liveDealMsgUtils = new LiveDealMsgUtils();
    }

    /**
     * Never returns null: without an attached view it caches an ILiveContractEmptyView, which a
     * later onAttach replaces.
     */
    public V getView() {
        if (mViewRef == null)
            mViewRef = (V) new ILiveContractEmptyView();
        return mViewRef;
    }


    public LiveBaseLoopPresenter(Context context, Lifecycle lifecycle,IPresenterListener listener) {
        super(context, lifecycle, listener);
        this.lifecycle = lifecycle;
        if (lifecycle != null)
            lifecycle.addObserver(this);
    }

    @Override
    public void onViewInter() {
        viewTrend = 1;
        ILiveContract.IPresenter.super.onViewInter();
    }

    @Override
    public boolean isListener() {
        return true;
    }

    @Override
    public void initListener() {
        ILiveContract.IPresenter.super.initListener();
        //自己发送的消息
        eventObserve("im_send_own", String.class, json -> {
            if (json == null || isDestroy) return;
            LiveSystemMsgBean mLiveSystemMsgBean = new GsonBuilder().setPrettyPrinting().create().fromJson(json, LiveSystemMsgBean.class);
            // The -1000 fallback is never passed on, because a null bean returns on the next line.
            int what = mLiveSystemMsgBean != null ? mLiveSystemMsgBean.getType() : -1000;
            if (mLiveSystemMsgBean == null) return;
            onImMsg(what, mLiveSystemMsgBean);
        });

        // The listener is stored in mGroupListener as it is registered, so removeListener can
        // unregister that exact instance.
        V2TIMManager.getInstance().addGroupListener(mGroupListener = new V2TIMGroupListener() {

            private String json;
            private LiveSystemMsgBean mLiveSystemMsgBean;
            @Override
            public void onReceiveRESTCustomData(String groupID, byte[] customData) {
                super.onReceiveRESTCustomData(groupID, customData);
                // Custom data for any other group is ignored, which is why setData must run before
                // traffic arrives.
                if (!LiveCommonUtils.checkGroupId(liveBean, groupID)) {
                    return;
                }
                if (liveDealMsgUtils != null)
                    liveDealMsgUtils.dealSystemMsg(lifecycle,false, customData, new OnSuccessListener<LiveSystemMsgBean>() {
                        @Override
                        public void onSuccess(LiveSystemMsgBean liveSystemMsgBean) {
                            if (liveSystemMsgBean == null)
                                return;
                            // The catch logs an exception thrown by a subclass hook instead of
                            // letting it escape into the IM SDK callback.
                            try {
                                onImSystemMsg(liveSystemMsgBean.getType(), liveSystemMsgBean);
                            } catch (Exception e) {
                                LiveLogUtils.show("系统消息报错：" + e.getMessage());
                            }
                        }
                    });
            }
        });

        V2TIMManager.getMessageManager().addAdvancedMsgListener(mAdvancedMsgListener = new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                super.onRecvNewMessage(msg);

                // Messages from groups other than the current liveBean's are dropped before any
                // parsing.
                if (!LiveCommonUtils.checkGroupId(liveBean, msg.getGroupID())) return;
                if (liveDealMsgUtils != null)
                    liveDealMsgUtils.dealMsg(mLifecycle, false, msg, new OnSuccessListener<LiveSystemMsgBean>() {
                        @Override
                        public void onSuccess(LiveSystemMsgBean liveSystemMsgBean) {
                            if (liveSystemMsgBean == null)
                                return;
                            try {
                                onImMsg(liveSystemMsgBean.getType(), liveSystemMsgBean);
                            } catch (Exception e) {
                                LiveLogUtils.show("消息报错：" + e.getMessage());
                            }
                        }
                    });
            }
        });
        // The parser is resumed only after both IM listeners are in place; removeListener undoes
        // this with stop().
        if (liveDealMsgUtils != null)
            liveDealMsgUtils.resume();
    }

    @Override
    public void onImMsg(int what, LiveSystemMsgBean liveSystemMsgBean) {}  //im消息

    @Override
    public void onImSystemMsg(int what, LiveSystemMsgBean liveSystemMsgBean) {}    //系统消息

    /**
     * A null argument keeps the previous stream. If a getter throws, the assignments before it
     * remain, so liveBean can be new while groupId or streamId still hold old values.
     */
    @Override
    public void setData(LiveBean data) {
        if (data == null) {
            return;
        }
        try {
            this.liveBean = data;
            this.groupId = data.getGroupId();
            this.streamId = this.liveBean.getStreamId();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewLeave() {
        viewTrend = 2;
        ILiveContract.IPresenter.super.onViewLeave();
    }

    @Override
    public void removeListener() {
        ILiveContract.IPresenter.super.removeListener();
        // Message handling stops first, then both IM listeners are removed. Clearing listObserve
        // afterwards lets a later initListener start from an empty list.
        if (liveDealMsgUtils != null) liveDealMsgUtils.stop();
        if (mGroupListener != null) {
            V2TIMManager.getInstance().removeGroupListener(mGroupListener);
        }
        if (mAdvancedMsgListener != null) {
            V2TIMManager.getMessageManager().removeAdvancedMsgListener(mAdvancedMsgListener);
        }
        if (!CollectionUtil.isEmptyOrNull(listObserve)) {
            for (TemporaryEventBus bus : listObserve) {
                LiveEventBus.get(bus.key, bus.type).removeObserver(bus.observe);
            }
            listObserve.clear();
        }
    }

    /**
     * Null until onAttach, and every use of it checks for null first.
     */
    private LiveDealMsgUtils liveDealMsgUtils;

    private V2TIMGroupListener mGroupListener;
    private V2TIMAdvancedMsgListener mAdvancedMsgListener;

    @Override
    public void onDestroy(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
        // Destruction only sets the flag and leaves the lifecycle; IM and bus listeners are
        // removed only by removeListener.
        isDestroy = true;
        if (lifecycle != null)
            lifecycle.removeObserver(this);
    }

    /**
     * The observer is recorded before observeForever is called, so removeListener can detach it;
     * until then it keeps receiving values.
     */
    public <C> void eventObserve(String key, Class<C> c, Observer<C> observer) {
        listObserve.add(new TemporaryEventBus(key, c, observer));
        LiveEventBus.get(key, c).observeForever(observer);
    }

    /**
     * The sticky variant also delivers the last value posted before registration, and it is
     * recorded the same way for removal.
     */
    public <C> void eventObserveSticky(String key, Class<C> c, Observer<C> observer) {
        listObserve.add(new TemporaryEventBus(key, c, observer));
        LiveEventBus.get(key, c).observeStickyForever(observer);
    }


}
