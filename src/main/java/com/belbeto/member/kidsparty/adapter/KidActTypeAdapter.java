/*
 * Shows activity types as selectable labels whose selected state is kept by selectUtil.
 * setNewInstance hands the same list to selectUtil, and select marks the types whose ids are
 * given. Every label reports clicks to one listener set from outside, with its KidActType held in
 * the view tag.
 */
package com.belbeto.member.kidsparty.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.KidActType;
import com.vallevan.baselib.tools.SelectUtil;

import java.util.List;

public class KidActTypeAdapter extends BaseQuickAdapter<KidActType, BaseViewHolder> {
    public KidActTypeAdapter() {
        super(R.layout.item_create_kid_act_type);
    }

    public SelectUtil<KidActType> selectUtil = new SelectUtil<>();

    @Override
    protected void convert(BaseViewHolder helper, KidActType item) {
        helper.getView(R.id.tv_type).setSelected(selectUtil.isSelect(item));
        helper.getView(R.id.tv_type).setOnClickListener(onClickListener);
        helper.getView(R.id.tv_type).setTag(item);
        helper.setText(R.id.tv_type, item.cateName);
    }

    @Override
    public void setNewInstance(List<KidActType> data) {
        super.setNewInstance(data);
        selectUtil.setData(data);
    }

    public void select(List<Long> ids) {
        for (KidActType temp : getData()) {
            // Each type id is a string parsed as a long, so an id that is not a number throws
            // NumberFormatException.
            if (ids.contains(Long.parseLong(temp.id))) {
                selectUtil.select(temp);
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Read at bind time, so it must be set before rows are bound; rows bound earlier keep a null
     * listener until they are rebound.
     */
    View.OnClickListener onClickListener;

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


}
