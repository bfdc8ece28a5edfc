/*
 * Feeds rounded banner images into a Banner library carousel, much like the home adapter but with
 * side margins and a processing query added to each URL. The list given to the constructor lives
 * in the parent's mDatas. updateData swaps its contents, onCreateHolder makes one margined
 * ImageView per page, and onBindView loads the processed URL with GlideUtil.
 */
package com.belbeto.member.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.home.module.BannerEty;
import com.youth.banner.adapter.BannerAdapter;
import com.vallevan.baselib.tools.DpSpUtils;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.List;

public class ImageAdapter extends BannerAdapter<BannerEty, ImageAdapter.ImageHolder> {
    private Context context;
    /**
     * Horizontal inset in pixels, converted once from 10 dp at construction, so it follows the
     * screen density of the given context.
     */
    private int margin;

    public ImageAdapter(Context context, List<BannerEty> data) {
        super(data);
        this.context = context;
        margin = DpSpUtils.dip2px(context, 10);
    }

    public void updateData(List<BannerEty> datas) {
        // As in the home adapter, a null or empty list leaves the current banners in place.
        if (datas == null || datas.isEmpty()) return;
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }


    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Only the left and right edges get the margin; the image still fills the full height of
        // the page.
        params.leftMargin = margin;
        params.rightMargin = margin;
        imageView.setLayoutParams(params);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, BannerEty data, int position, int size) {
        // The query string is appended as plain text and asks the object storage image service for
        // a 702-pixel-wide WebP. The last argument is the corner value passed to GlideUtil.
        GlideUtil.loadRounded(context, holder.imageView, data.getImageUrl() + "?x-oss-process=image/resize,w_702/format,webp,h_260", 10);
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageHolder(View view) {
            super(view);
            this.imageView = (ImageView) view;
        }
    }
}
