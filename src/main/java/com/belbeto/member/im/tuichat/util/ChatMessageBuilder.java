/*
 * Builds chat beans from IM SDK messages: buildMessage picks the bean class by element type, then
 * setCommonAttribute copies the message's shared data into the bean. The send helpers create the
 * SDK message through the message manager and pass it through the same path, except the @ message,
 * which is always a TextAtMessageBean. buildReplyPreviewBean reads an existing bean for the reply
 * bar.
 */
package com.belbeto.member.im.tuichat.util;

import android.text.TextUtils;

import com.belbeto.member.im.bean.IMCustomMessageBean;
import com.belbeto.member.im.tuichat.TUIChatService;
import com.belbeto.member.im.tuichat.bean.ReplyPreviewBean;
import com.belbeto.member.im.tuichat.bean.message.TUIMessageBean;
import com.belbeto.member.im.tuichat.bean.message.TextAtMessageBean;
import com.belbeto.member.im.tuichat.bean.message.TextMessageBean;
import com.belbeto.member.im.tuichat.bean.message.TipsMessageBean;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;

/**
 * Turns IM messages into chat beans, and builds the messages the chat sends.
 */
public class ChatMessageBuilder {
    private static final String TAG = "ChatMessageBuilder";

    /** The bean of an IM message (by element type; custom ones by the businessID of their payload), or null. */
    public static TUIMessageBean buildMessage(V2TIMMessage v2TIMMessage) {
        if (v2TIMMessage == null) {
            return null;
        }
        TUIMessageBean bean;
        // Unlisted element types, and custom messages with no registered class, become plain text
        // beans, so null is returned only for a null message.
        switch (v2TIMMessage.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                bean = newCustomBean(v2TIMMessage);
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_GROUP_TIPS:
                bean = new TipsMessageBean();
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                List<String> atUsers = v2TIMMessage.getGroupAtUserList();
                // A text with a non-empty group @ list becomes an @ bean; a null or empty list
                // gives a plain text bean.
                bean = atUsers != null && !atUsers.isEmpty() ? new TextAtMessageBean() : new TextMessageBean();
                break;
            default:
                bean = new TextMessageBean();
                break;
        }
        bean.setCommonAttribute(v2TIMMessage);
        return bean;
    }

    private static TUIMessageBean newCustomBean(V2TIMMessage v2TIMMessage) {
        Class<? extends TUIMessageBean> beanClass = null;
        try {
            // The payload bytes are read as JSON in the default charset into a LiveSystemMsgBean.
            // Its notify content gives the businessID used to look up the bean class registered
            // with TUIChatService; empty data skips the lookup.
            byte[] data = v2TIMMessage.getCustomElem().getData();
            if (data != null && data.length > 0) {
                LiveSystemMsgBean payload = new Gson().fromJson(new String(data), LiveSystemMsgBean.class);
                IMCustomMessageBean custom = payload == null ? null : payload.getNotifyContent(IMCustomMessageBean.class);
                beanClass = TUIChatService.getInstance().getMessageBeanClass(custom == null ? null : custom.businessID);
            }
            // newInstance needs a public no-argument constructor. Any parse, lookup or creation
            // exception is logged and falls back to a text bean.
            return beanClass == null ? new TextMessageBean() : beanClass.newInstance();
        } catch (Exception e) {
            TUIChatLog.e(TAG, "custom message not readable: " + e);
            return new TextMessageBean();
        }
    }

    /** A text message to send. */
    public static TUIMessageBean buildTextMessage(String text) {
        return buildMessage(V2TIMManager.getMessageManager().createTextMessage(text));
    }

    /** A custom message to send: data is the JSON payload, description its preview text. */
    public static TUIMessageBean buildCustomMessage(String data, String description, byte[] extension) {
        // data must not be null; it is sent as its default-charset bytes.
        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(data.getBytes(), description, extension);
        return buildMessage(message);
    }

    /** A group text message mentioning the given IM users. */
    public static TextAtMessageBean buildTextAtMessage(List<String> atUserList, String text) {
        V2TIMMessage message = V2TIMManager.getMessageManager().createAtSignedGroupMessage(
                V2TIMManager.getMessageManager().createTextMessage(text), atUserList);
        TextAtMessageBean bean = new TextAtMessageBean();
        bean.setCommonAttribute(message);
        return bean;
    }

    /** What the input box shows above the text while replying to a message. */
    public static ReplyPreviewBean buildReplyPreviewBean(TUIMessageBean messageBean) {
        ReplyPreviewBean bean = new ReplyPreviewBean();
        bean.setOriginalMessageBean(messageBean);
        // messageBean must not be null. The sender follows the row's order: name card, then
        // nickname, then sender ID.
        bean.setMessageID(messageBean.getMsgId());
        bean.setMessageType(messageBean.getMsgType());
        String sender = !TextUtils.isEmpty(messageBean.getNameCard()) ? messageBean.getNameCard()
                : !TextUtils.isEmpty(messageBean.getNickName()) ? messageBean.getNickName() : messageBean.getSender();
        bean.setMessageSender(sender);
        String text = messageBean.onGetDisplayString();
        // Unlike the text row, an empty display string, not only a null one, falls back to the
        // extra text.
        bean.setMessageAbstract(TextUtils.isEmpty(text) ? messageBean.getExtra() : text);
        return bean;
    }
}
