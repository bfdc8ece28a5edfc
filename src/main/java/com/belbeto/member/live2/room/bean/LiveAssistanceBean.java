/*
 * Groups one boost ranking response: the anchor ID, the room's members, the boost records as
 * AssistanceVipList entries and the play gift list. Every accessor stores or returns the list
 * reference as given, so a list absent from the data stays null and callers must check for it.
 */
package com.belbeto.member.live2.room.bean;

import com.belbeto.member.live2.room.pop.AssistanceMember;

import java.util.List;

/**
 * 直播助力排行列表数据信息
 */
public class LiveAssistanceBean {
    private int anchorId;//主播ID
    private List<AssistanceMember> liveMemberList; //直播成员服务
    private List<AssistanceVipList> impressedMatchList;//助力成员
    private List<PlayGiftList> playGiftList;//玩法礼品


    public List<AssistanceMember> getLiveMemberList() {
        return liveMemberList;
    }

    public void setLiveMemberList(List<AssistanceMember> liveMemberList) {
        this.liveMemberList = liveMemberList;
    }


    public void setAnchorId(int anchorId) {
        this.anchorId = anchorId;
    }

    public int getAnchorId() {
        return anchorId;
    }

    /**
     * No sorting by ranking is done here; entries keep the order they were set in.
     */
    public List<AssistanceVipList> getImpressedMatchList() {
        return impressedMatchList;
    }

    public void setImpressedMatchList(List<AssistanceVipList> impressedMatchList) {
        this.impressedMatchList = impressedMatchList;
    }

    public void setPlayGiftList(List<PlayGiftList> playGiftList) {
        this.playGiftList = playGiftList;
    }

    public List<PlayGiftList> getPlayGiftList() {
        return playGiftList;
    }


}
