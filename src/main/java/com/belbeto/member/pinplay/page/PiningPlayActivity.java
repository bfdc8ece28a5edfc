/*
 * Hosts two tabs of playing groups for one shop, each backed by a fragment that gets the shop id
 * and a per-tab mode number. The shop id and starting tab are read from the intent, then the title
 * strip and the pager are built and bound so that tapping a title and swiping stay in sync. Both
 * the title strip and the pager take their page count from the same title array.
 */
package com.belbeto.member.pinplay.page;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.pinplay.fragment.PlayingShopFragment;
import com.belbeto.member.pinplay.view.PinPlayPagerTitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class PiningPlayActivity extends StatusBarAct {
    private ViewPager mViewPager;
    private MagicIndicator mMagicIndicator;
    /**
     * The length of this array sets the page count for both the title strip and the pager adapter,
     * so adding a title adds a page.
     */
    private final String[] TITLES = new String[]{"现场拼", "一起拼"}; // 标题
    private MyPinPlayPagerAdapter mMyPinPlayPagerAdapter;
    private String shopId;
    private int defaultTab;

    public static void toActivity(Context context,String shopId,int defaultTab) {
        Intent intent = new Intent(context, PiningPlayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("shopId", shopId);
        bundle.putInt("defaultTab", defaultTab);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    protected void getData(Bundle arguments) {
        super.getData(arguments);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                shopId = bundle.getString("shopId");
                // A missing defaultTab reads as 0, which opens the first tab.
                defaultTab = bundle.getInt("defaultTab");

            }
        }

    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_pining;
    }

    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("正在拼");
        mMagicIndicator = findViewById(R.id.magicIndicator);

        mViewPager = findViewById(R.id.viewPager);
        initMagicIndicator();

    }

    /**
     * The pager gets its adapter before the navigator is bound to it. The starting tab is set
     * last, after binding, so the title strip follows it. Only the visible fragment is resumed;
     * the other stays started.
     */
    private void initMagicIndicator() {
        mMyPinPlayPagerAdapter = new MyPinPlayPagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mViewPager.setAdapter(mMyPinPlayPagerAdapter);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title view switches the pager to its own index when tapped.
                SimplePagerTitleView simplePagerTitleView = new PinPlayPagerTitleView(context,16,14);
                simplePagerTitleView.setText(TITLES[index]);
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setGravity(Gravity.CENTER);
                simplePagerTitleView.setNormalColor(Color.parseColor("#cc2E3238"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#2E3238"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null draws no indicator under the titles; only the title colours mark
                // the selected tab.
                return null;
            }
        });
        // Adjust mode spreads the titles evenly across the strip's width.
        commonNavigator.setAdjustMode(true);
        mMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        mViewPager.setCurrentItem(defaultTab);
    }


    public class MyPinPlayPagerAdapter extends FragmentStatePagerAdapter {

        public MyPinPlayPagerAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }


        /**
         * Builds a new fragment for the position; the state adapter may destroy pages and call
         * this again when a page comes back into view.
         */
        @Override
        public Fragment getItem(int position) {
            return PlayingShopFragment.getInstance(getPlayMode(position),shopId);
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        /**
         * Position 0 gets mode 4 and every other position gets mode 1; the value is passed
         * straight to the fragment.
         */
        private int getPlayMode(int position) {
            if (position==0){
                return 4;
            }else {
                return 1;
            }

        }

    }



}
