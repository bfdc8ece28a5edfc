/*
 * Binds life-circle coupon cards. Each card shows the amount or discount, with font sizes picked
 * by CouponFontSizeUtil, plus the spend threshold, the name, the order types the coupon applies
 * to, an expandable rules list and the validity date. The arrow icon and the rules visibility both
 * follow each item's isExpand flag. btn_expand and btn_use are registered as child-click targets
 * for the host screen. rpStatus, set through setRpStatus, controls the block that binds the use
 * button, the status label and the card images.
 */
package com.belbeto.member.my.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.CircleLifeCouponBean;
import com.belbeto.member.pinplay.utils.CouponFontSizeUtil;
import com.belbeto.member.view.AddLCouponLayout;
import com.vallevan.baselib.tools.DrawableTextView;
import com.vallevan.baselib.tools.LoadMoreAdapter;

import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

public class MyCircleLifeCouponsAdapter extends LoadMoreAdapter<CircleLifeCouponBean> {

    private String mTime;
    /**
     * -1 matches no case in convert's switch. Until setRpStatus is called with 0, 1 or 2, the use
     * button, the status label and the card images are not bound.
     */
    private int rpStatus = -1;

    public MyCircleLifeCouponsAdapter(int loadMoreModule) {
        super(R.layout.item_mylife_coupons, loadMoreModule);
        addChildClickViewIds(R.id.btn_expand, R.id.btn_use);

    }


    public void setRpStatus(int rpStatus) {
        this.rpStatus = rpStatus;
    }

    public void setTime(String time) {
        mTime = time;
    }

    @Override
    protected void convert(BaseViewHolder holder, CircleLifeCouponBean item) {
        DrawableTextView mTvExpand = holder.getView(R.id.btn_expand);
        // The arrow points up when the rules are expanded and down when they are collapsed.
        // requireNonNull turns a missing drawable into an immediate NullPointerException.
        Drawable arrowDrawable = item.isExpand() ?
                ContextCompat.getDrawable(getContext(), R.drawable.ic_refund_arrow_up) :
                ContextCompat.getDrawable(getContext(), R.drawable.ic_refund_arrow_down);
        mTvExpand.setDrawableRight(Objects.requireNonNull(arrowDrawable));

        AppCompatTextView mTvAmount = holder.getView(R.id.tv_amount);
        // Coupon type 2 shows a discount followed by 折. Every other type shows a money amount
        // followed by 元.
        if (item.getCouponType() == 2) {
            BigDecimal discount = new BigDecimal(item.getDiscount());
            // stripTrailingZeros drops trailing zeros and toPlainString avoids exponent notation.
            // For example, "8.50" becomes "8.5" and "9.0" becomes "9".
            String noZeroDiscount = discount.stripTrailingZeros().toPlainString();
            // The number and its suffix are two spans in one text. Both font sizes are chosen from
            // the number string.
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
        // A condition price of 100 gives "满100元可用". The font size is chosen from the whole string.
        String condition = "满" + item.getConditionPrice() + "元可用";
        SpanUtils.with(mTvCondition)
                .append(condition)
                .setFontSize(CouponFontSizeUtil.getCouponInterduceFontSize(condition))
                .create();

        holder.setText(R.id.tvName, item.getCouponName());
        holder.setText(R.id.tvCanCase, item.getCouponName());
        holder.setGone(R.id.tvCanCase, false);

        // This text replaces the coupon name set on tvCanCase just above.
        holder.setText(R.id.tvCanCase, getLimitTypeString(item.getLimitOrderSubTypes()));
        AddLCouponLayout layout = holder.getView(R.id.llrules);
        // Only the visibility follows isExpand. addViewSpecial fills the rules list on every bind,
        // whether the card is collapsed or not.
        layout.setVisibility(item.isExpand() ? View.VISIBLE : View.GONE);
        layout.addViewSpecial(item.getConditionList(), R.layout.item_usercase_coupons);
        holder.setText(R.id.tv_date, item.getValidDateStr());

        // Dates whose text contains 到期 are shown in red, and all others in grey.
        if (item.getValidDateStr().contains("到期")) {
            holder.setTextColor(R.id.tv_date, ContextCompat.getColor(getContext(), R.color.color_ff0000));
        } else {
            holder.setTextColor(R.id.tv_date, ContextCompat.getColor(getContext(), R.color.color_c0c1c3));
        }
        //根据优惠券状态动态显示背景色等
        switch (rpStatus) {
            case 0:
            case 1:
            case 2:
                TextView mTvUse = holder.getView(R.id.btn_use);
                // Only status 0 shows "去使用". Any other status uses INVISIBLE rather than GONE, so
                // the button keeps its space and the card layout does not shift.
                if (item.couponUseStatus == 0) {
                    mTvUse.setVisibility(View.VISIBLE);
                    mTvUse.setSelected(false);
                    mTvUse.setText("去使用");
                } else {
                    mTvUse.setVisibility(View.INVISIBLE);
                }
                // The label is hidden for status 0. Status 1 reads "已使用" and status 2 reads "已过期".
                // Any other nonzero status shows "未使用".
                holder.setGone(R.id.tv_num, item.couponUseStatus == 0);
                holder.setText(R.id.tv_num, item.couponUseStatus == 1 ? "已使用" : item.couponUseStatus == 2 ? "已过期" : "未使用");
                setBackgroundResource(holder, item.getCouponType(), item.couponUseStatus);
        }
    }

    /**
     * Builds the "usable for" label from order sub-type codes. A null or empty list gives the
     * life-circle default, and unknown codes add nothing. Each name is three characters plus a
     * slash, so one known code gives length 4 and becomes, for example, "自提单可用". Two or more codes
     * exceed 4 and are cut to the first three characters plus "...可用", so [2001, 2002] gives
     * "自提单...可用". A list with only unknown codes returns an empty string.
     */
    private String getLimitTypeString(List<Integer> limitTypes) {
        if (limitTypes == null || limitTypes.isEmpty()) {
            return "生活圈可用";
        }
        String content = "";
        for (int limitTag : limitTypes) {
            switch (limitTag) {
                case 1001:
                    content += "一起约/";
                    break;
                case 1002:
                    content += "心愿约/";
                    break;
                case 1003:
                    content += "送礼约/";
                    break;
                case 1004:
                    content += "现场拼/";
                    break;
                case 2001:
                    content += "自提单/";
                    break;
                case 2002:
                    content += "配送单/";
                    break;
            }
        }

        if (content.length() > 4) {
            content = content.substring(0, 3) + "...可用";
        } else if (!content.isEmpty()) {
            content = content.substring(0, content.length() - 1) + "可用";
        }
        return content;
    }


    /**
     * The chosen images depend only on couponUseStatus. Used (1) and expired (2) coupons get the
     * greyed left and right halves, and any other status gets the normal pair.
     */
    private void setBackgroundResource(BaseViewHolder holder, int couponType, int couponUseStatus) {

        if (couponUseStatus == 2 || couponUseStatus == 1) {
            holder.setImageResource(R.id.left, R.drawable.img_coupons_left_un);
            holder.setImageResource(R.id.right, R.drawable.img_coupons_right_un);
        } else {
            holder.setImageResource(R.id.left, R.drawable.img_coupons_left);
            holder.setImageResource(R.id.right, R.drawable.img_coupons_right);
        }
    }
}
