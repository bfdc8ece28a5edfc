/*
 * Describes one timeline tab by an int type, meant to be one of the five TAB_TYPE constants, and
 * turns that type into its Chinese title.
 */
package com.belbeto.member.life.bean;

public class LifeTimeLineTabBean {
    public static final int TAB_TYPE_LOVE = 1;
    public static final int TAB_TYPE_COOK = 2;
    public static final int TAB_TYPE_FRIENDS = 3;
    public static final int TAB_TYPE_ACTIVITY = 4;
    public static final int TAB_TYPE_COMMUNITY = 5;
    private int type;

    public LifeTimeLineTabBean() {
    }

    public LifeTimeLineTabBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        if (type == TAB_TYPE_LOVE) {
            return "全城热恋";
        }
        if (type == TAB_TYPE_COOK) {
            return "最美厨娘";
        }
        if (type == TAB_TYPE_FRIENDS) {
            return "交友";
        }
        if (type == TAB_TYPE_ACTIVITY) {
            return "活动";
        }
        if (type == TAB_TYPE_COMMUNITY) {
            return "社区";
        }
        // Any type outside the five constants, including the 0 left by the no-argument
        // constructor, gets an empty title.
        return "";
    }
}
