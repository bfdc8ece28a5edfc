/*
 * Binds hot product rows: the discount price text and a rounded product image whose URL asks the
 * image host for a height scaled by the cached density.
 */
package com.belbeto.member.home.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.home.module.SpecialEty;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.tools.GlideUtil;

public class HotAdapter extends BaseQuickAdapter<SpecialEty.DataBean, BaseViewHolder> {
    /**
     * Read once when the adapter is built, so a density cached later is not picked up by this
     * adapter.
     */
    private final int density = CacheHelp.instance().getDensity();

    public HotAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SpecialEty.DataBean item) {
        holder.setText(R.id.product_price, item.getDiscountPrice());
        // The requested height is 90 times the density, with webp output; for example, density 3
        // gives h_270.
        GlideUtil.loadRounded2(getContext(), (ImageView) holder.getView(R.id.product_img), CacheHelp.instance().getOssDomain() + item.getImageUrl()+"?x-oss-process=image/resize,h_"+90*density+"/format,webp,m_lfit",8);
    }
}
