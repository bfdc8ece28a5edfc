/*
 * Binds one letter-group of the city picker: each row shows the group's index label and builds a
 * nested three-column grid of that group's cities. A tap on a city maps the clicked position back
 * into the same group's list and passes that CityItem to the listener given at construction or
 * through setListener.
 */
package com.belbeto.member.address;

import com.belbeto.member.address.entity.IndexBean;
import com.belbeto.member.address.entity.CityItem;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.vallevan.baselib.tools.LoadMoreAdapter;

/**
 * 城市列表适配器
 */

public class CityIndexAdapter extends LoadMoreAdapter<IndexBean> {

    private OnClickItemListener listener;


    public CityIndexAdapter(int type,OnClickItemListener listener) {
        super(R.layout.item_city_index,type);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, IndexBean indexBean) {
        holder.setText(R.id.tv_index_name, indexBean.getCityIndex());
        RecyclerView view = holder.getView(R.id.rv_citys);
        // Three columns with one span per city gives three cities per row, so a group of 7 cities
        // lays out as rows of 3, 3 and 1.
        final GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // every city takes a single span, long names included
                return indexBean.getCityItem().get(position).getRegionName().length() > 6 ? 1 : 1;
            }
        });
        view.setLayoutManager(manager);
        CityAdapter adapter = new CityAdapter(indexBean.getCityItem().size());
        // The listener field is read when the tap happens, not when the row is bound, so a later
        // setListener call also reaches rows already shown; it must not be null by then.
        adapter.setOnItemClickListener((baseQuickAdapter, view1, position) ->
                listener.onClickItem(indexBean.getCityItem().get(position)));
        view.setAdapter(adapter);
        // The list comes from the same group as the span lookup and click handler, so all three
        // index the same positions.
        adapter.setNewInstance(indexBean.getCityItem());
        adapter.notifyDataSetChanged();
    }

    public OnClickItemListener getListener() {
        return listener;
    }

    public void setListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    public interface OnClickItemListener {
        void onClickItem(CityItem estate);
    }


}
