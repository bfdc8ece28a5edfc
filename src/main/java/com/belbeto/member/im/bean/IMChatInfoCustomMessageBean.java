/*
 * Handles an incoming custom IM message by reading its custom element bytes as JSON. The JSON is
 * parsed into LiveSystemMsgBean, whose notify content becomes the stored IMCustomMessageBean, and
 * the message's extra text is set to that bean's title. If any step fails, the extra text falls
 * back to the app's unsupported-message string.
 */
package com.belbeto.member.im.bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.belbeto.member.R;
import com.belbeto.member.im.tuichat.TUIChatService;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.vallevan.baselib.tools.LogUtil;

public class IMChatInfoCustomMessageBean extends BaseCustomMessageBean {
    /**
     * Set only by onProcessMessage and null until it runs successfully.
     */
    private IMCustomMessageBean IMCustomMessageBean;

    public IMCustomMessageBean getIMCustomMessageBean() {
        return IMCustomMessageBean;
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        // The bytes are decoded with the platform's default charset before parsing.
        String data = new String(v2TIMMessage.getCustomElem().getData());
        LogUtil.e("zhy", "接受到的自定义消息=" + data);
        // A parse error, or a null parse result that fails on the next call, is caught here; the
        // field is then not assigned and keeps its earlier value.
        try {
            GsonBuilder gsonBuilder = new GsonBuilder();
            Gson gson = gsonBuilder.setPrettyPrinting().create();
            LiveSystemMsgBean map = gson.fromJson(data, LiveSystemMsgBean.class);
            IMCustomMessageBean = map.getNotifyContent(IMCustomMessageBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Because the field is checked after the try, a failed parse on a fresh bean leads to the
        // fallback text below.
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
