/*
 * Decodes a received dice custom message. The custom element's bytes become a string in the
 * platform default charset. That string is parsed as a LiveSystemMsgBean, and its notify content
 * is read as the IMCustomMessageBean that getIMCustomMessageBean returns.
 */
package com.belbeto.member.im.bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.belbeto.member.R;
import com.belbeto.member.im.tuichat.TUIChatService;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.vallevan.baselib.tools.LogUtil;

public class IMDiceCustomMessageBean extends BaseCustomMessageBean {
    //骰子投点消息 业务
    private IMCustomMessageBean IMCustomMessageBean;

    public IMCustomMessageBean getIMCustomMessageBean() {
        return IMCustomMessageBean;
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        String customJson = new String(v2TIMMessage.getCustomElem().getData());
        LogUtil.e("zhy", "接受到的自定义消息=" + customJson);
        // Malformed JSON is only printed. So is empty data, for which fromJson returns null and
        // the getNotifyContent call then fails. The field is not cleared first, so a reused
        // instance keeps its earlier bean.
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
