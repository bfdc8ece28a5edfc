/*
 * Binds one question's options into rows whose check icon depends on both the option's selected
 * flag and whether the adapter is in multi-selection mode.
 */
package com.belbeto.member.kidsparty.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.InteractionBean;

public class QuestionInCustomAdapter extends BaseQuickAdapter<InteractionBean.ItemListBean, BaseViewHolder> {
    private boolean isMultiSelection;

    public QuestionInCustomAdapter(boolean isMultiSelection) {
        super(R.layout.item_answer_in_question);
        this.isMultiSelection = isMultiSelection;
    }

    public boolean isMultiSelection() {
        return isMultiSelection;
    }

    public void setMultiSelection(boolean multiSelection) {
        isMultiSelection = multiSelection;
        // A mode change alters every row's icon, so all rows are rebound rather than one.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, InteractionBean.ItemListBean ety) {
        helper.setText(R.id.tvAnswer,ety.getSelectName());
        ImageView ivCheckStatus=(ImageView)helper.getView(R.id.ivCheckStatus);
        // A selected option gets the multi or single checked icon according to the mode; an
        // unselected option gets the empty icon in either mode.
        if (isMultiSelection&&ety.isSelected()){
            ivCheckStatus.setImageResource(R.drawable.ic_q_multi_checked);
        }else if (!isMultiSelection&&ety.isSelected()){
            ivCheckStatus.setImageResource(R.drawable.ic_q_single_checked);
        }else{
            ivCheckStatus.setImageResource(R.drawable.ic_q_empty_checked);
        }
    }
}
