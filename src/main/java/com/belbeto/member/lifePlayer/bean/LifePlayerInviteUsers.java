/*
 * Invited-user record with public fields; in LifePlayerMyInviteAdapter, an inviteStatus of 1 or 2
 * picks a badge and any other value gets the default badge.
 */
package com.belbeto.member.lifePlayer.bean;

public class LifePlayerInviteUsers {
    public String vipId, createTime;
    public String avatar, mobile, nickname;
    public String inviteStatusName;
    public int inviteStatus;
}
