/*
 * Wraps the live-streaming HTTP endpoints behind plain Java methods that callers subscribe to as
 * RxJava Observables. Each method turns its arguments into query values or a JSON request body and
 * hands them to the LiveHttpApi proxy held in mLiveApi. It returns the proxy's Observable
 * untouched, except liveFinish, which maps one response code into success. A single shared
 * instance is reached through getInstance and built lazily by a nested holder class, and
 * changeBaseUrl swaps the proxy so later calls go to another server. Most bodies are Gson
 * JsonObjects; fastjson builds the nested variety-broadcast body, and a Gson round trip builds the
 * red-packet body.
 */
package com.belbeto.member.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belbeto.member.base.PaginationData;
import com.belbeto.member.game.module.GameTopicBean;
import com.belbeto.member.live2.beautifultime.bean.LiveMomentAgreeBean;
import com.belbeto.member.live2.cook.bean.LiveMomentBean;
import com.belbeto.member.live2.cook.bean.MomentInviteDetailBean;
import com.belbeto.member.live2.cook.bean.WomanCookBean;
import com.belbeto.member.live2.cook.bean.WomanCookLiveBean;
import com.belbeto.member.live2.cook.bean.WomanCookTaskBean;
import com.belbeto.member.live2.dynamic.bean.LiveHomeBean;
import com.belbeto.member.live2.room.bean.LiveAnchorDetailBean;
import com.belbeto.member.live2.room.bean.LiveAnchorInfo;
import com.belbeto.member.live2.room.bean.LiveBeforeInfoBean;
import com.belbeto.member.live2.room.bean.LiveBroadcast;
import com.belbeto.member.live2.room.bean.LiveBroadcastInfo;
import com.belbeto.member.live2.room.bean.LiveDealOrderBean;
import com.belbeto.member.live2.room.bean.LiveDealProductBean;
import com.belbeto.member.live2.room.bean.LiveDetailBean;
import com.belbeto.member.live2.room.bean.LiveFansBean;
import com.belbeto.member.live2.room.bean.LiveGoods;
import com.belbeto.member.live2.room.bean.LiveGoodsDTO;
import com.belbeto.member.live2.room.bean.LiveInteractionSaveTab;
import com.belbeto.member.live2.room.bean.LiveInteractionTab;
import com.belbeto.member.live2.room.bean.LiveNameListBean;
import com.belbeto.member.live2.room.bean.LiveOpenBroadcast;
import com.belbeto.member.live2.room.bean.LiveOpenLiveBean;
import com.belbeto.member.live2.room.bean.LivePkHistory;
import com.belbeto.member.live2.room.bean.LivePublishedPreview;
import com.belbeto.member.live2.room.bean.LiveRewardAvatarBean;
import com.belbeto.member.live2.room.bean.LiveRewardCreateBean;
import com.belbeto.member.live2.room.bean.LiveSearchAdministrator;
import com.belbeto.member.live2.room.bean.LiveSearchGoods;
import com.belbeto.member.live2.room.bean.LiveUserBannedBean;
import com.belbeto.member.live2.room.bean.NameListTab;
import com.belbeto.member.live2.streaming.bean.LiveAnchorInfoBean;
import com.belbeto.member.live2.streaming.bean.LiveAssistanceContribute;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.bean.LiveCurOnlineBean;
import com.belbeto.member.live2.streaming.bean.LiveGiftBean;
import com.belbeto.member.live2.streaming.bean.LiveGiveGiftBean;
import com.belbeto.member.live2.streaming.bean.LiveGuestBean;
import com.belbeto.member.live2.streaming.bean.LiveOnlineBean;
import com.belbeto.member.live2.streaming.bean.LiveOnlineCard;
import com.belbeto.member.live2.streaming.bean.LivePlayOptionBean;
import com.belbeto.member.live2.streaming.bean.LiveRewardBean;
import com.belbeto.member.live2.streaming.bean.LiveRule;
import com.belbeto.member.live2.streaming.bean.LiveShareBean;
import com.belbeto.member.live2.streaming.bean.LiveTalentInviteBean;
import com.belbeto.member.live2.streaming.bean.LiveTalentSupportBean;
import com.belbeto.member.live2.streaming.bean.LiveTalentSupportResultBean;
import com.belbeto.member.live2.streaming.bean.LiveVipDetailBean;
import com.belbeto.member.live2.streaming.bean.LiveVipDress;
import com.belbeto.member.live2.variety.bean.CreateEventsDto;
import com.belbeto.member.live2.variety.bean.CreatePkBean;
import com.belbeto.member.live2.variety.bean.DiceDetailBean;
import com.belbeto.member.live2.variety.bean.DiceHitstoryBean;
import com.belbeto.member.live2.variety.bean.LiveBidProjectBean;
import com.belbeto.member.live2.variety.bean.LiveBiddingBean;
import com.belbeto.member.live2.variety.bean.LiveBiddingGoodsBean;
import com.belbeto.member.live2.variety.bean.LiveCpListBean;
import com.belbeto.member.live2.variety.bean.LiveCpResultBean;
import com.belbeto.member.live2.variety.bean.LiveDeviceBean;
import com.belbeto.member.live2.variety.bean.LiveDirectorStationBean;
import com.belbeto.member.live2.variety.bean.LiveDiscDetailBean;
import com.belbeto.member.live2.variety.bean.LiveListSetBean;
import com.belbeto.member.live2.variety.bean.LiveMemberActBean;
import com.belbeto.member.live2.variety.bean.LiveMemberManagerBean;
import com.belbeto.member.live2.variety.bean.LivePKRankBean;
import com.belbeto.member.live2.variety.bean.LiveProjectBean;
import com.belbeto.member.live2.variety.bean.LiveServiceBean;
import com.belbeto.member.live2.variety.bean.LiveVarietyChannelBean;
import com.belbeto.member.live2.variety.bean.LiveVarietyChannelHelpBean;
import com.belbeto.member.live2.variety.bean.LiveVarietyMatchBean;
import com.belbeto.member.live2.variety.bean.PKTotalRank;
import com.belbeto.member.live2.variety.bean.PkActBean;
import com.belbeto.member.live2.variety.bean.PkLaunchInfoBean;
import com.belbeto.member.live2.variety.bean.Pkbean;
import com.belbeto.member.live2.variety.bean.PlayProxyBean;
import com.belbeto.member.live2.variety.bean.PlayProxyRecordBean;
import com.belbeto.member.live2.variety.bean.TalentBean;
import com.belbeto.member.live2.variety.bean.TalentInviteBean;
import com.belbeto.member.live2.variety.bean.UnlockInfoBean;
import com.belbeto.member.live2.variety.popu.bidding.LiveBiddingGuestPop;
import com.belbeto.member.live2.variety.popu.redPacket.bean.LiveGiveRedPacketRequest;
import com.belbeto.member.live2.variety.popu.redPacket.bean.LiveRedPacketDetailBean;
import com.belbeto.member.live2.variety.popu.redPacket.bean.LiveRedPacketRecordBean;
import com.belbeto.member.live2.variety.popu.truthDare.bean.LiveTruthOrDareDetail;
import com.belbeto.member.live2.variety.popu.truthDare.bean.LiveTruthOrDareHistory;
import com.belbeto.member.live2.variety.popu.truthDare.bean.LiveTruthOrDareNext;
import com.belbeto.member.live2.variety.popu.truthDare.bean.LiveTruthOrDareResult;
import com.belbeto.member.match.entity.SiteOrderDetailBean;
import com.belbeto.member.my.entity.InviteStarBean;
import com.belbeto.member.my.entity.PersonalCountBean;
import com.belbeto.member.store.bean.LiveTrailerBean;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.CollectionUtil;
import com.vallevan.baselib.http.net.revert.BaseResponseEntity;
import com.vallevan.baselib.http.use.RetrofitFactory;
import com.vallevan.baselib.http.utils.ApiConfig;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Query;

/**
 * Stateless apart from mLiveApi: no method caches responses or remembers earlier calls, so the
 * order in which callers invoke methods here is governed only by the server's own rules.
 */
public class LiveHttpService {

    /**
     * Not final, because changeBaseUrl replaces it. Every method reads it at the moment it is
     * called, so a request built after a swap targets the new base URL, while requests built
     * before keep whatever proxy they were created from.
     */
    private LiveHttpApi mLiveApi;

    /**
     * Binds the proxy to the default base URL CacheHelp.HTTP_BASE_PLAY_URL, taken once at
     * construction time. A later change to that value does not affect an existing instance unless
     * changeBaseUrl is called.
     */
    public LiveHttpService() {
        mLiveApi = RetrofitFactory.getInstance().create(CacheHelp.HTTP_BASE_PLAY_URL, LiveHttpApi.class);
    }

