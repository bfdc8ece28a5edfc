/*
 * Renders one weekday chip per AnchorWeekBean. The chip shows the day name, and its selected state
 * comes from the bean.
 */
package com.belbeto.member.match.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.match.entity.AnchorWeekBean;
import com.ruffian.library.widget.RTextView;

import org.jetbrains.annotations.NotNull;

public class LiveSettingWeekAdapter extends BaseQuickAdapter<AnchorWeekBean, BaseViewHolder> {
    public LiveSettingWeekAdapter() {
        super(R.layout.item_live_setting_week);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, AnchorWeekBean bean) {
        RTextView tvContent = holder.getView(R.id.tvContent);
        // Selection lives in the bean, so toggling a day means flipping its flag and rebinding the
        // row.
        tvContent.setSelected(bean.isSelect());
        tvContent.setText(bean.getWeekName());
    }
}
