/*
 * Lists activities by theme name with a single-choice marker chosen through the public
 * selectPosition field.
 */
package com.belbeto.member.im.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.im.bean.GroupActBean;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class GroupSignUpActAdapter extends LoadMoreAdapter<GroupActBean> {
    public int selectPosition;

    public GroupSignUpActAdapter() {
        super(R.layout.item_group_detai_sign_up_act, 20);
        // A value of -1 means nothing is selected, since no binding position equals it.
        selectPosition = -1;
    }

    @Override
    protected void convert(BaseViewHolder holder, GroupActBean item) {
        holder.setText(R.id.tv_name, item.themeName);
        // Only the row whose binding position equals selectPosition shows the marker as selected.
        // A changed selectPosition takes effect only when that row is bound again.
        holder.getView(R.id.iv_select).setSelected(holder.getBindingAdapterPosition() == selectPosition);
    }

}
