/*
 * Shows a vertical, paged feed for one tab type, with pull-to-refresh, an area picker and an
 * animated banner. getRemoteData takes coordinates from the cached life address or the device fix
 * and resets paging on refresh. It then asks LifeTimeLinePresenter for a page and, on refresh, a
 * banner, and the results come back through onRemoteDataCallBack by code. Paging state lives in
 * loadNext, hasNextPage, pageNum and presenter.mSearchAfter, shared by the scroll callback, the
 * refresh paths and the result handler. life_frg_noty events, login_success, the area picker
 * result and a changed life address on resume also trigger reloads.
 */
package com.belbeto.member.life;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.activity.bean.BannerBean;
import com.belbeto.member.address.view.ActChooseArea;
import com.belbeto.member.jump.JumpWebUtil;
import com.belbeto.member.kidsparty.bean.FilterAreaBean;
import com.belbeto.member.life.bean.NotyFragmentBean;
import com.belbeto.member.life.play.LifeTimeLinePlayAdapter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.AMapClientInstance;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.tool.LogUtils;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.view.TJRefreshLayout;
import com.ruffian.library.widget.RTextView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.vallevan.baselib.base.BaseFragment;

import java.util.ArrayList;

public class LifeTimeLineLoveFragment extends BaseFragment implements IPresenterListener, OnRefreshListener {

    private static final String ARG_PARAM1 = "param1";


    /**
     * True while a next-page request is pending. It makes results append instead of replace and
     * blocks both pull-to-refresh and further page loads. Result codes 1 and 2 clear it, as does
     * getRemoteData when it cannot send the request.
     */
    private boolean loadNext;
    /**
     * Turns false after an empty page and back to true on every refresh; while false, scrolling
     * never requests more.
     */
    private boolean hasNextPage = true;
    /**
     * Starts at 1, is reset on refresh and is incremented after every code 1 result, empty pages
     * included.
     */
    private int pageNum = 1;

    private TJRefreshLayout swipeRefresh;

    private RTextView btn_address;
    private ViewPager2 view_pager2;
    private int scrollPos;

    private LifeTimeLinePlayAdapter adapter;
    private LifeTimeLinePresenter presenter;

    private int tabType;
    private LottieAnimationView mLottieView;

    public LifeTimeLineLoveFragment() {
        // Required empty public constructor
    }

