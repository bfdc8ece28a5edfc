/*
 * Binds each play-type entry to a bordered text label whose colors show its isChecked flag,
 * setting normal-state border and text colors through the RTextView helper. backGroundType is
 * fixed at construction and changes only the unchecked text color, so the same adapter serves two
 * background styles.
 */
package com.belbeto.member.pinplay.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.PlayTypeBean;
import com.ruffian.library.widget.RTextView;

import java.util.List;

public class FilterPlayTypeAdapter extends BaseQuickAdapter<PlayTypeBean, BaseViewHolder> {

    /**
     * 1 selects color_999999 for unchecked text; any other value selects color_333333.
     */
    private int backGroundType;

    public FilterPlayTypeAdapter(List<PlayTypeBean> playTypeBeans, int backGroundType) {
        super(R.layout.item_filter_more, playTypeBeans);
        this.backGroundType = backGroundType;
    }

    @Override
    protected void convert(BaseViewHolder holder, PlayTypeBean item) {
        RTextView view = holder.getView(R.id.tvExpect);
        // Both branches set both colors because a recycled view keeps the previous item's colors.
        if (item.isChecked){
            view.getHelper().setBorderColorNormal(getContext().getResources().getColor(R.color.color_ee7521));
            view.getHelper().setTextColorNormal(getContext().getResources().getColor(R.color.color_ee7521));
        }else {
            view.getHelper().setBorderColorNormal(getContext().getResources().getColor(R.color.color_e2e2e2));
            view.getHelper().setTextColorNormal(getContext().getResources().getColor(backGroundType==1?R.color.color_999999:R.color.color_333333));
        }
        holder.setText(R.id.tvExpect,item.cateName);
    }

}
