/*
 * Item provider for truth-or-dare cards registered under view type -2000. Each card shows the item
 * name, cut by LiveCommonUtils.getLimitText with a limit of 6, on one of five background images
 * chosen in a repeating cycle by the row's position after header rows.
 */
package com.belbeto.member.game.adapter;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.game.module.TruthOrDareBean;
import com.belbeto.member.live2.streaming.utils.LiveCommonUtils;
import com.belbeto.member.view.VerticalStraightTextView;

public class TruthOrDareProvider<T extends TruthOrDareBean> extends BaseItemProvider<T> {

    @Override
    public int getItemViewType() {
        return -2000;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_truth_or_dare;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void convert(@NonNull BaseViewHolder holder, T item) {
        VerticalStraightTextView textView = holder.getView(R.id.textView);
        textView.setText(LiveCommonUtils.getLimitText(item.getItemName(), 6, false));
        // Header rows are subtracted so the first data row starts the cycle. With one header and
        // binding position 7, (7 - 1) % 5 = 1 selects the second background; a negative result
        // matches no case and leaves the image as it was.
        int i = (holder.getBindingAdapterPosition() - getAdapter().getHeaderLayoutCount()) % 5;
        switch (i) {
            case 0:
                holder.setImageResource(R.id.iv_bg, R.drawable.bg_item_truth_or_dare);
                break;
            case 1:
                holder.setImageResource(R.id.iv_bg, R.drawable.bg_item_truth_or_dare2);
                break;
            case 2:
                holder.setImageResource(R.id.iv_bg, R.drawable.bg_item_truth_or_dare3);
                break;
            case 3:
                holder.setImageResource(R.id.iv_bg, R.drawable.bg_item_truth_or_dare4);
                break;
            case 4:
                holder.setImageResource(R.id.iv_bg, R.drawable.bg_item_truth_or_dare5);
                break;
        }
    }
}
