/*
 * Wraps kids-party activity requests as Observables on the inherited mPlayApi: solitaire chains,
 * child sign-up forms, votes, Q&A, check-in, lotteries, audits, sharing and exports. One lazily
 * created instance is shared. Most methods pass their arguments straight through. A few build the
 * request body here, turning plain parameters into a Gson JsonObject, or, for group ids, a
 * fastjson JSONObject. solitaireHistory adds the current user id read from CacheHelp.
 * changeBaseUrl replaces mPlayApi for every later call, so requests that must reach the new target
 * have to be made after it runs.
 */
package com.belbeto.member.network;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belbeto.member.kidsparty.bean.ActAnswerHeadInfoBean;
import com.belbeto.member.kidsparty.bean.ActAnswerListBean;
import com.belbeto.member.kidsparty.bean.ActAskInfoBean;
import com.belbeto.member.kidsparty.bean.ActAskListBean;
import com.belbeto.member.kidsparty.bean.ActAuditListBean;
import com.belbeto.member.kidsparty.bean.ActChildFormInfo;
import com.belbeto.member.kidsparty.bean.ActChildSignBean;
import com.belbeto.member.kidsparty.bean.ActStatisticsBean;
import com.belbeto.member.kidsparty.bean.ApplyRecordBean;
import com.belbeto.member.kidsparty.bean.AuditNextBean;
import com.belbeto.member.kidsparty.bean.AuditRecordBean;
import com.belbeto.member.kidsparty.bean.ChildActSaveBean;
import com.belbeto.member.kidsparty.bean.ColumnUserBean;
import com.belbeto.member.kidsparty.bean.ImGroupsActInfo;
import com.belbeto.member.kidsparty.bean.KidActDetailBean;
import com.belbeto.member.kidsparty.bean.KidJoinCheckBean;
import com.belbeto.member.kidsparty.bean.KidOrganizerCheckBean;
import com.belbeto.member.kidsparty.bean.KidShareBean;
import com.belbeto.member.kidsparty.bean.KidSolitaireJoinBean;
import com.belbeto.member.kidsparty.bean.KidsExportListBean;
import com.belbeto.member.kidsparty.bean.KidsPartLotteryDetailBean;
import com.belbeto.member.kidsparty.bean.KidsPartLotteryVipBean;
import com.belbeto.member.kidsparty.bean.KidsPartyChatRoomBean;
import com.belbeto.member.kidsparty.bean.KidsPartyLotteryCreateBean;
import com.belbeto.member.kidsparty.bean.KidsPartyLotteryHistory;
import com.belbeto.member.kidsparty.bean.KidsPartyVoteBean;
import com.belbeto.member.kidsparty.bean.KidsPartyVoteRankBean;
import com.belbeto.member.kidsparty.bean.KidsPartyVoteRecordBean;
import com.belbeto.member.kidsparty.bean.MyAskBean;
import com.belbeto.member.kidsparty.bean.PartyEty;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.http.net.revert.BaseResponseEntity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class KidPartyHttpService extends  HttpService{

    /**
     * Holder idiom: the nested class is initialized on the first call here. This creates the
     * single instance lazily and exactly once under JVM class-init locking.
     */
    public static KidPartyHttpService getInstance() {
        return KidPartyHttpService.HttpServiceHolder.S_INSTANCE;
    }

    private static class HttpServiceHolder {
        private static final KidPartyHttpService S_INSTANCE = new KidPartyHttpService();
    }

    /**
     * Replaces the api used by every later call. Observables returned earlier keep the object they
     * were built from.
     */
    public void changeBaseUrl(PlayHttpApi playHttpApi) {
        mPlayApi = playHttpApi;
    }

    /**
     * 创建接龙
     * @param object
     * @return
     */
    public Observable<ObjectEty<BaseResponseEntity>> createSolitaire(Object object){
        return mPlayApi.solitaireCreate(object);
    }

    /**
     * 接龙历史
     * @param actId
     * @return
     */
    public Observable<ListEty<KidSolitaireJoinBean>> solitaireHistory(String actId){
        // The user id is read from CacheHelp when this method runs, not when the Observable is
        // subscribed. A user change between creating and subscribing is therefore not seen.
        return mPlayApi.solitaireHistory(actId, CacheHelp.instance().getUserId());
    }

    /**
     * 接龙详情
     * @param solitaireId
     * @return
     */
    public Observable<ObjectEty<KidSolitaireJoinBean>> solitaireDetail(String solitaireId){
        return mPlayApi.solitaireDetail(solitaireId);
    }

    /**
     * 参与接龙
     * @param object
     * @return
     */
    public Observable<BaseResponseEntity> solitaireJoin(Object object){
        // Returns a bare BaseResponseEntity rather than an ObjectEty wrapper, as solitaireStop
        // does too.
        return mPlayApi.solitaireJoin(object);
    }

    /**
     * 停止接龙
     * @param id
     * @return
     */
    public Observable<BaseResponseEntity> solitaireStop(String id){
        return mPlayApi.solitaireStop(id);
    }

    /**
     * 获取小孩的详情
     * @param openActId
     * @param openChildId
     * @return
     */
    public Observable<ObjectEty<ActChildSignBean>> getChildActVipDetail(String openActId, String openChildId) {
        return mPlayApi.getChildActVipDetail(openActId, openChildId);
    }

    /**
     * 获取表单信息
     * @param openActId
     * @return
     */
    public Observable<ObjectEty<ActChildFormInfo>> getChildActFormInfo(String openActId) {
        return mPlayApi.getChildActFormInfo(openActId);
    }

    /**
     * 更新小孩信息
     * @param object
     * @return
     */
    public Observable<ObjectEty<ChildActSaveBean>> saveChildActFormVip(Object object) {
        return mPlayApi.saveChildActFormVip(object);
    }

    /**
     * 创建投票
     * @param object
     * @return
     */
    public Observable<ObjectEty> createVote(Object object){
        // The raw ObjectEty type leaves the payload type unchecked for callers.
        return mPlayApi.createVote(object);
    }

    /**
     * 宾客投票记录
     * @param voteId
     */
    public Observable<ObjectEty<List<KidsPartyVoteRecordBean>>> voteRecord(String voteId){
        return mPlayApi.voteRecord(voteId);
    }

    /**
     * 投票详情
     * @param voteId
     * @return
     */
    public Observable<ObjectEty<KidsPartyVoteBean>> voteDetail(String voteId){
        return mPlayApi.voteDetail(voteId);
    }

    /**
     * 投票
     * @param voteId
     * @param selectIds
     * @return
     */
    public Observable<ObjectEty> vote(String voteId, List<String> selectIds){
        // Builds the body {voteId, voteSelectIds:[...]} with one array element per id, in list
        // order. For example, voteId "v1" with ids ["a","b"] gives
        // {"voteId":"v1","voteSelectIds":["a","b"]}. An empty list sends an empty array. A null
        // list throws NullPointerException in the loop before any request is made.
        JsonObject object = new JsonObject();
        object.addProperty("voteId",voteId);
        JsonArray array = new JsonArray();
        for (String s : selectIds) {
            array.add(s);
        }
        object.add("voteSelectIds",array);

        // A fresh JsonObject is built on each call, so separate votes never share a body.
        return mPlayApi.vote(object);
    }

    /**
     * 设置投票隐藏
     * @param voteId
     * @param flag  0：删除；1：隐藏
     * @return
     */
    public Observable<ObjectEty> voteSet(String voteId, int flag){
        return mPlayApi.voteSet(voteId, flag);
    }

    /**
     * 查询同城活动详情
     * @param id
     * @return
     */
    public Observable<ObjectEty<KidActDetailBean>> getChildActdetail(String id){
        return mPlayApi.getChildActdetail(id);
    }

    /**
     * 签到情况
     * @param actId
     * @param type(0-签到 ,1-签退)
     * @return
     */
    public Observable<ObjectEty<ActStatisticsBean>> getChildStatistics(String actId, int type){
        return mPlayApi.getChildStatistics(actId,type);
    }

    /**
     * 是否开启了问答
     * @param actId
     * @return
     */
    public Observable<ObjectEty<ActAskInfoBean>> getActAskInfo(String actId){
        return mPlayApi.getActAskInfo(actId);
    }

    /**
     * 获取提问列表
     * @param actId
     * @param readStatus
     * @param target
     * @return
     */
    public Observable<ObjectEty<ActAskListBean>> getActAskList(String actId, int target, int readStatus, String parentUserId){
        // A null parentUserId selects the three-argument overload, so no parent user id is passed
        // at all. Any non-null value goes through the four-argument overload. Arguments are
        // forwarded in the order actId, target, readStatus.
        if(parentUserId==null){
            return mPlayApi.getActAskList(actId, target, readStatus);
        }else{
            return mPlayApi.getActAskList(actId, target, readStatus, parentUserId);
        }
    }

    /**
     * 批量改变提问状态
     * @param actId
     * @return
     */
    public Observable<ObjectEty> batchUpdateRead(String actId){
        // The body has actId as its only field, {"actId": actId}.
        JsonObject object = new JsonObject();
        object.addProperty("actId",actId);
        return mPlayApi.batchUpdateRead(object);
    }

    /**
     * 删除投票
     * @param voteId
     * @return
     */
    public Observable<ObjectEty> voteDel(String voteId){
        return mPlayApi.voteDel(voteId);
    }

    /**
     * 投票排行
     * @param voteId
     * @return
     */
    public Observable<ObjectEty<List<KidsPartyVoteRankBean>>> voteRank(String voteId){
        return mPlayApi.voteRank(voteId);
    }

    /**
     * 小喇叭上传童星信息
     * @param object
     * @return
     */
    public Observable<ObjectEty<KidJoinCheckBean>> checkInOutDetail(Object object) {
        return mPlayApi.checkInOutDetail(object);
    }

    /**
     * 小喇叭签到接口
     * @return
     */
    public Observable<BaseResponseEntity> checkInOut(Object object){
        // Unlike checkInOutDetail, this returns only the bare response envelope.
        return mPlayApi.checkInOut(object);
    }

    /**
     * 修改表单排序
     * @param seniorityFlag 0：按顺序排序； 1：报名时间排序
     * @return
     */
    public Observable<ObjectEty> setVipSeniority(int seniorityFlag){
        // The body is {"seniorityFlag": n}. The flag doc gives 0 as sequence order and 1 as
        // sign-up time, but any int is forwarded as given.
        JsonObject object = new JsonObject();
        object.addProperty("seniorityFlag", seniorityFlag);

        return mPlayApi.setVipSeniority(object);
    }

    public Observable<ObjectEty<KidsPartyLotteryCreateBean>> createKPLottery(Object o) {
        // Routes to createKPLottery2, the same way getLotteryVip routes to getLotteryVip2.
        return mPlayApi.createKPLottery2(o);
    }

    public Observable<ObjectEty<List<KidsPartyLotteryHistory>>> getLotteryHistory(String actId) {
        return mPlayApi.getLotteryHistory(actId);
    }

    /**
     * With a Void payload type the data part can only be null, so callers can act on the envelope
     * alone.
     */
    public Observable<ObjectEty<Void>> joinLottery(String id,String downUserId) {
        return mPlayApi.joinLottery(id, downUserId);
    }

    public Observable<ObjectEty<KidsPartLotteryDetailBean>> getLotteryDetail(String id) {
        return mPlayApi.getLotteryDetail(id);
    }

    public Observable<ObjectEty<Void>> endLottery(String openActId, String key) {
        return mPlayApi.endLottery(openActId, key);
    }

    public Observable<ObjectEty<List<KidsPartLotteryVipBean>>> getLotteryVip(String id) {
        return mPlayApi.getLotteryVip2(id);
    }

    /**
     * 获取答疑列表
     * @param openActId
     * @param parentUserId
     * @param pageSize
     * @return
     */
    public Observable<ObjectEty<CommonPage<ActAnswerListBean.ItemListDTO>>> getActAnswerList(String openActId, int parentUserId, int pageSize){
        // parentUserId is an int here, unlike the String user ids elsewhere, and only pageSize is
        // passed, with no page number.
        return mPlayApi.getActAnswerList(openActId, parentUserId, pageSize);
    }
    /*
    * 答疑 详情头部
    * */
    public Observable<ObjectEty<ActAnswerHeadInfoBean>> getActAskAnswerActInfo(String openActId){
        return mPlayApi.getActAskAnswerActInfo(openActId);
    }
    /*
     * 按群组id获取对应的活动信息
     * */
    public Observable<ObjectEty<List<ImGroupsActInfo>>> getImGroupsActInfo(List<String> groupIds){
        // Copies groupIds into a new ArrayList before wrapping it in a fastjson JSONArray, so
        // later changes to the caller's list do not alter the body. A null list throws
        // NullPointerException here. Example: ["g1","g2"] yields {"groupIds":["g1","g2"]}.
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("groupIds",new JSONArray(new ArrayList(groupIds)));
        return mPlayApi.getImGroupsActInfo(jsonObject);
    }
    /*
     * 获取活动审核列表
     * */
    public Observable<ObjectEty<PartyEty<ActAuditListBean>>> getActAudiList(String proposerUserId, int auditStatus, int pageNum, int pageSize){
        // Paging is by pageNum and pageSize, passed straight through with the two filters.
        return mPlayApi.getActAudiList(proposerUserId, auditStatus, pageNum, pageSize);
    }

    /*
     * 通过活动Id和用户id，获取审核记录 openGetAuditRecordListAsync
     * */
    public Observable<ListEty<AuditRecordBean>> getActAuditRecordList(String auditId, String proposerUserId){
        // Returns a ListEty, not the ObjectEty<List> shape used by voteRecord and
        // getLotteryHistory.
        return mPlayApi.getActAuditRecordList(auditId, proposerUserId);
    }
    /*
     * 活动审核第一个人 openGetAuditCheckAsync
     * */
    public Observable<ObjectEty<AuditNextBean>> getActAuditCheck(Object o){
        return mPlayApi.getActAuditCheck(o);
    }
    /*
    * 活动审核 同意/拒绝 接口  openAuditAsync
    * */
    public Observable<BaseResponseEntity> reply(Object o){
        // Both approve and reject go through this one call, so the decision has to travel inside
        // the body object.
        return mPlayApi.reply(o);
    }
    /**
     * 提问接口
     * @param o
     * @return
     */
    public Observable<BaseResponseEntity> ask(Object o) {
        return mPlayApi.ask(o);
    }
    /*
     * 大喇叭 删除问答
     * */
    public Observable<BaseResponseEntity> removeQuestion(String messageId){
        // The body is {"messageId": messageId}, built as a Gson JsonObject like the other locally
        // built bodies, not the fastjson type used for group ids.
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("messageId",messageId);
        return mPlayApi.removeQuestion(jsonObject);
    }
    /*
     * 取消报名接口
     * */
    public Observable<BaseResponseEntity> cancelChildActVip(Object o){
        return mPlayApi.cancelChildActVip(o);
    }
    /*
    * 撤销取消申请
    * */
    public Observable<BaseResponseEntity> revokeCancelRequest(String signId){
        return mPlayApi.revokeCancelRequest(signId);
    }
    /*
    * 获取我的问答列表
    * */
    public Observable<ObjectEty<MyAskBean>> getMyAskList(String actId, String openChildId){
        return mPlayApi.getMyAskList(actId, openChildId);
    }

    /**
     * 管理员签到详情
     * @param actId
     * @param openCheckCode
     * @param type
     * @return
     */
    public Observable<ObjectEty<KidOrganizerCheckBean>> organizerCheckDetail(String actId, String openCheckCode, int type) {
        return mPlayApi.organizerCheckDetail(actId, openCheckCode, type);
    }

    /**
     * 管理员签到
     * @param object
     * @return
     */
    public Observable<BaseResponseEntity> organizerCheck(Object object){
        // Returns only the bare envelope, whereas organizerCheckDetail and checkQrcode return a
        // KidOrganizerCheckBean.
        return mPlayApi.organizerCheck(object);
    }

    /**
     * checkQrcode
     * @param object
     * @return
     */
    public Observable<ObjectEty<KidOrganizerCheckBean>> checkQrcode(Object object) {
        return mPlayApi.checkQrcode(object);
    }

    /**
     * 上传证明
     * @param url
     * @return
     */
    public Observable<ObjectEty<Object>> imageDownload(Object url) {
        // The url argument is an Object passed through as is, and the result payload is untyped.
        return mPlayApi.imageDownload(url);
    }

    /**
     * 分享成功记录
     * @param object
     * @return
     */
    public Observable<ObjectEty<Object>> childActShareSave(Object object){
        return mPlayApi.childActShareSave(object);
    }

    /**
     * 获取对应成员群组的二维码
     * @param openActId
     * @return
     */
    public Observable<ObjectEty<KidsPartyChatRoomBean>> childActRoom(String openActId) {
        return mPlayApi.childActRoom(openActId);
    }

    /**
     * 分享需要的数据（文案图片） openGetShareInfoAsync
     * @param openActId
     * @param openChildId
     * @return
     */
    public Observable<ObjectEty<KidShareBean>> getShareInfo(String openActId, int openChildId) {
        // openChildId is an int here, while getChildActVipDetail takes it as a String.
        return mPlayApi.getShareInfo(openActId, openChildId);
    }

    /**
     * 撤销活动接口 activityDissolve
     * @param object
     * @return
     */
    public Observable<ObjectEty<String>> activityDissolve(Object object) {
        return mPlayApi.activityDissolve(object);
    }

    /*
     * 查询申请记录
     * */
    public Observable<ObjectEty<ApplyRecordBean>> queryApplyRecordList(String openId){
        return mPlayApi.queryApplyRecordList(openId);
    }
    /*
     * 最近一次导出明细
     * */
    public Observable<ObjectEty<KidsExportListBean>> getLastExportDetail(String openId){
        // Both the latest-export lookup and the export request yield KidsExportListBean, so one
        // model serves before and after applying.
        return mPlayApi.getLastExportDetail(openId);
    }
    /*
     * 申请导出明细
     * */
    public Observable<ObjectEty<KidsExportListBean>> applyExport(Object object){
        return mPlayApi.applyExport(object);
    }
    /*
     * 打赏榜和授权
     * */
    public Observable<ObjectEty<String>> actGrant(Object object){
        // The result payload is a String; the body object passes through unchanged.
        return mPlayApi.actGrant(object);
    }
    /**
     * 得到寄语贴纸
     * openChildActVipColumnListAsync
     * @param actId
     * @param sort
     * @return
     */
    public Observable<ObjectEty<List<ColumnUserBean>>> queryChildActVipColumnList(String actId, int sort) {

        // The body is {"actId": actId, "sort": sort}, with sort staying a JSON number. For
        // example, actId "a1" and sort 2 give {"actId":"a1","sort":2}.
        JsonObject object = new JsonObject();
        object.addProperty("actId",actId);
        object.addProperty("sort",sort);

        return mPlayApi.queryChildActVipColumnList(object);
    }



}
