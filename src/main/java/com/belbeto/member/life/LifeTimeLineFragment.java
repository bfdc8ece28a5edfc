/*
 * Hosts a tabbed ViewPager2 of timeline pages with drawer, search and scan buttons, and owns a
 * DialogHelp for coupon and location dialogs. initView builds the pager, the DialogHelp and the
 * location-permission observer, so it must run before onResume and normalLoad, which both call
 * into dialogHelp. normalLoad fills the tabs and starts location. onResume runs the coupon check
 * and registers the activity's shake client, which onPause unregisters. onDestroyView releases the
 * PlayerManager shared through CacheHelp and resets the AMap callback.
 */
package com.belbeto.member.life;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.base.MainActivity;
import com.belbeto.member.life.bean.LifeTimeLineTabBean;
import com.belbeto.member.life.play.PlayerManager;
import com.belbeto.member.life.pop.LifeTimeLineTabPop;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.search2.view.SearchActivity;
import com.belbeto.member.tool.AMapClientInstance;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.view.ScanUtils;
import com.vallevan.baselib.base.BaseFragment;
import com.vallevan.baselib.tools.DpSpUtils;
import com.vallevan.baselib.tools.OtherUtil;
import com.vallevan.baselib.tools.StatusBar;

import java.util.List;

public class LifeTimeLineFragment extends BaseFragment {

    private static final String ARG_PARAM1 = "param1";

    private LifeTimeLineTabLayoutAdapter adapter;
    private DialogHelp dialogHelp;

    private View bg_status_bar;
    private LifeTimeLineTabLayout tab_layout;
    private ViewPager2 view_pager2;

    public LifeTimeLineFragment() {

    }

    public static LifeTimeLineFragment newInstance() {
        LifeTimeLineFragment fragment = new LifeTimeLineFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, "");
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_life_time_line;
    }

    @Override
    protected void initView(View view) {
        addOnClickListener(R.id.btn_drawer, R.id.btn_search, R.id.btn_scan);
        bg_status_bar = view.findViewById(R.id.bg_status);
        tab_layout = view.findViewById(R.id.tab_layout);
        view_pager2 = view.findViewById(R.id.view_pager2);

        tab_layout.clearCache();
        // The status background covers the status bar plus a 52dp bar; e.g. a 72px status bar at
        // density 3 gives 72 + 156 = 228px.
        bg_status_bar.getLayoutParams().height = StatusBar.getStatusBarHeight(mContext) + DpSpUtils.dip2px(mContext, 52);

        initVp();
        initDialog();
        initObserver();
    }

    private void initObserver() {
        // A request_permission_location event reruns the location check, passing whether this
        // fragment is resumed at that moment.
        LiveEventBus.get("request_permission_location", String.class).observe(this, s -> {
            if (dialogHelp != null) {
                dialogHelp.checkLocation(isResumed());
            }
        });
    }

    private void initDialog() {
        PlayPresenter mPlayPresenter = new PlayPresenter(mContext, mLifecycle, null);
        dialogHelp = new DialogHelp(mContext, getChildFragmentManager(), mPlayPresenter);
    }

    private void initVp() {
        // The PlayerManager is published through CacheHelp before the adapter is created, and it
        // is released and cleared in onDestroyView.
        CacheHelp.instance().setLifePlayerManager(new PlayerManager(mContext));
        adapter = new LifeTimeLineTabLayoutAdapter(this);
        view_pager2.setAdapter(adapter);
        // The tab callback passes each position to setNightTheme, which switches the toolbar
        // icons.
        tab_layout.attach(view_pager2, (tab, position) -> setNightTheme(position));
        OtherUtil.INSTANCE.desensitization(view_pager2);
    }

    private void setNightTheme(int position) {
        // Positions 1 and 2 use the plain icons; every other position, such as 0, uses the _night
        // set.
        if (1 == position || 2 == position) {
            setImgResource(R.id.btn_drawer, R.drawable.ic_life_t_drawer);
            setImgResource(R.id.btn_search, R.drawable.ic_life_t_search);
            setImgResource(R.id.btn_scan, R.drawable.ic_life_t_scan);
        } else {
            setImgResource(R.id.btn_drawer, R.drawable.ic_life_t_drawer_night);
            setImgResource(R.id.btn_search, R.drawable.ic_life_t_search_night);
            setImgResource(R.id.btn_scan, R.drawable.ic_life_t_scan_night);
        }
    }

    private void setVpData() {
        List<LifeTimeLineTabBean> data = tab_layout.createData();
        adapter.update(data);
        // Keeps one page on each side of the current one alive.
        view_pager2.setOffscreenPageLimit(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coupons are checked on every resume with the current resumed state; shake detection is
        // active only between resume and pause.
        dialogHelp.checkCoupon(isResumed());
        ((MainActivity) mContext).getShakeClient().register();
    }

    @Override
    public void onPause() {
        super.onPause();
        ((MainActivity) mContext).getShakeClient().unregister();
    }

    @Override
    protected void normalLoad() {
        super.normalLoad();
        setVpData();
        dialogHelp.checkLocation(isResumed());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_drawer:
                LifeTimeLineTabPop.show(mContext, mLifecycle, tab_layout.createData(), list -> {
                    // The adapter is rebuilt and the pager reset to the first page only when
                    // diffList reports that the chosen tabs changed.
                    if (tab_layout.diffList(list)) {
                        adapter.update(tab_layout.createData());
                        view_pager2.setCurrentItem(0);
                    }
                });
                break;
            case R.id.btn_scan:
                ScanUtils.scan(mContext, this);
                break;
            case R.id.btn_search:
                SearchActivity.start(mContext);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Scan results go to ScanUtils, which started the scan with this fragment in onClick.
        ScanUtils.onActivityResult(mContext, requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The shared player is released and the CacheHelp slot cleared, so a later read finds null
        // instead of a released player.
        PlayerManager playerManager = CacheHelp.instance().getLifePlayerManager();
        if (playerManager != null) {
            playerManager.releasePlayer();
            CacheHelp.instance().setLifePlayerManager(null);
        }
        // Pairs with the AMapClientInstance.start call that DialogHelp made while this view
        // existed.
        AMapClientInstance.getInstance().resetCallBack();
    }
}
