/*
 * Binds shop cards with a selection overlay, logo, name, styled type and address lines, distance,
 * service tags and a star display of up to three stars. The payload overload of convert runs for
 * partial updates and only flips the overlay and check mark. The full overload rebinds everything.
 * Changing an item's selected flag and notifying its row with a payload therefore refreshes only
 * the overlay, without reloading the logo or rebuilding the tags.
 */
package com.belbeto.member.lifePlayer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.lifePlayer.bean.LifePlayerShopData;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.List;

public class LifePlayerSignShopAdapter extends BaseQuickAdapter<LifePlayerShopData, BaseViewHolder> {
    public LifePlayerSignShopAdapter(int layoutResId) {
        super(layoutResId);
        addChildClickViewIds(R.id.btn_call);
    }

    @Override
    protected void convert(BaseViewHolder holder, LifePlayerShopData item, List<?> payloads) {
        if (item.isSelected()) {
            holder.setGone(R.id.bg, false);
            holder.setGone(R.id.ivRightCheck, false);
        } else {
            holder.setGone(R.id.bg, true);
            holder.setGone(R.id.ivRightCheck, true);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, LifePlayerShopData item) {
        // setGone(id, true) hides a view, so bg and ivRightCheck are visible only for a selected
        // item.
        if (item.isSelected()) {
            holder.setGone(R.id.bg, false);
            holder.setGone(R.id.ivRightCheck, false);
        } else {
            holder.setGone(R.id.bg, true);
            holder.setGone(R.id.ivRightCheck, true);
        }

        // The logo URL is the OSS domain from CacheHelp with shopLogo appended directly, with
        // nothing added in between.
        GlideUtil.load(getContext(), holder.getView(R.id.img_shop_logo), CacheHelp.instance().getOssDomain() + item.getShopLogo());
        holder.setText(R.id.tv_shop_name, item.getShopShort());

        TextView textView = holder.getView(R.id.tv_shop_type);
        SpanUtils.with(textView).append("商户类型：").setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_999999))
                .append(item.getIndustryName()).setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_333333)).create();

        TextView textView2 = holder.getView(R.id.tv_shop_address);
        SpanUtils.with(textView2).append("地址：").setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_999999))
                .append(item.getShopAddress()).setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_333333)).create();

        // Concatenating with an empty string turns the distance into text before it reaches
        // setText.
        holder.setText(R.id.tv_distance, "" + item.getDistance());

        LinearLayout layout = holder.getView(R.id.ly_tag);
        List<String> serviceTypeList = item.getServiceTypeList();
        // Rows are recycled, so the previous item's tags are removed before new ones are inflated.
        // A null list leaves the row with no tags.
        layout.removeAllViews();
        if (serviceTypeList != null) {
            for (String s : serviceTypeList) {
                // Inflating with attachToRoot false gives the tag the container's layout params
                // without attaching it. addView then attaches it once its text is set.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_life_player_shop_service, layout, false);
                TextView textView3 = view.findViewById(R.id.tv_type);
                textView3.setText(s);
                layout.addView(view);
            }
        }

        // The stars are reset first, with star_1 shown and star_2 and star_3 hidden. A level of 0
        // or above 3 therefore still shows one star, while tvLevel prints the number. For example,
        // level 2 shows star_1 and star_2 and leaves star_3 hidden.
        holder.setGone(R.id.star_1, false);
        holder.setGone(R.id.star_2, true);
        holder.setGone(R.id.star_3, true);
        int starLevel = item.getStarLevel();
        holder.setText(R.id.tvLevel, String.valueOf(starLevel));
        if (starLevel == 1) {
            holder.setGone(R.id.star_1, false);
        }
        if (starLevel == 2) {
            holder.setGone(R.id.star_1, false);
            holder.setGone(R.id.star_2, false);
        }
        if (starLevel == 3) {
            holder.setGone(R.id.star_1, false);
            holder.setGone(R.id.star_2, false);
            holder.setGone(R.id.star_3, false);
        }
    }
}
