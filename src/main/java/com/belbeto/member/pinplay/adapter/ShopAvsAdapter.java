/*
 * Shows a list of plain strings, binding each one as the text of the tvAvs view in an
 * item_shop_avs row, with no other state kept.
 */
package com.belbeto.member.pinplay.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;

public class ShopAvsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ShopAvsAdapter() {
        super(R.layout.item_shop_avs);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        helper.setText(R.id.tvAvs, item);
    }
}
