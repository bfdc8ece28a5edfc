/*
 * Decodes a risk custom message. The custom data is parsed as a LiveSystemMsgBean, and its notify
 * content is kept as an IMCustomMessageBean for getIMCustomMessageBean. The bean's title, or an
 * unsupported-message string when nothing was parsed, becomes the extra text.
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
 *反派抽到的风险词
 */
public class IMRiskCustomMessageBean extends BaseCustomMessageBean {
    private IMCustomMessageBean IMCustomMessageBean;

    /**
     * The return type is written fully qualified, and it is the same class the field holds.
     */
    public com.belbeto.member.im.bean.IMCustomMessageBean getIMCustomMessageBean() {
        return IMCustomMessageBean;
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        String customJson = new String(v2TIMMessage.getCustomElem().getData());
        LogUtil.e("zhy", "接受到的自定义消息=" + customJson);
        // A failure is printed and leaves the field unchanged. A fresh instance then stays null
        // and gets the fallback text.
        try {
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            IMCustomMessageBean = gson.fromJson(customJson, LiveSystemMsgBean.class).getNotifyContent(IMCustomMessageBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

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
