package com.belbeto.member.pinplay.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * Helpers for the shared list player view.
 */
public class VideoViewUtils {

    /**
     * Detaches the view from its current parent so it can be added to another container.
     */
    public static void removeViewFormParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
