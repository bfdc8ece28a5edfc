/*
 * Reports the first and last visible adapter positions of a RecyclerView for linear-style and
 * staggered-grid layout managers, returning -1 for a null view or any other manager. Linear
 * managers, including GridLayoutManager as a subclass, answer directly. Staggered grids go through
 * getOutRange, which merges the per-span answers into one two-element range.
 */
package com.belbeto.member.tool;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.Arrays;

/**
 * @desc RecyclerView相关
 */
public class RecyclerViewUtils {

    /**
     * 获取RecyclerView的第一个可见Item的Position
     */
    public static int getFirstVisibleItem(RecyclerView recyclerView) {
        int firstVisibleItem = -1;
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                // range[0] is the first visible position of span 0 only.
                int[] range = getOutRange(recyclerView);
                if (range == null || range.length != 2) {
                    return -1;
                }
                firstVisibleItem = range[0];
            }
        }
        return firstVisibleItem;
    }

    /**
     * 获取RecyclerView的最后一个可见Item的Position
     */
    public static int getLastVisibleItem(RecyclerView recyclerView) {
        int lastVisibleItem = -1;
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                // This is the same merged range as in getFirstVisibleItem; only its end is used
                // here.
                int[] range = getOutRange(recyclerView);
                if (range == null || range.length != 2) {
                    return -1;
                }
                lastVisibleItem = range[1];
            }
        }
        return lastVisibleItem;
    }

    /**
     * Returns null unless the manager is a StaggeredGridLayoutManager; otherwise it returns
     * {first, last}, with each array sized to the span count as the find methods require.
     */
    private static int[] getOutRange(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] range = new int[2];
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            int[] startOutRanges = new int[staggeredGridLayoutManager.getSpanCount()];
            staggeredGridLayoutManager.findFirstVisibleItemPositions(startOutRanges);
            int[] endOutRanges = new int[staggeredGridLayoutManager.getSpanCount()];
            staggeredGridLayoutManager.findLastVisibleItemPositions(endOutRanges);
            range[0] = startOutRanges[0];
            // Sorting puts the largest last-visible position at the end: spans reporting 10, 12
            // and 11 sort to 10, 11, 12, so the range ends at 12.
            Arrays.sort(endOutRanges);
            range[1] = endOutRanges[endOutRanges.length - 1];
            return range;
        } else {
            return null;
        }
    }

}
