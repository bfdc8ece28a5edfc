/*
 * Runs one payment for an order handed in through start. On startup it asks the wallet presenter
 * for the shop's payment methods and picks the entry for the requested platform. It then launches
 * a WeChat native pay request, a WeChat mini program, or an Alipay H5 address fetched from the
 * server. Replies come back through onRemoteDataCallBack, dispatched on integer codes, and a
 * delayed status query is polled after the user returns from the external app. payResult turns a
 * final outcome into a toast, a refresh broadcast and a follow-up screen chosen by order type, and
 * the refreshPayResult, hasCallbacks and count fields coordinate the polling.
 */
package com.belbeto.member.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.activity.PinGouOrderDetailActivity;
import com.belbeto.member.base.bean.PayEty;
import com.belbeto.member.base.bean.PayMentEty;
import com.belbeto.member.base.bean.PayMethodBean;
import com.belbeto.member.cart.ActPayResults;
import com.belbeto.member.cart.module.PayResultEty;
import com.belbeto.member.jump.JumpWebUtil;
import com.belbeto.member.my.presenter.MywalletPresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.order.MultiOrderActivity;
import com.belbeto.member.pinplay.page.CreatePinPlayActivity;
import com.belbeto.member.pinplay.page.CreatePlayTypeActivity;
import com.belbeto.member.pinplay.page.MenuSelectActivity;
import com.belbeto.member.pinplay.page.PinPlayDetailActivity;
import com.belbeto.member.pinplay.page.ScenePinDetailActivity;
import com.belbeto.member.tool.AliPayUtil;
import com.belbeto.member.tool.CacheHelp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vallevan.baselib.http.utils.ApiConfig;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.SpUtil;

import java.util.List;
import java.util.stream.Collectors;

public class NJPayActivity extends StatusBarAct implements IPresenterListener {

    /**
     * Platform codes compared with payPlat, and with PayMethodBean.payMethod in getPayMeth, to
     * select the matching method list entry.
     */
    public static final String PAY_PLAT_ALI = "03";
    public static final String PAY_PLAT_WECHAT = "09";

    /**
     * Local order categories; getOrderType and getPayMethOrderType translate them into the
     * server's numbering, and payResult and getWxMiniPayParams branch on them.
     */
    public static final int TYPE_ONLINE = 1; //点外卖
    public static final int TYPE_OFFLINE = 2; //到店买单
    public static final int TYPE_LIFE = 3; //生活服务
    public static final int TYPE_PIN = 4; //拼购
    public static final int TYPE_PLAY = 5; //拼玩订单
    public static final int TYPE_PLAY_RECHARGE = 6; //生活服务充值
    public static final int TYPE_MEMBER_RECHARGE = 7; //充值
    public static final int TYPE_H5_SITE = 9; //H5报名详情页面
    public static final int TYPE_REG_PAY = 10; //报名

    private String payPlat;
    private int orderType;
    public String actId;
    private String shopId;
    private String deliveryTime;
    private long orderPrice;

    private String orderId;
    private MywalletPresenter presenter;
    /**
     * Decides whether TYPE_PIN and TYPE_PLAY results open a detail or list screen; when false
     * those types just finish.
     */
    private boolean startActivity;
    /**
     * Set in onStop, or once a native WeChat request is sent; onResume polls the order status only
     * while this is true.
     */
    private boolean refreshPayResult;
    private int bankType;

    private final String APP_ID = "YOUR_WECHAT_APP_ID";
    private final String User_Name = CacheHelp.WECHAT_MINI_PROGRAM_NAME_VIP_LITE;
    private Handler handler;
    /**
     * True while a status query is queued, so repeated onResume calls do not stack duplicate
     * runnables.
     */
    private boolean hasCallbacks;
    /**
     * Poll counter starting at 1; the pending branch of onRemoteDataCallBack increments it and
     * reports failure when it reaches 3.
     */
    private int count = 1;
    /**
     * Sub-kind of a play or H5 order; pinPlayOrderPayResult compares it to TYPE_PIN and to 1 to 3,
     * and payResult compares it to 7 in the H5 case.
     */
    private int playType;

