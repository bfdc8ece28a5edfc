/*
 * Shows home-page category tiles with a name, an icon and an optional label. A category with an
 * empty id shows the bundled all-categories icon instead of loading its icon URL.
 */
package com.belbeto.member.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.home.module.CategoryEty;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;

/**
 * 首页分类
 */
public class TenAdapter extends BaseQuickAdapter<CategoryEty, BaseViewHolder> {
    private int mItemWidth;

    public void setItemWidth(int itemWidth) {
        mItemWidth = itemWidth;
    }
    public TenAdapter(int layout) {
        super(layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, CategoryEty t) {
        View view = holder.getView(R.id.bg);
        // The icon is looked up inside the bg view rather than through the holder, so the layout
        // must nest category_img within bg.
        ImageView imageView = view.findViewById(R.id.category_img);

        holder.setText(R.id.category_tv, t.getCategoryName());
        if (TextUtils.isEmpty(t.getCategoryId()))
            GlideUtil.load(getContext(), imageView, R.drawable.icon_classify_all);
        else
            GlideUtil.load(getContext(), imageView, UrlUtil.getConversionUrl(t.getIconUrl()));

        String categoryLabel = t.getCategoryLabel();
        // setVisible switches between visible and invisible, so an empty label keeps its space and
        // the tile layout stays the same size.
        holder.setVisible(R.id.category_tag, !TextUtils.isEmpty(categoryLabel));
        holder.setText(R.id.category_tag, categoryLabel);
    }
}
