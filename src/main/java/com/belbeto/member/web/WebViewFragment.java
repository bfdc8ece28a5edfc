/*
 * Shows an in-app web page in an X5 WebView and serves as the native side of that page's
 * JavaScript bridge. The static factories put a URL, a title and sometimes a request code into the
 * arguments. onCreate reads them, initView sets up the WebView and the "Android" bridge, and
 * initData loads the page and creates the WeChat API and the presenters. Calls from the page
 * arrive through the IWebViewLoad callbacks or as LiveEventBus events observed from normalLoad.
 * Presenter results come back through onRemoteDataCallBack, and onActivityResult picks which page
 * to reload. Loads the fragment starts itself pass through bridgeFor, which decides whether the
 * bridge stays on the next page.
 */
package com.belbeto.member.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.base.MainActivity;
import com.belbeto.member.base.NJPayActivity;
import com.belbeto.member.base.PayEtyUtil;
import com.belbeto.member.base.bean.PayEty;
import com.belbeto.member.dialog.PayPlatSelectDialog;
import com.belbeto.member.dialog.RechargeDialog;
import com.belbeto.member.dialog.ShareDialog;
import com.belbeto.member.group.WithDrawActivity;
import com.belbeto.member.group.WithdrawIncomeActivity;
import com.belbeto.member.invitedelivery.InviteDeliveryManActivity;
import com.belbeto.member.lifePlayer.view.LifePlayerHomeActivity;
import com.belbeto.member.login.ActLogin;
import com.belbeto.member.my.ActCoupons;
import com.belbeto.member.my.MywalletActivity;
import com.belbeto.member.my.RealNameCertificationActivity;
import com.belbeto.member.my.RevenueListActivity;
import com.belbeto.member.my.dialog.gift.SendGiftDialog;
import com.belbeto.member.my.entity.PersonalBizBean;
import com.belbeto.member.my.presenter.MywalletPresenter;
import com.belbeto.member.my.presenter.PersonMainPagePresent;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.page.KFBRechargeActivity;
import com.belbeto.member.pinplay.utils.NumberUtil;
import com.belbeto.member.store.StoreHomeActivity;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.CommonUtils;
import com.belbeto.member.tool.WxShareHelp;
import com.belbeto.member.userinfo.UserInfoHelp;
import com.belbeto.member.web.bean.JsParseBean;
import com.belbeto.member.web.bean.SignUpActInfoBean;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.vallevan.baselib.base.BaseFragment;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.ApiConfig;
import com.vallevan.baselib.http.utils.RxTransformerUtils;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.SpUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IWebViewLoad so that AppInjected, which is built with this fragment, can pass page
 * calls here. Implements IPresenterListener so the presenters can report results.
 */
public class WebViewFragment extends BaseFragment implements IWebViewLoad, IPresenterListener {
    private String url;
    private String mTitle;
    /**
     * Read from the arguments, so it is 0 when the factory did not set one. initData sets it to
     * requestCodeLeader when it falls back to the group page.
     */
    private int requestCode;
    private BasePresenter presenter;
    /**
     * Request codes are matched in onActivityResult. Only requestCodeWithdraw is passed to
     * startActivity2Result in this class.
     */
    private static int requestCodeCoupons = 1;
    private static int requestCodeLeader = 2;
    private static int requestCodeWithdraw = 3;
    private static int requestCodeShop = 4;
    private static int requestCodeInviteFriends = 5;
    private static int requestCodeRealName = 6;
    private static long millisTime;
    private WebView webView;
    /**
     * Set by onPageFinished only while isError is false. Once any error callback sets isError,
     * nothing in this class clears it.
     */
    private boolean loadSuc;
    private boolean isError;
    private boolean isloadDataWithBaseURL;
    private boolean needBackIcon;

