/*
 * Binds one row per red packet in a paged list. Each row shows the packet value, the spend
 * threshold, the name, a shop limit and a validity range. The row style comes from one status
 * value set with `setRpStatus`, which is shared by every row. That status must be set before the
 * list is filled or refreshed, because `convert` reads it at bind time. The "choose" button is
 * registered for child clicks, so taps on it reach the adapter's child click listener.
 */
package com.belbeto.member.my.adapter;

import android.text.Html;
import android.text.TextUtils;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.my.entity.MyRedpacketBean;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class MyRedpacketAdapter extends LoadMoreAdapter<MyRedpacketBean> {
    /**
     * -1 matches no case in `convert`, so until a status is set, the choose button, badge and
     * title colour keep their layout or recycled state.
     */
    private int rpStatus = -1;

    public MyRedpacketAdapter(int pageSize) {
        super(R.layout.item_my_redpacket, pageSize);
        addChildClickViewIds(R.id.tv_choose);
    }

    public int getRpStatus() {
        return rpStatus;
    }

    public void setRpStatus(int rpStatus) {
        this.rpStatus = rpStatus;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyRedpacketBean item) {
        // Each price is inserted into a string resource and parsed as HTML, which lets the
        // resource carry its own styling around the number.
        helper.setText(R.id.tv_price, Html.fromHtml(getContext().getString(R.string.choose_rp_price,item.getShowRedPacketPrice())));
        helper.setText(R.id.tv_full_minus, Html.fromHtml(getContext().getString(R.string.choose_rp_minus,item.getShowFullMinusPrice())));
        helper.setText(R.id.tv_title, item.getRedPacketName());
        helper.setText(R.id.item_adr_user, "红包一次使用，使用后不返不退");
        // Uses the shop's short name when it is non-empty and falls back to the full shop name
        // otherwise.
        helper.setText(R.id.tv_disable_reason,getContext().getString(R.string.choose_rp_limit,TextUtils.isEmpty(item.getShopShort())?item.getShopName():item.getShopShort()));

        // Keeps only the first 10 characters of each date, and only when the string is longer than
        // 10. A value of exactly 10 characters or fewer is left out, but the " - " separator is
        // always written, so two missing dates show just " - ".
        StringBuilder time = new StringBuilder();
        if (!TextUtils.isEmpty(item.getStartDate()) && item.getStartDate().length() > 10) {
            time.append(item.getStartDate().substring(0, 10));
        }
        time.append(" - ");
        if (!TextUtils.isEmpty(item.getEndDate()) && item.getEndDate().length() > 10) {
            time.append(item.getEndDate().substring(0, 10));
        }
        helper.setText(R.id.tv_validity_period, time.toString());

        // Case 0 shows the choose button and hides the badge. Cases 1 and 2 hide the button and
        // show a used or expired badge with a lighter title colour.
        switch (rpStatus) {
            case 0:
                helper.setGone(R.id.tv_choose, false);
                helper.setGone(R.id.iv_useless, true);
                helper.setTextColorRes(R.id.tv_title, R.color.gray3);
                break;
            case 1:
                helper.setGone(R.id.tv_choose, true);
                helper.setGone(R.id.iv_useless, false);
                helper.setImageResource(R.id.iv_useless, R.drawable.img_my_rp_used_badge);
                helper.setTextColorRes(R.id.tv_title, R.color.gray9);
                break;
            case 2:
                helper.setGone(R.id.tv_choose, true);
                helper.setGone(R.id.iv_useless, false);
                helper.setImageResource(R.id.iv_useless, R.drawable.img_my_rp_expired_badge);
                helper.setTextColorRes(R.id.tv_title, R.color.gray9);
                break;
        }
    }
}
