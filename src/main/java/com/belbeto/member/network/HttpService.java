/*
 * Wraps the app's REST endpoints behind one lazily created shared instance, so screens ask
 * HttpService.getInstance() for an RxJava Observable instead of touching Retrofit directly. Three
 * Retrofit clients are built from base URLs held in CacheHelp; every request method here goes
 * through mApi, while the play and pay clients are also exposed as fields. changeBaseUrl points
 * all three URLs at one host, picks the matching H5 address, rebuilds mApi and hands freshly built
 * play and pay clients to the sibling service singletons. Most methods forward their arguments
 * unchanged, and a few assemble a Gson JsonObject body, some filling the user id and location from
 * CacheHelp's cached state.
 */
package com.belbeto.member.network;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belbeto.member.activity.bean.ApplyRefundDetailBean;
import com.belbeto.member.activity.bean.BannerBean;
import com.belbeto.member.activity.bean.CountUnReadBean;
import com.belbeto.member.activity.bean.DaylySpecialBean;
import com.belbeto.member.activity.bean.PinGouActBean;
import com.belbeto.member.activity.bean.TradeMessageBean;
import com.belbeto.member.activity.bean.VestBean;
import com.belbeto.member.activity.module.ActivityHistoryEty;
import com.belbeto.member.activity.module.ActivityInfo;
import com.belbeto.member.activity.module.ActivityLotteryId;
import com.belbeto.member.activity.module.ActivityUserStatus;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.address.entity.AddressEty;
import com.belbeto.member.address.entity.IndexBean;
import com.belbeto.member.base.PaginationData;
import com.belbeto.member.base.bean.GlobalEty;
import com.belbeto.member.base.bean.NewVersionInfo;
import com.belbeto.member.base.bean.PayMentEty;
import com.belbeto.member.base.bean.SaveShopVipDto;
import com.belbeto.member.base.bean.ShareData;
import com.belbeto.member.base.bean.VersionDto;
import com.belbeto.member.cart.bean.MultiShopLotteryBean;
import com.belbeto.member.cart.module.CouponsNextEty;
import com.belbeto.member.cart.module.DeliveryFeeEty;
import com.belbeto.member.cart.module.DeliveryTimeData;
import com.belbeto.member.cart.module.DrawLotteryDto;
import com.belbeto.member.cart.module.DrawLotteryInfo;
import com.belbeto.member.cart.module.MergeCouponsBean;
import com.belbeto.member.cart.module.MergeSettlementResponse;
import com.belbeto.member.cart.module.MultiCartBean;
import com.belbeto.member.cart.module.PayChannelEty;
import com.belbeto.member.cart.module.PlatCouponAndRedEnvelope;
import com.belbeto.member.cart.module.SettlementEty;
import com.belbeto.member.cart.module.SubmitOrderEty;
import com.belbeto.member.cart.module.TimeEty;
import com.belbeto.member.classify.ClassifyData;
import com.belbeto.member.classify.NearbyShopData;
import com.belbeto.member.coupon.entity.OrderShareCouponBean;
import com.belbeto.member.coupon.entity.PlatformCouponBean;
import com.belbeto.member.detail.DetailEty;
import com.belbeto.member.detail.DetailEty2;
import com.belbeto.member.detail.IdentifyBean;
import com.belbeto.member.group.bean.BankCard;
import com.belbeto.member.group.bean.BankType;
import com.belbeto.member.group.bean.BindWechatBean;
import com.belbeto.member.group.bean.ErmbBean;
import com.belbeto.member.group.bean.GroupLeader;
import com.belbeto.member.group.bean.WithdrawCouponAndMoney;
import com.belbeto.member.group.bean.WithdrawIncome;
import com.belbeto.member.group.bean.WithdrawRecordInfo;
import com.belbeto.member.group.bean.WithdrawRecordTotal;
import com.belbeto.member.home.module.BannerEty;
import com.belbeto.member.home.module.ClassifyEty;
import com.belbeto.member.home.module.HomeCouponsEty;
import com.belbeto.member.home.module.HomeDayProduct;
import com.belbeto.member.home.module.HomeMenuData;
import com.belbeto.member.home.module.HomeRecommendedBean;
import com.belbeto.member.home.module.HotListEty;
import com.belbeto.member.home.module.LeaderEty;
import com.belbeto.member.home.module.MarketBean;
import com.belbeto.member.home.module.MarketListBean;
import com.belbeto.member.home.module.NearbyShopEty;
import com.belbeto.member.home.module.ProductBaseEty;
import com.belbeto.member.home.module.ProductEty;
import com.belbeto.member.home.module.ShopBaseData;
import com.belbeto.member.home.module.ShopData;
import com.belbeto.member.home.module.SpecialEty;
import com.belbeto.member.home.module.WxShareEty;
import com.belbeto.member.invite.bean.InviteCodeBean;
import com.belbeto.member.invite.bean.InviteTabBean;
import com.belbeto.member.invite.bean.ShopPlanInfoBean;
import com.belbeto.member.invitedelivery.DeliveryMan;
import com.belbeto.member.invitedelivery.DeliveryPlanInfo;
import com.belbeto.member.invitedelivery.InviteDeliveryManRecord;
import com.belbeto.member.live.LifeCategoryEty;
import com.belbeto.member.live.LifeProductDetailData;
import com.belbeto.member.live.LifeShopEty;
import com.belbeto.member.login.bean.UserInfoEty;
import com.belbeto.member.my.entity.CouponsEty;
import com.belbeto.member.my.entity.CouponsPackageEty;
import com.belbeto.member.my.entity.HotEty;
import com.belbeto.member.my.entity.MergeRedPacketResponse;
import com.belbeto.member.my.entity.MyRedpacketDto;
import com.belbeto.member.my.entity.MyRedpacketEty;
import com.belbeto.member.my.entity.SelectRedpacketBean;
import com.belbeto.member.my.entity.SelectRedpacketDto;
import com.belbeto.member.order.OrderListBean;
import com.belbeto.member.order.PinOrderListBean;
import com.belbeto.member.order.PinOrderStatusBean;
import com.belbeto.member.order.entity.OrderFlowEntity;
import com.belbeto.member.order.entity.OrderListDto;
import com.belbeto.member.order.module.DetailOrder;
import com.belbeto.member.order.module.OrderCodeStatus;
import com.belbeto.member.order.module.OrderDetailEty;
import com.belbeto.member.order.module.PayData;
import com.belbeto.member.search.SearchShopEty;
import com.belbeto.member.store.bean.NewVipCoupon;
import com.belbeto.member.store.bean.ProductSpecResponse;
import com.belbeto.member.store.bean.StoreInfo;
import com.belbeto.member.store.bean.StoreProduct;
import com.belbeto.member.tool.AliTokenEty;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.http.net.revert.BaseResponseEntity;
import com.vallevan.baselib.http.use.RetrofitFactory;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;

