/*
 * Holds the outcome of a truth-or-dare choice for one round: the punishment type chosen, the id of
 * the punished member, the round id, a kfb amount and the question name. It has only plain getters
 * and setters, so the int fields read 0 and the string fields read null until they are set.
 */
package com.belbeto.member.live2.variety.popu.truthDare.bean;

import java.io.Serializable;

public class LiveTruthOrDareChoose implements Serializable {
    private int punishType;
    private String punishedVipId;
    private String roundId;
    private int kfb;
    private String questionName;

    public String getQuestionName() {
        return questionName;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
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

    public String getRoundId() {
        return roundId;
    }

    public void setRoundId(String roundId) {
        this.roundId = roundId;
    }

    public int getKfb() {
        return kfb;
    }

    public void setKfb(int kfb) {
        this.kfb = kfb;
    }
}
