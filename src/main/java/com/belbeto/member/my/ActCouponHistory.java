/*
 * History screen for used and expired coupons. Two `ViewPager2` pagers share one `TabLayout` with
 * the tabs 已使用 and 已过期. The radio group decides which pager is visible, and both pagers have
 * swiping turned off, so only the tabs change pages. Each radio change posts `push_refresh_coupon`
 * on `LiveEventBus`. Selected tabs are shown in bold through a custom tab view.
 */
package com.belbeto.member.my;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;

/**
 * ====================================
 * 描述：历史优惠券页面
 * ====================================
 */

public class ActCouponHistory extends StatusBarAct {

    public ViewPager2 viewPager2;
    public ViewPager2 viewPager3;
    private TabLayout tabLayout;
    private String[] tabArray = {"已使用", "已过期"};
    /**
     * All four fragments are created with the activity, and each adapter returns the same instance
     * for a position every time.
     */
    private FrgCouponsChild unusedFrg = FrgCouponsChild.newInstance(3);
    private FrgCouponsChild usedFrg = FrgCouponsChild.newInstance(4);
    private LifeCircleCouponsChild couponFrglife1 = LifeCircleCouponsChild.newInstance(0, 1);
    private LifeCircleCouponsChild couponFrglife2 = LifeCircleCouponsChild.newInstance(0, 2);

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        viewPager2 = findViewById(R.id.view_pager2);
        tabLayout = findViewById(R.id.tab_layout);
    }

    @Override
    protected void initData() {
        super.initData();
        setToolBar("历史优惠券");

        RadioGroup radSort = findViewById(R.id.rg_sort);
        // The lambda reads `viewPager3` only when a radio check changes, so the assignment further
        // down is already done before it is used.
        radSort.setOnCheckedChangeListener((group, checkedId) -> {
            //点击制定的图标监听事件
            switch (checkedId) {
                case R.id.radSort01:
                    //生活类
                    viewPager2.setVisibility(View.GONE);
                    viewPager3.setVisibility(View.VISIBLE);

                    break;
                case R.id.radSort02:
                    viewPager2.setVisibility(View.VISIBLE);
                    viewPager3.setVisibility(View.GONE);

                    break;
                default:
                    break;
            }
            // Posted after every check change, including ids not handled above.
            LiveEventBus.get("push_refresh_coupon").post(1);
        });


        viewPager3 = findViewById(R.id.view_pager3);
        // Selection changes restyle each tab's custom view, making the selected tab bold.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabTextView(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabTextView(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        //设置VP2相应的适配器
        FragmentStateAdapter adapter3 = new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {

                if (position == 0) {
                    return unusedFrg;
                } else {
                    return usedFrg;
                }
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        };

        // With swiping off, only tab selection through the mediator changes the page.
        viewPager2.setUserInputEnabled(false);
        viewPager2.setAdapter(adapter3);
        // This mediator and the one in `initviewPager3` both attach to the same `TabLayout`.
        // Picking a tab moves both pagers to that position, so the pager on screen always matches
        // the tab.
        new TabLayoutMediator(tabLayout, viewPager2, (tab, position) -> tab.setText(tabArray[position])).attach();
        initviewPager3();

    }

    private void initviewPager3() {
        //设置VP2相应的适配器
        FragmentStateAdapter adapter2 = new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                if (position == 0) {
                    return couponFrglife1;
                } else if (position == 1) {
                    return couponFrglife2;
                } else {
                    return couponFrglife1;
                }
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        };

        viewPager3.setUserInputEnabled(false);
        viewPager3.setAdapter(adapter2);
        new TabLayoutMediator(tabLayout, viewPager3, (tab, position) -> tab.setText(tabArray[position])).attach();
    }

    private void updateTabTextView(TabLayout.Tab tab, boolean isSelected) {
        // The custom view is inflated the first time a tab is restyled.
        if (tab.getCustomView() == null) {
            tab.setCustomView(R.layout.tab_item_text);
        }
        TextView tvTabTitle = tab.getCustomView().findViewById(android.R.id.text1);
        // Reuses the tab's colour state list, so the colour follows the tab's selected state.
        tvTabTitle.setTextColor(tabLayout.getTabTextColors());
        tvTabTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvTabTitle.setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_coupons_history;
    }

}
