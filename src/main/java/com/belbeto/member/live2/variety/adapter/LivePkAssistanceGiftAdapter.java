/*
 * Gift grid for PK support with at most one highlighted position. select(int) stores the chosen
 * position and refreshes the old and new rows. convert resets each row to its unselected look. It
 * then applies the selected styling when the row's binding position equals the stored one, which
 * reveals tv_assistance.
 */
package com.belbeto.member.live2.variety.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.bean.PlayGiftList;
import com.ruffian.library.widget.RConstraintLayout;
import com.vallevan.baselib.tools.GlideUtil;

public class LivePkAssistanceGiftAdapter extends BaseQuickAdapter<PlayGiftList, BaseViewHolder> {
    /**
     * -1 means no row is selected.
     */
    private int selectPosition = -1;

    /**
     * Set by setUsed and read by isUse.
     */
    boolean isUse = false;

    public LivePkAssistanceGiftAdapter() {
        super(R.layout.item_assistance_caff);
        addChildClickViewIds(R.id.tv_assistance);
    }

    @Override
    protected void convert(BaseViewHolder holder, PlayGiftList item) {
        ImageView iv_cover = holder.getView(R.id.iv_cover);
        GlideUtil.load(iv_cover.getContext(), iv_cover, item.getImg());
        // Both labels use the unit price, so 10 yields "PK10" and "消耗咖妃x10".
        holder.setText(R.id.tv_caff_value, "PK" + item.getKfbUnitPrice())
                .setText(R.id.tv_caff_num, "消耗咖妃x" + item.getKfbUnitPrice());

        holder.setText(R.id.tv_assistance, "支持");
        holder.setVisible(R.id.tv_assistance, false);
        holder.getView(R.id.content).setEnabled(true);
        // getIsLRU() 0 hides iv_last; any other value shows it.
        holder.setGone(R.id.iv_last, item.getIsLRU() == 0);
        selected(holder, selectPosition == holder.getBindingAdapterPosition());
    }

    private void selected(BaseViewHolder holder, boolean isSelected) {
        RConstraintLayout ratio_iv = holder.getView(R.id.content);
        ratio_iv.setSelected(isSelected);
        if (isSelected) {
            // The pressed border turns pink when the row is selected and light grey otherwise.
            ratio_iv.getHelper().setBorderColorPressed(Color.parseColor("#FA4377"));
        } else {
            ratio_iv.getHelper().setBorderColorPressed(Color.parseColor("#FFE5E5E5"));
        }
        // Selected rows show the support button and remove the price label from the layout.
        // setVisible keeps the button's space when it is hidden.
        holder.setVisible(R.id.tv_assistance, isSelected);
        holder.setGone(R.id.tv_caff_value, isSelected);
    }

    public void setUsed() {
        isUse = true;
        // Rebinds every row after setting the flag.
        notifyDataSetChanged();
    }

    public boolean isUse() {
        return isUse;
    }

    public void select(int selectPosition) {
        // The previous position is refreshed before it is overwritten, so its highlight is redrawn
        // as cleared. The new position is then refreshed to draw the highlight.
        notifyItemChanged(this.selectPosition);
        this.selectPosition = selectPosition;
        notifyItemChanged(selectPosition);
    }
}
