/*
 * Banner adapter that shows a list of image paths, each in a full-size ImageView. Each path is
 * appended to the OSS domain from CacheHelp and loaded as a bitmap by Glide. The bitmap's shape
 * then decides the scale type before the bitmap is handed to GlideUtil for display. updateData
 * swaps in a new list and refreshes every page.
 */
package com.belbeto.member.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.belbeto.member.tool.CacheHelp;
import com.youth.banner.adapter.BannerAdapter;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.List;

public class ImageAdapter2 extends BannerAdapter<String, ImageAdapter2.ImageHolder> {
    private Context context;

    public ImageAdapter2(Context context, List<String> data) {
        super(data);
        this.context = context;
    }

    /**
     * A null or empty list is ignored, so the banner keeps its previous images instead of going
     * blank.
     */
    public void updateData(List<String> dataBeanList) {
        if (dataBeanList != null && dataBeanList.size() > 0) {
            mDatas.clear();
            mDatas.addAll(dataBeanList);
            notifyDataSetChanged();
        }
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        //注意，必须设置为match_parent，这个是viewpager2强制要求的
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(final ImageHolder holder, String data, int position, int size) {
        // data holds a path relative to the OSS domain, and the full address is the domain
        // followed by that path.
        Glide.with(context).asBitmap()
                .load(CacheHelp.instance().getOssDomain() + data)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        int imageWidth = resource.getWidth();
                        int imageHeight = resource.getHeight();
                        // Images whose width and height differ by more than 100 pixels are shown
                        // whole with CENTER_INSIDE, while nearly square ones fill the page with
                        // CENTER_CROP. For example, 800x600 differs by 200 and is fitted inside,
                        // while 800x750 differs by 50 and is cropped.
                        if ((imageHeight > imageWidth || imageWidth > imageHeight) && Math.abs(imageWidth - imageHeight) > 100) {
                            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        } else {
                            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                        GlideUtil.load(context, holder.imageView, resource);
                    }
                });
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageHolder(View view) {
            super(view);
            // The cast holds because onCreateHolder always passes a bare ImageView.
            this.imageView = (ImageView) view;
        }
    }
}
