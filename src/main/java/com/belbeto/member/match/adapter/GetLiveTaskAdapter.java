/*
 * Lists live tasks page by page with single selection. selectPosition holds the highlighted
 * adapter position, or -1 for none. convert draws the orange border and the check mark only on the
 * row at that position. setSelectPosition only changes the field, so the caller must refresh rows
 * for the highlight to move.
 */
package com.belbeto.member.match.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.variety.bean.CanSelectLiveTaskBean;
import com.belbeto.member.tool.BigDecimalUtil;
import com.ruffian.library.widget.RConstraintLayout;
import com.vallevan.baselib.tools.LoadMoreAdapter;

import org.jetbrains.annotations.NotNull;

public class GetLiveTaskAdapter extends LoadMoreAdapter<CanSelectLiveTaskBean> {


    private int selectPosition = -1;

    public GetLiveTaskAdapter(int pageSize) {
        super(R.layout.item_get_live_task,pageSize);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, CanSelectLiveTaskBean bean) {
        ImageView ivCheckRight = holder.getView(R.id.ivCheckRight);
        RConstraintLayout parentView = holder.getView(R.id.parentView);
        holder.setText(R.id.tvTitle, bean.getTitle());
        holder.setText(R.id.tvLocation, bean.getTaskPlaceAddr());
        ImageView ivType = holder.getView(R.id.ivType);
        // Types 1 and 2 get their own labels, and every other value, including 3, falls through to
        // the order label.
        ivType.setImageResource(bean.getTaskType() == 1 ? R.drawable.ic_anchor_task_label : bean.getTaskType() == 2 ? R.drawable.ic_anchor_invite_label : R.drawable.ic_anchor_order_label);
        // longValue() drops any fractional part of the amount before it is formatted.
        holder.setText(R.id.tv_commission, "佣金￥" + BigDecimalUtil.getInstance().showPriceStZeros(bean.getCommissionAmount().longValue()));

        // Visibility here depends only on a positive rate, with no package-type check. The rate is
        // divided by 100 for display.
        if (bean.getCommissionRate() >0) {
            holder.setGone(R.id.tv_commission2, false);
            holder.setText(R.id.tv_commission2, "提成" + bean.getCommissionRate()/100 + "%");
        } else {
            holder.setGone(R.id.tv_commission2, true);
        }
        // This is compared with getAdapterPosition(), so selectPosition has to be stored in the
        // same adapter coordinates, such as the position passed to a click listener.
        if (holder.getAdapterPosition() == selectPosition) {
            parentView.getHelper().setBorderColorNormal(getContext().getResources().getColor(R.color.color_ee7521));
            ivCheckRight.setVisibility(View.VISIBLE);
        } else {
            parentView.getHelper().setBorderColorNormal(getContext().getResources().getColor(R.color.color_f4f5fb));
            ivCheckRight.setVisibility(View.GONE);
        }
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * Toggles the selection: selecting row 2 twice leaves 2 after the first call and -1 after the
     * second. A different position replaces the old one outright.
     */
    public void setSelectPosition(int selectPosition) {
        if (this.selectPosition == selectPosition) {
            this.selectPosition = -1;
        } else {
            this.selectPosition = selectPosition;
        }
    }
}
