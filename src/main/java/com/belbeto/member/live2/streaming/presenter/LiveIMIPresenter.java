/*
 * Runs the chat pane of a live room. It logs into IM if needed, joins the room's group, turns
 * group events and typed IM messages into LiveIMBean items, stores most of them through the local
 * DAO, and hands them to the view. Member-enter events and several message kinds go through
 * dealNormalMsg, a queue drained by a 300 ms ticker that posts each item to the main thread. High
 * and gift messages are stored and shown at once and set an insert delay on liveBean that makes
 * the ticker pause. Calls run in this order: onCreate, initListener, onViewInter (login and join),
 * then removeListener and onViewLeave tear down.
 */
package com.belbeto.member.live2.streaming.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.google.common.reflect.TypeToken;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.base.SimpleObserver;
import com.belbeto.member.db.AppDatabase;
import com.belbeto.member.db.dao.LiveIMBeanDao;
import com.belbeto.member.im.helper.IMHelper;
import com.belbeto.member.im.utils.UserIdConverUtil;
import com.belbeto.member.live2.streaming.bean.LiveIMBean;
import com.belbeto.member.live2.streaming.bean.LiveImAssistanceMsg;
import com.belbeto.member.live2.streaming.bean.LiveImAssistanceSucMsg;
import com.belbeto.member.live2.streaming.bean.LiveImGiftMsg;
import com.belbeto.member.live2.streaming.bean.LiveImGiftMsg2;
import com.belbeto.member.live2.streaming.bean.LiveImInteractionMsg;
import com.belbeto.member.live2.streaming.bean.LiveImMsg;
import com.belbeto.member.live2.streaming.bean.LiveImUser;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;
import com.belbeto.member.live2.streaming.contract.ILiveImContract;
import com.belbeto.member.live2.streaming.utils.LiveCommonUtils;
import com.belbeto.member.live2.streaming.utils.LiveLogUtils;
import com.belbeto.member.live2.streaming.utils.LiveViewStatusUtils;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.tool.CopyPropertiesUtils;
import com.belbeto.member.tool.ThreadSynManager;
import com.belbeto.member.userinfo.UserInfoHelp;
import com.belbeto.member.userinfo.bean.UserInfoCommonBean;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

public class LiveIMIPresenter extends LiveBaseLoopPresenter<ILiveImContract.IView> implements ILiveImContract.IPresenter {

    /**
     * Main-thread handler. The ticker posts every view update through it, and onViewLeave clears
     * all of its pending posts, including queued login and join retries.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Created in onCreate, resumed in initListener and stopped in removeListener, so a type 12
     * system message that arrives before onCreate would find it null.
     */
    private ThreadSynManager giftThreadSynManager;
    private V2TIMGroupListener mGroupListener;
    /**
     * FIFO of pending normal items. IM callbacks append to it and the ticker removes the head.
     * Vector synchronizes each single call, not a sequence of calls.
     */
    private Vector<LiveIMBean> msgList = new Vector<>();
    /**
     * Guards creation of msgDisposable so that concurrent dealNormalMsg calls start only one
     * ticker.
     */
    private Object mLock = new Object();

    //普通消息延迟加载
    private Disposable msgDisposable;

    private Disposable testDisposable;

    //拉取之前数据内层监听
    private Disposable getListDisposable;

