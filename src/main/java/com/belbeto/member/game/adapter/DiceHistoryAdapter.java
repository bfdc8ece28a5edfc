/*
 * Lists past dice rolls in alternating row colors, showing the roll time and one die image per
 * result value. The dice images are built in code on each bind because the number of dice varies
 * from row to row.
 */
package com.belbeto.member.game.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.game.module.DiceBean;
import com.vallevan.baselib.tools.DpSpUtils;
import com.vallevan.baselib.tools.LoadMoreAdapter;

/**
 * 骰子查询记录
 */
public class DiceHistoryAdapter extends LoadMoreAdapter<DiceBean> {
    private final int dp16;
    private final int dp22;

    public DiceHistoryAdapter(Context context,int layoutResId) {
        super(layoutResId, 10);
        dp16 = DpSpUtils.dip2px(context, 10);
        // Width and height of each die image, converted from dp once so every bind reuses it.
        dp22 = DpSpUtils.dip2px(context, 22);
    }

    @Override
    protected void convert(BaseViewHolder holder, DiceBean bean) {
        // One-based row number. The first row has binding position 0, so it gets 1, which is odd
        // and takes color_33ffffff; the second row gets color_eaddff.
        int position = holder.getBindingAdapterPosition() + 1;
        ConstraintLayout itemLayout = holder.getView(R.id.layout);
        itemLayout.setBackgroundColor(position % 2 != 0 ?
                ContextCompat.getColor(getContext(), R.color.color_33ffffff) :
                ContextCompat.getColor(getContext(), R.color.color_eaddff));
        LinearLayout layout = holder.getView(R.id.dice_layout);
        // Recycled holders still hold the previous row's dice images, so they are cleared before
        // new ones are added.
        layout.removeAllViews();
        holder.setText(R.id.tv_time,bean.getTime());
        for (Integer item : bean.getResult()) {
            ImageView imageview = new ImageView(getContext());
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.width = dp22;
            lp.height = dp22;
            // Each value in the result list maps to its face drawable through getDicePointImage.
            imageview.setImageResource(bean.getDicePointImage(item));
            imageview.setLayoutParams(lp);
            layout.addView(imageview);
        }

    }
}
