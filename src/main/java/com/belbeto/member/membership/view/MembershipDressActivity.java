/*
 * Hosts the dress-up screen: two tabs titled from tabArray, each backed by a DressFragment page in
 * a ViewPager2. The level id arrives as the "levelId" extra through toActivity and is read back in
 * getData, then handed to the pages by VpAdapter.update. initView finds the views and sets up the
 * pager before building the MagicIndicator navigator, which is passed to ViewPager2Helper.bind
 * together with the pager. Swiping is turned off, so pages change only through tab clicks.
 */
package com.belbeto.member.membership.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.tool.ViewPager2Helper;
import com.vallevan.baselib.tools.DpSpUtils;
import com.vallevan.baselib.tools.StatusBar;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 会员装扮
 */
public class MembershipDressActivity extends StatusBarAct {
    private   TextView toolBar;
    /**
     * Level id from the start bundle; null if the activity was started without it, and passed
     * unchanged to each page.
     */
    private String mLevelId;
    private ViewPager2 viewPager2;
    private VpAdapter taskVpAdapter;
    private MagicIndicator magicIndicator;
    /**
     * Tab titles; its length sets both the tab count and, once update runs, the page count.
     */
    private String[] tabArray = {"头像框", "会员标识"};
    private LinearGradientView background;

    /**
     * Stores levelId under the "levelId" key, the same key getData reads back.
     */
    public static void toActivity(Context context,String levelId) {
        Bundle params = new Bundle();
        params.putString("levelId",levelId);
        Intent intent = new Intent(context, MembershipDressActivity.class);
        intent.putExtras(params);
        context.startActivity(intent);
    }

    @Override
    protected void getData(Bundle savedInstanceState) {
        super.getData(savedInstanceState);

        // When getStartBundle returns null, mLevelId stays null.
        Bundle startBundle = getStartBundle();
        if (startBundle!=null){
            mLevelId = startBundle.getString("levelId");
        }

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        getWindow().setNavigationBarColor(Color.parseColor("#252839"));
        initStatusBar();
        viewPager2 = findViewById(R.id.view_pager2);
        magicIndicator = findViewById(R.id.indicator);
        background = findViewById(R.id.background);
        // initVp must run before initTabLayout, which calls taskVpAdapter.update and binds the
        // indicator to viewPager2.
        initVp();
        initTabLayout();
    }

    private void initStatusBar() {
        toolBar = findViewById(R.id.tb_bg);
        toolBar.getLayoutParams().height = StatusBar.getStatusBarHeight(this) + DpSpUtils.dip2px(this, 44);
    }

    private void initVp() {
        taskVpAdapter = new VpAdapter(this);
        viewPager2.setAdapter(taskVpAdapter);
        // User swiping is disabled, so the page changes only through setCurrentItem from a tab
        // click.
        viewPager2.setUserInputEnabled(false);

    }

    private void initTabLayout() {
        CommonNavigator navigator = new CommonNavigator(this);
        // Adjust mode spreads the two tabs across the full navigator width.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabArray.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView col = new SimplePagerTitleView(context);
                col.setText(tabArray[index]);
                col.setTextSize(16);
                col.setNormalColor(Color.parseColor("#999999"));
                col.setSelectedColor(Color.parseColor("#ffffff"));
                col.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // false jumps straight to the page without a scroll animation.
                        viewPager2.setCurrentItem(index, false);
                    }
                });

                return col;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator backgroundIndicator = new LinePagerIndicator(MembershipDressActivity.this);
                backgroundIndicator.setColors(getResources().getColor(R.color.color_ee7521));
                backgroundIndicator.setLineWidth(ScreenUtils.dp2px(MembershipDressActivity.this, 30));
                backgroundIndicator.setLineHeight(ScreenUtils.dp2px(MembershipDressActivity.this, 2));
                // MODE_EXACTLY keeps the line at the fixed 30dp width set above rather than the
                // title's width.
                backgroundIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return backgroundIndicator;
            }


        });
        magicIndicator.setNavigator(navigator);
        ViewPager2Helper.bind(magicIndicator, viewPager2);
        // Pages appear only now: until update runs, the adapter's tabArray is null and
        // getItemCount returns 0.
        taskVpAdapter.update(tabArray,mLevelId);
    }

    @Override
    protected boolean isDark() {
        return false;
    }

    @Override
    protected boolean offsetRoot() {
        return false;
    }

    @Override
    protected void initData() {
        setToolBar("我的装扮");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_membership_dress;
    }


    /**
     * Static adapter holding no reference to the activity; the titles and level id are pushed in
     * through update.
     */
    public static class VpAdapter extends FragmentStateAdapter {

        String[] tabArray;
        private String mLevelId;

        public VpAdapter(FragmentActivity activity) {
            super(activity);
        }

        public void update(String[] tabArray,String levelId){
            this.tabArray = tabArray;
            mLevelId = levelId;
            // Rebuilds the pages because the item count changes from zero to the number of titles.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Each tab index maps to the page at the same position, built from that position and
            // the current level id.
            return DressFragment.newInstance(position,mLevelId);
        }

        @Override
        public int getItemCount() {
            return tabArray == null ? 0 : tabArray.length;
        }
    }
}