    /**
     * Builds a fresh proxy from RetrofitFactory for the given baseUrl and replaces the current one
     * on this instance only. Because getInstance hands out one shared object, calling this on it
     * redirects every later request made through getInstance.
     */
    public void changeBaseUrl(String baseUrl) {
        mLiveApi = RetrofitFactory.getInstance().create(baseUrl, LiveHttpApi.class);
    }

    /**
     * Returns the object created by HttpServiceHolder. The JVM initialises that nested class on
     * first access, so the instance and its Retrofit proxy are only built when this method is
     * first called. The constructor is public, so other instances with their own proxies can still
     * exist.
     */
    public static LiveHttpService getInstance() {
        return HttpServiceHolder.S_INSTANCE;
    }

    /**
     * 查询销售端订单详情
     */
    public Observable<ObjectEty<SiteOrderDetailBean>> siteOrderDetail(String orderId) {
        // Forwards orderId unchanged. Like most pass-through methods here, it performs no checks
        // on its arguments, so a null or empty id reaches the API layer as given.
        return mLiveApi.siteOrderDetail(orderId);
    }

    /***********************简单逻辑********************************/
    //从业务服务器获取直播列表
    public Observable<ObjectEty<List<LiveHomeBean>>> liveList(String vipId) {
        // Straight delegation. The vipId is handed to the API method as the only argument, and the
        // response list is not filtered or sorted here.
        return mLiveApi.liveList(vipId);
    }

    /**
     * 直播详情
     */
    public Observable<ObjectEty<LiveBean>> liveDetail(String liveBroadcastId) {
        return mLiveApi.liveDetail(liveBroadcastId);
    }

    /**
     * 直播中的商品列表
     */
    public Observable<ObjectEty<LiveGoods>> liveGoods(String liveBroadcastId, String anchorId, String vipId) {
        // Builds a three-key body from the arguments. liveProduct sends the same three key names
        // to a different endpoint, so choosing between the two methods is choosing the endpoint,
        // not the body shape.
        JsonObject object = new JsonObject();
        object.addProperty("liveBroadcastId", liveBroadcastId);
        object.addProperty("anchorId", anchorId);
        object.addProperty("vipId", vipId);
        return mLiveApi.liveGoods(object);
    }

    /**
     * 直播中的商品列表(管理)
     */
    public Observable<ObjectEty<List<LiveGoodsDTO>>> liveManagerGoods(String liveBroadcastId) {
        return mLiveApi.liveManagerGoods(liveBroadcastId);
    }

    /**
     * 【移除商品】 直播中，删除商品（以逗号拼接的商品id）
     */
    public Observable<ObjectEty> batchRemoveGoods(String... liveBroadcastProductIds) {
        // Varargs are joined with commas into one string, for example ("11", "12", "13") becomes
        // "11,12,13". The joined string is held in a local named liveBroadcastId, although it
        // carries product ids, and is sent as the single argument.
        String liveBroadcastId = TextUtils.join(",", liveBroadcastProductIds);
        return mLiveApi.batchRemoveGoods(liveBroadcastId);
    }

    /**
     * 检查是否能购买
     */
    public Observable<ObjectEty<Object>> liveBuyCheck(String liveBroadcastId, String skuType,
                                                      int buyType) {
        // Passes the three values through unchanged. buyType is an int and skuType a String
        // exactly as the API method receives them; any meaning of their values is decided server
        // side.
        return mLiveApi.liveBuyCheck(liveBroadcastId, skuType, buyType);
    }

    public Observable<ObjectEty<CommonPage<LiveTrailerBean>>> liveGetHistory(Object body) {
        // Takes an untyped body so the caller fully controls the JSON fields. The many Object-body
        // methods below follow the same rule: nothing here adds, checks or renames fields.
        return mLiveApi.liveGetHistory(body);
    }

    public Observable<ObjectEty<LiveAnchorInfoBean>> liveGetLiveAnchor(String vipId) {
        // The vipId parameter is sent under the key bizId, not vipId, so a caller searching for a
        // vipId field in the request body will not find one.
        JsonObject object = new JsonObject();
        object.addProperty("bizId", vipId);
        return mLiveApi.liveAnchor(object);
    }

    public Observable<ObjectEty<List<LiveVipDress>>> queryVipDressList(List<String> vipIds) {
        // Copies each id into a Gson array sent under vipIdList. An empty list sends an empty
        // array, and a null list throws a NullPointerException in the enhanced for loop before any
        // request is built.
        JsonArray ids = new JsonArray();
        for (String id : vipIds) {
            ids.add(id);
        }
        JsonObject object = new JsonObject();
        object.add("vipIdList", ids);
        return mLiveApi.queryVipDressList(object);
    }

    public Observable<ObjectEty<LiveShareBean>> liveGetShare(Object body) {
        return mLiveApi.liveGetShare(body);
    }

    /***********************主播端********************************/

    public Observable<BaseResponseEntity> liveSaveShare(Object body) {
        return mLiveApi.liveSaveShare(body);
    }

    public Observable<BaseResponseEntity> liveOpen(String broadcastId) {
        // The anchor type is fixed inside this method, so it can only request the course type
        // named in the trailing comment. The broadcastId parameter travels under the key bizId.
        JsonObject object = new JsonObject();
        object.addProperty("anchorType", 1);  //直播类型:1,课程直播 2,爆款日记
        object.addProperty("bizId", broadcastId);  // 课程直播id
        return mLiveApi.liveOpen(object);
    }

    public Observable<ObjectEty<LiveOpenLiveBean>> liveEnter(int liveSource) {
        return mLiveApi.liveEnter(liveSource);
    }

    public Observable<ObjectEty<LiveOpenLiveBean>> checkVipIsAnchor(String vipId) {
        return mLiveApi.checkVipIsAnchor(vipId);
    }

    public Observable<ObjectEty<LiveBroadcast>> getBroadcast(String broadcastId) {
        return mLiveApi.getBroadcast(broadcastId);
    }

    public Observable<ObjectEty<LiveBroadcast>> liveSave(String cover, String id, String title, String intro) {
        JsonObject object = new JsonObject();
        object.addProperty("cover", cover);
        // The id key is only added for a non-empty id. A null or empty id leaves the key out of
        // the body entirely rather than sending an empty or null value. cover, title and intro are
        // always sent.
        if (!TextUtils.isEmpty(id)) {
            object.addProperty("id", id);
        }
        object.addProperty("title", title);
        object.addProperty("intro", intro);
        return mLiveApi.liveSave(object);
    }

    public Observable<ObjectEty<Object>> liveFinish(String liveBroadcastId, String finishType) {
        JsonObject object = new JsonObject();
        object.addProperty("liveBroadcastId", liveBroadcastId);
        object.addProperty("finishType", finishType);
        // code 5101 is treated as success, with the message passed on as data
        return mLiveApi.liveFinish(object).map(objectEty -> {
            if (objectEty.getCode() == 5101) {
                objectEty.setCode(ApiConfig.getSucceedCode());
                objectEty.setData(objectEty.getMessage());
            }
            return objectEty;
        });
    }

    /**
     * 直播中查询商品列表
     *
     * @param planCode  直播方案code编号
     * @param anchorId  主播id
     * @param vipId     授权人 vipId
     */
    public Observable<ObjectEty<LiveGoods>> liveProduct(String planCode, String anchorId, String vipId) {
        // Sends planCode under the liveBroadcastId key, with the same three key names as liveGoods
        // but to the liveProduct endpoint.
        JsonObject object = new JsonObject();
        object.addProperty("liveBroadcastId", planCode);  //直播方案code编号
        object.addProperty("anchorId", anchorId);         //主播id
        object.addProperty("vipId", vipId);               //授权人 vipId
        return mLiveApi.liveProduct(object);
    }

    /**
     * 直播商品 上下架
     *
     * @param liveBroadcastProductId 商品id
     * @param bol                    is 上架
     */
    public Observable<ObjectEty<Object>> liveIntroduceProduct(String liveBroadcastProductId, boolean bol) {
        JsonObject object = new JsonObject();
        object.addProperty("liveBroadcastProductId", liveBroadcastProductId);  //商品id
        // The boolean is inverted into the flag: true sends introduceFlag 0, false sends 1.
        // Callers pass the listing state they want, and this line produces the number the request
        // carries.
        object.addProperty("introduceFlag", bol ? 0 : 1);
        return mLiveApi.liveIntroduceProduct(object);
    }

