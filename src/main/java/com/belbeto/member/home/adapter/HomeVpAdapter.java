/*
 * Supplies ViewPager2 pages as fragments, one page per menu entry. Each page gets that menu's id,
 * the shared banner list and its own position, and replacing the menus through setMenus changes
 * the page count and rebuilds the pages.
 */
package com.belbeto.member.home.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.belbeto.member.home.module.HomeActivityData;
import com.belbeto.member.home.module.HomeMenuData;
import com.belbeto.member.home.view.FrgHomeChild;

import java.util.List;

public class HomeVpAdapter extends FragmentStateAdapter {
    private List<HomeMenuData> menus;
    private List<HomeActivityData> bannerList;


    public HomeVpAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, List<HomeMenuData> menus, List<HomeActivityData> bannerList) {
        super(fragmentManager, lifecycle);
        this.menus = menus;
        this.bannerList = bannerList;
    }

    /**
     * Copies the new menus into the list given to the constructor instead of swapping the
     * reference, so that list must be mutable. notifyDataSetChanged then makes the pager rebuild
     * its pages.
     */
    public void setMenus(List<HomeMenuData> menus) {
        this.menus.clear();
        this.menus.addAll(menus);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Every page is handed the same bannerList reference.
        return FrgHomeChild.newInstance(menus.get(position).getId(), bannerList,position);
    }

    @Override
    public int getItemCount() {
        return menus.size();
    }

}
