/*
 * Shows a rules page as a paged list of mixed rows: type 0 rows display text, and type 1 rows load
 * the item's URL as an image through GlideUtil.
 */
package com.belbeto.member.live2.streaming.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.bean.LiveListRulesBean;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreMultiAdapter;

public class LiveListRulesAdapter extends LoadMoreMultiAdapter<LiveListRulesBean> {
    public LiveListRulesAdapter() {
        // 10 is passed to the load-more base as the page size.
        super(10);
        addItemType(0, R.layout.item_list_rules_text);
        addItemType(1, R.layout.item_list_rules_img);
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveListRulesBean item) {
        // Only types 0 and 1 have layouts registered here, and any other type binds nothing.
        switch (item.getItemType()) {
            case 0:
                holder.setText(R.id.tv_text, item.getText());
                break;
            case 1:
                ImageView imageView = holder.getView(R.id.iv_img);
                GlideUtil.load(imageView.getContext(), imageView, item.getUrl());
                break;
        }
    }
}
