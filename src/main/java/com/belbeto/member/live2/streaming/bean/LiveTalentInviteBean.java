package com.belbeto.member.live2.streaming.bean;

import com.belbeto.member.pinplay.bean.GiftBean;
import java.util.List;

/** The talent's invite setting: accepted or not, the chosen gift and the gifts to choose from. */
public class LiveTalentInviteBean {
    private String avatar;
    private int acceptInviteFlag;
    private String giftId;
    private List<GiftBean> giftList;

    public String getAvatar() {
        return avatar;
    }

    public int getAcceptInviteFlag() {
        return acceptInviteFlag;
    }

    public String getGiftId() {
        return giftId;
    }

    public List<GiftBean> getGiftList() {
        return giftList;
    }
}
