/*
 * Shows feedback images, one string per item passed to GlideUtil.loadRounded, in a layout chosen
 * by the caller; taps on each row's del view are reported as child clicks so the host can act on
 * that image.
 */
package com.belbeto.member.my.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.vallevan.baselib.tools.GlideUtil;

public class FeedbackAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public FeedbackAdapter(int layoutResId) {
        super(layoutResId);
        addChildClickViewIds(R.id.del);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.img);
        GlideUtil.loadRounded(getContext(), imageView, item);
    }
}