/**
 * Holds no request state apart from the three client fields; each request method creates a new
 * Observable from whichever client mApi holds at the moment of the call.
 */
public class HttpService {

    /**
     * Initialization-on-demand holder: the JVM runs this nested class's static initializer only on
     * first access, so the instance is built lazily and exactly once, even when several threads
     * call getInstance at the same time.
     */
    private static class HttpServiceHolder {
        private static final HttpService S_INSTANCE = new HttpService();
    }

    /**
     * The first call triggers construction, and construction builds the three clients from
     * whatever the CacheHelp URLs hold at that moment, so a URL written into CacheHelp before the
     * first call is used without calling changeBaseUrl.
     */
    public static HttpService getInstance() {
        return HttpService.HttpServiceHolder.S_INSTANCE;
    }

    /**
     * Main client, built during construction and replaced by changeBaseUrl, so code that copies
     * this reference keeps talking to the old host after a switch; reading it through the instance
     * each time picks up the new one.
     */
    public HttpApi mApi = RetrofitFactory.getInstance().create(CacheHelp.HTTP_BASE_URL, HttpApi.class);
    /**
     * Play-host client, built once from HTTP_BASE_PLAY_URL when the instance is constructed.
     */
    public PlayHttpApi mPlayApi = RetrofitFactory.getInstance().create(CacheHelp.HTTP_BASE_PLAY_URL, PlayHttpApi.class);
    /**
     * Pay-host client, built once from HTTP_BASE_PAY_URL when the instance is constructed.
     */
    public PayHttpApi mPayApi = RetrofitFactory.getInstance().create(CacheHelp.HTTP_BASE_PAY_URL, PayHttpApi.class);
    /**
     * After this call the main, play and pay base URLs all equal baseUrl. A null baseUrl throws a
     * NullPointerException at the first contains check, by which time the three CacheHelp URLs
     * already hold null.
     */
    public void changeBaseUrl(String baseUrl) {
        // Chained assignment gives the three static fields the same reference, so the hosts cannot
        // differ right after a switch.
        CacheHelp.HTTP_BASE_URL = CacheHelp.HTTP_BASE_PLAY_URL = CacheHelp.HTTP_BASE_PAY_URL = baseUrl;
        // 根据接口环境切换H5地址
        if (baseUrl.contains("pres")) {
            // The tests run in order and the first matching substring wins, so a URL containing
            // both pres and apis selects this pre address; a URL matching none of the three leaves
            // H5_BASE_URL at its previous value.
            CacheHelp.H5_BASE_URL = "https://vippre.member.example/pre/vip/#";
        } else if (baseUrl.contains("uats")) {
            CacheHelp.H5_BASE_URL = "https://vipuat.member.example/uat/vip/#";
        } else if (baseUrl.contains("apis")) {
            // For example, a URL containing apis but neither pres nor uats fails the first two
            // tests and lands here.
            CacheHelp.H5_BASE_URL = "https://h5.member.example/prod/#";
        }
        // Only mApi is reassigned on this instance; Observables created by the request methods
        // after this line use the new host, while one obtained earlier stays bound to the client
        // that produced it.
        mApi = RetrofitFactory.getInstance().create(CacheHelp.HTTP_BASE_URL, HttpApi.class);
        // A single play client is built here and shared by the three services below rather than
        // one per service.
        PlayHttpApi   playHttpApi = RetrofitFactory.getInstance().create(CacheHelp.HTTP_BASE_PLAY_URL, PlayHttpApi.class);
        PayHttpApi   payApi = RetrofitFactory.getInstance().create(CacheHelp.HTTP_BASE_PAY_URL, PayHttpApi.class);
        // The pay client goes only to PayHttpService.
        PayHttpService.getInstance().changeBaseUrl(payApi);
        PlayHttpService.getInstance().changeBaseUrl(playHttpApi);
        // CommunityHttpService and KidPartyHttpService receive the same play client instance as
        // PlayHttpService, so all three follow one host.
        CommunityHttpService.getInstance().changeBaseUrl(playHttpApi);
        KidPartyHttpService.getInstance().changeBaseUrl(playHttpApi);

    }

    /**
     * Neither argument is checked here; phone and sendVcType reach the main client exactly as
     * given, and the payload comes back typed as a String.
     */
    public Observable<ObjectEty<String>> getVc(String phone,String sendVcType) {
        return mApi.getVc(phone,sendVcType);
    }

    /**
     * Unpacks the DTO into app code, platform and version code in that order, so versionDto must
     * be non-null and its three getters alone decide the request.
     */
    public Observable<ObjectEty<NewVersionInfo>> checkVersion(VersionDto versionDto) {
        return mApi.checkVersion(versionDto.getAppCode(), versionDto.getPlatform(), versionDto.getVersionCode());
    }

    /**
     * Accepts any object as the body; its wire form is decided by the client's converter, not by
     * this class.
     */
    public Observable<BaseResponseEntity> saveRegistrationInfo(Object body) {
        return mApi.saveRegistrationInfo(body);
    }

    /**
     * Shop id and the member's coordinates are passed on as doubles, latitude before longitude.
     */
    public Observable<ObjectEty<StoreInfo>> getShopMerchantTop(String shopId, double vipLat, double vipLng) {
        return mApi.getShopMerchantTop(shopId, vipLat, vipLng);
    }

    /**
     * Only the server call happens here; nothing in CacheHelp, such as the cached user id, is
     * cleared by this method.
     */
    public Observable<BaseResponseEntity> logout() {
        return mApi.logout();
    }

    /**
     * Takes the mobile number and its verification code in that order, the same order as the first
     * two arguments of updateVipMobile.
     */
    public Observable<BaseResponseEntity> checkMobile(String mobile, String vc) {
        return mApi.checkMobile(mobile, vc);
    }

    /**
     * Adds newVc as a third argument after the same mobile and vc pair that checkMobile takes.
     */
    public Observable<BaseResponseEntity> updateVipMobile(String mobile, String vc,String newVc) {
        return mApi.updateVipMobile(mobile, vc,newVc);
    }


    /**
     * The returned UserInfoEty is not stored here; keeping the session is up to the subscriber.
     */
    public Observable<ObjectEty<UserInfoEty>> login(Object body) {
        return mApi.login(body);
    }

    /**
     * mainIferToken travels as its own argument next to the body, unlike the other address calls,
     * which take only a body or an id.
     */
    public Observable<ObjectEty<AddressData>> addAdr(String mainIferToken, Object body) {
        return mApi.addAdr(mainIferToken, body);
    }

