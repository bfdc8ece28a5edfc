/*
 * Describes a solitaire chain for a member about to join. It holds whether they are already in,
 * the chain's own entries, the participants with their entries, the status, ids, title, time
 * window, join count and limit. The entries reuse KidSolitaireCreateBean, so the same multi-type
 * rows can show both the template and each participant's answers. The begin and end setters store
 * raw time strings, and the getters reformat those strings on every call.
 */
package com.belbeto.member.kidsparty.bean;

import com.vallevan.baselib.tools.DateUtils;

import java.util.List;

public class KidSolitaireJoinBean {
    public boolean isAlreadyIn() {
        return alreadyIn;
    }

    public List<KidSolitaireCreateBean> getChainContent() {
        return chainContent;
    }

    private boolean alreadyIn;
    private List<KidSolitaireCreateBean> chainContent;
    private List<Data> partyList;
    private int chainStatus;
    private String actId;

    public List<Data> getPartyList() {
        return partyList;
    }


    public int getChainStatus() {
        return chainStatus;
    }

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private String title;
    private String beginTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBeginTime() {
        // The stored string is turned into a timestamp by DateUtils and then formatted as "MM-dd
        // HH:mm", which drops the year and the seconds. Parsing happens on each call rather than
        // once in the setter.
        long timestamp = DateUtils.getInstance().getTimestamp(beginTime);
        return DateUtils.getInstance().format(timestamp, "MM-dd HH:mm");
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        // Same conversion as getBeginTime, applied to endTime.
        long timestamp = DateUtils.getInstance().getTimestamp(endTime);
        return DateUtils.getInstance().format(timestamp, "MM-dd HH:mm");
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public long getJoinNum() {
        return joinNum;
    }

    public void setJoinNum(long joinNum) {
        this.joinNum = joinNum;
    }

    public String getLimitNum() {
        return limitNum;
    }

    private String endTime;
    private long joinNum;
    /**
     * Kept as a String, while joinNum is a long. Comparing the two needs a parse.
     */
    private String limitNum;


    /**
     * One participant: the avatar, the nickname and the chain entries they submitted. It has
     * getters only.
     */
    static public class Data {
        private String avatar;
        private String nickname;
        private List<KidSolitaireCreateBean> chainContent;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public List<KidSolitaireCreateBean> getChainContent() {
            return chainContent;
        }
    }
}
