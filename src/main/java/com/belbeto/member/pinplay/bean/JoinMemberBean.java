/*
 * Holds a joining member's type, sex and avatar url for display.
 */
package com.belbeto.member.pinplay.bean;

public class JoinMemberBean {
    public int type;
    public int sex;
    public String url;

    public JoinMemberBean() {
    }

    public JoinMemberBean(int type, int sex, String url) {
        this.type = type;
        this.sex = sex;
        this.url = url;
    }
}
