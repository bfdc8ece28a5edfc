package com.vallevan.baselib.tools;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * View lookups on an activity's window.
 */
public class ViewTools {

    private ViewTools() {
    }

    /**
     * The root of the layout set with setContentView (the first child of android.R.id.content),
     * or the content frame itself while it is empty.
     */
    public static View getRootView(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content.getChildCount() > 0 ? content.getChildAt(0) : content;
    }
}
