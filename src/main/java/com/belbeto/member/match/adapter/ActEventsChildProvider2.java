/*
 * Fills rows of view type 6 with an event's title, poster, address, time and two income lines. It
 * then shows the accept and reject buttons only when the signed-in user's id equals the event's
 * anchor id. Unlike the type 7 provider, it does not check the assignment status and does not
 * touch any live buttons.
 */
package com.belbeto.member.match.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.match.entity.ActEventBean;
import com.belbeto.member.tool.CommonUtils;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.userinfo.UserInfoHelp;
import com.vallevan.baselib.tools.GlideUtil;

public class ActEventsChildProvider2 extends BaseItemProvider<ActEventBean> {
    @Override
    public int getLayoutId() {
        return R.layout.item_act_events_child2;
    }

    @Override
    public int getItemViewType() {
        // Rows whose bean reports type 6 are routed here by ActEventsChildAdapter.getItemType.
        return 6;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, ActEventBean item) {
        holder.setText(R.id.tvTitle, item.getThemeName());
        GlideUtil.load(getContext(), (ImageView) holder.getView(R.id.ivTopBg), UrlUtil.getConverImageUrl(item.getPosterUrl()));
        holder.setText(R.id.tvAddress, item.getActPlaceAddr());
        holder.setText(R.id.tvTime, item.getHoldTime());

        TextView tvEntryFee = holder.getView(R.id.tvEntryFee);
        TextView tvLiveFee = holder.getView(R.id.tvLiveFee);
        // Grey label, then the amount in red with a yen sign, the same format as the other income
        // rows.
        SpanUtils.with(tvEntryFee)
                .append("报名费收益：")
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_666666))
                .append("¥" + CommonUtils.getAmount(item.getSignUpIncome()))
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_e73d33))
                .create();

        SpanUtils.with(tvLiveFee)
                .append("直播收益：")
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_666666))
                .append("¥" + CommonUtils.getAmount(item.getLiveIncome()))
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_e73d33))
                .create();

        // Both buttons use the same comparison; TextUtils.equals counts two null ids as equal, so
        // the buttons also show when both ids are missing.
        holder.setGone(R.id.tvAccept, !TextUtils.equals(UserInfoHelp.instance().get().getUserid(), item.getAnchorVipId()));
        holder.setGone(R.id.tvReject, !TextUtils.equals(UserInfoHelp.instance().get().getUserid(), item.getAnchorVipId()));

    }


}
