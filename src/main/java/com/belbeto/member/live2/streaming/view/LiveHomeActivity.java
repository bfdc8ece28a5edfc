/*
 * Hosts a vertically swiping pager of live rooms, each page a LiveFragment, fed by lists that
 * LiveHomePresenter delivers through onRemoteDataCallBack. The static starters check login and
 * build an intent carrying an anchor id and a single flag. initData and onNewIntent read those
 * extras into fields and then call reload, which asks the presenter for one anchor's room or for a
 * general list. Each delivered list either builds the adapter on first use or replaces its
 * content, and the page whose anchorId matches the stored id becomes current. After each page
 * change, pull gestures are enabled by position, and landscape locks the pager's swipe and hides
 * the system bars.
 */
package com.belbeto.member.live2.streaming.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.luck.picture.lib.entity.LocalMedia;
import com.belbeto.member.R;
import com.belbeto.member.base.PictureSelectAct;
import com.belbeto.member.live2.dynamic.bean.LiveHomeBean;
import com.belbeto.member.live2.streaming.adapter.LiveFragmentAdapter;
import com.belbeto.member.live2.streaming.pop.LiveRewardPopup;
import com.belbeto.member.live2.streaming.presenter.LiveHomePresenter;
import com.belbeto.member.live2.streaming.utils.LiveCommonUtils;
import com.belbeto.member.live2.streaming.utils.LiveUtils;
import com.belbeto.member.live2.streaming.view.play.LiveFragment;
import com.belbeto.member.login.ActLogin;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.view.MyRefreshLottieHeader;
import com.belbeto.member.view.PublicEmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class LiveHomeActivity extends PictureSelectAct implements IPresenterListener {
    /**
     * Bundle keys shared by getIntent, which writes them, and getData, which reads them back.
     */
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_SINGLE = "single";
    private ViewPager2 viewPager;
    private String anchorId;
    private boolean isSingle;
    /**
     * Adapter index shown after the last list update: the adapter's first position plus the index
     * of the matching anchor.
     */
    private int defaultPosition;
    private LiveFragmentAdapter adapter;
    private LiveHomePresenter presenter;
    private List<String> titles = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    public LiveRewardPopup rewardPopup;
    private PublicEmptyView emptyView;


    public static void startSingle(Context context, String id) { //单独进入某个主播
        // A logged-out user is sent to the login screen and no live room opens.
        if (!CacheHelp.instance().isLogin()) {
            ActLogin.toActivity(context);
            return;
        }
        Intent intent = getIntent(context, id, true, false);
        context.startActivity(intent);
    }

    /**
     * Same login gate as startSingle, but with isSingle false, so reload asks for the general list
     * and the first page can be pulled to refresh.
     */
    public static void start(Context context, String id) {
        if (!CacheHelp.instance().isLogin()) {
            ActLogin.toActivity(context);
            return;
        }
        Intent intent = getIntent(context, id, false, false);
        context.startActivity(intent);
    }

    public static void startFloatWindow(Context context) {
        // No login check here, and a null anchor id means updateViewPage finds no match and keeps
        // the offset at 0.
        Intent intent = getIntent(context, null, false, true);
        context.startActivity(intent);

    }

    /**
     * Public overload for callers that launch the intent themselves; unlike start and startSingle
     * it does no login check.
     */
    public static Intent getIntent(Context context, String anchorId, boolean isSingle) {
        return getIntent(context, anchorId, isSingle, false);
    }

    /**
     * Packs the anchor id, which may be null, and the single flag into the extras that getData
     * reads.
     */
    private static Intent getIntent(Context context, String anchorId, boolean isSingle, boolean isFloat) {
        Intent intent = new Intent(context, LiveHomeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ID, anchorId);
        bundle.putBoolean(EXTRA_SINGLE, isSingle);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Created lazily and bound to this activity's lifecycle; onDestroy clears the field, so a
     * later call builds a new one.
     */
    public LiveHomePresenter getPresenter() {
        if (presenter == null)
            presenter = new LiveHomePresenter(this, getLifecycle(), this);
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The floating player is hidden as this full-screen room opens, and the keep-screen-on
        // flag holds while this window is shown.
        LiveUtils.hideFloat(true);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        refreshLayout = findViewById(R.id.refreshLayout);
        viewPager = findViewById(R.id.viewPager2);
        emptyView = findViewById(R.id.empty_view);
        // Stays hidden until a load fails or returns an empty list.
        emptyView.setVisibility(View.GONE);
        MyRefreshLottieHeader refreshLottieHeader = new MyRefreshLottieHeader(this);
        refreshLayout.setRefreshHeader(refreshLottieHeader);
        // Load-more fires only on an explicit pull up, and setEnableRefresh enables that only on
        // the last page.
        refreshLayout.setEnableAutoLoadMore(false);
    }

    @Override
    protected void initListener() {
        super.initListener();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-down asks for the general list around the current anchor id; in single mode
                // setEnableRefresh turns this gesture off once a page is selected.
                getPresenter().getData(anchorId);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }
        });
        emptyView.setListener(new PublicEmptyView.ButtonClickListener() {
            @Override
            public void onButtonClick(PublicEmptyView view) {
                // Hiding the tip and calling reload retries with the same mode and anchor id as
                // the failed request.
                view.setVisibility(View.GONE);
                reload();
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
        LiveCommonUtils.delDBAll();
        // LiveUtils gets this activity and the pager before any data arrives; the extras must be
        // read before reload, because reload depends on anchorId and isSingle.
        LiveUtils.init(this);
        LiveUtils.setViewPage2(viewPager);
        getData(getIntent());
        reload();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // While the floating window is showing, a new intent leaves the current anchor and list
        // unchanged.
        if (LiveUtils.isShowFloat())
            return;
        getData(intent);
        reload();
    }

    private void getData(Intent intent) {
        // A missing id gives null and a missing flag gives false, which selects the general list.
        anchorId = intent.getStringExtra(EXTRA_ID);
        isSingle = intent.getBooleanExtra(EXTRA_SINGLE, false);
    }

    /**
     * An empty or null list changes nothing. The last index whose anchorId, as a string, equals
     * the given id becomes current: anchors 7, 9, 9 with id "9" give 2, and no id or no match
     * keeps 0. The first call builds the adapter and pager settings, and later calls pass the list
     * to adapter.update. The page is then set to getFirstPosition plus current, animated only when
     * isAdd is true.
     */
    private void updateViewPage(List<LiveHomeBean> list, String anchorId, boolean isAdd) {
        if (CollectionUtil.isEmptyOrNull(list)) return;
        int current = 0;
        if (!TextUtils.isEmpty(anchorId))
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.equals(anchorId, String.valueOf(list.get(i).anchorId)))
                    current = i;
            }

        if (adapter == null) {
            adapter = new LiveFragmentAdapter(this, list, LiveFragment.class, false);
            // Up to five pages on each side of the current one stay created, and vertical
            // orientation gives the swipe-up feed.
            viewPager.setOffscreenPageLimit(5);
            viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
            viewPager.setAdapter(adapter);
            viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // Each page change re-evaluates which pull gestures the refresh layout allows.
                    setEnableRefresh(position);
                }
            });
        } else {
            adapter.update(list);
        }
        defaultPosition = adapter.getFirstPosition() + current;
        viewPager.setCurrentItem(defaultPosition, isAdd);
    }


    /**
     * Relies on updateViewPage having created the adapter first; an empty or null list adds
     * nothing.
     */
    private void addViewPage(List<LiveHomeBean> list) {
        if (CollectionUtil.isEmptyOrNull(list)) return;
        adapter.add(list);
    }

    private void setEnableRefresh(int position) {//设置下拉刷新
        // In single mode, both gestures are off on every page. Otherwise the first page allows
        // only pull-down, the last page only pull-up, and middle pages neither. With one page,
        // position 0 is both first and last, the first-page rule wins, and pull-down is on.
        if (position == 0 || position == adapter.getItemCount() - 1) {
            if (isSingle) {
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableLoadMore(false);
            } else {
                if (position == 0) {
                    refreshLayout.setEnableRefresh(true);
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableRefresh(false);
                    refreshLayout.setEnableLoadMore(true);
                }
            }
        } else {
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);
        }
    }

    private void reload() {
        // Single mode requests only the given anchor's room; otherwise the general list is
        // requested, and anchorId picks the starting page.
        if (isSingle)
            getPresenter().getSingleData(anchorId);
        else
            getPresenter().getData(anchorId);

    }

    @Override
    public void onRemoteDataCallBack(int method, Object data) {
        switch (method) {
            case -101:
                // Shows the network error tip and ends both the refresh and load-more states.
                emptyView.setTipsText(getResources().getString(R.string.rcy_network_error));
                emptyView.setVisibility(View.VISIBLE);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                break;
            // An empty list keeps the current pages and finishes the refresh state before
            // returning.
            case -100:
                if (data instanceof List) {
                    List<LiveHomeBean> list = (List<LiveHomeBean>) data;
                    if (CollectionUtil.isEmptyOrNull(list)) {
                        emptyView.setTipsText("暂无数据");
                        emptyView.setVisibility(View.VISIBLE);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        return;
                    }
                    // Rebuilds pages around the stored anchor without animation; setNoMoreData
                    // then marks the footer as exhausted.
                    updateViewPage(list, anchorId, false);
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    refreshLayout.setNoMoreData(true);
                } else {
                    // Data that is not a list is shown as a network error.
                    emptyView.setTipsText(getResources().getString(R.string.rcy_network_error));
                    emptyView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_home;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter = null;
    }

    @Override
    public void finish() {
        super.finish();
        // The class check keeps subclasses from calling LiveUtils.finish; only a plain
        // LiveHomeActivity does.
        if (getClass() == LiveHomeActivity.class)
            LiveUtils.finish();
    }

    @Override
    protected boolean offsetRoot() {
        return false;
    }

    @Override
    protected void analyticalSelectResults(ArrayList<LocalMedia> result) {
        if (result.size() == 0) return;

    }

    @Override
    public void onBackPressed() {
        boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // In landscape, back returns to portrait instead of leaving; a second back in portrait
        // closes the activity.
        if (isLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Swiping is blocked in landscape, so a drag cannot switch rooms while the player fills
        // the screen.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            viewPager.setUserInputEnabled(false);
        } else {
            viewPager.setUserInputEnabled(true);
        }
        setSystemUiVisibility();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The bar flags are applied again on every focus change, as well as after each rotation,
        // so they follow the current orientation.
        setSystemUiVisibility();
    }

    private void setSystemUiVisibility() {
        // Landscape hides the status and navigation bars and lays content out behind them.
        // Portrait keeps both bars visible but still draws content under the status bar.
        boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isLandscape) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
            // The extra bit is ORed onto the flags read back from the decor view, so it is added
            // without clearing the ones just set.
            int v = decorView.getSystemUiVisibility();
            v = v | 0x00001000;
            decorView.setSystemUiVisibility(v);
        } else {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }


}
