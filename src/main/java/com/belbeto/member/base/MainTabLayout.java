/*
 * Provides the main bottom tab bar. It gates tab taps, keeps a ViewPager2 in step and draws each
 * tab's custom view in its selected or unselected look. selectTab filters a tap through a
 * fast-click guard, a saved-address check and a login check, notifies the listener and only then
 * lets TabLayout select. The selection callbacks move the pager and redraw tabs through
 * setTabSelectState. setTabSelectState takes text, icons and colours from the MainTabBean at the
 * same position and the current night flag. setData must run before any tab is tapped, since the
 * tap and redraw paths read mList, list and viewPager2.
 */
package com.belbeto.member.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.tabs.TabLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.base.bean.MainTabBean;
import com.belbeto.member.home.module.MainTopBean;
import com.belbeto.member.life.bean.NotyFragmentBean;
import com.belbeto.member.login.ActLogin;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.ClickTimeUtil;

import java.util.List;
import java.util.Objects;

public class MainTabLayout extends TabLayout implements TabLayout.OnTabSelectedListener {
    /**
     * These are page tags by position. Their indexes locate the message and create tabs.
     */
    private List<String> mList;
    /**
     * This holds one MainTabBean per tab position. A redraw of position i reads list.get(i), so it
     * needs at least as many entries as tabs.
     */
    private List<MainTabBean> list;
    private ViewPager2 viewPager2;
    /**
     * While this is true, tab 1 in its selected look shows "回顶部" and the top icon instead of its
     * own title and icon.
     */
    private boolean goTop;
    private MainTabLayoutListener mMainTabLayoutListener;
    private boolean nightTheme = true;

    public void setMainTabLayoutListener(MainTabLayoutListener mMainTabLayoutListener) {
        this.mMainTabLayoutListener = mMainTabLayoutListener;
    }

