/*
 * Load-more list of strings with a given row layout and empty-state text; the bind step sets no
 * views.
 */
package com.belbeto.member.pinplay.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class PinPlayNotifyMsgAdapter extends LoadMoreAdapter<String> {

    public PinPlayNotifyMsgAdapter(int layoutResId, int emptyStrRes) {
        super(layoutResId, emptyStrRes);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
    }
}
