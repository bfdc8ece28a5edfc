/*
 * Scales and fades the children of a horizontal RecyclerView by their distance from its centre,
 * while LinearSnapHelper snaps an item to that centre. Each scroll event runs scaleViews, which
 * measures every visible child, derives scale and alpha, applies them in doScale and records the
 * data position at the centre. centerPosition starts at -1 and is shared between scroll events,
 * and the Listener is told only when it changes.
 */
package com.belbeto.member.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 会让Recyclerview的中心元素放大缩小的类
 */
public class ZoomingSnapHelper extends LinearSnapHelper {
    private static final float MAX_SCALE = 1f;
    private static final float MIN_SCALE = 0.86f;

    /**
     * Defaults match the constants; the seven-argument constructor overrides them all, while the
     * no-argument one leaves itemWidth and itemHeight at 0, so doScale uses view scaling.
     */
    private float maxScale = MAX_SCALE;
    private float minScale = MIN_SCALE;
    private float maxAlpha = 1.0f;
    private float minAlpha = 0.68f;
    private int centerPosition = -1;
    private Listener listener;
    /**
     * Used only to decide whether the data is empty; when null, the RecyclerView's own adapter is
     * checked instead.
     */
    private BaseQuickAdapter adapter;
    private int itemWidth, itemHeight;

    public ZoomingSnapHelper() {
    }

    public ZoomingSnapHelper(BaseQuickAdapter adapter, float maxScale, float minScale, float maxAlpha,
                             float minAlpha, int itemWidth, int itemHeight) {
        this.adapter = adapter;
        this.maxScale = maxScale;
        this.minScale = minScale;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.maxAlpha = maxAlpha;
        this.minAlpha = minAlpha;
    }

    /**
     * 设置监听
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public int getCenterPosition() {
        return centerPosition;
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) {
        // A null view only detaches the snapping; each non-null call adds another scroll listener.
        super.attachToRecyclerView(recyclerView);
        if (recyclerView == null) {
            return;
        }
        // 增加滚动监听，让Recycleview的Item的缩放比例随着其距离中心点的值变化而变化
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                scaleViews(recyclerView);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    private void scaleViews(RecyclerView recyclerView) {
        BaseQuickAdapter adapter = null;
        if (recyclerView.getAdapter() instanceof BaseQuickAdapter) {
            adapter = (BaseQuickAdapter) recyclerView.getAdapter();
        }
        RecyclerView.LayoutManager manger = recyclerView.getLayoutManager();
        if (manger == null) return;
        if (manger instanceof LinearLayoutManager) {
            int midpoint = recyclerView.getWidth() / 2;
            int position = 0;
            boolean isCenterSelect = false;
            for (int i = 0; i < manger.getChildCount(); i++) {
                View child = manger.getChildAt(i);
                float childMidpoint = (child.getLeft() + child.getRight()) / 2;
                float distanceToCenter = Math.abs((float) (childMidpoint - midpoint));
                // 计算缩放的值，当View和中心重合时，缩放比为Max
                float scale = calculateScale(distanceToCenter, child.getWidth(), recyclerView.getWidth());
                float alpha = calculateAlpha(distanceToCenter, child.getWidth(), recyclerView.getWidth());
                // A child counts as centred when its midpoint is less than half its own width from
                // the centre; subtracting header views makes the position index the data list.
                if (distanceToCenter < child.getWidth() / 2) {
                    position = recyclerView.getChildAdapterPosition(child) - (adapter != null ? adapter.getHeaderLayoutCount() : 0);
                    BaseQuickAdapter dataAdapter = this.adapter != null ? this.adapter : adapter;
                    // With an empty data list the previous centerPosition is kept; isCenterSelect
                    // turns true only when the centred position differs from the last one
                    // recorded.
                    if (dataAdapter == null || dataAdapter.getData().size() > 0) {
                        isCenterSelect = (position == centerPosition) ? false : true;
                        centerPosition = position;
                    }
                }
                doScale(recyclerView, adapter, child, scale, alpha);
            }
            // Fires at most once per scroll event, after every child has been scaled.
            if (listener != null && isCenterSelect) {
                listener.select(centerPosition);
            }
        }
    }

    // 根据当前点到中心点的距离计算Item的缩放值
    private float calculateScale(float distance, int childWidth, int recyclerWidth) {
        // Reduces to 1 - (maxScale - minScale) * distance / childWidth, then is multiplied by
        // maxScale and floored at minScale: with 1 and 0.86 and a 300-pixel child, 150 pixels off
        // centre gives 0.93 and 300 or more gives 0.86.
        float scale = (1.0f - (maxScale - minScale) / (childWidth / (float) recyclerWidth) * (distance / (float) recyclerWidth));
        return Math.max(scale * maxScale, minScale);
    }

    private float calculateAlpha(float distance, int childWidth, int recyclerWidth) {
        // Same curve for opacity: with 1 and 0.68, a 300-pixel child 150 pixels off centre gets
        // 0.84.
        float alpha = (1.0f - (maxAlpha - minAlpha) / (childWidth / (float) recyclerWidth) * (distance / (float) recyclerWidth));
        return Math.max(alpha * maxAlpha, minAlpha);
    }

    private void doScale(RecyclerView recyclerView, BaseQuickAdapter mAdapter, View child, float scale, float alpha) {
        int position = recyclerView.getChildAdapterPosition(child);
        // Header and footer views fall outside the data range and keep their size; this check uses
        // the RecyclerView's adapter, not the field.
        if (mAdapter != null && position < mAdapter.getHeaderLayoutCount()) return;
        if (mAdapter != null && position > (mAdapter.getHeaderLayoutCount() + mAdapter.getData().size() - 1))
            return;
        // Both fixed sizes set: the layout itself is resized, and a top margin of half the lost
        // height keeps the item vertically centred, e.g. height 200 at scale 0.9 gives 180 with a
        // margin of 10.
        if (itemWidth != 0 && itemHeight != 0) {
            //自定义
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            params.width = (int) (itemWidth * scale);
            params.height = (int) (itemHeight * scale);
            params.topMargin = (itemHeight - params.height) / 2;
            child.setLayoutParams(params);
            child.setAlpha(alpha);
            child.requestLayout();
        } else {
            // 用scaleX和scaleY缩放
            child.setPivotX(child.getWidth() / 2);
            child.setPivotY(child.getHeight() / 2);
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setAlpha(alpha);
        }
    }

    public interface Listener {
        /**
         * 回调选中位置
         *
         * @param centerPosition 中间显示的View的索引
         */
        void select(int centerPosition);
    }
}
