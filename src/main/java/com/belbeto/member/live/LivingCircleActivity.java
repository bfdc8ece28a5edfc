/*
 * Screen that combines a shop grid, a horizontal hot-product strip and a three-page pager of
 * FrgLifeChild pages under a collapsing app bar. initView wires the views and creates LifePresent
 * with this activity as listener. initData then requests the shop list (flag 1) and hot products
 * (flag 2), and onRemoteDataCallBack handles the results by flag. An empty shop list switches to
 * the empty state and chains the commission request (flag 5), whose result fills the empty text.
 * Pull-to-refresh, enabled only while the app bar is expanded, reloads the current page's
 * categories and repeats initData.
 */
package com.belbeto.member.live;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.appbar.AppBarLayout;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.dialog.ShareDialog;
import com.belbeto.member.home.module.ProductBaseData;
import com.belbeto.member.home.module.ProductBaseEty;
import com.belbeto.member.invite.InviteThreeActivity;
import com.belbeto.member.login.ActLogin;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.store.StoreHomeActivity;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.view.AppBarLayoutOffsetChangedListener;
import com.belbeto.member.view.VpSwipeRefreshLayout;
import com.vallevan.baselib.tools.StatusBar;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.List;

public class LivingCircleActivity extends StatusBarAct implements OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, IPresenterListener {

    private VpSwipeRefreshLayout swipeRefresh;
    private LifePresent present;

