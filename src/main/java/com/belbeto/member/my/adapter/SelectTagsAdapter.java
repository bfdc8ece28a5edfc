/*
 * Shows selectable social tags as outlined chips. Each chip's border and text colours follow the
 * item's `isSelect` flag. Both branches set both colours, so a recycled chip never keeps the
 * previous item's highlight. A change to `isSelect` shows only once that row is bound again.
 */
package com.belbeto.member.my.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.my.entity.PersonalTagBean;
import com.ruffian.library.widget.RTextView;

import java.util.List;

public class SelectTagsAdapter extends BaseQuickAdapter<PersonalTagBean.ChildSocialTagListBean, BaseViewHolder> {

    public SelectTagsAdapter(int layoutResId, List<PersonalTagBean.ChildSocialTagListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonalTagBean.ChildSocialTagListBean item) {
        RTextView tvMsg=helper.getView(R.id.tvMsg);
        // A selected tag gets the accent colour on both border and text. An unselected one gets a
        // light border and gray text.
        if(item.isSelect){
            tvMsg.getHelper().setBorderColorNormal(ContextCompat.getColor(getContext(), R.color.color_ee7521));
            tvMsg.getHelper().setTextColorNormal(ContextCompat.getColor(getContext(), R.color.color_ee7521));
        }else{
            tvMsg.getHelper().setBorderColorNormal(ContextCompat.getColor(getContext(), R.color.color_f2f2f2));
            tvMsg.getHelper().setTextColorNormal(ContextCompat.getColor(getContext(), R.color.color_67696d));
        }
        helper.setText(R.id.tvMsg,item.getTagName());
    }
}
