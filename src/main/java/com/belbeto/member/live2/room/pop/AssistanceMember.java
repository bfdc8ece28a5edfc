package com.belbeto.member.live2.room.pop;

import java.io.Serializable;

/** A member of the anchor's team that a viewer can pick as the target of an assistance. */
public class AssistanceMember implements Serializable {
    private long id;
    private String avatar;
    private String nickname;

    public long getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }
}
