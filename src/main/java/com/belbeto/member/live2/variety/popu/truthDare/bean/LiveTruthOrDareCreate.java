/*
 * Carries the identifiers returned when a truth-or-dare round is created: its own id, the id of
 * the truth-or-dare it belongs to, and the round status. The status is a string here, unlike the
 * int status in the detail bean.
 */
package com.belbeto.member.live2.variety.popu.truthDare.bean;

import java.io.Serializable;

public class LiveTruthOrDareCreate implements Serializable {

    private String id;
    private String trueOrDareId;
    private String roundStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTrueOrDareId() {
        return trueOrDareId;
    }

    public void setTrueOrDareId(String trueOrDareId) {
        this.trueOrDareId = trueOrDareId;
    }

    public String getRoundStatus() {
        return roundStatus;
    }

    public void setRoundStatus(String roundStatus) {
        this.roundStatus = roundStatus;
    }
}
