/*
 * Shows coupon package cards on the settlement screen, each sized to a width set by the caller and
 * marked selected when its default flag is 1. setListData both loads the list and returns the
 * package to treat as chosen.
 */
package com.belbeto.member.cart;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.my.entity.CouponsBean;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class SettleCouponsAdapter extends BaseQuickAdapter<CouponsBean, BaseViewHolder> {


    /**
     * Stays 0 until setItemWidth is called, so the width must be set before rows bind or the cards
     * get zero width.
     */
    private int mItemWidth;

    public void setItemWidth(int width){
        this.mItemWidth = width;
    }

    /**
     * Returns the first item whose packetDefaultFlag is 1, or else the first item. data must not
     * be empty, since data.get(0) would then throw.
     */
    public CouponsBean setListData(List<CouponsBean> data){
        CouponsBean couponsBean = null;
        for (CouponsBean item : data) {
            if(item.getPacketDefaultFlag() == 1){
                couponsBean = item;
                break;
            }
        }
        setList(data);
        return couponsBean == null ? data.get(0) : couponsBean;
    }

    public SettleCouponsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, CouponsBean couponsBean) {
        View views = holder.getView(R.id.content);
        ViewGroup.LayoutParams layoutParams = views.getLayoutParams();
        layoutParams.width = mItemWidth;
        views.setLayoutParams(layoutParams);
        holder.setText(R.id.tv_amount,couponsBean.getCouponPackagePrice());
        holder.setText(R.id.tv_amount_coupons,"本单立减"+couponsBean.getCouponPriceFormat()+"元");
        holder.setText(R.id.tv_amount_buy,couponsBean.getPacketPurchasePriceFormat()+"元购买");
        // The default package shows the selected image, and its bg_alpha overlay is hidden; every
        // other card keeps the overlay.
        holder.setImageResource(R.id.selected,couponsBean.getPacketDefaultFlag() == 1? R.drawable.img_settle_coupons_selected: R.drawable.img_settle_coupons_selected_un);
        holder.setGone(R.id.bg_alpha,couponsBean.getPacketDefaultFlag() == 1);
    }


}
