/*
 * Public-field pair of payment type and method strings, no logic.
 */
package com.belbeto.member.base.bean;

public class PayMethodBean {
    public String payType;
    public String payMethod;
}
