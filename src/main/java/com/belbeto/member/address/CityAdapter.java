/*
 * Binds each CityItem's region name into an item_city row on top of LoadMoreAdapter; totalCount is
 * passed to the base class and also kept in a field.
 */
package com.belbeto.member.address;

import com.belbeto.member.address.entity.CityItem;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class CityAdapter extends LoadMoreAdapter<CityItem> {
    private int totalCount = 0;

    public CityAdapter(int totalCount) {
        super(R.layout.item_city, totalCount);
        this.totalCount = totalCount;
    }

    @Override
    protected void convert(BaseViewHolder helper, CityItem item) {
        helper.setText(R.id.tv_city_name, item.getRegionName());
        TextView textView = helper.getView(R.id.tv_city_name);
    }


}
