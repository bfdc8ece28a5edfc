/*
 * Shows two paged lists of a user's social relations, people followed and fans, under a tab strip.
 * getData reads the "fans" flag and "userId" from the launching intent's extras. initView sets the
 * toolbar and then initMagicIndicator builds one FocusAndFansFragment per tab, wires a ViewPager
 * to a MagicIndicator navigator, and picks the starting page from the flag. The order of
 * mFragmentList must match TITLES, since the navigator labels tab i with TITLES[i] while the pager
 * shows fragment i.
 */
package com.belbeto.member.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.view.PinPlayPagerTitleView;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.userinfo.UserInfoHelp;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class FocusAndFansActivity extends StatusBarAct implements IPresenterListener {
    private MagicIndicator mTabLayout;
    private String isFansStatus;
    private String mUserId;

    private  final String[] TITLES = new String[]{"关注","粉丝"};

    private List<Fragment> mFragmentList;
    private PagerAdapter pagerAdapter;

    private ViewPager mViewPager;

    @Override
    protected void getData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // With no intent or no extras both fields stay null, so the pager opens on the first tab
        // and the fragments receive a null user id.
        if (intent == null || intent.getExtras() == null) return;
        Bundle bundle = intent.getExtras();
        isFansStatus = bundle.getString("fans");
        mUserId = bundle.getString("userId");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_focus_and_fans;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The title is the username held by UserInfoHelp, not one looked up from mUserId.
        setToolBar(UserInfoHelp.instance().get().getUsername());
        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.viewPager);

        initMagicIndicator();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * 初始化标题栏
     */
    private void initMagicIndicator() {
        // Index 0 is the follow list and index 1 the fans list; TITLES and the starting-page
        // choice below rely on that order. Both fragments read mUserId, so getData must have run
        // before this.
        mFragmentList = new ArrayList<>();
        mFragmentList.add(FocusAndFansFragment.newInstance("follow", mUserId));
        mFragmentList.add(FocusAndFansFragment.newInstance("fans", mUserId));
        // With this behavior only the visible fragment is moved to the resumed state; off-screen
        // pages stop at started.
        pagerAdapter = new PagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mViewPager.setAdapter(pagerAdapter);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mFragmentList == null ? 0 : mFragmentList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new PinPlayPagerTitleView(context,18,13, Gravity.CENTER);
                simplePagerTitleView.setText(TITLES[index]);
                simplePagerTitleView.setTextSize(24);
                // The 60 dp minimum width is converted to pixels for the current screen density
                // before it is applied.
                simplePagerTitleView.setMinWidth(ScreenUtils.dp2px(FocusAndFansActivity.this,60));
                simplePagerTitleView.setNormalColor(Color.parseColor("#67696d"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#2E3238"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured per title view, so tapping title i moves the pager to
                        // page i.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null draws no indicator line under the titles; only the normal and
                // selected text colors mark the current tab.
                return null;
            }
        });
        mTabLayout.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and page-selected events to the indicator, so the
        // highlighted title follows swipes.
        ViewPagerHelper.bind(mTabLayout, mViewPager);

        // Only the exact string "fans" opens the fans page; null or any other value opens the
        // follow page.
        if("fans".equals(isFansStatus)) mViewPager.setCurrentItem(1);
        else mViewPager.setCurrentItem(0);
    }

    @Override
    public void onRemoteDataCallBack(int tag, Object datas) {

    }

    /**
     * Inner, non-static class so it can read the activity's mFragmentList; getCount has no null
     * guard, so the list must be built before the adapter is set, as initMagicIndicator does.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {

        public PagerAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }
    }
}
