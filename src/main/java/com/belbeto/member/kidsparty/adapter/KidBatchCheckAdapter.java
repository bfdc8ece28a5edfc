/*
 * Shows a selectable, paged list of kids, each row with a round avatar, a nickname and a select
 * icon whose state comes from the base adapter's selection. Tapping the icon hands the row's bean
 * back to that selection through the tag set during binding.
 */
package com.belbeto.member.kidsparty.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.KidSignBean;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.SelectableLoadMoreAdapter;

public class KidBatchCheckAdapter extends SelectableLoadMoreAdapter<KidSignBean> implements View.OnClickListener {

    public KidBatchCheckAdapter() {
        super(R.layout.item_name_list_choose, 10);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, KidSignBean o) {
        ImageView imageView = holder.getView(R.id.iv_avatar);
        GlideUtil.loadCircle(imageView.getContext(), imageView, o.getAvatar());
        holder.setText(R.id.tv_name, o.getNickname());

        // The selected flag is reapplied on every bind, so a recycled row never keeps the previous
        // kid's state.
        holder.getView(R.id.iv_select).setSelected(isSelect(o));
        holder.getView(R.id.iv_select).setOnClickListener(this);
        // The tag is how onClick learns which bean was tapped, since one listener instance serves
        // every row.
        holder.getView(R.id.iv_select).setTag(o);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_select:
                // The tag is reset on each bind, so it always holds the bean currently shown in
                // that row.
                changeSelect((KidSignBean) v.getTag());
                break;
        }
    }
}
