/*
 * Two int flags, fixed when the object is built and exposed only through getters, with no setters.
 */
package com.belbeto.member.login.bean;

public class SetControlBean {
    private int kfSwitch;
    private int socialSwitch;

    public SetControlBean(int kServiceh, int kAskSocialCir) {
        this.kfSwitch = kServiceh;
        this.socialSwitch = kAskSocialCir;
    }

    public int getKfSwitch() {
        return kfSwitch;
    }

    public int getSocialSwitch() {
        return socialSwitch;
    }
}
