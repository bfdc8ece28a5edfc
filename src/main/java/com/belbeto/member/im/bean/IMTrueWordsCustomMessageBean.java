/*
 * Decodes a TrueWords custom message. The bytes are decoded in the default charset and parsed as a
 * LiveSystemMsgBean, and its notify content is kept as the IMCustomMessageBean returned by
 * getIMCustomMessageBean. The bean's title sets the extra text.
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
 * 真心话大冒险消息
 */

public class IMTrueWordsCustomMessageBean extends BaseCustomMessageBean {
    private IMCustomMessageBean IMCustomMessageBean;

    public IMCustomMessageBean getIMCustomMessageBean() {
        return IMCustomMessageBean;
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        String customData = new String(v2TIMMessage.getCustomElem().getData());
        LogUtil.e("zhy","接受到的自定义消息="+customData);
        try{
            // Any parse exception is printed. The field then keeps its prior value, which is null
            // for a new instance.
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            IMCustomMessageBean = gson.fromJson(customData, LiveSystemMsgBean.class).getNotifyContent(IMCustomMessageBean.class);
        }catch (Exception e){
            e.printStackTrace();
        }

        // A null title from a parsed bean still reaches setExtra. The fallback string is used only
        // without a bean.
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
