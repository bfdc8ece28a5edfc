/*
 * Invitee record giving an avatar, a creation time and a masked user name.
 */
package com.belbeto.member.my.entity;

import android.text.TextUtils;

public class InviteStarBean {

    private String username;
    private String avatar;
    private String createTime;

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        if (TextUtils.isEmpty(username))
            return "";
        // Only an 11-character name is masked, keeping three leading and four trailing characters,
        // so abcdefghijk becomes abc****hijk.
        if (username.length() == 11) {
            return username.substring(0, 3) + "****" + username.substring(username.length() - 4);
        }else{
            return username;
        }
    }

    public String getTime() {
        return createTime;
    }
}
