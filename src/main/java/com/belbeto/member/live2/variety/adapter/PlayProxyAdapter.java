/*
 * Binds paged records: poster, theme name, hold time formatted as date and time, venue address and
 * live income. The open button is enabled only when broadcastFlag equals 1. Taps on the open and
 * record buttons reach the owner through the child-click listener.
 */
package com.belbeto.member.live2.variety.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.variety.bean.PlayProxyBean;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.DateUtils;
import com.vallevan.baselib.tools.DecimalUtils;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class PlayProxyAdapter extends LoadMoreAdapter<PlayProxyBean.Data.RecordData> {

    public PlayProxyAdapter(int layoutId, int pageSize) {
        super(layoutId, pageSize);
        // Registering these ids is what lets the owner's child-click listener receive taps on the
        // two buttons.
        addChildClickViewIds(R.id.btn_open, R.id.btn_record);
    }

    @Override
    protected void convert(BaseViewHolder holder, PlayProxyBean.Data.RecordData recordData) {
        // The poster URL goes through getConversionUrl before Glide loads it into the control
        // image.
        GlideUtil.load(getContext(), (ImageView) holder.getView(R.id.iv_control), UrlUtil.getConversionUrl(recordData.getPosterUrl()));
        holder.setText(R.id.tv_title, recordData.getThemeName());
        holder.setText(R.id.tv_time, DateUtils.getInstance().format(recordData.getHoldTime(), "yyyy-MM-dd HH:mm:ss"));
        holder.setText(R.id.tv_address, recordData.getActPlaceAddr());
        holder.setText(R.id.tv_income_content, DecimalUtils.amountFormat2(recordData.getLiveIncome()));
        // Only a broadcastFlag of exactly 1 enables the button; any other value leaves it
        // disabled.
        holder.setEnabled(R.id.btn_open, recordData.getBroadcastFlag() == 1);
    }
}
