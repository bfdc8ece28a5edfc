package com.belbeto.member.live2.variety.presenter;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belbeto.member.live2.room.bean.LiveFansBean;
import com.belbeto.member.live2.streaming.utils.LiveRechargeUtils;
import com.belbeto.member.live2.variety.bean.CreateEventsDto;
import com.belbeto.member.live2.variety.bean.LiveCpListBean;
import com.belbeto.member.live2.variety.bean.LiveCpResultBean;
import com.belbeto.member.live2.variety.bean.LiveDeviceBean;
import com.belbeto.member.live2.variety.bean.LiveDirectorStationBean;
import com.belbeto.member.live2.variety.bean.LiveListSetBean;
import com.belbeto.member.live2.variety.bean.LiveMemberActBean;
import com.belbeto.member.live2.variety.bean.LiveMemberManagerBean;
import com.belbeto.member.live2.variety.bean.LiveVarietyChannelBean;
import com.belbeto.member.live2.variety.bean.LiveVarietyChannelHelpBean;
import com.belbeto.member.live2.variety.bean.LiveVarietyMatchBean;
import com.belbeto.member.live2.variety.bean.PlayProxyBean;
import com.belbeto.member.live2.variety.bean.PlayProxyRecordBean;
import com.belbeto.member.live2.variety.bean.TalentBean;
import com.belbeto.member.live2.variety.bean.TalentInviteBean;
import com.belbeto.member.live2.variety.bean.UnlockInfoBean;
import com.belbeto.member.match.entity.SiteOrderDetailBean;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ListEty;
import com.belbeto.member.network.LiveHttpService;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.network.PlayHttpService;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.http.net.revert.BaseResponseEntity;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;
import com.vallevan.baselib.tools.CustomToast;

import java.util.List;

/**
 * Subclass of BasePresenter whose methods are one-shot requests; each call creates its own
 * anonymous observer, so several requests of the same kind can be in flight at once and their
 * callbacks arrive in whatever order the server answers.
 */
public class LiveVarietyMatchPresenter extends BasePresenter {
    /**
     * Hands the three arguments to BasePresenter; methods below read mContext, mLifecycle and
     * mListener, which are inherited from it, and use mListener only when no per-call listener is
     * given.
     */
    public LiveVarietyMatchPresenter(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
    }

