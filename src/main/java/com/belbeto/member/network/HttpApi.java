/*
 * Declares the member app's backend calls for Retrofit to implement: each method's annotations
 * give the HTTP verb and relative path, and its parameters become query values, path segments or
 * the request body. Every method returns an RxJava Observable, so no request is sent until a
 * subscriber attaches, and each subscription issues a new request. Responses come wrapped:
 * ObjectEty for one value, ListEty for a list, and BaseResponseEntity where no payload type is
 * declared, with CommonPage or PaginationData nested inside for paged lists.
 */
package com.belbeto.member.network;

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

import com.vallevan.baselib.http.net.revert.BaseResponseEntity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit interface of the member backend (base URL CacheHelp.HTTP_BASE_URL), one method per call
 * that HttpService makes. Paths follow the "vip/<area>/<method>" pattern; a body goes as JSON.
 */
public interface HttpApi {

    /**
     * Both values go in the query string of a GET as ?phone=...&sendVcType=..., and the envelope's
     * data is a single string.
     */
    @GET("vip/login/getVc")
    Observable<ObjectEty<String>> getVc(@Query("phone") String phone, @Query("sendVcType") String sendVcType);

    /**
     * appCode and platform are ints and are always sent, while versionCode is a String; Retrofit
     * leaves out a query parameter whose value is null, so a null versionCode drops that key.
     */
    @GET("vip/app/checkVersion")
    Observable<ObjectEty<NewVersionInfo>> checkVersion(@Query("appCode") int appCode, @Query("platform") int platform, @Query("versionCode") String versionCode);

    /**
     * The body is typed Object, so any value the configured converter can serialise is accepted,
     * and its fields get no compile-time check.
     */
    @POST("vip/vip/saveRegistrationInfo")
    Observable<BaseResponseEntity> saveRegistrationInfo(@Body Object body);

    /**
     * The coordinates are primitive doubles, so both are always sent as their string form, e.g.
     * 31.23 → "31.23"; an unknown location cannot be sent as a missing key.
     */
    @GET("vip/shop/getShopMerchantTop")
    Observable<ObjectEty<StoreInfo>> getShopMerchantTop(@Query("shopId") String shopId, @Query("vipLat") double vipLat, @Query("vipLng") double vipLng);

    @POST("vip/login/logout")
    Observable<BaseResponseEntity> logout();

    @GET("vip/login/checkMobile")
    Observable<BaseResponseEntity> checkMobile(@Query("mobile") String mobile, @Query("vc") String vc);

    @POST("vip/login/updateVipMobile")
    Observable<BaseResponseEntity> updateVipMobile(@Query("mobile") String mobile, @Query("vc") String vc, @Query("newVc") String newVc);

    @POST("vip/login/login")
    Observable<ObjectEty<UserInfoEty>> login(@Body Object body);

    /**
     * The operate value fills the {operate} segment, e.g. "x" gives vip/address/x, so one method
     * reaches several address endpoints that share the AddressData response; Retrofit URL-encodes
     * the value, so a slash inside it is escaped instead of adding a path level.
     */
    @POST("vip/address/{operate}")
    Observable<ObjectEty<AddressData>> addAdr(@Path("operate") String operate, @Body Object body);

    @POST("vip/address/getAdrList")
    Observable<ObjectEty<AddressEty>> getAdrList(@Body Object body);

    /**
     * Unlike most POST calls here, the body is a typed DTO, so that class fixes the request's
     * shape at compile time.
     */
    @POST("vip/coupon/getMyRedpacket")
    Observable<ObjectEty<MyRedpacketEty>> getMyRedpacket(@Body MyRedpacketDto redpacketDto);

    @POST("vip/coupon/getSelectRedpacket")
    Observable<ObjectEty<SelectRedpacketBean>> getSelectRedpacket(@Body SelectRedpacketDto selectRedpacketDto);

    /**
     * The envelope's data is declared as an ArrayList, and Retrofit hands this full generic type
     * to the converter, which uses it to build the list.
     */
    @GET("vip/address/getCityList")
    Observable<ObjectEty<ArrayList<IndexBean>>> getCityList(@Query("name") String name);

    @GET("vip/address/getAdr")
    Observable<ObjectEty<AddressData>> getAdr(@Query("addressId") String addressId);

