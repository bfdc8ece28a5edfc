/*
 * Wraps the play-related HTTP endpoints behind one shared object. Each public method either
 * forwards its arguments unchanged to the PlayHttpApi in the inherited mPlayApi field, or first
 * builds a JSON request body and then forwards that. The body comes from plain arguments and, in a
 * few cases, from cached client state; most builders use Gson's JsonObject, and a few use
 * fastjson's JSONObject. Callers get back whatever Observable mPlayApi returns, and nothing here
 * subscribes to it, retries it or changes it. The only state this code writes is mPlayApi, which
 * changeBaseUrl replaces for every later call. Values read from CacheHelp or UserInfoHelp are
 * taken when the method is called, not when the Observable is later subscribed.
 */
package com.belbeto.member.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.address.entity.IndexBean;
import com.belbeto.member.base.PaginationData;
import com.belbeto.member.base.bean.PayMentEty;
import com.belbeto.member.coupon.entity.PlatformCouponBean;
import com.belbeto.member.coupon.entity.UserSysMarketBean;
import com.belbeto.member.game.module.BizParamBean;
import com.belbeto.member.game.module.DateMeBean;
import com.belbeto.member.game.module.DiceGameRuleBean;
import com.belbeto.member.game.module.ExtendBean;
import com.belbeto.member.game.module.GameHomeBean;
import com.belbeto.member.game.module.GameMatchBean;
import com.belbeto.member.game.module.GameMatchDetailBean;
import com.belbeto.member.game.module.GameTopicBean;
import com.belbeto.member.game.module.MoodBean;
import com.belbeto.member.game.module.NearbyCountBean;
import com.belbeto.member.game.module.NearbyPeopleBean;
import com.belbeto.member.game.module.PartyNearByStore;
import com.belbeto.member.group.bean.HFBindInfo;
import com.belbeto.member.group.bean.HuifuBindBean;
import com.belbeto.member.group.bean.KafeiChargePruductBean;
import com.belbeto.member.group.bean.PruductScaleBean;
import com.belbeto.member.group.bean.VipUniqueIdCan;
import com.belbeto.member.group.bean.VipWalletBean;
import com.belbeto.member.group.bean.WithdrawRecord;
import com.belbeto.member.group.bean.WithdrawRecordTotal;
import com.belbeto.member.home.module.HomeCommentBean;
import com.belbeto.member.im.bean.ChatPreChatBean;
import com.belbeto.member.im.bean.GroupActBean;
import com.belbeto.member.im.bean.GroupActParam;
import com.belbeto.member.im.bean.GroupDetailHomeBean;
import com.belbeto.member.im.bean.GroupInfoBean;
import com.belbeto.member.im.bean.GroupPhotoBean;
import com.belbeto.member.im.bean.GroupUserBean;
import com.belbeto.member.im.bean.GroupUserParam;
import com.belbeto.member.im.bean.IMChatUserInfoBean;
import com.belbeto.member.im.bean.IMVipProfilebBean;
import com.belbeto.member.im.bean.SignUpActBean;
import com.belbeto.member.im.conversation.bean.DelMembersEty;
import com.belbeto.member.kidsparty.bean.ActAskListBean;
import com.belbeto.member.kidsparty.bean.ActByTabBean;
import com.belbeto.member.kidsparty.bean.ActMainPageBean;
import com.belbeto.member.kidsparty.bean.ActStatInfoNumBean;
import com.belbeto.member.kidsparty.bean.ChildVipBean;
import com.belbeto.member.kidsparty.bean.CommissionBean;
import com.belbeto.member.kidsparty.bean.CreateKidActBean;
import com.belbeto.member.kidsparty.bean.FilterAreaBean;
import com.belbeto.member.kidsparty.bean.FloorBannerBean;
import com.belbeto.member.kidsparty.bean.HomeLiveTypeBean;
import com.belbeto.member.kidsparty.bean.KidActBean;
import com.belbeto.member.kidsparty.bean.KidActDetailBean;
import com.belbeto.member.kidsparty.bean.KidActNameBean;
import com.belbeto.member.kidsparty.bean.KidActSignStatics;
import com.belbeto.member.kidsparty.bean.KidActType;
import com.belbeto.member.kidsparty.bean.KidSignBean;
import com.belbeto.member.kidsparty.bean.KidsPartyChatRoomBean;
import com.belbeto.member.kidsparty.bean.KidsPartyHomeBean;
import com.belbeto.member.kidsparty.bean.KidsPartyHomeRankBean;
import com.belbeto.member.kidsparty.bean.ShareRecomondBean;
import com.belbeto.member.life.bean.LifeRankTop3Bean;
import com.belbeto.member.lifePlayer.bean.LifePlayerIncomeData;
import com.belbeto.member.lifePlayer.bean.LifePlayerInviteUsers;
import com.belbeto.member.lifePlayer.bean.LifePlayerListData;
import com.belbeto.member.lifePlayer.bean.LifePlayerShareData;
import com.belbeto.member.lifePlayer.bean.LifePlayerShopData;
import com.belbeto.member.live2.beautifultime.bean.BeautifulTimeBean;
import com.belbeto.member.live2.beautifultime.bean.LiveRecorded;
import com.belbeto.member.live2.beautifultime.bean.Moment;
import com.belbeto.member.live2.dynamic.bean.LiveBannerBean;
import com.belbeto.member.live2.dynamic.bean.LiveBroadcastDetail;
import com.belbeto.member.live2.dynamic.bean.LiveDataBean;
import com.belbeto.member.live2.dynamic.bean.LiveHomeBean;
import com.belbeto.member.live2.dynamic.bean.LiveVipInfo;
import com.belbeto.member.live2.dynamic.bean.PlayBackCheckBean;
import com.belbeto.member.live2.dynamic.bean.PlaybackBean;
import com.belbeto.member.live2.room.bean.LiveAssistanceBean;
import com.belbeto.member.live2.room.bean.LiveAssistanceHistory;
import com.belbeto.member.live2.room.bean.LiveLotteryVipBean;
import com.belbeto.member.live2.room.bean.LiveShareAssistanceBean;
import com.belbeto.member.live2.room.bean.LotteryDetailBean;
import com.belbeto.member.live2.room.bean.SpecialBannerBean;
import com.belbeto.member.live2.room.bean.UnlockCountBean;
import com.belbeto.member.live2.variety.bean.ArtistCommissionInfo;
import com.belbeto.member.live2.variety.bean.CanSelectLiveTaskBean;
import com.belbeto.member.live2.variety.bean.CreateEventsDto;
import com.belbeto.member.live2.variety.bean.ListAssistanceVipBean;
import com.belbeto.member.live2.variety.bean.LiveAssistanceDetail;
import com.belbeto.member.live2.variety.bean.RankConfig;
import com.belbeto.member.match.entity.ActEventBean;
import com.belbeto.member.match.entity.AnchorAuth;
import com.belbeto.member.match.entity.AnchorMainPageBean;
import com.belbeto.member.match.entity.AnchorMealInfoBean;
import com.belbeto.member.match.entity.CommonPageResponse;
import com.belbeto.member.match.entity.InviteAnchor;
import com.belbeto.member.match.entity.MatchActAssignBean;
import com.belbeto.member.match.entity.MatchAnchorBean;
import com.belbeto.member.match.entity.MatchQuoteBean;
import com.belbeto.member.match.entity.MatchShopBean;
import com.belbeto.member.match.entity.MatchShopRequestBean;
import com.belbeto.member.match.entity.MatchShopTaskBean;
import com.belbeto.member.match.entity.MatchSkillBean;
import com.belbeto.member.match.entity.MatchTaskBean;
import com.belbeto.member.match.entity.MatchTaskDetailsBean;
import com.belbeto.member.match.entity.MatchTaskRequestBean;
import com.belbeto.member.match.entity.MaxRateBean;
import com.belbeto.member.match.entity.MyMatchTaskBean;
import com.belbeto.member.match.entity.SchoolBean;
import com.belbeto.member.match.entity.SearchAnchorBean;
import com.belbeto.member.match.entity.VarietyActStatistics;
import com.belbeto.member.match.entity.VarietyLiveDataBean;
import com.belbeto.member.match.entity.VarityLiveReviewBean;
import com.belbeto.member.match.entity.ViplimitPickData;
import com.belbeto.member.membership.bean.MemberBuyData;
import com.belbeto.member.membership.bean.MemberCurrentLevelData;
import com.belbeto.member.membership.bean.MemberDressData;
import com.belbeto.member.membership.bean.MemberLevelData;
import com.belbeto.member.membership.bean.MemberListDetailData;
import com.belbeto.member.my.entity.ContibuteRankBean;
import com.belbeto.member.my.entity.DictDataBean;
import com.belbeto.member.my.entity.EditUserInfoDto;
import com.belbeto.member.my.entity.EditUserInfoSecretBean;
import com.belbeto.member.my.entity.FansAndFollowBean;
import com.belbeto.member.my.entity.GuestBean;
import com.belbeto.member.my.entity.LevelAndSocialBean;
import com.belbeto.member.my.entity.OftenPlayTypeBean;
import com.belbeto.member.my.entity.PersonMainInfoBean;
import com.belbeto.member.my.entity.PersonSiteHistroyBean;
import com.belbeto.member.my.entity.PersonalTagBean;
import com.belbeto.member.my.entity.PhotoCheckBean;
import com.belbeto.member.my.entity.PlayActCardBean;
import com.belbeto.member.my.entity.ProfessionTypeBean;
import com.belbeto.member.my.entity.ProvenceBean;
import com.belbeto.member.my.entity.RealNameBean;
import com.belbeto.member.my.entity.VipFeeSettingDto;
import com.belbeto.member.order.OrderListBean;
import com.belbeto.member.order.entity.OrderListDto;
import com.belbeto.member.order.entity.PinPlayOrderBean;
import com.belbeto.member.order.module.OrderDetailEty;
import com.belbeto.member.pinplay.bean.ActDetionInfoBean;
import com.belbeto.member.pinplay.bean.ActJoinBean;
import com.belbeto.member.pinplay.bean.CircleLifeCouponBean;
import com.belbeto.member.pinplay.bean.CityFirstBean;
import com.belbeto.member.pinplay.bean.CommonMsgBean;
import com.belbeto.member.pinplay.bean.CreateActBean;
import com.belbeto.member.pinplay.bean.CreateConfirmBean;
import com.belbeto.member.pinplay.bean.DetailQrCodeBean;
import com.belbeto.member.pinplay.bean.DetectTextBean;
import com.belbeto.member.pinplay.bean.ExpectBean;
import com.belbeto.member.pinplay.bean.ExpelEnrollEty;
import com.belbeto.member.pinplay.bean.GiftBean;
import com.belbeto.member.pinplay.bean.GiftInfoBean;
import com.belbeto.member.pinplay.bean.HomePlayBean;
import com.belbeto.member.pinplay.bean.InviteGuestShareBean;
import com.belbeto.member.pinplay.bean.InviteManSumBean;
import com.belbeto.member.pinplay.bean.LiveLotteryHistory;
import com.belbeto.member.pinplay.bean.LuckyBagInfoBean;
import com.belbeto.member.pinplay.bean.MakeFriendsBean;
import com.belbeto.member.pinplay.bean.MapObjBean;
import com.belbeto.member.pinplay.bean.MenuBean;
import com.belbeto.member.pinplay.bean.MenuDetailBean;
import com.belbeto.member.pinplay.bean.MsgUnReadBean;
import com.belbeto.member.pinplay.bean.MyHomePlayBean;
import com.belbeto.member.pinplay.bean.MyPinPlayListBean;
import com.belbeto.member.pinplay.bean.NearByInfoBean;
import com.belbeto.member.pinplay.bean.PinPlayDetailBean;
import com.belbeto.member.pinplay.bean.PlayTypeBean;
import com.belbeto.member.pinplay.bean.PlayVipActOrderBean;
import com.belbeto.member.pinplay.bean.PublishRemoteBean;
import com.belbeto.member.pinplay.bean.QuryShopStatusBean;
import com.belbeto.member.pinplay.bean.RandomHotBean;
import com.belbeto.member.pinplay.bean.RefreshQrcodeBean;
import com.belbeto.member.pinplay.bean.ReportRemoteBean;
import com.belbeto.member.pinplay.bean.SceneConfirmBean;
import com.belbeto.member.pinplay.bean.SceneCreateBean;
import com.belbeto.member.pinplay.bean.ShareEty;
import com.belbeto.member.pinplay.bean.ShopAlbumBean;
import com.belbeto.member.pinplay.bean.ShopInfoBean;
import com.belbeto.member.pinplay.bean.StoreAuditReasonBean;
import com.belbeto.member.pinplay.bean.WelfareKfBean;
import com.belbeto.member.search2.bean.SearchHomeEty;
import com.belbeto.member.search2.bean.SearchImgEty;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.userinfo.UserInfoHelp;
import com.belbeto.member.web.bean.SignUpActInfoBean;
import com.vallevan.baselib.http.net.revert.BaseResponseEntity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Inherits the mPlayApi field that every method delegates to, and overrides getCityList from
 * HttpService. Shared use goes through getInstance.
 */
public class PlayHttpService extends HttpService {

    /**
     * Uses the initialization-on-demand holder pattern. The JVM initializes this nested class, and
     * so constructs the instance, only on the first access from getInstance. Class initialization
     * is serialized by the JVM, so concurrent first calls still see exactly one instance without
     * explicit locking.
     */
    private static class HttpServiceHolder {
        /**
         * Built once when the holder class initializes and never reassigned, because the field is
         * static final.
         */
        private static final PlayHttpService S_INSTANCE = new PlayHttpService();
    }

    public static PlayHttpService getInstance() {
        // Returns the same object on every call. Only the first call pays the construction cost.
        return HttpServiceHolder.S_INSTANCE;
    }

    public void changeBaseUrl(PlayHttpApi http) {
        // Replaces the API object used by every later call on this instance, including calls from
        // other components that share the singleton. Observables already returned keep whatever
        // the previous API object produced. A null argument is stored as given, and after that
        // every delegating method throws NullPointerException when invoked.
        mPlayApi = http;
    }

    /**
     * 开放社交用户列表
     */
    public Observable<ObjectEty<List<MakeFriendsBean>>> openListSocialUser(Object object) {
        // The query object is passed through untouched and typed as Object, so its shape is
        // whatever the matching mPlayApi method accepts. Nothing here adds paging or location
        // fields.
        return mPlayApi.openListSocialUser(object);
    }

    /**
     * 等级和社交信息
     */
    public Observable<ObjectEty<LevelAndSocialBean>> getLevelAndSocial() {
        // Takes no arguments, so any identity or session data must be supplied by mPlayApi itself.
        return mPlayApi.getLevelAndSocial();
    }

    /**
     * 社交用户列表
     */
    public Observable<ObjectEty<List<MakeFriendsBean>>> socialsListSocialUser(Object object) {
        // Same argument and result types as openListSocialUser, but it calls a different mPlayApi
        // method. Swapping the two changes which endpoint is hit.
        return mPlayApi.socialsListSocialUser(object);
    }


    /**
     * Returns the raw BaseResponseEntity rather than a typed ObjectEty wrapper, so callers get
     * only the shared response fields and no payload bean.
     */
    public Observable<BaseResponseEntity> pinPlayDelOrder(String id) {
        return mPlayApi.pinPlayDelOrder(id);
    }

    /**
     * Has the same argument and result types as playCityOpenOpenGetByCityIdOrFirst below, but
     * reaches a separate mPlayApi method. The cityId is not checked for null or emptiness here.
     */
    public Observable<ObjectEty<CityFirstBean>> playCityOpenGetByCityIdOrFirst(String cityId) {
        return mPlayApi.playCityOpenGetByCityIdOrFirst(cityId);
    }

    public Observable<ObjectEty<CityFirstBean>> playCityOpenOpenGetByCityIdOrFirst(String cityId) {
        // The Open-Open variant of the lookup above. Keep the pairing in mind when changing either
        // one, because callers choose between them by endpoint, not by signature.
        return mPlayApi.playCityOpenOpenGetByCityIdOrFirst(cityId);
    }

    public Observable<ObjectEty<List<CityFirstBean>>> playCityOpenList() {
        // Returns the full list in one response wrapped in ObjectEty, with no paging arguments.
        return mPlayApi.playCityOpenList();
    }

    public Observable<ObjectEty<List<CityFirstBean>>> playCityOpenOpenList() {
        // The list counterpart of playCityOpenOpenGetByCityIdOrFirst, backed by its own mPlayApi
        // method.
        return mPlayApi.playCityOpenOpenList();
    }


    /**
     * 当前IM用户信息
     */
    public Observable<ObjectEty<String>> imUsersMe() {
        // The payload is a plain String, not a bean, so any parsing of the user record is left to
        // the caller.
        return mPlayApi.imUsersMe();
    }

    /**
     * 获取约玩各类型
     */
    public Observable<ObjectEty<List<PlayTypeBean>>> playType(Map<String, String> map) {
        // playType, findPlayType, playOpenType and homeTabs all take a String map and return a
        // list of PlayTypeBean. Each calls its own mPlayApi method, and none of them adds or
        // checks keys in the map.
        return mPlayApi.playType(map);
    }

    /**
     * 获取约玩各类型
     */
    public Observable<ObjectEty<List<PlayTypeBean>>> findPlayType(Map<String, String> map) {
        // Identical in shape to playType. Only the mPlayApi method differs.
        return mPlayApi.findPlayType(map);
    }

