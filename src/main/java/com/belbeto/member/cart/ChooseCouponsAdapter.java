/*
 * Adapter for choosing a coupon, with two row types: type 0 is a full coupon card and type 1 is a
 * hint row that binds nothing. A card shows the amount, the threshold, the name, the expiry text
 * and, for coupon type 5, a count. Its expand state toggles the rules text and the arrow icon, and
 * `btn_expand` is registered for child clicks. Enabled and disabled coupons use different artwork.
 * The selected coupon is the one whose relation id equals `mId`, and `mTime` is passed to each
 * item's `getDay` when its date is bound.
 */
package com.belbeto.member.cart;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.my.entity.CouponsBean;
import com.vallevan.baselib.tools.DrawableTextView;

import java.util.Objects;

public class ChooseCouponsAdapter extends BaseMultiItemQuickAdapter<CouponsBean, BaseViewHolder> {
	
	/**
	 * Until `setId` is called, only an item whose id equals "-1" shows the selected icon.
	 */
	private String mId = "-1";
	private String mTime;
	
	public ChooseCouponsAdapter() {
		addItemType(0, R.layout.item_my_coupons);
		addItemType(1, R.layout.item_my_coupons_hint);
		this.addChildClickViewIds(R.id.btn_expand);
	}
	
	/**
	 * Neither setter refreshes the list. Rows already bound keep their old state until the caller
	 * makes them rebind.
	 */
	public void setId(String id) {
		mId = id;
	}
	
	public void setTime(String time) {
		this.mTime = time;
	}
	
	@Override
	protected void convert(BaseViewHolder helper, CouponsBean item) {
		switch (item.getItemType()) {
			case 0:
				DrawableTextView btnExpand = helper.getView(R.id.btn_expand);
				// `requireNonNull` turns a missing arrow drawable into an immediate exception
				// rather than a silently blank icon.
				btnExpand.setDrawableRight(
						Objects.requireNonNull(item.isExpand() ? ContextCompat.getDrawable(getContext(), R.drawable.svg_coupons_up) :
								ContextCompat.getDrawable(getContext(), R.drawable.svg_coupons_down)));
				SpannableStringBuilder sb = new SpannableStringBuilder();
				sb.append("¥").append(item.getCouponPriceFormat());
				AppCompatTextView tvAmount = helper.getView(R.id.tv_amount);
				// The span covers index 0 to 1, so only the "¥" sign is sized at 24 dp (the true
				// flag means dip); the amount keeps the layout's text size.
				sb.setSpan(new AbsoluteSizeSpan(24, true), 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				tvAmount.setText(sb);
				helper.setText(R.id.tv_condition, "满" + item.getConditionPrice() + "元可用");
				helper.setText(R.id.tvName, item.getCouponName());
				helper.setText(R.id.tv_rules, item.getCouponRemarkMsg());
				helper.setGone(R.id.tv_rules, !item.isExpand());
				helper.setText(R.id.tv_date, item.getDay(mTime));
				// The count badge is shown only for coupon type 5 and hidden for every other type.
				helper.setGone(R.id.tv_num, item.getCouponType() != 5);
				helper.setText(R.id.tv_num, item.getCouponNum() + "张");
				// A coupon that cannot be used hides its select button and gets grey badge and
				// edge artwork.
				if (item.isEnableUse()) {
					helper.setGone(R.id.btn_select, false);
					helper.setBackgroundResource(R.id.tv_num, R.drawable.shape_solid_f83b80_23);
					if (item.getCouponType() == 5) {
						helper.setImageResource(R.id.left, R.drawable.img_coupons_group_left);
						helper.setImageResource(R.id.right, R.drawable.img_coupons_group_right);
					} else {
						helper.setImageResource(R.id.left, R.drawable.img_coupons_left);
						helper.setImageResource(R.id.right, R.drawable.img_coupons_right);
					}
				} else {
					helper.setGone(R.id.btn_select, true);
					helper.setBackgroundResource(R.id.tv_num, R.drawable.shape_solid_cccccc_23);
					if (item.getCouponType() == 5) {
						helper.setImageResource(R.id.left, R.drawable.img_coupons_group_left_un);
						helper.setImageResource(R.id.right, R.drawable.img_coupons_group_right_un);
					} else {
						helper.setImageResource(R.id.left, R.drawable.img_coupons_left_un);
						helper.setImageResource(R.id.right, R.drawable.img_coupons_right_un);
					}
				}
				helper.setImageResource(R.id.btn_select, TextUtils.equals(mId, item.getVipUserConponRelaId()) ? R.drawable.img_settle_coupons_selected :
						R.drawable.img_settle_coupons_selected_un);
				break;
			case 1:
				break;
		}
	}
}
