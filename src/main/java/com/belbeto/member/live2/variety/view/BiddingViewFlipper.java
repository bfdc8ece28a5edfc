/*
 * Shows a vertically scrolling banner of bid and project entries and hides itself while it has
 * nothing to show. It inflates its layout into itself and starts GONE. The first non-empty setData
 * or addData makes it visible, and clearViews empties the adapter and hides it again.
 */
package com.belbeto.member.live2.variety.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belbeto.member.R;
import com.belbeto.member.live2.variety.bean.LiveBidProjectBean;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class BiddingViewFlipper extends ConstraintLayout {
    private Context mContext;

    private Banner banner;
    private BiddingFlipperAdapter adapter;

    public BiddingViewFlipper(Context context) {
        this(context, null);
    }

    public BiddingViewFlipper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BiddingViewFlipper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_live_bidding_flipper, this);
        setVisibility(GONE);
        initBanner();
    }


    private void initBanner() {
        banner = findViewById(R.id.banner);
        // Touch swiping is disabled on the banner.
        banner.setUserInputEnabled(false);
        adapter = new BiddingFlipperAdapter(new ArrayList<>());
        banner.setAdapter(adapter);
        // vertical scrolling
        banner.setOrientation(Banner.VERTICAL);
    }

    /**
     * 设置数据
     */
    public void setData(List<LiveBidProjectBean.Data> data) {
        // Null or empty input returns early with items and visibility unchanged, so passing an
        // empty list does not clear the banner; clearViews does that.
        if (data == null) {
            return;
        }
        if (data.isEmpty()) {
            return;
        }
        setVisibility(VISIBLE);
        adapter.setDatas(data);
    }

    /**
     * 添加数据
     */
    public void addData(List<LiveBidProjectBean.Data> list) {

        if (list == null) {
            return;
        }
        if (list.isEmpty()) {
            return;
        }
        // Appending to a hidden, cleared banner shows it again.
        if (getVisibility() == GONE) {
            setVisibility(VISIBLE);
        }
        adapter.addData(list);
    }

    /**
     * 清空所有数据
     */
    public void clearViews() {
        adapter.clearData();
        setVisibility(GONE);
    }

}
