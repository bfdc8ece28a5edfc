/*
 * Feeds a ViewPager2 with one child page per tab title. Each call to `update` replaces the titles
 * and gives every page a fresh id from a counter. Because the pager matches pages through
 * `getItemId` and `containsItem`, old pages are dropped instead of reused.
 */
package com.belbeto.member.match.adapter;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.belbeto.member.match.view.SchoolChildFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class SchoolTabLayoutAdapter extends FragmentStateAdapter {
    private List<String> list;
    /**
     * Holds one id per entry in `list` and stays index-aligned with it; both are replaced together
     * in `update`.
     */
    private List<Long> mIds = new ArrayList<>();
    /**
     * Never reset, so an id is never handed out twice. The first update with three titles gives 1,
     * 2, 3, and a second update with two titles gives 4, 5.
     */
    private AtomicLong mAtomicLong = new AtomicLong(0);

    public SchoolTabLayoutAdapter(Fragment fragment) {
        super(fragment);
    }

    // 每次更新都生成新的 id，使旧的 Fragment 被重建
    public void update(List<String> list) {
        // The list must not be null here, since the loop iterates it directly.
        this.list = list;
        mIds.clear();
        for (String s : list) {
            mIds.add(getAtomicGeneratedId());
        }
        notifyDataSetChanged();
    }


    @Override
    public Fragment createFragment(int position) {
        // Each page receives only its tab title.
        return SchoolChildFragment.newInstance(list.get(position));
    }

    @Override
    public int getItemCount() {
        // Before the first `update`, the pager shows no pages.
        return list == null ? 0 : list.size();
    }

    @Override
    public long getItemId(int position) {
        return mIds.get(position);
    }

    @Override
    public boolean containsItem(long itemId) {
        // After an update, no earlier id is contained, so the pager removes every page created
        // before it.
        return mIds.contains(itemId);
    }

    private long getAtomicGeneratedId() {
        return mAtomicLong.incrementAndGet();
    }

}
