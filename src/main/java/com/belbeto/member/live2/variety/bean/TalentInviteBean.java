/*
 * Holds the invites a user received and sent, plus an open-invite flag. Each list getter returns a
 * fresh empty list when nothing is stored.
 */
package com.belbeto.member.live2.variety.bean;

import java.util.ArrayList;
import java.util.List;

public class TalentInviteBean {
    private List<TalentBean> beInvitedList;
    private List<TalentBean> myInviteList;
    private int openInviteFlag;

    public List<TalentBean> getBeInvitedList() {
        // A list returned for the null case is new on each call and is never stored, so adding to
        // it does not change the bean.
        return beInvitedList == null ? new ArrayList<>() : beInvitedList;
    }

    public List<TalentBean> getMyInviteList() {
        return myInviteList == null ? new ArrayList<>() : myInviteList;
    }

    public int getOpenInviteFlag() {
        return openInviteFlag;
    }
}
