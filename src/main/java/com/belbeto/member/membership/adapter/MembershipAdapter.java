/*
 * Binds each membership right to a row, loading its logo through UrlUtil and Glide and showing its
 * name.
 */
package com.belbeto.member.membership.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.membership.bean.MemberLevelData;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;

public class MembershipAdapter extends BaseQuickAdapter<MemberLevelData.Data, BaseViewHolder> {

    public MembershipAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MemberLevelData.Data item) {
        GlideUtil.load(getContext(), (ImageView) baseViewHolder.getView(R.id.img), UrlUtil.getConverImageUrl(item.getRightLogo()));
        // The name is set on every bind, so a recycled row never keeps a previous right's title.
        baseViewHolder.setText(R.id.title,item.getRightName());
    }
}
