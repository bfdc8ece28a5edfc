/*
 * Shows a list of image path strings as rounded thumbnails. Each string becomes a full address
 * through UrlUtil.getConverImageUrl and is loaded into ivCover with a corner value of 10.
 */
package com.belbeto.member.pinplay.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.List;

public class PackageDetailPickAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PackageDetailPickAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        GlideUtil.loadRounded(getContext(), (ImageView) holder.getView(R.id.ivCover), UrlUtil.getConverImageUrl(item), 10);
    }
}
