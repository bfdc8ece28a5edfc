/*
 * Serializable IM message that starts an assistance event, carrying its assistance id and an int
 * type code through plain getters and setters.
 */
package com.belbeto.member.live2.streaming.bean;

import java.io.Serializable;

public class LiveImAssistanceStartMsg implements Serializable {
    private String assistanceId;
    private int type;

    public String getAssistanceId() {
        return assistanceId;
    }

    public void setAssistanceId(String assistanceId) {
        this.assistanceId = assistanceId;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
