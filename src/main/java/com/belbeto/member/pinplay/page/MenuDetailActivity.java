/*
 * Shows one combo's detail page and lets the user act on it: starting a play, placing a scene
 * order with optional coupon and payment, sharing, calling the shop, opening shop info or
 * navigating to it. initView binds the views and creates the presenter. initData reads the intent
 * extras, decides scene mode, and calls getRemoteData. getRemoteData stores the result in
 * menuDetailBean, and every data-driven click handler first checks that this field is not null.
 * onResume fetches the data again after any earlier pause, outside scene mode, and checks for
 * coupons on every resume.
 */
package com.belbeto.member.pinplay.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.base.NJPayActivity;
import com.belbeto.member.base.PayEtyUtil;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.base.bean.PayEty;
import com.belbeto.member.coupon.NewcomersCouponDialog;
import com.belbeto.member.coupon.entity.PlatformCouponBean;
import com.belbeto.member.dialog.PayPlatSelectDialog;
import com.belbeto.member.dialog.ShareDialog;
import com.belbeto.member.my.entity.CouponsBean;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.adapter.ImageBannerAdapter;
import com.belbeto.member.pinplay.adapter.MeunDeatilAdapter;
import com.belbeto.member.pinplay.adapter.PurchaseNoteAdapter;
import com.belbeto.member.pinplay.adapter.TaocanPingAdapter;
import com.belbeto.member.pinplay.bean.CreateConfirmBean;
import com.belbeto.member.pinplay.bean.DetailQrCodeBean;
import com.belbeto.member.pinplay.bean.MenuDetailBean;
import com.belbeto.member.pinplay.bean.PlayConfirmEty;
import com.belbeto.member.pinplay.bean.SceneConfirmBean;
import com.belbeto.member.pinplay.bean.SceneCreateBean;
import com.belbeto.member.pinplay.constants.ICommonListener;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.pinplay.dialog.ConfirmScenePinDialog;
import com.belbeto.member.pinplay.dialog.CreatePlayLimitDialog;
import com.belbeto.member.pinplay.dialog.PlayConfirmDialog;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.BigDecimalUtil;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.UrlUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DecimalUtils;
import com.vallevan.baselib.tools.SpUtil;
import com.vallevan.baselib.widget.NoDoubleClickTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 点击后跳转新页面 只是个详情而已
 */
public class MenuDetailActivity extends StatusBarAct implements IPresenterListener {

    /**
     * Created in initView. Every remote request on this page goes through it, with results
     * delivered to per-call listeners.
     */
    private PlayPresenter mPlayPresenter;
    private Banner topBanner;
    /**
     * Built in initPingRecy during initView. getRemoteData swaps its data, so it must exist before
     * the first fetch returns.
     */
    TaocanPingAdapter taocanPingAdapter;
    private RecyclerView purcharseRecycleView;
    private MeunDeatilAdapter mMeunDeatilAdapter;
    private RecyclerView taocanRecycleView;
    private TextView mTvPinPrice;
    private TextView tvExpirTime;
    private TextView mTvTitle;
    private TextView mTvShopName;
    private TextView tvWarmMsg;
    private NoDoubleClickTextView mTvPhone;
    private TextView mTvAdress;
    private RecyclerView recyclerPing;
    private TextView mTvAutlPrice;
    private View mViewLine;
    private AppBarLayout mAppbar;

    private String meunId;

    /**
     * Comes from the "id" extra. Used to load and reload the detail, and in scene mode copied into
     * the cached confirm entity as playComboId.
     */
    private String mId;//搭配id
    /**
     * Read from the "playType" extra, which is 0 when absent. Only the value 8 changes how
     * initData decides scene mode.
     */
    private int mPlayType;// 可以不传
    /**
     * Decided once in initData. It hides the scene order controls, switches createPlay to the
     * confirm-order path, and stops onResume from reloading.
     */
    private boolean isSceneMode = false;//是否是扫码点套餐模式

