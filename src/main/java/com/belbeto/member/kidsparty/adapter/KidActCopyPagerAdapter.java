/*
 * Pages three activity-copy fragments in ViewPager2, with getItemCount fixing the count at three.
 * Page positions 0 to 2 are passed on to KidActCopyFragment.newInstance as 1 to 3.
 */
package com.belbeto.member.kidsparty.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.belbeto.member.kidsparty.KidActCopyFragment;

import org.jetbrains.annotations.NotNull;

public class KidActCopyPagerAdapter extends FragmentStateAdapter {
    public KidActCopyPagerAdapter(@NonNull @NotNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @NotNull
    @Override
    public Fragment createFragment(int position) {
        return KidActCopyFragment.newInstance(position + 1);
    }

    @Override
    public int getItemCount() {
        return 3;
    }
}
