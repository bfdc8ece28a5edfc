package com.belbeto.member.group.bean;

import java.io.Serializable;

/** A bank the user can bind a card of. */
public class BankType implements Serializable {
    private String id;
    private String bankShort;

    public String getId() {
        return id;
    }

    public String getBankShort() {
        return bankShort;
    }
}
