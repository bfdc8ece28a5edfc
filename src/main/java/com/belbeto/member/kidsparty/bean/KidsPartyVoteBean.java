/*
 * Carries one vote as a plain serializable data holder: its title, cover image URL, end time,
 * several int counters and flags, the options that can be chosen and a list of explanatory content
 * items. Every accessor reads or writes one field with no checks, so nulls and any int value pass
 * through unchanged. Options are held as nested SelectListDTO objects, each with its own name,
 * image URL, id and vote count.
 */
package com.belbeto.member.kidsparty.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object also serializes whatever its fields hold, so it only succeeds
 * if the lists and their elements are serializable too.
 */
public class KidsPartyVoteBean implements Serializable {

    private String coverUrl;
    private String endTime;
    /**
     * Stored as an int, not a boolean, so the value is kept exactly as supplied and callers must
     * compare it themselves.
     */
    private int isMultiple;
    /**
     * May be null until set; getSelectList returns this same list, so changes made through it
     * change this bean.
     */
    private List<SelectListDTO> selectList;
    private int shareLimit;
    private String title;
    private int userType;
    private String voteId;
    private int voteStatus;
    private List<KidsPartyExPlainBean> voteContent;

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getIsMultiple() {
        return isMultiple;
    }

    public void setIsMultiple(int isMultiple) {
        this.isMultiple = isMultiple;
    }

    public List<SelectListDTO> getSelectList() {
        return selectList;
    }

    public void setSelectList(List<SelectListDTO> selectList) {
        this.selectList = selectList;
    }

    public int getShareLimit() {
        return shareLimit;
    }

    public void setShareLimit(int shareLimit) {
        this.shareLimit = shareLimit;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getVoteId() {
        return voteId;
    }

    public void setVoteId(String voteId) {
        this.voteId = voteId;
    }

    public int getVoteStatus() {
        return voteStatus;
    }

    public void setVoteStatus(int voteStatus) {
        this.voteStatus = voteStatus;
    }

    public List<KidsPartyExPlainBean> getVoteContent() {
        return voteContent;
    }

    public void setVoteContent(List<KidsPartyExPlainBean> voteContent) {
        this.voteContent = voteContent;
    }

    /**
     * Static nested, so an option can exist and be serialized without an enclosing vote; it is
     * Serializable itself because serializing the vote also serializes each option in selectList.
     */
    public static class SelectListDTO implements Serializable{
        private String coverUrl;
        private int isVote;
        private String name;
        private String selectId;
        private int voteNum;

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public int getIsVote() {
            return isVote;
        }

        public void setIsVote(int isVote) {
            this.isVote = isVote;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSelectId() {
            return selectId;
        }

        public void setSelectId(String selectId) {
            this.selectId = selectId;
        }

        public int getVoteNum() {
            return voteNum;
        }

        public void setVoteNum(int voteNum) {
            this.voteNum = voteNum;
        }
    }


}
