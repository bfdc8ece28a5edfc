/*
 * Handles a personal-card custom message. The data goes from bytes to JSON, then to a
 * LiveSystemMsgBean wrapper, then to the IMCustomMessageBean that getIMCustomMessageBean exposes,
 * and its title becomes the extra text.
 */
package com.belbeto.member.im.bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.belbeto.member.R;
import com.belbeto.member.im.tuichat.TUIChatService;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.vallevan.baselib.tools.LogUtil;

/**
 * 个人名片消息
 */

public class IMIntroduceCardCustomMessageBean extends BaseCustomMessageBean {
    /**
     * This field has the same name as its type. In expressions the name means this field, while
     * IMCustomMessageBean.class below still names the class.
     */
    private IMCustomMessageBean IMCustomMessageBean;

    public IMCustomMessageBean getIMCustomMessageBean() {
        return IMCustomMessageBean;
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        String customJson = new String(v2TIMMessage.getCustomElem().getData());
        LogUtil.e("zhy", "接受到的自定义消息=" + customJson);
        try {
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            IMCustomMessageBean = gson.fromJson(customJson, LiveSystemMsgBean.class).getNotifyContent(IMCustomMessageBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A parsed bean passes its title to setExtra even when that title is null. The
        // unsupported-message string is used only when nothing was parsed.
        if (IMCustomMessageBean != null) {
            setExtra(IMCustomMessageBean.title);
        } else {
            setExtra(TUIChatService.getAppContext().getString(R.string.no_support_msg));
        }
    }

    @Override
    public String onGetDisplayString() {
        return null;
    }
}
