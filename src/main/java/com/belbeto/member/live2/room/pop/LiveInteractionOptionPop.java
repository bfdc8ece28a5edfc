/*
 * Popup that lists the live room's interaction tabs as icon titles above a ViewPager2 holding one
 * LivePlayOptionFragment per tab. Each time it is shown, onShow calls reload, the presenter
 * fetches the tabs, and onRemoteDataCallBack passes a list to initViewPage, which rebuilds the
 * fragments, the navigator and the pager binding. Until a title is tapped the pager and indicator
 * stay hidden behind selectedGroup; whether a tab has been chosen is read from that group's
 * visibility rather than kept in a field. Top corners are rounded only in portrait.
 */
package com.belbeto.member.live2.room.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.common.collect.Lists;
import com.lxj.xpopup.XPopup;
import com.belbeto.member.R;
import com.belbeto.member.base.MyFragmentAdapter2;
import com.belbeto.member.live2.room.bean.LiveInteractionTab;
import com.belbeto.member.live2.room.presenter.LiveInteractionPresenter;
import com.belbeto.member.live2.room.view.LivePlayOptionFragment;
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

public class LiveInteractionOptionPop extends LivePopup implements IPresenterListener {

    public static void show(Context context, LiveBean liveBean) {
        new LiveInteractionOptionPop(context, liveBean).show(new XPopup.Builder(context)
                .hasShadowBg(false)
                .moveUpToKeyboard(false)
                .isDestroyOnDismiss(true));
    }

    private BaseEmptyLayout layout_empty;
    private PublicEmptyView errorView;
    private Group selectedGroup;
    private MagicIndicator magicIndicator;
    private ViewPager2 mViewPager2;
    private CommonNavigator commonNavigator;
    private WrapCustomPagerIndicator indicator;
    private List<CustomSimplePagerView> liveTabView;
    private MyFragmentAdapter2 myFragmentAdapter;
    private List<Class<? extends Fragment>> fragments;

    private LiveInteractionPresenter presenter;

    /**
     * Lazily built with this popup as the listener, so fetch results arrive in
     * onRemoteDataCallBack.
     */
    public LiveInteractionPresenter getPresenter() {
        if (presenter == null) {
            presenter = new LiveInteractionPresenter(getContext(), getLifecycle(), this);
        }
        return presenter;
    }

    private LiveBean liveBean;

    public LiveInteractionOptionPop(Context context, LiveBean liveBean) {
        super(context);
        this.liveBean = liveBean;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        liveTabView = new ArrayList<>();
        errorView = findViewById(R.id.error_view);
        layout_empty = findViewById(R.id.layout_empty);
        selectedGroup = findViewById(R.id.selected_group);
        magicIndicator = view.findViewById(R.id.indicator);
        mViewPager2 = view.findViewById(R.id.view_pager2);
        // setEmpty configures layout_empty before any data arrives, so initViewPage only has to
        // show it.
        setEmpty();
        RConstraintLayout layout = findViewById(R.id.constraintLayout);
        // Landscape gets square top corners; portrait rounds both top corners by 16 dp.
        if (isLandscape()) {
            layout.getHelper().setCornerRadiusTopLeft(0);
            layout.getHelper().setCornerRadiusTopRight(0);
        } else {
            layout.getHelper().setCornerRadiusTopLeft(ScreenUtils.dp2px(getContext(), 16));
            layout.getHelper().setCornerRadiusTopRight(ScreenUtils.dp2px(getContext(), 16));
        }
        findViewById(R.id.tv_cancel).setOnClickListener(view -> dismiss());
        initListener();
    }


    private void initListener() {
        errorView.setListener(new PublicEmptyView.ButtonClickListener() {
            @Override
            public void onButtonClick(PublicEmptyView view) {
                reload();
            }
        });
    }

    @Override
    public void onShow() {
        super.onShow();
        reload();
    }

    private void reload() {
        getPresenter().getNormalTab();
    }

    /**
     * True while selectedGroup is visible, which initViewPage sets on each rebuild and the first
     * title tap clears.
     */
    private boolean isNoSelect() {
        return selectedGroup.getVisibility() == View.VISIBLE;
    }

