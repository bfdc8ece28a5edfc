/*
 * Hosts five tabs of the user's own gatherings under a MagicIndicator title strip, each tab backed
 * by a MyPinPlayFragment chosen by tab index. TITLES supplies the count for both the navigator and
 * the pager, so the strip and the pages stay equal in number. ViewPagerHelper then keeps the strip
 * and the pager in step in both directions.
 */
package com.belbeto.member.pinplay.page;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.pinplay.fragment.MyPinPlayFragment;
import com.belbeto.member.pinplay.view.PinPlayPagerTitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 描述：我的拼玩界面
 */
public class MyPinPlayActivity extends StatusBarAct {

    private MagicIndicator mMagicIndicator;
    private ViewPager mViewPager;
    /**
     * The position of each title here is the index passed to its fragment and to setCurrentItem;
     * adding or removing a title changes both counts at once.
     */
    private final String[] TITLES = {"全部", "进行中", "已成团", "已结束", "解散/退出"};
    private MyPinPlayPagerAdapter mMyPinPlayPagerAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        setToolBar("我的聚会");

        mMagicIndicator = findViewById(R.id.magicIndicator);
        mViewPager = findViewById(R.id.viewPager);

        initMagicIndicator();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_pin_play;
    }

    private void initMagicIndicator() {
        // With this behavior only the page on screen moves to the resumed state. The state adapter
        // removes fragments outside the pager's offscreen range and rebuilds them later from saved
        // state.
        mMyPinPlayPagerAdapter = new MyPinPlayPagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mViewPager.setAdapter(mMyPinPlayPagerAdapter);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new PinPlayPagerTitleView(context, 18, 13);
                simplePagerTitleView.setText(TITLES[index]);
                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.setNormalColor(Color.parseColor("#67696D"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#2E3238"));
                // Tapping a title only moves the pager; the strip then follows through the binding
                // below.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null draws no indicator under the titles, so only the normal and
                // selected colors mark the current tab.
                return null;
            }

        });
        mMagicIndicator.setNavigator(commonNavigator);

        // The binding forwards pager scroll and selection events to the strip, so swipes and title
        // taps end in the same state.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    /**
     * Inner rather than static, so it can read the outer TITLES array.
     */
    public class MyPinPlayPagerAdapter extends FragmentStatePagerAdapter {
        public MyPinPlayPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public Fragment getItem(int position) {
            // A fresh fragment is made for each position from 0 to 4, only when the adapter needs
            // one it does not already hold.
            return MyPinPlayFragment.getInstance(position);
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

    }
}
