/*
 * Multi-type list adapter for rules content. Each item is bound by its item type: a text row shows
 * the item's text, and an image row loads the item's URL into its image view through GlideUtil.
 */
package com.belbeto.member.live2.streaming.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.bean.LiveListRulesBean;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreMultiAdapter;

import org.jetbrains.annotations.NotNull;

public class KidsPartyListRulesAdapter extends LoadMoreMultiAdapter<LiveListRulesBean> {

    public KidsPartyListRulesAdapter() {
        super(10);
        // item type 0: text, 1: image
        addItemType(0, R.layout.item_kids_party_list_rules_text);
        addItemType(1, R.layout.item_kids_party_list_rules_img);
    }


    @Override
    protected void convert(@NotNull BaseViewHolder holder, LiveListRulesBean item) {
        // Item types other than 0 and 1 have no registered layout and bind nothing here.
        switch (item.getItemType()) {
            case 0:
                holder.setText(R.id.tv_text, item.getText());
                break;
            case 1:
                // The view's own context is used for the image load.
                ImageView view = ((ImageView) holder.getView(R.id.iv_img));
                GlideUtil.load(view.getContext(), view, item.getUrl());
                break;
        }
    }
}