    /**
     * Returns a single AddressEty wrapper, whereas getDeliveryAddressList returns a ListEty of
     * AddressData.
     */
    public Observable<ObjectEty<AddressEty>> getAdrList(Object body) {
        return mApi.getAdrList(body);
    }

    public Observable<ObjectEty<MyRedpacketEty>> getMyRedpacket(MyRedpacketDto redpacketDto) {
        return mApi.getMyRedpacket(redpacketDto);
    }

    public Observable<ObjectEty<SelectRedpacketBean>> getSelectRedpacket(SelectRedpacketDto selectRedpacketDto) {
        return mApi.getSelectRedpacket(selectRedpacketDto);
    }

    /**
     * Takes no arguments and supplies the one API argument itself, so every caller issues the
     * identical city-list request.
     */
    public Observable<ObjectEty<ArrayList<IndexBean>>> getCityList() {
        return mApi.getCityList("");
    }

    public Observable<ObjectEty<AddressData>> getAdr(String addressId) {
        return mApi.getAdr(addressId);
    }

    public Observable<BaseResponseEntity> delAdr(String addressId) {
        return mApi.delAdr(addressId);
    }

    /**
     * Classification for the home page is looked up by shop id alone.
     */
    public Observable<ObjectEty<ClassifyEty>> getHClassifyList(String shopId) {
        return mApi.getHClassifyList(shopId);
    }


    /**
     * The date travels as a separate string argument beside the caller-built body.
     */
    public Observable<ObjectEty<HomeDayProduct>> getDayProduct(String date,Object body) {
        return mApi.getDayProduct(date,body);
    }

    public Observable<ObjectEty<SpecialEty>> getSpecial(String shopId) {
        return mApi.getSpecial(shopId);
    }

    /**
     * Takes a Map instead of a typed DTO, so the field names are chosen entirely by the caller.
     */
    public Observable<ObjectEty<HotListEty>> getListFromBanner(Map<String, Object> body) {
        return mApi.getListFromBanner(body);
    }

    /**
     * Returns a ListEty of menu entries rather than a single ObjectEty, the same wrapper used by
     * other list-shaped calls such as getTime and getClassify.
     */
    public Observable<ListEty<HomeMenuData>> getChannel(String shopId) {
        return mApi.getChannel(shopId);
    }

    public Observable<ObjectEty<HomeRecommendedBean>> getHomeChannelBySkuId(String channelId) {
        return mApi.getHomeChannelBySkuId(channelId);
    }

    public Observable<ObjectEty<LeaderEty>> getAllBanner() {
        return mApi.getAllBanner();
    }

    public Observable<ObjectEty<NearbyShopEty>> getHomeShop(Map<String, Object> body) {
        return mApi.getHomeShop(body);
    }

    /**
     * getProduct, getCategoryProduct and getCategoryProductNew all return ProductBaseEty, so one
     * parser serves the three; they differ only in the client method invoked.
     */
    public Observable<ObjectEty<ProductBaseEty>> getProduct(Object body) {
        return mApi.getProduct(body);
    }

    public Observable<ObjectEty<ProductBaseEty>> getCategoryProduct(Object body) {
        return mApi.getCategoryProduct(body);
    }

    public Observable<ObjectEty<ProductBaseEty>> getCategoryProductNew(Object body) {
        return mApi.getCategoryProductNew(body);
    }

    /**
     * Returns a list of NearbyShopData, while the related home-shop query returns a single
     * NearbyShopEty.
     */
    public Observable<ListEty<NearbyShopData>> queryShopNearAndSkuList(Object body) {
        return mApi.queryShopNearAndSkuList(body);
    }

    public Observable<ObjectEty<ProductEty>> getSearch(Object body) {
        return mApi.getSearch(body);
    }

    /**
     * The same style of map drives getSearchMulti and getSearchMultiShop; the first yields
     * ProductBaseEty and the second SearchShopEty.
     */
    public Observable<ObjectEty<ProductBaseEty>> getSearchMulti(Map<String, Object> body) {
        return mApi.getSearchMulti(body);
    }
    public Observable<ObjectEty<SearchShopEty>> getSearchMultiShop(Map<String, Object> body) {
        return mApi.getSearchMultiShop(body);
    }

    /**
     * settlement and settlementPin both return SettlementEty, while mergeSettlement returns
     * MergeSettlementResponse.
     */
    public Observable<ObjectEty<SettlementEty>> settlement(Object body) {
        return mApi.settlement(body);
    }

    public Observable<ObjectEty<MergeSettlementResponse>> mergeSettlement(Object body) {
        return mApi.mergeSettlement(body);
    }

    public Observable<ObjectEty<SettlementEty>> settlementPin(Object body) {
        return mApi.settlementPin(body);
    }

    /**
     * addOrder, addPinOrder, lifeCircleAddOrder and mergePlaceAnOrder all return SubmitOrderEty.
     */
    public Observable<ObjectEty<SubmitOrderEty>> addOrder(Object body) {
        return mApi.addOrder(body);
    }

    public Observable<ObjectEty<SubmitOrderEty>> addPinOrder(Object body) {
        return mApi.addPinOrder(body);
    }

    /**
     * Goes through the main client, not mPayApi.
     */
    public Observable<ObjectEty<PayData>> pay(Object body) {
        return mApi.pay(body);
    }

    public Observable<ObjectEty<DeliveryFeeEty>> getDeliveryFee(Object body) {
        return mApi.getDeliveryFee(body);
    }

    /**
     * The merged variant returns a list of DeliveryFeeEty where getDeliveryFee returns one.
     */
    public Observable<ListEty<DeliveryFeeEty>> getMergeDeliveryFee(Object body) {
        return mApi.getMergeDeliveryFee(body);
    }

    /**
     * Clears by shop id only; no cart count is kept locally, so a caller wanting the new total
     * must ask getTotalCartNumber again.
     */
    public Observable<BaseResponseEntity> clearCart(String shopId) {
        return mApi.clearCart(shopId);
    }


    public Observable<BaseResponseEntity> addFeedBack(Object body) {
        return mApi.addFeedBack(body);
    }

    public Observable<BaseResponseEntity> updateInfo(Object body) {
        return mApi.updateInfo(body);
    }

    /**
     * Online and offline order lists share OrderListDto and the paged OrderListBean result and
     * differ only in the client method.
     */
    public Observable<ObjectEty<PaginationData<OrderListBean>>> getOrderList(OrderListDto orderListDto) {
        return mApi.getOrderList(orderListDto);
    }

    public Observable<ObjectEty<PaginationData<OrderListBean>>> getOfflineOrderList(OrderListDto orderListDto) {
        return mApi.getOfflineOrderList(orderListDto);
    }

