/*
 * Shows a centred confirm dialog that shares one kids-party activity with one chat contact over
 * the IM SDK. The constructor stores the contact (imShareBean) and the activity (shareBean).
 * initView fills the dialog from them. On confirm, sendImCustomMsg sends a custom message carrying
 * the activity as JSON. If the edit box holds text, sendLeaveMsg then sends that text as a second
 * message. Both paths end by posting "send_share_im_custommsg_success" on LiveEventBus, which
 * KidsPartySharePopup observes to close itself.
 */
package com.belbeto.member.kidsparty.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.belbeto.member.R;
import com.belbeto.member.im.tuichat.bean.OfflineMessageBean;
import com.belbeto.member.im.tuichat.bean.OfflineMessageContainerBean;
import com.belbeto.member.im.tuichat.config.TUIChatConfigs;
import com.belbeto.member.kidsparty.bean.IMShareBean;
import com.belbeto.member.kidsparty.bean.KidShareBean;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.userinfo.UserInfoHelp;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RImageView;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.GlideUtil;

class KidsPartySendFansSharePop extends CenterPopupView implements View.OnClickListener, IPresenterListener {

    private RImageView ivAvater;
    private RImageView ivCover;
    private TextView tvNickName;
    private TextView tvProject;

    private TextView tvCancel;
    private TextView tvConfirm;
    private REditText editContent;

    /**
     * Chat target; its v2TIMConversation user ID is the receiver of both messages, so it must come
     * from a one-to-one conversation.
     */
    private IMShareBean imShareBean;
    /**
     * Activity data read by initView and copied into the custom message body.
     */
    private KidShareBean shareBean;

    public KidsPartySendFansSharePop(Context context, IMShareBean imShareBean, KidShareBean shareBean) {
        super(context);
        this.imShareBean = imShareBean;
        this.shareBean = shareBean;
    }

    /**
     * The builder opens the keyboard, focuses the edit box and moves the dialog above the
     * keyboard, so the user can type an optional note at once.
     */
    public static void show(Context context, IMShareBean dataBean, KidShareBean shareBean) {

        new XPopup.Builder(context)
                .autoOpenSoftInput(true)
                .moveUpToKeyboard(true)
                .isCoverSoftInput(false)
                .autoFocusEditText(true)
                .asCustom(new KidsPartySendFansSharePop(context, dataBean, shareBean))
                .show();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    /**
     * Both beans must be non-null here; avatar and cover are requested at 48x48 through UrlUtil
     * and drawn with corner radius 4.
     */
    private void initView() {
        ivAvater = (RImageView) findViewById(R.id.ivAvater);
        ivCover = (RImageView) findViewById(R.id.ivCover);

        tvNickName = (TextView) findViewById(R.id.tvNickName);
        tvProject = (TextView) findViewById(R.id.tvProject);

        tvCancel = (TextView) findViewById(R.id.tvCancel);
        tvConfirm = (TextView) findViewById(R.id.tvConfirm);
        editContent = (REditText) findViewById(R.id.editContent);

        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);


        GlideUtil.loadRounded(getContext(), ivAvater, UrlUtil.getFormatUrl(imShareBean.getAvater(), 48, 48), 4);
        tvNickName.setText(imShareBean.getNickname());

        GlideUtil.loadRounded(getContext(), ivCover, UrlUtil.getFormatUrl(shareBean.getIntroUrl(), 48, 48), 4);
        tvProject.setText(shareBean.getTitle());

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_send_fans_share;
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons have listeners, so other ids never reach this switch.
        switch (v.getId()) {
            case R.id.tvConfirm:
                sendImCustomMsg();
                break;
            case R.id.tvCancel:
                dismiss();
                break;
        }
    }