    /**
     * Sends an invite-type support request for a VIP within a talent act; on success shows a short
     * toast on mContext and reports -102 with no payload to the given listener.
     */
    public void supportOrInviteVip(String vipId, String talentActId, IPresenterListener listener){
        JSONObject object = new JSONObject();
        object.put("supportType", 2);//2 为邀请vip
        object.put("supportedVipId", vipId);
        object.put("talentActId", talentActId);
        // The observer is built with mLifecycle and a null second argument, as in most methods
        // here, while the toast still uses mContext.
        LiveHttpService.getInstance().supportOrInviteVip(object).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle,null) {
                    @Override
                    public void onSuccess(BaseResponseEntity ety) {
                        CustomToast.showToast(mContext,"邀请成功");
                        listener.onRemoteDataCallBack(-102,null);
                    }

                    /**
                     * 失败与后台约定码
                     * 1000123:余额不足
                     * 5200:次数达到上限
                     */
                    @Override
                    public void onFailing(BaseResponseEntity ety) {
                        // Only the two agreed backend codes are forwarded, and they are forwarded
                        // unchanged, so the listener gets 1000123 or 5200 as its code; any other
                        // failure code reaches the listener not at all.
                        if (ety.getCode() == 1000123 || ety.getCode() == 5200) {
                            listener.onRemoteDataCallBack(ety.getCode(), null);
                        }
                        // Runs for every failure, including the two codes just forwarded, so base
                        // failure handling still happens after the listener hears about 1000123 or
                        // 5200; compare liveChannelSignUp, where those codes skip it.
                        super.onFailing(ety);
                    }
                });
    }

    /**
     * Creates a talent act for a broadcast with kfb passed as a String here, whereas
     * liveChannelOpen takes it as an int; success reports -102 with null and failures use
     * BaseObserver's default handling.
     */
    public void createTalentAct(String liveBroadcastId, String kfb, IPresenterListener listener){
        JSONObject object = new JSONObject();
        object.put("liveBroadcastId", liveBroadcastId);
        object.put("kfb", kfb);
        LiveHttpService.getInstance().createTalentAct(object).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle,null) {
                    @Override
                    public void onSuccess(BaseResponseEntity ety) {
                        listener.onRemoteDataCallBack(-102,null);
                    }
                });
    }

    /**
     * Sends the broadcast id and member id list straight to the service rather than in a
     * JSONObject, and reports to the inherited mListener, not to a per-call listener.
     */
    public void confirmedInclusion(String liveBroadcastId,List<String> memberIdList){
        LiveHttpService.getInstance().confirmedInclusion(liveBroadcastId, memberIdList)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(BaseResponseEntity ety) {
                        // Code 207 is unique in this presenter, so a host sharing mListener can
                        // recognise the confirmation of these members without inspecting a
                        // payload.
                        mListener.onRemoteDataCallBack(207, null);
                    }
                });
    }

    /**
     * Stops a talent act by id; success carries no data, so the listener only learns that the call
     * completed, via -102.
     */
    public void stopTalentAct(String talentActId, IPresenterListener listener){
        LiveHttpService.getInstance().stopTalentAct(talentActId).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle,null) {
                    @Override
                    public void onSuccess(BaseResponseEntity ety) {
                        listener.onRemoteDataCallBack(-102,null);
                    }
                });
    }

    /**
     * Returns the round data of a talent act as the list held in the ListEty response, passed
     * as-is to the listener under -102.
     */
    public void getTalentRound(String talentActId, IPresenterListener listener){
        LiveHttpService.getInstance().getTalentRound(talentActId).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ListEty<TalentBean>>(mLifecycle,null) {
                    @Override
                    public void onSuccess(ListEty<TalentBean> ety) {
                        listener.onRemoteDataCallBack(-102,ety.getData());
                    }
                });
    }

    /**
     * Looks up one talent by its id and forwards the single TalentBean from the ObjectEty wrapper.
     */
    public void getTalentDetail(String talentId,IPresenterListener listener){
        LiveHttpService.getInstance().getTalentDetail(talentId).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<TalentBean>>(mLifecycle,null) {
                    @Override
                    public void onSuccess(ObjectEty<TalentBean> ety) {
                        listener.onRemoteDataCallBack(-102,ety.getData());
                    }
                });
    }

    /**
     * Reports to mListener with -102, the same code getTalent uses on mListener, so a host that
     * calls both must tell the payloads apart by type (TalentInviteBean versus a CommonPage of
     * TalentBean).
     */
    public void getMyTalent(String talentActId){
        LiveHttpService.getInstance().getMyTalent(talentActId).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<TalentInviteBean>>(mLifecycle,null) {
                    @Override
                    public void onSuccess(ObjectEty<TalentInviteBean> ety) {
                        mListener.onRemoteDataCallBack(-102, ety.getData());
                    }
                });
    }

    /**
     * 查询才艺列表
     * @param actId 才艺Id
     * @param queryType 1-查询才艺类型的所有数据，2-查询推荐vip所有数据
     */
    public void getTalent(String actId,int pageNum,int queryType){
        // Page size is fixed at 10 in the body, so paging is driven only by pageNum; queryType is
        // forwarded unchecked, and its meaning is given in the method's own doc comment.
        JSONObject json=new JSONObject();
        json.put("actId",actId);
        json.put("pageNum",pageNum);
        json.put("pageSize",10);
        json.put("queryType",queryType);
        // The whole CommonPage is forwarded rather than its records, so the listener can read
        // paging information alongside the TalentBean items.
        LiveHttpService.getInstance().getTalent(json).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<TalentBean>>>(mLifecycle,null) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<TalentBean>> ety) {
                        mListener.onRemoteDataCallBack(-102, ety.getData());
                    }
                });
    }

    /**
     * 线下主播要手动开奖
     * @param liveBroadcastId 直播Id
     * @param round 轮次
     * @param offSiteMemberIdList list 线下成员Id列表
     * @param viewResultKfb long 观众点燃值
     */
    public void liveMatchOpen(String liveBroadcastId, int round,
                              List<Long> offSiteMemberIdList, long viewResultKfb,
                              IPresenterListener listener) {
        // Body for a manual draw: the round number, the off-site member ids and the audience value
        // as a long; fastjson writes the List as a JSON array inside the object.
        JSONObject object = new JSONObject();
        object.put("liveBroadcastId", liveBroadcastId);
        object.put("round", round);
        object.put("offSiteMemberIdList", offSiteMemberIdList);
        object.put("viewResultKfb", viewResultKfb);
        // On success only -102 with null is reported; the draw outcome itself is fetched
        // separately through liveMatchResult.
        LiveHttpService.getInstance().liveMatchOpen(object).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle,null) {
                    @Override
                    public void onSuccess(BaseResponseEntity ety) {
                        listener.onRemoteDataCallBack(-102,null);
                    }
                });
    }

    /**
     * 开奖结果
     * @param liveBroadcastId  直播Id
     */
    public void liveMatchResult(String liveBroadcastId, IPresenterListener listener) {
        // Fetches the draw result for a broadcast and forwards the LiveVarietyMatchBean to the
        // given listener under -102.
        LiveHttpService.getInstance().liveMatchResult(liveBroadcastId).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<LiveVarietyMatchBean>>(mLifecycle,null) {
                    @Override
                    public void onSuccess(ObjectEty<LiveVarietyMatchBean> ety) {
                        listener.onRemoteDataCallBack(-102,ety.getData());
                    }
                });
    }

    /**
     * 解锁作品需要的信息
     * @param matchId  比赛Id
     */
    public void liveMatchUnlockInfo(String matchId, IPresenterListener listener){
        // Fetches what is needed to unlock a work for the given match id and forwards the
        // UnlockInfoBean; the unlock itself goes through unlockResult.
        LiveHttpService.getInstance().liveMatchUnlockInfo(matchId).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<UnlockInfoBean>>(mLifecycle,null) {
                    @Override
                    public void onSuccess(ObjectEty<UnlockInfoBean> ety) {
                        listener.onRemoteDataCallBack(-102,ety.getData());
                    }
                });
    }

    /**
     * 创建才艺比赛-查询身份
     * @param liveBroadcastId  直播Id
     */
    public void liveMatchCheck(String liveBroadcastId, IPresenterListener listener){
        // Identity check before creating a talent match; the server's answer arrives as a plain
        // String payload, and any interpretation of it is left to the listener.
        LiveHttpService.getInstance().liveMatchCheck(liveBroadcastId).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<String>>(mLifecycle,null) {
                    @Override
                    public void onSuccess(ObjectEty<String> ety) {
                        listener.onRemoteDataCallBack(-102,ety.getData());
                    }
                });
    }

    /**
     * 才艺选cp-同意
     */
    public void liveMatchSelect(String impressedMatchId,String selectVipId, IPresenterListener listener){
        // The acting user's id is read from CacheHelp at call time and sent as vipId alongside the
        // impressed match and the selected VIP, so the request always acts as the currently cached
        // user.
        JSONObject object = new JSONObject();
        object.put("impressedMatchId", impressedMatchId);
        object.put("selectVipId", selectVipId);
        object.put("vipId", CacheHelp.instance()
                .getUserId());
        LiveHttpService.getInstance().liveMatchSelect(object).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle,null) {
                    @Override
                    public void onSuccess(BaseResponseEntity ety) {
                        listener.onRemoteDataCallBack(-102,null);
                    }
                });
    }

    /**
     * 才艺榜-主播开启上才艺拉票程序
     */
    public void liveChannelOpen(String liveBroadcastId, int kfb, IPresenterListener listener){
        // Starts the talent-board vote for a broadcast with an int kfb; failures go to default
        // handling and only success reaches the listener.
        JSONObject object = new JSONObject();
        object.put("liveBroadcastId", liveBroadcastId);
        object.put("kfb", kfb);
        LiveHttpService.getInstance().liveChannelOpen(object).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle,null) {
                    @Override
                    public void onSuccess(BaseResponseEntity ety) {
                        listener.onRemoteDataCallBack(-102,null);
                    }
                });
    }

    /**
     * 才艺榜列表
     */
    public void liveChannelList(String liveBroadcastId, IPresenterListener listener){
        // Loads the talent board for a broadcast and forwards the LiveVarietyChannelBean
        // unchanged.
        LiveHttpService.getInstance().liveChannelList(liveBroadcastId).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<LiveVarietyChannelBean>>(mLifecycle,null) {
                    @Override
                    public void onSuccess(ObjectEty<LiveVarietyChannelBean> ety) {
                        listener.onRemoteDataCallBack(-102,ety.getData());
                    }
                });
    }

    /**
     * 观众上才艺排行榜程序
     */
    public void liveChannelSignUp(String liveBroadcastId, IPresenterListener listener){
        // Signs the cached current user up for the talent board of the given broadcast; the user
        // id is taken from CacheHelp, not from the caller.
        JSONObject object = new JSONObject();
        object.put("liveBroadcastId", liveBroadcastId);
        object.put("vipId",  CacheHelp.instance()
                .getUserId());
        LiveHttpService.getInstance().liveChannelSignUp(object).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle,null) {
                    @Override
                    public void onSuccess(BaseResponseEntity ety) {
                        listener.onRemoteDataCallBack(-102,null);
                    }

                    @Override
                    public void onFailing(BaseResponseEntity ety) {
                        // Codes 1000123 and 10002001 go to the listener as their own codes, and
                        // for them the base failure handling is skipped, so the listener alone
                        // decides what the user sees.
                        if (ety.getCode()==1000123||ety.getCode()==10002001){
                            //余额不足
                            listener.onRemoteDataCallBack(ety.getCode(), null);
                        }else {
                            // Every other failure code reaches only BaseObserver's handling and
                            // never the listener, so a caller waiting on this listener hears
                            // nothing for those.
                            super.onFailing(ety);
                        }
                    }
                });
    }

    /**
     * 才艺报名
     */
    public void talentSignUp(String talentActId,IPresenterListener listener){
        // Same failure split as liveChannelSignUp, but the observer receives mContext instead of
        // null, and the body carries only the talent act id.
        JSONObject object = new JSONObject();
        object.put("talentActId",  talentActId);
        LiveHttpService.getInstance().talentSignUp(object).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle,mContext) {
                    @Override
                    public void onSuccess(BaseResponseEntity ety) {
                        listener.onRemoteDataCallBack(-102,null);
                    }

                    @Override
                    public void onFailing(BaseResponseEntity ety) {
                        if (ety.getCode()==1000123||ety.getCode()==10002001){
                            //余额不足
                            listener.onRemoteDataCallBack(ety.getCode(), null);
                        }else {
                            super.onFailing(ety);
                        }
                    }
                });
    }

    /**
     * 查询是否已经上传实名认证
     */
    public void checkVerify(IPresenterListener listener) {
        // Parses the cached user id synchronously before any request is made; a null or
        // non-numeric id throws NumberFormatException to the caller and no callback follows.
        long userId = Long.parseLong(CacheHelp.instance().getUserId());
        // Uses PlayHttpService rather than LiveHttpService, and builds its observer from the
        // lifecycle alone.
        PlayHttpService.getInstance().checkCertify(userId).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<Boolean> ety) {
                        // Reports code 1 with the Boolean from the response, so the listener
                        // receives the verification flag directly rather than a bean.
                        listener.onRemoteDataCallBack(1, ety.getData());
                    }
                });
    }

    /**
     * 才艺榜-主播结束上才艺拉票程序
     */
    public void liveChannelStop(String liveBroadcastId, IPresenterListener listener){
        // Ends the talent-board vote; terminalReason is always sent with no text, whatever the
        // caller wants, and success reports -102 with null.
        JSONObject object = new JSONObject();
        object.put("liveBroadcastId", liveBroadcastId);
        object.put("terminalReason", "");
        LiveHttpService.getInstance().liveChannelStop(object).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle,null) {
                    @Override
                    public void onSuccess(BaseResponseEntity ety) {
                        listener.onRemoteDataCallBack(-102,null);
                    }
                });
    }

    /**
     * 送礼
     */
    public void liveChannelGift(String liveBroadcastId,String giftId, IPresenterListener listener){
        // Sends a gift on the talent board using path-style arguments and forwards the resulting
        // LiveVarietyChannelHelpBean.
        LiveHttpService.getInstance().liveChannelGift(liveBroadcastId,giftId).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<LiveVarietyChannelHelpBean>>(mLifecycle,null) {
                    @Override
                    public void onSuccess(ObjectEty<LiveVarietyChannelHelpBean> ety) {
                        listener.onRemoteDataCallBack(-102,ety.getData());
                    }
                });
    }

    /**
     * 爱心助力
     */
    public void liveChannelHelp(String liveBroadcastId,String giftId,String helpedVipId, IPresenterListener listener){
        // Body names both sides of a help: helpVipId is always the cached current user and
        // helpedVipId is the recipient chosen by the caller.
        JSONObject object = new JSONObject();
        object.put("giftId", giftId);
        object.put("helpVipId", CacheHelp.instance()
                .getUserId());
        object.put("helpedVipId", helpedVipId);
        object.put("liveBroadcastId", liveBroadcastId);
        LiveHttpService.getInstance().liveChannelHelp(object).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<LiveVarietyChannelHelpBean>>(mLifecycle,null) {
                    @Override
                    public void onSuccess(ObjectEty<LiveVarietyChannelHelpBean> ety) {
                        listener.onRemoteDataCallBack(-102,
                                ety.getData());
                    }

                    @Override
                    public void onFailing(ObjectEty<LiveVarietyChannelHelpBean> ety) {
                        // Here the low-balance code 1000123 is reported as -103 rather than as
                        // itself, unlike the sign-up methods that forward the raw code.
                        if (ety.getCode()==1000123){
                            listener.onRemoteDataCallBack(-103, null);
                        }else {
                            // Any other code gets only the base failure handling and no callback
                            // on the listener.
                            super.onFailing(ety);
                        }

                    }
                });
    }


    /*************成员管理************/

    /***
     * 成员管理列表
     */
    public void liveMemberByMobile(String signUpId, String nickName, Context context,
                                    IPresenterListener listener){
        // Uses the Context argument for the observer instead of mContext, so a caller can bind the
        // request to a different screen; name and sign-up id are passed through as given.
        LiveHttpService.getInstance().liveMemberByMobile(signUpId, nickName)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<LiveMemberManagerBean>>(mLifecycle,context) {
                    @Override
                    public void onSuccess(ObjectEty<LiveMemberManagerBean> ety) {
                        listener.onRemoteDataCallBack(-102,ety.getData());
                    }
                });
    }

    /**
     * 成员带动的活动
     */
    public void liveMemberActivity(String shopId, String signUpActId,IPresenterListener listener){
        // Fetches the activities linked to a member for a shop and sign-up activity and forwards
        // the list from the ListEty response.
        JSONObject object = new JSONObject();
        object.put("shopId", shopId);
        object.put("signUpActId", signUpActId);
        LiveHttpService.getInstance().liveMemberActivity(object).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ListEty<LiveMemberActBean>>(mLifecycle,mContext) {
                    @Override
                    public void onSuccess(ListEty<LiveMemberActBean> ety) {
                        listener.onRemoteDataCallBack(-102,ety.getData());
                    }
                });
    }

    /*************CP管理************/
    /**
     * CP管理列表
     */
    public void liveCpList(String liveBroadcastId, IPresenterListener listener){
        // Loads the CP management list for a broadcast as a LiveCpListBean.
        LiveHttpService.getInstance().liveCpList(liveBroadcastId).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<LiveCpListBean>>(mLifecycle,null) {
                    @Override
                    public void onSuccess(ObjectEty<LiveCpListBean> ety) {
                        listener.onRemoteDataCallBack(-102,ety.getData());
                    }
                });
    }

    /**
     * CP管理添加
     */
    public void liveCpAdd(String liveBroadcastId, String memberId,
                          String secondMemberId,IPresenterListener listener){
        // Pairs two members in one request; the order of memberId and secondMemberId is kept
        // exactly as passed, and success carries no data.
        JSONObject object = new JSONObject();
        object.put("liveBroadcastId", liveBroadcastId);
        object.put("memberId", memberId);
        object.put("secondMemberId", secondMemberId);
        LiveHttpService.getInstance().liveCpAdd(object).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle,null) {
                    @Override
                    public void onSuccess(BaseResponseEntity ety) {
                        listener.onRemoteDataCallBack(-102,null);
                    }
                });
    }

    /**
     * 才艺的CP配对结果
     */
    public void liveCpResult(String liveBroadcastId, IPresenterListener listener){
        // Loads the CP pairing result for a broadcast's talent event and forwards the
        // LiveCpResultBean.
        LiveHttpService.getInstance().liveCpResult(liveBroadcastId).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<LiveCpResultBean>>(mLifecycle,null) {
                    @Override
                    public void onSuccess(ObjectEty<LiveCpResultBean> ety) {
                        listener.onRemoteDataCallBack(-102,ety.getData());
                    }
                });
    }

    /**
     * 查询是否选择了交友
     */
    public void liveCpCheck(String liveBroadcastId, IPresenterListener listener){
        // Asks whether the making-friends option was chosen; the answer arrives as a String and is
        // forwarded without parsing.
        LiveHttpService.getInstance().liveCpCheck(liveBroadcastId).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<String>>(mLifecycle,null) {
                    @Override
                    public void onSuccess(ObjectEty<String> ety) {
                        listener.onRemoteDataCallBack(-102,ety.getData());
                    }
                });
    }


    /******************
     * 现场按钮
     **********************/

    /**
     * 关注/取消关注
     */
    public void follow(boolean isFollow, String memberId, String followedVipId,
                       IPresenterListener listener) {

        // The flag picks the service call: true calls createFollow, false calls cancelFollow; both
        // then toast on mContext and report -102 with null, so only the caller's own flag tells
        // which one finished.
        if (isFollow) {
            LiveHttpService.getInstance().createFollow(memberId, followedVipId)
                    .compose(RxTransformerUtils.observableTransformer())
                    .subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle,mContext) {
                        @Override
                        public void onSuccess(ObjectEty<Boolean> ety) {
                            CustomToast.showToast(mContext, "关注成功");
                            listener.onRemoteDataCallBack(-102,null);
                        }
                    });
        } else {
            LiveHttpService.getInstance().cancelFollow(memberId, followedVipId)
                    .compose(RxTransformerUtils.observableTransformer())
                    .subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle,mContext) {
                        @Override
                        public void onSuccess(ObjectEty<Boolean> ety) {

                            CustomToast.showToast(mContext, "取消关注成功");
                            listener.onRemoteDataCallBack(-102,null);
                        }
                    });
        }
    }

    /**
     * 主播设备列表
     */
    public void queryAnchorDeviceList(String vipId,IPresenterListener listener){
        // Lists the devices registered to an anchor and forwards the list from the ListEty
        // response under -102.
        LiveHttpService.getInstance().queryAnchorDeviceList(vipId).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ListEty<LiveDeviceBean>>(mLifecycle,null) {
                    @Override
                    public void onSuccess(ListEty<LiveDeviceBean> ety) {
                        listener.onRemoteDataCallBack(-102,ety.getData());
                    }
                });
    }

    /**
     * 设备命名
     * @param id 设备id
     * @param custName 名字
     */
    public void updateAnchorDevice(String id,String custName,IPresenterListener listener){
        // Renames a device; the body pairs the device id with its new custName, and success
        // carries no data.
        JSONObject object = new JSONObject();
        object.put("id", id);
        object.put("custName", custName);
        LiveHttpService.getInstance().updateAnchorDevice(object)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle,null) {
                    @Override
                    public void onSuccess(BaseResponseEntity ety) {
                        listener.onRemoteDataCallBack(-102,null);
                    }
                });
    }

    /**
     * 删除设备
     * @param id 设备id
     */
    public void deleteAnchorDevice(String id,IPresenterListener listener){
        // Deletes a device by id; the listener gets -102 with null and nothing on failure.
        LiveHttpService.getInstance().deleteAnchorDevice(id)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle,null) {
                    @Override
                    public void onSuccess(BaseResponseEntity ety) {
                        listener.onRemoteDataCallBack(-102,null);
                    }
                });
    }

    /**
     * 添加设备，查询设备是否存在
     */
    public void getVipForDevice(String vipCode,String liveIcon,IPresenterListener listener){
        // Looks up the VIP behind a device by vipCode and liveIcon and forwards the
        // LiveDeviceBean, letting the caller see whether the device exists before adding it.
        LiveHttpService.getInstance().getVipForDevice(vipCode, liveIcon)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<LiveDeviceBean>>(mLifecycle,null) {
                    @Override
                    public void onSuccess(ObjectEty<LiveDeviceBean> ety) {
                        listener.onRemoteDataCallBack(-102,ety.getData());
                    }
                });
    }

    /**
     * 直播设备添加
     */
    public void addAnchorDevice(String liveIcon, String vipId, IPresenterListener listener) {
        // Registers a device by liveIcon and vipId; success reports -102 with null.
        JSONObject object = new JSONObject();
        object.put("liveIcon", liveIcon);
        object.put("vipId", vipId);
        LiveHttpService.getInstance().addAnchorDevice(object).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle,null) {
                    @Override
                    public void onSuccess(BaseResponseEntity ety) {
                        listener.onRemoteDataCallBack(-102,null);
                    }
                });
    }

    /**
     * 评委(投票队列)-榜单列表
     * @param liveBroadcastId 直播ID
     */
    public void matchChannelList(String liveBroadcastId, IPresenterListener listener){
        // Loads the judge vote-queue board for a broadcast; the reply is read with the same
        // LiveCpListBean type as liveCpList.
        LiveHttpService.getInstance().matchChannelList(liveBroadcastId).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<LiveCpListBean>>(mLifecycle,null) {
                    @Override
                    public void onSuccess(ObjectEty<LiveCpListBean> ety) {
                        listener.onRemoteDataCallBack(-102,ety.getData());
                    }
                });
    }

    /**
     * 更新选手名片
     * @param memberId 成员ID
     * @param nameCard 名片
     */
    public void updateNameCard(String memberId,String nameCard,IPresenterListener listener){
        // Updates one member's name card; both fields go in the body and success carries no data.
        JSONObject object = new JSONObject();
        object.put("memberId", memberId);
        object.put("nameCard", nameCard);
        LiveHttpService.getInstance().updateNameCard(object).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle,null) {
                    @Override
                    public void onSuccess(BaseResponseEntity ety) {
                        listener.onRemoteDataCallBack(-102,null);
                    }
                });
    }

    /**
     * 查询选手名片列表
     * @param liveBroadcastId 直播ID
     */
    public void getNameCardList(String liveBroadcastId, IPresenterListener listener){
        // Loads the name cards of a broadcast as a list of LiveMemberManagerBean.
        LiveHttpService.getInstance().getNameCardList(liveBroadcastId).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ListEty<LiveMemberManagerBean> >(mLifecycle,null) {
                    @Override
                    public void onSuccess(ListEty<LiveMemberManagerBean> ety) {
                        listener.onRemoteDataCallBack(-102,ety.getData());
                    }
                });
    }

    /**
     * 插播-获取插播主播接口
     * @param liveBroadcastId 直播ID
     */
    public void getCasterList(String liveBroadcastId, IPresenterListener listener){
        // Loads the anchors available for cut-in on a broadcast as LiveDirectorStationBean
        // entries.
        LiveHttpService.getInstance().getCasterList(liveBroadcastId).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ListEty<LiveDirectorStationBean>>(mLifecycle,null) {
                    @Override
                    public void onSuccess(ListEty<LiveDirectorStationBean> ety) {
                        listener.onRemoteDataCallBack(-102,ety.getData());
                    }
                });
    }

    /**
     * 插播-主播切换接口
     */
    public void directorControl(Object request, IPresenterListener listener){
        // The request object is passed straight to the service, so its shape is set by the caller;
        // nothing is added or checked here.
        LiveHttpService.getInstance().directorControl(request).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle,null) {
                    @Override
                    public void onSuccess(BaseResponseEntity ety) {
                        listener.onRemoteDataCallBack(-102, null);
                    }

                    // Overriding onAllError without calling super replaces the base error
                    // handling, so any error ends with -103 and null on the listener instead.
                    @Override
                    protected void onAllError() {
                        listener.onRemoteDataCallBack(-103, null);
                    }
                });
    }

    /**
     * 老板带播列表
     * @param pageNum 页码
     */
    public void proxyBroadcast(int pageNum, IPresenterListener listener){
        // Page size here is 20, twice that of getTalent; the CommonPage of RecordData is forwarded
        // whole so the caller can page.
        JSONObject object = new JSONObject();
        object.put("pageNum", pageNum);
        object.put("pageSize", 20);
        LiveHttpService.getInstance().proxyBroadcast(object).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage< PlayProxyBean.Data.RecordData>>>(mLifecycle,null) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<PlayProxyBean.Data.RecordData>> ety) {
                        listener.onRemoteDataCallBack(-102,ety.getData());
                    }

                    // Like directorControl, every error is turned into -103 with null and the base
                    // onAllError is not run.
                    @Override
                    protected void onAllError() {
                        listener.onRemoteDataCallBack(-103, null);
                    }
                });
    }

    /**
     * 校验主播是否可创建活动数据
     * liveBroadcastId 主播Id
     * 或 vipId 带身份标识时传，被代播时不传
     */
    public void proxyActInfo(String liveBroadcastId, String vipId, IPresenterListener listener){
        // Checks whether the anchor may create activity data; vipId is forwarded as given, and the
        // doc comment says it is left out when the anchor is being proxied.
        LiveHttpService.getInstance().proxyActInfo(liveBroadcastId, vipId).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<PlayProxyBean.Data.RecordData>>(mLifecycle,null) {
                    @Override
                    public void onSuccess(ObjectEty<PlayProxyBean.Data.RecordData> ety) {
                        listener.onRemoteDataCallBack(-102,ety.getData());
                    }
                });
    }

    /**
     * 老板带播记录列表
     * @param vipId 带播者id
     * @param liveBroadcastId 代播主播ID
     * @param pageNum 页码
     */
    public void proxyRecord(String vipId, String liveBroadcastId, int pageNum, IPresenterListener listener){
        // Only pageNum is sent for paging, unlike proxyBroadcast which also fixes a page size;
        // errors become -103 with null, again without the base onAllError.
        LiveHttpService.getInstance().proxyRecord(vipId, liveBroadcastId, pageNum).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<PlayProxyRecordBean>>>(mLifecycle,null) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage< PlayProxyRecordBean >> ety) {
                        listener.onRemoteDataCallBack(-102,ety.getData());
                    }

                    @Override
                    protected void onAllError() {
                        listener.onRemoteDataCallBack(-103, null);
                    }
                });
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo(String vipId) {
        // Reports the LiveFansBean to mListener with code 18, the same code proxyBroadcastDetail
        // and liveListSet use on their own listeners.
        LiveHttpService.getInstance().getVipMainInfo(vipId).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<LiveFansBean>>(mLifecycle,mContext) {
                    @Override
                    public void onSuccess(ObjectEty<LiveFansBean> ety) {
                        mListener.onRemoteDataCallBack(18,  ety.getData());
                    }
                });
    }

    /**
     * 活动详细信息
     */
    public void signUpActDetail(String signUpActId) {
        // Always answers mListener with code 205: the CreateEventsDto on success and null on
        // error, so the listener tells the outcomes apart by the null payload.
        LiveHttpService.getInstance().signUpActDetail(signUpActId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CreateEventsDto>>(mLifecycle,mContext) {
                    @Override
                    public void onSuccess(ObjectEty<CreateEventsDto> ety) {
                        mListener.onRemoteDataCallBack(205, ety.getData());
                    }

                    @Override
                    protected void onAllError() {
                        // The base error handling runs first, and only then is the null 205
                        // callback sent, so both happen on any error.
                        super.onAllError();
                        mListener.onRemoteDataCallBack(205, null);
                    }
                });
    }

    /**
     * 直播老板代播校验
     */
    public void proxyBroadcastDetail(IPresenterListener listener){
        // Takes no arguments; the proxy-broadcast check is made for whatever session the service
        // uses, and the PlayProxyBean goes to the per-call listener with code 18.
        LiveHttpService.getInstance().proxyBroadcastDetail()
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<PlayProxyBean>>(mLifecycle,mContext) {
                    @Override
                    public void onSuccess(ObjectEty<PlayProxyBean> ety) {
                        listener.onRemoteDataCallBack(18,  ety.getData());
                    }
                });
    }

    /**
     * 获取开关
     */
    public void liveListSet(String liveBroadcastId, IPresenterListener listener) {
        // Loads the list switches for a broadcast; the observer is built from the lifecycle alone
        // and the list goes out under code 18.
        LiveHttpService.getInstance().liveListSet(liveBroadcastId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ListEty<LiveListSetBean>>(mLifecycle) {
                    @Override
                    public void onSuccess(ListEty<LiveListSetBean> ety) {
                        listener.onRemoteDataCallBack(18,  ety.getData());
                    }

                });
    }
    /**
     * 设置开关
     */
    public void liveListSwitch(String liveBroadcastId, int switchValue, int listType, IPresenterListener listener) {

        // Body carries the broadcast, the list type and the new switch value, all as ints except
        // the id.
        JSONObject object = new JSONObject();
        object.put("liveBroadcastId", liveBroadcastId);
        object.put("switchValue", switchValue);
        object.put("listType", listType);
        LiveHttpService.getInstance().liveListSwitch(object)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle) {
                    @Override
                    public void onSuccess(BaseResponseEntity ety) {
                        // The response body is not read; the switchValue passed in is echoed back
                        // as the payload, so the listener learns which value was applied, such as
                        // 1 after a call with switchValue 1.
                        listener.onRemoteDataCallBack(1, switchValue);
                    }
                });
    }

    /**
     * 保存列表
     */
    public void liveListSave(String liveBroadcastId,
                             int listType, JSONArray content, IPresenterListener listener) {
        // Saves list content for a broadcast; the JSONArray is embedded as is, and success reports
        // code 1 with null.
        JSONObject object = new JSONObject();
        object.put("liveBroadcastId", liveBroadcastId);
        object.put("listType", listType);
        object.put("content", content);

        LiveHttpService.getInstance().liveListSave(object).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle) {
                    @Override
                    public void onSuccess(BaseResponseEntity ety) {
                        listener.onRemoteDataCallBack(1, null);
                    }
                });
    }

    /**
     * Sends liveEntrance 2 as the only body field and reports code 2 with null on success;
     * failures use default handling.
     */
    public void check(IPresenterListener listener) {
        JSONObject object = new JSONObject();
        object.put("liveEntrance", 2);
        LiveHttpService.getInstance().liveCheckBroadcast(object)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(BaseResponseEntity ety) {
                        listener.onRemoteDataCallBack(2, null);
                    }
                });
    }

    /**
     * 查询主播在会场内的所有处于未离场状态的嘉宾和主播（会场查询）
     */
    public void getByAnchor(String liveBroadcastId, IPresenterListener listener){
        // Queries all guests and anchors in the venue who have not left and forwards the list
        // under code 2.
        LiveHttpService.getInstance().getByAnchor(liveBroadcastId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ListEty<LiveMemberManagerBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ListEty<LiveMemberManagerBean> ety) {
                        listener.onRemoteDataCallBack(2, ety.getData());
                    }
                });
    }

    /**
     * 解锁结果，余额不足时弹出充值对话框
     */
    public void unlockResult(String teamVipId, IPresenterListener listener) {
        // Sends only teamVipId; on success the String payload is forwarded with code 2.
        JSONObject object = new JSONObject();
        object.put("teamVipId", teamVipId);
        LiveHttpService.getInstance().unlockResult(object)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<String>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<String> ety) {
                        listener.onRemoteDataCallBack(2, ety.getData());
                    }

                    @Override
                    public void onFailing(ObjectEty<String> ety) {
                        // Low balance does not reach the listener at all: the recharge dialog is
                        // shown on mContext instead, and every other code falls to the base
                        // handling.
                        if (ety.getCode() == 1000123) {
                            LiveRechargeUtils.showRechargeDialog(mContext);
                        } else {
                            super.onFailing(ety);
                        }
                    }
                });
    }

    /**
     * 获取订单详情
     */
    public void siteOrderDetail(String orderId){
        // Fetches an order's detail and reports it to mListener with code 203, which no other
        // method here uses.
        LiveHttpService.getInstance().siteOrderDetail(orderId).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<SiteOrderDetailBean>>(mLifecycle,mContext) {
                    @Override
                    public void onSuccess(ObjectEty<SiteOrderDetailBean> ety) {
                        mListener.onRemoteDataCallBack(203,ety.getData());
                    }
                });
    }

}
