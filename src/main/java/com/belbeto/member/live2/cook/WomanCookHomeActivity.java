/*
 * Shows a user's profile header above a tabbed pager, inside a collapsing app bar. The id passed
 * to start is read into cookVipId and sent to a lazily created presenter. The presenter answers
 * through onRemoteDataCallBack, which either collapses and locks the app bar or expands it and
 * fills the header through setData. initView sizes the toolbar, ties the app-bar offset to the
 * title background's alpha and the tab strip's background, and builds tabs and pages with
 * initViewPage. Clicks on the avatar, gender icon or address open the profile editor.
 */
package com.belbeto.member.live2.cook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.SizeUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.live2.cook.bean.WomanCookBean;
import com.belbeto.member.live2.cook.presenter.WomanCookPresenter;
import com.belbeto.member.my.EditMyInfoActivity;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.BigDecimalUtil;
import com.belbeto.member.tool.CommonUtils;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.tool.TextViewUtils;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.tool.ViewPager2Helper;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.HalloStatusBar;
import com.vallevan.baselib.tools.StatusBar;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class WomanCookHomeActivity extends StatusBarAct implements IPresenterListener {
    public static final String ID = "id";
    private AppBarLayout appBar;
    private ImageView ivAvatar;
    private MagicIndicator magicIndicator;
    private ViewPager2 mViewPager2;
    private Toolbar toolbar;
    private TextView tvName;
    private ImageView ivSex;
    private TextView tvFans;
    private TextView tvJoin;
    private TextView tvCommissionPrice;
    View vBgTitle;

    private String cookVipId;
    private WomanCookPresenter presenter;

    FrameLayout tab_layout;

    /**
     * Puts the id under the ID extra, which getData reads back into cookVipId.
     */
    public static void start(Context act, String id) {
        Intent intent = new Intent(act, WomanCookHomeActivity.class);
        intent.putExtra(ID, id);
        act.startActivity(intent);
    }

    /**
     * Creates the presenter on first use, with this activity as both its listener and lifecycle
     * owner, and returns the same instance afterwards.
     */
    public WomanCookPresenter getPresenter() {
        if (this.presenter == null) {
            this.presenter = new WomanCookPresenter(this, getLifecycle(), this);
        }
        return this.presenter;
    }

    @Override
    protected void getData(Bundle savedInstanceState) {
        super.getData(savedInstanceState);
        cookVipId = getIntent().getStringExtra(ID);

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tab_layout = findViewById(R.id.tab_layout);
        magicIndicator = findViewById(R.id.indicator);
        mViewPager2 = findViewById(R.id.view_pager2);
        ivAvatar = findViewById(R.id.iv_avatar);
        tvName = findViewById(R.id.tv_name);
        tvFans = findViewById(R.id.tv_fans);
        tvJoin = findViewById(R.id.tv_join);
        tvCommissionPrice = findViewById(R.id.tv_commission);
        ivSex = findViewById(R.id.iv_sex);
        appBar = findViewById(R.id.appBar);
        toolbar = findViewById(R.id.toolbar);
        vBgTitle = findViewById(R.id.v_bg_title);

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) toolbar.getLayoutParams();
        // The height is the dp2px value for 44 plus the status bar height, so the toolbar spans
        // the status bar area as well as its own row.
        lp.height = ScreenUtils.dp2px(this, 44) + StatusBar.getStatusBarHeight(this);
        toolbar.setLayoutParams(lp);
        findViewById(R.id.tool_bg).setBackgroundResource(R.color.transparent);
        HalloStatusBar.INSTANCE.setTopAdapter(getResources(), vBgTitle);
        setToolBar("我的综艺");

        addOnClickListener(R.id.tv_address, R.id.iv_avatar, R.id.iv_sex);

        // Posted so the app bar is laid out before getTotalScrollRange is read. The range is
        // captured once and used by every later offset callback, and the title background starts
        // fully transparent.
        appBar.post(() -> {
            int totalScrollRange = appBar.getTotalScrollRange();
            vBgTitle.setAlpha(0);
            appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    try {
                        // verticalOffset is 0 when the bar is fully expanded and turns negative as
                        // it collapses. Any collapse at all switches the tab strip from the
                        // gradient to white.
                        if (verticalOffset >= 0) {
                            tab_layout.setBackgroundResource(R.drawable.shape_gradient_zongyi_tab_bg);
                        } else {
                            tab_layout.setBackgroundResource(R.color.white);
                        }
                        // Alpha grows with the collapse: with a range of 300 px, an offset of -150
                        // gives 0.5 and -300 gives 1.0. The surrounding try/catch logs any
                        // exception from these view updates instead of letting it escape the
                        // callback.
                        final float alphaValue = (float) Math.abs(verticalOffset) / totalScrollRange;
                        vBgTitle.setAlpha(alphaValue);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        });

        //没有"邀请我的"tab
        initViewPage(true);
    }

    @Override
    protected void initData() {
        super.initData();
        // Requests the profile as soon as data setup runs; the reply arrives later through
        // onRemoteDataCallBack.
        reload();
    }

    /**
     * Tab titles in display order. Both the navigator adapter and the page adapter read this list,
     * so they report the same count, and createFragment picks the fragment type by matching a
     * title.
     */
    final List<String> TITLES = new ArrayList();

    private void initViewPage(boolean hideTaskTab) {
        CommonNavigator commonNavigator = new CommonNavigator(getBaseContext());
        // With the task tab shown, adjust mode spreads the tabs across the width and that tab goes
        // first. With it hidden, tabs keep their natural width after a 36 dp left padding. In both
        // cases the participation tab is added last.
        if (!hideTaskTab) {
            commonNavigator.setAdjustMode(true);
            TITLES.add("邀请我的");
        } else {
            commonNavigator.setAdjustMode(false);
            commonNavigator.setLeftPadding(SizeUtils.dp2px(36));
        }
        TITLES.add("我参与的");

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return TITLES.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_666666));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.color_333333));
                simplePagerTitleView.setText(TITLES.get(index));
                simplePagerTitleView.setTextSize(16);
                TextViewUtils.setStrokeWidth(0.8f, simplePagerTitleView);
                simplePagerTitleView.setBackgroundResource(R.color.transparent);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager to the index captured for that title
                        // view.
                        mViewPager2.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(getBaseContext());
                indicator.setColors(getBaseContext().getResources().getColor(R.color.color_ee7521));
                indicator.setLineWidth(ScreenUtils.dp2px(getBaseContext(), 36));
                indicator.setLineHeight(ScreenUtils.dp2px(getBaseContext(), 2));
                // MODE_EXACTLY draws the line at the fixed 36 dp width set above rather than
                // matching the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        FragmentStateAdapter fragmentStateAdapter = new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                // Pages are chosen by title, not by index. With the task tab hidden the list holds
                // one title, so position 0 gets a ZongyiFragment built with 0. With the task tab
                // shown it takes position 0, and the ZongyiFragment is built with 1.
                if ("邀请我的".equals(TITLES.get(position))) {
                    return WomanCookTaskFragment.newInstance();
                }
                return ZongyiFragment.newInstance(position);
            }

            @Override
            public int getItemCount() {
                return TITLES.size();
            }
        };
        mViewPager2.setAdapter(fragmentStateAdapter);
        mViewPager2.setCurrentItem(0);
        ViewPager2Helper.bind(magicIndicator, mViewPager2);
    }

    private void reload() {
        // cookVipId is whatever the ID extra held, and it is null if the activity was started
        // without that extra; the presenter receives it as is.
        getPresenter().getUser(cookVipId);
    }

    /**
     * 把最新的头像, 性别那些更新到控件里面.
     */
    private void setData(WomanCookBean data) {
        // A null bean is ignored, leaving the header as it was.
        if (data == null) return;
        // The image URL is sized from the avatar view's current width and height, which are 0 if
        // the view has not been laid out yet.
        GlideUtil.load(ivAvatar.getContext(), ivAvatar, UrlUtil.getFormatUrl(data.getAvatar(), ivAvatar.getWidth(), ivAvatar.getHeight()));
        tvName.setText(data.getNickname());
        tvFans.setText(CommonUtils.countFormat2(data.getCount()));
        tvJoin.setText(CommonUtils.countFormat2(data.getHasJoinVarietyNum()));
        tvCommissionPrice.setText(BigDecimalUtil.getInstance().showPriceStZeros(data.getAccumulatedCommission()));
        // Made visible first, so an icon hidden by an earlier unknown gender reappears when a
        // known one arrives.
        ivSex.setVisibility(View.VISIBLE);

        // Gender 0 shows the female icon, 1 the male icon, and any other value hides the icon.
        switch (data.getGender()) {
  
            case 0:
                ivSex.setImageResource(R.drawable.icon_gender_female_match);
                break;
            case 1:
                ivSex.setImageResource(R.drawable.icon_gender_male_match);
                break;
            default:
                ivSex.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRemoteDataCallBack(int flag, Object object) {
        // Flag -2 collapses the app bar without animation and blocks dragging. Flag -1 expands it
        // without animation, allows dragging, and fills the header when the object is a
        // WomanCookBean. Any other flag is ignored.
        switch (flag) {
            case -2:
                setNestedScrollingEnabled(false);
                this.appBar.setExpanded(false, false);
                break;
            case -1:
                setNestedScrollingEnabled(true);
                this.appBar.setExpanded(true, false);
                if (object instanceof WomanCookBean) {
                    setData((WomanCookBean) object);
                }
                break;
        }
    }

    private void setNestedScrollingEnabled(boolean enabled) {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();
        AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
        // The coordinator attaches the behavior on its first measure; data can arrive before that.
        if (appBarLayoutBehavior == null) {
            appBarLayoutBehavior = new AppBarLayout.Behavior();
            layoutParams.setBehavior(appBarLayoutBehavior);
        }
        // Each call installs a new callback that replaces the earlier one, and canDrag returns the
        // captured enabled value, so the latest call decides whether the bar can be dragged.
        appBarLayoutBehavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(AppBarLayout appBarLayout) {
                return enabled;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks on the avatar, the gender icon and the address all open the profile editor; every
        // other id goes to the base class handler.
        switch (v.getId()) {
            case R.id.iv_avatar:
            case R.id.iv_sex:
            case R.id.tv_address:
                EditMyInfoActivity.toActivity(this);
                break;
            default:
                super.onClick(v);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_woman_cook_home;
    }

    @Override
    protected boolean offsetRoot() {
        return false;
    }
}
