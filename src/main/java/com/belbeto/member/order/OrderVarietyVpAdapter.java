/*
 * Supplies the four tabs of the variety order pager; each tab is an OrderVarietyMapFragment.
 */
package com.belbeto.member.order;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * 订单列表适配器
 */
public class OrderVarietyVpAdapter extends FragmentStateAdapter {
    public OrderVarietyVpAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    public OrderVarietyVpAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }


    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Positions 0 to 3 become the argument the fragment sends as orderStatus, so tab order
        // follows status values.
        OrderVarietyMapFragment orderFragment = OrderVarietyMapFragment.newInstance(position);
        return orderFragment;
    }

    @Override
    public int getItemCount() {
        return 4;
    }
}
