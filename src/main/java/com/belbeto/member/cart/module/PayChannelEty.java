/*
 * Response entity holding the payment channel mode in bankType, whose codes are listed on the
 * field below.
 */
package com.belbeto.member.cart.module;

import com.vallevan.baselib.http.net.revert.BaseResponseEntity;

public class PayChannelEty extends BaseResponseEntity {

    /**
     * 0：混合 1：单微信 2：单支付宝 3：只现金
     */
    private int bankType;

    public int getBankType() {
        return bankType;
    }

    public void setBankType(int bankType) {
        this.bankType = bankType;
    }
}
