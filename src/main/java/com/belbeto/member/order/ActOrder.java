/*
 * Deprecated screen that shows orders as five titled tabs over a ViewPager2 paged by
 * OrderVpAdapter, opening on the tab named by the launching intent's "index" extra. getData reads
 * that index, initView binds the pager and tab strip and links them, and initData sets the toolbar
 * title and selects the stored tab, so initData needs initView to have run first.
 */
package com.belbeto.member.order;

import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager2.widget.ViewPager2;

import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.my.OrangeTabLayout2;

import java.util.Arrays;
import java.util.List;

/**
 * 我的订单（已废弃）
 */
@Deprecated
public class ActOrder extends StatusBarAct {

    private OrangeTabLayout2 tabLayout;
    private ViewPager2 viewPager2;

    /**
     * Tab positions follow this list's order, so "index" must be 0–4 to name one of these five
     * tabs.
     */
    private List<String> TITLES = Arrays.asList("全部", "待付款", "进行中", "已完成", "退款/取消");

    private int index;

    @Override
    protected int getLayoutId() {
        return R.layout.act_order;
    }

    @Override
    protected void getData(Bundle bundle) {
        Intent intent = getIntent();
        if (intent != null) {
            // getIntExtra returns 0 when the key or the extras are absent, so a missing extra opens
            // the "全部" tab.
            index = intent.getIntExtra("index", 0);
        }
    }

    @Override
    protected void initView(Bundle bundle) {
        super.initView(bundle);
        viewPager2 = findViewById(R.id.view_pager2);
        tabLayout = findViewById(R.id.tab_layout);
        initVp();
    }

    @Override
    protected void initData() {
        setToolBar("我的订单");
        tabLayout.getTabAt(index).select();
    }

    private void initVp() {
        OrderVpAdapter adapter = new OrderVpAdapter(ActOrder.this);
        viewPager2.setAdapter(adapter);
        // Keeps up to three pages on each side of the current one alive rather than recreating
        // them when swiped back to.
        viewPager2.setOffscreenPageLimit(3);
        tabLayout.setTabData(viewPager2, TITLES);
    }
}
