/*
 * Lists city names and highlights one row: the row whose adapter position equals the stored
 * position gets the main colour and a visible check view, and every other row gets gray and a
 * hidden one.
 */
package com.belbeto.member.dialog;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;

import java.util.List;

public class CityAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    private int position;

    public CityAdapter(int layoutResId, List<String> data,int position) {
        super(layoutResId, data);
        this.position = position;
    }

    /**
     * Only updates the field; rows already drawn keep their look until rebound, e.g. after
     * notifyDataSetChanged().
     */
    public void setPos(int pos){
        position = pos;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.title,item);
        if (helper.getAdapterPosition() == position){
            helper.setTextColor(R.id.title, ContextCompat.getColor(getContext(), R.color.main));
            helper.setVisible(R.id.selected,true);
        }else{
            helper.setTextColor(R.id.title, ContextCompat.getColor(getContext(), R.color.gray3));
            helper.setVisible(R.id.selected,false);
        }
    }
}
