/*
 * Pairs a chat's unsent text with a long time value in a serializable bean, so it can be carried
 * inside ChatInfo.
 */
package com.belbeto.member.im.tuichat.bean;

import java.io.Serializable;

/** The unsent text of a chat. */
public class DraftInfo implements Serializable {
    private String draftText;
    private long draftTime;

    public String getDraftText() {
        return draftText;
    }

    public void setDraftText(String draftText) {
        this.draftText = draftText;
    }

    public long getDraftTime() {
        return draftTime;
    }

    public void setDraftTime(long draftTime) {
        this.draftTime = draftTime;
    }
}