    private void initViewPage(int current, List<LiveInteractionTab> list) {
        // A null or empty list shows the empty layout and returns before any pager or navigator is
        // built.
        if (CollectionUtil.isEmptyOrNull(list)) {
            layout_empty.setVisibility(View.VISIBLE);
            layout_empty.show();
            return;
        }
        layout_empty.setVisibility(View.GONE);
        // Every rebuild returns to the unselected state: the group is shown and the pager hidden
        // until a title is tapped.
        selectedGroup.setVisibility(View.VISIBLE);
        mViewPager2.setVisibility(View.GONE);
        fragments = Lists.newArrayList();
        // Each tab gets the same fragment class; pages differ only by the bundle built below,
        // which carries liveBean and the playId of the tab at that position in list.
        for (LiveInteractionTab each : list) {
            fragments.add(LivePlayOptionFragment.class);
        }

        myFragmentAdapter = new MyFragmentAdapter2((FragmentActivity) getContext(), fragments, false, ((bundle, position) -> {
            bundle.putAll(LivePlayOptionFragment.getBundle(liveBean, list.get(position).getPlayId()));
        }));
        mViewPager2.setAdapter(myFragmentAdapter);
        // A limit equal to the page count keeps every page's fragment alive, so switching tabs
        // does not recreate them.
        mViewPager2.setOffscreenPageLimit(fragments.size());
        commonNavigator = new CommonNavigator(getContext());
        // With adjust mode off, titles keep their own width and the bar scrolls instead of
        // stretching them to fill it.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setLeftPadding(ScreenUtils.dp2px(getContext(), 8));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reads the field, so the count follows the latest rebuild and is zero while no
                // list has loaded.
                return fragments == null ? 0 : fragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CustomSimplePagerView titleView = new CustomSimplePagerView(getContext(), R.layout.layout_interaction_tab);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                titleView.setLayoutParams(params);
                ImageView img = titleView.findViewById(R.id.img);
                TextView text = titleView.findViewById(R.id.text);
                // Each title shows the tab's icon, loaded through Glide from getIcon.
                GlideUtil.load(img.getContext(), img, list.get(index).getIcon());
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The first tap reveals the pager and indicator and jumps without
                        // animation, since smoothScroll is false while isNoSelect was true; later
                        // taps scroll smoothly. E.g. tapping index 2 first shows page 2 at once,
                        // and tapping index 0 afterwards animates back.
                        boolean isNoSelect = isNoSelect();
                        if (isNoSelect) {
                            selectedGroup.setVisibility(View.GONE);
                            mViewPager2.setVisibility(View.VISIBLE);
                            indicator.setVisibility(View.VISIBLE);
                        }
                        mViewPager2.setCurrentItem(index, !isNoSelect);
                    }
                });
                liveTabView.add(titleView);
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The indicator starts hidden while nothing is selected and is made visible by the
                // first title tap; the field keeps the reference that tap needs.
                indicator = new WrapCustomPagerIndicator(getContext(), R.layout.layout_interaction_indicator);
                indicator.setVisibility(isNoSelect() ? View.INVISIBLE : View.VISIBLE);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Links the title bar to the pager so page changes and title highlights stay in step.
        ViewPager2Helper.bind(magicIndicator, mViewPager2);
        // Starts at page current without animation; onRemoteDataCallBack always passes 0.
        mViewPager2.setCurrentItem(current, false);
    }

    @Override
    public int getLandscapeLayoutId() {
        return R.layout.pop_live_interaction_option;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_live_interaction_option;
    }

    @Override
    public void onRemoteDataCallBack(int flag, Object ety) {
        switch (flag) {
            // -2 shows the error view, whose button retries through reload; -1 hides it and
            // rebuilds from a List payload, ignoring any other payload.
            case -2:
                errorView.setVisibility(View.VISIBLE);
                break;
            case -1:
                errorView.setVisibility(View.GONE);
                if (ety instanceof List) {
                    initViewPage(0, (List<LiveInteractionTab>) ety);
                }
                break;
        }
    }

    /**
     * Sets the empty-state layout, image and the message shown when no interaction tabs exist,
     * drawn in white at size 14.
     */
    private void setEmpty() {
        layout_empty.setBindView(null, R.layout.empty_life_player);
        layout_empty.setEmptyImg(R.drawable.empty_life_line, 0, 0, 0);
        layout_empty.setEmptyTv("暂无互动玩法", "#FFFFFF", 14, ScreenUtils.dp2px(getContext(), 19));
    }
}
