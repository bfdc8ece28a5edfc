package com.belbeto.member.match.entity;

/**
 * A kind of performance a task asks for.
 */
public class MatchTaskPlayBean {
    private String cateName;

    public String getCateName() {
        return cateName;
    }
}
