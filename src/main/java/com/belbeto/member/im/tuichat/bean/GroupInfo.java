/*
 * Adds a group's profile to ChatInfo: name, type string, join type, member count, notice, owner,
 * member details and a receive-option flag. Because it is a subclass, it can be passed wherever
 * ChatInfo is expected, and its own fields are serialized with it.
 */
package com.belbeto.member.im.tuichat.bean;

import java.util.List;

/** Chat info of a group chat with the group's profile. */
public class GroupInfo extends ChatInfo {
    private String groupName;
    private String groupType;
    private int joinType;
    /**
     * A stored number that is not derived from memberDetails, so the two can disagree.
     */
    private int memberCount;
    private boolean messageReceiveOption;
    private String notice;
    private String owner;
    /**
     * Entries are Object and must be cast by readers. Serialization also needs them to be
     * serializable.
     */
    private List<Object> memberDetails;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public int getJoinType() {
        return joinType;
    }

    public void setJoinType(int joinType) {
        this.joinType = joinType;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public boolean isMessageReceiveOption() {
        return messageReceiveOption;
    }

    public void setMessageReceiveOption(boolean messageReceiveOption) {
        this.messageReceiveOption = messageReceiveOption;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public List<Object> getMemberDetails() {
        return memberDetails;
    }

    public void setMemberDetails(List<Object> memberDetails) {
        this.memberDetails = memberDetails;
    }
}
