/*
 * Supplies a ViewPager2 with one fragment page per entry of the list given to the constructor;
 * only the list's size matters, not its strings. Position 0 builds a project fragment and position
 * 1 a bidding fragment, both from the stream id, and every later position builds a reward fragment
 * from the whole LiveBean. Each page gets an id from a counter, and getItemId and containsItem
 * both answer from that id list.
 */
package com.belbeto.member.live2.variety.popu.project;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.belbeto.member.live2.streaming.bean.LiveBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class ServiceVpAdapter extends FragmentStateAdapter {

    /**
     * Holds one id per page, in page order; its size is the page count.
     */
    private List<Long> mIds = new ArrayList<>();
    private AtomicLong mAtomicLong = new AtomicLong(0);

    private int fromType;

    private LiveBean liveBean;

    public ServiceVpAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, int fromType, LiveBean liveBean, List<String> list) {
        super(fragmentManager, lifecycle);
        this.fromType = fromType;
        this.liveBean = liveBean;
        update(list);
    }

    /**
     * Replaces all ids with fresh counter values, so a three-entry list gives ids 1, 2 and 3, and
     * a later call would continue from 4.
     */
    private void update(List<String> list) {
        mIds.clear();
        for (String s : list) {
            mIds.add(getAtomicGeneratedId());
        }
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Any position of 2 or more falls through to the reward page, so a four-entry list shows
        // that page twice.
        if (position == 0) {
            return ServiceProjectFragment.newInstance(liveBean.getStreamId(), this.fromType);
        } else if (position == 1) {
            return ServiceBiddingFragment.newInstance(liveBean.getStreamId(), this.fromType);
        } else {
            return ServiceRewardFragment.newInstance(liveBean, this.fromType);
        }

    }

    @Override
    public int getItemCount() {
        return mIds.size();
    }

    @Override
    public long getItemId(int position) {
        return mIds.get(position);
    }

    /**
     * Must agree with getItemId, because FragmentStateAdapter keeps a saved fragment only while
     * its id is still reported as present.
     */
    @Override
    public boolean containsItem(long itemId) {
        return mIds.contains(itemId);
    }

    /**
     * 生成id
     */
    private long getAtomicGeneratedId() {
        return mAtomicLong.incrementAndGet();
    }
}
