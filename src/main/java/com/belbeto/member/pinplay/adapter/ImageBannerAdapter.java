/*
 * Feeds a banner with image URLs: each page gets a plain full-size, center-cropped ImageView, and
 * its URL is loaded into it.
 */
package com.belbeto.member.pinplay.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.belbeto.member.banner.ImageAdapter;
import com.belbeto.member.tool.UrlUtil;
import com.youth.banner.adapter.BannerAdapter;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.List;

public class ImageBannerAdapter extends BannerAdapter<String,ImageAdapter.ImageHolder> {

    public ImageBannerAdapter(List<String> data) {
        super(data);
    }

    /**
     * Replaces the contents in place and redraws every page. Passing the adapter's own list would
     * clear it first and leave the banner empty.
     */
    public void updateData(List<String> data){
        mDatas.clear();
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ImageAdapter.ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        //注意，必须设置为match_parent，这个是viewpager2强制要求的
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageAdapter.ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageAdapter.ImageHolder holder, String data, int position, int size) {
        // Each URL goes through UrlUtil.getConverImageUrl before loading.
        GlideUtil.load(holder.itemView.getContext(),holder.imageView,UrlUtil.getConverImageUrl(data));

    }
}
