/*
 * A gift grid for assistance in which row 0 is a free "爱心助力" slot that ignores its item, and the
 * later rows are paid gifts priced from item data. select() moves a single selected position and
 * refreshes both the old row and the new row. A selected row shows the tv_assistance button in
 * place of its value. After setUsed(), the free slot is disabled and can no longer show as
 * selected.
 */
package com.belbeto.member.live2.room.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.bean.PlayGiftList;
import com.ruffian.library.widget.RConstraintLayout;
import com.vallevan.baselib.tools.GlideUtil;

public class LiveAssistanceGiftAdapter extends BaseQuickAdapter<PlayGiftList, BaseViewHolder> {
    /**
     * -1 means no gift is selected.
     */
    private int selectPosition = -1;

    public LiveAssistanceGiftAdapter() {
        super(R.layout.item_assistance_caff);
        addChildClickViewIds(R.id.tv_assistance);
    }

    /**
     * Set once by setUsed and never cleared; it disables the free slot in row 0.
     */
    boolean isUse = false;

    @Override
    protected void convert(BaseViewHolder holder, PlayGiftList item) {
        boolean selected = false;
        // Row 0 always shows the free slot with a fixed icon and text, whatever item is bound
        // there.
        if (holder.getBindingAdapterPosition() == 0) {
            holder.setImageResource(R.id.iv_cover, R.drawable.ic_free_caff);
            holder.setText(R.id.tv_caff_value, "助力" + 1)
                    .setText(R.id.tv_caff_num, "爱心助力");
            holder.setGone(R.id.iv_last, true);
            holder.getView(R.id.content).setEnabled(!isUse);
            holder.getView(R.id.tv_caff_value).setEnabled(!isUse);
            // The free slot shows as selected only when it is chosen and has not yet been used.
            selected(holder, selectPosition == holder.getBindingAdapterPosition() && !isUse);
        } else {
            ImageView view = holder.getView(R.id.iv_cover);
            GlideUtil.load(view.getContext(), view, item.getImg());
            holder.setText(R.id.tv_caff_value, "助力" + item.getKfbUnitPrice())
                    .setText(R.id.tv_caff_num, "消耗咖妃x" + item.getKfbUnitPrice());
            holder.setVisible(R.id.tv_assistance, false);
            holder.getView(R.id.content).setEnabled(true);
            holder.getView(R.id.tv_caff_value).setEnabled(true);
            // The iv_last marker is hidden when getIsLRU() returns 0.
            holder.setGone(R.id.iv_last, item.getIsLRU() == 0);
            selected(holder, selectPosition == holder.getBindingAdapterPosition() ? true : selected);
        }
    }

    /**
     * A selected row gets the pink pressed border and shows tv_assistance in place of
     * tv_caff_value; an unselected row gets the grey border and the reverse.
     */
    private void selected(BaseViewHolder holder, boolean selected) {
        RConstraintLayout content = holder.getView(R.id.content);
        content.setSelected(selected);
        if (selected) {
            content.getHelper().setBorderColorPressed(Color.parseColor("#FA4377"));
        } else {
            content.getHelper().setBorderColorPressed(Color.parseColor("#FFE5E5E5"));
        }
        holder.setVisible(R.id.tv_assistance, selected);
        holder.setGone(R.id.tv_caff_value, selected);
    }

    public void setUsed() {
        isUse = true;
        notifyDataSetChanged();
    }

    public boolean isUse() {
        return isUse;
    }

    public void select(int selectPosition) {
        // The old position is refreshed before the field changes so it redraws as unselected, then
        // the new position is refreshed as selected.
        notifyItemChanged(this.selectPosition);
        this.selectPosition = selectPosition;
        notifyItemChanged(this.selectPosition);
    }
}