    /**
     * 对外开放获取约玩各类型
     */
    public Observable<ObjectEty<List<PlayTypeBean>>> playOpenType(Map<String, String> map) {
        // Same map-in, list-out contract as playType, routed to the open variant of the endpoint.
        return mPlayApi.playOpenType(map);
    }

    /**
     * 首页分类标签
     */
    public Observable<ObjectEty<List<PlayTypeBean>>> homeTabs(Map<String, String> map) {
        // Reuses PlayTypeBean for the tab list, so tab data is parsed into the same bean as play
        // types.
        return mPlayApi.homeTabs(map);
    }

    /**
     * 主题随机推荐
     */
    public Observable<ObjectEty<List<RandomHotBean>>> playThemeRandomList(String themeId, String cityId) {
        // Both ids are passed as separate arguments exactly as given. A null id is forwarded, not
        // rejected.
        return mPlayApi.playThemeRandomList(themeId, cityId);
    }

    /**
     * 挂一道菜
     */
    public Observable<ObjectEty<CommonPage<MenuBean>>> playComboPage(Object object) {
        // Yields one CommonPage of MenuBean. Page number and size must already be inside the
        // caller-built object, because nothing is added here.
        return mPlayApi.playComboPage(object);
    }

    /**
     * 取消点赞
     */
    public Observable<ObjectEty<Boolean>> socialPostUnSupport(String id) {
        // The Boolean payload is boxed, so callers that unbox it must handle a null value
        // themselves.
        return mPlayApi.socialPostUnSupport(id);
    }

    /**
     * 举报用户
     */
    public Observable<ObjectEty<ReportRemoteBean>> socialReportSave(Object object) {
        // Returns a ReportRemoteBean rather than a plain flag, so the caller can read the stored
        // report back.
        return mPlayApi.socialReportSave(object);
    }

    /**
     * 取消屏蔽
     */
    public Observable<ObjectEty<Boolean>> socialsCancelBlock(Object object) {
        return mPlayApi.socialsCancelBlock(object);
    }

    /**
     * 首页发布心情
     */
    public Observable<ObjectEty<PublishRemoteBean>> socialPostRelease(Object object) {
        // Shares its PublishRemoteBean result type with releaseMood further down, though each
        // calls its own mPlayApi method.
        return mPlayApi.socialPostRelease(object);
    }

    /**
     * 我的主页
     */
    public Observable<ObjectEty<PersonMainInfoBean>> getVipMainInfo(String currentUserId) {
        // getVipMainInfo and getEditUserInfo both return PersonMainInfoBean for a user id but call
        // different mPlayApi methods. Use the edit one when the screen goes on to call
        // updateVipInfo.
        return mPlayApi.getVipMainInfo(currentUserId);
    }

    /**
     * 编辑我的
     */
    public Observable<ObjectEty<PersonMainInfoBean>> getEditUserInfo(String currentUserId) {
        return mPlayApi.getEditUserInfo(currentUserId);
    }

    /**
     * 编辑我的
     */
    public Observable<BaseResponseEntity> updateVipInfo(EditUserInfoDto info) {
        // Sends the typed EditUserInfoDto as given and returns only the raw response, so callers
        // must reload the profile to see the stored result.
        return mPlayApi.updateVipInfo(info);
    }

    /**
     * 提交售卖设置
     */
    public Observable<ObjectEty<PersonMainInfoBean>> addVipFeeSetting(VipFeeSettingDto info) {
        // Unlike updateVipInfo, this returns a full PersonMainInfoBean, so the caller receives the
        // updated profile in the same response.
        return mPlayApi.addVipFeeSetting(info);
    }

    /**
     * 字典数据列表
     */
    public Observable<ListEty<DictDataBean>> getDictDataList(String dictType) {
        // Results arrive in a ListEty wrapper rather than ObjectEty<List<...>>, so callers unwrap
        // them differently from most list calls in this class.
        return mPlayApi.getDictDataList(dictType);
    }

    /**
     * 删除相片
     */
    public Observable<BaseResponseEntity> deletePhotoById(String id) {
        return mPlayApi.deletePhotoById(id);
    }

    /**
     * 实名认证
     */
    public Observable<ObjectEty<RealNameBean>> getUserRealInfo(String idCard, String realName, String vipId) {
        // Builds a three-field body. Gson's addProperty stores a null String as JSON null, so a
        // missing argument is still sent as an explicit null key rather than being left out.
        JsonObject object = new JsonObject();
        object.addProperty("idCard", idCard);
        object.addProperty("realName", realName);
        object.addProperty("vipId", vipId);
        return mPlayApi.getUserRealInfo(object);
    }

    /**
     * 查询实名认证
     */
    public Observable<ObjectEty<RealNameBean>> getUserRealInfo() {
        // This no-argument overload calls a separate mPlayApi overload with no body. It reads the
        // stored verification result instead of submitting one.
        return mPlayApi.getUserRealInfo();
    }


    /**
     * 创建关注订单
     */
    public Observable<ObjectEty> createKfOrders(String status, String vipId) {
        JsonObject object = new JsonObject();

        //目标用户 ID
        object.addProperty("toVipId", vipId);
        // The request body carries a single field, toVipId. The object is created fresh on every
        // call, so no state carries over between orders.
        return mPlayApi.createKfOrders(object);
    }

    /**
     * 相册信息上传和修改
     */
    public Observable<ObjectEty<PhotoCheckBean>> addVipPhotoAndAvatar(List<String> imgList, String mediaType, String type, String id, String time) {
        // Copies each URL into a Gson JsonArray in the list's iteration order. An empty list sends
        // an empty imgList array, and a null list throws NullPointerException at the for-each loop
        // before any request is built.
        JsonObject object = new JsonObject();
        JsonArray array = new JsonArray();
        for (String uri : imgList) {
            array.add(uri);
        }
        object.add("imgList", array);
        //视频时长
        object.addProperty("mediaSecond", time);
        object.addProperty("mediaType", mediaType);
        object.addProperty("type", type);
        // The body holds imgList, mediaSecond, mediaType and type. Of the two
        // updateVipPhotoAndAvatar overloads, the one with an id parameter sends id but no
        // mediaSecond, and the four-argument one sends mediaSecond.
        return mPlayApi.addVipPhotoAndAvatar(object);
    }

    /**
     * 相册信息上传和修改
     */
    public Observable<ObjectEty<PhotoCheckBean>> updateVipPhotoAndAvatar(String id, List<String> imgList, String mediaType, String type, String second) {
        // Builds the same imgList array as the add method, with the same null and empty-list
        // behaviour.
        JsonObject object = new JsonObject();
        JsonArray array = new JsonArray();
        for (String uri : imgList) {
            array.add(uri);
        }
        object.add("imgList", array);
        object.addProperty("id", id);
        object.addProperty("mediaType", mediaType);
        object.addProperty("type", type);
        // Sends the record id together with imgList, mediaType and type. It reaches the same
        // mPlayApi method as the four-argument overload further down.
        return mPlayApi.updateVipPhotoAndAvatar(object);
    }


    /**
     * 修改隐私设置
     */
    public Observable<BaseResponseEntity> updateVipSecret(Integer id, Integer avatar, Integer signature, String tagIds, Integer userFollowViewSet, String type, String vipId) {
        // Packs the seven values into an EditUserInfoSecretBean through its constructor in
        // parameter order, then takes the same path as the bean overload below. Reordering the
        // arguments at a call site silently changes which setting each value lands in.
        EditUserInfoSecretBean bean = new EditUserInfoSecretBean(id, avatar, signature, tagIds, userFollowViewSet, type, vipId);
        return mPlayApi.updateVipSecret(bean);
    }

    /**
     * 修改隐私设置
     */
    public Observable<BaseResponseEntity> updateVipSecret(EditUserInfoSecretBean bean) {
        // For callers that already hold a populated bean. Both overloads reach the same mPlayApi
        // method.
        return mPlayApi.updateVipSecret(bean);
    }

    /**
     * 获取所有城市列表
     */
    public Observable<ListEty<ProvenceBean>> getCityTree() {
        // getCityTree and getProvinceCityTree return the same ListEty of ProvenceBean but call
        // different mPlayApi methods.
        return mPlayApi.getCityTree();
    }

    /**
     * 获取所有省份城市列表
     */
    public Observable<ListEty<ProvenceBean>> getProvinceCityTree() {
        return mPlayApi.getProvinceCityTree();
    }

    /**
     * 获取所有服务行业列表
     */
    public Observable<ListEty<ProfessionTypeBean>> getPlayTypeList() {
        // Although named like the play-type calls, this returns ProfessionTypeBean items in a
        // ListEty, not PlayTypeBean.
        return mPlayApi.getPlayTypeList();
    }


    /**
     * 获取是否认证
     */
    public Observable<ObjectEty<Boolean>> imUsersCheckCertify(String vipId) {
        // Takes the vip id as a String. Compare checkCertify in the live section, which takes a
        // primitive long user id and calls another mPlayApi method.
        return mPlayApi.imUsersCheckCertify(vipId);
    }

    /**
     * 是否为我的粉丝
     */
    public Observable<ObjectEty<Boolean>> socialsIsMyFollower(String currentUserId) {
        // socialsIsMyFollower, socialsIsMyBlocker, socialsIsBlocked and socialsIsEachFollow each
        // return a boxed Boolean for one user id and call separate mPlayApi methods.
        return mPlayApi.socialsIsMyFollower(currentUserId);
    }

    /**
     * 是否屏蔽
     */
    public Observable<ObjectEty<Boolean>> socialsIsMyBlocker(String currentUserId) {
        return mPlayApi.socialsIsMyBlocker(currentUserId);
    }

    /**
     * 群信息
     */
    public Observable<ObjectEty<GroupInfoBean>> imGroups(String groupSn) {
        // The group is addressed by its group serial string, the same key used by the other group
        // methods in this class.
        return mPlayApi.imGroups(groupSn);
    }

    /**
     * 创建约玩活动
     */
    public Observable<ObjectEty<CreateActBean>> playVipActCreate(Object object) {
        // playVipActCreate and playVipActConfirm take the same untyped object but return different
        // beans. Which one runs first is left to the caller.
        return mPlayApi.playVipActCreate(object);
    }

    /**
     * 确认创建约玩活动
     */
    public Observable<ObjectEty<CreateConfirmBean>> playVipActConfirm(Object object) {
        return mPlayApi.playVipActConfirm(object);
    }

    /**
     * 获取活动规则说明
     */
    public Observable<ObjectEty<String>> playVipActRule() {
        // The rule text arrives as a String payload with no request arguments.
        return mPlayApi.playVipActRule();
    }

    /**
     * 获取主题活动 （带翻页）
     */
    public Observable<ObjectEty<CommonPage<HomePlayBean.PlayVipActsBean>>> playFindSubjectActPage(Object object) {
        // Pages of the nested HomePlayBean.PlayVipActsBean type, not HomePlayBean itself, so the
        // item parser differs from the home list calls.
        return mPlayApi.playFindSubjectActPage(object);
    }

    /**
     * 获取我的首页卡片列表
     */
    public Observable<ObjectEty<List<MyHomePlayBean>>> playVipActHomePageCardList() {
        // Returns a plain list, not a page, so every card comes back in one response.
        return mPlayApi.playVipActHomePageCardList();
    }

    /**
     * 获取我的约玩
     */
    public Observable<ObjectEty<CommonPage<MyPinPlayListBean>>> playVipActFindPersonalActPage(Object object) {
        return mPlayApi.playVipActFindPersonalActPage(object);
    }

    /**
     * 获取首页活动列表
     */
    public Observable<ObjectEty<CommonPage<HomePlayBean>>> playVipActFindHomepagePage(Object object) {
        // playVipActFindHomepagePage, playOpenHomePage, playShopActHomePage and
        // playVipActOpenFindHomepagePage share the CommonPage<HomePlayBean> result. Each calls a
        // different mPlayApi method with the caller's object untouched.
        return mPlayApi.playVipActFindHomepagePage(object);
    }

    /**
     * 获取首页活动列表
     */
    public Observable<ObjectEty<CommonPage<HomePlayBean>>> playOpenHomePage(Object object) {
        return mPlayApi.playOpenHomePage(object);
    }

    /**
     * 获取商家约玩列表
     */
    public Observable<ObjectEty<CommonPage<HomePlayBean>>> playShopActHomePage(Object object) {
        return mPlayApi.playShopActHomePage(object);
    }

    /**
     * 对外开放获取首页活动列表
     */
    public Observable<ObjectEty<CommonPage<HomePlayBean>>> playVipActOpenFindHomepagePage(Object object) {
        return mPlayApi.playVipActOpenFindHomepagePage(object);
    }

    /**
     * 获取菜单详情
     */
    public Observable<ObjectEty<MenuDetailBean>> playComboDetail(String id) {
        // The combo id is passed as a single String argument rather than inside a body.
        return mPlayApi.playComboDetail(id);
    }

    /**
     * 标签列表
     */
    public Observable<ListEty<PersonalTagBean>> getSocialTagList() {
        // No arguments. The tag list comes back in a ListEty wrapper.
        return mPlayApi.getSocialTagList();
    }

    /**
     * 卡片列表
     */
    public Observable<ListEty<PlayActCardBean>> vipCardList(String vipId) {
        return mPlayApi.vipCardList(vipId);
    }

    /**
     * 常玩项目
     */
    public Observable<ListEty<OftenPlayTypeBean>> oftenPlayList(String vipId) {
        return mPlayApi.oftenPlayList(vipId);
    }

    /**
     * 添加标签
     */
    public Observable<BaseResponseEntity> addVipTagByIds(List<String> list) {
        // Wraps the ids as a single ids array inside an object. An empty list still sends an empty
        // array, and a null list throws at the loop before anything is sent.
        JsonObject object = new JsonObject();
        JsonArray array = new JsonArray();
        for (String s : list) {
            array.add(s);
        }
        object.add("ids", array);
        return mPlayApi.addVipTagByIds(object);
    }

    /**
     * 获取约玩详情
     */
    public Observable<ObjectEty<PinPlayDetailBean>> getPinPlayDetail(String id) {
        // Fetches the detail by id alone. The overload below accepts a caller-built object for the
        // same result type.
        return mPlayApi.getPinPlayDetail(id);
    }

    /**
     * Same PinPlayDetailBean result as getPinPlayDetail, but the request is described by the
     * caller's object instead of an id.
     */
    public Observable<ObjectEty<PinPlayDetailBean>> postPinPlayDetail(Object object) {
        return mPlayApi.postPinPlayDetail(object);
    }

    /**
     * 团长解散
     */
    public Observable<ObjectEty<String>> playVipActLeaderDismiss(Object object) {
        // Both this and playVipActCancelEnroll return a String payload and take an untyped object,
        // so the identifying fields must be set by the caller.
        return mPlayApi.playVipActLeaderDismiss(object);
    }

    /**
     * 撤销报名
     */
    public Observable<ObjectEty<String>> playVipActCancelEnroll(Object object) {
        return mPlayApi.playVipActCancelEnroll(object);
    }

    /**
     * 获取商家约玩详情信息
     */
    public Observable<ObjectEty<ActDetionInfoBean>> playShopActDetailInfo(String id) {
        return mPlayApi.playShopActDetailInfo(id);
    }

    /**
     * 按用户查询未读消息数
     */
    public Observable<ObjectEty<List<MsgUnReadBean>>> messageVipCountUnRead() {
        return mPlayApi.messageVipCountUnRead();
    }

    /**
     * 报名/加入活动
     */
    public Observable<ObjectEty<ActJoinBean>> playVipActJoin(Object object) {
        // Returns an ActJoinBean, so the caller learns the join outcome from the payload rather
        // than from a flag.
        return mPlayApi.playVipActJoin(object);
    }

    /**
     * 获取约玩历史申请
     */
    public Observable<ObjectEty<List<PinPlayDetailBean.PendingVipListVo>>> findApplyHistory(String pinPlayId) {
        // The returned items are the nested PendingVipListVo type of PinPlayDetailBean.
        return mPlayApi.findApplyHistory(pinPlayId);
    }

    /**
     * 审核报名
     */
    public Observable<ObjectEty<Object>> auditMemberJoin(Object object) {
        return mPlayApi.auditMemberJoin(object);
    }

    /**
     * 提现申请
     */
    public Observable<ObjectEty<Object>> withdrawalApply(Object object) {
        return mPlayApi.withdrawalApply(object);
    }

    /**
     * 踢出成员
     */
    public Observable<ObjectEty<Object>> playVipActExpelEnroll(ExpelEnrollEty id) {
        // Takes the typed ExpelEnrollEty even though the parameter is named id, so callers build
        // the whole bean.
        return mPlayApi.playVipActExpelEnroll(id);
    }

    /**
     * 删除订单
     */
    public Observable<ObjectEty<Object>> playVipActOrderDelete(String id) {
        // Deletes by order id and returns an untyped payload.
        return mPlayApi.playVipActOrderDelete(id);
    }

    /**
     * 更新未读为已读
     */
    public Observable<ObjectEty<Object>> messageVipReadAll(String vipId) {
        // messageVipReadAll, messageVipReadId and messageReadById mark messages read in three
        // ways: all for one vip, one message by id, and a no-argument call. The last two return a
        // raw ObjectEty with no type argument.
        return mPlayApi.messageVipReadAll(vipId);
    }

    /**
     * 通过id 修改成已读
     */
    public Observable<ObjectEty> messageVipReadId(String id) {
        return mPlayApi.messageVipReadId(id);
    }

    /**
     * 修改成已读
     */
    public Observable<ObjectEty> messageReadById() {
        return mPlayApi.messageReadById();
    }

