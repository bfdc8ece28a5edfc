/*
 * Shows one shop's profile page: name, address with distance, value-added services, a banner of
 * shop activities with dot indicators, a paged list of play menus, an optional on-site sign-up
 * event, and four sections of ongoing group plays. Each resume reloads the shop detail, refreshes
 * the menu list from page 1 and runs the coupon check, so the page is rebuilt whenever the user
 * returns to it. Presenter results arrive either through per-call listeners or through
 * onRemoteDataCallBack keyed by an integer id. Fields such as shopInfoBean, signUpActInfoBean and
 * menuBean start null and are filled by those callbacks; click handlers test them before use. A
 * second flow leads from choosing a play type through real-name and eligibility checks to a create
 * screen.
 */
package com.belbeto.member.pinplay.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.base.MainActivity;
import com.belbeto.member.base.NJPayActivity;
import com.belbeto.member.base.PayEtyUtil;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.base.bean.PayEty;
import com.belbeto.member.coupon.NewcomersCouponDialog;
import com.belbeto.member.coupon.NewcomersCouponGuideDialog;
import com.belbeto.member.coupon.entity.PlatformCouponBean;
import com.belbeto.member.dialog.PayPlatSelectDialog;
import com.belbeto.member.dialog.ShareDialog;
import com.belbeto.member.login.ActLogin;
import com.belbeto.member.my.RealNameCertificationActivity;
import com.belbeto.member.my.entity.CouponsBean;
import com.belbeto.member.my.entity.PersonMainInfoBean;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.order.PinPlayOrderDetailActivity;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.adapter.PiningAdapter;
import com.belbeto.member.pinplay.adapter.ShopAvsAdapter;
import com.belbeto.member.pinplay.adapter.ShopPlayMenuAdapter;
import com.belbeto.member.pinplay.adapter.ThemeBannerAdapter;
import com.belbeto.member.pinplay.bean.HomePlayBean;
import com.belbeto.member.pinplay.bean.MenuBean;
import com.belbeto.member.pinplay.bean.SceneConfirmBean;
import com.belbeto.member.pinplay.bean.SceneCreateBean;
import com.belbeto.member.pinplay.bean.ShopInfoBean;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.pinplay.dialog.ConfirmScenePinDialog;
import com.belbeto.member.pinplay.dialog.PlayCommonCheckDialog;
import com.belbeto.member.pinplay.dialog.PublishPlayTypeDialog;
import com.belbeto.member.pinplay.presenter.ShopPresenter;
import com.belbeto.member.pinplay.utils.MapUtil;
import com.belbeto.member.store.StoreHomeActivity;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.view.BoldTextView;
import com.belbeto.member.view.CustomDecoration;
import com.belbeto.member.web.ActWebView;
import com.belbeto.member.web.bean.SignUpActInfoBean;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DateConverUtil;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.widget.NoDoubleClickImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives async presenter results as an IPresenterListener and acts as the menu adapter's
 * load-more listener, so scrolling to the end of the menu list calls onLoadMore here.
 */
public class ShopInfoActivity extends StatusBarAct implements IPresenterListener, OnLoadMoreListener {
    private RecyclerView recycleViewVAS, recycleViewPlayMenu, recycleScene, recycleTogether, recycleGift,
            recycleWish;
    private LinearLayout LlDot;
    private ViewPager2 viewPager2;
    private TextView tvAdress;
    private BoldTextView tvScenePinTip, tvTogetherTip, tvGiftTip, tvWishTip;
    private ShopPlayMenuAdapter shopPlayMenuAdapter;
    private PiningAdapter piningAdapterScene, piningAdapterTogether, piningAdapterGift, piningAdapterWish;
    private ConfirmScenePinDialog confirmScenePinDialog;
    private ShopAvsAdapter shopAvsAdapter;
    private ThemeBannerAdapter themeBannerAdapter;
    /**
     * Both are read from the launching intent in getData; shopId keys every request on this page,
     * while shopActId is only passed on to MenuSelectActivity when a type-1 play is started.
     */
    private String shopId, shopActId;
    /**
     * Null until the first successful shop detail load; the phone, share and address clicks check
     * it so taps made before the data arrives do nothing.
     */
    private ShopInfoBean shopInfoBean;
    private ShopPresenter shopPresenter;
    private PlayPresenter playPresenter;
    private MenuBean menuBean;
    /**
     * True only when MenuSelectActivity is not already in the back stack; it controls the
     * jump-to-shop button and is copied into the menu adapter, so it must be set before initData
     * runs.
     */
    private boolean isShowLunchBtn;
    private NoDoubleClickImageView ivRight;
    /**
     * Set by the id-41 callback; a null value keeps the on-site event card hidden and makes its
     * click return early.
     */
    private SignUpActInfoBean signUpActInfoBean;
    private int currentLuanchPlayType;//发起拼玩的类型

