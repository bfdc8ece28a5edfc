/*
 * Lists RandomHotBean themes in a layout chosen by the caller. Each row shows themeContent with a
 * "#" in front, in tvRecommendTheme.
 */
package com.belbeto.member.pinplay.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.RandomHotBean;

import java.util.List;

/**
 * 换一批adapter
 */
public class ChangeThemeAdapter extends BaseQuickAdapter<RandomHotBean, BaseViewHolder> {
    public ChangeThemeAdapter(int layoutResId, @Nullable List<RandomHotBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, RandomHotBean randomHotBean) {
        // The hash is literal text joined by string concatenation, so a null themeContent would
        // show as "#null".
        holder.setText(R.id.tvRecommendTheme,"#"+randomHotBean.themeContent);
    }
}
