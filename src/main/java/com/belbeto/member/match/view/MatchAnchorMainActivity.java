/*
 * Shows a profile page for either a matched anchor or a personal member, chosen by the extras that
 * the two start methods put into the launch Intent. getData copies those extras into fields.
 * initView then builds the photo banner, a one-tab pager of portfolio fragments and a collapsing
 * title bar, and asks MatchPresenter for either the member's main info or the anchor's home data.
 * The presenter answers through onRemoteDataCallBack: a result with code 5 is stored in
 * matchAnchorBean and drawn by updateAnchorView, and a null result closes the page. The ID copy
 * click reads the stored bean later.
 */
package com.belbeto.member.match.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.match.entity.MatchAnchorBean;
import com.belbeto.member.match.presenter.MatchPresenter;
import com.belbeto.member.my.MatchTabLayout;
import com.belbeto.member.my.PersonPortfolioFragment;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.adapter.PersonMainImageAdapter;
import com.ruffian.library.widget.RTextView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.StatusBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 撮合中介或者个人中心
 */
public class MatchAnchorMainActivity extends StatusBarAct implements IPresenterListener {

    /**
     * Created in initView with this activity as context, lifecycle source and result listener.
     */
    private MatchPresenter matchPresenter;
    private Banner photoViewBanner;
    private PersonMainImageAdapter bannerAdapter;
    private ConstraintLayout rlTitleBar;
    private AppBarLayout appBar;
    private Toolbar toolbar;
    private ImageView ivBackWhite;
    private TextView tvTitleName;
    private ImageView ivBackground;//白色背景

    /**
     * Only the anchor start method sets anchorId and homeType, so both stay null in personal mode.
     */
    private String anchorId;

    /**
     * Stays null until callback code 5 delivers data, which is why the ID click checks it first.
     */
    private MatchAnchorBean matchAnchorBean;
    private ViewPager2 viewPager2;
    private MatchTabLayout wanTabLayout;
    /**
     * Page titles for the pager and tab layout; its size also drives the item count and the
     * offscreen page limit.
     */
    private List<String> TITLES;
    private String vipId;
    /**
     * Bundle.getBoolean returns false when the extra is absent, so the anchor start path always
     * lands in anchor mode.
     */
    private boolean isPersonal;

    private String homeType;

