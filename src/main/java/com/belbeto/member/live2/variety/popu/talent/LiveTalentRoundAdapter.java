/*
 * Adapter for the round list: one text row per TalentBean, where the row whose activity id equals
 * the id given at construction is drawn selected.
 */
package com.belbeto.member.live2.variety.popu.talent;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.variety.bean.TalentBean;
import com.ruffian.library.widget.RTextView;

public class LiveTalentRoundAdapter extends BaseQuickAdapter<TalentBean, BaseViewHolder> {


    /**
     * Fixed for the adapter's lifetime; a null id selects no row unless an item's activity id is
     * also null.
     */
    private final String selected;


    public LiveTalentRoundAdapter(String selected) {
        super(R.layout.item_live_talent_round);
        this.selected = selected;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TalentBean item) {
        RTextView view = helper.getView(R.id.tv);
        view.setSelected(TextUtils.equals(selected,item.getActId()));
        view.setText(item.getItemName());
    }
}
