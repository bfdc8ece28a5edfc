/*
 * Shows the visitor record screen: two pages, one per title in TITLES, under a MagicIndicator tab
 * strip. initView sets the toolbar, finds the views and builds the tab strip, then initData asks
 * MyPresent for the level and social data. Only when that reply arrives with code 555 does
 * onRemoteDataCallBack build the pager adapter, passing the current growth value to each
 * GuestRecordFragment, so the pages stay empty until then. Both the tab strip and the pager take
 * their count from TITLES.
 */
package com.belbeto.member.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.my.entity.LevelAndSocialBean;
import com.belbeto.member.my.presenter.MyPresent;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.tool.ViewPager2Helper;

import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class GuestRecordActivity extends StatusBarAct implements IPresenterListener {

    private MagicIndicator magicIndicator;
    private ViewPager2 viewPager2;

    /**
     * The order sets tab and page order; createFragment matches these exact strings, so renaming
     * one without its case sends that page to the fallback.
     */
    private List<String> TITLES = Arrays.asList("看过我的", "我看过的");

    private MyPresent present;

    /**
     * Puts the user id under "id" in the extras and starts the screen from the given context.
     */
    public static void toActivity(Context context, String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("id", userId);
        Intent intent = new Intent(context, GuestRecordActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onRemoteDataCallBack(int code, Object obj) {
        // Code 555 is the reply to getLevelAndSocial; other codes are ignored here, leaving the
        // pager without an adapter.
        if (code == 555) {
            LevelAndSocialBean tData = (LevelAndSocialBean) obj;
            // The growth value is read once and handed to both pages.
            String level = tData.getCurrGrowthValue();

            FragmentStateAdapter stateAdapter = new FragmentStateAdapter(this) {

                @Override
                public int getItemCount() {
                    return TITLES.size();
                }

                @NonNull
                @Override
                public Fragment createFragment(int position) {
                    String title = TITLES.get(position);
                    // Both pages use the cached user id; the second argument picks the list, 1 for
                    // the first title and 2 for the second, and any other title falls back to 1.
                    switch (title) {
                        //看过我的
                        case "看过我的":
                            return GuestRecordFragment.newInstance(CacheHelp.instance().getUserId(), 1, level);

                        case  "我看过的":
                            return GuestRecordFragment.newInstance(CacheHelp.instance().getUserId(), 2, level);
                    }

                    return GuestRecordFragment.newInstance(CacheHelp.instance().getUserId(), 1, level);
                }
            };
            viewPager2.setAdapter(stateAdapter);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        setToolBar("访客记录");
        viewPager2 = (ViewPager2) findViewById(R.id.viewPager);
        magicIndicator = (MagicIndicator) findViewById(R.id.indicator);

        initTab();
    }

    private void initTab() {
        CommonNavigator navigator = new CommonNavigator(this);
        // Adjust mode spreads the two titles across the full width of the strip.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return TITLES.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(TITLES.get(index));
                titleView.setTextSize(15);
                titleView.setSelectedColor(ContextCompat.getColor(GuestRecordActivity.this,
                        R.color.main));
                titleView.setNormalColor(ContextCompat.getColor(GuestRecordActivity.this,
                        R.color.color_666666));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title jumps straight to its page without the scroll animation.
                        viewPager2.setCurrentItem(index, false);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // A fixed 18dp wide, 3dp high line with 4dp rounded ends; MODE_EXACTLY keeps that
                // fixed width rather than the title's width.
                LinePagerIndicator indicator = new LinePagerIndicator(GuestRecordActivity.this);
                indicator.setColors(getResources().getColor(R.color.color_ee7521));
                indicator.setRoundRadius(ScreenUtils.dp2px(GuestRecordActivity.this, 4));
                indicator.setLineWidth(ScreenUtils.dp2px(GuestRecordActivity.this, 18));
                indicator.setLineHeight(ScreenUtils.dp2px(GuestRecordActivity.this, 3));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return indicator;
            }
        });
        magicIndicator.setNavigator(navigator);
        // Binds the indicator to viewPager2 while the pager still has no adapter; the adapter is
        // only set later in onRemoteDataCallBack.
        ViewPager2Helper.bind(magicIndicator, viewPager2);
    }


    @Override
    protected void initData() {
        super.initData();
        // The presenter is created here, after initView, and its reply drives
        // onRemoteDataCallBack.
        present = new MyPresent(this, this.mLifecycle, this);
        present.getLevelAndSocial();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guest_record;
    }
}
