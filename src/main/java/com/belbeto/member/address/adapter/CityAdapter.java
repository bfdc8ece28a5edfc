/*
 * Binds each city entry's region name into a list row and marks that row's text view selected when
 * the entry's isSelected flag is set, so a chosen city can be styled differently.
 */
package com.belbeto.member.address.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.CityItem;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class CityAdapter extends LoadMoreAdapter<CityItem> {

    /**
     * Holds the same count that was passed to the superclass constructor.
     */
    private int totalCount = 0;

    public CityAdapter(int layoutResId, int count) {
        super(layoutResId, count);
        this.totalCount = count;
    }

    @Override
    protected void convert(BaseViewHolder helper, CityItem item) {
        helper.setText(R.id.tv_city_name, item.getRegionName());
        helper.<RTextView>getView(R.id.tv_city_name).setSelected(item.isSelected);
    }
}
