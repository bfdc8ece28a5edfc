package com.belbeto.member.my.entity;

import java.io.Serializable;

/** A business record referenced from the "mine" page and H5 (e.g. the inviting-guests activity). */
public class PersonalBizBean implements Serializable {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