    /**
     * The id to delete goes as a POST query parameter, not as a path segment or a body.
     */
    @POST("vip/address/delAdr")
    Observable<BaseResponseEntity> delAdr(@Query("addressId") String addressId);

    @GET("vip/home/getHClassifyList")
    Observable<ObjectEty<ClassifyEty>> getHClassifyList(@Query("shopId") String shopId);

    /**
     * As in addAdr, the {type} segment picks the endpoint under vip/activitySku while the response
     * type stays HomeDayProduct; dailySpecials and limitedPurchase use the same prefix with fixed
     * paths and their own response type.
     */
    @POST("vip/activitySku/{type}")
    Observable<ObjectEty<HomeDayProduct>> getDayProduct(@Path("type") String type, @Body Object body);

    @GET("vip/home/getSpecial")
    Observable<ObjectEty<SpecialEty>> getSpecial(@Query("shopId") String shopId);

    /**
     * Takes a String-to-Object map as the body, so each entry becomes a top-level field of the
     * JSON object that is sent.
     */
    @POST("vip/home/getListFromBanner")
    Observable<ObjectEty<HotListEty>> getListFromBanner(@Body Map<String, Object> body);

    /**
     * Returns ListEty rather than ObjectEty, so the envelope's data is read as a list of menu
     * entries.
     */
    @GET("vip/home/getChannel")
    Observable<ListEty<HomeMenuData>> getChannel(@Query("shopId") String shopId);

    @GET("vip/home/getHomeChannelBySkuId")
    Observable<ObjectEty<HomeRecommendedBean>> getHomeChannelBySkuId(@Query("channelId") String channelId);

    @GET("vip/home/getAllBanner")
    Observable<ObjectEty<LeaderEty>> getAllBanner();

    @POST("vip/home/getHomeShop")
    Observable<ObjectEty<NearbyShopEty>> getHomeShop(@Body Map<String, Object> body);

    @POST("vip/product/getProduct")
    Observable<ObjectEty<ProductBaseEty>> getProduct(@Body Object body);

    @POST("vip/product/getCategoryProduct")
    Observable<ObjectEty<ProductBaseEty>> getCategoryProduct(@Body Object body);

    @POST("vip/product/getCategoryProductNew")
    Observable<ObjectEty<ProductBaseEty>> getCategoryProductNew(@Body Object body);

    @POST("vip/product/queryShopNearAndSkuList")
    Observable<ListEty<NearbyShopData>> queryShopNearAndSkuList(@Body Object body);

    @POST("vip/product/getSearch")
    Observable<ObjectEty<ProductEty>> getSearch(@Body Object body);

    @POST("vip/product/getSearchMulti")
    Observable<ObjectEty<ProductBaseEty>> getSearchMulti(@Body Map<String, Object> body);

    @POST("vip/product/getSearchMultiShop")
    Observable<ObjectEty<SearchShopEty>> getSearchMultiShop(@Body Map<String, Object> body);

    /**
     * settlement, mergeSettlement and settlementPin share the untyped-body pattern and differ in
     * path; mergeSettlement alone returns MergeSettlementResponse.
     */
    @POST("vip/order/settlement")
    Observable<ObjectEty<SettlementEty>> settlement(@Body Object body);

    @POST("vip/order/mergeSettlement")
    Observable<ObjectEty<MergeSettlementResponse>> mergeSettlement(@Body Object body);

    @POST("vip/order/settlementPin")
    Observable<ObjectEty<SettlementEty>> settlementPin(@Body Object body);

    @POST("vip/order/addOrder")
    Observable<ObjectEty<SubmitOrderEty>> addOrder(@Body Object body);

    @POST("vip/order/addPinOrder")
    Observable<ObjectEty<SubmitOrderEty>> addPinOrder(@Body Object body);

    @POST("vip/pay/pay")
    Observable<ObjectEty<PayData>> pay(@Body Object body);

    @POST("vip/order/getDeliveryFee")
    Observable<ObjectEty<DeliveryFeeEty>> getDeliveryFee(@Body Object body);

    @POST("vip/order/getMergeDeliveryFee")
    Observable<ListEty<DeliveryFeeEty>> getMergeDeliveryFee(@Body Object body);

    /**
     * The shop id goes in the query string of a POST that has no body.
     */
    @POST("vip/cart/clearCart")
    Observable<BaseResponseEntity> clearCart(@Query("shopId") String shopId);

