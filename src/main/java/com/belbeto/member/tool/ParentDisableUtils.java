/*
 * Walks up from a view parent through each ancestor and switches swiping on every horizontal
 * ViewPager2 it finds: isOpen true turns swiping off, and false turns it back on.
 */
package com.belbeto.member.tool;

import android.view.ViewParent;

import androidx.viewpager2.widget.ViewPager2;

import java.util.HashMap;
import java.util.Map;

public class ParentDisableUtils {
    private static Map<Integer, Boolean> map = new HashMap<>();

    public static void setHorizontalParentDisable(ViewParent parent, boolean isOpen) {
        if (parent == null) {
            return;
        }
        try {
            if (parent instanceof ViewPager2) {
                if (((ViewPager2) parent).getOrientation() == ViewPager2.ORIENTATION_HORIZONTAL) {
                    // The first time a pager is seen, the map records true if its input was
                    // already off, so such pagers are left as they were on every later call.
                    if (!map.containsKey(parent.hashCode())) {
                        boolean isEnabled = !((ViewPager2) parent).isUserInputEnabled();
                        map.put(parent.hashCode(), isEnabled);
                    }

                    if (!map.get(parent.hashCode())) {
                        ((ViewPager2) parent).setUserInputEnabled(isOpen ? false : true);
                    }
                }
            }
            setHorizontalParentDisable(parent.getParent(), isOpen);
        } catch (Exception ex) {
            ex.printStackTrace();

        }

    }
}