    /**
     * The bar listens to itself, so its own onTabSelected, onTabUnselected and onTabReselected
     * drive the pager and the redraws.
     */
    public MainTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addOnTabSelectedListener(this);
    }

    public MainTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addOnTabSelectedListener(this);
    }

    public void setData(List<String> mList, List<MainTabBean> list, ViewPager2 viewPager2) {
        this.mList = mList;
        this.list = list;
        this.viewPager2 = viewPager2;
    }

    /**
     * Tab 1 is always redrawn in its selected look here, so the new flag shows at once.
     */
    public void setGoTop(boolean goTop) {
        this.goTop = goTop;
        TabLayout.Tab tab = getTabAt(1);
        if (tab != null) setTabSelectState(tab, true, 1);
    }

    public void notyAllTab() {
        for (int i = 0, len = this.getTabCount(); i < len; i++) {
            TabLayout.Tab tab = getTabAt(i);
            setTabSelectState(Objects.requireNonNull(tab), (getSelectedTabPosition() == i), i);
        }
    }

    public void setAll() {
        for (int i = 0, len = this.getTabCount(); i < len; i++) {
            if (getSelectedTabPosition() != i) {
                TabLayout.Tab tab = getTabAt(i);
                setTabSelectState(Objects.requireNonNull(tab), false, i);
            }
        }
    }

    /**
     * Only the bar background and navigation bar change here. Tab icons and text colours pick up
     * the new flag on the next redraw, for example from notyAllTab.
     */
    public void setNightTheme(boolean night, Window window) {
        this.nightTheme = night;
        if (nightTheme) {
            window.setNavigationBarColor(ContextCompat.getColor(getContext(), R.color.color_1b1b1b));
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_1b1b1b));
        } else {
            window.setNavigationBarColor(Color.WHITE);
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        }
    }

    @Override
    public void selectTab(@Nullable Tab tab) {
        if(ClickTimeUtil.fastClick()){
            return;
        }
        // A null tab becomes position -1. Without a saved address it is refused by the next check.
        int position = tab != null ? tab.getPosition() : -1;
        //经纬度定位为空，底部不跳转
        if (position != 0 && CacheHelp.instance().getLifeAddress() == null) {
            return;
        }
        //没有登录,点击消息或创建直接跳到登录
        if (position != mList.indexOf("frag_message") && position != mList.indexOf("frag_create")
                || CacheHelp.instance().isLogin()) {
            if (mMainTabLayoutListener != null)
                mMainTabLayoutListener.onTabSelected(tab, position);
            // The create tab only notifies the listener. It is never selected, so the pager does
            // not move to it.
            if (position == mList.indexOf("frag_create")) return;
            super.selectTab(tab);
            return;
        }
        ActLogin.toActivity(getContext());
    }

    @Override
    public void onTabSelected(Tab tab) {
        int position = tab.getPosition();
        // The false argument jumps the pager without a scroll animation.
        viewPager2.setCurrentItem(position, false);
        setTabSelectState(tab, true, position);
    }

    @Override
    public void onTabUnselected(Tab tab) {
        // Every tab other than the one getSelectedTabPosition reports is redrawn unselected.
        setAll();
    }

    @Override
    public void onTabReselected(Tab tab) {
        int position = tab.getPosition();
        // Reselecting tab 0 posts NotyFragmentBean(6) on the life fragment channel.
        if (position == 0)
            LiveEventBus.get(EventBusTags.LIFE_FRG_NOTY).post(new NotyFragmentBean(6));
        if (position == 1) {
            View customView = tab.getCustomView();
            TextView tabTv = Objects.requireNonNull(customView).findViewById(R.id.tab_tv);
            // The scroll-to-top event is posted only while tab 1 shows the "回顶部" label. Either way
            // goTop is then cleared and the tab redrawn.
            if (TextUtils.equals(tabTv.getText(), "回顶部")) {
                LiveEventBus.get(EventBusTags.MAIN_TAB_LAYOUT_TOP).post(new MainTopBean(2, true));
            }
            setGoTop(false);
        }
    }

    private void setTabSelectState(Tab tab, boolean selected, int position) {
        View customView = tab.getCustomView();
        // A tab without a custom view is left as it is.
        if (customView != null) {
            TextView tabTv = customView.findViewById(R.id.tab_tv);
            ImageView imgTv = customView.findViewById(R.id.tab_img);
            MainTabBean mainTab = list.get(position);
            tabTv.setText(mainTab.getTitle());
            if (selected) {
                // The image getters return Object, so each value must be an Integer drawable
                // resource ID or the cast throws.
                imgTv.setImageResource((Integer) mainTab.getImageSelect(nightTheme));
                tabTv.setTextColor(mainTab.getColorSelect(nightTheme));
                if (position == 1 && goTop) {
                    tabTv.setText("回顶部");
                    imgTv.setImageResource(R.drawable.ic_main_tab_top);
                }
            } else {
                imgTv.setImageResource((Integer) mainTab.getImage(nightTheme));
                tabTv.setTextColor(mainTab.getColor(nightTheme));
            }
        }
    }

    /**
     * The resource must decode as a WebpDrawable for the cast below to work. Its frames are drawn
     * centre-inside and play once. The end callback removes itself after one use, and returning
     * false lets Glide still place the drawable into the view.
     */
    private void loadWebp(ImageView imageView, @DrawableRes int resourceId) {
        CenterInside centerInside = new CenterInside();
        Glide.with(getContext()).load(resourceId)
                .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(centerInside))
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        WebpDrawable webpDrawable = (WebpDrawable) resource;
                        webpDrawable.setLoopCount(1);
                        webpDrawable.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                            @Override
                            public void onAnimationStart(Drawable drawable) {
                                super.onAnimationStart(drawable);
                            }

                            @Override
                            public void onAnimationEnd(Drawable drawable) {
                                super.onAnimationEnd(drawable);
                                webpDrawable.unregisterAnimationCallback(this);
                            }
                        });
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }
                }).into(imageView);
    }

    /**
     * The listener hears about every tab tap that passes the fast-click, address and login checks,
     * including taps on the create tab.
     */
    public interface MainTabLayoutListener {
        void onTabSelected(Tab tab, int position);
    }
}
