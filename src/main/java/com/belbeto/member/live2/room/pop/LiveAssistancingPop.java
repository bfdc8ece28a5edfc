/*
 * Shows a live-room popup for a running assistance (boost) event. The top-ranked entry goes in a
 * banner header, the rest go in a ranked list, and a chat-style feed shows assistance messages
 * under a countdown that dismisses the popup at zero. onCreate wires the views, starts the
 * countdown, asks the presenter for the list and subscribes to event-bus channels. The presenter
 * answers through onRemoteDataCallBack, which fills the header and list. IM events become
 * LiveIMBean items that wait in msgList until a 300 ms interval drains them one per tick onto the
 * main thread. Editing hides the popup without destroying it, and onShow rebuilds the timer from a
 * stored deadline so the remaining time stays correct.
 */
package com.belbeto.member.live2.room.pop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupStatus;
import com.belbeto.member.R;
import com.belbeto.member.db.dao.LiveIMBeanDao;
import com.belbeto.member.dialog.DialogHelper;
import com.belbeto.member.live2.room.adapter.AssistanceBannerAdapter;
import com.belbeto.member.live2.room.adapter.LiveAssistancingAdapter;
import com.belbeto.member.live2.room.adapter.LiveAssistancingImAdapter;
import com.belbeto.member.live2.room.bean.AssistanceVipList;
import com.belbeto.member.live2.room.presenter.LiveAssistacePresenter;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.bean.LiveIMBean;
import com.belbeto.member.live2.streaming.bean.LiveImAssistanceMsg;
import com.belbeto.member.live2.streaming.bean.LiveImAssistanceSucMsg;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;
import com.belbeto.member.live2.streaming.pop.LiveUserInfoPop;
import com.belbeto.member.live2.streaming.utils.LiveCommonUtils;
import com.belbeto.member.live2.streaming.utils.LiveLogUtils;
import com.belbeto.member.live2.variety.bean.ListAssistanceVipBean;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.constants.ICommonListener;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.view.manger.ScrollSpeedLinearLayoutManger;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;
import com.vallevan.baselib.http.utils.RxTransformerUtils;
import com.vallevan.baselib.tools.DateUtils;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

/**
 * Description: <助力进行中><br>
 */
public class LiveAssistancingPop extends LivePopup implements View.OnClickListener, IPresenterListener {


    RecyclerView rvIm, rvAssistancingRank;
    LiveAssistancingAdapter adapter;
    TextView tvEdit, tvFinish;
    FrameLayout flBottom;
    LiveBean liveBean;
    /**
     * 助力值
     */
    TextView tvBoost;
    TextView tvName;
    private Context context;
    Banner banner;
    AssistanceBannerAdapter bannerAdapter;
    View ll_left;
    /**
     * Assistance id taken from the LiveBean; every list refresh and the termination request use
     * it.
     */
    long assistanceId;
    long liveBroadcastId;
    LiveAssistacePresenter presenter;
    /**
     * Copied from liveBean.isControl(); when false, onCreate hides the edit button and the bottom
     * bar.
     */
    boolean isAnchor;
    CountDownTimer timer;
    /**
     * Deadline on the elapsedRealtime clock, so wall-clock changes do not shift it; onShow derives
     * the remaining time from it.
     */
    private long countDownEnd;
    TextView tvTime;
    TextView tvAsssistaceTa;
    /**
     * Entry 0 of the latest list response; the banner click handler, setName and the
     * tv_assistance_ta click all read it.
     */
    AssistanceVipList first;
    /**
     * Latest list response; it is handed to LiveAssistanceDoPop and used to refresh an open one.
     */
    ListAssistanceVipBean vipBean;
    /**
     * Last assistance popup opened from here; each new list response is pushed into it through
     * updateData.
     */
    private LiveAssistanceDoPop assistanceDoPop;
    /**
     * Milliseconds, since it is passed directly as the CountDownTimer duration and added to
     * elapsedRealtime.
     */
    long assistanceCountDown;
    TextView tvBannerIndex;
    View firstView;

    /**
     * Long.parseLong on the stream id throws NumberFormatException if the id is not a decimal
     * number.
     */
    public LiveAssistancingPop(@NonNull Context context, LiveBean liveBean, long assistanceCountDown) {
        super(context);
        this.context = context;
        this.assistanceId = liveBean.getAssistanceId();
        this.liveBroadcastId = Long.parseLong(liveBean.getStreamId());
        this.isAnchor = liveBean.isControl();
        this.liveBean = liveBean;
        this.assistanceCountDown = assistanceCountDown;
    }

