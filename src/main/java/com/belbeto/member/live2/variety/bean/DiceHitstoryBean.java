/*
 * Holds a title, an activity time, a rollDiceId and a joined count for one history entry.
 */
package com.belbeto.member.live2.variety.bean;

public class DiceHitstoryBean {
    public String title;
    public String actTime;
    public String rollDiceId; //【rollDiceId】作为：【区分id】
    public int joinNum;
}