    /**
     * App订单列表
     */
    public Observable<ObjectEty<CommonPage<PlayVipActOrderBean>>> playVipActOrderList(Object object) {
        // Each page of orders is typed PlayVipActOrderBean, while playVipActOrderDetail below
        // returns the different PinPlayOrderBean.
        return mPlayApi.playVipActOrderList(object);
    }

    /**
     * 获取订单详情
     */
    public Observable<ObjectEty<PinPlayOrderBean>> playVipActOrderDetail(String id) {
        return mPlayApi.playVipActOrderDetail(id);
    }

    /**
     * 获取钱包接口
     */
    public Observable<ObjectEty<VipWalletBean>> getPlayVipWallet() {
        // No arguments, so the wallet owner is whoever mPlayApi identifies.
        return mPlayApi.getPlayVipWallet();
    }

    /**
     * 获取钱包的交易记录
     */
    public Observable<ObjectEty<CommonPage<WithdrawRecord>>> getPlayVipWalletTrade(Object object) {
        // Both this and vipIncomeFlowRecordList page WithdrawRecord items through separate
        // mPlayApi methods.
        return mPlayApi.getPlayVipWalletTrade(object);
    }

    /**
     * 获取流通记录
     */
    public Observable<ObjectEty<CommonPage<WithdrawRecord>>> vipIncomeFlowRecordList(Object object) {
        return mPlayApi.vipIncomeFlowRecordList(object);
    }

    /**
     * 账户流通总计
     */
    public Observable<ObjectEty<Map<String, WithdrawRecordTotal>>> accountTotal(Object object) {
        // The payload is a map from String keys to WithdrawRecordTotal, so each total is looked up
        // by key rather than by position.
        return mPlayApi.accountTotal(object);
    }

    /**
     * 卡费流通
     */
    public Observable<ObjectEty<Map<String, WithdrawRecordTotal>>> kaFeiTotal(Object object) {
        // Same map-shaped result as accountTotal, from a separate mPlayApi method.
        return mPlayApi.kaFeiTotal(object);
    }

    /**
     * 获取充值产品信息
     */
    public Observable<ListEty<KafeiChargePruductBean>> getSixChargePruduct() {
        // Always passes the literal 0 as the only argument, so callers cannot choose it.
        // productsNewList does the same with its own mPlayApi method.
        return mPlayApi.getSixChargePruduct(0);
    }

    /**
     * 获取充值产品信息
     */
    public Observable<ObjectEty<PruductScaleBean>> productsNewList() {
        // Also sends the literal 0, but the result is a single PruductScaleBean rather than a
        // list.
        return mPlayApi.productsNewList(0);
    }


    /**
     * 用户消息
     */
    public Observable<ObjectEty<CommonPage<CommonMsgBean>>> messageVipGetPageList(Object object) {
        // The message page query is forwarded unchanged.
        return mPlayApi.messageVipGetPageList(object);
    }

    /**
     * 所有粉丝
     */
    public Observable<ObjectEty<CommonPage<FansAndFollowBean>>> getPageAllFans(Integer pageNum, Integer pageSize, String vipId) {
        // Inserts the constant 1 as the third argument, between page size and vipId. pageFans and
        // pageFollow pass the same constant to their own mPlayApi methods.
        return mPlayApi.getPageAllFans(pageNum, pageSize, 1, vipId);
    }

    /**
     * 移除群成员
     */
    public Observable<ObjectEty<Boolean>> imGroupsDelMembers(String groupSn, DelMembersEty ety) {
        // The group serial goes as its own argument and the member selection travels in the
        // DelMembersEty bean.
        return mPlayApi.imGroupsDelMembers(groupSn, ety);
    }

    /**
     * 文本检测
     */
    public Observable<ObjectEty<DetectTextBean>> detectText(String content) {
        // Returns a DetectTextBean describing the check. detectImage below returns a list of
        // strings instead.
        return mPlayApi.detectText(content);
    }

    /**
     * 图片检测
     */
    public Observable<ObjectEty<List<String>>> detectImage(String content) {
        // The content string is forwarded as given, and the payload is a list of strings.
        return mPlayApi.detectImage(content);
    }

    /**
     * 粉丝
     */
    public Observable<ObjectEty<CommonPage<FansAndFollowBean>>> pageFans(Integer pageNum, Integer pageSize, String vipId) {
        // Same argument order and constant 1 as getPageAllFans, but it reaches pageFans on
        // mPlayApi.
        return mPlayApi.pageFans(pageNum, pageSize, 1, vipId);
    }

    /**
     * 按类型分页获取我的活动
     */
    public Observable<ObjectEty<CommonPage<MyPinPlayListBean>>> postVipActPage(Integer type, Integer pageNum, Integer pageSize) {
        // Builds a body with type, pageNum and pageSize plus a fixed searchCountFlag of 1. For
        // example, postVipActPage(2, 1, 20) sends type 2, pageNum 1, pageSize 20 and
        // searchCountFlag 1. A null Integer becomes JSON null, because Gson's Number overload of
        // addProperty maps null to JsonNull.
        JsonObject object = new JsonObject();
        object.addProperty("type", type);
        object.addProperty("pageNum", pageNum);
        object.addProperty("pageSize", pageSize);
        object.addProperty("searchCountFlag", 1);
        return mPlayApi.postVipActPage(object);
    }

    /**
     * 儿童活动列表（创建或者报名的）
     */
    public Observable<ObjectEty<CommonPage<KidActDetailBean>>> getMyCreateOrJoinChlidActs(Integer pageNum, Integer pageSize) {
        // Same paging body as postVipActPage but without type, with searchCountFlag again fixed at
        // 1.
        JsonObject object = new JsonObject();
        object.addProperty("pageNum", pageNum);
        object.addProperty("pageSize", pageSize);
        object.addProperty("searchCountFlag", 1);
        return mPlayApi.getMyCreateOrJoinChlidActs(object);
    }

    /**
     * 赠送礼物分页
     */
    public Observable<ObjectEty<CommonPage<GiftBean>>> getPlayVipGifts(Object object) {
        // Pages of GiftBean come from the caller's query object, unchanged.
        return mPlayApi.getPlayVipGifts(object);
    }

    /**
     * 关注
     */
    public Observable<ObjectEty<CommonPage<FansAndFollowBean>>> pageFollow(Integer pageNum, Integer pageSize, String vipId) {
        // Same shape and constant 1 as pageFans, routed to pageFollow.
        return mPlayApi.pageFollow(pageNum, pageSize, 1, vipId);
    }

    /**
     * 获取约玩二维码
     */
    public Observable<ObjectEty<String>> detailQrCode(String id) {
        // The QR data arrives as a String payload. Compare comboDetailQrCode, which returns a
        // DetailQrCodeBean.
        return mPlayApi.detailQrCode(id);
    }

    /**
     * 获取约玩文案
     */
    public Observable<ObjectEty<String>> playCopyWriting(String type) {
        // The type string selects the text and is forwarded as given.
        return mPlayApi.playCopyWriting(type);
    }

    /**
     * 获取充值协议
     */
    public Observable<ObjectEty<String>> getRechargeAgreement() {
        return mPlayApi.getRechargeAgreement();
    }

    /**
     * 获取是否能创建活动
     */
    public Observable<ObjectEty<Object>> judgeCanCreate() {
        // The payload is an untyped Object, so callers inspect the wrapper's status rather than a
        // typed field.
        return mPlayApi.judgeCanCreate();
    }

    /**
     * 创建充值订单
     */
    public Observable<ObjectEty<String>> rechargeOrders(String productId, String productNum) {
        JsonObject object = new JsonObject();
        // Reads the cached play address at call time. When none is cached, locationAdCode is left
        // out of the body rather than sent as null.
        AddressData addressData = CacheHelp.instance().getPlayRealAddress();
        if (addressData != null) {
            object.addProperty("locationAdCode", addressData.getAdCode());
        }
        // clientType and platformType are sent as the string literals "2" and "0", not as numbers,
        // exactly as in rechargeOrdersByMoney.
        object.addProperty("clientType", "2");
        object.addProperty("platformType", "0");
        object.addProperty("rechargeProductId", productId);
        object.addProperty("rechargeProductNum", productNum);
        // Shares the rechargeOrders endpoint with rechargeOrdersByMoney. This variant names a
        // product with rechargeProductId, while the other sends payAmount instead.
        return mPlayApi.rechargeOrders(object);
    }

    /**
     * 赠送礼物
     */
    public Observable<ObjectEty<String>> playGiftGrant(String price, String gift, String toVipId, String cardVipId) {
        // The four strings go out under the keys num, playGiftId, toVipId and vipId, in argument
        // order. Null strings become JSON nulls.
        JsonObject object = new JsonObject();
        object.addProperty("num", price);
        object.addProperty("playGiftId", gift);
        object.addProperty("toVipId", toVipId);
        object.addProperty("vipId", cardVipId);
        return mPlayApi.playGiftGrant(object);
    }

    /**
     * 赠送礼物
     */
    public Observable<ObjectEty<String>> playGiftGrant(Object object) {
        // Overload for callers that already hold a complete body. Both overloads reach the same
        // mPlayApi method.
        return mPlayApi.playGiftGrant(object);
    }

    /**
     * The body is caller-built, and the String payload is returned as is.
     */
    public Observable<ObjectEty<String>> playSignSupport(Object object) {
        return mPlayApi.playSignSupport(object);
    }

    /**
     * 按金额创建充值订单
     */
    public Observable<ObjectEty<String>> rechargeOrdersByMoney(Integer money, String num) {
        JsonObject object = new JsonObject();
        // Same optional locationAdCode logic as rechargeOrders: it is read at call time and left
        // out when no address is cached.
        AddressData addressData = CacheHelp.instance().getPlayRealAddress();
        if (addressData != null) {
            object.addProperty("locationAdCode", addressData.getAdCode());
        }
        object.addProperty("clientType", "2");
        object.addProperty("platformType", "0");
        // String.valueOf turns the amount into text, so 50 is sent as "50". A null Integer goes
        // through String.valueOf(Object) and is sent as the text "null".
        object.addProperty("payAmount", String.valueOf(money));
        object.addProperty("rechargeProductNum", num);
        // Calls the same rechargeOrders method as the product-based variant, so both requests
        // share one endpoint and response type.
        return mPlayApi.rechargeOrders(object);
    }

    /**
     * 邀请加入约玩
     */
    public Observable<ObjectEty<String>> inviteToPinWan(String playVipActId, String vipId, String toVipId) {
        // Builds a three-field body from the activity id, the inviter id and the invitee id.
        JsonObject object = new JsonObject();
        object.addProperty("playVipActId", playVipActId);
        object.addProperty("vipId", vipId);
        object.addProperty("toVipId", toVipId);
        return mPlayApi.inviteToPinWan(object);
    }


    /**
     * 商家详情
     */
    public Observable<ObjectEty<ShopInfoBean>> playShopDetail(String id) {
        // Shop detail by id. The album and combo pages below take separate requests.
        return mPlayApi.playShopDetail(id);
    }

    /**
     * Pages MenuBean items for a shop, with the same item type as playComboPage but a different
     * mPlayApi method.
     */
    public Observable<ObjectEty<CommonPage<MenuBean>>> playComboShopInfoPage(Object object) {
        return mPlayApi.playComboShopInfoPage(object);
    }

    /**
     * The shop id is a single String argument, and the whole album comes back in one bean.
     */
    public Observable<ObjectEty<ShopAlbumBean>> playShopAlbum(String shopId) {
        return mPlayApi.playShopAlbum(shopId);
    }

    /**
     * Pages ShopInfoBean items, so each entry is a shop rather than a combo.
     */
    public Observable<ObjectEty<CommonPage<ShopInfoBean>>> playComboShopWithComboPage(Object object) {
        return mPlayApi.playComboShopWithComboPage(object);
    }

    /**
     * Forwards the caller's object as given. The payload is an untyped Object.
     */
    public Observable<ObjectEty<Object>> playDetectVideo(Object object) {
        return mPlayApi.playDetectVideo(object);
    }


    /**
     * 拼友获取banner
     */
    public Observable<ObjectEty<Object>> getPlayerBanner() {
        // The banner payload is an untyped Object, so callers must cast or convert it themselves.
        return mPlayApi.getPlayerBanner();
    }

    /**
     * 拼友收益统计
     */
    public Observable<ObjectEty<LifePlayerIncomeData>> getPlayerStatistic() {
        // No arguments. Returns a single LifePlayerIncomeData, the same type used for the rows of
        // vipProfitDetailPageList.
        return mPlayApi.getPlayerStatistic();
    }

    /**
     * 商户列表
     */
    public Observable<ObjectEty<LifePlayerShopData>> getSignProviderList() {
        // Returns one LifePlayerShopData object, while getCanSignProviderList wraps the same type
        // in a list.
        return mPlayApi.getSignProviderList();
    }

    /**
     * 拼友贡献
     */
    public Observable<ListEty<LifePlayerListData>> getPlayerContribution(String name) {
        // The name filter is forwarded as given. Null or empty handling is left to mPlayApi.
        return mPlayApi.getPlayerContribution(name);
    }

    /**
     * 签约列表
     */
    public Observable<ListEty<LifePlayerShopData>> getCanSignProviderList(Object object) {
        // Returns a ListEty of LifePlayerShopData built from the caller's query object.
        return mPlayApi.getCanSignProviderList(object);
    }

    /**
     * 创建签约
     */
    public Observable<BaseResponseEntity> lifePlayerCreateSign(String sellerId) {
        // lifePlayerCreateSign and lifePlayerCreateUnbind take the same seller id and return raw
        // responses, so success is read from the shared response fields only.
        return mPlayApi.lifePlayerCreateSign(sellerId);
    }


    /**
     * 创建解绑
     */
    public Observable<BaseResponseEntity> lifePlayerCreateUnbind(String sellerId) {
        return mPlayApi.lifePlayerCreateUnbind(sellerId);
    }

    /**
     * 过户
     */
    public Observable<BaseResponseEntity> transferProvider(String userId) {
        // The user id argument is forwarded alone, and the response carries no typed payload.
        return mPlayApi.transferProvider(userId);
    }

    /**
     * 收益明细
     */
    public Observable<ObjectEty<CommonPage<LifePlayerIncomeData>>> vipProfitDetailPageList(Object object) {
        // Each page holds LifePlayerIncomeData rows built from the caller's filters.
        return mPlayApi.vipProfitDetailPageList(object);
    }

    /**
     * 总收益
     */
    public Observable<ObjectEty<String>> vipProfitTotal(Object object) {
        // The total is returned as a String, not a number, so any arithmetic needs parsing first.
        return mPlayApi.vipProfitTotal(object);
    }

    /****************************************************会员升级*********************************************************/
    /**
     * 当前会员等级
     */
    public Observable<ObjectEty<MemberCurrentLevelData>> memberGetCurrentLevel() {
        // Returns the current level as a MemberCurrentLevelData bean, with no arguments.
        return mPlayApi.memberGetCurrentLevel();
    }


    /**
     * 会员等级购买信息
     */
    public Observable<ObjectEty<MemberBuyData>> memberGetLevel(String levelId) {
        // The level id chooses which purchase information is returned.
        return mPlayApi.memberGetLevel(levelId);
    }

    /**
     * 获取所有会员列表和权益
     */
    public Observable<ListEty<MemberLevelData>> memberGetLevelAllRights() {
        // The whole level list with its rights comes back in one ListEty.
        return mPlayApi.memberGetLevelAllRights();
    }

    /**
     * 获取所有皮肤和框
     */
    public Observable<ListEty<MemberDressData>> memberGetDress() {
        // memberGetDress lists every skin and frame, while memberGetDressList filters by the int
        // argument and calls a different mPlayApi method.
        return mPlayApi.memberGetDress();
    }

    /**
     * 获取我拥有的皮肤和框
     */
    public Observable<ListEty<MemberDressData>> memberGetDressList(int userFrame) {
        // The int is forwarded unchanged.
        return mPlayApi.memberGetDressList(userFrame);
    }

    /**
     * 修改用户框皮肤
     */
    public Observable<BaseResponseEntity> memberUpdateDress(Object object) {
        // The caller's object describes the change, and only a raw response comes back.
        return mPlayApi.memberUpdateDress(object);
    }

    /**
     * 获取成长值列表
     */
    public Observable<ListEty<KafeiChargePruductBean>> memberGrowList() {
        // Always sends the literals 1 and 0, so callers cannot choose either value.
        return mPlayApi.memberGrowList(1, 0);
    }

    /**
     * 创建成长值订单
     */
    public Observable<ObjectEty<String>> memberCreateGrow(Object object) {
        // Creates the order from the caller's object and returns a String payload.
        return mPlayApi.memberCreateGrow(object);
    }

    /**
     * 根据等级id获取详情
     */
    public Observable<ObjectEty<MemberListDetailData>> memberGetDetail(Object object) {
        // The query object is forwarded unchanged, and the result is a single
        // MemberListDetailData.
        return mPlayApi.memberGetDetail(object);
    }

    /**
     * 礼物赠送
     */
    public Observable<ObjectEty<Object>> addGiftSave(Object object) {
        // Returns an untyped payload. giveGiftImmediately and giftReward are separate endpoints
        // with their own result types.
        return mPlayApi.addGiftSave(object);
    }

    /**
     * 拼友邀约分享
     */
    public Observable<ObjectEty<LifePlayerShareData>> playerWXShare() {
        // No arguments. The share data arrives as LifePlayerShareData.
        return mPlayApi.playerWXShare();
    }

