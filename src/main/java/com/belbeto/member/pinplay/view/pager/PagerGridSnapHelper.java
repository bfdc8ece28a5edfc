package com.belbeto.member.pinplay.view.pager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes a PagerGridLayoutManager list stop on whole pages: a fling turns one page in its
 * direction, a drag settles on the nearest page.
 */
public class PagerGridSnapHelper extends RecyclerView.OnFlingListener {
    private RecyclerView recyclerView;

    public void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setOnFlingListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                PagerGridLayoutManager manager = manager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && manager != null
                        && manager.distanceToPage(manager.getCurrentPage()) != 0) {
                    manager.smoothScrollToPage(manager.getCurrentPage());
                }
            }
        });
    }

    private PagerGridLayoutManager manager() {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        return manager instanceof PagerGridLayoutManager ? (PagerGridLayoutManager) manager : null;
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        PagerGridLayoutManager manager = manager();
        if (manager == null) return false;
        int velocity = manager.canScrollHorizontally() ? velocityX : velocityY;
        int page = manager.getCurrentPage();
        int distance = manager.distanceToPage(page);
        // A fling forward past the page start goes to the next page, backward to the previous.
        if (velocity > 0 && distance <= 0) page++;
        else if (velocity < 0 && distance >= 0) page--;
        manager.smoothScrollToPage(page);
        return true;
    }
}
