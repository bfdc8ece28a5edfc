/*
 * Holds a user's VIP decoration as public fields: icon URL, level number, and label and bubble
 * image URLs in parallel owner and other groups. createGameReply attaches the value from IMHelper
 * to outgoing game replies.
 */
package com.belbeto.member.im.bean;

import java.io.Serializable;

public class IMVipProfilebBean implements Serializable {
    public String iconUrl;
    public int levelNo;

    public String ownerTopLabelUrl;
    public String ownerBottomLabelUrl;
    public String ownerBubbleUrl;
    public String ownerBubbleUrlForAndroid;
    public String ownerWholeBubbleUrl;

    public String leveLabelUrl;
    public String otherTopLabelUrl;
    public String otherBottomLabelUrl;
    public String otherBubbleUrl;
    public String otherBubbleUrlForAndroid;
    public String otherWholeBubbleUrl;
}
