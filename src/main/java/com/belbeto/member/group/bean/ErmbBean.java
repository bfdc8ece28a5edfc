/*
 * Serializable pair of bank code and bank name in public fields.
 */
package com.belbeto.member.group.bean;

import java.io.Serializable;

public class ErmbBean implements Serializable {
    public String code;//	银行编码
    public String bankName; //  银行名称
}
