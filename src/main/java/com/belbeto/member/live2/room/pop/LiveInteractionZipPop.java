/*
 * Shows the live room's interaction tabs as an icon strip above a ViewPager2 of pages. Each onShow
 * calls reload, which asks LiveInteractionPresenter for the anchor's tabs; onRemoteDataCallBack
 * then gets -1 with a list to build the pager and strip, or -2 to show the error view. After each
 * build a cover group hides the pager until a tab is tapped; later taps on the current tab, and
 * page changes, go to openTagPopup, which starts that interaction only when it is open for this
 * live. Event bus messages either reload the tabs or refresh each tab's flicker marker, and the
 * settings button swaps this popup for LiveInteractionPop.
 */
package com.belbeto.member.live2.room.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.widget.ViewPager2;

import com.google.common.collect.Lists;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.belbeto.member.R;
import com.belbeto.member.base.MyFragmentAdapter2;
import com.belbeto.member.live2.room.bean.LiveInteractionTab;
import com.belbeto.member.live2.room.presenter.LiveInteractionPresenter;
import com.belbeto.member.live2.room.utils.LiveInteractionUtils;
import com.belbeto.member.live2.room.view.LiveInteractionZipFragment;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.tool.ViewPager2Helper;
import com.belbeto.member.view.BaseEmptyLayout;
import com.belbeto.member.view.PublicEmptyView;
import com.belbeto.member.view.magicindicator.indicator.WrapCustomPagerIndicator;
import com.belbeto.member.view.magicindicator.titles.CustomSimplePagerView;
import com.ruffian.library.widget.RConstraintLayout;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 *  @Describe 互动玩法
 */
public class LiveInteractionZipPop extends LivePopup implements IPresenterListener {

    private MagicIndicator magicIndicator;
    private ViewPager2 mViewPager2;
    private CommonNavigator commonNavigator;
    private ViewPager2.OnPageChangeCallback onPageChangeCallback;

    /**
     * One LiveInteractionZipFragment class per tab; its size drives the navigator count and the
     * offscreen page limit.
     */
    private List<Class<? extends Fragment>> fragments;
    private MyFragmentAdapter2 myFragmentAdapter;
    /**
     * Tabs from the last non-empty load, indexed by tab position in openTagPopup and
     * setTabStatusView.
     */
    private List<LiveInteractionTab> list;
    private LiveBean liveBean;
    private PublicEmptyView errorView;
    private BaseEmptyLayout layout_empty;
    /**
     * Cover shown while no tab has been chosen; isNoSelect reads its visibility.
     */
    private Group selectedGroup;
    /**
     * Set when the navigator asks for its indicator; tab clicks make it visible.
     */
    private WrapCustomPagerIndicator indicator;
    /**
     * Title views in creation order, so live_data_renew can refresh their markers; cleared on each
     * rebuild.
     */
    private List<CustomSimplePagerView> liveTabView;


    public static void show(Context context, LiveBean liveBean, Lifecycle lifecycle) {
        // The popup is destroyed on dismiss and tied to the given host lifecycle.
        new LiveInteractionZipPop(context, liveBean).show(new XPopup.Builder(context).hasShadowBg(false).moveUpToKeyboard(false).isDestroyOnDismiss(true).customHostLifecycle(lifecycle));
    }

    private LiveInteractionPresenter presenter;

    public LiveInteractionZipPop(@NonNull Context context, LiveBean liveBean) {
        super(context);
        this.liveBean = liveBean;
    }

