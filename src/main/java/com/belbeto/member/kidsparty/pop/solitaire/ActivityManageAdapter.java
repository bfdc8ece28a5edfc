/*
 * Binds activity-management menu entries to a list with two layouts: type 0 items show a title
 * line, and every other type shows a label with an icon above it.
 */
package com.belbeto.member.kidsparty.pop.solitaire;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.ActivityManageBean;
import com.ruffian.library.widget.RTextView;

public class ActivityManageAdapter extends BaseMultiItemQuickAdapter<ActivityManageBean, BaseViewHolder> {


    public ActivityManageAdapter() {
        addItemType(0, R.layout.item_kid_act_manage_title);
        addItemType(1, R.layout.item_kid_act_manage_info);
    }

    @Override
    protected void convert(BaseViewHolder holder, ActivityManageBean bean) {
        if (bean.getItemType() == 0) {
            holder.setText(R.id.tv_title, bean.getTitle());
        } else {
            RTextView tvInfo = holder.getView(R.id.tv_info);
            // getDrawable receives the bean's drawable resource id and sets it as the icon drawn
            // above the label text.
            tvInfo.getHelper().setIconNormalTop(getContext().getDrawable(bean.getDrawable()));
            tvInfo.setText(bean.getTitle());
        }
    }
}
