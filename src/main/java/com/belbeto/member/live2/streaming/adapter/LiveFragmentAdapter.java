package com.belbeto.member.live2.streaming.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.belbeto.member.live2.dynamic.bean.LiveHomeBean;
import com.belbeto.member.live2.streaming.bean.LiveVipDetailBean;
import com.belbeto.member.live2.streaming.view.play.LiveFragment;
import com.belbeto.member.tool.CollectionUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * ViewPager2 adapter of live-room fragments. When looping, it reports a huge count and maps every
 * position back into the list with modulo.
 */
public class LiveFragmentAdapter extends FragmentStateAdapter {
    private List<LiveHomeBean> list;
    private List<Long> fragmentIds = new ArrayList<>();
    private HashSet<Long> creatIds = new HashSet<>();

    private Class<? extends LiveFragment> mClass;
    private boolean isLoop = true;

    public LiveFragmentAdapter(@NonNull FragmentActivity fragmentActivity, List<LiveHomeBean> data, Class<? extends LiveFragment> clazz, boolean isLoop) {
        super(fragmentActivity);
        update(data);
        this.isLoop = isLoop;
        mClass = clazz;
    }


    /**
     * Null or empty data is ignored and the current list is kept. Each item gets a fresh id from
     * the current time (or above the last old id, if later) plus its index, so every page changes
     * id and ViewPager2 recreates the fragments instead of reusing old ones.
     */
    public void update(List<LiveHomeBean> data) {
        if (CollectionUtil.isEmptyOrNull(data)) {
            return;
        }
        long time = System.currentTimeMillis();
        if (!fragmentIds.isEmpty()) {
            time = Math.max(time, fragmentIds.get(fragmentIds.size() - 1) + 1);
        }
        list = data;
        fragmentIds.clear();
        creatIds.clear();
        for (int i = 0; i < list.size(); i++) {
            Long l = Long.parseLong(String.valueOf(time + i));
            fragmentIds.add(l);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends items to the list set by update (or to a new list if none was set), and gives the new
     * items ids from a new timestamp, above the last existing id.
     */
    public void add(List<LiveHomeBean> data) {
        long time = System.currentTimeMillis();
        if (!fragmentIds.isEmpty()) {
            time = Math.max(time, fragmentIds.get(fragmentIds.size() - 1) + 1);
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        list.addAll(data);
        for (int i = 0; i < data.size(); i++) {
            Long l = Long.parseLong(String.valueOf(time + i));
            fragmentIds.add(l);
        }
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Positions that map to the same item share its id.
        return fragmentIds.get(position % list.size());
    }

    @Override
    public boolean containsItem(long itemId) {
        // Only ids handed out by createFragment count as present. After update or clear, old ids
        // are reported gone and their fragments are dropped.
        return creatIds.contains(itemId);
    }

    @Override
    public Fragment createFragment(int position) {
        creatIds.add(fragmentIds.get(position % list.size()));
        if (position < 0 || CollectionUtil.isEmptyOrNull(list)) {
            return null;
        }
        try {
            // The class needs a public no-argument constructor. If reflection fails, null is
            // returned.
            LiveFragment fragment =  mClass.newInstance();
            Bundle bundle = new Bundle();
            LiveHomeBean bean = list.get(position % list.size());
            LiveVipDetailBean liveVipDetailBean = new LiveVipDetailBean();
            liveVipDetailBean.setAnchorId(String.valueOf(bean.anchorId));
            liveVipDetailBean.setAnchorNickName(bean.nickName);
            liveVipDetailBean.setLiveCover(bean.liveCover);
            bundle.putSerializable("data", liveVipDetailBean);
            fragment.setArguments(bundle);
            return fragment;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int getItemCount() {
        if (CollectionUtil.isEmptyOrNull(list)) {
            return 0;
        }
        // A single item never loops.
        if (list.size()==1){
            return 1;
        }
        // looping pager: report a huge count and map positions back with modulo
        return isLoop ? Integer.MAX_VALUE : list.size();
    }


    /**
     * Starts in the middle of the virtual range, on a copy of item 0. For a looping list of 3
     * items: 2147483647/3/2*3 = 1073741823, and 1073741823 % 3 = 0. Without looping this yields 0,
     * and any exception also yields 0.
     */
    public int getFirstPosition() {
        try {
            return getItemCount() / list.size() / 2 * list.size();
        } catch (Exception e) {
            return 0;
        }
    }

    public void clear() {
        list.clear();
        fragmentIds.clear();
        creatIds.clear();
        notifyDataSetChanged();
    }

}