    public LiveInteractionPresenter getPresenter() {
        // Created on first use, so it is bound to this popup's lifecycle; later calls reuse it.
        if (presenter == null) presenter = new LiveInteractionPresenter(getContext(), getLifecycle(), this);
        return presenter;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        liveTabView = new ArrayList<>();
        errorView = findViewById(R.id.error_view);
        layout_empty = findViewById(R.id.layout_empty);
        selectedGroup = findViewById(R.id.selected_group);
        ImageView imageView = findViewById(R.id.iv_not_selected);
        GlideUtil.load(getContext(), imageView, R.drawable.ic_live_zip);
        magicIndicator = view.findViewById(R.id.indicator);
        mViewPager2 = view.findViewById(R.id.view_pager2);
        // The empty layout is configured before any data arrives, so it is ready if the first load
        // is empty.
        setEmpty();
        RConstraintLayout rConstraintLayout = findViewById(R.id.constraintLayout);
        // Landscape keeps square top corners; portrait rounds both top corners by 16dp.
        if (isLandscape()){
            rConstraintLayout.getHelper().setCornerRadiusTopLeft(0);
            rConstraintLayout.getHelper().setCornerRadiusTopRight(0);
        }else {
            rConstraintLayout.getHelper().setCornerRadiusTopLeft(ScreenUtils.dp2px(getContext(),16));
            rConstraintLayout.getHelper().setCornerRadiusTopRight(ScreenUtils.dp2px(getContext(),16));
        }
        // The settings entry is shown only when liveBean.isControl() is true.
        findViewById(R.id.tv_set).setVisibility(liveBean.isControl() ? View.VISIBLE : View.GONE);
        initListener();
    }

