/*
 * Fills each list row from a point-of-interest result. Every mode sets the title. Modes 2 and 3
 * also set the snippet. Mode 2 shows a 1-based row number, so position 0 displays "1", and mode 3
 * hides the number view.
 */
package com.belbeto.member.dialog;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;

public class AddressAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {
    /**
     * Display mode fixed at construction; values other than 2 or 3 fill only the title.
     */
    int type;

    public AddressAdapter(int layoutResId, int type) {
        super(layoutResId);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiItem item) {
        helper.setText(R.id.add_name, item.getTitle());
        if (type == 2) {
            helper.setText(R.id.add_address, item.getSnippet());
            helper.setGone(R.id.add_num, false);
            helper.setText(R.id.add_num, (helper.getAdapterPosition() + 1) + "");
        }

        if (type == 3) {
            helper.setText(R.id.add_address, item.getSnippet());
            helper.setGone(R.id.add_num, true);
        }
    }
}