    /**
     * 直播商品 置顶
     *
     * @param liveBroadcastProductId 商品id
     */
    public Observable<ObjectEty<Object>> liveTopProduct(String liveBroadcastProductId) {
        return mLiveApi.liveTopProduct(liveBroadcastProductId);
    }

    /**
     * 直播间添加商品-编辑商品（初始化数据、编辑添加商品-提交）
     *
     * @param liveBroadcastProductId 商品id
     * @param livePrice              直播价
     * @param personalLimit          限购数量
     */
    public Observable<ObjectEty<Object>> liveEditProduct(String liveBroadcastProductId, long livePrice, long personalLimit) {
        JsonObject object = new JsonObject();
        object.addProperty("liveBroadcastProductId", liveBroadcastProductId);   //商品id
        // Both values are longs and go into the body as JSON numbers, with no conversion or range
        // check here. Their unit is whatever the caller passes.
        object.addProperty("livePrice", livePrice);
        object.addProperty("personalLimit", personalLimit);
        return mLiveApi.liveEditProduct(object);
    }

    /**
     * 直播间添加商品-搜索商品
     *
     * @param livePlanId 直播方案id
     * @param shopId     店铺id
     * @param skuName    搜索词
     * @param pageNum    页码
     * @param pageSize   页容量
     */
    public Observable<ObjectEty<CommonPage<LiveSearchGoods>>> liveSearchProduct(String livePlanId, String shopId, String skuName, int pageNum, int pageSize) {
        // All five search values are always sent, including a null skuName or livePlanId. Paging
        // is entirely caller driven: pageNum and pageSize are copied straight into the body.
        JsonObject object = new JsonObject();
        object.addProperty("livePlanId", livePlanId); // 直播方案ID
        object.addProperty("shopId", shopId); // 店铺ID
        object.addProperty("skuName", skuName); // 商品名称
        object.addProperty("pageNum", pageNum); // 页码
        object.addProperty("pageSize", pageSize); // 页容量
        return mLiveApi.liveSearchProduct(object);
    }

    /**
     * 直播间添加商品
     *
     * @param liveBroadcastId 直播id
     * @param livePlanId      直播方案id
     * @param skuId           skuId
     */
    public Observable<ObjectEty<String>> liveAddProduct(String liveBroadcastId, String livePlanId, String skuId) {
        JsonObject object = new JsonObject();
        object.addProperty("liveBroadcastId", liveBroadcastId); // 直播id
        object.addProperty("livePlanId", livePlanId);   // 直播方案id
        object.addProperty("skuId", skuId);
        return mLiveApi.liveAddProduct(object);
    }


    /**
     * 管理员编辑自己的麦克风
     */
    public Observable<BaseResponseEntity> editMute(String id, boolean mute) {
        JsonObject object = new JsonObject();
        object.addProperty("id", id);
        // The boolean becomes an int flag, so mute true sends 1 and false sends 0. This is the
        // opposite direction to liveIntroduceProduct, where true maps to 0.
        object.addProperty("mute", mute ? 1 : 0);
        return mLiveApi.editMute(object);
    }

    /**
     * 编辑动态切换摄像头
     */
    public Observable<BaseResponseEntity> editBroadcastCamera(String broadcastId, boolean iSFront) {
        // Only broadcastId and the camera flag are sent. The iSFront boolean picks between the two
        // codes listed in the comment below.
        JsonObject object = new JsonObject();
        object.addProperty("broadcastId", broadcastId);
        object.addProperty("cameraType", iSFront ? 0 : 1);       //摄像头类型：0.前置 1.后置
        return mLiveApi.editBroadcastCamera(object);
    }

    /**
     * 更新直播间公告
     */
    public Observable<ObjectEty<Boolean>> liveNotice(String id, String announcement, String announcementPic) {
        // All three notice fields are always sent, so passing null for announcementPic still
        // includes that key in the request rather than leaving the existing picture untouched on
        // the client side.
        JsonObject object = new JsonObject();
        object.addProperty("id", id);
        object.addProperty("announcement", announcement);
        object.addProperty("announcementPic", announcementPic);
        return mLiveApi.liveNotice(object);
    }

    /**
     * 禁言名单
     */
    public Observable<ObjectEty<List<LiveUserBannedBean>>> liveMutedList(String liveBroadcastId) {
        return mLiveApi.liveMutedList(liveBroadcastId);
    }


    /**
     * 查询授权主信息
     */
    public Observable<ObjectEty<LiveFansBean>> getVipMainInfo(String vipId) {
        return mLiveApi.getVipMainInfo(vipId);
    }

    /**
     * 直播-禁言
     */
    public Observable<ObjectEty<Object>> liveForbidSend(boolean isAll, String liveBroadcastId, String anchorId, String... userIdList) {
        // forbidType is chosen from isAll alone, while userIdList is sent in both modes. With
        // isAll true, any ids given are still included in the array.
        JsonObject object = new JsonObject();
        object.addProperty("liveBroadcastId", liveBroadcastId); //直播id
        object.addProperty("anchorId", anchorId);               //主播id
        object.addProperty("forbidType", isAll ? 1 : 2);        //1.全部禁言 2.单个禁言
        // The array is created and added under userIdList unconditionally. When the emptiness
        // check skips the loop, the request still carries the key with an empty array rather than
        // omitting it.
        JsonArray userIds = new JsonArray();
        if (!CollectionUtil.isEmptyOrNull(userIdList)) {
            for (String userId : userIdList) {
                userIds.add(userId);
            }
        }
        object.add("userIdList", userIds);
        return mLiveApi.liveForbidSend(object);
    }

    /**
     * 页面推流、拉流地址
     */
    public Observable<ObjectEty<LiveDetailBean>> liveGetLiveDetail(String liveBroadcastId) {
        return mLiveApi.liveGetLiveDetail(liveBroadcastId);
    }

    public Observable<ObjectEty<CommonPage<LiveOnlineBean>>> getOnline(String liveBroadcastId, int pageNum, int pageSize) {
        // Paging values are passed straight through with no defaults, so the caller must supply
        // both pageNum and pageSize on every call.
        return mLiveApi.getOnline(liveBroadcastId, pageNum, pageSize);
    }

    public Observable<ObjectEty<LiveCurOnlineBean>> getCurOnlineUser(String liveBroadcastId) {
        return mLiveApi.getCurOnlineUser(liveBroadcastId);
    }

    public Observable<ObjectEty<LiveOnlineCard>> getOnlineCard(String vipId, String liveBroadcastId) {
        return mLiveApi.getOnlineCard(vipId, liveBroadcastId);
    }


    /**
     * 管理员搜索
     */
    public Observable<ObjectEty<List<LiveSearchAdministrator>>> searchAdministrator(String searchStr, String broadcastId) {
        return mLiveApi.searchAdministrator(searchStr, broadcastId);
    }

    /**
     * 获取管理员列表
     */
    public Observable<ObjectEty<List<LiveSearchAdministrator>>> getAdministrator(String anchorId) {
        return mLiveApi.getAdministrator(anchorId);
    }

    /**
     * 设置管理员
     */
    public Observable<ObjectEty> updateAdministrator(String anchorId, boolean canAddAdmin, String vipId) {
        JsonObject object = new JsonObject();
        object.addProperty("anchorId", anchorId);
        // Unlike the 1/0 int flags used elsewhere in this class, this flag is added as a JSON
        // boolean. canAddAdmin true sends true and false sends false.
        object.addProperty("flag", canAddAdmin);    //true 设置管理，false:移除管理员
        object.addProperty("vipId", vipId);
        return mLiveApi.updateAdministrator(object);
    }

    /**
     * 开播计划保存(添加与编辑)
     */
    public Observable<ObjectEty> liveSavePreview(String anchorId, String cover,
                                                 String intro, String startTime) {
        // All four fields are always sent as given. startTime is a String and is not parsed or
        // formatted here, so its format is whatever the caller supplies.
        JsonObject object = new JsonObject();
        object.addProperty("cover", cover);         //预告图
        object.addProperty("anchorId", anchorId);  //主播id
        object.addProperty("intro", intro);
        object.addProperty("startTime", startTime);
        return mLiveApi.liveSavePreview(object);
    }

    /**
     * 获取最新已发布的未过期开播计划
     */
    public Observable<ObjectEty<LivePublishedPreview>> getPublishedPreview(String anchorId) {
        return mLiveApi.getPublishedPreview(anchorId);
    }

    /**
     * 撤销预告
     */
    public Observable<ObjectEty> revokePreview(String anchorId, String id) {
        return mLiveApi.revokePreview(anchorId, id);
    }

