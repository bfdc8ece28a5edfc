/*
 * Adapter for second-level categories that shows at most eight at first, with a toggle image to
 * show all, and tracks one selected row by its binding position.
 */
package com.belbeto.member.classify;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.tool.UrlUtil;
import com.ruffian.library.widget.RTextView;

import java.util.List;

public class ClassifyTwoAdapter extends BaseQuickAdapter<ClassifyData, BaseViewHolder> {
    private int selectedPos;
    private List<ClassifyData> mList;

    public ClassifyTwoAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Shows at most 8 children, and imageView toggles the full list when there are more. A null or
     * empty list clears the rows and hides imageView.
     */
    public void setData(List<ClassifyData> data, ImageView imageView) {
        if (UrlUtil.listNull(data)) {
            setList(null);
            imageView.setVisibility(View.GONE);
        } else {
            // Selection is cleared only when non-empty data arrives; the empty branch leaves
            // selectedPos as it was.
            selectedPos = -1;
            // Keeps the full list so the toggle can switch between all children and the first
            // eight.
            mList = data;
            int size = data.size();
            if (size > 8) {
                imageView.setVisibility(View.VISIBLE);
                setList(data.subList(0, 8));
                imageView.setImageResource(R.drawable.ic_classify_expand);
            } else {
                imageView.setVisibility(View.GONE);
                setList(data);
            }
            // Passes position 0, with imageView as the clicked view, to the base adapter's
            // item-click dispatch, so loading data acts like a tap on the first child.
            setOnItemClick(imageView, 0);

            imageView.setOnClickListener(view -> {
                // The shown count decides the state, exactly 8 meaning collapsed: with 12 children
                // a tap shows 12 and the next tap goes back to 8; mList is read at tap time.
                if (getData().size() == 8) {
                    imageView.setImageResource(R.drawable.ic_classify_collapsed);
                    setList(mList);
                } else {
                    imageView.setImageResource(R.drawable.ic_classify_expand);
                    setList(mList.subList(0, 8));
                }
            });
        }
    }

    public void setSelectPosition(int pos) {
        // Only the old and new rows are refreshed, not the whole list.
        if (selectedPos == pos) return;
        notifyItemChanged(selectedPos);
        selectedPos = pos;
        notifyItemChanged(selectedPos);
    }

    public int getSelectedPos() {
        return selectedPos;
    }

    /**
     * A payload rebind only updates the selected state and leaves the text as it is.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder holder, ClassifyData item, @NonNull List<? extends Object> payloads) {
        super.convert(holder, item, payloads);
        RTextView view = holder.getView(R.id.tv);
        view.setSelected(selectedPos == holder.getBindingAdapterPosition());
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ClassifyData item) {
        RTextView view = holder.getView(R.id.tv);
        view.setText(item.getCategoryName());
        view.setSelected(selectedPos == holder.getBindingAdapterPosition());
    }
}
