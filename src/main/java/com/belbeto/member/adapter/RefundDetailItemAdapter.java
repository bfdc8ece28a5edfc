/*
 * Paged list of strings whose rows use the refund detail record layout, built with the page size
 * the caller passes in.
 */
package com.belbeto.member.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class RefundDetailItemAdapter extends LoadMoreAdapter<String> {

    public RefundDetailItemAdapter(int pageSize) {
        super(R.layout.item_refund_detail_record, pageSize);
    }

    @Override
    protected void convert(BaseViewHolder holder, String s) {

    }
}
