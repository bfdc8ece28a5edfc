/*
 * Paged string-list adapter whose layout and total page count both come from the caller; convert
 * binds nothing to the row views.
 */
package com.belbeto.member.pinplay.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class SystemMsgAdapter extends LoadMoreAdapter<String> {


    public SystemMsgAdapter(int layoutResId, int totalPage) {
        super(layoutResId, totalPage);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {

    }
}
