/*
 * Finds the RecyclerView nearest the top of a view tree, searching breadth-first from the given
 * view.
 */
package com.belbeto.member.tool;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ViewUtil {
    public static View getChildRecyclerView(View view) {
        List<View> contentViews = new ArrayList();
        contentViews.add(view);
        // The list works as a FIFO queue, taking from the front and appending children, so
        // shallower views are checked first. The root itself can be returned, a RecyclerView's
        // children are never scanned, and null means none exists.
        while (!contentViews.isEmpty()) {
            View contentView = contentViews.remove(0);
            if (contentView instanceof RecyclerView) {
                return contentView;
            }
            if (contentView instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) contentView;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    contentViews.add(viewGroup.getChildAt(i));
                }
            }
        }
        return null;
    }

}