    /**
     * 撮合跳转
     *
     * @param context
     * @param anchorId
     */
    public static void start(Context context, String vipId, String anchorId, String homeType) {
        // These keys must match the ones read back in getData.
        Bundle bundle = new Bundle();
        bundle.putString("anchorId", anchorId);
        bundle.putString("vipId", vipId);
        bundle.putString("homeType", homeType);
        Intent intent = new Intent(context, MatchAnchorMainActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 个人跳转
     *
     * @param context
     * @param vipId
     * @param isPersonal：true：个人中心占跳过来
     */
    public static void start(Context context, String vipId, boolean isPersonal) {
        // Only vipId and the flag are stored here, so anchorId and homeType read back as null.
        Bundle bundle = new Bundle();
        bundle.putString("vipId", vipId);
        bundle.putBoolean("isPersonal", isPersonal);
        Intent intent = new Intent(context, MatchAnchorMainActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_person_mainpage_match;
    }

    @Override
    protected boolean offsetRoot() {
        return false;
    }

    @Override
    protected void getData(@Nullable Bundle savedInstanceState) {
        // With no Intent or no extras, every field keeps its default of null or false.
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            Bundle extras = intent.getExtras();
            anchorId = extras.getString("anchorId");
            homeType = extras.getString("homeType");
            vipId = extras.getString("vipId");
            isPersonal = extras.getBoolean("isPersonal");
        }

    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initBanner();
        initViewpage2();
        initAppBar();
        addOnClickListener(R.id.ivBackWhite, R.id.tvID);
        // The banner adapter is built before this request, so updateAnchorView can fill it
        // whenever the result arrives.
        matchPresenter = new MatchPresenter(this, getLifecycle(), this);
        if (isPersonal) {
            // Personal mode looks the member up by vipId alone.
            matchPresenter.getVipMainInfo(vipId, this);
        } else {
            // Request parameters for the anchor home call; a value is null if its extra was
            // missing.
            Map map = new HashMap();
            map.put("anchorId", anchorId);
            map.put("homeType", homeType);
            matchPresenter.getLiveAnchorHome(map, this);
        }
    }

    /**
     * 加载AppBar
     */
    private void initAppBar() {
        rlTitleBar = (ConstraintLayout) findViewById(R.id.rlTitleBar);
        tvTitleName = (TextView) findViewById(R.id.tvTitleName);
        ivBackWhite = (ImageView) findViewById(R.id.ivBackWhite);
        ivBackground = (ImageView) findViewById(R.id.ivBackground);
        ivBackground.setVisibility(View.GONE);

        appBar = (AppBarLayout) findViewById(R.id.appBar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The cast relies on the toolbar sitting in a FrameLayout; a top margin equal to the
        // status bar height keeps it below the status bar.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) toolbar.getLayoutParams();
        layoutParams.setMargins(0, StatusBar.getStatusBarHeight(this), 0, 0);
        toolbar.setLayoutParams(layoutParams);

        appBar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // verticalOffset is 0 when fully expanded and negative while collapsing, so negating
            // it over the scroll range gives 0 to 1. For example, a range of 400 and an offset of
            // -100 give 0.25, so alpha is 63.75 and the cast stores 63.
            float alphaPercent = -verticalOffset / (float) appBar.getTotalScrollRange();
            Log.d("alphaPercent", alphaPercent + "");
            float alpha = 255 * alphaPercent;
            if (verticalOffset >= 0) {
                ivBackground.setImageAlpha(0);
            } else {
                ivBackground.setImageAlpha((int) alpha);
            }

            // Past 5% collapse the bar turns solid white with the dark back icon and a visible
            // title. With a range of 400, this happens once the offset drops below -20.
            if (alphaPercent > 0.05) {
                ivBackWhite.setImageResource(R.drawable.icon_back);
                tvTitleName.setVisibility(View.VISIBLE);
                rlTitleBar.setBackgroundColor(Color.WHITE);
                StatusBar.setColor(this, R.color.white);
            } else {
                //恢复透明
                ivBackWhite.setImageResource(R.drawable.icon_back_match);
                tvTitleName.setVisibility(View.INVISIBLE);
                rlTitleBar.setBackground(null);
                StatusBar.setColor(this, R.color.transparent);
            }
        });
    }

    private void initViewpage2() {
        viewPager2 = findViewById(R.id.view_pager2);
        TITLES = new ArrayList<>();
        TITLES.add("作品");
        // Passing the activity ties the created fragments to its lifecycle.
        FragmentStateAdapter fragmentStateAdapter = new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                String title = TITLES.get(position);
                // Every position builds the same kind of fragment for vipId whatever its title is;
                // in anchor mode vipId comes from the anchor start extras.
                return PersonPortfolioFragment.newInstance(vipId, true);
            }

            @Override
            public int getItemCount() {
                return TITLES.size();
            }
        };
        // The limit equals the page count, so all pages stay alive; with one title it is 1.
        viewPager2.setOffscreenPageLimit(TITLES.size());
        viewPager2.setAdapter(fragmentStateAdapter);
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });
        wanTabLayout = (MatchTabLayout) findViewById(R.id.wanTabLayout);
        // The tabs are bound to the pager with the same TITLES list, so the tabs and pages line up
        // by index.
        wanTabLayout.setTabData(viewPager2, TITLES);
    }

    private void initBanner() {
        photoViewBanner = (Banner) findViewById(R.id.photoViewBanner);
        // The adapter starts with no data and is filled later by updateAnchorView.
        bannerAdapter = new PersonMainImageAdapter(this, null);
        // The banner follows the activity lifecycle through this observer.
        photoViewBanner.addBannerLifecycleObserver(this);//添加生命周期观察者
        photoViewBanner.setAdapter(bannerAdapter);
        photoViewBanner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The position is zero-based and the counter is one-based over the real item
                // count, so the third of five images shows "3/5".
                setText(R.id.tvPage, (position + 1) + "/" + bannerAdapter.getRealCount());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    @Override
    public void onClick(View v) {
        // The base class handles the click first, then this switch handles the page's own views.
        super.onClick(v);
        int viewId = v.getId();
        switch (viewId) {
            case R.id.ivBackWhite:
                finish();
                break;
            case R.id.tvID://复制ID
                // A click that arrives before the profile data does nothing.
                if (matchAnchorBean == null) {
                    return;
                }
                ClipboardUtils.copyText(matchAnchorBean.vipUniqueId);
                CustomToast.showToast(this, "复制成功");
                break;
        }
    }

    @Override
    public void onRemoteDataCallBack(int where, Object object) {

        // Only result code 5 is handled; other codes are ignored.
        switch (where) {
            case 5:
                // A null profile result closes the page.
                if (object == null) {
                    finish();
                    return;
                }
                matchAnchorBean = (MatchAnchorBean) object;
                updateAnchorView(matchAnchorBean);
                break;

        }
    }

    /**
     * 更新主播资料
     *
     * @param matchAnchorBean
     */
    private void updateAnchorView(MatchAnchorBean matchAnchorBean) {
        //头像
        GlideUtil.load(this, getView(R.id.ivAvatar), matchAnchorBean.avatar);
        //ID
        setText(R.id.tvID, matchAnchorBean.vipUniqueId);

        //主播相关
        if (isPersonal) {
            //隐藏价格与拨打电话
            setVisibility(R.id.tvLiveAveragePrice, View.GONE);
            // Personal mode hides the anchor-only price, call and auth views, and reuses the three
            // counter views for follows, fans and likes.
            setVisibility(R.id.ivCall, View.GONE);
            setVisibility(R.id.viewAuthBg, View.GONE);

            // The social block is read directly from the bean with no null check of its own.
            MatchAnchorBean.PlayVipSocialBean playVipSocial = matchAnchorBean.playVipSocial;
            setSpanView(getView(R.id.tvLiveCount), "关注：", playVipSocial.followCount);
            setSpanView(getView(R.id.tvSaleCount), "粉丝：", playVipSocial.fansCount);
            setSpanView(getView(R.id.tvPromiss), "获赞：", playVipSocial.supportCount);

        } else {
            setVisibility(R.id.tvLiveAveragePrice, View.VISIBLE);
            setVisibility(R.id.ivCall, View.VISIBLE);
            setVisibility(R.id.viewAuthBg, View.VISIBLE);
            // An empty or "0" average price shows a grey placeholder instead of an amount.
            if (TextUtils.isEmpty(matchAnchorBean.avgVarietyAmount) || "0".equals(matchAnchorBean.avgVarietyAmount)) {//如果为空的话，
                setText(R.id.tvLiveAveragePrice, "平均单价待更新");
                setTextColor(R.id.tvLiveAveragePrice, getResources().getColor(R.color.color_999999));
            } else {
                // The amount is appended at 16dp in the dark colour, followed by the unit in the
                // same colour and the label in grey.
                SpanUtils.with((TextView) getView(R.id.tvLiveAveragePrice)).append(matchAnchorBean.getAvgVarietyAmount())
                        .setVerticalAlign(2)
                        .setForegroundColor(getResources().getColor(R.color.color_333333)).setFontSize(SizeUtils.dp2px(16))
                        .append("元 ").setForegroundColor(getResources().getColor(R.color.color_333333))
                        .append("平均单价").setForegroundColor(getResources().getColor(R.color.color_999999))
                        .create();
            }

            // The same three views used in personal mode show live count, sales and fulfilment
            // rate here.
            setSpanView(getView(R.id.tvLiveCount), "直播次数：", matchAnchorBean.broadcastNum);
            setSpanView(getView(R.id.tvSaleCount), "销售额：", matchAnchorBean.getVarietyAmount());
            setSpanView(getView(R.id.tvPromiss), "履约率：", matchAnchorBean.getPerformanceRate());

            //擅长哪些品类
            List<String> playTypeNames = matchAnchorBean.playTypeNames;
            StringBuilder stringBuilder = new StringBuilder();
            // The skills line is hidden when there are no categories.
            if (playTypeNames == null || playTypeNames.size() == 0) {
                setVisibility(R.id.tvSkill, View.GONE);
            } else {
                for (int i = 0; i < playTypeNames.size(); i++) {
                    stringBuilder.append(playTypeNames.get(i));
                    stringBuilder.append("、");
                }
                // Each name is followed by a one-character separator, and dropping the last
                // character removes the trailing one. For example, ["A","B"] builds "A、B、", which
                // becomes "A、B".
                setText(R.id.tvSkill, "艺人擅长：" + stringBuilder.substring(0, stringBuilder.length() - 1));
                setVisibility(R.id.tvSkill, View.VISIBLE);
            }
        }

        setText(R.id.tvUserName, matchAnchorBean.nickName);
        RTextView tvAge = getView(R.id.tvAge);

        // The age badge is hidden only when age is empty and gender is 2; in every other case it
        // shows, possibly with empty text.
        if (TextUtils.isEmpty(matchAnchorBean.age) && matchAnchorBean.gender == 2) {
            tvAge.setVisibility(View.GONE);
        } else {
            tvAge.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(matchAnchorBean.age)) {
                tvAge.setText("");
            } else {
                tvAge.setText(matchAnchorBean.age + "岁");
            }

            Drawable man = null;
            // Gender 0 gets the female icon; any other value, including 2 with an age present,
            // gets the male icon.
            if (matchAnchorBean.gender == 0) {
                man = getResources().getDrawable(R.drawable.icon_gender_female_match);
            } else {
                man = getResources().getDrawable(R.drawable.icon_male_match);
            }
            tvAge.getHelper().setIconNormalLeft(man);
        }


        //服务区域
        if (TextUtils.isEmpty(matchAnchorBean.serviceRegionName)) {
            // The region line is hidden when no service region is given.
            setVisibility(R.id.tvAddress, View.GONE);
        } else {
            setVisibility(R.id.tvAddress, View.VISIBLE);
            setText(R.id.tvAddress, matchAnchorBean.serviceRegionName);
        }
        // The collapsed toolbar title shows the same nickname as the header.
        setText(R.id.tvTitleName, matchAnchorBean.nickName);//设置title

        if (TextUtils.isEmpty(matchAnchorBean.intro)) {
            setVisibility(R.id.tvIntrduce, View.GONE);
        } else {
            setVisibility(R.id.tvIntrduce, View.VISIBLE);
            setText(R.id.tvIntrduce, matchAnchorBean.intro);
        }

        // The avatar is always the first banner image, followed by each photo in list order. An
        // avatar plus two photos gives three pages and the counter "1/3".
        List<MatchAnchorBean.PhotoMultipleEntity> vipPhotoList = matchAnchorBean.vipPhotoList;
        List<String> banners = new ArrayList<>();
        banners.add(matchAnchorBean.avatar);
        if (vipPhotoList != null) {
            for (MatchAnchorBean.PhotoMultipleEntity entity : vipPhotoList) {
                banners.add(entity.mediaUrl);
            }
        }
        bannerAdapter.updateData(banners);
        setVisibility(R.id.tvPage, View.VISIBLE);
        // The counter is reset to the first page, because the banner now holds new data.
        setText(R.id.tvPage, "1/" + banners.size());
    }

    /**
     * Draws a two-tone label: the prefix in the 666666 colour, followed by the value in the darker
     * 333333 colour.
     */
    private void setSpanView(TextView textView, String beforeTitle, String content) {
        SpanUtils.with(textView)
                .append(beforeTitle)
                .setForegroundColor(getResources().getColor(R.color.color_666666))
                .append(content)
                .setForegroundColor(getResources().getColor(R.color.color_333333))
                .create();
    }


}
