/*
 * Decodes a jump-notification custom message into an IMCustomMessageBean. The data goes from the
 * custom element's bytes, to a LiveSystemMsgBean, to its notify content, and the stored bean is
 * exposed through getIMCustomMessageBean. Its title, or an unsupported-message string, becomes the
 * extra text.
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
 * im跳转通知  自定义消息
 */

public class IMNotifyCustomMessageBean extends BaseCustomMessageBean {
    private IMCustomMessageBean IMCustomMessageBean;

    public IMCustomMessageBean getIMCustomMessageBean() {
        return IMCustomMessageBean;
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        String customData = new String(v2TIMMessage.getCustomElem().getData());
        LogUtil.e("zhy","接受到的自定义消息="+customData);
        // A failed parse is printed rather than thrown. The field keeps its previous value, which
        // is null on a fresh instance.
        try{
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            IMCustomMessageBean = gson.fromJson(customData, LiveSystemMsgBean.class).getNotifyContent(com.belbeto.member.im.bean.IMCustomMessageBean.class);
        }catch (Exception e){
            e.printStackTrace();
        }

        if (IMCustomMessageBean!=null){
            setExtra(IMCustomMessageBean.title);
        }else {
            setExtra(TUIChatService.getAppContext().getString(R.string.no_support_msg));
        }
    }

    /**
     * Returns null, so this class supplies no display string of its own.
     */
    @Override
    public String onGetDisplayString() {
        return null;
    }
}
