/*
 * Declares, as a Retrofit service interface, the client side of the "play" backend's HTTP
 * endpoints. These cover kids activities with their check-ins, votes, chains and lotteries; live
 * broadcasts, moments and assistance campaigns; membership purchase and wallets; social posts,
 * follows and comments; matching games; group data; and shop and combo listings. A Retrofit
 * instance builds the implementation. Each method turns its arguments into path segments, query
 * parameters or a body serialized by the configured converter, and returns an RxJava Observable
 * whose request goes out only when subscribed. Results arrive inside ObjectEty, ListEty or
 * BaseResponseEntity envelopes. The interface holds no state and imposes no call order, but
 * several paths are declared more than once with different result types, so the method chosen
 * decides how the same response is parsed.
 */
package com.belbeto.member.network;

import com.google.gson.internal.LinkedTreeMap;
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
import com.belbeto.member.im.bean.GroupDetailHomeBean;
import com.belbeto.member.im.bean.GroupInfoBean;
import com.belbeto.member.im.bean.GroupPhotoBean;
import com.belbeto.member.im.bean.GroupUserBean;
import com.belbeto.member.im.bean.IMChatUserInfoBean;
import com.belbeto.member.im.bean.IMVipProfilebBean;
import com.belbeto.member.im.bean.SignUpActBean;
import com.belbeto.member.im.conversation.bean.DelMembersEty;
import com.belbeto.member.kidsparty.bean.ActAnswerHeadInfoBean;
import com.belbeto.member.kidsparty.bean.ActAnswerListBean;
import com.belbeto.member.kidsparty.bean.ActAskInfoBean;
import com.belbeto.member.kidsparty.bean.ActAskListBean;
import com.belbeto.member.kidsparty.bean.ActAuditListBean;
import com.belbeto.member.kidsparty.bean.ActByTabBean;
import com.belbeto.member.kidsparty.bean.ActChildFormInfo;
import com.belbeto.member.kidsparty.bean.ActChildSignBean;
import com.belbeto.member.kidsparty.bean.ActMainPageBean;
import com.belbeto.member.kidsparty.bean.ActStatInfoNumBean;
import com.belbeto.member.kidsparty.bean.ActStatisticsBean;
import com.belbeto.member.kidsparty.bean.ApplyRecordBean;
import com.belbeto.member.kidsparty.bean.AuditNextBean;
import com.belbeto.member.kidsparty.bean.AuditRecordBean;
import com.belbeto.member.kidsparty.bean.ChildActSaveBean;
import com.belbeto.member.kidsparty.bean.ChildVipBean;
import com.belbeto.member.kidsparty.bean.ColumnUserBean;
import com.belbeto.member.kidsparty.bean.CommissionBean;
import com.belbeto.member.kidsparty.bean.CreateKidActBean;
import com.belbeto.member.kidsparty.bean.FilterAreaBean;
import com.belbeto.member.kidsparty.bean.FloorBannerBean;
import com.belbeto.member.kidsparty.bean.HomeLiveTypeBean;
import com.belbeto.member.kidsparty.bean.ImGroupsActInfo;
import com.belbeto.member.kidsparty.bean.KidActBean;
import com.belbeto.member.kidsparty.bean.KidActDetailBean;
import com.belbeto.member.kidsparty.bean.KidActNameBean;
import com.belbeto.member.kidsparty.bean.KidActSignStatics;
import com.belbeto.member.kidsparty.bean.KidActType;
import com.belbeto.member.kidsparty.bean.KidJoinCheckBean;
import com.belbeto.member.kidsparty.bean.KidOrganizerCheckBean;
import com.belbeto.member.kidsparty.bean.KidShareBean;
import com.belbeto.member.kidsparty.bean.KidSignBean;
import com.belbeto.member.kidsparty.bean.KidSolitaireJoinBean;
import com.belbeto.member.kidsparty.bean.KidsExportListBean;
import com.belbeto.member.kidsparty.bean.KidsPartLotteryDetailBean;
import com.belbeto.member.kidsparty.bean.KidsPartLotteryVipBean;
import com.belbeto.member.kidsparty.bean.KidsPartyChatRoomBean;
import com.belbeto.member.kidsparty.bean.KidsPartyHomeBean;
import com.belbeto.member.kidsparty.bean.KidsPartyHomeRankBean;
import com.belbeto.member.kidsparty.bean.KidsPartyLotteryCreateBean;
import com.belbeto.member.kidsparty.bean.KidsPartyLotteryHistory;
import com.belbeto.member.kidsparty.bean.KidsPartyVoteBean;
import com.belbeto.member.kidsparty.bean.KidsPartyVoteRankBean;
import com.belbeto.member.kidsparty.bean.KidsPartyVoteRecordBean;
import com.belbeto.member.kidsparty.bean.MyAskBean;
import com.belbeto.member.kidsparty.bean.PartyEty;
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
import com.belbeto.member.match.entity.MatchShopTaskBean;
import com.belbeto.member.match.entity.MatchSkillBean;
import com.belbeto.member.match.entity.MatchTaskBean;
import com.belbeto.member.match.entity.MatchTaskDetailsBean;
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
import com.belbeto.member.pinplay.bean.CommunityBean;
import com.belbeto.member.pinplay.bean.ComplainResonBean;
import com.belbeto.member.pinplay.bean.CreateActBean;
import com.belbeto.member.pinplay.bean.CreateConfirmBean;
import com.belbeto.member.pinplay.bean.DetailQrCodeBean;
import com.belbeto.member.pinplay.bean.DetectTextBean;
import com.belbeto.member.pinplay.bean.ExpectBean;
import com.belbeto.member.pinplay.bean.FirstCommentBean;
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
import com.belbeto.member.web.bean.SignUpActInfoBean;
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

public interface PlayHttpApi {
    /**
     * The body is typed Object, so any object the converter can serialize is accepted and nothing
     * here checks its fields. The reply is a bare BaseResponseEntity with no payload type, so
     * callers can only read the envelope's outcome.
     */
    @POST("play/childActMessage/ask")
    Observable<BaseResponseEntity> ask(@Body Object body);

    /**
     * Uses the same childActMessage controller as ask and reply; all three take an untyped body
     * and return only the bare envelope.
     */
    @POST("play/childActMessage/remove")
    Observable<BaseResponseEntity> removeQuestion(@Body Object body);

    @POST("play/childActMessage/reply")
    Observable<BaseResponseEntity> reply(@Body Object body);

    /**
     * ObjectEty is used raw here, so no payload type is bound at compile time and any data the
     * server returns reaches callers untyped.
     */
    @POST("play/childActMessage/batchUpdateRead")
    Observable<ObjectEty> batchUpdateRead(@Body Object body);

    /**
     * collectChildAct and cancelChildCollectAct form a pair under childActVip. Both take a
     * free-form body and return the raw envelope, so the collect state has to be tracked by the
     * caller or reloaded.
     */
    @POST("play/childActVip/collectAct")
    Observable<ObjectEty> collectChildAct(@Body Object body);

    @POST("play/childActVip/cancelCollectAct")
    Observable<ObjectEty> cancelChildCollectAct(@Body Object body);


    /**
     * Both applyExport and getLastExportDetail parse into KidsExportListBean, so the result of
     * starting an export and the result of a later lookup by actId can be handled by the same
     * code.
     */
    @POST("play/childActVipExport/applyExport")
    Observable<ObjectEty<KidsExportListBean>> applyExport(@Body Object body);

    @GET("play/childActVipExport/getLastExportDetail")
    Observable<ObjectEty<KidsExportListBean>> getLastExportDetail(@Query("actId") String actId);

    /**
     * Returns the form definition for one activity. saveChildActFormVip posts the filled form, and
     * getChildActVipDetail reads back one member's entry by actId and vipId.
     */
    @GET("play/childAct/getChildActFormInfo")
    Observable<ObjectEty<ActChildFormInfo>> getChildActFormInfo(@Query("actId") String actId);

    @POST("play/childActVip/saveChildActVip")
    Observable<ObjectEty<ChildActSaveBean>> saveChildActFormVip(@Body Object body);

    /**
     * Both ids are plain Strings, so either may be null; a null id is dropped from the query
     * string instead of being sent empty.
     */
    @GET("play/childActVip/getChildActVipDetail")
    Observable<ObjectEty<ActChildSignBean>> getChildActVipDetail(@Query("actId") String actId, @Query("vipId") String vipId);

    /**
     * This is a POST whose only argument is a query parameter. actVipId goes in the URL, and
     * Retrofit sends an empty request body.
     */
    @POST("play/childActVip/revokeCancelRequest")
    Observable<BaseResponseEntity> revokeCancelRequest(@Query("actVipId") String actVipId);

    /**
     * Unlike revokeCancelRequest, the cancellation data travels in the body, so the two endpoints
     * expect their identifiers in different places.
     */
    @POST("play/childActVip/cancelChildActVip")
    Observable<BaseResponseEntity> cancelChildActVip(@Body Object body);

    /**
     * The same path is declared again as organizerCheck. This version binds the payload to
     * Boolean, while organizerCheck returns only the bare envelope, so callers that need the
     * server's true/false must use this one.
     */
    @POST("play/childActSign/batch/sign")
    Observable<ObjectEty<Boolean>> batchSign(@Body Object body);

    @GET("play/childAct/room")
    Observable<ObjectEty<KidsPartyChatRoomBean>> childActRoom(@Query("actId") String actId);

    /**
     * kidActDetail calls the same path with a numeric actId plus lat/lng coordinates. This variant
     * sends only actId, and both parse into KidActDetailBean.
     */
    @GET("play/childAct/detail")
    Observable<ObjectEty<KidActDetailBean>> getChildActdetail(@Query("actId") String actId);

    /**
     * type is a primitive int, so it is always present; 0 is sent as "type=0" rather than omitted.
     */
    @GET("play/childAct/statistics")
    Observable<ObjectEty<ActStatisticsBean>> getChildStatistics(@Query("actId") String actId, @Query("type") int type);

    /**
     * The vote id travels as a query parameter on a POST with an empty body. voteSet addresses the
     * same controller through an absolute path and adds operationType.
     */
    @POST("play/childActVote/deleteVote")
    Observable<ObjectEty> voteDel(@Query("voteId") String voteId);//删除投票

    @POST("play/childActVote/vote")
    Observable<ObjectEty> vote(@Body Object body);

    /**
     * checkCertify reaches the same endpoint with a long vipId. Both produce the same vipId query
     * value for the same number, but a null String here drops vipId altogether.
     */
    @GET("play/imUsers/checkCertify")
    Observable<ObjectEty<Boolean>> imUsersCheckCertify(@Query("vipId") String vipId);

    /**
     * signType is a primitive and is always sent. The result type matches checkQrcode's, so a
     * member's sign detail and a QR-code check are handled the same way.
     */
    @GET("play/childActSign/detail")
    Observable<ObjectEty<KidOrganizerCheckBean>> organizerCheckDetail(@Query("actId") String actId, @Query("vipId") String vipId, @Query("signType") int signType);

    @POST("play/childActSign/batch/sign")
    Observable<BaseResponseEntity> organizerCheck(@Body Object body);//发起人签到

    @POST("play/childActVip/childVipSignOrOut")
    Observable<BaseResponseEntity> checkInOut(@Body Object body);

    /**
     * This is a POST whose payload is bound to KidJoinCheckBean, while checkInOut on the
     * neighbouring childActVip path returns only the envelope. The two are separate endpoints, not
     * a command/result pair proven by the code.
     */
    @POST("play/childAct/findChildActSignDetail")
    Observable<ObjectEty<KidJoinCheckBean>> checkInOutDetail(@Body Object body);  //签到详情

    @POST("play/childActSign/qrCode")
    Observable<ObjectEty<KidOrganizerCheckBean>> checkQrcode(@Body Object body);

    /**
     * CommonPage is one of three page wrappers in this interface, alongside PaginationData and
     * CommonPageResponse; the declared generic decides which shape the response is parsed into.
     */
    @POST("play/childAct/queryChildActList")
    Observable<ObjectEty<CommonPage<ActByTabBean>>> getKidActivityList(@Body Object body);

    /**
     * rankType is a String and is passed through untouched, so any value the caller supplies
     * reaches the server, and null omits it.
     */
    @GET("play/childAct/queryRankListByRankType")
    Observable<ObjectEty<List<KidsPartyHomeRankBean>>> queryRankListByRankType(@Query("rankType") String rankType);

    @GET("play/childAct/queryTop3RankList")
    Observable<ObjectEty<LifeRankTop3Bean>> queryTop3RankList();

    @POST("play/childAct/findMyCreateOrJoinListChlidAct")
    Observable<ObjectEty<CommonPage<KidActDetailBean>>> getMyCreateOrJoinChlidActs(@Body Object body);