    /**
     * 发送IM分享消息
     */
    private void sendImCustomMsg() {
        // The receiving chat side reads these keys, so renaming any of them changes what the
        // message carries.
        JSONObject body = new JSONObject();
        body.put("businessID", "playground");
        body.put("name", "custom");
        body.put("actId", shareBean.getActId());
        body.put("title", shareBean.getTitle());
        body.put("imageUrl", shareBean.getIntroUrl());
        body.put("startTime", shareBean.getActStartTime());
        body.put("actPlaceAddr", shareBean.getActPlaceAddr());
        body.put("actVipId", shareBean.getActVipId());
        // The JSON bytes become the message data, and the title serves as both the description and
        // the extension bytes. String.getBytes uses the platform default charset, which is UTF-8
        // on Android.
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createCustomMessage(body.toJSONString().getBytes(), shareBean.getTitle(), shareBean.getTitle().getBytes());

        // This entity is serialised with Gson into the push extension below, so an offline
        // receiver gets sender id, nickname and face URL with the push.
        OfflineMessageContainerBean containerBean = new OfflineMessageContainerBean();
        OfflineMessageBean entity = new OfflineMessageBean();
        entity.content = shareBean.getTitle();
        entity.sender = V2TIMManager.getInstance().getLoginUser();
        entity.nickname = UserInfoHelp.instance().get().getNickname();
        entity.faceUrl = TUIChatConfigs.getConfigs().getGeneralConfig().getUserFaceUrl();
        containerBean.entity = entity;

        V2TIMOfflinePushInfo info = new V2TIMOfflinePushInfo();
        // Channel ID used when the push is delivered on OPPO devices.
        info.setAndroidOPPOChannelID("tuikit");
        info.setTitle(UserInfoHelp.instance().get().getNickname());
        info.setDesc("分享了一场活动给你");
        info.disablePush(false); //true 关闭推送，false 开启推送
        info.setExt(new Gson().toJson(containerBean).getBytes());

        // Unread-count and last-message exclusion follow the shared chat config, so this share
        // behaves like other chat messages.
        v2TIMMessage.setExcludedFromUnreadCount(TUIChatConfigs.getConfigs().getGeneralConfig().isExcludedFromUnreadCount());
        v2TIMMessage.setExcludedFromLastMessage(TUIChatConfigs.getConfigs().getGeneralConfig().isExcludedFromLastMessage());


        // The message goes to the contact's user ID with a null group ID, which makes it a
        // one-to-one send; the callback runs after the SDK reports the result.
        V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, imShareBean.v2TIMConversation.getUserID(), null, 2, false, info, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int i) {

            }

            @Override
            public void onError(int i, String s) {
                // Only a toast here; the dialog is not dismissed and no event is posted.
                CustomToast.showToast(getContext(), "分享失败");
            }

            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                // The note is read when the send succeeds, not when confirm was tapped, and is
                // trimmed first, so a note of only spaces counts as empty.
                String sendMessage = editContent.getText().toString().trim();
                CustomToast.showToast(getContext(), "分享成功");
                if (TextUtils.isEmpty(sendMessage)) {
                    dismiss();
                    // An empty note ends the flow here; posting this event lets the share sheet
                    // behind this dialog close too.
                    LiveEventBus.get("send_share_im_custommsg_success", String.class).post("");
                    return;
                }
                sendLeaveMsg();
            }
        });
    }

    /**
     * 发送留言消息
     */
    private void sendLeaveMsg() {
        // Reached only with a non-empty trimmed note, so the text message is never blank.
        String sendMessage = editContent.getText().toString().trim();
        V2TIMMessage message = V2TIMManager.getMessageManager().createTextMessage(sendMessage);
        V2TIMOfflinePushInfo info = new V2TIMOfflinePushInfo();
        info.disablePush(false); //true 关闭推送，false 开启推送
        V2TIMManager.getMessageManager().sendMessage(message, imShareBean.v2TIMConversation.getUserID(), null, 2, false, info, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int i) {

            }

            @Override
            public void onError(int i, String s) {
                // Error and success both post the event and dismiss, because the activity itself
                // was already shared; only the toast differs.
                CustomToast.showToast(getContext(), "留言发送失败");
                LiveEventBus.get("send_share_im_custommsg_success", String.class).post("");
                dismiss();
            }

            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                LiveEventBus.get("send_share_im_custommsg_success", String.class).post("");
                dismiss();
            }
        });
    }

    /**
     * No presenter requests are made here, so the callback is empty.
     */
    @Override
    public void onRemoteDataCallBack(int requestId, Object bean) {

    }

}
