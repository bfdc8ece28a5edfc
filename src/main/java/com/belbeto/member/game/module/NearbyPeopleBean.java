/*
 * Carries one nearby person's profile, mood and location. It has only getters, so its values
 * arrive whole from outside. Being Serializable lets it travel in a Bundle or an Intent extra.
 */
package com.belbeto.member.game.module;

import java.io.Serializable;

/**
 * A person on the nearby square (gender 0 female, 1 male, 2 unknown).
 */
public class NearbyPeopleBean implements Serializable {
    private String vipId;
    private String avatar;
    private String nickname;
    private int age;
    private int gender;
    private String moodIcon;
    private String moodName;
    private String moodContent;
    /**
     * distance is a double with no unit fixed in this class; the code that shows it decides the
     * unit and the rounding.
     */
    private double distance;
    private String currentAddrName;
    /**
     * currentLat and currentLng form one coordinate pair. Their default of 0.0 is a real point on
     * the map, so it cannot mark a missing location.
     */
    private double currentLat;
    private double currentLng;
    private String currentAdCode;
    private String tableNo;

    public String getVipId() {
        return vipId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public int getAge() {
        return age;
    }

    public int getGender() {
        return gender;
    }

    public String getMoodIcon() {
        return moodIcon;
    }

    public String getMoodName() {
        return moodName;
    }

    public String getMoodContent() {
        return moodContent;
    }

    public double getDistance() {
        return distance;
    }

    public String getCurrentAddrName() {
        return currentAddrName;
    }

    public double getCurrentLat() {
        return currentLat;
    }

    public double getCurrentLng() {
        return currentLng;
    }

    public String getCurrentAdCode() {
        return currentAdCode;
    }

    public String getTableNo() {
        return tableNo;
    }
}
