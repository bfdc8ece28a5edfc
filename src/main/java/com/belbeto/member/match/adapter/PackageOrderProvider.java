/*
 * Provides the row type for package-order tasks, view type 3, inside a multi-type list. It fills
 * the title, address, start time, status text, commission and rate. It then uses the task status,
 * live flags and sign-up activity to decide which action button appears. The status text is
 * delegated to `AnchorTaskChildAdapter.getStatusStr`.
 */
package com.belbeto.member.match.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.match.entity.MyMatchTaskBean;
import com.belbeto.member.tool.BigDecimalUtil;

public class PackageOrderProvider extends BaseItemProvider<MyMatchTaskBean> {

    @Override
    public void convert(BaseViewHolder holder, MyMatchTaskBean item) {
        holder.setText(R.id.tvTitle, item.getTaskTitle());
        holder.setText(R.id.tvAddress, item.getTaskPlaceAddr());
        holder.setText(R.id.tvTime, item.getLiveStartTime());


        TextView tvStatus = holder.getView(R.id.tvStatus);
        AnchorTaskChildAdapter.getStatusStr(getContext(), tvStatus, item.getStatus(), item.getTaskType(), item.getAppCode());

        // All four action views are hidden first, and the switch below reveals only what the
        // status allows. Without this reset, a recycled row could keep buttons from another task.
        holder.setGone(R.id.tv_refuse, true);
        holder.setGone(R.id.tv_confirm, true);
        holder.setGone(R.id.tv_live, true);
        holder.setGone(R.id.tvCreateAct, true);
        holder.setText(R.id.tv_commission, "佣金￥" + BigDecimalUtil.getInstance().showPriceStZeros(item.getCommissionAmount()));
        holder.setGone(R.id.tv_commission2, false);
        if (item.getCommissionPackageType() == 1) {
            if (item.getCommissionRate() > 0) {
                // The rate is divided by 100 here, unlike in the task lists, so a rate of 1500 is
                // shown from 15.
                holder.setText(R.id.tv_commission2, "提成" + item.getCommissionRate() / 100 + "%");
            } else {
                // For package type 1, a zero or negative rate hides the label; for other types it
                // is always shown.
                holder.setGone(R.id.tv_commission2, true);
            }
        } else {
            holder.setText(R.id.tv_commission2, "提成" + item.getCommissionRate() / 100 + "%");
        }
        holder.setGone(R.id.tv_live_record, !item.isLiveRecordFlag());
        // The label is set before the switch, so when the live button appears, its text already
        // reflects whether a stream is under way.
        holder.setText(R.id.tv_live, item.isLiveFlag() ? "继续直播" : "开播");
        switch (item.getStatus()) {
            case 2:
                // Status 2 shows both refuse and confirm.
                holder.setGone(R.id.tv_refuse, false);
                holder.setGone(R.id.tv_confirm, false);
                break;
            case 3:
                // In status 3, a running stream always offers to continue it.
                if (item.isLiveFlag()) {
                    //已报名不可创建可以进行直播
                    holder.setGone(R.id.tv_live, false);
                } else {
                    // With no stream, package type 1 without a sign-up activity offers to create
                    // one; any other case offers to start streaming. Statuses other than 2 and 3
                    // leave every action hidden.
                    if (item.getCommissionPackageType() == 1 && TextUtils.isEmpty(item.getSignUpActId())) {
                        //未报名
                        holder.setGone(R.id.tvCreateAct, false);
                    } else {
                        //已报名未开播可直播
                        holder.setGone(R.id.tv_live, false);
                    }
                }
                break;
        }
    }

    @Override
    public int getItemViewType() {
        // Must match the type the owning multi-type adapter gives these rows, or the rows will not
        // use this provider.
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.provider_package_order;
    }
}
