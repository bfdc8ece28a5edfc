/*
 * A load-more adapter whose rows can be reordered by dragging while isEdit is on. The constructor
 * builds an ItemDragCallback for this adapter and attaches an ItemTouchHelper to the given
 * RecyclerView. The callback reads isEdit and isNotDragPosition to decide what may move, then
 * calls itemMove, which reorders getData() and reports the move. Draw offsets from the callback
 * are passed to an optional DragListener as item coordinates.
 */
package com.vallevan.baselib.tools.drag;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.vallevan.baselib.tools.LoadMoreAdapter;

import java.util.Collections;
import java.util.List;

public abstract class DragAdapter<T>  extends LoadMoreAdapter<T> {

    /**
     * Read by ItemDragCallback at the start of each gesture and on draw frames; set it through
     * enterEdit or closeEdit so rows rebind with the new value.
     */
    public boolean isEdit;
    /**
     * May be null; every use checks it first.
     */
    public DragListener dragListener;

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public DragAdapter(RecyclerView recyclerView,int layoutResId, int loadMoreResId) {
        super(layoutResId, loadMoreResId);
        ItemDragCallback itemDragCallback = new ItemDragCallback(this);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        itemDragCallback.setListener(new ItemDragCallback.Listener() {
            @Override
            public void onChildDrawOver(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                if (dragListener != null) {
                    // x and y add the current drag offset to the item's left and top, e.g. left
                    // 100 with dX 30 gives x 130.
                    dragListener.onEndOffset(viewHolder,viewHolder.itemView.getLeft() + dX, viewHolder.itemView.getTop() + dY,dX,dY, isCurrentlyActive);
                }
            }
        });
    }

    /**
     * 进入编辑模式
     */
    public void enterEdit() {
        isEdit = true;
        notifyItemRangeChanged();
    }

    /**
     * 关闭编辑模式
     */
    public void closeEdit() {
        isEdit = false;
        notifyItemRangeChanged();
    }

    /**
     * Receives positions that include header rows; true means the row can neither be picked up nor
     * used as a drop target.
     */
    abstract public boolean isNotDragPosition(int position);
    /**
     * Positions count header rows, so the header count is subtracted to index getData(). Moving by
     * adjacent swaps shifts the items in between by one: with one header, moving 1 to 3 swaps data
     * indexes 0 and 1, then 1 and 2, so the item ends at index 2.
     */
    void itemMove(int dragPosition, int targetPosition) {
        if (dragPosition < targetPosition) {
            for (int i = dragPosition; i < targetPosition; i++) {
                Collections.swap(getData(), i-getHeaderLayoutCount(), i + 1-getHeaderLayoutCount());
            }
        } else {
            for (int i = dragPosition; i > targetPosition; i--) {
                Collections.swap(getData(), i-getHeaderLayoutCount(), i - 1-getHeaderLayoutCount());
            }
        }
        // Reported with the adapter positions, not the data indexes.
        notifyItemMoved(dragPosition, targetPosition);
    }

    public void notifyItemRangeChanged() {

        // Change animations are switched off so the rows being rebound do not play a change
        // animation.
        if (getRecyclerView()!=null){
            RecyclerView.ItemAnimator itemAnimator = getRecyclerView().getItemAnimator();
            if (itemAnimator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            }
        }
        try {
            // Refreshes from the first row after the headers across every data item; if that call
            // throws, the whole list is refreshed instead.
            notifyItemRangeChanged(getHeaderLayoutCount(), getData().size());
        } catch (Exception e) {
            notifyDataSetChanged();
        }
    }

    /**
     * onStarDrag fires when a drag begins, onEndDrag when the dragged view is cleared, and
     * onEndOffset on every draw-over frame.
     */
    public interface DragListener {

        void onStarDrag(RecyclerView.ViewHolder viewHolder);

        void onEndDrag(RecyclerView.ViewHolder viewHolder);

        void onEndOffset(RecyclerView.ViewHolder viewHolder, float x, float y,float dx, float dy, boolean isCurrentlyActive);

    }

}
