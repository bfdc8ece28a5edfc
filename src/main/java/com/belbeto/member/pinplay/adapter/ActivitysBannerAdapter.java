/*
 * Feeds a ViewPager with one rounded, center-cropped ImageView per string in imageList, and
 * reports taps on a page through the listener. The pager calls instantiateItem to build and attach
 * a page, and isViewFromObject to match the page to its key, which is the view itself. When a page
 * goes away, destroyItem detaches it. imageList is public and getCount reads it on every call, so
 * after changing it the adapter needs notifyDataSetChanged.
 */
package com.belbeto.member.pinplay.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.List;

public class ActivitysBannerAdapter extends PagerAdapter {
    public List<String> imageList;
    private ActivitysBannerAdapterListener mActivitysBannerAdapterListener;
    public interface ActivitysBannerAdapterListener {
        void onClick(int position);
    }

    public ActivitysBannerAdapter(ActivitysBannerAdapterListener mActivitysBannerAdapterListener, List<String> imageList) {
        super();
        this.mActivitysBannerAdapterListener = mActivitysBannerAdapterListener;
        this.imageList = imageList;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView view = new ImageView(container.getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setTag(position);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivitysBannerAdapterListener != null) {
                    // The click reports the position captured when this page was built. If the
                    // listener is null, a tap does nothing.
                    mActivitysBannerAdapterListener.onClick(position);
                }
            }
        });
        // The URL goes through UrlUtil before loading. position must be inside imageList, or get
        // throws IndexOutOfBoundsException.
        GlideUtil.loadRounded(container.getContext(),view, UrlUtil.getConverImageUrl(imageList.get(position)),10);
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // This identity check works because instantiateItem returns the view itself as the page's
        // key.
        return view == object;
    }
}
