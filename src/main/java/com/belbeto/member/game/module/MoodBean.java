package com.belbeto.member.game.module;

/**
 * A mood the member can set on the nearby square.
 */
public class MoodBean {
    private String id;
    private String stateName;
    private String stateImg;

    public String getId() {
        return id;
    }

    public String getStateName() {
        return stateName;
    }

    public String getStateImg() {
        return stateImg;
    }
}
