/*
 * Feeds a pager with fragments while keeping a public item list and a parallel list of generated
 * ids. update replaces all items and assigns new ids, and add appends items with their own ids.
 * getItemId and containsItem answer from the id list, which lets the adapter tell current
 * fragments from stale ones.
 */
package com.belbeto.member.live2.player;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 使用FragmentStateAdapter
 */
public abstract class PageAdapter extends FragmentStateAdapter {


    /**
     * This list has the same length and order as `list`. Index i holds the id of item i.
     */
    private List<Long> mIds = new ArrayList<>();


    private AtomicLong mAtomicLong = new AtomicLong(0);


    public List<Object> list = new ArrayList<>();


    public PageAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    public void update(List<Object> vods) {
        list.clear();
        mIds.clear();
        for (Object vodInfo : vods) {
            // Every item gets a new id, even an object that was already present. As a result, all
            // old fragments count as stale after update.
            mIds.add(getAtomicGeneratedId());
            list.add(vodInfo);
        }
        notifyDataSetChanged();
    }

    public void add(List<Object> vods) {
        int startPos = list.size();
        for (int i = 0; i < vods.size(); i++) {
            mIds.add(getAtomicGeneratedId());
            list.add(vods.get(i));
        }
        // Only the appended range is announced, so existing pages keep their fragments.
        notifyItemRangeInserted(startPos, vods.size());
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
        // Ids start at 1 and rise by one for each item, so none repeats within this adapter.
        return mAtomicLong.incrementAndGet();
    }
}
