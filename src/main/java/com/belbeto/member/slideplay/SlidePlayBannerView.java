/*
 * Wraps an image Banner with a rectangle indicator, set up once in init with an empty
 * ImageAdapter. updateData replaces the images and sizes the indicator, and the host must forward
 * onStart and onStop so the banner starts and stops.
 */
package com.belbeto.member.slideplay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.lxj.xpopup.util.XPopupUtils;
import com.belbeto.member.R;
import com.belbeto.member.live2.beautifultime.adapter.ImageAdapter;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.util.BannerUtils;

import java.util.ArrayList;
import java.util.List;

public class SlidePlayBannerView extends RelativeLayout {

    private Banner banner;
    private ImageAdapter bannerAdapter;

    public SlidePlayBannerView(Context context) {
        super(context);
        init(context);
    }

    public SlidePlayBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SlidePlayBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // The layout is inflated into this view itself, so banner is found among its own children.
        LayoutInflater.from(context).inflate(R.layout.life_item_banner, this);
        banner = findViewById(R.id.banner);
        bannerAdapter = new ImageAdapter(new ArrayList<>());
        banner.setAdapter(bannerAdapter);
        RectangleIndicator indicator = new RectangleIndicator(context);
        banner.setIndicator(indicator);
    }


    public void updateData(List<Object> images) {
        // A null list leaves the banner as it was.
        if (images == null) {
            return;
        }
        int size = images.size();
        //指示器宽度按图片数量平分屏幕宽度
        if (size > 0) {
            // The 4px per gap between images is subtracted before dividing. Example: a 1080px
            // screen at density 3 with 3 images gives (1080 - 96 - 8) / 3 = 325px per indicator.
            int width = (XPopupUtils.getScreenWidth(getContext()) - BannerUtils.dp2px(32) - 4 * (size - 1)) / size;

            banner.setIndicatorWidth(width, width);
        }
        // An empty list still reaches setDatas and keeps the previous indicator width.
        banner.setDatas(images);
    }

    public void onStop() {
        banner.stop();
    }

    public void onStart() {
        banner.start();
    }
}