    public static void show(Context context, LiveBean liveBean, long assistanceCountDown) {
        // isDestroyOnDismiss(false) keeps the popup view alive after dismissal;
        // onDetachedFromWindow destroys it only when executeDestroy allows.
        XPopup.Builder builder = new XPopup.Builder(context)
                .isDestroyOnDismiss(false);
        new LiveAssistancingPop(context, liveBean, assistanceCountDown).show(builder);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        presenter = new LiveAssistacePresenter(getContext(), getLifecycle(), this);
        tvTime = findViewById(R.id.tv_time);
        tvEdit = findViewById(R.id.tv_edit);
        rvIm = findViewById(R.id.rv_im);
        rvAssistancingRank = findViewById(R.id.rv_assistance);
        flBottom = findViewById(R.id.fl_bottom);
        adapter = new LiveAssistancingAdapter();
        rvAssistancingRank.setLayoutManager(new LinearLayoutManager(getContext()));
        rvAssistancingRank.setAdapter(adapter);
        tvFinish = findViewById(R.id.tv_finish);
        tvEdit.setOnClickListener(this);
        tvFinish.setOnClickListener(this);
        tvBoost = findViewById(R.id.tv_boost);
        tvName = findViewById(R.id.tv_name);
        banner = (Banner) findViewById(R.id.iv_avatar);
        imAdapter = new LiveAssistancingImAdapter();
        // The layout manager is kept in imManager so scrollToBottom can set its scroll time before
        // each smooth scroll.
        rvIm.setLayoutManager(imManager =new ScrollSpeedLinearLayoutManger(getContext()));
        rvIm.setAdapter(imAdapter);
        banner.setStartPosition(0);
        // The banner starts empty; the avatar list is supplied once the first list response
        // arrives.
        banner.setAdapter(bannerAdapter = new AssistanceBannerAdapter(new ArrayList<>()));
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The index uses a fixed total of two because the header holds at most the
                // member's avatar and the selected member's avatar; page 1 shows "2/2".
                tvBannerIndex.setText(position + 1 + "/2");
                setName(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        banner.setOnBannerListener(new OnBannerListener<Object>() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // Position 0 is the member's own avatar and position 1 is the selected member's,
                // matching the order in which onRemoteDataCallBack adds them.
                AssistanceVipList vipList = first;
                String id;
                if (position == 0) {
                    id = vipList.getVipId();
                } else {
                    id = vipList.getSelectedVipId();
                }
                LiveUserInfoPop.show(getContext(), liveBean, String.valueOf(id), true);
            }
        });
        tvAsssistaceTa = findViewById(R.id.tv_assistance_ta);
        ll_left = findViewById(R.id.ll_left);
        firstView = findViewById(R.id.rl_first);
        tvBannerIndex = findViewById(R.id.tv_banner_index);
        tvAsssistaceTa.setOnClickListener(this);
        // The deadline is stored before the timer starts so a later onShow can restart the
        // countdown with only the time that is left.
        countDownEnd = SystemClock.elapsedRealtime() + assistanceCountDown;
        // A 1 ms tick interval makes onTick run as often as the timer can schedule, rewriting the
        // time text each time; onFinish closes the popup.
        timer = new CountDownTimer(assistanceCountDown, 1) {
            @Override
            public void onTick(long l) {
                tvTime.setText(DateUtils.getInstance().countDown2(l));
            }

            @Override
            public void onFinish() {
                dismiss();
            }
        }.start();
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Row positions count from the second response entry, because entry 0 is shown in the
            // header and not in this adapter.
            AssistanceVipList vip = this.adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.iv_avatar2:
                    String selectedVipId = vip.getSelectedVipId();
                    LiveUserInfoPop.show(getContext(), liveBean, String.valueOf(selectedVipId), true);
                    break;
                case R.id.tv_do_assistance:
                    // Anchors and field controllers get an explanatory dialog instead of the
                    // assistance popup.
                    if (liveBean.isControl()) {
                        DialogHelper.showCommonDialog(new WeakReference<>(getContext()),
                                "参与助力提示", "主播、场控不可参与助力",
                                "知道了", null);
                    } else {
                        // Opens the assistance popup for this row and sends a type-210 IM message
                        // naming the row's member and selected member.
                        assistanceDoPop = LiveAssistanceDoPop.show(context, liveBean, vipBean, this.adapter.getData().get(position));
                        send(vip);
                    }
                    break;
                case R.id.iv_avatar:
                    String memberId = vip.getVipId();
                    LiveUserInfoPop.show(getContext(), liveBean, String.valueOf(memberId), true);
                    break;

            }
        });
        // INVISIBLE keeps the edit button's space in the layout, while the bottom bar is removed
        // from the layout with GONE.
        if (!isAnchor) {
            tvEdit.setVisibility(View.INVISIBLE);
            flBottom.setVisibility(View.GONE);
        }
        ImageView ivAssistanceBg = findViewById(R.id.iv_assistance_bg);
        Glide.with(getContext()).load(R.drawable.ic_assistance_bg).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Scales the background to the view's width and keeps its aspect ratio, pinned to
                // the top-left; for example, a 540x800 image in a 1080-wide view maps to
                // 1080x1600.
                float viewFinalWidth = (float) ivAssistanceBg.getWidth();
                float imageWidth = (float) resource.getIntrinsicWidth();
                float imageHeight = (float) resource.getIntrinsicHeight();
                RectF src = new RectF(0f, 0f, imageWidth, imageHeight);
                Matrix m = new Matrix();
                RectF dest = new RectF(0f, 0f, viewFinalWidth, imageHeight * (viewFinalWidth / imageWidth));
                m.setRectToRect(src, dest, Matrix.ScaleToFit.START);
                ivAssistanceBg.setScaleType(ImageView.ScaleType.MATRIX);
                ivAssistanceBg.setImageMatrix(m);
                // Returning false lets Glide still put the drawable into the view after the matrix
                // has been set.
                return false;
            }
        }).into(ivAssistanceBg);
        ivAssistanceBg.setImageResource(R.drawable.ic_assistance_bg);
        // First fetch of the standings; the result comes back through onRemoteDataCallBack with
        // request code 2.
        presenter.getAssistancingList(assistanceId);
        initObserver();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_edit:
                // Hides the popup without destroying it, so the same instance can be shown again
                // by the edit popup's onDismiss callback, and onShow then resumes the countdown.
                dismissNoDestroy();
                LiveUpdateAssistancePop.show(getContext(), getLifecycle(), this.assistanceId, this.liveBroadcastId, liveBean, new LiveUpdateAssistancePop.Callback() {
                    @Override
                    public void onDismiss() {
                        show();
                    }
                });
                break;
            case R.id.tv_finish:
                DialogHelper.showCommonDialog(new WeakReference<>(getContext()), "结束助力提示", "结束助力将使当前已产生的助力结果失效", "下次再说", "确认结束", new ICommonListener() {
                    @Override
                    public void onRightClick() {
                        // Runs only on the right-hand "confirm end" button; the left-hand button
                        // does nothing.
                        presenter.terminalAssistance(assistanceId);
                    }

                    @Override
                    public void onLeftClick() {

                    }
                });
                break;
            case R.id.tv_assistance_ta:
                // Does nothing until a list response has arrived; first and entry 0 of vipBean's
                // list are the same object from that response.
                if (vipBean != null) {
                    if (liveBean.isControl()) {
                        DialogHelper.showCommonDialog(new WeakReference<>(getContext()),
                                "参与助力提示", "主播、场控不可参与助力",
                                "知道了", null);
                    } else {
                        assistanceDoPop = LiveAssistanceDoPop.show(context, liveBean, vipBean, first);
                        send(vipBean.assistanceVipList.get(0));
                    }
                }
                break;
        }

    }

    @Override
    public void onRemoteDataCallBack(int requestCode, Object data) {
        // Request code 7 closes the popup and code 2 carries the standings; any other code is
        // ignored.
        switch (requestCode) {
            case 7:
                dismiss();
                break;
            case 2:
                ListAssistanceVipBean vipBean = (ListAssistanceVipBean) data;
                this.vipBean = vipBean;
                // A response with a null list leaves the previous header and rows in place.
                if (vipBean.assistanceVipList != null) {
                    ll_left.setVisibility(View.VISIBLE);
                    //显示助力值最多的
                    first = vipBean.assistanceVipList.get(0);
                    List<String> list = new ArrayList<>();
                    list.add(first.getMemberAvatar());
                    // The second avatar and the page index appear only when the selected member
                    // has a non-empty avatar.
                    if (!TextUtils.isEmpty(first.getSelectedMemberAvatar())) {
                        list.add(first.getSelectedMemberAvatar());
                        tvBannerIndex.setVisibility(View.VISIBLE);
                    } else {
                        tvBannerIndex.setVisibility(View.GONE);
                    }
                    bannerAdapter.setDatas(list);
                    tvBannerIndex.setText("1/2");
                    // Position 0 shows the member's own name card.
                    setName(0);
                    // banner.start() is called after setDatas, so the banner runs with the avatar
                    // list it has just been given.
                    banner.start();
                    tvBoost.setText("助力值:" + LiveCommonUtils.countFormat2(first.getBoostValue()));
                    //剩余的放到列表
                    adapter.setNewInstance(vipBean.assistanceVipList.subList(1, vipBean.assistanceVipList.size()));
                    // Keeps an already open assistance popup in step with the new standings.
                    if (assistanceDoPop != null) {
                        assistanceDoPop.updateData(vipBean);
                    }
                }
                break;
        }
    }

    /**
     * Position 0 shows the member's name card and any other position shows the selected member's;
     * a null or empty name clears the text so the previous page's name does not remain.
     */
    private void setName(int position) {
        String name;
        if (position == 0) {
            name = first.getNameCard();
        } else {
            name = first.getSelectedNameCard();
        }
        if (!TextUtils.isEmpty(name)) {
            tvName.setText(name);
        } else {
            tvName.setText("");
        }
    }

    private void initObserver() {
        // Observing with this popup as lifecycle owner ties every subscription to its lifecycle;
        // any value posted on "202" closes the popup.
        LiveEventBus.get("202", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                dismiss();
            }
        });
        // Any post on this channel triggers a fresh standings request, whatever the payload.
        LiveEventBus.get("live_assistance_list", Object.class).observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object aBoolean) {
                presenter.getAssistancingList(assistanceId);
            }
        });
        LiveEventBus.get("im_send", LiveSystemMsgBean.class).observe(this, new Observer<LiveSystemMsgBean>() {
            @Override
            public void onChanged(LiveSystemMsgBean msg) {
                if (null == msg) return;
                // Types 5, 6 and 11 close the popup, and 16 refreshes the list. 204 refreshes and
                // queues the success message as item type 10, and 210 queues the assistance
                // message as item type 9.
                switch (msg.getType()) {
                    case 5:
                    case 6:
                    case 11:
                        dismiss();
                        break;
                    case 16:
                        presenter.getAssistancingList(assistanceId);
                        break;
                    case 204:
                        presenter.getAssistancingList(assistanceId);
                        LiveImAssistanceSucMsg successMsg = msg.getNotifyContent(LiveImAssistanceSucMsg.class);
                        if (null != successMsg) {
                            dealNormalMsg(new LiveIMBean(liveBean.getGroupId(), GsonUtils.toJson(successMsg), 10));
                        }
                        break;
                    case 210:
                        LiveImAssistanceMsg assistanceMsg = msg.getNotifyContent(LiveImAssistanceMsg.class);
                        if (null != assistanceMsg) {
                            dealNormalMsg(new LiveIMBean(liveBean.getGroupId(), GsonUtils.toJson(assistanceMsg), 9));
                        }
                        break;
                }
            }
        });
    }


    /**
     * Non-null and not disposed while a drain is running; the drain sets it back to null when the
     * queue empties.
     */
    private Disposable msgDisposable;
    /**
     * A Vector because the observers add to it while the drain consumer reads from it.
     */
    private Vector<LiveIMBean> msgList = new Vector<>();//需要处理的聊天消息
    /**
     * Guards the start of a drain, so two callers cannot both create an interval.
     */
    private Object mLock = new Object();

    /**
     * Main-thread handler; the drain consumer posts adapter changes through it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private void dealNormalMsg(LiveIMBean msg) {
        // Drops messages once the popup has really been dismissed for destruction; while it is
        // hidden for editing, executeDestroy is false and messages still queue.
        if (getPopupView() != null && executeDestroy && (getPopupStatus() == PopupStatus.Dismiss
                || getPopupStatus() == PopupStatus.Dismissing)) return;
        if (null != msg) {
            msgList.add(msg);
        }
        if (CollectionUtil.isEmptyOrNull(msgList)) return;
        // A quick check without the lock, repeated inside it, so only one drain runs at a time.
        if (null != msgDisposable && !msgDisposable.isDisposed()) return;
        synchronized (mLock) {
            if (null != msgDisposable && !msgDisposable.isDisposed()) return;
            if (CollectionUtil.isEmptyOrNull(msgList)) return;
            // Ticks at once and then every 300 ms. onBackpressureDrop discards ticks that arrive
            // while the consumer is still busy, for example during the 500 ms sleep.
            msgDisposable = Flowable.interval(0, 300, TimeUnit.MILLISECONDS)
                    .onBackpressureDrop()
                    .compose(RxTransformerUtils.flowableTransformerIO())
                    .subscribe(new Consumer<Long>() {
                        private LiveIMBeanDao dao;
                        private long time;

                        @SuppressLint("CheckResult")
                        @Override
                        public void accept(Long aLong) throws Exception {
                            // An empty queue ends the drain and nulls the field, so the next
                            // dealNormalMsg starts a new interval.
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
                                // When the LiveBean asks for delayed insertion, each handled tick
                                // is held back by half a second.
                                if (liveBean.isMsgInsertDelay()) {
                                    Thread.sleep(500);
                                }
                                // Requires at least 100 ms since the last handled message; time
                                // starts at 0, so the first tick always passes.
                                if (System.currentTimeMillis() - time < 100) {
                                    return;
                                }
                                // Takes one message per tick, oldest first.
                                LiveIMBean bean = msgList.get(0);
                                msgList.remove(0);
                                //只处理助力类型消息，其他消息无效
                                if (bean.getItemType() == 9 || bean.getItemType() == 10) {
                                    mHandler.post(() -> {
                                        imAdapter.addData(bean);
                                        scrollToBottom(800);
                                    });
                                }
                                // The timestamp is updated even when a message is skipped, so the
                                // 100 ms spacing counts every dequeue.
                                time = System.currentTimeMillis();
                            } catch (Exception e) {
                                // Exceptions are logged instead of thrown, so one bad message does
                                // not end the interval.
                                LiveLogUtils.show("发送异常：" + e.getMessage());
                            }
                        }
                    });
        }
    }

    LiveAssistancingImAdapter imAdapter;
    ScrollSpeedLinearLayoutManger imManager;

    /**
     * Passes the duration to the custom layout manager before smooth-scrolling to the last feed
     * item.
     */
    public void scrollToBottom(long time) {
        imManager.setTime(time);
        rvIm.smoothScrollToPosition(imAdapter.getData().size() - 1);
    }


    /**
     * Builds a type-210 message from the current user's name to the member's and selected member's
     * nicknames, and sends it to the room's IM group.
     */
    private void send(AssistanceVipList vip) {
        if (null == vip) return;
        LiveImAssistanceMsg assistanceMsg = new LiveImAssistanceMsg();
        assistanceMsg.setNickName(liveBean.getUserName());
        assistanceMsg.setToNickName(vip.getMemberNickname());
        assistanceMsg.setToNickName2(vip.getSelectedMemberNickname());
        LiveCommonUtils.sendIm(210, liveBean.getGroupId(), assistanceMsg);
    }


    /**
     * Set to true by every onShow and set to false only by dismissNoDestroy; it decides whether
     * detach destroys the view and whether new messages are still queued.
     */
    private boolean executeDestroy;

    /**
     * 弹窗显示回调
     */
    @Override
    public void onShow() {
        super.onShow();
        executeDestroy = true;
        if (timer != null) {
            timer.cancel();
            // Restarts from the stored deadline; Math.max clamps an expired deadline to 0 so
            // onFinish runs at once. For example, a 60000 ms countdown reshown 20 s after creation
            // resumes at 40000.
            timer = new CountDownTimer(Math.max(0, countDownEnd - SystemClock.elapsedRealtime()), 1) {
                @Override
                public void onTick(long l) {
                    tvTime.setText(DateUtils.getInstance().countDown2(l));
                }

                @Override
                public void onFinish() {
                    dismiss();
                }
            }.start();
        }

    }

    private void dismissNoDestroy() {
        executeDestroy = false;
        super.dismiss();
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Every detach cancels the timer, including a temporary hide, which is why onShow builds a
        // new one.
        timer.cancel();
        // Destroys the view only after a real dismissal, not after dismissNoDestroy.
        if (getPopupView() != null && executeDestroy && (getPopupStatus() == PopupStatus.Dismiss
                || getPopupStatus() == PopupStatus.Dismissing)) {
            //彻底释放
            getPopupView().destroy();
        }

    }


    @Override
    public void destroy() {
        super.destroy();
        // Stops the message drain and drops queued posts, so nothing touches the adapters after
        // destruction.
        if (null != msgDisposable) {
            msgDisposable.dispose();
        }
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
        }

    }

    @Override
    public int getLandscapeLayoutId() {
        // Landscape uses the same layout as portrait.
        return R.layout.pop_live_asssistancing_rank;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_live_asssistancing_rank;
    }
}
