/*
 * Lists the address-type labels from Constants.ADDRESS_TYPE and marks the one whose adapter
 * position equals pos as selected.
 */
package com.belbeto.member.address;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.base.Constants;

import java.util.ArrayList;
import java.util.Arrays;

public class UserTypeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private int pos;

    public UserTypeAdapter(int layoutId, int pos) {
        super(layoutId);
        this.pos = pos;
    }

    /**
     * Changing pos alone does not redraw anything; rows pick up the new selection only when they
     * are bound again.
     */
    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setData(){
        // Copies the constant array into a new ArrayList, so changes to the adapter's list leave
        // the shared constant untouched.
        setList(new ArrayList<>(Arrays.asList(Constants.ADDRESS_TYPE)));
    }

    @Override
    protected void convert(BaseViewHolder holder, String s) {
        holder.setText(R.id.tv, s);
        holder.getView(R.id.tv).setSelected(pos==holder.getAdapterPosition());
    }
}
