/*
 * Shows wallet records in two swipeable tabs, each page a RevenueListFragment built from its tab
 * position. initView reads the "data" extra as the starting tab, then initTabLayout sets up a
 * MagicIndicator title bar and a ViewPager2 from the same tabArray. ViewPager2Helper binds the two
 * so that swiping moves the indicator and tapping a title moves the pager.
 */
package com.belbeto.member.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.tool.ViewPager2Helper;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 钱包明细页面
 */
public class RevenueListActivity extends StatusBarAct {


    /**
     * Its length sets both the number of titles and the number of pages, so adding a title here
     * also adds a page whose position is passed to RevenueListFragment.
     */
    private static final String[] tabArray = {"帐户明细", "咖啡明细"};
    private MagicIndicator magicIndicator;
    private ViewPager2 mViewPager2;
    /**
     * Stays 0 when there is no intent or no "data" extra, so the first tab opens.
     */
    private int mType;

    public static void toActivity(Context context, int type) {
        Intent intent = new Intent(context, RevenueListActivity.class);
        intent.putExtra("data", type);
        context.startActivity(intent);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("钱包明细");
        if (getIntent() != null) {
            mType = getIntent().getIntExtra("data", 0);
        }
        magicIndicator = findViewById(R.id.indicator);
        mViewPager2 = findViewById(R.id.view_pager2);
        initTabLayout();
    }

    private void initTabLayout() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return tabArray.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView publicTabTitle = new SimplePagerTitleView(context) {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        super.onSelected(index, totalCount);
                        // The normal and selected colors set below are the same, so the bold
                        // typeface is the only thing that marks the selected title.
                        setTypeface(Typeface.DEFAULT_BOLD);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        super.onDeselected(index, totalCount);
                        setTypeface(Typeface.DEFAULT);
                    }
                };
                publicTabTitle.setText(tabArray[index]);
                publicTabTitle.setTextSize(16);
                publicTabTitle.setNormalColor(Color.parseColor("#333333"));
                publicTabTitle.setSelectedColor(Color.parseColor("#333333"));
                publicTabTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title jumps to its page without scroll animation; the
                        // indicator follows through the ViewPager2Helper binding.
                        mViewPager2.setCurrentItem(index, false);
                    }
                });

                return publicTabTitle;
            }


            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(getContext());
                indicator.setColors(getContext().getResources().getColor(R.color.color_ee7521));
                // The underline is 36 dp wide and 2 dp tall, converted to pixels for the current
                // screen density.
                indicator.setLineWidth(ScreenUtils.dp2px(getContext(), 36));
                indicator.setLineHeight(ScreenUtils.dp2px(getContext(), 2));
                indicator.setMode(2);
                return indicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        FragmentStateAdapter adapter = new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                // Position 0 is the account records tab and 1 the coffee records tab, in tabArray
                // order.
                return RevenueListFragment.newInstance(position);
            }

            @Override
            public int getItemCount() {
                return tabArray.length;
            }
        };
        mViewPager2.setAdapter(adapter);
        ViewPager2Helper.bind(magicIndicator, mViewPager2);
        // Runs after the adapter and the binding are in place, so the pager and the indicator
        // start on the same tab.
        mViewPager2.setCurrentItem(mType);
    }

    /**
     * Lets the anonymous navigator adapter get this activity as its Context.
     */
    private Context getContext() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_revenue_list;
    }
}