    /**
     * Set in onPause and read in onResume without being cleared, so every resume after the first
     * pause reloads the detail (outside scene mode).
     */
    private boolean isPause = false;//页面暂停过，返回时刷新
    //套餐信息 - 用于弹窗传递
    private MenuDetailBean menuDetailBean;
    /**
     * Holds the dialog shown after a successful scene-mode confirm in createPlay.
     */
    private PlayConfirmDialog playConfirmDialog;
    /**
     * Kept so sceneCreate's success and failure paths can dismiss the dialog that started the
     * order.
     */
    private ConfirmScenePinDialog confirmScenePinDialog;
    private int currentLuanchPlayType;

    /**
     * Passes only the id. isSceneMode then defaults to false and playType to 0, but initData can
     * still turn scene mode on when MenuSelectActivity is in the stack.
     */
    public static void toActivity(Context context, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        Intent intent = new Intent(context, MenuDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Passes an explicit scene flag. With no playType extra the value is 0, so the
     * MenuSelectActivity stack check in initData still applies.
     */
    public static void toActivity(Context context, String id, boolean isSceneMode) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putBoolean("isSceneMode", isSceneMode);
        Intent intent = new Intent(context, MenuDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 返回刷新
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The first resume runs before any pause, so the initial load comes from initData, not
        // from here. Scene mode never reloads on resume.
        if (!isSceneMode && isPause) {
            getRemoteData(mId);
        }
        // Runs on every resume, including the first, so a logged-in user is checked for coupons
        // each time they return.
        checkCouponOnResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Marks that the page left the foreground, so the next onResume reloads the data.
        isPause = true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvWarmMsg = findViewById(R.id.tvWarmMsg);
        topBanner = findViewById(R.id.topBanner);
        recyclerPing = findViewById(R.id.recyclerPing);
        purcharseRecycleView = findViewById(R.id.purcharseRecycleView);
        taocanRecycleView = findViewById(R.id.taocanRecycleView);
        mTvAutlPrice = findViewById(R.id.tvAutlPrice);
        mTvPinPrice = findViewById(R.id.tvPinPrice);
        tvExpirTime = findViewById(R.id.tvExpirTime);
        // Only the layout manager is set here; initTaocan attaches a fresh adapter after each
        // fetch.
        taocanRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mAppbar = findViewById(R.id.appbar);
        mTvTitle = findViewById(R.id.tvTitle);
        mTvShopName = findViewById(R.id.tvShopName);
        mTvPhone = findViewById(R.id.tvPhone);
        mViewLine = findViewById(R.id.viewLine);
        mTvAdress = findViewById(R.id.tvAdress);

        // The activity is passed as the IPresenterListener, but onRemoteDataCallBack is empty; the
        // calls below use their own listeners.
        mPlayPresenter = new PlayPresenter(this, mLifecycle, this);
        // These ids are routed to onClick.
        addOnClickListener(R.id.btnScenePin, R.id.btnPinPlay, R.id.tvMorePinAll, R.id.tvMorePinAct, R.id.ivTopShare, R.id.ivTopBack, R.id.tvShopName, R.id.tvPhone, R.id.tvAdress);

        // Set up before any data arrives, so the fetch callback can call setNewInstance on the
        // adapter.
        initPingRecy();
    }

    //温馨提示
    private void initWarmTips() {
        // Reached only from initMagicIndicator when tips is not empty, after menuDetailBean has
        // been assigned.
        String tips = menuDetailBean.tips;
        tvWarmMsg.setVisibility(View.VISIBLE);
        tvWarmMsg.setText(tips);
    }

    //购买须知
    private void initPurcharse() {
        RecyclerView recyclerView = purcharseRecycleView;
        if (menuDetailBean == null) {
            return;
        }
        String purchaseNotes = menuDetailBean.purchaseNotes;
        // An empty value leaves the list without an adapter; initMagicIndicator hides the label in
        // that case.
        if (TextUtils.isEmpty(purchaseNotes)) {
            return;
        }
        List<String> list = new ArrayList<>();
        // Text starting with "[" is parsed as a JSON array of strings; anything else becomes a
        // single row. For example, ["a","b"] gives two rows and plain "no refund" gives one.
        if (!purchaseNotes.startsWith("[")) {
            list.add(purchaseNotes);
        } else {
            // Gson throws on text that starts with "[" but is not a valid string array. Nothing
            // here catches the exception.
            list = new Gson().fromJson(purchaseNotes, new TypeToken<List<String>>() {
            }.getType());
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A new adapter is built on every fetch, which replaces the previous rows instead of
        // appending to them.
        PurchaseNoteAdapter purchaseNoteAdapter = new PurchaseNoteAdapter(R.layout.item_purechase_note, list);
        recyclerView.setAdapter(purchaseNoteAdapter);
    }

    /**
     * 初始化拼团列表
     */
    private void initPingRecy() {
        recyclerPing.setLayoutManager(new LinearLayoutManager(this));
        taocanPingAdapter = new TaocanPingAdapter(null);
        recyclerPing.setAdapter(taocanPingAdapter);
        // Child views must be registered with the adapter before the item-child listener receives
        // their clicks.
        taocanPingAdapter.addChildClickViewIds(R.id.tvGotoPin);
        taocanPingAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.tvGotoPin) {
                    MenuDetailBean.PingActBean item = (MenuDetailBean.PingActBean) adapter.getItem(position);
                    // A playModel of 4 opens the scene pin detail; any other value opens the
                    // regular pin play detail. Both receive the row's playVipActId.
                    if (item.playModel == 4) {
                        ScenePinDetailActivity.toActivity(MenuDetailActivity.this, item.playVipActId);
                    } else {
                        PinPlayDetailActivity.toActivity(MenuDetailActivity.this, item.playVipActId);
                    }
                }
            }
        });
    }

    /**
     * 初始化套餐详情
     */
    private void initTaocan() {
        // A new adapter per fetch, holding the combo's detailList.
        mMeunDeatilAdapter = new MeunDeatilAdapter(R.layout.item_menu_detail, menuDetailBean.detailList);
        taocanRecycleView.setAdapter(mMeunDeatilAdapter);
        // In SpanUtils, the style calls apply to the segment appended just before them. So only
        // the price is shrunk to 13dp, greyed and struck through; the "总价" label keeps the default
        // style.
        SpanUtils.with(mTvAutlPrice)
                .append("总价  ")
                .append(BigDecimalUtil.getInstance().showPrice(menuDetailBean.comboTotalPrice) + "元")
                .setFontSize(SizeUtils.dp2px(13))
                .setForegroundColor(getResources().getColor(R.color.color_67696d))
                .setStrikethrough()
                .create();
        // Only the price segment gets the red color; the label stays in the default style.
        SpanUtils.with(mTvPinPrice)
                .append("拼团价  ")
                .append(BigDecimalUtil.getInstance().showPrice(menuDetailBean.pinPrice) + "元")
                .setForegroundColor(getResources().getColor(R.color.color_ff4e4e))
                .create();
        // Shows startTime and endTime exactly as delivered, with no date formatting.
        tvExpirTime.setText(String.format("有效期 %s至%s", menuDetailBean.startTime, menuDetailBean.endTime));
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first, then this switch handles the page buttons.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnPinPlay://发起拼玩
                // The null guards here and below ignore taps made before the first fetch succeeds.
                if (menuDetailBean == null) {
                    return;
                }
                createPlay();
                break;
            case R.id.btnScenePin://立即下单
                if (menuDetailBean == null) {
                    return;
                }
                confirmScene();
                break;
            case R.id.ivTopBack:
                finish();
                break;
            case R.id.ivTopShare:
                if (menuDetailBean == null) {
                    return;
                }
                // The QR code is fetched first and stored on the bean, because the share dialog
                // reads the bean's sunCode.
                mPlayPresenter.comboDetailQrCode(menuDetailBean.id, new IPlayListener.IPlayComboDetailQrCode() {
                    @Override
                    public void onSuccess(DetailQrCodeBean bean) {
                        menuDetailBean.sunCode = bean.sunCode;
                        showShareMneuDialog();
                    }
                });
                break;
            case R.id.tvMorePinAll:
            case R.id.tvMorePinAct:
                if (menuDetailBean != null) {
                    // Both "more" links open the same list for this shop, with 0 as the second
                    // argument.
                    PiningPlayActivity.toActivity(this, menuDetailBean.shopId, 0);
                }
                break;
            case R.id.tvPhone:
                // A missing or empty mobile number makes the tap do nothing.
                if (menuDetailBean == null || TextUtils.isEmpty(menuDetailBean.mobile)) {
                    return;
                }
                AppUtils.callPhone(this, menuDetailBean.mobile);
                break;
            case R.id.tvShopName:
                if (menuDetailBean == null) {
                    return;
                }
                ShopInfoActivity.toActivity(this, menuDetailBean.shopId);
                break;
            case R.id.tvAdress:
                if (menuDetailBean != null) {
                    toNavigation(menuDetailBean);
                }
                break;
        }
    }

    /**
     * Scene mode needs a PlayConfirmEty cached earlier; without it a toast is shown and nothing is
     * sent. Outside scene mode, only the create-limit dialog is shown.
     */
    private void createPlay() {
        if (isSceneMode) {
            PlayConfirmEty playConfirmEty = CacheHelp.instance().getPlayConfirmEty();
            if (playConfirmEty == null) {
                CustomToast.showToast(this, "参数异常");
                return;
            }
            // Writes the combo id into the shared cached object itself before sending it.
            playConfirmEty.playComboId = mId;
            mPlayPresenter.playVipActConfirm(playConfirmEty, new IPlayListener.IPlayVipActConfirm() {
                @Override
                public void onSuccess(CreateConfirmBean bean) {
                    playConfirmDialog = PlayConfirmDialog.newInstance(PlayConfirmDialog.PLAY_CONFIRM_ORDER, bean);
                    playConfirmDialog.show(getSupportFragmentManager());
                }

                @Override
                public void onFail(int code) {
                }
            });
        } else {
            CreatePlayLimitDialog.newInstance(CreatePlayLimitDialog.PLAY_LIMIT_CREATE).show(getSupportFragmentManager());
        }
    }

    /**
     * 分享
     */
    private void showShareMneuDialog() {
        ShareDialog shareDialog = new ShareDialog(this);
        // The menu data (type 7 plus the bean, which now holds sunCode) is supplied through the
        // dialog's listener callback, not before show.
        shareDialog.addOnListener(() -> {
            shareDialog.setMenuData(7, menuDetailBean);
        });
        shareDialog.show(shareDialog);
    }

    /**
     * 确认下单
     */
    private void confirmScene() {
        // Asks the server for the confirm data for this combo; the returned bean drives the
        // confirm dialog.
        mPlayPresenter.sceneConfirm(0, menuDetailBean.id, "", new IPlayListener.IPlaySceneConfirm() {
            @Override
            public void onSuccess(SceneConfirmBean bean) {
                showSceneConfirmDialog(bean);
            }
        });
    }

    /**
     * 确认下单弹窗
     */
    private void showSceneConfirmDialog(SceneConfirmBean bean) {
        confirmScenePinDialog = ConfirmScenePinDialog.newInstance(ConfirmScenePinDialog.CREATE_SCENE, bean);
        // The dialog's confirm action passes the remark and the chosen coupon, which may be null,
        // on to createScene.
        confirmScenePinDialog.setConfirmScenePinDialogListener((type, remark, couponsBean) -> createScene(type, remark, couponsBean));
        confirmScenePinDialog.show(getSupportFragmentManager());
    }

    /**
     * 点单
     */
    private void createScene(int type, String remark, CouponsBean couponsBean) {
        // Creates the scene order. On success the dialog is closed and the user either goes to the
        // activity or continues to payment.
        mPlayPresenter.sceneCreate(menuDetailBean.id, remark, couponsBean, new IPlayListener.IPlaySceneCreate() {
            @Override
            public void onSuccess(SceneCreateBean bean) {
                if (confirmScenePinDialog != null) {
                    confirmScenePinDialog.dismiss();
                }
                //订单
                if (bean.payFlag == 0) {
                    // A payFlag of 0 needs no payment, so the activity detail opens directly.
                    ScenePinDetailActivity.toActivity(MenuDetailActivity.this, bean.actId);
                } else {//支付
                    // pinPrice must be a whole-number string; a value with a decimal point makes
                    // parseInt throw. For example, pinPrice "5000" with a coupon discountAmount of
                    // 1000 gives payprice 4000.
                    int parseInt = Integer.parseInt(menuDetailBean.pinPrice);

                    // The coupon discount is subtracted as is, and the result is passed to payment
                    // unchanged.
                    int payprice = couponsBean != null ? parseInt - couponsBean.discountAmount : parseInt;

                    // The pay channel dialog is scoped to the shop. The order is only paid after a
                    // channel is chosen.
                    PayPlatSelectDialog payplatdiaolg = PayPlatSelectDialog.newInstance(menuDetailBean.shopId);
                    payplatdiaolg.setListener(new PayPlatSelectDialog.PayPlatSelectDialogListener() {
                        @Override
                        public void onSelectPay(String payPlat) {
                            // Packages the chosen channel, actId, orderId, computed payprice and
                            // shop id, then hands payment to NJPayActivity.
                            PayEty play = PayEtyUtil
                                    .createPlay(payPlat, 5, 4, bean.actId, bean.orderId, payprice, menuDetailBean.shopId, true);
                            NJPayActivity.start(MenuDetailActivity.this, play);
                        }
                    });
                    payplatdiaolg.show(getSupportFragmentManager());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // Shows the server message. The left button closes the confirm dialog and reloads
                // this combo; the right one closes it and opens the shop page.
                showCommonDialog("", msg, "稍后再去", "发起新的拼玩", new ICommonListener() {
                    @Override
                    public void onLeftClick() {
                        if (confirmScenePinDialog != null) {
                            confirmScenePinDialog.dismiss();
                        }
                        getRemoteData(mId);
                    }

                    @Override
                    public void onRightClick() {
                        if (confirmScenePinDialog != null) {
                            confirmScenePinDialog.dismiss();
                        }
                        ShopInfoActivity.toActivity(MenuDetailActivity.this, menuDetailBean.shopId);
                    }
                });
            }
        });
    }


    /**
     * 获取套餐信息
     *
     * @param id id
     */
    private void getRemoteData(String id) {
        // Loads the combo detail. On success it computes the distance text, stores the bean, and
        // rebuilds every section of the page.
        mPlayPresenter.playComboDetail(id, new IPlayListener.IPlayComboDetail() {
            @Override
            public void onSuccess(MenuDetailBean detailbean) {
                AddressData addressData = CacheHelp.instance().getPlayAddress();
                // The distance is shown only when a play address is cached and both location
                // permissions are granted; otherwise suggestDis stays empty.
                boolean permissionGranted = PermissionUtils.isGranted("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
                String suggestDis = "";
                if (addressData != null && permissionGranted) {
                    LatLng p1 = new LatLng(addressData.getAddressLat(), addressData.getAddressLng());
                    LatLng p2 = new LatLng(detailbean.shopLat, detailbean.shopLng);
                    // Gives the straight-line distance in meters. At 1000 m or more it is divided
                    // by 1000 to two places, so 1534 m gives about 1.53 km. Below that the cast
                    // truncates, so 850.7 m shows as "850m".
                    double distance = AMapUtils.calculateLineDistance(p1, p2);
                    if (distance >= 1000) {
                        suggestDis = "距您" + DecimalUtils.stripTrailing00(DecimalUtils.div(distance, 1000, 2)) + "km";
                    } else {
                        suggestDis = "距您" + (int) distance + "m";
                    }

                }
                // Assigned before the UI helpers below, because initTaocan, initPurcharse and
                // initWarmTips read this field rather than the parameter.
                menuDetailBean = detailbean;
                taocanPingAdapter.setNewInstance(detailbean.getTop10ActList());
                // The list shows the top ten; the "view all" link appears only when actList holds
                // more than ten entries.
                if (detailbean.actList != null && detailbean.actList.size() > 10) {//显示查看全部
                    setVisibility(R.id.tvMorePinAct, View.VISIBLE);
                } else {
                    setVisibility(R.id.tvMorePinAct, View.GONE);
                }
                if (isSceneMode) {
                    setVisibility(R.id.btnScenePin, View.GONE);
                } else {
                    //无拼玩列表时隐藏
                    setVisibility(R.id.constrainScenePin, detailbean.actList == null || detailbean.actList.size() == 0 ? View.GONE : View.VISIBLE);
                    setVisibility(R.id.btnScenePin, detailbean.sceneFlag == 1 ? View.VISIBLE : View.GONE);
                }


                // For example, comboName "Set A" with suggestNum 4 gives "Set A(4人)".
                mTvTitle.setText(detailbean.comboName + "(" + detailbean.suggestNum + "人)");

                // Fills the combo items and prices, then shows or hides the purchase notes and
                // tips sections.
                initMagicIndicator(detailbean);
                initRecycleViewPicList(detailbean.getMediaUrl());
                // The address is followed by a divider image, the distance text in accent color,
                // and a navigation icon; tapping it runs toNavigation.
                SpanUtils.with(mTvAdress)
                        .append(detailbean.shopAddress)
                        .appendImage(getResources().getDrawable(R.drawable.shape_line), SpanUtils.ALIGN_CENTER)
                        .setHorizontalAlign(Layout.Alignment.ALIGN_CENTER)
                        .append(suggestDis)
                        .setForegroundColor(getResources().getColor(R.color.color_1dd2c6))
                        .appendImage(getResources().getDrawable(R.drawable.ic_navigation))
                        .create();
                SpanUtils.with(mTvShopName)
                        .append(detailbean.shopShort)
                        .setForegroundColor(getResources().getColor(R.color.color_2e3238))
                        .appendSpace(SizeUtils.dp2px(2))
                        .appendImage(getResources().getDrawable(R.drawable.ic_right_arrow_21), SpanUtils.ALIGN_CENTER)
                        .setVerticalAlign(SpanUtils.ALIGN_CENTER)
                        .create();
            }

            @Override
            public void onFail() {
            }
        });
    }

    @Override
    public void onRemoteDataCallBack(int callType, Object data) {
    }


    /**
     * The only overload that sets playType. A value of 8 makes initData use the isSceneMode extra
     * alone.
     */
    public static void toActivity(Context context, String id, boolean isSceneMode, int playType) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putBoolean("isSceneMode", isSceneMode);
        bundle.putInt("playType", playType);
        Intent intent = new Intent(context, MenuDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        super.initData();
        // Every toActivity overload puts extras, so getExtras is not null when the page starts
        // through them.
        mId = getIntent().getExtras().getString("id");
        mPlayType = getIntent().getExtras().getInt("playType");
        // With playType 8 only the extra counts. Otherwise scene mode also turns on when
        // MenuSelectActivity is somewhere in the activity stack.
        if (mPlayType == 8) {
            isSceneMode = getIntent().getExtras().getBoolean("isSceneMode", false);
        } else {
            isSceneMode = getIntent().getExtras().getBoolean("isSceneMode", false) || ActivityUtils.isActivityExistsInStack(MenuSelectActivity.class);
        }

        // Scene mode hides both scene-order controls before any data loads, and relabels the main
        // button.
        if (isSceneMode) {
            setVisibility(R.id.constrainScenePin, View.GONE);
            setVisibility(R.id.btnScenePin, View.GONE);
            setText(R.id.btnPinPlay, "选择套餐并支付");
        }

        // The initial load; later reloads come from onResume or from the sceneCreate failure
        // dialog.
        getRemoteData(mId);
    }

    /**
     * Needs the cached play address as the start point. Without one, a toast asks the user to
     * enable location and nothing opens.
     */
    public void toNavigation(MenuDetailBean bean) {
        AddressData playAddress = CacheHelp.instance().getPlayAddress();
        if (playAddress == null) {
            CustomToast.show(this, "没有获取到您的地址，请先开启定位服务", 2);
            return;
        }
        if (bean == null) {
            return;
        }
        NaviBeforeActivity.start(this, playAddress.getAddressLat(), playAddress.getAddressLng(), bean.shopLat, bean.shopLng, bean.shopShort, bean.shopAddress);
    }



    /**
     * 图片轮播
     */
    private void initRecycleViewPicList(List<String> picList) {
        // Rebuilt on each fetch with the combo's media URLs.
        ImageBannerAdapter adapter = new ImageBannerAdapter(picList);
        // Ties the banner's autoplay to this activity's lifecycle.
        topBanner.addBannerLifecycleObserver(this);
        topBanner.setAdapter(adapter);
        // Tapping a slide opens a full-screen preview of the whole list, starting at that slide.
        topBanner.setOnBannerListener((data, position) -> {
            previewImageList(picList, position);
        });
        topBanner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so it is shown plus one over the real item count; for
                // example, the third of five images shows "3/5".
                setText(R.id.tvIndicator, (position + 1) + "/" + adapter.getRealCount());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Sets the counter before any page change. An empty list shows "1/0".
        setText(R.id.tvIndicator, "1/" + picList.size());
    }


    /**
     * Each URL is converted with UrlUtil before preview. The caller's list is left untouched.
     */
    private void previewImageList(List<String> mPreviewList, int index) {
        List<String> newList = new ArrayList<>();
        for (String s : mPreviewList) {
            newList.add(UrlUtil.getConverImageUrl(s));
        }
        ImagePreview.getInstance()
                //上下文
                .setContext(this)
                //从第几张图片开始
                .setIndex(index)
                .setShowDownButton(false)
                //设置图片集合
                .setImageList(newList)
                .start();
    }


    /**
     * Always builds the combo section, then shows purchase notes and tips only when their text is
     * not empty, hiding their labels otherwise.
     */
    private void initMagicIndicator(MenuDetailBean menuDetailBean) {
        initTaocan();
        String purchaseNotes = menuDetailBean.purchaseNotes;
        String tips = menuDetailBean.tips;
        if (!TextUtils.isEmpty(purchaseNotes)) {
            setVisibility(R.id.tvPurcharse, View.VISIBLE);
            initPurcharse();
        } else {
            setVisibility(R.id.tvPurcharse, View.GONE);
        }
        if (!TextUtils.isEmpty(tips)) {
            setVisibility(R.id.tvWarmTipsLabel, View.VISIBLE);
            initWarmTips();
        } else {
            setVisibility(R.id.tvWarmTipsLabel, View.GONE);
        }
    }

    /**
     * 页面加载完毕再去请求优惠券
     */
    public void checkCouponOnResume() {
        // Guests are never asked for coupons.
        boolean hasLogin = CacheHelp.instance().isLogin();
        if (hasLogin) {
            checkCouponList();
        }
    }


    //检测列表
    private void checkCouponList() {
        // Asks for coupon module 2 in the current home city. Failures are ignored, and a success
        // with coupons shows the newcomer dialog.
        mPlayPresenter.receiveCoupon(createReeiveCouponEty(2, true), new IPlayListener.IPlayReceiveCoupon() {
            @Override
            public void onSuccess(PlatformCouponBean bean) {
                showNewCouponDialog(bean);
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    /**
     * The request holds only cityId, taken from the cached home address's adCode, and
     * couponModule; isPinPlay is not put into it.
     */
    private JSONObject createReeiveCouponEty(int couponModule, boolean isPinPlay) {
        JSONObject object = new JSONObject();
        object.put("cityId", CacheHelp.instance().getPlayHomeAddress().getAdCode());
        object.put("couponModule", couponModule);
        return object;
    }

    private void showNewCouponDialog(PlatformCouponBean responseBean) {
        if (responseBean == null) {
            return;
        }
        // Nothing is shown when the response or its coupon list is missing or empty.
        if (responseBean.getCouponList() == null || responseBean.getCouponList().size() == 0) {
            return;
        }
        NewcomersCouponDialog dialog = NewcomersCouponDialog.newInstance(responseBean);
        // On tap, the coupon total is saved and an update_tab_num event is posted with key_tab
        // "key_num_my" and key_value 1, for listeners on that channel.
        dialog.addOnClickListener(view -> {
            SpUtil.put("sp_platform_coupon_88_amount", responseBean.getCouponPriceSum());
            JSONObject jo = new JSONObject();
            jo.put("key_tab", "key_num_my");
            jo.put("key_value", 1);
            LiveEventBus.get("update_tab_num").post(jo);
        });
        // The response may arrive after the activity has saved its state. Allowing state loss
        // avoids the exception a normal commit would throw then.
        dialog.showAllowingStateLoss(getSupportFragmentManager());
    }

    @Override
    protected int getLayoutId() {
        // The layout whose ids initView and the setVisibility and setText calls look up.
        return R.layout.activity_package_pin_play;
    }
}
