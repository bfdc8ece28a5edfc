/*
 * Serializable record of one sign-up for an activity. It holds the applicant and emergency
 * contacts, the children signed up, answers to interaction entries, fee details, status codes and
 * timestamps. Apart from the two fee text getters, every member is a plain getter or setter.
 * Serializing the record also serializes its two lists, so ChildVipBean and InteractionBean must
 * be serializable as well, or writing the object fails.
 */
package com.belbeto.member.kidsparty.bean;

import com.vallevan.baselib.tools.DecimalUtils;

import java.io.Serializable;
import java.util.List;

public class ActChildSignBean implements Serializable {

    private String actId;
    /**
     * Stored in hundredths of the display unit, since both text getters divide it by 100.
     */
    private long applyFee;
    private int applyFeeType;
    private String id;
    private int isApplySuccess;
    private String contactName;
    private String contactPhone;
    private List<ChildVipBean> childInfo;
    private List<InteractionBean> interaction;
    /**
     * Times are kept as strings exactly as set; no parsing or formatting happens in this class.
     */
    private String checkPassTime;
    private int applySource;
    private int applyStatus;
    private String createTime;

    private int reasonType;
    private int applyAuditLimit;
    private String vipId;
    private String urgencyContactName;
    /**
     * The emergency contact is held apart from contactName and contactPhone; each pair is set on
     * its own.
     */
    private String urgencyContactPhone;

    public long getApplyFee() {
        return applyFee;
    }

    /**
     * Returns "0" for zero. Otherwise the fee is divided by 100 at scale 2 and passed through
     * stripTrailing00, so 1250 becomes the scale-2 value 12.50 before stripping.
     */
    public String getApplyFeeStr() {
        if (applyFee == 0) return "0";
        return DecimalUtils.stripTrailing00(DecimalUtils.div(applyFee,100d,2));
    }

    /**
     * Runs exactly the same steps as getApplyFeeStr, so both return the same text.
     */
    public String getApplyFee00(){
        if (applyFee == 0) return "0";
        return DecimalUtils.stripTrailing00(DecimalUtils.div(applyFee,100d,2));
    }

    public void setApplyFee(long applyFee) {
        this.applyFee = applyFee;
    }

    public int getApplyFeeType() {
        return applyFeeType;
    }

    public void setApplyFeeType(int applyFeeType) {
        this.applyFeeType = applyFeeType;
    }

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public int getApplySource() {
        return applySource;
    }

    public void setApplySource(int applySource) {
        this.applySource = applySource;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public int getApplyAuditLimit() {
        return applyAuditLimit;
    }

    public void setApplyAuditLimit(int applyAuditLimit) {
        this.applyAuditLimit = applyAuditLimit;
    }

    public String getCheckPassTime() {
        return checkPassTime;
    }

    public void setCheckPassTime(String checkPassTime) {
        this.checkPassTime = checkPassTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsApplySuccess() {
        return isApplySuccess;
    }

    public void setIsApplySuccess(int isApplySuccess) {
        this.isApplySuccess = isApplySuccess;
    }

    public String getUrgencyContactName() {
        return urgencyContactName;
    }

    public void setUrgencyContactName(String urgencyContactName) {
        this.urgencyContactName = urgencyContactName;
    }

    public String getUrgencyContactPhone() {
        return urgencyContactPhone;
    }

    public void setUrgencyContactPhone(String urgencyContactPhone) {
        this.urgencyContactPhone = urgencyContactPhone;
    }

    public String getVipId() {
        return vipId;
    }

    public void setVipId(String vipId) {
        this.vipId = vipId;
    }

    public List<ChildVipBean> getChildInfo() {
        return childInfo;
    }

    public void setChildInfo(List<ChildVipBean> childInfo) {
        this.childInfo = childInfo;
    }

    public List<InteractionBean> getInteraction() {
        return interaction;
    }

    public void setInteraction(List<InteractionBean> interaction) {
        this.interaction = interaction;
    }

    public int getReasonType() {
        return reasonType;
    }

    public void setReasonType(int reasonType) {
        this.reasonType = reasonType;
    }

}