    /**
     * Packs the ids into extras under the keys "shopId" and "shopActId", which getData reads back
     * with the same keys.
     */
    public static void toActivity(Context context, String shopId, String shopActId) {
        Intent intent = new Intent(context, ShopInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("shopId", shopId);
        bundle.putString("shopActId", shopActId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Starts the page with an empty shopActId.
     */
    public static void toActivity(Context context, String shopId) {
        toActivity(context, shopId, "");
    }

    @Override
    protected void getData(Bundle bundle) {
        super.getData(bundle);
        Intent intent = getIntent();
        if (null != intent) {
            Bundle extras = intent.getExtras();
            if (null != extras) {
                shopId = extras.getString("shopId");
                shopActId = extras.getString("shopActId");
                // Reading the back stack here means a page opened from within the menu-select flow
                // hides its launch entry points.
                isShowLunchBtn = !ActivityUtils.isActivityExistsInStack(MenuSelectActivity.class);
            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("商家信息");
        ivRight = findViewById(R.id.ivRight);
        tvAdress = findViewById(R.id.tvAdress);
        LlDot = findViewById(R.id.LlDot);
        viewPager2 = findViewById(R.id.viewPager2);
        recycleViewVAS = findViewById(R.id.recycleViewVAS);
        recycleViewPlayMenu = findViewById(R.id.recycleViewPlayMenu);
        // All of these ids are handled in onClick below; ids not listed here never reach it
        // through this registration.
        addOnClickListener(R.id.tvPhone, R.id.tvShopAblum, R.id.ivRight, R.id.tvAdress, R.id.tvPiningNum, R.id.tvJumpShop, R.id.clSite);
        ivRight.setVisibility(View.VISIBLE);
        initRecyceviewScene();
        initRecyceviewTogether();
        initRecyceviewGift();
        initRecyceviewWish();
    }

    @Override
    protected void initData() {
        // initData creates the presenters and the value-added, menu and banner adapters;
        // updateShopInfo and onResume use them, so they must exist before the first detail result
        // arrives.
        shopPresenter = new ShopPresenter(this, mLifecycle, this);
        playPresenter = new PlayPresenter(this, mLifecycle, this);
        initRecycleViewVAS();
        initRecycleViewPlayMenu();
        initViewPager2();
        // Uses isShowLunchBtn, which getData has already set from the back stack.
        setVisibility(R.id.tvJumpShop, isShowLunchBtn ? View.VISIBLE : View.GONE);
        // Requested once per creation, not on every resume; its result returns through
        // onRemoteDataCallBack with id 41.
        playPresenter.signUpActShopIn(shopId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume so the shop data and the ongoing-play sections reflect changes made
        // on screens opened from here.
        shopPresenter.playShopDetail(shopId, new IPlayListener.IPlayShopDetail() {
            @Override
            public void onSuccess(ShopInfoBean shopInfoBean) {
                updateShopInfo(shopInfoBean);
            }

            @Override
            public void onFail(int code, String msg) {
                // Code 10010 closes this page: if a NearByMapActivity is in the back stack it
                // simply finishes, otherwise it opens MainActivity first and then finishes; every
                // other failure code leaves the page as it is.
                if (code == 10010) {
                    if (ActivityUtils.isActivityExistsInStack(NearByMapActivity.class)) {
                        finish();
                    } else {
                        startActivity(MainActivity.class, null);
                        finish();
                    }
                }
            }
        });
        // true resets the menu pager to page 1 so the list is reloaded from the start rather than
        // appended.
        onLoadMenuList(true);
        checkCouponOnResume();
    }

    /**
     * Fills every section from the detail result; each section is hidden when its list is null or
     * empty, and the four play sections get a "more" footer only when the server marks isMore.
     */
    private void updateShopInfo(ShopInfoBean shopInfoBean) {
        this.shopInfoBean = shopInfoBean;
        // The response object is tagged with the requested shopId so later users of shopInfoBean,
        // such as the share dialog, have the id.
        this.shopInfoBean.id = shopId;
        setText(R.id.tvShopName, shopInfoBean.shopShort);
        SpanUtils.with(tvAdress)
                .append(shopInfoBean.shopAddress)
                .appendImage(getResources().getDrawable(R.drawable.shape_line), SpanUtils.ALIGN_CENTER)
                .setHorizontalAlign(Layout.Alignment.ALIGN_CENTER)
                .append(MapUtil.getDistance(shopInfoBean.shopLat, shopInfoBean.shopLng))
                .setForegroundColor(getResources().getColor(R.color.color_1dd2c6))
                .appendImage(getResources().getDrawable(R.drawable.ic_navigation))
                .create();
        // The value-added header and grid are hidden together when the list is null or empty; the
        // adapter is still given the list so any old items are replaced.
        boolean isNull = shopInfoBean.increase == null || shopInfoBean.increase.isEmpty();
        setVisibility(R.id.tvVAS, isNull ? View.GONE : View.VISIBLE);
        setVisibility(R.id.recycleViewVAS, isNull ? View.GONE : View.VISIBLE);
        shopAvsAdapter.setNewInstance(shopInfoBean.increase);
        //增加banner
        boolean isNullBanner = shopInfoBean.actList == null || shopInfoBean.actList.isEmpty();
        setVisibility(R.id.tvThemeActs, isNullBanner ? View.GONE : View.VISIBLE);
        setVisibility(R.id.viewPager2, isNullBanner ? View.GONE : View.VISIBLE);
        setVisibility(R.id.LlDot, isNullBanner ? View.GONE : View.VISIBLE);
        themeBannerAdapter.setNewInstance(shopInfoBean.actList);
        // Called after the adapter gets the new list so the dots match the banner pages;
        // createIndcator clears the old dots first.
        createIndcator(shopInfoBean.actList);
        setText(R.id.tvBusinessHours, "营业时间 " + shopInfoBean.businessDay + shopInfoBean.businessTime);

        // Inside the menu-select flow the running-play count is hidden and the method returns
        // here, so the four play sections keep whatever state they had before.
        if (ActivityUtils.isActivityExistsInStack(MenuSelectActivity.class)) {
            setVisibility(R.id.tvPiningNumTip, View.GONE);
            setVisibility(R.id.tvPiningNum, View.GONE);
            return;
        } else {
            setVisibility(R.id.tvPiningNumTip, shopInfoBean.playingTotal <= 0 ? View.GONE : View.VISIBLE);
            setVisibility(R.id.tvPiningNum, shopInfoBean.playingTotal <= 0 ? View.GONE : View.VISIBLE);
            setText(R.id.tvPiningNum, "正在拼 " + shopInfoBean.playingTotal);
        }
        boolean isHasScene = false;
        // A section counts as present when its wrapper is non-null and its list has at least one
        // item; the first visibility pass here is repeated with the same result by the if/else
        // below.
        if (shopInfoBean.scene != null && shopInfoBean.scene.list.size() != 0) {//场内拼
            isHasScene = true;
        }
        setVisibility(R.id.tvScenePinTip, isHasScene ? View.VISIBLE : View.GONE);
        setVisibility(R.id.recycleScene, isHasScene ? View.VISIBLE : View.GONE);
        if (shopInfoBean.scene != null && shopInfoBean.scene.list.size() > 0) {
            List<HomePlayBean.PlayVipActBean> list = shopInfoBean.scene.list;
            // The footer is removed when isMore is false so a footer from an earlier load does not
            // stay on the list after a refresh.
            if (shopInfoBean.scene.isMore) {
                View moreView = LayoutInflater.from(this).inflate(R.layout.layout_scene_more, recycleScene, false);
                moreView.setOnClickListener(v -> PiningPlayActivity.toActivity(this, shopId, 0));
                piningAdapterScene.setFooterView(moreView);
            } else {
                piningAdapterScene.removeAllFooterView();
            }
            // Only scene items get playModel set to 4 before being shown; the other three sections
            // pass their lists through unchanged.
            list.stream().forEach(item -> item.playModel = 4);
            piningAdapterScene.setNewInstance(list);
            isHasScene = true;
            setVisibility(R.id.tvScenePinTip, View.VISIBLE);
            setVisibility(R.id.recycleScene, View.VISIBLE);
        } else {
            setVisibility(R.id.tvScenePinTip, View.GONE);
            setVisibility(R.id.recycleScene, View.GONE);
        }
        boolean isHasCommon = false;
        if (shopInfoBean.common != null && shopInfoBean.common.list.size() != 0) {//一起拼
            isHasCommon = true;
        }
        setVisibility(R.id.tvTogetherTip, isHasCommon ? View.VISIBLE : View.GONE);
        setVisibility(R.id.recycleTogether, isHasCommon ? View.VISIBLE : View.GONE);
        if (shopInfoBean.common != null && shopInfoBean.common.list.size() > 0) {
            List<HomePlayBean.PlayVipActBean> list = shopInfoBean.common.list;
            // The "more" footers open PiningPlayActivity with index 0 for scene, 1 for together, 2
            // for wish and 3 for gift.
            if (shopInfoBean.common.isMore) {
                View moreView = LayoutInflater.from(this).inflate(R.layout.layout_scene_more, recycleTogether, false);
                moreView.setOnClickListener(v -> PiningPlayActivity.toActivity(this, shopId, 1));
                piningAdapterTogether.setFooterView(moreView);
            } else {
                piningAdapterTogether.removeAllFooterView();
            }
            piningAdapterTogether.setNewInstance(list);
            isHasCommon = true;
            setVisibility(R.id.tvTogetherTip, View.VISIBLE);
            setVisibility(R.id.recycleTogether, View.VISIBLE);
        } else {
            setVisibility(R.id.tvTogetherTip, View.GONE);
            setVisibility(R.id.recycleTogether, View.GONE);
        }
        boolean isHasWish = false;
        if (shopInfoBean.wish != null && shopInfoBean.wish.list.size() != 0) {//事事如意
            isHasWish = true;
        }
        setVisibility(R.id.tvWishTip, isHasWish ? View.VISIBLE : View.GONE);
        setVisibility(R.id.recycleWish, isHasWish ? View.VISIBLE : View.GONE);
        if (shopInfoBean.wish != null && shopInfoBean.wish.list.size() > 0) {
            List<HomePlayBean.PlayVipActBean> list = shopInfoBean.wish.list;
            if (shopInfoBean.wish.isMore) {
                View moreView = LayoutInflater.from(this).inflate(R.layout.layout_scene_more, recycleWish, false);
                moreView.setOnClickListener(v -> PiningPlayActivity.toActivity(this, shopId, 2));
                piningAdapterWish.setFooterView(moreView);
            } else {
                piningAdapterWish.removeAllFooterView();
            }
            piningAdapterWish.setNewInstance(list);
            isHasWish = true;
            setVisibility(R.id.tvWishTip, View.VISIBLE);
            setVisibility(R.id.recycleWish, View.VISIBLE);
        } else {
            setVisibility(R.id.tvWishTip, View.GONE);
            setVisibility(R.id.recycleWish, View.GONE);
        }
        boolean isHasGift = false;
        if (shopInfoBean.reward != null && shopInfoBean.reward.list.size() != 0) {//有奖拼
            isHasGift = true;
        }
        setVisibility(R.id.tvGiftTip, isHasGift ? View.VISIBLE : View.GONE);
        setVisibility(R.id.recycleGift, isHasGift ? View.VISIBLE : View.GONE);
        if (shopInfoBean.reward != null && shopInfoBean.reward.list.size() > 0) {
            List<HomePlayBean.PlayVipActBean> list = shopInfoBean.reward.list;
            if (shopInfoBean.reward.isMore) {
                View moreView = LayoutInflater.from(this).inflate(R.layout.layout_scene_more, recycleGift, false);
                moreView.setOnClickListener(v -> PiningPlayActivity.toActivity(this, shopId, 3));
                piningAdapterGift.setFooterView(moreView);
            } else {
                piningAdapterGift.removeAllFooterView();
            }
            piningAdapterGift.setNewInstance(list);
            isHasGift = true;
            setVisibility(R.id.tvGiftTip, View.VISIBLE);
            setVisibility(R.id.recycleGift, View.VISIBLE);
        } else {
            setVisibility(R.id.tvGiftTip, View.GONE);
            setVisibility(R.id.recycleGift, View.GONE);
        }

        // The pin-count label finally depends on whether any section has items, not on
        // playingTotal: with playingTotal 3 but all four lists empty, both views end up hidden.
        setVisibility(R.id.tvPiningNumTip, isHasGift || isHasWish || isHasCommon || isHasScene ? View.VISIBLE : View.GONE);
        setVisibility(R.id.tvPiningNum, isHasGift || isHasWish || isHasCommon || isHasScene ? View.VISIBLE : View.GONE);

    }

    //场内拼
    private void initRecyceviewScene() {
        recycleScene = findViewById(R.id.recycleScene);
        recycleScene.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an empty list; updateShopInfo swaps in the server list with setNewInstance.
        piningAdapterScene = new PiningAdapter(new ArrayList<>(), 15);
        piningAdapterScene.addChildClickViewIds(R.id.ivCover, R.id.tvTitle, R.id.tvPrice, R.id.tvShare, R.id.tvAction);
        // Tapping the scene row opens the scene detail by vipAct.id, while the other three
        // sections open PinPlayDetailActivity by the item's own id.
        piningAdapterScene.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                HomePlayBean.PlayVipActBean item = (HomePlayBean.PlayVipActBean) adapter.getItem(position);
                ScenePinDetailActivity.toActivity(ShopInfoActivity.this, item.vipAct.id);
            }
        });
        piningAdapterScene.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                HomePlayBean.PlayVipActBean item = (HomePlayBean.PlayVipActBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tvTitle:
                    case R.id.tvPrice:
                    case R.id.ivCover:
                        MenuDetailActivity.toActivity(ShopInfoActivity.this, item.comboInfo.id);
                        break;
                    case R.id.tvAction:
                        // A user who leads or has joined this scene play goes to their order via
                        // order.id; anyone else goes to the scene detail to take part.
                        if (item.isLeader || item.isJoin) {
                            PinPlayOrderDetailActivity.toActivity(ShopInfoActivity.this, item.order.id);
                        } else {
                            ScenePinDetailActivity.toActivity(ShopInfoActivity.this, item.vipAct.id);
                        }
                        break;
                }
            }
        });
        recycleScene.setAdapter(piningAdapterScene);
    }

