/*
 * Shows an order's flow entries as a vertical timeline in a full-width, wrap-height dialog
 * anchored to the bottom. The list arrives through newInstance or the constructor and is stored in
 * a field. bindView builds an Adapter, gives it the list size, and then hands it the list. The
 * Adapter uses that size to highlight the last entry and to hide the connector line above the
 * first row and below the last.
 */
package com.belbeto.member.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.order.entity.OrderFlowEntity;
import com.ruffian.library.widget.RTextView;
import com.ruffian.library.widget.RView;

import java.util.List;

public class OrderFlowDialog extends com.vallevan.baselib.tools.BaseDialog {

    /**
     * Stays null when the no-argument constructor is used; bindView then leaves the adapter's size
     * at 0.
     */
    List<OrderFlowEntity> list;

    public OrderFlowDialog() {
    }

    public OrderFlowDialog(List<OrderFlowEntity> list) {
        this.list = list;
    }

    public static OrderFlowDialog newInstance(List<OrderFlowEntity> list) {
        OrderFlowDialog dialog = new OrderFlowDialog(list);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void bindView(View v) {
        RecyclerView recyclerView = v.findViewById(R.id.recycler_view);
        v.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        Adapter adapter = new Adapter(R.layout.dialog_item_order_flow);
        recyclerView.setAdapter(adapter);
        // The size must be set before setList, because convert compares each row's position with
        // size - 1 while rows are bound.
        if (list != null) {
            adapter.setSize(list.size());
        }
        adapter.setList(list);
    }


    @Override
    protected int getAnimations() {
        return R.style.DialogAnimations;
    }

    @Override
    public boolean getCancelBack() {
        return false;
    }

    @Override
    public boolean getCancelOutside() {
        return true;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_order_flow;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }


    /**
     * Binds one OrderFlowEntity per row, showing its flow text and trace time.
     */
    public static class Adapter extends BaseQuickAdapter<OrderFlowEntity, BaseViewHolder> {

        /**
         * Number of entries in the list; only used to find the last position, and it is not
         * updated by later list changes.
         */
        private int size;

        public Adapter(int layoutResId) {
            super(layoutResId);
        }

        public void setSize(int size) {
            this.size = size;
        }


        @Override
        protected void convert(@NonNull BaseViewHolder holder, OrderFlowEntity item) {
            RTextView content = holder.getView(R.id.content);
            RTextView time = holder.getView(R.id.time);
            RView tag = holder.getView(R.id.tag);
            content.setText(item.getOrderFlow());
            time.setText(item.getTraceTime());

            // Example with 3 entries: size is 3, so only position 2 gets the selected state on its
            // text, time and tag. With size 0 the target is -1, so no row is selected.
            content.setSelected(holder.getBindingAdapterPosition() == size - 1);
            time.setSelected(holder.getBindingAdapterPosition() == size - 1);
            tag.setSelected(holder.getBindingAdapterPosition() == size - 1);
            // Hides the top connector on the first row and the bottom connector on the last, so
            // the line runs only between entries; a single entry loses both lines.
            holder.setGone(R.id.line_top, holder.getBindingAdapterPosition() == 0);
            holder.setGone(R.id.line_bottom, holder.getBindingAdapterPosition() == size - 1);
        }
    }
}
