/*
 * Plain data holder for a pre-chat check result; firstFlag is a boxed Boolean and can be null when
 * it is absent.
 */
package com.belbeto.member.im.bean;

import com.belbeto.member.pinplay.bean.GiftBean;

import java.util.List;

public class ChatPreChatBean {

    public int status;
    public int levelNo;
    public String levelName;
    public Boolean firstFlag;
    public String msg;
    public List<GiftBean> kfbGiftList;
}
