/*
 * Builds a six-tab screen of events in which a MagicIndicator title bar and a ViewPager2 share one
 * TITLES list. Each page is an ActEventsChildFragment created with its tab position, which that
 * fragment uses as its status filter. Tapping a title moves the pager, and ViewPager2Helper links
 * the pager's scrolling back to the indicator. notifyTabNum rewrites some titles with a count and
 * redraws the navigator.
 */
package com.belbeto.member.match.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ActEventsFragment extends BaseFragment {
    private MagicIndicator taskIndicator;
    private CommonNavigator commonNavigator;
    private ViewPager2 viewPager2;

    public static ActEventsFragment newInstance() {
        Bundle args = new Bundle();
        ActEventsFragment fragment = new ActEventsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.frg_anchor_task;
    }

    @Override
    protected void initView(View mView) {
        super.initView(mView);
        taskIndicator = mView.findViewById(R.id.taskIndicator);
        commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setLeftPadding(UIUtil.dip2px(mContext, 7));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The navigator and the pager adapter both count from TITLES, so tabs and pages
                // stay equal in number and order.
                return TITLES.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                int dip2px = UIUtil.dip2px(context, 15.0);
                simplePagerTitleView.setPadding(dip2px, 0, dip2px, 0);
                // Unselected titles use the lighter grey and the selected title the darker grey.
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_666666));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.color_333333));
                simplePagerTitleView.setText(TITLES.get(index));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager2.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Draws a filled block that wraps the selected title, padded by the values below,
                // in place of an underline.
                WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                indicator.setFillColor(Color.parseColor("#F4F5FB"));
                indicator.setVerticalPadding(UIUtil.dip2px(context, 4));
                indicator.setHorizontalPadding(UIUtil.dip2px(context, 10));

                return indicator;
            }
        });

        taskIndicator.setNavigator(commonNavigator);

        viewPager2 = mView.findViewById(R.id.view_pager2);
        FragmentStateAdapter adapter = new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                // The position doubles as the status the child sends with its queries, so
                // reordering TITLES changes which status each tab shows.
                return ActEventsChildFragment.newInstance(position);
            }

            @Override
            public int getItemCount() {
                return TITLES.size();
            }
        };

        viewPager2.setAdapter(adapter);
        viewPager2.setCurrentItem(0);
        // Bound after the adapter is set, so the indicator follows swipes as well as title taps.
        ViewPager2Helper.bind(taskIndicator, viewPager2);
    }

    /**
     * Index order matters here, because it is both the tab order and the status value given to
     * each child. Arrays.asList returns a fixed-size list, so set works in notifyTabNum but add or
     * remove would throw.
     */
    private List<String> TITLES = Arrays.asList("全部", "待开播", "待审核", "待接受", "已完成", "已取消");

    /**
     * Every matched title gets the same num. A title is matched by its prefix and written back to
     * a fixed index. For example, with num 5 the "已完成" entry at index 4 becomes "已完成(5)", and a
     * later call still matches it by prefix and replaces the count.
     */
    public void notifyTabNum(int num){
        for (String key : TITLES) {
            if (key.startsWith("未开始")) {
                key = String.format("未开始(%s)", nine(num));
                TITLES.set(0, key);
            } else if (key.startsWith("进行中")) {
                key = String.format("进行中(%s)", nine(num));
                TITLES.set(1, key);
            } else if (key.startsWith("已完成")) {
                key = String.format("已完成(%s)", nine(num));
                TITLES.set(4, key);
            } else if (key.startsWith("已取消")) {
                key = String.format("已取消(%s)", nine(num));
                TITLES.set(5, key);
            }
        }
        // The navigator reads titles again only when it rebuilds its views, so this call is needed
        // for the new text to show.
        commonNavigator.notifyDataSetChanged();
    }

    /**
     * Caps the shown count: 150 gives "99+" and 42 gives "42".
     */
    private String nine(int n) {
        if (n > 99) {
            return "99+";
        } else return String.valueOf(n);
    }
}