    //一起拼
    private void initRecyceviewTogether() {
        recycleTogether = findViewById(R.id.recycleTogether);
        recycleTogether.setLayoutManager(new LinearLayoutManager(this));
        piningAdapterTogether = new PiningAdapter(new ArrayList<>(), 15);
        recycleTogether.setAdapter(piningAdapterTogether);
        setPiningAdapterClick(piningAdapterTogether);
    }

    //有奖拼
    private void initRecyceviewGift() {
        recycleGift = findViewById(R.id.recycleGift);
        recycleGift.setLayoutManager(new LinearLayoutManager(this));
        piningAdapterGift = new PiningAdapter(new ArrayList<>(), 15);
        recycleGift.setAdapter(piningAdapterGift);
        setPiningAdapterClick(piningAdapterGift);
    }

    //事事如意
    private void initRecyceviewWish() {
        recycleWish = findViewById(R.id.recycleWish);
        recycleWish.setLayoutManager(new LinearLayoutManager(this));
        piningAdapterWish = new PiningAdapter(new ArrayList<>(), 15);
        recycleWish.setAdapter(piningAdapterWish);
        setPiningAdapterClick(piningAdapterWish);
    }

    /**
     * Shared by the together, gift and wish lists; the row tap and the action button both open the
     * play detail, while title, price and cover open the menu detail by comboInfo.id.
     */
    private void setPiningAdapterClick(PiningAdapter piningAdapter) {
        piningAdapter.addChildClickViewIds(R.id.ivCover, R.id.tvTitle, R.id.tvPrice, R.id.tvShare, R.id.tvAction);
        piningAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                HomePlayBean.PlayVipActBean item = (HomePlayBean.PlayVipActBean) adapter.getItem(position);
                PinPlayDetailActivity.toActivity(ShopInfoActivity.this, item.id);
            }
        });
        piningAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                HomePlayBean.PlayVipActBean item = (HomePlayBean.PlayVipActBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tvTitle:
                    case R.id.tvPrice:
                    case R.id.ivCover:
                        MenuDetailActivity.toActivity(ShopInfoActivity.this, item.comboInfo.id);
                        break;
                    case R.id.tvAction:
                        PinPlayDetailActivity.toActivity(ShopInfoActivity.this, item.id);
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // Opens the running-plays list at index 0, the same index the scene section's "more"
            // footer uses.
            case R.id.tvPiningNum:
                PiningPlayActivity.toActivity(this, shopId, 0);
                break;
            case R.id.tvPhone:
                if (shopInfoBean != null && !TextUtils.isEmpty(shopInfoBean.shopTel)) {
                    AppUtils.callPhone(this, shopInfoBean.shopTel);
                }
                break;
            case R.id.tvShopAblum:
                ShopAlbumActivity.toActivity(this, shopId);
                break;
            case R.id.ivRight:
                // Without loaded shop data there is nothing to share, so the dialog is not
                // created.
                if (shopInfoBean == null) return;
                ShareDialog shareDialog = new ShareDialog(this);
                // The shop data is handed over only when the dialog fires its listener, not when
                // it is built.
                shareDialog.addOnListener(() -> shareDialog.setShopData(6, shopInfoBean));
                shareDialog.show(shareDialog);
                break;
            case R.id.tvAdress:
                if (shopInfoBean != null) {
                    toNavigation();
                }
                break;
            case R.id.tvJumpShop:
                StoreHomeActivity.toStoreHomeActivity(this, shopId, "", "");
                break;
            case R.id.clSite:
                if (signUpActInfoBean == null) return;
                // Latitude and longitude stay empty strings when no play address is cached, so the
                // URL still has every parameter, just with empty values.
                String lat = "", lng = "";
                AddressData addressData = CacheHelp.instance().getPlayRealAddress();
                if (addressData != null) {
                    lat = addressData.getAddressLat() + "";
                    lng = addressData.getAddressLng() + "";
                }
                String token = CacheHelp.instance().getToken();
                // The URL carries the cached token, the client coordinates and the event id from
                // signUpActInfoBean, filled into the format string in that order.
                ActWebView.toActivity(this, "现场活动", CacheHelp.H5_BASE_URL + String.format("liveEventDetail?token=%s&clientLat=%s&clientLng=%s&id=%s", token, lat, lng, signUpActInfoBean.id));
                break;
        }
    }


    //跳到导航页面
    private void toNavigation() {
        // Reads the cached play address, which is a different cache entry from getPlayRealAddress
        // used for the event link.
        AddressData addressData = CacheHelp.instance().getPlayAddress();
        if (addressData == null) {
            CustomToast.show(this, "没有获取到您的地址，请先开启定位服务", 2);
            return;
        }
        if (shopInfoBean == null) return;
        NaviBeforeActivity.start(this, addressData.getAddressLat(),
                addressData.getAddressLng(), shopInfoBean.shopLat, shopInfoBean.shopLng, shopInfoBean.shopShort, shopInfoBean.shopAddress);
    }

    @Override
    public void onRemoteDataCallBack(int id, Object obj) {
        switch (id) {
            case 1:
                if (obj == null) return;
                CommonPage commonPage = ((CommonPage) obj);
                // Passes the page items, whether a next page exists and the adapter's page size to
                // the adapter's own append method; a null result leaves the list unchanged.
                shopPlayMenuAdapter.setLoadMoreData2(commonPage.getList(), commonPage.isHasNextPage(), shopPlayMenuAdapter.getPageSize());
                break;
            case 41:
                // No event for this shop hides the event title and card, so tvSiteTitle and clSite
                // must stay in step.
                if(obj == null){
                    setVisibility(R.id.tvSiteTitle,View.GONE);
                    setVisibility(R.id.clSite,View.GONE);
                    return;
                }
                signUpActInfoBean = (SignUpActInfoBean) obj;
                setVisibility(R.id.tvSiteTitle,View.VISIBLE);
                setVisibility(R.id.clSite,View.VISIBLE);
                GlideUtil.loadRounded(this, (ImageView) getView(R.id.ivSitePost), UrlUtil.getConverImageUrl(signUpActInfoBean.posterUrl), 8);
                // Both dates are converted from the server's timestamp format to a dotted date and
                // shown as one start-end range.
                setText(R.id.tvSiteTime, String.format("活动时间：%s-%s"
                        , DateConverUtil.YYYYMMDDHHMMSS2YYYYMMDDDot(signUpActInfoBean.signUpStartTime)
                        , DateConverUtil.YYYYMMDDHHMMSS2YYYYMMDDDot(signUpActInfoBean.holdTime)));
                setText(R.id.tvSiteTheme, signUpActInfoBean.themeName);
                break;
        }
    }

    //初始化viewpager2
    private void initViewPager2() {
        themeBannerAdapter = new ThemeBannerAdapter();
        // Each banner page holds a PlayShopActBean, and a tap opens that activity's detail by its
        // id.
        themeBannerAdapter.setOnItemClickListener((adapter, view, position) -> {
            PinPlayActivitysDetailActivity.toActivity(this, ((HomePlayBean.PlayShopActBean) adapter.getItem(position)).id);
        });
        viewPager2.setAdapter(themeBannerAdapter);
        // Recolors the dots on each page change: the dot whose index equals the selected page gets
        // the highlight drawable and all others get the plain one. With a single banner there are
        // no dots and the loop does nothing.
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                int count = LlDot.getChildCount();
                for (int i = 0; i < count; i++) {
                    View chilView = LlDot.getChildAt(i);
                    if (i == position) {
                        chilView.setBackgroundResource(R.drawable.shape_circle_01ba6e);
                    } else {
                        chilView.setBackgroundResource(R.drawable.shape_circle_ebebeb);
                    }
                }
            }
        });
    }

    //初始化套餐列表
    private void initRecycleViewPlayMenu() {
        recycleViewPlayMenu.setLayoutManager(new LinearLayoutManager(this));
        shopPlayMenuAdapter = new ShopPlayMenuAdapter();
        // Copies the flag read in getData so the menu rows know whether to show their launch
        // button.
        shopPlayMenuAdapter.isShowLunchBtn = isShowLunchBtn;
        shopPlayMenuAdapter.setEmptyLayoutContent(R.layout.base_play_text_empty_layout, R.drawable.ic_empty_acts, "暂无拼玩套餐");
        // Makes this activity the load-more listener; onLoadMore then asks for the adapter's
        // current page.
        shopPlayMenuAdapter.getLMM().setOnLoadMoreListener(this);
        recycleViewPlayMenu.setAdapter(shopPlayMenuAdapter);
        recycleViewPlayMenu.addItemDecoration(new CustomDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.shape_pure_eaedf0_1dp, R.color.color_eaedf0, SizeUtils.dp2px(1)));
        shopPlayMenuAdapter.setOnItemClickListener((adapter, view, position) -> {
            MenuDetailActivity.toActivity(this, ((MenuBean) adapter.getItem(position)).id);
        });

    }

    //确认场内拼
    private void confirmScene(MenuBean menuBean) {
        // On success the menu is saved in the menuBean field before the dialog is shown, because
        // the dialog's confirm callback reads that field rather than this parameter.
        playPresenter.sceneConfirm(0, menuBean.id, "", new IPlayListener.IPlaySceneConfirm() {
            @Override
            public void onSuccess(SceneConfirmBean sceneConfirmBean) {
                ShopInfoActivity.this.menuBean = menuBean;
                showSceneConfirmDialog(sceneConfirmBean);
            }
        });
    }

    //展示拼玩场内确认了拼弹框
    private void showSceneConfirmDialog(SceneConfirmBean sceneConfirmBean) {
        // The confirm callback passes the chosen type, activity name and optional coupon on to
        // createScene together with the stored menuBean.
        confirmScenePinDialog = ConfirmScenePinDialog.newInstance(ConfirmScenePinDialog.CREATE_SCENE, sceneConfirmBean);
        confirmScenePinDialog.setConfirmScenePinDialogListener((type, actName, couponsBean) -> {
            createScene(type, menuBean, actName, couponsBean);
        });
        confirmScenePinDialog.show(getSupportFragmentManager());
    }

    //场内拼创建结果
    private void createScene(int type, MenuBean menuBean, String actName, CouponsBean couponsBean) {
        playPresenter.sceneCreate(menuBean.id, actName, couponsBean, new IPlayListener.IPlaySceneCreate() {
            @Override
            public void onSuccess(SceneCreateBean sceneCreateBean) {
                if (confirmScenePinDialog != null)
                    confirmScenePinDialog.dismiss();
                // A non-zero payFlag means the new scene play needs payment: a payment platform is
                // chosen first and then the payment screen opens; with payFlag 0 the user goes
                // straight to the new scene's detail.
                if (sceneCreateBean.payFlag != 0) {
                    // pinPrice must be an integer string, since Integer.parseInt throws on
                    // anything else, such as a decimal.
                    int price = Integer.parseInt(menuBean.pinPrice);
                    // The coupon discount is subtracted in the same integer units: pinPrice "100"
                    // with a discountAmount of 20 gives actualPay 80, and with no coupon it stays
                    // 100.
                    int actualPay = couponsBean != null ? price - couponsBean.discountAmount : price;
                    PayPlatSelectDialog payPlatSelectDialog = PayPlatSelectDialog.newInstance(shopId);
                    payPlatSelectDialog.setListener(payPlat -> {
                        PayEty orderEty = PayEtyUtil.createPlay(payPlat, 5, 4, sceneCreateBean.actId, sceneCreateBean.orderId, actualPay, shopId, true);
                        NJPayActivity.start(ShopInfoActivity.this, orderEty);
                    });
                    payPlatSelectDialog.show(getSupportFragmentManager());
                } else {
                    ScenePinDetailActivity.toActivity(ShopInfoActivity.this, sceneCreateBean.actId);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                CustomToast.showToast(ShopInfoActivity.this, msg);
            }
        });
    }

    //初始化增值服务
    private void initRecycleViewVAS() {
        // Lays the value-added services out three per row.
        recycleViewVAS.setLayoutManager(new GridLayoutManager(this, 3));
        shopAvsAdapter = new ShopAvsAdapter();
        recycleViewVAS.setAdapter(shopAvsAdapter);
    }

    //初始化指示器
    private void createIndcator(List<HomePlayBean.PlayShopActBean> list) {
        LlDot.removeAllViews();
        // Fewer than two banners leave the dot row empty, since there is nothing to page between;
        // the removeAllViews above still clears dots from an earlier load.
        if (list == null || list.size() <= 1) return;
        for (int i = 0; i < list.size(); i++) {
            View view = new View(this);
            if (i == 0) {
                view.setBackgroundResource(R.drawable.shape_circle_01ba6e);
            } else {
                view.setBackgroundResource(R.drawable.shape_circle_ebebeb);
            }
            LlDot.addView(view);
            // The cast holds because LinearLayout.addView without params gives the child default
            // LinearLayout.LayoutParams; each dot is then sized to 5dp square with an 8dp gap to
            // its right.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.width = SizeUtils.dp2px(5);
            layoutParams.height = SizeUtils.dp2px(5);
            layoutParams.rightMargin = SizeUtils.dp2px(8);
            view.setLayoutParams(layoutParams);
        }
    }

    //加载更多
    @Override
    public void onLoadMore() {
        onLoadMenuList(false);
    }

    //查询套餐列表
    private void onLoadMenuList(boolean isRefresh) {
        // A refresh resets the adapter to page 1; load-more keeps whatever page number the adapter
        // holds now.
        if (isRefresh) {
            shopPlayMenuAdapter.setPageNum(1);
        }
        // The result comes back through onRemoteDataCallBack with id 1.
        shopPresenter.playComboShopInfoPage(shopId, shopPlayMenuAdapter.getPageNum());
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_info;
    }

    /**
     * Returns true to the base class so the status bar offset is applied to the root view.
     */
    protected boolean getStatusBarOffsetRoot() {
        return true;
    }


    //================================================for 跳转到加拼页面===============================================

    //选择发起活动类型
    private void showSelectPlayTypeDialog() {
        // Starts the launch flow: the chosen type is stored, then the real-name check runs, then
        // the eligibility check, and only then does navigation happen.
        PublishPlayTypeDialog publishPlayTypeDialog = PublishPlayTypeDialog.newInstance();
        publishPlayTypeDialog.setListener(new PublishPlayTypeDialog.PublishPlayTypeDialogListener() {
            @Override
            public void onClickPublishType(int type) {
                // Stored in a field because the later async callbacks in judgeCanCreate read it
                // after the dialog has closed.
                currentLuanchPlayType = type;  //保存当前发拼的类型
                jumpLauncahPlay();
            }

            @Override
            public void onClose() {

            }
        });
        publishPlayTypeDialog.show(getSupportFragmentManager());
    }

    private void jumpLauncahPlay() {
        //首先获取最新的用户实名了信息，用户判断当前用户是否实名认证
        playPresenter.getEditUserInfo(CacheHelp.instance().getUserId(), new IPlayListener.IEditUserInfo() {
            @Override
            public void onSuccess(PersonMainInfoBean data) {
                userRealNameAuth(data);
            }

            @Override
            public void onFail() {

            }
        });
    }

    //用户实名认证
    private void userRealNameAuth(PersonMainInfoBean data) {
        // A certifyFlag of 1 skips the prompt; any other value shows the real-name dialog, where
        // "later" continues the flow and "open" leaves it for the certification screen.
        if (data.getCertifyFlag() == 1) {//已经认证了实名了
            judgeCanCreate();
        } else {
            PlayCommonCheckDialog playCommonCheckDialog = PlayCommonCheckDialog.newInstance(PlayCommonCheckDialog.CHECK_REAL_NAME);
            playCommonCheckDialog.setPlayCommonCheckDialogListener(new PlayCommonCheckDialog.PlayCommonCheckDialogListener() {
                @Override
                public void onOpen() {
                    // Opening certification does not resume the launch flow; the user has to start
                    // it again afterwards.
                    RealNameCertificationActivity.toActivity(ShopInfoActivity.this, 0);
                }

                @Override
                public void onLater() {
                    judgeCanCreate();
                }
            });
            playCommonCheckDialog.show(getSupportFragmentManager());
        }
    }


    //判断是否可以发起
    private void judgeCanCreate() {
        playPresenter.judgeCanCreate(new IPlayListener.IPlayJudgeCommon() {
            @Override
            public void onSuccess() {
                // Goes on only if menuBean has been stored by a successful scene confirmation;
                // otherwise an allowed result leads nowhere.
                if (menuBean == null) return;
                // Type 1 goes to menu selection and carries shopActId; every other type goes to
                // CreatePlayTypeActivity with 2 as its second argument and the chosen type.
                if (currentLuanchPlayType == 1) {
                    MenuSelectActivity.toActivity(ShopInfoActivity.this, "", currentLuanchPlayType, shopId, shopActId);
                } else {
                    CreatePlayTypeActivity.toActivity(ShopInfoActivity.this, 2, currentLuanchPlayType, shopId, "");
                }
            }

            @Override
            public void onFail(int code, String msg) {
                showCommonDialog("提示", msg, "好的", new ICommonCenterListener() {
                    @Override
                    public void onCenterClick() {
                    }
                });
            }
        });
    }

    //检测用户优惠卷
    public void checkCouponOnResume() {
        // Logged-in users are checked for new-user coupons to show; logged-out users may see a
        // guide prompting them to log in.
        if (CacheHelp.instance().isLogin()) {
            checkCouponList();
        } else {
            checkPlayGuidCoupon();
        }
    }

    //新人优惠卷弹框
    private void checkCouponList() {
        playPresenter.receiveCoupon(createReeiveCouponEty(2), new IPlayListener.IPlayReceiveCoupon() {
            @Override
            public void onSuccess(PlatformCouponBean data) {
                showNewCouponDialog(data);
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    //拼玩引导弹窗
    private void checkPlayGuidCoupon() {
        // The guide request is sent only while the cached flag is unset; showGuideCouponDialog
        // sets it, so the guide appears at most once while that flag stays set.
        if (!CacheHelp.instance().isShowNotLoggedPlayDialog())
            playPresenter.openCheckNewCoupon(createReeiveCouponEty(2), new IPlayListener.IPlayOpenCheckNewCoupon() {
                @Override
                public void onSuccess(Boolean isNew) {
                    if (isNew) {
                        showGuideCouponDialog();
                    }
                }

                @Override
                public void onFail(int code, String msg) {

                }
            });
    }

    /**
     * Builds the coupon request body with the city code of the cached play home address and the
     * given module number; both callers here pass 2.
     */
    private JSONObject createReeiveCouponEty(int coupontType) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cityId", CacheHelp.instance().getPlayHomeAddress().getAdCode());
        jsonObject.put("couponModule", coupontType);
        return jsonObject;
    }

    private void showGuideCouponDialog() {
        NewcomersCouponGuideDialog newcomersCouponGuideDialog = NewcomersCouponGuideDialog.newInstance();
        newcomersCouponGuideDialog.addOnClickListener(v -> {
            startActivity(new Intent(this, ActLogin.class));
        });
        newcomersCouponGuideDialog.showAllowingStateLoss(getSupportFragmentManager());
        // The flag is set as soon as the dialog is shown, so closing it without logging in still
        // stops it from appearing again.
        CacheHelp.instance().setShowNotLoggedPlayDialog(true);
    }

    //新人优惠卷弹框
    private void showNewCouponDialog(PlatformCouponBean data) {
        if (data == null) return;
        // A null result or an empty coupon list shows nothing.
        if (data.getCouponList() != null && data.getCouponList().size() != 0) {
            NewcomersCouponDialog platformCouponDialog = NewcomersCouponDialog.newInstance(data);
            // Clicking posts a JSON message on the "update_tab_num" LiveEventBus channel, with
            // key_tab "key_num_my" and key_value 1, for whatever component listens there.
            platformCouponDialog.addOnClickListener((View.OnClickListener) view -> {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("key_tab", "key_num_my");
                jsonObject.put("key_value", 1);
                LiveEventBus.get("update_tab_num").post(jsonObject);
            });
            platformCouponDialog.showAllowingStateLoss(getSupportFragmentManager());
        }
    }


}
