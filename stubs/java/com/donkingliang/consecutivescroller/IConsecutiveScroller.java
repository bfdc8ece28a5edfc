// Stand-in for ConsecutiveScroller: a child that scrolls its own content inside the layout.
package com.donkingliang.consecutivescroller;

import android.view.View;

import java.util.List;

public interface IConsecutiveScroller {
    View getCurrentScrollerView();

    List<View> getScrolledViews();
}
