/*
 * Generic single-click callback that passes one value of type T to the listener.
 */
package com.belbeto.member.pinplay.utils.play;

public interface IPlayGestureView<T> {

    void onSingleClick(T data);
}