    public static LifeTimeLineLoveFragment newInstance(int pos) {
        LifeTimeLineLoveFragment fragment = new LifeTimeLineLoveFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, pos);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            tabType = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_life_time_line_love;
    }

    @Override
    protected void initView(View view) {
        presenter = new LifeTimeLinePresenter(mContext, mLifecycle, this);
        btn_address = view.findViewById(R.id.btn_address);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        mLottieView = view.findViewById(R.id.iv_live_mall);
        swipeRefresh.setOnRefreshListener(this);

        addOnClickListener(R.id.btn_address, R.id.iv_live_mall, R.id.btn_close_lottie);

        initVp(view);
        initListener();
    }

    private void initLottie(String url) {
        mLottieView.cancelAnimation();
        mLottieView.setAnimationFromUrl(UrlUtil.getConversionUrl(url));
        mLottieView.setRepeatCount(LottieDrawable.INFINITE);
        mLottieView.playAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // lifeAddress holds the address used by the last request; if the cached one now has a
        // different id, the feed reloads.
        if (lifeAddress != null) {
            FilterAreaBean address = CacheHelp.instance().getLifeAddress();
            if (!TextUtils.equals(lifeAddress.id, address.id)) {
                getRemoteData(true);
            }
        }
        if (getVisibility(R.id.iv_live_mall) == View.GONE) {
            setVisibility(R.id.iv_live_mall, View.VISIBLE);
            setVisibility(R.id.btn_close_lottie, View.VISIBLE);
        }

    }

    @Override
    protected void normalLoad() {
        getRemoteData(true);
    }

    private int mDistance;
    private String mLocation;
    private FilterAreaBean lifeAddress;

    private void getRemoteData(boolean refresh) {
        lifeAddress = CacheHelp.instance().getLifeAddress();
        // With no life address nothing is requested; for a page load, loadNext is cleared so a
        // later scroll can retry.
        if (lifeAddress == null) {
            if (!refresh) loadNext = false;
            return;
        }
        mDistance = 0;
        // Without region coordinates the device fix is used, and with no fix yet (latitude 0)
        // nothing is sent; e.g. latitude 31.2 and longitude 121.5 give the location string
        // "31.2,121.5".
        if (lifeAddress.regionLat == 0 || lifeAddress.regionLng == 0) {//没有当前区域的经纬度
            if (AMapClientInstance.getInstance().latitude == 0) {
                if (!refresh) loadNext = false;
                return;
            }
            if (!TextUtils.isEmpty(lifeAddress.id)) {
                mDistance = Integer.parseInt(lifeAddress.id);
            }
            mLocation = AMapClientInstance.getInstance().latitude + "," + AMapClientInstance.getInstance().longitude;
        } else {
            mLocation = lifeAddress.regionLat + "," + lifeAddress.regionLng;
        }
        // Resetting the cursor, the end flag and the page number before getData makes a refresh
        // ask for the first page.
        if (refresh) {
            presenter.mSearchAfter = null;
            hasNextPage = true;
            pageNum = 1;
        }
        btn_address.setText(lifeAddress.getFormatCityName());
        presenter.getData(tabType, presenter.mSearchAfter, mLocation, pageNum, lifeAddress.cityId);

        if (refresh) {
            presenter.getBannerByType(21);
        }
    }

    private void initListener() {
        LiveEventBus.get("life_frg_noty", NotyFragmentBean.class)
                .observe(this, bean -> {
                    int key = bean.getKey();
                    // Key 1 updates one item and keys 2 and 3 reload, both only while resumed. Key
                    // 4 updates follow state even in the background. Key 6 auto-refreshes only
                    // when no page load or refresh is running.
                    if (key == 1) {
                        if (isResumed()) adapter.notyItem((int) bean.getValue());
                    }
                    if (key == 2 || key == 3) {
                        if (isResumed()) getRemoteData(true);
                    }
                    if (key == 4) {
                        adapter.notyItemFollow((String) bean.getValue());
                    }
                    if (key == 6) {
                        if (!loadNext && !swipeRefresh.isRefreshing() && isResumed()) {
                            swipeRefresh.autoRefresh();
                        }

                    }
                });

        LiveEventBus.get("login_success", String.class).observe(this, s -> {
            // After login a key 5 event is posted, and the feed reloads 800 ms later on the
            // pager's handler.
            LiveEventBus.get("life_frg_noty").post(new NotyFragmentBean(5));
            view_pager2.postDelayed(() -> getRemoteData(true), 800);
        });
    }

    private void initVp(View view) {
        view_pager2 = view.findViewById(R.id.view_pager2);
        adapter = new LifeTimeLinePlayAdapter(this, tabType);
        view_pager2.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        view_pager2.setOffscreenPageLimit(1);
        view_pager2.setAdapter(adapter);

        view_pager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                scrollPos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                LogUtils.d("onPageSelected", "pos=" + scrollPos + " scrollState=" + state);
                // Paging is checked only when scrolling settles; with 10 items, settling on
                // position 8 (10 - 2) loads the next page, but position 7 does not.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    if (!hasNextPage) return;
                    // 滑到倒数第二页时加载下一页
                    if (!loadNext && scrollPos >= adapter.getData().size() - 2) {
                        loadNext = true;
                        getRemoteData(false);
                    }
                }
            }
        });
    }

    @Override
    public void onRemoteDataCallBack(int code, Object object) {
        if (code == 1) {
            ArrayList list = (ArrayList) object;
            // An empty page ends paging but is still applied: an append adds nothing, while a
            // refresh replaces the feed with the empty list.
            if (CollectionUtil.isEmptyOrNull(list)) {
                hasNextPage = false;
            }
            if (loadNext) {
                adapter.addDate(list);
            } else {
                adapter.update(list, -100);
            }

            pageNum++;
            loadNext = false;
            finishRefresh();
        }
        if (code == 2) {
            loadNext = false;
            finishRefresh();
        }
        // Code 3 empties the feed, passing -101 instead of the -100 used for a normal replace.
        if (code == 3) {
            adapter.update(new ArrayList<>(), -101);
            finishRefresh();
        }
        if (code == 5) {
            BannerBean bannerBean = (BannerBean) object;
            if (bannerBean != null) {
                initLottie(bannerBean.getImageUrl());
            }
        }

    }

    private void finishRefresh() {
        // The spinner is stopped one second later, and only if it is still showing.
        swipeRefresh.postDelayed(() -> {
            if (swipeRefresh.isRefreshing()) swipeRefresh.finishRefresh();
        }, 1000);
    }

    public final int RQ_CODE_AREA = 100;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_address) {
            Bundle bundle = new Bundle();
            bundle.putString("from", "love");
            startActivity2Result(ActChooseArea.class, bundle, RQ_CODE_AREA);
        }
        if (view.getId() == R.id.iv_live_mall) {
            if (CacheHelp.instance().notLogin(mContext)) return;//登录
            JumpWebUtil.jumpSiteActWebView(getAppActivity());
        }
        if (view.getId() == R.id.btn_close_lottie) {
            setVisibility(R.id.btn_close_lottie, View.GONE);
            setVisibility(R.id.iv_live_mall, View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RQ_CODE_AREA) {
            // Only resultCode 200 with data reloads, reading whatever life address CacheHelp holds
            // at that point.
            if (resultCode == 200 && data != null) {
                getRemoteData(true);
            }
        }

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull during a pending page load is ignored; otherwise the refresh result would arrive
        // while loadNext is true and be appended instead of replacing the feed.
        if (loadNext) return;
        getRemoteData(true);
    }


}
