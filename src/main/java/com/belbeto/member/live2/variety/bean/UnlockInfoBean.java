/*
 * Holds unlock details as read-only values: project id, amount and team id as strings, and popType
 * as an int.
 */
package com.belbeto.member.live2.variety.bean;

public class UnlockInfoBean {

    private String actProjectId;
    private String amount;
    private int popType;
    private String teamId;

    public String getActProjectId() { return actProjectId;}
    public int getPopType() { return popType;}

    public String getTeamId() { return teamId;}

    public String getAmount() { return amount;}
}
