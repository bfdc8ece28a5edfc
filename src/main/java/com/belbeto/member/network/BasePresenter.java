/*
 * Sends the app's HTTP requests for cart, settlement, payment, shop lookup, free-order activity,
 * sharing and coupon features, and hands each reply back through an integer-keyed callback. Most
 * methods build a Gson JsonObject or list body and call a singleton from HttpService,
 * PayHttpService or PlayHttpService. They then apply RxTransformerUtils.observableTransformer and
 * subscribe a BaseObserver bound to mLifecycle. Replies usually reach
 * mListener.onRemoteDataCallBack(type, data), where the type number tells the listener which
 * request answered; a few methods take their own listener instead. Shared state comes from
 * CacheHelp (login, shop id, address, activity info), and some replies start further requests,
 * such as cart changes refreshing the total cart count.
 */
package com.belbeto.member.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.activity.module.ActivityHistoryEty;
import com.belbeto.member.activity.module.ActivityInfo;
import com.belbeto.member.activity.module.ActivityLotteryId;
import com.belbeto.member.activity.module.ActivityUserStatus;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.base.NjApplication;
import com.belbeto.member.base.bean.PayMethodBean;
import com.belbeto.member.base.bean.SaveShopVipDto;
import com.belbeto.member.base.bean.ShareData;
import com.belbeto.member.cart.module.CouponsNextEty;
import com.belbeto.member.cart.module.MergeSettlementResponse;
import com.belbeto.member.cart.module.MultiCartBean;
import com.belbeto.member.cart.module.MultiCartRqBean;
import com.belbeto.member.cart.module.PayChannelEty;
import com.belbeto.member.cart.module.PayResultEty;
import com.belbeto.member.cart.module.PlatCouponAndRedEnvelope;
import com.belbeto.member.cart.module.SettlementEty;
import com.belbeto.member.cart.module.SettlementRq;
import com.belbeto.member.cart.module.SubmitOrderEty;
import com.belbeto.member.coupon.NewcomersCouponDialog;
import com.belbeto.member.coupon.NewcomersCouponGuideDialog;
import com.belbeto.member.coupon.entity.OrderShareCouponBean;
import com.belbeto.member.coupon.entity.PlatformCouponBean;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.home.module.BannerEty;
import com.belbeto.member.home.module.LeaderEty;
import com.belbeto.member.home.module.ProductData;
import com.belbeto.member.home.module.ShopData;
import com.belbeto.member.home.module.WxShareEty;
import com.belbeto.member.live.LifeProductDetailData;
import com.belbeto.member.login.ActLogin;
import com.belbeto.member.my.entity.HotEty;
import com.belbeto.member.order.module.PayData;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.store.StoreHomeActivity;
import com.belbeto.member.store.bean.ProductSpecGroup;
import com.belbeto.member.store.bean.ProductSpecResponse;
import com.belbeto.member.tool.AliTokenEty;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.view.NotifyCartNumHelp;
import com.vallevan.baselib.http.net.revert.BaseResponseEntity;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.SpUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Body;

/**
 * Screens hold one instance and receive every reply through a single listener. They tell replies
 * apart by the first argument of onRemoteDataCallBack, e.g. 102 for the cart list, 107 for the
 * cart total and 207 for settlement.
 */
public class BasePresenter {

    /**
     * Receives the callbacks of most methods here. It is public and can be replaced at any time
     * through addOnPresenterListener. The replacement only affects callbacks that fire after the
     * swap, because each observer reads this field when the reply arrives.
     */
    public IPresenterListener mListener;
    /**
     * Given to every BaseObserver so that subscriptions follow the owner's lifecycle.
     */
    protected Lifecycle mLifecycle;
    public Context mContext;
    /**
     * Set to true before an add-to-cart request and checked first, so a second tap during a
     * pending request is ignored. onAllError clears it, and setAddProductStatus lets callers clear
     * it.
     */
    private boolean addProducting;//正在加购中，防重复下单
    /**
     * Sent with null data by getActivityShop, getActivityLottery and getUserLotteryStatus when
     * their request fails.
     */
    public static final int GET_REMOTE_DATA_ERROR = 10000;//界面数据加载错误

    /**
     * Nothing is checked here. Methods that report through mListener dereference it when the reply
     * arrives, so a listener must be set by then.
     */
    public BasePresenter(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        this.mContext = context;
        this.mLifecycle = lifecycle;
        this.mListener = listener;
    }

    /**
     * Replaces the listener rather than adding one. Replies still in flight go to whichever
     * listener is set when they arrive.
     */
    public void addOnPresenterListener(IPresenterListener listener) {
        this.mListener = listener;
    }

    public IPresenterListener getPresenterListener() {
        return mListener;
    }

