/*
 * Feeds a ViewPager2 with one bidding fragment per string in the list. Each call to update gives
 * every entry a new id, so the fragments from before are treated as gone and new ones are created
 * for every page. The flags set at construction are passed on to every fragment, along with
 * whether the page has a neighbour before and after it.
 */
package com.belbeto.member.live2.variety.popu.bidding;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class LiveBiddingVpAdapter extends FragmentStateAdapter {

    /**
     * Holds one id per list entry, at the same index. getItemId and containsItem both read this
     * list, so it and the string list must always change together.
     */
    private List<Long> mIds = new ArrayList<>();
    private AtomicLong mAtomicLong = new AtomicLong(0);
    private List<String> list = new ArrayList<>();
    private int from_type;
    private boolean isHistory;
    private int to_type;

    public LiveBiddingVpAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, int to_type, int from_type, boolean isHistory) {
        super(fragmentManager, lifecycle);
        this.to_type = to_type;
        this.from_type = from_type;
        this.isHistory = isHistory;
    }

    /**
     * The ids are cleared and issued afresh even for strings that were already in the list. This
     * makes the pager treat every page as new after each update.
     */
    public void update(List<String> list) {
        this.list.clear();
        mIds.clear();
        for (String str : list) {
            mIds.add(getAtomicGeneratedId());
            this.list.add(str);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // The two middle flags are true unless the page is first, or last, respectively. With
        // three pages: page 0 gets false and true, page 1 gets true and true, and page 2 gets true
        // and false. A single page gets false and false.
        return LiveBiddingFragment.newInstance(list.get(position), to_type, from_type, position == 0 ? false : true, position == list.size() - 1 ? false : true, isHistory);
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
        // The counter is never reset, so ids keep growing across updates and start at 1.
        return mAtomicLong.incrementAndGet();
    }

}