    @POST("vip/vip/addFeedBack")
    Observable<BaseResponseEntity> addFeedBack(@Body Object body);

    @POST("vip/vip/updateInfo")
    Observable<BaseResponseEntity> updateInfo(@Body Object body);

    /**
     * Paged through PaginationData, while other paged calls in this interface use CommonPage; the
     * two wrappers are separate types, so a caller written for one cannot take the other.
     */
    @POST("vip/order/getOrderList")
    Observable<ObjectEty<PaginationData<OrderListBean>>> getOrderList(@Body OrderListDto orderListDto);

    @POST("vip/order/getOfflineOrderList")
    Observable<ObjectEty<PaginationData<OrderListBean>>> getOfflineOrderList(@Body OrderListDto orderListDto);

    @GET("vip/vip/getUserInfo")
    Observable<ObjectEty<UserInfoEty>> getUserInfo(@Query("userId") String userId);

    @GET("vip/home/getHot")
    Observable<ObjectEty<HotEty>> getHot(@Query("keyword") String keyword);

    /**
     * getOrderDetail and getMainOrderDetail take the same two query values and return the same
     * type, and only the path differs.
     */
    @GET("vip/order/getOrderDetail")
    Observable<ObjectEty<OrderDetailEty>> getOrderDetail(@Query("orderId") String orderId, @Query("type") int type);

    @GET("vip/order/getMainOrderDetail")
    Observable<ObjectEty<OrderDetailEty>> getMainOrderDetail(@Query("orderId") String orderId, @Query("type") int type);

    @GET("vip/order/getOfflineOrderDetail")
    Observable<ObjectEty<DetailOrder>> getOfflineOrderDetail(@Query("orderId") String orderId);

    @POST("vip/order/cancelOrder")
    Observable<BaseResponseEntity> cancelOrder(@Body Object body);

    @POST("vip/order/cancelWaitPayMainOrder")
    Observable<BaseResponseEntity> cancelWaitPayMainOrder(@Query("orderNo") String orderNo);

    @POST("vip/order/deleteOrder")
    Observable<BaseResponseEntity> deleteOrder(@Body Object body);

    @POST("vip/order/fetchOrder")
    Observable<BaseResponseEntity> fetchOrder(@Query("thirdId") String thirdId);

    @GET("vip/shop/getTime")
    Observable<ListEty<TimeEty>> getTime(@Query("shopId") String shopId, @Query("userId") String userId);

    /**
     * The int quantity and the double coordinates are always sent, while a null spu or
     * shopSpuRefId is left out of the URL.
     */
    @GET("vip/product/getProductDetail")
    Observable<ObjectEty<DetailEty2>> getProductDetail(@Query("spu") String spu, @Query("shopSpuRefId") String shopSpuRefId, @Query("quantity") int quantity, @Query("latitude") double latitude, @Query("longitude") double longitude);

    /**
     * The count is a boxed Integer inside the envelope, so it can arrive as null and needs a check
     * before unboxing.
     */
    @GET("vip/cart/getTotalCartNumber")
    Observable<ObjectEty<Integer>> getTotalCartNumber(@Query("shopId") String shopId);

    /**
     * addCart and removeCart both POST query values only and return a list of DetailEty rather
     * than a bare status.
     */
    @POST("vip/cart/addCart")
    Observable<ListEty<DetailEty>> addCart(@Query("quantity") int quantity, @Query("spu") String spu, @Query("shopId") String shopId);

    @POST("vip/cart/removeCart")
    Observable<ListEty<DetailEty>> removeCart(@Query("quantity") int quantity, @Query("cartProductId") String cartProductId);

    @POST("vip/product/getClassify")
    Observable<ListEty<ClassifyData>> getClassify(@Body Object body);

    @POST("vip/product/getClassifyNew")
    Observable<ListEty<ClassifyData>> getClassifyNew(@Body Object body);

    /**
     * deliveryAddressId is a primitive int, so it is always sent and 0 goes out as a real value,
     * unlike the three String parameters, which are dropped when null.
     */
    @GET("vip/home/getBanner")
    Observable<ListEty<BannerEty>> getBanner(@Query("bannerType") String bannerType, @Query("classifyType") String classifyType, @Query("areaId") String areaId, @Query("deliveryAddressId") int deliveryAddressId);

