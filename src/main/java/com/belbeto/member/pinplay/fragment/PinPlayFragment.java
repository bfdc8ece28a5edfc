/*
 * Drives a screen with four swipeable pages (FRAG_ACT, FRAG_PLAY, FRAG_LIVE, FRAG_VAIRETY) under a
 * collapsible app bar, and gives each page its own filter strip. A row of radio buttons and the
 * ViewPager2 keep each other in step through onCheckedChanged and selectPosRadiButton, which also
 * swaps the visible filter strip. Tapping a filter button opens an XPopup dropdown anchored at
 * llFilter. The pick is written to CacheHelp, kept in filterBean or kidsPartyFilter, and pushed to
 * the matching child page, which is found by its FragmentStateAdapter tag. refreshData chains the
 * loads, and initView must run before normalLoad because the loads use the presenters and views it
 * sets up.
 */
package com.belbeto.member.pinplay.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.internal.LinkedTreeMap;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.address.entity.CityItem;
import com.belbeto.member.base.BaseCommonFragment;
import com.belbeto.member.coupon.NewcomersCouponDialog;
import com.belbeto.member.coupon.entity.PlatformCouponBean;
import com.belbeto.member.create.utils.CreateJumpUtils;
import com.belbeto.member.home.view.ExpandPlayFilterView;
import com.belbeto.member.home.view.ExpandPlayMoreFilterView;
import com.belbeto.member.jump.JumpWebUtil;
import com.belbeto.member.kidsparty.adapter.HomeCityHotBannerAdapter;
import com.belbeto.member.kidsparty.adapter.HomeLiveBannerAdapter;
import com.belbeto.member.kidsparty.bean.FilterAreaBean;
import com.belbeto.member.kidsparty.bean.FilterKidsPartyBean;
import com.belbeto.member.kidsparty.bean.FloorBannerBean;
import com.belbeto.member.kidsparty.fragment.HomeLiveFragment;
import com.belbeto.member.kidsparty.fragment.KidsPartyHomeFragment;
import com.belbeto.member.kidsparty.pop.KidsPartyAreaExpandFilterPopup;
import com.belbeto.member.kidsparty.pop.KidsPartyCalendarExpandFilterPopup;
import com.belbeto.member.kidsparty.pop.KidsPartyExpandFilterPopup;
import com.belbeto.member.kidsparty.utils.CalendarFilterUtil;
import com.belbeto.member.live2.home.presenter.LiveHomePresenter;
import com.belbeto.member.login.ActLogin;
import com.belbeto.member.my.entity.PersonMainInfoBean;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.adapter.PinPlayAdater;
import com.belbeto.member.pinplay.bean.ExpectBean;
import com.belbeto.member.pinplay.bean.FilterBean;
import com.belbeto.member.pinplay.bean.PlayTypeBean;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.pinplay.dialog.CreatePlayLimitDialog;
import com.belbeto.member.pinplay.page.NearByMapActivity;
import com.belbeto.member.pinplay.view.PinPlayTabLayout;
import com.belbeto.member.tool.AMapClientInstance;
import com.belbeto.member.tool.AbstractShow;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.view.AppBarLayoutOffsetChangedListener;
import com.belbeto.member.view.CustomSwipeRefresh;
import com.belbeto.member.web.ProtocolBaseActivity;
import com.ruffian.library.widget.RRadioButton;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.vallevan.baselib.tools.PopUtil;
import com.vallevan.baselib.tools.SpUtil;
import com.vallevan.baselib.widget.NoDoubleClickTextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator3;

/**
 * Acts as the listener for both presenters (onRemoteDataCallBack), for the pull-to-refresh gesture
 * (onRefresh) and for the four page radio buttons (onCheckedChanged).
 */
