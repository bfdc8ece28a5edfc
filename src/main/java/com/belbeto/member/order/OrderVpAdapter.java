package com.belbeto.member.order;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * Pages of the order list: one per status tab (all, to pay, ongoing, done, refund/cancel); the
 * position is the status filter.
 */
public class OrderVpAdapter extends FragmentStateAdapter {

    public OrderVpAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    public OrderVpAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return OrderMapFragment.newInstance(position);
    }

    @Override
    public int getItemCount() {
        return 5;
    }
}
