/*
 * Shows H5 pages in a web view and links them to native screens, payments, sharing and dialogs.
 * The static start methods build a page address, usually H5_BASE_URL plus a path and a query
 * carrying the token and the API base. They put it into the Intent with a title, flags and a
 * requestCode; getData reads these back, initView sets up the view and its clients, and initData
 * loads the page and registers the event-bus observers. Pages call native code through the
 * "Android" JavaScript interface and through LiveEventBus keys, and native code answers by loading
 * javascript: URLs such as refresh(), pageBack(), addHeat() and appAvaterRead(). The requestCode
 * read at start decides how a login, an activity result or a page load refreshes the page or trims
 * its history.
 */
package com.belbeto.member.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.entity.LocalMedia;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.base.MainActivity;
import com.belbeto.member.base.NJPayActivity;
import com.belbeto.member.base.PayEtyUtil;
import com.belbeto.member.base.PictureSelectAct;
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
import com.belbeto.member.pinplay.page.KFBRechargeDialog;
import com.belbeto.member.pinplay.utils.NumberUtil;
import com.belbeto.member.store.StoreHomeActivity;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.CommonUtils;
import com.belbeto.member.tool.LogUtils;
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
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.ApiConfig;
import com.vallevan.baselib.http.utils.RxTransformerUtils;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.LogUtil;
import com.vallevan.baselib.tools.SpUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity also serves as the presenters' IPresenterListener, so their results arrive in
 * onRemoteDataCallBack, told apart by an int code.
 */
public class ActWebView extends PictureSelectAct implements IPresenterListener {

    private WebView webView;
    private TextView toolSubtitle;
    private String url;
    private String mTitle;
    private String mName;
    /**
     * Set by each of the four client error callbacks and never cleared, so once any error has been
     * seen, later page finishes leave loadSuc as it was.
     */
    private boolean isError;
    private FrameLayout fl_bottom;
    /**
     * Becomes true at a page finish with no earlier error; onBackPressed needs it before it hands
     * back navigation to the page's pageBack().
     */
    private boolean loadSuc;
    private boolean isloadDataWithBaseURL;

    /**
     * Static, so every instance shares it: startBanner sets it and startAction reads it, which
     * means the last banner launched decides which companion app is opened or downloaded.
     */
    public static int appType = 0;
    private IWXAPI msgApi;
    /**
     * Codes 1 to 6 tag how the page was started. getData reads the tag with getInt, so a launch
     * without one gets 0 and matches none of them. Shop (4) and invite-friends (5) match none of
     * the branches in login_success or onActivityResult.
     */
    private static int requestCodeCoupons = 1;
    private static int requestCodeLeader = 2;
    private static int requestCodeWithdraw = 3;
    private static int requestCodeShop = 4;
    private static int requestCodeInviteFriends = 5;
    private static int requestCodeRealName = 6;
    private int requestCode;
    private SendGiftDialog giftDialog;
    /**
     * Bean count from the last gift click, kept as text. It feeds the heat toast after a
     * successful gift and gives the recharge dialog its starting value.
     */
    private String kafeiBi;
    /**
     * When true, each onResume, the first one included, runs the page's refresh() function.
     */
    private boolean needReloadOnResume;
    private PlayPresenter playPresenter;
    private RechargeDialog rechargeDialog;
    private MywalletPresenter mywalletPresenter;
    /**
     * True between onResume and onPause; the share observer checks it before it opens a dialog.
     */
    public boolean isInFront;
    /**
     * Last payload parsed from a gift or pay event. A gift click submits only while it is non-null
     * and uses its orderId.
     */
    private JsParseBean jsParseBean;
    private BasePresenter presenter;
    private boolean showBottom;
    /**
     * Read from the invite launch, then replaced by the id in each js_invite_guest_share payload
     * before sharing.
     */
    String mInvitingGuestsId;
    PersonMainPagePresent present;
    /**
     * Plain launch: only url and title go into the Intent, so requestCode stays 0 and the page
     * gets no special reload or history rule.
     */
    public static void toActivity(Activity act, String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        Intent intent = new Intent(act, ActWebView.class);
        intent.putExtras(bundle);
        act.startActivity(intent);
    }

