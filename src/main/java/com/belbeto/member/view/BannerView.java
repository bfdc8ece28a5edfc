/*
 * Wraps a looping image banner from the youth banner library in a RelativeLayout, with an
 * ImageAdapter and a rectangle indicator set up once at construction. Callers push data through
 * updateData and drive auto-play with onStart and onStop. The banner is also exposed for direct
 * use.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.belbeto.member.R;
import com.belbeto.member.live2.beautifultime.adapter.ImageAdapter;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.util.BannerUtils;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends RelativeLayout {

    private Banner banner;
    private ImageAdapter bannerAdapter;

    public BannerView(Context context) {
        super(context);
        init(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Each constructor ends here, so the banner, adapter and indicator exist before any other
     * method can touch the banner field.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.life_item_banner, this);
        banner = findViewById(R.id.banner);
        bannerAdapter = new ImageAdapter(new ArrayList<>());
        banner.setAdapter(bannerAdapter);
        RectangleIndicator indicator = new RectangleIndicator(context);
        banner.setIndicator(indicator);
    }

    public void updateData(List<Object> list) {
        // Posted to the view's queue so getWidth returns the laid-out width rather than 0 when
        // called before layout.
        post(() -> {
            try {
                int size = list.size();
                if (size > 0) {
                    // Splits the width minus 32dp and a 4px gap per neighbour across the items.
                    // For example, width 1080, 32dp = 96px, 4 items gives (1080 - 96 - 12) / 4 =
                    // 243. An empty list skips this but still sets the data.
                    int w=(getWidth() - BannerUtils.dp2px(32) - (size - 1) * 4) / size;
                    banner.setIndicatorWidth(w, w);
                }
                banner.setDatas(list);
            }catch (Exception e){
                e.printStackTrace();
            }

        });
    }

    public void onStop() {
        banner.stop();
    }

    public void onStart() {
        banner.start();
    }

    public Banner getBanner(){
        return banner;
    }

    /**
     * Converts the adapter position, which is offset when infinite looping is on, into an index
     * into the data list.
     */
    public int getRealPosition() {
        return BannerUtils.getRealPosition(banner.isInfiniteLoop(), banner.getCurrentItem(), banner.getRealCount());
    }
}
