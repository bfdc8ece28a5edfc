/*
 * Hosts three tabbed pages in a ViewPager2, with page content from KidActCopyPagerAdapter and one
 * tab label per entry in title. The screen is started with startActivityForResult, so a page can
 * hand a chosen activity back to the caller through the activity result.
 */
package com.belbeto.member.kidsparty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.kidsparty.adapter.KidActCopyPagerAdapter;
import com.belbeto.member.network.IPresenterListener;
import com.ruffian.library.widget.RTextView;

/**
 * description 儿童派对 - 一键复制活动
 */
public class KidActCopyActivity extends StatusBarAct implements IPresenterListener {

    TabLayout tabLayout;
    TabLayoutMediator mediator;
    ViewPager2 viewPager;
    KidActCopyPagerAdapter adapter;
    /**
     * Indexed by tab position in onConfigureTab, so it must have at least as many entries as the
     * pager adapter has pages.
     */
    String[] title = {"官方推荐", "我发起的", "热门活动"};

    public static void toActivity(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, KidActCopyActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initView(Bundle bundle) {
        super.initView(bundle);
        setToolBar("复制已有活动");
        tabLayout = findViewById(R.id.tab_copy);
        viewPager = findViewById(R.id.vp_copy);
        adapter = new KidActCopyPagerAdapter(this);
        viewPager.setAdapter(adapter);
        // Keeps one page on each side of the current one alive, so switching tabs does not always
        // rebuild it.
        viewPager.setOffscreenPageLimit(1);
        initTabLayout();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    private void initTabLayout() {
        mediator = new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                // Inflated with attachToRoot false, because setCustomView is what places the view
                // inside the tab.
                RTextView tab_rtv = (RTextView) LayoutInflater.from(KidActCopyActivity.this).inflate(R.layout.tab_kid_act_copy, tabLayout, false);
                tab_rtv.setText(title[position]);
                tab.setCustomView(tab_rtv);
            }
        });
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Relies on every tab having the RTextView set in onConfigureTab; it marks the
                // current page's tab view as selected.
                RTextView any = (RTextView) tabLayout.getTabAt(position).getCustomView();
                any.setSelected(true);
            }
        });
        // Creates one tab per adapter page and calls onConfigureTab for each, so it must run after
        // setAdapter.
        mediator.attach();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_kid_act_copy;
    }

    @Override
    public void onRemoteDataCallBack(int code, Object data) {

    }
}
