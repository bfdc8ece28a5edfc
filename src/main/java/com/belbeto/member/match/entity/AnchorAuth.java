package com.belbeto.member.match.entity;

import java.io.Serializable;

/**
 * Carries an anchor's certification, live-permission and contract states, and reduces them to two
 * yes/no checks.
 */
public class AnchorAuth implements Serializable {
    //用户id(网红ID)
    private String anchorId;
    //认证状态 0-未申请 1-已通过 2-审核中 3-审核拒绝 11-已撤回
    private int certifyFlag;
    //网红类型主播权限标志
    private boolean openLiveFlag;
    //签约状态 0-未签约 1-签约成功 2-待签约 3-待审核 4-审核拒绝 5-签约失效
    private int signFlag;

    public String getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public int getCertifyFlag() {
        return certifyFlag;
    }

    public void setCertifyFlag(int certifyFlag) {
        this.certifyFlag = certifyFlag;
    }

    public boolean getOpenLiveFlag() {
        return openLiveFlag;
    }

    public void setOpenLiveFlag(boolean openLiveFlag) {
        this.openLiveFlag = openLiveFlag;
    }

    public int getSignFlag() {
        return signFlag;
    }

    public void setSignFlag(int signFlag) {
        this.signFlag = signFlag;
    }

    /**
     * All three must hold: certifyFlag 1, openLiveFlag true and signFlag 1. For example,
     * certifyFlag 1, true and signFlag 2 fails here.
     */
    public boolean isAuth() {
        return certifyFlag == 1 && openLiveFlag && signFlag == 1;
    }

    /**
     * This is the looser check, where any non-zero sign state counts. The same 1, true, 2 case
     * passes here, while signFlag 0 fails both checks.
     */
    public boolean isAuthHasSign() {
        return certifyFlag == 1 && openLiveFlag && signFlag != 0 ;
    }



}
