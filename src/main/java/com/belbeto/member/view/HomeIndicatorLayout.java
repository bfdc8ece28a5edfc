/*
 * Slides an indicator bar across a track in step with a RecyclerView's horizontal scroll.
 * setIndicator attaches the scroll listener to the given list. On every scroll, the bar is
 * translated by the scrolled fraction of the track's free width.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.R;

public class HomeIndicatorLayout extends RelativeLayout {
    private Context context;
    private RelativeLayout rlIndicator;
    private View mainLine;
    private RecyclerView rvMenu;

    public HomeIndicatorLayout(Context context) {
        this(context, null);
    }

    public HomeIndicatorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeIndicatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.item_home_indicator, this);
        rlIndicator = (RelativeLayout) findViewById(R.id.rl_indicator);
        mainLine = findViewById(R.id.main_line);
    }


    public void setIndicator(RecyclerView rv) {
        rvMenu = rv;
        // Removing before adding keeps a single registration if the same RecyclerView is passed
        // again.
        if (null != scrollListener) {
            rvMenu.removeOnScrollListener(scrollListener);
            rvMenu.addOnScrollListener(scrollListener);
        }
    }

    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Reads from rvMenu, the list last passed to setIndicator, rather than from the
            // callback's argument.
            int hRangeInt = rvMenu.computeHorizontalScrollRange();
            if (hRangeInt <= 0) hRangeInt = 0;
            // fraction of the horizontal scroll travelled so far
            int hScrollable = hRangeInt - rvMenu.computeHorizontalScrollExtent();
            // For example, range 1000, extent 400 and offset 300 give 300 / 600 = 0.5. Content
            // with no scrollable width gives 0.
            float hScrollPercent = hScrollable <= 0 ? 0f : (float) (rvMenu.computeHorizontalScrollOffset() * 1.0
                    / hScrollable);
            // This is the track's free width. With a 200 px track and a 50 px bar, a fraction of
            // 0.5 moves the bar 75 px.
            int refPoint = rlIndicator.getWidth() - mainLine.getWidth();
            float tratio = refPoint * hScrollPercent;
            mainLine.setTranslationX(tratio);
        }
    };
}
