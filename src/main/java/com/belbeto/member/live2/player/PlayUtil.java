/*
 * Relays player UI events between two parties through a pair of listener slots. Callback receives
 * touch tracking, orientation, screen click and pause events, and CallIn receives screenshot
 * bitmaps. Each slot holds one listener, so setting a new one replaces the old. Every relay method
 * forwards only when its listener is set and otherwise drops the event silently.
 */
package com.belbeto.member.live2.player;

import android.graphics.Bitmap;

public class PlayUtil {

    CallIn callIn;

    Callback callback;

    protected void startTrackingTouch() {
        if (callback != null) callback.onStartTrackingTouch();
    }

    protected void stopTrackingTouch() {
        if (callback != null) callback.onStopTrackingTouch();
    }

    public void setCallInt(CallIn callIn) {
        this.callIn = callIn;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void orientionChange(boolean isLandScape) {
        if (callback != null) callback.onOrientionChange(isLandScape);
    }

    public void clickScreen(boolean screenShot) {
        if (callback != null) callback.onClickScreen(screenShot);
    }

    /**
     * This goes to the CallIn slot, not the Callback slot used by the other relay methods.
     */
    public void onScreenShot(Bitmap bitmap) {
        if (callIn != null) callIn.onScreenShot(bitmap);
    }

    public void onPause() {
        if (callback != null) callback.onPause();
    }

    public interface CallIn {
        void onScreenShot(Bitmap bitmap);
    }

    public interface Callback {
        void onStartTrackingTouch();

        void onStopTrackingTouch();

        void onOrientionChange(boolean isLandScape);

        void onClickScreen(boolean screenShot);

        void onPause();
    }
}
