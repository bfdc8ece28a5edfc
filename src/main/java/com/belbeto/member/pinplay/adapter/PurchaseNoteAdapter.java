/*
 * Lists purchase note strings, writing each into tvMsg. The layout and list come from the caller,
 * and the layout must contain a tvMsg view.
 */
package com.belbeto.member.pinplay.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;

import java.util.List;

public class PurchaseNoteAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public PurchaseNoteAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tvMsg,item);
    }
}
