/*
 * Fills rows of view type 4 with an event's title, poster, address and income lines, but no time.
 * It then marks invalid events, shows a cancelled or refused badge, and sets the live and
 * live-record buttons from the bean's flags.
 */
package com.belbeto.member.match.adapter;

import android.view.View;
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
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.GlideUtil;

public class ActEventsChildProvider3 extends BaseItemProvider<ActEventBean> {
    @Override
    public int getLayoutId() {
        return R.layout.item_act_events_child3;
    }

    @Override
    public int getItemViewType() {
        // Each provider's type must be unique within ActEventsChildAdapter; 4 is the value
        // getItemType must return for this layout.
        return 4;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, ActEventBean item) {
        holder.setText(R.id.tvTitle, item.getThemeName());
        GlideUtil.load(getContext(), (ImageView) holder.getView(R.id.ivTopBg), UrlUtil.getConverImageUrl(item.getPosterUrl()));
        holder.setText(R.id.tvAddress, item.getActPlaceAddr());
        TextView tvEntryFee = holder.getView(R.id.tvEntryFee);
        TextView tvLiveFee = holder.getView(R.id.tvLiveFee);
        RTextView tv_live = holder.getView(R.id.tv_live);
        RTextView tv_live_record = holder.getView(R.id.tv_live_record);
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

        // The invalid marker shows only for an invalidFlag of exactly 1; 0 or any other value
        // hides it.
        if(item.getInvalidFlag() ==1){
            holder.setGone(R.id.ivInvalid, false);
        }else {
            holder.setGone(R.id.ivInvalid, true);
        }
        // Cancellation wins over refusal: a row with actStatus 4 and anchorAssignedStatus 3 shows
        // cancelled, and with neither the badge is hidden.
        if (item.getActStatus() == 4) {
            holder.setGone(R.id.tvStatus, false);
            holder.setText(R.id.tvStatus, "已取消");
        } else if (item.getAnchorAssignedStatus() == 3) {
            holder.setGone(R.id.tvStatus, false);
            holder.setText(R.id.tvStatus, "已拒绝");
        } else {
            holder.setGone(R.id.tvStatus, true);
        }
        // The record button stays visible but is disabled while actCheck is 0.
        if (item.getLiveRecordBtnFlag() == 0) {//是否显示直播录播按钮：0：不显示；1：显示
            tv_live_record.setVisibility(View.GONE);
        } else {
            tv_live_record.setVisibility(View.VISIBLE);
            tv_live_record.setEnabled(item.getActCheck() != 0);
        }
        // With openLiveBtnFlag 1, the button reads continue live when isLiveFlag is true and start
        // live when it is false; either way it is enabled only for a non-zero actCheck.
        if (item.getOpenLiveBtnFlag() == 0) {//是否显示开直播按钮：0：不显示；1：显示
            tv_live.setVisibility(View.GONE);
        } else {
            tv_live.setVisibility(View.VISIBLE);
            tv_live.setText(item.isLiveFlag() ? "继续直播" : "开播");
            tv_live.setEnabled(item.getActCheck() == 0 ? false : true);
        }
    }


}