    /**
     * Looks up the user by the id the caller passes; it does not read the cached user id.
     */
    public Observable<ObjectEty<UserInfoEty>> getUserInfo(String userId) {
        return mApi.getUserInfo(userId);
    }

    public Observable<ObjectEty<HotEty>> getHot(String keyword) {
        return mApi.getHot(keyword);
    }

    /**
     * Supplies 1 as the second argument itself, whereas getMainOrderDetail lets the caller choose
     * that value.
     */
    public Observable<ObjectEty<OrderDetailEty>> getOrderDetail(String orderId) {
        return mApi.getOrderDetail(orderId, 1);
    }

    public Observable<ObjectEty<OrderDetailEty>> getMainOrderDetail(String orderId, int type) {
        return mApi.getMainOrderDetail(orderId, type);
    }

    /**
     * Returns DetailOrder rather than the OrderDetailEty used by the two detail calls above.
     */
    public Observable<ObjectEty<DetailOrder>>  getOfflineOrderDetail(String orderId) {
        return mApi.getOfflineOrderDetail(orderId);
    }

    public Observable<BaseResponseEntity> cancelOrder(Object body) {
        return mApi.cancelOrder(body);
    }

    /**
     * Identifies the order by its number string, while cancelOrder and deleteOrder take a
     * caller-built body.
     */
    public Observable<BaseResponseEntity> cancelWaitPayMainOrder(String orderNo) {
        return mApi.cancelWaitPayMainOrder(orderNo);
    }

    public Observable<BaseResponseEntity> deleteOrder(Object body) {
        return mApi.deleteOrder(body);
    }

    public Observable<BaseResponseEntity> fetchOrder(String thirdId) {
        return mApi.fetchOrder(thirdId);
    }

    /**
     * Both ids are strings and go on in the order shop, then user.
     */
    public Observable<ListEty<TimeEty>> getTime(String shopId, String userId) {
        return mApi.getTime(shopId, userId);
    }

    /**
     * The five arguments keep their declared order; since latitude and longitude are both doubles,
     * swapping them at a call site compiles and sends them swapped.
     */
    public Observable<ObjectEty<DetailEty2>> getProductDetail(String spu, String shopSpuRefId,int quantity,double latitude,double longitude) {
        return mApi.getProductDetail(spu, shopSpuRefId,quantity,latitude,longitude);
    }

    public Observable<ObjectEty<Integer>> getTotalCartNumber(String shopId) {
        return mApi.getTotalCartNumber(shopId);
    }

    /**
     * Quantity comes first, then the SKU and shop; the response is a list of DetailEty rather than
     * a bare acknowledgement.
     */
    public Observable<ListEty<DetailEty>> addCart(int quantity, String spu, String shopId) {
        return mApi.addCart(quantity, spu, shopId);
    }

    /**
     * Removes by cartProductId instead of spu and shop, and returns the same list type as addCart.
     */
    public Observable<ListEty<DetailEty>> removeCart(int quantity, String cartProductId) {
        return mApi.removeCart(quantity, cartProductId);
    }

    public Observable<ListEty<ClassifyData>> getClassify(Object body) {
        return mApi.getClassify(body);
    }

    /**
     * Same body and ListEty of ClassifyData as getClassify; only the client method differs.
     */
    public Observable<ListEty<ClassifyData>> getClassifyNew(Object body) {
        return mApi.getClassifyNew(body);
    }

    /**
     * Three string filters plus an int address id are passed on in this order.
     */
    public Observable<ListEty<BannerEty>> getBanner(String bannerType, String classifyType, String areaId, int deliveryAddressId) {
        return mApi.getBanner(bannerType, classifyType, areaId, deliveryAddressId);
    }

    /**
     * getShop2 and getShopV2 take a caller-built body and return the same ShopData list.
     */
    public Observable<ListEty<ShopData>> getShop2(Object body) {
        return mApi.getShop2(body);
    }

    //搜索店铺列表
    public Observable<ListEty<ShopData>> getShopV2(Object body) {
        return mApi.getShopV2(body);
    }

    /**
     * Looks up shops by a cart product id and a position, latitude first.
     */
    public Observable<ListEty<ShopData>> getShopFromCart(String shopProductId, double latitude, double longitude) {
        return mApi.getShopFromCart(shopProductId, latitude, longitude);
    }


    public Observable<ObjectEty<GlobalEty>> getGlobal() {
        return mApi.getGlobal();
    }

    /**
     * Returns an AliTokenEty; no caching of the token happens here.
     */
    public Observable<ObjectEty<AliTokenEty>> getStsToken() {
        return mApi.getStsToken();
    }

    /**
     * Both arguments are constants set here, so callers cannot ask for another setting through
     * this method.
     */
    public Observable<ObjectEty<String>> getSetControl() {
        return mApi.getSetControl("hide", "social_setting");
    }

    public Observable<ObjectEty<ActivityInfo>> getActivityShop(String activityId) {
        return mApi.getActivityShop(activityId);
    }

    //用户商家抽奖结果
    public Observable<ObjectEty<ActivityUserStatus>> getUserLotteryStatus(@Body Object body) {
        // The body is passed on unchanged, with no field filled from CacheHelp.
        return mApi.getUserLotteryStatus(body);
    }
    //用户执行抽奖动作
    public Observable<ObjectEty<DrawLotteryInfo>> drawLottery(@Body DrawLotteryDto dto) {
        // Takes the typed DrawLotteryDto rather than an untyped body.
        return mApi.drawLottery(dto);
    }

    /**
     * Passes the four values on in the order activity, difficulty, user, shop; updateDifficulty is
     * an int and the ids are strings.
     */
    public Observable<ObjectEty<ActivityLotteryId>> getActivityLottery(String activityId,int updateDifficulty,String vipId,String shopId) {
        return mApi.getActivityLottery(activityId, updateDifficulty,vipId,shopId);
    }

    /**
     * pageNum and pageSize are passed as given; nothing here checks that they are positive.
     */
    public Observable<ObjectEty<ActivityHistoryEty>> getActivityHistoryList(int pageNum, int pageSize, String activityId) {
        return mApi.getActivityHistoryList(pageNum, pageSize, activityId);
    }

    public Observable<ObjectEty<PayChannelEty>> getPauSetting(String shopId) {
        return mApi.getPauSetting(shopId);
    }

    /**
     * Sends the typed SaveShopVipDto and receives only the base response.
     */
    public Observable<BaseResponseEntity> saveShopVip(SaveShopVipDto dto) {
        return mApi.saveShopVip(dto);
    }

    public Observable<ListEty<AddressData>> getDeliveryAddressList(Object body) {
        return mApi.getDeliveryAddressList(body);
    }

