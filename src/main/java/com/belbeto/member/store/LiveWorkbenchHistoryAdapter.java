/*
 * Binds one past live session to a row, showing its cover, title, month header, duration and start
 * time. Rows are grouped by month: a row hides its month header and status icon when the row
 * before it has the same month value.
 */
package com.belbeto.member.store;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.store.bean.LiveTrailerBean;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.DateUtils;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

/**
 * @explain: 直播历史列表
 */
public class LiveWorkbenchHistoryAdapter extends LoadMoreAdapter<LiveTrailerBean> {

    public LiveWorkbenchHistoryAdapter() {
        super(R.layout.item_live_workbench_history, 10);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LiveTrailerBean liveTrailerBean) {
        ImageView view = baseViewHolder.getView(R.id.img);
        GlideUtil.load(getContext(), view, UrlUtil.getConverImageUrl(liveTrailerBean.getCover()));
        baseViewHolder.setText(R.id.title, liveTrailerBean.getTitle());
        baseViewHolder.setText(R.id.time_year, liveTrailerBean.getLiveYearMonth());

        //设置相同的时间
        if (baseViewHolder.getBindingAdapterPosition() > 0) {
            // Example: if rows 3 and 4 both have the month value "2023-05", row 4 hides its header
            // and icon. TextUtils.equals also treats two null months as equal.
            LiveTrailerBean itemBean = getItem(baseViewHolder.getBindingAdapterPosition() - 1);
            baseViewHolder.setGone(R.id.time_year, TextUtils.equals(itemBean.getLiveYearMonth(), liveTrailerBean.getLiveYearMonth()));
            baseViewHolder.setGone(R.id.img_status, TextUtils.equals(itemBean.getLiveYearMonth(), liveTrailerBean.getLiveYearMonth()));
        } else {
            // The first row always shows its header. Visibility is set explicitly because a
            // recycled view may still carry GONE from an earlier bind.
            baseViewHolder.setGone(R.id.time_year, false);
            baseViewHolder.setGone(R.id.img_status, false);
        }

        //播放时长
        DateUtils.getInstance();
        // The live duration goes through DateUtils.secondsToHHmmss for display.
        baseViewHolder.setText(R.id.duration, DateUtils.secondsToHHmmss(liveTrailerBean.getLiveDuration()));
        //开播时间
        baseViewHolder.setText(R.id.time, "开播时间：" + DateUtils.getInstance().format(Long.parseLong(liveTrailerBean.getStartTime()), "MM月dd HH:mm"));
    }
}
