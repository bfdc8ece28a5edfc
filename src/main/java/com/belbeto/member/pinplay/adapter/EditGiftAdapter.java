/*
 * Shows the gift wish list while editing a play. An isAdd item shows only the add group. Any other
 * item shows the gift image, its name and its coffee price. It also shows a progress bar filled
 * from wishRate and a received-over-wished count.
 */
package com.belbeto.member.pinplay.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.GiftBean;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;

public class EditGiftAdapter extends BaseQuickAdapter<GiftBean, BaseViewHolder> {
    public EditGiftAdapter() {
        super(R.layout.item_edit_play_gift);
    }

    @Override
    protected void convert(BaseViewHolder holder, GiftBean item) {
        // Both groups are set in each branch, so a recycled row never shows the add cell and a
        // gift together.
        if (item.isAdd) {
            holder.setGone(R.id.groupAdd, false);
            holder.setGone(R.id.groupGift, true);
        } else {
            holder.setGone(R.id.groupAdd, true);
            holder.setGone(R.id.groupGift, false);
            GlideUtil.load(getContext(), (ImageView) holder.getView(R.id.ivGift), UrlUtil.getConverImageUrl(item.img));
            holder.setText(R.id.tvGiftName, item.name);
            holder.setText(R.id.tvGiftPrice, String.format("%s咖啡", item.kfbUnitPrice));
            ProgressBar progressBar = holder.getView(R.id.progressBar);
            // wishRate goes straight into the ProgressBar, so how full it looks depends on the
            // bar's max in the layout.
            progressBar.setProgress(item.wishRate);
            TextView tvProgress = holder.getView(R.id.tvProgress);
            // Builds "actual/wish" in two colours and caps the first part above 10. For example,
            // actualNum 12 with wishNum 20 shows "10+/20", while actualNum 7 shows "7/20".
            SpanUtils.with(tvProgress)
                    .append(item.actualNum > 10 ? "10+" : "" + item.actualNum)
                    .setForegroundColor(getContext().getResources().getColor(R.color.color_2e3238))
                    .append("/" + item.wishNum)
                    .setForegroundColor(getContext().getResources().getColor(R.color.color_4d2e3238))
                    .create();
        }
    }
}