    /**
     * Order matches pager positions 0 to 2 and the position string passed to each FrgLifeChild.
     */
    private String tabs[] = {"免费商品", "1元商品", "1折商品"};
    private RecyclerView recyclerView;
    private RecyclerView hotLayout;
    private LifeHotAdapter hotAdapter;
    private LifeTenAdapter tenAdapter;
    private LifeTabLayout tabLayout;
    private ViewPager2 viewPager2;
    private TextView empty_tv;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        StatusBar.addStatusView(getView(R.id.toolbar), this);
        present = new LifePresent(this, mLifecycle, this);
        initUi();
        initSwipe();
        initRecycler();
        initHotLayout();
        initViewPager();
        initAppBarLayout();
    }

    @Override
    protected void initData() {
        present.getActiveLifeShopList();
        present.getActiveLifeHotSku(hotAdapter.getPageNum(), hotAdapter.getPageSize());
    }

    private void initUi() {
        empty_tv = findViewById(R.id.empty_tv);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager2 = findViewById(R.id.view_pager2);
    }

    private void initSwipe() {
        swipeRefresh = findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.main));
        swipeRefresh.setOnRefreshListener(this);
    }

    private void initAppBarLayout() {
        AppBarLayout appBarLayout = findViewById(R.id.appbar_layout);
        // The cast requires the app bar's layout params to be CoordinatorLayout's, carrying an
        // AppBarLayout.Behavior.
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();

        // Returning true lets the user drag the app bar itself, not only through nested scrolling
        // content.
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return true;
            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarLayoutOffsetChangedListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, int i, State state) {
                // Pull-to-refresh only while the app bar is fully expanded
                swipeRefresh.setEnabled(state == State.EXPANDED);
            }
        });
    }

    private void initViewPager() {
        FragmentStateAdapter stateAdapter = new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Each page receives its position as a string, "0", "1" or "2".
                return FrgLifeChild.newInstance(String.valueOf(position));
            }

            @Override
            public int getItemCount() {
                // Fixed at 3 to match the tabs array, which also supplies the tab titles.
                return 3;
            }
        };
        viewPager2.setAdapter(stateAdapter);
        tabLayout.setTabData(viewPager2, Arrays.asList(tabs));
    }

    private void initHotLayout() {
        hotLayout = findViewById(R.id.scroll_hot_ly);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        hotLayout.setLayoutManager(manager);
        hotAdapter = new LifeHotAdapter(R.layout.item_live_hot, 0, 5);
        hotAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                ProductBaseData data = hotAdapter.getItem(position);
                // specialType 2 opens the store with category "2" and no SKU. Any other value
                // passes the item's jump category and SKU id.
                if (data.getSpecialType() == 2) {
                    StoreHomeActivity.toStoreHomeActivity(LivingCircleActivity.this, data.getShopId(), "2", "");
                } else {
                    StoreHomeActivity.toStoreHomeActivity(LivingCircleActivity.this, data.getShopId(), data.getJumpCategoryId(), data.getSkuId());
                }
            }
        });
        hotLayout.setAdapter(hotAdapter);
    }

    private void initRecycler() {
        recyclerView = findViewById(R.id.ten_recycler);
        // Five columns. Vertical scrolling is turned off so the grid never scrolls by itself
        // inside the app bar.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(gridLayoutManager);
        tenAdapter = new LifeTenAdapter(R.layout.item_live_ten);
        tenAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(tenAdapter);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // A shop-grid tap opens that shop's store with empty category and SKU arguments.
        StoreHomeActivity.toStoreHomeActivity(this, tenAdapter.getItem(position).getShopId(), "", "");
    }

    @Override
    protected boolean offsetRoot() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_living_circle;
    }

    @Override
    public void onRefresh() {
        int index = viewPager2.getCurrentItem();
        // ViewPager2 tags its fragments "f" + item id
        FrgLifeChild frgLifeChild = (FrgLifeChild) getSupportFragmentManager().findFragmentByTag("f" + index);
        frgLifeChild.getCategory();
        // Repeats both top-section requests after the current page's category reload.
        initData();
    }

    @Override
    public void onRemoteDataCallBack(int flag, Object obj) {
        // Every flag stops the spinner, so it ends on the first response that arrives, not after
        // all of them.
        swipeRefresh.setRefreshing(false);
        if (flag == 1) {
            ObjectEty<LifeShopEty> ety = (ObjectEty<LifeShopEty>) obj;
            LifeShopEty data = ety.getData();
            // A missing or empty list hides share, shows the empty state and asks for the
            // commission. That flag 5 reply then sets empty_tv.
            if (data == null || data.getList() == null || data.getList().isEmpty()) {
                setVisibility(R.id.share, View.GONE);
                setVisibility(R.id.empty, View.VISIBLE);
                present.getInviteMerchantsCommission();
            } else {
                setVisibility(R.id.share, View.VISIBLE);
                setVisibility(R.id.empty, View.GONE);
                tenAdapter.setList(data.getList());
            }
        } else if (flag == 2) {
            ObjectEty<ProductBaseEty> ety = (ObjectEty<ProductBaseEty>) obj;
            ProductBaseEty ety1 = ety.getData();
            List<ProductBaseData> list = ety1.getList();
            // An empty hot list hides the whole hot group instead of showing an empty strip.
            if (list == null || list.isEmpty()) {
                setVisibility(R.id.group_hot, View.GONE);
            } else {
                setVisibility(R.id.group_hot, View.VISIBLE);
                hotAdapter.setList(list);
            }
        } else if (flag == 5) {
            ObjectEty<Long> ety1 = (ObjectEty<Long>) obj;
            Long data = ety1.getData();
            // The value is integer-divided by 100, so 1999 shows 19. Zero or negative values show
            // 0. Flags 3 and 4 are not handled here.
            if (data > 0) {
                int price = (int) (data / 100);
                empty_tv.setText(MessageFormat.format("邀请商家入驻成功得{0}元佣金", price));
            } else {
                empty_tv.setText(MessageFormat.format("邀请商家入驻成功得{0}元佣金", 0));
            }
        }
    }

    public void toHotMore(View view) {
        startActivity(LifeHotActivity.class, null);
    }

    public void toJoin(View view) {
        InviteThreeActivity.start(this);
    }

    public void toShare(View view) {
        // A logged-out user goes to the login screen and no dialog opens.
        if (!CacheHelp.instance().isLogin()) {
            ActLogin.toActivity(this);
            return;
        }
        ShareDialog dialog = new ShareDialog(this);
        // When the dialog's listener fires, it fills the dialog with setData(3, null).
        dialog.addOnListener(() -> {
            dialog.setData(3, null);
        });
        dialog.show(dialog);
    }

    public void toFinish(View view) {
        finish();
    }
}
