/*
 * Pulls the sender's nickname and text out of an IM message bean and starts a SpanUtils builder on
 * the given TextView.
 */
package com.belbeto.member.kidsparty.utils;

import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.belbeto.member.pinplay.bean.PlayDetailIMBean;
import com.tencent.imsdk.v2.V2TIMMessage;

public class SpanUtil {


    public static void handerEmojiText(TextView textView, PlayDetailIMBean playDetailIMBean){
        V2TIMMessage v2TIMMessage = playDetailIMBean.v2TIMMessage;
        String nickName = v2TIMMessage.getNickName();
        String text = v2TIMMessage.getTextElem().getText();
        SpanUtils spanUtils = SpanUtils.with(textView);

    }


}