    /**
     * 获取开播前数据
     */
    public Observable<ObjectEty<LiveBeforeInfoBean>> getLiveBeforeInfo() {
        return mLiveApi.getLiveBeforeInfo();
    }

    /**
     * 开启直播与编辑直播间
     */
    public Observable<ObjectEty<LiveOpenBroadcast>> openBroadcast(String anchorId, String broadcastId, String cover, String title, boolean isVariety, String liveActId) {
        JsonObject object = new JsonObject();
        object.addProperty("anchorId", anchorId); // 除预告时，都必须带
        // Chooses between two shapes. An empty or null broadcastId sends planId only when
        // isVariety is true and liveActId is non-empty. A non-empty broadcastId sends broadcastId
        // and never planId, even for variety rooms.
        if (TextUtils.isEmpty(broadcastId)) {
            if (isVariety && !TextUtils.isEmpty(liveActId)) {
                object.addProperty("planId", liveActId);
            }
        } else {
            object.addProperty("broadcastId", broadcastId);// 开播时 ，编辑时都带
        }
        // For example, isVariety true with broadcastId null and liveActId "7" gives planId "7" and
        // liveType 2. With broadcastId "55", the body has broadcastId "55", no planId, and
        // liveType 2.
        object.addProperty("liveType", isVariety ? 2 : 1);   //1,课程直播2,综艺直播
        object.addProperty("cover", cover); // 除预告时，都必须带
        object.addProperty("title", title);             // 除预告时，都必须带
        return mLiveApi.openBroadcast(object);
    }


    /**
     * 个人直播开播更新
     */
    public Observable<ObjectEty<LiveOpenBroadcast>> personalLive(String anchorId, String broadcastId, Integer cameraType ) {
        // Reuses the openBroadcast endpoint with a smaller body: only anchorId, broadcastId and
        // optionally cameraType. No cover, title or liveType are sent by this path.
        JsonObject object = new JsonObject();
        object.addProperty("anchorId", anchorId); // 除预告时，都必须带
        object.addProperty("broadcastId", broadcastId);// 开播时 ，编辑时都带
        // cameraType is boxed so that null can mean "leave it out". A null value omits the key,
        // while any non-null value, including 0, is sent.
        if (cameraType!=null) {
            object.addProperty("cameraType", cameraType);
        }
        return mLiveApi.openBroadcast(object);
    }


    /**
     * 开启直播与编辑直播间
     */
    public Observable<ObjectEty<LiveOpenBroadcast>> openVarietyBroadcast(String anchorId, String broadcastId, int deviceType, String cover,
                                                                         String title, List<LiveMemberManagerBean> addLiveMemberList,
                                                                         JSONArray roleCommissionList, String liveActId, String sizeId
            , int isShop, double lat, double lng, String sitename, int cameraType) {
        // Picks the body format. A new broadcast (empty broadcastId) or any non-zero deviceType
        // takes the nested fastjson body to openVarietyBroadcast. Only an existing broadcastId
        // together with deviceType 0 takes the flat Gson body to openBroadcast.
        if (TextUtils.isEmpty(broadcastId) || deviceType != 0) {
            // The outer object holds liveBroadcastParam plus the optional member and commission
            // lists at the top level. The inner object holds the broadcast fields themselves.
            JSONObject jsonParam = new JSONObject();
            JSONObject param = new JSONObject();
            param.put("anchorId", anchorId); // 除预告时，都必须带
            if (!TextUtils.isEmpty(broadcastId)) {
                param.put("broadcastId", broadcastId);// 开播时 ，编辑时都带
            }
            param.put("deviceType", deviceType);
            param.put("cameraType", cameraType);
            // liveType is fixed at 3 in both branches of this method, unlike openBroadcast, which
            // chooses between 1 and 2.
            param.put("liveType", 3);
            param.put("cover", cover); // 除预告时，都必须带
            param.put("title", title);             // 除预告时，都必须带
            // isShop is sent as an int under proxyBroadcastFlag with no range check. The meaning
            // of its values is given by the trailing comment.
            param.put("proxyBroadcastFlag", isShop);   // 1,商家代开 0 自开自播
            if (!TextUtils.isEmpty(liveActId)) {
                param.put("signUpActId", liveActId);
            }
            // param is stored by reference inside jsonParam, so the keys put into param further
            // down, such as merchantTaskId and the place fields, still appear in the sent body.
            // Replacing param with a copy here would drop them.
            jsonParam.put("liveBroadcastParam", param);

            // The member bean list and roleCommissionList are put into the outer object as they
            // are. A null argument omits the key, while an empty list is still sent.
            if (addLiveMemberList != null) {
                jsonParam.put("addLiveMemberList", addLiveMemberList);
            }

            if (roleCommissionList != null) {
                jsonParam.put("roleCommissionList", roleCommissionList);
            }

            // sizeId is sent under the key merchantTaskId, and only when it is non-empty.
            if (!TextUtils.isEmpty(sizeId)) {
                param.put("merchantTaskId", sizeId);
            }

            // A coordinate is only sent when it is non-zero. For example, lat 0 and lng 120.5
            // sends only actPlaceLng, so an exact zero is treated the same as "no location".
            if (lat != 0) {
                param.put("actPlaceLat", lat);
            }
            if (lng != 0) {
                param.put("actPlaceLng", lng);
            }
            // The place address travels under actPlaceAddr inside liveBroadcastParam and is
            // skipped when null or empty.
            if (!TextUtils.isEmpty(sitename)) {
                param.put("actPlaceAddr", sitename);
            }
            return mLiveApi.openVarietyBroadcast(jsonParam);
        } else {
            // Edit path for an existing broadcast with deviceType 0. It sends only the flat
            // fields, so member lists, commission lists, proxyBroadcastFlag, signUpActId,
            // merchantTaskId and location are not included, even if given.
            JsonObject object = new JsonObject();
            object.addProperty("anchorId", anchorId); // 除预告时，都必须带
            object.addProperty("broadcastId", broadcastId);// 开播时 ，编辑时都带
            object.addProperty("liveType", 3);
            object.addProperty("cover", cover); // 除预告时，都必须带
            object.addProperty("title", title);             // 除预告时，都必须带
            object.addProperty("cameraType", cameraType);
            // Goes to openBroadcast, not openVarietyBroadcast, so this edit shares the endpoint
            // used by openBroadcast and personalLive.
            return mLiveApi.openBroadcast(object);
        }
    }

    public Observable<ObjectEty<LiveAnchorInfo>> getAnchorInfo(String anchorId) {
        return mLiveApi.getAnchorInfo(anchorId);
    }

    public Observable<ObjectEty<LiveAnchorDetailBean>> getAnchorBroadcastDetail(String broadcastId) {
        return mLiveApi.getAnchorBroadcastDetail(broadcastId);
    }

    public Observable<ObjectEty<LiveVipDetailBean>> getVipBroadcastDetail(String broadcastId) {
        return mLiveApi.getVipBroadcastDetail(broadcastId);
    }

    public Observable<ObjectEty<LiveBroadcast>> getRoomVo(String broadcastId) {
        return mLiveApi.getRoomVo(broadcastId);
    }

    /**
     * 更新直播间
     */
    public Observable<ObjectEty> updateBroadcast(String anchorId, String broadcastId, String cover, String title) {
        // Sends the same four fields on every call, with no optional keys. Unlike openBroadcast,
        // this method has no liveType or plan fields.
        JsonObject object = new JsonObject();
        object.addProperty("anchorId", anchorId);
        object.addProperty("broadcastId", broadcastId);
        object.addProperty("cover", cover);
        object.addProperty("title", title);
        return mLiveApi.updateBroadcast(object);
    }


    /**
     * 获取礼物列表
     */
    public Observable<ObjectEty<LiveGiftBean>> getLiveGiftList() {
        return mLiveApi.getLiveGiftList();
    }


    /**
     * 打赏宠粉任务上报
     */
    public Observable<ObjectEty<LiveGiveGiftBean>> giveLiveWish(String toVipId, String anchorId, String broadcastId,
                                                                String fromVipId, int lastNum, int nowNum, String giftId, String comboId) {
        JsonObject object = new JsonObject();
        object.addProperty("anchorId", anchorId);
        object.addProperty("anchorId", anchorId);
        object.addProperty("broadcastId", broadcastId);
        object.addProperty("fromVipId", fromVipId);
        object.addProperty("toVipId", toVipId);
        // Both the previous count (lastGiftNum) and the current count (nowGiftNum) are sent
        // together with comboId, so the caller must track both numbers across a combo.
        object.addProperty("lastGiftNum", lastNum);
        object.addProperty("nowGiftNum", nowNum);
        object.addProperty("playGiftId", giftId);
        object.addProperty("comboId", comboId);
        return mLiveApi.giveLiveWish(object);
    }

