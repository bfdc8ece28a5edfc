/*
 * Pages the live types as fragments through ViewPager2's FragmentStateAdapter, one
 * LifeLivePlayFragment per HomeLiveTypeBean. update replaces the whole list and gives every entry
 * a fresh id. After a refresh, containsItem reports none of the old ids, so the adapter discards
 * the old fragments and builds new ones.
 */
package com.belbeto.member.kidsparty.adapter;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.belbeto.member.kidsparty.bean.HomeLiveTypeBean;
import com.belbeto.member.kidsparty.view.LifeLivePlayFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class HomeLiveBannerAdapter extends FragmentStateAdapter {

    /**
     * Runs parallel to list: the id at index i belongs to the item at index i.
     */
    private List<Long> mIds = new ArrayList<>();
    /**
     * Never reset, so ids keep rising across updates and are not reused; the first id is 1.
     * Example: a first update of three items gets ids 1, 2 and 3, and a later update of two items
     * gets 4 and 5.
     */
    private AtomicLong mAtomicLong = new AtomicLong(0);
    private List<HomeLiveTypeBean> list = new ArrayList<>();

    public HomeLiveBannerAdapter(Fragment fragment) {
        super(fragment);
    }


    public void update(List<HomeLiveTypeBean> _list) {
        list.clear();
        mIds.clear();
        for (HomeLiveTypeBean liveStartBean : _list) {
            mIds.add(getAtomicGeneratedId());
            list.add(liveStartBean);
        }
        notifyDataSetChanged();
    }


    @Override
    public Fragment createFragment(int position) {

        return LifeLivePlayFragment.newInstance(list.get(position));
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
        return mAtomicLong.incrementAndGet();
    }
}
