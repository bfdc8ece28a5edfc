package com.belbeto.member.group.bean;

import android.text.TextUtils;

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

    //取得long类型的值（分）
    public long getKfbAmount() {
        // Null or empty kfb yields 0; otherwise the whole string must parse as a long, or
        // parseLong throws.
        return TextUtils.isEmpty(kfb) ? 0 : Long.parseLong(kfb);
    }
}
