/*
 * Holds one ranking entry for a vote: the vote id, an option name and its vote count, each read
 * and written through a plain getter and setter with no checks.
 */
package com.belbeto.member.kidsparty.bean;

import java.io.Serializable;

public class KidsPartyVoteRankBean implements Serializable {
private String voteId;
private String selectName;
private int voteNum;

    public String getVoteId() {
        return voteId;
    }

    public void setVoteId(String voteId) {
        this.voteId = voteId;
    }

    public String getSelectName() {
        return selectName;
    }

    public void setSelectName(String selectName) {
        this.selectName = selectName;
    }

    public int getVoteNum() {
        return voteNum;
    }

    public void setVoteNum(int voteNum) {
        this.voteNum = voteNum;
    }
}
