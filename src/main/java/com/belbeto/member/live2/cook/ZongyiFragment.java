/*
 * Hosts six tabs of activity sign-up records, each a ZongyiChildJoinFragment, under a scrollable
 * title bar, and shows per-status counts in the titles. initView creates the presenter, builds the
 * title navigator and the ViewPager2 in initViewPage, then requests the counts. The counts arrive
 * in onRemoteDataCallBack as code 43. TITLES is the shared state: the navigator adapter reads the
 * titles and their count from it, and the reply rewrites entries in place and calls
 * notifyDataSetChanged so the titles redraw. The pager's item count also comes from TITLES, so the
 * titles and the pages stay the same six.
 */
package com.belbeto.member.live2.cook;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.SizeUtils;
import com.google.gson.internal.LinkedTreeMap;
import com.belbeto.member.R;
import com.belbeto.member.base.MyFragmentAdapter2;
import com.belbeto.member.my.presenter.PersonMainPagePresent;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.ViewPager2Helper;
import com.vallevan.baselib.base.BaseFragment;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class ZongyiFragment extends BaseFragment implements IPresenterListener {


    public static final int ZONGYI_TYPE_INVITE = 0;
    public static final int ZONGYI_TYPE_JOIN = 1;

    /**
     * Fixed-size list from Arrays.asList: set works, but add or remove throws
     * UnsupportedOperationException. The order must follow the status codes that
     * ZongyiChildJoinFragment.converPost assigns to each position.
     */
    private List<String> TITLES = Arrays.asList("全部", "已报名", "参与成功", "参与失败", "活动取消", "已退出");
    private List<Class<? extends Fragment>> fragments;
    private MagicIndicator indicator;
    private ViewPager2 viewPager2;
    private MyFragmentAdapter2 myFragmentAdapter;
    /**
     * Read from the arguments in initData; it stays 0 when no arguments are given.
     */
    private int type;
    private PersonMainPagePresent present;
    private CommonNavigator commonNavigator;

    public static ZongyiFragment newInstance(int type) {
        ZongyiFragment fragment = new ZongyiFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_zongyi;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        present = new PersonMainPagePresent(getContext(), getLifecycle(), this);
        viewPager2 = view.findViewById(R.id.view_pager2);
        indicator = view.findViewById(R.id.actIndicator);

        initViewPage();
        // The counts are requested after the navigator exists, because handling their reply calls
        // commonNavigator.notifyDataSetChanged.
        present.signUpActjoinCount(this);
    }

    private void initViewPage() {
        commonNavigator = new CommonNavigator(getContext());
        // With adjust mode off, titles keep their natural width and the bar scrolls, instead of
        // dividing the screen width evenly.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setLeftPadding(SizeUtils.dp2px(12));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return TITLES.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.color_666666));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.color_333333));
                colorTransitionPagerTitleView.setText(TITLES.get(index));
                colorTransitionPagerTitleView.setTextSize(14);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title switches the pager to that page; each listener captures
                        // the index of its own title.
                        viewPager2.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Draws a filled background of #F4F5FB behind the selected title, with 4dp
                // vertical and 10dp horizontal padding around it.
                WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                indicator.setFillColor(Color.parseColor("#F4F5FB"));
                indicator.setVerticalPadding(UIUtil.dip2px(context, 4));
                indicator.setHorizontalPadding(UIUtil.dip2px(context, 10));
                return indicator;
            }
        });
        indicator.setNavigator(commonNavigator);

        // FragmentStateAdapter(this) makes the pages children of this fragment. Each position
        // becomes the child's pos, which converPost maps to a status.
        FragmentStateAdapter pagerAdapter = new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                return ZongyiChildJoinFragment.newInstance(position);
            }

            @Override
            public int getItemCount() {
                return TITLES.size();
            }
        };
        viewPager2.setAdapter(pagerAdapter);
        viewPager2.setCurrentItem(0);
        ViewPager2Helper.bind(indicator, viewPager2);
    }


    @Override
    public void onRemoteDataCallBack(int code, Object data) {
        if (code == 43) {
            // A null reply leaves all titles unchanged.
            if (data == null) {
                return;
            }
            // The reply is read as a Gson LinkedTreeMap from status key to count text.
            LinkedTreeMap<String, String> map = (LinkedTreeMap<String, String>) data;
            for (Map.Entry<String, String> item : map.entrySet()) {
                String key = item.getKey();
                String value = item.getValue();
                // Empty and "0" counts are skipped, so that tab keeps its current title, including
                // a number set by an earlier reply.
                if (!TextUtils.isEmpty(value) && !"0".equals(value)) {
                    // nine caps the count. For key "0" with value "150", the first title becomes
                    // 全部99+; with "7", it becomes 全部7.
                    String num = nine(value);
                    // Keys are status codes, and each goes to the tab whose position converPost
                    // maps to that code: "3" to position 2, "5" to 3, "4" to 4 and "2" to 5. Any
                    // other key is ignored.
                    if ("0".equals(key)) {
                        // When nine returns an empty string, as for "-1", the bare title is used
                        // without a number.
                        String str = TextUtils.isEmpty(num) ? "全部" : String.format("全部%s", num);
                        TITLES.set(0, str);
                    } else if ("1".equals(key)) {
                        String str = TextUtils.isEmpty(num) ? "已报名" : String.format("已报名%s", num);
                        TITLES.set(1, str);
                    } else if ("3".equals(key)) {
                        String str = TextUtils.isEmpty(num) ? "参与成功" : String.format("参与成功%s", num);
                        TITLES.set(2, str);
                    } else if ("5".equals(key)) {
                        String str = TextUtils.isEmpty(num) ? "参与失败" : String.format("参与失败%s", num);
                        TITLES.set(3, str);
                    } else if ("4".equals(key)) {
                        String str = TextUtils.isEmpty(num) ? "活动取消" : String.format("活动取消%s", num);
                        TITLES.set(4, str);
                    } else if ("2".equals(key)) {
                        String str = TextUtils.isEmpty(num) ? "已退出" : String.format("已退出%s", num);
                        TITLES.set(5, str);
                    }
                }
            }
            // A single redraw happens after all entries have been applied.
            commonNavigator.notifyDataSetChanged();
        }
    }

    /**
     * Parses the count as a double. Zero or less gives an empty string, above 99 gives "99+", and
     * anything else is returned as it came, so "12.0" stays "12.0". A value that is not a number
     * makes Double.parseDouble throw NumberFormatException.
     */
    private String nine(String nine) {
        if (Double.parseDouble(nine) <= 0) {
            return "";
        }
        if (Double.parseDouble(nine) > 99) {
            return "99+";
        }
        return nine;
    }
}
