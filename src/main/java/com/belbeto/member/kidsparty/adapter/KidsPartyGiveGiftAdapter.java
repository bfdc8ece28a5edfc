/*
 * Binds gift rows with image, name and price, and outlines the selected gift with a different
 * background drawable.
 */
package com.belbeto.member.kidsparty.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.GiftBean;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;

public class KidsPartyGiveGiftAdapter extends BaseQuickAdapter<GiftBean, BaseViewHolder> {
    public KidsPartyGiveGiftAdapter() {
        super(R.layout.item_give_gift_kidsparty);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftBean item) {
        // Both branches set a background, so a recycled row never keeps the previous selection
        // outline.
        if(item.isSelected){
            helper.setBackgroundResource(R.id.bg,R.drawable.shape_ee752c_stoke_1dd2c6_4dp);
        }else{
            helper.setBackgroundResource(R.id.bg,R.drawable.shape_white_10dp);
        }
        GlideUtil.load(getContext(),(ImageView) helper.getView(R.id.ivGift), UrlUtil.getConverImageUrl(item.img));
        helper.setText(R.id.tvGiftName,item.name);
        // The price is formatted with a fixed unit suffix, e.g. 20 becomes "20咖妃".
        helper.setText(R.id.tvGiftPrice,String.format("%s咖妃",item.kfbUnitPrice));
    }
}
