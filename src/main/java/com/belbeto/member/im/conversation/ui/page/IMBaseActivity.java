/*
 * Base chat screen. It paints the system bars white with dark icons, logs the IM SDK back in from
 * the cached user when it is not logged in, then turns the launching Intent's extras into a
 * ChatInfo, or a GroupInfo for groups, and hands it to the subclass's initChat. A later Intent
 * sent to the same instance goes through the same parsing, so initChat can run more than once per
 * activity. If parsing yields nothing, a toast is shown and the activity finishes. Results for
 * request code 11 are passed on to the calling service.
 */
package com.belbeto.member.im.conversation.ui.page;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.belbeto.member.R;
import com.belbeto.member.im.helper.IMHelper;
import com.belbeto.member.im.tuichat.bean.ChatInfo;
import com.belbeto.member.im.tuichat.bean.DraftInfo;
import com.belbeto.member.im.tuichat.bean.GroupInfo;
import com.belbeto.member.im.tuichat.util.ChatMessageBuilder;
import com.belbeto.member.im.tuichat.util.TUIChatLog;
import com.belbeto.member.im.utils.UserIdConverUtil;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.userinfo.UserInfoHelp;
import com.belbeto.member.userinfo.bean.UserInfoCommonBean;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.vallevan.baselib.base.BaseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class IMBaseActivity extends BaseActivity {

    private static final String TAG = "IMBaseActivity";

    @Override
    protected void initView(Bundle bundle) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Clearing translucent navigation and adding DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets
            // the two bar colour setters below take effect.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 状态栏、导航栏设为白色，并使用深色图标
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
            getWindow().setNavigationBarColor(getResources().getColor(R.color.white));
            View decorView = getWindow().getDecorView();
            int option;
            // OR-ing keeps any visibility flags already set while asking for dark icons on both
            // bars, which keeps them readable on white.
            option = decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            decorView.setSystemUiVisibility(option);
        }
        //判断当前IM是否登录
        int loginStatus = V2TIMManager.getInstance().getLoginStatus();
        // A relogin is tried only when cached user info exists; with none, chat() below still
        // runs.
        if (loginStatus != V2TIMManager.V2TIM_STATUS_LOGINED) {
            UserInfoCommonBean userInfoBean = UserInfoHelp.instance().get();
            if (userInfoBean != null) {
                //IM重新登录
                IMHelper.login(userInfoBean.getImUserId(), userInfoBean.getUserSig());
            }
        }
        chat(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is passed on because getIntent() keeps returning the first one unless
        // setIntent is called.
        chat(intent);
    }

    private void chat(Intent intent) {
        TUIChatLog.i(TAG, "bundle: " + intent.getExtras() + " intent: " + intent);
        ChatInfo chatInfo = getChatInfo(intent);
        TUIChatLog.i(TAG, "start chatActivity chatInfo: " + chatInfo);
        // A null ChatInfo covers both an unknown chatType and an empty chat id, and ends the
        // activity.
        if (chatInfo != null) {
            initChat(chatInfo);
        } else {
            ToastUtil.toastShortMessage("init chat failed , chatInfo is empty.");
            TUIChatLog.e(TAG, "init chat failed , chatInfo is empty.");
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 3 with non-null data is handled; any other result is ignored.
        if (resultCode == 3 && data != null) {
            switch (requestCode) {
                case 11:
                    List<String> inviteList1 = data.getStringArrayListExtra("list");
                    if (inviteList1 != null && !inviteList1.isEmpty()) {
                        // The chosen IDs are written back into the same Intent as a String array
                        // under userIDs, so the map built next holds them together with every
                        // other extra, including the original list.
                        data.putExtra("userIDs", inviteList1.toArray(new String[0]));
                        Map<String, Object> param = new HashMap<>();
                        for (String key : data.getExtras().keySet()) {
                            param.put(key, data.getExtras().get(key));
                        }
                        // The service name and method are plain strings and must match what is
                        // registered with TUICore.
                        TUICore.callService("TUICallingService", "call", param);
                    }
                    break;
            }
        }
    }



    /**
     * Builds a ChatInfo for C2C chats or a GroupInfo for group chats, and returns null for any
     * other chatType or when the resulting id is empty.
     */
    private ChatInfo getChatInfo(Intent intent) {
        int type = intent.getIntExtra("chatType", 0);
        ChatInfo chatInfo;
        if (type == V2TIMConversation.V2TIM_C2C) {
            chatInfo = new ChatInfo();
        } else if (type == V2TIMConversation.V2TIM_GROUP) {
            chatInfo = new GroupInfo();
        } else {
            return null;
        }

        // The local user's id is stored twice: converted through UserIdConverUtil as userId, and
        // raw as originUserId.
        chatInfo.setUserId(UserIdConverUtil.buildUserId(CacheHelp.instance().getUserId()));
        chatInfo.setOriginUserId(CacheHelp.instance().getUserId());
        chatInfo.setType(type);

        String id = intent.getStringExtra("chatId");
        // For one-to-one chats the peer id is converted the same way and the raw value is kept as
        // chatVipId; group ids are used unchanged.
        if (V2TIMConversation.V2TIM_C2C == type) {
            chatInfo.setId(UserIdConverUtil.buildUserId(id));
            chatInfo.setChatVipId(id);
        } else {
            chatInfo.setId(intent.getStringExtra("chatId"));
        }
        chatInfo.setChatName(intent.getStringExtra("chatName"));

        DraftInfo draftInfo = new DraftInfo();
        draftInfo.setDraftText(intent.getStringExtra("draftText"));
        draftInfo.setDraftTime(intent.getLongExtra("draftTime", 0));
        chatInfo.setDraft(draftInfo);

        chatInfo.setTopChat(intent.getBooleanExtra("isTopChat", false));
        // The extra, when present, is cast to V2TIMMessage; when it is absent,
        // getSerializableExtra yields null and that null goes to ChatMessageBuilder.
        chatInfo.setLocateMessage(ChatMessageBuilder.buildMessage((V2TIMMessage) intent.getSerializableExtra("locateMessage")));
        // An unchecked raw List cast; the element types are not checked here.
        chatInfo.setAtInfoList((List) intent.getSerializableExtra("atInfoList"));
        chatInfo.setFaceUrl(intent.getStringExtra("faceUrl"));

        // These casts match the object created above, since a GroupInfo was built exactly when
        // chatType is the group type.
        if (type == V2TIMConversation.V2TIM_GROUP) {
            ((GroupInfo) chatInfo).setGroupName(intent.getStringExtra("groupName"));
            ((GroupInfo) chatInfo).setGroupType(intent.getStringExtra("groupType"));
            ((GroupInfo) chatInfo).setJoinType(intent.getIntExtra("joinType", 0));
            ((GroupInfo) chatInfo).setMemberCount(intent.getIntExtra("memberCount", 0));
            ((GroupInfo) chatInfo).setMessageReceiveOption(intent.getBooleanExtra("receiveOption", false));
            ((GroupInfo) chatInfo).setNotice(intent.getStringExtra("notice"));
            ((GroupInfo) chatInfo).setOwner(intent.getStringExtra("owner"));
            ((GroupInfo) chatInfo).setMemberDetails((List) intent.getSerializableExtra("memberDetails"));
        }

        // For groups, a missing chatId leaves the id null and makes this return null. For C2C the
        // check applies to buildUserId's output, not to the raw extra.
        if (TextUtils.isEmpty(chatInfo.getId())) {
            return null;
        }

        return chatInfo;
    }

    /**
     * 子类实现，用解析出的会话信息初始化聊天
     */
    public abstract void initChat(ChatInfo chatInfo) ;


}
