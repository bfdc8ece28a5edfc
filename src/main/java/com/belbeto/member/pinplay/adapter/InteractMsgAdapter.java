/*
 * Declares a load-more list adapter over plain strings whose convert binds nothing, so each row
 * shows only what its layout already holds.
 */
package com.belbeto.member.pinplay.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class InteractMsgAdapter extends LoadMoreAdapter<String> {
    public InteractMsgAdapter(int layoutResId, int loadMoreLayoutResId) {
        super(layoutResId, loadMoreLayoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
    }
}
