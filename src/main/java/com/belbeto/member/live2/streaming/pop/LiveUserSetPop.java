/*
 * Offers moderation actions for one live-room user from a LiveOnlineCard: muting the user, and,
 * when liveBean is the anchor, granting or revoking admin. Each action calls LiveHttpService
 * through a lifecycle-bound BaseObserver. After an admin change succeeds, the new flag is stored
 * on the card, the label is updated and a group message is sent through Tencent IM. Because the
 * card is the same object the caller passed in, the changed admin flag is visible to the caller as
 * well.
 */
package com.belbeto.member.live2.streaming.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.pop.LivePopup;
import com.belbeto.member.live2.streaming.bean.LiveAdminMsg;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.bean.LiveOnlineCard;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;
import com.belbeto.member.live2.streaming.utils.LiveLogUtils;
import com.belbeto.member.network.LiveHttpService;
import com.belbeto.member.network.ObjectEty;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;
import com.vallevan.baselib.tools.CustomToast;

/**
 * 用户禁言与管理员设置
 */
public class LiveUserSetPop extends LivePopup {
    private LiveOnlineCard bean;
    private LiveBean liveBean;
    private TextView tvBan, tvAdmin;
    private View vAdmin;

    /**
     * Always shows with a shadow and is destroyed on dismiss.
     */
    public static void show(Context context, LiveBean liveBean, LiveOnlineCard bean) {
        XPopup.Builder builder = new XPopup.Builder(context)
                .hasShadowBg(true).isDestroyOnDismiss(true)
                .moveUpToKeyboard(false);
        new LiveUserSetPop(context, liveBean, bean).show(builder);
    }

    public LiveUserSetPop(Context context, LiveBean liveBean, LiveOnlineCard bean) {
        super(context);
        this.liveBean = liveBean;
        this.bean = bean;
    }

    /**
     * Portrait and landscape share one layout.
     */
    @Override
    public int getLandscapeLayoutId() {
        return R.layout.pop_live_user_set;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_live_user_set;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        tvBan = findViewById(R.id.tv_ban);
        tvAdmin = findViewById(R.id.tv_admin);
        vAdmin = findViewById(R.id.v_admin);
        // Admin flag 1 shows the revoke label; any other value shows the grant label.
        tvAdmin.setText(bean.getAdminFlag() == 1 ? "取消管理员" : "设为管理员");

        // Only an anchor sees the admin row and its divider.
        if (liveBean.isAnchor()) {
            tvAdmin.setVisibility(View.VISIBLE);
            vAdmin.setVisibility(View.VISIBLE);
        } else {
            tvAdmin.setVisibility(View.GONE);
            vAdmin.setVisibility(View.GONE);
        }

        tvBan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ban();
            }
        });

        tvAdmin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is the inverse of the current flag: 0 requests granting, and any
                // other value requests revoking.
                updateAdministrator(liveBean.getAnchorId(), bean.getAdminFlag() == 0, bean.getVipId());
            }
        });

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 禁言操作
     */
    private void ban() {
        // Sends the mute request for this card's user in the current stream and anchor; the popup
        // closes only after a reply that carries data.
        LiveHttpService.getInstance().liveForbidSend(true, liveBean.getStreamId(), liveBean.getAnchorId(), bean.getVipId())
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Object>>(getLifecycle(), getContext()) {
                    @Override
                    public void onSuccess(ObjectEty<Object> data) {
                        // A missing body or data counts as a failure and shows the generic error
                        // toast.
                        if (data == null || data.getData() == null) {
                            CustomToast.showToast(getContext(), R.string.unknown_error);
                            return;
                        }
                        CustomToast.showToast(getContext(), "禁言成功");
                        dismiss();
                    }
                });
    }

    /**
     * 设为管理员
     */
    public void updateAdministrator(String anchorId, boolean flag, String vipId) {
        // The request uses liveBean's anchor id and the card's vip id.
        LiveHttpService.getInstance().updateAdministrator(liveBean.getAnchorId(), flag, bean.getVipId())
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty>(getLifecycle(), getContext()) {
                    @Override
                    public void onSuccess(ObjectEty data) {
                        // On an empty reply, nothing changes and no group message is sent.
                        if (data == null || data.getData() == null) {
                            return;
                        }
                        // For example, a flag of 0 sends true; on success the card becomes 1 and
                        // the label switches to revoke, so the next tap sends false.
                        bean.setAdminFlag(flag ? 1 : 0);
                        tvAdmin.setText(bean.getAdminFlag() == 1 ? "取消管理员" : "设为管理员");

                        // The IM message is sent only after the server has accepted the change.
                        sendAdmin(anchorId, vipId, flag);
                    }
                });
    }

    /**
     * 发送管理员变更的群消息
     */
    private void sendAdmin(String anchorId, String vipId, boolean flag) {
        LiveSystemMsgBean bean = new LiveSystemMsgBean();
        // The message is a system message of type 109 whose content holds the user id and the new
        // admin flag as 1 or 0.
        bean.setType(109);
        LiveAdminMsg adminMsg = new LiveAdminMsg();
        adminMsg.setUserId(vipId);
        adminMsg.setAdminFlag(flag ? 1 : 0);
        bean.setNotifyContent(adminMsg);
        String json = GsonUtils.toJson(bean);
        // Sends the JSON as group text with the anchor id as the group id and priority 1.
        V2TIMManager.getInstance().sendGroupTextMessage(json, anchorId, 1,
                new V2TIMValueCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage message) {
                        LiveLogUtils.show("设置管理员成功：" + json);
                        // On success, the same JSON is posted on im_send_own.
                        LiveEventBus.get("im_send_own").post(json);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        LiveLogUtils.show("设置管理员消息发送失败：" + code + " " + desc + " " + json);
                        // A failed send only logs and shows a toast; the server-side change and
                        // the local flag are kept.
                        CustomToast.showToast(getContext(), R.string.unknown_error);
                    }
                });
    }

}
