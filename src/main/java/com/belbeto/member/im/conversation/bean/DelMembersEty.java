/*
 * Request body listing the vip ids of the members to remove from a group. The list is stored as
 * given.
 */
package com.belbeto.member.im.conversation.bean;

import java.io.Serializable;
import java.util.List;

/** Body of "remove members from a group". */
public class DelMembersEty implements Serializable {
    private List<String> vipIds;

    public List<String> getVipIds() {
        return vipIds;
    }

    public void setVipIds(List<String> vipIds) {
        this.vipIds = vipIds;
    }
}
