/*
 * Fills rows of view type 2 for match tasks with the title, address, start time, a status label
 * from AnchorTaskChildAdapter.getStatusStr, and the commission amount and rate. Four action
 * buttons are hidden first. The switch on task status then reveals refuse and confirm for status
 * 2, or one of live and create-activity for status 3. Status 1 and any other value leave all four
 * hidden.
 */
package com.belbeto.member.match.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.match.entity.MyMatchTaskBean;
import com.belbeto.member.tool.BigDecimalUtil;

public class AnchorInviteProvider extends BaseItemProvider<MyMatchTaskBean> {
    @Override
    public int getLayoutId() {
        return R.layout.provider_anchor_invite;
    }

    @Override
    public int getItemViewType() {
        return 2;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, MyMatchTaskBean item) {
        holder.setText(R.id.tvTitle, item.getTaskTitle());
        holder.setText(R.id.tvAddress, item.getTaskPlaceAddr());
        holder.setText(R.id.tvTime, item.getLiveStartTime());
        TextView view = holder.getView(R.id.tvStatus);
        AnchorTaskChildAdapter.getStatusStr(getContext(), view, item.getStatus(), item.getTaskType(), item.getAppCode());
        // Resetting visibility before the switch keeps a recycled row from showing buttons that
        // belonged to its previous task.
        holder.setGone(R.id.tv_refuse,true);
        holder.setGone(R.id.tv_confirm,true);
        holder.setGone(R.id.tv_live,true);
        holder.setGone(R.id.tvCreateAct,true);
        holder.setText(R.id.tv_commission, "佣金￥" + BigDecimalUtil.getInstance().showPriceStZeros(item.getCommissionAmount()));

        // The rate line is shown by default and hidden only when the package type is 1 and the
        // rate is not positive; other package types show it even at 0.
        holder.setGone(R.id.tv_commission2, false);
        if (item.getCommissionPackageType() == 1) {
            if (item.getCommissionRate() > 0) {
                holder.setText(R.id.tv_commission2, "提成" + item.getCommissionRate() / 100 + "%");
            } else {
                holder.setGone(R.id.tv_commission2, true);
            }
        } else {
            holder.setText(R.id.tv_commission2, "提成" + item.getCommissionRate() / 100 + "%");
        }

        // The record button depends only on isLiveRecordFlag, not on the status switch below.
        holder.setGone(R.id.tv_live_record, !item.isLiveRecordFlag());
        holder.setText(R.id.tv_live, item.isLiveFlag() ? "继续直播" : "开播");

        switch (item.getStatus()) {
            case 1://待匹配
                break;
            case 2://待确认
                // In status 2, an appCode of 3 hides refuse and confirm; every other appCode shows
                // both.
                if (item.getAppCode() == 2) {
                    holder.setGone(R.id.tv_refuse, false);
                    holder.setGone(R.id.tv_confirm, false);
                } else if (item.getAppCode() == 3) {
                    holder.setGone(R.id.tv_refuse, true);
                    holder.setGone(R.id.tv_confirm, true);
                } else {
                    holder.setGone(R.id.tv_refuse, false);
                    holder.setGone(R.id.tv_confirm, false);
                }
                break;
            case 3://待开播
                // An ongoing stream always gets the live button. Without one, package type 1 with
                // a null or empty signed-up activity id gets create-activity instead.
                if (item.isLiveFlag()) {
                    holder.setGone(R.id.tv_live, false);
                } else if (item.getCommissionPackageType() == 1 && TextUtils.isEmpty(item.getSignUpActId())) {//服务费+活动，创建活动
                    holder.setGone(R.id.tvCreateAct, false);
                } else {//服务费+设备,  直播
                    holder.setGone(R.id.tv_live, false);
                }
                break;
        }

    }
}
