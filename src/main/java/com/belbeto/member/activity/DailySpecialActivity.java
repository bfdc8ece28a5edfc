/*
 * Shows a daily special sale made of time slots, a countdown for the selected slot, one tab per
 * product category, a banner image and a flipper of recent-order items. initData registers a
 * slot-change event observer and then starts three presenter requests. The results come back
 * through onRemoteDataCallBack, and each method code (2000, 2001, 2400, 2500) updates its own part
 * of the screen. The countdown keeps a target duration in dealTime and a one-second RxJava
 * interval. Switching slots shifts dealTime rather than restarting the ticker. When the count
 * reaches zero, the whole screen reloads.
 */
package com.belbeto.member.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.activity.bean.BannerBean;
import com.belbeto.member.activity.bean.CountTimeViewModel;
import com.belbeto.member.activity.bean.DaylySpecialBean;
import com.belbeto.member.activity.bean.TimeLabelBean;
import com.belbeto.member.activity.bean.VestBean;
import com.belbeto.member.activity.presenter.DalySpecialPresenter;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.dialog.CommonTipDialog;
import com.belbeto.member.dialog.ShareDialog;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.RxTimerUtil;
import com.belbeto.member.view.ConstraintTabLayout;
import com.belbeto.member.view.DaylySpecialLinearLayout;
import com.belbeto.member.view.FreeViewFlipper;
import com.belbeto.member.view.TimeCountDownLayoutForDay;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.StatusBar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DailySpecialActivity extends StatusBarAct implements SwipeRefreshLayout.OnRefreshListener, IPresenterListener {
    public ViewPager2 viewPager2;

    private DalySpecialPresenter presenter;

    private ImageView toolBack;
    private ImageView ivShare;

    private ImageView imageTopBg;

    private TextView tvStartOrEnd;

    private TextView tvBarTitle;

    private SwipeRefreshLayout swipeRefresh;

    private FreeViewFlipper viewFlipper;

    private ConstraintTabLayout tabLayout;
    /**
     * Milliseconds from the moment the ticker started until the selected slot's target time. Ticks
     * subtract elapsed seconds from this value, and slot switches add the gap between the old and
     * new targets.
     */
    private long dealTime;
    /**
     * Set to the first slot of each full result. The event observer compares it by reference and
     * dereferences it, so it must already be set before a slot-change event arrives.
     */
    private TimeLabelBean selectedTimeLabel;
    private TimeCountDownLayoutForDay countTimeView;
    private DaylySpecialLinearLayout topTime;
    /**
     * Held per instance. stopInterval disposes this screen's own subscription.
     */
    private Disposable mDisposable;

    /**
     * Views from every 2400 callback are appended here, and the whole list is then passed to the
     * flipper.
     */
    private List<View> flipItemViews = new ArrayList<>();

    /**
     * Kept so the previous mediator can be detached before a new one is attached when the pager is
     * rebuilt.
     */
    private TabLayoutMediator tabLayoutMediator;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        LinearLayout llToolBar = findViewById(R.id.lltoolbar);
        // Pushes the toolbar contents below the status bar. This screen gets its status-bar
        // spacing from this padding, alongside offsetRoot returning false.
        llToolBar.setPadding(0, StatusBar.getStatusBarHeight(this), 0, 0);
        addOnClickListener(R.id.tool_back, R.id.ivShare);
        countTimeView = findViewById(R.id.countTimeView);
        tvStartOrEnd = findViewById(R.id.tvStartOrEnd);
        imageTopBg = findViewById(R.id.imageTopBg);
        tvBarTitle = findViewById(R.id.tvBarTitle);
        ivShare = findViewById(R.id.ivShare);
        toolBack = findViewById(R.id.tool_back);
        topTime = findViewById(R.id.topTime);
        viewFlipper = findViewById(R.id.view_flipper);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager2 = findViewById(R.id.view_pager2);
        // Turns off swiping, so pages change only when a tab is selected.
        viewPager2.setUserInputEnabled(false);
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });

        initAppBarLayout();
        initSwipe();
        // Created here because initData sends requests through the presenter right away.
        presenter = new DalySpecialPresenter(this, getLifecycle(), this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ivShare) {
            ShareDialog shareDialog = new ShareDialog(this);
            shareDialog.addOnListener(() -> shareDialog.setData(0, null));
            shareDialog.show(shareDialog);
        }
    }

    /**
     * Returns str2 minus str1 in milliseconds, with both parsed as "yyyy-MM-dd HH:mm:ss" in the
     * default time zone. For example, 10:00:00 to 10:05:30 on the same day gives 330000. A str2
     * earlier than str1 gives a negative value, and a null or unparsable string gives 0.
     */
    private long getLeftData(String str1, String str2) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long leftTime = 0;
        try {
            Date date2 = format.parse(str1);
            Date date = format.parse(str2);
            leftTime = date.getTime() - date2.getTime();
        } catch (Exception e) {
            // unparsable times count as no difference
        }
        return leftTime;
    }

    /**
     * Returns the first visible fragment in the fragment manager's list order, or null if none is
     * visible.
     */
    public Fragment getVisibleFragment() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }


    /**
     * Each countdown tick publishes the remaining whole seconds to this model through
     * setCountTime.
     */
    private CountTimeViewModel viewModel;

    @Override
    protected void getData(Bundle bundle) {
        super.getData(bundle);
    }

    @Override
    protected void initData() {
        super.initData();
        // Moves the countdown from the old slot's target to the new one without restarting the
        // ticker. onNext reads dealTime on every tick, so the new value shows on the next tick. An
        // event carrying the already selected object is ignored.
        LiveEventBus.get("dayly:refresh_time", TimeLabelBean.class).observe(this, timeLabelBean -> {
            if (timeLabelBean == selectedTimeLabel) {
                return;
            }
            if (selectedTimeLabel.isProgress() || timeLabelBean.isProgress()) {
                // If the old slot was running, its target was its end, so the gap is measured from
                // the old end to the new start. Otherwise the old target was its start, and the
                // new slot is running, so its end is used. For example, an old start of 10:00 and
                // a new end of 12:00 add 7200000 ms.
                if (selectedTimeLabel.isProgress()) {
                    dealTime += getLeftData(selectedTimeLabel.getActivityEndTime(), timeLabelBean.getActivityTime());
                } else {
                    dealTime += getLeftData(selectedTimeLabel.getActivityTime(), timeLabelBean.getActivityEndTime());
                }

            } else {
                // Neither slot is running, so start is compared with start. An old start of 10:00
                // and a new start of 14:00 add 14400000 ms, and the display jumps four hours
                // ahead.
                dealTime += getLeftData(selectedTimeLabel.getActivityTime(), timeLabelBean.getActivityTime());
            }

            selectedTimeLabel = timeLabelBean;
            if (timeLabelBean.isProgress()) {
                tvStartOrEnd.setText("离本场结束");
                countTimeView.setBgRedNormal();
            } else {
                tvStartOrEnd.setText("离本场开始");
                countTimeView.setBgGray();
            }
            // Reloads the category products for the new slot using its start time, page 1 and 15
            // items, and passes no category filter.
            presenter.refreshCategory(false, selectedTimeLabel.getActivityTime(), null, 1, 15);
        });
        // The first load goes through the same path as pull-to-refresh, so both produce a full
        // screen refresh.
        onRefresh();
        presenter.specialShareVest(100);
        presenter.getBannerByType(8);
        viewModel = new ViewModelProvider(this).get(CountTimeViewModel.class);
        viewModel.getCountTime().observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long aLong) {

            }
        });
    }

    @Override
    public void onRemoteDataCallBack(int method, Object result) {
        // Every callback stops the refresh spinner, whatever its method code.
        swipeRefresh.setRefreshing(false);
        if (method == 2000 && result != null) {
            DaylySpecialBean data = (DaylySpecialBean) result;
            // With no slots, a dialog offers to leave the screen and the method returns. Because
            // of that return, the header, countdown and tabs are left unchanged.
            if (data.getActivityTimeList() == null || data.getActivityTimeList().size() == 0) {
                CommonTipDialog commonTipDialog = CommonTipDialog.newInstance("非常遗憾，本场抢购已结束\n敬请期待下一场活动", "温馨提示", "返回首页");
                commonTipDialog.addOnDialogClickListener(new CommonTipDialog.OnCheckDialogCallback() {
                    @Override
                    public void onClickRightBtn() {
                        finish();
                    }

                    @Override
                    public void onClickLeftBtn() {

                    }
                });
                commonTipDialog.show(getSupportFragmentManager());
                return;
            }
            topTime.removeAllViews();
            topTime.addTianTianView(data.getActivityTimeList());

            if (data.getActivityTimeList() != null && data.getActivityTimeList().size() > 0) {
                TimeLabelBean timeLabelBean = data.getActivityTimeList().get(0);
                // The first slot becomes the selected one after every full load.
                selectedTimeLabel = data.getActivityTimeList().get(0);
                if (selectedTimeLabel.isProgress()) {
                    tvStartOrEnd.setText("离本场结束");
                    countTimeView.setBgRedNormal();
                    // The countdown starts from the server-supplied current time, not the device
                    // clock. For example, a current time of 10:00:00 and an end of 10:30:00 give
                    // 1800000 ms, which shows as 1800 seconds.
                    dealTime = Math.abs(getLeftData(timeLabelBean.getCurrentTime(), timeLabelBean.getActivityEndTime()));
                } else {
                    tvStartOrEnd.setText("离本场开始");
                    countTimeView.setBgGray();
                    dealTime = Math.abs(getLeftData(timeLabelBean.getCurrentTime(), timeLabelBean.getActivityTime()));
                }
                // Disposes any earlier ticker so that only one subscription updates the countdown
                // after a reload.
                stopInterval();
                // Emits 0, 1, 2 and so on, once per second, with the first value arriving after
                // one second. Each value is delivered on the main thread so it can touch views.
                Observable.interval(1000, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())//对Observer的响应在主线程中进行
                        .subscribe(new io.reactivex.Observer<Long>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                mDisposable = d;
                            }

                            @Override
                            public void onNext(Long aLong) {
                                // Remaining seconds are dealTime/1000 minus the tick count, and
                                // the integer division drops any partial second. For example,
                                // 1800000 ms at tick 5 gives 1795.
                                String[] timeData = RxTimerUtil.parseSeconds(dealTime / 1000 - aLong);
                                viewModel.setCountTime(dealTime / 1000 - aLong);
                                countTimeView.setCountDownValue(timeData);
                                // At zero the ticker stops and the screen reloads, so the next
                                // full result restarts the count for the slot's new state.
                                if ((dealTime / 1000 - aLong) <= 0) {
                                    stopInterval();
                                    onRefresh();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
            if (data.getCategoryList() != null) {
                initViewPager(data);
            }
        }
        if (method == 2001 && result != null) {
            DaylySpecialBean data = (DaylySpecialBean) result;
            if (data.getCategoryList() != null) {
                initViewPager(data);
            }
        }
        // The result is cast to a list of VestBean with no null check. The flipper is stopped
        // before its views are replaced.
        if (method == 2400) {
            List<VestBean> list = (List<VestBean>) result;
            viewFlipper.stop();
            for (int i = 0; i < list.size(); i++) {
                flipItemViews.add(createFlipItemView(list.get(i).getTitle(), list.get(i).getHeadPic()));
            }
            viewFlipper.setViews(flipItemViews);
        }
        if (method == 2500) {
            BannerBean bannerBean = (BannerBean) result;
            if (bannerBean == null) {
                return;
            }
            // Banner image paths are relative, so they are prefixed with the OSS domain from
            // CacheHelp.
            GlideUtil.load(this, imageTopBg, CacheHelp.instance().getOssDomain() + bannerBean.getImageUrl());
        }
    }

    /**
     * Disposing an RxJava Disposable more than once has no further effect, so this can be called
     * whether or not a ticker is running.
     */
    private void stopInterval() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticker so it no longer posts updates to this screen's views after destruction.
        stopInterval();
    }

    private void initAppBarLayout() {
        AppBarLayout appbarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);

        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appbarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();//获取appbar的behavior
        //设置 appbar可以上下拖动
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {//设置拖动的回调,始终可以拖动
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return true;
            }
        });
        appbarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // verticalOffset runs from 0 (expanded) down to minus the scroll range (collapsed), so
            // this value goes from 0 to 1. For example, an offset of -200 with a range of 400
            // gives 0.5, a bar alpha of 127 and a background alpha of 128.
            float barShowPercent = -verticalOffset / (float) appbarLayout.getTotalScrollRange();
            int barAlpha = (int) (barShowPercent * 255);
            // Past 90% collapsed, the title appears and the icons turn black to stand out on the
            // light bar.
            if (barShowPercent > 0.9) {
                tvBarTitle.setVisibility(View.VISIBLE);
                toolBack.setColorFilter(Color.BLACK);
                ivShare.setColorFilter(Color.BLACK);
            } else {
                tvBarTitle.setVisibility(View.INVISIBLE);
                toolBack.setColorFilter(Color.WHITE);
                ivShare.setColorFilter(Color.WHITE);
            }
            // Pull-to-refresh is enabled only when fully expanded, so a downward drag while
            // collapsed scrolls the bar instead of refreshing.
            if (verticalOffset >= 0) {
                toolBack.setColorFilter(Color.WHITE);
                imageTopBg.setImageAlpha(255);
                swipeRefresh.setEnabled(true);
            } else {
                imageTopBg.setImageAlpha(255 - barAlpha);
                swipeRefresh.setEnabled(false);
            }

        });
    }

    /**
     * Rebuilds the tabs and pages from a result's categories.
     */
    private void initViewPager(DaylySpecialBean data) {
        List<DaylySpecialBean.CategoryListDTO> categoryList = data.getCategoryList();
        if (categoryList != null) {
            // Inserts into the bean's own list, so position 0 becomes the all-items tab with a
            // null category id and every real category shifts up by one.
            categoryList.add(0, new DaylySpecialBean.CategoryListDTO(null, "全部商品"));
        }
        FragmentStateAdapter fragmentStateAdapter = new FragmentStateAdapter(this) {

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Pages receive the selected slot when one is set, otherwise only their position
                // and category id.
                if (selectedTimeLabel != null) {
                    return DaylySpecialFragment.newInstance(position, selectedTimeLabel, categoryList.get(position).getCategoryId());
                }

                return DaylySpecialFragment.newInstance(position, categoryList.get(position).getCategoryId());
            }

            @Override
            public int getItemCount() {
                return categoryList.size();
            }

        };
        viewPager2.setAdapter(fragmentStateAdapter);
        // Detaching first lets the new mediator regenerate the tabs from the new list instead of
        // leaving the old tabs in place.
        if (tabLayoutMediator != null) tabLayoutMediator.detach();
        tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager2, (tab, position) -> {
            tab.setText(categoryList.get(position).getCategoryName());
        });
        tabLayoutMediator.attach();


    }


    private void initSwipe() {
        swipeRefresh = findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.main));
        swipeRefresh.setOnRefreshListener(this);
    }

    /**
     * Builds one flipper item: str1 is the text and str2 is an avatar path under the OSS domain,
     * shown as a circle. It is inflated against the flipper for layout params but not attached to
     * it.
     */
    private View createFlipItemView(String str1, String str2) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_tiantian_fliping, viewFlipper, false);
        ImageView ivOrderedAvatar = view.findViewById(R.id.ivOrderedAvatar);
        TextView tvOrderedInfo = view.findViewById(R.id.tvOrderedInfo);
        tvOrderedInfo.setText(str1);
        GlideUtil.loadCircle(this, ivOrderedAvatar, CacheHelp.instance().getOssDomain() + str2);
        return view;
    }

    @Override
    public void onRefresh() {
        // Full load: page 1 of 15 items with no slot time or category filter.
        presenter.dailySpecials(false, null, null, 1, 15);
    }

    @Override
    protected boolean offsetRoot() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dayly_special;
    }
}
