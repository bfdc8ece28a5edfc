/*
 * Holds the data of one PK activity in a live broadcast as plain mutable containers: the PK record
 * itself, plus lists of gifts, broadcast members and matched entries. Nothing here computes. Each
 * getter returns exactly what its setter or a direct field assignment stored, and unset fields
 * read back as null or 0. The nested types are inner (non-static) classes, so every LiveActPk,
 * list wrapper, member or match object is tied to an enclosing PkActBean instance and must be
 * created through one, as in outer.new LiveMemberList().
 */
package com.belbeto.member.live2.variety.bean;

import com.belbeto.member.live2.room.bean.PlayGiftList;

import java.util.List;

/**
 * Top-level holder with two public fields. Either one stays null until it is assigned, so readers
 * should check both before dereferencing them.
 */
public class PkActBean {
    public LiveActPk liveActPk;
    public LiveActPkListVO liveActPkListVO;

    /**
     * The PK record itself. Times are kept as strings exactly as given, with no parsing and no
     * ordering check between beginTime, endTime and terminalTime. User ids are longs.
     */
    public class LiveActPk{
        private String beginTime;
        private String createTime;
        private long createUid;
        /**
         * duration is an int with no unit or range enforced here, so setDuration stores zero or
         * negative values unchanged.
         */
        private int duration;
        private String endTime;
        private long id;
        private long liveBroadcastId;
        private String remark;
        /**
         * status and type are raw ints. This class defines no constant set for them and does no
         * validation, so any int round-trips unchanged.
         */
        private int status;
        /**
         * terminalTime and terminalUid are independent fields, and setting one leaves the other
         * untouched.
         */
        private String terminalTime;
        private long terminalUid;
        private String theme;
        private int type;
        private String updateTime;
        private long updateUid;

        public void setBeginTime(String beginTime){
            this.beginTime = beginTime;
        }
        public String getBeginTime(){
            return this.beginTime;
        }
        public void setCreateTime(String createTime){
            this.createTime = createTime;
        }
        public String getCreateTime(){
            return this.createTime;
        }

        public void setDuration(int duration){
            this.duration = duration;
        }
        public int getDuration(){
            return this.duration;
        }
        public void setEndTime(String endTime){
            this.endTime = endTime;
        }
        public String getEndTime(){
            return this.endTime;
        }

        public void setRemark(String remark){
            this.remark = remark;
        }
        public String getRemark(){
            return this.remark;
        }
        public void setStatus(int status){
            this.status = status;
        }
        public int getStatus(){
            return this.status;
        }
        public void setTerminalTime(String terminalTime){
            this.terminalTime = terminalTime;
        }
        public String getTerminalTime(){
            return this.terminalTime;
        }
        public void setTheme(String theme){
            this.theme = theme;
        }
        public String getTheme(){
            return this.theme;
        }
        public void setType(int type){
            this.type = type;
        }
        public int getType(){
            return this.type;
        }
        public void setUpdateTime(String updateTime){
            this.updateTime = updateTime;
        }
        public String getUpdateTime(){
            return this.updateTime;
        }

        public long getCreateUid() {
            return createUid;
        }

        public void setCreateUid(long createUid) {
            this.createUid = createUid;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getLiveBroadcastId() {
            return liveBroadcastId;
        }

        public void setLiveBroadcastId(long liveBroadcastId) {
            this.liveBroadcastId = liveBroadcastId;
        }

        public long getTerminalUid() {
            return terminalUid;
        }

        public void setTerminalUid(long terminalUid) {
            this.terminalUid = terminalUid;
        }

        public long getUpdateUid() {
            return updateUid;
        }

        public void setUpdateUid(long updateUid) {
            this.updateUid = updateUid;
        }
    }


    /**
     * Groups the three lists for the activity as public fields with no accessors. Each list is
     * null until assigned. Readers work on the stored list objects directly, so an edit made
     * through one reference is visible through every other reference to the same list.
     * PkLaunchInfoBean carries the same three lists with the same element types.
     */
    public class LiveActPkListVO{
        public List<PlayGiftList> playGiftList;
        public List<LiveMemberList> liveMemberList;
        public List<ImpressedMatchList> impressedMatchList;


    }


    /**
     * One member of the broadcast. The public choose flag sits outside the getter and setter
     * pairs, starts false, and is written and read directly.
     */
    public class LiveMemberList{
        private String avatar;
        /**
         * checkedFlag is a separate int from choose. Setting either one leaves the other
         * unchanged, so a caller that uses both has to keep them consistent itself.
         */
        private int checkedFlag;

        private String createTime;
        private long createUid;
        private int gender;
        private long id;
        private int joinType;
        private long liveBroadcastId;
        private String nickname;
        private int offSiteId;
        private int roleType;
        private int shareVipId;
        private long signUpActId;
        private String updateTime;
        private long updateUid;

        private long vipId;
        public boolean choose;

        /**
         * nameCard is declared below its accessors. Java allows this because a field declared in a
         * class body is visible to all of that class's methods, whatever the order.
         */
        public String getNameCard() {
            return nameCard;
        }

        public void setNameCard(String nameCard) {
            this.nameCard = nameCard;
        }

        private String nameCard;

        public void setAvatar(String avatar){
            this.avatar = avatar;
        }
        public String getAvatar(){
            return this.avatar;
        }
        public void setCheckedFlag(int checkedFlag){
            this.checkedFlag = checkedFlag;
        }
        public int getCheckedFlag(){
            return this.checkedFlag;
        }

