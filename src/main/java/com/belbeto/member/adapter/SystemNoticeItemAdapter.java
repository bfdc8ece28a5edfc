/*
 * Paged system-notice list whose convert ignores the item string and writes the same fixed time,
 * title and content text into every row.
 */
package com.belbeto.member.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class SystemNoticeItemAdapter extends LoadMoreAdapter<String> {
    public SystemNoticeItemAdapter(int pageSize) {
        super(R.layout.item_system_notice, pageSize);
    }

    @Override
    protected void convert(BaseViewHolder holder, String s) {
        holder.setText(R.id.tvTime,"2022年03月24日 15:13");
        holder.setText(R.id.tvTitle,"系统通知系统通知系统通知系统通知");
        holder.setText(R.id.tvContent,"标题标题标题标题标题标题标题");
    }

}
