package com.belbeto.member.tool;

import android.content.Context;

import com.vallevan.baselib.tools.DeviceUtil;

/**
 * Alipay is paid through its app (an H5 pay URL opened by NJPayActivity); no Alipay SDK is used.
 * Where the Alipay app is not installed (as under Robolectric) the payment ends unpaid.
 */
public class AliPayUtil {
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    private AliPayUtil() {
    }

    public static boolean checkAliPayInstalled(Context context) {
        return DeviceUtil.isInstalled(context, ALIPAY_PACKAGE);
    }
}
