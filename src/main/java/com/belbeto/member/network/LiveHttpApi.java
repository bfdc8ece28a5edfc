/*
 * Declares, as one Retrofit service interface, the HTTP calls the client makes for live rooms.
 * These cover anchor and broadcast setup, previews and sharing, room goods and orders, online
 * members, rewards and name lists. They also cover room games and sales such as PK, talent
 * contests, truth-or-dare, dice, red packets, bidding and projects. Each method only describes a
 * request: Retrofit builds the implementation, and each call returns an RxJava Observable whose
 * request runs when it is subscribed. Results arrive wrapped in ObjectEty, ListEty or
 * BaseResponseEntity. Many writes send an untyped @Body, so the keys the server reads are set by
 * callers, not here.
 */
package com.belbeto.member.network;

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
import com.vallevan.baselib.http.net.revert.BaseResponseEntity;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface LiveHttpApi {

    /**
     * 获取直播信息
     *
     * @return
     */
    @GET("live/liveBroadcast/getAnchorDetail")
    Observable<ObjectEty<LiveAnchorDetailBean>> getAnchorBroadcastDetail(@Query("anchorId") String anchorId);

    /**
     * 中奖名单
     : 1-GIFT_WINNER，2-RED_PACKET
     *
     * @return
     */
    @GET("play/live/broadcastReward/tab")
    Observable<ListEty<NameListTab>> getNameListTab(@Query("broadcastId") String broadcastId);

    /**
     * 获取循环列表信息
     * <p>
     * :礼物类型 1 - 循环，2 - 不循环，3 - 副屏幕，4 - 红包
     *
     * @return
     */
    @GET("play/live/broadcastReward/name")
    Observable<ListEty<LiveNameListBean>> getNameList(@Query("broadcastId") String broadcastId, @Query("tabId") String tabId, @Query("tabType") int tabType);

    /**
     * 新建中奖名单
     *
     * @param map
     * @return
     */
    @POST("play/live/broadcastReward/create")
    Observable<ObjectEty<LiveRewardCreateBean>> createReward(@Body Object map);

    /**
     * Posts the chosen entries for a broadcast's reward name list. It works with getNameListTab,
     * getNameList and createReward above, which read the tabs and entries and create a new list.
     * The body is an untyped Object, so whatever map or bean the caller passes is serialized as it
     * is by the configured converter, and nothing here checks its keys. The raw ObjectEty return
     * names no payload type, so callers can rely only on what ObjectEty itself exposes, not on a
     * typed result.
     */
    @POST("play/live/broadcastReward/choose")
    Observable<ObjectEty> chooseNameList(@Body Object map);

    /**
     * 已有信息判断是否为直播
     *
     * @return
     */
    @GET("play/liveBroadcast/getRoomVo")
    Observable<ObjectEty<LiveBroadcast>> getRoomVo(@Query("broadcastId") String broadcastId);

    /**
     * 判断视频是否被锁
     *
     * @return
     */
    @GET("play/liveBroadcast/getBroadcast")
    Observable<ObjectEty<LiveBroadcast>> getBroadcast(@Query("anchorId") String broadcastId);

    /**
     * 普通会员是否有权限开播
     */
    @GET("play/liveAnchor/vip/isOpenLive")
    Observable<ObjectEty<LiveOpenLiveBean>> isOpenLive(@Query("showFlag") int showFlag);

    /**
     * 是否开通直播权限
     */
    @GET("play/liveAnchor/vip/isOpenLive")
    Observable<ObjectEty<LiveOpenLiveBean>> liveEnter(@Query("showFlag") int anchorId);

    /**
     * 检测是否为主播
     */
    @GET("play/vip/checkVipIsAnchor")
    Observable<ObjectEty<LiveOpenLiveBean>> checkVipIsAnchor(@Query("vipId") String vipId);

    /**
     * 可开播信息
     * @return
     */
    @GET("live/liveAnchor/getLiveBeforeInfo")
    Observable<ObjectEty<LiveBeforeInfoBean>> getLiveBeforeInfo();

    /**
     * 个人直播
     */
    @POST("live/liveBroadcast/personalLive")
    Observable<ObjectEty<LiveOpenBroadcast>> openBroadcast(@Body Object map);

    /**
     * vip直播
     */
    @POST("live/liveBroadcast/showLive")
    Observable<ObjectEty<LiveOpenBroadcast>> openVarietyBroadcast(@Body Object map);

    /**
     * 实名认证信息
     * <p>
     * 开播流程 14 - 正在直播 / 10 - 已实名 /6 - 实名审核中 / 9-平台审核中 / 2 -3 -重新申请 /  4 - 审核失败/ 5-审核通过
     *
     * @return
     */
    @GET("play/liveAnchor/getAnchorInfo")
    Observable<ObjectEty<LiveAnchorInfo>> getAnchorInfo(@Query("anchorId") String anchorId);

    /**
     * 开播
     *
     * @return
     */
    @GET("play/open/funciton/personal/list")
    Observable<ListEty<PersonalCountBean>> personalList();

    /**
     * 直播信息
     *
     * @return
     */
    @GET("play/liveBroadcast/getBroadcastInfo")
    Observable<ObjectEty<LiveBroadcastInfo>> getBroadcastInfo(@Query("broadcastId") String broadcastId);


    /**
     * 直播准备预览
     *
     * @return
     */
    @POST("play/liveAnchor/getLiveAnchorDetailVO")
    Observable<ObjectEty<LiveAnchorInfoBean>> liveAnchor(@Body Object map);

    /**
     * 已存预览页信息
     *
     * @param anchorId
     * @return
     */
    @GET("play/livePreview/published")
    Observable<ObjectEty<LivePublishedPreview>> getPublishedPreview(@Query("anchorId") String anchorId);

    /**
     * 保存预览
     *
     * @return
     */
    @POST("play/livePreview/save")
    Observable<ObjectEty> liveSavePreview(@Body Object map);

    /**
     * 撤改需要更改的预览页数据
     *
     * @return
     */
    @POST("/play/livePreview/revoke")
    Observable<ObjectEty> revokePreview(@Query("anchorId") String anchorId, @Query("livePreviewId") String livePreviewId);


    /**
     * 年货节/618/双十一直播间信息
     *
     * @return
     */
    @GET("play/liveBroadcast/getLiveBroadcastDetail")
    Observable<ObjectEty<LiveDetailBean>> liveGetLiveDetail(@Query("broadcastId") String broadcastId);

    /**
     * 年货节/618/双十一修改直播间信息
     *
     * @return
     */
    @POST("play/liveBroadcast/save")
    Observable<ObjectEty<LiveBroadcast>> liveSave(@Body Object map);

    /**
     * 修改直播配置
     */
    @POST("play/liveBroadcast/updateBroadcast")
    Observable<ObjectEty> updateBroadcast(@Body Object map);

    /**
     * 修改直播摄像头
     */
    @POST("play/liveBroadcast/editBroadcastCamera")
    Observable<BaseResponseEntity> editBroadcastCamera(@Body Object map);

    /**
     * 修改直播静音
     */
    @POST("play/liveBroadcast/editMute")
    Observable<BaseResponseEntity> editMute(@Body Object map);

    /**
     * 修改直播清晰度
     */
    @POST("play/liveAnchor/editLiveClarity")
    Observable<ObjectEty> editLiveClarity(@Body Object map);

    /**
     * 主播回放列表
     *
     * @return
     */
    @POST("play/liveBroadcast/playBackList")
    Observable<ObjectEty<CommonPage<LiveTrailerBean>>> liveGetHistory(@Body Object map);

    /**
     * 直播转发信息获取
     *
     * @return
     */
    @POST("play/liveBroadcast/getLiveBroadcastShare")
    Observable<ObjectEty<LiveShareBean>> liveGetShare(@Body Object map);

    /**
     * 直播转发信息保存
     *
     * @return
     */
    @POST("play/liveBroadcastShare/addLiveShare")
    Observable<BaseResponseEntity> liveSaveShare(@Body Object map);

    /**
     * 直播间订单信息
     *
     * @return
     */
    @POST("play/liveBroadcast/broadcastOrderList")
    Observable<ObjectEty<PaginationData<LiveDealOrderBean>>> liveGetOrder(@Body Object map);

    /**
     * 直播间商品信息
     *
     * @return
     */
    @POST("play/liveBroadcast/broadcastGoodsList")
    Observable<ObjectEty<PaginationData<LiveDealProductBean>>> liveGetDealProduct(@Body Object map);

    /**
     * 直播间商品信息编辑页
     *
     * @return
     */
    @POST("play/liveBroadcastProduct/searchShopSkuProductPage")
    Observable<ObjectEty<CommonPage<LiveSearchGoods>>> liveSearchProduct(@Body Object map);

    /**
     * 获取开播商品信息
     *
     * @return
     */
    @POST("play/liveProduct/searchShowCaseProductList")
    Observable<ObjectEty<LiveGoods>> liveGoods(@Body Object map);

    /**
     * 直播间开播商品信息
     *
     * @return
     */
    @POST("play/liveProduct/searchShowCaseProductList")
    Observable<ObjectEty<LiveGoods>> liveProduct(@Body Object map);

    /**
     * 直播间置顶商品
     *
     * @return
     */
    @POST("play/liveBroadcastProduct/updateTopFlag")
    Observable<ObjectEty<Object>> liveTopProduct(@Query("liveBroadcastProductId") String liveBroadcastProductId);

    /**
     * 直播间讲解商品
     *
     * @return
     */
    @POST("play/liveBroadcastProduct/updateIntroduceFlag")
    Observable<ObjectEty<Object>> liveIntroduceProduct(@Body Object map);

    /**
     * 直播间商品下架
     *
     * @return
     */
    @POST("play/liveBroadcastProduct/batchRemove")
    Observable<ObjectEty> batchRemoveGoods(@Query("ids") String ids);

    /**
     * 直播间商品编辑
     *
     * @return
     */
    @POST("play/liveBroadcastProduct/update")
    Observable<ObjectEty<Object>> liveEditProduct(@Body Object map);

    /**
     * 直播间商品添加
     *
     * @return
     */
    @POST("play/liveBroadcastProduct/addLiveBroadcastProduct")
    Observable<ObjectEty<String>> liveAddProduct(@Body Object map);

    /**
     * 直播间购买校验
     *
     * @param liveBroadcastId
     * @param skuId
     * @param buyNum
     * @return
     */
    @GET("play/liveProduct/buyCheck")
    Observable<ObjectEty<Object>> liveBuyCheck(@Query("liveBroadcastId") String liveBroadcastId, @Query("skuId") String skuId, @Query("buyNum") int buyNum);

    /**
     * 获取直播了排名信息
     *
     * @param liveBroadcastId
     * @param vipId
     * @return
     */
    @GET("play/live/rankBoard")
    Observable<ObjectEty<LiveAssistanceContribute>> liveRankBoard(@Query("liveBroadcastId") String liveBroadcastId, @Query("vipId") String vipId);

    /**
     * 获取当前在线人数
     *
     * @param anchorId
     * @return
     */
    @GET("play/live/online/vip/details")
    Observable<ObjectEty<LiveCurOnlineBean>> getCurOnlineUser(@Query("anchorId") String anchorId);

    /**
     * 在线会员列表
     *
     * @param anchorId
     * @param page
     * @param limit
     * @return
     */
    @GET("play/live/online/vip/page")
    Observable<ObjectEty<CommonPage<LiveOnlineBean>>> getOnline(@Query("anchorId") String anchorId, @Query("pageNum") int page, @Query("pageSize") int limit);

    /**
     * 查看在线会员
     * play/live/online/vip/card/{vipId}
     */
    @GET("play/live/online/vip/card/{vipId}")
    Observable<ObjectEty<LiveOnlineCard>> getOnlineCard(@Path("vipId") String vipId, @Query("anchorId") String anchorId);

    /**
     * 会员主页信息
     */
    @GET("play/vip/getVip/{id}")
    Observable<ObjectEty<LiveFansBean>> getVipMainInfo(@Path("id") String id);

    /**
     * 关注
     */
    @POST("play/socials/createFollow")
    Observable<ObjectEty<Boolean>> socialsCreateFollow(@Body Object map);

    /**
     * 取消关注
     */
    @POST("play/socials/cancelFollow")
    Observable<ObjectEty<Boolean>> socialsCancelFollow(@Body Object map);

    /**
     * 会员装扮列表
     */
    @POST("play/vip/queryVipDressList")
    Observable<ObjectEty<List<LiveVipDress>>> queryVipDressList(@Body Object map);


    /**
     * 开播
     */
    @GET("play/live/home/start")
    Observable<ObjectEty<List<LiveHomeBean>>> liveList(@Query("anchorId") String anchorId);

    /**
     * 直播心愿礼物列表
     */
    @GET("play/liveWish/getLiveGiftList")
    Observable<ObjectEty<LiveGiftBean>> getLiveGiftList();

    /**
     * 赠送直播礼物
     */
    @POST("play/liveWish/giveLiveWish")
    Observable<ObjectEty<LiveGiveGiftBean>> giveLiveWish(@Body Object map);

    /**
     * 发送打赏
     */
    @POST("play/live/broadcastReward/reward")
    Observable<ObjectEty> reward(@Body Object map);

    /**
     * 会员打赏信息
     */
    @GET("play/live/broadcastReward/vip")
    Observable<ObjectEty<LiveRewardBean>> getRewardInfo(@Query("broadcastId") String broadcastId);

    /**
     * 打赏列表
     */
    @GET("play/live/reward")
    Observable<ListEty<LiveRewardAvatarBean>> getRewardManager(@Query("rewardType") int rewardType);

    /**
     * 开始领取礼物
     */
    @GET("play/live/lottery/endLotteryAct")
    Observable<ObjectEty> endLotteryAct(@Query("actId") String actId, @Query("liveBroadcastId") String liveBroadcastId);

    /**
     * 修改直播结束标志
     *
     * @param map
     * @return
     */
    @POST("live/liveBroadcast/finish")
    Observable<ObjectEty<Object>> liveFinish(@Body Object map);

    /**
     * 禁言
     */
    @POST("play/liveBroadcast/forbidSendMsg")
    Observable<ObjectEty<Object>> liveForbidSend(@Body Object map);

    /**
     * 群禁言
     *
     * @param anchorId
     * @return
     */
    @GET("play/liveBroadcast/getGroupMutedAccount")
    Observable<ObjectEty<List<LiveUserBannedBean>>> liveMutedList(@Query("anchorId") String anchorId);

    /**
     * 直播间公告
     */
    @POST("play/liveBroadcast/editAnnouncement")
    Observable<ObjectEty<Boolean>> liveNotice(@Body Object map);

    /**
     * 商品设置--查询计划直播商品列表
     */
    @GET("play/liveBroadcastProduct/searchPlanProductList")
    Observable<ObjectEty<List<LiveGoodsDTO>>> liveManagerGoods(@Query("livePlanId") String livePlanId);

    /**
     * 修改直播
     */
    @POST("play/liveAnchor/agreeOpenLive")
    Observable<BaseResponseEntity> liveOpen(@Body Object map);

    /**
     * 检查打赏房间信息是否被修改和关闭
     */
    @POST("play/liveBroadcast/checkBroadcast")
    Observable<BaseResponseEntity> liveCheckBroadcast(@Body Object map);

    /**
     * 获取CP好友列表
     */
    @GET("play/team/cp/member/list")
    Observable<ObjectEty<LiveCpListBean>> liveCpList(@Query("liveBroadcastId") String liveBroadcastId);

    /**
     * 获取CP好友列表
     */
    @GET("play/team/cp/check")
    Observable<ObjectEty<String>> liveCpCheck(@Query("liveBroadcastId") String liveBroadcastId);

    /**
     * 设置CP好友
     */
    @POST("play/team/cp/add")
    Observable<BaseResponseEntity> liveCpAdd(@Body Object map);

    /**
     * 查询助攻可选信息
     */
    @GET("play/liveActAssistance/queryAssistanceOptionalInfo")
    Observable<ObjectEty<LiveCpResultBean>> liveCpResult(@Query("liveBroadcastId") String liveBroadcastId);

    /**
     * 获取直播官方合作方信息
     *
     * @param broadcastId
     * @return
     */
    @GET("play/liveVarietyServiceAuth/queryByBroadcastId")
    Observable<ListEty<LiveServiceBean>> liveService(@Query("liveBroadcastId") String broadcastId);

    /**
     * 切换场次
     */
    @POST("play/liveBroadcast/updateActPlace")
    Observable<ObjectEty> updateActPlace(@Body Object map);

    /**
     * 获取异业合作列表
     */
    @GET("play/offSite/vipList")
    Observable<ObjectEty<LiveVarietyChannelBean>> liveChannelList(@Query("liveBroadcastId") String liveBroadcastId);

    /**
     * 查询助攻好友
     */
    @GET("play/offSite/getOffSiteAssistInfo")
    Observable<ObjectEty<LiveVarietyChannelHelpBean>> liveChannelGift(@Query("liveBroadcastId") String liveBroadcastId, @Query("vipId") String vipId);

    /**
     * 金牌助攻
     */
    @POST("play/offSite/help")
    Observable<ObjectEty<LiveVarietyChannelHelpBean>> liveChannelHelp(@Body Object map);

    /**
     * 启用异业合作推荐
     */
    @POST("play/offSite/begin")
    Observable<BaseResponseEntity> liveChannelOpen(@Body Object map);

    /**
     * 异业合作预约
     */
    @POST("play/offSite/signUp")
    Observable<BaseResponseEntity> liveChannelSignUp(@Body Object map);

    /**
     * 靓号比拼
     */
    @POST("play/offSite/end")
    Observable<BaseResponseEntity> liveChannelStop(@Body Object map);

    /**
     * 切换印象比拼
     */
    @POST("play/impressedMatch/begin")
    Observable<BaseResponseEntity> liveMatchOpen(@Body Object map);

    /**
     * 切换靓号比拼
     */
    @GET("play/impressedMatch/result")
    Observable<ObjectEty<LiveVarietyMatchBean>> liveMatchResult(@Query("liveBroadcastId") String roomId);

    /**
     * 切换靓号比拼排行榜
     */
    @GET("play/impressedMatch/listLastOffSiteMember")
    Observable<ObjectEty<LiveCpListBean>> matchChannelList(@Query("liveBroadcastId") String liveBroadcastId);

    /**
     * 选择印象
     */
    @POST("play/impressedMatch/select")
    Observable<BaseResponseEntity> liveMatchSelect(@Body Object map);

    /**
     * 检查当前场次是否印象比拼判断是否显示解锁按钮
     */
    @GET("play/impressedMatch/check")
    Observable<ObjectEty<String>> liveMatchCheck(@Query("liveBroadcastId") String liveBroadcastId);

    /**
     * 获取解锁印象比拼信息
     */
    @GET("play/impressedMatch/unlockInfo")
    Observable<ObjectEty<UnlockInfoBean>> liveMatchUnlockInfo(@Query("liveBroadcastId") String liveBroadcastId);

    /**
     * 解锁印象比拼结果
     */
    @POST("play/impressedMatch/unlockResult")
    Observable<ObjectEty<String>> unlockResult(@Body Object map);

    /**
     * 搜索管理员
     *
     * @param anchorId
     * @param mobile
     * @return
     */
    @GET("play/live/administrator/search")
    Observable<ObjectEty<List<LiveSearchAdministrator>>> searchAdministrator(@Query("anchorId") String anchorId, @Query("mobile") String mobile);

    /**
     * 指定管理员
     *
     * @param map
     * @return
     */
    @POST("play/live/administrator/update")
    Observable<ObjectEty> updateAdministrator(@Body Object map);

    /**
     * 直播间管理员列表
     *
     * @param anchorId
     * @return
     */
    @GET("play/live/administrator/list")
    Observable<ObjectEty<List<LiveSearchAdministrator>>> getAdministrator(@Query("anchorId") String anchorId);

    /**
     * 开始直播 - 查询直播信息
     */
    @GET("play/liveBroadcast/detail")
    Observable<ObjectEty<LiveBean>> liveDetail(@Query("streamId") String streamId);

    /**
     * 查询项目推荐设置
     */
    @POST("play/liveRankListManage/queryRankListRule")
    Observable<ListEty<LiveRule>> queryByLiveBroadcastId(@Body Object map);


    /**
     * 获取评级设置
     *
     * @param broadcastId
     * @return
     */
    @GET("play/liveRankListManage/queryByLiveBroadcastId")
    Observable<ListEty<LiveListSetBean>> liveListSet(@Query("liveBroadcastId") String broadcastId);

    /**
     * 项目推荐评级配置保存
     */
    @POST("play/liveRankListManage/saveRankListRule")
    Observable<BaseResponseEntity> liveListSave(@Body Object map);

    /**
     * 设置项目推荐列表开关
     */
    @POST("play/liveRankListManage/setSwitchValue")
    Observable<BaseResponseEntity> liveListSwitch(@Body Object map);


    /**
     * 查询管理员在房间内可管理列表信息
     */
    @GET("play/live/roleCommission/getByAnchor")
    Observable<ListEty<LiveMemberManagerBean>> getByAnchor(@Query("anchorId") String anchorId);

    /**
     * 实名认证 - 查询直播管理员信息
     */
    @GET("play/vip/getMemberByMobile")
    Observable<ObjectEty<LiveMemberManagerBean>> liveMemberByMobile(@Query("anchorId") String anchorId, @Query("mobile") String mobile);

    /**
     * 创建观战码
     */
    @POST("play/liveMixStream/createCommonMixStream")
    Observable<ObjectEty<String>> createCommonMixStream(@Body Object map);


    /**
     * 创建推流设备
     */
    @POST("play/liveMixStream/createCommonMixStream")
    Observable<BaseResponseEntity> directorControl(@Body Object map);

    /**
     * 导演台 - 获取添加的推流设备
     */
    @GET("play/liveAnchorDevice/queryAnchorDeviceList")
    Observable<ListEty<LiveDeviceBean>> queryAnchorDeviceList(@Query("anchorId") String anchorId);

    /**
     * 导演台 - 获取导播台信息
     */
    @GET("play/liveAnchorDevice/queryCasterInfo")
    Observable<ListEty<LiveDirectorStationBean>> getCasterList(@Query("anchorId") String anchorId);

    /**
     * 导演台 - 根据手机号查询设备会员
     */
    @GET("play/liveAnchorDevice/getVipForDevice")
    Observable<ObjectEty<LiveDeviceBean>> getVipForDevice(@Query("anchorId") String anchorId, @Query("mobile") String mobile);

    /**
     * 导演台 - 设置内容
     */
    @POST("play/liveAnchorDevice/updateAnchorDevice")
    Observable<BaseResponseEntity> updateAnchorDevice(@Body Object map);

    /**
     * 导演台 - 删除设备
     */
    @POST("play/liveAnchorDevice/deleteAnchorDevice")
    Observable<BaseResponseEntity> deleteAnchorDevice(@Query("id") String id);

    /**
     * 导演台 - 新建设备
     */
    @POST("play/liveAnchorDevice/addAnchorDevice")
    Observable<BaseResponseEntity> addAnchorDevice(@Body Object map);

    /**
     * 字幕 - 获取嘉宾
     */
    @GET("play/live/member/queryGuestList")
    Observable<ListEty<LiveGuestBean>> queryGuestList(@Query("liveBroadcastId") String anchorId);

    /**
     * 获取已设置的字幕
     */
    @GET("play/live/member/getNameCardList")
    Observable<ListEty<LiveMemberManagerBean>> getNameCardList(@Query("liveBroadcastId") String anchorId);

    /**
     * 字幕- 保存
     */
    @POST("play/live/member/updateNameCard")
    Observable<BaseResponseEntity> updateNameCard(@Body Object map);

    /**
     * 获取预约人员信息
     */
    @GET("live/liveBroadcast/open/getVipDetail")
    Observable<ObjectEty<LiveVipDetailBean>> getVipBroadcastDetail(@Query("anchorId") String anchorId);

    /**
     * 图文分区编辑
     */
    @GET("play/liveVarietyOverview/getSignUpCookHome")
    Observable<ObjectEty<WomanCookBean>> getSignUpCookHome(@Query("cookVipId") String anchorId);

    /**
     * 获取自定义配置和商品
     */
    @GET("play/interactive/getInteractivePlayContentList")
    Observable<ListEty<LivePlayOptionBean>> getInteractivePlayContentList(@Query("anchorId") String anchorId, @Query("playId") String playId);

    /**
     * 预售预付获取商品详情
     *
     * @param map
     * @return
     */
    @POST("play/signUpAct/shop/confirmedInclusion")
    Observable<BaseResponseEntity> confirmedInclusion(@Body Object map);

    /**
     * 报名活动详情
     *
     * @param signUpId
     * @return
     */
    @GET("play/signUpAct/shop/signUpActDetail")
    Observable<ObjectEty<CreateEventsDto>> signUpActDetail(@Query("signUpId") String signUpId);

    /**
     * 助播代播管理
     */
    @GET("play/anchor/assigned/livePage")
    Observable<ObjectEty<CommonPage<PlayProxyRecordBean>>> proxyRecord(@Query("taskId") String taskId, @Query("signUpActId") String signUpActId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 查找任务详情
     *
     * @param taskId
     * @return
     */
    @GET("play/anchor/assigned/info")
    Observable<ObjectEty<PlayProxyBean.Data.RecordData>> proxyActInfo(@Query("taskId") String taskId, @Query("signUpActId") String signUpActId);

    /**
     * 助播代播开播情况
     *
     * @return
     */
    @POST("play/liveShopAnchor/proxyBroadcastPage")
    Observable<ObjectEty<CommonPage<PlayProxyBean.Data.RecordData>>> proxyBroadcast(@Body Object map);

    /**
     * 助播代播数据
     *
     * @return
     */
    @GET("play/liveShopAnchor/proxyBroadcastDetail")
    Observable<ObjectEty<PlayProxyBean>> proxyBroadcastDetail();

    /**
     * 连麦api
     *
     * @param map
     * @return
     */
    @POST("play/liveVarietyOverview/getLiveCookBroadcast")
    Observable<ObjectEty<CommonPage<WomanCookLiveBean>>> getLiveCookBroadcast(@Body Object map);

    /**
     * 助播代播权限校验
     *
     * @return
     */
    @GET("play/signUpCook/getStatus")
    Observable<ObjectEty<Integer>> applyCookStatus();

    /**
     * 助播代播对应商品
     *
     * @param map
     * @return
     */
    @POST("play/signUpAct/invite/findPage")
    Observable<ObjectEty<CommonPage<WomanCookTaskBean>>> getCookTask(@Body Object map);

    /**
     * 连麦邀请
     *
     * @return
     */
    @POST("play/signUpAct/invite/reject")
    Observable<ObjectEty<Object>> inviteReject(@Body Object map);

    /**
     * 连麦详情
     *
     * @return
     */
    @GET("play/signUpAct/invite/detail")
    Observable<ObjectEty<MomentInviteDetailBean>> momentInviteDetail(@Query("actId") String actId);

    /**
     * 会员精彩时刻列表
     *
     * @param map
     * @return
     */
    @POST("play/liveBroadcastMoment/vipMomentList")
    Observable<ObjectEty<CommonPage<LiveMomentBean>>> vipMomentList(@Body Object map);

    /**
     * 连麦中奖
     *
     * @return
     */
    @POST("play/signUpAct/invite/agree")
    Observable<ObjectEty<LiveMomentAgreeBean>> inviteAgree(@Body Object map);

    /**
     * 获取问题
     *
     * @param map
     * @return
     */
    @POST("play/gameQuestion/randomOne")
    Observable<ObjectEty<GameTopicBean>> getGameQuestionRandomOne(@Body Object map);

    /**
     * 获邀记录
     */
    @GET("play/signUpCook/inviteRecord")
    Observable<ListEty<InviteStarBean>> cookInviteRecord();

    /**
     * Launches a PK and answers with a Boolean inside ObjectEty. It is the only call in this
     * interface whose request body is a typed bean rather than Object, so the field names sent
     * come from CreatePkBean as the converter serializes it. pkLaunchInfo below returns the launch
     * options for a room. terminalPk takes pkId as a long, while pkActInfo, queryInPk and
     * getPkDetailRank take it as a String, so a caller holding one form must convert it before
     * calling the other.
     */
    @POST("/play/liveActPk/launchPk")
    Observable<ObjectEty<Boolean>> createPK(@Body CreatePkBean createPkBean);

    /**
     * PK详情
     *
     * @param pkId
     * @return
     */
    @GET("/play/liveActPk/getPkDetail")
    Observable<ObjectEty<PkActBean>> pkActInfo(@Query("pkId") String pkId);

    /**
     * PK历史记录
     *
     * @param liveBroadcastId
     * @return
     */
    @GET("/play/liveActPk/getPkHistory")
    Observable<ObjectEty<List<LivePkHistory>>> pkHistory(@Query("liveBroadcastId") String liveBroadcastId);

    /**
     * 发起PK可选信息
     *
     * @param liveBroadcastId
     * @return
     */
    @GET("/play/liveActPk/queryPkOptionalInfo")
    Observable<ObjectEty<PkLaunchInfoBean>> pkLaunchInfo(@Query("liveBroadcastId") String liveBroadcastId);

    /**
     * 查询进行中的PK
     *
     * @param pkId
     * @return
     */
    @GET("/play/liveActPk/queryInPk")
    Observable<ObjectEty<Pkbean>> queryInPk(@Query("pkId") String pkId);

    /**
     * 修改PK
     *
     * @param map
     * @return
     */
    @POST("/play/liveActPk/updatePk")
    Observable<ObjectEty<Boolean>> updatePk(@Body Object map);

    /**
     * 结束PK
     *
     * @param pkId
     * @return
     */
    @POST("/play/liveActPk/terminalPk")
    Observable<ObjectEty<Boolean>> terminalPk(@Query("pkId") long pkId);

    /**
     * 送礼
     *
     * @param map
     * @return
     */
    @POST("play/interactive/interactive")
    Observable<ObjectEty> interactive(@Body Object map);

    /**
     * 查询自定义配置和商品
     *
     * @param liveBroadcastId
     * @return
     */
    @GET("play/interactive/listAnchorPlaySettings")
    Observable<ListEty<LiveInteractionTab>> listAnchorPlaySettings(@Query("anchorId") String liveBroadcastId);

    /**
     * 查询直播间普通交互tab页
     *
     * @return
     */
    @GET("play/interactive/getNormalInteractivePlayList")
    Observable<ListEty<LiveInteractionTab>> getNormalInteractivePlayList();

    /**
     * 查询当前可展示信息
     *
     * @param anchorId
     * @return
     */
    @GET("play/interactive/selectablePlays")
    Observable<ListEty<LiveInteractionTab>> selectablePlays(@Query("anchorId") String anchorId);

    /**
     * 保存主播顺序，类型
     *
     * @param map
     * @return
     */
    @POST("play/interactive/save")
    Observable<ObjectEty> saveInteractive(@Body Object map);

    /**
     * 保存选中商品
     *
     * @param map
     * @return
     */
    @POST("play/interactive/bindInteractiveContent")
    Observable<ObjectEty> savePlayOption(@Body Object map);

    /**
     * 解绑选中商品
     *
     * @param map
     * @return
     */
    @POST("play/interactive/unBindInteractiveContent")
    Observable<ObjectEty> delPlayOption(@Body Object map);

    /**
     * pk结果列表
     *
     * @param liveBroadcastId
     * @return
     */

    @GET("/play/liveActPk/totalPkRankInBroadcast")
    Observable<ObjectEty<PKTotalRank>> totalPkRankInBroadcast(@Query("liveBroadcastId") long liveBroadcastId);

    /**
     * 福利定制商品详情
     *
     * @param orderId
     * @return
     */
    @GET("play/signUpAct/shop/orderDetail")
    Observable<ObjectEty<SiteOrderDetailBean>> siteOrderDetail(@Query("orderId") String orderId);

    /**
     * 创建项目
     *
     * @param map
     * @return
     */
    @POST("play/actProject/create")
    Observable<BaseResponseEntity> createProject(@Body Object map);

    /**
     * 编辑项目
     *
     * @param map
     * @return
     */
    @POST("play/actProject/edit")
    Observable<BaseResponseEntity> editProject(@Body Object map);

    /**
     * 项目列表
     *
     * @param path
     * @param liveBroadcastId
     * @param pageNum
     * @param pageSize
     * @return
     */
    @GET("play/actProject/{path}")
    Observable<ObjectEty<CommonPage<LiveProjectBean>>> getProjectPage(@Path("path") String path, @Query("liveBroadcastId") String liveBroadcastId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 推到主屏幕列表
     *
     * @param liveBroadcastId
     * @return
     */
    @GET("play/actProject/listMainPush")
    Observable<ListEty<LiveProjectBean>> getPushProjectList(@Query("liveBroadcastId") String liveBroadcastId);

    /**
     * Saves which projects are pushed to the main screen; getPushProjectList above reads that set
     * back through listMainPush for a broadcast. Because the body is untyped, the shape of the
     * pushed data is decided by the map callers build and by the server, not by this declaration.
     * BaseResponseEntity comes back with no typed payload, so a caller that needs the updated list
     * after saving has to call getPushProjectList again.
     */
    @POST("play/actProject/editMainPush")
    Observable<BaseResponseEntity> pushProject(@Body Object map);

    /**
     * Takes a project off the shelf using an untyped body. Unlike pushProject, createProject and
     * editProject, which return BaseResponseEntity, this returns a raw ObjectEty, so a caller that
     * handles both kinds must check each result through its own type. Nothing here refreshes
     * getProjectPage or getPushProjectList, so callers request them again to see the removal.
     */
    @POST("play/actProject/offShelf")
    Observable<ObjectEty> offShelf(@Body Object map);

    /**
     * Fetches one project's detail by its id, which is sent under the query key productId even
     * though the result is a LiveProjectBean. projectBuy also keys on productId, so an id read
     * from this detail is the value a purchase sends. getBiddingGoods uses the same key name for a
     * bidding item on a different path, so ids from the two families are passed the same way but
     * to separate endpoints. A null id drops the key, and the request then goes out with no
     * identifier.
     */
    @GET("play/actProject/detail")
    Observable<ObjectEty<LiveProjectBean>> getProject(@Query("productId") String productId);

    /**
     * 抢购项目
     *
     * @param productId
     * @return
     */
    @POST("play/varietyOrder/snapUp")
    Observable<BaseResponseEntity> projectBuy(@Query("productId") String productId);

    /**
     * 创建项目
     *
     * @param map
     * @return
     */
    @POST("play/talentAct/createTalentAct")
    Observable<BaseResponseEntity> createTalentAct(@Body Object map);

    /**
     * 编辑项目
     *
     * @param map
     * @return
     */
    @POST("play/talentAct/inviteSetting")
    Observable<ObjectEty> inviteSetting(@Body Object map);

    /**
     * 获取项目轮次
     *
     * @param liveBroadcastId
     * @return
     */
    @GET("play/talentAct/getActCountInfo")
    Observable<ListEty<TalentBean>> getTalentRound(@Query("liveBroadcastId") String liveBroadcastId);

    /**
     * 获取项目轮次
     *
     * @param talentActId
     * @return
     */
    @GET("play/talentAct/getInviteSettingDetail")
    Observable<ObjectEty<LiveTalentInviteBean>> getTalentInviteSettingDetail(@Query("talentActId") String talentActId);

    /**
     * 获取项目详情信息
     *
     * @param talentActId
     * @return
     */
    @GET("play/talentAct/getTalentActDetail")
    Observable<ObjectEty<TalentBean>> getTalentDetail(@Query("talentActId") String talentActId);

    /**
     * 邀请人头像信息
     *
     * @param talentActId
     * @return
     */
    @GET("play/talentAct/getMyInviteInfo")
    Observable<ObjectEty<TalentInviteBean>> getMyTalent(@Query("talentActId") String talentActId);

    /**
     * 获取一轮的参与人员
     *
     * @param map
     * @return
     */
    @POST("play/talentAct/getPageSignUpList")
    Observable<ObjectEty<CommonPage<TalentBean>>> getTalent(@Body Object map);

    /**
     * 停止人物赛
     *
     * @param talentActId
     * @return
     */
    @POST("play/talentAct/stopTalentAct")
    Observable<BaseResponseEntity> stopTalentAct(@Query("talentActId") String talentActId);

    /**
     * 人物赛助攻信息
     *
     * @param talentActId
     * @return
     */
    @GET("play/talentAct/getSupportInfo")
    Observable<ObjectEty<LiveTalentSupportBean>> getTalentSupportInfo(@Query("talentActId") String talentActId, @Query("supportedVipId") String supportedVipId);

    /**
     * Posts a support or an invitation for a member in a talent contest and returns a
     * LiveTalentSupportResultBean. getTalentSupportInfo above reads support details keyed by
     * talentActId and supportedVipId as query parameters. This call instead receives its
     * identifiers only inside the untyped body, so the caller must place them in the map itself
     * under the keys the server reads. getMyTalent reads the caller's own invite information for a
     * contest by the same talentActId.
     */
    @POST("play/talentAct/supportOrInviteVip")
    Observable<ObjectEty<LiveTalentSupportResultBean>> supportOrInviteVip(@Body Object map);

    /**
     * Sends a talent-contest sign-up from an untyped body. The participants of a round are read
     * back page by page through getTalent, which also takes an untyped body, and the contest
     * itself through getTalentDetail keyed by talentActId. The answer is a BaseResponseEntity with
     * no typed payload, so a caller learns the new state only by requesting those reads again.
     * stopTalentAct ends a contest with talentActId sent as a query parameter rather than in a
     * body.
     */
    @POST("play/talentAct/signUp")
    Observable<BaseResponseEntity> talentSignUp(@Body Object map);


    /***真心话大冒险**/
    @POST("play/trueOrDare/signUp")
    Observable<ObjectEty<Object>> truthOrDareSignUp(@Body Object map);

    /**
     * Creates a truth-or-dare activity from an untyped body; truthOrDareSignUp above posts
     * sign-ups in the same family. The other calls act on the activity and its rounds.
     * truthOrDareStart begins a round by roundId sent as a query parameter, and truthOrDareChoose
     * and truthOrDareBuy post choices and card purchases. truthOrDareNext moves on,
     * truthOrDareDetail and truthOrDareHistory read state, and truthOrDareEnd closes the activity.
     * Both this call and the sign-up return ObjectEty<Object>, so any payload arrives as a plain
     * Object.
     */
    @POST("play/trueOrDare/create")
    Observable<ObjectEty<Object>> truthOrDareCreate(@Body Object map);


    /**
     * 开始轮次
     *
     * @param roundId
     * @return
     */
    @POST("play/trueOrDare/round/beginTrueOrDareRound")
    Observable<ObjectEty<LiveTruthOrDareResult>> truthOrDareStart(@Query("roundId") String roundId);

    /**
     * 鉴于本轮题目更改
     *
     * @return
     */
    @POST("play/trueOrDare/round/chooseTrueOrDare")
    Observable<ObjectEty<LiveTruthOrDareResult>> truthOrDareChoose(@Body Object map);

    /**
     * 购买卡片
     *
     * @param map
     * @return
     */
    @POST("play/trueOrDare/round/avoidPunishCard")
    Observable<ObjectEty> truthOrDareBuy(@Body Object map);

    /**
     * Moves a truth-or-dare activity on to its next round and returns a LiveTruthOrDareNext.
     * Unlike truthOrDareStart, which takes a roundId as a query parameter, this takes its
     * identifiers in an untyped body that the caller builds. truthOrDareHistory reads past rounds
     * by actId, and truthOrDareDetail reads the activity through another untyped body.
     */
    @POST("play/trueOrDare/round/startNextRound")
    Observable<ObjectEty<LiveTruthOrDareNext>> truthOrDareNext(@Body Object map);

    /**
     * 获取详情
     *
     * @param map
     * @return
     */
    @POST("play/trueOrDare/getLiveActTrueOrDareDetail")
    Observable<ObjectEty<LiveTruthOrDareDetail>> truthOrDareDetail(@Body Object map);

    /**
     * 获取历史记录
     *
     * @param actId
     * @return
     */
    @GET("play/trueOrDare/round/getHistoryList")
    Observable<ObjectEty<List<LiveTruthOrDareHistory>>> truthOrDareHistory(@Query("actId") String actId);

    /**
     * 结束真心话大冒险
     *
     * @param map
     * @return
     */
    @POST("play/trueOrDare/endTrueOrDare")
    Observable<ObjectEty> truthOrDareEnd(@Body Object map);

    /**
     * 创建掷色子活动
     *
     * @param map
     * @return
     */
    @POST("/play/roll/dice/create")
    Observable<ObjectEty<Boolean>> createDice(@Body Object map);

    /**
     * 查询掷色子历史记录
     *
     * @param liveId
     * @param pageNum
     * @return
     */
    @GET("/play/roll/dice/pageHistory")
    Observable<ObjectEty<PaginationData<DiceHitstoryBean>>> diceHistory(@Query("liveBroadcastId") String liveId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 掷色子开奖
     *
     * @param map
     * @return
     */
    @POST("play/roll/dice/vipStartRollDice")
    Observable<BaseResponseEntity> checkDiceShaker(@Body Object map);

    /**
     * 掷色子查询列表和开奖情况
     *
     * @param rollDiceId
     * @return
     */
    @GET("play/roll/dice/getVipJoinRollDiceDetail")
    Observable<ObjectEty<LiveDiscDetailBean>> getShakerDiceDetail(@Query("rollDiceId") String rollDiceId);

    /**
     * 查询名单
     *
     * @param map
     * @return
     */
    @POST("play/roll/dice/vipViewRollResult")
    Observable<ObjectEty<LiveDiscDetailBean>> getDiceShakerResult(@Body Object map);

    /**
     * 停止掷色子
     *
     * @param id
     * @return
     */
    @POST("play/roll/dice/stop")
    Observable<BaseResponseEntity> stopDiceShaker(@Query("id") String id);

    /**
     * 掷色子详情
     *
     * @param rollDiceId
     * @param keyWord
     * @param pageNum
     * @return
     */
    @GET("/play/roll/dice/pageDetail")
    Observable<ObjectEty<PaginationData<DiceDetailBean>>> diceDetail(@Query("rollDiceId") String rollDiceId, @Query("keyWord") String keyWord, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 掷色子详情
     *
     * @param rollDiceId
     * @return
     */
    @GET("/play/roll/dice/listVipRollDiceRecordDetails")
    Observable<ObjectEty<List<DiceDetailBean>>> diceDetailUser(@Query("rollDiceId") String rollDiceId);

    /***抢红包***/

    /**
     * 红包记录
     * drawable 0:未抽奖   2已抽奖
     *
     * @param broadcastId
     * @return
     */
    @GET("play/redPacket/list")
    Observable<ListEty<LiveRedPacketRecordBean>> redPacketList(@Query("liveBroadcastId") String broadcastId, @Query("drawable") int drawable);

    /***抢红包***/
    @POST("play/redPacket/draw")
    Observable<ObjectEty<LiveRedPacketDetailBean>> robRedPacket(@Body Object map);

    /**
     * 发红包
     *
     * @param map
     * @return
     */
    @POST("play/redPacket/deliver")
    Observable<ObjectEty> giveRedPacket(@Body Object map);

    /**
     * 竞价查询可领取红包信息
     *
     * @param liveBroadcastId
     * @return
     */
    @GET("play/bidProduct/selectableMember")
    Observable<ListEty<LiveBiddingGuestPop.GuestBean>> getBiddingMember(@Query("liveBroadcastId") String liveBroadcastId);

    /**
     * 发起竞价
     *
     * @param map
     * @return
     */
    @POST("play/bidProduct/create")
    Observable<BaseResponseEntity> createBiddingGoods(@Body Object map);

    /**
     * 编辑竞价
     *
     * @param map
     * @return
     */
    @POST("play/bidProduct/edit")
    Observable<BaseResponseEntity> editBiddingGoods(@Body Object map);


    /**
     * 查询竞价状态
     *
     * @param liveBroadcastId
     * @return
     */
    @GET("play/bidProduct/guessNext")
    Observable<ObjectEty<LiveBiddingBean>> getBidding(@Query("liveBroadcastId") String liveBroadcastId);

    /**
     * Fetches a broadcast's variety service detail as a LiveBidProjectBean, keyed by
     * liveBroadcastId. Its result type is named for bidding, but its path sits under
     * liveBroadcast, not bidProduct like the calls around it. Any change made to the bidProduct
     * routes therefore does not cover this one. liveService above reads service data for the same
     * broadcast key through another path and returns a ListEty of LiveServiceBean.
     */
    @GET("play/liveBroadcast/getVarietyServiceDetail")
    Observable<ObjectEty<LiveBidProjectBean>> getBidProject(@Query("liveBroadcastId") String liveBroadcastId);

    @GET("play/bidProduct/detail")
    Observable<ObjectEty<LiveBiddingGoodsBean>> getBiddingGoods(@Query("productId") String productId);

    /**
     * 竞价列表
     *
     * @param path
     * @param liveBroadcastId
     * @param page
     * @param limit
     * @param status
     * @return
     */
    @GET("play/bidProduct/{path}")
    Observable<ObjectEty<CommonPage<LiveBiddingGoodsBean>>> getBiddingPage(@Path("path") String path, @Query("liveBroadcastId") String liveBroadcastId, @Query("pageNum") int page, @Query("pageSize") int limit, @Query("status") int status);

    /**
     * 绑定竞价地址
     *
     * @param map
     * @return
     */
    @POST("play/bidProduct/editAddress")
    Observable<BaseResponseEntity> biddingAddress(@Body Object map);

    /**
     * 参加竞价
     *
     * @param map
     * @return
     */
    @POST("play/bidProduct/bid")
    Observable<BaseResponseEntity> bidding(@Body Object map);

    /**
     * 竞价记录
     *
     * @param productId
     * @return
     */
    @GET("play/bidProduct/record")
    Observable<ObjectEty<LiveBiddingGoodsBean>> biddingRecord(@Query("productId") String productId);

    /**
     * 常规活动--会员搜索列表
     * @param map
     * @return
     */
    @POST("play/signUpAct/getImportSignUpInfo")
    Observable<ListEty<LiveMemberActBean>> liveMemberActivity(@Body Object map);

    /**
     * PK实时排名列表
     * @param map
     * @return
     */
    @GET("/play/liveActPk/getPkDetailRank")
    Observable<ObjectEty<List<LivePKRankBean>>> getPkDetailRank(@Query("pkId") String map);

    /**
     * vip 助攻
     * @param broadCastId
     * @return
     */
    @POST("/play/liveActCommission/vipAssistance")
    Observable<ObjectEty<Integer>> vipAssistance(@Body Object broadCastId);
}
