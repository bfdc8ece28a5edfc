/*
 * Gathers the state of several live variety activities into one object. The truth-or-dare, PK,
 * dice-rolling and talent activities all share the PK type. Alongside them sit off-site,
 * assistance, impressed-match and member-list data, a mixed-stream address and a CP group value.
 * Each getter returns the stored reference, so changes made to a returned list or object show up
 * in this bean.
 */
package com.belbeto.member.live2.variety.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this bean throws NotSerializableException if any non-null field holds an
 * object whose class is not Serializable.
 */
public class LiveVariety implements Serializable {

    private PK trueOrDareActivity;
    private PK pkActivity;
    private String mixedFlowAddr;
    private String cpGroup;
    private OffSite offSite;
    private Assistance assistance;
    /**
     * The setter stores the list it is given as-is, and the getter returns that same list.
     */
    private List<MemberList> memberList;
    /**
     * Has a getter but no setter, so unlike the other PK fields it cannot be replaced through this
     * class's methods.
     */
    private PK rollDiceActivity;
    private PK talentActivity;
    private ImpressedMatch impressedMatch;

    public PK getTalentActivity() {
        return talentActivity;
    }

    public void setTalentActivity(PK talentActivity) {
        this.talentActivity = talentActivity;
    }

    public PK getRollDiceActivity() {
        return rollDiceActivity;
    }

    public void setMemberList(List<MemberList> memberList) {
        this.memberList = memberList;
    }

    public List<MemberList> getMemberList() {
        return memberList;
    }


    public void setAssistance(Assistance assistance) {
        this.assistance = assistance;
    }

    public Assistance getAssistance() {
        return assistance;
    }

    public void setImpressedMatch(ImpressedMatch impressedMatch) {
        this.impressedMatch = impressedMatch;
    }

    public ImpressedMatch getImpressedMatch() {
        return impressedMatch;
    }


    public void setOffSite(OffSite offSite) {
        this.offSite = offSite;
    }

    public OffSite getOffSite() {
        return offSite;
    }

    public void setCpGroup(String cpGroup) {
        this.cpGroup = cpGroup;
    }

    public String getCpGroup() {
        return cpGroup;
    }

    public void setMixedFlowAddr(String mixedFlowAddr) {
        this.mixedFlowAddr = mixedFlowAddr;
    }

    public String getMixedFlowAddr() {
        return mixedFlowAddr;
    }

    public PK getPkActivity() {
        return pkActivity;
    }

    public void setPkActivity(PK pkActivity) {
        this.pkActivity = pkActivity;
    }

    public PK getTrueOrDareActivity() {
        return trueOrDareActivity;
    }

    public void setTrueOrDareActivity(PK trueOrDareActivity) {
        this.trueOrDareActivity = trueOrDareActivity;
    }
}