    /**
     * Merged and single-shop delivery address lists both return AddressData entries in a ListEty.
     */
    public Observable<ListEty<AddressData>> getMergeDeliveryAddressList(Object body) {
        return mApi.getMergeDeliveryAddressList(body);
    }

    /**
     * Takes a Map of parameters, whereas getDeliveryTimeTime below needs only a shop id; both
     * return DeliveryTimeData lists.
     */
    public Observable<ListEty<DeliveryTimeData>> getPickUpTakeTime(Map<String, Object> map) {
        return mApi.getPickUpTakeTime(map);
    }

    public Observable<ListEty<DeliveryTimeData>> getDeliveryTimeTime(String shopId) {
        return mApi.getDeliveryTimeTime(shopId);
    }

    public Observable<ObjectEty<String>> getPickupAgreementHtml() {
        return mApi.getPickupAgreementHtml();
    }

    /**
     * Returns only the base response, so the outcome of the range check must be read from that
     * response.
     */
    public Observable<BaseResponseEntity> checkAddressRange(Object body) {
        return mApi.checkAddressRange(body);
    }

    public Observable<ObjectEty<CouponsEty>> queryUserCoupon(Object body) {
        return mApi.queryUserCoupon(body);
    }
    //结算页推荐优惠券
    public Observable<ObjectEty<CouponsNextEty>> queryNextCoupon(Object body) {
        // Returns CouponsNextEty, unlike the CouponsEty returned by the neighbouring coupon
        // queries.
        return mApi.queryNextCoupon(body);
    }

    public Observable<ObjectEty<CouponsEty>> queryVipCouponList(Object body) {
        return mApi.queryVipCouponList(body);
    }
    /**
     * Takes no arguments and returns the same PlatformCouponBean type as getPlatformCoupon88.
     */
    public Observable<ObjectEty<PlatformCouponBean>> getPlatformCoupon() {
        return mApi.getPlatformCoupon();
    }
    public Observable<BaseResponseEntity> autoDrawLotteryQualify(Object body) {
        return mApi.autoDrawLotteryQualify(body);
    }

    public Observable<ObjectEty<HomeCouponsEty>> getCouponBackground(String userId) {
        return mApi.getCouponBackground(userId);
    }

    public Observable<ObjectEty<NewVipCoupon>> getShopCoupon(Object body) {
        return mApi.getShopCoupon(body);
    }

    /**
     * The market cart calls for add, select and delete return only the base response;
     * getCartListMarket is the one that returns data.
     */
    public Observable<BaseResponseEntity> addCartMarket(Object body) {
        return mApi.addCartMarket(body);
    }
    /**
     * Returns a list of MultiCartBean for the caller's body.
     */
    public Observable<ListEty<MultiCartBean>> getCartListMarket(Object body) {
        return mApi.getCartListMarket(body);
    }
    public Observable<BaseResponseEntity> selectedCartMarket(Object body) {
        return mApi.selectedCartMarket(body);
    }
    public Observable<BaseResponseEntity> deleteCartMarket(Object body) {
        return mApi.deleteCartMarket(body);
    }

    /**
     * Returns a ListEty of MarketBean, while getMarketList returns one MarketListBean.
     */
    public Observable<ListEty<MarketBean>> getMarket(String shopId) {
        return mApi.getMarket(shopId);
    }

    //获取市场列表
    public Observable<ObjectEty<MarketListBean>> getMarketList(Object body) {
        return mApi.getMarketList(body);
    }

    /**
     * Identifies the order by its main order code string.
     */
    public Observable<BaseResponseEntity> orderBuyAgain(String mainOrderCode) {
        return mApi.orderBuyAgain(mainOrderCode);
    }

    public Observable<ListEty<StoreProduct>> getMerchantSku(Object body) {
        return mApi.getMerchantSku(body);
    }

    /**
     * 搜索Sku
     */
    public Observable<ObjectEty<CommonPage<StoreProduct>>> shopGoodsKeywordsPage(Object body) {
        // Returns a CommonPage of StoreProduct, whereas getMerchantSku returns a flat ListEty of
        // the same type.
        return mApi.shopGoodsKeywordsPage(body);
    }
    public Observable<ObjectEty<CouponsPackageEty>> queryCouponPacketList(Object body) {
        return mApi.queryCouponPacketList(body);
    }

    /**
     * Takes no id, so the server chooses which card is the default.
     */
    public Observable<ObjectEty<BankCard>> getVipBankDefaultInfo() {
        return mApi.getVipBankDefaultInfo();
    }

    /**
     * Only the mobile number is sent; the bank data itself goes later through saveVipBank.
     */
    public Observable<BaseResponseEntity> addVipBankSendSms(String mobile) {
        return mApi.addVipBankSendSms(mobile);
    }

    public Observable<BaseResponseEntity> deleteVipBank(String bankId) {
        return mApi.deleteVipBank(bankId);
    }

    public Observable<BaseResponseEntity> saveVipBank(Object body) {
        return mApi.saveVipBank(body);
    }

    /**
     * selectVipBankList lists the member's cards, while selectBankManageList lists BankType
     * entries.
     */
    public Observable<ListEty<BankCard>> selectVipBankList() {
        return mApi.selectVipBankList();
    }

    public Observable<ListEty<BankType>> selectBankManageList() {
        return mApi.selectBankManageList();
    }

    public Observable<ObjectEty<GroupLeader>> getVipGroupLeaderInfo() {
        return mApi.getVipGroupLeaderInfo();
    }

    public Observable<ObjectEty<WithdrawCouponAndMoney>> withdrawList() {
        return mApi.withdrawList();
    }

    /**
     * Returns the nested BuyNoteVO type of WithdrawCouponAndMoney, not the outer type that
     * withdrawList returns.
     */
    public Observable<ObjectEty<WithdrawCouponAndMoney.BuyNoteVO>> buyNotes() {
        return mApi.buyNotes();
    }

    public Observable<BaseResponseEntity> exchangeCoupon(Object body) {
        return mApi.exchangeCoupon(body);
    }

    public Observable<ObjectEty<WithdrawRecordTotal>> vipIncomeFlowRecordTotal(Object body) {
        return mApi.vipIncomeFlowRecordTotal(body);
    }

    /**
     * Record id and an int type are passed on together; the type is not checked here.
     */
    public Observable<ObjectEty<WithdrawRecordInfo>> vipIncomeFlowRecordInfo(String recordId, int type) {
        return mApi.vipIncomeFlowRecordInfo(recordId, type);
    }

    public Observable<ObjectEty<LeaderEty>> getBannerLeader() {
        return mApi.getBannerLeader();
    }

    public Observable<ObjectEty<WxShareEty>> queryShareInfo(Object body) {
        return mApi.queryShareInfo(body);
    }

