/*
 * Supplies ViewPager2 with one LiveProjectFragment per string and gives each item a generated id.
 * update replaces every item and id at once, so old fragments are dropped and recreated after each
 * call.
 */
package com.belbeto.member.live2.variety.popu.project;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class LiveProjectVpAdapter extends FragmentStateAdapter {
    /**
     * Kept parallel to list, so mIds.get(i) is the id of list.get(i).
     */
    private List<Long> mIds = new ArrayList<>();
    private AtomicLong mAtomicLong = new AtomicLong(0);
    private List<String> list = new ArrayList<>();

    private int fromType;
    private boolean isHistory;

    public LiveProjectVpAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, int fromType, boolean isHistory) {
        super(fragmentManager, lifecycle);
        this.fromType = fromType;
        this.isHistory = isHistory;
    }


    /**
     * Every call issues fresh ids, even for identical strings, so containsItem rejects all earlier
     * fragments and they are rebuilt.
     */
    public void update(List<String> list) {
        this.list.clear();
        mIds.clear();
        for (String s : list) {
            mIds.add(getAtomicGeneratedId());
            this.list.add(s);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // The two flags mean "has previous" and "has next". With three items, position 0 gives
        // false, true and position 2 gives true, false; a single item gives false, false.
        return LiveProjectFragment.newInstance(list.get(position), fromType, isHistory, position != 0, position != list.size() - 1);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        return mIds.get(position);
    }

    @Override
    public boolean containsItem(long itemId) {
        return mIds.contains(itemId);
    }

    private long getAtomicGeneratedId() {
        // Ids start at 1 and only grow, so no id repeats within one adapter.
        return mAtomicLong.incrementAndGet();
    }
}
