/*
 * Renders a single-choice list of SortBean rows where the chosen row is drawn in a darker gray
 * than the others. The host sets the choice with setSelectItem and reads it back with
 * getSelectItem.
 */
package com.belbeto.member.dialog.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.base.bean.SortBean;

public class SingleListDialogAdapter extends BaseQuickAdapter<SortBean, BaseViewHolder> {
    /**
     * Layout position of the highlighted row. Since -1 matches no position, nothing is highlighted
     * until a row is chosen.
     */
    private int selectItem=-1;

    public SingleListDialogAdapter() {
        super(R.layout.public_item_single_list_dialog);
    }

    @Override
    protected void convert(BaseViewHolder helper, SortBean bean) {
        helper.setText(R.id.tv_area_name,bean.getContent());
        if(selectItem==helper.getLayoutPosition()){
            helper.setTextColor(R.id.tv_area_name,getContext().getResources().getColor(R.color.gray3));
        }else {
            helper.setTextColor(R.id.tv_area_name,getContext().getResources().getColor(R.color.gray9));
        }
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
        // Redraws every row, because both the old and the new selected row must change color.
        notifyDataSetChanged();
    }

    public int getSelectItem() {
        return selectItem;
    }
}