    /**
     * The plain and pin variants both return a CommonPage of WithdrawIncome for a caller-built
     * body.
     */
    public Observable<ObjectEty<CommonPage<WithdrawIncome>>> queryVipGroupLeaderOrderPageList(Object body) {
        return mApi.queryVipGroupLeaderOrderPageList(body);
    }

    public Observable<ObjectEty<CommonPage<WithdrawIncome>>> queryVipGroupLeaderOrderPinPageList(Object body) {
        return mApi.queryVipGroupLeaderOrderPinPageList(body);
    }

    public Observable<ObjectEty<String>> getCommonProblem() {
        return mApi.getCommonProblem();
    }

    public Observable<ListEty<InviteTabBean>> getInviteTab() {
        return mApi.getInviteTab();
    }

    /**
     * Builds the body here: couponPlanId plus inviteChannelType set to 1, so couponPlanId p1 gives
     * {"couponPlanId":"p1","inviteChannelType":1}.
     */
    public Observable<ObjectEty<DeliveryPlanInfo>> deliveryPlanInfo(String couponPlanId) {
        JsonObject json = new JsonObject();
        json.addProperty("couponPlanId",couponPlanId);
        json.addProperty("inviteChannelType",1);
        return mApi.deliveryPlanInfo(json);
    }

    /**
     * Each filter argument becomes a JSON property of the same name, and inviteChannelType is
     * again 1, the same value deliveryPlanInfo and allInviteRecord send.
     */
    public Observable<ObjectEty<CommonPage<InviteDeliveryManRecord>>> planInviteRecord(String couponPlanId, int pageNum, int pageSize, long awardType, long couponPrice, long inviteDeliveryOrderNumber) {
        JsonObject json = new JsonObject();
        // The three long filters are primitives, so they are always written, including zero
        // values.
        json.addProperty("awardType",awardType);
        json.addProperty("couponPrice",couponPrice);
        json.addProperty("inviteDeliveryOrderNumber",inviteDeliveryOrderNumber);
        json.addProperty("couponPlanId",couponPlanId);
        json.addProperty("pageNum",pageNum);
        json.addProperty("pageSize",pageSize);
        json.addProperty("inviteChannelType",1);
        return mApi.planInviteRecord(json);
    }

    /**
     * Sends the same two keys as deliveryPlanInfo, only in the opposite insertion order.
     */
    public Observable<ListEty<DeliveryMan>> allInviteRecord(String couponPlanId) {
        JsonObject json = new JsonObject();
        json.addProperty("inviteChannelType",1);
        json.addProperty("couponPlanId",couponPlanId);
        return mApi.allInviteRecord(json);
    }

    /**
     * Wraps the single codeType in a one-element array, so codeType 2 gives {"codeType":[2]}, and
     * posts it through the same client method as inviteGetInfo, which accepts a caller-built body
     * instead.
     */
    public Observable<ObjectEty<InviteCodeBean>> generateDelivery(int codeType) {
        JsonObject json = new JsonObject();
        JsonArray jsonArray = new JsonArray();
        jsonArray.add(codeType);
        json.add("codeType",jsonArray);
        return mApi.inviteGetInfo(json);
    }

    /**
     * Returns the nested DataBean type rather than the outer InviteCodeBean.
     */
    public Observable<ObjectEty<InviteCodeBean.DataBean>> inviteVipTab() {
        return mApi.inviteVipTab();
    }

    public Observable<ObjectEty<InviteCodeBean>> inviteGetInfo(@Body Object body) {
        return mApi.inviteGetInfo(body);
    }

    public Observable<BaseResponseEntity> saveVipGroupLeader(@Body Object body) {
        return mApi.saveVipGroupLeader(body);
    }

    /**
     * The body is passed on unchanged.
     */
    public Observable<ObjectEty<ShopPlanInfoBean>> getShopPlanInfo(@Body Object body) {
        return mApi.getShopPlanInfo(body);
    }

    /**
     * Builds the whole body from its arguments plus cached state: vipId comes from CacheHelp's
     * user id, and latitude, longitude and regionalOrientation from the cached address.
     */
    public Observable<ObjectEty<DaylySpecialBean>> dailySpecials(boolean homeQuery, String beginTime, String categoryId, List<Long> shopIds, int pageNum, int pageSize) {
        JsonObject json = new JsonObject();
        JsonArray jsonArray = new JsonArray();
        // shopIds must be non-null because the loop iterates it directly; ids are copied in list
        // order, so [12, 34] becomes "shopIds":[12,34], and an empty list becomes an empty array.
        for (Long shopId : shopIds) {
            jsonArray.add(shopId);
        }
        // The address is read once; a null cached address makes the getter calls below throw, so
        // no request is built.
        AddressData address = CacheHelp.instance().getAddress();
        json.add("shopIds",jsonArray);
        json.addProperty("vipId",CacheHelp.instance().getUserId());
        json.addProperty("categoryId",categoryId);
        json.addProperty("pageSize",pageSize);
        // homeQuery goes out as a JSON boolean, pageNum and pageSize as numbers.
        json.addProperty("homeQuery",homeQuery);
        json.addProperty("pageNum",pageNum);
        json.addProperty("beginTime",beginTime);
        json.addProperty("latitude",address.getAddressLat());
        json.addProperty("longitude",address.getAddressLng());
        json.addProperty("regionalOrientation",address.getCPCC());
        return mApi.dailySpecials(json);
    }

    /**
     * Builds exactly the same body as dailySpecials, field for field, and differs only in the
     * client method it calls, so a field added to one is not present in the other.
     */
    public Observable<ObjectEty<DaylySpecialBean>> limitedPurchase(boolean homeQuery, String beginTime, String categoryId, List<Long> shopIds, int pageNum, int pageSize) {
        JsonObject json = new JsonObject();
        JsonArray jsonArray = new JsonArray();
        for (Long shopId : shopIds) {
            jsonArray.add(shopId);
        }
        AddressData address = CacheHelp.instance().getAddress();
        json.add("shopIds",jsonArray);
        json.addProperty("vipId",CacheHelp.instance().getUserId());
        json.addProperty("categoryId",categoryId);
        json.addProperty("pageSize",pageSize);
        json.addProperty("homeQuery",homeQuery);
        json.addProperty("pageNum",pageNum);
        json.addProperty("beginTime",beginTime);
        json.addProperty("latitude",address.getAddressLat());
        json.addProperty("longitude",address.getAddressLng());
        json.addProperty("regionalOrientation",address.getCPCC());
        return mApi.limitedPurchase(json);
    }

