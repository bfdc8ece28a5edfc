/*
 * Shows a paged list that mixes two row kinds. Type 1 rows are LiveDataTime headers that show a
 * time label. Every other row is a LiveDataBean.Item that shows its start and end joined by a
 * dash, followed by a fixed suffix.
 */
package com.belbeto.member.live2.dynamic.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.dynamic.bean.LiveDataBean;
import com.belbeto.member.live2.dynamic.bean.LiveDataTime;
import com.vallevan.baselib.tools.LoadMoreMultiAdapter;

public class LiveDataCenterAdapter extends LoadMoreMultiAdapter<MultiItemEntity> {
    public LiveDataCenterAdapter() {
        super(10);
        addItemType(1, R.layout.item_live_time);
        addItemType(2, R.layout.item_live_data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity bean) {
        if (bean.getItemType() == 1) {
            LiveDataTime obj = (LiveDataTime) bean;
            holder.setText(R.id.tv_time, obj.time);
        } else {
            LiveDataBean.Item obj = (LiveDataBean.Item) bean;
            holder.setText(R.id.tv_times, obj.getStartTime() + "-" + obj.getEndTime() + "场");

        }
    }

}
