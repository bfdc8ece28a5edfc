/*
 * Holds one option while a vote is being built; coverUrl stays null for an option that has no
 * picture.
 */
package com.belbeto.member.kidsparty.bean;

/**
 * A vote option: name and optional picture.
 */
public class KidsPartyVoteOptionBean {
    private String name;
    private String coverUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
}
