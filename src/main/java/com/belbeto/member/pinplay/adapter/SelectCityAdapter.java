/*
 * Lists cities by name in a layout the caller chooses, with paging. The ivSelect check shows only
 * on beans whose isSelect flag is true.
 */
package com.belbeto.member.pinplay.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.CityFirstBean;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class SelectCityAdapter extends LoadMoreAdapter<CityFirstBean> {


    public SelectCityAdapter(int layoutId, int pageSize) {
        super(layoutId, pageSize);

    }

    @Override
    protected void convert(BaseViewHolder helper, CityFirstBean item) {
        helper.setText(R.id.tvCityName,item.cityName);

        // Setting both states keeps a recycled cell from showing a stale check.
        if (item.isSelect) {
            helper.setGone(R.id.ivSelect,false);
        }else {
            helper.setGone(R.id.ivSelect,true);
        }
    }
}
