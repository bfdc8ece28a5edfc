/*
 * Hosts a match screen with a collapsing app bar, an optional single-item banner and a two-page
 * ViewPager2 tied to a MagicIndicator tab strip. Arguments read in initData decide which header
 * views are visible before initView builds them. initView defers banner margins and the title fade
 * until the app bar is laid out, then fills the banner and the pager. Each onResume shows the city
 * label from CacheHelp's temporary address. The city label opens a city chooser for result with
 * request code 200.
 */
package com.belbeto.member.match.view;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.belbeto.member.R;
import com.belbeto.member.activity.bean.BannerBean;
import com.belbeto.member.address.entity.CityItem;
import com.belbeto.member.address.view.ActChooseCity;
import com.belbeto.member.match.adapter.MatchTaskBannerAdapter;
import com.belbeto.member.match.presenter.MatchTaskPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.tool.ViewPager2Helper;
import com.youth.banner.Banner;
import com.vallevan.baselib.base.BaseFragment;
import com.vallevan.baselib.tools.HalloStatusBar;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class MatchTaskFragment extends BaseFragment implements IPresenterListener {

    /**
     * Created lazily by getPresenter, with this fragment as its listener and bound to the fragment
     * lifecycle.
     */
    private MatchTaskPresenter presenter;
    private ViewPager2 mViewPager2;
    private MagicIndicator magicIndicator;
    private TextView tvCity;
    private AppBarLayout appBar;
    private Toolbar toolbar;
    private View ivCover, vBgTitle;
    private Banner banner;
    /**
     * Chooses the header mode: when true the cover is hidden and the banner may show; when false
     * the cover shows and the banner stays hidden.
     */
    private boolean isAnchor;
    private BannerBean bannerBean;
    /**
     * Holds the address most recently read by setCity, or null if the cache had none.
     */
    private CityItem cityItem;

    /**
     * Builds the presenter on first call and returns the same instance afterwards, so getContext()
     * must be non-null on that first call.
     */
    public MatchTaskPresenter getPresenter() {
        if (null == presenter) {
            presenter = new MatchTaskPresenter(getContext(), getLifecycle(), this);
        }
        return presenter;
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.frgment_match_task;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the label shows whatever the cache holds at that moment,
        // including after returning from the city chooser.
        setCity();
    }

    public static final String EXTRA_DATA = "data";
    public static final String EXTRA_ANCHOR = "anchor";

    /**
     * Packs the banner and the anchor flag under the two EXTRA keys that initData reads back.
     */
    public static Bundle getBundle(BannerBean banner, boolean is) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_DATA, banner);
        bundle.putSerializable(EXTRA_ANCHOR, is);
        return bundle;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Without arguments both fields keep their defaults, null and false, which hides the
        // banner and shows the cover.
        if (null != getArguments()) {
            bannerBean = (BannerBean) getArguments().getSerializable(EXTRA_DATA);
            isAnchor = getArguments().getBoolean(EXTRA_ANCHOR);
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        HalloStatusBar.INSTANCE.setTopAdapter(getResources(), view.findViewById(R.id.layout_title));
        tvCity = view.findViewById(R.id.tv_city);
        appBar = view.findViewById(R.id.appBar);
        toolbar = view.findViewById(R.id.toolbar);
        ivCover = view.findViewById(R.id.iv_cover);
        vBgTitle = view.findViewById(R.id.v_bg_title);
        banner = view.findViewById(R.id.banner);
        ivCover.setVisibility(isAnchor ? View.GONE : View.VISIBLE);
        // The banner shows only when isAnchor is true and bannerBean is non-null; every other
        // combination hides it.
        banner.setVisibility((!isAnchor || null == bannerBean) ? View.GONE : View.VISIBLE);
        // Posted so the toolbar height and the app bar scroll range are read after layout; read
        // earlier they could still be zero.
        appBar.post(() -> {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) banner.getLayoutParams();
            layoutParams.topMargin = toolbar.getHeight();
            banner.setLayoutParams(layoutParams);
            // Captured once, so a later change in the collapsible content's height would not
            // update the fade ratio.
            final int totalScrollRange = appBar.getTotalScrollRange();
            vBgTitle.setAlpha(0);
            // Fades in the title background as the app bar collapses
            appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    try {
                        // The offset runs from 0 when expanded down to -totalScrollRange when
                        // collapsed, so alpha goes from 0 to 1; with a range of 300, an offset of
                        // -150 gives 0.5.
                        float s = (float) Math.abs(verticalOffset) / totalScrollRange;
                        vBgTitle.setAlpha(s);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        });
        // iv_cover has no case of its own in onClick, so its clicks reach super.onClick through
        // the default branch.
        addOnClickListener(R.id.iv_cover, R.id.tv_city, R.id.iv_question, R.id.iv_back);
        setBanner();
        initViewPage(view, 0);
    }

    /**
     * Does nothing without a bannerBean. The adapter starts empty and setDatas then supplies a
     * one-item list holding that bean.
     */
    private void setBanner() {
        if (null == bannerBean) return;
        this.banner.setAdapter(new MatchTaskBannerAdapter(getContext(), new ArrayList<>()));
        List<BannerBean> list = new ArrayList<>();
        list.add(bannerBean);
        this.banner.setDatas(list);
    }

    /**
     * index selects the page shown first; initView passes 0. Titles, tab views and pager pages all
     * come from the same TITLES list, so their counts and order stay in step.
     */
    private void initViewPage(View view, int index) {
        mViewPager2 = view.findViewById(R.id.view_pager2);
        magicIndicator = view.findViewById(R.id.indicator);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        final List<String> TITLES = new ArrayList<>();
        // With adjust mode off, tabs take their own padded widths instead of splitting the strip's
        // width evenly.
        commonNavigator.setAdjustMode(false);
        TITLES.add("商户列表");
        TITLES.add("演艺服务");
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return TITLES.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context) {
                    TextPaint paint = getPaint();

                    // Thickens the stroke from 0.1 to 1.0 as the tab becomes selected; at
                    // enterPercent 0.5 the width is 0.55.
                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                        super.onEnter(index, totalCount, enterPercent, leftToRight);
                        paint.setStrokeWidth((0.9f * enterPercent + 0.1f));
                        paint.setStyle(Paint.Style.FILL_AND_STROKE);
                        postInvalidate();
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                        super.onLeave(index, totalCount, leavePercent, leftToRight);
                        paint.setStrokeWidth((-0.9f * leavePercent + 1f));
                        paint.setStyle(Paint.Style.FILL_AND_STROKE);
                        postInvalidate();
                    }
                };
                // Normal and selected colors are the same, so selection shows only through stroke
                // weight and the indicator line.
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.color_333333));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.color_333333));
                colorTransitionPagerTitleView.setText(TITLES.get(index));
                colorTransitionPagerTitleView.setTextSize(16);
                colorTransitionPagerTitleView.setBackgroundResource(R.color.transparent);
                // The first tab gets 15dp of padding on each side and every later tab gets 30dp.
                colorTransitionPagerTitleView.setPadding(ScreenUtils.dp2px(getContext(), index == 0 ? 15 : 30), 0, ScreenUtils.dp2px(getContext(), index == 0 ? 15 : 30), 0);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index here is the tab's own position, which shadows the initViewPage
                        // parameter.
                        mViewPager2.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(getContext());
                indicator.setColors(getContext().getResources().getColor(R.color.color_ee7521));
                indicator.setLineWidth(ScreenUtils.dp2px(getContext(), 36));
                indicator.setLineHeight(ScreenUtils.dp2px(getContext(), 2));
                // MODE_EXACTLY draws the line at the fixed 36dp width set above, whatever the
                // title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        FragmentStateAdapter adapter = new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                // Pages are chosen by title text, so the case labels must match the strings added
                // to TITLES exactly; any other title yields an empty Fragment.
                switch (TITLES.get(position)) {
                    case "商户列表":
                        return MatchShopListFragment.newInstance(false);
                    case "演艺服务":
                        return new MatchTaskListFragment();
                }
                return new Fragment();
            }

            @Override
            public int getItemCount() {
                return TITLES.size();
            }

        };
        mViewPager2.setAdapter(adapter);
        mViewPager2.setCurrentItem(index);
        // Links the pager and the indicator so that swiping the pager and tapping a tab move both.
        ViewPager2Helper.bind(magicIndicator, mViewPager2);
    }

    /**
     * Leaves the label unchanged when the cache holds no temporary address.
     */
    private void setCity() {
        CityItem item = CacheHelp.instance().getTempAddress();
        cityItem = item;
        if (null != item) {
            tvCity.setText(item.getRegionName());
        }
    }


    @Override
    public void onRemoteDataCallBack(int remoteDataType, Object data) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_question:
                MatchArtRuleActivity.start(getContext(), false);
                break;
            case R.id.tv_city:
                Bundle bundle = new Bundle();
                bundle.putString("from", "match");
                bundle.putString("tag", "match");
                // Passes "match" as both the from and tag extras; 200 is the request code for the
                // result.
                startActivity2Result(ActChooseCity.class, bundle, 200);
                break;
            default:
                super.onClick(view);
                break;
        }
    }

}
