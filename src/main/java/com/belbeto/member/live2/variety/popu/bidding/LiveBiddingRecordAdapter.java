/*
 * Binds one bid record row per item in a paged list: it shows the rank, nickname, bid price and
 * bid time as text and loads the avatar image into the row through Glide.
 */
package com.belbeto.member.live2.variety.popu.bidding;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.variety.bean.LiveBiddingGoodsBean;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class LiveBiddingRecordAdapter extends LoadMoreAdapter<LiveBiddingGoodsBean.RecordData> {

    public LiveBiddingRecordAdapter(int layoutResId) {
        super(layoutResId, 10);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveBiddingGoodsBean.RecordData item) {
        // The empty-string concatenation turns the numeric value into text, so setText gets a
        // string and not an int that could be taken for a string resource id.
        helper.setText(R.id.tv_rank, item.getRank() + "");
        helper.setText(R.id.tv_name, item.getNickname());
        helper.setText(R.id.tv_amount, item.getBidPrice() + "");
        helper.setText(R.id.tv_time, item.getBidTime());
        // The avatar URL is first passed through UrlUtil.getFormatUrl with a 20 by 20 size, then
        // loaded into the round head view.
        GlideUtil.load(getContext(), (ImageView) helper.getView(R.id.img_head), UrlUtil.getFormatUrl(item.getAvatar(), 20, 20));
    }
}