    /**
     * The payload is typed Object, so the converter's default mapping for untyped values applies
     * and callers must cast or inspect it. countByDay on the signUpAct controller has the same
     * result type but takes no city.
     */
    @GET("play/childAct/countByDay")
    Observable<ObjectEty<Object>> countChildByDay(@Query("cityId") String cityId);

    /**
     * Creation and update share CreateKidActBean as a typed body and a String-to-String map as the
     * result. Only that bean type can be passed, unlike the Object bodies used almost everywhere
     * else.
     */
    @POST("play/childAct/create")
    Observable<ObjectEty<Map<String, String>>> createChildAct(@Body CreateKidActBean bean);

    @POST("play/childAct/update")
    Observable<ObjectEty<Map<String, String>>> updateChildAct(@Body CreateKidActBean bean);

    @POST("play/childAct/queryMyActPageListByTabType")
    Observable<ObjectEty<CommonPage<ActByTabBean>>> queryMyActPageListByTabType(@Body Object body);

    @GET("play/childAct/getMyActStatInfo")
    Observable<ObjectEty<ActStatInfoNumBean>> getMyActStatInfo();

    /**
     * queryHomePageListV2 and queryHomePageList parse into the same CommonPage<KidsPartyHomeBean>,
     * so switching between the two paths needs no change in result handling.
     */
    @POST("play/childAct/queryHomePageListV2")
    Observable<ObjectEty<CommonPage<KidsPartyHomeBean>>> queryHomePageListV2(@Body Object body);

    @POST("play/childAct/queryRecommendTop3HotActs")
    Observable<ObjectEty<List<KidsPartyHomeBean>>> queryTop3HotActs(@Body Object body);

    @POST("play/childAct/queryHomePageList")
    Observable<ObjectEty<CommonPage<KidsPartyHomeBean>>> queryHomePageList(@Body Object body);

    /**
     * The payload type is itself BaseResponseEntity, so the chain-creation result is an envelope
     * nested inside the ObjectEty envelope.
     */
    @POST("play/childActChain/createChain")
    Observable<ObjectEty<BaseResponseEntity>> solitaireCreate(@Body Object body);

    @POST("play/childActChain/stopChain")
    Observable<BaseResponseEntity> solitaireStop(@Query("chainId") String chainId);

    /**
     * Despite being a POST, both ids are sent as query parameters with an empty body, and the
     * result comes in a ListEty rather than ObjectEty.
     */
    @POST("play/childActChain/getChainList")
    Observable<ListEty<KidSolitaireJoinBean>> solitaireHistory(@Query("actId") String actId, @Query("vipId") String vipId);

    @POST("play/childActChain/getChainDetail")
    Observable<ObjectEty<KidSolitaireJoinBean>> solitaireDetail(@Query("chainId") String chainId);

    @POST("play/childActChain/joinChain")
    Observable<BaseResponseEntity> solitaireJoin(@Body Object body);


    /**
     * createVote, voteRecord, voteDetail and voteRank form the vote family. Votes are listed by
     * childActId and then looked up by voteId, so a voteId from voteRecord's items feeds the other
     * two.
     */
    @POST("play/childActVote/create")
    Observable<ObjectEty> createVote(@Body Object body); //创建投票

    @GET("play/childActVote/getChildVoteHistory")
    Observable<ObjectEty<List<KidsPartyVoteRecordBean>>> voteRecord(@Query("childActId") String childActId);

    @GET("play/childActVote/getChildVoteDetail")
    Observable<ObjectEty<KidsPartyVoteBean>> voteDetail(@Query("voteId") String voteId);

    @GET("play/childActVote/getChildVoteRank")
    Observable<ObjectEty<List<KidsPartyVoteRankBean>>> voteRank(@Query("voteId") String voteId);

    /**
     * pageNum, pageSize and type are primitives and always sent. For example, page 1 of 20 with
     * type 0 yields "?actId=…&pageNum=1&pageSize=20&type=0", and only actId can be left out by
     * passing null.
     */
    @GET("play/childActAudi/list")
    Observable<ObjectEty<PartyEty<ActAuditListBean>>> getActAudiList(@Query("actId") String actId,
                                                                     @Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("type") int type);

    /**
     * The result uses PaginationData, not the CommonPage used by queryChildActList, so the two
     * lists of activities cannot share a parser type.
     */
    @POST("play/childAct/queryDuplicablePageList")
    Observable<ObjectEty<PaginationData<KidActBean>>> queryDuplicablePageList(@Body Object object);

    @POST("play/childAct/copyAct")
    Observable<ObjectEty<Boolean>> copyAct(@Body Object body);

    @POST("play/childAct/dissolve")
    Observable<ObjectEty<String>> activityDissolve(@Body Object body);

    @POST("/play/childActSign/send/message")
    Observable<ObjectEty<Boolean>> sendSignMsg(@Body Object body);

    /**
     * The response payload is declared Object, so the content returned for the download request is
     * not bound to a type here.
     */
    @POST("play/childAct/imageDownload")
    Observable<ObjectEty<Object>> imageDownload(@Body Object body);

    @POST("play/childAct/queryChildActVipColumnList")
    Observable<ObjectEty<List<ColumnUserBean>>> queryChildActVipColumnList(@Body Object body);

    @POST("play/childActVip/joinVipList")
    Observable<ObjectEty<PaginationData<KidActNameBean>>> getJoinVipList(@Body Object body);

    @POST("play/childActAudi/check")
    Observable<ObjectEty<AuditNextBean>> getActAuditCheck(@Body Object body);

    /**
     * The actId goes in the query string of a POST, and the answer is one ApplyRecordBean rather
     * than a list or page.
     */
    @POST("play/childActVip/queryApplyRecordList")
    Observable<ObjectEty<ApplyRecordBean>> queryApplyRecordList(@Query("actId") String actId);

    /**
     * This is the only childActAudi call that returns a ListEty; the list endpoint returns a paged
     * PartyEty and check returns a single AuditNextBean.
     */
    @GET("play/childActAudi/record")
    Observable<ListEty<AuditRecordBean>> getActAuditRecordList(@Query("actId") String actId, @Query("vipId") String vipId);

    @POST("play/actSharePopup/queryActSharePopup")
    Observable<ObjectEty<ShareRecomondBean>> queryActSharePopup(@Body Object body);

    /**
     * shareSource is a primitive int, always included; childActShareSave posts on the same
     * childActShare controller with a free-form body.
     */
    @GET("play/childActShare/info")
    Observable<ObjectEty<KidShareBean>> getShareInfo(@Query("actId") String actId, @Query("shareSource") int shareSource);

    @POST("play/childActShare/save")
    Observable<ObjectEty<Object>> childActShareSave(@Body Object body);//活动分享保存

