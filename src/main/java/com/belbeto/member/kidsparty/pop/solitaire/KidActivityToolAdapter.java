/*
 * Binds each tool entry to a grid cell, putting its drawable into the img view and its title into
 * the tv view of whatever item layout the adapter was built with.
 */
package com.belbeto.member.kidsparty.pop.solitaire;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;

public class KidActivityToolAdapter extends BaseQuickAdapter<KidActivityToolPop.Data, BaseViewHolder> {

    public KidActivityToolAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, KidActivityToolPop.Data data) {
        baseViewHolder.setImageResource(R.id.img,data.getImg());
        baseViewHolder.setText(R.id.tv,data.getTitle());
    }

}