    /**
     * Reports type 100 with the token entity on success. This overload adds no error handler, so a
     * failure sends nothing to mListener.
     */
    public void getStsToken() {
        HttpService.getInstance().getStsToken()
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<AliTokenEty>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<AliTokenEty> entity) {
                        mListener.onRemoteDataCallBack(100, entity);
                    }
                });
    }

    /**
     * Same request as the no-argument version, but the reply goes to the passed listener, always
     * as type 100. On any error it gets null data, so callers waiting on the token can still
     * continue.
     */
    public void getStsToken(IPresenterListener   InPresenterListener) {
        HttpService.getInstance().getStsToken()
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<AliTokenEty>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<AliTokenEty> entity) {
                        InPresenterListener.onRemoteDataCallBack(100, entity);
                    }


                    @Override
                    protected void onAllError() {
                        InPresenterListener.onRemoteDataCallBack(100, null);
                    }
                });
    }

    /**
     * Lets a caller clear or set the duplicate-add guard by hand, e.g. after it has handled the
     * type 101 reply.
     */
    public void setAddProductStatus(boolean addProducting) {
        this.addProducting = addProducting;
    }

    /**
     * 添加购物车
     *
     * @param shopId  商铺id
     * @param skuId   商品id
     * @param number  下单数量
     * @param isFirst false，不合并修改数量
     */
    public void addCartMarket(String shopId, String skuId, int number, String optionIds
            , boolean isFirst) {
        // Uses the presenter's own context and delegates to the six-argument overload, which adds
        // the non-platform flag and mListener.
        addCartMarket(shopId, skuId, number, optionIds, isFirst, mContext);
    }

    /**
     * Adds a sku to the cart for a shop. If the user is not logged in, it opens the login screen
     * and sends nothing. The reply goes to the given listener, not to mListener.
     */
    public void addCartMarket(boolean isPlatform, String shopId, String skuId, int number, String optionIds
            , boolean isFirst, Context context, IPresenterListener listener) {
        // Returns before touching addProducting, so a logged-out tap never locks the guard.
        if (!CacheHelp.instance().isLogin()) {
            ActLogin.toActivity(mContext);
            return;
        }
        // Drops the call while an earlier add is still pending.
        if (addProducting) {
            return;
        }
        addProducting = true;
        JsonObject object = new JsonObject();
        object.addProperty("shopId", shopId);
        object.addProperty("skuId", skuId);
        object.addProperty("number", number);
        // isFirst true sends reSelect 0 and false sends 1. The javadoc says false means the
        // quantity is not merged.
        object.addProperty("reSelect", isFirst ? 0 : 1);
        // isPlatform true sends addressFlag 0 and false sends 1, the same mapping getProductSpec
        // uses for its platform argument.
        object.addProperty("addressFlag", isPlatform ? 0 : 1);
        // The key is left out entirely when optionIds is null or empty, rather than sent blank.
        if (!TextUtils.isEmpty(optionIds)) {
            object.addProperty("optionIds", optionIds);
        }
        HttpService.getInstance().addCartMarket(object)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle, context) {
                    @Override
                    public void onSuccess(BaseResponseEntity entity) {
                        // Only the sign of number is kept. For example, number -3 gives num -1 and
                        // number 2 gives num 1. Number 0 also gives 1, because only negative
                        // values map to -1.
                        int num = number < 0 ? -1 : 1;
                        // Broadcasts the sku, the signed step and the raw quantity so other views
                        // showing this sku can update their counts.
                        NotifyCartNumHelp.instance().sendNotify(skuId, num, false, number);
                        listener.onRemoteDataCallBack(101, num);
                        // Refreshes the badge total. Passing an empty shop id asks for the count
                        // across shops, and getTotalCartNumber skips the call when logged out.
                        getTotalCartNumber("");
                    }

                    @Override
                    public void onFailing(BaseResponseEntity entity) {
                        // This one code goes to the listener as the callback type with null data,
                        // skipping the base handling. Other codes use BaseObserver's default
                        // failure handling.
                        if (entity.getCode() == 5020002) {
                            listener.onRemoteDataCallBack(5020002, null);
                        } else
                            super.onFailing(entity);

                    }


                    // Runs the base error handling first and then releases the duplicate-add
                    // guard, so the user can try again.
                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        addProducting = false;
                    }
                });
    }

    public void addCartMarket(String shopId, String skuId, int number, String optionIds
            , boolean isFirst, Context context) {
        // Fills in the non-platform case (isPlatform false, so addressFlag 1) and routes the reply
        // to mListener.
        addCartMarket(false, shopId, skuId, number, optionIds, isFirst, context, mListener);
    }


    /**
     * 多商铺添加到选中的商品状态
     *
     * @param addOrDel
     * @param shopId
     * @param skuId
     * @param number
     */
    public void selectedCartMarket(int addOrDel, String shopId, String skuId, List<ProductSpecGroup> specGroup, int number) {
        // The endpoint takes a list, so the single sku is wrapped in a one-element list carrying
        // its spec groups and quantity.
        ArrayList<MultiCartRqBean> listShop = new ArrayList<>();
        listShop.add(new MultiCartRqBean(shopId, skuId, specGroup, number));
        HttpService.getInstance().selectedCartMarket(listShop)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(BaseResponseEntity entity) {
                        // Echoes the caller's addOrDel value back as type 101. The server reply
                        // body is not used.
                        mListener.onRemoteDataCallBack(101, addOrDel);
                    }
                });
    }

    /**
     * 多商铺添加全选中商品状态
     *
     * @param addOrDel
     * @param listShop
     */
    public void selectedCartMarketAll(int addOrDel, ArrayList<MultiCartRqBean> listShop) {
        // Same endpoint as selectedCartMarket, but the caller supplies the whole list. This
        // observer is built without the context argument.
        HttpService.getInstance().selectedCartMarket(listShop)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle) {
                    @Override
                    public void onSuccess(BaseResponseEntity entity) {
                        mListener.onRemoteDataCallBack(101, addOrDel);
                    }
                });
    }

    /**
     * 获取购物车列表
     *
     * @param shopId
     */
    public void getCartListMarket(String shopId) {
        JsonObject object = new JsonObject();
        object.addProperty("shopId", shopId);
        // clientType is always 2 here and in getCartListMarketWithoutCoupon.
        object.addProperty("clientType", 2);
        HttpService.getInstance().getCartListMarket(object)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ListEty<MultiCartBean>>(mLifecycle) {
                    @Override
                    public void onSuccess(ListEty<MultiCartBean> entity) {
                        // Type 102 carries the whole list entity on success and null on any error,
                        // so the listener must handle both.
                        mListener.onRemoteDataCallBack(102, entity);
                    }

                    @Override
                    protected void onAllError() {
                        mListener.onRemoteDataCallBack(102, null);
                    }
                });
    }
    /**
     * 获取购物车列表
     *
     * @param shopId
     */
    public void getCartListMarketWithoutCoupon(String shopId, boolean isOpenCoupon) {
        JsonObject object = new JsonObject();
        object.addProperty("shopId", shopId);
        // isOpenCoupon true sends isQueryCoupon 1 and false sends 2. Apart from this flag the
        // request is the same as getCartListMarket.
        object.addProperty("isQueryCoupon", isOpenCoupon? 1 : 2);
        object.addProperty("clientType", 2);
        HttpService.getInstance().getCartListMarket(object)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ListEty<MultiCartBean>>(mLifecycle) {
                    @Override
                    public void onSuccess(ListEty<MultiCartBean> entity) {
                        mListener.onRemoteDataCallBack(102, entity);
                    }

                    @Override
                    protected void onAllError() {
                        mListener.onRemoteDataCallBack(102, null);
                    }
                });
    }


    /**
     * 多商铺删除购物车商品
     *
     * @param shopId
     * @param skuId
     */
    public void deleteCartMarket(String shopId, String skuId, String optionIds) {
        // Builds the single-item list with the option ids rather than spec groups and reuses the
        // list version below.
        ArrayList<MultiCartRqBean> listShop = new ArrayList<>();
        listShop.add(new MultiCartRqBean(shopId, skuId, optionIds));
        deleteCartMarket(listShop);
    }

    /**
     * 多商铺删除购物车商品
     *
     */
    public void deleteCartMarket(ArrayList<MultiCartRqBean> listShop) {
        HttpService.getInstance().deleteCartMarket(listShop)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle, mContext) {

                    @Override
                    public void onSuccess(BaseResponseEntity entity) {
                        // Joins the deleted sku ids, each followed by a comma. For example, skus
                        // "a" and "b" give "a,b," with a trailing comma.
                        StringBuilder builder = new StringBuilder();
                        for (MultiCartRqBean bean : listShop) {
                            builder.append(bean.skuId);
                            builder.append(",");
                        }
                        // Flags the cart as stale in CacheHelp so screens reading that flag can
                        // reload it.
                        CacheHelp.instance().setRefreshCart(true);
                        getTotalCartNumber("");
                        // Sends the joined ids with step 5 and the delete flag true, so every
                        // listed sku is cleared in other views at once.
                        NotifyCartNumHelp.instance().sendNotify(builder.toString(), 5, true);
                        // Reports type 103 with the same 5 used in the notification above.
                        mListener.onRemoteDataCallBack(103, 5);
                    }
                });
    }

    /**
     * 获取广告数据
     */
    public void getBanner(String shopId, String cityId, String districtId) {
        // The last argument is always the fixed value 3. Failures send nothing to mListener.
        HttpService.getInstance().getBanner(shopId, cityId, districtId, 3)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ListEty<BannerEty>>(mLifecycle) {
                    @Override
                    public void onSuccess(ListEty<BannerEty> entity) {
                        mListener.onRemoteDataCallBack(106, entity);
                    }
                });
    }

    /**
     * 获取购物车商品总数
     *
     * @param shopId
     */
    public void getTotalCartNumber(String shopId) {
        // Logged-out users have no cart, so no request is made and no type 107 callback arrives.
        if (!CacheHelp.instance().isLogin()) {
            return;
        }
        HttpService.getInstance().getTotalCartNumber(shopId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Integer>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<Integer> entity) {
                        // The listener gets type 107 before the null check, so it also sees
                        // replies whose data is null.
                        mListener.onRemoteDataCallBack(107, entity);
                        Integer num = entity.getData();
                        // No tab update is posted when the count is missing.
                        if (num == null) {
                            return;
                        }
                        JSONObject jsonObject = new JSONObject();
                        // The tab bar listens on "update_tab_num". key_tab picks the cart badge
                        // and key_value carries the count.
                        jsonObject.put("key_tab", "key_num_cart");
                        jsonObject.put("key_value", num);
                        LiveEventBus.get("update_tab_num").post(jsonObject);
                    }
                });
    }

    /**
     * 获取支付参数
     *
     * @param orderId
     */
    public void pay(String orderId) {
        // Wraps a bare order id into the request body. The null listener sends the reply to
        // mListener.
        JsonObject object = new JsonObject();
        object.addProperty("orderId", orderId);
        pay(object,null);
    }

    /**
     * 获取支付参数
     */
    public void pay(Object request, IPresenterListener listener1) {
        // Sends any request body to the pay endpoint. Success goes to listener1 when one is given,
        // otherwise to mListener, always as type 108.
        HttpService.getInstance().pay(request)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<PayData>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<PayData> entity) {
                        if(listener1!=null)
                            listener1.onRemoteDataCallBack(108, entity);
                        else
                        mListener.onRemoteDataCallBack(108, entity);
                    }

                    // Errors are reported as type 108 with null data through mListener.
                    @Override
                    protected void onAllError() {
                        mListener.onRemoteDataCallBack(108, null);
                    }
                });
    }

    public void getHot(String shopId) {
        // Type 109 carries the hot-list entity. Nothing is reported on failure.
        HttpService.getInstance().getHot(shopId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<HotEty>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<HotEty> entity) {
                        mListener.onRemoteDataCallBack(109, entity);
                    }
                });
    }

    /**
     * 根据经纬度获取商家
     *
     * @param address
     */
    public void getShopFromCart2(AddressData address) {
        // Sends the cached shop id together with the address coordinates. The caller must pass a
        // non-null address.
        String shopId = CacheHelp.instance().getShopId();
        HttpService.getInstance().getShopFromCart(shopId, address.getAddressLat(), address.getAddressLng())
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ListEty<ShopData>>(mLifecycle) {
                    @Override
                    public void onSuccess(ListEty<ShopData> entity) {
                        List<ShopData> list = entity.getData();
                        // A null or empty shop list is reported as type 110 with null, so the
                        // listener gets one answer either way.
                        if (list == null || list.isEmpty()) {
                            mListener.onRemoteDataCallBack(110, null);
                            return;
                        }
                        mListener.onRemoteDataCallBack(110, list);
                    }
                });
    }

    /**
     * Finds shops for an address. The result goes to the listener, a fallback shop may be chosen,
     * and getShopFromCart2 is then called for the same address.
     */
    public void getShopFromCart(AddressData address) {
        if (address == null) {
            return;
        }
        // Joins a fixed country prefix, province, city and county with commas. For example,
        // province P, city C and county D give the prefix followed by ",P,C,D".
        String addressStr = "中国," + address.getProvinceName() + "," + address.getCityName() + "," + address.getCountyName();
        JsonObject object = new JsonObject();
        object.addProperty("longitude", address.getAddressLng());
        object.addProperty("latitude", address.getAddressLat());
        object.addProperty("regionalOrientation", addressStr);
        // defaultType is always 0 for this request.
        object.addProperty("defaultType", 0);
        HttpService.getInstance().getShop2(object)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ListEty<ShopData>>(mLifecycle) {
                    @Override
                    public void onSuccess(ListEty<ShopData> entity) {
                        List<ShopData> list = entity.getData();
                        // An empty result stops here with no callback, and getShopFromCart2 is not
                        // called.
                        if (list == null || list.isEmpty()) {
                            return;
                        }
                        mListener.onRemoteDataCallBack(114, list);
                        String shopId = CacheHelp.instance().getShopId();
                        // Checks whether the cached shop is still in the returned list.
                        boolean found = false;
                        //判断当前店铺是否还在推荐列表
                        for (ShopData data : list) {
                            if (TextUtils.equals(data.getId(), shopId)) {
                                found = true;
                                break;
                            }
                        }
                        // For example, with list [A, B] and cached shop B nothing more is sent.
                        // With cached shop C, type 113 carries A, the first shop, as the new
                        // default.
                        if (!found) {
                            mListener.onRemoteDataCallBack(113, list.get(0));//设置默认
                        }
                        // Runs only after a non-empty list, so type 110 always comes after type
                        // 114.
                        getShopFromCart2(address);
                    }
                });
    }

    /**
     * 获取免单数据
     */
    public void getActivityShop() {
        // Sends a null argument. On success the activity info is cached before any follow-up
        // request reads it.
        HttpService.getInstance().getActivityShop(null)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<ActivityInfo>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<ActivityInfo> entity) {
                        // Only non-null activity data is cached and reported as type 200. The
                        // login branch below runs either way.
                        if (entity.getData() != null) {
                            CacheHelp.instance().setActivityInfo(entity.getData());
                            mListener.onRemoteDataCallBack(200, entity);
                        }
                        // Logged-in users go on to getUserLotteryStatus, which reads the activity
                        // id cached above. Logged-out users get type 204 with null.
                        if (CacheHelp.instance().isLogin())
                            getUserLotteryStatus();
                        else
                            mListener.onRemoteDataCallBack(204, null);
                    }

                    @Override
                    protected void onAllError() {
                        mListener.onRemoteDataCallBack(GET_REMOTE_DATA_ERROR, null);
                    }
                });
    }

    public void getActivityLottery() {
        // Reads the activity id from the ActivityInfo cached by getActivityShop, so that call must
        // have succeeded first.
        String shopId = CacheHelp.instance().getShopId();
        ActivityInfo freeWin = CacheHelp.instance().getActivityInfo();
        // Besides the activity and shop ids, the request uses the fixed values 1 and "".
        HttpService.getInstance().getActivityLottery(freeWin.getActId(), 1, shopId, "")
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<ActivityLotteryId>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<ActivityLotteryId> entity) {
                        mListener.onRemoteDataCallBack(201, entity);
                    }

                    @Override
                    protected void onAllError() {
                        // Sends two callbacks on error: type 201 with null so the lottery screen
                        // can reset, then the general load-error type.
                        mListener.onRemoteDataCallBack(201, null);
                        mListener.onRemoteDataCallBack(GET_REMOTE_DATA_ERROR, null);
                    }
                });
    }

    public void getUserLotteryStatus() {
        JsonObject object = new JsonObject();
        // Both values come from CacheHelp. The activity id requires getActivityShop to have cached
        // the activity info beforehand.
        object.addProperty("shopId", CacheHelp.instance().getShopId());
        object.addProperty("actId", CacheHelp.instance().getActivityInfo().getActId());
        HttpService.getInstance().getUserLotteryStatus(object)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<ActivityUserStatus>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<ActivityUserStatus> entity) {
                        mListener.onRemoteDataCallBack(202, entity);
                    }


                    @Override
                    protected void onAllError() {
                        mListener.onRemoteDataCallBack(GET_REMOTE_DATA_ERROR, null);
                    }
                });
    }

    public void getActivityHistoryList() {
        // Loads the history once. After a list is cached, later calls return at once and the
        // listener gets nothing.
        ActivityHistoryEty historyEty = CacheHelp.instance().getFreeWinList();
        if (historyEty != null) {
            return;
        }
        // Uses the fixed arguments 1 and 100 with the cached shop id. Type 203 carries the entity.
        HttpService.getInstance().getActivityHistoryList(1, 100, CacheHelp.instance().getShopId())
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<ActivityHistoryEty>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<ActivityHistoryEty> entity) {
                        mListener.onRemoteDataCallBack(203, entity);
                    }
                });
    }

    /**
     * 获取支付方式
     *
     * @param shopId
     */
    public void getPauSetting(String shopId) {
        // Type 204 carries the payment channel settings. Failures send nothing.
        HttpService.getInstance().getPauSetting(shopId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<PayChannelEty>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<PayChannelEty> entity) {
                        mListener.onRemoteDataCallBack(204, entity);
                    }
                });
    }

    /**
     * 获取支付结果
     *
     * @param orderId
     */
    public void queryOrderPayStatus(String orderId, int orderTyp) {
        JsonObject object = new JsonObject();
        object.addProperty("orderId", orderId);
        object.addProperty("orderType", orderTyp);
        // Goes through PayHttpService. Type 205 carries the result, or null on any error, so a
        // polling caller always gets an answer.
        PayHttpService.getInstance().queryOrderPayStatus(object)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<PayResultEty>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<PayResultEty> entity) {
                        mListener.onRemoteDataCallBack(205, entity);
                    }

                    @Override
                    protected void onAllError() {
                        mListener.onRemoteDataCallBack(205, null);
                    }
                });
    }

    public void queryPayMethodList(String shopId, Integer sence) {
        PayHttpService.getInstance().queryPayMethodList(shopId, sence)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<List<PayMethodBean>>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<List<PayMethodBean>> entity) {
                        // This type 20006 callback passes the unwrapped list, not the entity, and
                        // passes null on error.
                        mListener.onRemoteDataCallBack(20006, entity.getData());
                    }

                    @Override
                    protected void onAllError() {
                        mListener.onRemoteDataCallBack(20006, null);
                    }
                });
    }
    public void queryPayMethodList(String shopId) {
        // Calls the two-argument overload with a null scene argument.
        queryPayMethodList(shopId, null);
    }
    public void saveShopVip(SaveShopVipDto dto) {
        // Does nothing for logged-out users. The reply is ignored, and the onError override only
        // calls the base handling.
        if (!CacheHelp.instance().isLogin()) {
            return;
        }
        HttpService.getInstance().saveShopVip(dto)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle) {
                    @Override
                    public void onSuccess(BaseResponseEntity entity) {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }

                });
    }

    /**
     * Asks for the next applicable coupon for the current selection. Logged-out users get no
     * request and no callback, and listSelected must not be null.
     */
    public void queryNextCoupon(String shopId, long totalPrice, long activityPrice, List<ProductData> listSelected) {
        if (!CacheHelp.instance().isLogin()) {
            return;
        }
        JsonObject object = new JsonObject();
        object.addProperty("shopId", shopId);
        object.addProperty("totalPrice", totalPrice);
        object.addProperty("activityPrice", activityPrice);
        JsonArray array = new JsonArray();
        // Only selected products are sent. For example, three products with two selected give a
        // skuIdList of those two shopSkuIds.
        for (ProductData data : listSelected) {
            if (data.isSelected()) {
                array.add(data.getShopSkuId());
            }
        }
        // Prices are sent as the given long values without conversion.
        object.add("skuIdList", array);

        HttpService.getInstance().queryNextCoupon(object)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CouponsNextEty>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<CouponsNextEty> entity) {
                        mListener.onRemoteDataCallBack(206, entity);
                    }

                    @Override
                    protected void onAllError() {
                        mListener.onRemoteDataCallBack(206, null);
                    }
                });
    }

    public void settlement(Object object) {
        // Settlement needs the cached delivery address. Without one the method returns with no
        // request and no callback.
        AddressData address = CacheHelp.instance().getAddress();
        if (address == null) {
            return;
        }
        // Only a SettlementRq gets the cached coordinates written into it. Other request types are
        // sent as given.
        if (object instanceof SettlementRq) {
            SettlementRq rq = (SettlementRq) object;
            rq.setLocationLat(address.getAddressLat());
            rq.setLocationLng(address.getAddressLng());
        }
        HttpService.getInstance().settlement(object)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<SettlementEty>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<SettlementEty> entity) {
                        // Null data is still reported as type 207 so the listener can leave its
                        // loading state.
                        final SettlementEty ety = entity.getData();
                        if (ety == null) {
                            mListener.onRemoteDataCallBack(207, entity);
                            return;
                        }
                        // Code 0 passes the result straight through. Codes 1 and 2 show a dialog
                        // instead of reporting at once.
                        int isStartPriceCode = ety.startDeliveryPrice();
                        if (isStartPriceCode == 0) {
                            mListener.onRemoteDataCallBack(207, entity);
                            return;
                        }
                        // Shows the server's message in a dialog built on mContext, which must be
                        // able to host a dialog.
                        CommonDialog mErrorDialog = new CommonDialog(mContext);
                        mErrorDialog.setTitleContent("温馨提示", ety.getLtSendOutPriceMsg(),
                                Gravity.CENTER);
                        // With code 1 the left button continues with the result (type 207). The
                        // right button sends type 1024 with the shop id so the screen can return
                        // to shopping.
                        if (isStartPriceCode == 1) {
                            mErrorDialog.setButton("直接自提", "继续加购");
                            mErrorDialog.setLeftOnClickListener(() -> {
                                mListener.onRemoteDataCallBack(207, entity);
                            });
                            mErrorDialog.setRightOnClickListener(() -> {//加购继续
                                mListener.onRemoteDataCallBack(1024, ety.getShopId());
                            });
                        } else if (isStartPriceCode == 2) {
                            // With code 2 the only button sends type 1024, so the result is never
                            // reported as type 207 in this case.
                            mErrorDialog.setCenterButton("继续加购");
                            mErrorDialog.setCenterOnClickListener(() -> {
                                mListener.onRemoteDataCallBack(1024, ety.getShopId());
                            });
                        }
                        mErrorDialog.show();
                    }

                    @Override
                    public void onFailing(ObjectEty<SettlementEty> entity) {
                        // This code shows the server message in a one-button dialog and sends no
                        // callback.
                        if (entity.getCode() == 5010020) {
                            CommonDialog mErrorDialog = new CommonDialog(mContext);
                            mErrorDialog.setTitleContent("温馨提示", entity.getMessage());
                            mErrorDialog.setCenterButton("我知道了");
                            mErrorDialog.show();
                        } else if (entity.getCode() == 5010023) {
                            // Only a SettlementRq request is handled for this code. Other request
                            // types get no dialog and no callback.
                            if (object instanceof SettlementRq) {
                                SettlementRq rq = (SettlementRq) object;
                                // The request's toast flag picks between a short toast, followed
                                // by types 5010024 and 207 with null, and a dialog.
                                if (rq.isShowToast()) {
                                    CustomToast.showToast(mContext, entity.getMessage());
                                    mListener.onRemoteDataCallBack(5010024, null);
                                    mListener.onRemoteDataCallBack(207, null);
                                } else {
                                    // The dialog's right button opens the store home page for the
                                    // request's shop with request code 1025. Cancel just closes
                                    // it.
                                    CommonDialog mErrorDialog = new CommonDialog(mContext);
                                    mErrorDialog.setTitleContent("温馨提示", entity.getMessage(),
                                            Gravity.CENTER);
                                    mErrorDialog.setButton("取消", "前往选择");
                                    mErrorDialog.setRightOnClickListener(() -> {//加购继续
                                        StoreHomeActivity.toStoreHomeActivity(mContext, rq.getShopId(), "", "", 1025);
                                    });
                                    mErrorDialog.show();
                                }
                            }
                        } else if (entity.getCode() == 5010024) {
                            // Shows the default failure handling, then sends this code as the
                            // callback type.
                            super.onFailing(entity);
                            mListener.onRemoteDataCallBack(5010024, null);
                        } else {
                            // Any other code gets the default handling and type 207 with null, so
                            // the screen can stop waiting.
                            super.onFailing(entity);
                            mListener.onRemoteDataCallBack(207, null);
                        }
                    }
                });
    }

    public void settlementPin(Object object) {
        // Group-buy settlement, reported as type 2007. The body is sent without the address step
        // that settlement applies.
        HttpService.getInstance().settlementPin(object)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<SettlementEty>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<SettlementEty> entity) {
                        mListener.onRemoteDataCallBack(2007, entity);
                    }
                    @Override
                    public void onFailing(ObjectEty<SettlementEty> entity) {
                        // This code is forwarded as its own callback type after the default
                        // handling. Other failures send type 2007 with null.
                        if (entity.getCode() == 5010024) {
                            super.onFailing(entity);
                            mListener.onRemoteDataCallBack(5010024, null);
                        } else {
                            super.onFailing(entity);
                            mListener.onRemoteDataCallBack(2007, null);
                        }
                    }

                });
    }

    public void orderBuyAgain(String orderId) {
        // Type 208 reports success only. Failures go to BaseObserver's default handling.
        HttpService.getInstance().orderBuyAgain(orderId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(BaseResponseEntity entity) {
                        mListener.onRemoteDataCallBack(208, entity);
                    }
                });
    }

    public void queryShareInfo(Object request) {
        // Type 209 carries the share info for the given request body.
        HttpService.getInstance().queryShareInfo(request)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<WxShareEty>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<WxShareEty> entity) {
                        mListener.onRemoteDataCallBack(209, entity);
                    }
                });
    }

    public void getBannerLeader() {
        // Type 210 carries the leader banner entity, or null on any error.
        HttpService.getInstance().getBannerLeader()
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<LeaderEty>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<LeaderEty> entity) {
                        mListener.onRemoteDataCallBack(210, entity);
                    }

                    @Override
                    protected void onAllError() {
                        mListener.onRemoteDataCallBack(210, null);
                    }
                });
    }

    /**
     * Sends the share type and channel. The result goes out as type 211, or null on error.
     */
    public void getShare(String channel, int type) {
        JsonObject object = new JsonObject();
        object.addProperty("shareType", type);
        object.addProperty("shareChannel", channel);
        HttpService.getInstance().getShare(object)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<ShareData>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<ShareData> entity) {
                        mListener.onRemoteDataCallBack(211, entity);
                    }

                    @Override
                    protected void onAllError() {
                        mListener.onRemoteDataCallBack(211, null);
                    }
                });
    }

    /**
     * Uses the same type 211 as getShare, so the listener handles both with the same code.
     */
    public void getShopHomeShare(String shopId) {//店铺分享
        HttpService.getInstance().getShopHomeShare(shopId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<ShareData>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<ShareData> entity) {
                        mListener.onRemoteDataCallBack(211, entity);
                    }

                    @Override
                    protected void onAllError() {
                        mListener.onRemoteDataCallBack(211, null);
                    }
                });
    }

    public void lifeProductGet(String lifeCircleInfoId) {
        // Calls the lifeCircleSettle endpoint and reports type 212.
        HttpService.getInstance().lifeCircleSettle(lifeCircleInfoId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<LifeProductDetailData>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<LifeProductDetailData> entity) {
                        mListener.onRemoteDataCallBack(212, entity);
                    }

                    @Override
                    public void onFailing(ObjectEty<LifeProductDetailData> entity) {
                        // For this code the server message string, not an entity, is sent with the
                        // code as the callback type. Other codes use the default handling.
                        if (entity.getCode() == 5010019) {
                            mListener.onRemoteDataCallBack(5010019, entity.getMessage());
                        } else
                            super.onFailing(entity);
                    }
                });
    }

    public void lifeCircleAddOrder(boolean isActSubmit, AppCompatActivity context, String lifeCircleInfoId, String shopId, String shopSkuId, String remark, String plugId) {
        // Only the circle id, shop id, sku id and remark go into the body, with orderSource always
        // 2.
        JsonObject object = new JsonObject();
        object.addProperty("lifeCircleInfoId", lifeCircleInfoId);
        object.addProperty("shopId", shopId);
        object.addProperty("shopSkuId", shopSkuId);
        object.addProperty("remark", remark);
        // The fixed orderSource value 2 is the same for every order placed through this method.
        object.addProperty("orderSource", 2);
        HttpService.getInstance().lifeCircleAddOrder(object)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<SubmitOrderEty>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<SubmitOrderEty> entity) {
                        mListener.onRemoteDataCallBack(213, entity);
                    }

                    @Override
                    public void onFailing(ObjectEty<SubmitOrderEty> entity) {
                        // Same special case as lifeProductGet: the message text is sent under this
                        // code, otherwise the default handling runs.
                        if (entity.getCode() == 5010019) {
                            mListener.onRemoteDataCallBack(5010019, entity.getMessage());
                        } else
                            super.onFailing(entity);
                    }


                });
    }

    /**
     * Loads spec options for a sku. If the user is not logged in, it opens the login screen
     * instead. The reply goes to the passed listener.
     */
    public void getProductSpec(String skuId, String buyType, boolean isPlatform, IPresenterListener presenterListener) {
        if (!CacheHelp.instance().isLogin()) {
            ActLogin.toActivity(mContext);
            return;
        }

        // isPlatform true sends 0 and false sends 1, the same mapping as addressFlag in
        // addCartMarket.
        HttpService.getInstance().getProductSpec(skuId, buyType, isPlatform ? 0 : 1)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<ProductSpecResponse>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<ProductSpecResponse> entity) {
                        // buyType "2" reports as type 701 and any other value as 7, so one
                        // listener can tell the two flows apart. buyType must not be null.
                        int type = buyType.equals("2") ? 701 : 7;
                        presenterListener.onRemoteDataCallBack(type, entity.getData());
                    }

                    @Override
                    public void onFailing(ObjectEty<ProductSpecResponse> entity) {
                        // Failures never reach the default handling. Code 5020002 is forwarded as
                        // its own type, and every other code is sent as type 7 with null.
                        int type = (entity.getCode() == 5020002) ? 5020002 : 7;
                        presenterListener.onRemoteDataCallBack(type, null);
                    }
                });

    }

    /**
     * Type 214 carries the share coupon only when the server marks it shareable. A null bean, a
     * non-shareable bean or an error all send null.
     */
    public void getOrderShareCoupons(String orderId) {
        HttpService.getInstance().getOrderShareCoupons(orderId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<OrderShareCouponBean>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<OrderShareCouponBean> entity) {
                        OrderShareCouponBean bean = entity.getData();
                        if (bean != null && bean.getCanShare())
                            mListener.onRemoteDataCallBack(214, bean);
                        else
                            mListener.onRemoteDataCallBack(214, null);
                    }

                    @Override
                    protected void onAllError() {
                        mListener.onRemoteDataCallBack(214, null);
                    }
                });
    }

    /**
     * Marks the order's share coupon as shared. Nothing is reported back; the share itself goes
     * out from the coupon dialog.
     */
    public void orderShareCoupons(String couponShareRecordId) {
        JsonObject json = new JsonObject();
        json.addProperty("couponShareRecordId", couponShareRecordId);
        HttpService.getInstance().orderShareCoupons(json)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle) {
                    @Override
                    public void onSuccess(BaseResponseEntity entity) {
                    }
                });
    }

    /**
     * 激活活动，成功后获取平台优惠券
     *
     * @param actId
     */
    public void getActivePlan(int actId) {
        // Activates a plan. A non-null result then starts getPlatformCoupon, while null data or a
        // failure stops the chain quietly.
        HttpService.getInstance().getActivePlan(actId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Object>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<Object> entity) {
                        if (entity.getData() != null) {
                            getPlatformCoupon();
                        }
                    }
                });
    }

    /**
     * 弹出新人优惠券，未登录时弹出登录引导
     */
    public void getPlatformCoupon() {
        // Dialogs attach to whatever activity is in front. If that activity is not a
        // FragmentActivity, nothing is shown and no request is sent.
        Activity activity1 = NjApplication.getInstance().getCurrentActivity();
        if (!(activity1 instanceof FragmentActivity)) {
            return;
        }
        FragmentActivity context = (FragmentActivity) activity1;
        // Logged-out users see a login guide dialog instead of coupons, at most once while
        // CacheHelp keeps the shown flag.
        if (!CacheHelp.instance().isLogin()) {
            //未登录是否显示过弹框
            if (CacheHelp.instance().isShowNotLoggedDialog()) {
                return;
            }
            // The guide's click starts the login screen from mContext, not from the front
            // activity.
            NewcomersCouponGuideDialog newcomersCouponGuideDialog = NewcomersCouponGuideDialog.newInstance();
            newcomersCouponGuideDialog.addOnClickListener(v -> {
                Intent loginIntent = new Intent(mContext, ActLogin.class);
                mContext.startActivity(loginIntent);
            });
            newcomersCouponGuideDialog.showAllowingStateLoss(context.getSupportFragmentManager());
            // The flag is set as soon as the dialog is shown, so it is not shown again even if the
            // user dismisses it without logging in.
            CacheHelp.instance().setShowNotLoggedDialog(true);
            return;
        }
        // For logged-in users the coupon bundle is fetched. A null bean shows no dialog.
        HttpService.getInstance().getPlatformCoupon()
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<PlatformCouponBean>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<PlatformCouponBean> entity) {
                        PlatformCouponBean bean = entity.getData();
                        if (bean == null) {
                            return;
                        }
                        // The coupon dialog is created with the bean and shown on the front
                        // activity captured before the request.
                        NewcomersCouponDialog newcomersCouponDialog = NewcomersCouponDialog.newInstance(bean);
                        newcomersCouponDialog.addOnClickListener(v -> {
                            // On click, the coupon sum is saved under a fixed preference key and
                            // the "my" tab badge is set to 1 through the same event channel the
                            // cart count uses.
                            SpUtil.put("sp_platform_coupon_88_amount", bean.getCouponPriceSum());
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("key_tab", "key_num_my");
                            jsonObject.put("key_value", 1);
                            LiveEventBus.get("update_tab_num").post(jsonObject);
                        });
                        // showAllowingStateLoss lets the dialog be committed even if the activity
                        // state has already been saved by the time the reply arrives.
                        newcomersCouponDialog.showAllowingStateLoss(context.getSupportFragmentManager());
                    }

                    @Override
                    public void onFailing(ObjectEty<PlatformCouponBean> entity) {
                        //5101 不提示
                        if (entity.getCode() == 5101) {
                            // This code ends the failure quietly. Any other code falls through to
                            // the default handling.
                            return;
                        }
                        super.onFailing(entity);
                    }
                });
    }

    /**
     * Checks whether a follow is mutual and answers through the given callback interface, not
     * mListener.
     */
    public void socialsIsEachFollow(String id, IPlayListener.ISocialsIsEachFollow iSocialsIsEachFollow) {
        PlayHttpService.getInstance().socialsIsEachFollow(id)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<Boolean> entity) {
                        // The Boolean from the reply is passed on as is, including null.
                        iSocialsIsEachFollow.onSuccess(entity.getData());
                    }

                    @Override
                    protected void onAllError() {
                        // The default error handling runs first, then onFail, so the caller always
                        // gets one of the two callbacks.
                        super.onAllError();
                        iSocialsIsEachFollow.onFail();
                    }
                });
    }

    /**
     * Type 215 carries the unwrapped coupon and red envelope data. Failures send nothing.
     */
    public void recommendPlatCoupon(@Body Object body) {
        HttpService.getInstance().recommendPlatCoupon(body)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<PlatCouponAndRedEnvelope>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<PlatCouponAndRedEnvelope> entity) {
                        mListener.onRemoteDataCallBack(215, entity.getData());
                    }
                });
    }

    /**
     * 组合订单结算接口
     *
     * @param object
     */
    public void mergeSettlement(Object object) {
        // Uses the overload with no extra listener, so only mListener hears the result.
        mergeSettlement(object,null);
    }
    /**
     * Combined-order settlement. The optional listener2 gets type 217 on both success and failure,
     * before the error-code handling below.
     */
    public void mergeSettlement(Object object, IPresenterListener listener2) {
        HttpService.getInstance().mergeSettlement(object)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<MergeSettlementResponse>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<MergeSettlementResponse> entity) {
                        // On success both listeners get the same data: listener2 if given, then
                        // always mListener.
                        if(listener2!=null)
                            listener2.onRemoteDataCallBack(217, entity.getData());
                        mListener.onRemoteDataCallBack(217, entity.getData());
                    }

                    @Override
                    public void onFailing(ObjectEty<MergeSettlementResponse> entity) {
                        // listener2 only ever sees null on failure. The branches below decide what
                        // mListener gets.
                        if(listener2!=null)
                            listener2.onRemoteDataCallBack(217, null);
                        // This code and 5020003 only show the server message in a one-button
                        // dialog, with no callback to mListener.
                        if (entity.getCode() == 5010020) {
                            CommonDialog mErrorDialog = new CommonDialog(mContext);
                            mErrorDialog.setTitleContent("温馨提示", entity.getMessage());
                            mErrorDialog.setCenterButton("我知道了");
                            mErrorDialog.show();
                        } else if (entity.getCode() == 5010023) {
                            if (object instanceof SettlementRq) {
                                SettlementRq rq = (SettlementRq) object;
                                // As in settlement, the toast flag picks between a toast with
                                // types 5010024 and 217 with null, and a dialog that can open the
                                // store page.
                                if (rq.isShowToast()) {
                                    CustomToast.showToast(mContext, entity.getMessage());
                                    mListener.onRemoteDataCallBack(5010024, null);
                                    mListener.onRemoteDataCallBack(217, null);
                                } else {
                                    CommonDialog mErrorDialog = new CommonDialog(mContext);
                                    mErrorDialog.setTitleContent("温馨提示", entity.getMessage(),
                                            Gravity.CENTER);
                                    mErrorDialog.setButton("取消", "前往选择");
                                    mErrorDialog.setRightOnClickListener(() -> {//加购继续
                                        StoreHomeActivity.toStoreHomeActivity(mContext, rq.getShopId(), "", "", 1025);
                                    });
                                    mErrorDialog.show();
                                }
                            }
                        } else if (entity.getCode() == 5010024) {
                            super.onFailing(entity);
                            mListener.onRemoteDataCallBack(5010024, null);
                        } else if (entity.getCode() == 5020003) {
                            CommonDialog mErrorDialog = new CommonDialog(mContext);
                            mErrorDialog.setTitleContent("温馨提示", entity.getMessage());
                            mErrorDialog.setCenterButton("我知道了");
                            mErrorDialog.show();
                        } else {
                            // Any other failure runs the default handling and sends type 207 with
                            // null to mListener.
                            super.onFailing(entity);
                            mListener.onRemoteDataCallBack(207, null);
                        }
                    }
                });
    }

    /**
     * Fetches a setting string and returns it as type 215 to the given listener, or null on error.
     */
    public void getSetControl(IPresenterListener presenterListener) {
        HttpService.getInstance().getSetControl()
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<String>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<String> entity) {
                        presenterListener.onRemoteDataCallBack(215, entity.getData());
                    }

                    @Override
                    protected void onAllError() {
                        presenterListener.onRemoteDataCallBack(215, null);
                    }
                });
    }

}
