/*
 * A JavaScript bridge whose @JavascriptInterface methods let a loaded page drive native screens;
 * the WebView calls them on a background thread, not the UI thread. Many methods forward to the
 * host: an ActWebView context is preferred, then currentObj when it implements IWebViewLoad, and
 * otherwise the call does nothing. Other methods start activities directly with mContext, post the
 * page's data on LiveEventBus keys for other screens to handle, or save a base64 image to the
 * gallery. Page JSON is parsed with fastjson, and serves decides by host whether a page belongs to
 * the app.
 */
package com.belbeto.member.web;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.base.MainActivity;
import com.belbeto.member.dialog.SelectPicturePopup;
import com.belbeto.member.live2.cook.WomanCookHomeActivity;
import com.belbeto.member.live2.dynamic.view.ActContributeRank;
import com.belbeto.member.live2.player.TikTok3Activity;
import com.belbeto.member.login.ActLogin;
import com.belbeto.member.membership.view.MembershipActivity;
import com.belbeto.member.my.EditMyInfoActivity;
import com.belbeto.member.my.MywalletActivity;
import com.belbeto.member.my.PersonMainPageActivity;
import com.belbeto.member.my.RealNameCertificationActivity;
import com.belbeto.member.pinplay.page.NaviBeforeActivity;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.LogUtils;
import com.belbeto.member.web.bean.H5DataBean;
import com.belbeto.member.web.bean.JsParseBean;
import com.belbeto.member.web.bean.SignUpActInfoBean;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.JsonUtil;

import java.io.File;
import java.io.OutputStream;
import java.util.Map;
import java.util.Objects;

public class AppInjected {

    /**
     * Used to start activities, show toasts and reach the content resolver, and checked by type to
     * pick the forwarding receiver.
     */
    private Context mContext;
    /**
     * Fallback receiver, used only when it implements IWebViewLoad and mContext is not an
     * ActWebView; it is null with the one-argument constructor.
     */
    private Object currentObj;

    public AppInjected(Context context) {
        mContext = context;
    }

    /**
     * 跳转排行榜
     */
    @JavascriptInterface
    public void gotoRanking(String id, int index) {
        if (mContext instanceof AppCompatActivity) {
            // The id arrives as a string and is parsed here, so a non-numeric id throws
            // NumberFormatException.
            ActContributeRank.start(mContext, Long.parseLong(id), index);
        }
    }

    public AppInjected(Context context, Object obj) {
        mContext = context;
        currentObj = obj;
    }

    /**
     * Whether this bridge serves the page: the app's own pages are those on the host of the url
     * that the screen was opened with, or on the H5 or API host.
     */
    public static boolean serves(String page, String openedUrl) {
        // Hosts are compared case-insensitively. A page without a host, such as a relative or data
        // URL, is never served, and an openedUrl without a host matches nothing.
        String host = Uri.parse(page).getHost();
        return host != null && (host.equalsIgnoreCase(Uri.parse(openedUrl).getHost())
                || host.equalsIgnoreCase(Uri.parse(CacheHelp.H5_BASE_URL).getHost())
                || host.equalsIgnoreCase(Uri.parse(CacheHelp.HTTP_BASE_URL).getHost()));
    }

    @JavascriptInterface
    public void openWEB(String webData) {
        LogUtils.d("openH5", "json:" + webData);
        // The JSON must include a query map, since its keys are logged without a null check; the
        // url and the same map then open a new web screen.
        H5DataBean webViewData = JSON.parseObject(webData,H5DataBean.class);
        Map query = webViewData.getQuery();
        for (Object key : query.keySet()) {
            LogUtils.d("openH5", "key为：" + key + "值为：" + query.get(key));
        }
        ActWebView.startMapH5(mContext, webViewData.getUrl(), webViewData.getQuery());
    }

    @JavascriptInterface
    public void handleOrderNow() {
        if (mContext instanceof AppCompatActivity) {
            ((AppCompatActivity) mContext).finish();
        }
    }

    @JavascriptInterface
    public void appLogin() {
        // Same dispatch as the other forwarding methods: ActWebView first, then an IWebViewLoad
        // host, else nothing.
        if (mContext instanceof ActWebView) {
            ((ActWebView) mContext).login();
        } else if (currentObj instanceof IWebViewLoad) {
            ((IWebViewLoad) currentObj).login();
        }
    }