    @POST("vip/shop/getShop2")
    Observable<ListEty<ShopData>> getShop2(@Body Object body);

    @POST("vip/shop/getShopV2")
    Observable<ListEty<ShopData>> getShopV2(@Body Object body);

    @GET("vip/shop/getShopFromCart")
    Observable<ListEty<ShopData>> getShopFromCart(@Query("shopProductId") String shopProductId, @Query("latitude") double latitude, @Query("longitude") double longitude);

    @GET("vip/app/getGlobal")
    Observable<ObjectEty<GlobalEty>> getGlobal();

    @GET("vip/app/getStsToken")
    Observable<ObjectEty<AliTokenEty>> getStsToken();

    /**
     * Two string keys select one setting, and its value comes back as a plain string.
     */
    @GET("vip/app/getSetControl")
    Observable<ObjectEty<String>> getSetControl(@Query("settingType") String settingType, @Query("settingKey") String settingKey);

    @GET("vip/lottery/getActivityShop")
    Observable<ObjectEty<ActivityInfo>> getActivityShop(@Query("activityId") String activityId);

    @POST("vip/lottery/getUserLotteryStatus")
    Observable<ObjectEty<ActivityUserStatus>> getUserLotteryStatus(@Body Object body);

    /**
     * The body is a typed DrawLotteryDto, unlike the untyped body of getUserLotteryStatus above.
     */
    @POST("vip/lottery/drawLottery")
    Observable<ObjectEty<DrawLotteryInfo>> drawLottery(@Body DrawLotteryDto dto);

    /**
     * updateDifficulty is an int and is always sent, while each of the three string ids is dropped
     * from the query when null.
     */
    @GET("vip/lottery/getActivityLottery")
    Observable<ObjectEty<ActivityLotteryId>> getActivityLottery(@Query("activityId") String activityId, @Query("updateDifficulty") int updateDifficulty, @Query("vipId") String vipId, @Query("shopId") String shopId);

