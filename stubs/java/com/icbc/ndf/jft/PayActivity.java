// Stand-in for ICBC pay SDK (PayActivity): there is no payment service here, so every payment answers
// unpaid (onError, tranCode "unpaid") on the main looper.
package com.icbc.ndf.jft;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.icbc.ndf.jft.contants.PayResultVO;
import com.icbc.ndf.jft.utils.OrderResultCallBack;

public class PayActivity {

    public static void openPayActivityMini(Activity activity, String payData, String path, int miniProgramType,
                                           String miniProgramId, String wechatAppId, OrderResultCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(() -> callBack.onError(new PayResultVO("unpaid")));
    }
}
