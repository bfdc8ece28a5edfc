/*
 * Fills each row with a point-of-interest title and a detail line joining province, city and area
 * names with no separator, so "A", "B", "C" give "ABC".
 */
package com.belbeto.member.dialog;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;

public class ChooseAddrAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {
    public ChooseAddrAdapter() {
        super(R.layout.item_choose_addr);
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiItem item) {
        helper.setText(R.id.add_name, item.getTitle());
        helper.setText(R.id.add_detail, item.getProvinceName() + item.getCityName() + item.getAdName());
    }
}
