package com.belbeto.member.kidsparty.bean;

/**
 * A member on an activity's name list with check-in and check-out state.
 */
public class KidActNameBean {
    private String vipId;
    private String nickname;
    private String avatar;
    private boolean signIn;
    private boolean signOut;

    public String getVipId() {
        return vipId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean getSignIn() {
        return signIn;
    }

    public boolean getSignOut() {
        return signOut;
    }
}
