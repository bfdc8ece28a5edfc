/*
 * Fills rows of view type 7 with an event's title, poster, address, time and two income lines,
 * then chooses which action buttons to show. If the anchor assignment status is 2 and the
 * signed-in user is the assigned anchor, only accept and reject are shown. Otherwise those two are
 * hidden, and the live and live-record buttons follow the bean's button flags, enabled only when
 * actCheck is non-zero.
 */
package com.belbeto.member.match.adapter;

import android.text.TextUtils;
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
import com.belbeto.member.userinfo.UserInfoHelp;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.GlideUtil;

public class ActEventsChildProvider extends BaseItemProvider<ActEventBean> {
    @Override
    public int getLayoutId() {
        return R.layout.item_act_events_child;
    }

    @Override
    public int getItemViewType() {
        return 7;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, ActEventBean item) {
        holder.setText(R.id.tvTitle, item.getThemeName());
        GlideUtil.load(getContext(), (ImageView) holder.getView(R.id.ivTopBg), UrlUtil.getConverImageUrl(item.getPosterUrl()));
        holder.setText(R.id.tvAddress, item.getActPlaceAddr());
        holder.setText(R.id.tvTime, item.getHoldTime());
        // The status badge is hidden when actStatus is 3 and shown for any other value.
        holder.setGone(R.id.tvStatus, item.getActStatus() == 3);

        TextView tvEntryFee = holder.getView(R.id.tvEntryFee);
        TextView tvLiveFee = holder.getView(R.id.tvLiveFee);
        RTextView tv_live = holder.getView(R.id.tv_live);
        RTextView tv_live_record = holder.getView(R.id.tv_live_record);
        // Each income line is a grey label followed by the amount in red, prefixed with a yen sign
        // and formatted by CommonUtils.getAmount.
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

        // TextUtils.equals treats two nulls as equal, so a missing user id and a missing anchor id
        // also count as a match.
        if(item.getAnchorAssignedStatus() == 2 && TextUtils.equals(UserInfoHelp.instance().get().getUserid(), item.getAnchorVipId())){
            holder.setGone(R.id.tvAccept, false);
            holder.setGone(R.id.tvReject, false);
            tv_live_record.setVisibility(View.GONE);
            tv_live.setVisibility(View.GONE);
        }else {
            holder.setGone(R.id.tvAccept, true);
            holder.setGone(R.id.tvReject, true);
            if (item.getLiveRecordBtnFlag() == 0) {//是否显示直播录播按钮：0：不显示；1：显示
                tv_live_record.setVisibility(View.GONE);
            } else {
                tv_live_record.setVisibility(View.VISIBLE);
                tv_live_record.setEnabled(item.getActCheck() != 0);
            }
            if (item.getOpenLiveBtnFlag() == 0) {//是否显示开直播按钮：0：不显示；1：显示
                tv_live.setVisibility(View.GONE);
            } else {
                tv_live.setVisibility(View.VISIBLE);
                // The button says continue live while a stream is in progress and start live
                // otherwise; an actCheck of 0 leaves it visible but disabled.
                tv_live.setText(item.isLiveFlag() ? "继续直播" : "开播");
                tv_live.setEnabled(item.getActCheck() == 0 ? false : true);
            }
        }

    }


}
