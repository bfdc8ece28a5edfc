/*
 * Hosts the school tab page: a MagicIndicator title bar with three channels above a ViewPager2
 * whose pages come from SchoolTabLayoutAdapter. initView finds the views and calls initTabLayout.
 * That method sets the pager adapter, builds the navigator, binds indicator and pager through
 * ViewPager2Helper, and finally hands the channel list to the adapter. The search button opens
 * SchoolSearchActivity with no keywords, and the back icon finishes.
 */
package com.belbeto.member.match.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.belbeto.member.R;
import com.belbeto.member.match.adapter.SchoolTabLayoutAdapter;
import com.belbeto.member.tool.ViewPager2Helper;
import com.vallevan.baselib.base.BaseFragment;
import com.vallevan.baselib.tools.DpSpUtils;
import com.vallevan.baselib.tools.HalloStatusBar;

import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.TriangularPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 财富商学院
 */
public class SchoolFragment extends BaseFragment {
    private MagicIndicator magicIndicator;
    private ViewPager2 mViewPager2;
    /**
     * Tab order fixes the page index: 0 is 全部, 1 is 视频, 2 is 图文. The same list feeds both the
     * titles and adapter.update.
     */
    private static final String[] CHANNELS = new String[]{"全部", "视频", "图文"};
    /**
     * Arrays.asList gives a fixed-size view of CHANNELS, so nothing can be added to or removed
     * from this list.
     */
    private List<String> mDataList = Arrays.asList(CHANNELS);
    private static final String ARG_PARAM1 = "param1";

    private String mParam1;

    public SchoolFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment SchoolFragment.
     */
    public static SchoolFragment newInstance(String param1) {
        // The argument is stored in the fragment's arguments bundle and read back in onCreate.
        SchoolFragment fragment = new SchoolFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_matche_school;
    }

    @Override
    protected void initView(View view) {
        HalloStatusBar.INSTANCE.setTopAdapter(getResources(), view.findViewById(R.id.layout_title));
        magicIndicator = view.findViewById(R.id.indicator);
        mViewPager2 = view.findViewById(R.id.view_pager2);
        addOnClickListener(R.id.btn_search, R.id.iv_back);
        initTabLayout();
    }

    @Override
    protected void normalLoad() {

    }

    private void initTabLayout() {
        SchoolTabLayoutAdapter adapter = new SchoolTabLayoutAdapter(this);
        mViewPager2.setAdapter(adapter);
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // Adjust mode spreads the three titles evenly across the indicator width instead of
        // letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns zero titles if the list is missing, otherwise one title per channel.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title jumps straight to the matching page without a smooth
                        // scroll.
                        mViewPager2.setCurrentItem(index, false);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                TriangularPagerIndicator indicator = new TriangularPagerIndicator(context);
                // A line height of 0 hides the base line, so only a triangle 12 dp wide and 5 dp
                // tall marks the selected tab.
                indicator.setLineHeight(0);
                indicator.setTriangleHeight(DpSpUtils.dip2px(mContext, 5));
                indicator.setTriangleWidth(DpSpUtils.dip2px(mContext, 12));
                indicator.setLineColor(Color.parseColor("#F4F5FB"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding keeps the indicator's selection in step with swipes on the pager.
        ViewPager2Helper.bind(magicIndicator, mViewPager2);
        // The channel list goes to the adapter last, once the adapter and navigator are in place.
        adapter.update(mDataList);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_search)
            SchoolSearchActivity.start(mContext, null);
        if (view.getId() == R.id.iv_back)
            finish();
    }
}