    /**
     * 关注主播
     */
    public Observable<ObjectEty<Boolean>> createFollow(String broadcastId, String toVipId) {
        JsonObject object = new JsonObject();
        // The broadcast id is optional: a null or empty value omits liveBroadcastId, and only
        // toVipId is sent.
        if (!TextUtils.isEmpty(broadcastId)) {
            object.addProperty("liveBroadcastId", broadcastId);
        }
        object.addProperty("toVipId", toVipId);
        return mLiveApi.socialsCreateFollow(object);
    }

    /**
     * 取消关注主播
     */
    public Observable<ObjectEty<Boolean>> cancelFollow(String broadcastId, String toVipId) {
        // Same body shape as createFollow, so both calls accept the same arguments and differ only
        // in the endpoint.
        JsonObject object = new JsonObject();
        if (!TextUtils.isEmpty(broadcastId)) {
            object.addProperty("liveBroadcastId", broadcastId);
        }
        object.addProperty("toVipId", toVipId);
        return mLiveApi.socialsCancelFollow(object);
    }

    public Observable<ObjectEty> editLiveClarity(String anchorId, int liveClarity) {
        JsonObject object = new JsonObject();
        object.addProperty("anchorId", anchorId);
        object.addProperty("liveClarity", liveClarity);
        // liveClarity is sent as a number with no range check, so the allowed values are decided
        // by the server.
        return mLiveApi.editLiveClarity(object);
    }

    public Observable<BaseResponseEntity> liveMatchOpen(Object body) {
        return mLiveApi.liveMatchOpen(body);
    }

    public Observable<BaseResponseEntity> createTalentAct(Object body) {
        return mLiveApi.createTalentAct(body);
    }

    public Observable<BaseResponseEntity> confirmedInclusion(String liveActId, List<String> orderIds) {
        JsonObject object = new JsonObject();
        // The order ids are copied into a JSON array. A null list throws a NullPointerException
        // before the request is built, while an empty list sends an empty array.
        JsonArray jsonArray = new JsonArray();
        for (String s : orderIds) {
            jsonArray.add(s);
        }
        object.add("orderIds", jsonArray);
        // liveActId is sent under the key signUpActId.
        object.addProperty("signUpActId", liveActId);
        return mLiveApi.confirmedInclusion(object);
    }

    public Observable<BaseResponseEntity> stopTalentAct(String liveActId) {
        return mLiveApi.stopTalentAct(liveActId);
    }

    public Observable<ListEty<TalentBean>> getTalentRound(String vipId) {
        return mLiveApi.getTalentRound(vipId);
    }

    public Observable<ObjectEty<TalentBean>> getTalentDetail(String vipId) {
        return mLiveApi.getTalentDetail(vipId);
    }

    public Observable<ObjectEty<LiveTalentSupportResultBean>> supportOrInviteVip(Object body) {
        return mLiveApi.supportOrInviteVip(body);
    }

    public Observable<ObjectEty<CommonPage<TalentBean>>> getTalent(Object body) {
        return mLiveApi.getTalent(body);
    }

    public Observable<ObjectEty<TalentInviteBean>> getMyTalent(String liveBroadcastId) {
        return mLiveApi.getMyTalent(liveBroadcastId);
    }

    public Observable<ObjectEty<LiveVarietyMatchBean>> liveMatchResult(String liveActId) {
        return mLiveApi.liveMatchResult(liveActId);
    }

    public Observable<ObjectEty<UnlockInfoBean>> liveMatchUnlockInfo(String liveBroadcastId) {
        return mLiveApi.liveMatchUnlockInfo(liveBroadcastId);
    }

    public Observable<ObjectEty> endLotteryAct(String liveActId, String bizId) {
        return mLiveApi.endLotteryAct(liveActId, bizId);
    }

    /**
     * Returns the server's String payload untouched. Any check logic on that value belongs to the
     * caller.
     */
    public Observable<ObjectEty<String>> liveMatchCheck(String liveBroadcastId) {
        return mLiveApi.liveMatchCheck(liveBroadcastId);
    }

    public Observable<BaseResponseEntity> liveMatchSelect(Object body) {
        return mLiveApi.liveMatchSelect(body);
    }

    public Observable<BaseResponseEntity> liveChannelOpen(Object body) {
        return mLiveApi.liveChannelOpen(body);
    }

    public Observable<ObjectEty<LiveVarietyChannelBean>> liveChannelList(String liveBroadcastId) {
        return mLiveApi.liveChannelList(liveBroadcastId);
    }

    public Observable<BaseResponseEntity> liveChannelSignUp(Object body) {
        return mLiveApi.liveChannelSignUp(body);
    }

    public Observable<BaseResponseEntity> talentSignUp(Object body) {
        return mLiveApi.talentSignUp(body);
    }

    public Observable<BaseResponseEntity> liveChannelStop(Object body) {
        return mLiveApi.liveChannelStop(body);
    }


    public Observable<ObjectEty<LiveVarietyChannelHelpBean>> liveChannelGift(String vipId, String liveBroadcastId) {
        return mLiveApi.liveChannelGift(vipId, liveBroadcastId);
    }

    public Observable<ObjectEty<LiveVarietyChannelHelpBean>> liveChannelHelp(Object body) {
        return mLiveApi.liveChannelHelp(body);
    }

    public Observable<ObjectEty<LiveMemberManagerBean>> liveMemberByMobile(String mobile, String liveBroadcastId) {
        return mLiveApi.liveMemberByMobile(mobile, liveBroadcastId);
    }

    public Observable<ListEty<LiveMemberActBean>> liveMemberActivity(Object body) {
        return mLiveApi.liveMemberActivity(body);
    }

    public Observable<ObjectEty<LiveCpListBean>> liveCpList(String liveBroadcastId) {
        return mLiveApi.liveCpList(liveBroadcastId);
    }

    public Observable<BaseResponseEntity> liveCpAdd(Object body) {
        return mLiveApi.liveCpAdd(body);
    }

    public Observable<ObjectEty<LiveCpResultBean>> liveCpResult(String liveBroadcastId) {
        return mLiveApi.liveCpResult(liveBroadcastId);
    }

    public Observable<ObjectEty<String>> liveCpCheck(String liveBroadcastId) {
        return mLiveApi.liveCpCheck(liveBroadcastId);
    }

    public Observable<ObjectEty<String>> createCommonMixStream(Object body) {
        return mLiveApi.createCommonMixStream(body);
    }

    public Observable<ObjectEty<PaginationData<LiveDealProductBean>>> liveGetDealProduct(Object body) {
        return mLiveApi.liveGetDealProduct(body);
    }

    public Observable<ObjectEty<PaginationData<LiveDealOrderBean>>> liveGetOrder(Object body) {
        return mLiveApi.liveGetOrder(body);
    }

    public Observable<ListEty<LiveDeviceBean>> queryAnchorDeviceList(String vipId) {
        return mLiveApi.queryAnchorDeviceList(vipId);
    }

    public Observable<BaseResponseEntity> updateAnchorDevice(Object body) {
        return mLiveApi.updateAnchorDevice(body);
    }

    public Observable<BaseResponseEntity> deleteAnchorDevice(String deviceId) {
        return mLiveApi.deleteAnchorDevice(deviceId);
    }

    public Observable<ObjectEty<LiveDeviceBean>> getVipForDevice(String vipId, String anchorId) {
        return mLiveApi.getVipForDevice(vipId, anchorId);
    }

    public Observable<BaseResponseEntity> addAnchorDevice(@Body Object deviceBean) {
        return mLiveApi.addAnchorDevice(deviceBean);
    }

    public Observable<ObjectEty<LiveCpListBean>> matchChannelList(String liveBroadcastId) {
        return mLiveApi.matchChannelList(liveBroadcastId);
    }

    public Observable<BaseResponseEntity> updateNameCard(Object body) {
        return mLiveApi.updateNameCard(body);
    }

    public Observable<ListEty<LiveMemberManagerBean>> getNameCardList(String liveBroadcastId) {
        return mLiveApi.getNameCardList(liveBroadcastId);
    }

    public Observable<ListEty<LiveDirectorStationBean>> getCasterList(String liveBroadcastId) {
        return mLiveApi.getCasterList(liveBroadcastId);
    }

    public Observable<BaseResponseEntity> directorControl(Object body) {
        return mLiveApi.directorControl(body);
    }

