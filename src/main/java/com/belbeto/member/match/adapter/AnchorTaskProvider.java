/*
 * Binds the view type 1 rows of AnchorTaskChildAdapter: title, address, start time, commission
 * lines and a status label, which comes from AnchorTaskChildAdapter.getStatusStr. The live and
 * create-activity buttons start hidden on each bind. Only status 3 reveals one of them.
 */
package com.belbeto.member.match.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.match.entity.MyMatchTaskBean;
import com.belbeto.member.tool.BigDecimalUtil;

import org.jetbrains.annotations.NotNull;

public class AnchorTaskProvider extends BaseItemProvider<MyMatchTaskBean> {
    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.provider_anchor_task;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, MyMatchTaskBean bean) {
        holder.setText(R.id.tvTitle, bean.getTaskTitle())
                .setText(R.id.tvAddress, bean.getTaskPlaceAddr())
                .setText(R.id.tvTime, bean.getLiveStartTime());
        TextView tvStatus = holder.getView(R.id.tvStatus);
        AnchorTaskChildAdapter.getStatusStr(getContext(), tvStatus, bean.getStatus(), bean.getTaskType(), bean.getAppCode());
        // Both action buttons are hidden first because row views are recycled; otherwise a button
        // shown for an earlier status 3 row would stay visible.
        holder.setGone(R.id.tv_live, true);
        holder.setText(R.id.tv_live, bean.isLiveFlag()?"继续直播":"开播");
        holder.setGone(R.id.tvCreateAct, true);
        holder.setText(R.id.tv_commission, "佣金￥" + BigDecimalUtil.getInstance().showPriceStZeros(bean.getCommissionAmount()));
        holder.setGone(R.id.tv_commission2, false);
        // For package type 1, the rate line is hidden when the rate is not positive. Other package
        // types always show it, even at zero. The stored rate is divided by 100 before display.
        if (bean.getCommissionPackageType() == 1) {
            if (bean.getCommissionRate() > 0) {
                holder.setText(R.id.tv_commission2, "提成" + bean.getCommissionRate()/100 + "%");
            } else {
                holder.setGone(R.id.tv_commission2, true);
            }
        } else {
            holder.setText(R.id.tv_commission2, "提成" + bean.getCommissionRate()/100 + "%");
        }
        holder.setGone(R.id.tv_live_record, !bean.isLiveRecordFlag());
        // Status 3 shows the live button, labelled to continue, when the live flag is set.
        // Otherwise it shows the create-activity button for package type 1 with an empty sign-up
        // activity id. In every other case it shows the live button labelled to start.
        if (bean.getStatus() == 3) {
            if (bean.isLiveFlag()) {
                holder.setGone(R.id.tv_live, false);
            }  else if (bean.getCommissionPackageType() == 1 && TextUtils.isEmpty(bean.getSignUpActId())) {
                holder.setGone(R.id.tvCreateAct, false);
            } else {
                holder.setGone(R.id.tv_live, false);
            }
        }
    }
}
