/*
 * Renders the left category column and highlights one selected row with a white background, a
 * visible icon and bold text.
 */
package com.belbeto.member.live;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;

public class LifeClassifyAdapter extends BaseQuickAdapter<LifeCategoryEty, BaseViewHolder> {

    /**
     * Starts at 0, so the first row is highlighted until setSelectPosition is called.
     */
    private int selectedPos;

    public LifeClassifyAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Rebinds every row, because both the old and the new selected row need their styling changed.
     */
    public void setSelectPosition(int selectedPos) {
        this.selectedPos = selectedPos;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, LifeCategoryEty ety) {

        //设置左侧选项内容
        holder.setText(R.id.classify_left_tv, ety.getCategoryName());
        TextView classifyLeftTv = holder.getView(R.id.classify_left_tv);
        View classify_bg = holder.getView(R.id.classify_bg);
        // Rows are compared by adapter position and get recycled, so both branches must set the
        // background, the icon visibility and the bold flag, or a reused row would keep the
        // styling of its previous row.
        if (selectedPos == holder.getAdapterPosition()) {
            //设置背景白色，显示图标，并将字体设置为粗体
            classify_bg.setBackgroundResource(R.drawable.shape_pure_ffffff);
            holder.setVisible(R.id.classify_left_img, true);
            classifyLeftTv.getPaint().setFakeBoldText(true);
        } else {
            classify_bg.setBackgroundResource(R.drawable.shape_pure_f5f5f5);
            holder.setVisible(R.id.classify_left_img, false);
            classifyLeftTv.getPaint().setFakeBoldText(false);
        }
    }
}
