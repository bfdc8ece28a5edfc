/*
 * Invite screen built like the income-order screen: three LifePlayerMyInviteFragment pages in a
 * ViewPager2 tied to a TabLayout labelled from tabArray. It uses the income screen's layout, so
 * that layout must contain both view_pager2 and tab_layout.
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
 * 我的邀请
 */
public class LifePlayerMyInviteActivity extends StatusBarAct {
    private ViewPager2 viewPager2;
    private TabLayout tabLayout;
    /**
     * Labels are read by page position 0–2, so the length must match the 3 returned by
     * getItemCount.
     */
    private String[] tabArray = new String[]{"全部用户", "有效用户", "潜在用户"};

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
            // Each page gets index 1–3, one more than its position.
            return LifePlayerMyInviteFragment.newInstance(position + 1);
        }

        @Override
        public int getItemCount() {
            return 3;
        }
    }

    private void initVp() {
        VpAdapter adapter = new VpAdapter(this);
        viewPager2.setAdapter(adapter);
        // attach() needs the adapter already set on the pager, so this has to follow setAdapter.
        new TabLayoutMediator(tabLayout, viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                tab.setText(tabArray[position]);
            }
        }).attach();
    }


    @Override
    protected void initData() {
        setToolBar("我的邀请");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_life_player_my_income;
    }


}
