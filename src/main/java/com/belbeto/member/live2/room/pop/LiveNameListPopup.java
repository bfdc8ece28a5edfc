/*
 * Shows a tabbed list popup for one live stream: each time it appears it asks the presenter for
 * the stream's tabs, and the presenter's answer builds a ViewPager2 of fragment pages with a
 * scrolling title strip above it. Each tab's type picks its fragment class, and a parallel list of
 * the accepted tabs supplies both the page arguments and the title text, so the two lists must
 * stay index-aligned. The presenter is created lazily against this popup's lifecycle and reports
 * back through onRemoteDataCallBack. The shape of the sheet's top corners follows the current
 * orientation.
 */
package com.belbeto.member.live2.room.pop;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.common.collect.Lists;
import com.lxj.xpopup.XPopup;
import com.belbeto.member.R;
import com.belbeto.member.base.MyFragmentAdapter2;
import com.belbeto.member.live2.room.bean.NameListTab;
import com.belbeto.member.live2.room.presenter.LiveNameListPresenter;
import com.belbeto.member.live2.room.view.namelist.LiveNameListFragment;
import com.belbeto.member.live2.room.view.namelist.LiveNameListInteractionFragment;
import com.belbeto.member.live2.room.view.namelist.LiveNameListProductFragment;
import com.belbeto.member.live2.room.view.namelist.LiveNameListTalentFragment;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.tool.ViewPager2Helper;
import com.belbeto.member.view.magicindicator.titles.ScaleTransitionPagerTitleView;
import com.ruffian.library.widget.RConstraintLayout;
import com.yalantis.ucrop.util.DensityUtil;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class LiveNameListPopup extends LivePopup implements IPresenterListener {


    /**
     * Builds and shows a fresh instance with no shadow and no shift for the keyboard, destroyed
     * when it is dismissed.
     */
    public static void show(Context context, LiveBean liveBean) {
        new LiveNameListPopup(context, liveBean).show(new XPopup.Builder(context).hasShadowBg(false).moveUpToKeyboard(false).isDestroyOnDismiss(true));
    }

    private LiveBean liveBean;

    public LiveNameListPopup(@NonNull Context context, LiveBean liveBeans) {
        super(context);
        this.liveBean = liveBeans;
    }

    private LiveNameListPresenter presenter;

    /**
     * Creates the presenter on first use, bound to this popup's lifecycle with this popup as its
     * listener, and returns that same instance on later calls.
     */
    public LiveNameListPresenter getPresenter() {
        if (presenter == null) {
            presenter = new LiveNameListPresenter(getContext(), getLifecycle(), this);
        }
        return presenter;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        RConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);
        // Both orientations use the same layout, so the corners are set in code: square top
        // corners in landscape, 16dp rounded ones in portrait.
        if (isLandscape()) {
            constraintLayout.getHelper().setCornerRadiusTopLeft(0);
            constraintLayout.getHelper().setCornerRadiusTopRight(0);
        } else {
            constraintLayout.getHelper().setCornerRadiusTopLeft(ScreenUtils.dp2px(getContext(),16));
            constraintLayout.getHelper().setCornerRadiusTopRight(ScreenUtils.dp2px(getContext(),16));

        }
    }

    @Override
    public void onShow() {
        super.onShow();
        // Requests the tabs on every show; the list arrives later through onRemoteDataCallBack
        // with code -1.
        getPresenter().getTab(liveBean.getStreamId());
    }


    /**
     * Page fragment classes, one per accepted tab, in display order.
     */
    private List<Class<? extends Fragment>> fragments;
    private ViewPager2 mViewPager2;
    private MyFragmentAdapter2 myFragmentAdapter;
    private MagicIndicator magicIndicator;
    private CommonNavigator commonNavigator;

    /**
     * Rebuilds the pager adapter and navigator from scratch on each call, then moves to the given
     * position. A null or empty list returns early and leaves any earlier pages in place.
     */
    private void initViewPage(int position, List<NameListTab> list) {
        if (CollectionUtil.isEmptyOrNull(list)) return;
        fragments = Lists.newArrayList();
        List<NameListTab> tabs = Lists.newArrayList();
        for (NameListTab s : list) {
            int tabType = s.getTabType();
            // Types 1 and 2 share the product page; any other type adds no page and is dropped.
            switch (tabType) {
                case 1:
                case 2:
                    fragments.add(LiveNameListProductFragment.class);
                    break;
                case 3:
                    fragments.add(LiveNameListFragment.class);
                    break;
                case 4:
                    fragments.add(LiveNameListInteractionFragment.class);
                    break;
                case 5:
                    fragments.add(LiveNameListTalentFragment.class);
                    break;
            }
            // A tab is kept only when the switch added a page for it, so tabs stays the same
            // length as fragments. For types [3, 7, 1], fragments holds two classes and tabs holds
            // the type-3 and type-1 entries at indexes 0 and 1.
            if (fragments.size() > tabs.size()) tabs.add(s);
        }
        magicIndicator = findViewById(R.id.indicator);
        mViewPager2 = findViewById(R.id.view_pager2);
        // The context is cast to FragmentActivity, so the popup must be shown from one. The page
        // at a position receives the known tab entry at that same position as "DATA" and the stream as
        // "LIVE_DATA".
        myFragmentAdapter = new MyFragmentAdapter2((FragmentActivity) getContext(), fragments, false, (bundle, position1) -> {
            bundle.putSerializable("DATA", tabs.get(position1));
            bundle.putSerializable("LIVE_DATA", liveBean);
        });
        mViewPager2.setAdapter(myFragmentAdapter);
        // Keeps every page alive offscreen. The max covers the case where every tab type was
        // unknown, because ViewPager2 rejects a limit of 0.
        mViewPager2.setOffscreenPageLimit(Math.max(1, fragments.size()));
        commonNavigator = new CommonNavigator(getContext());
        // With adjust mode off, titles keep their own widths and the strip scrolls sideways
        // instead of stretching the titles to fill it.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return fragments == null ? 0 : fragments.size();
            }

            @Nullable
            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ScaleTransitionPagerTitleView scaleTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context, DensityUtil.dip2px(getContext(), 6));
                scaleTransitionPagerTitleView.setNormalColor(getContext().getResources().getColor(R.color.color_666666));
                scaleTransitionPagerTitleView.setSelectedColor(getContext().getResources().getColor(R.color.color_ee7521));
                scaleTransitionPagerTitleView.setTextSize(14);
                scaleTransitionPagerTitleView.setMinScale(1f);
                // The first title gets 12dp of left padding and the rest get 23dp, with 23dp on
                // the right of every title, so the first title sits closer to the edge.
                int leftPadding = ScreenUtils.dp2px(getContext(), index == 0 ? 12 : 23);
                int rightPadding = ScreenUtils.dp2px(getContext(), 23);
                scaleTransitionPagerTitleView.setPadding(leftPadding, scaleTransitionPagerTitleView.getPaddingTop(), rightPadding, scaleTransitionPagerTitleView.getPaddingBottom());
                // Title text is read from the known tabs at the same index as the page.
                scaleTransitionPagerTitleView.setText(tabs.get(index).getTabName());
                scaleTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title selects its page; index is the same position used in
                        // both tabs and fragments.
                        mViewPager2.setCurrentItem(index);
                    }
                });
                return scaleTransitionPagerTitleView;
            }

            @Nullable
            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(getContext());
                indicator.setColors(getContext().getResources().getColor(R.color.color_ee7521));
                indicator.setRoundRadius(ScreenUtils.dp2px(getContext(), 10));
                indicator.setLineWidth(ScreenUtils.dp2px(getContext(), 12));
                indicator.setLineHeight(ScreenUtils.dp2px(getContext(), 3));
                // MODE_EXACTLY draws the line at the fixed 12dp width set above instead of
                // matching the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPager2Helper.bind(magicIndicator, mViewPager2);
        mViewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
            }

        });
        // Moves without animation; onRemoteDataCallBack always passes 0, the first tab.
        mViewPager2.setCurrentItem(position, false);
    }

    @Override
    public void onRemoteDataCallBack(int code, Object data) {
        switch (code) {
            case -1:
                if (data instanceof List) {
                    List<NameListTab> list = (List<NameListTab>) data;
                    initViewPage(0, list);
                }
                break;
        }
    }

    @Override
    public int getLandscapeLayoutId() {
        return R.layout.popup_live_name_list;
    }

    @Override
    public int getLayoutId() {
        return R.layout.popup_live_name_list;
    }
}
