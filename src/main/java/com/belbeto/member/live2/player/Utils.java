package com.belbeto.member.live2.player;

import android.view.View;
import android.view.ViewGroup;

/**
 * View helpers for the video pages.
 */
public class Utils {

    /** Detaches a view (the shared video view) from its parent, so it can be added to another page. */
    public static void removeViewFormParent(View v) {
        if (v != null && v.getParent() instanceof ViewGroup) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
    }
}
