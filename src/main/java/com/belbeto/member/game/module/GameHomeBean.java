/*
 * Read-only payload holding three online counts as Strings and a list of Data entries, each with
 * an avatar, nickname, vipId and a lat/lon pair. No method in the class writes its fields, and
 * every getter returns the field as stored. Unset coordinates read as 0.0.
 */
package com.belbeto.member.game.module;

import java.util.List;

public class GameHomeBean {

    private String diceOnlineNum;
    private String mapOnlineNum;
    private String speakingOnlineNum;
    private List<Data> list;

    public String getDiceOnlineNum() {
        return diceOnlineNum;
    }

    public String getMapOnlineNum() {
        return mapOnlineNum;
    }

    public String getSpeakingOnlineNum() {
        return speakingOnlineNum;
    }

    /**
     * Returns the stored list itself, not a copy, and null when none was set.
     */
    public List<Data> getList() {
        return list;
    }

    public static class Data {
        private String avatar;

        private String nickname;
        private String vipId;
        private double lat;
        private double lon;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getVipId() {
            return vipId;
        }

        public double getLat() {
            return lat;
        }

        public double getLon() {
            return lon;
        }
    }
}
