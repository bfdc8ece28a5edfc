/*
 * Draws a pinned section label over the top of a RecyclerView as a sticky header. On each draw it
 * asks the callback which label belongs to the first visible item and gets that label's view. It
 * measures the view if needed and paints it at the top, shifted upward while the next label
 * scrolls in beneath it. The callback owns the mapping from adapter positions to labels and
 * returns -1 when no label applies.
 */
package com.belbeto.member.store.view;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

public class LabelItemDecoration extends RecyclerView.ItemDecoration {

    private final LabelDecorationCallback callback;

    public interface LabelDecorationCallback {

        boolean isLabel(int pos);

        int getLabelPosition(int pos);

        View getLabelView(int pos);
    }

    public LabelItemDecoration(LabelDecorationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // Nothing is drawn without a callback or with no visible children.
        if (callback == null || parent.getChildCount() <= 0) {
            return;
        }
        //1.获取当前页面显示的第一个item的position
        View firstView = parent.getChildAt(0);
        int firstPosition = parent.getChildAdapterPosition(firstView);

        //2.将当前页面显示的第一个item的position传递给callback，来判断该item的位置对应的是是那个分类的label，并获取
        int firstLabelPosition = callback.getLabelPosition(firstPosition);
        // -1 from the callback means the first item has no label, so nothing is pinned.
        if (firstLabelPosition == -1) {
            return;
        }

        View labelView = callback.getLabelView(firstLabelPosition);
        if (labelView == null) {
            return;
        }

        measureLabelLayout(labelView, parent);
        int labelHeight = labelView.getHeight();
        //3.移动最新的分类label，使其底部与第一条item对齐
        int offsetY = 0;
        // Scans the visible children for a label whose top lies strictly between 0 and the label
        // height. For example, with a 100px label and an incoming label at top 40, offsetY becomes
        // -60, so the pinned label's bottom meets the incoming one. If several labels match, the
        // last one wins.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            int tempPosition = parent.getChildAdapterPosition(view);
            if (callback.isLabel(tempPosition)) {
                int top = view.getTop();
                if (top < labelHeight && top > 0) {
                    offsetY = top - labelHeight;
                }
            }
        }
        // Saving and then restoring to that count keeps the translate and clip from affecting
        // later drawing on the canvas.
        int checkState = c.save();
        c.translate(0, offsetY);
        c.clipRect(0, 0, parent.getWidth(), labelView.getMeasuredHeight());
        //4.将label绘制在recyclerView上面，达到固定的效果
        labelView.draw(c);
        c.restoreToCount(checkState);
    }

    private void measureLabelLayout(View labelView, RecyclerView parent) {
        // Measures only when a layout is pending, so a label view that is already laid out is
        // reused as it is.
        if (labelView.isLayoutRequested()) {
            ViewGroup.LayoutParams lp = labelView.getLayoutParams();
            // The cast throws if the layout params are of another type, and requireNonNull throws
            // with this message when there are none.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) lp;
            Objects.requireNonNull(params, "labelView does not attach to RecyclerView.");
            int parentWidth = parent.getMeasuredWidth();
            // Width is exact: the parent's measured width less both margins, e.g. 1080 - 16 - 16 =
            // 1048.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(parentWidth - params.leftMargin - params.rightMargin, View.MeasureSpec.EXACTLY);

            int height = params.height;
            // A positive height in the params is used exactly. Any other value, such as match or
            // wrap, lets the view choose its own height.
            int heightSpec = height > 0 ? (View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)) : (View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            labelView.measure(widthSpec, heightSpec);
            // Lays out at the origin, because the canvas translation does the positioning when
            // drawing.
            labelView.layout(0, 0, labelView.getMeasuredWidth(), labelView.getMeasuredHeight());
        }
    }

}
