/*
 * Fragment that lays six order-status tabs over a ViewPager2, each page being a
 * TogetherOrderFragment built from its tab position, and can open on a chosen tab. newInstance
 * stores the tab in the "index" argument, onCreate reads it back, initView binds the views and
 * builds the adapter, and normalLoad selects the stored tab once the tab strip is bound.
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

public class FragPinGouOrder extends BaseFragment {
    private OrangeTabLayout2 tabLayout;
    private ViewPager2 viewPager2;
    private List<String> TITLES = Arrays.asList("全部", "待付款", "进行中", "待提货", "已完成", "退款");
    private int selectTab = 0;
    private int index;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // -1 stands for "no tab requested", and normalLoad then leaves the default selection
            // alone.
            index = getArguments().getInt("index", -1);
        }
    }

    public static FragPinGouOrder newInstance(int tab) {
        FragPinGouOrder fragment = new FragPinGouOrder();
        Bundle bundle = new Bundle();
        bundle.putInt("index", tab);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_together_order;
    }

    @Override
    protected void normalLoad() {
        // Any index from 0 up must also be below the six entries of TITLES to match a tab.
        if (index > -1)
            tabLayout.getTabAt(index).select();
    }

    @Override
    protected void initView(@NonNull View view) {
        super.initView(view);
        viewPager2 = view.findViewById(R.id.view_pager2);
        tabLayout = view.findViewById(R.id.tab_layout);
        initVp();
    }

    private void initVp() {
        FragmentStateAdapter adapter = new FragmentStateAdapter(FragPinGouOrder.this) {
            @Override
            public int getItemCount() {
                // The page count follows TITLES, so adding a title adds a page, and its position
                // is handed to the child.
                return TITLES.size();
            }

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // The child receives the raw position 0–5, which lines up with the order of
                // TITLES.
                return TogetherOrderFragment.newInstance(position);
            }
        };
        viewPager2.setAdapter(adapter);
        tabLayout.setTabData(viewPager2, TITLES);
    }
}
