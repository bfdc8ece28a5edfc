/*
 * Binds child area filter rows, colouring the label orange when its item is selected.
 */
package com.belbeto.member.kidsparty.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.FilterAreaBean;

public class KidsPartyAreaChildAdapter extends BaseQuickAdapter<FilterAreaBean, BaseViewHolder> {
    public KidsPartyAreaChildAdapter() {
        super(R.layout.item_filter_area_child);
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterAreaBean item) {
        // Both branches set a color, so recycled rows never keep the previous selection's color.
        if(item.isSelected){
            helper.setTextColorRes(R.id.tvContent, R.color.color_ee7521);
        }else{
            helper.setTextColorRes(R.id.tvContent, R.color.color_cc2e3238);
        }
        helper.setText(R.id.tvContent,item.label);
    }

}
