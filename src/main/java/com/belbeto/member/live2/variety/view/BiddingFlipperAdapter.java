/*
 * Binds bid and project entries into rows of a vertically flipping banner. BiddingViewFlipper
 * creates it with an empty list and replaces the items through the banner library's setDatas. It
 * appends or empties them through addData and clearData here, and each of those notifies a full
 * data-set change so the banner redraws.
 */
package com.belbeto.member.live2.variety.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.R;
import com.belbeto.member.live2.variety.bean.LiveBidProjectBean;
import com.belbeto.member.tool.UrlUtil;
import com.ruffian.library.widget.RImageView;
import com.youth.banner.adapter.BannerAdapter;
import com.vallevan.baselib.tools.DpSpUtils;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.List;

public class BiddingFlipperAdapter extends BannerAdapter<LiveBidProjectBean.Data, BiddingFlipperAdapter.HotViewHolder> {


    public BiddingFlipperAdapter(List<LiveBidProjectBean.Data> list) {
        super(list);
    }

    @Override
    public HotViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_bidding_flipper, parent, false);
        return new HotViewHolder(view);
    }

    /**
     * Appends to the adapter's backing list and refreshes the whole set rather than an inserted
     * range.
     */
    public void addData(List<LiveBidProjectBean.Data> list) {
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindView(HotViewHolder holder, LiveBidProjectBean.Data data, int position, int size) {
        Context context = holder.itemView.getContext();
        holder.tv_name.setText(data.getNickname(4));
        holder.tv_product_name.setText(data.getProductName());
        // Avatar and product image are both requested through UrlUtil.getFormatUrl at 20 by 20.
        GlideUtil.load(context, holder.iv_head, UrlUtil.getFormatUrl(data.getAvatar(), 20, 20));
        GlideUtil.load(context, holder.iv_product, UrlUtil.getFormatUrl(data.getPicUrl(), 20, 20));
        // Changes the status image's existing layout params in place: the height is 26dp for every
        // row, and the width depends on the product type below.
        ViewGroup.LayoutParams layoutParams = holder.iv_status.getLayoutParams();
        layoutParams.height = DpSpUtils.dip2px(context, 26);
        // Type 2 uses a 56dp-wide status and the project artwork; types 1 and 3 share 37dp and the
        // bidding background, and type 3 hides the product image. Any other type sets only the
        // height, so a recycled holder keeps the width, images and visibility from its previous
        // bind.
        if (data.getProductType() == 2) {
            layoutParams.width = DpSpUtils.dip2px(context, 56);
            holder.bg.setImageResource(R.drawable.ic_live_project_flipper_bg);
            holder.iv_status.setImageResource(R.drawable.ic_live_project_flipper_tv);
            holder.iv_product.setVisibility(View.VISIBLE);
        } else if (data.getProductType() == 1) {
            layoutParams.width = DpSpUtils.dip2px(context, 37);
            holder.bg.setImageResource(R.drawable.ic_live_bidding_flipper_bg);
            holder.iv_status.setImageResource(R.drawable.ic_live_bidding_flipper_tv);
            holder.iv_product.setVisibility(View.VISIBLE);
        } else if (data.getProductType() == 3) {
            layoutParams.width = DpSpUtils.dip2px(context, 37);
            holder.bg.setImageResource(R.drawable.ic_live_bidding_flipper_bg);
            holder.iv_status.setImageResource(R.drawable.ic_live_spent_flipper_tv);
            holder.iv_product.setVisibility(View.GONE);
        }

    }

    /**
     * Looks up the row's child views once per holder so binding reuses them.
     */
    public static class HotViewHolder extends RecyclerView.ViewHolder {
        RImageView iv_head;
        TextView tv_name;
        TextView tv_product_name;
        ImageView iv_status;
        RImageView iv_product;
        ImageView bg;

        public HotViewHolder(View view) {
            super(view);
            iv_head = (RImageView) view.findViewById(R.id.iv_head);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            iv_status = (ImageView) view.findViewById(R.id.iv_status);
            bg = (ImageView) view.findViewById(R.id.bg);
            tv_product_name = (TextView) view.findViewById(R.id.tv_product_name);
            iv_product = (RImageView) view.findViewById(R.id.iv_product);

        }
    }
}
