/*
 * Lays out a RecyclerView's items as a paged grid scrolled along one axis by a single pixel
 * offset. onLayoutChildren and scrollBy both scrap the children and rebuild the cells on screen
 * from that offset through fill. Page count and current page are cached and passed to the listener
 * when they change or when a listener is set.
 */
package com.belbeto.member.pinplay.view.pager;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays items out in pages of rows x columns cells, one page per screen of the RecyclerView,
 * pages following each other horizontally (HORIZONTAL) or vertically (VERTICAL). Inside a page
 * items fill the rows from left to right. The PageListener hears the page count and the page that
 * settles after a scroll.
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    /**
     * Clamped to at least 1 because rows * columns divides positions and item counts.
     */
    private final int rows;
    private final int columns;
    private final int orientation;
    /**
     * Pixels scrolled from the start of page 0; page p is aligned when offset equals p *
     * pageLength.
     */
    private int offset;
    /**
     * -1 means not yet computed, so the first computed value always differs and is reported.
     */
    private int pageCount = -1;
    private int pageIndex = -1;
    private PageListener pageListener;
    private RecyclerView recyclerView;

    public interface PageListener {
        void onPageSizeChanged(int pageSize);

        void onPageSelect(int pageIndex);
    }

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        this.rows = Math.max(rows, 1);
        this.columns = Math.max(columns, 1);
        this.orientation = orientation;
    }

    /**
     * Replays any known page count and page to the new listener.
     */
    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
        if (pageCount >= 0) pageListener.onPageSizeChanged(pageCount);
        if (pageIndex >= 0) pageListener.onPageSelect(pageIndex);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    private int pageLength() {
        return orientation == HORIZONTAL ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /**
     * Start of the last page: 3 pages of 1000 px give 2000, and 0 or 1 page give 0.
     */
    private int maxOffset() {
        return Math.max(0, (pageCount - 1) * pageLength());
    }

    /**
     * The page nearest to the current scroll position.
     */
    public int getCurrentPage() {
        int length = pageLength();
        // Rounds to the nearest page: with length 1000, offset 1499 gives 1 and 1500 gives 2.
        return length <= 0 ? 0 : (offset + length / 2) / length;
    }

    /**
     * The distance to scroll so that page starts at the left (top) edge.
     */
    int distanceToPage(int page) {
        // With pageCount 0 the clamp gives page 0. Length 1000, offset 1300 and page 1 give -300,
        // a scroll back.
        page = Math.max(0, Math.min(page, pageCount - 1));
        return page * pageLength() - offset;
    }

    public void smoothScrollToPage(int page) {
        if (recyclerView == null || pageCount <= 0) return;
        int distance = distanceToPage(page);
        if (orientation == HORIZONTAL) recyclerView.smoothScrollBy(distance, 0);
        else recyclerView.smoothScrollBy(0, distance);
    }

    @Override
    public void scrollToPosition(int position) {
        int length = pageLength();
        // Position 9 with 8 cells per page lies on page 1, so offset becomes one page length,
        // capped by maxOffset; the refill waits for the requested layout.
        offset = length <= 0 ? 0 : Math.min(position / (rows * columns) * length, maxOffset());
        requestLayout();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = getItemCount();
        // Ceiling division: 9 items at 8 per page give 2 pages.
        setPageCount((count + rows * columns - 1) / (rows * columns));
        if (count == 0) {
            removeAndRecycleAllViews(recycler);
            setPageIndex(0);
            return;
        }
        // fill divides by the page length, so it must be positive.
        if (state.isPreLayout() || pageLength() <= 0) return;
        // Pulls the offset back if removed items shortened the list.
        offset = Math.min(offset, maxOffset());
        detachAndScrapAttachedViews(recycler);
        fill(recycler);
        setPageIndex(getCurrentPage());
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler);
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        // Returning less than asked, or 0, tells RecyclerView an edge was reached.
        int target = Math.max(0, Math.min(offset + delta, maxOffset()));
        int consumed = target - offset;
        if (consumed == 0) return 0;
        offset = target;
        detachAndScrapAttachedViews(recycler);
        fill(recycler);
        // Views that fill did not reuse are off screen and are recycled here; the list is copied
        // because removal changes the scrap list.
        for (RecyclerView.ViewHolder holder : new java.util.ArrayList<>(recycler.getScrapList())) {
            removeAndRecycleView(holder.itemView, recycler);
        }
        return consumed;
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) setPageIndex(getCurrentPage());
    }

    /**
     * Adds the cells of the pages that are on screen at the current offset.
     */
    private void fill(RecyclerView.Recycler recycler) {
        // Integer division leaves leftover pixels empty: 1000 px over 3 columns gives 333 px
        // cells.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int cellWidth = width / columns;
        int cellHeight = height / rows;
        int length = pageLength();
        int perPage = rows * columns;
        // Length 1000 and offset 1300 give pages 1 and 2, while offset 1000 gives only page 1.
        int firstPage = offset / length;
        int lastPage = Math.min((offset + length - 1) / length, pageCount - 1);
        for (int page = firstPage; page <= lastPage; page++) {
            for (int i = 0; i < perPage; i++) {
                int position = page * perPage + i;
                if (position >= getItemCount()) break;
                // Cell i sits in column i % columns and row i / columns, then shifts by its page's
                // distance from the offset.
                int left = getPaddingLeft() + i % columns * cellWidth;
                int top = getPaddingTop() + i / columns * cellHeight;
                if (orientation == HORIZONTAL) left += page * length - offset;
                else top += page * length - offset;
                View view = recycler.getViewForPosition(position);
                addView(view);
                // Children are forced to the exact cell size.
                view.measure(View.MeasureSpec.makeMeasureSpec(cellWidth, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(cellHeight, View.MeasureSpec.EXACTLY));
                layoutDecorated(view, left, top, left + cellWidth, top + cellHeight);
            }
        }
    }

    private void setPageCount(int count) {
        if (count == pageCount) return;
        pageCount = count;
        if (PagerConfig.isShowLog()) Log.d(PagerConfig.TAG, "page count " + count);
        if (pageListener != null) pageListener.onPageSizeChanged(count);
    }

    private void setPageIndex(int index) {
        if (index == pageIndex) return;
        pageIndex = index;
        if (PagerConfig.isShowLog()) Log.d(PagerConfig.TAG, "page " + index);
        if (pageListener != null) pageListener.onPageSelect(index);
    }
}