    /**
     * Boxed parameters allow null and are passed on as they are; homeQuery is a String here,
     * whereas dailySpecials takes a boolean.
     */
    public Observable<ObjectEty<CommonPage<ShopBaseData>>> queryNearbyShopList(String shopId, Double latitude, Double longitude, Integer pageNum, Integer pageSize, String homeQuery, String beginTime, Integer collection) {
        return mApi.queryNearbyShopList(shopId,latitude,longitude,pageNum,pageSize,homeQuery,beginTime,collection);
    }

    /**
     * Takes no coordinates, unlike the nearby and collected shop queries.
     */
    public Observable<ObjectEty<CommonPage<ShopBaseData>>> queryFrequencyVisitShopList(String shopId, Integer pageNum, Integer pageSize, String homeQuery, Integer collection) {
        return mApi.queryFrequencyVisitShopList(shopId,pageNum,pageSize,homeQuery,collection);
    }

    /**
     * Coordinates are primitive doubles here, so they cannot be null, unlike the Double values in
     * queryNearbyShopList.
     */
    public Observable<ObjectEty<CommonPage<ShopBaseData>>> queryCollectedShopList(String shopId, Integer pageNum, Integer pageSize, String homeQuery, double latitude, double longitude) {
        return mApi.queryCollectedShopList(shopId,pageNum,pageSize,homeQuery,latitude,longitude);
    }

    /**
     * The activity id is an int here, while the other activity calls take it as a string.
     */
    public Observable<ListEty<VestBean>> specialShareVest(int activityId) {
        return mApi.specialShareVest(activityId);
    }

    public Observable<ObjectEty<BannerBean>> getBannerByType(int bannerType) {
        return mApi.getBannerByType(bannerType);
    }

    /**
     * Adds the cached user id as vipId, so the request is built for whoever CacheHelp holds at
     * call time; op is boxed, and a null op still creates the op key, holding JSON null.
     */
    public Observable<ObjectEty<String>> collectedShop(String shopId,Integer op) {
        JsonObject json = new JsonObject();
        json.addProperty("shopId",shopId);
        json.addProperty("op",op);
        json.addProperty("vipId",CacheHelp.instance().getUserId());
        return mApi.collectedShop(json);
    }

    public Observable<ObjectEty<ShareData>> getShare(Object body) {
        return mApi.getShare(body);
    }

    /**
     * Shares the ShareData result type with getShare but is keyed by shop id alone.
     */
    public Observable<ObjectEty<ShareData>> getShopHomeShare(String shopId) {
        return mApi.getShopHomeShare(shopId);
    }

    public Observable<BaseResponseEntity> channelClick(String channelId) {
        return mApi.channelClick(channelId);
    }


    /**
     * The life-circle calls each take a caller-built body and return shops, hot SKUs, categories
     * or SKUs respectively.
     */
    public Observable<ObjectEty<LifeShopEty>> getActiveLifeShopList(Object body) {
        return mApi.getActiveLifeShopList(body);
    }
    public Observable<ObjectEty<ProductBaseEty>> getActiveLifeHotSku(Object body) {
        return mApi.getActiveLifeHotSku(body);
    }
    public Observable<ListEty<LifeCategoryEty>> getActiveLifeCategory(Object body) {
        return mApi.getActiveLifeCategory(body);
    }

    public Observable<ObjectEty<ProductBaseEty>> getActiveLifeSku(Object body) {
        return mApi.getActiveLifeSku(body);
    }

    public Observable<ObjectEty<SubmitOrderEty>> lifeCircleAddOrder(Object body) {
        return mApi.lifeCircleAddOrder(body);
    }
    /**
     * Returns product detail for settlement, keyed by spu alone.
     */
    public Observable<ObjectEty<LifeProductDetailData>> lifeCircleSettle(String spu) {
        return mApi.lifeCircleSettle(spu);
    }

    /**
     * Both QR-code refreshes take the member id; the plain one returns DetailOrder and the
     * group-buy one OrderCodeStatus.
     */
    public Observable<ObjectEty<DetailOrder>> refreshQRCode(String vipId) {
        return mApi.refreshQRCode(vipId);
    }

    public Observable<ObjectEty<OrderCodeStatus>> refreshPinGouQRCode(String vipId) {
        return mApi.refreshPinGouQRCode(vipId);
    }

    //邀请商家累计佣金
    public Observable<ObjectEty<Long>> getInviteMerchantsCommission() {
        // The commission arrives as a Long inside ObjectEty.
        return mApi.getInviteMerchantsCommission();
    }

    /**
     * integralShot is an int passed on after shop and SKU ids.
     */
    public Observable<ObjectEty<ProductSpecResponse>> getProductSpec(String shopId, String skuId, int integralShot) {
        return mApi.getProductSpec(shopId,skuId,integralShot);
    }

    //获取消息未读总数
    public Observable<ListEty<CountUnReadBean>> getCountUnRead() {
        // Returns a list of per-type counts, unlike getMessageVipHomeMark, which returns a single
        // Integer.
        return mApi.getCountUnRead();
    }

    //消息列表设置已读
    public Observable<ObjectEty> setMessageRead() {
        return mApi.setMessageRead(null);
    }

    //按消息类型全部设为已读
    public Observable<ObjectEty> readAllMessageType(String mid) {
        // Marks messages as read by the mid string alone.
        return mApi.readAllMessageType(mid);
    }

    //获取拼团订单详情
    public Observable<ObjectEty<PinOrderListBean>> getPinGouOrderDetail(String orderPinId) {
        // Takes the group-buy order id and returns one PinOrderListBean.
        return mApi.getPinGouOrderDetail(orderPinId);
    }

    //获取交易信息列表
    public Observable<ObjectEty<CommonPage<TradeMessageBean>>> getMessagePageList(int moduleId, int pageNum, int pageSize) {
        // moduleId is written under the key msgType, so the server sees the caller's module id as
        // the message type; pageNum and pageSize keep their own names.
        JsonObject json = new JsonObject();
        json.addProperty("msgType",moduleId);
        json.addProperty("pageNum",pageNum);
        json.addProperty("pageSize",pageSize);
        return mApi.getMessagePageList(json);
    }
    //拼购订单列表
    public Observable<ObjectEty<CommonPage<PinOrderListBean>>> getPinGouPageList(String[] state, int pageNum, int pageSize) {
        JsonObject json = new JsonObject();
        json.addProperty("pageNum",pageNum);
        json.addProperty("pageSize",pageSize);
        JsonArray jsonArray = new JsonArray();
        // A null state omits orderStatus entirely, while an empty array still sends
        // "orderStatus":[]; for state {"a","b"} the body gets "orderStatus":["a","b"].
        if (state != null) {
            for (String  s : state) {
                jsonArray.add(s);
            }
            json.add("orderStatus",jsonArray);
        }
        return mApi.getPinGouPageList(json);
    }
    //申请退款
    public Observable<ObjectEty<String>> applyRefund(String orderPinId, String reason, int refundMoney) {
        // The int argument refundMoney is written under the key refundType, and reason goes out as
        // refundReason.
        JsonObject json = new JsonObject();
        json.addProperty("orderPinId",orderPinId);
        json.addProperty("refundType",refundMoney);
        json.addProperty("refundReason",reason);
        return mApi.applyRefund(json);
    }
    //申请退款详情
    public Observable<ObjectEty<ApplyRefundDetailBean>> applyRefundInfo(String orderNo) {
        // Looks up the refund detail by order number, not by the orderPinId used to apply.
        return mApi.applyRefundInfo(orderNo);
    }

