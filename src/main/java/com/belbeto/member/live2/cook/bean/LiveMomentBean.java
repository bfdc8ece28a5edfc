/*
 * Holds one live moment record, which WomanCookPresenter.vipMomentList loads as a paged list, and
 * formats its heat for display.
 */
package com.belbeto.member.live2.cook.bean;

import com.belbeto.member.live2.dynamic.bean.MediaListVo;
import com.belbeto.member.live2.streaming.utils.LiveCommonUtils;

import java.util.List;

public class LiveMomentBean {

    public String liveBroadcastId;
    public String vipId;
    public String nickname;
    public String mobile;
    public String content;
    public long likeCount;
    public long heat;
    public int momentType;
    public List<MediaListVo> mediaList;

    /**
     * Zero or negative heat shows as "0"; positive values go through
     * LiveCommonUtils.countFormatTwo.
     */
    public String getHeat() {
        if (heat <= 0) return "0";
        return LiveCommonUtils.countFormatTwo(heat);
    }


}
