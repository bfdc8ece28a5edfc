// Stand-in for XPopup: popup whose content sits at the bottom of the screen, in bottomPopupContainer.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class BottomPopupView extends BasePopupView {
    protected final DragLayout bottomPopupContainer;

    public BottomPopupView(@NonNull Context context) {
        super(context);
        bottomPopupContainer = new DragLayout(context);
        addView(bottomPopupContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    @Override
    protected FrameLayout contentParent() {
        return bottomPopupContainer;
    }

    @Override
    protected void placeContent(FrameLayout.LayoutParams lp) {
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }

    /** Bottom container; keeps the content within the popup's max height. */
    public class DragLayout extends FrameLayout {
        private int duration;

        DragLayout(Context context) {
            super(context);
        }

        /** Slide duration; the stand-in shows and hides without sliding. */
        public void setDuration(int duration) {
            this.duration = duration;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            if (getChildCount() > 0 && clampToMax(getChildAt(0), getMaxWidth(), getMaxHeight())) {
                setMeasuredDimension(getMeasuredWidth(), getChildAt(0).getMeasuredHeight());
            }
        }
    }
}
