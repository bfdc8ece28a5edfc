/*
 * Shows a list of pin entries, each row handing its whole bean to a PinScrolItemView that does its
 * own drawing. The caller supplies the row layout, which must contain that view id, and the
 * starting list.
 */
package com.belbeto.member.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.detail.bean.PinMainVOListBean;
import com.belbeto.member.view.PinScrolItemView;

import java.util.List;

public class PinListAdapter extends BaseQuickAdapter<PinMainVOListBean, BaseViewHolder> {

    public PinListAdapter(int layoutResId, List<PinMainVOListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PinMainVOListBean item) {
        PinScrolItemView view = helper.getView(R.id.pinScrolItemView);
        view.setPinListBean(item);
    }
}
