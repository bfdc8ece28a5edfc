/*
 * Reads a kids-party message with fastjson straight into an IMCustomMessageBean, with no
 * LiveSystemMsgBean wrapper. The sender's JSON must therefore hold the bean's fields at the top
 * level. getText then offers the title or the base class's extra text.
 */
package com.belbeto.member.im.bean;

import com.alibaba.fastjson.JSON;
import com.belbeto.member.R;
import com.belbeto.member.im.tuichat.TUIChatService;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.vallevan.baselib.tools.LogUtil;

/**
 * 亲子活动消息
 */

public class IMKidsPartyCustomMessageBean extends BaseCustomMessageBean {
    private IMCustomMessageBean IMCustomMessageBean;

    public IMCustomMessageBean getKidsPartyCustomMessageBean() {
        return IMCustomMessageBean;
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        String customJson = new String(v2TIMMessage.getCustomElem().getData());
        LogUtil.e("zhy", "接受到的自定义消息=" + customJson);
        try {
            // An exception here is printed and leaves the field unchanged. On a fresh instance it
            // stays null, which selects the unsupported-message extra.
            IMCustomMessageBean = JSON.parseObject(customJson, IMCustomMessageBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (IMCustomMessageBean != null) {
            setExtra(IMCustomMessageBean.title);
        } else {
            setExtra(TUIChatService.getAppContext().getString(R.string.no_support_msg));
        }
    }

    /**
     * Returns the title whenever a bean exists, even a null title. getExtra() is used only when no
     * bean was parsed.
     */
    public String getText() {
        if (IMCustomMessageBean != null) {
            return IMCustomMessageBean.title;
        } else {
            return getExtra();
        }
    }


    @Override
    public String onGetDisplayString() {
        return null;
    }


}
