/*
 * Fragment that lays five offline-order tabs over a ViewPager2 and can open on a chosen tab. Each
 * page is a FrgOfflineOrderChild built with an order-status code taken from its position, not the
 * position itself. newInstance stores the tab in the "index" argument, onCreate reads it, initView
 * binds the views and builds the adapter, and normalLoad selects the stored tab.
 */
package com.belbeto.member.order;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.belbeto.member.R;
import com.belbeto.member.my.OrangeTabLayout2;
import com.vallevan.baselib.base.BaseFragment;

import java.util.Arrays;
import java.util.List;

public class FrgOfflineOrder extends BaseFragment {
    private OrangeTabLayout2 tabLayout;
    private ViewPager2 viewPager2;

    /**
     * Titles are matched to pages by position, so reordering them needs the switch in
     * createFragment reordered too.
     */
    private List<String> TITLES = Arrays.asList("全部", "已完成", "已取消", "退款中", "已退款");

    private int index;

    @Override
    protected Object getContentLayout() {
        return R.layout.act_order;
    }

    public static FrgOfflineOrder newInstance(int tab) {
        FrgOfflineOrder fragment = new FrgOfflineOrder();
        Bundle bundle = new Bundle();
        bundle.putInt("index", tab);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // -1 is read back when the key is absent; with no arguments at all, index keeps its
            // default 0 and the first tab is selected.
            index = getArguments().getInt("index", -1);
        }
    }

    @Override
    protected void initView(@NonNull View v) {
        viewPager2 = v.findViewById(R.id.view_pager2);
        tabLayout = v.findViewById(R.id.tab_layout);
        initVp();
    }

    @Override
    protected void normalLoad() {
        // Negative means no tab was requested; a value from 0 up must be below the five titles.
        if (index > -1)
            tabLayout.getTabAt(index).select();
    }

    private void initVp() {
        FragmentStateAdapter adapter = new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Positions 1–4 map to status codes 101–104, and position 0 sends 0 for the 全部
                // tab; the default shares case 0, so any other position also gets 0.
                switch (position) {
                    case 0:
                    default:
                        return FrgOfflineOrderChild.newInstance(0);
                    case 1:
                        return FrgOfflineOrderChild.newInstance(101);
                    case 2:
                        return FrgOfflineOrderChild.newInstance(102);
                    case 3:
                        return FrgOfflineOrderChild.newInstance(103);
                    case 4:
                        return FrgOfflineOrderChild.newInstance(104);
                }
            }

            @Override
            public int getItemCount() {
                return TITLES.size();
            }
        };
        viewPager2.setAdapter(adapter);
        tabLayout.setTabData(viewPager2, TITLES);
    }

}
