/*
 * Holds the extension fields carried by a chat or notification message. type arrives as a string,
 * and getTypeInt converts it for numeric comparisons.
 */
package com.belbeto.member.pinplay.bean;

import android.text.TextUtils;

public class MsgExtJSONBean {

   public String messageId;
    public String type;
    public int actType;
    public int subActType;
    public String orderId;
    public String fromVipId;
    public String signUpActId;
    public String mediaUrl;
    public String vipId;
    public String createTime;
    public String avatar;
    public String nickname;
    public String playVipActId;
    public String merchantTaskId;
    public String anchorTaskId;
    public String actId;
    public String socialPostId;
    public String resourceId;
    public String socialReplyId;
    public String socialCommentId;
    public String jumpUrl;
    public String giftId;
    public String giftName;
    public String giftKfb;

    /**
     * Returns 0 for a null or empty type, otherwise its int value, so "12" gives 12. Non-numeric
     * text throws NumberFormatException.
     */
    public int getTypeInt(){
        if(TextUtils.isEmpty(type)) return 0;
        return Integer.parseInt(type);
    }
}
