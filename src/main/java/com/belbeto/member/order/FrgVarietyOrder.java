/*
 * Hosts the variety-order tabs: an OrderVarietyVpAdapter pager bound to OrangeTabLayout2 with four
 * titles, opening on the tab from the "index" argument. Unlike the online screen it has no
 * presenter and shows no tab counts.
 */
package com.belbeto.member.order;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.belbeto.member.R;
import com.belbeto.member.my.OrangeTabLayout2;
import com.vallevan.baselib.base.BaseFragment;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class FrgVarietyOrder extends BaseFragment {
    private ViewPager2 viewPager2;
    /**
     * -1 when the bundle lacks "index", 0 when there is no bundle.
     */
    private int index;
    private OrangeTabLayout2 tabLayout;
    private List<String> TITLES = Arrays.asList("全部", "待自提", "待核销", "已完成");

    @Override
    protected Object getContentLayout() {
        return R.layout.act_order;
    }

    public static FrgVarietyOrder newInstance(int index) {
        FrgVarietyOrder fragment = new FrgVarietyOrder();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            index = getArguments().getInt("index", -1);
        }
    }

    @Override
    protected void initView(View contentView) {
        viewPager2 = contentView.findViewById(R.id.view_pager2);
        tabLayout = contentView.findViewById(R.id.tab_layout);
        initVp();
    }

    @Override
    protected void normalLoad() {
        // Index must be below the tab count, or getTabAt returns null and requireNonNull throws;
        // newInstance(1) opens the second tab.
        if (index > -1) {
            TabLayout.Tab tab = tabLayout.getTabAt(index);
            Objects.requireNonNull(tab).select();
        }
    }

    private void initVp() {
        OrderVarietyVpAdapter pagerAdapter = new OrderVarietyVpAdapter(this);
        viewPager2.setAdapter(pagerAdapter);
        // setTabData gets the pager after its adapter is set, so the tabs match the adapter's
        // pages.
        tabLayout.setTabData(viewPager2, TITLES);


    }
}
