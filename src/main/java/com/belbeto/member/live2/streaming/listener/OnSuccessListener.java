/*
 * Callback that receives one success result of type T.
 */
package com.belbeto.member.live2.streaming.listener;

public interface OnSuccessListener<T> {
    void onSuccess(T t);
}
