/*
 * Builds one line of text for a group event from the message's group tips element. Member names
 * are joined with "、", and invite and quit events use the operator's name. Tip types not handled
 * below get a fixed text. The result is both the display string and the bean's extra.
 */
package com.belbeto.member.im.tuichat.bean.message;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupTipsElem;
import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * A group event shown as a grey line in the chat (someone joined, left, was removed...).
 */
public class TipsMessageBean extends TUIMessageBean {
    private String text;

    @Override
    public String onGetDisplayString() {
        return text;
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        V2TIMGroupTipsElem tips = v2TIMMessage.getGroupTipsElem();
        // When there is no tips element the text is empty and the method returns before setExtra,
        // so extra is left unset.
        if (tips == null) {
            text = "";
            return;
        }
        // Each name comes from name(): the name card, then the nickname, then the user id. Two
        // members known only by ids a and b give "a、b".
        StringBuilder names = new StringBuilder();
        if (tips.getMemberList() != null) {
            for (V2TIMGroupMemberInfo info : tips.getMemberList()) {
                if (names.length() > 0) names.append("、");
                names.append(name(info));
            }
        }
        // A null operator gives an empty name, so the invite text then starts directly with the
        // invite wording.
        String operator = name(tips.getOpMember());
        switch (tips.getType()) {
            case V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_JOIN:
                text = names + "加入了群聊";
                break;
            case V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_INVITE:
                text = operator + "邀请" + names + "加入了群聊";
                break;
            case V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_QUIT:
                // Quit text uses the operator rather than the member list.
                text = operator + "退出了群聊";
                break;
            case V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_KICKED:
                text = names + "被移出了群聊";
                break;
            case V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_SET_ADMIN:
                text = names + "被设置为管理员";
                break;
            case V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_CANCEL_ADMIN:
                text = names + "被取消管理员";
                break;
            default:
                text = "群资料已更新";
                break;
        }
        setExtra(text);
    }

    /**
     * Empty strings fall through like nulls, so a name card of "" gives way to the nickname, and
     * after that to the user id as it stands.
     */
    private static String name(V2TIMGroupMemberInfo info) {
        if (info == null) return "";
        if (!TextUtils.isEmpty(info.getNameCard())) return info.getNameCard();
        if (!TextUtils.isEmpty(info.getNickName())) return info.getNickName();
        return info.getUserID();
    }
}
