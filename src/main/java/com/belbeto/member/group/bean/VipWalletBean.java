package com.belbeto.member.group.bean;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * 我的 钱包
 */
public class VipWalletBean {
    public String id;
    public int kfbLock; //咖飞币是否锁定 0 未锁定 1锁定
    public String kfb;  //咖飞币
    public String kb;  //咖币

    //带有两位小数点
    public String getKfbAmountFormat() {
        return kfb;
    }

    // The balance in whole coins, the unit that callers compare it with (e.g. the unlock price).
    public long getKfbAmount() {
        // Null or empty kfb yields 0; otherwise the decimal string is cut to whole coins.
        return TextUtils.isEmpty(kfb) ? 0 : new BigDecimal(kfb.trim()).longValue();
    }
}
