/*
 * Holds PK data for an anchor id: a free-assistance flag, a kfb amount, the list of VIP entries
 * and the gift list. Values pass through the setters and getters unchanged. Lists are stored and
 * returned by reference, so a caller that edits a returned list edits the bean's own list.
 * PkVipList and its ExtraAvatar are inner classes, so an ExtraAvatar needs a PkVipList instance,
 * which in turn needs a Pkbean instance.
 */
package com.belbeto.member.live2.variety.bean;

import com.belbeto.member.live2.room.bean.PlayGiftList;

import java.util.List;

/**
 * Fields start at 0 and null. getPkVipList and getPlayGiftList return null, not an empty list,
 * until they are set.
 */
public class Pkbean {
    private long anchorId;
    /**
     * freeAssistanceFlag is an int flag, and no set of allowed values is checked here.
     */
    private int freeAssistanceFlag;
    /**
     * kfb is a long amount stored as given, with no unit or bounds applied.
     */
    private long kfb;
    private List<PkVipList> pkVipList;
    private List<PlayGiftList> playGiftList;

    public void setAnchorId(long anchorId){
        this.anchorId = anchorId;
    }
    public long getAnchorId(){
        return this.anchorId;
    }
    public void setFreeAssistanceFlag(int freeAssistanceFlag){
        this.freeAssistanceFlag = freeAssistanceFlag;
    }
    public int getFreeAssistanceFlag(){
        return this.freeAssistanceFlag;
    }
    public void setKfb(long kfb){
        this.kfb = kfb;
    }
    public long getKfb(){
        return this.kfb;
    }
    /**
     * Stores the list reference itself rather than a copy, so later changes to the caller's list
     * show up through getPkVipList.
     */
    public void setPkVipList(List<PkVipList> pkVipList){
        this.pkVipList = pkVipList;
    }
    public List<PkVipList> getPkVipList(){
        return this.pkVipList;
    }
    public void setPlayGiftList(List<PlayGiftList> playGiftList){
        this.playGiftList = playGiftList;
    }
    public List<PlayGiftList> getPlayGiftList(){
        return this.playGiftList;
    }
    /**
     * One VIP entry. The member* and selected* fields describe two people side by side, each with
     * their own avatar, extra avatar, gender, nickname and name card. The entry also holds the
     * ids, a team id and the boost figures.
     */
    public class PkVipList{
        /**
         * boostValue (int) and boostValuePer (float) are set separately. Neither is derived from
         * the other here, and nothing keeps them consistent.
         */
        private int boostValue;
        /**
         * inBroadcastTime and inGroupTime are strings kept as given, with no parsing.
         */
        private String inBroadcastTime;
        private String inGroupTime;
        private String memberAvatar;
        /**
         * memberExtraAvatar and selectedExtraAvatar start null and can each be null independently,
         * so getRewardIcon can only be called once the matching object is present.
         */
        private ExtraAvatar memberExtraAvatar;
        private int memberGender;
        private long memberId;
        private String memberNickname;
        private String nameCard;
        private ExtraAvatar selectedExtraAvatar;
        private String selectedMemberAvatar;
        private int selectedMemberGender;
        private String selectedMemberNickname;
        private String selectedNameCard;
        /**
         * selectedMemberId and selectedVipId are separate from memberId and vipId, and all four
         * start at 0.
         */
        private long selectedMemberId;
        private long selectedVipId;
        private long teamId;
        private long vipId;
        /**
         * boostValuePer is a float, so a value such as 0.1 is stored as its nearest float
         * approximation, not exactly.
         */
        private float boostValuePer;

        public float getBoostValuePer() {
            return boostValuePer;
        }

        public void setBoostValuePer(float boostValuePer) {
            this.boostValuePer = boostValuePer;
        }
        public long getMemberId() {
            return memberId;
        }

        public void setMemberId(long memberId) {
            this.memberId = memberId;
        }

        public long getSelectedMemberId() {
            return selectedMemberId;
        }

        public void setSelectedMemberId(long selectedMemberId) {
            this.selectedMemberId = selectedMemberId;
        }

        public long getSelectedVipId() {
            return selectedVipId;
        }

        public void setSelectedVipId(long selectedVipId) {
            this.selectedVipId = selectedVipId;
        }

        public long getTeamId() {
            return teamId;
        }

        public void setTeamId(long teamId) {
            this.teamId = teamId;
        }

        public long getVipId() {
            return vipId;
        }

        public void setVipId(long vipId) {
            this.vipId = vipId;
        }

        public void setBoostValue(int boostValue){
            this.boostValue = boostValue;
        }
        public int getBoostValue(){
            return this.boostValue;
        }
        public void setInBroadcastTime(String inBroadcastTime){
            this.inBroadcastTime = inBroadcastTime;
        }
        public String getInBroadcastTime(){
            return this.inBroadcastTime;
        }
        public void setInGroupTime(String inGroupTime){
            this.inGroupTime = inGroupTime;
        }
        public String getInGroupTime(){
            return this.inGroupTime;
        }
        public void setMemberAvatar(String memberAvatar){
            this.memberAvatar = memberAvatar;
        }
        public String getMemberAvatar(){
            return this.memberAvatar;
        }

        public void setMemberExtraAvatar(ExtraAvatar memberExtraAvatar){
            this.memberExtraAvatar = memberExtraAvatar;
        }
        public ExtraAvatar getMemberExtraAvatar(){
            return this.memberExtraAvatar;
        }
        public void setMemberGender(int memberGender){
            this.memberGender = memberGender;
        }
        public int getMemberGender(){
            return this.memberGender;
        }
        public void setMemberNickname(String memberNickname){
            this.memberNickname = memberNickname;
        }
        public String getMemberNickname(){
            return this.memberNickname;
        }
        public void setNameCard(String nameCard){
            this.nameCard = nameCard;
        }
        public String getNameCard(){
            return this.nameCard;
        }
        public void setSelectedExtraAvatar(ExtraAvatar selectedExtraAvatar){
            this.selectedExtraAvatar = selectedExtraAvatar;
        }
        public ExtraAvatar getSelectedExtraAvatar(){
            return this.selectedExtraAvatar;
        }
        public void setSelectedMemberAvatar(String selectedMemberAvatar){
            this.selectedMemberAvatar = selectedMemberAvatar;
        }
        public String getSelectedMemberAvatar(){
            return this.selectedMemberAvatar;
        }
        public void setSelectedMemberGender(int selectedMemberGender){
            this.selectedMemberGender = selectedMemberGender;
        }
        public int getSelectedMemberGender(){
            return this.selectedMemberGender;
        }
        public void setSelectedMemberNickname(String selectedMemberNickname){
            this.selectedMemberNickname = selectedMemberNickname;
        }
        public String getSelectedMemberNickname(){
            return this.selectedMemberNickname;
        }
        public void setSelectedNameCard(String selectedNameCard){
            this.selectedNameCard = selectedNameCard;
        }
        public String getSelectedNameCard(){
            return this.selectedNameCard;
        }

        /**
         * Inner class of PkVipList that holds a single reward icon string. Creating one directly
         * needs a PkVipList instance, as in vip.new ExtraAvatar().
         */
        public class ExtraAvatar{
            private String rewardIcon;

            public void setRewardIcon(String rewardIcon){
                this.rewardIcon = rewardIcon;
            }
            public String getRewardIcon(){
                return this.rewardIcon;
            }
        }
    }

}
