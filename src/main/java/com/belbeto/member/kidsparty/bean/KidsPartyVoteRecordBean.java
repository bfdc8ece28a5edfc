/*
 * Holds a summary row for one vote: its title, id, end time, status and join count, each kept as
 * given and exposed through one plain getter and setter without checks.
 */
package com.belbeto.member.kidsparty.bean;

import java.io.Serializable;

public class KidsPartyVoteRecordBean implements Serializable {


    private String title;
    private String voteId;
    /**
     * Reads as 0 until setJoinNum is called, as for any unset int field.
     */
    private int joinNum;
    private String endTime;
    private int voteStatus;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVoteId() {
        return voteId;
    }

    public void setVoteId(String voteId) {
        this.voteId = voteId;
    }

    public int getJoinNum() {
        return joinNum;
    }

    public void setJoinNum(int joinNum) {
        this.joinNum = joinNum;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getVoteStatus() {
        return voteStatus;
    }

    public void setVoteStatus(int voteStatus) {
        this.voteStatus = voteStatus;
    }
}
