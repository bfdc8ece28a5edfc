/*
 * Binds each list-setting bean to a row showing its type label and an on/off switch icon, and
 * hides the edit button while the list is switched off; taps on the switch and the edit button go
 * to the host's child-click listener.
 */
package com.belbeto.member.live2.variety.popu.list;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.live2.variety.bean.LiveListSetBean;

public class LiveListSetAdapter extends BaseQuickAdapter<LiveListSetBean, BaseViewHolder> {

    public LiveListSetAdapter(int layoutResId) {
        super(layoutResId);
        addChildClickViewIds(R.id.btn_switch, R.id.btn_edit);
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveListSetBean item) {
        holder.setText(R.id.title, item.getListTypeStr());
        ImageView view = holder.getView(R.id.btn_switch);
        view.setImageResource(item.getListSwitch() ? R.drawable.ic_live_switch_open : R.drawable.ic_live_switch_close);
        holder.setGone(R.id.btn_edit, !item.getListSwitch());

    }
}
