/*
 * Lists the interactive games a live room offers, each with a Chinese label, a drawable resource
 * id and a sysFlag code. The codes differ from one constant to another, so a sysFlag identifies a
 * single constant.
 */
package com.belbeto.member.live2.room.bean;

import com.belbeto.member.R;

public enum LiveInteractionBean {
    LUCK_DRAW("抽奖", R.drawable.icon_llive_uck_draw, 3),
    ASSIST("助力", R.drawable.icon_live_assistance, 4),
    MATCH("心动匹配", R.drawable.icon_live_match, 1),
    CHANNEL("空降现场", R.drawable.icon_live_channel, 2),
    COUPLING("组队", R.drawable.icon_live_team, -10000),
    PK("PK赛", R.drawable.ic_pk, 5),
    DICE("摇骰子", R.drawable.ic_dice, 6),
    TALENT("才艺互动", R.drawable.ic_live_talent, 7),
    TRUTH_OR_DARE("真心话大冒险", R.drawable.icon_live_truth_or_dare, 8),
    OPTION("玩法选项", R.drawable.icon_live_play_ption, -10001);

    private String text;
    private int res;
    private int sysFlag; //-10000 组队  -10001 玩法选项 1 心动匹配 2 空降现场

    LiveInteractionBean(String text, int res,int sysFlag) {
        this.text = text;
        this.res = res;
        this.sysFlag = sysFlag;
    }

    public String getText() {
        return text;
    }

    /**
     * These setters change the shared enum constant for the whole process, not a copy of it.
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * Falls back to the launcher icon when the resource id is 0.
     */
    public int getRes() {
        return res == 0 ? R.mipmap.ic_launcher : res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public int getSysFlag() {
        return sysFlag;
    }

    public void setSysFlag(int sysFlag) {
        this.sysFlag = sysFlag;
    }
}
