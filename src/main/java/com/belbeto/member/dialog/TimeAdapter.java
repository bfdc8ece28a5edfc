/*
 * Adapter for the left column of the time dialogs: each row is a day label, and the row at the
 * selected position gets a white background while the others stay transparent.
 */
package com.belbeto.member.dialog;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;

import java.util.List;

public class TimeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Defaults to 0, so the first label is highlighted before any tap.
     */
    private int selectedPos;

    public TimeAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    /**
     * Only stores the index; the caller must rebind, for example with notifyDataSetChanged, for
     * the highlight to move.
     */
    public void setSelectedPosition(int position) {
        selectedPos = position;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String item) {
        holder.setText(R.id.tv, item);
        View view = holder.getView(R.id.classify_bg);
        if (selectedPos == holder.getAdapterPosition()) {
            view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        } else {
            view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
        }
    }
}
