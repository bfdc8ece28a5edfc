/*
 * Carries gift, member and match lists as public fields that start null, reusing PkActBean's inner
 * element types.
 */
package com.belbeto.member.live2.variety.bean;

import com.belbeto.member.live2.room.bean.PlayGiftList;

import java.util.List;

public class PkLaunchInfoBean {
    public List<PlayGiftList> playGiftList;
    public List<PkActBean.LiveMemberList> liveMemberList;
    public List<PkActBean.ImpressedMatchList> impressedMatchList;
}
