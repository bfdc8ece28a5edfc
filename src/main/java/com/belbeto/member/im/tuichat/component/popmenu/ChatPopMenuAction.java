/*
 * A pair of display text and a type string; the type may be one of the constants below or any
 * other string a caller passes, and nothing here checks it.
 */
package com.belbeto.member.im.tuichat.component.popmenu;

/**
 * One entry of a message's pop-up menu: its text and what it does.
 */
public class ChatPopMenuAction {
    /**
     * Type values are plain strings, so they must be compared with equals.
     */
    public static final String ACTION_TYPE_AT = "at";
    public static final String ACTION_TYPE_INFO = "info";
    public static final String ACTION_TYPE_MUTE = "mute";
    public static final String ACTION_TYPE_MUTE_CANCEL = "mute_cancel";
    public static final String ACTION_TYPE_KCIK = "kick";
    public static final String ACTION_TYPE_CHAT = "chat";

    private final String actionName;
    private final String actionType;

    public ChatPopMenuAction(String actionName, String actionType) {
        this.actionName = actionName;
        this.actionType = actionType;
    }

    public String getActionName() {
        return actionName;
    }

    public String getActionType() {
        return actionType;
    }
}
