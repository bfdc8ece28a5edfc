/*
 * Binds the item type 0 rows of the more-input list, showing only an icon.
 */
package com.belbeto.member.im.adapter.provider;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.im.tuichat.bean.InputMoreActionUnit;

public class InputMoreTopProvider extends BaseItemProvider<InputMoreActionUnit> {

    @Override
    public int getItemViewType() {
        // Must match the getItemType value of the units meant for the icon-only layout.
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_input_more_top_provider;
    }

    @Override
    public void convert(BaseViewHolder helper, InputMoreActionUnit data) {
        helper.setImageResource(R.id.ivIcon, data.getIconResId());
    }


}
