/*
 * Holds one row of a PK ranking: a member and the member they selected, each with an avatar,
 * gender, nickname, name card, ids and an optional extra avatar carrying a reward icon. The row
 * also holds a boost value, two join times and a team id. Every field has a plain getter and
 * setter with no conversion, so values come back exactly as they were set. Gender is an int for
 * the member but a String for the selected member, so the two need different comparisons.
 */
package com.belbeto.member.live2.variety.bean;

public class LivePKRankBean {
    /**
     * A String although described as int, so callers must parse it before sorting or adding boost
     * values. A null or non-numeric value fails that parsing.
     */
    private String boostValue; // int	助力值,pk只会返回助力值，不会返回积分值
    /**
     * Both times are kept as Strings in whatever format the data gives; nothing here parses or
     * checks them.
     */
    private String inBroadcastTime; // string	入播时间
    private String inGroupTime; // string	入群时间
    private String memberAvatar; // string	会员头像
    private ExtraAvatar memberExtraAvatar;
    /**
     * Uses the codes 0 unset, 1 male and 2 female; an instance whose gender was never set also
     * reads 0.
     */
    private int memberGender; // int	会员性别0未设置1男2女
    private String memberId; // string	会员ID
    private String memberNickname; // string	会员昵称
    private String nameCard; // string	会员名片
    private ExtraAvatar selectedExtraAvatar;
    private String selectedMemberAvatar; // string	被选会员头像
    /**
     * Uses the same codes as memberGender but is stored as a String, so compare it with "1", not
     * 1, and expect null when it is unset.
     */
    private String selectedMemberGender; // int	被选会员性别0未设置1男2女
    private String selectedMemberId; // string	被选会员ID
    private String selectedMemberNickname; // string	被选会员昵称
    private String selectedNameCard; // string	被选会员名片
    private String selectedVipId; // string	被选会员vipID
    private String vipId; // string	会员vipId
    /**
     * Has no field comment; the code only stores and returns it.
     */
    private String teamId;
    public void setTeamId(String teamId){
        this.teamId = teamId;
    }
    public String getTeamId(){
        return teamId;
    }

    public void setBoostValue(String boostValue){
        this.boostValue = boostValue;
    }
    public String getBoostValue(){
        return boostValue;
    }
    public void setMemberId(String memberId){
        this.memberId = memberId;
    }
    public String getMemberId(){
        return memberId;
    }
    public void setMemberAvatar(String memberAvatar){
        this.memberAvatar = memberAvatar;
    }
    public String getMemberAvatar(){
        return memberAvatar;
    }
    public void setMemberGender(int memberGender){
        this.memberGender = memberGender;
    }
    public int getMemberGender(){
        return memberGender;
    }
    public void setMemberNickname(String memberNickname){
        this.memberNickname = memberNickname;
    }
    public String getMemberNickname(){
        return memberNickname;
    }
    public void setNameCard(String nameCard){
        this.nameCard = nameCard;
    }
    public String getNameCard(){
        return nameCard;
    }
    public void setVipId(String vipId){
        this.vipId = vipId;
    }
    public String getVipId(){
        return vipId;
    }
    public void setSelectedMemberId(String selectedMemberId){
        this.selectedMemberId = selectedMemberId;
    }
    public String getSelectedMemberId(){
        return selectedMemberId;
    }
    public void setSelectedMemberAvatar(String selectedMemberAvatar){
        this.selectedMemberAvatar = selectedMemberAvatar;
    }
    public String getSelectedMemberAvatar(){
        return selectedMemberAvatar;
    }
    public void setSelectedMemberGender(String selectedMemberGender){
        this.selectedMemberGender = selectedMemberGender;
    }
    public String getSelectedMemberGender(){
        return selectedMemberGender;
    }
    public void setSelectedMemberNickname(String selectedMemberNickname){
        this.selectedMemberNickname = selectedMemberNickname;
    }
    public String getSelectedMemberNickname(){
        return selectedMemberNickname;
    }
    public void setSelectedNameCard(String selectedNameCard){
        this.selectedNameCard = selectedNameCard;
    }
    public String getSelectedNameCard(){
        return selectedNameCard;
    }
    public void setSelectedVipId(String selectedVipId){
        this.selectedVipId = selectedVipId;
    }
    public String getSelectedVipId(){
        return selectedVipId;
    }
    public void setInBroadcastTime(String inBroadcastTime){
        this.inBroadcastTime = inBroadcastTime;
    }
    public String getInBroadcastTime(){
        return inBroadcastTime;
    }
    public void setInGroupTime(String inGroupTime){
        this.inGroupTime = inGroupTime;
    }
    public String getInGroupTime(){
        return inGroupTime;
    }

    /**
     * Returns null when no extra avatar is present, so check for null before calling
     * getRewardIcon.
     */
    public ExtraAvatar getMemberExtraAvatar() {
        return memberExtraAvatar;
    }

    public void setMemberExtraAvatar(ExtraAvatar memberExtraAvatar) {
        this.memberExtraAvatar = memberExtraAvatar;
    }

    public ExtraAvatar getSelectedExtraAvatar() {
        return selectedExtraAvatar;
    }

    public void setSelectedExtraAvatar(ExtraAvatar selectedExtraAvatar) {
        this.selectedExtraAvatar = selectedExtraAvatar;
    }

    /**
     * A non-static inner class, so every ExtraAvatar belongs to an enclosing LivePKRankBean. Code
     * outside this class must create one through an existing bean, as in bean.new ExtraAvatar().
     */
    public class ExtraAvatar{
        private String rewardIcon;

        public void setRewardIcon(String rewardIcon){
            this.rewardIcon = rewardIcon;
        }
        public String getRewardIcon(){
            return rewardIcon;
        }
    }
}
