/*
 * Decodes a VIP-renewal custom message in the same steps as the other receivers. The data goes
 * from bytes to JSON, then to a LiveSystemMsgBean, then to the notify content held as an
 * IMCustomMessageBean. Its title, or an unsupported-message string when nothing parsed, is set as
 * extra.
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
 * vip续费成功
 */

public class IMOpenVipCustomMessageBean extends BaseCustomMessageBean {
    private IMCustomMessageBean IMCustomMessageBean;

    public IMCustomMessageBean getIMCustomMessageBean() {
        return IMCustomMessageBean;
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        String customJson = new String(v2TIMMessage.getCustomElem().getData());
        LogUtil.e("zhy","接受到的自定义消息="+customJson);
        // Parse errors, including empty data that makes fromJson return null, are only printed.
        // The field is not cleared beforehand, so a reused instance keeps its old bean.
        try{
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            IMCustomMessageBean = gson.fromJson(customJson, LiveSystemMsgBean.class).getNotifyContent(com.belbeto.member.im.bean.IMCustomMessageBean.class);
        }catch (Exception e){
            e.printStackTrace();
        }

        if (IMCustomMessageBean!=null){
            setExtra(IMCustomMessageBean.title);
        }else {
            setExtra(TUIChatService.getAppContext().getString(R.string.no_support_msg));
        }
    }

    @Override
    public String onGetDisplayString() {
        return null;
    }
}
