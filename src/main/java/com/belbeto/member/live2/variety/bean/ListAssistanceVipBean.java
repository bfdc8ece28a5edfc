/*
 * Groups the assistance member list and gift list with anchor, activity and kfb values and a 0/1
 * free-activity flag.
 */
package com.belbeto.member.live2.variety.bean;

import com.belbeto.member.live2.room.bean.AssistanceVipList;
import com.belbeto.member.live2.room.bean.PlayGiftList;

import java.util.List;

public class ListAssistanceVipBean {
    public List<AssistanceVipList> assistanceVipList;
    public List<PlayGiftList> playGiftList;

    public long anchorId;//主播的vip用户id
    public long assistanceId;//打赏礼物的活动id
    public long kfb;
    public int freeAssistanceFlag; //0:不是免费活动,1：是免费活动
}
