/*
 * Loads the reward options for a stream, picks which option index to report, and sends a reward
 * that is then announced in the room's group chat. The chosen index lives in a field that the
 * stream's map step writes before the observer pairs it with the data. A successful reward reports
 * -102 and then sends a gift message through the IM SDK. Once that send succeeds, the message is
 * also inserted into the local chat list through the event bus. A failed reward with code 1000123
 * opens the recharge dialog.
 */
package com.belbeto.member.live2.streaming.presenter;

import android.content.Context;
import android.util.Pair;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.GsonUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.bean.LiveIMBean;
import com.belbeto.member.live2.streaming.bean.LiveImGiftMsg2;
import com.belbeto.member.live2.streaming.bean.LiveRewardBean;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;
import com.belbeto.member.live2.streaming.utils.LiveRechargeUtils;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.LiveHttpService;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.userinfo.UserInfoHelp;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

import io.reactivex.functions.Function;

import java.util.List;

public class LiveRewardPresenter extends BasePresenter {

    /**
     * Shared between the map step and onSuccess of getData. It starts at -1 and keeps its previous
     * value when neither pos nor a non-empty reward list supplies a new one.
     */
    int position = -1;

    public LiveRewardPresenter(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
    }


    public void getData(String streamId, int pos) {
        LiveHttpService.getInstance().getRewardInfo(streamId)
                .map(new Function<ObjectEty<LiveRewardBean>, ObjectEty<LiveRewardBean>>() {
                    @Override
                    public ObjectEty<LiveRewardBean> apply(ObjectEty<LiveRewardBean> data) throws Exception {
                        if (pos > -1) {//使用传过来的下标
                            position = pos;
                        } else {//没有传递，从接口中获取
                            if (null != data && data.getData() != null && !CollectionUtil.isEmptyOrNull(data.getData().getBroadcastRewards())) {
                                position = getPosition(data.getData().getBroadcastRewards());
                            }
                        }
                        return data;
                    }
                })
                .compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<LiveRewardBean>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<LiveRewardBean> data) {
                if (null != data) {
                    // A null response yields no callback at all. Errors are reported separately as
                    // -101.
                    mListener.onRemoteDataCallBack(-100, new Pair<>(position, data.getData()));
                }
            }

            @Override
            protected void onAllError() {
                super.onAllError();
                mListener.onRemoteDataCallBack(-101,null);
            }
        });
    }

    public void reward(FragmentManager fragmentManager, LiveBean liveBean, LiveRewardBean.BroadcastRewardsDTO broadcastRewardsDTO) {
        LiveHttpService.getInstance().reward(liveBean.getAnchorId(), liveBean.getStreamId(), broadcastRewardsDTO.getLiveBroadcastRewardId(), broadcastRewardsDTO.getPlayGiftId())
                .compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty data) {
                mListener.onRemoteDataCallBack(-102, data.getData());
                // The chat announcement happens only after the server accepts the reward, with a
                // count of 1.
                sendGiftNum(liveBean, broadcastRewardsDTO, 1);
            }

            @Override
            public void onFailing(ObjectEty value) {
                super.onFailing(value);
                // Only this code leads to the recharge prompt. Other failures get just the base
                // handling.
                if (value.getCode() == 1000123) {
                    showRechargeDialog();
                }
            }
        });
    }

    //从后往前找第一个reward为0的下标，没有则取最后一个
    public int getPosition(List<LiveRewardBean.BroadcastRewardsDTO> broadcastRewards) {
        // Example: rewards 0, 5, 0, 8 are scanned from index 3. The 8 is passed over, index 2
        // holds 0, and 2 is returned. Rewards 5, 8 contain no 0, so the last index, 1, is
        // returned.
        int bottomLeft = -1;
        for (int i = broadcastRewards.size() - 1; i >= 0; --i) {
            if (broadcastRewards.get(i).getReward() == 0) {
                bottomLeft = i;
                break;
            }
        }
        return bottomLeft == -1 ? CollectionUtil.getSize(broadcastRewards) - 1 : bottomLeft;
    }

    //提示去充值
    public void showRechargeDialog() {
        LiveRechargeUtils.showRechargeDialog(mContext);
    }

    private void sendGiftNum(LiveBean bean, LiveRewardBean.BroadcastRewardsDTO broadcastRewardsDTO, int num) {
        if (null == broadcastRewardsDTO) return;
        LiveSystemMsgBean videoMessage = new LiveSystemMsgBean();
        // Without an IM user nothing is sent and nothing is inserted locally.
        if (null == bean.getImUser()) {
            return;
        }
        videoMessage.setType(108);
        LiveImGiftMsg2 liveSendGiftMsg = new LiveImGiftMsg2();
        liveSendGiftMsg.setGiftImg(broadcastRewardsDTO.getPlayGiftImg());
        liveSendGiftMsg.setGiftName(broadcastRewardsDTO.getPlayGiftName());
        liveSendGiftMsg.setNum(num);
        // The nickname is the signed-in user's from UserInfoHelp, while the user id comes from the
        // bean.
        liveSendGiftMsg.setNickName(UserInfoHelp.instance().get().getNickname());
        liveSendGiftMsg.setUserId(bean.getVipId());
        liveSendGiftMsg.setIsDouble(0);

        videoMessage.setNotifyContent(liveSendGiftMsg);

        // The whole system message, type and gift payload together, is serialized to JSON and sent
        // as plain group text.
        String data = GsonUtils.toJson(videoMessage);

        V2TIMManager.getInstance().sendGroupTextMessage(data, bean.getGroupId(), 1, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                // The message is inserted locally only after the send succeeds. Send errors are
                // ignored, so a failed send leaves nothing in the list.
                LiveIMBean msg = new LiveIMBean(bean.getGroupId(), liveSendGiftMsg, 6);
                LiveEventBus.get("live_type_listview_insert").post(msg);//插入消息到群聊列表
                bean.setMsgInsertDelay(5);
            }

            @Override
            public void onError(int i, String s) {
            }
        });
    }

}