    /**
     * Stores the PayEty under "data", which getData reads back with getSerializableExtra, so
     * PayEty must be Serializable.
     */
    public static void start(Context context, PayEty data){
        Intent intent = new Intent(context, NJPayActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_nj_pay;
    }

    @Override
    protected void getData(Bundle data) {
        Intent intent = getIntent();
        if (null != intent) {
            // Copies every intent field into members before initData calls payMethod, since that
            // request already needs shopId and orderType.
            PayEty ety = (PayEty) intent.getSerializableExtra("data");
            payPlat = ety.payPlat;
            orderType = ety.orderType;
            playType = ety.playType;
            orderId = ety.orderId;
            actId = ety.actId;
            shopId = ety.shopId;
            deliveryTime = ety.deliveryTime;
            orderPrice = ety.orderPrice;
            startActivity = ety.startActivity;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        presenter = new MywalletPresenter(this, mLifecycle, this);
        handler = new Handler();
    }

    @Override
    protected void initData() {
        payMethod();
    }

    private void payMethod(){
        // The reply arrives as code 20006 in onRemoteDataCallBack; only the two recharge types
        // pass a non-null order type filter.
        presenter.queryPayMethodList(shopId, getPayMethOrderType(orderType));
    }

    /**
     * 获取支付宝 h5支付地址
     */
    private void aliPayCreateJumpUrl(PayMethodBean payMethod){
        // Builds the unified payment request; the first four order types use unifiedApiPayment and
        // the rest use unifiedPlayPayment, and the returned H5 address is handled under code 6666.
        PayMentEty ety = new PayMentEty();
        ety.payMethod = payPlat;
        ety.orderType = getOrderType(orderType);
        ety.payTypeId = payMethod.payType;
        ety.orderId = orderId;
        if (orderType == TYPE_ONLINE || orderType == TYPE_OFFLINE || orderType == TYPE_LIFE || orderType == TYPE_PIN) {
            presenter.unifiedApiPayment(ety);
        } else {
            presenter.unifiedPlayPayment(ety, null);
        }
    }

    private void aliPay(String payAddress){
        // Without Alipay installed, opens the Alipay download page in a browser and reports
        // failure, which also finishes this screen.
        if(!AliPayUtil.checkAliPayInstalled(this)){
            CustomToast.showToast(this, "你未安装支付宝，请安装后再支付");
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse("https://mobile.alipay.com/index.htm"));
            this.startActivity(intent);
            payResult(false);
            return;
        }
        // Hands the server-provided address to any ACTION_VIEW handler; if none exists
        // startActivity throws, and the 6666 branch catches that and finishes.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(payAddress));
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from the payment app triggers the status poll; the first onResume after
        // creation does nothing because refreshPayResult starts false.
        cdRefreshPayResult();
    }

    private void cdRefreshPayResult() {
        if (!refreshPayResult) {
            return;
        }
        postDelayed();
    }

    /**
     * 延时查询订单支付状态
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            hasCallbacks = false;
            presenter.queryOrderPayStatus(orderId, getOrderType(orderType));
        }
    };

    private void postDelayed() {
        if (hasCallbacks) {
            return;
        }
        hasCallbacks = true;
        if (null != handler) {
            // Each status query runs one second after it is scheduled.
            handler.postDelayed(runnable, 1000);
        }
    }

    /**
     * Maps TYPE_PLAY_RECHARGE to 5 and TYPE_MEMBER_RECHARGE to 8; every other type, e.g.
     * TYPE_ONLINE, gives null.
     */
    private Integer getPayMethOrderType(int orderType) {
        switch (orderType){
            case NJPayActivity.TYPE_PLAY_RECHARGE:
                return 5;
            case NJPayActivity.TYPE_MEMBER_RECHARGE:
                return 8;
            default:
                return null;
        }
    }


    private void payResult(boolean success) {
        CustomToast.showToast(this, success ? "支付成功" : "支付失败");
        // Posts the outcome to "order:refresh_list" listeners and removes any queued poll, so no
        // status query runs after the result is shown.
        LiveEventBus.get("order:refresh_list").post(success);
        if (null != handler) {
            handler.removeCallbacks(runnable);
        }
        // Play and pin orders go to their helpers, recharges and registration just close, H5 site
        // orders notify the web view, and the remaining types open the result page on success or
        // the online order list on failure.
        switch (orderType) {
            case TYPE_PLAY:
                pinPlayOrderPayResult(success);
                break;
            case TYPE_PIN:
                pinOrderPayResult(success);
                break;
            case TYPE_PLAY_RECHARGE:
            case TYPE_MEMBER_RECHARGE:
                finish();
                break;
            case NJPayActivity.TYPE_H5_SITE://h5 活动详情界面
                // playType 7 only posts a task refresh and closes, skipping the web view result
                // event.
                if (playType == 7) { //煮妇任务
                    LiveEventBus.get("REFRESH_WOMAN_COOK_TASK").post("");
                    finish();
                } else {
                    if (success){
                        JumpWebUtil.jumpSiteStatusActWebView(this, actId);
                    }
                    LiveEventBus.get("JS_WEBVIEW_PAY_RESULT").post(success);
                    finish();
                }
                break;
            case TYPE_REG_PAY: //h5 跳转到报名支付
                finish();
                break;
            default:
                Bundle bundle = new Bundle();
                if (success) {
                    bundle.putInt("type", orderType);
                    bundle.putString("time", deliveryTime);
                    bundle.putString("ShopId", shopId);
                    bundle.putString("OrderId", orderId);
                    startActivity(ActPayResults.class, bundle);
                } else {
                    MultiOrderActivity.startOnlineOrder(this, 0, 0);
                }
                finish();
                break;
        }
    }

    private void pinOrderPayResult(boolean success) {
        Bundle bundle = new Bundle();
        // With startActivity false, neither outcome opens another screen before finishing.
        if (startActivity) {
            if (success) {
                bundle.putString("pingou_order_id", orderId);
                bundle.putBoolean("from_pay",true);
                startActivity(PinGouOrderDetailActivity.class, bundle);
            } else {
                MultiOrderActivity.startPinGouOrder(this, 0);
            }
        }
        finish();
    }

    private void pinPlayOrderPayResult(boolean success) {
        if (startActivity) {
            if (success){
                // Finishes any creation screens still in the back stack, so Back from the detail
                // page does not return to the creation flow.
                if (ActivityUtils.isActivityExistsInStack(MenuSelectActivity.class)) {
                    ActivityUtils.finishActivity(MenuSelectActivity.class);
                }
                if (ActivityUtils.isActivityExistsInStack(CreatePinPlayActivity.class)) {
                    ActivityUtils.finishActivity(CreatePinPlayActivity.class);
                }
                if (ActivityUtils.isActivityExistsInStack(CreatePlayTypeActivity.class)) {
                    ActivityUtils.finishActivity(CreatePlayTypeActivity.class);
                }

                // playType equal to TYPE_PIN (4) opens the scene detail page and returns early,
                // skipping the preference flags and the two refresh events.
                if (playType == NJPayActivity.TYPE_PIN) {
                    LiveEventBus.get("refresh_pin_play").post("");
                    ScenePinDetailActivity.toActivity(this,actId,"pay");
                    finish();
                    return;
                }
                // Each flag records in shared preferences that an order of that kind succeeded;
                // other playType values set none.
                if (playType == 1) { //一起玩 记录用户是否下单一起玩成功
                    SpUtil.put("SP_PLAY_TOGETHER_SUCEESS", true);
                } else if (playType == 2) { //买礼物
                    SpUtil.put("SP_PLAY_GIFT_SUCEESS", true);
                } else if (playType == 3) { //许个愿
                    SpUtil.put("SP_PLAY_WISH_SUCEESS", true);
                }
                LiveEventBus.get("refresh_play_detail").post("");
                LiveEventBus.get("close_play_limit_dialog").post("");
                //前去查看详情页
                PinPlayDetailActivity.toActivityFlag(this, actId, "pay");
            }
        }

        // Reached on failure and whenever startActivity is false, so this path always closes the
        // screen.
        finish();
    }

    private void wxPay() {
        // Mini program route: no native pay request is built; the order details travel in the path
        // from getWxMiniPayParams.
        IWXAPI api = WXAPIFactory.createWXAPI(this, APP_ID);
        if (!api.isWXAppInstalled()) {
            showToast("你未安装微信，请安装后再支付");
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse("https://weixin.qq.com/"));
            this.startActivity(intent);
            payResult(false);
            return;
        }

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = User_Name;
        req.path = getWxMiniPayParams();
        req.miniprogramType = CacheHelp.MINI_PROGRAM_TYPE;
        api.sendReq(req);

    }

