/*
 * Shows goods already added as image-only tiles. Tapping a tile's iv_close is reported as a child
 * click, and the host that listens on the adapter handles it.
 */
package com.belbeto.member.live2.room.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.bean.LiveSearchGoods;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;

public class LiveAddedGoodsAdapter extends BaseQuickAdapter<LiveSearchGoods, BaseViewHolder> {
    public LiveAddedGoodsAdapter() {
        super(R.layout.item_live_added_goods);
        addChildClickViewIds(R.id.iv_close);
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveSearchGoods item) {
        // Only the picture is bound; the row shows no name or price.
        GlideUtil.load(getContext(), (ImageView) holder.getView(R.id.iv_head), UrlUtil.getConverImageUrl(item.getPicUrl()));

    }
}
