/*
 * Holds counts of invited new users as strings, with each JSON key pinned by SerializedName.
 */
package com.belbeto.member.pinplay.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InviteManSumBean implements Serializable {
    @SerializedName("allInvitees")
    public String allInvitees;//I邀请的新人（全部)
    @SerializedName("avalidUser")
    public String avalidUser;//已激活新人
    @SerializedName("apotentialUser")
    public String apotentialUser;//潜在新人
}
