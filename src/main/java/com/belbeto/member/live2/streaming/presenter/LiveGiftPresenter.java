/*
 * Loads the gift list and sends gifts either one at a time or as a combo built from repeated
 * double-hits. Each double-hit raises two counters. A 2-second interval stream flushes the pending
 * count to the server, while a 2-second delayed handler message ends the combo if no further hit
 * arrives. Ending the combo flushes the remainder and resets the combo state; 500 ms later it
 * posts one group chat message with the combo total, but only if the last send succeeded. The
 * timers and callbacks share the counter fields, and destroy stops both timers.
 */
package com.belbeto.member.live2.streaming.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.GsonUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.bean.LiveGiftBean;
import com.belbeto.member.live2.streaming.bean.LiveGiveGiftBean;
import com.belbeto.member.live2.streaming.bean.LiveIMBean;
import com.belbeto.member.live2.streaming.bean.LiveImGiftMsg2;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.live2.streaming.utils.LiveLogUtils;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.LiveHttpService;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.CopyUtils;
import com.belbeto.member.userinfo.UserInfoHelp;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;
import com.vallevan.baselib.tools.CustomToast;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class LiveGiftPresenter extends BasePresenter {

    private LiveBean liveBean;
    private String giveUserId;

    /**
     * Count of gifts the server has confirmed for the current combo; each batch sends it as the
     * count already given.
     */
    private int lastGiftNum;
    /**
     * Hits not yet sent; it is zeroed each time a batch goes out.
     */
    private int nowGiftNum;
    private String playGiftId;
    /**
     * Set true by any successful send and false by any error; the delayed chat post reads it to
     * decide whether to send.
     */
    private boolean isSendSuc;
    /**
     * Total hits in the current combo. Flushing does not zero it, so it is the number shown in the
     * chat message.
     */
    private int totalDoubleNum;
    private final int MSG_INTERRUPT = 1111;
    private LiveGiftBean.GiftListDTO dto;
    /**
     * Created on the first hit of a combo, e.g. "<giftId>_<millis>", and kept until reset, so
     * every batch of one combo shares it.
     */
    private String comboId;
    private boolean isDestroy;
    /**
     * Only MSG_INTERRUPT is acted on, and it ends the current combo on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_INTERRUPT) {
                interrupt();
            }
        }
    };

    public void setGiveUserId(String giveUserId) {
        // Ends the combo first, so pending hits are flushed to the previous recipient before the
        // target changes.
        interrupt();
        this.giveUserId = giveUserId;
    }

    public LiveGiftPresenter(Context context, LiveBean liveBean, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
        this.liveBean = liveBean;
    }

    public void getData() {
        // Reports -101 with null when the body or its data is missing, else -100 with the
        // LiveGiftBean; errors are left to BaseObserver's default handling.
        LiveHttpService.getInstance().getLiveGiftList()
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<LiveGiftBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<LiveGiftBean> ety) {
                        if (ety == null || ety.getData() == null) {
                            mListener.onRemoteDataCallBack(-101, null);
                        } else {
                            mListener.onRemoteDataCallBack(-100, ety.getData());
                        }
                    }
                });
    }

    //双击事件
    public void giveDoubleHit(LiveGiftBean.GiftListDTO dto) {
        if (dto == null) return;
        this.dto = dto;
        this.playGiftId = dto.getId();
        // Only the first hit of a combo makes an id; later hits, even for another gift, reuse it
        // until reset.
        if (TextUtils.isEmpty(comboId)) {
            comboId = dto.getId() + "_" + System.currentTimeMillis();
        }
        nowGiftNum++;
        totalDoubleNum++;
        //打断连刷
        handler.removeMessages(MSG_INTERRUPT);
        // Each hit pushes the timeout back, so the combo ends 2 s after the last hit; hits at 0,
        // 1.5 and 3 s end it at 5 s.
        handler.sendEmptyMessageDelayed(MSG_INTERRUPT, 2000);
        // One interval stream serves the whole combo; later hits only raise the counters, and the
        // running stream picks them up.
        if (disposableSend != null && !disposableSend.isDisposed()) {
            return;
        }
        // The first tick fires at once, so the first hit is sent immediately and later hits are
        // batched per 2-second tick.
        disposableSend = Flowable.interval(0, 2000, TimeUnit.MILLISECONDS)
                .onBackpressureDrop()
                .compose(RxTransformerUtils.flowableTransformer())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        giveDoubleHitLiveWish();
                    }
                });
    }

    // 双击发送礼物
    private void giveDoubleHitLiveWish() {
        // Idle ticks and flushes after a reset make no request.
        if (nowGiftNum == 0 || TextUtils.isEmpty(playGiftId)) return;

        // The count is copied and the field zeroed before the request, so hits that arrive
        // meanwhile go into the next batch.
        int nowGiftNum = this.nowGiftNum;
        this.nowGiftNum = 0;
        giveLiveWish(false, lastGiftNum, nowGiftNum, playGiftId, comboId, new OnSuccessListener<LiveGiveGiftBean>() {
            @Override
            public void onSuccess(LiveGiveGiftBean bean) {
                if (bean == null) return;
                // giveLiveWish stamps the gift id onto the data, so a response arriving after the
                // combo changed gift or was reset (playGiftId null) adds nothing; batches
                // confirmed as 3 then 2 make lastGiftNum 3, then 5.
                if (!TextUtils.equals(bean.getId(), playGiftId))
                    return;
                lastGiftNum += bean.getGiftNum();
            }
        });
    }

    //发送单个礼物
    public void giveSingleLiveWish(LiveGiftBean.GiftListDTO dto) {
        // Shows loading, sends no combo id and a prior count of 0, and on success posts the chat
        // message with a count of 1.
        giveLiveWish(true, 0, 1, dto.getId(), null, new OnSuccessListener<LiveGiveGiftBean>() {
            @Override
            public void onSuccess(LiveGiveGiftBean bean) {
                if (bean == null) return;
                sendGiftNum(dto, 1);
            }
        });
    }


    /**
     * The sender comes from the cache and the recipient from giveUserId; showLoading only decides
     * whether BaseObserver gets the context. Success stamps giftId onto the data, reports -102 and
     * passes the data on. Failure reports -103 with the response code. onAllError clears isSendSuc
     * and calls the listener with null, so listeners must accept null.
     */
    private void giveLiveWish(boolean showLoading, int lastGiftNum, int num, String giftId, String comboId, OnSuccessListener<LiveGiveGiftBean> successListener) {
        String userId = CacheHelp.instance().getUserId();
        LiveHttpService.getInstance().giveLiveWish(giveUserId, liveBean.getAnchorId(), liveBean.getStreamId(), userId, lastGiftNum, num, giftId, comboId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<LiveGiveGiftBean>>(mLifecycle, showLoading ? mContext : null) {
                    @Override
                    public void onSuccess(ObjectEty<LiveGiveGiftBean> ety) {

                        LiveLogUtils.show("送礼成功：" + lastGiftNum + "-" + num);
                        isSendSuc = true;
                        if (ety.getData() != null) {
                            ety.getData().setId(giftId);
                            mListener.onRemoteDataCallBack(-102, ety.getData());
                        }
                        if (successListener != null) {
                            successListener.onSuccess(ety.getData());
                        }
                    }

                    @Override
                    public void onFailing(ObjectEty<LiveGiveGiftBean> ety) {
                        mListener.onRemoteDataCallBack(-103, ety.getCode());
                        super.onFailing(ety);
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        isSendSuc = false;
                        if (successListener != null) {
                            successListener.onSuccess(null);
                        }
                    }
                });
    }

    /**
     * The running interval stream of the current combo; while it is not disposed, new hits don't
     * start another stream.
     */
    private Disposable disposableSend;

    //打断连刷行为
    public void judgeInterrupt(final String giftId) {
        //手动发送礼物
        if (!TextUtils.equals(giftId, playGiftId)) {
            // A different gift, or any non-null id when no combo is running, ends the current
            // combo; the same gift lets it continue.
            interrupt();
        }
    }

    //中断了连刷事件
    private void interrupt() {
        LiveLogUtils.show("礼物：中断连击");
        // The stream and timeout are stopped before the final flush, so no tick can send the same
        // hits again.
        cancelDisposableSend();
        handler.removeMessages(MSG_INTERRUPT);
        giveDoubleHitLiveWish();
        // No hits since the last reset, so there is no combo message to post.
        if (totalDoubleNum == 0) {
            reset();
            return;
        }

        LiveGiftBean.GiftListDTO dto = null;
        try {
            // Copied because reset below nulls the field before the delayed post runs; if the copy
            // fails, the copy stays null and sendGiftNum posts nothing.
            dto = (LiveGiftBean.GiftListDTO) CopyUtils.deepcopy(this.dto);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The count and the recipient check are captured now, since reset or setGiveUserId may
        // change them before the post runs.
        int sendNum = totalDoubleNum;
        LiveGiftBean.GiftListDTO finalSendDto = dto;
        boolean giveAnchor = isGiveAnchorVipId();
        // The 500 ms delay gives the final flush time to answer; if that reply hasn't come yet,
        // isSendSuc still holds the result of an earlier request.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isSendSuc) return;
                sendGiftNum(finalSendDto, sendNum, giveAnchor);
            }
        }, 500);

        // Resets at once, so a new combo can start while this combo's chat message is still
        // pending.
        reset();
    }

    /**
     * Clears only the combo state; isSendSuc and giveUserId keep their values.
     */
    private void reset() {
        lastGiftNum = 0;
        nowGiftNum = 0;
        totalDoubleNum = 0;
        playGiftId = null;
        dto = null;
        comboId = null;
    }

    //发送本地聊天消息
    private void sendGiftNum(LiveGiftBean.GiftListDTO dto, int num) {
        sendGiftNum(dto, num, isGiveAnchorVipId());
    }

    /**
     * If the recipient is not the anchor's vip id, it only shows a toast. Otherwise it builds a
     * type-108 message with the gift image, name, count and sender nickname, and sends it as group
     * text to the live group. On success the message is inserted into the local list through the
     * event bus; errors are ignored. It returns silently when dto is null or the live has no IM
     * user.
     */
    private void sendGiftNum(LiveGiftBean.GiftListDTO dto, int num, boolean giveAnchor) {
        if (dto == null) return;
        if (!giveAnchor) {
            CustomToast.showToast(mContext, "礼物赠送成功");
            return;
        }
        LiveSystemMsgBean bean = new LiveSystemMsgBean();
        if (liveBean.getImUser() == null) return;
        bean.setType(108);
        LiveImGiftMsg2 giftMsg2 = new LiveImGiftMsg2();
        giftMsg2.setGiftImg(dto.getImg());
        giftMsg2.setGiftName(dto.getName());
        giftMsg2.setNum(num);
        giftMsg2.setNickName(UserInfoHelp.instance().get().getNickname());
        giftMsg2.setUserId(liveBean.getVipId());
        giftMsg2.setIsDouble(dto.getIsDouble());
        bean.setNotifyContent(giftMsg2);
        String json = GsonUtils.toJson(bean);
        V2TIMManager.getInstance().sendGroupTextMessage(json, liveBean.getGroupId(), 1,
                new V2TIMValueCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        LiveIMBean bean = new LiveIMBean(liveBean.getGroupId(), giftMsg2, 6);
                        LiveEventBus.get("live_type_listview_insert").post(bean);
                        liveBean.setMsgInsertDelay(5);
                    }

                    @Override
                    public void onError(int i, String s) {

                    }
                });
    }

    public void cancelDisposableSend() {
        if (disposableSend != null && !disposableSend.isDisposed()) {
            disposableSend.dispose();
        }
    }

    /**
     * Clears every pending handler message and runnable, including a queued chat post; hits not
     * yet sent are not flushed.
     */
    public void destroy() {
        isDestroy = true;
        cancelDisposableSend();
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isGiveAnchorVipId() {
        // TextUtils.equals treats two nulls as equal, so a null giveUserId matches a null anchor
        // vip id.
        if (TextUtils.equals(giveUserId, liveBean.getAnchorVipId()))
            return true;
        return false;
    }
}
