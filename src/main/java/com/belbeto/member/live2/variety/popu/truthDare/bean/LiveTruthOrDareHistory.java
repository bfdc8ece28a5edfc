/*
 * Holds one entry in the truth-or-dare history: the punished member's id, nickname and avatar, the
 * punishment type, and the round as both a display value and a round id. The round is a string, so
 * sorting entries by it as text would put "10" before "9".
 */
package com.belbeto.member.live2.variety.popu.truthDare.bean;

import java.io.Serializable;

public class LiveTruthOrDareHistory implements Serializable {

    private String avatar;
    private String nickname;
    private int punishType;
    private String punishedVipId;
    private String round;
    private String roundId;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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

    public String getRound() {
        return round;
    }

    public void setRound(String round) {
        this.round = round;
    }

    public String getRoundId() {
        return roundId;
    }

    public void setRoundId(String roundId) {
        this.roundId = roundId;
    }
}
