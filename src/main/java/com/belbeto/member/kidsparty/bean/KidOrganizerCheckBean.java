/*
 * Holds what a scan of a participant's code returns: the activity, whether the scan counts, the
 * check-ins and check-outs left with their times, and the contact. There are only getters, so
 * deserialisation fills the fields and nothing here changes them.
 */
package com.belbeto.member.kidsparty.bean;

/**
 * Check-in state of a participant as the organiser scans it (signType 1 check in, 2 check out).
 */
public class KidOrganizerCheckBean {
    private String qrCode;
    private String title;
    private boolean signFlag;
    private int signType;
    /**
     * The check-ins left and the check-outs left are counted separately, each beside its own time,
     * so signType tells which pair applies to this scan.
     */
    private int remainSignNum;
    private String signInTime;
    private int remainSignOutNum;
    private String signOutTime;
    private String contactName;
    private String contactPhone;
    private String introUrl;

    public String getQrCode() {
        return qrCode;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSignFlag() {
        return signFlag;
    }

    public int getSignType() {
        return signType;
    }

    public int getRemainSignNum() {
        return remainSignNum;
    }

    public String getSignInTime() {
        return signInTime;
    }

    public int getRemainSignOutNum() {
        return remainSignOutNum;
    }

    public String getSignOutTime() {
        return signOutTime;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getIntroUrl() {
        return introUrl;
    }
}
