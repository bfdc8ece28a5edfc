/*
 * Shows PlayTypeBean categories as a single-choice list keyed on adapter position. The row whose
 * position equals selectPos gets the ring and an orange, bold title; every other row gets the dark
 * colour and normal weight. updateSelectPos changes the choice and rebinds all rows, so the old
 * and the new selection both redraw.
 */
package com.belbeto.member.pinplay.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.PlayTypeBean;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;

public class ChooseClassAdapter extends BaseQuickAdapter<PlayTypeBean, BaseViewHolder> {
    /**
     * Starts at 0, so the first category is selected before any tap. The field is public, but
     * writing it directly skips the refresh that updateSelectPos does.
     */
    public int selectPos = 0;

    public ChooseClassAdapter() {
        super(R.layout.item_choose_class);
    }

    public int getSelectPos() {
        return selectPos;
    }

    public void updateSelectPos(int pos) {
        selectPos = pos;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, PlayTypeBean item) {
        // getItemPosition finds the item's index in the data list, and that index is compared with
        // selectPos. For example, with selectPos 2 only the third category shows the ring.
        holder.setGone(R.id.viewRing, getItemPosition(item) != selectPos);
        holder.setText(R.id.tvTitle, item.cateName);
        TextView tvTitle = holder.getView(R.id.tvTitle);
        if (getItemPosition(item) == selectPos) {
            holder.setTextColor(R.id.tvTitle, getContext().getResources().getColor(R.color.color_ee7521));
        } else {
            holder.setTextColor(R.id.tvTitle, getContext().getResources().getColor(R.color.color_2e3238));
        }
        // Fake bold is set to true or false on every bind, so a recycled view loses bold when its
        // new row is not the selected one.
        tvTitle.getPaint().setFakeBoldText(getItemPosition(item) == selectPos);
        ImageView ivCover = holder.getView(R.id.ivCover);
        GlideUtil.loadCircle(getContext(), ivCover, UrlUtil.getConverImageUrl(item.cateImg));
    }
}
