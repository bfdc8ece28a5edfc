package com.belbeto.member.im.push;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.belbeto.member.im.tuichat.bean.OfflineMessageBean;
import com.belbeto.member.im.tuichat.bean.OfflineMessageContainerBean;
import com.belbeto.member.im.tuichat.util.TUIChatLog;
import com.google.gson.Gson;

/**
 * Reads the chat message behind a tapped offline push: the push's "ext" extra holds the
 * {"entity": ...} JSON that the sender put into the push (see IMHelper.sendImMsg).
 */
public class OfflineMessageDispatcher {

    /** The message of the push that opened the app, or null when the intent is no chat push. */
    public static OfflineMessageBean parseOfflineMessage(Intent intent) {
        if (intent == null) return null;
        Bundle extras = intent.getExtras();
        String ext = extras == null ? null : extras.getString("ext");
        if (TextUtils.isEmpty(ext)) return null;
        try {
            OfflineMessageContainerBean container = new Gson().fromJson(ext, OfflineMessageContainerBean.class);
            OfflineMessageBean bean = container == null ? null : container.entity;
            if (bean == null || (bean.chatType != 1 && bean.chatType != 2)) return null;
            return bean;
        } catch (RuntimeException e) {
            TUIChatLog.w("OfflineMessageDispatcher", "not a chat push: " + e);
            return null;
        }
    }
}
