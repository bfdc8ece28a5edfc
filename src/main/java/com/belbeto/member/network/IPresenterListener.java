/*
 * A single callback that delivers a result Object together with an int type tag.
 */
package com.belbeto.member.network;

public interface IPresenterListener {
    void onRemoteDataCallBack(int type, Object success);
}
