/*
 * Binds coupon rows in an older layout marked @Deprecated. Each row shows a logo resized through
 * image-processing query parameters, a colour scheme picked by platform type, the amount, the
 * threshold, the name, a collapsible remark and a days-left text. The days-left text comes from
 * the item's getDay, which receives whatever setTime last stored (null until then). rpStatus, set
 * through setRpStatus, chooses the used or expired overlay and label. Only tv_expand is registered
 * as a child-click target.
 */
package com.belbeto.member.my.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.my.entity.CouponsBean;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.view.CircleLineView;
import com.belbeto.member.view.ImageTextStatusView;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

@Deprecated
public class MyCouponsAdapter extends LoadMoreAdapter<CouponsBean> {
    private String mTime;
    /**
     * -1 matches no case in convert's last switch. Until a status is set, the overlay and the
     * status label keep their layout or recycled visibility.
     */
    private int rpStatus = -1;

    public MyCouponsAdapter(int module) {
        super(R.layout.item_coupon_list, module);
        addChildClickViewIds(R.id.tv_expand);
    }

    public void setRpStatus(int rpStatus) {
        this.rpStatus = rpStatus;
    }

    public void setTime(String time) {
        mTime = time;
    }

    @Override
    protected void convert(BaseViewHolder holder, CouponsBean item) {
        // Each side of the requested size is 50 times the cached screen density, so a density of 3
        // asks for 150 on each side. The query also requests webp output with lfit scaling.
        GlideUtil.load(getContext(), (ImageView) holder.getView(R.id.iv_logo),
                item.getLogo() + "?x-oss-process=image/resize,h_" + 50 * CacheHelp.instance().getDensity() + ",w_" + 50 * CacheHelp.instance().getDensity() + "/format,webp,m_lfit");
        ImageView mIvCoupon = holder.getView(R.id.iv_coupon);
        CircleLineView mCircleLineView = holder.getView(R.id.circle_line);

        ImageTextStatusView mTvExpand = holder.getView(R.id.tv_expand);
        ImageTextStatusView.Builder builder = new ImageTextStatusView.Builder();
        // Platform type 1 uses a brown theme, with an image level that follows expansion: 2 when
        // expanded, 1 when collapsed. Type 2 uses grey text, red amounts and a fixed level of 3.
        // Any other type sets no colours or level, so recycled rows keep their earlier ones.
        switch (item.getPlatformType()) {
            case 1:
                builder.setDrawable(getContext().getDrawable(R.drawable.icon_coupon_ffb45d19_close));
                builder.setStatusDrawable(getContext().getDrawable(R.drawable.icon_coupon_ffb45d19_open));
                builder.setTextColor(Color.parseColor("#ffb45d19"));
                mIvCoupon.setImageLevel(item.isExpand() ? 2 : 1);
                mCircleLineView.setCircleColor(Color.parseColor("#ffeaedf0"));
                mCircleLineView.setLineColor(Color.WHITE);
                holder.setTextColor(R.id.tv_rules, Color.parseColor("#ffb45d19"));
                holder.setTextColor(R.id.tv_date, Color.parseColor("#ffb45d19"));
                holder.setTextColor(R.id.tv_amount_tag, Color.parseColor("#ffb45d19"));
                holder.setTextColor(R.id.tv_amount, Color.parseColor("#ffb45d19"));
                holder.setTextColor(R.id.tv_condition, Color.parseColor("#ffb45d19"));
                break;
            case 2:
                builder.setDrawable(getContext().getDrawable(R.drawable.icon_coupon_ff9ea0a4_close));
                builder.setStatusDrawable(getContext().getDrawable(R.drawable.icon_coupon_ff9ea0a4_open));
                builder.setTextColor(Color.parseColor("#ff67696d"));
                mIvCoupon.setImageLevel(3);
                mCircleLineView.setColor(Color.parseColor("#ffeaedf0"));
                holder.setTextColor(R.id.tv_rules, Color.parseColor("#ff67696d"));
                holder.setTextColor(R.id.tv_date, Color.parseColor("#ff67696d"));
                holder.setTextColor(R.id.tv_amount_tag, Color.parseColor("#ffff4e4e"));
                holder.setTextColor(R.id.tv_amount, Color.parseColor("#ffff4e4e"));
                holder.setTextColor(R.id.tv_condition, Color.parseColor("#ffff4e4e"));
                break;
        }
        // The checked state is set before the builder is handed to the view, so the open or closed
        // icon matches isExpand.
        builder.setChecked(item.isExpand());
        mTvExpand.setBuilder(builder);

        holder.setText(R.id.tv_amount, item.getCouponPriceFormat());
        holder.setText(R.id.tv_condition, "满" + item.getConditionPrice() + "可用");
        holder.setText(R.id.tvName, item.getCouponName());
        holder.setText(R.id.tv_rules, item.getCouponRemarkMsg());
        holder.setGone(R.id.tv_rules, !item.isExpand());

        String day = item.getDay(mTime);
        // Only the near-expiry case sets a colour here. Otherwise tv_date keeps the colour set by
        // the platform switch above.
        if (day.contains("到期")) {//即将到期
            holder.setTextColor(R.id.tv_date, Color.parseColor("#fff32f3f"));
        }
        holder.setText(R.id.tv_date, day);
        // Statuses 0 to 2 hide both the overlay and the label. Status 3 shows "已使用" without the
        // dimming overlay iv_alpha. Status 4 shows "已过期" with the overlay.
        switch (rpStatus) {
            case 0:
            case 1:
            case 2:
                holder.setGone(R.id.iv_alpha, true);
                holder.setGone(R.id.tv_status, true);
                break;
            case 3:
                holder.setText(R.id.tv_status, "已使用");
                holder.setGone(R.id.iv_alpha, true);
                holder.setGone(R.id.tv_status, false);
                break;
            case 4:
                holder.setText(R.id.tv_status, "已过期");
                holder.setGone(R.id.iv_alpha, false);
                holder.setGone(R.id.tv_status, false);
                break;
        }
    }
}