    public LiveIMIPresenter(Context context, Lifecycle lifecycle) {
        super(context, lifecycle);
    }


    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        super.onCreate(owner);
        // Must exist before initListener calls resume on it.
        giftThreadSynManager = new ThreadSynManager(mLifecycle);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Only member entry is handled. Other group events keep the listener's default behaviour.
        mGroupListener = new V2TIMGroupListener() {

            private String json;
            private LiveSystemMsgBean mLiveSystemMsgBean;

            @Override
            public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {
                // Drops events for any group other than the current room's.
                if (!LiveCommonUtils.checkGroupId(liveBean, groupID)) return;
                for (V2TIMGroupMemberInfo info : memberList) {
                    //过滤掉主播自己进入直播间
                    if (TextUtils.equals(UserIdConverUtil.getOriginUserId(info.getUserID()), liveBean.getAnchorVipId())) {
                        continue;
                    }
                    // Item type 1 is an entry notice with empty text. It is queued and shown but
                    // not written to the database.
                    dealNormalMsg(new LiveIMBean(groupID, info.getUserID(), info.getNickName(), info.getFaceUrl(), "", 1));
                }
            }
        };
        // dealNormalMsg(null) restarts the ticker if items are still queued from before, for
        // example after removeListener disposed it; an empty queue returns at once.
        V2TIMManager.getInstance().addGroupListener(mGroupListener);
        dealNormalMsg(null);
        giftThreadSynManager.resume();
    }

    @Override
    public void onImSystemMsg(int classicType, LiveSystemMsgBean msgBean) {
        // Dispatches on the bean's own type rather than classicType.
        switch (msgBean.getType()) {
            case 204://直播助力
                LiveImAssistanceSucMsg assistanceSucMsg = msgBean.getNotifyContent(LiveImAssistanceSucMsg.class);
                if (null != assistanceSucMsg) {
                    // Stored as item type 10, with the parsed payload re-serialized to JSON as its
                    // content.
                    dealNormalMsg(new LiveIMBean(liveBean.getGroupId(), GsonUtils.toJson(assistanceSucMsg), 10));
                }
                break;
            case 12:
                // Parsing and dispatch run on the gift executor rather than the IM callback
                // thread. Each gift in the list reaches dealAminMsg in list order, and a null or
                // empty list does nothing.
                giftThreadSynManager.execute(new Runnable() {
                    @Override
                    public void run() {
                        List<LiveImGiftMsg> notifyContent = msgBean.getNotifyContent(new TypeToken<ArrayList<LiveImGiftMsg>>() {
                        }.getType());
                        if (!CollectionUtil.isEmptyOrNull(notifyContent)) {
                            for (LiveImGiftMsg msg : notifyContent) {
                                getView().dealAminMsg(msg);
                            }
                        }
                    }
                });

                break;
            default:
                // Every other type falls back to the base presenter.
                super.onImSystemMsg(classicType, msgBean);
                break;
        }

    }

    @Override
    public void onImMsg(int classicType, LiveSystemMsgBean liveSystemMsgBean) {
        // Dispatches on classicType. Codes not listed here fall back to the base class.
        switch (classicType) {
            case 101:// 加入或者离开直播间(进入)
                // Cases 101 and 102 differ only in the user type set (3 or 2) before the message
                // takes the high-message path.
                LiveImMsg liveAdminImMsg = liveSystemMsgBean.getNotifyContent(LiveImMsg.class);
                liveAdminImMsg.setUserType(3);
                dealHighMsg(liveAdminImMsg);
                break;
            case 102:// 加入或者离开直播间(进入)(后台)
                LiveImMsg liveAdminImMsg2 = liveSystemMsgBean.getNotifyContent(LiveImMsg.class);
                liveAdminImMsg2.setUserType(2);
                dealHighMsg(liveAdminImMsg2);
                break;
            case 108://赠送礼物
                LiveImGiftMsg2 liveImGiftMsg = liveSystemMsgBean.getNotifyContent(LiveImGiftMsg2.class);
                // Gifts bypass the queue; dealGiftMsg stores and shows them directly.
                dealGiftMsg(liveImGiftMsg);
                break;
            case 106://发送一条消息
                LiveImMsg userMsg = liveSystemMsgBean.getNotifyContent(LiveImMsg.class);
                // Bypasses both the queue and the database, going straight to dealAminMsg as item
                // type 2.
                getView().dealAminMsg(new LiveIMBean(groupId, userMsg, 2));
                break;
            case 200:
                LiveImMsg highMsg = liveSystemMsgBean.getNotifyContent(LiveImMsg.class);
                if (null != highMsg) {
                    // Also item type 3, like dealHighMsg, but throttled through the queue instead
                    // of shown at once.
                    dealNormalMsg(new LiveIMBean(groupId, highMsg, 3));
                }
                break;
            case 10002://系统消息，进入或者离开直播间
                String systemContent = liveSystemMsgBean.getNotifyContent(String.class);
                // The plain-string payload takes the argument position that the member-enter path
                // uses for the nickname.
                dealNormalMsg(new LiveIMBean(liveBean.getGroupId(), "", systemContent, "", "", 4));
                break;
            case 10003://活动通知
                LiveImInteractionMsg interactionMsg = liveSystemMsgBean.getNotifyContent(LiveImInteractionMsg.class);
                dealNormalMsg(new LiveIMBean(liveBean.getGroupId(), GsonUtils.toJson(interactionMsg), 11));
                break;
            case 210://发起直播助力
                LiveImAssistanceMsg assistanceMsg = liveSystemMsgBean.getNotifyContent(LiveImAssistanceMsg.class);
                if (null != assistanceMsg) {
                    dealNormalMsg(new LiveIMBean(liveBean.getGroupId(), GsonUtils.toJson(assistanceMsg), 9));
                }
                break;
            case 110://清晰度切换
                int newQuality = liveSystemMsgBean.getNotifyContent(Integer.class);
                // Updates the clarity on the shared liveBean first, so subscribers to switch_url
                // read the new value.
                liveBean.setLiveClarity(newQuality);
                LiveEventBus.get("switch_url").post(true);
                break;
            case 107:
                LiveImMsg debugMsg = liveSystemMsgBean.getNotifyContent(LiveImMsg.class);
                // Item type 7 goes through the queue and is stored.
                dealNormalMsg(new LiveIMBean(groupId, debugMsg, 7));
                break;
            default:
                super.onImMsg(classicType, liveSystemMsgBean);
                break;
        }
    }

    @Override
    public void onViewInter() {
        super.onViewInter();
        // Login and join start only once the view becomes interactive.
        init();
    }

    public void init() {
        UserInfoCommonBean bean = UserInfoHelp.instance().get();
        // Without a group id there is nothing to join, so login is skipped as well.
        if (!TextUtils.isEmpty(groupId)) {
            imLogin(bean.getImUserId(), bean.getUserSig());
        }
    }

    private void imLogin(final String userId, final String userSig) {
        //查看是否登录
        if (V2TIMManager.getInstance().getLoginStatus() == 3) {
            IMHelper.login(userId, userSig, new TUICallback() {
                @Override
                public void onSuccess() {
                    //设置用户信息
                    getImUser(userId);
                    //加入群聊
                    joinGroup();
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    // A failed login retries every second until it succeeds, unless viewTrend is
                    // 2. onViewLeave cancels pending retries.
                    if (viewTrend == 2) return;
                    if (null != mHandler) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                imLogin(userId, userSig);
                            }
                        }, 1000);
                    }
                }
            });
        } else {
            //设置用户信息
            getImUser(userId);
            //加入群聊
            joinGroup();
        }

    }

    /**
     * 设置用户信息
     */
    private void getImUser(String userId) {
        // The profile is built from liveBean and stored back on it. sendVipEnter reads it, so both
        // branches run this before joinGroup.
        LiveImUser imUser = new LiveImUser();
        imUser.setUserId(UserIdConverUtil.getOriginUserId(userId));
        // Anchors use the anchor nickname; everyone else uses the user name.
        imUser.setNickName(liveBean.isAnchor() ? liveBean.getAnchorNickName() : liveBean.getUserName());
        imUser.setLevelId(liveBean.getLevelId());
        imUser.setCurrentDressImage(liveBean.getCurrentDressImage());
        imUser.setUserType(liveBean.getUserType());
        liveBean.setImUser(imUser);
    }


    /**
     * 加入群聊
     */
    private void joinGroup() {
        //查看是否已经加入群聊
        if (liveBean.isJoinGroup()) {
            // When already joined, the group is not joined again. Instead, stored history older
            // than the first adapter item is loaded, or older than now if the adapter is empty.
            // For example, a first item at time T loads rows before T.
            getOldList(CollectionUtil.isEmptyOrNull(getView().getAdapter().getData()) ? System.currentTimeMillis() : getView().getAdapter().getData().get(0).getTime());
            return;
        }
        // The escaped string is passed as the join message.
        V2TIMManager.getInstance().joinGroup(groupId, "\u8fdb\u5165\u76f4\u64ad\u95f4", new V2TIMCallback() {
            @Override
            public void onSuccess() {
                LiveLogUtils.show("myLive\u7fa4\u804a", "\u52a0\u5165\u7fa4\u804a\u6210\u529f" + groupId);
                // Marks the room as joined and broadcasts it, so onViewLeave later knows to quit.
                liveBean.setJoinGroup(true);
                LiveEventBus.get("live_im_join_group").post(true);

                sendVipEnter();
                // The join reminder is added once per liveBean, only when the adapter is empty and
                // the join text is non-empty, as item type 5.
                if (null != getView().getAdapter() && CollectionUtil.isEmptyOrNull(getView().getAdapter().getData())) {
                    if (!liveBean.isJoinImRemind()) {
                        String remindText = liveBean.getJoinText();
                        if (!TextUtils.isEmpty(remindText)) {
                            liveBean.setJoinImRemind(true);
                            dealNormalMsg(new LiveIMBean(groupId, null, null, null, remindText, 5));
                        }
                    }
                }
            }

            @Override
            public void onError(int code, String error) {
                LiveLogUtils.show("\u52a0\u5165\u5931\u8d25\uff1a" + error);
                // Error 10010 posts view status 5 and stops retrying.
                if (code == 10010) {
                    //直播间不存在
                    LiveViewStatusUtils.post(5);
                    return;
                }
                // Any other error retries after one second unless viewTrend is 2. onViewLeave
                // cancels the pending retry.
                if (viewTrend == 2) return;
                if (null != mHandler) {
                    //检查是否是切换状态切换状态
                    if (viewTrend == 2) return;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            joinGroup();
                        }
                    }, 1000);
                }
            }
        });
    }

    /**
     * Announces the current user's entry only when isLevel is true and the IM profile has been
     * built. The announcement is a type 106 system message sent as a normal-priority group text.
     */
    private void sendVipEnter() {
        if (!liveBean.isLevel()) return;
        LiveSystemMsgBean mLiveSystemMsgBean = new LiveSystemMsgBean();
        LiveImUser currentVipUser = liveBean.getImUser();
        if (null == currentVipUser) return;
        mLiveSystemMsgBean.setType(106);
        LiveImMsg liveImMsg = new LiveImMsg();
        // Copies the matching properties of the profile into the outgoing message.
        CopyPropertiesUtils.copyProperties(currentVipUser, liveImMsg);
        liveImMsg.setText("\u52a0\u5165\u4e86\u76f4\u64ad\u95f4");
        mLiveSystemMsgBean.setNotifyContent(liveImMsg);
        String json = GsonUtils.toJson(mLiveSystemMsgBean);
        V2TIMManager.getInstance().sendGroupTextMessage(json, liveBean.getGroupId(), V2TIMMessage.V2TIM_PRIORITY_NORMAL, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                LiveLogUtils.show("\u52a0\u5165\u4e86\u76f4\u64ad\u95f4\u53d1\u9001\u6210\u529f\uff1a" + json);
                // Republishes the exact sent JSON on im_send_own. Send errors are ignored.
                LiveEventBus.get("im_send_own").post(json);
            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    /**
     * Builds an item of type 3, inserts it on the subscribe thread chosen by the transformer, then
     * adds it to the view. It sets liveBean's insert delay to 5, which makes the queue ticker
     * sleep while it is set.
     */
    private void dealHighMsg(LiveImMsg liveImMsg) {
        Observable.create(new ObservableOnSubscribe<LiveIMBean>() {
            // The DAO is cached per Observable, and each call creates a new Observable, so the
            // lookup happens once per message.
            LiveIMBeanDao dao;

            @Override
            public void subscribe(ObservableEmitter<LiveIMBean> emitter) throws Exception {
                LiveIMBean liveIMBean = new LiveIMBean(groupId, liveImMsg, 3);
                if (dao == null) {
                    dao = AppDatabase.getInstance().LiveIMBeanDao();
                }
                dao.insert(liveIMBean);
                emitter.onNext(liveIMBean);
                emitter.onComplete();
            }

        }).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new SimpleObserver<LiveIMBean>() {
                    @Override
                    public void onNext(LiveIMBean u) {
                        super.onNext(u);
                        if (null != getView()) {
                            getView().addMsgView(u);
                            liveBean.setMsgInsertDelay(5);
                        }
                    }
                });
    }

    /**
     * Same flow as dealHighMsg, but with item type 6 and an insert-delay value of 3.
     */
    private void dealGiftMsg(LiveImGiftMsg2 liveImGiftMsg) {
        Observable.create(new ObservableOnSubscribe<LiveIMBean>() {
            LiveIMBeanDao dao;

            @Override
            public void subscribe(ObservableEmitter<LiveIMBean> emitter) throws Exception {
                LiveIMBean liveIMBean = new LiveIMBean(groupId, liveImGiftMsg, 6);
                if (dao == null) {
                    dao = AppDatabase.getInstance().LiveIMBeanDao();
                }
                dao.insert(liveIMBean);
                emitter.onNext(liveIMBean);
                emitter.onComplete();
            }

        }).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new SimpleObserver<LiveIMBean>() {
                    @Override
                    public void onNext(LiveIMBean u) {
                        super.onNext(u);
                        if (null != getView()) {
                            getView().addMsgView(u);
                            liveBean.setMsgInsertDelay(3);
                        }
                    }
                });
    }

    /**
     * 普通消息处理
     *
     * @param liveIMBean
     */
    private void dealNormalMsg(LiveIMBean liveIMBean) {
        // A null argument only starts the ticker for items already queued.
        if (null != liveIMBean) {
            msgList.add(liveIMBean);
        }
        if (CollectionUtil.isEmptyOrNull(msgList)) return;
        //先判断当前是否存在这个监听器
        if (msgDisposable == null || msgDisposable.isDisposed()) {

            synchronized (mLock) {
                // 现在有了一个锁,再判断一次(其他线程可能已经创建了实例化对象)
                if (msgDisposable == null || msgDisposable.isDisposed()) {
                    // 需要在此判断 接收的msgList如果还为空，就说明不需要创建
                    if (CollectionUtil.isEmptyOrNull(msgList)) {
                        return;
                    }
                    // Ticks start immediately and repeat every 300 ms. Ticks that arrive while
                    // accept is still running, for example during the 500 ms sleep, are dropped,
                    // so at most one item is handled per tick.
                    msgDisposable = Flowable.interval(0, 300, TimeUnit.MILLISECONDS)
                            .onBackpressureDrop().compose(RxTransformerUtils.flowableTransformerIO()).subscribe(new Consumer<Long>() {

                                LiveIMBeanDao dao;
                                long time;

                                @Override
                                public void accept(Long aLong) throws Exception {
                                    // On an empty queue the ticker disposes itself and clears the
                                    // field, so the next dealNormalMsg creates a fresh one.
                                    if (null == msgList || msgList.isEmpty()) {
                                        try {
                                            msgDisposable.dispose();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        msgDisposable = null;
                                        return;
                                    }
                                    try {
                                        //插入信息
                                        if (liveBean.isMsgInsertDelay()) {
                                            //如果当前在插入信息，直接阻断
                                            Thread.sleep(500);
                                        }
                                        // Skips the tick if the last item was handled under 100 ms
                                        // ago. time starts at 0, so the first tick passes.
                                        if ((System.currentTimeMillis() - time) < 100) {
                                            //如果时间过短，继续等待
                                            return;
                                        }
                                        // Takes the head, so items leave the queue in arrival
                                        // order.
                                        LiveIMBean bean = msgList.get(0);
                                        msgList.remove(0);
                                        // Type 1 is shown only, and the listed types are stored
                                        // and then shown. Items of any other type are dequeued
                                        // without being shown.
                                        switch (bean.getItemType()) {
                                            case 1:
                                                //显示当前入场信息
                                                mHandler.post(() -> {
                                                    if (null != getView()) {
                                                        getView().addMsgView(bean);
                                                    }
                                                });

                                                break;
                                            case 3:
                                            case 4:
                                            case 5:
                                            case 7:
                                            case 9:
                                            case 10:
                                            case 11:
                                                if (dao == null) {
                                                    dao = AppDatabase.getInstance().LiveIMBeanDao();
                                                }
                                                dao.insert(bean);
                                                mHandler.post(() -> {
                                                    if (null != getView()) {
                                                        getView().addMsgView(bean);
                                                    }
                                                });
                                                break;
                                        }
                                        // Trims the queue and adapter after each handled item.
                                        dealNormalMuchMsg();
                                        // Set after the item is handled, so the 100 ms gap is
                                        // measured from the end of the previous item.
                                        time = System.currentTimeMillis();

                                    } catch (Exception e) {
                                        LiveLogUtils.show("\u53d1\u9001\u5f02\u5e38\uff1a" + e.getMessage());
                                    }

                                }
                            });
                }
            }
        }

    }

    /**
     * With more than 100 queued items, removes 30 at random positions, for example 130 down to
     * 100. With more than 120 adapter rows while idle at the bottom and not dragging, it posts 100
     * removals at index 0, dropping the oldest rows, for example 125 down to 25.
     */
    private void dealNormalMuchMsg() {
        try {
            if (null != msgList && msgList.size() > 100) {
                LiveLogUtils.show("\u6570\u91cf\u8fc7\u591a\uff0c\u5f00\u59cb\u6267\u884c\u5220\u9664" + msgList.size());
                //列表过大时会随机移除
                Random random = new Random();
                int pos = 0;
                while (pos < 30) {
                    pos++;
                    msgList.remove(random.nextInt(msgList.size()));
                }
            }
            if (!isDragging && isRecyclerViewVisBottom() && null != getView().getAdapter() && getView().getAdapter().getData().size() > 120) {
                // The removed rows are still in the database, so clearing isNoData lets getOldList
                // page them back in.
                isNoData = false;
                LiveLogUtils.show("RecyclerView\u6570\u91cf\u8fc7\u591a\uff0c\u5f00\u59cb\u6267\u884c\u5220\u9664" + getView().getAdapter().getData().size());
                //开始删除数据
                for (int i = 0; i < 100; i++) {
                    mHandler.post(() -> {
                        if (null != getView()) {
                            getView().removeMsgView(0);
                        }
                    });
                }
            }
        } catch (Exception e) {
            LiveLogUtils.show("\u5904\u7406\u5f02\u5e38\uff1a" + e.getMessage());
        }
    }

    /**
     * isLoadData is true while a history query runs. isNoData is set when a query returns nothing
     * and blocks further loads until a trim clears it. isDragging is public and is not set in this
     * code.
     */
    public boolean isLoadData, isDragging, isNoData;

    @Override
    public void getOldList(long time) {
        if (isLoadData || isNoData) return;
        Observable.just(time).map(new Function<Long, List<LiveIMBean>>() {
            @Override
            public List<LiveIMBean> apply(Long aLong) throws Exception {
                // Rows for this group, filtered by the given time, come from the DAO. A null
                // result becomes an empty list, and any other result is reversed before reaching
                // the view.
                List<LiveIMBean> liveIMBeans = AppDatabase.getInstance().LiveIMBeanDao().getList(groupId, time);
                if (null == liveIMBeans) {
                    liveIMBeans = new ArrayList<>();
                } else {
                    Collections.reverse(liveIMBeans);
                }
                return liveIMBeans;
            }
        }).compose(RxTransformerUtils.observableTransformer()).subscribe(new Observer<List<LiveIMBean>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // Sets the flag and keeps the subscription so that removeListener can dispose an
                // in-flight query.
                isLoadData = true;
                getListDisposable = d;
            }

            @Override
            public void onNext(@NonNull List<LiveIMBean> liveIMBeans) {
                if (null == liveIMBeans || liveIMBeans.isEmpty()) {
                    // An empty page marks the end of history, so later calls return early.
                    isNoData = true;
                }
                LiveLogUtils.show("\u62c9\u53d6\u65e7\u6570\u636e\u6210\u529f" + liveIMBeans.size());
                if (null == getView()) return;
                getView().setOldList(liveIMBeans);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                isLoadData = false;
            }

            @Override
            public void onComplete() {
                isLoadData = false;
            }
        });
    }


    /**
     * True only when the list has children, the last visible position is the last adapter position
     * and scrolling is idle. For example, with 50 items, position 49 visible and no scroll, it
     * returns true. A partly visible last row also counts.
     */
    public boolean isRecyclerViewVisBottom() {
        if (getView().getAdapter() == null || null == getView().getAdapter().getRecyclerView()) {
            return false;
        }
        // The cast requires the adapter's RecyclerView to use a LinearLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) getView().getAdapter().getRecyclerView().getLayoutManager();
        int lastCompletelyVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        int childCount = layoutManager.getChildCount();
        int itemCount = layoutManager.getItemCount();
        int scrollState = getView().getAdapter().getRecyclerView().getScrollState();
        if (childCount > 0 && lastCompletelyVisibleItemPosition == itemCount - 1 && scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            return true;
        }
        return false;
    }

    @Override
    public void removeListener() {
        super.removeListener();
        // Stops the gift executor and disposes the history query and the queue ticker. Queued
        // items stay in msgList, so a later initListener resumes draining them.
        if (null != giftThreadSynManager) {
            giftThreadSynManager.stop();
        }
        if (null != testDisposable) {
            testDisposable.dispose();
        }
        if (null != getListDisposable) {
            getListDisposable.dispose();
        }

        if (null != msgDisposable) {
            msgDisposable.dispose();
        }

        // Unregisters the same listener instance that initListener added.
        V2TIMManager.getInstance().removeGroupListener(mGroupListener);
    }

    @Override
    public void onViewLeave() {
        super.onViewLeave();
        if (null != mHandler) {
            // Cancels every pending post, including queued addMsgView and removeMsgView calls and
            // any login or join retry.
            mHandler.removeCallbacksAndMessages(null);
        }

        //判断是否是切换竖屏
        if (null != liveBean && liveBean.isJoinGroup() && !liveBean.isSwitchLandscape() && !liveBean.isSwitchLiveType() && liveBean.getUserType() != 3) {
            V2TIMManager.getInstance().quitGroup(groupId, new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    // Clears the joined flag only on a successful quit; errors are ignored.
                    liveBean.setJoinGroup(false);
                    LiveLogUtils.show("myLive\u7fa4\u804a", "\u9000\u51fa\u7fa4\u804a\u6210\u529f" + groupId);
                }

                @Override
                public void onError(int code, String desc) {

                }
            });
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Only delegates to the base presenter.
        super.onDestroy(owner);
    }

}
