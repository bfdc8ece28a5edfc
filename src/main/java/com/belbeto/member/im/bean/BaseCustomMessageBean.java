/*
 * Base for custom IM message beans; its default display string is null and its default message
 * processing does nothing, so subclasses supply both. getIMVipProfilebBean reads a member profile
 * out of the message's cloud custom data: the JSON is parsed into LiveSystemMsgBean, its notify
 * content into IMCustomMessageBean, and that bean's vipProfile is returned.
 */
package com.belbeto.member.im.bean;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.belbeto.member.im.tuichat.bean.message.TUIMessageBean;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;
import com.tencent.imsdk.v2.V2TIMMessage;

public class BaseCustomMessageBean extends TUIMessageBean {

    public IMVipProfilebBean getIMVipProfilebBean(V2TIMMessage v2TIMMessage){
        // This reads the cloud custom data, not the custom element body that
        // IMChatInfoCustomMessageBean parses.
        String customElem = v2TIMMessage.getCloudCustomData();
        if (TextUtils.isEmpty(customElem)) {
            return null;
        }
        // Each later step returns null as soon as a level is missing, so callers get null for
        // empty data, empty notify content or an absent profile.
        LiveSystemMsgBean customMsg = GsonUtils.fromJson(customElem, LiveSystemMsgBean.class);
        if (customMsg == null) {
            return null;
        }
        IMCustomMessageBean imChatInfoCustomMessageBean = customMsg.getNotifyContent(IMCustomMessageBean.class);
        if(imChatInfoCustomMessageBean == null){
            return null;
        }

        IMVipProfilebBean vipProfile = imChatInfoCustomMessageBean.vipProfile;

        if(vipProfile == null){
            return null;
        }
        return vipProfile;
    }

    @Override
    public String onGetDisplayString() {
        return null;
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {

    }

}
