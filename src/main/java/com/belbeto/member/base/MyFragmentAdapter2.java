/*
 * Feeds a ViewPager2 with fragment classes rather than instances, creating each page by reflection
 * on demand and optionally repeating the classes over an effectively endless position range.
 * update and add give each class a time-based id, and getItemId maps a position to it with
 * position modulo the list size. FragmentStateAdapter tags each fragment it adds with "f" plus
 * that id, and getFragment looks that tag up, so createFragment reuses an existing instance before
 * building a new one. An OnArgumentsCallback fills each new fragment's arguments, and containsItem
 * accepts only ids requested through createFragment since the last update.
 */
package com.belbeto.member.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.belbeto.member.tool.CollectionUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class MyFragmentAdapter2 extends FragmentStateAdapter {

    public static final String EXTRA_DATA = "data";

    private List<Long> fragmentIds = new ArrayList<>();
    private List<Class<? extends Fragment>> fragmentList;

    private HashSet<Long> creatIds = new HashSet<>();
    private boolean isLoop = true;

    private OnArgumentsCallback argumentsCallback;

    /**
     * The manager matching the one given to the superclass, used only for the tag lookups in
     * getFragment.
     */
    private FragmentManager mFragmentManager;


    public MyFragmentAdapter2(FragmentActivity activity, List<Class<? extends Fragment>> list, boolean isLoop, OnArgumentsCallback callback) {
        super(activity);
        mFragmentManager=activity.getSupportFragmentManager();
        update(list);
        this.isLoop = isLoop;
        setArgumentsCallback(callback);
    }

    public MyFragmentAdapter2(Fragment fragment, List<Class<? extends Fragment>> list, boolean isLoop, OnArgumentsCallback callback) {
        super(fragment);
        mFragmentManager=fragment.getChildFragmentManager();
        update(list);
        this.isLoop = isLoop;
        setArgumentsCallback(callback);
    }

    public void setArgumentsCallback(OnArgumentsCallback argumentsCallback) {
        this.argumentsCallback = argumentsCallback;
    }

    public void update(List<Class<? extends Fragment>> data) {
        // A null or empty list leaves the current pages and ids as they are.
        if(CollectionUtil.isEmptyOrNull(data)){
            return;
        }
        long time = System.currentTimeMillis();
        if (!fragmentIds.isEmpty()) {
            // If the last id is 1002 and the clock reads 1001, the base becomes 1003, so ids never
            // repeat across calls.
            time = Math.max(time, fragmentIds.get(fragmentIds.size() - 1) + 1);
        }
        fragmentList = data;
        fragmentIds.clear();
        creatIds.clear();

        for (int i = 0; i < data.size(); i++) {
            fragmentIds.add(Long.parseLong(String.valueOf(i + time)));
        }
        notifyDataSetChanged();
    }

    public boolean changeUpdate(List<Class<? extends Fragment>> data){
        int newSize = CollectionUtil.getSize(data);
        int oldSize = CollectionUtil.getSize(fragmentList);
        boolean update= oldSize != newSize;
        // With equal sizes the classes are compared by reference, index by index; one difference
        // is enough to rebuild.
        if(update==false){
            for (int i = 0; i < data.size(); i++) {
                if(fragmentList.get(i)!=data.get(i)){
                    update=true;
                    break;
                }
            }
        }
        if(update){
            // A rebuild gives every page a fresh id, so the pager drops its existing fragments;
            // identical lists return false without any notification.
            update(data);
        }
        return update;
    }

    public void add(List<Class<? extends Fragment>> data) {
        long time = System.currentTimeMillis();
        if (!fragmentIds.isEmpty()) {
            time = Math.max(time, fragmentIds.get(fragmentIds.size() - 1) + 1);
        }
        // Appends to the stored list, which is the caller's list. The new ids start at a fresh
        // time base, above the last existing id.
        fragmentList.addAll(data);
        // With ids 1000 to 1002 already present, two new classes get 1003 and 1004; creatIds is
        // kept, so existing pages stay valid.
        for (int i = 0; i <data.size(); i++) {
            fragmentIds.add(Long.parseLong(String.valueOf(i + time)));
        }
        notifyDataSetChanged();
    }

    @Override
    public Fragment createFragment(int position) {
        // A fragment already tagged with this position's id is returned instead of a new instance.
        if(getFragment(position)!=null){
            return getFragment(position);
        }
        Long id = fragmentIds.get(position % fragmentList.size());
        creatIds.add(id);
        if (position < 0 || CollectionUtil.isEmptyOrNull(fragmentList)) {
            return null;
        }

        try {
            // newInstance needs a public no-argument constructor; any exception is printed and
            // null is returned.
            Fragment fragment = fragmentList.get(position % fragmentList.size()).newInstance();
            Bundle bundle = new Bundle();
            if (argumentsCallback != null) {
                // The callback gets the index into the class list, not the pager position:
                // position 7 with three classes gives index 1.
                argumentsCallback.setArguments(bundle, position % fragmentList.size());
            }
            fragment.setArguments(bundle);
            getItemId(position);
            return fragment;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Fragment getFragment(int position) {
        // With id 1001 the tag is "f1001"; when looping, positions 1 and 4 of a three-class list
        // share an id and so resolve to the same fragment.
        return mFragmentManager.findFragmentByTag("f"+getItemId(position));
    }

    @Override
    public int getItemCount() {
        if (CollectionUtil.isEmptyOrNull(fragmentList)) {
            return 0;
        } else if (fragmentList.size() == 1) {
            return 1;
        }
        return isLoop ? Integer.MAX_VALUE : fragmentList.size();
    }

    @Override
    public long getItemId(int position) {
        return fragmentIds.get(position % fragmentList.size());
    }

    @Override
    public boolean containsItem(long itemId) {
        return creatIds.contains(itemId);
    }

    public int getFirstPosition() {
        try {
            // Same middle-position formula as for looping pages, for example 1073741823 with three
            // classes; without looping it is 0, and an empty list ends in the catch.
            return (getItemCount() / fragmentList.size() / 2) * fragmentList.size();
        } catch (Exception e) {
            return 0;
        }
    }

    public void destroy() {
        // Only the adapter's lists are emptied, including the caller's class list, before the
        // pager is notified; fragments are not removed from the manager here.
        fragmentList.clear();
        fragmentIds.clear();
        creatIds.clear();
        notifyDataSetChanged();
    }

    /**
     * Called once for each newly built fragment with an empty bundle and the class index, before
     * the bundle is set as that fragment's arguments.
     */
    public interface OnArgumentsCallback {
        void setArguments(Bundle bundle, int position);
    }
}