    //刪除订单
    public Observable<ObjectEty> pingouOrderDelete(String id) {
        // Delete and cancel both identify the group-buy order by an id string and return a raw
        // ObjectEty.
        return mApi.pingouOrderDelete(id);
    }

    // 取消进行中订单id
    public Observable<ObjectEty> pingouOrderCancel(String id) {
        return mApi.pingouOrderCancel(id);
    }

    //附近拼购
    public Observable<ObjectEty<CommonPage<PinGouActBean>>> getNearPingou(Double latitude, Double longitude, Integer pageNum, Integer pageSize, String objName) {
        // Boxed coordinates and paging values may be null and are passed on as given, together
        // with objName.
        return mApi.getNearPingou(latitude,longitude,pageNum,pageSize,objName);
    }

    /**
     * 修改订单配送时间
     */
    public Observable<ObjectEty> updateOrderDeliveryTime(String orderId,String deliveryTime) {
        // Both values are sent as JSON strings; the time is not parsed here, so its format is
        // whatever the caller supplies.
        JsonObject json = new JsonObject();
        json.addProperty("orderId",orderId);
        json.addProperty("deliveryTime",deliveryTime);
        return mApi.updateOrderDeliveryTime(json);
    }

    /**
     * 获取订单分享优惠券
     */
    public Observable<ObjectEty<OrderShareCouponBean>> getOrderShareCoupons(String orderId) {
        // Fetches the shareable coupons for one order id.
        return mApi.getOrderShareCoupons(orderId);
    }

    /**
     * 优惠券标记分享
     */
    public Observable<BaseResponseEntity> orderShareCoupons(Object json) {
        // The body is passed on unchanged; only the base response comes back.
        return mApi.orderShareCoupons(json);
    }

    public Observable<ObjectEty<PlatformCouponBean>> getPlatformCoupon88() {
        // Returns the same PlatformCouponBean type as getPlatformCoupon and differs only in the
        // client method called.
        return mApi.getPlatformCoupon88();
    }

    //获取待拼购订单状态
    public Observable<ObjectEty<PinOrderStatusBean>> getPinOrderMainStatus(String orderNo) {
        // Looks up the group-buy status by order number.
        return mApi.getPinOrderMainStatus(orderNo);
    }

    //获取会员中心消息未读总数
    public Observable<ObjectEty<Integer>> getMessageVipHomeMark() {
        // The unread count comes back as one Integer.
        return mApi.getMessageVipHomeMark();
    }

    //获取用户身份
    public Observable<ObjectEty<IdentifyBean>> getMyIdentify() {
        return mApi.getMyIdentify();
    }

    //绑定第三方账号
    public Observable<ObjectEty<BindWechatBean>> vipThirdInfoBind(Object body) {
        // The caller builds the bind body; the result is a BindWechatBean.
        return mApi.vipThirdInfoBind(body);
    }

    //解绑第三方账号
    public Observable<ObjectEty<Object>> vipThirdInfoUnBind(String thirdType) {
        // Unbinding needs only the third-party type string.
        return mApi.vipThirdInfoUnBind(thirdType);
    }

    //查询首页入会提示语配置信息
    public Observable<ObjectEty<Object>> getActivePlan(int planType) {
        // planType is an int; the payload is typed only as Object, so the subscriber must cast it.
        return mApi.getActivePlan(planType);
    }

    //订单流
    public Observable<ListEty<OrderFlowEntity>> getOrderTrace(String orderNo) {
        // Returns the order's trace entries as a list.
        return mApi.getOrderTrace(orderNo);
    }

    public Observable<ObjectEty<String>> getPayTest() {
        return mApi.getPayTest();
    }

    /**
     * The body is passed on unchanged to fetch PlatCouponAndRedEnvelope.
     */
    public Observable<ObjectEty<PlatCouponAndRedEnvelope>> recommendPlatCoupon(@Body Object body) {
        return mApi.recommendPlatCoupon(body);
    }
    /**
     * The list sits inside ObjectEty rather than ListEty, unlike getTime or getClassify, so
     * subscribers unwrap a single payload that is itself a List.
     */
    public Observable<ObjectEty<List<MultiShopLotteryBean>>> multiShopLottery(String vipId) {
        return mApi.multiShopLottery(vipId);
    }

    //根据主订单获取可用商户优惠券
    public Observable<ObjectEty<MergeCouponsBean>> getShopCoupons(Object body) {
        // Merged-order coupon calls take caller-built bodies; shop coupons return MergeCouponsBean
        // and platform coupons CouponsEty.
        return mApi.getShopCoupons(body);
    }
    /**
     *  获取多个商户合并平台满减优惠券
     */
    public Observable<ObjectEty<CouponsEty>>  getPlatCoupons(Object body) {
        return mApi.getPlatCoupons(body);
    }

    /**
     * 获取多个商户合并红包
     */
    public Observable<ListEty<MergeRedPacketResponse>> getRedPacketCoupons(Object body) {
        // Red packets for several shops come back as a ListEty of MergeRedPacketResponse.
        return mApi.getRedPacketCoupons(body);
    }

    /**
     * 多商户合计单
     */
    public Observable<ObjectEty<SubmitOrderEty>> mergePlaceAnOrder(Object addOrderForm) {
        // Places the combined order from the caller's form.
        return mApi.mergePlaceAnOrder(addOrderForm);
    }

    /**
     * Like multiShopLottery, this returns a List inside ObjectEty.
     */
    public Observable<ObjectEty<List<ErmbBean>>> walletBankNoList() {
        return mApi.walletBankNoList();
    }

    /**
     * Returns the nested ERMBInfo type of WithdrawCouponAndMoney.
     */
    public Observable<ObjectEty<WithdrawCouponAndMoney.ERMBInfo>> bindERMB(Object body) {
        return mApi.bindERMB(body);
    }

    /**
     * Sends the typed PayMentEty and gets a string back; like pay, it goes through the main client
     * rather than mPayApi.
     */
    public Observable<ObjectEty<String>> unifiedApiPayment(PayMentEty payMentEty) {
        return mApi.unifiedApiPayment(payMentEty);
    }
}
