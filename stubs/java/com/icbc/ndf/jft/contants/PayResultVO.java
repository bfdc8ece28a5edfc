// Stand-in for ICBC pay SDK (PayResultVO): the outcome of a payment.
package com.icbc.ndf.jft.contants;

public class PayResultVO {
    public String tranCode;

    public PayResultVO(String tranCode) {
        this.tranCode = tranCode;
    }
}
