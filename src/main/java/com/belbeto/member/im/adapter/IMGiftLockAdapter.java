/*
 * Shows a list of gifts to pick from, marking the chosen one through each GiftBean's isSelected
 * flag.
 */
package com.belbeto.member.im.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.GiftBean;
import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RTextView;

import java.util.List;

public class IMGiftLockAdapter extends BaseQuickAdapter<GiftBean, BaseViewHolder> {

    public IMGiftLockAdapter(List<GiftBean> msgBeans) {
        super(R.layout.item_gift_lock, msgBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftBean item) {
        RConstraintLayout clGiftBg = helper.getView(R.id.clGiftBg);
        RTextView tvTitle = helper.getView(R.id.tvTitle);


        // The background and title both take the selected state so the item layout can style them;
        // the check icon is gone unless the item is selected.
        clGiftBg.setSelected(item.isSelected);
        tvTitle.setSelected(item.isSelected);

        helper.setGone(R.id.ivSelected,!item.isSelected);

        // The title is the unit price followed by a fixed unit suffix, so a price of 10 gives "10"
        // plus that suffix.
        helper.setText(R.id.tvTitle,item.kfbUnitPrice+"咖妃");
    }


}
