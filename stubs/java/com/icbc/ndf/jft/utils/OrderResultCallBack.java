// Stand-in for ICBC pay SDK (OrderResultCallBack): payment outcome.
package com.icbc.ndf.jft.utils;

import com.icbc.ndf.jft.contants.PayResultVO;

public interface OrderResultCallBack {

    void onSuccess(PayResultVO result);

    void onError(PayResultVO result);
}
