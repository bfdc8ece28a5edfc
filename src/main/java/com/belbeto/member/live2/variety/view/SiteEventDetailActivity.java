/*
 * Shows one on-site event's details and its participant lists. The event id arrives as the "actId"
 * intent extra, and initData asks the presenter for the detail. The result comes back through
 * onRemoteDataCallBack with request id 205. That callback fills the header views, then builds a
 * two-page ViewPager2 and its tab titles. The first setTabData pass inflates custom tab views and
 * registers a page callback, which re-runs setTabData on every page change to restyle the tabs.
 * selectTab is shared state between the tab listener, that callback and the styling code.
 */
package com.belbeto.member.live2.variety.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.live2.variety.bean.BillTabBean;
import com.belbeto.member.live2.variety.bean.CreateEventsDto;
import com.belbeto.member.live2.variety.presenter.LiveVarietyMatchPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class SiteEventDetailActivity extends StatusBarAct implements IPresenterListener {

    private ViewPager2 mViewPager2;
    private ImageView mImgPost;
    private TextView mTvDeadLine;
    private TextView mTvHoldTime;
    private TextView mTvLocation;
    private TextView mTvThemeTitle;
    private TextView mTvIntroTitle;
    /**
     * An EditText used only to display the intro; initView turns off its focus, so it acts as
     * scrollable text rather than input.
     */
    private EditText mTvIntroContent;
    private LiveVarietyMatchPresenter presenter;
    private String actId;
    private GreenTabLayout mTabLayout;
    private List<BillTabBean> mTitleBeans;
    private AppBarLayout mAppbar;
    private TextView tvJoin;
    private TextView tvCheckConfig;
    private TextView tvStatus;
    private CreateEventsDto eventDetail;
    /**
     * Index of the selected page, read by setTabData for styling; it starts at 0, so the first tab
     * is highlighted before any selection.
     */
    private int selectTab;
    /**
     * Sizes of the sign-up and selected lists, with a null list counted as 0. They are set in
     * initTabVp, so setTabData must run after it.
     */
    private int tab1Size, tab2Size;

    @Override
    protected void initView(Bundle bundle) {
        super.initView(bundle);
        setToolBar("现场活动详情");
        tvStatus = findViewById(R.id.tvStatus);
        mTvThemeTitle = findViewById(R.id.tvThemeTitle);
        tvJoin = findViewById(R.id.tvJoin);
        mImgPost = findViewById(R.id.imgPost);
        mTvDeadLine = findViewById(R.id.tvDeadLine);
        mTvHoldTime = findViewById(R.id.tvHoldTime);
        mTvLocation = findViewById(R.id.tvLocation);
        mTvIntroTitle = findViewById(R.id.tvIntroTitle);
        mTvIntroContent = findViewById(R.id.tvIntroContent);
        // Attaches the SolveEditTextScrollClash touch listener to the intro field before focus is
        // disabled below.
        SolveEditTextScrollClash scrollClash = new SolveEditTextScrollClash(mTvIntroContent);
        mTvIntroContent.setOnTouchListener(scrollClash);
        mTvIntroContent.setFocusable(false);
        mTvIntroContent.setFocusableInTouchMode(false);
        mTabLayout = findViewById(R.id.tab_layout);
        mAppbar = findViewById(R.id.appbar);
        mViewPager2 = findViewById(R.id.view_pager2);

    }

    /**
     * Gives the pager an adapter with two CheckInSiteEventFragment pages built from the detail,
     * and links tab taps to page changes.
     */
    public void initTabVp(CreateEventsDto detail) {
        tab1Size = detail.getSignUpPersons() == null ? 0 : detail.getSignUpPersons().size();
        tab2Size = detail.getSelectedPersons() == null ? 0 : detail.getSelectedPersons().size();
        FragmentStateAdapter vpAdapter = new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                if (position == 0) {
                    // The first page gets the sign-up list with the event's real status; the
                    // second gets the selected list with -1 in place of a status.
                    return CheckInSiteEventFragment.newInstance(detail.getId(), detail.getSignUpPersons(), detail.getActStatus());
                } else if (position == 1) {
                    return CheckInSiteEventFragment.newInstance(detail.getId(), detail.getSelectedPersons(), -1);
                }

                // Not reached in practice, because getItemCount limits positions to 0 and 1.
                return null;
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        };
        mViewPager2.setUserInputEnabled(true);
        mViewPager2.setAdapter(vpAdapter);
        // Tapping or re-tapping a tab moves the pager and records the index, which setTabData
        // later uses for highlighting.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager2.setCurrentItem(tab.getPosition());
                selectTab = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                mViewPager2.setCurrentItem(tab.getPosition());
                selectTab = tab.getPosition();
            }
        });
    }

    /**
     * Sets the two tab titles from the counts and styles the selected tab. Tabs already built
     * (tagged) are updated in place; otherwise a custom view is inflated and a new tab added. The
     * init flag records whether any tab had to be created.
     */
    public void setTabData() {
        boolean init = true;
        mTitleBeans = new ArrayList<>();
        mTitleBeans.add(new BillTabBean("报名人员", nine(tab1Size)));
        mTitleBeans.add(new BillTabBean("入选人员", nine(tab2Size)));
        mTabLayout.setData(mTitleBeans, mViewPager2);

        for (int i = 0; i < mTitleBeans.size(); i++) {
            BillTabBean tabBean = mTitleBeans.get(i);
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            // Only tabs created by this method get a tag, so a tagged tab means an earlier pass
            // already built it.
            if (tab != null && tab.getTag() != null) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView tvTabTitle = customView.findViewById(R.id.tvTabTitle);
                    View lineTV = customView.findViewById(R.id.lineTV);
                    if (i == 0) {
                        // For example, 5 sign-ups give "报名人员(5)", and 150 give "报名人员(99+)".
                        tvTabTitle.setText(tabBean.getTableName() + "(" + tabBean.getNumStr() + ")");
                    } else if (i == 1) {
                        if (eventDetail != null){
                            // With limitSex 0 the denominator is the overall limit; otherwise it
                            // is the man plus woman total, e.g. limits 3 and 2 with 4 selected
                            // give "入选人员(4/5)". With no eventDetail, this title is left unchanged.
                            if (eventDetail.getLimitSex() == 0){
                                tvTabTitle.setText(tabBean.getTableName() + "(" + tabBean.getNumStr() + "/" +eventDetail.getLimitSelectNum()+")");
                            } else {
                                tvTabTitle.setText(tabBean.getTableName() + "(" + tabBean.getNumStr() + "/" + sexLimitTotal() + ")");
                            }
                        }
                    }
                    // The selected tab is shown at 16sp in green with its underline visible; the
                    // others at 15sp in grey with no underline.
                    if (selectTab == i) {
                        tvTabTitle.setTextSize(16);
                        tvTabTitle.setTextColor(ContextCompat.getColor(this, R.color.color_00c54b));
                        lineTV.setVisibility(View.VISIBLE);
                    } else {
                        tvTabTitle.setTextSize(15);
                        tvTabTitle.setTextColor(ContextCompat.getColor(this, R.color.color_666666));
                        lineTV.setVisibility(View.GONE);
                    }
                }
            } else {
                // Marks this pass as one that created tabs, so the pager callback below gets
                // registered.
                init = false;
                //添加UI
                View tabView = getLayoutInflater().inflate(R.layout.item_tablayout_green, mTabLayout, false);
                TextView tvTabTitle = tabView.findViewById(R.id.tvTabTitle);
                View lineTV = tabView.findViewById(R.id.lineTV);
                if (i == 0) {
                    tvTabTitle.setText(tabBean.getTableName() + "(" + tabBean.getNumStr() + ")");
                } else if (i == 1) {
                    if (eventDetail != null){
                        if (eventDetail.getLimitSex() == 0){
                            tvTabTitle.setText(tabBean.getTableName() + "(" + tabBean.getNumStr() + "/" +eventDetail.getLimitSelectNum()+")");
                        } else {
                            tvTabTitle.setText(tabBean.getTableName() + "(" + tabBean.getNumStr() + "/" + sexLimitTotal() + ")");
                        }
                    }
                }
                if (selectTab == i) {
                    tvTabTitle.setTextSize(16);
                    tvTabTitle.setTextColor(ContextCompat.getColor(this, R.color.color_00c54b));
                    lineTV.setVisibility(View.VISIBLE);
                } else {
                    tvTabTitle.setTextSize(15);
                    tvTabTitle.setTextColor(ContextCompat.getColor(this, R.color.color_666666));
                    lineTV.setVisibility(View.GONE);
                }
                // The tag set here is what lets later passes take the update branch above.
                tab = mTabLayout.newTab();
                tab.setCustomView(tabView);
                tab.setTag(tabBean);
                mTabLayout.addTab(tab);
            }
        }
        // Return when every tab already existed, so the page callback is registered only on the
        // pass that created the tabs and is not stacked on repeat calls.
        if (init)
            return;
        // 设置ViewPager滑动监听
        mViewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Moves the tab indicator to the swiped page, records it, and restyles. The nested
                // setTabData finds tagged tabs and returns before registering again.
                mTabLayout.setScrollPosition(position, 0, true);
                selectTab = position;
                setTabData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        // 设置ViewPager最大缓存的页面个数
        mViewPager2.setOffscreenPageLimit(2);
    }

    @Override
    protected void getData(Bundle bundle) {
        // With no extras, actId stays null and initData still passes it to the presenter.
        Intent intent = getIntent();
        if (intent == null || intent.getExtras() == null)
            return;
        actId = intent.getExtras().getString("actId");
    }

    /**
     * Starts this screen for an event id; the "actId" key must match the one getData reads.
     */
    public static void toActivity(Context context, String actId) {
        Bundle bundle = new Bundle();
        bundle.putString("actId", actId);
        Intent intent = new Intent(context, SiteEventDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        // This activity is the listener, so results are delivered to onRemoteDataCallBack below.
        presenter = new LiveVarietyMatchPresenter(this, mLifecycle, this);
        presenter.signUpActDetail(actId);
    }

    @Override
    public void onRemoteDataCallBack(int requestId, Object resultValue) {
        // Only request 205 (the event detail) is handled, and a null result leaves the screen as
        // it is.
        if (requestId == 205) {
            if (resultValue == null){
                return;
            }
            eventDetail = (CreateEventsDto) resultValue;
            // Long theme names are cut to 15 characters plus "...", so a 20-character name shows
            // its first 15.
            if (eventDetail.getThemeName().length() > 15){
                mTvThemeTitle.setText(eventDetail.getThemeName().substring(0,15) + "...");
            } else {
                mTvThemeTitle.setText(eventDetail.getThemeName());
            }
            // Any status other than 1 to 4 leaves tvStatus untouched.
            switch (eventDetail.getActStatus()) {
                case 1://报名中
                    tvStatus.setText("(报名中)");
                    tvStatus.setTextColor(ContextCompat.getColor(this, R.color.color_2da7ff));
                    break;
                case 3://已完成
                    tvStatus.setText("(已完成)");
                    tvStatus.setTextColor(ContextCompat.getColor(this, R.color.color_orange));
                    break;
                case 4://已取消
                    tvStatus.setText("(已取消)");
                    tvStatus.setTextColor(ContextCompat.getColor(this, R.color.vff3f30));
                    break;
                case 2://待筛选
                    tvStatus.setText("(待筛选)");
                    tvStatus.setTextColor(ContextCompat.getColor(this, R.color.color_00c54b));
                    break;
            }
            // Loads the poster through UrlUtil's converted URL with corner radius 8.
            GlideUtil.loadRounded(this, mImgPost, UrlUtil.getConverImageUrl(eventDetail.getPosterUrl()), 8);
            mTvDeadLine.setText("截止时间： " + eventDetail.getSignUpEndTime());
            mTvHoldTime.setText("活动举办： " + eventDetail.getHoldTime());
            mTvLocation.setText("活动地址： " + eventDetail.getActPlaceAddr());
            // The participant line defaults to "不限". With limitSex 0 it shows the overall limit.
            // Otherwise it shows a per-sex line when at least one side is set, e.g. man 3 and
            // woman null give "男生3人,女生不限".
            String limitSelect = "不限";
            if (eventDetail.getLimitSex() == 0) {
                if (!isInvalid(eventDetail.getLimitSelectNum())) {
                    limitSelect = eventDetail.getLimitSelectNum() + "人";
                }
            } else if (!isInvalid(eventDetail.getLimitSelectManNum()) || !isInvalid(eventDetail.getLimitSelectWomanNum())) {
                limitSelect = String.format("男生%s,女生%s", limitText(eventDetail.getLimitSelectManNum()), limitText(eventDetail.getLimitSelectWomanNum()));
            }
            tvJoin.setText("参与人数： " + limitSelect);
            mTvIntroContent.setText(eventDetail.getIntro());
            // initTabVp must run first: it sets the counts and adapter that setTabData reads when
            // it binds the tabs to the pager.
            initTabVp(eventDetail);
            setTabData();
        }
    }

    /**
     * Null or -1 means the limit is not set and is shown as "不限".
     */
    private boolean isInvalid(Integer intValue) {
        return intValue == null || intValue == -1;
    }

    private String limitText(Integer intValue) {
        return isInvalid(intValue) ? "不限" : intValue + "人";
    }

    /**
     * Gives a total only when both limits are set, e.g. woman 2 and man 3 give "5"; if either is
     * unset it returns "不限".
     */
    private String sexLimitTotal() {
        Integer woman = eventDetail.getLimitSelectWomanNum();
        Integer man = eventDetail.getLimitSelectManNum();
        return isInvalid(woman) || isInvalid(man) ? "不限" : String.valueOf(woman + man);
    }

    //超过99显示99+
    private String nine(int detailNum) {
        // Caps the displayed count, so 120 gives "99+" and 99 gives "99".
        if (detailNum > 99) {
            return "99+";
        } else {
            return String.valueOf(detailNum);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_site_event_detail;
    }

    /**
     * Only delegates to the base class; nothing registered here is released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
