package com.belbeto.member.kidsparty.bean;

/**
 * An applicant waiting for the organiser's audit.
 */
public class ActAuditListBean {
    private String vipId;
    private String avatar;
    private String nickname;
    private String applyTime;

    /**
     * The full time ("yyyy-MM-dd HH:mm:ss") in the list; in the detail page's compact list the
     * year and seconds are dropped ("MM-dd HH:mm").
     */
    public String getApplyTime(boolean detail) {
        if (detail && applyTime != null && applyTime.length() >= 16) {
            return applyTime.substring(5, 16);
        }
        return applyTime;
    }

    public String getVipId() {
        return vipId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }
}
