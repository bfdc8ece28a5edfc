package com.belbeto.member.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belbeto.member.im.conversation.ui.page.C2CChatActivity;
import com.belbeto.member.im.conversation.ui.page.GroupChatActivity;
import com.belbeto.member.tool.CacheHelp;
import com.tencent.imsdk.v2.V2TIMConversation;

/**
 * Opens chats: a one-to-one chat with a member (by the app's vip id) or a group chat (by group
 * id). Asks to log in first when the user is not logged in.
 */
public class IMJumpUtil {
    public static final int TYPE_C2C = 1;
    public static final int TYPE_GROUP = 2;

    /** type 1 one-to-one (id = the member's vip id), 2 group (id = the group id). */
    public static void jump(Context context, int type, String id, String name) {
        if (context == null || TextUtils.isEmpty(id) || CacheHelp.instance().notLogin(context)) return;
        boolean group = type == TYPE_GROUP;
        Intent intent = new Intent(context, group ? GroupChatActivity.class : C2CChatActivity.class);
        intent.putExtra("chatType", group ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C);
        intent.putExtra("chatId", id);
        intent.putExtra("chatName", name);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void jumpC2C(Context context, String vipId, String name) {
        jump(context, TYPE_C2C, vipId, name);
    }

    public static void jumpGroup(Context context, String groupId, String name) {
        jump(context, TYPE_GROUP, groupId, name);
    }
}
