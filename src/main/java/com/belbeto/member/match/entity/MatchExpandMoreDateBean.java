/*
 * One option in the expandable extra-time list: an optional id, its text in contnet, and a
 * selected flag that defaults to false.
 */
package com.belbeto.member.match.entity;

/**
 * 展开 收起 更多时间input
 */

public class MatchExpandMoreDateBean {

    public String id;

    public String contnet;

    public boolean isSelected;

    public MatchExpandMoreDateBean() {
    }

    public MatchExpandMoreDateBean(String id, String contnet) {
        this.id = id;
        this.contnet = contnet;
    }

    public MatchExpandMoreDateBean(String id, String contnet, boolean isSelected) {
        this.id = id;
        this.contnet = contnet;
        this.isSelected = isSelected;
    }

    /**
     * Leaves id null, for options that need no id.
     */
    public MatchExpandMoreDateBean(String contnet, boolean isSelected) {
        this.contnet = contnet;
        this.isSelected = isSelected;
    }
}
