/*
 * Feeds a ViewPager2 of slide pages from a list of SearchImgEty items and gives each entry its own
 * id in mIds, so pages are identified by id rather than by position. An empty result becomes one
 * placeholder entry of data type -1, which builds an empty page for the given biz type. update
 * replaces all entries, addDate appends, notyItem swaps an id so a page is rebuilt, and removeDate
 * deletes one entry.
 */
package com.belbeto.member.slideplay;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.belbeto.member.life.play.LifeEmptyFragment;
import com.belbeto.member.life.play.LifeTimeLineVodPlayFragment;
import com.belbeto.member.search2.bean.SearchImgEty;
import com.belbeto.member.slideplay.bean.SlidePlayIntentBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class SlidePlayAdapter extends FragmentStateAdapter {
    /**
     * Parallel to mList: mIds.get(i) is the id of mList.get(i), so every change must touch both
     * lists in the same way.
     */
    private final List<Long> mIds = new ArrayList<>();
    private final AtomicLong mAtomicLong = new AtomicLong(0);
    private final List<SearchImgEty> mList = new ArrayList<>();
    private final FragmentActivity activity;
    private SlidePlayIntentBean data;


    public SlidePlayAdapter(Fragment fragment, SlidePlayIntentBean data) {
        super(fragment);
        // Captured once at construction. If it is null, removeDate removes the last entry instead
        // of closing the page.
        this.activity = fragment.getActivity();
        this.data = data;
    }

    public List<SearchImgEty> getList() {
        return mList;
    }

    public void update(List<SearchImgEty> data, int bizType) {
        // The old range is reported removed before clearing, then the new range is reported
        // inserted. Example: replacing 5 items with 3 reports removed(0, 5) and inserted(0, 3),
        // and with the counter at 5 the new ids are 6, 7 and 8.
        notifyItemRangeRemoved(0, this.mList.size());
        mIds.clear();
        mList.clear();
        if (data.isEmpty()) {
            SearchImgEty searchImgEty = new SearchImgEty();
            searchImgEty.setDataType(-1);
            searchImgEty.setBizType(bizType);
            mIds.add(getAtomicGeneratedId());
            mList.add(searchImgEty);
        } else {
            for (SearchImgEty searchBannerData : data) {
                mIds.add(getAtomicGeneratedId());
                mList.add(searchBannerData);
            }
        }
        notifyItemRangeInserted(0, this.mList.size());
    }

    public void addDate(List<SearchImgEty> datas) {
        for (SearchImgEty data : datas) {
            mIds.add(getAtomicGeneratedId());
            mList.add(data);
        }
        // The range starts at the old size: 3 entries plus 2 new ones reports inserted(3, 2).
        notifyItemRangeInserted(this.mList.size() - datas.size(), datas.size());
    }


    @NonNull
    @Override
    public Fragment createFragment(int position) {
        SearchImgEty searchImgEty = mList.get(position);
        if(searchImgEty.getDataType() == -1){
            return LifeEmptyFragment.newInstance(searchImgEty.getBizType());
        }
        // Every other entry becomes a player page that receives its position, the intent data and
        // the item.
        return LifeTimeLineVodPlayFragment.newInstance(position, this.data, searchImgEty);
    }

    public void notyItem(int position) {
        // The new id makes containsItem fail for the old one, so ViewPager2 discards that page's
        // fragment and calls createFragment again.
        mIds.set(position, this.getAtomicGeneratedId());
        notifyItemChanged(position);
    }


    public SearchImgEty getItem(int position) {
        if (position >= 0 && position < mList.size()) {
            return mList.get(position);
        }
        return null;
    }


    /**
     * 删除指定位置的数据，只剩最后一条时直接关闭页面
     */
    public void removeDate(int position) {
        if (position >= mList.size()) {
            return;
        }
        // With a single entry left, the activity is finished instead of leaving the pager empty.
        if (mList.size() == 1) {
            if(activity !=null){
                activity.finish();
                return;
            }
        }
        mIds.remove(position);
        mList.remove(position);
        notifyItemRemoved(position);
        // Entries after the removed one have moved down by one position, so they are reported
        // changed as well.
        notifyItemRangeChanged(position, mList.size() - position);
    }


    //重写这个函数，并将返回值设置成数据集大小
    @Override
    public int getItemCount() {
        return this.mList == null ? 0 : this.mList.size();
    }

    /**
     * Like getList, this returns the backing list itself, so changes made through it bypass mIds.
     */
    public List<SearchImgEty> getData() {
        return mList;
    }

    @Override
    public long getItemId(int position) {
        return mIds.get(position);
    }

    @Override
    public boolean containsItem(long itemId) {
        // ViewPager2 uses this to decide whether a kept fragment still belongs to an item.
        return mIds.contains(itemId);
    }

    /**
     * 利用AtomicLong保证原子性，解决多线程问题，完成线程安全地获取从1开始唯一的id
     */
    private long getAtomicGeneratedId() {
        return mAtomicLong.incrementAndGet();
    }

}
