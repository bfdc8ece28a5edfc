/*
 * Wraps the id of the next round. The accessors are named for a round id but read and write the
 * field id, so a field-based mapper such as Gson sees the key "id".
 */
package com.belbeto.member.live2.variety.popu.truthDare.bean;

import java.io.Serializable;

public class LiveTruthOrDareNext implements Serializable {
    private String id;//轮次 id

    public String getTrueOrDareRoundId() {
        return id;
    }

    public void setTrueOrDareRoundId(String trueOrDareRoundId) {
        this.id = trueOrDareRoundId;
    }
}