    public Observable<ObjectEty<LiveOpenLiveBean>> isOpenLive(int liveSource) {
        // Takes the same liveSource argument and returns the same response type as liveEnter, but
        // calls the isOpenLive endpoint.
        return mLiveApi.isOpenLive(liveSource);
    }

    public Observable<ObjectEty<CommonPage<PlayProxyBean.Data.RecordData>>> proxyBroadcast(Object body) {
        return mLiveApi.proxyBroadcast(body);
    }

    public Observable<ObjectEty<PlayProxyBean>> proxyBroadcastDetail() {
        return mLiveApi.proxyBroadcastDetail();
    }

    public Observable<ObjectEty<PlayProxyBean.Data.RecordData>> proxyActInfo(String liveActId, String anchorId) {
        return mLiveApi.proxyActInfo(liveActId, anchorId);
    }

    public Observable<ObjectEty<CommonPage<PlayProxyRecordBean>>> proxyRecord(String anchorId, String liveActId, int pageNum) {
        // Page size is fixed at 20 for this record list. For example, pageNum 3 asks the server
        // for the third page of 20 records; the caller cannot change the size.
        return mLiveApi.proxyRecord(anchorId, liveActId, pageNum, 20);
    }

    public Observable<ObjectEty<CreateEventsDto>> signUpActDetail(String signUpActId) {
        return mLiveApi.signUpActDetail(signUpActId);
    }

    /**
     * 查询直播间列表排序
     */
    public Observable<ListEty<LiveListSetBean>> liveListSet(String liveBroadcastId) {
        return mLiveApi.liveListSet(liveBroadcastId);
    }

    public Observable<ListEty<LiveServiceBean>> liveService(String liveBroadcastId) {
        return mLiveApi.liveService(liveBroadcastId);
    }

    public Observable<BaseResponseEntity> liveListSwitch(Object body) {
        return mLiveApi.liveListSwitch(body);
    }

    public Observable<BaseResponseEntity> liveListSave(Object body) {
        return mLiveApi.liveListSave(body);
    }

    // 榜单，我的贡献数据
    public Observable<ObjectEty<LiveAssistanceContribute>> liveRankBoard(String liveBroadcastId, String vipId) {
        return mLiveApi.liveRankBoard(liveBroadcastId, vipId);
    }

    // 查询直播间规则列表
    public Observable<ListEty<LiveRule>> queryByLiveBroadcastId(String liveBroadcastId, int listType) {
        // Both values are wrapped in a JSON body here, even though they are just an id and an int.
        JsonObject object = new JsonObject();
        object.addProperty("liveBroadcastId", liveBroadcastId);
        object.addProperty("listType", listType);
        return mLiveApi.queryByLiveBroadcastId(object);
    }

    public Observable<BaseResponseEntity> liveCheckBroadcast(Object body) {
        return mLiveApi.liveCheckBroadcast(body);
    }

    public Observable<ListEty<LiveMemberManagerBean>> getByAnchor(String anchorId) {
        return mLiveApi.getByAnchor(anchorId);
    }

    public Observable<ObjectEty<String>> unlockResult(Object body) {
        return mLiveApi.unlockResult(body);
    }

    public Observable<ObjectEty<PkActBean>> pkActInfo(String liveBroadcastId) {
        return mLiveApi.pkActInfo(liveBroadcastId);
    }

    public Observable<ObjectEty<Boolean>> createPk(CreatePkBean body) {
        return mLiveApi.createPK(body);
    }

    public Observable<ObjectEty<PkLaunchInfoBean>> pkLaunchInfo(String liveBroadcastId) {
        return mLiveApi.pkLaunchInfo(liveBroadcastId);
    }

    public Observable<ObjectEty<List<LivePkHistory>>> getPkHistory(String anchorId) {
        // The service name differs from the API method: getPkHistory calls pkHistory, and
        // getPkRank below calls getPkDetailRank.
        return mLiveApi.pkHistory(anchorId);
    }

    public Observable<ObjectEty<List<LivePKRankBean>>> getPkRank(String liveBroadcastId) {
        return mLiveApi.getPkDetailRank(liveBroadcastId);
    }

    public Observable<ObjectEty<Boolean>> updatePk(String pkId, int type, List<Long> memberIds) {
        JsonObject object = new JsonObject();
        // The member ids go into a JSON array sent as selectedIdList, in list order. A null list
        // throws a NullPointerException in the loop.
        JsonArray jsonArray = new JsonArray();
        for (Long memberId : memberIds) {
            jsonArray.add(memberId);
        }
        object.addProperty("pkId", pkId);
        object.addProperty("type", type);
        object.add("selectedIdList", jsonArray);
        return mLiveApi.updatePk(object);
    }

    public Observable<ObjectEty<Pkbean>> queryInPk(String liveBroadcastId) {
        return mLiveApi.queryInPk(liveBroadcastId);
    }


    public Observable<ListEty<LiveRewardAvatarBean>> getRewardManager(int rewardType) {
        return mLiveApi.getRewardManager(rewardType);
    }

    public Observable<ObjectEty<LiveRewardCreateBean>> createReward(Object body) {
        return mLiveApi.createReward(body);
    }

    public Observable<ListEty<NameListTab>> getNameListTab(String liveActId) {
        return mLiveApi.getNameListTab(liveActId);
    }

    public Observable<ListEty<LiveNameListBean>> getNameList(String liveActId, String vipId, int tabType) {
        return mLiveApi.getNameList(liveActId, vipId, tabType);
    }

    public Observable<ObjectEty> chooseNameList(String liveActId, String bizId, int choose, int tabType) {
        JsonObject object = new JsonObject();
        object.addProperty("bizId", liveActId);
        object.addProperty("broadcastId", bizId);
        object.addProperty("choose", choose);
        object.addProperty("tabType", tabType);
        return mLiveApi.chooseNameList(object);
    }

    public Observable<ObjectEty<LiveRewardBean>> getRewardInfo(String liveActId) {
        return mLiveApi.getRewardInfo(liveActId);
    }

    public Observable<ObjectEty> reward(String liveBroadcastId, String playGiftId, String liveBroadcastRewardId, String liveActId) {
        JsonObject object = new JsonObject();
        object.addProperty("anchorId", liveBroadcastId);
        object.addProperty("broadcastId", playGiftId);
        object.addProperty("liveBroadcastRewardId", liveBroadcastRewardId);
        object.addProperty("playGiftId", liveActId);
        return mLiveApi.reward(object);
    }

    public Observable<ObjectEty<Boolean>> terminalPk(long pkId) {
        return mLiveApi.terminalPk(pkId);
    }

    public Observable<ObjectEty<PKTotalRank>> getTotalRank(long liveBroadcastId) {
        // Takes a long id, unlike most methods here, which take String ids. It calls
        // totalPkRankInBroadcast.
        return mLiveApi.totalPkRankInBroadcast(liveBroadcastId);
    }

    public Observable<ObjectEty<Integer>> vipAssistance(long anchorId, long bizId,
                                                        int boostValue, String giftImgUrl,
                                                        String giftName, long helpVipId,
                                                        long helpedVipId, String helperNickname,
                                                        long livePkId, long liveBroadcastId,
                                                        long memberId, long playGiftId,
                                                        String remark, String teamId, int betType) {
        JsonObject object = new JsonObject();
        object.addProperty("anchorId", anchorId);
        object.addProperty("bizId", bizId);
        object.addProperty("boostValue", boostValue);
        object.addProperty("giftImgUrl", giftImgUrl);
        object.addProperty("giftName", giftName);
        object.addProperty("helpVipId", helpVipId);
        object.addProperty("helperNickname", helperNickname);
        object.addProperty("helpedVipId", helpedVipId);
        // livePkId is sent under the key liveActId, and liveActType is fixed at 8 on every call.
        // betType travels under the key type.
        object.addProperty("liveActId", livePkId);
        object.addProperty("liveActType", 8);
        object.addProperty("liveBroadcastId", liveBroadcastId);
        object.addProperty("memberId", memberId);
        object.addProperty("playGiftId", playGiftId);
        object.addProperty("teamId", teamId);
        object.addProperty("type", betType);
        object.addProperty("remark", remark);
        return mLiveApi.vipAssistance(object);
    }

    public Observable<ListEty<LiveGuestBean>> queryGuestList(String liveBroadcastId) {
        return mLiveApi.queryGuestList(liveBroadcastId);
    }

    public Observable<ObjectEty<LiveBroadcastInfo>> getBroadcastInfo(String liveBroadcastId) {
        return mLiveApi.getBroadcastInfo(liveBroadcastId);
    }

