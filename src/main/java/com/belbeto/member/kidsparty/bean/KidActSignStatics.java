/*
 * Statistics for one activity's sign-up and sign-in, held as counters, status codes and last-send
 * time strings. Nothing is computed here: totals, pending counts and remaining counts arrive as
 * given and are returned unchanged. applyNumLimit, applyNum and applyCancelNum have getters but no
 * setters, so only reflective deserialization can fill them.
 */
package com.belbeto.member.kidsparty.bean;

public class KidActSignStatics {

    /**
     applyNumLimit	int	限制报名人数
     applyTotalNum	int	报名总人数
     applySuccessNum	int	已审核通过
     applyNum	int	待审核
     applyCancelNum	int	已取消
     signInNum	int	签到人数
     signOutNum	int	签退人数
     * signType	int	签到类型  0=二维码  1=地址签到
     * actStatus	int	 <p>活动状态 0未开始 , 1进行中 , 2已结束 3 已解散</p>
     */

    private int applyNumLimit;
    /**
     * Uses the same status codes as KidActDetailBean.actStatus.
     */
    private int actStatus;
    private int signType;
    private int applyTotalNum;
    private int applySuccessNum;
    private int applyNum;
    private int applyCancelNum;
    private int signInNum;
    private int signOutNum;
    /**
     * Kept as raw strings; this class never parses them into times.
     */
    private String lastSendSignTime;
    private String lastSendSignOutTime;
    /**
     * Remaining counts are stored as received, not derived from applySuccessNum minus signInNum or
     * signOutNum.
     */
    private int remainSignInNum;
    private int remainSignOutNum;

    /**
     * Getter-only: the three values that have no setters can only be read here after
     * deserialization.
     */
    public int getApplyNumLimit() {
        return applyNumLimit;
    }

    public int getApplyNum() {
        return applyNum;
    }

    public int getApplyCancelNum() {
        return applyCancelNum;
    }

    public int getSignType() {
        return signType;
    }

    public void setSignType(int signType) {
        this.signType = signType;
    }

    public int getActStatus() {
        return actStatus;
    }

    public void setActStatus(int actStatus) {
        this.actStatus = actStatus;
    }

    /**
     * No check in this class ties applyTotalNum to the sum of the separate state counts.
     */
    public int getApplyTotalNum() {
        return applyTotalNum;
    }

    public void setApplyTotalNum(int applyTotalNum) {
        this.applyTotalNum = applyTotalNum;
    }

    public int getSignInNum() {
        return signInNum;
    }

    public void setSignInNum(int signInNum) {
        this.signInNum = signInNum;
    }

    public String getLastSendSignOutTime() {
        return lastSendSignOutTime;
    }

    public void setLastSendSignOutTime(String lastSendSignOutTime) {
        this.lastSendSignOutTime = lastSendSignOutTime;
    }

    public String getLastSendSignTime() {
        return lastSendSignTime;
    }

    public void setLastSendSignTime(String lastSendSignTime) {
        this.lastSendSignTime = lastSendSignTime;
    }

    public int getRemainSignInNum() {
        return remainSignInNum;
    }

    public void setRemainSignInNum(int remainSignInNum) {
        this.remainSignInNum = remainSignInNum;
    }

    public int getRemainSignOutNum() {
        return remainSignOutNum;
    }

    public void setRemainSignOutNum(int remainSignOutNum) {
        this.remainSignOutNum = remainSignOutNum;
    }

    public int getSignOutNum() {
        return signOutNum;
    }

    public void setSignOutNum(int signOutNum) {
        this.signOutNum = signOutNum;
    }

    public int getApplySuccessNum() {
        return applySuccessNum;
    }

    public void setApplySuccessNum(int applySuccessNum) {
        this.applySuccessNum = applySuccessNum;
    }
}
