/*
 * Keeps IM session state in one lazily created instance and wraps login, logout, and building and
 * sending custom chat messages. Login runs only when the app reports a logged-in user: it stores
 * the signature, initialises the application, then calls TUILogin and passes the result to an
 * optional callback. sendImMsg builds offline push info, then calls assemleInsertExtMessage to
 * write the current VIP profile and a type code into the message's cloud custom data before
 * sending. The owner list, admin list and VIP profile are shared state that callers must set
 * before the role checks or message assembly can use them.
 */
package com.belbeto.member.im.helper;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.belbeto.member.base.NjApplication;
import com.belbeto.member.base.bean.JumpMessageBean;
import com.belbeto.member.im.bean.IMCustomMessageBean;
import com.belbeto.member.im.bean.IMVipProfilebBean;
import com.belbeto.member.im.tuichat.bean.OfflineMessageBean;
import com.belbeto.member.im.tuichat.bean.OfflineMessageContainerBean;
import com.belbeto.member.im.tuichat.bean.message.TUIMessageBean;
import com.belbeto.member.im.tuichat.config.TUIChatConfigs;
import com.belbeto.member.im.tuichat.util.ChatMessageBuilder;
import com.belbeto.member.live2.streaming.adapter.LiveSystemMsgBeanAdapter;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.userinfo.UserInfoHelp;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;

import java.util.List;

public class IMHelper {
    private static final String TAG = IMHelper.class.getSimpleName();

    /**
     * IM SDKAppID（占位值）
     */
    private static final int SDK_APP_ID = 0;

    /**
     * Private so that getImHelper is the only way to get an instance.
     */
    private IMHelper() {

    }

    /**
     * 创建群主
     */
    private List<V2TIMGroupMemberFullInfo> ownerInfoList;


    /**
     * 管理员
     */
    private List<V2TIMGroupMemberFullInfo> adminInfoList;

    /**
     * im用户信息
     */
    private IMVipProfilebBean imVipProfilebBean;


    /**
     * Volatile so that a thread passing the unlocked null check sees a fully constructed instance.
     */
    private static volatile IMHelper imHelper;


    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one.
     */
    public static IMHelper getImHelper() {
        if (imHelper == null) {
            synchronized (IMHelper.class) {
                if (imHelper == null) {
                    imHelper = new IMHelper();
                }
            }
        }
        return imHelper;
    }

    public IMVipProfilebBean getImVipProfilebBean() {
        return imVipProfilebBean;
    }

    public void setImVipProfilebBean(IMVipProfilebBean imVipProfilebBean) {
        this.imVipProfilebBean = imVipProfilebBean;
    }

    public void setOwnerInfoList(List<V2TIMGroupMemberFullInfo> ownerInfoList) {
        this.ownerInfoList = ownerInfoList;
    }

    public void setAdminInfoList(List<V2TIMGroupMemberFullInfo> adminInfoList) {
        this.adminInfoList = adminInfoList;
    }


    /**
     * 判断是否为当前群的群主
     */

