/*
 * Single-method generic listener that hands one value of type T back to whoever registered it.
 */
package com.belbeto.member.live2.variety.popu.pk;

public interface Callback<T> {
    void onCallback(T t);
}
