/*
 * Builds each pager page from the tab tag at that position, so the pages and their order follow
 * the tag list the caller passes. The list is kept, not copied, so after changing it the caller
 * has to notify the adapter.
 */
package com.belbeto.member.life.friends;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * Pages of the friends area, one per tab tag: 0 parties to join (activity grid), 1 people in the
 * city, 2 more parties nearby.
 */
public class LifeFriendTabLayoutAdapter extends FragmentStateAdapter {
    private final List<Integer> tabTags;

    public LifeFriendTabLayoutAdapter(@NonNull Fragment fragment, List<Integer> tabTags) {
        super(fragment);
        this.tabTags = tabTags;
    }

    public LifeFriendTabLayoutAdapter(@NonNull FragmentActivity activity, List<Integer> tabTags) {
        super(activity);
        this.tabTags = tabTags;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Any tag other than 1 or 2 falls to the default. For example, tags [2, 0] give
        // MorePartyFragment and then LifeChildPlayFragment.
        switch (tabTags.get(position)) {
            case 1:
                return LifeChildCityFragment.newInstance();
            case 2:
                return MorePartyFragment.newInstance();
            default:
                return LifeChildPlayFragment.newInstance();
        }
    }

    @Override
    public int getItemCount() {
        // A null tag list gives an empty pager instead of an exception.
        return tabTags == null ? 0 : tabTags.size();
    }
}
