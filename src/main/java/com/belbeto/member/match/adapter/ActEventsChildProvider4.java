/*
 * Fills rows of view type 0 in the same layout as the type 7 provider, with a fixed pending-review
 * status text, the event details and the income lines. The live and live-record buttons follow the
 * bean's flags and are enabled only for a non-zero actCheck. The visibility of accept, reject and
 * the status badge is left as the layout sets it.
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

public class ActEventsChildProvider4 extends BaseItemProvider<ActEventBean> {
    @Override
    public int getLayoutId() {
        // Shares item_act_events_child with the type 7 provider, so layout changes affect both
        // kinds of row.
        return R.layout.item_act_events_child;
    }

    @Override
    public int getItemViewType() {
        return 0;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, ActEventBean item) {
        // The badge text is constant for this type and does not depend on actStatus.
        holder.setText(R.id.tvStatus, "待审核");
        holder.setText(R.id.tvTitle, item.getThemeName());
        GlideUtil.load(getContext(), (ImageView) holder.getView(R.id.ivTopBg), UrlUtil.getConverImageUrl(item.getPosterUrl()));
        holder.setText(R.id.tvAddress, item.getActPlaceAddr());
        holder.setText(R.id.tvTime, item.getHoldTime());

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

        // A liveRecordBtnFlag of 0 hides the record button; any other value shows it.
        if (item.getLiveRecordBtnFlag() == 0) {//是否显示直播录播按钮：0：不显示；1：显示
            tv_live_record.setVisibility(View.GONE);
        } else {
            tv_live_record.setVisibility(View.VISIBLE);
            tv_live_record.setEnabled(item.getActCheck() != 0);
        }
        // For example, openLiveBtnFlag 1, isLiveFlag false and actCheck 0 give a visible but
        // disabled start live button.
        if (item.getOpenLiveBtnFlag() == 0) {//是否显示开直播按钮：0：不显示；1：显示
            tv_live.setVisibility(View.GONE);
        } else {
            tv_live.setVisibility(View.VISIBLE);
            tv_live.setText(item.isLiveFlag() ? "继续直播" : "开播");
            tv_live.setEnabled(item.getActCheck() == 0 ? false : true);
        }
    }
}
