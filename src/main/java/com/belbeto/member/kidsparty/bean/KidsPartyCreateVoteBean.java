/*
 * Filled through setters by the vote-creation form and sent as one request. Cover, limits, options
 * and explanation blocks also have getters so the form can read them back, while actId, title,
 * endTime and shareLimit are write-only.
 */
package com.belbeto.member.kidsparty.bean;

import java.util.List;

/**
 * A vote to create: options, limits, cover and optional explanation blocks.
 */
public class KidsPartyCreateVoteBean {
    private String actId;
    private String title;
    private String coverUrl;
    private String endTime;
    /**
     * maxLimit and minLimit stay strings as entered, so parsing them and checking that min is not
     * above max is up to the caller.
     */
    private String maxLimit;
    private String minLimit;
    private int shareLimit;
    /**
     * Both lists are stored as given, not copied, so later changes to the caller's list also show
     * in the request.
     */
    private List<KidsPartyVoteOptionBean> selectList;
    private List<KidsPartyExPlainBean> voteContent;

    public void setActId(String actId) {
        this.actId = actId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getMaxLimit() {
        return maxLimit;
    }

    public void setMaxLimit(String maxLimit) {
        this.maxLimit = maxLimit;
    }

    public String getMinLimit() {
        return minLimit;
    }

    public void setMinLimit(String minLimit) {
        this.minLimit = minLimit;
    }

    public void setShareLimit(int shareLimit) {
        this.shareLimit = shareLimit;
    }

    public List<KidsPartyVoteOptionBean> getSelectList() {
        return selectList;
    }

    public void setSelectList(List<KidsPartyVoteOptionBean> selectList) {
        this.selectList = selectList;
    }

    public List<KidsPartyExPlainBean> getVoteContent() {
        return voteContent;
    }

    public void setVoteContent(List<KidsPartyExPlainBean> voteContent) {
        this.voteContent = voteContent;
    }
}