    /**
     * 帮我拼玩
     */
    public Observable<ObjectEty<String>> playVipActHelp(int type) {
        // The int type is forwarded as a single argument.
        return mPlayApi.playVipActHelp(type);
    }

    /**
     * 获取资料完整度
     */
    public Observable<ObjectEty<Integer>> getVipCompleteDegree() {
        // The completeness value arrives boxed as Integer, so unboxing a null payload throws.
        return mPlayApi.getVipCompleteDegree();
    }

    /**************************************************************************************************************秘境活动*******************************************************************/

    /**
     * 期待与普通活动配置
     */
    public Observable<ObjectEty<List<ExpectBean>>> playExpect() {
        // Returns a plain list of ExpectBean with no request arguments.
        return mPlayApi.playExpect();
    }

    /**
     * 秘境活动确认
     */
    public Observable<ObjectEty<SceneConfirmBean>> sceneConfirm(Object object) {
        // sceneConfirm returns a SceneConfirmBean, while sceneCreate and sceneJoin both return
        // SceneCreateBean. Each takes the caller's object unchanged.
        return mPlayApi.sceneConfirm(object);
    }

    /**
     * 秘境活动创建
     */
    public Observable<ObjectEty<SceneCreateBean>> sceneCreate(Object object) {
        return mPlayApi.sceneCreate(object);
    }

    /**
     * 取消秘境活动订单
     */
    public Observable<ObjectEty<Object>> cancelSceneOrder(Object object) {
        // Cancels with the caller's object and returns an untyped payload.
        return mPlayApi.cancelSceneOrder(object);
    }

    /**
     * 加入秘境活动
     */
    public Observable<ObjectEty<SceneCreateBean>> sceneJoin(Object object) {
        return mPlayApi.sceneJoin(object);
    }

    /**
     * 秘境活动详情
     */
    public Observable<ObjectEty<HomePlayBean.PlayVipActBean>> sceneDetailInfo(Map<String, Object> object) {
        // This call takes a Map of String to Object rather than a plain Object, and returns the
        // nested HomePlayBean.PlayVipActBean type.
        return mPlayApi.sceneDetailInfo(object);
    }

    /**
     * 正在进行中的秘境活动
     */
    public Observable<ObjectEty<CommonPage<HomePlayBean>>> scenePlayingAct(Object object) {
        // Pages HomePlayBean items, the same type as the home lists and playingActV2, but from its
        // own mPlayApi method.
        return mPlayApi.scenePlayingAct(object);
    }
    /*****************************************生活圈***********************************************************************/

    /**
     * 生活圈校验
     */
    public Observable<ObjectEty<StoreAuditReasonBean>> isOpenLifeCircle(String shopId) {
        // The shop id is forwarded alone, and the result is a StoreAuditReasonBean.
        return mPlayApi.isOpenLifeCircle(shopId);
    }

    /**
     * 菜单分享
     */
    public Observable<ObjectEty<ShareEty>> getMenuIdPost(String id) {
        // getMenuIdPost and getActIdPost both take one id and return a ShareEty, each through its
        // own mPlayApi method.
        return mPlayApi.getMenuIdPost(id);
    }

    /**
     * 活动分享
     */
    public Observable<ObjectEty<ShareEty>> getActIdPost(String id) {
        return mPlayApi.getActIdPost(id);
    }

    /**
     * 地图
     */
    public Observable<ObjectEty<List<MapObjBean>>> queryMapNearby(Double radius, String location, Integer roleType) {
        // radius is sent under the key distance. location is a caller-formatted string that is not
        // parsed here. A null Double or Integer becomes JSON null.
        JsonObject object = new JsonObject();
        object.addProperty("distance", radius);
        object.addProperty("location", location);
        object.addProperty("roleType", roleType);
        return mPlayApi.queryMapNearby(object);
    }


    /**
     * 地图
     */
    public Observable<ObjectEty<String>> sendBubblingInMap(String msg, String userId, String location, Integer roleType) {
        // userId is written under id, and roleType travels with the location text in the body.
        JsonObject object = new JsonObject();
        object.addProperty("bubblingInfo", msg);
        object.addProperty("id", userId);
        object.addProperty("location", location);
        object.addProperty("roleType", roleType);
        return mPlayApi.sendBubblingInMap(object);
    }

    /**
     * 地图上传信息
     */
    public Observable<ObjectEty<String>> nearbyUpdateLocation(String userId, String location, Integer roleType) {
        // Uses the same id, location and roleType keys as sendBubblingInMap, without the bubble
        // text.
        JsonObject object = new JsonObject();
        object.addProperty("id", userId);
        object.addProperty("location", location);
        object.addProperty("roleType", roleType);
        return mPlayApi.nearbyUpdateLocation(object);
    }


    /**
     * 地图个人信息
     */
    public Observable<ObjectEty<NearByInfoBean>> nearbyMyInfo(String userId) {
        // The user id is a single argument, and the result is a NearByInfoBean.
        return mPlayApi.nearbyMyInfo(userId);
    }

    /**
     * 拼友邀请人数
     */
    public Observable<ObjectEty<InviteManSumBean>> getPlayerInviteCount() {
        // No arguments. Returns an InviteManSumBean.
        return mPlayApi.getPlayerInviteCount();
    }

    /**
     * 拼友邀请人列表
     */
    public Observable<ObjectEty<CommonPage<LifePlayerInviteUsers>>> getPlayerInvitePage(String startTime, String endTime, Integer pageSize, Integer pageNum, Integer endNum) {
        // Forwards to getPlayerInvitePage2 with the same five arguments in the same order. Null
        // boxed Integers are passed on as null.
        return mPlayApi.getPlayerInvitePage2(startTime, endTime, pageSize, pageNum, endNum);
    }

    /**
     * 菜单详情二维码
     */
    public Observable<ObjectEty<DetailQrCodeBean>> comboDetailQrCode(String menuId) {
        // Returns a DetailQrCodeBean for a menu id, not a String like detailQrCode.
        return mPlayApi.comboDetailQrCode(menuId);
    }

    /**
     * 立即赠送礼物
     */
    public Observable<ObjectEty<Object>> giveGiftImmediately(Object object) {
        return mPlayApi.giveGiftImmediately(object);
    }

    /**
     * 商家状态
     */
    public Observable<ObjectEty<QuryShopStatusBean>> quryShopStatus(String shopId) {
        // The shop id is forwarded alone, and the status arrives as a QuryShopStatusBean.
        return mPlayApi.quryShopStatus(shopId);
    }

    /**
     * 我的优惠劵
     */
    public Observable<ListEty<CircleLifeCouponBean>> getMyCircleCouponList(Integer couponClaimStatus) {
        // The Integer claim status is forwarded as given, and a null value is passed on.
        return mPlayApi.getMyCircleCouponList(couponClaimStatus);
    }

    /**
     * 优惠劵历史
     */
    public Observable<ListEty<CircleLifeCouponBean>> getMyCircleHistoryCoupon(Integer vipType) {
        // Uses the same CircleLifeCouponBean item type as getMyCircleCouponList, filtered by the
        // vipType argument.
        return mPlayApi.getMyCircleHistoryCoupon(vipType);
    }

    /**
     * 领取优惠劵
     */
    public Observable<ObjectEty<PlatformCouponBean>> receiveCoupon(Object object) {
        // The caller's object is forwarded, and the claimed coupon arrives as a
        // PlatformCouponBean.
        return mPlayApi.receiveCoupon(object);
    }

    /**
     * 优惠劵状态
     */
    public Observable<ObjectEty<Boolean>> openCheckNewCoupon(Object object) {
        return mPlayApi.openCheckNewCoupon(object);
    }

    /**
     * 优惠劵数量
     */
    public Observable<ObjectEty<Integer>> myLifeCouponCount() {
        // The count arrives as a boxed Integer.
        return mPlayApi.myLifeCouponCount();
    }

    /**
     * 系统营销功能展示
     */
    @Deprecated
    public Observable<ObjectEty<UserSysMarketBean>> getUserSysMarket() {
        // Builds the body with fastjson's JSONObject rather than Gson. cityId is added only when a
        // life address is cached, showClientType is the fixed text android, and userId is read
        // from CacheHelp at call time.
        JSONObject object = new JSONObject();
        FilterAreaBean filterAreaBean = CacheHelp.instance().getLifeAddress();
        if (filterAreaBean != null)
            object.put("cityId", filterAreaBean.cityId);
        object.put("showClientType", "android");
        object.put("userId", CacheHelp.instance().getUserId());

        return mPlayApi.getUserSysMarket(object);
    }

    /**
     * 关注未读数量
     */
    public Observable<ObjectEty<Integer>> countFansUnRead() {
        // The unread count arrives boxed as Integer.
        return mPlayApi.countFansUnRead();
    }

    /**
     * 首页城市列表
     */
    @Override
    public Observable<ObjectEty<ArrayList<IndexBean>>> getCityList() {
        // Through this singleton, the inherited getCityList is answered by getNationalCities on
        // mPlayApi, with the result in an ObjectEty of ArrayList<IndexBean>.
        return mPlayApi.getNationalCities();
    }

    public Observable<ObjectEty<String>> playThemeRandom(String isJoin, String type) {
        // Both strings are forwarded in order, with no defaults applied.
        return mPlayApi.playThemeRandom(isJoin, type);
    }

    /**
     * 创建约玩活动
     */
    public Observable<ObjectEty<CreateActBean>> createPlayVipAct(Object object) {
        // Shares the CreateActBean result with playVipActCreate and settingCombo, but calls its
        // own mPlayApi method.
        return mPlayApi.createPlayVipAct(object);
    }

    /**
     * 匹配当前城市和位置
     */
    public Observable<ObjectEty<Boolean>> compareCurrCity(Object object) {
        // Most setting calls from here to playSettingPlace take a caller-built object and return a
        // boxed Boolean. Each calls its own mPlayApi method.
        return mPlayApi.compareCurrCity(object);
    }

    /**
     * 基础约玩设置
     */
    public Observable<ObjectEty<Boolean>> basePlaySetting(Object object) {
        return mPlayApi.basePlaySetting(object);
    }


    /**
     * 位置
     */
    public Observable<ObjectEty<Object>> recordVipPosition(Object object) {
        // Unlike the neighbouring settings, this returns an untyped Object payload.
        return mPlayApi.recordVipPosition(object);
    }

    /**
     * 活动时间
     */
    public Observable<ObjectEty<Boolean>> playSettingTime(Object object) {
        return mPlayApi.playSettingTime(object);
    }

    /**
     * 活动简介
     */
    public Observable<ObjectEty<Boolean>> playSettingIntro(Object object) {
        return mPlayApi.playSettingIntro(object);
    }

    /**
     * 我的卡费列表
     */
    public Observable<ObjectEty<List<WelfareKfBean>>> welfareKfList() {
        // No arguments. Returns a plain list of WelfareKfBean.
        return mPlayApi.welfareKfList();
    }

    /**
     * 红包参数设置
     */
    public Observable<ObjectEty<Boolean>> playSettingLuckBag(Object object) {
        return mPlayApi.playSettingLuckBag(object);
    }


    /**
     * 获取实际活动红包详情
     */
    public Observable<ObjectEty<LuckyBagInfoBean>> luckyBagInfo(String id) {
        // Fetched by id, and returns a LuckyBagInfoBean.
        return mPlayApi.luckyBagInfo(id);
    }

    /**
     * 礼物心愿 开关配置查询
     */
    public Observable<ObjectEty<GiftInfoBean>> giftWishInfo(String id) {
        // The id is forwarded as given, and the switch state arrives in a GiftInfoBean.
        return mPlayApi.giftWishInfo(id);
    }

    /**
     * 礼物心愿 设置
     */
    public Observable<ObjectEty<Boolean>> giftWishSetting(Object object) {
        return mPlayApi.giftWishSetting(object);
    }

    /**
     * 礼物心愿 赠送
     */
    public Observable<ObjectEty<Boolean>> sendGiftWish(Object object) {
        return mPlayApi.sendGiftWish(object);
    }

    /**
     * 挂一道菜设置
     */
    public Observable<ObjectEty<CreateActBean>> settingCombo(Object object) {
        // Returns a CreateActBean rather than a Boolean, unlike the other setting calls.
        return mPlayApi.settingCombo(object);
    }

    /**************************************************************************************************************活动状态*******************************************************************/

    /**
     * 进行中的活动
     */
    public Observable<ObjectEty<CommonPage<HomePlayBean>>> playingActV2(Object object) {
        // Pages HomePlayBean items from the caller's query object.
        return mPlayApi.playingActV2(object);
    }


    /**
     * 设置场地
     */
    public Observable<ObjectEty<Boolean>> playSettingPlace(Object object) {
        // Returns a boxed Boolean from the caller's object.
        return mPlayApi.playSettingPlace(object);
    }


    /****************************************************************************************************************** 直播 *******************************************************************/
    /**
     * 直播首页列表
     */
    public Observable<ObjectEty<PaginationData<LiveHomeBean>>> getLiveHomeData(Map<String, Object> map) {
        // Forwards the map to liveHomeList. Pages come back as PaginationData rather than
        // CommonPage.
        return mPlayApi.liveHomeList(map);
    }

    public Observable<ObjectEty<Boolean>> checkCertify(long userId) {
        // The user id is a primitive long, so it can never be null. It calls a different mPlayApi
        // method from imUsersCheckCertify.
        return mPlayApi.checkCertify(userId);
    }

    public Observable<ObjectEty<List<LiveBannerBean.BannerEntity>>> getLiveBanners() {

        // Forwards to liveBanners. The items are the nested BannerEntity type of LiveBannerBean.
        return mPlayApi.liveBanners();
    }


    /**
     * The anchor id and paging values are separate primitive arguments, not a body.
     */
    public Observable<ObjectEty<CommonPage<PlaybackBean>>> playbackPage(long anchorId, int pageNum, int pageSize) {
        return mPlayApi.playbackPage(anchorId, pageNum, pageSize);
    }

    /**
     * Forwards to deletePlayback on mPlayApi with the primitive id.
     */
    public Observable<ObjectEty<Boolean>> delPlayback(long playbackId) {
        return mPlayApi.deletePlayback(playbackId);
    }

    public Observable<ObjectEty<Boolean>> updateAllPlayback(long vipId, boolean hideBackFlag) {
        // The vipId argument goes out under anchorId. hideBackFlag is a primitive boolean, so the
        // body always carries true or false; for example, (88, true) sends anchorId 88 and
        // hideBackFlag true.
        JsonObject object = new JsonObject();
        object.addProperty("anchorId", vipId);
        object.addProperty("hideBackFlag", hideBackFlag);
        return mPlayApi.updateAllPlayback(object);
    }

    public Observable<ObjectEty<Boolean>> updatePlayback(long id, long bcId, boolean hideBackFlag) {
        // The body holds hideBackFlag and liveBroadcastId, with the latter taken from bcId.
        JsonObject object = new JsonObject();
        object.addProperty("hideBackFlag", hideBackFlag);
        object.addProperty("liveBroadcastId", bcId);
        return mPlayApi.updatePlayback(object);
    }
    public Observable<ObjectEty<LiveVipInfo>> getLiveVipInfo(long vipId) {
        // Forwards to getVipInfo on mPlayApi.
        return mPlayApi.getVipInfo(vipId);
    }
    public Observable<ObjectEty<List<LiveDataBean>>> getLiveDataBean(long anchorId, int pageNum, int pageSize) {
        // Forwards to getLiveDataCenter with the three primitives in the same order.
        return mPlayApi.getLiveDataCenter(anchorId, pageNum, pageSize);
    }
    public Observable<ObjectEty<LiveBroadcastDetail>> getLiveBroadcastDetail(long liveBroadcastId) {
        // The broadcast id is a primitive long, and the result is a LiveBroadcastDetail.
        return mPlayApi.getLiveBroadcastDetail(liveBroadcastId);
    }
    public Observable<ObjectEty<Void>> createLottery(Object object) {
        // The payload type is Void, and a Void reference can only be null, so callers read success
        // from the wrapper's status alone.
        return mPlayApi.createLottery(object);
    }
    public Observable<BaseResponseEntity> joinLottery(String liveActId, String userId) {
        // Forwards to joinLiveLottery with the two ids in the same order.
        return mPlayApi.joinLiveLottery(liveActId, userId);
    }

    public Observable<ObjectEty<LotteryDetailBean>> getLiveLotteryDetail(String liveActId) {
        // The lottery id is forwarded as a String, and the result is a LotteryDetailBean.
        return mPlayApi.getLiveLotteryDetail(liveActId);
    }

    public Observable<ObjectEty<Void>> endLottery(String userId, long liveActId, long bcId) {
        // The user id is a String while the two ids are primitive longs. All three are forwarded
        // in order, and the Void payload is always null.
        return mPlayApi.endLottery(userId,liveActId, bcId);
    }
    public Observable<BaseResponseEntity> payKfLottery(Object object) {
        // The caller-built object is forwarded, and only a raw response comes back.
        return mPlayApi.payKfLottery(object);
    }

    public Observable<ObjectEty<Void>> triggerLottery(String liveActId) {
        // The Void payload means only the wrapper's status tells the caller the outcome.
        return mPlayApi.triggerLottery(liveActId);
    }
    public Observable<ObjectEty<List<LiveLotteryVipBean>>> getLotteryVip(String liveActId) {
        // getLotteryVip takes a String id, while getLiveLotteryHistory below takes a long.
        return mPlayApi.getLotteryVip(liveActId);
    }

