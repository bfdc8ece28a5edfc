/*
 * Binds coupon cards from CouponsBean. Each card shows the amount or discount as spans sized by
 * CouponFontSizeUtil, plus the threshold, the name, a collapsible remark, a days-left text and a
 * designated-scope tag. It also shows a use button and a count or status badge chosen by rpStatus.
 * setBackgroundResource reads the rpStatus field directly, so a call to setRpStatus only shows on
 * rows bound after it. mTime from setTime is passed to getDay when the date is bound. btn_expand
 * and btn_use are child-click targets for the host screen.
 */
package com.belbeto.member.my.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.my.entity.CouponsBean;
import com.belbeto.member.pinplay.utils.CouponFontSizeUtil;
import com.vallevan.baselib.tools.DrawableTextView;
import com.vallevan.baselib.tools.LoadMoreAdapter;

import java.math.BigDecimal;
import java.util.Objects;

public class MyCouponsAdapter2 extends LoadMoreAdapter<CouponsBean> {

    private String mTime;
    /**
     * -1 matches no case in convert's status switch. Until a status from 0 to 4 is set, neither
     * the use button nor the badge or the card images are bound.
     */
    private int rpStatus = -1;

    public MyCouponsAdapter2(int loadMoreModule) {
        super(R.layout.item_my_coupons, loadMoreModule);
        addChildClickViewIds(R.id.btn_expand, R.id.btn_use);

    }


    public void setRpStatus(int rpStatus) {
        this.rpStatus = rpStatus;
    }

    public void setTime(String time) {
        mTime = time;
    }

    @Override
    protected void convert(BaseViewHolder holder, CouponsBean item) {
        DrawableTextView mTvExpand = holder.getView(R.id.btn_expand);
        Drawable arrowDrawable = item.isExpand() ?
                ContextCompat.getDrawable(getContext(), R.drawable.ic_refund_arrow_up) :
                ContextCompat.getDrawable(getContext(), R.drawable.ic_refund_arrow_down);
        mTvExpand.setDrawableRight(Objects.requireNonNull(arrowDrawable));

        AppCompatTextView mTvAmount = holder.getView(R.id.tv_amount);
        // couponType 2 shows a discount followed by 折, and other types show an amount followed by
        // 元. For example, a discount of "8.50" is displayed as "8.5".
        if (item.couponType == 2) {
            BigDecimal discount = new BigDecimal(item.discount);
            String noZeroDiscount = discount.stripTrailingZeros().toPlainString();
            SpanUtils.with(mTvAmount)
                    .append(noZeroDiscount)
                    .setFontSize(CouponFontSizeUtil.getCouponFontSize(noZeroDiscount))
                    .append("折")
                    .setFontSize(CouponFontSizeUtil.getCouponUniFontSize(noZeroDiscount))
                    .create();
        } else {
            String amount = item.getCouponPriceFormat();
            SpanUtils.with(mTvAmount)
                    .append(amount)
                    .setFontSize(CouponFontSizeUtil.getCouponFontSize(amount))
                    .append("元")
                    .setFontSize(CouponFontSizeUtil.getCouponUniFontSize(amount))
                    .create();
        }


        AppCompatTextView mTvCondition = holder.getView(R.id.tv_condition);
        String condition = "满" + item.getConditionPrice() + "元可用";
        SpanUtils.with(mTvCondition)
                .append(condition)
                .setFontSize(CouponFontSizeUtil.getCouponInterduceFontSize(condition))
                .create();

        holder.setText(R.id.tvName, item.getCouponName());
        holder.setText(R.id.tv_rules, item.getCouponRemarkMsg());
        // The remark is visible only while the card is expanded.
        holder.setGone(R.id.tv_rules, !item.isExpand());
        converDateView(holder, item);

        // The designated tag shows only when the plan area scope equals "3". TextUtils.equals
        // accepts a null scope and treats it as not equal.
        holder.setGone(R.id.tv_designated, !TextUtils.equals(item.getPlanAreaScope(), "3"));
        //根据优惠券状态动态显示背景色等
        switch (rpStatus) {
            case 0:
            case 1:
            case 2:
                // Statuses 0 to 2 always show the button. A coupon that is not yet effective gets
                // the selected state and the text "未生效" instead of "去使用".
                holder.setGone(R.id.btn_use, false);
                TextView mTvUse = holder.getView(R.id.btn_use);
                if (item.isEffect()) {
                    mTvUse.setSelected(false);
                    mTvUse.setText("去使用");
                } else {
                    mTvUse.setSelected(true);
                    mTvUse.setText("未生效");
                }

                holder.setBackgroundResource(R.id.tv_num, R.drawable.shape_solid_f83b80_23);
                // The count badge is hidden for coupon type 5. Otherwise it shows the count, so 3
                // gives "3张".
                holder.setGone(R.id.tv_num, item.getCouponType() != 5);
                holder.setText(R.id.tv_num, item.getCouponNum() + "张");
                setBackgroundResource(holder, item.getCouponType(), item.isEffect());
                break;
            // Statuses 3 and 4 show a grey badge reading "已使用" or "已过期". btn_use visibility is not
            // set in this branch, so it stays as the layout or a recycled row left it.
            case 3:
            case 4:
                holder.setGone(R.id.tv_num, false);
                holder.setText(R.id.tv_num, rpStatus == 3 ? "已使用" : "已过期");
                holder.setBackgroundResource(R.id.tv_num, R.drawable.shape_solid_cccccc_23);
                setBackgroundResource(holder, item.getCouponType(), item.isEffect());
                break;
        }
    }

    /**
     * The colour is chosen by text length. More than four characters is grey, and four or fewer is
     * red.
     */
    private void converDateView(BaseViewHolder holder, CouponsBean item) {
        String day = item.getDay(mTime);
        holder.getView(R.id.tv_date);
        holder.setText(R.id.tv_date, day);
        if (day.length() > 4) {
            holder.setTextColor(R.id.tv_date, getContext().getResources().getColor(R.color.color_c0c1c3));
        } else {
            holder.setTextColor(R.id.tv_date, getContext().getResources().getColor(R.color.color_ff0000));
        }

    }

    /**
     * @param couponType 优惠券类型
     * @param isEffect   优惠券是否已生效
     */
    private void setBackgroundResource(BaseViewHolder holder, int couponType, boolean isEffect) {
        // Type 5 uses the group artwork and other types the standard artwork. In both cases the
        // greyed pair is used for the used or expired tabs (rpStatus 3 or 4) and for a coupon that
        // is not yet effective.
        if (couponType == 5) {
            if ((rpStatus == 3 || rpStatus == 4) || !isEffect) {
                holder.setImageResource(R.id.left, R.drawable.img_coupons_group_left_un);
                holder.setImageResource(R.id.right, R.drawable.img_coupons_group_right_un);
            } else {
                holder.setImageResource(R.id.left, R.drawable.img_coupons_group_left);
                holder.setImageResource(R.id.right, R.drawable.img_coupons_group_right);
            }
        } else {
            if ((rpStatus == 3 || rpStatus == 4) || !isEffect) {
                holder.setImageResource(R.id.left, R.drawable.img_coupons_left_un);
                holder.setImageResource(R.id.right, R.drawable.img_coupons_right_un);
            } else {
                holder.setImageResource(R.id.left, R.drawable.img_coupons_left);
                holder.setImageResource(R.id.right, R.drawable.img_coupons_right);
            }
        }

    }
}
