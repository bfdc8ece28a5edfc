/*
 * Binds area filter rows, showing selected items in orange text on a background chosen by the
 * constructor flag.
 */
package com.belbeto.member.kidsparty.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.FilterAreaBean;

public class KidsPartyAreaAdapter extends BaseQuickAdapter<FilterAreaBean, BaseViewHolder> {
    /**
     * Stays false with the no-argument constructor, so selected rows then get the light grey
     * background.
     */
    private boolean  isWhiteBackground;
    public KidsPartyAreaAdapter() {
        super(R.layout.item_filter_area);
    }

    public KidsPartyAreaAdapter(boolean isWhiteBackground) {
        super(R.layout.item_filter_area);
        this.isWhiteBackground=isWhiteBackground;
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterAreaBean item) {
        // Both branches set text color and background, so a recycled row never keeps the previous
        // item's look.
        if(item.isSelected){
            helper.setTextColorRes(R.id.tvContent, R.color.color_ee7521);
            if(isWhiteBackground){
                helper.setBackgroundResource(R.id.clBg, R.color.white);
            }else{
                helper.setBackgroundResource(R.id.clBg, R.color.color_f5f7fa);
            }
        }else{
            helper.setTextColorRes(R.id.tvContent, R.color.color_333333);
            helper.setBackgroundResource(R.id.clBg, R.color.white);
        }
        helper.setText(R.id.tvContent,item.label);
    }

}