    public Observable<ObjectEty<List<LiveLotteryHistory>>> getLiveLotteryHistory(long liveActId) {
        return mPlayApi.getLiveLotteryHistory(liveActId);
    }
    /**
     * Each id list is copied element by element into its own Gson JsonArray, and each Long becomes
     * a JSON number. A null element becomes JSON null, and a null list throws NullPointerException
     * at stream() before anything is sent.
     */
    public Observable<ObjectEty<Void>> launchAssistance(int time, List<Long> vipIds, long bcId, List<Long> giftIds,
                                                        String name, int type) {
        JsonObject object = new JsonObject();
        object.addProperty("duration", time);
        JsonArray vips  = new JsonArray();
        vipIds.stream().forEach((value) -> vips.add(value));
        JsonArray gifts  = new JsonArray();
        giftIds.stream().forEach((value) -> gifts.add(value));
        object.add("giftIdList", vips);
        object.add("selectedIdList", gifts);
        // The scalar fields follow the two arrays. duration, liveBroadcastId and type are
        // primitives and always present, while theme becomes JSON null when name is null.
        object.addProperty("liveBroadcastId", bcId);
        object.addProperty("theme", name);
        object.addProperty("type", type);
        return mPlayApi.launchAssistance(object);
    }
    public Observable<ObjectEty<ListAssistanceVipBean>> getAssistancingList(long liveBroadcastId) {
        // Forwards to queryInAssistance with the primitive broadcast id.
        return mPlayApi.queryInAssistance(liveBroadcastId);
    }
    public Observable<ObjectEty<LiveAssistanceBean>> getAssistanceChooseList(long liveActId) {
        // Forwards to queryAssistanceOptionalInfo.
        return mPlayApi.queryAssistanceOptionalInfo(liveActId);
    }
    public Observable<ObjectEty<LiveShareAssistanceBean>> shareAssistance(long bcId, long gifId, long userId) {
        // The three longs are passed as separate arguments in the order bcId, gifId, userId.
        return mPlayApi.shareAssistance(bcId, gifId, userId);
    }
    public Observable<ObjectEty<List<LiveAssistanceHistory>>> getAssistanceHistory(long liveBroadcastId) {
        // Forwards to queryHistoryAssistance.
        return mPlayApi.queryHistoryAssistance(liveBroadcastId);
    }

    /**
     * Builds a ten-field body. Every argument except anchorName is a primitive, so only teamId can
     * ever be JSON null. The keys are fixed strings, so reordering parameters silently changes
     * which value lands under which key.
     */
    public Observable<ObjectEty<Boolean>> assistance(long liveActId, long liveBcId, long anchorId, String anchorName,
                                                     long vipId, long giftId, long userId, long memberId, int bizType, int type) {
        JsonObject object = new JsonObject();
        object.addProperty("liveActId", liveActId);
        object.addProperty("liveBroadcastId", liveBcId);
        object.addProperty("anchorId", anchorId);
        object.addProperty("teamId", anchorName);
        object.addProperty("memberId", vipId);
        object.addProperty("helpVipId", giftId);
        object.addProperty("helpedVipId", userId);
        object.addProperty("playGiftId", memberId);
        object.addProperty("boostValue", bizType);
        object.addProperty("liveActType", type);
        return mPlayApi.assistance(object);
    }
    public Observable<ObjectEty<ListAssistanceVipBean>> showAssistanceRank(long liveBcId) {
        // showAssistanceRank, terminalAssistance and getAssistanceDetail all take the same
        // primitive broadcast id and call separate mPlayApi methods.
        return mPlayApi.showAssistanceRank(liveBcId);
    }
    public Observable<ObjectEty<Boolean>> terminalAssistance(long liveBcId) {
        return mPlayApi.terminalAssistance(liveBcId);
    }
    public Observable<ObjectEty<LiveAssistanceDetail>> getAssistanceDetail(long liveBcId) {
        return mPlayApi.getAssistanceDetail(liveBcId);
    }
    /**
     * selectIds is copied into the selectedIdList array the same way as in launchAssistance, and a
     * null list throws at stream(). The first argument is written under assistanceId.
     */
    public Observable<ObjectEty<Boolean>> updateAssistance(long liveBcId, List<Long> selectIds, int type) {
        JsonObject object = new JsonObject();
        JsonArray vips  = new JsonArray();
        selectIds.stream().forEach((value) -> vips.add(value));
        object.addProperty("assistanceId", liveBcId);
        object.add("selectedIdList", vips);
        object.addProperty("type", type);
        return mPlayApi.updateAssistance(object);
    }
    public Observable<ObjectEty<List<SpecialBannerBean>>> getSpecialBanner() {
        // Forwards to specialBanner on mPlayApi, and returns a list.
        return mPlayApi.specialBanner();
    }

    /**
     * Marked deprecated, so callers get compiler warnings, but it still forwards to actPopover and
     * returns a single SpecialBannerBean.
     */
    @Deprecated
    public Observable<ObjectEty<SpecialBannerBean>> actPopover() {
        return mPlayApi.actPopover();
    }
    /**
     * All six values are primitives and go into the body unconditionally, with userId written
     * under vipId. For example, (1, 500, 1, 20, 1, 9) sends bizType 1, liveBroadcastId 500,
     * pageNum 1, pageSize 20, searchCountFlag 1 and vipId 9.
     */
    public Observable<ObjectEty<PaginationData<ContibuteRankBean>>> getContributeRank(int bizType, long liveBcId,
                                                                                      int pageNum, int pageSize, int searchCountFlag, long userId) {
        JsonObject object = new JsonObject();
        object.addProperty("bizType", bizType);
        object.addProperty("liveBroadcastId", liveBcId);
        object.addProperty("pageNum", pageNum);
        object.addProperty("pageSize", pageSize);
        object.addProperty("searchCountFlag", searchCountFlag);
        object.addProperty("vipId", userId);
        return mPlayApi.getContributeRank(object);
    }
    /**************************************************************************************************************报名活动*******************************************************************/

    /**
     * 活动详情
     */
    public Observable<ObjectEty<SignUpActInfoBean>> signUpActInfo(String id) {
        // signUpActInfo and signUpActShopIn return the same SignUpActInfoBean for an id but call
        // different mPlayApi methods.
        return mPlayApi.signUpActInfo(id);
    }

    /**
     * 商家活动详情
     */
    public Observable<ObjectEty<SignUpActInfoBean>> signUpActShopIn(String id) {
        return mPlayApi.signUpActShopIn(id);
    }

    /**
     * 查询个人参与的活动
     */
    public Observable<ObjectEty<CommonPage<PersonSiteHistroyBean>>> signUpActJoinRecord(Object object) {
        // Pages PersonSiteHistroyBean items from the caller's filters.
        return mPlayApi.signUpActJoinRecord(object);
    }

    /**
     * 个人参与活动数量
     */
    public Observable<ObjectEty<LinkedTreeMap<String, String>>> signUpActjoinCount(Object object) {
        // The payload is Gson's LinkedTreeMap of String to String, so counts are read by key as
        // text.
        return mPlayApi.signUpActjoinCount(object);
    }

    /**********************************儿童活动交互******************************************/


    /**
     * 创建儿童活动
     */
    public Observable<ObjectEty<Map<String, String>>> createChildAct(CreateKidActBean object) {
        // Sends the typed CreateKidActBean. The payload is a String-to-String map rather than a
        // bean.
        return mPlayApi.createChildAct(object);
    }

    /**
     * 更新儿童活动
     */
    public Observable<ObjectEty<Map<String, String>>> updateChildAct(CreateKidActBean object) {
        // Same bean and result shape as createChildAct, through the update method.
        return mPlayApi.updateChildAct(object);
    }

    /**
     * 儿童活动分类
     */
    public Observable<ObjectEty<List<KidActType>>> kidActType(int sceneType, int status) {
        // Both ints are forwarded as separate arguments.
        return mPlayApi.kidActType(sceneType, status);
    }


    /**
     * 查询参与人员列表
     */
    public Observable<ObjectEty<PaginationData<KidActNameBean>>> getJoinActList(long actId, int pageNo, int pageSize) {
        // Uses fastjson's JSONObject. pageNo is sent under the key pageNum.
        JSONObject object = new JSONObject();
        object.put("actId", actId);
        object.put("pageNum", pageNo);
        object.put("pageSize", pageSize);
        return mPlayApi.getJoinVipList(object);
    }

    /**
     * 签到统计
     */
    public Observable<ObjectEty<KidActSignStatics>> getKidActStatics(long actId) {
        // Forwards to childActSignStaticstics with the primitive activity id.
        return mPlayApi.childActSignStaticstics(actId);
    }

    /**
     * 获取可复制的儿童活动
     */
    public Observable<ObjectEty<PaginationData<KidActBean>>> queryDuplicablePageList(int calssId, double lat, double lon, int pageNo, int pageSize) {
        // Uses fastjson. calssId is sent under tabType, and the paging values are always present.
        JSONObject object = new JSONObject();
        object.put("tabType", calssId);
        object.put("pageNum", pageNo);
        object.put("pageSize", pageSize);
        // lat and lon are added only when both are non-zero. With lat 0 and lon 120.1 neither is
        // sent, so a position on the equator or the prime meridian goes out the same way as no
        // position at all.
        if (lat != 0 && lon != 0) {
            object.put("lat", lat);
            object.put("lon", lon);
        }
        return mPlayApi.queryDuplicablePageList(object);
    }


    /**
     * 获取儿童活动详情
     */
    public Observable<ObjectEty<KidActDetailBean>> getKidActDetail(long actId, double lat, double lon) {
        // Unlike queryDuplicablePageList, lat and lon are always passed here, zeros included, as
        // separate arguments.
        return mPlayApi.kidActDetail(actId, lat, lon);
    }

    /**
     * 复制儿童活动
     */
    public Observable<ObjectEty<Boolean>> copyAct(long actId) {
        // The body holds just actId, and the result is a boxed Boolean.
        JSONObject object = new JSONObject();
        object.put("actId", actId);
        return mPlayApi.copyAct(object);
    }

    /**
     * 签到结果查看
     */
    public Observable<ObjectEty<PaginationData<KidSignBean>>> childActSignList(long actId, int pageNo, int pageSize, int signStatus) {
        // The four primitives are forwarded as separate arguments in the same order.
        return mPlayApi.childActSignList(actId, pageNo, pageSize, signStatus);
    }

    /**
     * 家长签到/未签到批量操作
     */
    public Observable<ObjectEty<Boolean>> batchSign(long actId, int operate, List<Long> vipIds) {
        // Builds a fastjson body. operate is sent under signType.
        JSONObject object = new JSONObject();
        object.put("actId", actId);
        object.put("signType", operate);
        // The copy is needed for the generics: the JSONArray constructor takes a List of Object, a
        // List of Long is not one, and the diamond copy infers ArrayList of Object. A null vipIds
        // throws NullPointerException inside the ArrayList constructor.
        object.put("vipIds", new JSONArray(new ArrayList<>(vipIds)));//先转一下
        return mPlayApi.batchSign(object);
    }

    /**
     * 儿童vip
     */
    public Observable<ObjectEty<ActMainPageBean>> getChildVip() {
        // Despite the name, the payload is an ActMainPageBean, not a ChildVipBean.
        return mPlayApi.getChildVip();
    }

    /**
     * 编辑儿童vip
     */
    public Observable<ObjectEty> saveChildVip(Object object) {
        // saveChildVip and deleteChildVip return a raw ObjectEty with no type argument.
        return mPlayApi.saveChildVip(object);
    }

    /**
     * 删除用户
     */
    public Observable<ObjectEty> deleteChildVip(String id) {
        return mPlayApi.deleteChildVip(id);
    }

    /**
     * 获取用户
     */
    public Observable<ListEty<ChildVipBean>> selectChildVipList() {
        // selectChildVipList returns the list in a ListEty, and getChildVipInfo returns one
        // ChildVipBean by id.
        return mPlayApi.selectChildVipList();
    }

    /**
     * 获取用户信息
     */
    public Observable<ObjectEty<ChildVipBean>> getChildVipInfo(String id) {
        return mPlayApi.getChildVipInfo(id);
    }

    /**
     * 儿童主信息
     */
    public Observable<ObjectEty<ActStatInfoNumBean>> getMyActStatInfo() {
        // No arguments. Returns an ActStatInfoNumBean.
        return mPlayApi.getMyActStatInfo();
    }


    /**
     * 儿童主活动列表
     */
    public Observable<ObjectEty<CommonPage<ActByTabBean>>> queryMyActPageListByTabType(Object object) {
        // Pages ActByTabBean items, the same type as getKidActivityList, but through a different
        // mPlayApi method.
        return mPlayApi.queryMyActPageListByTabType(object);
    }

    /**
     * 儿童活动收藏
     */
    public Observable<ObjectEty> collectChildAct(Object actId) {
        // The parameter is named actId but typed Object, so the caller builds whatever form the
        // endpoint accepts.
        return mPlayApi.collectChildAct(actId);
    }

    /**
     * 儿童活动取消收藏
     */
    public Observable<ObjectEty> cancelChildCollectAct(Object actId) {
        // Mirrors collectChildAct, with the same raw ObjectEty result.
        return mPlayApi.cancelChildCollectAct(actId);
    }


    /**********************************儿童活动News******************************************/

    /**
     * 儿童活动推荐列表
     */
    public Observable<ObjectEty<List<KidsPartyHomeBean>>> queryTop3HotActs(Object actId) {
        // Returns a plain list of KidsPartyHomeBean, while the two home-page methods below return
        // pages of the same type.
        return mPlayApi.queryTop3HotActs(actId);
    }

    /**
     * 儿童活动列表
     */
    public Observable<ObjectEty<CommonPage<KidsPartyHomeBean>>> queryHomePageList(Object actId) {
        // queryHomePageList and queryHomePageListV2 take the same object and return the same page
        // type, each through its own mPlayApi method.
        return mPlayApi.queryHomePageList(actId);
    }


    /**
     * 儿童活动列表
     */
    public Observable<ObjectEty<CommonPage<KidsPartyHomeBean>>> queryHomePageListV2(Object actId) {
        return mPlayApi.queryHomePageListV2(actId);
    }

    /**
     * 儿童活动榜单
     */
    public Observable<ObjectEty<List<KidsPartyHomeRankBean>>> queryRankListByRankType(String rankType) {
        // The rank type string is forwarded as given.
        return mPlayApi.queryRankListByRankType(rankType);
    }




    /***************************儿童活动*********************************************/


    /**
     * 全部一次性家长签到或者未签到
     */
    public Observable<ObjectEty<Boolean>> sendSignMsg(long actId, int signType) {
        // Builds a fastjson body with actId and signType only. Unlike batchSign, no vip id list is
        // included.
        JSONObject object = new JSONObject();
        object.put("actId", actId);
        object.put("signType", signType);
        return mPlayApi.sendSignMsg(object);
    }

    /**
     * 儿童活动列表
     */
    public Observable<ObjectEty<CommonPage<ActByTabBean>>> getKidActivityList(Object actId) {
        // The object is forwarded as given, and pages of ActByTabBean come back.
        return mPlayApi.getKidActivityList(actId);
    }

    /**
     * 获取楼层banner
     */
    public Observable<ObjectEty<FloorBannerBean>> getLoveHome() {
        // No arguments. Returns a FloorBannerBean, the same type as getSignUpRotationFloor.
        return mPlayApi.getLoveHome();
    }

    /**
     * 获取活动轮播
     */
    public Observable<ObjectEty<FloorBannerBean>> getSignUpRotationFloor(Map map) {
        // The parameter is a raw Map with no type arguments, so any key and value types compile.
        return mPlayApi.getSignUpRotationFloor(map);
    }

    /**
     * 直播类型首页
     */
    public Observable<ListEty<HomeLiveTypeBean>> getLiveTopHome() {
        // Returns the list in a ListEty of HomeLiveTypeBean.
        return mPlayApi.getLiveTopHome();
    }

    /**
     * 汇付开户
     */
    public Observable<ObjectEty<HuifuBindBean>> huifuBind(Object object) {
        // The caller's object is forwarded, and the result is a HuifuBindBean.
        return mPlayApi.huifuBind(object);
    }

    /**
     * 签约提示文案
     */
    public Observable<ObjectEty<Object>> getSignProviderTip() {
        return mPlayApi.getSignProviderTip();
    }

    /**
     * 统一支付
     */
    public Observable<ObjectEty<String>> unifiedPlayPayment(PayMentEty ety) {
        // Sends the typed PayMentEty, and the payload is a String.
        return mPlayApi.unifiedPlayPayment(ety);
    }

    /**
     * 赠送礼物回传
     */
    public Observable<BaseResponseEntity> giftReward(Object object) {
        // Returns only a raw response for the caller's object.
        return mPlayApi.giftReward(object);
    }

    /**
     * 获取城市
     */
    public Observable<ObjectEty<List<FilterAreaBean>>> pcTreeWithOutAll() {
        // No arguments. Returns a list of FilterAreaBean.
        return mPlayApi.pcTreeWithOutAll();
    }

    /**
     * 获取区 && 县的区域
     */
    public Observable<ObjectEty<List<FilterAreaBean>>> countyStreetSort(String cityId, boolean containAll) {
        // containAll is a primitive boolean forwarded with the city id, and the result uses the
        // same FilterAreaBean type.
        return mPlayApi.countyStreetSort(cityId, containAll);
    }

    /**
     * 统计数据
     */
    public Observable<ObjectEty<Object>> countByDay() {
        // countByDay takes no arguments, and countChildByDay below takes an activity id. Both
        // return untyped payloads.
        return mPlayApi.countByDay();
    }

