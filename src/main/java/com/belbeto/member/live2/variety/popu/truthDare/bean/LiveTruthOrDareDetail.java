/*
 * Describes the full state of one truth-or-dare in a live room. That state covers the activity and
 * round status, the join type, the countdown and choice deadline, the punished member with
 * nickname and punishment type, the cost and flags for avoiding punishment, the current question,
 * and the members who joined. Every member is a plain accessor. The only custom mapping is the
 * question field, which Gson can fill from either of two JSON keys. Int fields read 0 and object
 * fields read null until they are set or parsed.
 */
package com.belbeto.member.live2.variety.popu.truthDare.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LiveTruthOrDareDetail implements Serializable {
    private int actStatus;
    private int avoidPunish;
    private int avoidPunishKfb;
    /**
     * The choice deadline is kept as a raw string and is not parsed here. The remaining countdown
     * is a separate int count of seconds, and nothing in this bean keeps the two consistent.
     */
    private String chooseEndTime;
    private int countDownSeconds;
    private int joinType;
    private String liveBroadcastId;
    private int punishType;
    private String punishedVipId;
    private String punishedVipNickname;
    private int roundStatus;
    private String trueOrDareId;
    private int vipAvoidPunish;
    /**
     * Lists the members who joined this truth-or-dare. The getter hands back the stored list
     * itself, so a change made through it alters this bean. The list is null until it is set or
     * parsed.
     */
    private List<LiveTruthOrDareUserBean> joinTrueOrDareVipList;

    /**
     * Gson fills this field from a "questionContent" key or, failing that, from "questionName",
     * the name the choose bean uses. Writing to JSON uses "questionContent". If a payload carries
     * both keys, the one that appears last wins.
     */
    @SerializedName(value = "questionContent", alternate = {"questionName"})
    private String questionContent;
    private String questionId;
    private String roundId;

    public int getActStatus() {
        return actStatus;
    }

    public void setActStatus(int actStatus) {
        this.actStatus = actStatus;
    }

    public int getAvoidPunish() {
        return avoidPunish;
    }

    public void setAvoidPunish(int avoidPunish) {
        this.avoidPunish = avoidPunish;
    }

    public int getAvoidPunishKfb() {
        return avoidPunishKfb;
    }

    public void setAvoidPunishKfb(int avoidPunishKfb) {
        this.avoidPunishKfb = avoidPunishKfb;
    }

    public String getChooseEndTime() {
        return chooseEndTime;
    }

    public void setChooseEndTime(String chooseEndTime) {
        this.chooseEndTime = chooseEndTime;
    }

    public int getCountDownSeconds() {
        return countDownSeconds;
    }

    public void setCountDownSeconds(int countDownSeconds) {
        this.countDownSeconds = countDownSeconds;
    }

    public List<LiveTruthOrDareUserBean> getJoinTrueOrDareVipList() {
        return joinTrueOrDareVipList;
    }

    public void setJoinTrueOrDareVipList(List<LiveTruthOrDareUserBean> joinTrueOrDareVipList) {
        this.joinTrueOrDareVipList = joinTrueOrDareVipList;
    }

    public int getJoinType() {
        return joinType;
    }

    public void setJoinType(int joinType) {
        this.joinType = joinType;
    }

    public String getLiveBroadcastId() {
        return liveBroadcastId;
    }

    public void setLiveBroadcastId(String liveBroadcastId) {
        this.liveBroadcastId = liveBroadcastId;
    }

    public int getPunishType() {
        return punishType;
    }

    public void setPunishType(int punishType) {
        this.punishType = punishType;
    }

    public String getPunishedVipId() {
        return punishedVipId;
    }

    public void setPunishedVipId(String punishedVipId) {
        this.punishedVipId = punishedVipId;
    }

    public String getPunishedVipNickname() {
        return punishedVipNickname;
    }

    public void setPunishedVipNickname(String punishedVipNickname) {
        this.punishedVipNickname = punishedVipNickname;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getRoundId() {
        return roundId;
    }

    public void setRoundId(String roundId) {
        this.roundId = roundId;
    }

    public int getRoundStatus() {
        return roundStatus;
    }

    public void setRoundStatus(int roundStatus) {
        this.roundStatus = roundStatus;
    }

    public String getTrueOrDareId() {
        return trueOrDareId;
    }

    public void setTrueOrDareId(String trueOrDareId) {
        this.trueOrDareId = trueOrDareId;
    }

    public int getVipAvoidPunish() {
        return vipAvoidPunish;
    }

    public void setVipAvoidPunish(int vipAvoidPunish) {
        this.vipAvoidPunish = vipAvoidPunish;
    }

}
