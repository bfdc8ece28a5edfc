package com.belbeto.member.my.entity;

import java.io.Serializable;

/** A counter on the "mine" page; type 1 seller count, type 2 invite business (bizStr is its JSON). */
public class PersonalCountBean implements Serializable {
    private int type;
    private int num;
    private String bizStr;

    public int getType() {
        return type;
    }

    public int getNum() {
        return num;
    }

    public String getBizStr() {
        return bizStr;
    }
}
