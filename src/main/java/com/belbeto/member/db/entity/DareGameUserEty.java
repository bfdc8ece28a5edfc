package com.belbeto.member.db.entity;

import com.belbeto.member.game.module.TruthOrDareBean;

/**
 * A player of the offline truth-or-dare game (table DareGameUserEty). editUsername holds the text
 * being edited; username is the saved name. type 1 marks a saved player, isDel 1 a removed one.
 */
public class DareGameUserEty extends TruthOrDareBean {
    private long id;
    private String username;
    private String editUsername;
    private int type;
    private int isDel;

    public DareGameUserEty(String username, String editUsername, int type, int isDel) {
        this.username = username;
        this.editUsername = editUsername;
        this.type = type;
        this.isDel = isDel;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEditUsername() {
        return editUsername;
    }

    public void setEditUsername(String editUsername) {
        this.editUsername = editUsername;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsDel() {
        return isDel;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    @Override
    public String getItemId() {
        return String.valueOf(id);
    }

    public String getItemName() {
        return username;
    }
}
