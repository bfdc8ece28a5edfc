package com.belbeto.member.group.bean;

import java.io.Serializable;

/** A bound bank card; an empty id marks the "add a card" row. */
public class BankCard implements Serializable {
    private String id;
    private String bankShort;
    private String bankCard;
    private String bankUsername;

    public BankCard() {
    }

    public BankCard(String id, String bankShort) {
        this.id = id;
        this.bankShort = bankShort;
    }

    public String getId() {
        return id;
    }

    public String getBankShort() {
        return bankShort;
    }

    public String getBankCard() {
        return bankCard;
    }

    public String getBankUsername() {
        return bankUsername;
    }
}