public class PinPlayFragment extends BaseCommonFragment implements IPresenterListener, SwipeRefreshLayout.OnRefreshListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Adapter positions of the four pages. initVp2 adds them in this order, so each value both
     * selects a page and identifies it in the child-fragment lookups. FRAG_ACT and FRAG_VAIRETY
     * also equal play filter indexes 0 and 3 where the filter code passes them as positions.
     */
    public static final int FRAG_ACT = 0;
    public static final int FRAG_PLAY = 1;
    public static final int FRAG_LIVE = 2;
    public static final int FRAG_VAIRETY = 3;
    private AppBarLayout mAppbar;
    private CircleIndicator3 mIndicator;
    private CustomSwipeRefresh swipeRefresh;
    private PlayPresenter mPlayPresenter;
    private LiveHomePresenter liveHomePresenter;
    /**
     * Options for play filter popup 0. The list stays empty until playExpect answers, and while it
     * is empty a tvPlayWish tap fetches it before opening.
     */
    private List<ExpectBean> expectIdsList = new ArrayList<>();
    private NoDoubleClickTextView mIvFilter;

    public PersonMainInfoBean personMainInfoBean;
    private PinPlayAdater pinPlayAdater;
    /**
     * Play-page filter. normalLoad replaces it with the cached copy, each popup pick replaces it,
     * and refreshPlayData adds city and coordinates to it before it is handed to the play page.
     */
    private FilterBean filterBean = new FilterBean();
    /**
     * Buttons of the play filter strip in index order 0 to 3; showExpandAllDialog and
     * updateFilterTextView use these indexes.
     */
    private List<TextView> listFilterView;
    /**
     * Buttons of the act filter strip. The order pay, area, type, stage, calendar gives indexes 0
     * to 4, matching the positions onClick passes to showKidsPartyExpandFilterDialog.
     */
    private List<TextView> listKidsFilterView;

    private ConstraintLayout llFilter;
    private PinPlayTabLayout mTabLayout;
    private ViewPager2 viewPager2;
    private ViewPager2 banner;
    private RadioGroup radioGroupLiveFilter;
    private RadioGroup radioGroupVairetyFilter;
    private TextView tvPlayWish;
    private TextView tvPlaySort;
    private TextView tvPlayMethod;
    private TextView tvPlayMore;
    /**
     * Address the play filter is sent with. It is read from CacheHelp when the fragment is
     * constructed and replaced by switchCity.
     */
    private AddressData locationAddressData = CacheHelp.instance().getPlayAddress();
    /**
     * Index of the play filter whose popup is open, or POS_NONE when none is.
     */
    private int expandFilterPos = POS_NONE;

    private TextView tvActType;
    private TextView tvActArea;
    private TextView tvActPay;
    private TextView tvActStage;
    private TextView tvActCalendar;
    /**
     * Type options for act filter index 2. The field is only set from a non-empty response, so
     * while it is null a tvActType tap fetches first.
     */
    private List<PlayTypeBean> kidsPlayTypeList;

    private HomeCityHotBannerAdapter homeCityHotBannerAdapter;
    private Banner bannerCityHot;
    private RRadioButton radPlay;
    private RRadioButton radAct;
    private RRadioButton radLive;
    private RRadioButton radVariety;
    private HomeLiveBannerAdapter homeLiveTypesAdapter;
    /**
     * Marks that no popup is open. -2 differs from every filter index and from the -1 used to mark
     * no button, so the toggle checks in the show methods never match it.
     */
    private static final int POS_NONE = -2;
    /**
     * The play filter popup currently shown; it is dismissed before a new popup replaces it.
     */
    private BasePopupView basePopupView;

    private FilterKidsPartyBean kidsPartyFilter;
    /**
     * The act filter popup currently shown; it is dismissed before a new popup replaces it.
     */
    private BasePopupView baseKidsPartyPopupView;
    /**
     * Options for play filter index 3. While this is null or empty, actionShowExpandDialog fetches
     * it before building the popup.
     */
    private List<PlayTypeBean> playTypeBeanList;
    /**
     * Area options for act filter index 1. They are loaded once, then replaced by the list the
     * area popup hands back.
     */
    private List<FilterAreaBean> filterAreaList;
    private int expandKidsPartyFilterPos = POS_NONE;
    /**
     * Per-day counts for the calendar popup; loaded once and reused on later opens.
     */
    private LinkedTreeMap<String, Double> countByDayMap;
    /**
     * Day the calendar popup opens on. It starts at the fragment's construction time and follows
     * each pick.
     */
    private long calendarMil = Calendar.getInstance().getTimeInMillis();

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_pin_play;
    }

    /**
     * Loads the first data after initView has built the presenters and filter views. The two play
     * fetches run with showFilterView false, so they only check the cached filter against fresh
     * options. Passing -1 marks no filter button, so both strips draw unmarked. onRefresh then
     * performs the first full load.
     */
    @Override
    protected void normalLoad() {
        super.normalLoad();

        filterBean = CacheHelp.instance().getPlayPlayFilter();
        kidsPartyFilter = new FilterKidsPartyBean();

        getPlayTypeData(FRAG_ACT, false);
        getPlayExpect(FRAG_ACT, false);
        getKidsPlayTypeData(false);
        updateFilteListView(-1, false);
        updateFilteKidsListView(-1, false);
        onRefresh();
    }

    /**
     * Loads act type options and ignores failures. A null or empty result leaves kidsPlayTypeList
     * unset, so the next tvActType tap tries again. With showDialog true, a successful load goes
     * on to call showKidsPartyExpandFilterDialog.
     */
    private void getKidsPlayTypeData(boolean showDialog) {
        mPlayPresenter.playOpenType("3", "1007", new IPlayListener.IPlayType() {
            @Override
            public void onSuccess(List<PlayTypeBean> playTypeBeans) {
                if (playTypeBeans == null || playTypeBeans.isEmpty()) {
                    return;
                }
                kidsPlayTypeList = playTypeBeans;
                if (showDialog) {
                    showKidsPartyExpandFilterDialog(0);
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        // Created first because initObserver, normalLoad and every click handler call into these
        // presenters.
        mPlayPresenter = new PlayPresenter(getContext(), mLifecycle, this);
        liveHomePresenter = new LiveHomePresenter(getContext(), mLifecycle, this);

        mAppbar = view.findViewById(R.id.appbar);
        llFilter = view.findViewById(R.id.llFilter);
        mTabLayout = view.findViewById(R.id.tab_layout);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
        viewPager2 = view.findViewById(R.id.viewPager2);
        radioGroupLiveFilter = view.findViewById(R.id.radioGroupLiveFilter);
        radioGroupVairetyFilter = view.findViewById(R.id.radioGroupVairetyFilter);

        radPlay = view.findViewById(R.id.radPlay);
        radAct = view.findViewById(R.id.radAct);
        radLive = view.findViewById(R.id.radLive);
        radVariety = view.findViewById(R.id.radVariety);

        tvPlayWish = view.findViewById(R.id.tvPlayWish);
        tvPlaySort = view.findViewById(R.id.tvPlaySort);
        tvPlayMethod = view.findViewById(R.id.tvPlayMethod);
        tvPlayMore = view.findViewById(R.id.tvPlayMore);

        tvActType = view.findViewById(R.id.tvActType);
        tvActArea = view.findViewById(R.id.tvActArea);
        tvActPay = view.findViewById(R.id.tvActPay);
        tvActStage = view.findViewById(R.id.tvActStage);
        tvActCalendar = view.findViewById(R.id.tvActCalendar);

        // A single onClick handles every listed id. It sends the user to login first when no user
        // is logged in.
        addOnClickListener(R.id.tvPlayWish, R.id.tvPlaySort, R.id.tvPlayMethod, R.id.tvPlayMore,
                R.id.tvActType, R.id.tvActArea, R.id.tvActPay, R.id.tvCreatePin, R.id.tvCreateAct, R.id.tvOpenLive, R.id.tvOpenVerietyLive, R.id.ivCreateMapMode, R.id.iv_live_mall, R.id.tvActStage, R.id.tvActCalendar, R.id.tvCityHotIng);
        initObserver();
        initVp2();
        // barListen allows pull-to-refresh only while the app bar is fully expanded.
        mAppbar.addOnOffsetChangedListener(this.barListen);

        listFilterView = new ArrayList<>();
        listFilterView.add(tvPlayWish);
        listFilterView.add(tvPlaySort);
        listFilterView.add(tvPlayMethod);
        listFilterView.add(tvPlayMore);

        listKidsFilterView = new ArrayList<>();
        listKidsFilterView.add(tvActPay);
        listKidsFilterView.add(tvActArea);
        listKidsFilterView.add(tvActType);
        listKidsFilterView.add(tvActStage);
        listKidsFilterView.add(tvActCalendar);

        // All four page buttons share onCheckedChanged, which turns a check into a page switch.
        radPlay.setOnCheckedChangeListener(this);
        radAct.setOnCheckedChangeListener(this);
        radLive.setOnCheckedChangeListener(this);
        radVariety.setOnCheckedChangeListener(this);

        // Changing the live or variety filter reloads only that page, with the broadcast type read
        // from the group.
        radioGroupLiveFilter.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                refreshLiveHomeData(FRAG_LIVE);
            }
        });

        radioGroupVairetyFilter.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                refreshLiveHomeData(FRAG_VAIRETY);
            }
        });

        initHomeLiveBanner(view);
        initHomeCityHotBanner(view);
    }

    /**
     * Banner of live data filled by onRemoteDataCallBack type 4. The banner and its indicator stay
     * hidden while that data is null or empty.
     */
    private void initHomeLiveBanner(View view) {
        banner = view.findViewById(R.id.viewPager2_live);
        mIndicator = view.findViewById(R.id.indicator);
        homeLiveTypesAdapter = new HomeLiveBannerAdapter(this);
        banner.setAdapter(homeLiveTypesAdapter);
    }

    // Doubles the touch slop of the ViewPager2's inner RecyclerView so small drags don't switch pages
    private void viewpager2LimitTouchSlop(ViewPager2 pager2) {
        // With a slop of 8 px, for example, the value becomes 16 px. If either private field
        // cannot be found or set, the exception is only printed and the default slop stays.
        try {
            Field field = ViewPager2.class.getDeclaredField("mRecyclerView");
            field.setAccessible(true);
            RecyclerView recyclerView = (RecyclerView) field.get(pager2);
            Field rvField = RecyclerView.class.getDeclaredField("mTouchSlop");
            rvField.setAccessible(true);
            rvField.set(recyclerView, ((int) rvField.get(recyclerView)) * 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initVp2() {
        List<Integer> list = new ArrayList<>();
        list.add(FRAG_ACT);
        list.add(FRAG_PLAY);
        list.add(FRAG_LIVE);
        list.add(FRAG_VAIRETY);
        pinPlayAdater = new PinPlayAdater(getActivity(), list);

        viewPager2.setAdapter(pinPlayAdater);
        // A limit equal to the page count keeps every page built. This lets the tag lookups in
        // getPlayActFragment and its siblings reach pages that are not on screen.
        viewPager2.setOffscreenPageLimit(list.size());
        // Swipes keep the radio buttons and filter strips in step. selectPosRadiButton runs for
        // each selection, including selections started by onCheckedChanged.
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                selectPosRadiButton(position);
            }
        });

        viewpager2LimitTouchSlop(viewPager2);
        viewPager2.setCurrentItem(FRAG_ACT);
    }

    /**
     * Vertical banner of hot city items fed by refreshRotationFloor, with swiping by hand turned
     * off. A click opens the item's site detail by its id, or the login screen when no user is
     * logged in.
     */
    private void initHomeCityHotBanner(View view) {
        bannerCityHot = view.findViewById(R.id.bannerCityHot);
        bannerCityHot.setUserInputEnabled(false);
        homeCityHotBannerAdapter = new HomeCityHotBannerAdapter(new ArrayList<>());
        bannerCityHot.setAdapter(homeCityHotBannerAdapter);
        bannerCityHot.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        homeCityHotBannerAdapter.setOnBannerListener(new OnBannerListener<FloorBannerBean.RotationFloorVOS>() {
            @Override
            public void OnBannerClick(FloorBannerBean.RotationFloorVOS data, int position) {
                if (!CacheHelp.instance().isLogin()) {
                    startActivity(ActLogin.class, null);
                    return;
                }
                JumpWebUtil.jumpSiteDetail(getAppActivity(), data.id);
            }
        });
    }

    private void initObserver() {
        // Each observer is tied to this fragment as its lifecycle owner. A login refresh event
        // reloads all page data.
        LiveEventBus.get("refresh_login_refresh_make_friend", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                refreshData();
            }
        });

        // Stops the refresh spinner and rebinds the first item of the live banner.
        LiveEventBus.get("kids_refresh_loaded", String.class).observe(this, (s) -> {
            if (swipeRefresh != null) {
                homeLiveTypesAdapter.notifyItemChanged(0);
                swipeRefresh.setRefreshing(false);
            }
        });

        // Expands the app bar again, with animation, when the scroll-to-top event arrives.
        LiveEventBus.get("kids_click_scroll_top", String.class).observe(this, (s) -> {
            if (mAppbar != null) {
                mAppbar.setExpanded(true, true);
            }
        });

        // The value 0 starts the play creation flow; any other value starts act creation.
        LiveEventBus.get("home_create_play", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer == 0) {
                    createPlay();
                } else {
                    createKidsPartyAct();
                }
            }
        });
    }

    /**
     * Collapses the app bar with animation, then moves the pager to page pos.
     */
    private void switchTabPostion(int pos) {
        if (mAppbar != null) {
            mAppbar.setExpanded(false, true);
        }
        if (viewPager2 != null) {
            viewPager2.setCurrentItem(pos);
        }
    }

    /**
     * Every tap here requires login; without it the login screen opens and no case runs. Play
     * filter taps go to showExpandAllDialog with indexes 0 to 3, and act filter taps go to
     * showKidsPartyExpandFilterDialog with indexes 0 to 4. When options are not yet loaded, they
     * are fetched first and the popup opens from the fetch callback.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (!CacheHelp.instance().isLogin()) {
            ActLogin.toActivity(requireContext());
            return;
        }
        switch (v.getId()) {
            case R.id.tvPlayWish:
                // With no options yet, the fetch reopens popup 0 when it returns, because FRAG_ACT
                // is 0.
                if (expectIdsList.isEmpty()) {
                    getPlayExpect(FRAG_ACT, true);
                } else {
                    showExpandAllDialog(0);
                }
                break;
            case R.id.tvPlaySort:
                showExpandAllDialog(1);
                break;
            case R.id.tvPlayMethod:
                showExpandAllDialog(2);
                break;
            case R.id.tvPlayMore:
                showExpandAllDialog(3);
                break;
            case R.id.tvCreatePin:
                createPlay();
                break;
            case R.id.tvCreateAct:
                createKidsPartyAct();
                break;
            case R.id.ivCreateMapMode:
                startActivity(NearByMapActivity.class, null);
                break;
            case R.id.iv_live_mall:
                JumpWebUtil.jumpSiteActWebView(getAppActivity());
                break;
            case R.id.tvActPay:
                showKidsPartyExpandFilterDialog(0);
                break;
            case R.id.tvActArea:
                showKidsPartyExpandFilterDialog(1);
                break;
            case R.id.tvActType:
                if (kidsPlayTypeList == null || kidsPlayTypeList.isEmpty()) {
                    getKidsPlayTypeData(true);
                } else {
                    showKidsPartyExpandFilterDialog(2);
                }
                break;
            case R.id.tvActStage:
                showKidsPartyExpandFilterDialog(3);
                break;
            case R.id.tvActCalendar:
                showKidsPartyExpandFilterDialog(4);
                break;
            case R.id.tvCityHotIng:
                if (!CacheHelp.instance().isLogin()) {
                    startActivity(ActLogin.class, null);
                    return;
                }
                JumpWebUtil.jumpSiteActWebView(getAppActivity());
                break;
            case R.id.tvOpenLive:
                CreateJumpUtils.startLive(getContext(), true);
                break;
            case R.id.tvOpenVerietyLive:
                CreateJumpUtils.startVariety(getContext(), true);
                break;
        }
    }

    /**
     * Area options are fetched once. A null or empty answer leaves filterAreaList null, so no
     * popup opens and the next tap retries. Once loaded, the list is reused and the popup opens at
     * once.
     */
    private void getFilterAreaPopData(int pos) {
        if (filterAreaList == null) {
            mPlayPresenter.countyStreetSort("350200", true, new IPresenterListener() {
                @Override
                public void onRemoteDataCallBack(int type, Object o) {
                    if (o == null) {
                        return;
                    }

                    List<FilterAreaBean> list = (List<FilterAreaBean>) o;
                    if (list.isEmpty()) {
                        return;
                    }
                    filterAreaList = list;
                    actionShowKidsPartyExpandDialog(pos);
                }
            });
        } else {
            actionShowKidsPartyExpandDialog(pos);
        }
    }

    /**
     * Per-day counts are fetched once. A null answer opens nothing and leaves the map null, so the
     * next tap retries. Both paths hand the map to the CalendarFilterUtil singleton before showing
     * the popup.
     */
    private void getFilterCalendarPopData(int pos) {
        if (countByDayMap == null) {
            mPlayPresenter.countByDay((type, o) -> {
                if (o == null) {
                    return;
                }
                countByDayMap = (LinkedTreeMap<String, Double>) o;
                CalendarFilterUtil.getInstance().setMap(countByDayMap);
                actionShowKidsPartyExpandDialog(pos);
            });
        } else {
            CalendarFilterUtil.getInstance().setMap(countByDayMap);
            actionShowKidsPartyExpandDialog(pos);
        }
    }

    /**
     * Act creation waits for the callback from checkVerify, then opens the editor with 0L and
     * false.
     */
    private void createKidsPartyAct() {
        mPlayPresenter.checkVerify(getChildFragmentManager(), new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int type, Object o) {
                CreateJumpUtils.startAct(getContext(), 0L, false);
            }
        });
    }

    /**
     * Without login, opens the login screen instead of the creation limit dialog.
     */
    public void createPlay() {
        if (CacheHelp.instance().isLogin()) {
            CreatePlayLimitDialog.newInstance(CreatePlayLimitDialog.PLAY_LIMIT_CREATE, "").show(getChildFragmentManager());
        } else {
            startActivity(new Intent(getActivity(), ActLogin.class));
        }
    }

    /**
     * Type 222 carries an ObjectEty whose data string opens ProtocolBaseActivity under a fixed
     * title. Type 4 carries the live banner list. A null or empty list hides the banner and
     * indicator; otherwise the adapter gets the list and the indicator is rebound to the pager
     * after the update. Other types are ignored.
     */
    @Override
    public void onRemoteDataCallBack(int type, Object response) {
        if (type == 222) {
            ObjectEty objectEty = (ObjectEty) response;
            ProtocolBaseActivity.toActivity(getContext(), "\u62fc\u73a9\u6307\u5357", (String) objectEty.getData());
        } else if (type == 4) {
            if (response == null) {
                banner.setVisibility(View.GONE);
                mIndicator.setVisibility(View.GONE);
                return;
            }

            List datas = (List) response;
            if (datas.isEmpty()) {
                banner.setVisibility(View.GONE);
                mIndicator.setVisibility(View.GONE);
                return;
            }
            banner.setVisibility(View.VISIBLE);
            mIndicator.setVisibility(View.VISIBLE);
            homeLiveTypesAdapter.update(datas);
            mIndicator.setViewPager(banner);
        }
    }

    /**
     * Writes the new coordinates into the previous address object, then points locationAddressData
     * at data and reloads everything. As a result, refreshPlayData sends the city code and
     * coordinates from data.
     */
    protected void switchCity(AddressData data) {
        locationAddressData.setAddressLat(data.getAddressLat());
        locationAddressData.setAddressLng(data.getAddressLng());
        locationAddressData = data;
        refreshData();
    }

    /**
     * Play data is pushed at once. The act, live and variety pages reload only inside the
     * getLiveTopHome callback, after the response has passed through onRemoteDataCallBack, so they
     * wait for that request. The rotating city banner loads alongside.
     */
    private void refreshData() {
        refreshPlayData();
        refreshCityHotData(new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int type, Object o) {
                PinPlayFragment.this.onRemoteDataCallBack(type, o);
                refreshKidsPartyData();
                refreshLiveHomeData(FRAG_LIVE);
                refreshLiveHomeData(FRAG_VAIRETY);
            }
        });
        refreshRotationFloor();
    }

    /**
     * The city id always comes from the home address. The real address falls back to the default
     * address when none is cached, and its coordinates are sent only when location permission is
     * granted.
     */
    private void refreshRotationFloor() {
        AddressData addressData = CacheHelp.instance().getPlayRealAddress();
        if (addressData == null) {
            addressData = CacheHelp.instance().createDefaultAddress();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("cityId", CacheHelp.instance().getPlayHomeAddress().getAdCode());
        if (AMapClientInstance.getInstance().isGrantedLocationPermiss(getContext())) {
            map.put("actPlaceLat", addressData.getAddressLat());
            map.put("actPlaceLng", addressData.getAddressLng());
        }
        liveHomePresenter.getSignUpRotationFloor(map, (type, data) -> {
            if (data == null) {
                setVisibility(R.id.rclHot, View.GONE);
                return;
            }
            FloorBannerBean bannerBean = (FloorBannerBean) data;
            // A null bean or an empty rotationFloorVOS list hides the rclHot block. Otherwise the
            // count text is ingNum followed by a fixed suffix; an ingNum of 3 gives "3" plus the
            // suffix.
            if (null == bannerBean || bannerBean.rotationFloorVOS.size() == 0) {
                setVisibility(R.id.rclHot, View.GONE);
                return;
            }
            setVisibility(R.id.rclHot, View.VISIBLE);
            List<FloorBannerBean.RotationFloorVOS> datas = bannerBean.rotationFloorVOS;
            homeCityHotBannerAdapter.setDatas(datas);
            setText(R.id.tvCityHotIng, bannerBean.ingNum + "\u573a\u62a5\u540d\u4e2d");
        });
    }

    private void refreshCityHotData(IPresenterListener listener) {
        liveHomePresenter.getLiveTopHome(listener);
    }

    /**
     * Does nothing until the play page exists. The single expectId becomes the expectIds list the
     * page sends: "12" gives ["12"], and an empty or null id gives an empty list.
     */
    private void refreshPlayData() {
        PlayActFragment playActFragment = getPlayActFragment();
        if (playActFragment != null) {
            filterBean.cityId = locationAddressData.getAdCode();
            filterBean.lat = locationAddressData.getAddressLat();
            filterBean.lon = locationAddressData.getAddressLng();
            if (TextUtils.isEmpty(filterBean.expectId)) {
                filterBean.expectIds = new ArrayList<>();
            } else {
                filterBean.expectIds = Arrays.asList(filterBean.expectId);
            }
            playActFragment.setFilterBean(filterBean);
        }
    }

    /**
     * Hands the act filter to the act page and asks it to reload. Skipped while that page does not
     * exist.
     */
    private void refreshKidsPartyData() {
        KidsPartyHomeFragment kidsPartyHomeFragment = getKidsPartyHomeFragment();
        if (kidsPartyHomeFragment != null) {
            kidsPartyHomeFragment.setFilterBean(kidsPartyFilter);
            kidsPartyHomeFragment.updateKidsData(kidsPartyFilter);
        }
    }

    // Maps the checked filter button to a broadcast type: "all" -> 2, "my follow" -> 1, anything else -> 3
    private void refreshLiveHomeData(int pos) {
        // Any pos other than FRAG_LIVE reads the variety group. No reload happens while the target
        // page does not exist.
        HomeLiveFragment liveFragment = getHomeLiveFragment(pos);
        if (liveFragment != null) {
            int broadCastType = 1;
            if (pos == FRAG_LIVE) {
                int id = radioGroupLiveFilter.getCheckedRadioButtonId();
                switch (id) {
                    case R.id.radLiveAll:
                        broadCastType = 2;
                        break;
                    case R.id.radLiveMyFouce:
                        broadCastType = 1;
                        break;
                    default:
                        broadCastType = 3;
                        break;
                }
            } else {
                int id = radioGroupVairetyFilter.getCheckedRadioButtonId();
                switch (id) {
                    case R.id.radVairetyAll:
                        broadCastType = 2;
                        break;
                    case R.id.radVairetyMyFouce:
                        broadCastType = 1;
                        break;
                    default:
                        broadCastType = 3;
                        break;
                }
            }
            liveFragment.updateLiveData(broadCastType);
        }
    }

    // Pages created by FragmentStateAdapter are tagged "f" + item id
    private PlayActFragment getPlayActFragment() {
        // The adapter was built with the activity, so its pages live in the activity's fragment
        // manager rather than the child manager. null is returned until the page is created, or
        // when the tag holds another fragment type.
        long itemId = pinPlayAdater.getItemId(FRAG_PLAY);
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("f" + itemId);
        return (fragment != null && fragment instanceof PlayActFragment) ? (PlayActFragment) fragment : null;
    }

    private KidsPartyHomeFragment getKidsPartyHomeFragment() {
        long itemId = pinPlayAdater.getItemId(FRAG_ACT);
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("f" + itemId);
        return (fragment != null && fragment instanceof KidsPartyHomeFragment) ? (KidsPartyHomeFragment) fragment : null;
    }

    private HomeLiveFragment getHomeLiveFragment(int position) {
        long itemId = pinPlayAdater.getItemId(position);
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("f" + itemId);
        return (fragment != null && fragment instanceof HomeLiveFragment) ? (HomeLiveFragment) fragment : null;
    }

    /**
     * Pull-to-refresh and the first load both reload all data and check for a coupon.
     */
    @Override
    public void onRefresh() {
        refreshData();
        checkCouponOnResume();
    }

    /**
     * Turns pull-to-refresh on when refresh is true and off when it is false.
     */
    public void finishRefresh(boolean refresh) {
        if (swipeRefresh != null) {
            swipeRefresh.setEnabled(refresh);
        }
    }

    /**
     * Tapping the button whose popup is open closes that popup and resets the strip; for example,
     * tapping index 2 twice opens and then closes it. Otherwise the app bar collapses and the
     * popup opens 200 ms later, giving the llFilter anchor time to move with the bar.
     */
    private void showExpandAllDialog(int pos) {
        if (expandFilterPos == pos) {
            if (basePopupView != null && basePopupView.isShow()) {
                basePopupView.dismiss();
            }
            expandFilterPos = POS_NONE;

            updateFilteListView(-1, false);
            return;
        }

        mAppbar.setExpanded(false, true);
        mAppbar.postDelayed(new Runnable() {
            @Override
            public void run() {
                actionShowExpandDialog(pos);
            }
        }, 200);
    }

    /**
     * Index 3, which equals FRAG_VAIRETY, builds the more-filter view from playTypeBeanList; when
     * that list is empty it fetches first, and the fetch callback calls showExpandAllDialog again.
     * Other indexes build ExpandPlayFilterView with the expect options. On dismiss, each popup
     * clears expandFilterPos only if it still names that popup, so a dismiss caused by opening
     * another popup keeps the new index.
     */
    private void actionShowExpandDialog(int pos) {
        PartShadowPopupView popupView;
        if (pos == FRAG_VAIRETY) {
            if (playTypeBeanList == null || playTypeBeanList.size() == 0) {
                getPlayTypeData(pos, true);
                return;
            }
            popupView = new ExpandPlayMoreFilterView(mContext, playTypeBeanList, filterBean, new ExpandPlayMoreFilterView.ExpandPlayMoreFilterViewListener() {
                @Override
                public void onClick(FilterBean filterBean) {
                    updateFilterData(filterBean, true, pos);
                }

                @Override
                public void onDismiss(int expandFilterPos) {
                    if (PinPlayFragment.this.expandFilterPos == pos) {
                        PinPlayFragment.this.expandFilterPos = POS_NONE;
                    }
                    updateFilteListView(-1, false);
                }
            });
        } else {
            popupView = new ExpandPlayFilterView(mContext, 0, pos, filterBean, expectIdsList, new ExpandPlayFilterView.ExpandPlayFilterViewListener() {
                @Override
                public void onClick(FilterBean bean) {
                    updateFilterData(filterBean, true, pos);
                }

                @Override
                public void onDismiss(int expandFilterPos) {
                    if (PinPlayFragment.this.expandFilterPos == pos) {
                        PinPlayFragment.this.expandFilterPos = POS_NONE;
                    }
                    updateFilteListView(-1, false);
                }

                @Override
                public void onRequestLocationPermission(FilterBean bean) {
                    updateFilterData(bean, false, pos);
                    LiveEventBus.get("request_permission_location").post("");
                }
            });
        }

        // Any earlier popup is closed before expandFilterPos and the strip switch to the new
        // index.
        if (null != basePopupView) {
            basePopupView.dismiss();
        }
        expandFilterPos = pos;
        updateFilteListView(pos, true);
        // Shown in view mode at llFilter with no dimmed or blurred background. A touch outside
        // dismisses the popup, and clicks pass through.
        basePopupView = new XPopup.Builder(getContext())
                .atView(getView(R.id.llFilter))
                .autoDismiss(true)
                .dismissOnTouchOutside(true)
                .isClickThrough(true)
                .isViewMode(true)
                .hasShadowBg(false)
                .hasBlurBg(false)
                .shadowBgColor(R.color.color_992e3238)
                .asCustom(popupView)
                .show();
    }

    /**
     * Saves the pick to the cache and the field, closes the popup and redraws the strip. With
     * isRefresh false, the play page is not reloaded.
     */
    private void updateFilterData(FilterBean filterBean, boolean isRefresh, int pos) {
        CacheHelp.instance().setPlayFilter(filterBean);
        this.filterBean = filterBean;

        if (basePopupView != null) {
            basePopupView.dismiss();
        }
        expandFilterPos = POS_NONE;
        updateFilteListView(pos, false);

        if (!isRefresh) {
            return;
        }
        refreshPlayData();
    }

    /**
     * Tags each button with whether its index equals pos; -1 tags none. updateFilterTextView reads
     * that tag, so the tag must be set first.
     */
    private void updateFilteListView(int pos, boolean isFollow) {
        for (int i = 0; i < listFilterView.size(); i++) {
            TextView textView = listFilterView.get(i);
            textView.setTag(pos == i);
            updateFilterTextView(textView, i, isFollow);
        }
    }

    /**
     * Label comes from the filter: index 0 uses name, 1 uses sortName, 2 uses a fixed label for
     * playMethod 0, 1, 2 or any other value, and 3 keeps its text. A selected filter is teal, with
     * an up arrow while its popup is open (current and isFollow) and a down arrow otherwise. An
     * unselected one is teal with an up arrow only while its popup is open, else grey. With pos 2,
     * isFollow true and nothing selected, button 2 is teal with an up arrow and the rest are grey.
     */
    private void updateFilterTextView(TextView textView, int i, boolean isFollow) {
        boolean isCurrentPos = (boolean) textView.getTag();
        boolean isSelected = false;
        switch (i) {
            case 0:
                isSelected = (filterBean.isSelectExpect());
                if (!TextUtils.isEmpty(filterBean.name)) {
                    textView.setText(filterBean.name);
                }
                break;
            case 1:
                isSelected = (filterBean.isSelectSort());
                if (!TextUtils.isEmpty(filterBean.sortName)) {
                    textView.setText(filterBean.sortName);
                }
                break;
            case 2:
                isSelected = (filterBean.isSelectPlayMethod());
                if (filterBean.playMethod == 0) {
                    textView.setText("\u62fc\u73a9\u73a9\u6cd5");
                } else if (filterBean.playMethod == 1) {
                    textView.setText("\u793c\u7269\u5fc3\u613f");
                } else if (filterBean.playMethod == 2) {
                    textView.setText("\u798f\u888b");
                } else {
                    textView.setText("\u4e3b\u9898\u6d3b\u52a8");
                }
                break;
            case 3:
                isSelected = (filterBean.isSelectMore());
                break;
        }
        Drawable drawableRight;
        if (isSelected) {
            textView.setTextColor(getResources().getColor(R.color.color_1dd2c6));
            if (isCurrentPos && isFollow) {
                drawableRight = getContext().getResources().getDrawable(R.drawable.icon_filtered_up);
            } else {
                drawableRight = getContext().getResources().getDrawable(R.drawable.icon_filtered_down);
            }
        } else {
            if (isCurrentPos && isSelected) {
                textView.setTextColor(getResources().getColor(R.color.color_1dd2c6));
                if (isCurrentPos) {
                    drawableRight = getContext().getResources().getDrawable(R.drawable.icon_filtered_up);
                } else {
                    drawableRight = getContext().getResources().getDrawable(R.drawable.icon_filtered_down);
                }
            } else if (isCurrentPos && isFollow) {
                textView.setTextColor(getResources().getColor(R.color.color_1dd2c6));
                drawableRight = getContext().getResources().getDrawable(R.drawable.icon_filtered_up);
            } else {
                textView.setTextColor(getResources().getColor(R.color.color_999999));
                drawableRight = getContext().getResources().getDrawable(R.drawable.icon_filter_down);
            }
        }
        // Bounds must be set before setCompoundDrawables; the drawable's minimum size is used.
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawableRight, null);
    }

    /**
     * Stores the expect options. With showFilterView true it opens popup pos; otherwise it checks
     * the cached filter's first expect id against the options. An empty cached list or an empty
     * answer leaves the filter unchanged.
     */
    private void getPlayExpect(int pos, boolean showFilterView) {
        mPlayPresenter.playExpect(list -> {
            expectIdsList = list;
            if (showFilterView) {
                showExpandAllDialog(pos);
            } else {
                FilterBean filterBean = CacheHelp.instance().getPlayPlayFilter();
                if (filterBean.expectIds == null || filterBean.expectIds.isEmpty()) {
                    return;
                }

                if (list.isEmpty()) {
                    return;
                }

                // Drop the cached expect filter if that id is no longer offered
                String filterId = filterBean.expectIds.get(0);
                boolean isRemove = true;
                // With a cached id of "5" and offered ids "3" and "7", nothing matches, so the id
                // is cleared in the cache and the field and the play page reloads.
                for (int i = 0; i < list.size(); i++) {
                    if (filterId.equals(list.get(i).id)) {
                        isRemove = false;
                        break;
                    }
                }
                if (isRemove) {
                    filterBean.expectIds = new ArrayList<>();
                    filterBean.expectId = null;
                    CacheHelp.instance().setPlayFilter(filterBean);
                    PinPlayFragment.this.filterBean = filterBean;
                    refreshPlayData();
                }
            }
        });
    }

    /**
     * Stores the play type options for index 3. With showFilterView true, a non-empty list reopens
     * popup pos. Otherwise the cached first playTypeIds entry is checked against the options the
     * same way as in getPlayExpect.
     */
    private void getPlayTypeData(int pos, boolean showFilterView) {
        mPlayPresenter.playOpenType("1", "", new IPlayListener.IPlayType() {
            @Override
            public void onSuccess(List<PlayTypeBean> playTypeBeans) {
                playTypeBeanList = playTypeBeans;
                if (showFilterView) {
                    if (playTypeBeans != null && !playTypeBeans.isEmpty()) {
                        showExpandAllDialog(pos);
                    }
                } else {
                    FilterBean filterBean = CacheHelp.instance().getPlayPlayFilter();
                    if (filterBean.playTypeIds == null || filterBean.playTypeIds.isEmpty()) {
                        return;
                    }

                    if (playTypeBeans.isEmpty()) {
                        return;
                    }

                    // Drop the cached play type filter if that id is no longer offered
                    String filterId = filterBean.playTypeIds.get(0);
                    boolean isRemove = true;
                    for (int i = 0; i < playTypeBeans.size(); i++) {
                        if (filterId.equals(playTypeBeans.get(i).id)) {
                            isRemove = false;
                            break;
                        }
                    }
                    if (isRemove) {
                        // Only playTypeIds is cleared; the rest of the cached filter stays.
                        filterBean.playTypeIds = new ArrayList<>();
                        CacheHelp.instance().setPlayFilter(filterBean);
                        PinPlayFragment.this.filterBean = filterBean;
                        refreshPlayData();
                    }
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    AppBarLayoutOffsetChangedListener barListen = new AppBarLayoutOffsetChangedListener() {

        @Override
        public void onStateChanged(AppBarLayout appBarLayout, int verticalOffset, State state) {
        }

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // An offset of 0 means the app bar is fully expanded. Any negative offset, such as -40
            // while collapsing, disables pull-to-refresh.
            if (verticalOffset >= 0) {
                swipeRefresh.setEnabled(true);
            } else {
                swipeRefresh.setEnabled(false);
            }
        }
    };

    /**
     * Checks coupons only for a logged-in user.
     */
    public void checkCouponOnResume() {
        if (CacheHelp.instance().isLogin()) {
            checkCouponList();
        }
    }

    private void checkCouponList() {
        // Requests with couponModule 2 and the home city id; a failure is ignored.
        mPlayPresenter.receiveCoupon(createReeiveCouponEty(2, true), new IPlayListener.IPlayReceiveCoupon() {
            @Override
            public void onSuccess(PlatformCouponBean platformCouponBean) {
                showNewCouponDialog(platformCouponBean);
            }

            @Override
            public void onFail(int resultCode, String errorMsg) {
            }
        });
    }

    /**
     * Builds a request object from the home address code and reqType.
     */
    private JSONObject createReeiveCouponEty(int reqType, boolean cache) {
        JSONObject ety = new JSONObject();
        ety.put("cityId", CacheHelp.instance().getPlayHomeAddress().getAdCode());
        ety.put("couponModule", reqType);
        return ety;
    }

    /**
     * Shows nothing for a null bean or an empty coupon list. The dialog is queued through PopUtil
     * with an AbstractShow that calls showAllowingStateLoss on the child fragment manager.
     */
    private void showNewCouponDialog(PlatformCouponBean platformCouponBean) {
        if (platformCouponBean == null)
            return;
        if (platformCouponBean.getCouponList() == null || platformCouponBean.getCouponList().size() == 0)
            return;
        NewcomersCouponDialog dialog = NewcomersCouponDialog.newInstance(platformCouponBean);
        // A click in the dialog stores the coupon sum under a fixed key. It then posts
        // update_tab_num with key_tab set to key_num_my and key_value set to 1.
        dialog.addOnClickListener(view -> {
            SpUtil.put("sp_platform_coupon_88_amount", platformCouponBean.getCouponPriceSum());
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key_tab", "key_num_my");
            jsonObject.put("key_value", 1);
            LiveEventBus.get("update_tab_num").post(jsonObject);
        });
        PopUtil.getInstance().put(dialog, new AbstractShow() {
            @Override
            public void show() {
                dialog.showAllowingStateLoss(getChildFragmentManager());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stops any spinner left running when the fragment resumes.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when both codes are 200. The picked region id becomes the act filter's cityId
        // as a string (42 gives "42"), then the cache, strip and act page are updated. A missing
        // cityItem leaves everything unchanged.
        if (requestCode == 200 && resultCode == 200) {
            Bundle extras = data.getExtras();
            CityItem cityItem = (CityItem) extras.getSerializable("cityItem");
            if (cityItem == null) {
                return;
            }
            kidsPartyFilter.cityId = cityItem.getRegionId() + "";
            CacheHelp.instance().setKidsPartyFilter(kidsPartyFilter);
            updateFilteKidsListView(2, false);
            refreshKidsPartyData();
        }
    }

    /**
     * Same toggle as showExpandAllDialog, applied to the act strip. After the 200 ms delay,
     * indexes 1 and 4 load their data first and open from the load callback; other indexes open at
     * once.
     */
    private void showKidsPartyExpandFilterDialog(int pos) {
        if (expandKidsPartyFilterPos == pos) {
            if (baseKidsPartyPopupView != null && baseKidsPartyPopupView.isShow()) {
                baseKidsPartyPopupView.dismiss();
            }
            expandKidsPartyFilterPos = POS_NONE;

            updateFilteKidsListView(-1, false);
            return;
        }

        mAppbar.setExpanded(false, true);
        mAppbar.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pos == 1) {
                    getFilterAreaPopData(pos);
                } else if (pos == 4) {
                    getFilterCalendarPopData(pos);
                } else {
                    actionShowKidsPartyExpandDialog(pos);
                }
            }
        }, 200);
    }

    /**
     * Closes the previous act popup, marks pos as open and shares one builder setup between three
     * popup kinds: area for index 1, calendar for index 4, and the generic popup, given pos, for
     * the rest.
     */
    private void actionShowKidsPartyExpandDialog(int pos) {
        if (baseKidsPartyPopupView != null) {
            baseKidsPartyPopupView.dismiss();
        }
        expandKidsPartyFilterPos = pos;
        updateFilteKidsListView(pos, true);

        XPopup.Builder builder = new XPopup.Builder(getContext());
        builder.atView(getView(R.id.llFilter))
                .autoDismiss(true)
                .dismissOnTouchOutside(true)
                .isClickThrough(true)
                .isViewMode(true)
                .hasShadowBg(false)
                .hasBlurBg(false)
                .shadowBgColor(R.color.color_992e3238);
        if (pos == 1) {
            baseKidsPartyPopupView = builder.asCustom(new KidsPartyAreaExpandFilterPopup(mContext, filterAreaList, new KidsPartyAreaExpandFilterPopup.KidsPartyAreaExpandFilterPopupListener() {
                @Override
                public void onClick(List<FilterAreaBean> list, FilterAreaBean city, FilterAreaBean regionId) {
                    // The list returned by the popup replaces filterAreaList, so the next open
                    // starts from it. The picked area goes into the act filter with its parent, so
                    // the list is filtered by it and the popup reopens on it.
                    filterAreaList = list;
                    regionId.parentId = city.id;
                    regionId.parentLabName = city.label;
                    kidsPartyFilter.actRegion = regionId;
                    updateKidsPartyFilterData(kidsPartyFilter, true, pos);
                }

                @Override
                public void onDismiss() {
                    if (expandKidsPartyFilterPos == pos) {
                        expandKidsPartyFilterPos = POS_NONE;
                    }
                    updateFilteKidsListView(-1, false);
                }
            })).show();
        } else if (pos == 4) {
            baseKidsPartyPopupView = builder.asCustom(new KidsPartyCalendarExpandFilterPopup(getContext(), calendarMil, new KidsPartyCalendarExpandFilterPopup.KidsPartyCalendarExpandFilterPopupListener() {
                @Override
                public void onClick(long calendarMil) {
                    // The pick is kept so the next open starts from it. A value of 0 or less is
                    // kept but causes no filter update or reload.
                    PinPlayFragment.this.calendarMil = calendarMil;
                    if (calendarMil <= 0)   return;
                    updateKidsPartyFilterData(kidsPartyFilter, true, pos);
                }

                @Override
                public void onDismiss() {
                    if (expandKidsPartyFilterPos == pos) {
                        expandKidsPartyFilterPos = POS_NONE;
                    }
                    updateFilteKidsListView(-1, false);
                }
            })).show();

        } else {
            baseKidsPartyPopupView = builder.asCustom(new KidsPartyExpandFilterPopup(mContext, pos, kidsPartyFilter, kidsPlayTypeList, new KidsPartyExpandFilterPopup.ExpandKidsPartyFilterViewListener() {
                @Override
                public void onClick(FilterKidsPartyBean bean) {
                    updateKidsPartyFilterData(bean, true, pos);
                }

                @Override
                public void onDismiss(int expandFilterPos) {
                    if (expandKidsPartyFilterPos == pos) {
                        expandKidsPartyFilterPos = POS_NONE;
                    }
                    updateFilteKidsListView(-1, false);
                }

                // Location requests from this popup are ignored.
                @Override
                public void onRequestLocationPermission(FilterKidsPartyBean bean) {
                }
            })).show();
        }
    }

    /**
     * Saves the act filter to the cache and the field, closes the popup and redraws the strip.
     * With isFollow false, the marked button looks like the others, because only an open popup
     * turns a button teal with an up arrow.
     */
    private void updateKidsPartyFilterData(FilterKidsPartyBean bean, boolean isRefresh, int pos) {
        CacheHelp.instance().setKidsPartyFilter(bean);
        this.kidsPartyFilter = bean;

        if (baseKidsPartyPopupView != null) {
            baseKidsPartyPopupView.dismiss();
        }
        expandKidsPartyFilterPos = POS_NONE;
        updateFilteKidsListView(pos, false);

        if (!isRefresh) {
            return;
        }
        refreshKidsPartyData();
    }


    /**
     * Tags each act button true only at pos; -1 tags none. updateKidsFilterView reads that tag.
     */
    private void updateFilteKidsListView(int pos, boolean isFollow) {
        for (int i = 0; i < listKidsFilterView.size(); i++) {
            TextView textView = listKidsFilterView.get(i);
            textView.setTag(pos == i);
            updateKidsFilterView(textView, i, isFollow);
        }
    }

    /**
     * Labels come from the act filter cut to 4 characters, so a 6-character name shows its first
     * 4. Index 1 always shows a fixed label and is never selected. Index 4 gets no label or
     * selection here, so it shows the filled calendar icon only while its popup is open and the
     * plain icon otherwise, and its text colour is left as is. Indexes 0, 2 and 3 follow the same
     * teal, grey and arrow rules as the play strip.
     */
    private void updateKidsFilterView(TextView textView, int i, boolean isFollow) {
        boolean isCurrentPos = (boolean) textView.getTag();
        boolean isSelected = false;
        switch (i) {
            case 0:
                isSelected = kidsPartyFilter.actFeeType != 0;
                textView.setText(kidsPartyFilter.actFeeTypeName.length() > 4 ? kidsPartyFilter.actFeeTypeName.substring(0, 4) : kidsPartyFilter.actFeeTypeName);
                break;
            case 1:
                isSelected = false;
                textView.setText("\u6d3b\u52a8\u533a\u57df");
                break;
            case 2:
                isSelected = !TextUtils.isEmpty(kidsPartyFilter.actTypeId);
                textView.setText(kidsPartyFilter.actTypeName.length() > 4 ? kidsPartyFilter.actTypeName.substring(0, 4) : kidsPartyFilter.actTypeName);
                break;
            case 3:
                isSelected = kidsPartyFilter.actStatus != null;
                textView.setText(kidsPartyFilter.getActStatusStr().length() > 4 ? kidsPartyFilter.getActStatusStr().substring(0, 4) : kidsPartyFilter.getActStatusStr());
                break;
        }

        Drawable drawableRight;
        if (isSelected) {
            if (i == 4) {
                drawableRight = getContext().getResources().getDrawable(R.drawable.icon_filtered_calendar);
            } else {
                textView.setTextColor(getResources().getColor(R.color.color_1dd2c6));
                if (isCurrentPos && isFollow) {
                    drawableRight = getContext().getResources().getDrawable(R.drawable.icon_filtered_up);
                } else {
                    drawableRight = getContext().getResources().getDrawable(R.drawable.icon_filtered_down);
                }
            }
        } else {
            if (isCurrentPos && isSelected) {
                if (i == 4) {
                    drawableRight = getContext().getResources().getDrawable(R.drawable.icon_filtered_calendar);
                } else {
                    textView.setTextColor(getResources().getColor(R.color.color_1dd2c6));
                    if (isCurrentPos) {
                        drawableRight = getContext().getResources().getDrawable(R.drawable.icon_filtered_up);
                    } else {
                        drawableRight = getContext().getResources().getDrawable(R.drawable.icon_filtered_down);
                    }
                }
            } else if (isCurrentPos && isFollow) {
                if (i == 4) {
                    drawableRight = getContext().getResources().getDrawable(R.drawable.icon_filtered_calendar);
                } else {
                    textView.setTextColor(getResources().getColor(R.color.color_1dd2c6));
                    drawableRight = getContext().getResources().getDrawable(R.drawable.icon_filtered_up);
                }
            } else {
                if (i == 4) {
                    drawableRight = getContext().getResources().getDrawable(R.drawable.icon_unfilter_calendar);
                } else {
                    textView.setTextColor(getResources().getColor(R.color.color_999999));
                    drawableRight = getContext().getResources().getDrawable(R.drawable.icon_filter_down);
                }
            }
        }
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawableRight, null);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecks are ignored, including those made by selectPosRadiButton. Choosing radAct also
        // hides ivActNewTag. setCurrentItem fires onPageSelected, which runs selectPosRadiButton
        // again. Buttons already in the right state fire no further change, so the loop ends.
        if (!isChecked) {
            return;
        }
        int pos = FRAG_PLAY;
        if (buttonView.getId() == R.id.radPlay) {
            pos = FRAG_PLAY;
        } else if (buttonView.getId() == R.id.radAct) {
            pos = FRAG_ACT;
            setVisibility(R.id.ivActNewTag, View.GONE);
        } else if (buttonView.getId() == R.id.radLive) {
            pos = FRAG_LIVE;
        } else {
            pos = FRAG_VAIRETY;
        }
        viewPager2.setCurrentItem(pos);
        selectPosRadiButton(pos);
    }

    /**
     * Checks only the button for pos, then shows that page's filter strip.
     */
    private void selectPosRadiButton(int pos) {
        radPlay.setChecked(pos == FRAG_PLAY);
        radAct.setChecked(pos == FRAG_ACT);
        radLive.setChecked(pos == FRAG_LIVE);
        radVariety.setChecked(pos == FRAG_VAIRETY);
        showOrHideFilterView(pos);
    }

    /**
     * Exactly one strip is visible for pos 0 to 3; a pos outside that range hides all four.
     */
    private void showOrHideFilterView(int pos) {
        setVisibility(R.id.groupPlayFilter, pos == FRAG_PLAY ? View.VISIBLE : View.GONE);
        setVisibility(R.id.groupActFilter, pos == FRAG_ACT ? View.VISIBLE : View.GONE);
        setVisibility(R.id.radioGroupLiveFilter, pos == FRAG_LIVE ? View.VISIBLE : View.GONE);
        setVisibility(R.id.radioGroupVairetyFilter, pos == FRAG_VAIRETY ? View.VISIBLE : View.GONE);
    }
}
