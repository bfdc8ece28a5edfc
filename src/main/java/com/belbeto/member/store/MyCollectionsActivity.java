/*
 * Hosts the collections screen, a two-page ViewPager2 with a shop-collection fragment and an
 * activity-collection fragment, tied to a tab bar built from TITLES. Each page fragment loads its
 * own data, and the activity's own presenter callback does nothing.
 */
package com.belbeto.member.store;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.my.OrangeTabLayout;
import com.belbeto.member.network.IPresenterListener;

import java.util.Arrays;
import java.util.List;

public class MyCollectionsActivity extends StatusBarAct implements IPresenterListener {
    private MyCollectionOfStorePresenter presenter;
    /**
     * The number of titles sets the page count through getItemCount, so titles and createFragment
     * cases must stay in step.
     */
    private List<String> TITLES = Arrays.asList("商家收藏","活动收藏");
    private ViewPager2 viewPager2;
    OrangeTabLayout tabLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("我的收藏");
        presenter = new MyCollectionOfStorePresenter(this, mLifecycle, this);
        viewPager2 = findViewById(R.id.viewPager);
        // With only two pages, a limit of 2 keeps the other page alive while one is shown.
        viewPager2.setOffscreenPageLimit(2);
        FragmentStateAdapter pagerAdapter = new FragmentStateAdapter(this) {

            @Override
            public Fragment createFragment(int position) {
                // Position 0 is the shop page and 1 the activity page; any other position falls
                // back to the shop fragment.
                switch (position) {
                    case 0:
                        return MyCollectionStoreFragment.newInstance();
                    case 1:
                        return MyCollectionActsFragment.newInstance();
                    default:
                        return  MyCollectionStoreFragment.newInstance();
                }
            }

            @Override
            public int getItemCount() {
                return TITLES.size();
            }
        };
        viewPager2.setAdapter(pagerAdapter);
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        });

        tabLayout = (OrangeTabLayout) findViewById(R.id.tabLayout);
        tabLayout.setTabData(viewPager2,TITLES);

        // Opens on the shop-collection page.
        viewPager2.setCurrentItem(0);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onRemoteDataCallBack(int what, Object data) {

    }

}
