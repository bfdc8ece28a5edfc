/*
 * Holds one boost record that pairs a member who boosts with the member being boosted, plus boost
 * value, ranking, gap to others and team. getMemberId and getSelectedMemberId turn the stored
 * string IDs into long values. The two nickname getters prefer the name card over the nickname, so
 * callers get one display name without checking both fields.
 */
package com.belbeto.member.live2.room.bean;

import android.text.TextUtils;

/**
 * 助力成员
 */
public class AssistanceVipList {
    private String vipId;//助力人ID
    private String selectedVipId;//被助力人ID
    private int boostValue;//助力值
    private String memberAvatar;//助力的头像
    private int memberGender;//助力人性别
    private String memberId;//助力人ID
    private String memberNickname;//助力人名称
    private String nameCard;//助力人名片
    private String selectedMemberAvatar;//被选中人头像
    private int selectedMemberGender;//被选中人性别
    private String selectedMemberId;//被选中人ID
    private String selectedNameCard;//被选中人名片
    private String selectedMemberNickname;//被助力人名称
    private long teamId;//监听团队ID
    private int ranking;//排名
    private long diffValue;//助力值差距

    public String getVipId() {
        return vipId;
    }

    public void setVipId(String vipId) {
        this.vipId = vipId;
    }

    public String getSelectedVipId() {
        return selectedVipId;
    }

    public void setSelectedVipId(String selectedVipId) {
        this.selectedVipId = selectedVipId;
    }

    public int getBoostValue() {
        return boostValue;
    }

    public void setBoostValue(int boostValue) {
        this.boostValue = boostValue;
    }

    public String getMemberAvatar() {
        return memberAvatar;
    }

    public void setMemberAvatar(String memberAvatar) {
        this.memberAvatar = memberAvatar;
    }

    public int getMemberGender() {
        return memberGender;
    }

    public void setMemberGender(int memberGender) {
        this.memberGender = memberGender;
    }

    /**
     * Returns 0 when the ID is null or empty; otherwise Long.parseLong is used, which throws
     * NumberFormatException for text that is not a whole number, e.g. "123" gives 123 and "12a"
     * throws.
     */
    public long getMemberId() {
        if (!TextUtils.isEmpty(memberId)) {
            return Long.parseLong(memberId);
        }
        return 0;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberNickname() {
        // A non-empty name card always wins, so changing the nickname has no visible effect while
        // nameCard is set; with both null the result is null.
        if (!TextUtils.isEmpty(nameCard)) return nameCard;
        return memberNickname;
    }

    public void setMemberNickname(String memberNickname) {
        this.memberNickname = memberNickname;
    }

    public String getSelectedMemberAvatar() {
        return selectedMemberAvatar;
    }

    public void setSelectedMemberAvatar(String selectedMemberAvatar) {
        this.selectedMemberAvatar = selectedMemberAvatar;
    }

    public int getSelectedMemberGender() {
        return selectedMemberGender;
    }

    public void setSelectedMemberGender(int selectedMemberGender) {
        this.selectedMemberGender = selectedMemberGender;
    }

    /**
     * Same parsing as getMemberId, applied to the boosted member's ID: empty or null gives 0,
     * non-numeric text throws.
     */
    public long getSelectedMemberId() {
        if (!TextUtils.isEmpty(selectedMemberId)) {
            return Long.parseLong(selectedMemberId);
        }
        return 0;
    }

    public void setSelectedMemberId(String selectedMemberId) {
        this.selectedMemberId = selectedMemberId;
    }

    public String getSelectedMemberNickname() {
        // Mirrors getMemberNickname for the boosted side: selectedNameCard when non-empty, else
        // selectedMemberNickname.
        if (!TextUtils.isEmpty(selectedNameCard)) return selectedNameCard;
        return selectedMemberNickname;
    }

    public void setSelectedMemberNickname(String selectedMemberNickname) {
        this.selectedMemberNickname = selectedMemberNickname;
    }

    public long getTeamId() {
        return teamId;
    }

    public void setTeamId(long teamId) {
        this.teamId = teamId;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public long getDiffValue() {
        return diffValue;
    }

    public void setDiffValue(long diffValue) {
        this.diffValue = diffValue;
    }

    /**
     * Returns the raw name card with no fallback, unlike getMemberNickname.
     */
    public String getNameCard() {
        return nameCard;
    }

    public void setNameCard(String nameCard) {
        this.nameCard = nameCard;
    }

    public String getSelectedNameCard() {
        return selectedNameCard;
    }

    public void setSelectedNameCard(String selectedNameCard) {
        this.selectedNameCard = selectedNameCard;
    }
}
