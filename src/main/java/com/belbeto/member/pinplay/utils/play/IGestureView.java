/*
 * Callback with no arguments that PlayGestureView fires whenever its visibility-change hook runs.
 */
package com.belbeto.member.pinplay.utils.play;

public interface IGestureView {

    void onSingleClick();
}
