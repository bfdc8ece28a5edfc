/*
 * Supplies the view for TDTransparentBean fillers, an empty layout resized in convert to the width
 * and height stored in each bean so fillers take up an item's space.
 */
package com.belbeto.member.view.truthDare.dapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;

public class TruthOrDareTransparentProvider extends BaseItemProvider<TDTransparentBean> {

    @Override
    public void convert(BaseViewHolder helper, TDTransparentBean data) {
        // Width and height come from the bean, which TruthOrDareView builds from the measured item
        // size.
        ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
        layoutParams.width = data.getWidth();
        layoutParams.height = data.getHeight();
        helper.itemView.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemViewType() {
        // Matches BaseTruthOrDareAdapter.TYPE_TRANSPARENT, so fillers are routed to this provider.
        return BaseTruthOrDareAdapter.TYPE_TRANSPARENT;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_truth_or_dare_transparent;
    }
}