    /**
     * The Java parameter is named childActId but is sent as "actId". Because it is a long, it is
     * always present; for example, actId 42, signType 1, page 1 of 10 gives
     * "?actId=42&signType=1&pageNum=1&pageSize=10".
     */
    @GET("play/childActSign/list")
    Observable<ObjectEty<PaginationData<KidSignBean>>> childActSignList(@Query("actId") long childActId, @Query("signType") int signType, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * Takes the same numeric actId as childActSignList and returns totals for that activity, not a
     * page.
     */
    @GET("play/childActSign/statistics")
    Observable<ObjectEty<KidActSignStatics>> childActSignStaticstics(@Query("actId") long childActId);

    /**
     * The child lottery calls do not share one query name: history uses childActId, detail and vip
     * listing use lotteryActId, and join/end send both. A caller has to keep the two ids apart.
     */
    @GET("play/childLottery/getChildLotteryHistory")
    Observable<ObjectEty<List<KidsPartyLotteryHistory>>> getLotteryHistory(@Query("childActId") String actId);

    /**
     * createKPLottery posts to the live lottery path yet parses into the same
     * KidsPartyLotteryCreateBean. createLottery posts to that live path again with a Void payload,
     * so three methods create lotteries with two different result shapes.
     */
    @POST("play/childLottery/create")
    Observable<ObjectEty<KidsPartyLotteryCreateBean>> createKPLottery2(@Body Object body);

    @GET("play/childLottery/getChildLotteryDetail")
    Observable<ObjectEty<KidsPartLotteryDetailBean>> getLotteryDetail(@Query("lotteryActId") String actId);

    /**
     * This is an absolute path, unlike its relative siblings, so it ignores any path part of the
     * base URL. A Void payload is avoided here by returning a typed list.
     */
    @GET("/play/childLottery/getChildActLotteryVip")
    Observable<ObjectEty<List<KidsPartLotteryVipBean>>> getLotteryVip2(@Query("lotteryActId") String lotteryActId);

    /**
     * ObjectEty<Void> means the payload can only be null, so success has to be judged from the
     * envelope alone. Both ids ride in the query string of an otherwise empty POST.
     */
    @POST("play/childLottery/joinChildLottery")
    Observable<ObjectEty<Void>> joinLottery(@Query("childActId") String childActId, @Query("lotteryActId") String lotteryActId);

    /**
     * The other endLottery overload, with a String and two longs, targets the live lottery path
     * instead. Java chooses between them by argument types, so passing Strings here reaches the
     * child lottery endpoint.
     */
    @POST("play/childLottery/endLotteryAct")
    Observable<ObjectEty<Void>> endLottery(@Query("childActId") String childActId, @Query("lotteryActId") String lotteryActId);

    /**
     * getNearbyUsers posts to the same countyGroup users path but parses the page items as
     * NearbyPeopleBean. The endpoint's items are typed by whichever method is chosen.
     */
    @POST("play/square/countyGroup/users")
    Observable<ObjectEty<CommonPage<KidsPartyChatRoomBean.ChildActDetailVipVO>>> countyGroupUsers(@Body Object body);


    @POST("play/live/lottery/create")
    Observable<ObjectEty<KidsPartyLotteryCreateBean>> createKPLottery(@Body Object body);

    /**
     * Live lottery calls identify the lottery by actId, while the child lottery calls above use
     * lotteryActId; the two families are not interchangeable.
     */
    @GET("play/live/lottery/getLiveLotteryDetail")
    Observable<ObjectEty<LotteryDetailBean>> getLiveLotteryDetail(@Query("actId") String actId);

    @GET("play/live/lottery/getLiveActLotteryVip")
    Observable<ObjectEty<List<LiveLotteryVipBean>>> getLotteryVip(@Query("actId") String actId);

    @POST("play/live/lottery/triggerLottery")
    Observable<ObjectEty<Void>> triggerLottery(@Query("actId") String actId);

    /**
     * All three ids are Strings here and may be omitted by passing null. The endLottery overload
     * with long ids sends the same names to the same path, but always includes broadcastId and
     * anchorId.
     */
    @POST("play/live/lottery/endLotteryAct")
    Observable<ObjectEty<Void>> endKPLottery(@Query("actId") String actId, @Query("broadcastId") String broadcastId, @Query("anchorId") String anchorId);


    /**
     * The raw ObjectEty leaves the order result untyped; rechargeOrders and memberCreateGrow
     * instead bind their payload to String.
     */
    @POST("play/kfOrders")
    Observable<ObjectEty> createKfOrders(@Body Object body);

    /**
     * This is an absolute path, while its sibling createVipGrow under rechargeOrders is relative,
     * so they reach the same controller only when the base URL has no path.
     */
    @POST("/play/rechargeOrders")
    Observable<ObjectEty<String>> rechargeOrders(@Body Object body);

    @POST("play/rechargeOrders/createVipGrow")
    Observable<ObjectEty<String>> memberCreateGrow(@Body Object body);

    /**
     * The caller's id argument is sent under the query name "levelId".
     */
    @GET("play/rechargeOrders/level")
    Observable<ObjectEty<MemberBuyData>> memberGetLevel(@Query("levelId") String id);

    @POST("play/vip/getVipGrowOrder")
    Observable<ObjectEty<MemberListDetailData>> memberGetDetail(@Body Object body);

    /**
     * coinType and platformType are primitives, so both are always sent. getSixChargePruduct
     * instead takes a nullable Integer platformType that can be omitted.
     */
    @GET("play/products/growlist")
    Observable<ListEty<KafeiChargePruductBean>> memberGrowList(@Query("coinType") int coinType, @Query("platformType") int platformType);

    @GET("play/rechargeOrders/getAgreement")
    Observable<ObjectEty<String>> getRechargeAgreement();

    @POST("play/vip/updateVipDressRela")
    Observable<BaseResponseEntity> memberUpdateDress(@Body Object body);

    @GET("play/vip/getLevelAllRights")
    Observable<ListEty<MemberLevelData>> memberGetLevelAllRights();

    @GET("play/vip/getCurrentLevel")
    Observable<ObjectEty<MemberCurrentLevelData>> memberGetCurrentLevel();

    @GET("play/vip/getVipDressRelaVO")
    Observable<ListEty<MemberDressData>> memberGetDress();

    /**
     * dressType fills the {dressType} segment as decimal text, so 3 produces
     * "play/vip/getLevelDressRelaList/3". memberGetDress reads the member's current selection
     * without a type.
     */
    @GET("play/vip/getLevelDressRelaList/{dressType}")
    Observable<ListEty<MemberDressData>> memberGetDressList(@Path("dressType") int dressType);


    @GET("play/vip/getAllLevel")
    Observable<ObjectEty<List<ViplimitPickData>>> getAllLevel();

    @GET("play/socials/countUnRead")
    Observable<ObjectEty<Integer>> countFansUnRead();

    /**
     * This uses the same path and query name as imUsersCheckCertify, but takes a long, so the id
     * can never be missing from the request.
     */
    @GET("play/imUsers/checkCertify")
    Observable<ObjectEty<Boolean>> checkCertify(@Query("vipId") long vipId);

    /**
     * detectImage calls the same path with the same query name but binds the payload to a list of
     * Strings. This variant returns only the envelope, so callers wanting the per-image result
     * must use detectImage.
     */
    @GET("play/detect/image")
    Observable<BaseResponseEntity> imageDetection(@Query("images") String content);

    /**
     * detectText reaches the same endpoint with its payload bound to DetectTextBean; this one
     * exposes only the envelope.
     */
    @GET("play/detect/text")
    Observable<BaseResponseEntity> textDetection(@Query("text") String content);

    @POST("play/messageVip/getPageList")
    Observable<ObjectEty<CommonPage<CommonMsgBean>>> messageVipGetPageList(@Body Object body);

    @GET("play/messageVip/countUnRead")
    Observable<ObjectEty<List<MsgUnReadBean>>> messageVipCountUnRead();

    /**
     * The {msgType} value is path-encoded, so a type containing "/" becomes "%2F" and stays a
     * single segment. messageVipReadId follows the same pattern with {id}.
     */
    @GET("play/messageVip/readAll/{msgType}")
    Observable<ObjectEty<Object>> messageVipReadAll(@Path("msgType") String type);

    @GET("play/messageVip/read/{id}")
    Observable<ObjectEty> messageVipReadId(@Path("id") String id);

    /**
     * A POST with no parameters at all; Retrofit sends an empty body, so the server must infer
     * whose fans to mark from the session.
     */
    @POST("play/socials/readFans")
    Observable<ObjectEty> messageReadById();

    /**
     * The Java parameter childVipInfoId is sent as query "id". saveChildVip, selectChildVipList
     * and getChildVipInfo complete the child profile set.
     */
    @POST("play/childVipInfo/deleteChildVip")
    Observable<ObjectEty> deleteChildVip(@Query("id") String childVipInfoId);


    @POST("play/childVipInfo/saveChildVip")
    Observable<ObjectEty> saveChildVip(@Body Object body);

    /**
     * A POST with no body that returns a ListEty. Retrofit still sends the POST with an empty
     * body.
     */
    @POST("play/childVipInfo/selectChildVipList")
    Observable<ListEty<ChildVipBean>> selectChildVipList();

    @GET("play/childVipInfo/detail/{id}")
    Observable<ObjectEty<ChildVipBean>> getChildVipInfo(@Path("id") String id);

    //社交标签
    @GET("play/vip/getSocialTagList")
    Observable<ListEty<PersonalTagBean>> getSocialTagList();

    @GET("play/vip/getCityTree")
    Observable<ListEty<ProvenceBean>> getCityTree();

    /**
     * dictType selects the dictionary through the URL path; a null type fails before any request
     * is made.
     */
    @GET("play/vip/getDictDataList/{dictType}")
    Observable<ListEty<DictDataBean>> getDictDataList(@Path("dictType") String dictType);

    @GET("play/vip/getVipInfo")
    Observable<ObjectEty<PersonMainInfoBean>> getEditUserInfo(@Query("vipId") String vipId);

    /**
     * getVipMainInfo calls this same path. Here the response is parsed as MatchAnchorBean and
     * there as PersonMainInfoBean, so which overload is called decides which fields of the user
     * record are kept.
     */
    @GET("play/vip/getVip/{id}")
    Observable<ObjectEty<MatchAnchorBean>> getVipMainInfos(@Path("id") String id);

    @GET("play/vip/getVip/{id}")
    Observable<ObjectEty<PersonMainInfoBean>> getVipMainInfo(@Path("id") String id);

    /**
     * The body is the typed EditUserInfoDto, and only the bare envelope comes back. Refreshed
     * profile data must be fetched again, for example through getEditUserInfo.
     */
    @POST("play/vip/updateVip")
    Observable<BaseResponseEntity> updateVipInfo(@Body EditUserInfoDto dto);

    /**
     * The no-argument getUserRealInfo posts to "userRealInfo", while the overload that takes a
     * body posts to "getUserRealInfo". Both return RealNameBean, but they are different endpoints
     * chosen by whether a body is passed.
     */
    @POST("play/vip/userRealInfo")
    Observable<ObjectEty<RealNameBean>> getUserRealInfo();

    @GET("play/region/open/provinceCityTree")
    Observable<ListEty<ProvenceBean>> getProvinceCityTree();

    @POST("play/vip/getUserRealInfo")
    Observable<ObjectEty<RealNameBean>> getUserRealInfo(@Body Object body);

    /**
     * platformType is a boxed Integer, so passing null omits it; getSixChargePruduct and
     * productsNewList hit different product paths with different result shapes.
     */
    @GET("play/products/list")
    Observable<ListEty<KafeiChargePruductBean>> getSixChargePruduct(@Query("platformType") Integer platformType);

    @GET("play/products/newlist")
    Observable<ObjectEty<PruductScaleBean>> productsNewList(@Query("platformType") Integer platformType);

    @GET("play/vip/getPlayTypeList")
    Observable<ListEty<ProfessionTypeBean>> getPlayTypeList();

    @GET("play/vip/getLevelAndSocial")
    Observable<ObjectEty<LevelAndSocialBean>> getLevelAndSocial();


    @POST("play/vip/updateVipSecret")
    Observable<BaseResponseEntity> updateVipSecret(@Body EditUserInfoSecretBean userInfoSecretBean);

    @GET("play/vip/getPlayVipWallet")
    Observable<ObjectEty<VipWalletBean>> getPlayVipWallet();

    /**
     * Wallet trades and vipIncomeFlowRecordList both return pages of WithdrawRecord, so one list
     * adapter can show either source.
     */
    @POST("play/vip/getPlayVipWalletTrade")
    Observable<ObjectEty<CommonPage<WithdrawRecord>>> getPlayVipWalletTrade(@Body Object body);

    @POST("play/vip/addVipFeeSetting")
    Observable<ObjectEty<PersonMainInfoBean>> addVipFeeSetting(@Body VipFeeSettingDto feeSettingDto);

    @POST("play/vip/addVipTag")
    Observable<BaseResponseEntity> addVipTagByIds(@Body Object body);

    @GET("play/vip/deletePhoto/{id}")
    Observable<BaseResponseEntity> deletePhotoById(@Path("id") String id);

    @POST("play/vip/incomeFlow/page")
    Observable<ObjectEty<CommonPage<WithdrawRecord>>> vipIncomeFlowRecordList(@Body Object body);

    /**
     * The payload is a map from String keys to WithdrawRecordTotal, so each total sits under a key
     * chosen by the server. kaFeiTotal returns the same shape from another path.
     */
    @POST("play/vip/incomeFlow/total")
    Observable<ObjectEty<Map<String, WithdrawRecordTotal>>> accountTotal(@Body Object body);

    @POST("play/vip/sumVipWalletTradeIncomeType")
    Observable<ObjectEty<Map<String, WithdrawRecordTotal>>> kaFeiTotal(@Body Object body);

    @POST("play/withdraw/vip")
    Observable<BaseResponseEntity> vipAccountWithdrawApply(@Body Object body);

    /**
     * The binding info read here pairs with huifuBind, which posts a body and returns
     * HuifuBindBean; reading takes no arguments and relies on the session.
     */
    @GET("play/huifu/vip/bindInfo")
    Observable<ObjectEty<HFBindInfo>> getHFbindInfo();

    @GET("play/imUsers/me")
    Observable<ObjectEty<String>> imUsersMe();

    /**
     * A GET keyed only by groupSn. locationShare posts the member's own position, and
     * getLocationUser returns a page of others.
     */
    @GET("play/square/countyGroup/location/get")
    Observable<ObjectEty<NearbyPeopleBean>> locationGet(@Query("groupSn") String groupSn);

    @POST("play/square/countyGroup/location/share")
    Observable<ObjectEty<Boolean>> locationShare(@Body Object body);

    @POST("play/square/countyGroup/matchFateBell")
    Observable<ObjectEty<String>> matchFateBell(@Body Object body);

    @POST("play/square/countyGroup/get/location")
    Observable<ObjectEty<CommonPage<NearbyPeopleBean>>> getLocationUser(@Body Object body);


    /**
     * gusetVisitPage and gusetVisitToMePage share request and response types and differ only in
     * path, so the same body shape drives both directions of the visit list.
     */
    @POST("play/vip/visitPage")
    Observable<ObjectEty<CommonPage<GuestBean>>> gusetVisitPage(@Body Object body);

    @POST("play/vip/visitToMePage")
    Observable<ObjectEty<CommonPage<GuestBean>>> gusetVisitToMePage(@Body Object body);

    /**
     * addVipPhotoAndAvatar and updateVipPhotoAndAvatar both answer with PhotoCheckBean, so adding
     * and replacing images report through the same type.
     */
    @POST("play/vip/addVipPhotoAndAvatar")
    Observable<ObjectEty<PhotoCheckBean>> addVipPhotoAndAvatar(@Body Object body);

    @GET("play/detect/image")
    Observable<ObjectEty<List<String>>> detectImage(@Query("images") String images);

    @GET("play/detect/text")
    Observable<ObjectEty<DetectTextBean>> detectText(@Query("text") String text);

    @POST("play/vip/updateVipUniqueId")
    Observable<ObjectEty<VipUniqueIdCan>> updateVipUniqueId(@Body Object body);

    @POST("play/vip/updateVipPhotoAndAvatar")
    Observable<ObjectEty<PhotoCheckBean>> updateVipPhotoAndAvatar(@Body Object body);

    @POST("play/vip/recordVipPosition")
    Observable<ObjectEty<Object>> recordVipPosition(@Body Object body);

    /**
     * The body is the typed PayMentEty and the payload is a String. Any further use of that string
     * happens outside this interface.
     */
    @POST("play/pay/unifiedPayment")
    Observable<ObjectEty<String>> unifiedPlayPayment(@Body PayMentEty entity);

    @POST("play/nearby/updateLocation")
    Observable<ObjectEty<String>> nearbyUpdateLocation(@Body Object body);

    /**
     * The id is passed as a query parameter on a POST with an empty body.
     */
    @POST("play/nearby/info")
    Observable<ObjectEty<NearByInfoBean>> nearbyMyInfo(@Query("id") String id);

    @POST("play/nearby/sendBubbling")
    Observable<ObjectEty<String>> sendBubblingInMap(@Body Object object);

    @POST("play/nearby/query")
    Observable<ObjectEty<List<MapObjBean>>> queryMapNearby(@Body Object body);

    /**
     * Each map entry becomes one query parameter using the value's string form. A null value in
     * the map makes Retrofit reject the call, so optional filters must be removed from the map
     * rather than set to null.
     */
    @GET("play/live/home/page")
    Observable<ObjectEty<PaginationData<LiveHomeBean>>> liveHomeList(@QueryMap Map<String, Object> map);

    @GET("play/live/home/banner")
    Observable<ObjectEty<List<LiveBannerBean.BannerEntity>>> liveBanners();

    @GET("play/coupon/vip/myCouponCount")
    Observable<ObjectEty<Integer>> myLifeCouponCount();


    @POST("play/live/home/search")
    Observable<ObjectEty<SearchHomeEty>> search(@Body Object body);

    /**
     * This is an absolute path, while the other liveBroadcastMoment calls nearby are relative, so
     * with a base URL path only this one bypasses it.
     */
    @POST("/play/liveBroadcastMoment/searchBroadcastMoment")
    Observable<ObjectEty<PaginationData<BeautifulTimeBean>>> searchBroadcastMoment(@Body Object body);

    @GET("play/liveBroadcastMoment/getMomentList")
    Observable<ObjectEty<List<Moment>>> getMomentList(@Query("broadcastId") String broadcastId);

    /**
     * The Java name mentions social posts, but the request goes to
     * liveBroadcastMoment/deployMoment; socialPostRelease is the call that targets
     * socialPost/release.
     */
    @POST("play/liveBroadcastMoment/deployMoment")
    Observable<ObjectEty<Object>> socialPostMomentRelease(@Body Object body);

    @GET("play/liveBroadcastMoment/getMomentById")
    Observable<ObjectEty<SearchImgEty>> getPortfolioDetail(@Query("momentId") String momentId);

    @POST("play/liveBroadcastMoment/getLiveMomentList")
    Observable<ObjectEty<CommonPage<SearchImgEty>>> getPortfolioList(@Body Object body);

    @POST("play/liveBroadcastMoment/changeStatus")
    Observable<ObjectEty<Object>> liveBroadcastMomentChangeStatus(@Body Object body);

    @POST("play/liveBroadcastMoment/publishWorks")
    Observable<ObjectEty<Object>> publishWorks(@Body Object body);

    @POST("play/liveBroadcastMoment/changeAllStatus")
    Observable<ObjectEty<Object>> liveBroadcastMomentChangeAllStatus(@Body Object body);

    /**
     * This is another absolute path under liveBroadcastMoment. It takes a broadcastId, like
     * getMomentList, but returns recorded items.
     */
    @GET("/play/liveBroadcastMoment/getLiveRecorded")
    Observable<ObjectEty<List<LiveRecorded>>> getLiveRecorded(@Query("broadcastId") String broadcastId);

    @GET("play/live/home/suggestion")  //搜索建议
    Observable<ListEty<String>> searchSuggestion(@Query("keyword") String keyword);

    @GET("play/live/home/special/banner")
    Observable<ObjectEty<List<SpecialBannerBean>>> specialBanner();

    @Deprecated
    @GET("play/live/home/actPopover")
    Observable<ObjectEty<SpecialBannerBean>> actPopover();

    @GET("play/live/home/getLoveHome")
    Observable<ObjectEty<FloorBannerBean>> getLoveHome();

    /**
     * This overload sends anchorId and homeType explicitly and parses AnchorMainPageBean. The map
     * overload hits the same path and parses MatchAnchorBean, so the same anchor record can be
     * read into two different models.
     */
    @GET("play/liveAnchor/getLiveAnchorHome")
    Observable<ObjectEty<AnchorMainPageBean>> getLiveAnchorHome(@Query("anchorId") String anchorId, @Query("homeType") Integer homeType);

    /**
     * Every map value is sent as given and must be non-null. An empty map sends no query
     * parameters at all.
     */
    @GET("play/liveAnchor/getLiveAnchorHome")
    Observable<ObjectEty<MatchAnchorBean>> getLiveAnchorHome(@QueryMap Map<String, String> map);

    /**
     * There are two overloads on the same path: this one takes anchorId and parses
     * AnchorMealInfoBean.MealListBean items; the map form parses MatchQuoteBean items.
     */
    @GET("play/liveAnchor/getLiveAnchorMealList")
    Observable<ObjectEty<List<AnchorMealInfoBean.MealListBean>>> getLiveAnchorMealList(@Query("anchorId") String anchorId);

    @GET("play/liveAnchor/getLiveAnchorMealList")
    Observable<ObjectEty<List<MatchQuoteBean>>> getLiveAnchorMealList(@QueryMap Map<String, String> map);

    @GET("play/liveAnchor/getAnchorMealInfo")
    Observable<ObjectEty<AnchorMealInfoBean>> getAnchorMealInfo(@Query("anchorId") String anchorId);

    @GET("play/live/home/getLiveTopHome")
    Observable<ListEty<HomeLiveTypeBean>> getLiveTopHome();

    @POST("play/live/playback/anchor/update")
    Observable<ObjectEty<Boolean>> updateAllPlayback(@Body Object body);

    @POST("play/live/playback/update")
    Observable<ObjectEty<Boolean>> updatePlayback(@Body Object body);

    /**
     * broadcastId is a long, always sent under the name "liveBroadcastId", in the query of a POST
     * with an empty body.
     */
    @POST("play/live/playback/delete")//删除回播
    Observable<ObjectEty<Boolean>> deletePlayback(@Query("liveBroadcastId") long broadcastId);

    @POST("play/live/playback/deleteOrHide")
    Observable<ObjectEty<Object>> liveDeleteOrHide(@Body Object body);

    @POST("play/live/playback/checkStatus")
    Observable<ObjectEty<PlayBackCheckBean>> playbackCheckStatus(@Body Object body);

    /**
     * anchorId is a primitive long, so it is always sent; an anchor id of 0 still reaches the
     * server as "anchorId=0".
     */
    @GET("play/liveBroadcast/vipInfo")
    Observable<ObjectEty<LiveVipInfo>> getVipInfo(@Query("anchorId") long anchorId);

    /**
     * Paged with primitive ints, so both paging values are always sent. getLiveDataCenter uses the
     * same three parameters but returns a plain list instead of a CommonPage.
     */
    @GET("play/live/playback/page")//回看列表
    Observable<ObjectEty<CommonPage<PlaybackBean>>> playbackPage(@Query("anchorId") long anchorId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @GET("play/live/playback/data/center")
    Observable<ObjectEty<List<LiveDataBean>>> getLiveDataCenter(@Query("anchorId") long anchorId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);//数据中心

    @GET("play/liveBroadcast/getLiveBroadcastDetail")
    Observable<ObjectEty<LiveBroadcastDetail>> getLiveBroadcastDetail(@Query("broadcastId") long broadcastId);

    /**
     * lifePlayerCreateSign and lifePlayerCreateUnbind both send shopId in the query of a bodiless
     * POST and return only the envelope.
     */
    @POST("play/playPlayerSign/createSign")
    Observable<BaseResponseEntity> lifePlayerCreateSign(@Query("shopId") String shopId);

    @POST("play/playPlayerSign/unbindProvider")
    Observable<BaseResponseEntity> lifePlayerCreateUnbind(@Query("shopId") String shopId);

    @GET("play/playPlayerSign/getSignProviderList")
    Observable<ObjectEty<LifePlayerShopData>> getSignProviderList();

    @GET("play/playPlayerSign/getSignProviderTip")
    Observable<ObjectEty<Object>> getSignProviderTip();

    /**
     * A GET carries the transfer. The Java parameter shopId is sent as "newShopId".
     */
    @GET("play/playPlayerSign/transferProvider")
    Observable<BaseResponseEntity> transferProvider(@Query("newShopId") String shopId);

    @GET("play/playPlayerInvite/getPlayerAccount")
    Observable<ObjectEty<InviteManSumBean>> getPlayerInviteCount();

    /**
     * Every filter is boxed, so any null is simply left out. For example, beginDate and endDate
     * set with the others null gives "?beginDate=…&endDate=…" and no paging parameters.
     * getPlayerInvitePage posts to the same path with a body instead.
     */
    @GET("play/playPlayerInvite/getPlayerInvitePage")
    Observable<ObjectEty<CommonPage<LifePlayerInviteUsers>>> getPlayerInvitePage2(@Query("beginDate") String beginDate,
                                                                                  @Query("endDate") String endDate,
                                                                                  @Query("inviteStatus") Integer inviteStatus,
                                                                                  @Query("pageNum") Integer pageNum,
                                                                                  @Query("pageSize") Integer pageSize);

    @POST("play/playPlayerInvite/getPlayerInvitePage")
    Observable<ObjectEty<CommonPage<LifePlayerInviteUsers>>> getPlayerInvitePage(@Body Object body);


    @GET("play/playPlayerInvite/playerWXShare")
    Observable<ObjectEty<LifePlayerShareData>> playerWXShare();


    /**
     * Both profit calls take a free-form body. The detail page returns LifePlayerIncomeData items
     * and the total comes back as a String rather than a number.
     */
    @POST("play/playerProfit/vipProfitDetailPageList")
    Observable<ObjectEty<CommonPage<LifePlayerIncomeData>>> vipProfitDetailPageList(@Body Object body);


    @POST("play/playerProfit/vipProfitTotal")
    Observable<ObjectEty<String>> vipProfitTotal(@Body Object body);

    @GET("play/playPlayerInvite/{path}")
    Observable<ListEty<LifePlayerListData>> getPlayerContribution(@Path("path") String path);


    @GET("play/playerProfit/getPlayerStatistic")
    Observable<ObjectEty<LifePlayerIncomeData>> getPlayerStatistic();

    @GET("play/playerShopAuditLog/getPlayerBanner")
    Observable<ObjectEty<Object>> getPlayerBanner();

    @POST("play/playPlayerSign/getCanSignProviderList")
    Observable<ListEty<LifePlayerShopData>> getCanSignProviderList(@Body Object body);

    /**
     * joinLiveLottery sends both ids as query text; payKfLottery posts a body instead, and both
     * return only the envelope.
     */
    @POST("play/live/lottery/joinLiveLottery")
    Observable<BaseResponseEntity> joinLiveLottery(@Query("actId") String actId, @Query("broadcastId") String broadcastId);

    @POST("play/live/lottery/payKfLottery")
    Observable<BaseResponseEntity> payKfLottery(@Body Object body);

    @GET("play/live/lottery/getLiveLotteryHistory")
    Observable<ObjectEty<List<LiveLotteryHistory>>> getLiveLotteryHistory(@Query("anchorId") long anchorId);

    /**
     * assistanceId is a long, always sent. showAssistanceRank, queryInAssistance and
     * terminalAssistance take the same id under the same name.
     */
    @GET("play/liveActAssistance/getAssistanceDetail")
    Observable<ObjectEty<LiveAssistanceDetail>> getAssistanceDetail(@Query("assistanceId") long assistanceId);


    @POST("play/liveAnchor/saveOrUpdateAnchorMeal")
    Observable<ObjectEty<String>> saveOrUpdateAnchorMeal(@Body Object body);

    /**
     * operationType is a boxed Integer; null drops it and sends only mealId.
     */
    @POST("play/liveAnchor/changeAnchorMeal")
    Observable<ObjectEty<Boolean>> changeAnchorMeal(@Query("mealId") String mealId, @Query("operationType") Integer operationType);

    @GET("play/liveAnchor/checkAnchorAuth")
    Observable<ObjectEty<AnchorAuth>> checkAnchorAuth(@Query("showFlag") String showFlag);

    /**
     * anchorFlag is a primitive and always sent, while search is omitted when null.
     */
    @GET("play/liveAnchor/searchAnchor")
    Observable<ListEty<SearchAnchorBean>> liveSearchAnchor(@Query("search") String search, @Query("anchorFlag") int anchorFlag);

    @POST("play/liveAnchor/pageAnchorCenter")
    Observable<ObjectEty<CommonPage<MatchAnchorBean>>> pageAnchorCenter(@Body Object body);

    @POST("play/liveAnchor/updateAnchorInfo")
    Observable<ObjectEty<Boolean>> updateAnchorInfoSet(@Body Object body);

    @POST("play/live/merchant/task/updateMerchantTaskVip")
    Observable<ObjectEty<Object>> updateMerchantTaskVip(@Body Object body);

    @POST("play/live/merchant/task/vipCenterPage")
    Observable<ObjectEty<CommonPage<MatchTaskBean>>> vipCenterPage(@Body Object body);

    /**
     * The Java parameter id is sent as "liveMerchantTaskId".
     */
    @POST("play/live/merchant/task/cancel")
    Observable<ObjectEty<Object>> cancelMerchantTask(@Query("liveMerchantTaskId") String id);

    @POST("play/liveAnchorTask/getLiveAnchorTaskDetail")
    Observable<ObjectEty<MatchTaskDetailsBean>> getTaskDetail(@Body Object body);

    @GET("play/liveBroadcast/queryHistoryAssistance")
    Observable<ObjectEty<List<LiveAssistanceHistory>>> queryHistoryAssistance(@Query("liveBroadcastId") long liveBroadcastId);

    /**
     * This is an absolute path; the broadcast id is a String here, while queryHistoryAssistance
     * sends a long under the same name.
     */
    @GET("/play/liveRankListManage/queryByLiveBroadcastId")
    Observable<ObjectEty<List<RankConfig>>> queryByLiveBroadcastId(@Query("liveBroadcastId") String broadcastId);

    @POST("play/liveAnchorTask/cancelSignUpTask")
    Observable<ObjectEty> cancelSignUpTask(@Body Object body);

    /**
     * cityId, distance, shopName and sortBy are dropped when null, but lat, lon, pageNum and
     * pageSize are primitives and always present. For example, a null city at coordinates 0.0
     * still sends "lat=0.0&lon=0.0", so coordinates must be real before calling.
     */
    @GET("play/shop/liveTaskShopListPage")
    Observable<ObjectEty<CommonPage<MatchShopBean>>> liveTaskShopListPage(
            @Query("cityId") String cityId,
            @Query("distance") Integer distance,
            @Query("lat") double lat,
            @Query("lon") double lon,
            @Query("shopName") String shopName,
            @Query("sortBy") Integer sortBy,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize);

    @POST("play/vip/setVipSeniority")
    Observable<ObjectEty> setVipSeniority(@Body Object body);


    /**
     * The value fills {dataValue}, so the copy shown depends on that one segment; a null value
     * fails before any request is made.
     */
    @GET("play/copywriting/{dataValue}")
    Observable<ObjectEty<String>> playCopyWriting(@Path("dataValue") String value);


    @POST("play/detect/video")//视频内容审核
    Observable<ObjectEty<Object>> playDetectVideo(@Body Object body);

    /**
     * A POST that carries its only argument in the path {toVipId} and sends an empty body.
     */
    @POST("play/vip/freeUnlock/{toVipId}")
    Observable<ObjectEty<String>> freeUnlock(@Path("toVipId") String toVipId);

    @GET("play/signUpCook/getStatus")
    Observable<ObjectEty<Integer>> signUpCookGetStatus();

    /**
     * All three ids are primitive longs, so none can be omitted; a team id of 0 is sent as
     * "teamId=0".
     */
    @GET("play/liveActAssistance/shareInfo")
    Observable<ObjectEty<LiveShareAssistanceBean>> shareAssistance(@Query("assistanceId") long assistanceId, @Query("memberId") long memberId, @Query("teamId") long teamId);

    @GET("play/liveActAssistanceVip/showAssistanceRank")
    Observable<ObjectEty<ListAssistanceVipBean>> showAssistanceRank(@Query("assistanceId") long assistanceId);

    @GET("play/liveActAssistanceVip/queryInAssistance")
    Observable<ObjectEty<ListAssistanceVipBean>> queryInAssistance(@Query("assistanceId") long assistanceId);

    @POST("play/liveActAssistance/launchAssistance")
    Observable<ObjectEty<Void>> launchAssistance(@Body Object body);


    @POST("play/vip/inviteAct")
    Observable<ObjectEty<String>> inviteToPinWan(@Body Object body);


    /**
     * kidActType, playOpenType and vipType all call this path, each typed differently: this one
     * sends two ints explicitly, the others pass a String map.
     */
    @GET("play/playType/open/vip/type")
    Observable<ObjectEty<List<KidActType>>> kidActType(@Query("type") int type, @Query("parentId") int parentId);

    /**
     * This reaches the same path as getChildActdetail but sends a numeric actId and coordinates
     * under the query names "lat" and "lng"; the Java names latitude and longitude do not appear
     * in the request.
     */
    @GET("play/childAct/detail")
    Observable<ObjectEty<KidActDetailBean>> kidActDetail(@Query("actId") long actId, @Query("lat") double latitude, @Query("lng") double longitude);

    @GET("play/liveActAssistance/queryAssistanceOptionalInfo")
    Observable<ObjectEty<LiveAssistanceBean>> queryAssistanceOptionalInfo(@Query("liveBroadcastId") long liveBroadcastId);

    @POST("play/liveActAssistance/updateAssistance")
    Observable<ObjectEty<Boolean>> updateAssistance(@Body Object body);

    @POST("play/liveActAssistance/terminalAssistance")
    Observable<ObjectEty<Boolean>> terminalAssistance(@Query("assistanceId") long assistanceId);

    /**
     * getLiveStatisticsAll returns one VarietyLiveDataBean and getLiveStatisticsSingle a ListEty
     * of them, both keyed by signUpActId.
     */
    @GET("play/liveVarietyOverview/statAll")
    Observable<ObjectEty<VarietyLiveDataBean>> getLiveStatisticsAll(@Query("signUpActId") String id);

    @GET("play/liveVarietyOverview/statSingle")
    Observable<ListEty<VarietyLiveDataBean>> getLiveStatisticsSingle(@Query("signUpActId") String id);

    /**
     * The map's non-null values become query parameters; the result type matches getLoveHome, so
     * both floors use one banner model.
     */
    @GET("play/live/home/getSignUpRotationFloor") //轮播图
    Observable<ObjectEty<FloorBannerBean>> getSignUpRotationFloor(@QueryMap Map<String, Object> map);

    @GET("play/playVipAct/vip/help")
    Observable<ObjectEty<String>> playVipActHelp(@Query("playModel") int model);

    @GET("play/playVipAct/vip/judgeCanCreate")
    Observable<ObjectEty<Object>> judgeCanCreate();

    @POST("play/playVipAct/vip/findPersonalActPage")
    Observable<ObjectEty<CommonPage<MyPinPlayListBean>>> playVipActFindPersonalActPage(@Body Object body);

    /**
     * Returns nested PendingVipListVo items of PinPlayDetailBean, the same model postPinPlayDetail
     * and getPinPlayDetail return.
     */
    @GET("play/playVipAct/vip/findApplyHistory/{id}")
    Observable<ObjectEty<List<PinPlayDetailBean.PendingVipListVo>>> findApplyHistory(@Path("id") String id);

    @POST("play/playVipAct/vip/auditMemberJoin")
    Observable<ObjectEty<Object>> auditMemberJoin(@Body Object body);

    @GET("play/playVipAct/vip/rule")
    Observable<ObjectEty<String>> playVipActRule();

    @POST("play/playVipAct/vip/expelEnroll")
    Observable<ObjectEty<Object>> playVipActExpelEnroll(@Body Object body);

    @POST("play/playVipAct/vip/findMePage")
    Observable<ObjectEty<CommonPage<DateMeBean>>> findMePage(@Body Object body);

    /**
     * The four setting calls (time, place, intro, baseInfo) share a free-form body and a Boolean
     * payload, so each changes one part of an activity and reports only whether it succeeded.
     */
    @POST("play/playVipAct/setting/time")
    Observable<ObjectEty<Boolean>> playSettingTime(@Body Object body);

    @POST("play/playVipAct/setting/place")
    Observable<ObjectEty<Boolean>> playSettingPlace(@Body Object body);

    @POST("play/playVipAct/setting/intro")
    Observable<ObjectEty<Boolean>> playSettingIntro(@Body Object body);

    @POST("play/playVipAct/setting/baseInfo")
    Observable<ObjectEty<Boolean>> basePlaySetting(@Body Object body);

    @POST("play/playGift/vip/grant")
    Observable<ObjectEty<String>> playGiftGrant(@Body Object body);

    @POST("play/playGift/vip/page")
    Observable<ObjectEty<CommonPage<GiftBean>>> getPlayVipGifts(@Body Object body);

    /**
     * isOpenLifeCircle calls this same path but parses into StoreAuditReasonBean; this one parses
     * into QuryShopStatusBean.
     */
    @GET("play/playShopApply/open/shop/status/{shopId}")
    Observable<ObjectEty<QuryShopStatusBean>> quryShopStatus(@Path("shopId") String id);

    @POST("play/live/merchant/task/vip/signUpAct/list")
    Observable<ObjectEty<CommonPage<MatchActAssignBean>>> signUpActList(@Body Object body);

    @POST("play/live/merchant/task/queryShopTaksList")
    Observable<ObjectEty<CommonPage<MatchShopTaskBean>>> queryShopTaskList(@Body Object body);

    /**
     * giftWishSetting, sendGiftWish and giftWishInfo share the setting controller; the info call
     * takes actId in the path.
     */
    @POST("play/playVipAct/setting/giftWish")
    Observable<ObjectEty<Boolean>> giftWishSetting(@Body Object body);

    @POST("play/playVipAct/setting/sendGiftWish")
    Observable<ObjectEty<Boolean>> sendGiftWish(@Body Object body);

    @GET("play/playVipAct/setting/giftWishInfo/{actId}")
    Observable<ObjectEty<GiftInfoBean>> giftWishInfo(@Path("actId") String actId);

    @GET("play/playVipAct/setting/welfareKfList")
    Observable<ObjectEty<List<WelfareKfBean>>> welfareKfList();

    /**
     * playSettingLuckBag posts the settings, and luckyBagInfo reads them back by actId in the
     * path.
     */
    @POST("play/playVipAct/setting/luckyBag")
    Observable<ObjectEty<Boolean>> playSettingLuckBag(@Body Object body);

    @GET("play/playVipAct/setting/luckyBagInfo/{actId}")
    Observable<ObjectEty<LuckyBagInfoBean>> luckyBagInfo(@Path("actId") String actId);

    /**
     * The doubled "play/play" prefix is part of the declared path and is sent as written;
     * releaseMood shares it.
     */
    @GET("play/play/moodState/open/list")
    Observable<ListEty<MoodBean>> getMoodList();

    @POST("play/play/moodState/release")
    Observable<ObjectEty<PublishRemoteBean>> releaseMood(@Body Object body);

    /**
     * createPlayVipAct posts to this same path with the same body and result types; the two
     * methods are interchangeable.
     */
    @POST("play/playVipAct/vip/create")
    Observable<ObjectEty<CreateActBean>> playVipActCreate(@Body Object body);

    /**
     * playVipActConfirm, playVipActJoin, playVipActCancelEnroll and playVipActLeaderDismiss share
     * the vip controller. Only confirm and join return typed beans; cancel and dismiss return a
     * String.
     */
    @POST("play/playVipAct/vip/confirm")
    Observable<ObjectEty<CreateConfirmBean>> playVipActConfirm(@Body Object body);

    @POST("play/playVipAct/vip/join")
    Observable<ObjectEty<ActJoinBean>> playVipActJoin(@Body Object body);

    @POST("play/playVipAct/vip/cancelEnroll")
    Observable<ObjectEty<String>> playVipActCancelEnroll(@Body Object body);

    @POST("play/playVipAct/vip/leader/dismiss")
    Observable<ObjectEty<String>> playVipActLeaderDismiss(@Body Object body);

    @GET("play/playType/vip/type")
    Observable<ObjectEty<List<PlayTypeBean>>> playType(@QueryMap Map<String, String> map);

    /**
     * playThemeRandomList and playThemeRandom take the same two parameters; one returns a list and
     * the other a single String.
     */
    @GET("play/playTheme/vip/randomList")
    Observable<ObjectEty<List<RandomHotBean>>> playThemeRandomList(@Query("themeParentType") String themeParentType, @Query("themeType") String themeType);

    @GET("play/playTheme/vip/random")
    Observable<ObjectEty<String>> playThemeRandom(@Query("themeParentType") String themeParentType, @Query("themeType") String themeType);

    @POST("play/socials/open/listSocialUser")
    Observable<ObjectEty<List<MakeFriendsBean>>> openListSocialUser(@Body Object body);

    /**
     * Uses the same open type path as kidActType and vipType; this variant binds the items to
     * PlayTypeBean.
     */
    @GET("play/playType/open/vip/type")
    Observable<ObjectEty<List<PlayTypeBean>>> playOpenType(@QueryMap Map<String, String> map);

    @POST("play/playVipAct/open/vip/homePage")
    Observable<ObjectEty<CommonPage<HomePlayBean>>> playOpenHomePage(@Body Object body);

    @POST("play/playVipAct/open/vip/findHomepagePage")
    Observable<ObjectEty<CommonPage<HomePlayBean>>> playVipActOpenFindHomepagePage(@Body Object body);

    @POST("play/playVipAct/vip/findSubjectActPage")
    Observable<ObjectEty<CommonPage<HomePlayBean.PlayVipActsBean>>> playFindSubjectActPage(@Body Object body);

    @POST("play/vip/homeVipSearch")
    Observable<ObjectEty<CommonPage<HomePlayBean>>> searchVipPage(@Body Object body);

    @POST("play/playVipAct/open/vip/detailInfo")
    Observable<ObjectEty<PinPlayDetailBean>> postPinPlayDetail(@Body Object body);

    /**
     * postPinPlayDetail reaches detailInfo by POST with a body; this GET puts the id in the path.
     * Both return PinPlayDetailBean.
     */
    @GET("play/playVipAct/open/vip/detailInfo/{id}")
    Observable<ObjectEty<PinPlayDetailBean>> getPinPlayDetail(@Path("id") String id);

    @POST("play/playVipActOrder/vip/page")
    Observable<ObjectEty<CommonPage<PlayVipActOrderBean>>> playVipActOrderList(@Body Object object);

    @GET("play/playVipActOrder/vip/detail/{id}")
    Observable<ObjectEty<PinPlayOrderBean>> playVipActOrderDetail(@Path("id") String id);

    /**
     * A GET performs the deletion here. pinPlayDelOrder targets a sibling path with "order/"
     * inserted and returns only the envelope.
     */
    @GET("play/playVipActOrder/vip/delete/{id}")
    Observable<ObjectEty<Object>> playVipActOrderDelete(@Path("id") String id);

    @POST("play/playVipAct/open/homeVipPage")
    Observable<ObjectEty<CommonPage<HomePlayBean>>> lifeHomeVipPage(@Body Object entity);

    @POST("play/playVipAct/open/homeActPage")
    Observable<ObjectEty<CommonPage<HomePlayBean>>> lifeHomeActPage(@Body Object entity);

    @GET("play/playType/open/expect")
    Observable<ObjectEty<List<ExpectBean>>> playExpect();

    /**
     * cancelSceneOrder, sceneCreate, sceneJoin and sceneConfirm use the onSite controller; create
     * and join share SceneCreateBean.
     */
    @POST("play/playVipAct/onSite/vip/cancel")
    Observable<ObjectEty<Object>> cancelSceneOrder(@Body Object object);

    @POST("play/playVipAct/onSite/vip/create")
    Observable<ObjectEty<SceneCreateBean>> sceneCreate(@Body Object body);

    @POST("play/playVipAct/onSite/vip/join")
    Observable<ObjectEty<SceneCreateBean>> sceneJoin(@Body Object body);

    /**
     * A GET with a map of Object values, each sent via its string form; null values are not
     * allowed.
     */
    @GET("play/playVipAct/vip/open/sceneDetailInfo")
    Observable<ObjectEty<HomePlayBean.PlayVipActBean>> sceneDetailInfo(@QueryMap Map<String, Object> map);

    @POST("play/playVipAct/onSite/vip/confirm")
    Observable<ObjectEty<SceneConfirmBean>> sceneConfirm(@Body Object entity);

    /**
     * signUpActShopIn and signUpActInfo both send one id in the query string of a bodiless POST
     * and parse SignUpActInfoBean.
     */
    @POST("play/signUpAct/shopIn")
    Observable<ObjectEty<SignUpActInfoBean>> signUpActShopIn(@Query("shopId") String shopId);

    @POST("play/signUpAct/info")
    Observable<ObjectEty<SignUpActInfoBean>> signUpActInfo(@Query("id") String id);

    @POST("play/signUpAct/support")  //助力
    Observable<ObjectEty<String>> playSignSupport(@Body Object object);

    @POST("play/signUpAct/joinRecord")
    Observable<ObjectEty<CommonPage<PersonSiteHistroyBean>>> signUpActJoinRecord(@Body Object entity);

    /**
     * The payload is parsed into Gson's LinkedTreeMap of String to String, tying callers to that
     * concrete Gson map class.
     */
    @POST("play/signUpAct/joinCount")
    Observable<ObjectEty<LinkedTreeMap<String, String>>> signUpActjoinCount(@Body Object entity);

    @POST("play/signUpAct/validComplete")
    Observable<ObjectEty<Object>> validComplete(@Body Object entity);

    @POST("play/signUpAct/shop/signUpActStatistics")
    Observable<ObjectEty<VarietyActStatistics>> getActStatistics(@Body Object entity);

    @POST("play/signUpAct/shop/siteReviewSearchList")
    Observable<ObjectEty<List<String>>> siteReviewSearchList(@Body Object entity);

    /**
     * This uses CommonPageResponse, a page wrapper that differs from CommonPage and
     * PaginationData, so the review list has its own paging type.
     */
    @POST("play/signUpAct/shop/siteReview")
    Observable<ObjectEty<CommonPageResponse<VarityLiveReviewBean>>> varietySiteReview(@Body Object entity);

    @GET("play/signUpAct/shop/signUpActCode")
    Observable<ObjectEty<CreateEventsDto>> signUpActCode(@Query("signUpId") String signUpId);

    /**
     * cancelSignUpAct and shopCancelAct both take "id" by GET and return the raw envelope; they
     * differ only in path.
     */
    @GET("play/signUpAct/shop/cancel")
    Observable<ObjectEty> cancelSignUpAct(@Query("id") String id);

    @GET("play/signUpAct/shop/shopCancelAct")
    Observable<ObjectEty> shopCancelAct(@Query("id") String id);

    /**
     * createShopSignUpAct, editSignUpAct(dto) and createSignUpAct all take and return
     * CreateEventsDto, so a loaded dto can be edited and posted back unchanged.
     */
    @POST("play/signUpAct/shop/create")
    Observable<ObjectEty<CreateEventsDto>> createShopSignUpAct(@Body CreateEventsDto dto);

    @GET("play/signUpAct/shop/findOrganizerRate")
    Observable<ObjectEty<MaxRateBean>> findOrganizerRate();

    /**
     * This overload posts a CreateEventsDto to editProgressAct. The String overload instead GETs
     * editSignUpAct to load one, so the argument type chooses between saving and loading.
     */
    @POST("play/signUpAct/shop/editProgressAct")
    Observable<ObjectEty<CreateEventsDto>> editSignUpAct(@Body CreateEventsDto dto);

    @GET("play/signUpAct/shop/editSignUpAct")
    Observable<ObjectEty<CreateEventsDto>> editSignUpAct(@Query("signUpId") String signUpId);

    @POST("play/signUpAct/vip/create")
    Observable<ObjectEty<CreateEventsDto>> createSignUpAct(@Body CreateEventsDto dto);

    @POST("play/signUpAct/vip/queryPageList")
    Observable<ObjectEty<CommonPage<ActEventBean>>> querysignUpActList(@Body Object dto);

    @POST("play/signUpAct/getLastSignUpAct")
    Observable<ObjectEty<CreateEventsDto>> getLastSignUpAct();

    @POST("play/signUpAct/vip/queryCanAssignedAnchorPageList")
    Observable<ObjectEty<CommonPage<InviteAnchor>>> queryCanAssignedAnchorPageList(@Body Object dto);

    @POST("play/signUpAct/vip/queryCanSelectLiveTaskPageList")
    Observable<ObjectEty<CommonPage<CanSelectLiveTaskBean>>> queryCanSelectLiveTaskPageList(@Body Object dto);

    /**
     * The Java parameter id is sent as "signUpActId" in a GET that removes the anchor.
     */
    @GET("play/signUpAct/vip/removeAssignedAnchor")
    Observable<ObjectEty> removeAssignedAnchor(@Query("signUpActId") String id);

    @GET("play/signUpAct/vip/getArtistCommissionInfo")
    Observable<ObjectEty<ArtistCommissionInfo>> getArtistCommissionInfo();

    @POST("play/signUpAct/vip/editAssignedAnchorCommissionRate")
    Observable<ObjectEty> editAssignedAnchorCommissionRate(@Body Object dto);

    @POST("play/liveAnchorTask/acceptTask")   //主播接任务
    Observable<ObjectEty<String>> acceptliveAnchorTask(@Body Object object);

    @POST("play/liveAnchorTask/rejectTask")   //主播拒绝任务
    Observable<ObjectEty<String>> rejectliveAnchorTask(@Body Object object);

    @POST("play/signUpAct/completeAct")   //完结
    Observable<ObjectEty<Object>> completeAct(@Body Object object);

    @POST("play/signUpAct/vip/anchorRejectOrAcceptInvite")   //是否接受邀请
    Observable<ObjectEty> anchorRejectOrAcceptInvite(@Body Object object);

    @POST("play/signUpAct/vip/assignedAnchor")   //分配
    Observable<ObjectEty<Boolean>> assignedAnchor(@Body Object object);

    @POST("play/liveAnchorTask/signUpMerchantTask")
    Observable<ObjectEty> signUpMerchantTask(@Body Object dto);

    /**
     * Both values go in the query of a bodiless POST; orderSource is a String, so null omits it.
     */
    @POST("play/varietyOrder/confirmPickUp")
    Observable<BaseResponseEntity> fetchVarietyOrder(@Query("orderId") String orderId, @Query("orderSource") String orderSource);

    /**
     * The body is typed OrderListDto, and the result is a PaginationData of OrderListBean.
     */
    @POST("play/varietyOrder/page")
    Observable<ObjectEty<PaginationData<OrderListBean>>> getVarietyOrderList(@Body OrderListDto dto);  //订单列表

    @GET("play/varietyOrder/refreshQrcode")
    Observable<ObjectEty<RefreshQrcodeBean>> refreshVarietyQrcode(@Query("orderId") String orderId);  //刷新核销码

    /**
     * This is an absolute path, unlike refreshVarietyQrcode and getVarietyOrderList on the same
     * controller.
     */
    @GET("/play/varietyOrder/getOrderDetail")
    Observable<ObjectEty<OrderDetailEty>> getVarityOrderDetail(@Query("orderId") String orderId);


    @GET("play/region/open/pcTreeWithOutAll")
    Observable<ObjectEty<List<FilterAreaBean>>> pcTreeWithOutAll();

    /**
     * geoFlag is a primitive boolean and is always sent, as "true" or "false".
     */
    @GET("play/region/open/countyStreetSort")
    Observable<ObjectEty<List<FilterAreaBean>>> countyStreetSort(@Query("cityId") String cityId, @Query("geoFlag") boolean geoFlag);

    @GET("play/region/open/city")
    Observable<ObjectEty<FilterAreaBean>> getCityInfo(@Query("cityId") String cityId);

    @POST("play/square/countyGroup/friendPage")
    Observable<ObjectEty<CommonPage<PersonMainInfoBean>>> getFriendPage(@Body Object dto);

    @POST("play/square/checkIn/CountyGroup")
    Observable<ObjectEty<Boolean>> checkCountyGroup(@Body Object dto);  //签到

    @POST("play/square/countyGroup/buyFateBell")
    Observable<ObjectEty<Boolean>> buyFateBell(@Body Object dto);

    /**
     * A GET with the id in {id}; a null id fails before any request is made.
     */
    @GET("play/square/countyGroup/cancelMatchResult/{id}")
    Observable<ObjectEty<Boolean>> cancelMatchResult(@Path("id") String id);

    /**
     * fateBellSetting, fateBellFreeTimes and buyFateBell relate to the matchFateBell call.
     * Settings come back as a ListEty of BizParamBean, and free times as a Boolean.
     */
    @GET("play/square/countyGroup/fateBellSetting")
    Observable<ListEty<BizParamBean>> fateBellSetting();

    @GET("play/square/countyGroup/fateBellFreeTimes")
    Observable<ObjectEty<Boolean>> fateBellFreeTimes();

    @POST("play/flowerTime/nearby")
    Observable<ObjectEty<GameHomeBean>> gameHome(@Body Object dto);

    /**
     * gameQuestionRoll returns a list of DiceGameRuleBean; accept, and every gameMatchTeam action
     * after it, take a free-form body and return an untyped Object payload.
     */
    @POST("play/gameQuestion/roll")
    Observable<ObjectEty<List<DiceGameRuleBean>>> gameQuestionRoll(@Body Object dto);

    @POST("play/gameQuestion/accept")
    Observable<ObjectEty<Object>> gameQuestionAccept(@Body Object dto);

    @POST("play/gameMatchTeam/sendQuestion")
    Observable<ObjectEty<Object>> gameMatchTeamSendQuestion(@Body Object dto);

    @POST("play/gameMatchTeam/inviteGuess")
    Observable<ObjectEty<Object>> gameMatchTeamInviteGuess(@Body Object dto);

    @POST("play/gameMatchTeam/acceptInvite")
    Observable<ObjectEty<Object>> gameMatchTeamAcceptInvite(@Body Object dto);

    @POST("play/gameMatchTeam/rejectInvite")
    Observable<ObjectEty<Object>> gameMatchTeamRejectInvite(@Body Object dto);

    @POST("play/gameMatchTeam/quitChat")
    Observable<ObjectEty<Object>> gameMatchTeamQuitChat(@Body Object dto);

    @POST("play/gameMatchTeam/clickSelectQuestion")
    Observable<ObjectEty<Object>> gameMatchTeamClickSelectQuestion(@Body Object dto);

    @POST("play/gameQuestion/page")
    Observable<ObjectEty<CommonPage<GameTopicBean>>> getGameQuestionPage(@Body Object dto);

    @POST("play/gameMatchTeam/answerQuestion")
    Observable<ObjectEty<Object>> getGameQuestionAnswerQuestion(@Body Object dto);

    @POST("play/gameMatchTeam/publicIdentity")
    Observable<ObjectEty<Object>> getGameQuestionPublicIdentity(@Body Object dto);

    @POST("play/gameMatchTeam/buyChatTime")
    Observable<ObjectEty<Object>> getGameQuestionBuyChatTime(@Body Object dto);

    @POST("play/gameMatchTeam/inviteEnterChat")
    Observable<ObjectEty<Object>> getGameQuestionInviteEnterChat(@Body Object dto);

    @POST("play/gameMatchTeam/startNextRound")
    Observable<ObjectEty<Object>> getGameQuestionStartNextRound(@Body Object dto);

    @POST("play/gameMatchTeam/enterChat")
    Observable<ObjectEty<Object>> getGameQuestionEnterChat(@Body Object dto);

    /**
     * getGameQuestionExtendSetInfo and getMatchSuccessChatDetail take no arguments and depend on
     * the session to identify the match.
     */
    @GET("play/gameMatchTeam/getExtendSetInfo")
    Observable<ObjectEty<ExtendBean>> getGameQuestionExtendSetInfo();

    @GET("play/gameMatchTeam/getMatchSuccessChatDetail")
    Observable<ObjectEty<GameMatchDetailBean>> getMatchSuccessChatDetail();

    @POST("play/socialPicture/page")
    Observable<ObjectEty<CommonPage<GroupPhotoBean>>> socialPicture(@Body Object dto);

    /**
     * viewSide is a primitive int and always sent; groupUserPage sends the same name from a
     * parameter called groupType.
     */
    @GET("play/social/im/group/groupStatistic")
    Observable<ObjectEty<GroupDetailHomeBean>> groupStatistic(@Query("groupSn") String groupSn, @Query("viewSide") int viewSide);

    @POST("play/square/enter/CountyGroup")
    Observable<ObjectEty<NearbyCountBean>> enterCountyGroup(@Body Object dto);

    @POST("play/square/quit/CountyGroup")
    Observable<ObjectEty<Object>> quitCountyGroup(@Body Object dto);

    @POST("play/square/countyGroup/users")
    Observable<ObjectEty<CommonPage<NearbyPeopleBean>>> getNearbyUsers(@Body Object dto);

    /**
     * An absolute path; the result uses PaginationData.
     */
    @POST("/play/liveBroadcast/selectGiftContributionPage")
    Observable<ObjectEty<PaginationData<ContibuteRankBean>>> getContributeRank(@Body Object entity);

    @POST("play/socialPicture/addPicture")
    Observable<ObjectEty> addGroupPicture(@Body Object body);

    @POST("play/socialPicture/deletePicture")
    Observable<ObjectEty> deleteGroupPicture(@Body Object body);

    @POST("play/social/im/group/updateGroupInfo")
    Observable<ObjectEty> updateGroupInfo(@Body Object body);

    /**
     * supportLive, unSupportLive and totalShareNum are all absolute paths and take a long
     * momentId, so the id is always sent.
     */
    @GET("/play/socialPost/supportLive")
    Observable<ObjectEty<Boolean>> supportLive(@Query("momentId") long momentId);

    @GET("/play/socialPost/unSupportLive")
    Observable<ObjectEty<Boolean>> unSupportLive(@Query("momentId") long momentId);

    @GET("/play/liveBroadcastMoment/totalShareNum")
    Observable<ObjectEty<Object>> totalShareNum(@Query("momentId") long momentId);

    @POST("play/liveActCommission/vipAssistance")
    Observable<ObjectEty<Boolean>> assistance(@Body Object dto);

    @GET("play/social/chat/isReply")
    Observable<ObjectEty<Object>> chatIsReply(@Query("chatVipId") String chatVipId);

    /**
     * msgType is a String and is dropped when null, leaving only chatVipId.
     */
    @GET("play/social/chat/preChat")
    Observable<ObjectEty<ChatPreChatBean>> chatPreChat(@Query("chatVipId") String chatVipId, @Query("msgType") String msgType);

    @GET("play/social/chat/queryChatUserInfo")
    Observable<ObjectEty<IMChatUserInfoBean>> chatQueryChatUserInfo(@Query("chatVipId") String chatVipId);

    @POST("play/playCityOpen/open/compareCurrCity")
    Observable<ObjectEty<Boolean>> compareCurrCity(@Body Object object);

    /**
     * The "vip" and "open/vip" variants of playCityOpen share parameters and result types and
     * differ only in path.
     */
    @GET("play/playCityOpen/vip/getByCityIdOrFirst")
    Observable<ObjectEty<CityFirstBean>> playCityOpenGetByCityIdOrFirst(@Query("cityId") String cityId);

    @GET("play/playCityOpen/vip/list")
    Observable<ObjectEty<List<CityFirstBean>>> playCityOpenList();

    @GET("play/playCityOpen/open/vip/getByCityIdOrFirst")
    Observable<ObjectEty<CityFirstBean>> playCityOpenOpenGetByCityIdOrFirst(@Query("cityId") String cityId);

    @GET("play/playCityOpen/open/vip/list")
    Observable<ObjectEty<List<CityFirstBean>>> playCityOpenOpenList();

    @Deprecated
    @POST("play/sys/marketPop/getUserSysMarket")
    Observable<ObjectEty<UserSysMarketBean>> getUserSysMarket(@Body Object object);

    /**
     * A POST with a boxed Integer in the query; null omits "type" and sends an empty body.
     */
    @POST("play/coupon/vip/myCouponList")
    Observable<ListEty<CircleLifeCouponBean>> getMyCircleCouponList(@Query("type") Integer type);

    @POST("play/coupon/vip/myHistoryCouponList")
    Observable<ListEty<CircleLifeCouponBean>> getMyCircleHistoryCoupon(@Query("type") Integer type);

    /**
     * openPage and communityPage, and the open and non-open detail calls, share request and
     * response types and differ only in path.
     */
    @POST("play/socialPost/open/page")
    Observable<ObjectEty<CommonPage<CommunityBean>>> openPage(@Body Object object);

    @POST("play/socialPost/page")
    Observable<ObjectEty<CommonPage<CommunityBean>>> communityPage(@Body Object object);

    @POST("play/socialPost/open/detail")
    Observable<ObjectEty<CommunityBean>> socialPostOpenDetail(@Body Object object);

    @POST("play/socialPost/detail")
    Observable<ObjectEty<CommunityBean>> socialPostDetail(@Body Object object);

    @POST("play/socialPost/release")
    Observable<ObjectEty<PublishRemoteBean>> socialPostRelease(@Body Object object);

    @POST("play/socialReport/save")
    Observable<ObjectEty<ReportRemoteBean>> socialReportSave(@Body Object object);

    @POST("play/socials/listSocialUser")
    Observable<ObjectEty<List<MakeFriendsBean>>> socialsListSocialUser(@Body Object object);

    @POST("play/socialComment/pageComment")
    Observable<ObjectEty<CommonPage<FirstCommentBean>>> socialCommentPageComment(@Body Object object);

    @POST("play/socialComment/open/pageComment")
    Observable<ObjectEty<CommonPage<FirstCommentBean>>> socialCommentOpenPageComment(@Body Object object);

    /**
     * homeCommentComment posts to this same path but parses HomeCommentBean; this one keeps the
     * payload as a String.
     */
    @POST("play/socialComment/comment")
    Observable<ObjectEty<String>> socialCommentComment(@Body Object object);

    @POST("play/socialComment/replay")
    Observable<ObjectEty<String>> socialCommentReplay(@Body Object object);

    @POST("play/socialComment/delete")
    Observable<ObjectEty<String>> socialCommentDelete(@Body Object object);

    @GET("play/socialReport/detail/{socialReportId}")
    Observable<ObjectEty<ComplainResonBean>> socialReportDetail(@Path("socialReportId") String socialReportId);

    /**
     * The query name "sociPostId" is sent exactly as spelled; socialPostUnSupport and
     * socialPostDelete use the same name.
     */
    @GET("play/socialPost/support")
    Observable<ObjectEty<Boolean>> socialPostSupport(@Query("sociPostId") String sociPostId);

    @GET("play/socialPost/unSupport")
    Observable<ObjectEty<Boolean>> socialPostUnSupport(@Query("sociPostId") String sociPostId);

    @POST("play/social/im/group/signUpActByGroupSn")
    Observable<ObjectEty<List<SignUpActBean>>> signUpActByGroupSn(@Query("groupSn") String groupSn);

    @POST("play/social/im/group/signUpActPage")
    Observable<ObjectEty<CommonPage<GroupActBean>>> signUpActPage(@Body Object object);

    @GET("play/social/im/group/vipJoinShopActList")
    Observable<ObjectEty<List<GroupActBean>>> vipJoinShopActList(@Query("shopId") String shopId, @Query("vipId") String vipId);

    /**
     * groupType is sent as "viewSide", actNumOrder as "orderByActNum" and contributeOrder as
     * "orderByContribute". The boxed order flags can be null, while viewSide and the paging values
     * are primitives and always present.
     */
    @GET("play/social/im/group/groupUserPage")
    Observable<ObjectEty<CommonPage<GroupUserBean>>> groupUserPage(@Query("groupSn") String groupSn,
                                                                   @Query("viewSide") int groupType, @Query("gender") String gender, @Query("member") String member, @Query("orderByActNum") Integer actNumOrder,
                                                                   @Query("orderByContribute") Integer contributeOrder, @Query("actId") String actId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @GET("play/socialPost/delete")
    Observable<ObjectEty<Boolean>> socialPostDelete(@Query("sociPostId") String sociPostId);

    @POST("play/socials/createBlock")
    Observable<ObjectEty<Boolean>> socialCreateBlock(@Body Object object);

    @POST("play/socials/createFollow")
    Observable<ObjectEty<Boolean>> socialsCreateFollow(@Body Object object);

    @POST("play/socials/cancelFollow")
    Observable<ObjectEty<Boolean>> socialsCancelFollow(@Body Object object);

    @POST("play/socials/cancelBlock")
    Observable<ObjectEty<Boolean>> socialsCancelBlock(@Body Object object);

    @GET("play/socials/isMyFollower")
    Observable<ObjectEty<Boolean>> socialsIsMyFollower(@Query("toVipId") String toVipId);

    @GET("play/socials/isEachFollow")
    Observable<ObjectEty<Boolean>> socialsIsEachFollow(@Query("toVipId") String toVipId);

    @GET("play/socials/isBlocked")
    Observable<ObjectEty<Boolean>> socialsIsBlocked(@Query("toVipId") String toVipId);

    @GET("play/socials/isMyBlocker")
    Observable<ObjectEty<Boolean>> socialsIsMyBlocker(@Query("toVipId") String toVipId);

    /**
     * pageFollow, getPageAllFans and pageFans have identical parameters and differ only in path.
     * Any null Integer, such as searchCountFlag, is omitted.
     */
    @GET("play/socials/pageFollow")
    Observable<ObjectEty<CommonPage<FansAndFollowBean>>> pageFollow(@Query("pageNum") Integer pageNum,
                                                                    @Query("pageSize") Integer pageSize,
                                                                    @Query("searchCountFlag") Integer searchCountFlag,
                                                                    @Query("vipId") String vipId);

    @GET("play/socials/pageAllFans")
    Observable<ObjectEty<CommonPage<FansAndFollowBean>>> getPageAllFans(@Query("pageNum") Integer pageNum,
                                                                        @Query("pageSize") Integer pageSize,
                                                                        @Query("searchCountFlag") Integer searchCountFlag,
                                                                        @Query("vipId") String vipId);

    @GET("play/socials/pageFans")
    Observable<ObjectEty<CommonPage<FansAndFollowBean>>> pageFans(@Query("pageNum") Integer pageNum,
                                                                  @Query("pageSize") Integer pageSize,
                                                                  @Query("searchCountFlag") Integer searchCountFlag,
                                                                  @Query("vipId") String vipId);


    /**
     * getActIdPost and getMenuIdPost both return ShareEty, from activity and combo share paths
     * respectively.
     */
    @GET("play/playVipAct/share/{actId}")
    Observable<ObjectEty<ShareEty>> getActIdPost(@Path("actId") String actId);

    @GET("play/playCombo/share/{menuId}")
    Observable<ObjectEty<ShareEty>> getMenuIdPost(@Path("menuId") String menuId);

    @GET("play/imGroups/{groupSn}")
    Observable<ObjectEty<GroupInfoBean>> imGroups(@Path("groupSn") String groupSn);

    /**
     * The group id fills {groupSn} and the typed DelMembersEty is the body; both must be non-null.
     */
    @POST("play/imGroups/{groupSn}/delMembers")
    Observable<ObjectEty<Boolean>> imGroupsDelMembers(@Path("groupSn") String groupSn, @Body DelMembersEty entity);

    /*平台优惠券领取*/
    @POST("play/coupon/vip/receiveCoupon")
    Observable<ObjectEty<PlatformCouponBean>> receiveCoupon(@Body Object body);

    @GET("play/shop/play/album/{shopId}")
    Observable<ObjectEty<ShopAlbumBean>> playShopAlbum(@Path("shopId") String shopId);

    @GET("play/shop/play/detail/{shopId}")
    Observable<ObjectEty<ShopInfoBean>> playShopDetail(@Path("shopId") String shopId);

    /**
     * Shares its path with quryShopStatus but parses StoreAuditReasonBean.
     */
    @GET("play/playShopApply/open/shop/status/{shopId}")
    Observable<ObjectEty<StoreAuditReasonBean>> isOpenLifeCircle(@Path("shopId") String shopId);

    @POST("play/playShopApply/open/nearby")
    Observable<ObjectEty<CommonPage<PartyNearByStore>>> playShopApplyNearby(@Body Object body);

    /**
     * scenePlayingAct and playingActV2 use sibling paths with the same types, so moving to V2
     * needs no change in result handling.
     */
    @POST("play/playVipAct/open/shopInfo/playingAct")
    Observable<ObjectEty<CommonPage<HomePlayBean>>> scenePlayingAct(@Body Object body);

    @POST("play/playShopAct/vip/homePage")
    Observable<ObjectEty<CommonPage<HomePlayBean>>> playShopActHomePage(@Body Object body);

    @POST("play/playVipAct/open/shopInfo/playingActV2")
    Observable<ObjectEty<CommonPage<HomePlayBean>>> playingActV2(@Body Object body);

    @GET("play/playShopAct/vip/detailInfo/{id}")
    Observable<ObjectEty<ActDetionInfoBean>> playShopActDetailInfo(@Path("id") String id);

    @GET("play/playCombo/detailQrCode/{id}")
    Observable<ObjectEty<DetailQrCodeBean>> comboDetailQrCode(@Path("id") String id);

    /**
     * comboDetailQrCode returns a DetailQrCodeBean, while this activity variant returns the code
     * data as a String.
     */
    @GET("play/playVipAct/vip/detailQrCode/{id}")
    Observable<ObjectEty<String>> detailQrCode(@Path("id") String id);

    @POST("play/playCombo/vip/shopWithComboPage")
    Observable<ObjectEty<CommonPage<ShopInfoBean>>> playComboShopWithComboPage(@Body Object body);

    @POST("play/playCombo/vip/chooseList")
    Observable<ObjectEty<CommonPage<MenuBean>>> playComboPage(@Body Object body);

    @POST("play/playCombo/vip/shopInfoPage")
    Observable<ObjectEty<CommonPage<MenuBean>>> playComboShopInfoPage(@Body Object body);

    @GET("play/playCombo/vip/detail/{id}")
    Observable<ObjectEty<MenuDetailBean>> playComboDetail(@Path("id") String id);

    @POST("play/inviteActInfo/share")
    Observable<ObjectEty<InviteGuestShareBean>> getInviteGuestShare(@Body Object body);

    /**
     * gameMatchStatus is a bodiless POST and gameMatchDetail a GET; both return GameMatchBean.
     */
    @POST("play/gameMatchVip/home/status")
    Observable<ObjectEty<GameMatchBean>> gameMatchStatus();

    @GET("play/gameMatchVip/detail")
    Observable<ObjectEty<GameMatchBean>> gameMatchDetail();

    @POST("play/gameMatchVip/join")
    Observable<BaseResponseEntity> gameMatchJoin(@Body Object body);

    @POST("play/gameMatchVip/buy")
    Observable<BaseResponseEntity> gameMatchBuy(@Body Object body);

    @POST("play/gameMatchVip/cancel")
    Observable<BaseResponseEntity> gameMatchCancel(@Body Object body);

    /**
     * giftReward posts to this same path; this method keeps the payload as a String, while
     * giftReward returns only the envelope.
     */
    @POST("play/playGift/act/grant")
    Observable<ObjectEty<String>> actGrant(@Body Object body);

    @POST("play/playGift/act/grant")
    Observable<BaseResponseEntity> giftReward(@Body Object body);

    @POST("play/playVipAct/vip/addGiftSave")
    Observable<ObjectEty<Object>> addGiftSave(@Body Object body);

    @POST("play/playVipAct/vip/giveGiftImmediately")
    Observable<ObjectEty<Object>> giveGiftImmediately(@Body Object body);

    @POST("play/playVipAct/vip/withdrawalApply")
    Observable<ObjectEty<Object>> withdrawalApply(@Body Object body);

    @POST("play/social/chat/giftOrder")
    Observable<ObjectEty<Object>> chatGiftOrder(@Body Object body);

    @POST("play/signUpAct/countByDay")
    Observable<ObjectEty<Object>> countByDay();

    /**
     * This shares its path with createKPLottery, but its payload is Void, so the created lottery's
     * data is not exposed.
     */
    @POST("play/live/lottery/create")
    Observable<ObjectEty<Void>> createLottery(@Body Object body);

    /**
     * Same path and query names as endKPLottery, but broadcastId and anchorId are longs and
     * therefore always sent. The endLottery overload with two Strings targets the child lottery
     * path.
     */
    @POST("play/live/lottery/endLotteryAct")
    Observable<ObjectEty<Void>> endLottery(@Query("actId") String actId, @Query("broadcastId") long broadcastId, @Query("anchorId") long anchorId);

    @POST("play/live/merchant/task/createMerchantTaskVip")
    Observable<ObjectEty<Object>> createMerchantTaskVip(@Body Object body);

    @POST("play/playVipAct/vip/create")
    Observable<ObjectEty<CreateActBean>> createPlayVipAct(@Body Object body);

    @POST("play/playVipAct/setting/combo")
    Observable<ObjectEty<CreateActBean>> settingCombo(@Body Object body);

    /**
     * findActAdPage, homeTabs and findPlayType pass String maps as query parameters; null values
     * in these maps are rejected.
     */
    @GET("play/playShopAct/vip/findActAdPage")
    Observable<ObjectEty<String>> findActAdPage(@QueryMap Map<String, String> map);

    @GET("play/playShopAct/vip/homeTabs")
    Observable<ObjectEty<List<PlayTypeBean>>> homeTabs(@QueryMap Map<String, String> map);

    @GET("play/playVipAct/vip/findPlayType")
    Observable<ObjectEty<List<PlayTypeBean>>> findPlayType(@QueryMap Map<String, String> map);

    @GET("play/playType/open/vip/type")
    Observable<ObjectEty<List<MatchSkillBean>>> vipType(@QueryMap Map<String, String> map);

    /**
     * vipId is dropped when null, which leaves the request with no query parameters.
     */
    @GET("play/playType/vip/often")
    Observable<ListEty<OftenPlayTypeBean>> oftenPlayList(@Query("vipId") String vipId);

    @POST("play/playVipAct/vip/findHomepagePage")
    Observable<ObjectEty<CommonPage<HomePlayBean>>> playVipActFindHomepagePage(@Body Object body);

    @GET("play/playVipAct/vip/homePage/cardList")
    Observable<ObjectEty<List<MyHomePlayBean>>> playVipActHomePageCardList();

    @POST("play/playVipAct/vip/postVipActPage")
    Observable<ObjectEty<CommonPage<MyPinPlayListBean>>> postVipActPage(@Body Object body);

    /**
     * This is an absolute path, unlike the other playVipAct calls, so it ignores any base URL
     * path.
     */
    @GET("/play/playVipAct/vip/vip/cardList")
    Observable<ListEty<PlayActCardBean>> vipCardList(@Query("vipId") String vipId);

    @GET("play/playVipActOrder/vip/order/delete/{id}")
    Observable<BaseResponseEntity> pinPlayDelOrder(@Path("id") String id);

    /**
     * messageId is dropped when null, while pageNum and pageSize are primitives and always sent.
     */
    @GET("play/childActMessage/askAnswerList")
    Observable<ObjectEty<CommonPage<ActAnswerListBean.ItemListDTO>>> getActAnswerList(@Query("messageId") String messageId,
                                                                                      @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @GET("play/childActMessage/askAnswerActInfo")
    Observable<ObjectEty<ActAnswerHeadInfoBean>> getActAskAnswerActInfo(@Query("messageId") String messageId);

    @GET("play/childActMessage/actAskInfo")
    Observable<ObjectEty<ActAskInfoBean>> getActAskInfo(@Query("actId") String actId);

    /**
     * The three getActAskList overloads hit the same path and add parameters in turn: first only
     * actId, then paging, then location. Java picks the overload by argument count.
     */
    @GET("play/childActMessage/actAskList")
    Observable<ObjectEty<ActAskListBean>> getActAskList(@Query("actId") String actId);

    @GET("play/childActMessage/actAskList")
    Observable<ObjectEty<ActAskListBean>> getActAskList(@Query("actId") String actId, @Query("pageNum") int pageNum,
                                                        @Query("pageSize") int pageSize);

    /**
     * location is a String and is omitted when null, so this overload with a null location sends
     * the same query as the paging overload.
     */
    @GET("play/childActMessage/actAskList")
    Observable<ObjectEty<ActAskListBean>> getActAskList(@Query("actId") String actId, @Query("pageNum") int pageNum,
                                                        @Query("pageSize") int pageSize, @Query("location") String location);

    @GET("play/childActMessage/myAskList")
    Observable<ObjectEty<MyAskBean>> getMyAskList(@Query("type") String type, @Query("vipId") String vipId);

    @GET("play/vip/getChildVip")
    Observable<ObjectEty<ActMainPageBean>> getChildVip();

    @GET("/play/shopCommissionSetting/detail")
    Observable<ObjectEty<CommissionBean>> getCommission(@Query("orderType") int orderType);

    @POST("play/imGroups/batch")
    Observable<ObjectEty<List<ImGroupsActInfo>>> getImGroupsActInfo(@Body Object body);

    /**
     * The payload is bound to the concrete ArrayList of IndexBean rather than List.
     */
    @GET("play/playCityOpen/open/nationalCities")
    Observable<ObjectEty<ArrayList<IndexBean>>> getNationalCities();

    @GET("play/vip/getVipComplete")
    Observable<ObjectEty<Integer>> getVipCompleteDegree();

    @GET("play/vip/getVipProfile")
    Observable<ObjectEty<IMVipProfilebBean>> getVipProfile();

    @POST("play/vip/vipDataUnlockCount")
    Observable<ObjectEty<UnlockCountBean>> vipDataUnlockCount();

    /**
     * homeCommentComment, homeCommentPageComment and homeCommentReplay reuse the socialComment
     * paths with HomeCommentBean typing.
     */
    @POST("play/socialComment/comment")
    Observable<ObjectEty<HomeCommentBean>> homeCommentComment(@Body Object body);

    @POST("play/socialComment/pageComment")
    Observable<ObjectEty<CommonPage<HomeCommentBean>>> homeCommentPageComment(@Body Object body);

    @POST("play/socialComment/replay")
    Observable<ObjectEty<HomeCommentBean>> homeCommentReplay(@Body Object body);

    /**
     * The comment id travels in the query string of a POST with an empty body, and the result is a
     * page.
     */
    @POST("play/socialComment/topComment")
    Observable<ObjectEty<CommonPage<HomeCommentBean>>> homeTopComment(@Query("socialCommentId") String socialCommentId);

    @POST("play/huifu/vip/bind")
    Observable<ObjectEty<HuifuBindBean>> huifuBind(@Body Object body);

    @POST("play/liveAnchorTask/liveAnchorTaskPage")
    Observable<ObjectEty<CommonPage<MyMatchTaskBean>>> liveAnchorTaskPage(@Body Object body);

    @POST("play/coupon/open/checkNewCoupon")
    Observable<ObjectEty<Boolean>> openCheckNewCoupon(@Body Object body);

    /**
     * schoolDetail is a GET by id; schoolList returns a CommonPage and schoolSearch a ListEty of
     * the same SchoolBean.
     */
    @GET("play/schoolCourse/findDetail")
    Observable<ObjectEty<SchoolBean>> schoolDetail(@Query("id") String id);

    @POST("play/schoolCourse/queryAllPage")
    Observable<ObjectEty<CommonPage<SchoolBean>>> schoolList(@Body Object body);

    @POST("play/schoolCourse/searchSchoolCourse")
    Observable<ListEty<SchoolBean>> schoolSearch(@Body Object body);

    /**
     * The share, study and like counters each take a free-form body and return only the envelope.
     */
    @POST("play/schoolCourse/saveShareNum")
    Observable<BaseResponseEntity> schoolShare(@Body Object body);

    @POST("play/schoolCourse/saveStudyNum")
    Observable<BaseResponseEntity> schoolStudy(@Body Object body);

    @POST("play/schoolCourse/saveLikeNum")
    Observable<BaseResponseEntity> schoolThumbsUp(@Body Object body);

    /**
     * This is an absolute path, while voteDel on the same controller is relative. operationType is
     * a primitive and always sent.
     */
    @POST("/play/childActVote/setVote")
    Observable<ObjectEty> voteSet(@Query("voteId") String voteId, @Query("operationType") int operationType);

}
