/*
 * Generic result callback; the two-argument overload is optional and does nothing by default.
 */
package com.belbeto.member.kidsparty.pop.callback;

public interface PopCallback<T> {

    void callback(T t);

    default void callback(T t, Object L) {

    }

}
