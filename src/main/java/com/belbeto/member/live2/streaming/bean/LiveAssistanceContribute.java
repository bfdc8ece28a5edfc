/*
 * Holds one user's entry in a contribution ranking: display text, an integer contribution value
 * and rank, an optional ExtraAvatar, and a list of RankItemListDTO rows that repeat the per-user
 * fields. ExtraAvatar and RankItemListDTO both implement Serializable, which Java serialization of
 * the whole object requires. The List instance stored in rankItemList must also be a serializable
 * implementation.
 */
package com.belbeto.member.live2.streaming.bean;

import java.io.Serializable;
import java.util.List;

public class LiveAssistanceContribute implements Serializable {

    private String avatar;
    /**
     * A primitive field, so absent data reads as 0.
     */
    private int contributeValue;
    private String desc;
    private String nickname;
    private int rank;
    private String vipId;
    private ExtraAvatar extraAvatar;
    private List<RankItemListDTO> rankItemList;
    /**
     * The field is named isRule, but the accessors isRule() and setRule() expose a bean property
     * called rule. Field-based and property-based mappers therefore see different names.
     */
    private boolean isRule;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getContributeValue() {
        return contributeValue;
    }

    public void setContributeValue(int contributeValue) {
        this.contributeValue = contributeValue;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public List<RankItemListDTO> getRankItemList() {
        return rankItemList;
    }

    public void setRankItemList(List<RankItemListDTO> rankItemList) {
        this.rankItemList = rankItemList;
    }

    public String getVipId() {
        return vipId;
    }

    public void setVipId(String vipId) {
        this.vipId = vipId;
    }

    public boolean isRule() {
        return isRule;
    }

    public void setRule(boolean rule) {
        isRule = rule;
    }

    public ExtraAvatar getExtraAvatar() {
        return extraAvatar;
    }

    public void setExtraAvatar(ExtraAvatar extraAvatar) {
        this.extraAvatar = extraAvatar;
    }

    /**
     * A static nested class, so it can be created without an outer instance. It has no desc,
     * isRule or rankItemList, so the ranking nests only one level deep.
     */
    public static class RankItemListDTO  implements Serializable{

        private String avatar;
        private int contributeValue;
        private String nickname;
        private int rank;
        private String vipId;
        private ExtraAvatar extraAvatar;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getContributeValue() {
            return contributeValue;
        }

        public void setContributeValue(int contributeValue) {
            this.contributeValue = contributeValue;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public String getVipId() {
            return vipId;
        }

        public void setVipId(String vipId) {
            this.vipId = vipId;
        }

        public ExtraAvatar getExtraAvatar() {
            return extraAvatar;
        }

        public void setExtraAvatar(ExtraAvatar extraAvatar) {
            this.extraAvatar = extraAvatar;
        }
    }
}
