/*
 * ItemTouchHelper callback that allows dragging in four directions, never swiping, and only while
 * the adapter is in edit mode. getMovementFlags refreshes the cached mEdit from the RecyclerView's
 * adapter when a row is checked, onMove relies on that cache and hands accepted moves to
 * DragAdapter.itemMove, and draw-over frames re-read the flag and pass offsets to the Listener.
 * onSelectedChanged and clearView report drag start and end to the adapter's DragListener.
 */
package com.vallevan.baselib.tools.drag;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ItemDragCallback extends ItemTouchHelper.Callback {
    /**
     * The adapter given at construction, used for itemMove and its DragListener; the edit and
     * position checks instead cast recyclerView.getAdapter().
     */
    private DragAdapter mAdapter;
    /**
     * Cached edit flag; onMove reads only this copy.
     */
    private boolean mEdit;

    public ItemDragCallback(DragAdapter adapter) {
        mAdapter = adapter;
    }

    public Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Keeps the base default, so a long press starts a drag when getMovementFlags allows it.
        return super.isLongPressDragEnabled();
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The RecyclerView's adapter must be a DragAdapter or the cast throws.
        DragAdapter mAdapter=(DragAdapter)recyclerView.getAdapter();
        mEdit = mAdapter.isEdit;
        if (!mEdit) {
            // Zero flags means the row cannot be picked up at all.
            return 0;
        }
        int layoutPosition = viewHolder.getLayoutPosition();
        // Uses the layout position here, while onMove checks adapter positions.
        boolean notDragPosition = mAdapter.isNotDragPosition(layoutPosition);
        if (notDragPosition) {
            return 0;
        }
        final int dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT;
        // No swipe directions, so onSwiped is never reached and stays empty.
        final int swipeFlag = 0;
        return makeMovementFlags(dragFlag, swipeFlag);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder fromViewHolder, RecyclerView.ViewHolder targetViewHolder) {
        if (!mEdit) {
            return false;
        }
        int sourcePosition = fromViewHolder.getAdapterPosition();
        int targetPosition = targetViewHolder.getAdapterPosition();

        int targetLayoutPosition = fromViewHolder.getLayoutPosition();
        DragAdapter adapter= (DragAdapter) recyclerView.getAdapter();
        // The target is checked too, so a dragged row stops before a fixed row instead of passing
        // it.
        if (adapter.isNotDragPosition(targetPosition)) {
            return false;
        }

        mAdapter.itemMove(sourcePosition, targetPosition);
        // Returning true tells ItemTouchHelper the move was applied, so the drag continues from
        // the new position.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

    }


    @Override
    public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (listener != null) {
            listener.onChildDrawOver(recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
        // Refreshes the cached flag while the user holds the row or it is offset on both axes, so
        // leaving edit mode mid-drag stops further moves.
        if ((dX != 0 && dY != 0) || isCurrentlyActive) {
            DragAdapter adapter= (DragAdapter) recyclerView.getAdapter();
            mEdit = adapter.isEdit;
        }

    }


    public interface Listener {

        void onChildDrawOver(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // Only the drag state is reported; a change back to idle fires nothing here.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            if (mAdapter==null) return;
            if (mAdapter.dragListener != null) {
                mAdapter.dragListener.onStarDrag(viewHolder);
            }
        }
    }



    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Runs when interaction with the row ends, which is reported as the end of the drag.
        super.clearView(recyclerView, viewHolder);
        if (mAdapter==null) return;
        if (mAdapter.dragListener != null) {
            mAdapter.dragListener.onEndDrag(viewHolder);
        }
    }
}
