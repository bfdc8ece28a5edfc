/*
 * Hosts three red packet lists in a ViewPager2 under a TabLayout titled unused, used and expired.
 * initView builds the pager, whose adapter creates a FrgMyRedpacket for positions 0, 1 and 2, and
 * a TabLayoutMediator names each tab from tabArray. Swiping is switched off, so pages change only
 * through tab taps, and each page selection asks the shown child to reload from page 1. A tab
 * listener bolds the selected tab's text.
 */
package com.belbeto.member.my;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.belbeto.member.R;
import com.vallevan.baselib.base.BaseFragment;

/**
 * 红包列表页面
 */
public class FrgRedpacket extends BaseFragment {

    public ViewPager2 viewPager2;
    private TabLayout tabLayout;
    private String mParam1;
    private String[] tabArray = {"未使用", "已使用", "已过期"};
    /**
     * Each child is replaced by a new instance whenever createFragment is asked for its page.
     * Index 0/1/2 must stay aligned with tabArray and with FrgMyRedpacket's 0 unused, 1 used, 2
     * expired mapping.
     */
    private FrgMyRedpacket unusedFrg = FrgMyRedpacket.newInstance(0);
    private FrgMyRedpacket usedFrg = FrgMyRedpacket.newInstance(1);
    private FrgMyRedpacket expiredFrg = FrgMyRedpacket.newInstance(2);

    /**
     * @param param1 Parameter 1.
     * @return A new instance of fragment FrgRedpacket.
     */
    public static FrgRedpacket newInstance(String param1) {
        FrgRedpacket fragment = new FrgRedpacket();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString("param1");
        }
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.act_my_redpacket;
    }

    /**
     * Nothing loads here; each child page sends its own requests.
     */
    @Override
    protected void normalLoad() {

    }

    @Override
    protected void initView(View view) {
        initVp(view);
    }


    private void initVp(View v) {
        viewPager2 = (ViewPager2) v.findViewById(R.id.view_pager2);
        tabLayout = (TabLayout) v.findViewById(R.id.tab_layout);
        // 去掉更多
        setVisibility(R.id.tv_more_coupons, View.GONE);

        // Each select and unselect restyles the tab through updateTabTextView; a reselect changes
        // nothing.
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

        FragmentStateAdapter stateAdapter = new FragmentStateAdapter(this) {
            @Override
            public int getItemCount() {
                // Must match tabArray's length, since the mediator reads tabArray[position] for
                // every one of these positions.
                return 3;
            }

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Any position above 1 falls through to the expired list.
                if (position == 0) {
                    unusedFrg = FrgMyRedpacket.newInstance(0);
                    return unusedFrg;
                } else if (position == 1) {
                    usedFrg = FrgMyRedpacket.newInstance(1);
                    return usedFrg;
                } else {
                    expiredFrg = FrgMyRedpacket.newInstance(2);
                    return expiredFrg;
                }
            }
        };
        //禁止滑动
        viewPager2.setUserInputEnabled(false);
        viewPager2.setAdapter(stateAdapter);

        // attach runs after setAdapter, so the mediator builds one tab per adapter item.
        new TabLayoutMediator(tabLayout, viewPager2, (tab, position) -> {
            tab.setText(tabArray[position]);
        }).attach();

        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // FragmentStateAdapter adds its pages to the child fragment manager tagged "f"
                // plus the item id, and the default id is the position, so selecting the used tab
                // looks up "f1". The instanceof check also skips a null result when that page has
                // not been created yet.
                Fragment current = getChildFragmentManager()
                        .findFragmentByTag("f" + stateAdapter.getItemId(position));
                if (current instanceof FrgMyRedpacket) {
                    ((FrgMyRedpacket) current).refreshListData();
                }

            }
        });
    }

    private void updateTabTextView(TabLayout.Tab tab, boolean boo) {
        // The custom view is inflated once per tab, on its first style change, and reused after
        // that.
        if (tab.getCustomView() == null) {
            tab.setCustomView(R.layout.tab_item_text);
        }
        TextView textView = tab.getCustomView().findViewById(android.R.id.text1);

        // The TabLayout's color state list is applied, so the selected state still picks the
        // color, while the weight is set by hand below.
        textView.setTextColor(tabLayout.getTabTextColors());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        Typeface typeface;
        if (boo) {
            typeface = Typeface.DEFAULT_BOLD;
        } else {
            typeface = Typeface.DEFAULT;
        }
        textView.setTypeface(typeface);
    }
}
