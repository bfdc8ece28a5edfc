/*
 * Hosts the group-play order list screen: a five-page ViewPager2 with one
 * TogetherPlayOrderFragment per tab title, driven by a custom tab strip. Tab taps move the pager,
 * and pager swipes move the tab strip, with selectTab holding the position both directions agree
 * on. Each tab draws its own underline view, and setTabSelectState switches it as the selection
 * changes.
 */
package com.belbeto.member.order;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.view.PinPlayTabLayout;

public class TogetherPlayActivity extends StatusBarAct {

    private ViewPager2 viewPager2;
    private PinPlayTabLayout tabLayout;
    /**
     * Tab titles in display order. The array length sets both the page count and the number of
     * tabs, and a page's index becomes its fragment's status filter.
     */
    private String[] tabArray = {"全部", "进行中", "待使用", "已完成", "退款/取消"};
    /**
     * Decides which underline is visible only when the tabs are first built; after that, both
     * listeners keep it in step with the pager.
     */
    private int selectTab = 0;//当前选择

    @Override
    protected int getLayoutId() {
        return R.layout.activity_together_playorder;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        viewPager2 = findViewById(R.id.view_pager2);
        tabLayout = findViewById(R.id.tab_layout);
        setToolBar("拼玩订单");
        initVp();
    }

    private void initVp() {
        FragmentStateAdapter fragmentStateAdapter = new FragmentStateAdapter(this) {
            @Override
            public int getItemCount() {
                return tabArray.length;
            }

            @Override
            public Fragment createFragment(int position) {
                // The position goes straight to newInstance, so tab order must match the
                // fragment's status numbering; for example, the fourth tab creates a fragment with
                // status 3.
                return TogetherPlayOrderFragment.newInstance(position);
            }
        };
        viewPager2.setAdapter(fragmentStateAdapter);
        initCustomTab();
    }

    private void initCustomTab() {
        for (int i = 0; i < tabArray.length; i++) {
            // Inflated without a parent because setCustomView attaches it to the tab.
            View view2 = getLayoutInflater().inflate(R.layout.layout_custom_pinplay_tab, null);
            TabLayout.Tab tab = tabLayout.newTab();
            TextView tvTitle = view2.findViewById(R.id.tvTitle);
            View viewLine = view2.findViewById(R.id.viewLine);
            tvTitle.setText(tabArray[i]);
            tab.setCustomView(view2);
            if (selectTab == i) {
                viewLine.setVisibility(View.VISIBLE);
            } else {
                viewLine.setVisibility(View.GONE);
            }
            tabLayout.addTab(tab);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // setCurrentItem also fires onPageSelected below, which sets the same underline
                // state again for every tab.
                viewPager2.setCurrentItem(tab.getPosition());
                selectTab = tab.getPosition();
                tabLayout.setTabSelectState(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tabLayout.setTabSelectState(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                viewPager2.setCurrentItem(tab.getPosition());
                selectTab = tab.getPosition();
                tabLayout.setTabSelectState(tab, true);
            }
        });
        //左右的页面切换事件的处理
        viewPager2.setOffscreenPageLimit(3);
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // setScrollPosition only moves the indicator and does not select the tab, so the
                // tab listener above is not triggered and cannot loop back into setCurrentItem.
                tabLayout.setScrollPosition(position, 0f, true);
                selectTab = position;
                updateTabViewLine(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * Sets every tab's underline from one position, because after a swipe onTabSelected and
     * onTabUnselected do not run.
     */
    private void updateTabViewLine(int position) {
        for (int i = 0; i < tabArray.length; i++) {
            tabLayout.setTabSelectState(tabLayout.getTabAt(i), position == i);
        }
    }
}
