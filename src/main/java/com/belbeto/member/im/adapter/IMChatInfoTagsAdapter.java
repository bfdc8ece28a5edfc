/*
 * Shows a list of plain strings as tags, writing each one into tvMsg of a layout the caller
 * provides.
 */
package com.belbeto.member.im.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;

import java.util.List;

/**
 * The layout passed in must contain a tvMsg view.
 */
public class IMChatInfoTagsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public IMChatInfoTagsAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, String s) {
        helper.setText(R.id.tvMsg,s);
    }
}