    public boolean isOwnerById(String userId) {
        // Matches on exact, case-sensitive user ID equality; for example, with owners "a" and "b",
        // isOwnerById("b") returns true and isOwnerById("B") returns false.
        if (ownerInfoList != null && ownerInfoList.size() > 0) {
            for (V2TIMGroupMemberFullInfo entity : ownerInfoList) {
                if (entity.getUserID().equals(userId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断是否为当前群的管理员
     */
    public boolean isAdminById(String userId) {
        // Same scan as the owner check but over the admin list, so a user in both lists passes
        // both checks.
        if (adminInfoList != null && adminInfoList.size() > 0) {
            for (V2TIMGroupMemberFullInfo entity : adminInfoList) {
                if (entity.getUserID().equals(userId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Overload without a callback, so the outcome is only logged.
     */
    public static void login(String imUserId, String userSign) {
        login(imUserId, userSign, null);
    }

    public static void login(String imUserId, String userSign, TUICallback callback) {
        // When the app has no logged-in user this returns at once and the callback is never
        // called.
        if (!CacheHelp.instance().isLogin()) return;
        // The signature and IM user ID are stored before the SDK login starts, whether or not the
        // login later succeeds.
        UserInfoHelp.instance().get().setUserSig(userSign, imUserId);
        NjApplication.getInstance().init();
        // Both outcomes are logged and then forwarded to the caller's callback when one was given.
        TUILogin.login(NjApplication.getAppContext(), SDK_APP_ID, imUserId, userSign, new TUICallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "onSuccess: " + imUserId);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Log.e(TAG, "onError: errorCode=" + errorCode + "-----errorMessage=" + errorMessage);
                if (callback != null) {
                    callback.onError(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * The logout result is ignored because both callback branches are empty.
     */
    public static void logout() {
        TUILogin.logout(new TUICallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }
        });
    }


    /**
     * 创建主题分享消息
     *
     * @param id
     */
    public static TUIMessageBean createThemeProjectMessage(String id, boolean isGroup, JumpMessageBean jumpMessage) {
        String messageText = "综艺报名活动分享";
        // The same label text is passed as the second argument and, as its bytes in the platform
        // default charset, as the third.
        TUIMessageBean tuiMessageBean = ChatMessageBuilder.buildCustomMessage(IMCustomMessageBean.createThemeProjectJson(jumpMessage), messageText, messageText.getBytes());
        // The invitation text stored as extra is later used by sendImMsg as the push content and
        // description.
        tuiMessageBean.setExtra("快来和我一起参与吧");
        // The id is the target: sendImMsg reads it as a group ID when isGroup is true and as a
        // user ID otherwise.
        tuiMessageBean.setId(id);
        tuiMessageBean.setGroup(isGroup);
        return tuiMessageBean;

    }

    /**
     * 发送im消息
     *
     * @param tuiMessageBean
     */
    public static void sendImMsg(TUIMessageBean tuiMessageBean, V2TIMSendCallback<V2TIMMessage> callback) {
        //Notification bar message
        OfflineMessageContainerBean containerBean = new OfflineMessageContainerBean();
        // Push payload that is serialized to JSON into the offline push info's ext bytes.
        OfflineMessageBean entity = new OfflineMessageBean();
        entity.content = tuiMessageBean.getExtra();
        entity.sender = tuiMessageBean.getSender();
        entity.nickname = tuiMessageBean.getNickName();
        entity.faceUrl = TUIChatConfigs.getConfigs().getGeneralConfig().getUserFaceUrl();
        containerBean.entity = entity;
        // Only one of groupId and userId is filled. Note that chatType uses 1 for group (for the
        // send call), while entity.chatType uses 2 for group and 1 for one-to-one.
        String groupId = "";
        String userId = "";
        int chatType = 0;
        //构造离线推送消息
        if (tuiMessageBean.isGroup()) {
            chatType = 1;
            groupId = tuiMessageBean.getId();
            entity.chatType = 2;
            // For group messages, the push payload's sender is replaced by the group ID.
            entity.sender = groupId;
        } else {
            entity.chatType = 1;
            userId = tuiMessageBean.getId();
        }
        // Must run before sending so that the VIP profile and type code are in the message's cloud
        // custom data when it goes out.
        assemleInsertExtMessage(tuiMessageBean);
        V2TIMOfflinePushInfo info = new V2TIMOfflinePushInfo();
        // Serialized only after every entity field is set, so a group push carries the group ID as
        // sender.
        info.setExt(new Gson().toJson(containerBean).getBytes());
        // OPPO 离线推送的 ChannelID
        info.setAndroidOPPOChannelID("tuikit");

        if (tuiMessageBean != null) {
            info.setTitle(tuiMessageBean.getNickName());
            info.setDesc(tuiMessageBean.getExtra());
        }

        if (TUIChatConfigs.getConfigs().getGeneralConfig().isAndroidPrivateRing()) {
            info.setAndroidSound("private_ring");
        }
        V2TIMMessage v2TIMMessage = tuiMessageBean.getV2TIMMessage();
        // Groups whose ID contains "masked_" or "square_" never count toward unread totals; for
        // example, "square_12" is excluded, while other chats follow the general config.
        if (chatType == 1 && (groupId.contains("masked_") || groupId.contains("square_"))) {
            v2TIMMessage.setExcludedFromUnreadCount(true);
        } else {
            v2TIMMessage.setExcludedFromUnreadCount(TUIChatConfigs.getConfigs().getGeneralConfig().isExcludedFromUnreadCount());
        }
        // Exactly one of receiver and group ID is non-null, chosen by chatType; priority is 0 and
        // the message is not limited to online users.
        V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, chatType == 1 ? null : userId, chatType == 1 ? groupId : null, 0, false, info, callback);
    }


    /**
     * 组装当前扩展的消息
     *
     * @param tuiMessageBean
     */
    public static void assemleInsertExtMessage(TUIMessageBean tuiMessageBean) {
        V2TIMMessage v2TIMMessage = tuiMessageBean.getV2TIMMessage();
        // Without an SDK message there is nothing to write to, so the method leaves the message
        // unchanged.
        if (v2TIMMessage == null) return;
        V2TIMCustomElem customElem = v2TIMMessage.getCustomElem();
        if (customElem == null) customElem = new V2TIMCustomElem();
        byte[] data = customElem.getData();
        // Missing custom data is treated as empty, which leads to the fresh-bean branch below.
        if (data == null) data = new byte[]{};
        String customString = new String(data);
        IMVipProfilebBean imVipProfilebBean = getImHelper().getImVipProfilebBean();
        LiveSystemMsgBean systemMsgBean = null;
        // Empty custom data gets a new system bean wrapping a new custom bean, with the stored VIP
        // profile attached when there is one.
        if (TextUtils.isEmpty(customString)) {
            systemMsgBean = new LiveSystemMsgBean();
            IMCustomMessageBean customBean = new IMCustomMessageBean();
            systemMsgBean.notifyContent = customBean;
            if (imVipProfilebBean != null) {
                customBean.vipProfile = imVipProfilebBean;
            }
        } else {
            // If fromJson throws, systemMsgBean stays null and nothing is written; if a later step
            // throws, the parsed bean is still used below.
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            try {
                systemMsgBean = gson.fromJson(customString, LiveSystemMsgBean.class);
                IMCustomMessageBean mGiftInfoBean = systemMsgBean.getNotifyContent(IMCustomMessageBean.class);
                if (imVipProfilebBean != null) {
                    mGiftInfoBean.vipProfile = imVipProfilebBean;
                }
                systemMsgBean.setNotifyContent(mGiftInfoBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (systemMsgBean == null) return;
        // Type code from the ID: a group ID containing "masked_" gives 1120, one containing
        // "domain_" gives 1200 (this wins when both match), a group ID with neither keeps its
        // existing type, and a one-to-one chat gives 1300.
        if (tuiMessageBean.isGroup()) {
            if (tuiMessageBean.getId().contains("masked_")) {
                systemMsgBean.setType(1120);//群聊
            }
            if (tuiMessageBean.getId().contains("domain_")) {
                systemMsgBean.setType(1200);//群聊
            }
        } else {
            systemMsgBean.setType(1300);
        }
        // Only the cloud custom data is overwritten; the custom element's own data is left as it
        // was.
        v2TIMMessage.setCloudCustomData(LiveSystemMsgBeanAdapter.getGson().toJson(systemMsgBean));
    }
}
