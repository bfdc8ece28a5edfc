/*
 * Binds new-user coupons to rows: the coupon amount with a yen sign, the minimum spend, a title
 * built from the amount, and the expiry date. Each value goes in through %s, so it shows exactly
 * as the getter's string form.
 */
package com.belbeto.member.store;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.store.bean.NewVipCoupon;
import com.belbeto.member.view.PriceTextView;

public class NewVipCouponAdapter extends BaseQuickAdapter<NewVipCoupon.Coupon, BaseViewHolder> {

    public NewVipCouponAdapter() {
        super(R.layout.item_new_vip_coupon_list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, NewVipCoupon.Coupon coupon) {
        PriceTextView tvPrice = baseViewHolder.getView(R.id.tv_price);
        // The amount gets the "¥" prefix, and 16 is passed through to PriceTextView with it.
        tvPrice.setPriceText("¥" + coupon.getCouponPrice(), 16);
        baseViewHolder.setText(R.id.tv_condition, String.format("满%s元可用", coupon.getConditionPrice()));
        baseViewHolder.setText(R.id.tv_title, String.format("新人券%s元", coupon.getCouponPrice()));
        baseViewHolder.setText(R.id.tv_date, String.format("有效期至%s", coupon.getCouponInvaldDate()));

    }
}
