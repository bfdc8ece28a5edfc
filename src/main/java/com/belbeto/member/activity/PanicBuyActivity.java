/*
 * Shows the limited-time purchase screen: a collapsible header with a background image, a row of
 * time slots, a flipping ticker of entries, and a tab strip whose pages are PanicBuyFragment
 * instances, one per category. initView wires the views and creates the presenter, then initData
 * subscribes to time-slot events on the event bus and fires the first requests. Every presenter
 * reply arrives in onRemoteDataCallBack, which switches on the result code to rebuild the slot
 * row, the pager, the ticker or the header image. The selected time label is shared state: it is
 * set from the first slot of a full reply or from a bus event, and it is read whenever a pager
 * page is created.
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
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.activity.bean.BannerBean;
import com.belbeto.member.activity.bean.DaylySpecialBean;
import com.belbeto.member.activity.bean.TimeLabelBean;
import com.belbeto.member.activity.bean.VestBean;
import com.belbeto.member.activity.presenter.PanicBuyPresenter;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.dialog.ShareDialog;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.view.ConstraintTabLayout;
import com.belbeto.member.view.DaylySpecialLinearLayout;
import com.belbeto.member.view.FreeViewFlipper;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.StatusBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own swipe-refresh listener and as the presenter's callback, so both
 * pull-to-refresh and network replies are handled in this class.
 */
public class PanicBuyActivity extends StatusBarAct implements SwipeRefreshLayout.OnRefreshListener, IPresenterListener {

    private PanicBuyPresenter presenter;
    private ImageView imageTopBg, ivShare;
    private ConstraintTabLayout tabLayout;
    /**
     * Pages change only through the tab strip, because user swiping is turned off in initView.
     */
    public ViewPager2 viewPager2;

    private DaylySpecialLinearLayout topTime;

    private boolean isProgress;
    /**
     * Time slot given to each newly created page; while it is null, pages are built with the
     * newInstance overload that takes no slot.
     */
    private TimeLabelBean selectedTimeLabel;

    private SwipeRefreshLayout swipeRefresh;

    private TextView tvBarTitle;

    private ImageView toolBack;

    private FreeViewFlipper viewFlipper;

    /**
     * Ticker rows built from the vest entries are appended here and then handed to the flipper.
     */
    private List<View> flipItemViews = new ArrayList<>();

    /**
     * Kept so the previous mediator can be detached before the pager gets a new adapter and tab
     * set.
     */
    private TabLayoutMediator tabLayoutMediator;

