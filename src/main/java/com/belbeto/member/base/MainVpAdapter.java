/*
 * Supplies the main pager's pages by turning each string tag in the given list into a fragment,
 * with one page per tag in the list's order. Tag lookups by position and two pass-through setters
 * for a classify page round out the adapter.
 */
package com.belbeto.member.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.belbeto.member.classify.FrgClassify;
import com.belbeto.member.home.view.MultiBusinessHomeFragment;
import com.belbeto.member.im.page.MessageFragment;
import com.belbeto.member.life.LifeTimeLineFragment;
import com.belbeto.member.my.FrgMy2;

import java.util.List;

public class MainVpAdapter extends FragmentStateAdapter {
    private List<String> list;
    private FrgClassify frgClassify;

    public MainVpAdapter(@NonNull FragmentActivity fragmentActivity, List<String> mList) {
        super(fragmentActivity);
        this.list = mList;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // The page for each position is built from its tag. Only the five tags in
        // reflectCreateFragment produce a page, and any other tag returns null.
        return reflectCreateFragment(list.get(position));
    }

    private Fragment fragment;

    @Override
    public int getItemCount() {
        return list.size();
    }

    private Fragment reflectCreateFragment(String fragmentTag) {
        return switch (fragmentTag) {
            case "frag_pin" -> LifeTimeLineFragment.newInstance();
            case "frag_home" -> MultiBusinessHomeFragment.newInstance("");
            case "frag_mine" -> FrgMy2.newInstance("");
            case "frag_message" -> new MessageFragment();
            case "frag_create" -> BlankFragment.newInstance("", "");
            default -> null;
        };
    }

    public Fragment getFragment() {
        return fragment;
    }

    /**
     * This and setFrgClassifySearch act only when frgClassify is set, and do nothing otherwise.
     */
    public void setFrgClassifyTabSelect(String tabName) {
        if (frgClassify != null) {
            frgClassify.setSelectTab(tabName);
        }
    }

    public void setFrgClassifySearch(List<String> mData){
        if (frgClassify != null) {
            frgClassify.setSearch(mData);
        }
    }

    /**
     * Returns the tag behind a page, such as "frag_home", for position-based checks.
     */
    public String getString(int position) {
        return list.get(position);
    }
}
