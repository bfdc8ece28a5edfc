/*
 * Pages a list of drawable resource ids as ImageViews: each page is built on demand, cropped to
 * fill, loaded through GlideUtil, added to the container and returned as its own key, so
 * isViewFromObject compares identity and destroyItem removes that same view.
 */
package com.belbeto.member.login;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.vallevan.baselib.tools.GlideUtil;

import java.util.List;

public class GuideAdapter extends PagerAdapter {
    List<Integer> data;
    Context context;

    public GuideAdapter(List<Integer> data, Context context) {
        this.data = data;
        this.context = context;
    }


    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // position must lie within 0 to size minus one, matching getCount.
        GlideUtil.load(context, imageView, data.get(position).intValue());
        container.addView(imageView);
        return imageView;
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }


}
