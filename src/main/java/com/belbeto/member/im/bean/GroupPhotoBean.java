package com.belbeto.member.im.bean;

import java.io.Serializable;

/** A picture of the group album; add marks the "add picture" tile. */
public class GroupPhotoBean implements Serializable {
    private String id;
    private String picUrl;
    private boolean add;

    public GroupPhotoBean() {
    }

    public GroupPhotoBean(boolean add) {
        this.add = add;
    }

    public String getId() {
        return id;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public boolean isAdd() {
        return add;
    }
}
