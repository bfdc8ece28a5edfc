/*
 * Holds the review result for submitted account documents: a status code, a rejection reason, one
 * flag per required photo and a message about the images.
 */
package com.belbeto.member.group.bean;

//汇付斗拱资料审核状态
public class HFStatusBean {
    /**
     * Any code other than the three listed has no stated meaning in this class.
     */
    private int status; // 0审核中1审核通过2驳回
    /**
     * Text for the rejection case; stays null unless it is set.
     */
    private String errMsg; //审核失败原因
    /**
     * Each image flag is a plain boolean, so a flag that is never set reads as false.
     */
    private boolean idFrontImg; //身份证正面照片
    private boolean idBackImg; //身份证反面照片
    private boolean bankCardFrontImg; //银行卡正面照片
    private boolean bankCardBackImg; //银行卡反面照片
    private String imgMsg; //图片信息

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public boolean isIdFrontImg() {
        return idFrontImg;
    }

    public void setIdFrontImg(boolean idFrontImg) {
        this.idFrontImg = idFrontImg;
    }

    public boolean isIdBackImg() {
        return idBackImg;
    }

    public void setIdBackImg(boolean idBackImg) {
        this.idBackImg = idBackImg;
    }

    public boolean isBankCardFrontImg() {
        return bankCardFrontImg;
    }

    public void setBankCardFrontImg(boolean bankCardFrontImg) {
        this.bankCardFrontImg = bankCardFrontImg;
    }

    public boolean isBankCardBackImg() {
        return bankCardBackImg;
    }

    public void setBankCardBackImg(boolean bankCardBackImg) {
        this.bankCardBackImg = bankCardBackImg;
    }

    public String getImgMsg() {
        return imgMsg;
    }

    public void setImgMsg(String imgMsg) {
        this.imgMsg = imgMsg;
    }
}
