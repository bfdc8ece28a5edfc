/*
 * A two-type list that tracks one selected row by adapter position. Clicking a row stores its
 * position and rebinds every row, so the selected state moves to the clicked row; callers read the
 * choice with getSelectPosition or getSelectBean.
 */
package com.belbeto.member.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.PlayTypeBean;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.LoadMoreMultiAdapter;

public class BubbleInMapAdapter extends LoadMoreMultiAdapter<PlayTypeBean> implements OnItemClickListener {

    /**
     * -1 means no selection. getSelectBean needs a valid selection, because get(-1) throws
     * IndexOutOfBoundsException.
     */
    private int selectPosition = -1;


    public BubbleInMapAdapter(int resId) {
        super(resId);
        addItemType(0, R.layout.item_bubble_map_status);
        addItemType(1, R.layout.item_bubble_map_status_custom);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder holder, PlayTypeBean bean) {
        // Only type 0 rows are bound; type 1 rows keep their layout as inflated.
        if (bean.getItemType() == 0) {
            RTextView tvConstraint = ((RTextView) holder.getView(R.id.rechageConstraint));
            // Both branches set the selected flag, because recycled holders keep the state of the
            // row they showed before.
            if (holder.getAdapterPosition() == selectPosition) {
                tvConstraint.setSelected(true);
            } else {
                tvConstraint.setSelected(false);
            }
            if (bean.getItemType() == 0) {
                tvConstraint.setText(bean.cateName);
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        selectPosition = position;
        // A full rebind is needed so the previously selected row also clears its state.
        notifyDataSetChanged();
    }

    //获取选中类型
    public int getSelectPosition() {
        return selectPosition;
    }

    //获取选中类型Bean
    public PlayTypeBean getSelectBean() {
        return getData().get(selectPosition);
    }

    public void setSelectPosition(int selectPosition) {
        // Does not refresh the rows, so the new selection shows only on the next bind.
        this.selectPosition = selectPosition;
    }
}
