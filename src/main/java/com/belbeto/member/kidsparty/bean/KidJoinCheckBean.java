/*
 * Read-only holder for one member's sign-in and sign-out check on an activity: ids, title, sign
 * times and flags, two distance values, the place's coordinates, status and intro link. Every
 * field is private and has a getter, but only signIn has a setter, so the sign-in flag is the only
 * field that callers can change after the object is populated. getActStartTime does not return the
 * raw start time. It combines the start and end fields into a single date-range label.
 */
package com.belbeto.member.kidsparty.bean;

import android.text.TextUtils;

public class KidJoinCheckBean {

    public String getVipId() {
        return vipId;
    }

    public String getSignInTime() {
        return signInTime;
    }

    public String getSignOutTime() {
        return signOutTime;
    }

    public long getDistance() {
        return distance;
    }

    public String getActId() {
        return actId;
    }

    /**
     * Builds the label from the text before the first space of each time, e.g. start "A B" and end
     * "C D" give "A 至 C". A value with no space is used whole. If either field is null or empty,
     * the result is "".
     */
    public String getActStartTime() {
        if (!TextUtils.isEmpty(actStartTime) && !TextUtils.isEmpty(actEndTime)) {
            String[] startArray = actStartTime.split(" ");
            String[] endArray = actEndTime.split(" ");
            return startArray[0] + " 至 " + endArray[0];
        }
        return "";
    }

    public double getActPlaceLat() {
        return actPlaceLat;
    }

    public double getActPlaceLng() {
        return actPlaceLng;
    }

    public int getActStatus() {
        return actStatus;
    }

    public String getIntroUrl() {
        return introUrl;
    }

    public long getSignDistance() {
        return signDistance;
    }

    public boolean isSignIn() {
        return signIn;
    }

    /**
     * Lets the screen mark the member as signed in locally, with no call back to the source of the
     * data.
     */
    public void setSignIn(boolean signIn) {
        this.signIn = signIn;
    }

    public boolean isSignOut() {
        return signOut;
    }

    public int getSignType() {
        return signType;
    }

    public String getTitle() {
        return title;
    }

    private String vipId;
    private String title;
    private String actId;
    private String signInTime;
    private String signOutTime;
    private long distance;
    private int actStatus;
    private double actPlaceLat;
    private double actPlaceLng;
    private String introUrl;
    private long signDistance;

    private boolean signIn;
    private boolean signOut;
    private int signType;

    private String actStartTime;
    private String actEndTime;
}
