/*
 * Carries the audit reason and numeric status returned by a merchant-onboarding status query.
 */
package com.belbeto.member.pinplay.bean;

/**
 * 描    述：查询商家入驻状态返回实体
 */
public class QuryShopStatusBean {
    public String auditReason;

    public int    status;
}
