package com.belbeto.member.live2.variety.popu.truthDare.bean;

/** Result of a truth-or-dare round: who is punished. */
public class LiveTruthOrDareResult {
    private String punishedVipId;

    public String getPunishedVipId() {
        return punishedVipId;
    }
}