    /**
     * Static and shared by every instance. startAction acts only on 1 or 2 and ignores other
     * values.
     */
    public static int appType;
    /**
     * When true, onResume calls the page's refresh() function instead of reloading the WebView.
     */
    private boolean needReloadOnResume;
    private IWXAPI msgApi;
    private FrameLayout fl_bottom;
    private TextView tvBottom;
    /**
     * Decides in initData whether the bottom withdraw bar is shown.
     */
    private boolean showBottom;
    private RechargeDialog rechargeDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment created without the factories has no arguments. The fields then stay null or
        // false, and initData falls back to the group page because url is empty.
        if (getArguments() != null) {
            url = getArguments().getString("url");
            mTitle = getArguments().getString("title");
            requestCode = getArguments().getInt("requestCode");
            needBackIcon = getArguments().getBoolean("needBackIcon", false);
        }
    }

    /**
     * Only builds the fragment; it does not start anything. No request code is stored, so
     * requestCode reads 0.
     */
    public static WebViewFragment startActivity(String title, String url) {
        Bundle params = new Bundle();
        params.putString("url", url);
        params.putString("title", title);
        WebViewFragment webViewFragment = new WebViewFragment();
        webViewFragment.setArguments(params);
        return webViewFragment;
    }


    /**
     * Opens the share-goods group page with requestCodeLeader and an empty title.
     */
    public static WebViewFragment startGetGroup() {
        Bundle params = new Bundle();
        params.putString("url", createGroupUrl());
        params.putString("title", "");
        params.putInt("requestCode", requestCodeLeader);
        WebViewFragment webViewFragment = new WebViewFragment();
        webViewFragment.setArguments(params);
        return webViewFragment;
    }

    public static WebViewFragment startInviteShop() {
        Bundle params = new Bundle();
        params.putString("url", createInviteShopUrl());
        params.putString("title", "");
        params.putInt("requestCode", requestCodeShop);
        WebViewFragment webViewFragment = new WebViewFragment();
        webViewFragment.setArguments(params);
        return webViewFragment;
    }

    /**
     * appendQueryParameter percent-encodes each value, so characters in the token or the shop id
     * cannot break the query. The builder makes only the path and query, and that text is then
     * appended to H5_BASE_URL.
     */
    private static String createInviteShopUrl() {
        Uri.Builder builder = Uri.parse("").buildUpon();
        builder.appendEncodedPath("inviteCourteousDetail");
        builder.appendQueryParameter("token", CacheHelp.instance().getToken());
        builder.appendQueryParameter("inviteChannelType", "1");//邀请渠道类型
        builder.appendQueryParameter("api", CacheHelp.HTTP_BASE_URL);
        builder.appendQueryParameter("shopId", CacheHelp.instance().getShopId());
        return CacheHelp.H5_BASE_URL + builder.toString();
    }

    public static WebViewFragment startInvite(String title, String url) {
        Bundle params = new Bundle();
        params.putString("url", url);
        params.putString("title", title);
        WebViewFragment webViewFragment = new WebViewFragment();
        webViewFragment.setArguments(params);
        return webViewFragment;
    }


    /**
     * Unlike the other URL builders, this one joins the token and the API base into the query as
     * plain text.
     */
    private static String createGroupUrl() {
        return CacheHelp.H5_BASE_URL + "/shareGoodsMakeMoney?token=" + CacheHelp.instance().getToken() + "&api=" + CacheHelp.HTTP_BASE_URL;
    }

    /**
     * Runs before initData, which loads the page. It builds the presenter and the views, then sets
     * up the WebView.
     */
    @Override
    protected void initView(View rootView) {
        presenter = new BasePresenter(getContext(), mLifecycle, this);
        ProgressBar progressBar = rootView.findViewById(R.id.progressBar2);
        webView = rootView.findViewById(R.id.web_view);
        fl_bottom = rootView.findViewById(R.id.fl_bottom);
        tvBottom = rootView.findViewById(R.id.tvBottom);
        WebSettings settings = webView.getSettings();
        // JavaScript is needed for the "Android" bridge and for the page functions that later code
        // calls with javascript: URLs. File URLs may not read other files or other origins, but
        // file access itself stays on.
        settings.setJavaScriptEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBlockNetworkImage(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        webView.canGoBack();
        // Added here so the first page loaded by initData has the bridge. Later loads change it
        // through bridgeFor.
        webView.addJavascriptInterface(new AppInjected(getContext(), this), "Android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(bridgeFor(url));
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            }

            @Override
            public void onPageFinished(WebView view, String s) {
                super.onPageFinished(view, s);
                if (!isError) {
                    loadSuc = true;
                }
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                isError = true;
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                isError = true;
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                isError = true;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                isError = true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(com.tencent.smtt.sdk.WebView webView, int i) {
                super.onProgressChanged(webView, i);
                // The bar is made visible on each progress update and hidden once progress reaches
                // 100.
                progressBar.setProgress(i);
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                if (i == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(com.tencent.smtt.sdk.WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                super.onReceivedTitle(webView, s);
            }
        });
        initData();
    }

    /**
     * Adds the "Android" bridge for the app's own pages (AppInjected.serves) and removes it for any
     * other. It reaches a page from its next load on, so this runs before each load and returns the
     * target.
     */
    private String bridgeFor(String target) {
        if (AppInjected.serves(target, url)) {
            webView.addJavascriptInterface(new AppInjected(getContext(), this), "Android");
        } else {
            webView.removeJavascriptInterface("Android");
        }
        return target;
    }

    /** Goes back one page, with the bridge set for the page it returns to. */
    private void goBack() {
        // The only caller runs this after canGoBack() returned true, so the current index is at
        // least 1. Index minus one is therefore a real entry.
        WebBackForwardList history = webView.copyBackForwardList();
        bridgeFor(history.getItemAtIndex(history.getCurrentIndex() - 1).getUrl());
        webView.goBack();
    }

    protected void initData() {
        // A null or empty URL opens the group page and makes this fragment behave as the leader
        // entry.
        if (TextUtils.isEmpty(url)) {
            url = createGroupUrl();
            requestCode = requestCodeLeader;
        }
        webView.loadUrl(url);
        // msgApi must exist before share() runs, since share() sends through it without a check.
        msgApi = WXAPIFactory.createWXAPI(getContext(), "WX_APP_ID_PLACEHOLDER", true);
        msgApi.registerApp("WX_APP_ID_PLACEHOLDER");
        fl_bottom.setVisibility(showBottom ? View.VISIBLE : View.GONE);
        tvBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(WithDrawActivity.class, null);
            }
        });
        // The three presenters are created here, and the gift observer and onRemoteDataCallBack
        // use present. They share the fragment's lifecycle.
        present = new PersonMainPagePresent(getContext(), getLifecycle(), this);
        playPresenter = new PlayPresenter(getContext(), getLifecycle(), this);
        mywalletPresenter = new MywalletPresenter(getContext(), getLifecycle(), this);
    }

    @Override
    protected void normalLoad() {
        super.normalLoad();
        initObserver();
    }

    private JsParseBean jsParseBean;
    PersonMainPagePresent present;
    private PlayPresenter playPresenter;
    private MywalletPresenter mywalletPresenter;
    private SendGiftDialog giftDialog;

    /**
     * Each observer is tied to this fragment's lifecycle and returns early when the fragment is
     * not resumed. This way a paused or hidden web fragment ignores events meant for the visible
     * one.
     */
    private void initObserver() {
        LiveEventBus.get("js_site_act_send_gift", String.class).observe(this, json -> {
            if (!isResumed()) return;
            // Kept in the field because the gift dialog's callback later needs its orderId. The
            // gift list comes back through onRemoteDataCallBack with code 999.
            jsParseBean = JSON.parseObject(json, JsParseBean.class);
            present.getPlayVipGifts(2, 1, 1000);
        });

        LiveEventBus.get("js_site_act_pay", String.class).observe(this, json -> {
            if (!isResumed()) return;
            jsParseBean = JSON.parseObject(json, JsParseBean.class);
            PayPlatSelectDialog payPlatSelectDialog = PayPlatSelectDialog.newInstance(jsParseBean.shopId);
            payPlatSelectDialog.setListener((platform) -> {
                // Parses the event's JSON again into a local bean. The payment then uses this
                // event's data even if a later event has replaced the jsParseBean field.
                JsParseBean jsParseBean = JSON.parseObject(json, JsParseBean.class);
                PayEty payEty = PayEtyUtil.createPlay(platform, 9, jsParseBean.id,
                        jsParseBean.id, jsParseBean.orderPrice, jsParseBean.shopId, false);
                NJPayActivity.start(getContext(), payEty);
            });
            payPlatSelectDialog.show(getChildFragmentManager());
        });
        LiveEventBus.get("js_site_act_share", SignUpActInfoBean.class).observe(this, bean -> {
            if (!isResumed()) return;
            showShareDialog(bean);
        });

        LiveEventBus.get("js_site_act_new_url", String.class).observe(this, newUrl -> {
            if (!isResumed()) return;
            // The new page goes through bridgeFor first. A reload is then scheduled 200 ms after
            // the load starts.
            webView.loadUrl(bridgeFor(newUrl));
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    webView.reload();
                }
            }, 200);
        });
        LiveEventBus.get("js_webview_back", String.class).observe(this, value -> {
            if (!isResumed()) return;
            if (null != webView && webView.canGoBack()) {
                goBack();
            }
        });

        LiveEventBus.get("js_invite_guest_share", String.class).observe(this, json -> {
            if (!isResumed()) return;
            // The JSON is read as a PersonalBizBean only to take its id. That id is used as the
            // shop id for the invite-guest share data.
            String shopId = JSON.parseObject(json, PersonalBizBean.class).getId();
            ShareDialog shareDialog = new ShareDialog(mContext);
            shareDialog.addOnListener(() -> shareDialog.setInviteGuestData(10, shopId));
            shareDialog.show(shareDialog);
        });

    }

    private void showShareDialog(SignUpActInfoBean bean) {
        ShareDialog shareDialog = new ShareDialog(mContext);
        shareDialog.addOnListener(() -> shareDialog.setSiteData(9, bean));
        shareDialog.show(shareDialog);
    }

    /**
     * Only isInCome 1 is handled, and json must then be an integer string. A non-numeric value
     * throws NumberFormatException, which is not caught here. Income 0 posts true on
     * product_tag_share, and any other number posts false.
     */
    @Override
    public void viewOnClick(int isInCome, String json) {
        if (isInCome == 1) {
            int income = Integer.parseInt(json);
            LiveEventBus.get("product_tag_share").post(income == 0 ? true : false);
        }
    }

    @Override
    public void startAction(int type) {
        // Type 1 opens the installed app that matches appType. Type 2 sends the user to a place to
        // download it.
        if (type == 1) {
            if (appType == 1) {//商家
                launchApp("com.belbeto.store");
            } else if (appType == 2) {//骑手
                launchApp("com.belbeto.dispatch");
            }
        } else if (type == 2) {
            if (appType == 1) {
                jumpAppPlay("com.belbeto.store", "https://shopdownload.example");
            } else if (appType == 2) {
                jumpAppPlay("com.belbeto.dispatch", "https://deliverydownload.example");
            }
        }
    }


    /**
     * 启动app
     */
    private void launchApp(String packageName) {
        Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(packageName);
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity. In that case nothing happens.
        if (intent == null) return;
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 跳转应用商店
     */
    private void jumpAppPlay(String packageName, String packageWeb) {
        // Tries an app-store details page first. If no installed app can handle the market URI, it
        // opens the web download link instead.
        Intent intent1 = new Intent(Intent.ACTION_VIEW);
        intent1.setData(Uri.parse("market://details?id=" + packageName));
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent1.resolveActivity(getContext().getPackageManager()) != null) {
            startActivity(intent1);
        } else {
            Intent intent2 = new Intent(Intent.ACTION_VIEW);
            intent2.setData(Uri.parse(packageWeb));
            startActivity(intent2);
        }
    }

    @Override
    public void login() {
        ActLogin.toActivity(mContext);
    }

    @Override
    public void appStartActivity(int code, String json) {
        // Codes 1 to 5 are handled by the one-argument overload, and codes 6 to 11 are handled
        // below. The JSON is read only for codes 6 to 8. A JSON error is printed and the
        // navigation is skipped.
        appStartActivity(code);
        if (code == 6) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String couponPlanId = jsonObject.getString("couponPlanId");
                InviteDeliveryManActivity.startActivity(getContext(), couponPlanId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (code == 7) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String shopId = jsonObject.getString("shopId");
                StoreHomeActivity.toStoreHomeActivity(getContext(), shopId, "","");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (code == 8) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String shopId = jsonObject.getString("shopId");
                StoreHomeActivity.toStoreHomeActivity(getContext(), shopId, "","");
                // Code 8 opens the same store page as code 7, then closes this screen.
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (code == 9) {
            RealNameCertificationActivity.toActivity(requireActivity(), 0, 122);
        } else if (code == 10) {
            startActivity(LifePlayerHomeActivity.class, null);
            finish();
        } else if (code == 11) {
            startActivity(MywalletActivity.class, null);
        }
    }

    public void appStartActivity(int code) {
        if (code == 1) {
            // Code 1 opens the login screen instead of the coupons screen when no user is logged
            // in.
            if (!CacheHelp.instance().isLogin()) {
                ActLogin.toActivity(getContext());
                return;
            }
            startActivity(ActCoupons.class, null);
        } else if (code == 2) {
            startActivity(MainActivity.class, null);
        } else if (code == 3) {
            // Started for a result, so onActivityResult reloads the page after the withdraw screen
            // returns.
            startActivity2Result(WithDrawActivity.class, null, requestCodeWithdraw);
        } else if (code == 4) {
            RevenueListActivity.toActivity(mContext, 0);
        } else if (code == 5) {
            startActivity(WithdrawIncomeActivity.class, null);
        }
    }

    @Override
    public void appSetValue(String json) {
        // Only type 1 is handled, and other types are parsed and ignored. For example,
        // {"type":1,"couponPriceSum":88} stores 88 under the coupon amount key and posts
        // {"key_tab":"key_num_my","key_value":1} on update_tab_num.
        try {
            final JSONObject jsonObject = new JSONObject(json);
            int type = jsonObject.getInt("type");
            if (type == 1) {//88元优惠券
                long couponPriceSum = jsonObject.getLong("couponPriceSum");
                SpUtil.put("sp_platform_coupon_88_amount", couponPriceSum);
                JSONObject obj = new JSONObject();
                obj.put("key_tab", "key_num_my");
                obj.put("key_value", 1);//红点
                LiveEventBus.get("update_tab_num").post(obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void appAvatarRead(String path) {
        // Once onDestroy has run, webView is null and the request is dropped.
        if (webView != null) {
            Observable.just(path).map(new Function<String, ObjectEty<String>>() {
                @Override
                public ObjectEty<String> apply(String s) throws Exception {
                    // Decodes the image file and wraps its Base64 text in an ObjectEty marked with
                    // the success code. The observer then treats it like a normal API result.
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    ObjectEty<String> objectEty = new ObjectEty<>();
                    objectEty.setCode(ApiConfig.getSucceedCode());
                    objectEty.setData(CommonUtils.bitmapToBase64(bitmap));
                    return objectEty;
                }
            }).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<String>>(mLifecycle, getContext()) {
                @Override
                public void onSuccess(ObjectEty<String> objectEty) {
                    if (objectEty != null && !TextUtils.isEmpty(objectEty.getData())) {
                        // The Base64 text is passed to the page's appAvaterRead function as a
                        // single-quoted string argument. An empty result is not passed on.
                        webView.loadUrl("javascript:appAvaterRead(\'" + objectEty.getData() + "\')");
                    }
                }
            });
        }
    }

    @Override
    public void share(String url, String shareTitle, String shareContent, int shareWorker, String imageUrl) {
        // shareWorker 4 shares a web link through WxShareHelp. It needs a title and an image path,
        // and the image path is prefixed with the OSS domain. Every other value shares a WeChat
        // mini program card into a chat instead.
        if (shareWorker == 4) {
            if (TextUtils.isEmpty(shareTitle) || TextUtils.isEmpty(imageUrl)) {
                CustomToast.show(getContext(), "分享参数错误", 2);
                return;
            }
            new WxShareHelp().share(getContext(), CacheHelp.instance().getOssDomain() + imageUrl, url, shareTitle, shareContent, msgApi);
            return;
        }
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.qq.com";
        miniProgramObj.miniprogramType = CacheHelp.MINI_PROGRAM_TYPE;// 小程序版本：正式版/开发版/体验版
        // Worker 1 targets the store mini program. Any other value that reaches this line targets
        // the VIP mini program.
        if (shareWorker == 1) {
            miniProgramObj.userName = CacheHelp.WECHAT_MINI_PROGRAM_NAME_STORE;     // 小程序原始ID
        } else {
            miniProgramObj.userName = CacheHelp.WECHAT_MINI_PROGRAM_NAME_VIP;     // 小程序原始ID
        }
        miniProgramObj.path = url;            //小程序页面路径

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = shareTitle;                    // 小程序消息title
        msg.description = shareContent;                // 小程序消息desc
        // Only workers 1 to 3 get a thumbnail. Other values leave thumbData null.
        msg.thumbData = getThumb(shareWorker);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        msgApi.sendReq(req);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestCodeCoupons) {
            webView.loadUrl(bridgeFor(createCouponsUrl()));
        } else if (requestCode == requestCodeLeader) {
            webView.loadUrl(bridgeFor(createGroupUrl()));
        } else if (requestCode == requestCodeWithdraw) {
            webView.reload();
        } else if (requestCode == requestCodeRealName) {
            webView.reload();
        }
    }

    /**
     * Needs CacheHelp to hold an address and user info, because their getters are called without a
     * null check. The result has the same shape as the invite-shop URL.
     */
    private static String createCouponsUrl() {
        AddressData addressData = CacheHelp.instance().getAddress();
        Uri.Builder builder = Uri.parse("").buildUpon();
        builder.appendEncodedPath("inviteAward");
        builder.appendQueryParameter("adCode", addressData.getAdCode());//定位城市行政编码
        builder.appendQueryParameter("latitude", String.valueOf(addressData.getAddressLat()));//纬度
        builder.appendQueryParameter("longitude", String.valueOf(addressData.getAddressLng()));//经度
        builder.appendQueryParameter("regionalOrientation", addressData.getCPCC());//区域定位
        builder.appendQueryParameter("token", CacheHelp.instance().getToken());
        builder.appendQueryParameter("sharerAvatarUrl", CacheHelp.instance().getUserAvatar());//分享者头像
        builder.appendQueryParameter("sharerNickName", UserInfoHelp.instance().get().getUsername());//分享者昵称
        builder.appendQueryParameter("sharerId", CacheHelp.instance().getUserId());
        builder.appendQueryParameter("api", CacheHelp.HTTP_BASE_URL);
        return CacheHelp.H5_BASE_URL + builder.toString();
    }


    /**
     * Picks a bundled image for codes 1 to 3 and returns null for any other code. The image is
     * encoded as JPEG at quality 90 for the WeChat message thumbnail.
     */
    private byte[] getThumb(int code) {
        Bitmap bitmap = null;
        if (code == 1) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_share_business);
        } else if (code == 2) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_share_help);
        } else if (code == 3) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_share_pk);
        }

        if (null == bitmap) return null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
        return baos.toByteArray();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needReloadOnResume) {
            webView.loadUrl("javascript:refresh()");
        }
    }

    @Override
    public void onDestroy() {
        // Blanks the page and clears the history, then takes the WebView out of its parent before
        // destroy(). The field is set to null so later callbacks that check it, such as
        // appAvatarRead and the back observer, do nothing.
        if (null != webView) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ViewGroup parent = (ViewGroup) webView.getParent();
            parent.removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.web_view_fragment;
    }

    @Override
    public void onRemoteDataCallBack(int code, Object object) {
        // 999 carries a CommonPage of gifts for the dialog. 400 opens recharge. 1314 means a gift
        // was sent.
        if (code == 999 && null != object) {
            giftDialog = SendGiftDialog.newInstance((ArrayList) ((CommonPage) object).getList())
                    .setDialogListener(new SendGiftDialog.DialogListener() {
                        @Override
                        public void onSendGiftClick(String giftId, String giftInfo, String coinAmount) {
                            // The chosen coin amount is kept for the success toast and for the
                            // recharge screen. Support is sent only when a send-gift event has
                            // stored jsParseBean.
                            kafeiBi = coinAmount;
                            if (jsParseBean != null) {
                                present.playSignSupport(jsParseBean.orderId, giftId);
                            }
                        }

                        @Override
                        public void onReCharge() {
                            showRechargeDialog();
                        }
                    }
                    );
            giftDialog.show(getChildFragmentManager());
        } else if (code == 400) {
            showRechargeDialog();
        } else if (code == 1314 && null != object) {//送礼成功
            webView.loadUrl("javascript:addHeat()");
            // Uses the amount saved when the gift was clicked. For example, "500" gives the text
            // "送礼成功，给好友增加500热度". Amounts of 10000 or more are formatted by
            // NumberUtil.getCalculateUnit.
            long temp = Long.parseLong(kafeiBi);
            String textValue = temp >= 10000 ? NumberUtil.getCalculateUnit(temp) : kafeiBi;
            String toast = "送礼成功，给好友增加" + textValue + "热度";
            LiveEventBus.get("send_gift_success_add_toast").post(toast);

        }
    }

    /**
     * Holds the last coin amount chosen in the gift dialog as a string. It stays null until a gift
     * is clicked.
     */
    private String kafeiBi;

    /**
     * Opens the recharge screen with the last chosen amount, or 0 when no gift has been chosen.
     * The amount must fit in an int, or parseInt throws.
     */
    public void showRechargeDialog() {
        int money = 0;
        if (!TextUtils.isEmpty(kafeiBi)) {
            money = Integer.parseInt(kafeiBi);
        }
        KFBRechargeActivity.toActivity(getContext(), 1, money);
    }

}
