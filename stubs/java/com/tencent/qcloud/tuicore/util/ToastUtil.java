// Stand-in for TUICore (ToastUtil): a short toast.
package com.tencent.qcloud.tuicore.util;

import com.blankj.utilcode.util.ToastUtils;

public class ToastUtil {

    public static void toastShortMessage(String message) {
        ToastUtils.showShort(message);
    }
}
