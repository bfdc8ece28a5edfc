/*
 * Renders a grouped city list: each row shows one index label and hosts its own nested
 * RecyclerView, filled by a new CityAdapter built from that group's cities. A tap on a nested city
 * is passed to the single OnClickItemListener held here, so callers get the CityItem itself rather
 * than a position. That listener is called on every tap without a null check, so it must be
 * supplied through the constructor or setListener before rows are clicked.
 */
package com.belbeto.member.address.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.CityItem;
import com.belbeto.member.address.entity.IndexBean;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class CityIndexAdapter extends LoadMoreAdapter<IndexBean> {

    public OnClickItemListener getListener() {
        return listener;
    }

    public void setListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    private OnClickItemListener listener;

    public CityIndexAdapter(int totalCount, OnClickItemListener listener) {
        super(R.layout.item_city_index, totalCount);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexBean item) {
        CityAdapter adapter;
        helper.setText(R.id.tv_index_name, item.getCityIndex());
        RecyclerView rv = helper.getView(R.id.rv_citys);
        // A new vertical layout manager and inner adapter are created each time a row is bound,
        // including when a recycled row is bound again.
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The group's city list must be non-null here, or size() throws; the same list also backs
        // the inner adapter.
        adapter = new CityAdapter(R.layout.item_city, item.getCityItem().size());
        // position is the index within this group only, e.g. position 2 under index "B" returns
        // the third city of group B.
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            listener.onClickItem(item.getCityItem().get(position));
        });
        rv.setAdapter(adapter);
        adapter.setNewInstance(item.getCityItem());
        adapter.notifyDataSetChanged();
    }

    public interface OnClickItemListener {
        void onClickItem(CityItem item);
    }

}