    /**
     * 统计数据
     */
    public Observable<ObjectEty<Object>> countChildByDay(String actId) {
        return mPlayApi.countChildByDay(actId);
    }


    /**
     * 贡献榜展示
     */
    public Observable<ObjectEty<List<RankConfig>>> queryByLiveBroadcastId(String actId) {
        // The parameter is named actId but is forwarded as the broadcast id argument of
        // queryByLiveBroadcastId.
        return mPlayApi.queryByLiveBroadcastId(actId);
    }

    /**
     * 直播时刻修改状态
     */
    public Observable<ObjectEty<Object>> liveBroadcastMomentChangeStatus(Object object) {
        // Both moment-status calls forward the caller's object and return untyped payloads.
        return mPlayApi.liveBroadcastMomentChangeStatus(object);
    }


    /**
     * 直播时刻修改全部状态
     */
    public Observable<ObjectEty<Object>> liveBroadcastMomentChangeAllStatus(Object object) {
        return mPlayApi.liveBroadcastMomentChangeAllStatus(object);
    }

    /**
     * 直播点赞
     */
    public Observable<ObjectEty<Boolean>> supportLive(long bcId) {
        // supportLive and unSupportLive take the same primitive broadcast id and return a boxed
        // Boolean.
        return mPlayApi.supportLive(bcId);
    }

    /**
     * 直播取消点赞
     */
    public Observable<ObjectEty<Boolean>> unSupportLive(long bcId) {
        return mPlayApi.unSupportLive(bcId);
    }

    /**
     * 总分享次数
     */
    public Observable<ObjectEty<Object>> totalShareNum(long bcId) {
        // The share count arrives as an untyped Object.
        return mPlayApi.totalShareNum(bcId);
    }

    /**
     * 搜索直播时刻
     */
    public Observable<ObjectEty<PaginationData<BeautifulTimeBean>>> searchBroadcastMoment(String Id, int pageNum, int pageSize,
                                                                                          String vipId, String shopId) {
        // The Id argument is sent under momentId. The two strings become JSON null when null,
        // because Gson's addProperty keeps null values.
        JsonObject object = new JsonObject();
        object.addProperty("momentId", Id);
        object.addProperty("pageNum", pageNum);
        object.addProperty("pageSize", pageSize);
        object.addProperty("shopId", shopId);
        object.addProperty("vipId", vipId);
        return mPlayApi.searchBroadcastMoment(object);
    }

    /**
     * 时刻筛选列表
     */
    public Observable<ObjectEty<List<Moment>>> getMomentList(String vipId) {
        // Takes the vip id and returns a list of Moment.
        return mPlayApi.getMomentList(vipId);
    }

    /**
     * 直播录像下拉列表
     */
    public Observable<ObjectEty<List<LiveRecorded>>> getLiveRecord(String vipId) {
        // Forwards to getLiveRecorded on mPlayApi.
        return mPlayApi.getLiveRecorded(vipId);
    }
    /**
     * 邀请嘉宾分享文案
     */
    public Observable<ObjectEty<InviteGuestShareBean>> getInviteGuestShare(Object object) {
        // The caller's object is forwarded, and the result is an InviteGuestShareBean.
        return mPlayApi.getInviteGuestShare(object);
    }
    /**
     * 活动分享推荐文案
     */
    public Observable<ObjectEty<ShareRecomondBean>> queryActSharePopup(int actId) {
        // The int actId is sent under the key shareSource.
        JsonObject object = new JsonObject();
        object.addProperty("shareSource", actId);
        return mPlayApi.queryActSharePopup(object);
    }

    /**
     * 前 3 名排行榜数据
     */
    public Observable<ObjectEty<LifeRankTop3Bean>> queryTop3RankList() {
        // No arguments. Returns a LifeRankTop3Bean.
        return mPlayApi.queryTop3RankList();
    }

    /**
     * 获取佣金、服务费比例
     */
    public Observable<ObjectEty<CommissionBean>> getCommission(int id) {
        // The int id is forwarded as given, and the result is a CommissionBean.
        return mPlayApi.getCommission(id);
    }

    public Observable<ListEty<String>> searchSuggestion(String str) {
        // The text is forwarded as given, and the suggestions arrive as a ListEty of String.
        return mPlayApi.searchSuggestion(str);
    }

    /**
     * Builds a Gson body with indexFlag, key and size, plus optional fields taken from the cached
     * life address.
     */
    public Observable<ObjectEty<SearchHomeEty>> search(int indexFlag, String key, String searchAfter, int size) {
        JsonObject object = new JsonObject();
        object.addProperty("indexFlag", indexFlag);
        object.addProperty("key", key);
        // searchAfter is included only when non-empty, so passing null or an empty string leaves
        // the key out entirely.
        if (!TextUtils.isEmpty(searchAfter)) {
            object.addProperty("searchAfter", searchAfter);
        }
        object.addProperty("size", size);
        // Reads the cached life address at call time. Without one, neither location nor cityId is
        // sent.
        FilterAreaBean filterAreaBean = CacheHelp.instance().getLifeAddress();
        if (filterAreaBean != null) {
            // Joins latitude and longitude as text with a comma between them, latitude first.
            String location = filterAreaBean.regionLat +"," + filterAreaBean.regionLng;
            if (!TextUtils.isEmpty(location))
                object.addProperty("location", location);
            object.addProperty("cityId", filterAreaBean.cityId);
        }

        return mPlayApi.search(object);
    }

    /**
     * This overload uses fastjson and has no key field. searchAfter and location are added only
     * when non-empty, while size, pageNum and cityId are always put.
     */
    public Observable<ObjectEty<SearchHomeEty>> search(int indexFlag, String searchAfter, int size, String location, int pageNum, String cityId) {
        JSONObject object = new JSONObject();
        object.put("indexFlag", indexFlag);
        if (!TextUtils.isEmpty(searchAfter))
            object.put("searchAfter", searchAfter);
        if (!TextUtils.isEmpty((location)))
            object.put("location", location);
        object.put("size", size);
        object.put("pageNum", pageNum);
        object.put("cityId", cityId);
        return mPlayApi.search(object);
    }

    /**
     * The location argument is sent under the key keyword, together with the two paging values.
     */
    public Observable<ObjectEty<CommonPage<HomePlayBean>>> searchVipPage(String location, int pageNum, int pageSize) {
        JSONObject object = new JSONObject();
        object.put("keyword", location);
        object.put("pageNum", pageNum);
        object.put("pageSize", pageSize);
        return mPlayApi.searchVipPage(object);
    }

    /**
     * Pages SearchImgEty items, and getPortfolioDetail below returns one of them by id.
     */
    public Observable<ObjectEty<CommonPage<SearchImgEty>>> getPortfolioList(Object object) {
        return mPlayApi.getPortfolioList(object);
    }

    public Observable<ObjectEty<SearchImgEty>> getPortfolioDetail(String id) {
        return mPlayApi.getPortfolioDetail(id);
    }
    /*************************************************************************************************************** 生活首页****************************************************************/

    /**
     * 生活首页活动列表
     */
    public Observable<ObjectEty<CommonPage<HomePlayBean>>> lifeHomeActPage(Object object) {
        // lifeHomeActPage and lifeHomeVipPage both return CommonPage<HomePlayBean> from the
        // caller's object through separate mPlayApi methods.
        return mPlayApi.lifeHomeActPage(object);
    }
    /**
     * 游戏首页
     */
    public Observable<ObjectEty<GameHomeBean>> gameHome(Object object) {
        // The caller's object is forwarded, and the result is a GameHomeBean.
        return mPlayApi.gameHome(object);
    }
    public Observable<ObjectEty<GameMatchBean>> gameMatchStatus() {
        // gameMatchStatus and gameMatchDetail take no arguments and both return GameMatchBean,
        // each through its own mPlayApi method.
        return mPlayApi.gameMatchStatus();
    }
    public Observable<ObjectEty<CommonPage<SchoolBean>>> schoolList(Object object) {
        // schoolList returns a CommonPage, while schoolSearch below returns a ListEty of the same
        // SchoolBean type.
        return mPlayApi.schoolList(object);
    }
    public Observable<ListEty<SchoolBean>> schoolSearch(Object object) {
        return mPlayApi.schoolSearch(object);
    }
    public Observable<ObjectEty<SchoolBean>> schoolDetail(String id) {
        return mPlayApi.schoolDetail(id);
    }
    public Observable<BaseResponseEntity> schoolThumbsUp(Object object) {
        // The school thumbs-up, share and study calls each forward the caller's object and return
        // only a raw response.
        return mPlayApi.schoolThumbsUp(object);
    }
    public Observable<BaseResponseEntity> schoolShare(Object object) {
        return mPlayApi.schoolShare(object);
    }
    public Observable<BaseResponseEntity> schoolStudy(Object object) {
        return mPlayApi.schoolStudy(object);
    }
    public Observable<ObjectEty<GameMatchBean>> gameMatchDetail() {
        return mPlayApi.gameMatchDetail();
    }
    public Observable<BaseResponseEntity> gameMatchJoin(Object object) {
        // The three match actions below (join, buy, cancel) return raw responses with no typed
        // payload.
        return mPlayApi.gameMatchJoin(object);
    }
    public Observable<BaseResponseEntity> gameMatchBuy(Object object) {
        return mPlayApi.gameMatchBuy(object);
    }
    public Observable<BaseResponseEntity> gameMatchCancel(Object object) {
        return mPlayApi.gameMatchCancel(object);
    }
    /**
     * 生活首页vip列表
     */
    public Observable<ObjectEty<CommonPage<HomePlayBean>>> lifeHomeVipPage(Object object) {
        return mPlayApi.lifeHomeVipPage(object);
    }

    /**
     * 获取城市信息
     */
    public Observable<ObjectEty<FilterAreaBean>> getCityInfo(String ip) {
        // The ip string is forwarded as given, and the result is a FilterAreaBean, the same type
        // CacheHelp's life address uses.
        return mPlayApi.getCityInfo(ip);
    }

    /**
     * 汇付绑定信息
     */
    public Observable<ObjectEty<HFBindInfo>> getHFbindInfo() {
        // No arguments. Returns an HFBindInfo, a different type from the HuifuBindBean returned by
        // huifuBind.
        return mPlayApi.getHFbindInfo();
    }

    /**
     * 相册信息上传和修改
     */
    public Observable<ObjectEty<PhotoCheckBean>> updateVipPhotoAndAvatar(List<String> imgList, String mediaType, String type, String time) {
        // Sends mediaSecond and no id, and reaches the same mPlayApi method as the id overload of
        // updateVipPhotoAndAvatar. A null imgList throws at the loop.
        JsonObject object = new JsonObject();
        JsonArray array = new JsonArray();
        for (String uri : imgList) {
            array.add(uri);
        }
        object.add("imgList", array);
        //视频时长
        object.addProperty("mediaSecond", time);
        object.addProperty("mediaType", mediaType);
        object.addProperty("type", type);
        return mPlayApi.updateVipPhotoAndAvatar(object);
    }

    /**
     * 获取预设心情
     */
    public Observable<ListEty<MoodBean>> getMoodList() {
        // No arguments. Returns a ListEty of MoodBean.
        return mPlayApi.getMoodList();
    }

    /**
     * 发布社交动态
     */
    public Observable<ObjectEty<PublishRemoteBean>> releaseMood(Object object) {
        // Shares the PublishRemoteBean result with socialPostRelease, but through its own mPlayApi
        // method.
        return mPlayApi.releaseMood(object);
    }

    /**
     * 附近的人
     */
    public Observable<ObjectEty<CommonPage<NearbyPeopleBean>>> getNearbyUsers(Object object) {
        // Pages NearbyPeopleBean items, the same type as getLocationUser.
        return mPlayApi.getNearbyUsers(object);
    }

    /**
     * 遇见我
     */
    public Observable<ObjectEty<CommonPage<DateMeBean>>> findMePage(Object object) {
        // Pages DateMeBean items built from the caller's object.
        return mPlayApi.findMePage(object);
    }

    /**
     * 开启 共享位置
     */
    public Observable<ObjectEty<Boolean>> locationShare(Object object) {
        return mPlayApi.locationShare(object);
    }

    /**
     * 查看 共享位置
     */
    public Observable<ObjectEty<NearbyPeopleBean>> locationGet(String vipId) {
        // Returns a single NearbyPeopleBean for the vip id.
        return mPlayApi.locationGet(vipId);
    }

    /**
     * 查看 好友 共享位置
     */
    public Observable<ObjectEty<CommonPage<NearbyPeopleBean>>> getLocationUser(Object object) {
        return mPlayApi.getLocationUser(object);
    }

    /**
     * 社区周边门店列表
     */
    public Observable<ObjectEty<CommonPage<PartyNearByStore>>> playShopApplyNearby(Object object) {
        // Pages PartyNearByStore items from the caller's object.
        return mPlayApi.playShopApplyNearby(object);
    }

    /**
     * 进入同城群
     */
    public Observable<ObjectEty<NearbyCountBean>> enterCountyGroup(Object object) {
        // Returns a NearbyCountBean. countyGroupUsers below pages the nested ChildActDetailVipVO
        // type.
        return mPlayApi.enterCountyGroup(object);
    }

    /**
     * 同城群用户
     */
    public Observable<ObjectEty<CommonPage<KidsPartyChatRoomBean.ChildActDetailVipVO>>> countyGroupUsers(Object object) {
        return mPlayApi.countyGroupUsers(object);
    }

    /**
     * 脱单铃- 购买
     */
    public Observable<ObjectEty<Boolean>> buyFateBell(int buyType) {
        JsonObject object = new JsonObject();
        // The body holds just buyType as a number.
        object.addProperty("buyType", buyType);
        return mPlayApi.buyFateBell(object);
    }


    /**
     * 脱单铃 - 匹配
     */
    public Observable<ObjectEty<String>> matchFateBell(String groupSn, String vipId, double lat,double lon) {
        JsonObject object = new JsonObject();
        object.addProperty("vipId", vipId);
        // lat and lon are primitives, so they are always sent, zeros included.
        object.addProperty("lat", lat);
        object.addProperty("lon", lon);
        // Sends 1 when the cached user's gender is 1 and 0 for any other value; for example, 2
        // goes out as 0. UserInfoHelp is read at call time, and this line throws
        // NullPointerException if get() returns null.
        object.addProperty("gender", UserInfoHelp.instance().get().getGender() == 1 ? 1 : 0);
        object.addProperty("groupSn", groupSn);
        return mPlayApi.matchFateBell(object);
    }

    /**
     * 脱单铃 - 免费次数
     */
    public Observable<ObjectEty<Boolean>> fateBellFreeTimes() {
        // No arguments. The free-times answer arrives as a boxed Boolean.
        return mPlayApi.fateBellFreeTimes();
    }

    /**
     * 脱单铃 - 取消
     */
    public Observable<ObjectEty<Boolean>> cancelMatchResult(String groupSn) {
        // The group serial is a single argument, and the result is a boxed Boolean.
        return mPlayApi.cancelMatchResult(groupSn);
    }

    /**
     * 脱单铃 - 配置参数
     */
    public Observable<ListEty<BizParamBean>> fateBellSetting() {
        // Returns the settings as a ListEty of BizParamBean.
        return mPlayApi.fateBellSetting();
    }

    /**
     * 退出同城群
     */
    public Observable<ObjectEty<Object>> quitCountyGroup(Object object) {
        // Forwards the caller's object and returns an untyped payload.
        return mPlayApi.quitCountyGroup(object);
    }

    /**
     * 抛筛子 获取筛子list
     */
    public Observable<ObjectEty<List<DiceGameRuleBean>>> gameQuestionRoll(Object object) {
        // Returns a list of DiceGameRuleBean from the caller's object.
        return mPlayApi.gameQuestionRoll(object);
    }

    /**
     *  获取想认识的人
     */
    public Observable<ObjectEty<CommonPage<PersonMainInfoBean>>> getFriendPage(Object object) {
        // Pages PersonMainInfoBean items, the same type used by the profile calls.
        return mPlayApi.getFriendPage(object);
    }

    /**
     *  检查同城群
     */
    public Observable<ObjectEty<Boolean>> checkCountyGroup(Object object) {
        // Returns a boxed Boolean for the caller's object.
        return mPlayApi.checkCountyGroup(object);
    }

    /**
     *  抛筛子答题接口
     */
    public Observable<ObjectEty<Object>> gameQuestionAccept(Object object) {
        // Forwards the answer object and returns an untyped payload.
        return mPlayApi.gameQuestionAccept(object);
    }

    /**
     * 拼玩匹配成功情况 获取聊天群信息
     */
    public Observable<ObjectEty<GameMatchDetailBean>> getMatchSuccessChatDetail() {
        // No arguments. Returns a GameMatchDetailBean.
        return mPlayApi.getMatchSuccessChatDetail();
    }

    //===================拼玩匹配组队接口================================
    /**
     * 拼玩匹配 邀请
     */
    public Observable<ObjectEty<Object>> gameMatchTeamInviteGuess(Object object) {
        // The team calls from here to gameMatchTeamSendQuestion each forward the caller's object
        // unchanged and return an untyped payload, through separate mPlayApi methods.
        return mPlayApi.gameMatchTeamInviteGuess(object);
    }

    /**
     * 拼玩匹配 接受
     */
    public Observable<ObjectEty<Object>> gameMatchTeamAcceptInvite(Object object) {
        return mPlayApi.gameMatchTeamAcceptInvite(object);
    }

