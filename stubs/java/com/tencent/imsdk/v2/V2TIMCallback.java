// Stand-in for Tencent IM SDK (V2TIM): result callback of an IM operation.
package com.tencent.imsdk.v2;

public interface V2TIMCallback {

    void onSuccess();

    void onError(int code, String desc);
}
