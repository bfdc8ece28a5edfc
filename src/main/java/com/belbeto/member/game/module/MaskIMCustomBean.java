/*
 * Public-field message carrying a match team id, an operating vipId, a question, an answer, a 0/1
 * guessResult and two finger-type codes.
 */
package com.belbeto.member.game.module;

public class MaskIMCustomBean {

    public String matchTeamId;
    public String operateVipId;


    public String question;
    public String answer;
    public int guessResult; //结果是否一致：0 否，1是

    public int currentVipFingerType;//当前用户手势类型：1-石头，2-剪刀，3-布
    public int matchedVipFingerType;//匹配用户手势类型：1-石头，2-剪刀，3-布
}
