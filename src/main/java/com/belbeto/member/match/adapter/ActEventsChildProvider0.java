/*
 * Fills rows of view type 2 with an event's title, poster, address and time, plus the
 * review-failure time behind a fixed label and the review remark.
 */
package com.belbeto.member.match.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.match.entity.ActEventBean;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;

public class ActEventsChildProvider0 extends BaseItemProvider<ActEventBean> {
    @Override
    public int getLayoutId() {
        return R.layout.item_act_events_child0;
    }

    @Override
    public int getItemViewType() {
        // Must equal the value ActEventBean.getItemType returns for rows meant for this layout.
        return 2;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, ActEventBean item) {
        holder.setText(R.id.tvTitle, item.getThemeName());
        GlideUtil.load(getContext(), (ImageView) holder.getView(R.id.ivTopBg), UrlUtil.getConverImageUrl(item.getPosterUrl()));
        holder.setText(R.id.tvAddress, item.getActPlaceAddr());
        holder.setText(R.id.tvTime, item.getHoldTime());
        // If getActCheckTime returns null, string concatenation renders it as null after the
        // label.
        holder.setText(R.id.tvcheckTime, "审核失败时间:" + item.getActCheckTime());
        holder.setText(R.id.tvcheckReason, item.getActCheckRemark());

    }


}