    /**
     * 拼玩匹配 拒绝
     */
    public Observable<ObjectEty<Object>> gameMatchTeamRejectInvite(Object object) {
        return mPlayApi.gameMatchTeamRejectInvite(object);
    }

    /**
     * 拼玩匹配 退出
     */
    public Observable<ObjectEty<Object>> gameMatchTeamQuitChat(Object object) {
        return mPlayApi.gameMatchTeamQuitChat(object);
    }

    /**
     * 拼玩匹配 点击选择题目
     */
    public Observable<ObjectEty<Object>> gameMatchTeamClickSelectQuestion(Object object) {
        return mPlayApi.gameMatchTeamClickSelectQuestion(object);
    }

    /**
     * 拼玩匹配 发送题目
     */
    public Observable<ObjectEty<Object>> gameMatchTeamSendQuestion(Object object) {
        return mPlayApi.gameMatchTeamSendQuestion(object);
    }


    /**
     * 话题查询
     */
    public Observable<ObjectEty<CommonPage<GameTopicBean>>> getGameQuestionPage(Object object) {
        // Pages GameTopicBean items from the caller's query.
        return mPlayApi.getGameQuestionPage(object);
    }

    /**
     * 答题
     */
    public Observable<ObjectEty<Object>> getGameQuestionAnswerQuestion(Object object) {
        // The question flow calls below, from answering to the public-identity choice, forward the
        // caller's object and return untyped payloads. The extend-info call is the only one that
        // takes no arguments.
        return mPlayApi.getGameQuestionAnswerQuestion(object);
    }

    /**
     * 进入下一轮
     */
    public Observable<ObjectEty<Object>> getGameQuestionStartNextRound(Object object) {
        return mPlayApi.getGameQuestionStartNextRound(object);
    }

    /**
     * 邀请进入聊天
     */
    public Observable<ObjectEty<Object>> getGameQuestionInviteEnterChat(Object object) {
        return mPlayApi.getGameQuestionInviteEnterChat(object);
    }

    /**
     * 进入聊天
     */
    public Observable<ObjectEty<Object>> getGameQuestionEnterChat(Object object) {
        return mPlayApi.getGameQuestionEnterChat(object);
    }

    /**
     * 购买聊天时长
     */
    public Observable<ObjectEty<Object>> getGameQuestionBuyChatTime(Object object) {
        return mPlayApi.getGameQuestionBuyChatTime(object);
    }

    /**
     * 扩展设置信息
     */
    public Observable<ObjectEty<ExtendBean>> getGameQuestionExtendSetInfo() {
        // No arguments. Returns an ExtendBean.
        return mPlayApi.getGameQuestionExtendSetInfo();
    }

    /**
     * 是否公开身份
     */
    public Observable<ObjectEty<Object>> getGameQuestionPublicIdentity(Object object) {
        return mPlayApi.getGameQuestionPublicIdentity(object);
    }


    /**
     * 修改拼玩号
     */
    public Observable<ObjectEty<VipUniqueIdCan>> updateVipUniqueId(String vipUniqueId) {
        JsonObject object = new JsonObject();
        object.addProperty("vipUniqueId",vipUniqueId);
        // The body holds only vipUniqueId. The result is a VipUniqueIdCan bean rather than a flag.
        return mPlayApi.updateVipUniqueId(object);
    }

    /**
     * 检查对方是否屏蔽了我
     */
    public Observable<ObjectEty<Boolean>> socialsIsBlocked(String id) {
        // Takes the other user's id and returns a boxed Boolean.
        return mPlayApi.socialsIsBlocked(id);
    }
    /**
     * 主播搜索接口
     */
    public Observable<ListEty<SearchAnchorBean>> liveSearchAnchor(String keyword, int pageNum) {
        // The keyword and the primitive page number are separate arguments. No page size is sent.
        return mPlayApi.liveSearchAnchor(keyword,pageNum);
    }
    /********************************直播任务系列接口*******************************************************************************************/
    /**
     * 直播任务详情-通用
     */
    public Observable<ObjectEty<MatchTaskDetailsBean>> getTaskDetail(String liveMerchantTaskId, String anchorTaskId, double lat, double lng) {
        JsonObject object = new JsonObject();
        // liveMerchantTaskId is added only when non-empty. anchorTaskId is always put, so a null
        // one becomes JSON null.
        if(!TextUtils.isEmpty(liveMerchantTaskId))
            object.addProperty("liveMerchantTaskId",liveMerchantTaskId);
        // lat and lng are primitives, so locationLat and locationLng are always present, zeros
        // included.
        object.addProperty("locationLat",lat);
        object.addProperty("locationLng",lng);
        object.addProperty("anchorTaskId",anchorTaskId);
        return mPlayApi.getTaskDetail(object);
    }

    /**
     * 主播接单
     * @param merchantTaskId
     */
    public Observable<ObjectEty> signUpMerchantTask(String merchantTaskId) {
        JsonObject object = new JsonObject();
        object.addProperty("merchantTaskId",merchantTaskId);
        // The body holds only merchantTaskId.
        return mPlayApi.signUpMerchantTask(object);
    }

    /**
     * 取消报名任务
     * @param liveMerchantTaskId
     * @param anchorTaskId
     */
    public Observable<ObjectEty> cancelSignUpTask(String liveMerchantTaskId, String anchorTaskId) {
        JsonObject object = new JsonObject();
        object.addProperty("liveMerchantTaskId",liveMerchantTaskId);
        object.addProperty("anchorTaskId",anchorTaskId);
        // Both ids are always put, and null strings become JSON nulls.
        return mPlayApi.cancelSignUpTask(object);
    }
    /**
     * 获取主播接单列表
     */
    public Observable<ObjectEty<CommonPage<MyMatchTaskBean>>> liveAnchorTaskPage(Integer pageNum,Integer pageSize, Integer operateType) {
        JsonObject object = new JsonObject();
        object.addProperty("pageNum",pageNum);
        object.addProperty("pageSize",pageSize);
        object.addProperty("status",operateType);
        // The anchor overload fills vipId from CacheHelp at call time and sends operateType under
        // the key status.
        object.addProperty("vipId",CacheHelp.instance().getUserId());
        return mPlayApi.liveAnchorTaskPage(object);
    }
    /**
     * 获取商家接单列表
     */
    public Observable<ObjectEty<CommonPage<MyMatchTaskBean>>> liveAnchorTaskPage(Integer pageNum,Integer pageSize, Integer status,String shopId) {
        // The shop overload sends shopId instead of vipId. Both overloads reach the same
        // liveAnchorTaskPage method.
        JsonObject object = new JsonObject();
        object.addProperty("pageNum",pageNum);
        object.addProperty("pageSize",pageSize);
        object.addProperty("status",status);
        object.addProperty("shopId",shopId);
        return mPlayApi.liveAnchorTaskPage(object);
    }

    /**
     * 商家拒绝接单
     * @param anchorTaskId
     * @param liveMerchantTaskId
     */
    public Observable<ObjectEty<String>> rejectliveAnchorTask(String anchorTaskId, String liveMerchantTaskId) {
        JsonObject object = new JsonObject();
        object.addProperty("anchorTaskId",anchorTaskId);
        object.addProperty("liveMerchantTaskId",liveMerchantTaskId);
        // rejectliveAnchorTask and acceptliveAnchorTask build identical two-key bodies and differ
        // only in the mPlayApi method they call.
        return mPlayApi.rejectliveAnchorTask(object);
    }

    /**
     * 商家接受接单
     * @param anchorTaskId
     * @param liveMerchantTaskId
     */
    public Observable<ObjectEty<String>> acceptliveAnchorTask(String anchorTaskId, String liveMerchantTaskId) {
        JsonObject object = new JsonObject();
        object.addProperty("anchorTaskId",anchorTaskId);
        object.addProperty("liveMerchantTaskId",liveMerchantTaskId);
        return mPlayApi.acceptliveAnchorTask(object);
    }

    /**
     * 更新主播资料设置
     * @param anchorId
     * @param intro
     * @param serviceRegionId
     */
    public Observable<ObjectEty<Boolean>> updateAnchorInfoSet(String anchorId, String intro, String serviceRegionId, int updateType,List<String> playtypes) {
        JsonObject object = new JsonObject();
        object.addProperty("anchorId",anchorId);
        object.addProperty("intro",intro);
        object.addProperty("serviceRegionId",serviceRegionId);
        object.addProperty("updateType", updateType);
        // playTypes is read only when updateType is 2. For any other value the list is ignored and
        // may be null, but with 2 a null list throws at the for-each loop.
        if(updateType == 2){
            JsonArray playTypes = new JsonArray();
            for (String item : playtypes){
                playTypes.add(item);
            }
            object.add("playTypes", playTypes);
        }
        return mPlayApi.updateAnchorInfoSet(object);
    }
    /**
     * 获取套餐详情
     * @param anchorId
     */
    public Observable<ObjectEty<AnchorMealInfoBean>> getAnchorMealInfo(String anchorId) {
        // The anchor id is forwarded as given, and the result is an AnchorMealInfoBean.
        return mPlayApi.getAnchorMealInfo(anchorId);
    }

    /**
     * 获取vip配置接单列表
     * @param bean
     */
    public Observable<ObjectEty<CommonPage<MatchTaskBean>>> vipCenterPage(MatchTaskRequestBean bean) {
        // A new Gson instance is built on every call. Pretty printing affects only the
        // intermediate JSON text.
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        // Converts the bean to a JsonObject by serializing and re-parsing it. Gson leaves null
        // fields out by default, so unset bean fields are absent from the body rather than sent as
        // null.
        return mPlayApi.vipCenterPage(gson.fromJson(gson.toJson(bean), JsonObject.class));
    }

    /**
     * 直播任务商家列表
     * @param bean
     */
    public Observable<ObjectEty<CommonPage<MatchShopBean>>> liveTaskShopListPage(MatchShopRequestBean bean) {
        // Unpacks eight fields of the bean into separate arguments in the order the API method
        // declares. A null bean throws NullPointerException before the call.
        return mPlayApi.liveTaskShopListPage(bean.cityId,bean.distance,bean.lat,bean.lon,bean.shopName,bean.sortBy,bean.pageNum,bean.pageSize);
    }

    /**
     * 获取主播主页信息
     * @param anchorId
     */
    public Observable<ObjectEty<AnchorMainPageBean>> getLiveAnchorHome(String anchorId,Integer broadcastDay) {
        // The Integer day filter is forwarded as given and may be null.
        return mPlayApi.getLiveAnchorHome(anchorId,broadcastDay);
    }
    /**
     * 新增或更新档期
     */
    public Observable<ObjectEty<String>> saveOrUpdateAnchorMeal(String anchorId, String broadcastStartTime, String broadcastEndTime, int broadcastHours, List<String> dayWeek, String id, long uitPrice) {
        // id may be null, and Gson then writes it as JSON null. uitPrice and broadcastHours are
        // primitives and always present.
        JsonObject object = new JsonObject();
        object.addProperty("anchorId",anchorId);
        object.addProperty("broadcastStartTime",broadcastStartTime);
        object.addProperty("broadcastEndTime",broadcastEndTime);
        object.addProperty("broadcastHours",broadcastHours);
        object.addProperty("id",id);
        object.addProperty("uitPrice",uitPrice);

        // Each weekday string is copied into the dayWeek array in list order. A null dayWeek
        // throws at the loop, and an empty one sends an empty array.
        JsonArray dayWeekList = new JsonArray();
        for (String item : dayWeek){
            dayWeekList.add(item);
        }
        object.add("dayWeek",dayWeekList);
        return mPlayApi.saveOrUpdateAnchorMeal(object);
    }
    /**
     * 获取主播套餐列表
     */
    public Observable<ObjectEty<List<AnchorMealInfoBean.MealListBean>>> getLiveAnchorMealList(String anchorId) {
        // This overload takes an anchor id string and returns the nested MealListBean type. The
        // map overload below returns MatchQuoteBean instead.
        return mPlayApi.getLiveAnchorMealList(anchorId);
    }
    /**
     * 更新主播套餐
     */
    public Observable<ObjectEty<Boolean>> changeAnchorMeal(String id, Integer status) {
        // The id and the boxed status are forwarded as separate arguments.
        return mPlayApi.changeAnchorMeal(id,status);
    }

    /**
     * 上传作品
     */
    public Observable<ObjectEty<Object>> publishWorks(Object object) {
        // Forwards the caller's object and returns an untyped payload.
        return mPlayApi.publishWorks(object);
    }

    /**
     * 获取艺人技能领域
     */
    public Observable<ObjectEty<List<MatchSkillBean>>> vipType(Map<String, String> map) {
        // Takes a String map and returns a list of MatchSkillBean.
        return mPlayApi.vipType(map);
    }

    /**
     * 主播中心列表
     */
    public Observable<ObjectEty<CommonPage<MatchAnchorBean>>> pageAnchorCenter(Object object) {
        // Pages MatchAnchorBean items from the caller's object.
        return mPlayApi.pageAnchorCenter(object);
    }

    /**
     * 单个艺人信息
     */
    public Observable<ObjectEty<MatchAnchorBean>> getVipMainInfos(String vipId) {
        // Returns a MatchAnchorBean, a different type from the PersonMainInfoBean of
        // getVipMainInfo.
        return mPlayApi.getVipMainInfos(vipId);
    }

    /**
     * 单个艺人主页
     */
    public Observable<ObjectEty<MatchAnchorBean>> getLiveAnchorHome(Map<String, String> object) {
        // The map overload returns MatchAnchorBean, while the String overload above returns
        // AnchorMainPageBean.
        return mPlayApi.getLiveAnchorHome(object);
    }

    /**
     * 主播报价列表
     */
    public Observable<ObjectEty<List<MatchQuoteBean>>> getLiveAnchorMealList(Map<String, String> object) {
        // Same name as the String overload, but the map argument picks a different mPlayApi
        // overload and the MatchQuoteBean item type.
        return mPlayApi.getLiveAnchorMealList(object);
    }

    /**
     * 厨艺接单状态获取
     */
    public Observable<ObjectEty<Integer>> signUpCookGetStatus() {
        // No arguments. The status arrives as a boxed Integer.
        return mPlayApi.signUpCookGetStatus();
    }


    /**
     * 直播删除或隐藏
     */
    public Observable<ObjectEty<Object>> liveDeleteOrHide(Object object) {
        // Forwards the caller's object and returns an untyped payload.
        return mPlayApi.liveDeleteOrHide(object);
    }

    /**
     * 常见问题列表
     */
    public Observable<ObjectEty<ActAskListBean>> getActAskList(String actId) {
        // The activity id is forwarded as given, and the result is an ActAskListBean.
        return mPlayApi.getActAskList(actId);
    }

    /**
     * 综艺活动订单
     */
    public Observable<ObjectEty<PaginationData<OrderListBean>>> getVarietyOrderList(OrderListDto dto) {
        // Sends the typed OrderListDto. The result is a PaginationData of OrderListBean rather
        // than a CommonPage.
        return mPlayApi.getVarietyOrderList(dto);
    }

    /**
     * 综艺活动订单详情
     */
    public Observable<ObjectEty<OrderDetailEty>> getVarityOrderDetail(String orderId) {
        // Returns an OrderDetailEty for the order id.
        return mPlayApi.getVarityOrderDetail(orderId);
    }
    /**
     * 重新领取综艺活动订单
     */
    public Observable<BaseResponseEntity> fetchVarietyOrder(String couponId, String userId) {
        // The coupon id and the user id are forwarded in that order, and only a raw response comes
        // back.
        return mPlayApi.fetchVarietyOrder(couponId, userId);
    }

    /**
     * VIP 判断是否互相关注
     */
    public Observable<ObjectEty<Boolean>> socialsIsEachFollow(String vipId) {
        return mPlayApi.socialsIsEachFollow(vipId);
    }

    /**
     * 刷新综艺活动二维码
     */
    public Observable<ObjectEty<RefreshQrcodeBean>> refreshVarietyQrcode(String id) {
        // The id is forwarded as given, and the result is a RefreshQrcodeBean.
        return mPlayApi.refreshVarietyQrcode(id);
    }

    /**
     * 回放审核状态
     */
    public Observable<ObjectEty<PlayBackCheckBean>> playbackCheckStatus(Object object) {
        // Forwards the caller's object and returns a PlayBackCheckBean.
        return mPlayApi.playbackCheckStatus(object);
    }

    /**
     * 评论列表（分页）
     */
    public Observable<ObjectEty<CommonPage<HomeCommentBean>>> homeCommentPageComment(Object object) {
        // Pages HomeCommentBean items. The create and reply calls below return a single
        // HomeCommentBean.
        return mPlayApi.homeCommentPageComment(object);
    }

    /**
     * 新建评论
     */
    public Observable<ObjectEty<HomeCommentBean>> homeCommentComment(Object object) {
        return mPlayApi.homeCommentComment(object);
    }

    /**
     * 新建评论的回复
     */
    public Observable<ObjectEty<HomeCommentBean>> homeCommentReplay(Object object) {
        return mPlayApi.homeCommentReplay(object);
    }

    /**
     *  精彩评论
     */
    public Observable<ObjectEty<CommonPage<HomeCommentBean>>> homeTopComment(String id) {
        // The id is forwarded as given, and a page of HomeCommentBean comes back.
        return mPlayApi.homeTopComment(id);
    }

    /**
     *  聊天前置信息
     */
    public Observable<ObjectEty<ChatPreChatBean>> chatPreChat(String vipId,String shopId) {
        // The vip id and the shop id are separate arguments, and the result is a ChatPreChatBean.
        return mPlayApi.chatPreChat(vipId,shopId);
    }

