/*
 * Binds live-broadcast statistics rows (VarietyLiveDataBean) in a list that pages through
 * LoadMoreAdapter. A row is either a single broadcast, showing title, id, anchor, start time and
 * duration, or a summary row (isAll) that shows a broadcast count and hides the top section. The
 * last data row gets rounded bottom corners and no bottom divider, so the rows together read as
 * one card.
 */
package com.belbeto.member.match.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.match.entity.VarietyLiveDataBean;
import com.belbeto.member.tool.ScreenUtils;
import com.ruffian.library.widget.RConstraintLayout;
import com.vallevan.baselib.tools.DateUtils;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class VarietyLiveDataAdapter extends LoadMoreAdapter<VarietyLiveDataBean> {
    public VarietyLiveDataAdapter() {
        super(R.layout.item_variety_data,10);
    }

    @Override
    protected void convert(BaseViewHolder helper, VarietyLiveDataBean item) {
        // Subtracting the header count turns the adapter position into an index into getData().
        // For example, with one header the row at adapter position 3 is data index 2. If more data
        // is appended, the old last row keeps its rounded corners until it is bound again.
        int position = helper.getAdapterPosition() - getHeaderLayoutCount();
        boolean isBottom = position == getData().size() - 1;

        helper.setVisible(R.id.v_bottom_1 , !isBottom);

        RConstraintLayout layout = helper.getView(R.id.layout);
        // Corners are set on every row, 0 dp when the row is not last, so a reused view that was
        // once the bottom row loses its rounding.
        layout.getHelper().setCornerRadiusBottomRight(ScreenUtils.dp2px(getContext(), isBottom? 8 : 0));
        layout.getHelper().setCornerRadiusBottomLeft(ScreenUtils.dp2px(getContext(), isBottom? 8 : 0));
        // A live status of 1 turns every figure into a dash; other statuses show the raw numbers,
        // with amounts followed by the "咖啡" unit.
        helper.setText(R.id.tv_guest, (item.getLiveStatus() == 1) ? "-" : String.valueOf(item.getImportMemberNumber()));
        helper.setText(R.id.tv_watch, (item.getLiveStatus() == 1) ? "-" : String.valueOf(item.getViewNumber()));
        helper.setText(R.id.tv_order, (item.getLiveStatus() == 1) ? "-" : String.valueOf(item.getDealOrderNumber()));
        helper.setText(R.id.tv_amount, (item.getLiveStatus() == 1) ? "-" : item.getDealOrderAmount() + "咖啡");
        helper.setText(R.id.tv_price, (item.getLiveStatus() == 1) ? "-" : item.getLiveRevenue() + "咖啡");
        if (!item.isAll()) {
            helper.setVisible(R.id.layout_broadcast , false);
            helper.setVisible(R.id.layout_broadcast_duration , true);
            // The duration is multiplied by 1000L, so it is read as seconds and converted to
            // milliseconds in long arithmetic, which cannot overflow int for long durations.
            helper.setText(R.id.tv_broadcast_duration, item.getLiveStatus() == 1 ? "-" : DateUtils.getInstance().countDown(item.getLiveDuration() * 1000L));
            helper.setText(R.id.tv_title, item.getTitle());
            helper.setText(R.id.tv_broadcast, item.getLiveBroadcastId());
            helper.setText(R.id.tv_anchor_name, item.getNickName());
            helper.setText(R.id.tv_time, item.getStartTime());
            // The status icon shows only for live status 1, the same case in which the figures
            // above are dashes.
            helper.setVisible(R.id.iv_status, item.getLiveStatus() == 1);
        } else {
            helper.setVisible(R.id.layout_broadcast , true);
            helper.setVisible(R.id.layout_broadcast_duration , false);
            helper.setText(R.id.tv_broadcast_count, String.valueOf(item.getLiveFrequency()));
        }
        // The top section is hidden only for the summary row.
        helper.setGone(R.id.layout_top , item.isAll());
    }


}
