package com.belbeto.member.pinplay.bean;

/**
 * 描    述：商家入驻审核状态
 */
public class StoreAuditReasonBean {
    /**
     * 驳回原因
     */
    public String auditReason;
    /**
     * 审核状态
     */
    public int    status;
}
