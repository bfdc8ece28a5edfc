/*
 * Binds the item type 1 rows of the more-input list, showing an icon and a title.
 */
package com.belbeto.member.im.adapter.provider;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.im.tuichat.bean.InputMoreActionUnit;

public class InputMoreBottomProvider extends BaseItemProvider<InputMoreActionUnit> {


    @Override
    public int getItemViewType() {
        // Must match the getItemType value of the units that use this layout.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_input_more_bottom_provider;
    }

    @Override
    public void convert(BaseViewHolder helper, InputMoreActionUnit data) {
        helper.setImageResource(R.id.ivIcon, data.getIconResId());
        // getTitleId is a string resource id, resolved through the provider's context into text.
        helper.setText(R.id.tvTitle, getContext().getString(data.getTitleId()));
    }


}
