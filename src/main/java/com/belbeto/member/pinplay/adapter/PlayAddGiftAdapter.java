/*
 * Binds gift options into item_play_add_gift cells, one GiftBean per cell. Each bind picks the
 * cell background from the bean's selection flag, loads the gift image from its converted URL, and
 * writes the name and a formatted price. The constructor passes no list, so the adapter starts
 * with the library's default data.
 */
package com.belbeto.member.pinplay.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.GiftBean;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;

public class PlayAddGiftAdapter  extends BaseQuickAdapter<GiftBean, BaseViewHolder>  {

    public PlayAddGiftAdapter() {
        super(R.layout.item_play_add_gift);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftBean item) {
        // Both branches set a background, so a recycled cell never keeps the selected look of an
        // earlier item.
        if (item.isSelected) {
            helper.setBackgroundResource(R.id.bg, R.drawable.shape_e5f9ff_stoke_1dd2c6_4dp);
        }else {
            helper.setBackgroundResource(R.id.bg, R.drawable.shape_white_10dp);
        }
        GlideUtil.load(getContext(), (ImageView) helper.getView(R.id.ivGift), UrlUtil.getConverImageUrl(item.img));
        helper.setText(R.id.tvGiftName, item.name);
        // The price fills %s ahead of a fixed suffix, and a null kfbUnitPrice prints as "null".
        helper.setText(R.id.tvGiftPrice, String.format("%s\u5496\u5983", item.kfbUnitPrice));
    }
}