    @Override
    protected boolean offsetRoot() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_panic_buy;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        LinearLayout lltoolbar = findViewById(R.id.lltoolbar);
        // Top padding equal to the status bar height keeps toolbar content clear of the status
        // bar.
        lltoolbar.setPadding(0, StatusBar.getStatusBarHeight(this), 0, 0);
        // Routes taps on the back and share icons to onClick; only the share icon has a case in
        // this class's switch.
        addOnClickListener(R.id.tool_back, R.id.ivShare);
        imageTopBg = findViewById(R.id.imageTopBg);
        tvBarTitle = findViewById(R.id.tvBarTitle);
        ivShare = findViewById(R.id.ivShare);
        toolBack = findViewById(R.id.tool_back);
        topTime = findViewById(R.id.topTime);
        viewFlipper = findViewById(R.id.view_flipper);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager2 = findViewById(R.id.view_pager2);
        viewPager2.setUserInputEnabled(false);
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });
        // The offset listener added here reads swipeRefresh, which initSwipe assigns on the next
        // line.
        initAppBarLayout();
        initSwipe();
        // The presenter reports back to this activity through IPresenterListener and is bound to
        // its lifecycle.
        presenter = new PanicBuyPresenter(this, getLifecycle(), this);
    }


    /**
     * Returns the first fragment, in FragmentManager order, that reports itself visible, or null
     * if none does.
     */
    public Fragment getVisibleFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isVisible())
                return fragment;
        }
        return null;
    }


    private void initAppBarLayout() {
        AppBarLayout appBarLayout = findViewById(R.id.appbar_layout);
        // Assumes the app bar's layout params are CoordinatorLayout params carrying an
        // AppBarLayout.Behavior.
        final AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
        //手动拖动AppBarLayout
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                // Returning true lets the user drag the app bar itself, not only by scrolling the
                // content below it.
                return true;
            }
        });
        appBarLayout.addOnOffsetChangedListener((appBarLayout1, verticalOffset) -> {
            // verticalOffset runs from 0 when expanded to minus the total scroll range when
            // collapsed, so alpha runs from 0 to 1; for example offset -270 with range 300 gives
            // alpha 0.9 and tran 229.
            float alpha = -verticalOffset / (float) appBarLayout.getTotalScrollRange();
            int tran = (int) (alpha * 255);
            // Beyond 90% collapsed the bar shows a white tab strip, the title and black icons; at
            // exactly 0.9 or less the title hides and the icons turn white over the image.
            if (alpha > 0.9) {
                tabLayout.setBackgroundColor(Color.WHITE);

                tvBarTitle.setVisibility(View.VISIBLE);
                toolBack.setColorFilter(Color.BLACK);
                ivShare.setColorFilter(Color.BLACK);
            } else {
                tabLayout.setBackgroundColor(Color.parseColor("#f9f9fb"));
                tvBarTitle.setVisibility(View.INVISIBLE);

                toolBack.setColorFilter(Color.WHITE);
                ivShare.setColorFilter(Color.WHITE);
            }
            // Only when fully expanded is the image opaque and pull-to-refresh enabled; otherwise
            // the image fades with collapse (tran 229 leaves alpha 26), and refresh stays off so a
            // downward drag on a partly collapsed bar does not start a refresh.
            if (verticalOffset >= 0) {
                toolBack.setColorFilter(Color.WHITE);
                imageTopBg.setImageAlpha(255);
                swipeRefresh.setEnabled(true);
            } else {
                imageTopBg.setImageAlpha(255 - tran);
                swipeRefresh.setEnabled(false);
            }
        });
    }


    /**
     * Prepends an entry with a null category id to the reply's own list, in place, so page 0
     * requests goods without a category filter and tab positions line up with list indexes.
     */
    private void initViewPager(DaylySpecialBean daylySpecialBean) {
        List<DaylySpecialBean.CategoryListDTO> categoryList = daylySpecialBean.getCategoryList();
        if (null != categoryList) {
            DaylySpecialBean.CategoryListDTO allCategory = new DaylySpecialBean.CategoryListDTO(null, "全部商品");
            categoryList.add(0, allCategory);
        }

        // A new adapter replaces every page; createFragment reads selectedTimeLabel when each page
        // is created, not when the adapter is built.
        FragmentStateAdapter fragmentStateAdapter = new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                return selectedTimeLabel != null ? PanicBuyFragment.newInstance(position, selectedTimeLabel, categoryList.get(position).getCategoryId()) : PanicBuyFragment.newInstance(position, categoryList.get(position).getCategoryId());
            }

            @Override
            public int getItemCount() {
                return categoryList.size();
            }
        };
        viewPager2.setAdapter(fragmentStateAdapter);
        // Detaching removes the old mediator's listeners from the tab layout and pager; attach
        // then rebuilds the tabs from the new adapter using each category name.
        if (tabLayoutMediator != null) tabLayoutMediator.detach();
        tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager2, (tab, position) -> tab.setText(categoryList.get(position).getCategoryName()));
        tabLayoutMediator.attach();
    }


    private void initSwipe() {
        swipeRefresh = findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.main));
        swipeRefresh.setOnRefreshListener(this);
    }


    private View createFlipItemView(String content) {
        View itemView = LayoutInflater.from(this).inflate(R.layout.item_tiantian_fliping, null);
        ImageView ivOrderedAvatar = itemView.findViewById(R.id.ivOrderedAvatar);
        TextView tvOrderedInfo = itemView.findViewById(R.id.tvOrderedInfo);
        tvOrderedInfo.setText(content);
        return itemView;
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The base onClick runs first for every id; only the share icon adds behaviour here.
        switch (v.getId()) {
            case R.id.ivShare:
                ShareDialog shareDialog = new ShareDialog(this);
                shareDialog.addOnListener(() -> {
                    shareDialog.setData(1, null);
                });
                shareDialog.show(shareDialog);
                break;
        }
    }

    @Override
    protected void getData(Bundle bundle) {
        super.getData(bundle);
    }

    @Override
    protected void initData() {
        super.initData();
        // observe(this) ties the subscription to this activity's lifecycle; each slot event
        // records the slot and asks the presenter for that slot's categories, page 1 of 15.
        LiveEventBus.get("panicbuy:refresh_time", TimeLabelBean.class).observe(this, activityTime -> {
            selectedTimeLabel = activityTime;
            presenter.refreshCategory(false, activityTime.getActivityTime(), null, 1, 15);
        });
        // First full load, the same request that pull-to-refresh sends.
        onRefresh();
        presenter.specialShareVest(100);
        presenter.getBannerByType(7);
    }

    @Override
    public void onRemoteDataCallBack(int code, Object data) {
        // Every reply stops the refresh spinner, whatever its code.
        swipeRefresh.setRefreshing(false);
        // Code 3000 carries the full screen data: with no time slots nothing changes, otherwise
        // the slot row is replaced, the first slot is selected and the pager is rebuilt if
        // categories are present.
        if (code == 3000 && data != null) {
            DaylySpecialBean daylySpecialBean = (DaylySpecialBean) data;
            if (daylySpecialBean.getActivityTimeList() == null || daylySpecialBean.getActivityTimeList().size() == 0)
                return;
            topTime.removeAllViews();
            topTime.addPanicBuyView(daylySpecialBean.getActivityTimeList());
            if (daylySpecialBean.getActivityTimeList() != null && daylySpecialBean.getActivityTimeList().size() > 0)
                selectedTimeLabel = daylySpecialBean.getActivityTimeList().get(0);
            if (daylySpecialBean.getCategoryList() != null) initViewPager(daylySpecialBean);
        }

        // Code 3001 rebuilds only the pager and tabs from its categories, leaving the slot row and
        // selected slot as they are.
        if (code == 3001 && data != null) {
            DaylySpecialBean daylySpecialBean = (DaylySpecialBean) data;
            if (daylySpecialBean.getCategoryList() != null) initViewPager(daylySpecialBean);
        }

        // Code 2400 carries a list of VestBean; the flipper is stopped, each entry becomes a row
        // with its title and avatar, and the collected rows are passed to setViews.
        if (code == 2400) {
            List<VestBean> vestBeans = (List<VestBean>) data;
            viewFlipper.stop();
            for (int i = 0; i < vestBeans.size(); i++) {
                flipItemViews.add(createFlipItemView(vestBeans.get(i).getTitle(), vestBeans.get(i).getHeadPic()));
            }
            viewFlipper.setViews(flipItemViews);
        }

        // Code 2500 supplies the header background; the banner's image path is appended to the
        // storage domain from CacheHelp.
        if (code == 2500) {
            BannerBean bannerBean = (BannerBean) data;
            if (bannerBean != null)
                GlideUtil.load(this, imageTopBg, CacheHelp.instance().getOssDomain() + bannerBean.getImageUrl());
        }
    }

    private View createFlipItemView(String content, String headPic) {
        // Inflating against viewFlipper with attachToRoot false gives the row layout params for
        // the flipper without adding it yet.
        View itemView = LayoutInflater.from(this).inflate(R.layout.item_tiantian_fliping, viewFlipper, false);
        ImageView ivOrderedAvatar = itemView.findViewById(R.id.ivOrderedAvatar);
        TextView tvOrderedInfo = itemView.findViewById(R.id.tvOrderedInfo);
        tvOrderedInfo.setText(content);
        GlideUtil.loadCircle(this, ivOrderedAvatar, CacheHelp.instance().getOssDomain() + headPic);
        return itemView;
    }


    @Override
    public void onRefresh() {
        // Requests page 1 of 15 with no slot and no category; the reply arrives in
        // onRemoteDataCallBack.
        presenter.limitedPurchase(false, null, null, 1, 15);
    }
}
