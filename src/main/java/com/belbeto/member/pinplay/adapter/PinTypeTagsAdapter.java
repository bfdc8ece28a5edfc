/*
 * Shows each string of the list as the text of tvTypeTag in the given row layout.
 */
package com.belbeto.member.pinplay.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;

import java.util.List;

public class PinTypeTagsAdapter  extends BaseQuickAdapter<String, BaseViewHolder> {

    public PinTypeTagsAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.tvTypeTag, item);
    }
}
