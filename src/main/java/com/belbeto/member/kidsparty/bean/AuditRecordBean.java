/*
 * Record of one audit step: a status name, a creation time and an optional reason name. The
 * two-argument constructor leaves reasonTypeName null, and only status and time have setters.
 */
package com.belbeto.member.kidsparty.bean;

public class AuditRecordBean {

    private String reasonTypeName;
    private String applyStatusName;
    private String createTime;

    public AuditRecordBean(String applyStatusName, String createTime) {
        this.applyStatusName = applyStatusName;
        this.createTime = createTime;
    }


    /**
     * Used when the step carries a reason, which can be set only here and not changed later.
     */
    public AuditRecordBean(String applyStatusName, String createTime, String reasonTypeName) {
        this.applyStatusName = applyStatusName;
        this.createTime = createTime;
        this.reasonTypeName = reasonTypeName;
    }

    public String getReasonTypeName() {
        return reasonTypeName;
    }

    public String getApplyStatusName() {
        return applyStatusName;
    }

    public void setApplyStatusName(String applyStatusName) {
        this.applyStatusName = applyStatusName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
