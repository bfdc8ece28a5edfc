/*
 * Feeds a ViewPager2 with a list of already built fragment instances, optionally repeating them
 * over an effectively endless range of positions. update gives each list entry an id from a
 * time-based counter. getItemId, createFragment and getFragment map a page position to an entry
 * with position modulo the list size. containsItem accepts only ids requested through
 * createFragment since the last update, so the pager treats ids from an earlier list as removed.
 * destroy removes the fragments from the host's fragment manager and empties the shared lists.
 */
package com.belbeto.member.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.belbeto.member.tool.CollectionUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class MyFragmentAdapter extends FragmentStateAdapter {

    private FragmentActivity fragmentActivity;
    private Fragment fragment;

    private List<Long> fragmentIds = new ArrayList<>();
    private List<? extends Fragment> fragmentList;

    /**
     * Ids whose fragment the pager has asked for since the last update; containsItem answers from
     * this set alone.
     */
    private HashSet<Long> creatIds = new HashSet<>();
    /**
     * One past the last id handed out, so the next update's base is never below it, even when the
     * clock has not moved.
     */
    private long nextId;
    private boolean isLoop;

    public MyFragmentAdapter(FragmentActivity activity,List<? extends Fragment> list) {
        this(activity,list,false);
    }

    public MyFragmentAdapter(Fragment fragment, List<? extends Fragment> list) {
        super(fragment);
        update(list);
        this.fragment=fragment;
    }

    public MyFragmentAdapter(FragmentActivity fragmentActivity, List<? extends Fragment> list,boolean isLoop) {
        super(fragmentActivity);
        update(list);
        this.isLoop=isLoop;
        this.fragmentActivity = fragmentActivity;
    }

    public void update(List<? extends Fragment> data) {
        long time = Math.max(System.currentTimeMillis(), nextId);
        fragmentList = data;
        fragmentIds.clear();
        creatIds.clear();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                // Ids are the start time (or the end of the previous ids, if later) plus the index, for example 1000, 1001 and 1002 for three
                // fragments. A later call gets a later base, so ViewPager2 treats the old pages as
                // gone.
                fragmentIds.add(Long.parseLong(String.valueOf(i+time)));
            }
            // With base 1000 and three fragments this stores 1003, the first id free for the next
            // call.
            nextId = time + data.size();
        }
        notifyDataSetChanged();
    }

    @Override
    public Fragment createFragment(int position) {
        // Records the id so containsItem will accept it; position 5 with three fragments maps to
        // index 2, the same mapping getItemId uses.
        Long id = fragmentIds.get(position % fragmentList.size());
        creatIds.add(id);
        if(position<0|| CollectionUtil.isEmptyOrNull(fragmentList)){
            return null;
        }
        return fragmentList.get(position % fragmentList.size());
    }

    public Fragment getFragment(int position) {
        if(position<0||CollectionUtil.isEmptyOrNull(fragmentList)){
            return null;
        }
        return fragmentList.get(position % fragmentList.size());
    }

    @Override
    public int getItemCount() {
        if (CollectionUtil.isEmptyOrNull(fragmentList)) {
            return 0;
        }else if(fragmentList.size()==1){
            return 1;
        }
        // A single fragment never loops; with looping and several fragments, Integer.MAX_VALUE
        // lets the pager scroll almost without end.
        return isLoop?Integer.MAX_VALUE:fragmentList.size();
    }

    @Override
    public long getItemId(int position) {
        return fragmentIds.get(position % fragmentList.size());
    }

    @Override
    public boolean containsItem(long itemId) {
        return creatIds.contains(itemId);
    }

    public int getFirstPosition(){
        try{
            // Looping with three fragments gives 2147483647/3 = 715827882, halved to 357913941,
            // times 3 = 1073741823: a multiple of the size near the middle, so the first fragment
            // shows with room to scroll both ways. Without looping the result is 0.
            return (getItemCount()/fragmentList.size()/2)*fragmentList.size();
        }catch (Exception e){
            return 0;
        }
    }

    public void destroy(){
        // Picks the activity's manager when built from an activity, otherwise the host fragment's
        // child manager, the same ones FragmentStateAdapter uses for those constructors.
        FragmentManager fragmentManager = null;
        if(fragmentActivity!=null) {
            fragmentManager = fragmentActivity.getSupportFragmentManager();
        }else if(fragment!=null){
            fragmentManager = fragment.getChildFragmentManager();
        }
        if(fragmentManager!=null){
            for (Fragment fragment : fragmentList) {
                if(fragment==null){
                    continue;
                }
                try {
                    // Each removal commits its own transaction; a failure is printed and the loop
                    // goes on to the next fragment.
                    fragmentManager.beginTransaction().remove(fragment).commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // This clears the list the caller passed in, since the adapter keeps that list itself.
        fragmentList.clear();
        fragmentIds.clear();
        creatIds.clear();
        fragmentActivity=null;
        fragment=null;
    }
}