    /**
     * Paging goes as two ints in the query, e.g. pageNum 1 and pageSize 20 add
     * pageNum=1&pageSize=20 next to the activity id.
     */
    @GET("vip/lottery/getActivityHistoryList")
    Observable<ObjectEty<ActivityHistoryEty>> getActivityHistoryList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("activityId") String activityId);

    @GET("vip/shop/getPauSetting")
    Observable<ObjectEty<PayChannelEty>> getPauSetting(@Query("shopId") String shopId);

    @POST("vip/shop/saveShopVip")
    Observable<BaseResponseEntity> saveShopVip(@Body SaveShopVipDto dto);

    @POST("vip/address/getDeliveryAddressList")
    Observable<ListEty<AddressData>> getDeliveryAddressList(@Body Object body);

    @POST("vip/address/getMergeDeliveryAddressList")
    Observable<ListEty<AddressData>> getMergeDeliveryAddressList(@Body Object body);

    @GET("vip/shop/getPickUpTakeTime")
    Observable<ListEty<DeliveryTimeData>> getPickUpTakeTime(@QueryMap Map<String, Object> map);

    @GET("vip/shop/getDeliveryTimeTime")
    Observable<ListEty<DeliveryTimeData>> getDeliveryTimeTime(@Query("shopId") String shopId);

    @GET("vip/app/getPickupAgreementHtml")
    Observable<ObjectEty<String>> getPickupAgreementHtml();

    @POST("vip/address/checkAddressRange")
    Observable<BaseResponseEntity> checkAddressRange(@Body Object body);

    @POST("vip/coupon/queryUserCoupon")
    Observable<ObjectEty<CouponsEty>> queryUserCoupon(@Body Object body);

    @POST("vip/coupon/queryNextCoupon")
    Observable<ObjectEty<CouponsNextEty>> queryNextCoupon(@Body Object body);

    @POST("vip/coupon/queryVipCouponList")
    Observable<ObjectEty<CouponsEty>> queryVipCouponList(@Body Object body);

    @GET("vip/coupon/getPlatformCoupon")
    Observable<ObjectEty<PlatformCouponBean>> getPlatformCoupon();

    @POST("vip/lottery/autoDrawLotteryQualify")
    Observable<BaseResponseEntity> autoDrawLotteryQualify(@Body Object body);

    @GET("vip/coupon/getCouponBackground")
    Observable<ObjectEty<HomeCouponsEty>> getCouponBackground(@Query("userId") String userId);

    @POST("vip/coupon/getShopCoupon")
    Observable<ObjectEty<NewVipCoupon>> getShopCoupon(@Body Object body);

    @POST("vip/cart/addCartMarket")
    Observable<BaseResponseEntity> addCartMarket(@Body Object body);

    @POST("vip/cart/getCartListMarket")
    Observable<ListEty<MultiCartBean>> getCartListMarket(@Body Object body);

    @POST("vip/cart/selectedCartMarket")
    Observable<BaseResponseEntity> selectedCartMarket(@Body Object body);

    @POST("vip/cart/deleteCartMarket")
    Observable<BaseResponseEntity> deleteCartMarket(@Body Object body);

    @GET("vip/shop/getMarket")
    Observable<ListEty<MarketBean>> getMarket(@Query("shopId") String shopId);

    @POST("vip/shop/getMarketList")
    Observable<ObjectEty<MarketListBean>> getMarketList(@Body Object body);

    @POST("vip/order/orderBuyAgain")
    Observable<BaseResponseEntity> orderBuyAgain(@Query("mainOrderCode") String mainOrderCode);

    @POST("vip/product/getMerchantSku")
    Observable<ListEty<StoreProduct>> getMerchantSku(@Body Object body);

    /**
     * The paged result arrives as CommonPage, whose hasNextPage field says whether another page
     * exists.
     */
    @POST("vip/product/shopGoodsKeywordsPage")
    Observable<ObjectEty<CommonPage<StoreProduct>>> shopGoodsKeywordsPage(@Body Object body);

    @POST("vip/coupon/queryCouponPacketList")
    Observable<ObjectEty<CouponsPackageEty>> queryCouponPacketList(@Body Object body);

    @GET("vip/wallet/getVipBankDefaultInfo")
    Observable<ObjectEty<BankCard>> getVipBankDefaultInfo();

    @POST("vip/wallet/addVipBankSendSms")
    Observable<BaseResponseEntity> addVipBankSendSms(@Query("mobile") String mobile);

    @POST("vip/wallet/deleteVipBank")
    Observable<BaseResponseEntity> deleteVipBank(@Query("bankId") String bankId);

    @POST("vip/wallet/saveVipBank")
    Observable<BaseResponseEntity> saveVipBank(@Body Object body);

    @GET("vip/wallet/selectVipBankList")
    Observable<ListEty<BankCard>> selectVipBankList();

    @GET("vip/wallet/selectBankManageList")
    Observable<ListEty<BankType>> selectBankManageList();

    @GET("vip/groupLeader/getVipGroupLeaderInfo")
    Observable<ObjectEty<GroupLeader>> getVipGroupLeaderInfo();

    @GET("vip/wallet/withdrawList")
    Observable<ObjectEty<WithdrawCouponAndMoney>> withdrawList();

    /**
     * The response type is the nested BuyNoteVO class of WithdrawCouponAndMoney, not the outer
     * type that withdrawList returns.
     */
    @GET("vip/wallet/buyNotes")
    Observable<ObjectEty<WithdrawCouponAndMoney.BuyNoteVO>> buyNotes();

    @POST("vip/coupon/exchangeCoupon")
    Observable<BaseResponseEntity> exchangeCoupon(@Body Object body);

    @POST("vip/wallet/vipIncomeFlowRecordTotal")
    Observable<ObjectEty<WithdrawRecordTotal>> vipIncomeFlowRecordTotal(@Body Object body);

    /**
     * recordId is a String and is dropped when null, while the int type is always sent.
     */
    @GET("vip/wallet/vipIncomeFlowRecordInfo")
    Observable<ObjectEty<WithdrawRecordInfo>> vipIncomeFlowRecordInfo(@Query("recordId") String recordId, @Query("type") int type);

    @GET("vip/home/getBannerLeader")
    Observable<ObjectEty<LeaderEty>> getBannerLeader();

    @POST("vip/share/queryShareInfo")
    Observable<ObjectEty<WxShareEty>> queryShareInfo(@Body Object body);

    @POST("vip/groupLeader/queryVipGroupLeaderOrderPageList")
    Observable<ObjectEty<CommonPage<WithdrawIncome>>> queryVipGroupLeaderOrderPageList(@Body Object body);

    @POST("vip/groupLeader/queryVipGroupLeaderOrderPinPageList")
    Observable<ObjectEty<CommonPage<WithdrawIncome>>> queryVipGroupLeaderOrderPinPageList(@Body Object body);

    @GET("vip/app/getCommonProblem")
    Observable<ObjectEty<String>> getCommonProblem();

    @GET("vip/invite/getInviteTab")
    Observable<ListEty<InviteTabBean>> getInviteTab();

    @POST("vip/invite/deliveryPlanInfo")
    Observable<ObjectEty<DeliveryPlanInfo>> deliveryPlanInfo(@Body Object body);

    @POST("vip/invite/planInviteRecord")
    Observable<ObjectEty<CommonPage<InviteDeliveryManRecord>>> planInviteRecord(@Body Object body);

    @POST("vip/invite/allInviteRecord")
    Observable<ListEty<DeliveryMan>> allInviteRecord(@Body Object body);

    @POST("vip/invite/inviteGetInfo")
    Observable<ObjectEty<InviteCodeBean>> inviteGetInfo(@Body Object body);

    /**
     * Returns the nested DataBean of InviteCodeBean, while inviteGetInfo returns the outer
     * InviteCodeBean.
     */
    @GET("vip/invite/inviteVipTab")
    Observable<ObjectEty<InviteCodeBean.DataBean>> inviteVipTab();

    @POST("vip/groupLeader/saveVipGroupLeader")
    Observable<BaseResponseEntity> saveVipGroupLeader(@Body Object body);

    @POST("vip/groupLeader/getShopPlanInfo")
    Observable<ObjectEty<ShopPlanInfoBean>> getShopPlanInfo(@Body Object body);

    @POST("vip/activitySku/dailySpecials")
    Observable<ObjectEty<DaylySpecialBean>> dailySpecials(@Body Object body);

    @POST("vip/activitySku/limitedPurchase")
    Observable<ObjectEty<DaylySpecialBean>> limitedPurchase(@Body Object body);

    /**
     * Every paging and filter value here is a boxed type or a String, so any of them can be null
     * and Retrofit then leaves that key out; e.g. pageNum 2, pageSize 10 and a null collection
     * give pageNum=2&pageSize=10 with no collection key.
     */
    @GET("vip/shop/queryNearbyShopList")
    Observable<ObjectEty<CommonPage<ShopBaseData>>> queryNearbyShopList(@Query("shopId") String shopId, @Query("latitude") Double latitude, @Query("longitude") Double longitude, @Query("pageNum") Integer pageNum, @Query("pageSize") Integer pageSize, @Query("homeQuery") String homeQuery, @Query("beginTime") String beginTime, @Query("collection") Integer collection);

    @GET("vip/shop/queryFrequencyVisitShopList")
    Observable<ObjectEty<CommonPage<ShopBaseData>>> queryFrequencyVisitShopList(@Query("shopId") String shopId, @Query("pageNum") Integer pageNum, @Query("pageSize") Integer pageSize, @Query("homeQuery") String homeQuery, @Query("collection") Integer collection);

    /**
     * Here latitude and longitude are primitive doubles and are always sent, unlike the boxed
     * coordinates of queryNearbyShopList.
     */
    @GET("vip/shop/queryCollectedShopList")
    Observable<ObjectEty<CommonPage<ShopBaseData>>> queryCollectedShopList(@Query("shopId") String shopId, @Query("pageNum") Integer pageNum, @Query("pageSize") Integer pageSize, @Query("homeQuery") String homeQuery, @Query("latitude") double latitude, @Query("longitude") double longitude);

    /**
     * activityId is an int here, while the lottery calls pass their activity id as a String.
     */
    @GET("vip/activitySku/specialShareVest")
    Observable<ListEty<VestBean>> specialShareVest(@Query("activityId") int activityId);

    @GET("vip/home/getBannerByType")
    Observable<ObjectEty<BannerBean>> getBannerByType(@Query("bannerType") int bannerType);

    @POST("vip/shop/collectedShop")
    Observable<ObjectEty<String>> collectedShop(@Body Object body);

    @POST("vip/share/getShare")
    Observable<ObjectEty<ShareData>> getShare(@Body Object body);

    @GET("vip/shop/getShopHomeShare")
    Observable<ObjectEty<ShareData>> getShopHomeShare(@Query("shopId") String shopId);

    /**
     * POSTs the channel id in the query with no body and reads back only the base envelope.
     */
    @POST("vip/home/channelClick")
    Observable<BaseResponseEntity> channelClick(@Query("channelId") String channelId);

    @POST("vip/lifeCircle/getActiveLifeShopList")
    Observable<ObjectEty<LifeShopEty>> getActiveLifeShopList(@Body Object body);

    @POST("vip/lifeCircle/getActiveLifeHotSku")
    Observable<ObjectEty<ProductBaseEty>> getActiveLifeHotSku(@Body Object body);

    @POST("vip/lifeCircle/getActiveLifeCategory")
    Observable<ListEty<LifeCategoryEty>> getActiveLifeCategory(@Body Object body);

    @POST("vip/lifeCircle/getActiveLifeSku")
    Observable<ObjectEty<ProductBaseEty>> getActiveLifeSku(@Body Object body);

    @POST("vip/lifeCircle/lifeCircleAddOrder")
    Observable<ObjectEty<SubmitOrderEty>> lifeCircleAddOrder(@Body Object body);

    @GET("vip/lifeCircle/lifeCircleSettle")
    Observable<ObjectEty<LifeProductDetailData>> lifeCircleSettle(@Query("spu") String spu);

    /**
     * refreshQRCode and refreshPinGouQRCode take the same vipId query value but call different
     * paths and return different types.
     */
    @GET("vip/order/refreshQRCode")
    Observable<ObjectEty<DetailOrder>> refreshQRCode(@Query("vipId") String vipId);

    @GET("vip/pinOrder/refreshPinGouQRCode")
    Observable<ObjectEty<OrderCodeStatus>> refreshPinGouQRCode(@Query("vipId") String vipId);

    /**
     * The payload is a boxed Long, which can be null and must be checked before it is unboxed.
     */
    @GET("vip/groupLeader/getInviteMerchantsCommission")
    Observable<ObjectEty<Long>> getInviteMerchantsCommission();

    @GET("vip/product/getProductSpec")
    Observable<ObjectEty<ProductSpecResponse>> getProductSpec(@Query("shopId") String shopId, @Query("skuId") String skuId, @Query("integralShot") int integralShot);

    @GET("vip/message/getCountUnRead")
    Observable<ListEty<CountUnReadBean>> getCountUnRead();

    /**
     * Declared with the raw ObjectEty type, so no payload type is given for the data; the same is
     * true of readAllMessageType, pingouOrderDelete, pingouOrderCancel and
     * updateOrderDeliveryTime.
     */
    @POST("vip/message/setMessageRead")
    Observable<ObjectEty> setMessageRead(@Query("id") String id);

    @POST("vip/message/readAllMessageType")
    Observable<ObjectEty> readAllMessageType(@Query("mid") String mid);

    @GET("vip/pinOrder/getPinGouOrderDetail")
    Observable<ObjectEty<PinOrderListBean>> getPinGouOrderDetail(@Query("orderPinId") String orderPinId);

    @POST("vip/message/getMessagePageList")
    Observable<ObjectEty<CommonPage<TradeMessageBean>>> getMessagePageList(@Body Object body);

    @POST("vip/pinOrder/getPinGouPageList")
    Observable<ObjectEty<CommonPage<PinOrderListBean>>> getPinGouPageList(@Body Object body);

    @POST("vip/pinOrder/applyRefund")
    Observable<ObjectEty<String>> applyRefund(@Body Object body);

    @GET("vip/pinOrder/applyRefundInfo")
    Observable<ObjectEty<ApplyRefundDetailBean>> applyRefundInfo(@Query("orderNo") String orderNo);

    @POST("vip/pinOrder/pingouOrderDelete")
    Observable<ObjectEty> pingouOrderDelete(@Query("id") String id);

    @POST("vip/pinOrder/pingouOrderCancel")
    Observable<ObjectEty> pingouOrderCancel(@Query("id") String id);

    /**
     * The coordinates and paging values are boxed, so each one that is null is left out of the
     * query string, and objName is dropped in the same way.
     */
    @GET("vip/pinOrder/getNearPingou")
    Observable<ObjectEty<CommonPage<PinGouActBean>>> getNearPingou(@Query("latitude") Double latitude, @Query("longitude") Double longitude, @Query("pageNum") Integer pageNum, @Query("pageSize") Integer pageSize, @Query("objName") String objName);

    @POST("vip/order/updateOrderDeliveryTime")
    Observable<ObjectEty> updateOrderDeliveryTime(@Body Object body);

    @GET("vip/order/getOrderShareCoupons")
    Observable<ObjectEty<OrderShareCouponBean>> getOrderShareCoupons(@Query("orderId") String orderId);

    /**
     * The parameter is named json but is typed Object like the other bodies, so what is sent
     * depends on the converter applied to the runtime value.
     */
    @POST("vip/order/orderShareCoupons")
    Observable<BaseResponseEntity> orderShareCoupons(@Body Object json);

    @GET("vip/coupon/getPlatformCoupon88")
    Observable<ObjectEty<PlatformCouponBean>> getPlatformCoupon88();

    @GET("vip/pinOrder/getPinOrderMainStatus")
    Observable<ObjectEty<PinOrderStatusBean>> getPinOrderMainStatus(@Query("orderNo") String orderNo);

    @GET("vip/message/getMessageVipHomeMark")
    Observable<ObjectEty<Integer>> getMessageVipHomeMark();

    @GET("vip/vip/getMyIdentify")
    Observable<ObjectEty<IdentifyBean>> getMyIdentify();

    @POST("vip/vip/vipThirdInfoBind")
    Observable<ObjectEty<BindWechatBean>> vipThirdInfoBind(@Body Object body);

    /**
     * ObjectEty<Object> leaves the payload's shape open, so callers have to inspect or cast
     * whatever arrives.
     */
    @POST("vip/vip/vipThirdInfoUnBind")
    Observable<ObjectEty<Object>> vipThirdInfoUnBind(@Query("thirdType") String thirdType);

    /**
     * planType is an int and is always sent, and the payload is typed only as Object.
     */
    @GET("vip/home/getActivePlan")
    Observable<ObjectEty<Object>> getActivePlan(@Query("planType") int planType);

    @GET("vip/order/getOrderTrace")
    Observable<ListEty<OrderFlowEntity>> getOrderTrace(@Query("orderNo") String orderNo);

    @GET("vip/pay/getPayTest")
    Observable<ObjectEty<String>> getPayTest();

    @POST("vip/coupon/recommendPlatCoupon")
    Observable<ObjectEty<PlatCouponAndRedEnvelope>> recommendPlatCoupon(@Body Object body);

    /**
     * The list is declared directly as the envelope's data through ObjectEty<List<...>> rather
     * than through ListEty.
     */
    @GET("vip/lottery/multiShopLottery")
    Observable<ObjectEty<List<MultiShopLotteryBean>>> multiShopLottery(@Query("vipId") String vipId);

    @POST("vip/coupon/getShopCoupons")
    Observable<ObjectEty<MergeCouponsBean>> getShopCoupons(@Body Object body);

    @POST("vip/coupon/getPlatCoupons")
    Observable<ObjectEty<CouponsEty>> getPlatCoupons(@Body Object body);

    @POST("vip/coupon/getRedPacketCoupons")
    Observable<ListEty<MergeRedPacketResponse>> getRedPacketCoupons(@Body Object body);

    @POST("vip/order/mergePlaceAnOrder")
    Observable<ObjectEty<SubmitOrderEty>> mergePlaceAnOrder(@Body Object addOrderForm);

    @GET("vip/wallet/walletBankNoList")
    Observable<ObjectEty<List<ErmbBean>>> walletBankNoList();

    /**
     * Returns the nested ERMBInfo class of WithdrawCouponAndMoney, while walletBankNoList above
     * returns a list of ErmbBean.
     */
    @POST("vip/wallet/bindERMB")
    Observable<ObjectEty<WithdrawCouponAndMoney.ERMBInfo>> bindERMB(@Body Object body);

    /**
     * Takes a typed PayMentEty body and gets back a single string as the envelope's data.
     */
    @POST("vip/pay/unifiedApiPayment")
    Observable<ObjectEty<String>> unifiedApiPayment(@Body PayMentEty payMentEty);
}