    /**
     * Same as the plain launch, plus an invitingGuestsId that getData stores in mInvitingGuestsId.
     */
    public static void toInviteActivity(Activity act, String title, String url, String mInvitingGuestsId) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putString("invitingGuestsId", mInvitingGuestsId);
        Intent intent = new Intent(act, ActWebView.class);
        intent.putExtras(bundle);
        act.startActivity(intent);
    }

    /**
     * Sets needReloadOnResume, so the page's refresh() runs each time this activity resumes.
     */
    public static void toActivity(Activity act, boolean needReload, String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putBoolean("needReloadOnResume", needReload);
        Intent intent = new Intent(act, ActWebView.class);
        intent.putExtras(bundle);
        act.startActivity(intent);
    }

    /**
     * Passes the isloadDataWithBaseURL flag, which getData stores in the field of that name.
     */
    public static void toActivity(Activity act, String title, String url, boolean isloadDataWithBaseURL) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putBoolean("isloadDataWithBaseURL",isloadDataWithBaseURL);
        Intent intent = new Intent(act, ActWebView.class);
        intent.putExtras(bundle);
        act.startActivity(intent);
    }

    /**
     * Opens the page from createFreeUrl with an empty title and no requestCode.
     */
    public static void startGetFree(Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putString("url", createFreeUrl());
        bundle.putString("title", "");
        Intent intent = new Intent(activity, ActWebView.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     *
     * @param path
     * @param p 查询参数，可传多个
     */
    public static void startMapH5(Context context, String path, Map<String, Object> p) {
        // Opens the address from createMapUrl with an empty title and no requestCode.
        Bundle bundle = new Bundle();
        bundle.putString("url", createMapUrl(path, p));
        bundle.putString("title", "");
        Intent intent = new Intent(context, ActWebView.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    /**
     * Builds path?token=...&key=value... and puts H5_BASE_URL in front. Each map entry becomes one
     * query parameter, with key and value turned into strings. So path "a/b" with {id=3} ends in
     * a/b?token=<token>&id=3, and a null value is sent as the text null. p must not be null,
     * because its keySet is iterated.
     */
    private static String createMapUrl(String path, Map<String, Object> p) {
        Uri.Builder builder = Uri.parse("").buildUpon();
        builder.appendEncodedPath(path);
        // The token goes ahead of the caller's parameters. appendQueryParameter encodes each
        // value, while the path from appendEncodedPath is taken as already encoded.
        builder.appendQueryParameter("token", CacheHelp.instance().getToken());
        for(Object obj : p.keySet()){
            builder.appendQueryParameter(obj +"", p.get(obj) +"");
            LogUtils.d("openH5", "key为：" + obj + "值为：" +p.get(obj));
        }
        return CacheHelp.H5_BASE_URL + builder.toString();
    }
    /**
     * Needs a cached address, because its latitude, longitude and CPCC code are read without a
     * null check. The token and HTTP_BASE_URL are added so the page can reach the API.
     */
    private static String createFreeUrl() {
        AddressData address = CacheHelp.instance().getAddress();
        Uri.Builder builder = Uri.parse("").buildUpon();
        builder.appendEncodedPath("freeHome");
        builder.appendQueryParameter("addressLat", String.valueOf(address.getAddressLat()));
        builder.appendQueryParameter("addressLng", String.valueOf(address.getAddressLng()));
        builder.appendQueryParameter("nationalCode", address.getCPCC());
        builder.appendQueryParameter("token", CacheHelp.instance().getToken());
        builder.appendQueryParameter("api", CacheHelp.HTTP_BASE_URL);
        return CacheHelp.H5_BASE_URL + builder.toString();
    }

    /**
     * Tagged requestCodeCoupons: each page finish clears history, and a login or any returning
     * activity result reloads the coupons page, rebuilt with the current token.
     */
    public static void startGetCoupons(Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putString("url", createCouponsUrl());
        bundle.putString("title", "");
        bundle.putInt("requestCode", requestCodeCoupons);
        Intent intent = new Intent(activity, ActWebView.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Tagged requestCodeLeader: history is cleared and the page reloads on a login or an activity
     * result, as for coupons, but with the group page.
     */
    public static void startGetGroup(Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putString("url", createGroupUrl());
        bundle.putString("title", "");
        bundle.putInt("requestCode", requestCodeLeader);
        Intent intent = new Intent(activity, ActWebView.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Tagged requestCodeShop, which only sets the tag, since no reload branch matches it.
     */
    public static void startInviteShop(Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putString("url", createInviteShopUrl());
        bundle.putString("title", "");
        bundle.putInt("requestCode", requestCodeShop);
        Intent intent = new Intent(activity, ActWebView.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Time of the last accepted startInviteFriends call, shared by all callers. It starts at 0, so
     * the first call always passes.
     */
    private static long millisTime;

    public static void startInviteFriends(Activity activity, String shopId, String actId, String shopName) {
        // Drops a call that comes within 1000 ms of the last accepted one. If a call was accepted
        // at 5000 ms, a call at 5800 returns at once and one at 6001 opens the page. A dropped
        // call does not move the timestamp.
        if (System.currentTimeMillis() - millisTime <= 1000) return;
        millisTime = System.currentTimeMillis();
        Bundle bundle = new Bundle();
        bundle.putString("url", createInviteFriendsUrl(shopId, actId, shopName));
        bundle.putString("title", "");
        bundle.putInt("requestCode", requestCodeInviteFriends);
        Intent intent = new Intent(activity, ActWebView.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 生活 招募超级陪玩
     * @param activity
     */
    public static void startLifePlayer(Activity activity) {
        // Tagged requestCodeRealName, so a login or any activity result reloads the current page.
        Bundle bundle = new Bundle();
        bundle.putString("url", createLifePlayerUrl());
        bundle.putString("title", "");
        bundle.putInt("requestCode", requestCodeRealName);
        Intent intent = new Intent(activity, ActWebView.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 跳转到e人民币新手引导页
     * @param activity
     * @param ermbTxt
     */
    public static void startErmbGuide(Activity activity,String ermbTxt){
        // The given text is used directly as the url. showBottom makes initData show the bottom
        // bar, whose tvBottom click opens the withdrawal screen.
        Bundle bundle = new Bundle();
        bundle.putString("url", ermbTxt);
        bundle.putString("title","数字人民币");
        bundle.putBoolean("showBottom",true);
        Intent intent = new Intent(activity, ActWebView.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


    /**
     * 从banner跳转
     *
     * @param activity
     * @param type     广告类型(1开店宝 2配送端)
     * @param url
     */
    public static void startBanner(Activity activity, int type, String url) {
        // An empty url opens nothing and leaves appType unchanged.
        if (TextUtils.isEmpty(url))
            return;
        // Stored statically before the launch, so startAction later knows which app the page
        // refers to.
        appType = type;
        Uri.Builder builder = Uri.parse(url).buildUpon();
        // downloadFlag is 1 when the matching companion app is installed and 2 otherwise; any type
        // other than 1 or 2 gets 2. For type 1 with the store app present, a url x?a=b becomes
        // x?a=b&type=1&downloadFlag=1, so the page receives both values.
        int downloadFlag = 2;
        if (type == 1) {
            /*开店宝*/
            downloadFlag = AppUtils.isAppInstalled(activity, "com.belbeto.store") ? 1 : 2;
        } else if (type == 2) {
            downloadFlag = AppUtils.isAppInstalled(activity, "com.belbeto.dispatch") ? 1 : 2;
        }
        builder.appendQueryParameter("type", String.valueOf(type));
        builder.appendQueryParameter("downloadFlag", String.valueOf(downloadFlag));

        Bundle bundle = new Bundle();
        bundle.putString("url", builder.toString());
        // No title is put in this Intent, so mTitle stays null and the toolbar title comes from
        // the page.
        Intent intent = new Intent(activity, ActWebView.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * No title and no requestCode are set. The toolbar title comes from the page, and once this
     * vipLive/goodManage page has loaded, onBackPressed hands back navigation to the page.
     */
    public static void startLivePlan(Context context, String liveBroadcastId, String shopId, String livePlanId, String anchorId, boolean isLiving) {

        Bundle bundle = new Bundle();

        bundle.putString("url", createLivePlanUrl(liveBroadcastId, shopId, livePlanId, anchorId, isLiving));
        Intent intent = new Intent(context, ActWebView.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Opens the dataReport page for actId under a fixed toolbar title.
     */
    public static void startDataOverView(Context context, String actId) {

        Bundle bundle = new Bundle();

        bundle.putString("url", createDataOverView(actId));
        bundle.putString("title", "数据概览");
        Intent intent = new Intent(context, ActWebView.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Opens the rule document page from createMatchRule under a fixed toolbar title.
     */
    public static void startMatchRule(Context context) {

        Bundle bundle = new Bundle();

        bundle.putString("url", createMatchRule());
        bundle.putString("title", "规则说明");
        Intent intent = new Intent(context, ActWebView.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void getData(Bundle savedInstanceState) {
        // Fills the fields that initView and initData read; with no Intent or no extras, all of
        // them keep their defaults.
        Intent intent = getIntent();
        if (intent == null)
            return;
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            url = bundle.getString("url");
            mTitle = bundle.getString("title");
            mName = bundle.getString("name");
            // A non-empty name extra replaces the title extra.
            if (!TextUtils.isEmpty(mName)) {
                mTitle = mName;
            }
            // getInt returns 0 when the key is absent, and 0 matches none of the request codes.
            requestCode = bundle.getInt("requestCode");
            showBottom = bundle.getBoolean("showBottom", false);
            needReloadOnResume = bundle.getBoolean("needReloadOnResume", false);
            isloadDataWithBaseURL = bundle.getBoolean("isloadDataWithBaseURL");
            mInvitingGuestsId = bundle.getString("invitingGuestsId");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar(mTitle);
        presenter = new BasePresenter(this,mLifecycle,this);
        ProgressBar progressBar2 = findViewById(R.id.progressBar2);
        webView = findViewById(R.id.web_view);
        toolSubtitle = findViewById(R.id.tool_subtitle);
        fl_bottom = findViewById(R.id.fl_bottom);
        // JavaScript must be on for the Android bridge and for the javascript: calls that native
        // code makes. File URLs may not read other files or other origins, while plain file access
        // stays on.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//与js交互
        webSettings.setLoadsImagesAutomatically(true);//支持自动加载图片
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //允许js打开新窗口
        webSettings.setUseWideViewPort(true);//web宽适应手机屏幕
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);//不允许 file 页面跨域访问
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);// 开启 DOM storage API 功能

        // Attached once, ahead of the first load. bridgeFor then adds or removes it on each later
        // navigation.
        webView.addJavascriptInterface(new AppInjected(this), "Android");

        webView.setWebViewClient(new WebViewClient() {
            // Returning false lets the view load the url itself, after bridgeFor has set the
            // bridge for it.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                bridgeFor(url);
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                bridgeFor(request.getUrl().toString());
                return super.shouldOverrideUrlLoading(view, request);
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                specialBack();
                if (!isError)
                    loadSuc = true;
                LogUtil.e("dev","onPageFinished获取的标题="+view.getTitle());
            }

            /*出错*/
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                isError = true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                isError = true;
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                isError = true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                isError = true;
            }

        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                progressBar2.setProgress(progress);
                if (progressBar2.getVisibility() == View.GONE)
                    progressBar2.setVisibility(View.VISIBLE);
                if (progress == 100) {
                    progressBar2.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                super.onReceivedTitle(view, title);
                // Any non-empty page title replaces the toolbar title taken from the Intent.
                if (!title.isEmpty())
                    setText(R.id.tool_title, title);
            }
        });
    }

    /**
     * Adds the "Android" bridge for the app's own pages (AppInjected.serves) and removes it for any
     * other. It reaches a page from its next load on, so this runs before each load and returns the
     * target.
     */
    private String bridgeFor(String target) {
        if (AppInjected.serves(target, url)) {
            webView.addJavascriptInterface(new AppInjected(this), "Android");
        } else {
            webView.removeJavascriptInterface("Android");
        }
        return target;
    }

    /** Goes back one page, with the bridge set for the page it returns to. */
    private void goBack() {
        // Both callers check canGoBack first, so the current index is at least 1 and the entry
        // before it exists. The bridge is set from that entry's url before the view steps back.
        WebBackForwardList history = webView.copyBackForwardList();
        bridgeFor(history.getItemAtIndex(history.getCurrentIndex() - 1).getUrl());
        webView.goBack();
    }

    /**
     * 处理 返回 在某些页面的特殊规则
     */
    private void specialBack() {
        // Because history is cleared here, back on these two pages leaves the activity instead of
        // walking through earlier pages.
        if (requestCode == requestCodeCoupons || requestCode == requestCodeLeader) {
            webView.clearHistory();
        }
    }


    /**
     * 通过URL的不同 做特定的动作
     *
     * @param innerwebView
     */
    private void filterUrlAction(final WebView innerwebView) {
        if (webView.getOriginalUrl().contains("liveEvent?")) {
            setVisibility(R.id.tool_subtitle, View.VISIBLE);
            toolSubtitle.setText("推荐有奖");
            toolSubtitle.setTextSize(12);
            Drawable drawable = getResources().getDrawable(R.drawable.icon_recoment_site);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            toolSubtitle.setCompoundDrawables(drawable, null, null, null);
            toolSubtitle.setTextColor(getResources().getColor(R.color.color_992e3238));
            toolSubtitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddressData playAddress = CacheHelp.instance().getPlayRealAddress();
                    String addressLat = "";
                    String addressLng = "";
                    if (playAddress != null) {
                        addressLat = "" + playAddress.getAddressLat();
                        addressLng = "" + playAddress.getAddressLng();
                    }
                    String token = CacheHelp.instance().getToken();
                    String testUrl = CacheHelp.H5_BASE_URL + String.format("shareBrokerage?token=%s&clientLat=%s&clientLng=%s", token, addressLat, addressLng);
                    String newUrl = testUrl + "&api=" + CacheHelp.HTTP_BASE_URL;
                    LogUtil.e("dev", "加载现场活动url=" + newUrl);
                    innerwebView.loadUrl(newUrl);
                    innerwebView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            innerwebView.reload();
                        }
                    }, 200);

                }
            });
        } else {
            setVisibility(R.id.tool_subtitle, View.GONE);
        }
    }

    @Override
    protected void initData() {
        // With no url, the page falls back to the group page and takes its requestCode, so a login
        // or an activity result refreshes it as a group page.
        if (TextUtils.isEmpty(url)) {
            url = ActWebView.createGroupUrl();
            requestCode = requestCodeLeader;
        }
        // The first load does not go through bridgeFor; the bridge attached in initView covers it.
        webView.loadUrl(url);

        // The API object is registered once here and kept in msgApi, which share uses to send its
        // requests.
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");

        // The bottom bar shows only for launches that set showBottom, as startErmbGuide does.
        fl_bottom.setVisibility(showBottom ? View.VISIBLE : View.GONE);
        findViewById(R.id.tvBottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(WithDrawActivity.class, null);
            }
        });
        // These presenters use this activity as their listener, so their results come back through
        // onRemoteDataCallBack.
        present = new PersonMainPagePresent(this, getLifecycle(), this);
        playPresenter = new PlayPresenter(this, getLifecycle(), this);
        mywalletPresenter = new MywalletPresenter(this, getLifecycle(), this);
        // Observers are registered after the presenters, because several handlers call present.
        initObserver();
    }


    private void initObserver() {

        // The payload is kept in jsParseBean for the later gift click, then the gift list is
        // requested from the presenter.
        LiveEventBus.get("js_site_act_send_gift", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String jsPlayData) {
                jsParseBean = JSON.parseObject(jsPlayData, JsParseBean.class);
                present.getPlayVipGifts(2, 1, 1000);
            }
        });
        // The dialog picks a pay method for the shop. The chosen method, the order id passed
        // twice, the price and the shop go into a PayEty for NJPayActivity.
        LiveEventBus.get("js_site_act_pay", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String jsPlayData) {
                jsParseBean = JSON.parseObject(jsPlayData, JsParseBean.class);
                PayPlatSelectDialog dialog = PayPlatSelectDialog.newInstance(jsParseBean.shopId);
                dialog.setListener((payMethod) -> {
                            // Parsed again inside the listener, so the order paid is the one from
                            // this event even if jsParseBean has changed since.
                            JsParseBean playPayOrderBean = JSON.parseObject(jsPlayData, JsParseBean.class);
                            PayEty pay = PayEtyUtil.createPlay(payMethod, 9, playPayOrderBean.id, playPayOrderBean.id, playPayOrderBean.orderPrice, playPayOrderBean.shopId,false);
                            NJPayActivity.start(ActWebView.this, pay);
                        });
                dialog.show(getSupportFragmentManager());
            }
        });
        //官网SIGN
        LiveEventBus.get("js_site_act_share", SignUpActInfoBean.class).observe(this, new Observer<SignUpActInfoBean>() {
            @Override
            public void onChanged(final SignUpActInfoBean signUpActInfoBean) {
                // Only the resumed instance, per isInFront, opens the share dialog.
                if (!isInFront)
                    return;
                showShareDialog(signUpActInfoBean);
            }
        });

        LiveEventBus.get("js_site_act_new_url", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(final String newUrl) {
                // Loads the new address with the bridge set for it, then reloads it 200 ms later.
                webView.loadUrl(bridgeFor(newUrl));
                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        webView.reload();
                    }
                }, 200);
            }
        });
        // The page asks to step back. Nothing happens at the first history entry or after
        // onDestroy has set webView to null.
        LiveEventBus.get("js_webview_back", String.class).observe(this, jsPlayData -> {
            if (webView != null) {
                if (webView.canGoBack())
                    goBack();
            }
        });
        // When a payment result arrives, the current page reloads to show the new state.
        LiveEventBus.get("JS_WEBVIEW_PAY_RESULT", Boolean.class).observe(this, jsPlayData -> {
            if (webView != null) {
                webView.reload();
            }
        });

        LiveEventBus.get("js_invite_guest_share", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String jsonData) {
                // Each share takes the id from its own payload, and the dialog's listener fills in
                // the invite data with that id.
                PersonalBizBean invitingGuestsBiz = JSON.parseObject(jsonData, PersonalBizBean.class);
                mInvitingGuestsId = invitingGuestsBiz.getId();
                ShareDialog dialog = new ShareDialog(ActWebView.this);
                dialog.addOnListener(() -> {
                    dialog.setInviteGuestData(10 ,mInvitingGuestsId);
                });
                dialog.show(dialog);
            }
        });
        // Same mapping as onActivityResult. Coupons and group pages are rebuilt so they carry the
        // token from the new login, withdraw and real-name pages just reload, and other codes do
        // nothing.
        LiveEventBus.get("login_success", String.class).observe(this, value -> {
            if (requestCode == requestCodeCoupons) {
                webView.loadUrl(bridgeFor(createCouponsUrl()));
            } else if (requestCode == requestCodeLeader) {
                webView.loadUrl(bridgeFor(createGroupUrl()));
            } else if (requestCode == requestCodeWithdraw) {
                webView.reload();
            } else if (requestCode == requestCodeRealName) {
                webView.reload();
            }
        });
    }

    /**
     * The dialog's listener fills it with the sign-up data when it fires.
     */
    private void showShareDialog(final SignUpActInfoBean signUpActInfoBean) {
        ShareDialog dialog = new ShareDialog(ActWebView.this);
        dialog.addOnListener(() -> {
            dialog.setSiteData(9, signUpActInfoBean);
        });
        dialog.show(dialog);
    }

    /**
     * H5点击事件回调
     *
     * @param actionType 事件类型
     * @param params     参数
     */
    public void viewOnClick(int actionType, String params) {
        // Only action 1 is handled. params "0" posts true on product_tag_share, any other integer
        // posts false, and non-numeric text makes parseInt throw.
        if (actionType == 1) {
            boolean dirty = Integer.parseInt(params) == 0;
            LiveEventBus.get("product_tag_share").post(dirty);
        }
    }


    /**
     * 启动别的Aapp
     *
     * @param type 1打开应用  ：2跳转下载
     */
    public void startAction(int type) {
        // type and appType work together. type 1 with appType 2 launches the dispatch app, and
        // type 2 with appType 1 opens the store app's market page; any other pair does nothing.
        if (type == 1) {
            if (appType == 1) {
                launchApp("com.belbeto.store");
            } else if (appType == 2) {
                launchApp("com.belbeto.dispatch");
            }
        } else if (type == 2) {
            if (appType == 1) {
                jumpAppPlay("com.belbeto.store","https://shopdownload.example");
            } else if (appType == 2) {
                jumpAppPlay("com.belbeto.dispatch","https://deliverydownload.example");
            }
        }
    }

    private void launchApp(String packageName) {
        PackageManager packageManager = getPackageManager();
        // getLaunchIntentForPackage returns null when the package is missing or has no launcher
        // entry, and then nothing starts.
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        if (intent == null)
            return;
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 跳转到应用市场进行下载动作
     *
     * @param packageName 接入方应用包名
     * @param defaultUrl  跳转浏览器下载的地址
     */
    private void jumpAppPlay(String packageName, String defaultUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse("market://details?id=" + packageName);
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(getPackageManager()) != null)
            startActivity(intent);
        else {
            Intent intent2 = new Intent(Intent.ACTION_VIEW);
            Uri uri2 = Uri.parse(defaultUrl);//应用市场不存在，跳转到浏览器下载
            intent2.setData(uri2);
            startActivity(intent2);
        }
    }

    public void login() {
        /**登录*/
        ActLogin.toActivity(this);
    }

    /**
     * @param type 6邀请配送员，7、8店铺主页，9实名认证，10生活陪玩首页，11我的钱包
     * @param json
     */
    public void appStartActivity(int type, String json) {
        // The one-argument overload runs first and handles types 1 to 5, so this method covers 1
        // to 11. Types 6 to 8 read an id from json; a missing key or bad json prints the error and
        // opens nothing.
        appStartActivity(type);
        if (type == 6) {
            try {
                JSONObject org = new JSONObject(json);
                String id = org.getString("couponPlanId");
                InviteDeliveryManActivity.startActivity(this, id);
            } catch (JSONException e) {
                e.printStackTrace();

            }
        } else if (type == 7) {
            try {
                JSONObject org = new JSONObject(json);
                String id = org.getString("shopId");
                StoreHomeActivity.toStoreHomeActivity(this, id, "", "");
            } catch (JSONException e) {
                e.printStackTrace();

            }
        } else if (type == 8) {
            try {
                JSONObject org = new JSONObject(json);
                String id = org.getString("shopId");
                StoreHomeActivity.toStoreHomeActivity(this, id, "", "");
                // Type 8 differs from 7 only in closing this page after the store opens.
                finish();
            } catch (JSONException e) {
                e.printStackTrace();

            }
        } else if (type == 9) {
            RealNameCertificationActivity.toActivity(this, 0, 122);
        } else if (type == 10) {
            startActivity(LifePlayerHomeActivity.class,null);
            // Closes this page after the life-player home opens.
            finish();
        }else if (type == 11) {
            startActivity(MywalletActivity.class,null);
        }
    }

    /**
     * @param type 1我的优惠券，2主页，3提现，4收益列表，5提现收益
     * @param
     */
    public void appStartActivity(int type) {
        if (type == 1) {
            // The coupons screen needs a login; without one, the login page opens instead.
            if (!CacheHelp.instance().isLogin()) {
                ActLogin.toActivity(this);
                return;
            }
            startActivity(ActCoupons.class, null);
        } else if (type == 2) {
            startActivity(MainActivity.class, null);
        } else if (type == 3) {
            // Started for a result with requestCodeWithdraw, so onActivityResult reloads the page
            // when the user returns.
            startActivity2Result(WithDrawActivity.class, null, requestCodeWithdraw);
        } else if (type == 4) {
            RevenueListActivity.toActivity(ActWebView.this, 0);
        } else if (type == 5) {
            startActivity(WithdrawIncomeActivity.class, null);
        }
    }

    public void appSetValue(String json) {
        try {
            JSONObject org = new JSONObject(json);
            // Only type 1 is handled. It stores couponPriceSum under its preference key and posts
            // an update_tab_num event for key_num_my with value 1.
            int type = org.getInt("type");
            if (type == 1) {
                SpUtil.put("sp_platform_coupon_88_amount", org.getLong("couponPriceSum"));
                JSONObject object = new JSONObject();
                object.put("key_tab", "key_num_my");
                object.put("key_value", 1);
                LiveEventBus.get("update_tab_num").post(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param path
     * @param title
     * @param description
     * @param type        1开店宝  ，2开心购  ，3帮抢  ，4普通外链分享
     */
    public void share(String path, String title, String description, int type, String ossPath) {
        // Type 4 shares a normal link whose image is the OSS domain plus ossPath. An empty title
        // or ossPath shows an error toast, and nothing is sent.
        if (type == 4) {
            /*普通外链*/
            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(ossPath)) {
                CustomToast.show(this, "分享参数错误", 2);
            } else {
                new WxShareHelp().share(this, CacheHelp.instance().getOssDomain() + ossPath, path, title, description, msgApi);
            }
            return;
        }

        // Every other type sends a mini-program card to a chat session; type 1 uses the store
        // program name and every other type uses the VIP one.
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.qq.com";
        miniProgramObj.miniprogramType = CacheHelp.MINI_PROGRAM_TYPE;
        if (type == 1) {
            miniProgramObj.userName = CacheHelp.WECHAT_MINI_PROGRAM_NAME_STORE;// 开店宝小程序原始id
        } else {
            miniProgramObj.userName = CacheHelp.WECHAT_MINI_PROGRAM_NAME_VIP;
        }

        miniProgramObj.path = path;
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;// 小程序消息title
        msg.description = description;// 小程序消息desc
        // getThumb has images for types 1 to 3 only, so other types send no thumbnail.
        msg.thumbData = getThumb(type);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;  // 分享到会话
        msgApi.sendReq(req);
    }

    /**
     * The chosen drawable is compressed as JPEG at quality 90 into a byte array; with no match,
     * null is returned.
     */
    private byte[] getThumb(int type) {
        Bitmap bitmap = null;
        if (type == 1) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_share_business);
        } else if (type == 2) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_share_help);
        } else if (type == 3) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_share_pk);
        }
        if (bitmap == null)
            return null;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, output);
        return output.toByteArray();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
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
     * Reads the cached address, user id, avatar and user name without null checks, so they must be
     * cached before this is called.
     */
    private static String createCouponsUrl() {
        AddressData address = CacheHelp.instance().getAddress();
        Uri.Builder builder = Uri.parse("").buildUpon();
        builder.appendEncodedPath("inviteAward");
        builder.appendQueryParameter("adCode", address.getAdCode());
        builder.appendQueryParameter("latitude", String.valueOf(address.getAddressLat()));
        builder.appendQueryParameter("longitude", String.valueOf(address.getAddressLng()));
        builder.appendQueryParameter("regionalOrientation", address.getCPCC());
        builder.appendQueryParameter("token", CacheHelp.instance().getToken());
        builder.appendQueryParameter("sharerAvatarUrl", CacheHelp.instance().getUserAvatar());
        builder.appendQueryParameter("sharerNickName", UserInfoHelp.instance().get().getUsername());
        builder.appendQueryParameter("sharerId", CacheHelp.instance().getUserId());
        builder.appendQueryParameter("api", CacheHelp.HTTP_BASE_URL);
        return CacheHelp.H5_BASE_URL + builder.toString();
    }

    private static String createGroupUrl() {
        // Built by joining strings, so the token and the API base are added without query
        // encoding.
        return CacheHelp.H5_BASE_URL + "/shareGoodsMakeMoney?token=" + CacheHelp.instance().getToken() + "&api=" + CacheHelp.HTTP_BASE_URL;
    }

    /**
     * Adds the cached shop id along with the token and the API base.
     */
    private static String createInviteShopUrl() {
        Uri.Builder builder = Uri.parse("").buildUpon();
        builder.appendEncodedPath("inviteCourteousDetail");
        builder.appendQueryParameter("token", CacheHelp.instance().getToken());
        builder.appendQueryParameter("inviteChannelType", "1");
        builder.appendQueryParameter("api", CacheHelp.HTTP_BASE_URL);
        builder.appendQueryParameter("shopId", CacheHelp.instance().getShopId());
        return CacheHelp.H5_BASE_URL + builder.toString();
    }

    /**
     * Caller values are sent as given; sharerId comes from the cached user.
     */
    private static String createInviteFriendsUrl(String shopId, String actId, String shopName) {
        Uri.Builder builder = Uri.parse("").buildUpon();
        builder.appendEncodedPath("inviteFriends");
        builder.appendQueryParameter("token", CacheHelp.instance().getToken());
        builder.appendQueryParameter("api", CacheHelp.HTTP_BASE_URL);
        builder.appendQueryParameter("activityId", actId);
        builder.appendQueryParameter("shopId", shopId);
        builder.appendQueryParameter("sharerId", CacheHelp.instance().getUserId());
        builder.appendQueryParameter("shopName", shopName);
        return CacheHelp.H5_BASE_URL + builder.toString();
    }

    /**
     * 生活邀请超级陪玩页面地址
     * @return
     */
    private static String createLifePlayerUrl() {
        // The page gets the API base, the token and the cached user id as vipId.
        Uri.Builder builder = Uri.parse("").buildUpon();
        builder.appendEncodedPath("playerRecruit");
        builder.appendQueryParameter("api", CacheHelp.HTTP_BASE_URL);
        builder.appendQueryParameter("token", CacheHelp.instance().getToken());
        builder.appendQueryParameter("vipId", CacheHelp.instance().getUserId());
        return CacheHelp.H5_BASE_URL + builder.toString();
    }

    /**
     * A null livePlanId becomes empty, from=living is added only when isLiving, and
     * liveBroadcastId only when it is non-empty. For example, not living with no broadcast id
     * gives vipLive/goodManage?shopId=..&livePlanId=&anchorId=..&token=..&api=..
     */
    private static String createLivePlanUrl(String liveBroadcastId, String shopId, String livePlanId, String anchorId, boolean isLiving) {
        Uri.Builder builder = Uri.parse("").buildUpon();
        builder.appendEncodedPath("vipLive/goodManage");
        builder.appendQueryParameter("shopId", shopId);
        builder.appendQueryParameter("livePlanId", livePlanId == null ? "" : livePlanId);
        builder.appendQueryParameter("anchorId", anchorId);
        if(isLiving){
            builder.appendQueryParameter("from", "living");
        }
        if (!TextUtils.isEmpty(liveBroadcastId))
            builder.appendQueryParameter("liveBroadcastId", liveBroadcastId);
        builder.appendQueryParameter("token", CacheHelp.instance().getToken());
        builder.appendQueryParameter("api", CacheHelp.HTTP_BASE_URL);
        return CacheHelp.H5_BASE_URL + builder.toString();
    }

    /**
     * Opens the dataReport path for one actId, with the token and the API base.
     */
    private static String createDataOverView(String actId) {
        Uri.Builder builder = Uri.parse("").buildUpon();
        builder.appendEncodedPath("dataReport");
        builder.appendQueryParameter("actId", actId);
        builder.appendQueryParameter("token", CacheHelp.instance().getToken());
        builder.appendQueryParameter("api", CacheHelp.HTTP_BASE_URL);
        return CacheHelp.H5_BASE_URL + builder.toString();
    }

    /**
     * A fixed document path under docprotocol, with the token and the API base.
     */
    private static String createMatchRule() {
        Uri.Builder builder = Uri.parse("").buildUpon();
        builder.appendEncodedPath("docprotocol");
        builder.appendQueryParameter("appKey", "vip");
        builder.appendQueryParameter("path", "cuohepingtairenwushuoming");
        builder.appendQueryParameter("token", CacheHelp.instance().getToken());
        builder.appendQueryParameter("api", CacheHelp.HTTP_BASE_URL);
        return CacheHelp.H5_BASE_URL + builder.toString();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.act_web_view;
    }

    @Override
    public void onClick(View v) {
        // The toolbar back button follows the same path as the system back key.
        if (v.getId() == R.id.tool_back) {
            onBackPressed();
        }
    }

    @Override
    protected void analyticalSelectResults(ArrayList<LocalMedia> result) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        isInFront = true;
        if (needReloadOnResume) {
            // Calls the page's refresh() function instead of reloading, so the page keeps its
            // address.
            webView.loadUrl("javascript:refresh()");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isInFront = false;
    }

    @Override
    public void onBackPressed() {
        // On a loaded live goods page, the page handles back itself through pageBack(). Otherwise
        // back steps through web history and leaves the activity only at its first entry.
        if (loadSuc && url.contains("vipLive/goodManage")) {
            webView.loadUrl("javascript:pageBack()");
            return;
        }
        if (webView.canGoBack()) {
            goBack();
        } else {
            super.onBackPressed();

        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Blank content and cleared history stop the page, and the view is detached from its
            // parent before destroy. webView is then set to null so that late bus events skip it.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRemoteDataCallBack(int what, Object obj) {
        // Code 999 with a result builds the gift dialog from the CommonPage list. Its send click
        // records the bean count and submits the gift for jsParseBean's order. Its recharge click
        // opens the recharge dialog, as code 400 does.
        if (what == 999 && obj != null) {
            giftDialog = SendGiftDialog
                    .newInstance((ArrayList) ((CommonPage) obj).getList())
                    .setDialogListener(new SendGiftDialog.DialogListener() {
                        @Override
                        public void onSendGiftClick(String productId, String productJson, String beans) {
                            ActWebView.this.kafeiBi = beans;
                            if (jsParseBean != null) {
                                present.playSignSupport(jsParseBean.orderId, productId);
                            }
                        }

                        @Override
                        public void onReCharge() {
                            showRechargeDialog();
                        }
                    });
            giftDialog.show(getSupportFragmentManager());

        } else if (what == 400) {
            showRechargeDialog();
        } else if (what == 1314) {
            //赠送成功
            if (obj != null) {
                webView.loadUrl("javascript:addHeat()");
                String show = kafeiBi;
                // kafeiBi must hold a whole number here. From 10000 up, the value is shortened
                // with NumberUtil; below that it shows as given, so "500" shows as 500.
                long liveAddHeat = Long.parseLong(kafeiBi);
                if (liveAddHeat >= 10000) {
                    show = NumberUtil.getCalculateUnit(liveAddHeat);
                }
                String content = "送礼成功，给好友增加" + show + "热度";
                LiveEventBus.get("send_gift_success_add_toast").post(content);
            }
        }
    }

    public void showRechargeDialog() {
        int kfb = 0;
        // Starts at 0 when no bean count has been recorded yet.
        if (!TextUtils.isEmpty(kafeiBi))
            kfb = Integer.parseInt(kafeiBi);
        KFBRechargeDialog.newInstance(1, kfb).show(getSupportFragmentManager());
    }

    public void appAvatarRead(final String path) {
        if (webView != null){
            // The file is decoded and Base64-encoded in the map step and wrapped as a success
            // ObjectEty. After the shared transformer, the data goes to the page's appAvaterRead()
            // as a quoted string; empty data sends nothing.
            Observable
                    .just(path)
                    .map(new Function<String, ObjectEty<String>>() {
                        @Override
                        public ObjectEty<String> apply(String s) throws Exception {
                            Bitmap bitmap = BitmapFactory.decodeFile(path);
                            ObjectEty<String> objectEty = new ObjectEty<>();
                            objectEty.setCode(ApiConfig.getSucceedCode());
                            objectEty.setData(CommonUtils.bitmapToBase64(bitmap));
                            return objectEty;
                        }
                    })
                    .compose(RxTransformerUtils.observableTransformer())
                    .subscribe(new BaseObserver<ObjectEty<String>>(mLifecycle, ActWebView.this) {
                        @Override
                        public void onSuccess(ObjectEty<String> objectEty) {
                            if (objectEty != null && !TextUtils.isEmpty(objectEty.getData())){
                                webView.loadUrl("javascript:appAvaterRead('"+objectEty.getData()+"')");
                            }
                        }
                    });
        }

    }
}