    @JavascriptInterface
    public void appWechatShare(String title, String desc, String url, int distributionType, String avatar) {
        if (mContext instanceof ActWebView) {
            ((ActWebView) mContext).share(title, desc, url, distributionType, avatar);
        } else if (currentObj instanceof IWebViewLoad) {
            ((IWebViewLoad) currentObj).share(title, desc, url, distributionType, avatar);
        }
    }

    @JavascriptInterface
    public void appWechatShare(String title, String desc, String url, int distributionType) {
        // Four-argument variant for pages that send no avatar; it forwards null in its place.
        if (mContext instanceof ActWebView) {
            ((ActWebView) mContext).share(title, desc, url, distributionType, null);
        } else if (currentObj instanceof IWebViewLoad) {
            ((IWebViewLoad) currentObj).share(title, desc, url, distributionType, null);
        }
    }


    @JavascriptInterface
    public void appStartAction(int type) {
        if (mContext instanceof ActWebView) {
            ((ActWebView) mContext).startAction(type);
        } else if (currentObj instanceof IWebViewLoad) {
            ((IWebViewLoad) currentObj).startAction(type);
        }
    }

    @JavascriptInterface
    public void appViewOnClick(int type, String value) {
        if (mContext instanceof ActWebView) {
            ((ActWebView) mContext).viewOnClick(type, value);
        } else if (currentObj instanceof IWebViewLoad) {
            ((IWebViewLoad) currentObj).viewOnClick(type, value);
        }
    }

    @JavascriptInterface
    public void appStartActivity(int type) {
        if (mContext instanceof ActWebView) {
            // Both branches delegate with an empty value, and the two-argument overload repeats
            // the same type checks.
            appStartActivity(type, "");
        } else if (currentObj instanceof IWebViewLoad) {
            appStartActivity(type, "");
        }
    }

    @JavascriptInterface
    public void appStartActivity(int type, String value) {
        if (mContext instanceof ActWebView) {
            ((ActWebView) mContext).appStartActivity(type, value);
        } else if (currentObj instanceof IWebViewLoad) {
            ((IWebViewLoad) currentObj).appStartActivity(type, value);
        }
    }