    /**
     *  聊天礼物订单
     */
    public Observable<ObjectEty<Object>> chatGiftOrder(Object object) {
        // Forwards the caller's object and returns an untyped payload.
        return mPlayApi.chatGiftOrder(object);
    }
    /**
     *  获取聊天用户资料
     */
    public Observable<ObjectEty<IMChatUserInfoBean>> chatQueryChatUserInfo(String vipId) {
        // Returns an IMChatUserInfoBean for the vip id.
        return mPlayApi.chatQueryChatUserInfo(vipId);
    }


    /**
     *  访客记录
     */
    public Observable<ObjectEty<CommonPage<GuestBean>>> gusetVisitPage(Integer pageNum,Integer pageSize) {
        // gusetVisitPage and gusetVisitToMePage build the same paging body and differ only in the
        // mPlayApi method they call.
        JsonObject object = new JsonObject();
        object.addProperty("pageNum",pageNum);
        object.addProperty("pageSize",pageSize);
        return mPlayApi.gusetVisitPage(object);
    }

    /**
     *  访客记录
     */
    public Observable<ObjectEty<CommonPage<GuestBean>>> gusetVisitToMePage(Integer pageNum,Integer pageSize) {
        JsonObject object = new JsonObject();
        object.addProperty("pageNum",pageNum);
        object.addProperty("pageSize",pageSize);
        return mPlayApi.gusetVisitToMePage(object);
    }

    /**
     *  活动集合
     */
    public Observable<ObjectEty<List<SignUpActBean>>> signUpActByGroupSn(String groupSn) {

        // The group serial is forwarded as given, and a list of SignUpActBean comes back.
        return mPlayApi.signUpActByGroupSn(groupSn);
    }

    /**
     *  群相片
     */
    public Observable<ObjectEty<CommonPage<GroupPhotoBean>>> socialPicture(String groupSn, int pageNum, int pageSize) {
        // Paging values and groupSn go in one body. Primitive page values are always present.
        JsonObject object = new JsonObject();
        object.addProperty("pageNum",pageNum);
        object.addProperty("pageSize",pageSize);
        object.addProperty("groupSn",groupSn);
        return mPlayApi.socialPicture(object);
    }

    /**
     *  添加相片
     */
    public Observable<ObjectEty> addGroupPicture(String groupSn, String shopId, List<String> picUrlList) {
        // shopId becomes JSON null when null. A null URL list throws at the loop, and an empty one
        // sends an empty array.
        JsonObject object = new JsonObject();
        object.addProperty("groupSn",groupSn);
        object.addProperty("shopId",shopId);
        JsonArray array = new JsonArray();
        for (String uri : picUrlList) {
            array.add(uri);
        }
        object.add("picUrlList",array);
        return mPlayApi.addGroupPicture(object);
    }

    /**
     *  删除相片
     */
    public Observable<ObjectEty> deleteGroupPicture(List<String> picIdList) {
        // Wraps the ids as a picIdList array. Null and empty lists behave as in addGroupPicture.
        JsonObject object = new JsonObject();
        JsonArray array = new JsonArray();
        for (String uri : picIdList) {
            array.add(uri);
        }
        object.add("picIdList",array);
        return mPlayApi.deleteGroupPicture(object);
    }

    /**
     *  群首页统计
     */
    public Observable<ObjectEty<GroupDetailHomeBean>> groupStatistic(String groupSn, int shopId) {
        // The shop id is a primitive int here, unlike the String shop ids used elsewhere.
        return mPlayApi.groupStatistic(groupSn,shopId);
    }

    /**
     *  设置群
     */
    public Observable<ObjectEty> updateGroupInfo(String groupSn, String name, String announce, String url) {
        // Each optional field is added only when non-null, so null means leave unchanged and is
        // never sent. An empty string is non-null and is sent as empty.
        JsonObject object = new JsonObject();
        object.addProperty("groupSn", groupSn);
        if(name != null)
            object.addProperty("groupName", name);
        if(announce != null)
            object.addProperty("notification", announce);
        if(url != null)
            object.addProperty("faceUrl", url);
        return mPlayApi.updateGroupInfo(object);
    }

    /**
     *  群用户
     */
    public Observable<ObjectEty<CommonPage<GroupUserBean>>> groupUserPage(GroupUserParam param, int pageNum, int pageSize) {
        // Unpacks seven fields of the param bean plus the two paging ints into separate arguments.
        // A null param throws NullPointerException before the call.
        return mPlayApi.groupUserPage(param.groupSn,param.viewSide,param.gender,param.member,param.orderByActNum,param.orderByContribute,param.actId,pageNum,pageSize);
    }

    /**
     *  群活动列表
     */
    public Observable<ObjectEty<CommonPage<GroupActBean>>> signUpActPage(GroupActParam param) {
        // Uses the same Gson round trip as vipCenterPage, so null fields of the param bean are
        // left out of the body.
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        return mPlayApi.signUpActPage(gson.fromJson(gson.toJson(param), JsonObject.class));
    }

    /**
     * 查询VIP在商户参与过的活动
     */
    public Observable<ObjectEty<List<GroupActBean>>> vipJoinShopActList(String vipId,String shopId) {
        // Both ids are separate arguments, and the result is a list of GroupActBean.
        return mPlayApi.vipJoinShopActList(vipId,shopId);
    }

    /**
     * 解锁数量
     */
    public Observable<ObjectEty<UnlockCountBean>> vipDataUnlockCount() {
        // No arguments. Returns an UnlockCountBean.
        return mPlayApi.vipDataUnlockCount();
    }

    /**
     * 免费解锁
     * @param id
     */
    public Observable<ObjectEty<String>> freeUnlock(String id) {
        // The id is forwarded as given, and the payload is a String.
        return mPlayApi.freeUnlock(id);
    }

    /**
     *  回复消息的状态
     */
    public Observable<ObjectEty<Object>> chatIsReply(String vipId) {
        // Takes the vip id and returns an untyped payload.
        return mPlayApi.chatIsReply(vipId);
    }

    /**
     * 获取vip资料
     */
    public Observable<ObjectEty<IMVipProfilebBean>> getVipProfile() {
        // No arguments. Returns an IMVipProfilebBean.
        return mPlayApi.getVipProfile();
    }

    /**
     * 检查主播认证
     */
    public Observable<ObjectEty<AnchorAuth>> checkAnchorAuth(String vipId) {
        // Takes the vip id and returns an AnchorAuth bean.
        return mPlayApi.checkAnchorAuth(vipId);
    }

    /**
     * 获取商家任务列表信息
     *
     * @param pageNum
     * @param pageSize
     * @param lat
     * @param lng
     * @param shopId
     */
    public Observable<ObjectEty<CommonPage<MatchShopTaskBean>>> queryShopTaskList(int pageNum, int pageSize, Double lat, Double lng, String shopId) {
        // lat and lng are boxed Doubles, so each is added only when non-null. shopId is always put
        // and becomes JSON null when null.
        final JsonObject param = new JsonObject();
        param.addProperty("pageNum", pageNum);
        param.addProperty("pageSize", pageSize);
        if (lat != null) {
            param.addProperty("lat", lat);
        }
        if (lng != null) {
            param.addProperty("lng", lng);
        }
        param.addProperty("shopId", shopId);
        return mPlayApi.queryShopTaskList(param);
    }

    /**
     * 发布综艺活动
     */
    public Observable<ObjectEty<CreateEventsDto>> createSignUpAct(CreateEventsDto object) {
        // createSignUpAct and createShopSignUpAct both call createSignUpAct on mPlayApi with the
        // same DTO, so they send identical requests.
        return mPlayApi.createSignUpAct(object);
    }
    /**
     * 发布综艺活动
     */
    public Observable<ObjectEty<CreateEventsDto>> createShopSignUpAct(CreateEventsDto object) {
        // Delegates to the same mPlayApi method as createSignUpAct above.
        return mPlayApi.createSignUpAct(object);
    }

    /**
     * 发布活动时获取特邀嘉宾的所有等级
     */
    public Observable<ObjectEty<List<ViplimitPickData>>> getAllLevel() {
        // No arguments. Returns a list of ViplimitPickData.
        return mPlayApi.getAllLevel();
    }
    public Observable<BaseResponseEntity> imageDetectionNew(String url) {
        // Forwards to imageDetection on mPlayApi and returns only a raw response.
        return mPlayApi.imageDetection(url);
    }
    public Observable<BaseResponseEntity> textDetection(String text) {
        // The text is forwarded as given, and only a raw response comes back.
        return mPlayApi.textDetection(text);
    }

    /**
     * 艺人佣金信息
     */
    public Observable<ObjectEty<ArtistCommissionInfo>> getArtistCommissionInfo() {
        // No arguments. Returns an ArtistCommissionInfo.
        return mPlayApi.getArtistCommissionInfo();
    }
    /**
     * 主播-综艺活动列表
     */
    public Observable<ObjectEty<CommonPage<MatchActAssignBean>>> signUpActList(Object param) {
        // Pages MatchActAssignBean items from the caller's param object.
        return mPlayApi.signUpActList(param);
    }
    /**
     * VIP接单-发布节目
     */
    public Observable<ObjectEty<Object>> createMerchantTaskVip(Object param) {
        // createMerchantTaskVip and updateMerchantTaskVip forward the caller's param and return
        // untyped payloads through separate mPlayApi methods.
        return mPlayApi.createMerchantTaskVip(param);
    }
    /**
     * VIP接单-更新节目
     */
    public Observable<ObjectEty<Object>> updateMerchantTaskVip(Object param) {
        return mPlayApi.updateMerchantTaskVip(param);
    }
    /**
     * VIP接单-直播任务列表
     */
    public Observable<ObjectEty<CommonPage<CanSelectLiveTaskBean>>> queryCanSelectLiveTaskPageList(Integer pageNum,Integer pageSize,String liveMerchantTaskId) {
        // The paging values and liveMerchantTaskId always go in the body. A null task id becomes
        // JSON null.
        JsonObject object = new JsonObject();
        object.addProperty("pageNum",pageNum);
        object.addProperty("pageSize",pageSize);
        object.addProperty("liveMerchantTaskId",liveMerchantTaskId);
        return mPlayApi.queryCanSelectLiveTaskPageList(object);
    }
    /**
     * 获取综艺活动列表
     */
    public Observable<ObjectEty<CommonPage<ActEventBean>>> querysignUpActList(Integer pageNum,Integer pageSize,int tabType) {
        // tabType is a primitive int, so it is always present alongside the boxed paging values.
        JsonObject object = new JsonObject();
        object.addProperty("pageNum",pageNum);
        object.addProperty("pageSize",pageSize);
        object.addProperty("tabType",tabType);
        return mPlayApi.querysignUpActList(object);
    }
    /**
     * 取消综艺活动
     */
    public Observable<ObjectEty> cancelSignUpAct(String signUpActId) {
        // The activity id is forwarded alone, and a raw ObjectEty comes back.
        return mPlayApi.cancelSignUpAct(signUpActId);
    }
    /**
     * 综艺活动历史数据
     */
    public Observable<ObjectEty<CreateEventsDto>> getLastSignUpAct() {
        // No arguments. Returns a CreateEventsDto, the same type used to create and edit
        // activities.
        return mPlayApi.getLastSignUpAct();
    }

    /**
     * 获取活动主持人佣金比例信息
     */
    public Observable<ObjectEty<MaxRateBean>> findOrganizerRate() {
        // No arguments. Returns a MaxRateBean.
        return mPlayApi.findOrganizerRate();
    }

    /**
     * 艺人是否接受这个活动的邀约
     */
    public Observable<ObjectEty> anchorRejectOrAcceptInvite(Integer operateType,String signUpActId) {
        // The operateType and signUpActId keys carry the two arguments. A null Integer becomes
        // JSON null.
        JsonObject object = new JsonObject();
        object.addProperty("operateType",operateType);
        object.addProperty("signUpActId",signUpActId);
        return mPlayApi.anchorRejectOrAcceptInvite(object);
    }

    /**
     * vip取消为商家举办的活动
     */
    public Observable<ObjectEty> shopCancelAct(String signUpActId) {
        // The activity id is forwarded alone, and a raw ObjectEty comes back.
        return mPlayApi.shopCancelAct(signUpActId);
    }
    /**
     * 获取核销二维码
     */
    public Observable<ObjectEty<CreateEventsDto>> signUpActCode(String signUpActId) {
        // Returns the code inside a CreateEventsDto, not as a String.
        return mPlayApi.signUpActCode(signUpActId);
    }
    /**
     * 直播列表展示
     */
    public Observable<ObjectEty<CommonPageResponse<VarityLiveReviewBean>>> varietySiteReview(Object signUpActId) {
        // The parameter is named signUpActId but typed Object. Pages come back as
        // CommonPageResponse rather than CommonPage.
        return mPlayApi.varietySiteReview(signUpActId);
    }

    /**
     * 获取搜索关键字列表
     */
    public Observable<ObjectEty<List<String>>> siteReviewSearchList(Object signUpActId) {
        // Returns the keywords as a plain list of String.
        return mPlayApi.siteReviewSearchList(signUpActId);
    }

    /**
     * vip 获取综艺活动统计数据
     */
    public Observable<ObjectEty<VarietyActStatistics>> getActStatistics(String signUpActId) {
        // The body holds just signUpActId, and the result is a VarietyActStatistics.
        JsonObject param = new JsonObject();
        param.addProperty("signUpActId",signUpActId);
        return mPlayApi.getActStatistics(param);
    }

    /**
     * 获取综艺活动统计数据-详情
     * @param signUpActId
     */
    public Observable<ObjectEty<VarietyLiveDataBean>> getLiveStatisticsAll(String signUpActId) {
        // getLiveStatisticsAll returns one VarietyLiveDataBean, while getLiveStatisticsSingle
        // below returns a ListEty of the same type.
        return mPlayApi.getLiveStatisticsAll(signUpActId);
    }
    /**
     * 获取综艺活动统计数据-列表
     * @param signUpActId
     */
    public Observable<ListEty<VarietyLiveDataBean>> getLiveStatisticsSingle(String signUpActId) {
        return mPlayApi.getLiveStatisticsSingle(signUpActId);
    }

    /**
     * 可指派艺人列表
     */
    public Observable<ObjectEty<CommonPage<InviteAnchor>>> queryCanAssignedAnchorPageList(Integer pageNum,Integer pageSize,String keyword) {
        // keyword is always put, so a null keyword is sent as JSON null rather than being left
        // out.
        JsonObject params = new JsonObject();
        params.addProperty("pageNum", pageNum);
        params.addProperty("pageSize", pageSize);
        params.addProperty("keyword", keyword);
        return mPlayApi.queryCanAssignedAnchorPageList(params);
    }
    /**
     * 指派艺人
     */
    public Observable<ObjectEty<Boolean>> assignedAnchor(String anchorVipId,String signUpActId) {
        // Both ids go in the body, and the result is a boxed Boolean.
        JsonObject params = new JsonObject();
        params.addProperty("anchorVipId", anchorVipId);
        params.addProperty("signUpActId", signUpActId);
        return mPlayApi.assignedAnchor(params);
    }
    /**
     * 删除指派艺人
     */
    public Observable<ObjectEty> removeAssignedAnchor(String anchorVipId) {
        // The anchor vip id is forwarded alone, and a raw ObjectEty comes back.
        return mPlayApi.removeAssignedAnchor(anchorVipId);
    }

    /**
     * 取消商家任务
     */
    public Observable<ObjectEty<Object>> cancelMerchantTask(String id) {
        // The task id is forwarded as given, and an untyped payload comes back.
        return mPlayApi.cancelMerchantTask(id);
    }
    /**
     * 获取预览页信息
     */
    public Observable<ObjectEty<CreateEventsDto>> editSignUpAct(String signUpActId) {
        // The String overload fetches the activity for preview, while the DTO overload below
        // submits an edit. Both return CreateEventsDto and share one method name.
        return mPlayApi.editSignUpAct(signUpActId);
    }
    /**
     * 编辑活动
     */
    public Observable<ObjectEty<CreateEventsDto>> editSignUpAct(CreateEventsDto dto) {
        // Sends the edited DTO as given.
        return mPlayApi.editSignUpAct(dto);
    }

    /**
     * 编辑主持人佣金
     */
    public Observable<ObjectEty> editAssignedAnchorCommissionRate(int commissionType,int commissionRate, String signUpActId) {
        // Both int values are primitives and always present. signUpActId becomes JSON null when
        // null.
        JsonObject params = new JsonObject();
        params.addProperty("commissionType", commissionType);
        params.addProperty("commissionRate", commissionRate);
        params.addProperty("signUpActId", signUpActId);
        return mPlayApi.editAssignedAnchorCommissionRate(params);
    }


    /**
     * 验证可否结算
     */
    public Observable<ObjectEty<Object>> validComplete(String id) {
        // validComplete and completeAct send the same single-field id body and differ only in the
        // mPlayApi method they call.
        JsonObject params = new JsonObject();
        params.addProperty("id", id);
        return mPlayApi.validComplete(params);
    }
    /**
     * 完成活动
     */
    public Observable<ObjectEty<Object>> completeAct(String id) {
        JsonObject params = new JsonObject();
        params.addProperty("id", id);
        return mPlayApi.completeAct(params);
    }
    /**
     * 结算账单提现
     */
    public Observable<BaseResponseEntity> vipAccountWithdrawApply(Object object) {
        // Forwards the caller's object and returns only a raw response.
        return mPlayApi.vipAccountWithdrawApply(object);
    }

}
