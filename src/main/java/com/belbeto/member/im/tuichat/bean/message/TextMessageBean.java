/*
 * Turns an IM message into display text. It prefers the text element, then a custom element's
 * description, and finally a fixed label chosen by element type. The result becomes both the
 * display string and the bean's extra, so previews show the same text as the list.
 */
package com.belbeto.member.im.tuichat.bean.message;

import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * A plain text message.
 */
public class TextMessageBean extends TUIMessageBean {
    private String text;

    @Override
    public String onGetDisplayString() {
        return text;
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        if (v2TIMMessage.getTextElem() != null) {
            text = v2TIMMessage.getTextElem().getText();
        } else if (v2TIMMessage.getCustomElem() != null) {
            // A custom message of an unknown kind shows its description.
            text = v2TIMMessage.getCustomElem().getDescription();
        } else {
            // Only image and sound elements have labels. Every other element type gives an empty
            // string rather than null.
            text = label(v2TIMMessage.getElemType());
        }
        // Extra always matches the display text, whichever of the three branches produced it.
        setExtra(text);
    }

    private static String label(int elemType) {
        switch (elemType) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                return "[图片]";
            case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND:
                return "[语音]";
            default:
                return "";
        }
    }

    public String getText() {
        return text;
    }
}
