/*
 * Binds each entry of a more-actions list to a single text view and colors the text by the item's
 * type.
 */
package com.belbeto.member.pinplay.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.MoreActionBean;

import java.util.List;

public class MoreActionAdapter extends BaseQuickAdapter<MoreActionBean, BaseViewHolder> {


    public MoreActionAdapter(int layoutResId, @Nullable List<MoreActionBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoreActionBean item) {

        helper.setText(R.id.tvMsg, item.content);

        // Type 2 gets color_ff4d59 and every other type gets color_2e3238; setting the color in
        // both branches keeps a reused holder from showing the wrong color.
        if(item.type==2){
            helper.setTextColorRes(R.id.tvMsg,R.color.color_ff4d59);
        }else {
            helper.setTextColorRes(R.id.tvMsg,R.color.color_2e3238);
        }
    }
}
