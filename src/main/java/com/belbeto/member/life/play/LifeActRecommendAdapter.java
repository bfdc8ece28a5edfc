/*
 * Binds one recommended activity per row: title, hold time, address, distance, an optional level
 * image, a registered mark or a join button, and a price label. The join button is registered for
 * child clicks so the hosting screen can react to it. Pricing has two modes: separate male and
 * female prices, or a single item price. Either mode shows "免费" when the relevant prices are zero.
 */
package com.belbeto.member.life.play;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.life.bean.LifeActivityBean;
import com.belbeto.member.tool.AppUtils;
import com.vallevan.baselib.tools.DecimalUtils;
import com.vallevan.baselib.tools.GlideUtil;

public class LifeActRecommendAdapter extends BaseQuickAdapter<LifeActivityBean.Data, BaseViewHolder> {

    public LifeActRecommendAdapter(int layoutResId) {
        super(layoutResId);
        // Registering btn_join routes its taps to the item child click listener rather than the
        // row click listener.
        addChildClickViewIds(R.id.btn_join);
    }

    @Override
    protected void convert(BaseViewHolder holder, LifeActivityBean.Data item) {
        // Distance is cast to long before formatting, so any fractional part is dropped.
        holder.setText(R.id.tv_title, item.getThemeName())
        .setText(R.id.tv_date, item.getHoldTimeStr())
        .setText(R.id.tv_address,item.getActPlaceAddr())
        .setText(R.id.tv_distance, AppUtils.formatDistance((long) item.getDistance()));
        // A null or empty label hides the level image; otherwise the label string is handed to
        // GlideUtil as the image source.
        if (TextUtils.isEmpty(item.getLevelLabel())){
            holder.setGone(R.id.iv_level,true);
        } else {
            holder.setGone(R.id.iv_level,false);
            GlideUtil.load(getContext(),(ImageView) holder.getView(R.id.iv_level),item.getLevelLabel());
        }

        //下部按钮 - 根据是否已报名展示
        if (item.isRegisteredFlag()) {
            // Registered rows show the sign mark and hide the join button; unregistered rows do
            // the reverse.
            holder.setGone(R.id.iv_sign, false);
            holder.setGone(R.id.btn_join, true);
        } else {
            holder.setGone(R.id.iv_sign, true);
            holder.setGone(R.id.btn_join, false);
        }

        // Rows are recycled, so the tag is hidden first and only the one-side-free branch below
        // shows it again.
        holder.setGone(R.id.iv_tag, true);
        TextView tvPrice = holder.getView(R.id.tv_price);
        // Type 1 example: male 0 and female 0 gives "免费"; 88 and 68 gives "¥", then 68 formatted,
        // then "起". setFontSize applies to the span just appended, so only "¥" and "起" are 12 dp.
        if (item.getItemPriceType() == 1) { //男女分别定价，显示更低价
            if (item.getMaleItemPrice() == 0 && item.getFemaleItemPrice() == 0) {
                tvPrice.setText("免费");
            } else {

                if(item.getMaleItemPrice() > 0 && item.getFemaleItemPrice() > 0){
                    SpanUtils.with(tvPrice).append("¥").setFontSize(12, true)
                            .append(DecimalUtils.amountFormat2(Math.min(item.getMaleItemPrice(),item.getFemaleItemPrice()))).append("起").setFontSize(12, true)
                            .create();
                }else {
                    // Male 0 and female 50 shows the male icon and the female price; both zero was
                    // handled above, so at most one of these two branches runs.
                    if (item.getMaleItemPrice() == 0) {//男免费
                        holder.setGone(R.id.iv_tag, false);
                        holder.setImageResource(R.id.iv_tag, R.drawable.ic_life_recommend_man);
                        SpanUtils.with(tvPrice).append("¥").setFontSize(12, true)
                                .append(DecimalUtils.amountFormat2(item.getFemaleItemPrice())).create();
                    }
                    if (item.getFemaleItemPrice() == 0) {//女免费
                        holder.setGone(R.id.iv_tag, false);
                        holder.setImageResource(R.id.iv_tag, R.drawable.ic_life_recommend_woman);
                        SpanUtils.with(tvPrice).append("¥").setFontSize(12, true)
                                .append(DecimalUtils.amountFormat2(item.getMaleItemPrice())).create();
                    }
                }

            }
        } else {
            // Any other price type uses the single item price, zero meaning free.
            if (item.getItemPrice() == 0) {
                tvPrice.setText("免费");
            } else {
                SpanUtils.with(tvPrice).append("¥").setFontSize(12, true)
                        .append(DecimalUtils.amountFormat2(item.getItemPrice())).create();
            }
        }

    }
}
