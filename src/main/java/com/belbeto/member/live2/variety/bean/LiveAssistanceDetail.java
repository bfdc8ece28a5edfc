/*
 * Models an assistance activity's detail in two parts: the activity record itself, and a bundle of
 * its impression-match, participant and gift lists. The four nested types are plain getter/setter
 * holders that store what they are given, and nothing here validates or derives values. They are
 * non-static inner classes, so each instance keeps a reference to an enclosing
 * LiveAssistanceDetail, and code that creates one directly must go through an outer instance, as
 * in detail.new LiveMemberList(). Several id setters take an int and widen it into a long field,
 * so values set through them stay within int range while the getters return long.
 */
package com.belbeto.member.live2.variety.bean;

import com.belbeto.member.live2.room.bean.PlayGiftList;

import java.util.List;

public class LiveAssistanceDetail {

    /**
     * The activity record is null until setLiveActAssistance is called.
     */
    private LiveActAssistance liveActAssistance;
    /**
     * The lists bundle is also null until set, so code that reads its lists has to check for null
     * at both levels.
     */
    private LiveActAssistanceListVO liveActAssistanceListVO;

    public void setLiveActAssistance(LiveActAssistance liveActAssistance) {
        this.liveActAssistance = liveActAssistance;
    }

    public LiveActAssistance getLiveActAssistance() {
        return liveActAssistance;
    }

    public void setLiveActAssistanceListVO(LiveActAssistanceListVO liveActAssistanceListVO) {
        this.liveActAssistanceListVO = liveActAssistanceListVO;
    }

    public LiveActAssistanceListVO getLiveActAssistanceListVO() {
        return liveActAssistanceListVO;
    }


    /**
     * The activity record keeps its times as strings exactly as set, with no parsing. Duration is
     * a plain int, and status and type are raw ints whose values are not interpreted or
     * range-checked here.
     */
    public class LiveActAssistance {

        /**
         * 开始时间
         */
        private String beginTime;

        /**
         * 创建人
         */
        private long createUid;

        /**
         * 创建时间
         */
        private String createTime;

        /**
         * 持续时间(分钟)
         */
        private int duration;

        /**
         * 结束时间
         */
        private String endTime;

        /**
         * 主键id
         */
        private long id;

        /**
         * 直播curId
         */
        private long liveBroadcastId;

        /**
         * 补充说明
         */
        private String remark;

        /**
         * 活动状态
         */
        private int status;

        /**
         * 实际抽奖时间
         */
        private String terminalTime;

        /**
         * 实际抽奖操作人
         */
        private long terminalUid;

        /**
         * 活动主题
         */
        private String theme;

        /**
         * 活动类型
         */
        private int type;

        /**
         * 修改时间
         */
        private String updateTime;

        /**
         * 操作人
         */
        private long updateUid;


        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        /**
         * Takes an int and widens it to the long createUid, so getCreateUid returns the same
         * number as a long; for example, 42 in gives 42L out.
         */
        public void setCreateUid(int createUid) {
            this.createUid = createUid;
        }

