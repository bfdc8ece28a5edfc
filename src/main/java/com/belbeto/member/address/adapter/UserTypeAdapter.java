/*
 * Lists the labels from Constants.ADDRESS_TYPE as a single-choice picker, where pos is the index
 * of the highlighted label.
 */
package com.belbeto.member.address.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.base.Constants;

import java.util.ArrayList;
import java.util.Arrays;

public class UserTypeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private int pos;

    public UserTypeAdapter(int layoutResId, int pos) {
        super(layoutResId);
        this.pos = pos;
    }

    /**
     * Only stores the index; rows keep their old highlight until the adapter is notified to
     * redraw.
     */
    public void setPos(int pos) {
        this.pos = pos;
    }

    /**
     * Arrays.asList is wrapped in an ArrayList so the adapter holds a list it can resize.
     */
    public void setData() {
        setList(new ArrayList<>(Arrays.asList(Constants.ADDRESS_TYPE)));
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv, item);
        // A row is highlighted when its position equals pos, e.g. pos 1 highlights the second type
        // label.
        helper.getView(R.id.tv).setSelected(pos == helper.getAdapterPosition());
    }
}