    public Observable<ObjectEty> updateActPlace(String liveBroadcastId, String address, double lat, double lng) {
        // Both coordinates are always sent here, including zeros. This differs from
        // openVarietyBroadcast, which drops a coordinate equal to 0.
        JsonObject object = new JsonObject();
        object.addProperty("actPlaceAddr", address);
        object.addProperty("actPlaceLat", lat);
        object.addProperty("actPlaceLng", lng);
        object.addProperty("liveBroadcastId", liveBroadcastId);
        return mLiveApi.updateActPlace(object);
    }

    public Observable<BaseResponseEntity> createBiddingGoods(Object body) {
        return mLiveApi.createBiddingGoods(body);
    }

    public Observable<BaseResponseEntity> createProject(Object body) {
        return mLiveApi.createProject(body);
    }

    public Observable<BaseResponseEntity> editBiddingGoods(Object body) {
        return mLiveApi.editBiddingGoods(body);
    }

    public Observable<BaseResponseEntity> editProject(Object body) {
        return mLiveApi.editProject(body);
    }

    public Observable<BaseResponseEntity> bidding(Object body) {
        return mLiveApi.bidding(body);
    }

    public Observable<BaseResponseEntity> biddingAddress(Object body) {
        return mLiveApi.biddingAddress(body);
    }

    public Observable<BaseResponseEntity> projectBuy(@Query("productId") String productId) {
        return mLiveApi.projectBuy(productId);
    }

    public Observable<ObjectEty<LiveBiddingGoodsBean>> getBiddingGoods(String liveBroadcastId) {
        return mLiveApi.getBiddingGoods(liveBroadcastId);
    }

    public Observable<ObjectEty<LiveProjectBean>> getProject(String id) {
        return mLiveApi.getProject(id);
    }

    public Observable<ObjectEty<LiveBiddingGoodsBean>> biddingRecord(String id) {
        return mLiveApi.biddingRecord(id);
    }

    public Observable<ObjectEty<LiveBiddingBean>> getBidding(String id) {
        return mLiveApi.getBidding(id);
    }

    public Observable<ObjectEty<LiveBidProjectBean>> getBidProject(String id) {
        return mLiveApi.getBidProject(id);
    }

    public Observable<ListEty<LiveBiddingGuestPop.GuestBean>> getBiddingMember(String liveBroadcastId) {
        return mLiveApi.getBiddingMember(liveBroadcastId);
    }

    public Observable<ObjectEty<CommonPage<LiveBiddingGoodsBean>>> getBiddingPage(String liveBroadcastId, int pageNum, int pageSize, int state, String vipId) {
        // Arguments are reordered for the API call: vipId, given last here, is passed first,
        // followed by liveBroadcastId, pageNum, pageSize and state. Any change to either signature
        // has to keep this mapping.
        return mLiveApi.getBiddingPage(vipId, liveBroadcastId, pageNum, pageSize, state);
    }

    public Observable<ObjectEty<CommonPage<LiveProjectBean>>> getProjectPage(String liveBroadcastId, int pageNum, int pageSize, String vipId) {
        // Same reordering as getBiddingPage: vipId moves to the first position, and the page
        // values follow the broadcast id.
        return mLiveApi.getProjectPage(vipId, liveBroadcastId, pageNum, pageSize);
    }

    public Observable<ListEty<LiveProjectBean>> getPushProjectList(String liveBroadcastId) {
        return mLiveApi.getPushProjectList(liveBroadcastId);
    }

    public Observable<BaseResponseEntity> pushProject(Object body) {
        return mLiveApi.pushProject(body);
    }

    public Observable<ObjectEty> offShelf(String productId, String bizId) {
        JsonObject object = new JsonObject();
        // The bizId parameter is sent under the key liveBroadcastId.
        object.addProperty("productId", productId);
        object.addProperty("liveBroadcastId", bizId);
        return mLiveApi.offShelf(object);
    }


    public Observable<ListEty<LiveInteractionTab>> selectablePlays(String bizId) {
        return mLiveApi.selectablePlays(bizId);
    }

    public Observable<ListEty<LiveInteractionTab>> listAnchorPlaySettings(String bizId) {
        return mLiveApi.listAnchorPlaySettings(bizId);
    }

    public Observable<ListEty<LiveInteractionTab>> getNormalInteractivePlayList() {
        return mLiveApi.getNormalInteractivePlayList();
    }

    public Observable<ListEty<LivePlayOptionBean>> getInteractivePlayContentList(String broadcastId, String id) {
        return mLiveApi.getInteractivePlayContentList(broadcastId, id);
    }

    public Observable<ObjectEty> saveInteractive(LiveInteractionSaveTab body) {
        return mLiveApi.saveInteractive(body);
    }

    public Observable<ObjectEty> savePlayOption(String id, String liveAnchorId, String liveInteractivePlayId, String playContent) {
        JsonObject object = new JsonObject();
        // A null or empty id omits the key, while liveAnchorId, liveInteractivePlayId and
        // playContent are always sent.
        if (!TextUtils.isEmpty(id)) {
            object.addProperty("id", id);
        }
        object.addProperty("liveAnchorId", liveAnchorId);
        object.addProperty("liveInteractivePlayId", liveInteractivePlayId);
        object.addProperty("playContent", playContent);
        return mLiveApi.savePlayOption(object);
    }

    public Observable<ObjectEty> delPlayOption(String contentId) {
        JsonObject object = new JsonObject();
        object.addProperty("contentId", contentId);
        return mLiveApi.delPlayOption(object);
    }

    public Observable<ObjectEty> interactive(int amount, String interactedVipId, String liveBroadcastId,
                                             String liveInteractivePlayId, String playContent) {
        JsonObject object = new JsonObject();
        object.addProperty("amount", amount);
        object.addProperty("interactedVipId", interactedVipId);
        object.addProperty("liveBroadcastId", liveBroadcastId);
        object.addProperty("liveInteractivePlayId", liveInteractivePlayId);
        // Only null is filtered here, not emptiness. An empty playContent string is still sent,
        // unlike the TextUtils.isEmpty checks used elsewhere in this class.
        if (playContent != null) {
            object.addProperty("playContent", playContent);
        }
        return mLiveApi.interactive(object);
    }

    /**
     * 报名直播首页信息
     */
    public Observable<ObjectEty<WomanCookBean>> getSignUpCookHome(String vipId) {
        return mLiveApi.getSignUpCookHome(vipId);
    }

    public Observable<ObjectEty<CommonPage<WomanCookLiveBean>>> getLiveCookBroadcast(String vipId, int pageNum, int pageSize) {
        // Paging goes in the JSON body here rather than as separate call arguments, as in
        // getOnline.
        JsonObject object = new JsonObject();
        object.addProperty("vipId", vipId);
        object.addProperty("pageNum", pageNum);
        object.addProperty("pageSize", pageSize);
        return mLiveApi.getLiveCookBroadcast(object);
    }

    public Observable<ObjectEty<CommonPage<WomanCookTaskBean>>> getCookTask(String vipId, double lng, double lat,
                                                                            int pageNum, int pageSize) {
        JsonObject object = new JsonObject();
        object.addProperty("vipId", vipId);
        // Longitude and latitude arrive in (lng, lat) order and are sent under the full names
        // longitude and latitude. Zero values are sent as-is.
        object.addProperty("longitude", lng);
        object.addProperty("latitude", lat);
        object.addProperty("pageNum", pageNum);
        object.addProperty("pageSize", pageSize);
        return mLiveApi.getCookTask(object);
    }


    public Observable<ObjectEty<LiveDiscDetailBean>> getDiceShakerResult(Object body) {
        return mLiveApi.getDiceShakerResult(body);
    }

    public Observable<BaseResponseEntity> checkDiceShaker(Object obj) {
        return mLiveApi.checkDiceShaker(obj);
    }

    public Observable<ListEty<InviteStarBean>> cookInviteRecord() {
        return mLiveApi.cookInviteRecord();
    }

    public Observable<ObjectEty<Integer>> applyCookStatus() {
        return mLiveApi.applyCookStatus();
    }

    public Observable<ListEty<PersonalCountBean>> personalList() {
        return mLiveApi.personalList();
    }

    public Observable<ObjectEty<MomentInviteDetailBean>> momentInviteDetail(String broadcastId) {
        return mLiveApi.momentInviteDetail(broadcastId);
    }

    public Observable<ObjectEty<LiveDiscDetailBean>> getShakerDiceDetail(String diceActId) {
        return mLiveApi.getShakerDiceDetail(diceActId);
    }

    public Observable<BaseResponseEntity> stopDiceShaker(String diceActId) {
        return mLiveApi.stopDiceShaker(diceActId);
    }