        public long getCreateUid() {
            return createUid;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public int getDuration() {
            return duration;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getEndTime() {
            return endTime;
        }

        /**
         * The same int-to-long widening as setCreateUid applies to the primary key id.
         */
        public void setId(int id) {
            this.id = id;
        }

        public long getId() {
            return id;
        }

        /**
         * liveBroadcastId is likewise set from an int and read back as a long.
         */
        public void setLiveBroadcastId(int liveBroadcastId) {
            this.liveBroadcastId = liveBroadcastId;
        }

        public long getLiveBroadcastId() {
            return liveBroadcastId;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getRemark() {
            return remark;
        }

        /**
         * status is stored as given; no range is checked.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }

        public void setTerminalTime(String terminalTime) {
            this.terminalTime = terminalTime;
        }

        public String getTerminalTime() {
            return terminalTime;
        }

        /**
         * terminalUid follows the same pattern: int in, long out.
         */
        public void setTerminalUid(int terminalUid) {
            this.terminalUid = terminalUid;
        }

        public long getTerminalUid() {
            return terminalUid;
        }

        public void setTheme(String theme) {
            this.theme = theme;
        }

        public String getTheme() {
            return theme;
        }

        /**
         * type is stored unchecked, like status.
         */
        public void setType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        /**
         * updateUid follows the same int-in, long-out pattern as the other ids in this record.
         */
        public void setUpdateUid(int updateUid) {
            this.updateUid = updateUid;
        }

        public long getUpdateUid() {
            return updateUid;
        }

    }

    /**
     * Each of the three lists is held by reference exactly as set, and each getter returns null if
     * its setter was never called.
     */
    public class LiveActAssistanceListVO {
        /**
         * 印象配对
         */
        private List<ImpressedMatchList> impressedMatchList;

        /**
         * 参与人员列表
         */
        private List<LiveMemberList> liveMemberList;

        /**
         * 打赏管理
         */
        private List<PlayGiftList> playGiftList;

        /**
         * Stores the given list itself rather than a copy, so later changes to that list show
         * through getImpressedMatchList.
         */
        public void setImpressedMatchList(List<ImpressedMatchList> impressedMatchList) {
            this.impressedMatchList = impressedMatchList;
        }

        public List<ImpressedMatchList> getImpressedMatchList() {
            return impressedMatchList;
        }

        public void setLiveMemberList(List<LiveMemberList> liveMemberList) {
            this.liveMemberList = liveMemberList;
        }

        public List<LiveMemberList> getLiveMemberList() {
            return liveMemberList;
        }

        public void setPlayGiftList(List<PlayGiftList> playGiftList) {
            this.playGiftList = playGiftList;
        }

        public List<PlayGiftList> getPlayGiftList() {
            return playGiftList;
        }

    }

    /**
     * One participant entry. checkedFlag, gender, joinType and roleType are ints whose value
     * meanings are listed on their fields but never checked here. offSiteId and shareVipId are
     * plain ints, unlike the other ids, which are longs.
     */
    public class LiveMemberList {

        /**
         * 用户头像
         */
        private String avatar;

        /**
         * 确认类型 0:代表未确认, 1:代表确认,
         */
        private int checkedFlag;

        /**
         * 创建时间
         */
        private String createTime;

        /**
         * 创建uid
         */
        private long createUid;

        /**
         * 性别(0:男,1:女)
         */
        private int gender;

        /**
         * 主键
         */
        private long id;

        /**
         * 参与类型0:直播 1:线下
         */
        private int joinType;

        /**
         * 关联直播id
         */
        private long liveBroadcastId;

        /**
         * 昵称
         */
        private String nickname;

        /**
         * 企业curId
         */
        private int offSiteId;

        /**
         * 角色类型0:用户，1:商家, 2:主持人, 3:嘉宾
         */
        private int roleType;

        /**
         * 来源vipId
         */
        private int shareVipId;

        /**
         * 关联报名活动id
         */
        private long signUpActId;

        /**
         * 修改时间
         */
        private String updateTime;

        /**
         * 修改uid
         */
        private long updateUid;

        /**
         * vipId
         */
        private long vipId;

        /**
         * choose is a public flag with no getter or setter, so it is read and written directly on
         * the instance; it starts false.
         */
        public boolean choose;
        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setCheckedFlag(int checkedFlag) {
            this.checkedFlag = checkedFlag;
        }

        public int getCheckedFlag() {
            return checkedFlag;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        /**
         * The int argument is widened into the long createUid.
         */
        public void setCreateUid(int createUid) {
            this.createUid = createUid;
        }

        public long getCreateUid() {
            return createUid;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public int getGender() {
            return gender;
        }

        /**
         * id is set from an int and read as a long; the same holds for liveBroadcastId,
         * signUpActId, updateUid and vipId below.
         */
        public void setId(int id) {
            this.id = id;
        }

        public long getId() {
            return id;
        }

        public void setJoinType(int joinType) {
            this.joinType = joinType;
        }

        public int getJoinType() {
            return joinType;
        }

        public void setLiveBroadcastId(int liveBroadcastId) {
            this.liveBroadcastId = liveBroadcastId;
        }

        public long getLiveBroadcastId() {
            return liveBroadcastId;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getNickname() {
            return nickname;
        }

        /**
         * offSiteId is an int in both directions, so no widening happens here.
         */
        public void setOffSiteId(int offSiteId) {
            this.offSiteId = offSiteId;
        }

        public int getOffSiteId() {
            return offSiteId;
        }

        public void setRoleType(int roleType) {
            this.roleType = roleType;
        }

        public int getRoleType() {
            return roleType;
        }

        /**
         * shareVipId is also an int throughout, even though vipId itself is a long.
         */
        public void setShareVipId(int shareVipId) {
            this.shareVipId = shareVipId;
        }

        public int getShareVipId() {
            return shareVipId;
        }

        /**
         * The signUpActId setter takes an int, so only ids within int range can be passed through
         * it, while the getter returns long.
         */
        public void setSignUpActId(int signUpActId) {
            this.signUpActId = signUpActId;
        }

        public long getSignUpActId() {
            return signUpActId;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateUid(int updateUid) {
            this.updateUid = updateUid;
        }

        public long getUpdateUid() {
            return updateUid;
        }

        /**
         * vipId goes int in, long out; for example, setVipId(7) followed by getVipId() gives 7L.
         */
        public void setVipId(int vipId) {
            this.vipId = vipId;
        }

        public long getVipId() {
            return vipId;
        }

    }

    /**
     * One impression-match pairing between a member and a selected member within a team. memberId,
     * selectedMemberId and teamId are stored as longs, while bizType and checkedFlag are the 0/1
     * codes described on their fields.
     */
    public class ImpressedMatchList {

        /**
         * 业务类型 0:直播 1:游戏
         */
        private int bizType;

        /**
         * 确认类型 0:代表未确认, 1:代表确认,
         */
        private int checkedFlag;

        /**
         * 队员头像
         */
        private String memberAvatar;

        /**
         * 队员性别
         */
        private int memberGender;

        /**
         * 队员id
         */
        private long memberId;

        /**
         * 队员昵称
         */
        private String memberNickname;

        /**
         * 单个队内队友头像
         */
        private String selectedMemberAvatar;

        /**
         * 队员性别
         */
        private int selectedMemberGender;

        /**
         * 队员id
         */
        private long selectedMemberId;

        /**
         * 组员昵称
         */
        private String selectedMemberNickname;

        /**
         * 队员队伍id
         */
        private long teamId;

        /**
         * The same public choose flag as in LiveMemberList: no accessors, and false by default.
         */
        public boolean choose;
        public void setBizType(int bizType) {
            this.bizType = bizType;
        }

        public int getBizType() {
            return bizType;
        }

        public void setCheckedFlag(int checkedFlag) {
            this.checkedFlag = checkedFlag;
        }

        public int getCheckedFlag() {
            return checkedFlag;
        }

        public void setMemberAvatar(String memberAvatar) {
            this.memberAvatar = memberAvatar;
        }

        public String getMemberAvatar() {
            return memberAvatar;
        }

        public void setMemberGender(int memberGender) {
            this.memberGender = memberGender;
        }

        public int getMemberGender() {
            return memberGender;
        }

        /**
         * memberId is set from an int and returned boxed as a Long by getMemberId.
         */
        public void setMemberId(int memberId) {
            this.memberId = memberId;
        }

        /**
         * Autoboxes the primitive memberId into a Long, so the result is never null. Compare
         * results with equals or as long values, because == on two Long objects compares
         * references.
         */
        public Long getMemberId() {
            return memberId;
        }

        public void setMemberNickname(String memberNickname) {
            this.memberNickname = memberNickname;
        }

        public String getMemberNickname() {
            return memberNickname;
        }

        public void setSelectedMemberAvatar(String selectedMemberAvatar) {
            this.selectedMemberAvatar = selectedMemberAvatar;
        }

        public String getSelectedMemberAvatar() {
            return selectedMemberAvatar;
        }

        public void setSelectedMemberGender(int selectedMemberGender) {
            this.selectedMemberGender = selectedMemberGender;
        }

        public int getSelectedMemberGender() {
            return selectedMemberGender;
        }

        /**
         * selectedMemberId also takes an int, but unlike getMemberId it is read back as a
         * primitive long.
         */
        public void setSelectedMemberId(int selectedMemberId) {
            this.selectedMemberId = selectedMemberId;
        }

        public long getSelectedMemberId() {
            return selectedMemberId;
        }

        public void setSelectedMemberNickname(String selectedMemberNickname) {
            this.selectedMemberNickname = selectedMemberNickname;
        }

        public String getSelectedMemberNickname() {
            return selectedMemberNickname;
        }

        /**
         * teamId is the only id in this class whose setter takes a full long.
         */
        public void setTeamId(long teamId) {
            this.teamId = teamId;
        }

        public long getTeamId() {
            return teamId;
        }

    }
}
