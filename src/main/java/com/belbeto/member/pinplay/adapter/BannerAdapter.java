/*
 * Adapts a list of image URL strings for the youth banner library. Each page is a full-size,
 * center-cropped ImageView. Each string goes to GlideUtil as it is, with no UrlUtil conversion.
 * updateData swaps the contents of the backing list in place and then refreshes the banner.
 */
package com.belbeto.member.pinplay.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallevan.baselib.tools.GlideUtil;

import java.util.List;

public class BannerAdapter extends com.youth.banner.adapter.BannerAdapter<String, BannerAdapter.BannerViewHolder> {

    public BannerAdapter(List<String> datas) {
        super(datas);
    }

    /**
     * Clears and refills the same mDatas list instead of replacing the reference, so the base
     * adapter keeps using one list. Passing null makes addAll throw a NullPointerException.
     */
    public void updateData(List<String> data) {
        //先清除旧数据
        mDatas.clear();
        //添加新数据
        mDatas.addAll(data);
        //刷新
        notifyDataSetChanged();
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // MATCH_PARENT on both axes makes each image fill its whole banner page.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, String data, int position, int size) {
        GlideUtil.load(holder.itemView.getContext(),holder.imageView,data);
    }


    public class BannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public BannerViewHolder(@NonNull View view) {
            super(view);
            // The holder's root view is the ImageView itself, so this cast holds for every holder
            // that onCreateHolder builds.
            this.imageView = (ImageView) view;
        }
    }

}
