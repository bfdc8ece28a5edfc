/*
 * Feeds the ViewPager2 feed, turning each LifePlayBean into a page fragment chosen by its
 * dataType. FragmentStateAdapter keys its fragments by item id, so each entry gets a fresh counter
 * id held in mIds at the same index as mList. containsItem checks ids against mIds, so a page
 * whose id was replaced is dropped and built again. update replaces all entries, addDate appends,
 * and notyItem forces one page to be rebuilt.
 */
package com.belbeto.member.life.play;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belbeto.member.life.bean.LifeActivityBean;
import com.belbeto.member.life.bean.LifePlayBean;
import com.belbeto.member.search2.bean.SearchImgEty;
import com.belbeto.member.tool.CollectionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class LifeTimeLinePlayAdapter extends FragmentStateAdapter {
    /**
     * Parallel to mList: index i holds the id of mList entry i.
     */
    private List<Long> mIds = new ArrayList<>();
    /**
     * Starts at 0, so the first id is 1; ids only grow and are never reused by this adapter.
     */
    private AtomicLong mAtomicLong = new AtomicLong(0);
    private List<LifePlayBean> mList = new ArrayList<>();
    private int tabType;

    public LifeTimeLinePlayAdapter(Fragment fragment, int tabType) {
        super(fragment);
        this.tabType = tabType;
    }

    public List<LifePlayBean> getList() {
        return mList;
    }

    /**
     * The removal is reported with the old size before clearing, then everything is reinserted. An
     * empty list gets a single placeholder with dataType -1 and the given bizType, which
     * createFragment shows as LifeEmptyFragment.
     */
    public void update(List<LifePlayBean> list, int bizType) {
        notifyItemRangeRemoved(0, mList.size());
        mIds.clear();
        mList.clear();

        if (list.isEmpty()) {
            LifePlayBean ety = new LifePlayBean();
            ety.setDataType(-1);
            ety.setBizType(bizType);
            mIds.add(getAtomicGeneratedId());
            mList.add(ety);
        } else {
            for (LifePlayBean lifePlayBean : list) {
                mIds.add(getAtomicGeneratedId());
                mList.add(lifePlayBean);
            }
        }
        notifyItemRangeInserted(0, mList.size());
    }

    public void addDate(List<LifePlayBean> list) {
        if (CollectionUtil.isEmptyOrNull(list)) {
            return;
        }
        for (LifePlayBean lifePlayBean : list) {
            mIds.add(getAtomicGeneratedId());
            mList.add(lifePlayBean);
        }
        // Reports only the new tail. For example, with 5 entries and 3 appended, the insert covers
        // positions 5 to 7.
        notifyItemRangeInserted(mList.size() - list.size(), list.size());
    }

    @Override
    public Fragment createFragment(int position) {
        LifePlayBean lifePlayBean = mList.get(position);
        if (lifePlayBean.getDataType() == 100) {
            return LifeTimeLineLivePlayFragment.newInstance(position, lifePlayBean.getSearchLive());
        } else if (lifePlayBean.getDataType() == -1) {
            return LifeEmptyFragment.newInstance(lifePlayBean.getBizType());
        } else if (lifePlayBean.getDataType() == 400) {
            LifeActivityBean searchAct = lifePlayBean.getSearchAct();
            searchAct.setTabType(tabType);
            return LifeActRecommendFragment.newInstance(searchAct);
        } else {
            return LifeTimeLineVodPlayFragment.newInstance(position, null, lifePlayBean.getSearchImg());
        }
    }

    /**
     * The old id no longer passes containsItem, so ViewPager2 discards that fragment and calls
     * createFragment again for the index.
     */
    public void notyItem(int index) {
        mIds.set(index, getAtomicGeneratedId());
        notifyItemChanged(index);
    }

    /**
     * data is JSON with "vipId" and "follow". Every image moment with a matching vipId is updated
     * in place: follow true sets followFlag 0 and false sets 1. No change is notified.
     */
    public void notyItemFollow(String data) {
        if (TextUtils.isEmpty(data)) return;
        JSONObject jsonObject = JSON.parseObject(data);
        String vipId = jsonObject.getString("vipId");
        int follow = jsonObject.getBooleanValue("follow") ? 1 : 0;
        for (LifePlayBean lifePlayBean : mList) {
            SearchImgEty searchImg = lifePlayBean.getSearchImg();
            if (searchImg != null && TextUtils.equals(searchImg.getVipId(), vipId)) {
                searchImg.setFollowFlag(follow == 1 ? 0 : 1);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public List<LifePlayBean> getData() {
        return mList;
    }

    @Override
    public long getItemId(int position) {
        return mIds.get(position);
    }

    /**
     * Lets ViewPager2 tell whether a kept fragment still belongs to a current entry.
     */
    @Override
    public boolean containsItem(long itemId) {
        return mIds.contains(itemId);
    }

    private long getAtomicGeneratedId() {
        return mAtomicLong.incrementAndGet();
    }
}
