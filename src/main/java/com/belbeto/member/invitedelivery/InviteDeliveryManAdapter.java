/*
 * Binds one invite record per row: avatar, name, date, status and a copy line. The status text
 * depends on each record's own award type. Type 0 shows completed orders against the threshold set
 * by setOrderNum.
 */
package com.belbeto.member.invitedelivery;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class InviteDeliveryManAdapter extends LoadMoreAdapter<InviteDeliveryManRecord> {
    /**
     * Defaults are used until the activity calls setOrderNum with the plan values.
     */
    private int orderNum = 10;
    private String amount = "10";

    public InviteDeliveryManAdapter(int size) {
        super(R.layout.item_invite_delivery_man, size);
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteDeliveryManRecord item) {
        ImageView logo = helper.getView(R.id.iv_logo);
        GlideUtil.loadCircle(getContext(), logo, UrlUtil.getConverImageUrl(item.getInviteDeliveryAvatar()));
        helper.setText(R.id.tv_title, item.getInviteDeliveryUserName());
        helper.setText(R.id.tv_date, item.getCreateTime());
        int awardType = item.getAwardType();
        // Switches on the record's own award type, not the plan's. With 3 completed orders and
        // orderNum 10, type 0 shows "3/10单". Values other than 0, 1 and 2 leave the status text as
        // bound.
        switch (awardType) {
            case 0:
                helper.setText(R.id.tv_status, String.format("%d/%d单", item.getComplateOrderNumber(), orderNum));
                break;
            case 1:
                helper.setText(R.id.tv_status, "已奖励");
                break;
            case 2:
                helper.setText(R.id.tv_status, "无奖励");
                break;
        }
        helper.setText(R.id.tv_content, item.getCopyWrite());
    }

    /**
     * Calls notifyDataSetChanged, so already bound rows rebind and pick up the new threshold.
     */
    public void setOrderNum(int orderNum, String amount) {
        this.orderNum = orderNum;
        this.amount = amount;
        notifyDataSetChanged();
    }


}
