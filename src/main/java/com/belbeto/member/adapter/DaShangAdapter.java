/*
 * A single-choice list of dictionary entries. The row at selectPosition shows its check icon and
 * selected styling, and a click moves the selection and rebinds all rows. Callers read the choice
 * with getSelectPosition or getSelectData.
 */
package com.belbeto.member.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.my.entity.DictDataBean;
import com.ruffian.library.widget.RConstraintLayout;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class DaShangAdapter extends LoadMoreAdapter<DictDataBean> implements OnItemClickListener {

    /**
     * Starts at 0, so the first row is preselected. On an empty list getSelectData throws, because
     * get(0) is out of range.
     */
    private int selectPosition = 0;

    public DaShangAdapter(int resId) {
        super(R.layout.item_dialog_dashang, resId);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DictDataBean typesBean) {
        TextView tvRadBtn = ((TextView) baseViewHolder.getView(R.id.radBtn));
        ImageView ivCheck = ((ImageView) baseViewHolder.getView(R.id.ivCheck));
        RConstraintLayout llItem = ((RConstraintLayout) baseViewHolder.getView(R.id.llItem));

        // Concatenating "" turns a null label into the text "null" instead of throwing.
        tvRadBtn.setText(typesBean.getDictLabel()+"");
        // All three views are set in both branches, because recycled holders keep the state of the
        // row they showed before.
        if (baseViewHolder.getAdapterPosition() == selectPosition) {
            ivCheck.setVisibility(View.VISIBLE);
            llItem.setSelected(true);
            tvRadBtn.setSelected(true);
        } else {
            ivCheck.setVisibility(View.GONE);
            llItem.setSelected(false);
            tvRadBtn.setSelected(false);

        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        selectPosition = position;
        // The full rebind lets the old row hide its check icon while the new one shows it.
        notifyDataSetChanged();
    }

    //获取选中类型
    public int getSelectPosition() {
        return selectPosition;
    }

    //获取选中类型Bean
    public DictDataBean getSelectData() {
        return getData().get(selectPosition);
    }

    public void setSelectPosition(int selectPosition) {
        // Does not refresh the rows, so the change shows only on the next bind.
        this.selectPosition = selectPosition;
    }

}
