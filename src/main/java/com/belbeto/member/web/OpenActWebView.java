/*
 * Shows an H5 page in a system WebView and exposes app actions to it through the "Android"
 * JavaScript object. Static start methods build a page URL from cached token, location and user
 * data and put it in the intent extras. getData reads those extras, initView sets up the view, and
 * initData loads the page, falling back to the group page when no url came. Navigations the page
 * starts, back steps and result-driven loads pass through bridgeFor so the bridge follows the
 * page. Public methods open native screens, store values, post bus events or send WeChat shares;
 * appType, written by startBanner, decides which app startAction targets.
 */
package com.belbeto.member.web;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.base.MainActivity;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.group.WithDrawActivity;
import com.belbeto.member.group.WithdrawIncomeActivity;
import com.belbeto.member.invitedelivery.InviteDeliveryManActivity;
import com.belbeto.member.login.ActLogin;
import com.belbeto.member.my.ActCoupons;
import com.belbeto.member.my.RevenueListActivity;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.store.StoreHomeActivity;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.WxShareHelp;
import com.belbeto.member.userinfo.UserInfoHelp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.SpUtil;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenActWebView extends StatusBarAct implements IPresenterListener {

    /**
     * Set from the layout in initView; onDestroy destroys it and sets it to null.
     */
    private WebView webView;
    /**
     * Start page from the "url" extra, and also the reference passed to AppInjected.serves
     * whenever bridgeFor decides on the bridge for a later page.
     */
    private String url;
    /**
     * Caller-given title; when it is empty the toolbar shows the page's own title instead.
     */
    private String mTitle;
    private BasePresenter presenter;

    /**
     * WeChat handle, created and registered in initData, so share needs initData to have run
     * first.
     */
    private IWXAPI msgApi;
    private int requestCode;
    /**
     * Codes 1 to 5 travel in the "requestCode" extra; onActivityResult matches 1 to 3, and 3 is
     * also the code WithDrawActivity is started with.
     */
    private static int requestCodeCoupons = 1;
    private static int requestCodeLeader = 2;
    private static int requestCodeWithdraw = 3;
    private static int requestCodeShop = 4;
    private static int requestCodeInviteFriends = 5;

    /**
     * Static, so it outlives the activity: startBanner writes its type argument and startAction
     * reads it later; any value other than 1 or 2, such as the initial 0, makes startAction do
     * nothing.
     */
    public static int appType = 0;

    public static void startGetFree(Activity activity) {
        // No requestCode extra here, so getData reads 0; the empty title lets the page title show.
        Bundle bundle = new Bundle();
        bundle.putString("url", createFreeUrl());
        bundle.putString("title", "");
        Intent intent = new Intent(activity, OpenActWebView.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public static void startGetCoupons(Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putString("url", createCouponsUrl());
        bundle.putString("title", "");
        bundle.putInt("requestCode", requestCodeCoupons);
        Intent intent = new Intent(activity, OpenActWebView.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public static void startGetGroup(Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putString("url", createGroupUrl());
        bundle.putString("title", "");
        bundle.putInt("requestCode", requestCodeLeader);
        Intent intent = new Intent(activity, OpenActWebView.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public static void startInviteShop(Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putString("url", createInviteShopUrl());
        bundle.putString("title", "");
        bundle.putInt("requestCode", requestCodeShop);
        Intent intent = new Intent(activity, OpenActWebView.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Time of the last accepted startInviteFriends call, shared by every caller; starting at 0
     * lets the first call through.
     */
    private static long millisTime = 0L;

    public static void startInviteFriends(Activity activity, String shopId, String activityId, String shopName) {
        long curMillisTime = System.currentTimeMillis();
        // A call within 1000 ms of the last accepted one is dropped: last at 5000, a call at 5800
        // (gap 800) is ignored, a call at 6001 opens the page.
        if (curMillisTime - millisTime <= 1000L) {
            return;
        }
        millisTime = System.currentTimeMillis();
        Bundle bundle = new Bundle();
        bundle.putString("url", createInviteFriendsUrl(shopId, activityId, shopName));
        bundle.putString("title", "");
        bundle.putInt("requestCode", requestCodeInviteFriends);
        Intent intent = new Intent(activity, OpenActWebView.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * @param type 1 商家 2 配送
     */
    public static void startBanner(Activity activity, int type, String bannerUrl) {
        // A null or empty banner URL opens nothing and leaves appType unchanged.
        if(TextUtils.isEmpty(bannerUrl)){
            return ;
        }
        appType = type;
        Uri.Builder builder = Uri.parse(bannerUrl).buildUpon();
        // Only types 1 and 2 check for an installed app; any other type counts as not installed.
        boolean isInstallApp = false;
        if(type == 1){
            isInstallApp = AppUtils.isAppInstalled(activity, "com.belbeto.store");
        }else if(type == 2){
            isInstallApp = AppUtils.isAppInstalled(activity, "com.belbeto.dispatch");

        }

        // downloadFlag is 1 when the matching app is installed and 2 otherwise, so type 1 with the
        // store app present appends type=1&downloadFlag=1 to the banner URL.
        int downloadType = isInstallApp ? 1 : 2;
        builder.appendQueryParameter("type", String.valueOf(type));
        builder.appendQueryParameter("downloadFlag", String.valueOf(downloadType));

        Bundle bundle = new Bundle();
        bundle.putString("url", builder.toString());
        Intent intent = new Intent(activity, OpenActWebView.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void getData(Bundle bundle) {
        // Missing extras leave url and mTitle null and requestCode 0; initData then falls back to
        // the group page.
        Intent intent = getIntent();
        if (null != intent) {
            Bundle extras = intent.getExtras();
            if (null != extras) {
                url = extras.getString("url");
                mTitle = extras.getString("title");
                requestCode = extras.getInt("requestCode");
            }
        }
    }

    @Override
    protected void initView(Bundle bundle) {
        super.initView(bundle);
        presenter = new BasePresenter(this, mLifecycle, this);
        ProgressBar progressBar = findViewById(R.id.progressBar2);
        webView = findViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();

        // JavaScript must be on for the page to reach the bridge. The "Android" object is attached
        // here before the first load, and bridgeFor adjusts it for every later load.
        webSettings.setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new AppInjected(this), "Android");
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each URL the page navigates to is loaded here after bridgeFor sets the bridge
                // for it. Returning true stops the WebView from loading it a second time.
                view.loadUrl(bridgeFor(url));
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);//设置进度值
                // The bar reappears when a new load starts after an earlier one finished, and
                // hides again at 100.
                if (progressBar.getVisibility() == View.GONE)
                    progressBar.setVisibility(View.VISIBLE);
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                setToolBar(!TextUtils.isEmpty(mTitle) ? mTitle : title);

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
        WebBackForwardList history = webView.copyBackForwardList();
        // goBack is only reached after canGoBack() returned true, so current index minus one is at
        // least 0 and is the entry about to show; the bridge is set for that URL before stepping
        // back.
        bridgeFor(history.getItemAtIndex(history.getCurrentIndex() - 1).getUrl());
        webView.goBack();
    }

    @Override
    protected void initData() {
        if (TextUtils.isEmpty(url)) {
            // An empty url opens the group page and records the group request code with it.
            url = createGroupUrl();
            requestCode = requestCodeLeader;
        }
        webView.loadUrl(url);

        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_open_web_view;
    }

    @Override
    public void onRemoteDataCallBack(int apiCode, Object o) {

    }

    public void login() {
    }

    public void viewOnClick(int type, String value) {
        switch (type) {
            case 1:
                // value must be numeric or parseInt throws NumberFormatException; 0 posts true on
                // "product_tag_share" and any other number posts false. Types other than 1 are
                // ignored.
                int optType = Integer.parseInt(value);
                LiveEventBus.get("product_tag_share").post(optType == 0);
                break;
        }
    }

    /**
     * 1 打开对应的商家或配送app  2 下载对应的商家或配送app
     */
    public void startAction(int type) {
        // Type 1 launches the app chosen by appType and type 2 opens its store listing; any other
        // type does nothing.
        if (type == 1) {
            if (appType == 1) {
                launchApp("com.belbeto.store");
            } else if (appType == 2) {
                launchApp("com.belbeto.dispatch");
            }
        } else if (type == 2) {
            if (appType == 1) {
                jumpAppPlay("com.belbeto.store", "https://merchant-app.example");
            } else if (appType == 2) {
                jumpAppPlay("com.belbeto.dispatch", "https://courier-app.example");
            }

        }

    }

    private void launchApp(String packageName) {
        // Null when the package is missing or has no launch activity, and then nothing opens.
        // NEW_TASK starts the app in its own task.
        Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) return;
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void jumpAppPlay(String packageName, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse("market://details?id=" + packageName);
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The market link is used when some installed app can handle it; otherwise the given web
        // address opens instead.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }
    }


    public void appStartActivity(int index, String json) {
        // Each index reads one key from json: 6 reads couponPlanId, 7 and 8 read shopId, and 8
        // also closes this page. Bad json or a missing key throws JSONException, which is printed
        // and opens nothing; other indexes do nothing.
        if (index == 6) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String couponPlanId = jsonObject.getString("couponPlanId");
                InviteDeliveryManActivity.startActivity(this, couponPlanId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (index == 7) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String shopId = jsonObject.getString("shopId");
                StoreHomeActivity.toStoreHomeActivity(this, shopId, "", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (index == 8) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String shopId = jsonObject.getString("shopId");
                StoreHomeActivity.toStoreHomeActivity(this, shopId, "", "");
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void appStartActivity(int index) {
        //1 id：优惠券  2 id：home  3 id：提现
        if (index == 1) {
            // Without a login the login screen opens instead, and this call does not go on to the
            // coupons afterwards.
            if (!CacheHelp.instance().isLogin()) {
                ActLogin.toActivity(this);
                return;
            }
            startActivity(ActCoupons.class, null);
        } else if (index == 2) {
            startActivity(MainActivity.class, null);
        } else if (index == 3) {
            // Started for result so that onActivityResult reloads this page when the withdraw
            // screen returns.
            startActivity2Result(WithDrawActivity.class, null, requestCodeWithdraw);
        } else if (index == 4) {
            // Index 4 opens the revenue list with 0 and index 5 the withdraw income screen; other
            // indexes do nothing.
            RevenueListActivity.toActivity(this, 0);
        } else if (index == 5) {
            startActivity(WithdrawIncomeActivity.class, null);
        }
    }

    //type 1：保存优惠券总额并通知"我的"标签更新
    public void appSetValue(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int type = jsonObject.getInt("type");
            if (type == 1) {
                // couponPriceSum is read as a long. A missing type or couponPriceSum key throws
                // before anything is saved or posted, and types other than 1 are ignored.
                SpUtil.put("sp_platform_coupon_88_amount", jsonObject.getLong("couponPriceSum"));
                JSONObject value = new JSONObject();
                value.put("key_tab", "key_num_my");
                value.put("key_value", 1);
                LiveEventBus.get("update_tab_num").post(value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void share(String path, String title, String desc, int type, String image) {
        // Type 4 sends a plain WeChat share through WxShareHelp, with the image path joined to the
        // OSS domain. A missing title or image shows an error toast and sends nothing.
        if (type == 4) {
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(image)) {
                new WxShareHelp().share(this, CacheHelp.instance().getOssDomain() + image, path, title, desc, msgApi);
            } else {
                CustomToast.show(this, "分享参数错误", 2);
            }
            return;
        }

        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = CacheHelp.MINI_PROGRAM_TYPE;// 正式版:0，测试版:1，体验版:2
        // Type 1 shares the store mini program; every other type shares the VIP one.
        if (type == 1) {
            miniProgramObj.userName = CacheHelp.WECHAT_MINI_PROGRAM_NAME_STORE;// 小程序原始id
        } else {
            miniProgramObj.userName = CacheHelp.WECHAT_MINI_PROGRAM_NAME_VIP;// 小程序原始id
        }
        miniProgramObj.path = path; //小程序页面路径；

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title; // 小程序消息title
        msg.description = desc; // 小程序消息desc
        // Types 1 to 3 get a bundled cover image; any other type gets null thumbData.
        msg.thumbData = getThumb(type); // 小程序消息封面图片，小于128k

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;  // 分享到会话
        msgApi.sendReq(req);
    }


    private byte[] getThumb(int type) {
        Bitmap bmp = null;
        // A type without a matching drawable leaves bmp null, so the method returns null.
        if (type == 1) {
            bmp = BitmapFactory.decodeResource(getResources(), R.drawable.img_share_business);
        } else if (type == 2) {
            bmp = BitmapFactory.decodeResource(getResources(), R.drawable.img_share_help);
        } else if (type == 3) {
            bmp = BitmapFactory.decodeResource(getResources(), R.drawable.img_share_pk);
        }
        if (null == bmp) {
            return null;
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Compressed to JPEG at quality 90 in memory; the bytes become the card's cover.
        bmp.compress(Bitmap.CompressFormat.JPEG, 90, output);
        return output.toByteArray();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The coupon and group pages are rebuilt from current cached data and loaded through
        // bridgeFor, while the withdraw code reloads the page already showing.
        if (requestCode == requestCodeCoupons) {
            webView.loadUrl(bridgeFor(createCouponsUrl()));
        } else if (requestCode == requestCodeLeader) {
            webView.loadUrl(bridgeFor(createGroupUrl()));
        } else if (requestCode == requestCodeWithdraw) {
            webView.reload();
        }
    }

    private static String createCouponsUrl() {
        // Reads the cached address, token and user fields to fill the query, so these must be
        // present when it runs.
        AddressData addressData = CacheHelp.instance().getAddress();
        Uri.Builder builder = Uri.parse("").buildUpon();
        // Uri.Builder encodes each query value, and the built path and query are then appended to
        // H5_BASE_URL.
        builder.appendEncodedPath("inviteAward");
        builder.appendQueryParameter("adCode", addressData.getAdCode());
        builder.appendQueryParameter("latitude", String.valueOf(addressData.getAddressLat()));
        builder.appendQueryParameter("longitude", String.valueOf(addressData.getAddressLng()));
        builder.appendQueryParameter("regionalOrientation", addressData.getCPCC());
        builder.appendQueryParameter("token", CacheHelp.instance().getToken());
        builder.appendQueryParameter("sharerAvatarUrl", CacheHelp.instance().getUserAvatar());
        builder.appendQueryParameter("sharerNickName", UserInfoHelp.instance().get().getUsername());
        builder.appendQueryParameter("sharerId", CacheHelp.instance().getUserId());
        builder.appendQueryParameter("api", CacheHelp.HTTP_BASE_URL);
        return CacheHelp.H5_BASE_URL + builder.toString();
    }

    private static String createFreeUrl() {
        AddressData addressData = CacheHelp.instance().getAddress();
        Uri.Builder builder = Uri.parse("").buildUpon();
        builder.appendEncodedPath("freeHome");
        builder.appendQueryParameter("addressLat", String.valueOf(addressData.getAddressLat()));
        builder.appendQueryParameter("addressLng", String.valueOf(addressData.getAddressLng()));
        builder.appendQueryParameter("nationalCode", addressData.getCPCC());
        builder.appendQueryParameter("token", CacheHelp.instance().getToken());
        builder.appendQueryParameter("api", CacheHelp.HTTP_BASE_URL);
        return CacheHelp.H5_BASE_URL + builder.toString();
    }

    private static String createGroupUrl() {
        // Joined as plain strings, so token and api go in unencoded, unlike the builder-based
        // URLs.
        return CacheHelp.H5_BASE_URL + "/shareGoodsMakeMoney" + "?token=" + CacheHelp.instance().getToken() + "&api=" + CacheHelp.HTTP_BASE_URL;
    }


    private static String createInviteShopUrl() {
        Uri.Builder builder = Uri.parse("").buildUpon();
        builder.appendEncodedPath("inviteCourteousDetail");
        builder.appendQueryParameter("token", CacheHelp.instance().getToken());
        // inviteChannelType is fixed at 1, and shopId comes from the cache rather than from the
        // caller.
        builder.appendQueryParameter("inviteChannelType", "1");
        builder.appendQueryParameter("api", CacheHelp.HTTP_BASE_URL);
        builder.appendQueryParameter("shopId", CacheHelp.instance().getShopId());

        return CacheHelp.H5_BASE_URL + builder.toString();
    }


    private static String createInviteFriendsUrl(String shopId, String activityId, String shopName) {
        Uri.Builder builder = Uri.parse("").buildUpon();
        // shopId, activityId and shopName come from the caller and the current user is added as
        // sharerId; the builder encodes every value.
        builder.appendEncodedPath("inviteFriends");
        builder.appendQueryParameter("token", CacheHelp.instance().getToken());
        builder.appendQueryParameter("api", CacheHelp.HTTP_BASE_URL);
        builder.appendQueryParameter("activityId", activityId);
        builder.appendQueryParameter("shopId", shopId);
        builder.appendQueryParameter("sharerId", CacheHelp.instance().getUserId());
        builder.appendQueryParameter("shopName", shopName);

        return CacheHelp.H5_BASE_URL + builder.toString();
    }

    @Override
    public void onClick(View v) {
        // The toolbar back button uses onBackPressed, so it steps back through web history before
        // the activity closes.
        if (v.getId() == R.id.tool_back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Steps back through page history first; the activity only closes once no earlier page is
        // left.
        if (webView.canGoBack()) {
            goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (null != webView) {
            // Teardown runs in this order: load blank content, clear history, detach from the
            // parent, then destroy. The cast expects the parent to be a ViewGroup, and setting the
            // field to null makes any later pass skip this block.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            // 清除历史记录
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