        public void setCreateTime(String createTime){
            this.createTime = createTime;
        }
        public String getCreateTime(){
            return this.createTime;
        }
        /**
         * Takes an int and widens it to the long field. The same holds for setId,
         * setLiveBroadcastId, setSignUpActId, setUpdateUid and setVipId, so each matching getter
         * returns the passed int as a long; for example, setId(42) followed by getId() gives 42L.
         */
        public void setCreateUid(int createUid){
            this.createUid = createUid;
        }
        public long getCreateUid(){
            return this.createUid;
        }

        public void setGender(int gender){
            this.gender = gender;
        }
        public int getGender(){
            return this.gender;
        }

        public void setId(int id){
            this.id = id;
        }
        public long getId(){
            return this.id;
        }
        public void setJoinType(int joinType){
            this.joinType = joinType;
        }
        public int getJoinType(){
            return this.joinType;
        }

        public void setLiveBroadcastId(int liveBroadcastId){
            this.liveBroadcastId = liveBroadcastId;
        }
        public long getLiveBroadcastId(){
            return this.liveBroadcastId;
        }
        public void setNickname(String nickname){
            this.nickname = nickname;
        }
        public String getNickname(){
            return this.nickname;
        }
        public void setOffSiteId(int offSiteId){
            this.offSiteId = offSiteId;
        }
        public int getOffSiteId(){
            return this.offSiteId;
        }

        public void setRoleType(int roleType){
            this.roleType = roleType;
        }
        public int getRoleType(){
            return this.roleType;
        }
        public void setShareVipId(int shareVipId){
            this.shareVipId = shareVipId;
        }
        public int getShareVipId(){
            return this.shareVipId;
        }

        public void setSignUpActId(int signUpActId){
            this.signUpActId = signUpActId;
        }
        public long getSignUpActId(){
            return this.signUpActId;
        }
        public void setUpdateTime(String updateTime){
            this.updateTime = updateTime;
        }
        public String getUpdateTime(){
            return this.updateTime;
        }
        public void setUpdateUid(int updateUid){
            this.updateUid = updateUid;
        }
        public long getUpdateUid(){
            return this.updateUid;
        }

        public void setVipId(int vipId){
            this.vipId = vipId;
        }
        public long getVipId(){
            return this.vipId;
        }
    }

    /**
     * One entry of the matched list. The member* fields describe one member and the selected*
     * fields describe a second, selected member. The class stores both sides independently and
     * does not check that either id is set.
     */
    public class ImpressedMatchList{
        private int bizType;
        private int checkedFlag;
        private String memberAvatar;
        private int memberGender;
        private long memberId;
        private String memberNickname;
        private String nameCard;
        /**
         * choose is a public flag that starts false and is read and written directly. It is
         * separate from checkedFlag.
         */
        public boolean choose;

        /**
         * selectedNameCard is declared below its accessors. It is a string for the selected side,
         * independent of nameCard.
         */
        public String getSelectedNameCard() {
            return selectedNameCard;
        }

        public void setSelectedNameCard(String selectedNameCard) {
            this.selectedNameCard = selectedNameCard;
        }

        private String selectedNameCard;

        public String getNameCard() {
            return nameCard;
        }

        public void setNameCard(String nameCard) {
            this.nameCard = nameCard;
        }

        private String selectedMemberAvatar;
        private int selectedMemberGender;
        private long selectedMemberId;
        private String selectedMemberNickname;

        private long teamId;

        public void setBizType(int bizType){
            this.bizType = bizType;
        }
        public int getBizType(){
            return this.bizType;
        }

        public void setCheckedFlag(int checkedFlag){
            this.checkedFlag = checkedFlag;
        }
        public int getCheckedFlag(){
            return this.checkedFlag;
        }
        public void setMemberAvatar(String memberAvatar){
            this.memberAvatar = memberAvatar;
        }
        public String getMemberAvatar(){
            return this.memberAvatar;
        }
        public void setMemberGender(int memberGender){
            this.memberGender = memberGender;
        }
        public int getMemberGender(){
            return this.memberGender;
        }
        /**
         * Accepts an int and widens it into the long field.
         */
        public void setMemberId(int memberId){
            this.memberId = memberId;
        }
        /**
         * Returns a boxed Long built from the primitive field, so the result is never null and an
         * unset id comes back as 0L. Comparing two results with == compares the boxes, not the
         * values, once the values fall outside the small range that Long caches.
         */
        public Long getMemberId(){
            return this.memberId;
        }
        public void setMemberNickname(String memberNickname){
            this.memberNickname = memberNickname;
        }
        public String getMemberNickname(){
            return this.memberNickname;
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
        /**
         * Uses the same int-to-long widening as setMemberId, for the selected side.
         */
        public void setSelectedMemberId(int selectedMemberId){
            this.selectedMemberId = selectedMemberId;
        }
        public long getSelectedMemberId(){
            return this.selectedMemberId;
        }

        public void setSelectedMemberNickname(String selectedMemberNickname){
            this.selectedMemberNickname = selectedMemberNickname;
        }
        public String getSelectedMemberNickname(){
            return this.selectedMemberNickname;
        }
        /**
         * Unlike the id setters above, this setter takes a long directly.
         */
        public void setTeamId(long teamId){
            this.teamId = teamId;
        }
        public long getTeamId(){
            return this.teamId;
        }
    }



}