    private void initListener() {
        // Both observers use this popup as lifecycle owner, so their callbacks follow the popup's
        // lifecycle.
        LiveEventBus.get("abnormal_refresh", Object.class).observe(this, body -> {
            reload();
        });
        LiveEventBus.get("live_data_renew", Object.class).observe(this, body -> {
            // Re-checks each built tab's marker against the current list; before any build the
            // view list is empty and nothing runs.
            for (int i = 0; i < CollectionUtil.getSize(liveTabView); i++) {
                setTabStatusView(liveTabView.get(i), list, i);
            }
        });
        errorView.setListener(new PublicEmptyView.ButtonClickListener() {
            @Override
            public void onButtonClick(PublicEmptyView layout) {
                reload();
            }
        });
        findViewById(R.id.tv_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This popup is dismissed before the other one is shown.
                dismiss();
                LiveInteractionPop.show(getContext(), liveBean);
            }
        });
    }


    @Override
    public void onShow() {
        super.onShow();
        // Tabs are requested again on every show, so the strip reflects the latest data each time
        // it appears.
        reload();
    }

    private void reload() {
        getPresenter().getTab(liveBean.getAnchorId());
    }


    private boolean isNoSelect() {
        return selectedGroup.getVisibility() == View.VISIBLE;
    }

    private void initViewPage(int selectIndex, List<LiveInteractionTab> list) {
        // An empty or null result shows the empty layout and returns, leaving the previous list
        // and pager as they were.
        if (CollectionUtil.isEmptyOrNull(list)) {
            layout_empty.setVisibility(View.VISIBLE);
            layout_empty.show();
            return;
        }
        layout_empty.setVisibility(View.GONE);
        this.list = list;
        // Every rebuild returns to the unselected state: cover shown, pager hidden.
        selectedGroup.setVisibility(View.VISIBLE);
        mViewPager2.setVisibility(View.GONE);
        fragments = Lists.newArrayList();
        for (LiveInteractionTab o : list) {
            fragments.add(LiveInteractionZipFragment.class);
        }
        // Each page's bundle receives the live bean and the tab at its own index; the context must
        // be a FragmentActivity for this cast.
        myFragmentAdapter = new MyFragmentAdapter2(((FragmentActivity) getContext()), fragments, false, (bun, index) -> {
            bun.putSerializable("live_data", liveBean);
            bun.putSerializable("data", list.get(index));
        });
        mViewPager2.setAdapter(myFragmentAdapter);
        // All pages are kept alive, so switching tabs never recreates a fragment.
        mViewPager2.setOffscreenPageLimit(fragments.size());
        liveTabView.clear();
        commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(false);
        commonNavigator.setLeftPadding(ScreenUtils.dp2px(getContext(), 8));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return fragments == null ? 0 : fragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CustomSimplePagerView customSimplePagerView = new CustomSimplePagerView(getContext(), R.layout.layout_interaction_tab);
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                llp.gravity = Gravity.CENTER;
                customSimplePagerView.setLayoutParams(llp);

                ImageView img = customSimplePagerView.findViewById(R.id.img);
                TextView text = customSimplePagerView.findViewById(R.id.text);
                GlideUtil.load(img.getContext(), img, list.get(index).getIcon());
                customSimplePagerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        boolean noSelect = isNoSelect();
                        // With the cover shown, tapping tab 2 hides it and jumps to page 2 without
                        // animation; with page 1 shown, tapping tab 2 animates there; tapping tab
                        // 1 again calls openTagPopup(1). When the index changes, onPageSelected
                        // reaches openTagPopup, which now passes its cover check.
                        if (noSelect || mViewPager2.getCurrentItem() != index) {
                            selectedGroup.setVisibility(View.GONE);
                            mViewPager2.setVisibility(View.VISIBLE);
                            indicator.setVisibility(View.VISIBLE);
                            mViewPager2.setCurrentItem(index, !noSelect);
                        } else {
                            openTagPopup(index);
                        }
                    }
                });
                setTabStatusView(customSimplePagerView, list, index);
                liveTabView.add(customSimplePagerView);
                return customSimplePagerView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // While the cover shows, the indicator is INVISIBLE, so it keeps its space but is
                // not drawn.
                indicator = new WrapCustomPagerIndicator(getContext(), R.layout.layout_interaction_indicator);
                indicator.setVisibility(isNoSelect() ? View.INVISIBLE : View.VISIBLE);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPager2Helper.bind(magicIndicator, mViewPager2);
        // The old callback is removed before a new one is added, so rebuilds don't stack callbacks
        // that each call openTagPopup.
        mViewPager2.unregisterOnPageChangeCallback(onPageChangeCallback);
        mViewPager2.registerOnPageChangeCallback(onPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                openTagPopup(position);
            }
        });
        // Because the cover is visible at this point, the page selection this may cause is ignored
        // by openTagPopup.
        mViewPager2.setCurrentItem(selectIndex, false);
    }

    /**
     * Shows the flicker marker only when the tab's interaction is open for this live; any
     * exception, such as an index beyond the list, is printed and swallowed, so one tab cannot
     * stop the caller's loop.
     */
    private void setTabStatusView(final CustomSimplePagerView customSimplePagerView, List<LiveInteractionTab> list, int i) {
        try {
            ImageView img_flicker = customSimplePagerView.findViewById(R.id.img_flicker);
            if (LiveInteractionUtils.isOpen(liveBean, list.get(i).getSysFlag())) {
                img_flicker.setVisibility(View.VISIBLE);
                GlideUtil.load(img_flicker.getContext(), img_flicker, R.drawable.icon_interaction_flicker);
            } else {
                img_flicker.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openTagPopup(int index) {
        // Nothing opens while the cover shows, which covers the initial page set during a build.
        if (isNoSelect()) return;
        LiveInteractionTab data = list.get(index);
        if (LiveInteractionUtils.isOpen(liveBean, data.getSysFlag()))
            LiveInteractionUtils.click(getContext(), liveBean, data.getSysFlag(), getPopupView());
    }

    @Override
    public void onRemoteDataCallBack(int type, Object o) {
        // -2 shows the error view; -1 hides it and builds from a list result; other codes are
        // ignored, and a -1 without a list only hides the error.
        switch (type) {
            case -2:
                errorView.setVisibility(View.VISIBLE);
                break;
            case -1:
                errorView.setVisibility(View.GONE);
                if (o instanceof List) {
                    // Every successful load starts again at the first page.
                    initViewPage(0, (List<LiveInteractionTab>) o);
                }
                break;
        }
    }

    private void setEmpty() {
        layout_empty.setBindView(null, R.layout.empty_life_player);
        layout_empty.setEmptyImg(R.drawable.empty_life_line, 0, 0, 0);
        layout_empty.setEmptyTv("暂无互动玩法", "#FFFFFF", 14, ScreenUtils.dp2px(getContext(), 19));
    }

    /**
     * Both orientations use the same layout; corner radii are adjusted in onCreate.
     */
    @Override
    public int getLandscapeLayoutId() {
        return R.layout.pop_live_interaction_zip;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_live_interaction_zip;
    }
}
