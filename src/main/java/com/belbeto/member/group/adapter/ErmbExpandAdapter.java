/*
 * Fills each row of the expand list with only the bean's bankName, read straight from its field;
 * rows have no click handling and nothing is passed back.
 */
package com.belbeto.member.group.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.group.bean.ErmbBean;

public class ErmbExpandAdapter extends BaseQuickAdapter<ErmbBean, BaseViewHolder> {

     public ErmbExpandAdapter() {
        super(R.layout.item_expand_ermb);
    }

    @Override
    protected void convert(BaseViewHolder holder, ErmbBean bean) {
        TextView tvBankName = holder.getView(R.id.tvBankName);

        tvBankName.setText(bean.bankName);
    }
}
