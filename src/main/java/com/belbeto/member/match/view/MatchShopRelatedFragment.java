/*
 * Shows one shop's related items as five swipeable tabs, each backed by its own
 * MatchShopRelatedStatusFragment built for the same shop and a different status value. newInstance
 * puts the shop bean into the arguments, initData reads it back, and initView finds the pager and
 * indicator before initViewPage builds the tab strip and the page adapter. The title strip and the
 * ViewPager2 stay in step two ways: tapping a title sets the pager item, and ViewPager2Helper.bind
 * links pager movement back to the indicator.
 */
package com.belbeto.member.match.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.common.collect.Lists;
import com.belbeto.member.R;
import com.belbeto.member.base.MyFragmentAdapter;
import com.belbeto.member.match.entity.MatchShopBean;
import com.belbeto.member.tool.ViewPager2Helper;
import com.vallevan.baselib.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class MatchShopRelatedFragment extends BaseFragment {

    /**
     * Argument key that newInstance writes and initData reads; both sides must use this same key.
     */
    private static final String DATA = "DATA";
    private ViewPager2 mViewPager2;
    private MagicIndicator magicIndicator;
    private MatchShopBean shopBean;

    /**
     * The bean goes into the fragment arguments rather than a field so it is still there when the
     * framework recreates the fragment from its arguments.
     */
    public static MatchShopRelatedFragment newInstance(MatchShopBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA, bean);
        MatchShopRelatedFragment fragment = new MatchShopRelatedFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_match_shop_related;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getArguments() != null) {
            // Left null when no arguments were set, and that null is then handed to every status
            // tab created in initViewPage.
            shopBean = (MatchShopBean) getArguments().getSerializable(DATA);
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mViewPager2 = view.findViewById(R.id.view_pager2);
        magicIndicator = view.findViewById(R.id.indicator);
        // Runs after both findViewById calls because initViewPage uses mViewPager2 and
        // magicIndicator; 0 opens the first tab.
        initViewPage(0);
    }

    private void initViewPage(int position) {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode makes the navigator split its width evenly among the titles instead of
        // letting them scroll.
        commonNavigator.setAdjustMode(true);
        // TITLES and fragments are parallel by position: tab i shows TITLES.get(i) and pages to
        // fragments.get(i), and getCount reads TITLES.size(), so both lists must keep the same
        // length and order. The status values passed are 0, 1, 2, 4 and 5, so the fourth tab
        // carries status 4.
        List<String> TITLES = Lists.newArrayList("全部","待审核","待接受","已完成","已失效");
        ArrayList<Fragment> fragments = Lists.newArrayList(
                MatchShopRelatedStatusFragment.newInstance(shopBean,0),
                MatchShopRelatedStatusFragment.newInstance(shopBean,1),
                MatchShopRelatedStatusFragment.newInstance(shopBean,2),
                MatchShopRelatedStatusFragment.newInstance(shopBean,4),
                MatchShopRelatedStatusFragment.newInstance(shopBean,5)
                );
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return TITLES.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context) {
                    TextPaint tp = getPaint();

                    @Override
                    public void onEnter(int index, int totalCount, float leavePercent, boolean leftToRight) {
                        super.onEnter(index, totalCount, leavePercent, leftToRight);
                        // Stroke width grows from 0.1 to 1.0 as leavePercent goes from 0 to 1; at
                        // 0.5 it is 0.5 * 0.9 + 0.1 = 0.55. With FILL_AND_STROKE this thickens the
                        // incoming title gradually, and postInvalidate redraws it on each scroll
                        // step.
                        tp.setStrokeWidth((1F * leavePercent + 0F) * 0.9f + 0.1f);
                        tp.setStyle(Paint.Style.FILL_AND_STROKE);
                        postInvalidate();
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                        super.onLeave(index, totalCount, leavePercent, leftToRight);
                        // Mirror of onEnter: (1 - leavePercent) * 0.9 + 0.1 shrinks the width from
                        // 1.0 back to 0.1, so a title halfway out is also at 0.55.
                        tp.setStrokeWidth((-1F * leavePercent + 1F) * 0.9f + 0.1f);
                        tp.setStyle(Paint.Style.FILL_AND_STROKE);
                        postInvalidate();
                    }
                };
                // ColorTransitionPagerTitleView blends the text between these two colors as the
                // pager scrolls.
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.color_666666));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.color_333333));
                colorTransitionPagerTitleView.setText(TITLES.get(index));
                colorTransitionPagerTitleView.setTextSize(14);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is the captured tab position, which is also the page position
                        // because titles and fragments are parallel.
                        mViewPager2.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Draws a #F4F5FB filled background behind the current title, padded 4dp above and
                // below and 10dp at the sides.
                WrapPagerIndicator wrapPagerIndicator = new WrapPagerIndicator(context);
                wrapPagerIndicator.setFillColor(Color.parseColor("#F4F5FB"));
                wrapPagerIndicator.setVerticalPadding(UIUtil.dip2px(context, 4));
                wrapPagerIndicator.setHorizontalPadding(UIUtil.dip2px(context, 10));
                return wrapPagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        MyFragmentAdapter myFragmentAdapter = new MyFragmentAdapter(this, fragments);
        // The adapter must be set before setCurrentItem, because ViewPager2 ignores setCurrentItem
        // while it has no adapter or no items.
        mViewPager2.setAdapter(myFragmentAdapter);
        mViewPager2.setCurrentItem(position);
        // Title clicks already move the pager, and this link makes pager swipes move the indicator
        // too.
        ViewPager2Helper.bind(magicIndicator, mViewPager2);
    }
}
