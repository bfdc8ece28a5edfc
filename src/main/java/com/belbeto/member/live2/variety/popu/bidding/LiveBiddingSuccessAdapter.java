/*
 * Binds one winner row from the bidding success list: the nickname, the bid price as text, and the
 * avatar loaded through Glide at a 20 by 20 formatted URL.
 */
package com.belbeto.member.live2.variety.popu.bidding;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.variety.bean.LiveBidProjectBean;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;

public class LiveBiddingSuccessAdapter extends BaseQuickAdapter<LiveBidProjectBean.Data, BaseViewHolder> {

    public LiveBiddingSuccessAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveBidProjectBean.Data item) {
        helper.setText(R.id.tv_name,item.getNickname());
        // Concatenating with an empty string passes the price to setText as text and not as an int
        // resource id.
        helper.setText(R.id.tv_amount, item.getBidPrice()+"");
        GlideUtil.load(getContext(), (ImageView) helper.getView(R.id.iv_head), UrlUtil.getFormatUrl(item.getAvatar(), 20, 20));
    }
}
