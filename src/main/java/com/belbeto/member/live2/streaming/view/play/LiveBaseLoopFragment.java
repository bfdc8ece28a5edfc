/*
 * Base fragment for live-room screens: it ties a presenter to the view, reads a LiveBean from the
 * fragment arguments, and passes instant messages on to subclasses. Three message sources feed it:
 * new group messages and custom group data from the IM SDK, and locally posted "im_send_own" JSON.
 * Each is filtered to this room's group, turned into a LiveSystemMsgBean and handed to onImMsg or
 * onImSystemMsg, and UI-layer subclasses also re-post it on "im_send". viewTrend records whether
 * the view was last entered or left, and onDestroy uses it to run onViewLeave if that has not yet
 * happened. Bus observers registered through eventObserve are tracked so removeListener can detach
 * them together with the IM listeners.
 */
package com.belbeto.member.live2.streaming.view.play;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.live2.room.view.LiveUiBaseFragment;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;
import com.belbeto.member.live2.streaming.bean.TemporaryEventBus;
import com.belbeto.member.live2.streaming.contract.ILiveContract;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.live2.streaming.utils.LiveCommonUtils;
import com.belbeto.member.live2.streaming.utils.LiveDealMsgUtils;
import com.belbeto.member.tool.CollectionUtil;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.vallevan.baselib.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class LiveBaseLoopFragment<T extends ILiveContract.IPresenter> extends BaseFragment implements ILiveContract.IView {
    public LiveBean liveBean;
    public String groupId;
    public String streamId;
    public static final String EXTRA_DATA = "data";
    private T mPresenter;
    /**
     * Holds every observer registered through eventObserve or eventObserveSticky, so
     * removeListener can unregister each one by its key and type.
     */
    List<TemporaryEventBus> listObserve = new ArrayList<>();
    private V2TIMAdvancedMsgListener mAdvancedMsgListener;
    private V2TIMGroupListener mGroupListener;
    /**
     * Only created in normalLoad; until then both IM callbacks drop incoming data and initListener
     * skips resume.
     */
    private LiveDealMsgUtils liveDealMsgUtils;
    /**
     * Set in onDestroy; after that the "im_send_own" observer ignores any further messages.
     */
    public boolean isDestroy;
    /**
     * Runs on the main looper and forwards every message to the overridable handleMessage;
     * onViewLeave clears everything still queued here.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            LiveBaseLoopFragment.this.handleMessage(msg);
        }
    };
    public abstract T createPresenter();

    /**
     * Lazy creation: after onDestroy sets mPresenter to null, the next call builds a fresh
     * presenter.
     */
    public T getPresenter() {
        if (mPresenter != null) {
            return mPresenter;
        }
        mPresenter = createPresenter();
        return mPresenter;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Always replaces any existing presenter, and attaches this view only when createPresenter
        // returned non-null.
        mPresenter = createPresenter();
        if (mPresenter != null) {
            getPresenter().onAttach(this);
        }

        if (getArguments() != null) {
            liveBean = (LiveBean) getArguments().getSerializable(EXTRA_DATA);
        }
        // setData ignores null, so with no arguments, groupId and streamId stay unset.
        setData(liveBean);
    }

    @Override
    protected void normalLoad() {
        super.normalLoad();
        onViewInter();
        // The message helper is created after entering the view, so IM data that arrives before
        // this line is dropped by both listeners.
        liveDealMsgUtils = new LiveDealMsgUtils();
    }

    @Override
    public void onViewInter() {
        //1显示
        //2隐藏
        viewTrend = 1;
        // The presenter is told the view was entered only after viewTrend is set to 1.
        ILiveContract.IView.super.onViewInter();
        if (getPresenter() != null) {
            getPresenter().onViewInter();
        }
    }

    @Override
    public void initListener() {
        ILiveContract.IView.super.initListener();
        // Locally sent messages arrive as JSON strings; Gson parses them into LiveSystemMsgBean,
        // and they then take the same onImMsg path as received messages.
        eventObserve("im_send_own", String.class, (msg) -> {
            if (msg == null)
                return;
            if (isDestroy)
                return;
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            LiveSystemMsgBean bean = gson.fromJson(msg, LiveSystemMsgBean.class);
            int type = bean != null ? bean.getType() : -1000;
            if (bean == null)
                return;
            onImMsg(type, bean);
            // Only LiveUiBaseFragment subclasses re-post on "im_send"; other subclasses consume
            // the message without rebroadcasting it.
            if (this instanceof LiveUiBaseFragment) {
                LiveEventBus.get("im_send").post(bean);
            }
        });
        mGroupListener = new V2TIMGroupListener() {
            private LiveSystemMsgBean mLiveSystemMsgBean;
            private String json;

            @Override
            public void onReceiveRESTCustomData(String groupID, byte[] customData) {
                super.onReceiveRESTCustomData(groupID, customData);
                // Custom data addressed to any group other than the one in liveBean is ignored.
                if (!LiveCommonUtils.checkGroupId(liveBean, groupID))
                    return;
                if (liveDealMsgUtils != null) {
                    // Custom group data goes through dealSystemMsg with this fragment's lifecycle
                    // and a UI-layer flag, and the result reaches onImSystemMsg rather than
                    // onImMsg.
                    liveDealMsgUtils.dealSystemMsg(getLifecycle(), LiveBaseLoopFragment.this instanceof LiveUiBaseFragment, customData, new OnSuccessListener<LiveSystemMsgBean>() {
                        @Override
                        public void onSuccess(LiveSystemMsgBean msgBeanV2) {
                            if (msgBeanV2 == null)
                                return;
                            onImSystemMsg(msgBeanV2.getType(), msgBeanV2);
                            if (LiveBaseLoopFragment.this instanceof LiveUiBaseFragment) {
                                LiveEventBus.get("im_send").post(msgBeanV2);
                            }
                        }
                    });
                }
            }
        };
        V2TIMManager.getInstance().addGroupListener(mGroupListener);

        mAdvancedMsgListener = new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                super.onRecvNewMessage(msg);
                // Ordinary group messages are filtered the same way, but their parsed result goes
                // to onImMsg.
                if (!LiveCommonUtils.checkGroupId(liveBean, msg.getGroupID()))
                    return;
                if (liveDealMsgUtils != null) {
                    liveDealMsgUtils.dealMsg(getLifecycle(), LiveBaseLoopFragment.this instanceof LiveUiBaseFragment, msg, new OnSuccessListener<LiveSystemMsgBean>() {
                        @Override
                        public void onSuccess(LiveSystemMsgBean msgBeanV2) {

                            if (msgBeanV2 == null)
                                return;
                            onImMsg(msgBeanV2.getType(), msgBeanV2);
                            if (LiveBaseLoopFragment.this instanceof LiveUiBaseFragment) {
                                LiveEventBus.get("im_send").post(msgBeanV2);
                            }
                        }
                    });
                }
            }
        };
        // Both listeners are registered on the SDK's shared managers, so they stay registered
        // until removeListener removes them.
        V2TIMManager.getMessageManager().addAdvancedMsgListener(mAdvancedMsgListener);
        if (liveDealMsgUtils != null) {
            // resume here pairs with stop in removeListener.
            liveDealMsgUtils.resume();
        }
    }

    @Override
    public void setData(LiveBean msg) {
        if (msg == null)
            return;
        // Any exception is printed and swallowed, so fields may be half-updated; for example, if
        // the presenter's setData throws, liveBean, groupId and streamId are already replaced.
        try {
            this.liveBean = msg;
            groupId = liveBean.getGroupId();
            streamId = liveBean.getStreamId();
            if (mPresenter != null) {
                mPresenter.setData(liveBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isListener() {
        return true;
    }

    @Override
    public void onViewLeave() {
        ILiveContract.IView.super.onViewLeave();
        viewTrend = 2;
        if (getPresenter() != null) {
            getPresenter().onViewLeave();
        }

        // A null token removes every pending callback and message on this handler.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void removeListener() {
        ILiveContract.IView.super.removeListener();
        if (liveDealMsgUtils != null) {
            liveDealMsgUtils.stop();
        }
        if (mGroupListener != null) {
            V2TIMManager.getInstance().removeGroupListener(mGroupListener);
        }
        if (mAdvancedMsgListener != null) {
            V2TIMManager.getMessageManager().removeAdvancedMsgListener(mAdvancedMsgListener);
        }

        if (!CollectionUtil.isEmptyOrNull(listObserve)) {
            for (TemporaryEventBus temporary : listObserve) {
                LiveEventBus.get(temporary.key, temporary.type).removeObserver(temporary.observe);
            }
            // The list is cleared after unregistering, so a second removeListener call does
            // nothing for bus observers.
            listObserve.clear();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If the view was never left (viewTrend 0 or 1), onViewLeave runs here, before the
        // presenter reference is dropped.
        if (viewTrend != 2)
            onViewLeave();
        isDestroy = true;
        mPresenter = null;
    }

    /**
     * Empty hook that subclasses override to react to parsed custom group data.
     */
    @Override
    public void onImSystemMsg(int msgType, LiveSystemMsgBean bean) {

    }

    /**
     * Empty hook for parsed ordinary and locally sent messages.
     */
    @Override
    public void onImMsg(int msgType, LiveSystemMsgBean bean) {

    }

    /**
     * Receives every message posted to mHandler; empty by default.
     */
    public void handleMessage(Message message) {
    }

    /**
     * 0 means neither entered nor left yet, 1 means onViewInter ran last, and 2 means onViewLeave
     * ran last.
     */
    public int viewTrend = 0;

    public <V> void eventObserve(String key, Class<V> clas, Observer<V> observer) {
        listObserve.add(new TemporaryEventBus(key, clas, observer));
        // observeForever is not tied to a lifecycle, so the observer stays active until
        // removeListener detaches it.
        LiveEventBus.get(key, clas).observeForever(observer);
    }

    public <V> void eventObserveSticky(String key, Class<V> clas, Observer<V> observer) {
        listObserve.add(new TemporaryEventBus(key, clas, observer));
        // The sticky variant also delivers the last value already posted on the key.
        LiveEventBus.get(key, clas).observeStickyForever(observer);
    }

    public boolean isLandscape() {
        // True only for landscape; every other orientation value counts as not landscape.
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
