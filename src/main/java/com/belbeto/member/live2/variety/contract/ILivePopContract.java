/*
 * Single-method callback that hands over one value of any type.
 */
package com.belbeto.member.live2.variety.contract;

public interface ILivePopContract {
    void call(Object value);
}
