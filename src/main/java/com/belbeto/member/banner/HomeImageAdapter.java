/*
 * Supplies full-size rounded images to a Banner library carousel from a list of BannerEty items.
 * The constructor hands the list to BannerAdapter, which keeps it in mDatas. updateData replaces
 * that list's contents and redraws, onCreateHolder builds a bare ImageView for each page, and
 * onBindView loads each item's image URL into it through GlideUtil.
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
import com.vallevan.baselib.tools.GlideUtil;

import java.util.List;

public class HomeImageAdapter extends BannerAdapter<BannerEty, HomeImageAdapter.ImageHolder> {
    /**
     * Kept for image loading in onBindView rather than taking the context of each holder's view.
     */
    private Context context;

    public HomeImageAdapter(Context context, List<BannerEty> data) {
        super(data);
        this.context = context;
    }

    public void updateData(List<BannerEty> datas) {
        // A null or empty list is ignored, so the banner keeps showing the previous items instead
        // of going blank.
        if (datas == null || datas.isEmpty()) return;
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }


    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The ImageView is the holder's whole item view and fills the page; ImageHolder depends on
        // this because it casts its view back to ImageView.
        ImageView imageView = new ImageView(parent.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, BannerEty data, int position, int size) {
        GlideUtil.loadRounded(context, holder.imageView, data.getImageUrl(), 8);
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageHolder(View view) {
            super(view);
            this.imageView = (ImageView) view;
        }
    }
}
