package com.belbeto.member.game.module;

/**
 * A price setting of the fate-bells game: bizType 11 per day, 12 per month; bizParam the coins.
 */
public class BizParamBean {
    private int bizType;
    private String bizParam;

    public int getBizType() {
        return bizType;
    }

    public String getBizParam() {
        return bizParam;
    }
}
