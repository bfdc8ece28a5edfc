/*
 * A FragmentStateAdapter that maps each tab bean's type to a fragment. Each update gives every
 * position a new id from a counter. Because containsItem only recognises current ids, a call to
 * update makes ViewPager2 treat all earlier fragments as gone and create new ones.
 */
package com.belbeto.member.life;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.belbeto.member.base.BlankFragment;
import com.belbeto.member.life.bean.LifeTimeLineTabBean;
import com.belbeto.member.life.friends.LifeFriendFragment;
import com.belbeto.member.life.friends.LifeKidsPartyFragment;
import com.belbeto.member.pinplay.fragment.CommunityFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class LifeTimeLineTabLayoutAdapter extends FragmentStateAdapter {
    private List<LifeTimeLineTabBean> list;

    public LifeTimeLineTabLayoutAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    private List<Long> mIds =  new ArrayList<>();

    public void update(List<LifeTimeLineTabBean> list){
        this.list = list;
        // Example: a first update with 5 tabs assigns ids 1 to 5, and a second assigns 6 to 10, so
        // none of the old ids still match.
        mIds.clear();
        for (LifeTimeLineTabBean bean: this.list){
            mIds.add(getAtomicGeneratedId());
        }
        notifyDataSetChanged();
    }
    /**
     * The counter is never reset, so ids stay unique for the adapter's whole life.
     */
    private AtomicLong mAtomicLong = new AtomicLong(0);

    /**
     * 功能: 自动生成一个唯一的长整型id
     **/
    private long getAtomicGeneratedId() {
        return mAtomicLong.incrementAndGet();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        LifeTimeLineTabBean lifeTimeLineTabBean = list.get(position);
        // Types 1 and 2 share LifeTimeLineLoveFragment, which is given the type. Type 3 gets the
        // friend fragment, 4 the kids party fragment and 5 the community fragment; any other type
        // gets a BlankFragment.
        if(1 == (lifeTimeLineTabBean.getType()) || 2 ==(lifeTimeLineTabBean.getType())){
            return LifeTimeLineLoveFragment.newInstance(lifeTimeLineTabBean.getType());
        }else if(3 == lifeTimeLineTabBean.getType()){
            return LifeFriendFragment.newInstance();
        }else if(5 == lifeTimeLineTabBean.getType()){
            return CommunityFragment.newInstance();
        }else if(4 == lifeTimeLineTabBean.getType()){
            return LifeKidsPartyFragment.newInstance();
        }else{
            return  BlankFragment.newInstance("","");
        }
    }


    @Override
    public boolean containsItem(long itemId) {
        return mIds.contains(itemId);
    }
    @Override
    public int getItemCount() {
        // Until update is first called the list is null and the pager shows no pages.
        return  list==null ? 0 :list.size();
    }

    @Override
    public long getItemId(int position) {
        return mIds.get(position);
    }
}