    public Observable<ObjectEty<CommonPage<LiveMomentBean>>> vipMomentList(Object body) {
        return mLiveApi.vipMomentList(body);
    }

    public Observable<ObjectEty<Object>> inviteReject(Object body) {
        return mLiveApi.inviteReject(body);
    }

    public Observable<ObjectEty<LiveMomentAgreeBean>> inviteAgree(Object body) {
        return mLiveApi.inviteAgree(body);
    }

    public Observable<ObjectEty<Boolean>> createDice(String nickName, int diceCount, int turnCount, int consumKfb,
                                                     int diceType, String liveBroadcastId) {
        JsonObject object = new JsonObject();
        object.addProperty("title",nickName);
        object.addProperty("diceNum",diceCount);
        object.addProperty("rollNum",turnCount);
        object.addProperty("joinType",consumKfb);
        object.addProperty("kfb",diceType);
        object.addProperty("liveBroadcastId",liveBroadcastId);
        return mLiveApi.createDice(object);
    }

    public Observable<ObjectEty<PaginationData<DiceHitstoryBean>>> getDiceHistory(String liveBroadcastId,
                                                                                  int pageNum, int dWhoeSize) {
        // The third argument, dWhoeSize, is passed straight through as the third API argument of
        // diceHistory.
        return mLiveApi.diceHistory(liveBroadcastId, pageNum, dWhoeSize);
    }

    public Observable<ObjectEty<PaginationData<DiceDetailBean>>> getDiceDetail(String diceId,
                                                                               String liveBroadcastId, int status, int pageNum) {
        // Calls diceDetail with status and pageNum as given; there is no page size argument on
        // this path.
        return mLiveApi.diceDetail(diceId, liveBroadcastId, status, pageNum);
    }

    public Observable<ObjectEty<List<DiceDetailBean>>> getDiceUserDetail(String diceId) {
        return mLiveApi.diceDetailUser(diceId);
    }

    public Observable<ObjectEty> inviteSetting(String talentActId, String giftId, int acceptInviteFlag) {
        JsonObject object = new JsonObject();
        object.addProperty("talentActId",talentActId);
        // giftId is optional and is left out when null or empty. talentActId and acceptInviteFlag
        // are always sent.
        if (!TextUtils.isEmpty(giftId)) {
            object.addProperty("giftId",giftId);
        }
        object.addProperty("acceptInviteFlag",acceptInviteFlag);
        return mLiveApi.inviteSetting(object);
    }

    public Observable<ObjectEty<LiveTalentInviteBean>> getTalentInviteSettingDetail(String talentActId) {
        return mLiveApi.getTalentInviteSettingDetail(talentActId);
    }

    public Observable<ObjectEty<LiveTalentSupportBean>> getTalentSupportInfo(String talentActId, String vipId) {
        return mLiveApi.getTalentSupportInfo(talentActId, vipId);
    }

    public Observable<ObjectEty<LiveTalentSupportResultBean>> supportOrInviteVip2(String talentActId, String vipId,
                                                                                  String giftId, int supportType) {
        // Builds a typed body for the same supportOrInviteVip endpoint that
        // supportOrInviteVip(Object) reaches with a caller-built body. vipId travels under
        // supportedVipId.
        JsonObject object = new JsonObject();
        object.addProperty("talentActId",talentActId);
        object.addProperty("supportedVipId",vipId);
        object.addProperty("giftId",giftId);
        object.addProperty("supportType",supportType);
        return mLiveApi.supportOrInviteVip(object);
    }

    /**
     * 创建真心话大冒险
     */
    public Observable<ObjectEty<Object>> truthOrDareCreate(String broadcastId, int avoidPunish, int avoidPunishKfb,int joinType){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("broadcastId",broadcastId);
        jsonObject.addProperty("avoidPunish",avoidPunish);
        // The amount is only sent when avoidPunish is exactly 1. For example, avoidPunish 0 with
        // avoidPunishKfb 50 sends no avoidPunishKfb key at all.
        if (avoidPunish == 1){
            jsonObject.addProperty("avoidPunishKfb",avoidPunishKfb);
        }
        jsonObject.addProperty("joinType",joinType);
        return mLiveApi.truthOrDareCreate(jsonObject);
    }

    /**
     * 真心话大冒险报名
     */
    public Observable<ObjectEty<Object>> truthOrDareSignUp(String broadcastId,String roundId,String vipId){
        // All three ids are always sent, with no emptiness checks.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("broadcastId",broadcastId);
        jsonObject.addProperty("roundId",roundId);
        jsonObject.addProperty("vipId",vipId);
        return mLiveApi.truthOrDareSignUp(jsonObject);
    }

    public Observable<ObjectEty<GameTopicBean>> getGameQuestionRandomOne(int gameType){
        JsonObject object = new JsonObject();
        object.addProperty("gameType",gameType);
        return mLiveApi.getGameQuestionRandomOne(object);
    }

    /**
     * 开始抽取报名人员
     */
    public Observable<ObjectEty<LiveTruthOrDareResult>> truthOrDareStart(String roundId){
        // Passes roundId as a plain argument, while the other truth-or-dare calls below wrap
        // roundId in a JSON body.
        return mLiveApi.truthOrDareStart(roundId);
    }


    /**
     * 选择真心话或者大冒险
     */
    public Observable<ObjectEty<LiveTruthOrDareResult>> truthOrDareChoose(String roundId, int punishType, String punishedVipId){
        JsonObject object = new JsonObject();
        object.addProperty("roundId",roundId);
        object.addProperty("punishType",punishType);
        object.addProperty("punishedVipId",punishedVipId);
        return mLiveApi.truthOrDareChoose(object);
    }

    /**
     * 购买真心话大冒险
     */
    public Observable<ObjectEty> truthOrDareBuy(String roundId){
        JsonObject object = new JsonObject();
        object.addProperty("roundId",roundId);
        return mLiveApi.truthOrDareBuy(object);
    }

    /**
     * 真心话大冒险历史
     */
    public Observable<ObjectEty<List<LiveTruthOrDareHistory>>> truthOrDareHistory(String broadcastId){
        return mLiveApi.truthOrDareHistory(broadcastId);

    }

    /**
     * 结束真心话大冒险
     */
    public Observable<ObjectEty> truthOrDareEnd(String broadcastId, String id){
        JsonObject object = new JsonObject();
        // broadcastId is sent under liveBroadcastId, together with the id of the item being ended.
        object.addProperty("liveBroadcastId",broadcastId);
        object.addProperty("id",id);
        return mLiveApi.truthOrDareEnd(object);
    }

    /**
     * 真心话大冒险详情
     */
    public Observable<ObjectEty<LiveTruthOrDareDetail>> truthOrDareDetail(String roundId){
        JsonObject object = new JsonObject();
        object.addProperty("roundId",roundId);
        return mLiveApi.truthOrDareDetail(object);
    }


    /**
     * 下一题
     */
    public Observable<ObjectEty<LiveTruthOrDareNext>> truthOrDareNext(String roundId){
        JsonObject object = new JsonObject();
        object.addProperty("roundId",roundId);
        return mLiveApi.truthOrDareNext(object);
    }

    public Observable<ObjectEty> giveRedPacket(LiveGiveRedPacketRequest entity){
        // Pretty printing only adds whitespace to the intermediate string and does not change the
        // parsed tree.
        final Gson gson = new GsonBuilder().setPrettyPrinting().create();
        // Converts the request bean into a JsonObject by serialising it and parsing the text back.
        // With Gson's default settings, null fields are left out of the string and so are absent
        // from the body.
        JsonObject jsonObject = gson.fromJson(gson.toJson(entity),JsonObject.class);
        return mLiveApi.giveRedPacket(jsonObject);
    }
    public Observable<ObjectEty<LiveRedPacketDetailBean>> robRedPacket(String id){
        JsonObject jsonObject = new JsonObject();
        // The id parameter is sent under the key redPacketId.
        jsonObject.addProperty("redPacketId",id);
        return mLiveApi.robRedPacket(jsonObject);
    }

    public Observable<ListEty<LiveRedPacketRecordBean>> redPacketList(String redPacketId, int type){
        // Both values are passed as plain arguments to redPacketList; type is not checked here.
        return mLiveApi.redPacketList(redPacketId,type);
    }

    /**
     * Holder class used only by getInstance. Because Java initialises a class on first use,
     * S_INSTANCE is created when getInstance first touches it, and class initialisation runs once.
     */
    private static class HttpServiceHolder {
        /**
         * Built with the no-argument constructor, so it starts on the default base URL until
         * changeBaseUrl is called on it.
         */
        private static final LiveHttpService S_INSTANCE = new LiveHttpService();
    }
}