    /**
     * Native WeChat pay asks the server for signed prepay fields and sends them as a PayReq; if
     * WeChat is missing it only toasts and stays open, unlike wxPay.
     */
    private void wxAppPay(PayMethodBean payMethod){
        IWXAPI api = WXAPIFactory.createWXAPI(this, APP_ID);
        if (!api.isWXAppInstalled()) {
            showToast("你未安装微信，请安装后再支付");
            return;
        }

        PayMentEty ety = new PayMentEty();
        ety.payMethod = payMethod.payMethod;
        ety.orderType = getOrderType(orderType);
        ety.payTypeId = payMethod.payType;
        ety.orderId = orderId;
        presenter.unifiedPlayPayment(ety, new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int code, Object message) {
                String jsonStr = (String) message;
                if (!TextUtils.isEmpty(jsonStr)) {
                    // Arms the status poll for when the user returns from WeChat; an empty reply
                    // closes the screen without reporting a result.
                    refreshPayResult = true;
                    // The keys mix case (appid, noncestr and timestamp beside partnerId and
                    // prepayId) and must match the server reply exactly; a missing key leaves that
                    // field null.
                    JSONObject object = JSON.parseObject(jsonStr);
                    PayReq request = new PayReq();
                    request.appId = object.getString("appid");
                    request.partnerId = object.getString("partnerId");
                    request.prepayId = object.getString("prepayId");
                    request.packageValue = object.getString("packageValue");
                    request.nonceStr = object.getString("noncestr");
                    request.timeStamp = object.getString("timestamp");
                    request.sign = object.getString("sign");
                    api.sendReq(request);
                } else {
                    finish();
                }
            }
        });

    }

    private String getWxMiniPayParams() {
        // Example: a TYPE_PLAY order with orderId A1, price 500 and no shop gives
        // pages/appPay/index?orderId=A1&actualPrice=500&payOrderType=play, with the price sent as
        // the raw long.
        Uri.Builder uri = Uri.parse("pages/appPay/index").buildUpon();
        if (TYPE_PLAY == orderType) { //拼玩订单
            uri.appendQueryParameter("orderId", orderId);
            uri.appendQueryParameter("actualPrice", String.valueOf(orderPrice));
            uri.appendQueryParameter("payOrderType", "play");
            if (!TextUtils.isEmpty(shopId)){
                uri.appendQueryParameter("shopId", shopId);
            }
            return uri.toString();
        }
        // Other types also send bankType, shopId even when empty, and the session token taken from
        // the ApiConfig headers.
        uri.appendQueryParameter("bankType", String.valueOf(bankType));
        uri.appendQueryParameter("orderId", orderId);
        uri.appendQueryParameter("shopId", shopId);
        uri.appendQueryParameter("actualPrice", String.valueOf(orderPrice));
        uri.appendQueryParameter("token", (String) ApiConfig.getHeads().get("token"));

        // Online, offline and life orders fall to default and send an empty payOrderType.
        String payOrderType = "";
        switch (orderType) {
            case TYPE_PLAY_RECHARGE:
            case TYPE_MEMBER_RECHARGE:
                payOrderType = "playChargeIn";
                break;
            case TYPE_PIN:
                payOrderType = "pin";
                break;
            case TYPE_H5_SITE:
                payOrderType = "6";
                break;
            case TYPE_REG_PAY:
                payOrderType = "7";
                break;
            default:
                break;
        }
        uri.appendQueryParameter("payOrderType", payOrderType);
        return uri.toString();
    }

    /**
     * Back presses are swallowed, so the screen leaves only through the finish calls in the
     * payment flow.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onRemoteDataCallBack(int mothed, Object bean) {
        // Status reply: 0 fails, 1 succeeds, and any other value means still pending and is polled
        // again.
        if (mothed == 205) {//支付成功回调接口之后数据回调
            if (null == bean) {
                payResult(false);
                return;
            }
            ObjectEty<PayResultEty> result = (ObjectEty<PayResultEty>) bean;
            int payStatus = result.getData().getOrderPayStatus();
            if (payStatus == 0) {
                payResult(false);
            } else if (payStatus == 1) {
                payResult(true);
            } else {
                // Since count starts at 1, the first pending answer makes it 2 and polls again,
                // and the second makes it 3 and ends as failure.
                count++;
                if (count == 3) {
                    payResult(false);
                    return;
                }
                postDelayed();
            }
        }else if (mothed == 6666){// h5支付 获取到支付宝地址
            if (null == bean) {
                finish();
                return;
            }
            String payAdress = (String) bean;
            try {
                aliPay(payAdress);
            }catch (Exception e){
                e.printStackTrace();
                finish();
            }
        }else if (mothed == 20006){
            if (null == bean) {
                finish();
                return;
            }
            List<PayMethodBean> payMethods = (List<PayMethodBean>) bean;
            if ( payMethods.isEmpty()){
                finish();
                return;
            }

            // Any payPlat other than the WeChat code is treated as Alipay.
            if (payPlat.equals(PAY_PLAT_WECHAT)){
                PayMethodBean payMethod = getPayMeth(payMethods, PAY_PLAT_WECHAT);
                if (payMethod != null){
                    // "WX_APP" selects native pay; any other WeChat pay type goes through the mini
                    // program.
                    if (TextUtils.equals(payMethod.payType,"WX_APP")){//微信原生支付
                        wxAppPay(payMethod);
                    }else {
                        wxPay();
                    }
                }

            }else {//支付宝
                PayMethodBean payMethod = getPayMeth(payMethods, PAY_PLAT_ALI);
                if (payMethod != null){
                    aliPayCreateJumpUrl(payMethod);
                }
            }

        }
    }

    /**
     * Returns the first entry whose payMethod equals payWay; if none matches it finishes the
     * screen and returns null, which both callers then skip.
     */
    private PayMethodBean getPayMeth(List<PayMethodBean> payMethods,String payWay){
        List<PayMethodBean> methodBeans = payMethods.stream().filter(payMethodBean -> payMethodBean.payMethod.equals(payWay)).collect(Collectors.toList());
        if (methodBeans.isEmpty()){
            finish();
            return null;
        }
        return methodBeans.get(0);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Leaving for a payment app stops this activity, which arms the status poll for the next
        // onResume.
        refreshPayResult = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != handler) {
            // Removes a queued poll so the runnable cannot call the presenter after destruction.
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Server order type numbers: online, life and unlisted types (including TYPE_OFFLINE) map to
     * 1, and both recharge types share 5.
     */
    private int getOrderType(int OrderType) {
        switch (OrderType) {
            case NJPayActivity.TYPE_ONLINE:
                return 1;
            case NJPayActivity.TYPE_LIFE:
                return 1;
            case NJPayActivity.TYPE_PLAY:
                return 4;
            case NJPayActivity.TYPE_PLAY_RECHARGE:
                return 5;
            case NJPayActivity.TYPE_PIN:
                return 3;
            case NJPayActivity.TYPE_MEMBER_RECHARGE:
                return 5;
            case NJPayActivity.TYPE_H5_SITE:
                return 6;
            case TYPE_REG_PAY:
                return 7;
            default:
                return 1;
        }
    }
}
