// Stand-in for Tencent IM SDK (V2TIM): result callback of an IM operation that returns a value.
package com.tencent.imsdk.v2;

public interface V2TIMValueCallback<T> {

    void onSuccess(T t);

    void onError(int code, String desc);
}
