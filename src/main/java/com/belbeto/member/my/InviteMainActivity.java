/*
 * Hosts a two-tab invite screen: a ViewPager2 fed by VpAdapter, with swiping turned off, and tabs
 * labeled from tabArray through TabLayoutMediator, so pages change only by tapping a tab.
 */
package com.belbeto.member.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.invite.InviteMoreFragment;
import com.belbeto.member.invite.InviteThreeQrcodeFragment;

public class InviteMainActivity extends StatusBarAct {
    private TabLayout tabLayout;
    private ViewPager2 viewPager2;
  /**
   * Tab titles by position, first invite activities, then QR-code invite; the length must match
   * getItemCount, or onConfigureTab would index past the array.
   */
  private String[] tabArray = {"邀请活动","二维码邀请"};


    /**
     * 邀请好友
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, InviteMainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        viewPager2 = findViewById(R.id.view_pager2);
        viewPager2.setUserInputEnabled(false);
        tabLayout = findViewById(R.id.tab_layout);
        findViewById(R.id.tool_back).setOnClickListener(v -> finish());
        initVp();
    }

    private void initVp() {
        VpAdapter vpAdapter = new VpAdapter(this);
        // With only two pages, a limit of 1 keeps the page that isn't showing alive beside the
        // current one.
        viewPager2.setOffscreenPageLimit(1);
        viewPager2.setAdapter(vpAdapter);
        // attach() links the tabs and pages and calls onConfigureTab once for each position the
        // adapter reports.
        new TabLayoutMediator(tabLayout, viewPager2, new TabLayoutMediator.TabConfigurationStrategy() { //设置tab与ViewPage 之间的联动
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(tabArray[position]);
            }
        }).attach();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_invite_main;
    }


    /**
     * Position 0 gives the invite-more page and 1 the QR page; any other position also falls back
     * to the QR page, and getItemCount fixes the page count at two.
     */
    public static class VpAdapter extends FragmentStateAdapter {

        public VpAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        public VpAdapter(@NonNull Fragment fragment) {
            super(fragment);
        }


        @NonNull
        @Override
        public Fragment createFragment(int position) {
            if (position == 0) {
                return InviteMoreFragment.newInstance();
            } else if (position == 1) {
                return InviteThreeQrcodeFragment.newInstance();
            }
            return InviteThreeQrcodeFragment.newInstance();
        }

        @Override
        public int getItemCount() {
            return 2;
        }
    }
}