    @JavascriptInterface
    public void appSaveBill(String base64) {
        // A runtime check is needed only on API 23 to 28: earlier versions grant the permission at
        // install, and from API 29 saveBill writes through RELATIVE_PATH. Without the permission,
        // it is requested with code 0 and nothing is saved, so the page has to call again.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveBill(base64);
            return;
        }
        //检测是否获取了内存卡写权限
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (mContext instanceof AppCompatActivity)
                ((AppCompatActivity) mContext).requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        } else {
            saveBill(base64);
        }
    }

    @JavascriptInterface
    public void appSetValue(String key) {
        if (mContext instanceof ActWebView) {
            ((ActWebView) mContext).appSetValue(key);
        } else if (currentObj instanceof IWebViewLoad) {
            ((IWebViewLoad) currentObj).appSetValue(key);
        }
    }

    @JavascriptInterface
    public void appLivePlanId(String value) {
        // Posts the raw value on "room_plan_id" for its subscribers; nothing is parsed here.
        LiveEventBus.get("room_plan_id").post(value);
    }

    private void saveBill(String base64) {
        if (TextUtils.isEmpty(base64)) return;
        // Malformed base64 makes Base64.decode throw IllegalArgumentException, which this method
        // does not catch.
        byte[] bitmapArray = Base64.decode(base64, Base64.NO_WRAP);
        if (bitmapArray == null || bitmapArray.length == 0) return;

        // Files are named by the current epoch millisecond count.
        String fileName = System.currentTimeMillis() + ".jpg";
        Uri externalCotentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From API 29 the resolver places the file under DCIM using this relative path; older
            // versions need the absolute DATA path built below.
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
        } else {
            if (!TextUtils.equals(Environment.MEDIA_MOUNTED, Environment.getExternalStorageState())) {
                return;
            }
            // walk up from the app's external files dir to the storage root
            File file = mContext.getExternalFilesDir(null);
            do {
                Objects.requireNonNull(file);
                file = file.getParentFile();
                Objects.requireNonNull(file);
            } while (file.getAbsolutePath().contains("/Android"));
            Objects.requireNonNull(file);
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath() +
                    "/" + Environment.DIRECTORY_DCIM + "/" + fileName);
        }
        Uri contentUri = mContext.getContentResolver().insert(externalCotentUri, values);
        try (OutputStream outputStream = mContext.getContentResolver().openOutputStream(contentUri)) {
            outputStream.write(bitmapArray);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed write deletes the inserted row so no empty gallery entry is left, and then
            // a failure toast is shown.
            if (contentUri != null) {
                mContext.getContentResolver().delete(contentUri, null, null);
            }
            Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
    }

    @JavascriptInterface
    public void authentication(String data) {
        // The data argument is ignored, and the certification screen always opens with 0.
        RealNameCertificationActivity.toActivity(mContext, 0);
    }

    /**
     * 推荐
     */
    @JavascriptInterface
    public void recommend(String data) {
        try {//推荐
            SignUpActInfoBean bean = JSON.parseObject(data, SignUpActInfoBean.class);
            // Both share calls post on the same key, so shareH5Type tells the subscriber which one
            // sent it: 0 for recommend, 1 for a challenge result. Parse failures are logged and
            // nothing is posted.
            bean.shareH5Type = 0;
            LiveEventBus.get("js_site_act_share", SignUpActInfoBean.class).post(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void spotResultShare(String data) {
        try {//挑战结果分享
            SignUpActInfoBean bean = JSON.parseObject(data, SignUpActInfoBean.class);
            bean.shareH5Type = 1;
            LiveEventBus.get("js_site_act_share", SignUpActInfoBean.class).post(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 会员升级
     */
    @JavascriptInterface
    public void updateUser(String levelId) {
        String levelId1 = "";
        // The argument is JSON despite its name. Empty input opens the membership screen with "",
        // and a missing "levelId" key opens it with null.
        if (!TextUtils.isEmpty(levelId)) {
            JSONObject obj = JSON.parseObject(levelId);
            levelId1 = obj.getString("levelId");
        }
        MembershipActivity.toActivity(mContext, levelId1);
    }


    /**
     * 为他加油助力
     */
    @JavascriptInterface
    public void supportHim(String data) {
        // Raw page data is forwarded unparsed; subscribers on this key do the work.
        LiveEventBus.get("js_site_act_send_gift").post(data);
    }

    /**
     * 修改个人资料
     */
    @JavascriptInterface
    public void editUserInfo(String data) {
        EditMyInfoActivity.toActivity(mContext);
    }

    /**
     * 个人主页
     */
    @JavascriptInterface
    public void personalRecord(String data) {
        JsParseBean userKey = JSON.parseObject(data, JsParseBean.class);
        PersonMainPageActivity.toActivity(mContext, userKey.vipId, userKey.tabIndex);
    }

    /**
     * 支付
     */
    @JavascriptInterface
    public void pay(String data) {
        // Only posts the raw order JSON on "js_site_act_pay"; no payment happens in this class.
        LiveEventBus.get("js_site_act_pay").post(data);

    }


    /**
     * 提现
     */
    @JavascriptInterface
    public void withdraw(String data) {
        //提现
        MywalletActivity.toActivity(mContext);
    }

    /**
     * 登录
     */
    @JavascriptInterface
    public void login(String data) {
        ActLogin.toActivity(mContext);
    }

    /**
     * 跳转导航
     */
    @JavascriptInterface
    public void jumpSponsor(String data) {
        // toNavigation tolerates a null bean, but it checks the cached address first.
        JsParseBean shopInfoBean = JsonUtil.getInstance().jsonToObj(data, JsParseBean.class);
        toNavigation(shopInfoBean);
    }


    /**
     * 跳转导航
     */
    @JavascriptInterface
    public void jumpMap(String data) {
        if (!TextUtils.isEmpty(data)) {
            // Maps the page's lat, lng, name and address keys onto the fields toNavigation reads;
            // empty data does nothing.
            JSONObject obj = JSON.parseObject(data);
            JsParseBean bean = new JsParseBean();
            bean.shopLat = obj.getString("lat");
            bean.shopLng = obj.getString("lng");
            bean.shopName = obj.getString("name");
            bean.shopAddress = obj.getString("address");
            toNavigation(bean);
        }
    }

    @JavascriptInterface
    public void callPhone(String data) {
        JsParseBean shopInfoBean = JSON.parseObject(data, JsParseBean.class);
        AppUtils.callPhone(mContext, shopInfoBean.phone);
    }

    private void toNavigation(JsParseBean shopInfoBean) {
        // The cached user location is checked before anything else, so without it the toast shows
        // even for a null bean. Shop coordinates are strings parsed with Double.parseDouble, and a
        // missing or non-numeric value throws.
        AddressData addressData = CacheHelp.instance().getPlayAddress();
        if (addressData == null) {
            CustomToast.show(mContext, "没有获取到您的地址，请先开启定位服务", 2);
            return;
        }
        if (shopInfoBean == null) return;
        NaviBeforeActivity.start(mContext, addressData.getAddressLat(), addressData.getAddressLng(), Double.parseDouble(shopInfoBean.shopLat), Double.parseDouble(shopInfoBean.shopLng), shopInfoBean.shopName, shopInfoBean.shopAddress);

    }

    /**
     * 返回
     */
    @JavascriptInterface
    public void back(String data) {
        // Posts an empty string on "js_webview_back" as a signal; the data argument is unused.
        LiveEventBus.get("js_webview_back").post("");
    }

    @JavascriptInterface
    public void startToDetail(String id, String type) {
    }

    /**
     * 去到拼玩
     */
    @JavascriptInterface
    public void goPlayCircle(String data) {
        MainActivity.toActivity(mContext);
        // The main screen is launched first, and the tab key "frag_pin" is then posted on
        // "main:switch_tab".
        LiveEventBus.get("main:switch_tab").post("frag_pin");
    }


    /**
     * 刷新页面
     */
    @JavascriptInterface
    public void updateByOpear() {
        // A null payload serves as a plain reload signal.
        LiveEventBus.get("type_goods_room_reload").post(null);
    }

    /**
     * 返回上一页
     */
    @JavascriptInterface
    public void manageback() {
        // Unlike handleOrderNow, this accepts any Activity, not only an AppCompatActivity.
        if (mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
    }

    /**
     * 去到厨师详情
     */
    @JavascriptInterface
    public void goCookPage(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            JsParseBean userKey = JSON.parseObject(userId, JsParseBean.class);
            WomanCookHomeActivity.start(mContext, userKey.vipId);
            // When successStatus is "1", the current screen is closed after the cook page opens;
            // this cast assumes mContext is an Activity and throws ClassCastException otherwise.
            if (TextUtils.equals("1", userKey.successStatus))
                ((Activity) mContext).finish();
        }
    }


    /**
     * 跳转落地页
     */
    @JavascriptInterface
    public void toMomentDetails(String userId) {
        if (mContext instanceof Activity) {
            JsParseBean userKey = JSON.parseObject(userId, JsParseBean.class);
            // Opens the moment with momentId, an empty middle argument and shopId, and only from
            // an Activity context.
            TikTok3Activity.start(mContext, userKey.momentId, "", userKey.shopId);
        }
    }

    @JavascriptInterface
    public void invitingGuestsShare(String data) {
        if (!TextUtils.isEmpty(data)){
            LiveEventBus.get("js_invite_guest_share").post(data);
        }
    }

    /**
     * 关闭WebView
     */
    @JavascriptInterface
    public void closeWEB(String data) {
        if (mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
    }
    @JavascriptInterface
    public void appSelectAvater(String json) {
        SelectPicturePopup.show(mContext,file ->{
            // The callback assumes an Activity context and drops the result if that Activity has
            // been destroyed.
            if (((Activity)mContext).isDestroyed())return;
            // After a 500 ms delay the destroyed check repeats, since the screen may close while
            // waiting; the file's absolute path then goes to the usual forwarding receiver.
            new Handler().postDelayed(()->{
                if (mContext != null && mContext instanceof Activity && ((Activity)mContext).isDestroyed()) {
                    return;
                }
                if (mContext instanceof ActWebView) {
                    ((ActWebView) mContext).appAvatarRead(file.getAbsolutePath());
                } else if (currentObj instanceof IWebViewLoad) {
                    ((IWebViewLoad) currentObj).appAvatarRead(file.getAbsolutePath());
                }
            },500);

        });
    }

    /**
     * 跳转系统消息页面
     */
    @JavascriptInterface
    public void gotoNewsList(String type) {
        Intent intent = new Intent(mContext, MainActivity.class);
        // The type argument is ignored, and these extras name the message tab.
        intent.putExtra("defaultTabPos", "frag_message");
        intent.putExtra("key", "message");
        mContext.startActivity(intent);
    }

}
