/*
 * Income-order screen: a ViewPager2 of three LifePlayerMyIncomeFragment pages linked to a
 * TabLayout, whose labels are taken from tabArray by page position.
 */
package com.belbeto.member.lifePlayer.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;

/**
 * 我的收益 订单
 */
public class LifePlayerMyIncomeActivity extends StatusBarAct {

    private ViewPager2 viewPager2;
    private TabLayout tabLayout;
    /**
     * Indexed by position 0–2 in onConfigureTab, so its length must match the 3 returned by
     * getItemCount.
     */
    private String[] tabArray = new String[]{"已到账", "待到账", "已失效"};

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        addOnClickListener(R.id.tv_screened);
        viewPager2 = findViewById(R.id.view_pager2);
        tabLayout = findViewById(R.id.tab_layout);
        initVp();
    }

    public static class VpAdapter extends FragmentStateAdapter {
        public VpAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        public VpAdapter(Fragment fragment) {
            super(fragment);
        }

        @Override
        public Fragment createFragment(int position) {
            // Pages receive index 1–3, not 0–2. The fragment passes this index on to its adapter
            // and to its income request.
            return LifePlayerMyIncomeFragment.newInstance(position + 1);
        }

        @Override
        public int getItemCount() {
            return 3;
        }
    }

    private void initVp() {
        VpAdapter adapter = new VpAdapter(this);
        viewPager2.setAdapter(adapter);
        // attach() requires the pager to already have an adapter, so this has to follow
        // setAdapter.
        new TabLayoutMediator(tabLayout, viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                tab.setText(tabArray[position]);
            }
        }).attach();
    }


    @Override
    protected void initData() {
        setToolBar("收益订单");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_life_player_my_income;
    }


}
