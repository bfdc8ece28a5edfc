/*
 * Shows each MenuBean as a single cover image in a layout chosen by the caller. item.url goes
 * through UrlUtil and is loaded with GlideUtil.loadRounded with 10. No text or selection state is
 * bound.
 */
package com.belbeto.member.pinplay.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.MenuBean;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.List;

public class ChoosePackageAdapter extends BaseQuickAdapter<MenuBean, BaseViewHolder> {
    public ChoosePackageAdapter(int layoutResId, @Nullable List<MenuBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MenuBean item) {
        ImageView imgActivity = holder.getView(R.id.ivCover);
        // The layout passed to the constructor must contain a view with id ivCover.
        GlideUtil.loadRounded(getContext(),imgActivity, UrlUtil.getConverImageUrl(item.url),10);
    }
}
