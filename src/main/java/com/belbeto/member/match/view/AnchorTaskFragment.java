/*
 * Hosts five task tabs: a MagicIndicator title bar above a ViewPager2 whose pages are
 * AnchorTaskChildFragment instances created with their position. The navigator and the pager
 * adapter both take their size from TITLES, keeping tab count and page count equal. Title clicks
 * move the pager, and ViewPager2Helper keeps the indicator in step with swipes. notifyTabNum
 * rewrites title entries in place and redraws the navigator.
 */
package com.belbeto.member.match.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.belbeto.member.R;
import com.belbeto.member.tool.ViewPager2Helper;
import com.vallevan.baselib.base.BaseFragment;

import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class AnchorTaskFragment extends BaseFragment {

    /**
     * Kept as a field so notifyTabNum can redraw the titles after TITLES changes.
     */
    private CommonNavigator commonNavigator;
    private MagicIndicator taskIndicator;
    private ViewPager2 viewPager2;

    /**
     * Fixed-size list from Arrays.asList: entries can be replaced with set but not added or
     * removed, and its order is the page order whose index each child receives.
     */
    private List<String> TITLES = Arrays.asList("全部", "待审核", "待接受", "已完成", "已失效");

    public static AnchorTaskFragment newInstance() {
        AnchorTaskFragment fragment = new AnchorTaskFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.frg_anchor_task;
    }


    @Override
    protected void initView(View view) {
        super.initView(view);
        taskIndicator = view.findViewById(R.id.taskIndicator);

        commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the titles across the full width instead of making them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return TITLES.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(getResources().getColor(R.color.color_666666));
                titleView.setSelectedColor(getResources().getColor(R.color.color_333333));
                titleView.setText(TITLES.get(index));
                titleView.setTextSize(14);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads viewPager2 at click time; the field is assigned further down in
                        // initView, before any click can happen.
                        viewPager2.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                // Draws a filled pill behind the selected title, padded 4dp vertically and 10dp
                // horizontally.
                indicator.setFillColor(Color.parseColor("#F4F5FB"));
                indicator.setVerticalPadding(UIUtil.dip2px(context, 4f));
                indicator.setHorizontalPadding(UIUtil.dip2px(context, 10f));
                return indicator;
            }
        });

        taskIndicator.setNavigator(commonNavigator);

        viewPager2 = view.findViewById(R.id.view_pager2);
        FragmentStateAdapter adapter = new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Each page gets its index, which the child maps to a status filter.
                return AnchorTaskChildFragment.newInstance(position);
            }

            @Override
            public int getItemCount() {
                return TITLES.size();
            }
        };
        viewPager2.setAdapter(adapter);
        // Opens on the first tab.
        viewPager2.setCurrentItem(0);

        // Links the indicator to the pager so swipes move the highlighted title.
        ViewPager2Helper.bind(taskIndicator, viewPager2);
    }


    /**
     * Each title starting with one of the listed prefixes is replaced by that prefix followed by
     * the count in brackets; the same count goes to every match, then the navigator rebuilds its
     * title views.
     */
    public void notifyTabNum(int num) {
        for (String title : TITLES) {
            if (title.startsWith("未开始")) {
                String tmp = String.format("未开始(%s)", nine(num));
                TITLES.set(0, tmp);
            } else if (title.startsWith("进行中")) {
                String tmp = String.format("进行中(%s)", nine(num));
                TITLES.set(1, tmp);
            } else if (title.startsWith("已完成")) {
                String tmp = String.format("已完成(%s)", nine(num));
                TITLES.set(3, tmp);
            } else if (title.startsWith("已取消")) {
                String tmp = String.format("已取消(%s)", nine(num));
                TITLES.set(3, tmp);
            }
        }
        commonNavigator.notifyDataSetChanged();

    }

    /**
     * Caps the shown count: 100 becomes "99+", while 42 stays "42".
     */
    private String nine(int num) {
        return num > 99 ? "99+" : String.valueOf(num);
    }

}
