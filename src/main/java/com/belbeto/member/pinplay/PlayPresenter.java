/*
 * Wraps the feature's backend calls and instant-messaging group operations so that screens receive
 * plain results through callbacks. Most methods build a request body (a HashMap, a Gson JsonObject
 * or a fastjson JSONObject), pass the service's Observable through
 * RxTransformerUtils.observableTransformer(), and subscribe a BaseObserver bound to the inherited
 * mLifecycle, sometimes also given mContext. Results reach the caller in one of two ways: a
 * listener from IPlayListener or ICommunityListener passed into the call, or the inherited
 * mListener, which receives an integer tag plus the payload. Failure handling is chosen per method
 * by overriding onAllError or onFailing, and some server codes bypass the base handling so the
 * caller can react instead. The presenter keeps no state of its own beyond the fields it inherits,
 * and IM methods call V2TIMManager directly and map its callbacks onto the same listener types.
 */
package com.belbeto.member.pinplay;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.address.entity.IndexBean;
import com.belbeto.member.coupon.entity.PlatformCouponBean;
import com.belbeto.member.im.bean.GroupInfoBean;
import com.belbeto.member.im.conversation.bean.DelMembersEty;
import com.belbeto.member.kidsparty.bean.ActAnswerHeadInfoBean;
import com.belbeto.member.kidsparty.bean.FilterAreaBean;
import com.belbeto.member.kidsparty.bean.ImGroupsActInfo;
import com.belbeto.member.kidsparty.bean.KidActDetailBean;
import com.belbeto.member.kidsparty.bean.KidsPartyHomeBean;
import com.belbeto.member.kidsparty.bean.KidsPartyHomeRankBean;
import com.belbeto.member.life.bean.NotyFragmentBean;
import com.belbeto.member.live2.room.bean.SpecialBannerBean;
import com.belbeto.member.my.RealNameCertificationActivity;
import com.belbeto.member.my.entity.CouponsBean;
import com.belbeto.member.my.entity.EditUserInfoDto;
import com.belbeto.member.my.entity.FansAndFollowBean;
import com.belbeto.member.my.entity.PersonMainInfoBean;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.CommunityHttpService;
import com.belbeto.member.network.HttpService;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.KidPartyHttpService;
import com.belbeto.member.network.ListEty;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.network.PlayHttpService;
import com.belbeto.member.order.entity.PinPlayOrderBean;
import com.belbeto.member.pinplay.bean.ActDetionInfoBean;
import com.belbeto.member.pinplay.bean.ActJoinBean;
import com.belbeto.member.pinplay.bean.CircleLifeCouponBean;
import com.belbeto.member.pinplay.bean.CityFirstBean;
import com.belbeto.member.pinplay.bean.CommonMsgBean;
import com.belbeto.member.pinplay.bean.CouponChooseVOBean;
import com.belbeto.member.pinplay.bean.CreateActBean;
import com.belbeto.member.pinplay.bean.CreateConfirmBean;
import com.belbeto.member.pinplay.bean.CreateEty;
import com.belbeto.member.pinplay.bean.DetailQrCodeBean;
import com.belbeto.member.pinplay.bean.DetectTextBean;
import com.belbeto.member.pinplay.bean.ExpectBean;
import com.belbeto.member.pinplay.bean.ExpelEnrollEty;
import com.belbeto.member.pinplay.bean.FindHomePageEty;
import com.belbeto.member.pinplay.bean.GiftBean;
import com.belbeto.member.pinplay.bean.GiftInfoBean;
import com.belbeto.member.pinplay.bean.HomePlayBean;
import com.belbeto.member.pinplay.bean.InviteGuestShareBean;
import com.belbeto.member.pinplay.bean.LuckyBagInfoBean;
import com.belbeto.member.pinplay.bean.MakeFriendsBean;
import com.belbeto.member.pinplay.bean.MakeFriendsFilterEty;
import com.belbeto.member.pinplay.bean.MenuDetailBean;
import com.belbeto.member.pinplay.bean.MsgUnReadBean;
import com.belbeto.member.pinplay.bean.MyHomePlayBean;
import com.belbeto.member.pinplay.bean.MyPinPlayListBean;
import com.belbeto.member.pinplay.bean.MyPlayEty;
import com.belbeto.member.pinplay.bean.PinPlayDetailBean;
import com.belbeto.member.pinplay.bean.PlayTypeBean;
import com.belbeto.member.pinplay.bean.PlayVipActOrderBean;
import com.belbeto.member.pinplay.bean.QuryShopStatusBean;
import com.belbeto.member.pinplay.bean.RandomHotBean;
import com.belbeto.member.pinplay.bean.SceneConfirmBean;
import com.belbeto.member.pinplay.bean.SceneCreateBean;
import com.belbeto.member.pinplay.bean.ShareEty;
import com.belbeto.member.pinplay.bean.StoreAuditReasonBean;
import com.belbeto.member.pinplay.bean.WelfareKfBean;
import com.belbeto.member.pinplay.constants.ICommunityListener;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.pinplay.constants.PinPlayConstant;
import com.belbeto.member.pinplay.dialog.PlayCommonCheckDialog;
import com.belbeto.member.pinplay.dto.DetectVideoDTO;
import com.belbeto.member.store.bean.StoreInfo;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.web.bean.SignUpActInfoBean;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.vallevan.baselib.http.net.revert.BaseResponseEntity;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;
import com.vallevan.baselib.tools.CustomToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each instance is tied to one context, lifecycle and default listener, which are handed to
 * BaseObserver and used for tagged callbacks; requests made through it are bound to that
 * lifecycle.
 */
public class PlayPresenter extends BasePresenter {
    /**
     * The three arguments go straight to BasePresenter, which exposes them as mContext, mLifecycle
     * and mListener for every request method below.
     */
    public PlayPresenter(Context context, Lifecycle lifecycle, IPresenterListener iPresenterListener) {
        super(context, lifecycle, iPresenterListener);
    }


    /**
     * Loads the ask-and-answer header info for one activity; the listener gets the unwrapped data
     * on success and a bare onFail on any error reported through onAllError.
     */
    public void getActAskAnswerActInfo(String actId, IPlayListener.IZixunMessage listener){
        KidPartyHttpService.getInstance()
                .getActAskAnswerActInfo(actId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<ActAnswerHeadInfoBean>>(mLifecycle,mContext) {
                    @Override
                    public void onSuccess(ObjectEty<ActAnswerHeadInfoBean> t) {
                        listener.onSuccess(t.getData());
                    }

                    @Override
                    protected void onAllError() {
                        // super.onAllError() runs first so the base observer's own error handling
                        // still happens before the caller is told.
                        super.onAllError();
                        listener.onFail();
                    }
                });
    }


    /**
     * Fetches activity info for a batch of IM group ids; a null or empty list fails immediately
     * through the listener without sending any request.
     */
    public void getImGroupsActInfo(List<String>ids,IPlayListener.ImGourpId gourpId){
        // Short-circuit: with ids == null or ids.size() == 0 the method calls onFail and returns,
        // so the listener still hears back exactly once.
        if(ids==null||ids.size()==0){
            gourpId.onFail();
            return;
        }
        KidPartyHttpService.getInstance()
                .getImGroupsActInfo(ids)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<List<ImGroupsActInfo>>>(mLifecycle,mContext) {
                    @Override
                    public void onSuccess(ObjectEty<List<ImGroupsActInfo>> t) {
                        gourpId.onSuccess(t.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        gourpId.onFail();
                    }
                });

    }


    /**
     * Lists users for the make-friends page, choosing the member endpoint when logged in and the
     * open endpoint otherwise; the result is delivered to mListener under tag 0, with null on
     * error.
     */
    public void socialsListSocialUser(MakeFriendsFilterEty ety) {
        (CacheHelp.instance().isLogin()
                ? PlayHttpService.getInstance().socialsListSocialUser(ety)
                : PlayHttpService.getInstance().openListSocialUser(ety))
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<List<MakeFriendsBean>>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<List<MakeFriendsBean>> t) {
                        // Tag 0 is shared with openListSocialUser, and the payload type is the
                        // same, so the listener receives both under one tag.
                        mListener.onRemoteDataCallBack(0, t.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(0, null);
                    }
                });
    }

    /**
     * Deletes an order and reports under tag 100; the whole BaseResponseEntity is passed on
     * success rather than an unwrapped data field, and null on error.
     */
    public void delOrder(String orderId) {
        PlayHttpService.getInstance()
                .pinPlayDelOrder(orderId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle,mContext) {
                    @Override
                    public void onSuccess(BaseResponseEntity t) {
                        mListener.onRemoteDataCallBack(100, t);
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(100, null);
                    }
                });
    }


    /**
     * Calls the open user-list endpoint directly with a prebuilt String argument, regardless of
     * login state, reporting under tag 0 like socialsListSocialUser.
     */
    public void openListSocialUser(String ety) {
        PlayHttpService.getInstance()
                .openListSocialUser(ety)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<List<MakeFriendsBean>>>(mLifecycle,mContext) {
                    @Override
                    public void onSuccess(ObjectEty<List<MakeFriendsBean>> t) {
                        mListener.onRemoteDataCallBack(0, t.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(0, null);
                    }
                });
    }


    /**
     * Resolves the city record for a city id, or the first open city, via the member or open
     * endpoint depending on login; the listener gets the CityFirstBean or onFail.
     */
    public void playCityOpenGetByCityIdOrFirst(String cityId, IPlayListener.ICityFirstBean iCityFirstBean) {
        (CacheHelp.instance().isLogin()
                ? PlayHttpService.getInstance().playCityOpenGetByCityIdOrFirst(cityId)
                : PlayHttpService.getInstance().playCityOpenOpenGetByCityIdOrFirst(cityId))
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CityFirstBean>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<CityFirstBean> t) {
                        iCityFirstBean.onSuccess(t.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        iCityFirstBean.onFail();
                    }
                });
    }


    /**
     * Loads the list of open cities under tag 2, choosing the endpoint by login state; null is
     * delivered under the same tag when the request errors.
     */
    public void playCityOpenList() {
        (CacheHelp.instance().isLogin()
                ? PlayHttpService.getInstance().playCityOpenList()
                : PlayHttpService.getInstance().playCityOpenOpenList())
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<List<CityFirstBean>>>(mLifecycle,mContext) {
                    @Override
                    public void onSuccess(ObjectEty<List<CityFirstBean>> t) {
                        mListener.onRemoteDataCallBack(2, t.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(2, null);
                    }
                });
    }


    /**
     * Asks the backend for the current user's IM identity and hands the returned string to the
     * listener; errors end in onFail.
     */
    public void imUsersMe(IPlayListener.IImUsersMe iImUsersMe) {
        PlayHttpService
                .getInstance()
                .imUsersMe()
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<String>>(mLifecycle,mContext) {
                    @Override
                    public void onSuccess(ObjectEty<String> t) {
                        iImUsersMe.onSuccess(t.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        iImUsersMe.onFail();
                    }
                });
    }


    /**
     * Looks up play types for a shop activity and shop; both ids go in as query parameters,
     * including null values if the caller passes them.
     */
    public void findPlayType(String shopActId, String shopId, IPlayListener.IPlayType iPlayType) {
        Map<String, String> params = new HashMap<>();
        params.put("shopActId", shopActId);
        params.put("shopId", shopId);
        PlayHttpService.getInstance()
                .findPlayType(params)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<List<PlayTypeBean>>>(mLifecycle,mContext) {
                    @Override
                    public void onSuccess(ObjectEty<List<PlayTypeBean>> t) {
                        iPlayType.onSuccess(t.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        iPlayType.onFail();
                    }
                });
    }


    /**
     * Loads home tabs for a type and city; the response is reused as a list of PlayTypeBean and
     * delivered through the same IPlayType listener as the type lookups.
     */
    public void homeTabs(String type, String cityId, IPlayListener.IPlayType iPlayType) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("cityId", cityId);
        PlayHttpService.getInstance()
                .homeTabs(map)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<List<PlayTypeBean>>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<List<PlayTypeBean>> t) {
                        iPlayType.onSuccess(t.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        iPlayType.onFail();
                    }
                });
    }


    /**
     * Requests play types filtered by type and parent id from the open type endpoint, with a
     * lifecycle-only observer.
     */
    public void playOpenType(String type, String parentId, IPlayListener.IPlayType iPlayType) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("parentId", parentId);
        PlayHttpService.getInstance()
                .playOpenType(params)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<List<PlayTypeBean>>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<List<PlayTypeBean>> t) {
                        iPlayType.onSuccess(t.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        iPlayType.onFail();
                    }
                });
    }


    /**
     * Convenience overload that fills cityId from PinPlayConstant.PLAY_CITY_ID, so the result
     * depends on whatever city that constant holds at call time.
     */
    public void playType(String type, IPlayListener.IPlayType iPlayType) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("cityId",PinPlayConstant.PLAY_CITY_ID);
        playType(params,iPlayType);
    }

    /**
     * Sends caller-built parameters to the same open type endpoint as playOpenType, but with an
     * observer that also receives mContext.
     */
    public void playType(Map<String, String> params, IPlayListener.IPlayType iPlayType) {
        PlayHttpService.getInstance()
                .playOpenType(params)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<List<PlayTypeBean>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<List<PlayTypeBean>> t) {
                        iPlayType.onSuccess(t.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        iPlayType.onFail();
                    }
                });
    }


    /**
     * Fetches a random list of hot themes; the service call is made with a fixed first argument of
     * "1" together with the caller's theme type.
     */
    public void playThemeRandomList(String themeType, IPlayListener.IPlayThemeRandomList iPlayThemeRandomList) {
        Map<String, String> params = new HashMap<>();
        params.put("themeParentType", "1");
        params.put("themeType", themeType);
        // The literal "1" here is the value actually sent; the params map above is built but not
        // passed to the request.
        PlayHttpService.getInstance()
                .playThemeRandomList("1", themeType)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<List<RandomHotBean>>>(mLifecycle, mContext) {

                    @Override
                    public void onSuccess(ObjectEty<List<RandomHotBean>> t) {
                        iPlayThemeRandomList.onSuccess(t.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        iPlayThemeRandomList.onFail();
                    }
                });
    }


    /**
     * Loads one IM group's info from the backend by id, passing the GroupInfoBean or onFail to the
     * listener.
     */
    public void imGroups(String id, IPlayListener.IImGroups iImGroups) {
        PlayHttpService.getInstance()
                .imGroups(id)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<GroupInfoBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<GroupInfoBean> t) {
                        iImGroups.onSuccess(t.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        iImGroups.onFail();
                    }
                });
    }


    /**
     * Loads a user's profile for editing by vip id; success passes the PersonMainInfoBean, any
     * error calls onFail.
     */
    public void getEditUserInfo(String vipId, IPlayListener.IEditUserInfo iEditUserInfo) {
        PlayHttpService.getInstance()
                .getEditUserInfo(vipId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<PersonMainInfoBean>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<PersonMainInfoBean> t) {
                        iEditUserInfo.onSuccess(t.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        iEditUserInfo.onFail();
                    }
                });
    }


    /**
     * Creates an activity from the caller's entity; on a failure response the listener always
     * receives the server code and message.
     */
    public void playVipActCreate(CreateEty ety, IPlayListener.IPlayVipActCreate iPlayVipActCreate) {
        PlayHttpService.getInstance()
                .playVipActCreate(ety)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CreateActBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<CreateActBean> t) {
                        iPlayVipActCreate.onSuccess(t.getData());
                    }

                    @Override
                    public void onFailing(ObjectEty<CreateActBean> t) {
                        // For code 1000123 the base onFailing handling is skipped, so only the
                        // listener reacts to that code; every other code gets both.
                        if(t.getCode()!=1000123){
                            super.onFailing(t);
                        }
                        iPlayVipActCreate.onFail(t.getCode(),t.getMessage());
                    }
                });
    }


    /**
     * Requests the confirm-page data for creating an activity and reshapes its unusable-coupon
     * list before handing it over.
     */
    public void playVipActConfirm(Object body, IPlayListener.IPlayVipActConfirm iPlayVipActConfirm) {
        PlayHttpService
                .getInstance()
                .playVipActConfirm(body)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CreateConfirmBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<CreateConfirmBean> t) {
                        // Precondition: the response data is non-null, since couponChooseVO is
                        // read from it directly.
                        CreateConfirmBean data = t.getData();
                        CouponChooseVOBean vipCouponVO = data.couponChooseVO;
                        // The decoration runs only when there is at least one unusable coupon; a
                        // null chooser, null list or empty list leaves the data untouched.
                        if(vipCouponVO!=null&&vipCouponVO.notUseList!=null&&vipCouponVO.notUseList.size() != 0){
                            // For each unusable coupon a header entry reading "Reason unusable:"
                            // with canUse=false is inserted at index 0, so it shows above that
                            // coupon's existing conditions. Each coupon's conditionList must
                            // already be non-null.
                            vipCouponVO.notUseList.stream().forEach(bean->{
                                CircleLifeCouponBean.ConditionListBean conditionListBean
                                        = new CircleLifeCouponBean.ConditionListBean();
                                conditionListBean.setFieldValue("不可用原因:");
                                conditionListBean.canUse=false;
                                bean.conditionList.add(0,conditionListBean);
                            });
                        }
                        iPlayVipActConfirm.onSuccess(data);
                    }

                    // Code 2001001 is routed to the listener with only the code; any other failure
                    // goes to the base handling and the listener is not told.
                    @Override
                    public void onFailing(ObjectEty<CreateConfirmBean> bean) {
                        if (bean != null && bean.getCode() == 2001001) {
                            iPlayVipActConfirm.onFail(bean.getCode());
                        } else {
                            super.onFailing(bean);
                        }
                    }
                });
    }


    /**
     * Fetches the activity rule text as a string and passes it through, or onFail on error.
     */
    public void playVipActRule(IPlayListener.IPlayVipActRule iPlayVipActRule) {
        PlayHttpService.getInstance()
                .playVipActRule()
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<String>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<String> t) {
                        iPlayVipActRule.onSuccess(t.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        iPlayVipActRule.onFail();
                    }
                });
    }


    /**
     * Loads the card list for the user's own home page; the list or onFail goes to the listener.
     */
    public void playVipActHomePageCardList(IPlayListener.IPlayVipActHomePageCardList iPlayVipActHomePageCardList) {
        PlayHttpService.getInstance()
                .playVipActHomePageCardList()
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<List<MyHomePlayBean>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<List<MyHomePlayBean>> t) {
                        iPlayVipActHomePageCardList.onSuccess(t.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        iPlayVipActHomePageCardList.onFail();
                    }
                });
    }


    /**
     * Pages through the user's personal activities; pageNum and the type filter list are wrapped
     * in a MyPlayEty as the request body.
     */
    public void playVipActFindPersonalActPage(int pageNum, List<Integer> type,
                                              IPlayListener.IPlayVipActFindPersonalActPage iPlayVipActFindPersonalActPage) {
        PlayHttpService.getInstance()
                .playVipActFindPersonalActPage(new MyPlayEty(pageNum, type))
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<MyPinPlayListBean>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<MyPinPlayListBean>> t) {
                        iPlayVipActFindPersonalActPage.onSuccess(t.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        iPlayVipActFindPersonalActPage.onFail();
                    }
                });
    }


    /**
     * Pages activities by status, delivering the page under tag 722; on error only the base
     * handling runs, so the listener receives nothing for a failed request.
     */
    public void postVipActPage(Integer status, Integer pageNum, Integer pageSize) {
        PlayHttpService.getInstance()
                .postVipActPage(status, pageNum, pageSize)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<MyPinPlayListBean>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<MyPinPlayListBean>> t) {
                        mListener.onRemoteDataCallBack(722, t.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }


    /**
     * Pages child activities the user created or joined under tag 723; as with postVipActPage, a
     * failure sends no callback to the listener.
     */
    public void getMyCreateOrJoinChlidActs(Integer pageNum, Integer pageSize) {
        PlayHttpService.getInstance()
                .getMyCreateOrJoinChlidActs(pageNum, pageSize)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<KidActDetailBean>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<KidActDetailBean>> t) {
                        mListener.onRemoteDataCallBack(723, t.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }


    /**
     * Pages the homepage activity feed, picking the member or open endpoint by login state; the
     * page or onFail reaches the listener.
     */
    public void playVipActFindHomepagePage(FindHomePageEty ety, IPlayListener.IPlayVipActFindHomepagePage iPlayVipActFindHomepagePage) {
        (CacheHelp.instance().isLogin()
                ? PlayHttpService.getInstance().playVipActFindHomepagePage(ety)
                : PlayHttpService.getInstance().playVipActOpenFindHomepagePage(ety))
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<HomePlayBean>>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<HomePlayBean>> t) {
                        iPlayVipActFindHomepagePage.onSuccess(t.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        iPlayVipActFindHomepagePage.onFail();
                    }
                });
    }


    /**
     * Loads a combo's detail by id for the listener, or onFail on error.
     */
    public void playComboDetail(String comboId, IPlayListener.IPlayComboDetail iPlayComboDetail) {
        PlayHttpService.getInstance()
                .playComboDetail(comboId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<MenuDetailBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<MenuDetailBean> t) {
                        iPlayComboDetail.onSuccess(t.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        iPlayComboDetail.onFail();
                    }
                });
    }


    /**
     * Loads activity detail with a GET-style id argument; postPinPlayDetail fetches the same bean
     * type from a caller-built body.
     */
    public void getPinPlayDetail(String id, IPlayListener.IPinPlayDetail iPinPlayDetail) {
        PlayHttpService.getInstance()
                .getPinPlayDetail(id)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<PinPlayDetailBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<PinPlayDetailBean> t) {
                        iPinPlayDetail.onSuccess(t.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        iPinPlayDetail.onFail();
                    }
                });
    }

    /**
     * 详情
     *
     * @param body
     */
    public void postPinPlayDetail(Object body, IPlayListener.IPinPlayDetail iPinPlayDetail) {
        // Sends the caller's body as is and delivers the PinPlayDetailBean through the same
        // IPinPlayDetail listener as getPinPlayDetail.
        PlayHttpService.getInstance()
                .postPinPlayDetail(body)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<PinPlayDetailBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<PinPlayDetailBean> t) {
                        iPinPlayDetail.onSuccess(t.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        iPinPlayDetail.onFail();
                    }
                });
    }


    /**
     * Dismisses an activity as its leader; id and dismissType are sent as string properties in a
     * JSON body and the server's string reply is passed on.
     */
    public void playVipActLeaderDismiss(String id, String dismissType, IPlayListener.IPlayVipActLeaderDismiss iPlayVipActLeaderDismiss) {
        JsonObject body = new JsonObject();
        body.addProperty("id", id);
        body.addProperty("dismissType", dismissType);
        PlayHttpService.getInstance()
                .playVipActLeaderDismiss(body)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<String>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<String> t) {
                        iPlayVipActLeaderDismiss.onSuccess(t.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        iPlayVipActLeaderDismiss.onFail();
                    }
                });
    }


    /**
     * Cancels the user's enrollment; refundType travels with the id, and the server's string reply
     * or onFail reaches the listener.
     */
    public void playVipActCancelEnroll(String id, String refundType, IPlayListener.IPlayVipActCancelEnroll iPlayVipActCancelEnroll) {
        JsonObject body = new JsonObject();
        body.addProperty("id", id);
        body.addProperty("refundType", refundType);
        PlayHttpService.getInstance()
                .playVipActCancelEnroll(body)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<String>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<String> t) {
                        iPlayVipActCancelEnroll.onSuccess(t.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        iPlayVipActCancelEnroll.onFail();
                    }
                });
    }


    /**
     * Loads shop-activity details for a given activity id and passes the ActDetionInfoBean or
     * onFail.
     */
    public void playShopActDetailInfo(String playVipActId, IPlayListener.IPlayShopActDetailInfo iPlayShopActDetailInfo) {
        PlayHttpService.getInstance()
                .playShopActDetailInfo(playVipActId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<ActDetionInfoBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<ActDetionInfoBean> t) {
                        iPlayShopActDetailInfo.onSuccess(t.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        iPlayShopActDetailInfo.onFail();
                    }
                });
    }


    /**
     * Fetches unread message counts as a list of MsgUnReadBean; this observer gets only the
     * lifecycle.
     */
    public void messageVipCountUnRead(IPlayListener.IMessageVipCountUnRead iMessageVipCountUnRead) {
        PlayHttpService.getInstance()
                .messageVipCountUnRead()
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<List<MsgUnReadBean>>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<List<MsgUnReadBean>> t) {
                        iMessageVipCountUnRead.onSuccess(t.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        iMessageVipCountUnRead.onFail();
                    }
                });
    }


    /**
     * Joins an activity with a gift list and an optional coupon; the body carries the current user
     * id from CacheHelp and orderSource "2" as a string.
     */
    public void playVipActJoin(String playVipActId, List<GiftBean> gifts, CouponsBean vipCouponVO,
                               IPlayListener.IPlayVipActJoin iPlayVipActJoin) {
        JSONObject body = new JSONObject();
        body.put("playVipActId", playVipActId);
        body.put("vipId", CacheHelp.instance().getUserId());
        body.put("orderSource", "2");
        body.put("giftList", gifts);
        // couponRelaId is sent only when a coupon was chosen, taken from its vipCouponId; without
        // one the key is absent from the body.
        if (vipCouponVO != null) {
            body.put("couponRelaId", vipCouponVO.vipCouponId);
        }
        PlayHttpService.getInstance()
                .playVipActJoin(body)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<ActJoinBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<ActJoinBean> t) {
                        iPlayVipActJoin.onSuccess(t.getData());
                    }

                    // Codes 2001001 and 1000123 both go to the listener with code and message and
                    // skip the base handling; any other code goes only to super.onFailing, so the
                    // listener hears nothing.
                    @Override
                    public void onFailing(ObjectEty<ActJoinBean> t) {
                        if (t != null && t.getCode() == 2001001) {
                            iPlayVipActJoin.onFail(t.getCode(), t.getMessage());
                        } else if(t.getCode()==1000123){
                            iPlayVipActJoin.onFail(t.getCode(),t.getMessage());
                        }else {
                            super.onFailing(t);
                        }
                    }
                });
    }


    /**
     * Loads a shop's top merchant info using the cached address; when no address is cached the
     * method returns without a request or callback.
     */
    public void getShopMerchantTop(String shopId, IPlayListener.IGetShopMerchantTop iGetShopMerchantTop) {
        AddressData addressData = CacheHelp.instance().getAddress();
        if (addressData == null) {
            return;
        }
        HttpService.getInstance()
                .getShopMerchantTop(shopId, addressData.getAddressLng(), addressData.getAddressLat())
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<StoreInfo>>(mLifecycle, mContext) {
                    // Only success is handled; on failure the listener is never called.
                    @Override
                    public void onSuccess(ObjectEty<StoreInfo> t) {
                        iGetShopMerchantTop.onSuccess(t.getData());
                    }
                });
    }


    /**
     * Pages the activities of a shop subject ten per page, placing the cached play address's
     * latitude and longitude in the body; a play address must be cached before this is called.
     */
    public void playFindSubjectActPage(int pageNum, String playShopActId, IPlayListener.IPlayFindSubjectActPage iPlayFindSubjectActPage) {
        JsonObject body = new JsonObject();
        AddressData addressData = CacheHelp.instance().getPlayAddress();
        body.addProperty("pageNum", pageNum);
        body.addProperty("pageSize", 10);
        body.addProperty("latitude", addressData.getAddressLat());
        body.addProperty("longitude", addressData.getAddressLng());
        body.addProperty("playShopActId", playShopActId);
        PlayHttpService.getInstance()
                .playFindSubjectActPage(body)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<HomePlayBean.PlayVipActsBean>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<HomePlayBean.PlayVipActsBean>> t) {
                        iPlayFindSubjectActPage.onSuccess(t.getData());
                    }


                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        iPlayFindSubjectActPage.onFail();
                    }
                });
    }


    /**
     * Removes an enrolled member as described by the entity; success carries no data and errors
     * end in onFail.
     */
    public void playVipActExpelEnroll(ExpelEnrollEty ety, IPlayListener.IPlayVipActExpelEnroll iPlayVipActExpelEnroll) {
        PlayHttpService.getInstance()
                .playVipActExpelEnroll(ety)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Object>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Object> t) {
                        iPlayVipActExpelEnroll.onSuccess();
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        iPlayVipActExpelEnroll.onFail();
                    }
                });
    }


    /**
     * Deletes an activity order by activity id and reports plain success or failure.
     */
    public void playVipActOrderDelete(String playVipActId, IPlayListener.IPlayCommon iPlayCommon) {
        PlayHttpService.getInstance()
                .playVipActOrderDelete(playVipActId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Object>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Object> t) {
                        iPlayCommon.onSuccess();
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        iPlayCommon.onFail();
                    }
                });
    }


    /**
     * Marks all messages of a type as read; the response body is ignored and only success or
     * failure is reported.
     */
    public void messageVipReadAll(String type, IPlayListener.IPlayCommon iPlayCommon) {
        PlayHttpService.getInstance()
                .messageVipReadAll(type)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Object>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Object> t) {
                        iPlayCommon.onSuccess();
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        iPlayCommon.onFail();
                    }
                });
    }


    /**
     * Marks a single message read by id; the raw ObjectEty type is used because the payload is
     * ignored.
     */
    public void messageVipReadId(String messageId, IPlayListener.IPlayCommon iPlayCommon) {
        PlayHttpService.getInstance()
                .messageVipReadId(messageId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty t) {
                        iPlayCommon.onSuccess();
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        iPlayCommon.onFail();
                    }
                });
    }


    /**
     * Calls the read-by-id endpoint with no arguments and reports plain success or failure.
     */
    public void messageReadById(IPlayListener.IPlayCommon iPlayCommon) {
        PlayHttpService.getInstance()
                .messageReadById()
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty ety) {
                        iPlayCommon.onSuccess();
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        iPlayCommon.onFail();
                    }
                });
    }


    /**
     * Pages messages of one type; pageNum, pageSize and msgType go in a JSON body and the
     * CommonPage of CommonMsgBean or onFail comes back.
     */
    public void messageVipGetPageList(int msgType, int pageNum, int pageSize, IPlayListener.IMessageVipGetPageList iMessageVipGetPageList) {
        JsonObject body = new JsonObject();
        body.addProperty("pageNum", pageNum);
        body.addProperty("pageSize", pageSize);
        body.addProperty("msgType", msgType);
        PlayHttpService
                .getInstance()
                .messageVipGetPageList(body)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<CommonMsgBean>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<CommonMsgBean>> t) {
                        iMessageVipGetPageList.onSuccess(t.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        iMessageVipGetPageList.onFail();
                    }
                });
    }


    /**
     * Pages a user's fans under tag 3333; the error override only calls super, so failures send
     * nothing to the listener.
     */
    public void getPageAllFans(int pageNum, int pageSize, String vipId) {
        PlayHttpService.getInstance().getPageAllFans(pageNum, pageSize, vipId).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<FansAndFollowBean>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<FansAndFollowBean>> t) {
                        mListener.onRemoteDataCallBack(3333, t.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }

    /**
     * 我的订单列表
     *
     * @param tab
     * @param pageNum
     * @param pageSize
     */
    public void playVipActOrderList(int tab, int pageNum, int pageSize) {
        // The page of orders is delivered under tag 4466; on error no callback is made.
        JsonObject body = new JsonObject();
        body.addProperty("pageNum", pageNum);
        body.addProperty("pageSize", pageSize);
        body.addProperty("tab", tab);
        PlayHttpService.getInstance()
                .playVipActOrderList(body)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<PlayVipActOrderBean>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<PlayVipActOrderBean>> t) {
                        mListener.onRemoteDataCallBack(4466, t.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }

    /**
     * Loads one order's detail by order number under tag 4488; failures produce no callback.
     */
    public void playVipActOrderDetail(String orderNo) {
        PlayHttpService.getInstance()
                .playVipActOrderDetail(orderNo)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<PinPlayOrderBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<PinPlayOrderBean> t) {
                        mListener.onRemoteDataCallBack(4488, t.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }


    /**
     * Removes members from a group through the backend rather than the IM SDK, passing the
     * server's Boolean or onFail.
     */
    public void imGroupsDelMembers(String groupId, DelMembersEty ety, IPlayListener.IimGroupsDelMembers iimGroupsDelMembers) {
        PlayHttpService.getInstance()
                .imGroupsDelMembers(groupId, ety)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Boolean> t) {
                        iimGroupsDelMembers.onSuccess(t.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        iimGroupsDelMembers.onFail();
                    }
                });
    }


    /**
     * Leaves an IM group through the SDK; the result is folded into onSuccess(true) or
     * onSuccess(false), so onFail is never used here.
     */
    public void quitGroup(String groupId, IPlayListener.IimGroupsDelMembers iimGroupsDelMembers) {
        V2TIMManager.getInstance().quitGroup(groupId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                iimGroupsDelMembers.onSuccess(true);
            }

            @Override
            public void onError(int code, String desc) {
                iimGroupsDelMembers.onSuccess(false);
            }
        });
    }


    /**
     * Kicks members from an IM group with an empty reason string; per-member results are discarded
     * and only true or false reaches the listener.
     */
    public void kickGroupMember(String groupId, List<String> userIds, IPlayListener.IimGroupsDelMembers iimGroupsDelMembers) {
        V2TIMManager.getGroupManager().kickGroupMember(groupId, userIds,"", new V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupMemberOperationResult> v2TIMGroupMemberOperationResults) {
                iimGroupsDelMembers.onSuccess(true);
            }

            @Override
            public void onError(int code, String desc) {
                iimGroupsDelMembers.onSuccess(false);
            }
        });
    }


    /**
     * Defaults needShowCustomToast to false, so failures also go through the base onFailing
     * handling.
     */
    public void detectText(String content, IPlayListener.IPlayCommon iPlayCommon) {
        detectText(content, false, iPlayCommon);
    }

    /**
     * Submits text for content checking; any failure response calls onFail, and
     * needShowCustomToast decides whether the base failure handling runs first.
     */
    public void detectText(String content, boolean needShowCustomToast,IPlayListener.IPlayCommon iPlayCommon) {
        PlayHttpService
                .getInstance()
                .detectText(content)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<DetectTextBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<DetectTextBean> t) {
                        iPlayCommon.onSuccess();
                    }

                    @Override
                    public void onFailing(ObjectEty<DetectTextBean> t) {
                        // With needShowCustomToast true, super.onFailing is skipped and only the
                        // listener reacts.
                        if(!needShowCustomToast) {
                            super.onFailing(t);
                        }
                        iPlayCommon.onFail();
                    }
                });
    }


    /**
     * Submits an image reference for content checking; failures run the base handling and then
     * onFail, and the returned string list is not passed on.
     */
    public void detectImage(String content, IPlayListener.IPlayCommon iPlayCommon) {
        PlayHttpService
                .getInstance()
                .detectImage(content)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<List<String>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<List<String>> t) {
                        iPlayCommon.onSuccess();
                    }

                    @Override
                    public void onFailing(ObjectEty<List<String>> t) {
                        super.onFailing(t);
                        iPlayCommon.onFail();
                    }
                });
    }


    /**
     * Fetches a QR code string for an activity id and passes it through, or onFail on error.
     */
    public void detailQrCode(String id, IPlayListener.IDetailQrCode iDetailQrCode) {
        PlayHttpService
                .getInstance()
                .detailQrCode(id)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<String>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<String> t) {
                        iDetailQrCode.onSuccess(t.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        iDetailQrCode.onFail();
                    }
                });
    }

    //邀请好友
    public void getInviteGuestShare(String id, String userGuideSource) {
        // The share data is delivered as the whole ObjectEty under tag 311, and null under the
        // same tag on error; the error override does not call super.onAllError.
        JsonObject body = new JsonObject();
        body.addProperty("id", id);
        body.addProperty("source", userGuideSource);
        PlayHttpService
                .getInstance()
                .getInviteGuestShare(body)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<InviteGuestShareBean>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<InviteGuestShareBean> t) {
                        mListener.onRemoteDataCallBack(311, t);
                    }

                    @Override
                    protected void onAllError() {
                        mListener.onRemoteDataCallBack(311, null);
                    }
                });
    }


    /**
     * Joins an IM group with a greeting; an empty or null group id shows a toast that the group
     * does not exist or was dissolved and returns without calling the listener.
     */
    public void joinGroup(boolean isJoinFailCallback,String groupId, String hello, IPlayListener.IJoinGroup iJoinGroup) {
        if(TextUtils.isEmpty(groupId)){
            CustomToast.showToast(mContext,"该群聊不存在或被解散");
            return;
        }
        V2TIMManager.getInstance().joinGroup(groupId,hello, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                iJoinGroup.onSuccess();
            }

            @Override
            public void onError(int i, String s) {
                // 10013: already a member of the group
                if(i==10013){
                    // Error 10013 is treated the same as a successful join.
                    iJoinGroup.onSuccess();
                }else{
                    // For any other error, isJoinFailCallback chooses between passing code and
                    // message to onFail and showing the same not-found toast with no listener
                    // call.
                    if(isJoinFailCallback){
                        iJoinGroup.onFail(i,s);
                    }else {
                        CustomToast.showToast(mContext, "该群聊不存在或被解散");
                    }
                }
            }
        });
    }

    /**
     * Shorthand for joinGroup with isJoinFailCallback false, so join errors other than 10013 show
     * a toast instead of reaching the listener.
     */
    public void joinGroup(String groupId, String hello, IPlayListener.IJoinGroup iJoinGroup) {
        joinGroup(false,groupId,hello,iJoinGroup);
    }

    /**
     * Invites users into a group through the SDK; both success and error report onSuccess(0), so
     * the listener cannot tell them apart.
     */
    public void joinGroupTest(String groupId, List<String> userIds, IPlayListener.IJoinGroupTest iJoinGroupTest) {
        V2TIMManager.getGroupManager().inviteUserToGroup(groupId, userIds,  new V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupMemberOperationResult> v2TIMGroupMemberOperationResults) {
                iJoinGroupTest.onSuccess(0);
            }

            @Override
            public void onError(int i, String s) {
                iJoinGroupTest.onSuccess(0);
            }
        });
    }


    /**
     * Dismisses an IM group through the SDK and maps its callback to onSuccess or onFail, dropping
     * the error code and text.
     */
    public void dismissGroup(String groupId, IPlayListener.IPlayCommon iPlayCommon) {
        V2TIMManager.getInstance().dismissGroup(groupId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                iPlayCommon.onSuccess();
            }

            @Override
            public void onError(int i, String s) {
                iPlayCommon.onFail();
            }
        });
    }


    /**
     * Marks every IM message as read through the SDK; the error details are dropped and only
     * onFail is called.
     */
    public void markAllMessageAsRead(IPlayListener.IPlayCommon iPlayCommon) {
        V2TIMManager.getMessageManager().markAllMessageAsRead(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                iPlayCommon.onSuccess();
            }

            @Override
            public void onError(int i, String s) {
                iPlayCommon.onFail();
            }
        });
    }

    /**
     * 设置群消息接收选项
     * @param groupId
     * @param isPushSign
     * @param iPlayCommon
     */
    public void setGroupReceiveMessageOpt(String groupId, int isPushSign, IPlayListener.IPlayCommon iPlayCommon) {
        // isPushSign is passed unchanged as the SDK's receive option, so its meaning follows the
        // SDK's option values.
        V2TIMManager.getMessageManager().setGroupReceiveMessageOpt(groupId, isPushSign, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                iPlayCommon.onSuccess();
            }

            @Override
            public void onError(int i, String s) {
                iPlayCommon.onFail();
            }
        });
    }


    /**
     * Saves edited profile data; failure responses run the base handling before onFail, while
     * transport errors are not overridden here.
     */
    public void updateVipInfo(EditUserInfoDto ety, IPlayListener.IPlayCommon iPlayCommon) {
        PlayHttpService
                .getInstance()
                .updateVipInfo(ety)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle) {
                    @Override
                    public void onSuccess(BaseResponseEntity t) {
                        iPlayCommon.onSuccess();
                    }

                    @Override
                    public void onFailing(BaseResponseEntity t) {
                        super.onFailing(t);
                        iPlayCommon.onFail();
                    }
                });
    }


    /**
     * Queries group info from the IM SDK for a list of ids and passes the raw SDK result list or
     * onFail.
     */
    public void getGroupsInfo(List<String> groupIDList, IPlayListener.IMGetGroupsInfo imGetGroupsInfo) {
        V2TIMManager.getGroupManager().getGroupsInfo(groupIDList, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {
                imGetGroupsInfo.onSuccess(v2TIMGroupInfoResults);
            }

            @Override
            public void onError(int i, String s) {
                imGetGroupsInfo.onFail();
            }
        });
    }


    /**
     * Checks whether the user may create an activity; code 2001002 reaches the listener with code
     * and message, and other failures only run the base handling.
     */
    public void judgeCanCreate(IPlayListener.IPlayJudgeCommon iPlayJudgeCommon) {
        PlayHttpService.getInstance()
                .judgeCanCreate()
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Object>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Object> t) {
                        iPlayJudgeCommon.onSuccess();
                    }

                    @Override
                    public void onFailing(ObjectEty<Object> t) {
                        if (t.getCode() == 2001002) {
                            iPlayJudgeCommon.onFail(t.getCode(), t.getMessage());
                        } else {
                            super.onFailing(t);
                        }
                    }
                });
    }


    /**
     * Loads the application history of an activity; failures skip the base handling entirely and
     * go straight to the listener with code and message.
     */
    public void findApplyHistory(String playVipActId, IPlayListener.IFindApplyHistory iFindApplyHistory) {
        PlayHttpService
                .getInstance()
                .findApplyHistory(playVipActId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<List<PinPlayDetailBean.PendingVipListVo>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<List<PinPlayDetailBean.PendingVipListVo>> t) {
                        iFindApplyHistory.onSuccess(t.getData());
                    }

                    @Override
                    public void onFailing(ObjectEty<List<PinPlayDetailBean.PendingVipListVo>> t) {
                        iFindApplyHistory.onFail(t.getCode(), t.getMessage());
                    }
                });
    }

    /**
     * Approves or rejects a member's join request for an order; auditStatus is sent as a string,
     * failures run the base handling then onFail.
     */
    public void auditMemberJoin(String auditStatus, String orderId, IPlayListener.IPlayCommon iPlayCommon) {
        JsonObject body = new JsonObject();
        body.addProperty("auditStatus", auditStatus);
        body.addProperty("orderId", orderId);
        PlayHttpService
                .getInstance()
                .auditMemberJoin(body)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Object>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Object> t) {
                        iPlayCommon.onSuccess();
                    }

                    @Override
                    public void onFailing(ObjectEty<Object> t) {
                        super.onFailing(t);
                        iPlayCommon.onFail();
                    }
                });
    }

    /**
     * Withdraws an application; the order id is sent under the key "id", not "orderId".
     */
    public void withdrawalApply(String orderId, IPlayListener.IPlayCommon iPlayCommon) {
        JsonObject body = new JsonObject();
        body.addProperty("id", orderId);
        PlayHttpService
                .getInstance()
                .withdrawalApply(body)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Object>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Object> t) {
                        iPlayCommon.onSuccess();
                    }

                    @Override
                    public void onFailing(ObjectEty<Object> t) {
                        super.onFailing(t);
                        iPlayCommon.onFail();
                    }
                });
    }


    /**
     * Submits one video for checking; the body holds a "list" with a single DetectVideoDTO built
     * from the id and shop id.
     */
    public void playDetectVideo(String shopId,long id,IPlayListener.IPlayCommon iPlayCommon) {
        JSONObject body=new JSONObject();
        body.put("list", Arrays.asList(new DetectVideoDTO(id,shopId)));
        PlayHttpService.getInstance()
                .playDetectVideo(body)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Object>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<Object> t) {
                        iPlayCommon.onSuccess();
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        iPlayCommon.onFail();
                    }
                });
    }

    /**
     * Uses a page size of 20 and reports to mListener under tag 4.
     */
    public void getPlayVipGifts(int pageNum) {
        getPlayVipGifts(pageNum,20);
    }


    /**
     * Same request as the two-argument overload, but the page goes to the listener passed in
     * rather than mListener, and no error override exists, so a failure sends nothing.
     */
    public void getPlayVipGifts(int pageNum,int pageSize,IPresenterListener presenterListener) {
        JSONObject body = new JSONObject();
        body.put("type", 1);
        body.put("pageNum", pageNum);
        body.put("pageSize",pageSize);
        PlayHttpService.getInstance().getPlayVipGifts(body)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<GiftBean>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<GiftBean>> t) {
                        presenterListener.onRemoteDataCallBack(4,t.getData());
                    }
                });
    }

    /**
     * Requests gift pages with type fixed at 1; the page or null on error is delivered under tag
     * 4.
     */
    public void getPlayVipGifts(int pageNum,int pageSize) {
        JSONObject body = new JSONObject();
        body.put("type", 1);
        body.put("pageNum", pageNum);
        body.put("pageSize",pageSize);
        PlayHttpService.getInstance().getPlayVipGifts(body)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<GiftBean>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<GiftBean>> t) {
                        mListener.onRemoteDataCallBack(4,t.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(4,null);
                    }
                });
    }


    /**
     * Invites a user to an activity and delivers the server's string under tag 3399; the onFailing
     * override only calls super, so failures produce no callback.
     */
    public void inviteToPinWan(String actId, String userId, String source) {
        PlayHttpService.getInstance().inviteToPinWan(actId,userId,source)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<String>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<String> t) {
                        mListener.onRemoteDataCallBack(3399,t.getData());
                    }

                    @Override
                    public void onFailing(ObjectEty<String> bean) {
                        super.onFailing(bean);
                    }
                });
    }


    /**
     * Saves the gift list for an activity and play model; the listener always gets code and
     * message on failure, and code 1000123 skips the base handling.
     */
    public void addGiftSave(List<GiftBean> giftBeanList, int playModel, String playVipActId, IPlayListener.IAddGiftSave iAddGiftSave) {
        JSONObject body = new JSONObject();
        body.put("giftList", giftBeanList);
        body.put("playModel", playModel);
        body.put("vipActId", playVipActId);
        PlayHttpService.getInstance()
                .addGiftSave(body)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Object>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Object> t) {
                        iAddGiftSave.onSuccess();
                    }

                    @Override
                    public void onFailing(ObjectEty<Object> t) {
                        if(1000123!=t.getCode()){
                            super.onFailing(t);
                        }
                        iAddGiftSave.onFail(t.getCode(),t.getMessage());
                    }
                });
    }


    /**
     * Loads help text for a type; only success is handled, so on failure the listener is never
     * called.
     */
    public void playVipActHelp(int type, IPlayListener.IPlayVipActHelp iPlayVipActHelp) {
        PlayHttpService.getInstance()
                .playVipActHelp(type)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<String>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<String> t) {
                        iPlayVipActHelp.onSuccess(t.getData());
                    }
                });
    }


    /**
     * Loads the expectation options list; failures produce no callback.
     */
    public void playExpect(IPlayListener.IPlayExpect iPlayExpect) {
        PlayHttpService.getInstance()
                .playExpect()
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<List<ExpectBean>>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<List<ExpectBean>> t) {
                        iPlayExpect.onSuccess(t.getData());
                    }
                });
    }


    /**
     * Requests the scene confirm page; type 0 sends comboId, any other type sends playVipActId,
     * and cityId always comes from PinPlayConstant.PLAY_CITY_ID.
     */
    public void sceneConfirm(int type, String comboId, String playVipActId, IPlayListener.IPlaySceneConfirm iPlaySceneConfirm) {
        JSONObject body = new JSONObject();
        if (type == 0) {
            body.put("comboId", comboId);
        } else {
            body.put("playVipActId", playVipActId);
        }
        body.put("cityId", PinPlayConstant.PLAY_CITY_ID);
        PlayHttpService
                .getInstance()
                .sceneConfirm(body)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<SceneConfirmBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<SceneConfirmBean> t) {
                        // The same unusable-coupon decoration as playVipActConfirm: each unusable
                        // coupon gets a "Reason unusable:" entry with canUse=false at the head of
                        // its conditions.
                        CouponChooseVOBean vipCouponVO = t.getData().couponChooseVO;
                        if(vipCouponVO!=null&&vipCouponVO.notUseList!=null&&vipCouponVO.notUseList.size() != 0){
                            vipCouponVO.notUseList.stream().forEach(bean->{
                                CircleLifeCouponBean.ConditionListBean conditionListBean
                                        = new CircleLifeCouponBean.ConditionListBean();
                                conditionListBean.setFieldValue("不可用原因:");
                                conditionListBean.canUse=false;
                                bean.conditionList.add(0,conditionListBean);
                            });
                        }
                        iPlaySceneConfirm.onSuccess(t.getData());
                    }
                });
    }


    /**
     * Creates a scene order for a combo; orderSource is sent as the number 2 here, while
     * playVipActJoin sends it as the string "2".
     */
    public void sceneCreate(String comboId, String signUpDuration, CouponsBean couponsBean, IPlayListener.IPlaySceneCreate iPlaySceneCreate) {
        JSONObject body = new JSONObject();
        body.put("cityId", PinPlayConstant.PLAY_CITY_ID);
        body.put("comboId", comboId);
        body.put("orderSource", 2);
        body.put("signUpDuration", signUpDuration);
        if (couponsBean != null) {
            body.put("couponRelaId", couponsBean.vipCouponId);
        }
        PlayHttpService.getInstance()
                .sceneCreate(body)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<SceneCreateBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<SceneCreateBean> t) {
                        iPlaySceneCreate.onSuccess(t.getData());
                    }

                    @Override
                    public void onFailing(ObjectEty<SceneCreateBean> t) {
                        // Code 1000124 reaches the listener with code and message and skips the
                        // base handling; any other failure only runs the base handling.
                        if (t.getCode() == 1000124) {
                            iPlaySceneCreate.onFail(t.getCode(), t.getMessage());
                        } else {
                            super.onFailing(t);
                        }
                    }
                });
    }


    /**
     * Cancels a scene order; success passes the Boolean from t.success() to the follower-style
     * listener, failure runs the base handling then onFail.
     */
    public void cancelSceneOrder(String orderId, String playVipActId, IPlayListener.IIsocialsIsMyFollower iIsocialsIsMyFollower) {
        JSONObject body = new JSONObject();
        body.put("orderId", orderId);
        body.put("playVipActId", playVipActId);
        PlayHttpService.getInstance()
                .cancelSceneOrder(body)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Object>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Object> t) {
                        iIsocialsIsMyFollower.onSuccess(t.success());
                    }

                    @Override
                    public void onFailing(ObjectEty<Object> t) {
                        super.onFailing(t);
                        iIsocialsIsMyFollower.onFail();
                    }
                });
    }


    /**
     * Joins a scene activity with an optional coupon; the onFailing override only calls super, so
     * the listener is told only on success.
     */
    public void sceneJoin(String playVipActId, CouponsBean vipCouponVO, IPlayListener.IPlaySceneCreate iPlaySceneCreate) {
        JSONObject body = new JSONObject();
        body.put("playVipActId", playVipActId);
        body.put("orderSource", 2);
        if (vipCouponVO != null) {
            body.put("couponRelaId", vipCouponVO.vipCouponId);
        }
        PlayHttpService
                .getInstance()
                .sceneJoin(body)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<SceneCreateBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<SceneCreateBean> t) {
                        iPlaySceneCreate.onSuccess(t.getData());
                    }

                    @Override
                    public void onFailing(ObjectEty<SceneCreateBean> t) {
                        super.onFailing(t);
                    }
                });
    }


    /**
     * Loads scene detail with needShare set to true in a HashMap body; only success reaches the
     * listener.
     */
    public void sceneDetailInfo(String playVipActId, IPlayListener.IPlaySceneDetailInfo playSceneDetailInfo) {
        Map<String, Object> body = new HashMap<>();
        body.put("id", playVipActId);
        body.put("needShare", true);
        PlayHttpService
                .getInstance()
                .sceneDetailInfo(body)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<HomePlayBean.PlayVipActBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<HomePlayBean.PlayVipActBean> t) {
                        playSceneDetailInfo.onSuccess(t.getData());
                    }
                });
    }


    /**
     * Pages activities running at a shop, fifteen per page, delivering to the homepage-page
     * listener; failures send nothing.
     */
    public void scenePlayingAct(String shopId, int playModel, int pageNum,
                                IPlayListener.IPlayVipActFindHomepagePage iPlayVipActFindHomepagePage) {
        JSONObject ety = new JSONObject();
        ety.put("shopId", shopId);
        ety.put("playModel", playModel);
        ety.put("pageNum", pageNum);
        ety.put("pageSize", 15);
        PlayHttpService
                .getInstance()
                .scenePlayingAct(ety)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<HomePlayBean>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<HomePlayBean>> t) {
                        iPlayVipActFindHomepagePage.onSuccess(t.getData());
                    }
                });
    }


    //关注
    public void socialsCreateFollow(String tovipId, ICommunityListener.ISocialsCreateFollow iSocialsCreateFollow) {
        // Follows a user; on success the listener is told first, then a NotyFragmentBean with
        // follow=true is posted on the "life_frg_noty" bus so other screens can update.
        JsonObject body = new JsonObject();
        body.addProperty("toVipId", tovipId);
        CommunityHttpService.getInstance().socialsCreateFollow(body)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Boolean> t) {
                        iSocialsCreateFollow.onSuccess();
                        NotyFragmentBean bean=new NotyFragmentBean();
                        bean.createFollow(tovipId,true);
                        LiveEventBus.get("life_frg_noty").post(bean);
                    }
                });
    }

    //取消关注
    public void socialsCancelFollow(String tovipId, ICommunityListener.ISocialsCancelFollow iSocialsCancelFollow) {
        // Unfollows a user; success is followed by a "life_frg_noty" post with follow=false, and
        // failures produce neither.
        JsonObject body = new JsonObject();
        body.addProperty("toVipId", tovipId);
        CommunityHttpService.getInstance().socialsCancelFollow(body)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Boolean> t) {
                        iSocialsCancelFollow.onSuccess();
                        NotyFragmentBean bean=new NotyFragmentBean();
                        bean.createFollow(tovipId,false);
                        LiveEventBus.get("life_frg_noty").post(bean);
                    }
                });
    }


    /**
     * Checks whether a shop has opened the life-circle feature and passes the audit bean on
     * success only.
     */
    public void isOpenLifeCircle(String shopId, IPlayListener.IPlayStoreAudit iPlayStoreAudit) {
        PlayHttpService.getInstance()
                .isOpenLifeCircle(shopId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<StoreAuditReasonBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<StoreAuditReasonBean> t) {
                        iPlayStoreAudit.onSuccess(t.getData());
                    }
                });
    }


    /**
     * Fetches a combo's QR code data; only success reaches the listener.
     */
    public void comboDetailQrCode(String comboId, IPlayListener.IPlayComboDetailQrCode iComboDetailQrCode) {
        PlayHttpService.getInstance().comboDetailQrCode(comboId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<DetailQrCodeBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<DetailQrCodeBean> t) {
                        iComboDetailQrCode.onSuccess(t.getData());
                    }
                });
    }


    /**
     * Fetches share data for a menu by activity id; getActIdPost mirrors it against a different
     * endpoint with the same ShareEty result.
     */
    public void getMenuIdPost(String actId, IPlayListener.IPlayGetMenuIdPost iPlayGetMenuIdPost) {
        PlayHttpService.getInstance().getMenuIdPost(actId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<ShareEty>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<ShareEty> t) {
                        iPlayGetMenuIdPost.onSuccess(t.getData());
                    }
                });
    }


    /**
     * Fetches share data for an activity id; failures produce no callback.
     */
    public void getActIdPost(String actId, IPlayListener.IPlayGetMenuIdPost iPlayGetMenuIdPost) {
        PlayHttpService.getInstance().getActIdPost(actId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<ShareEty>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<ShareEty> t) {
                        iPlayGetMenuIdPost.onSuccess(t.getData());
                    }
                });
    }


    /**
     * Triggers immediate gift distribution for an activity; only success is reported.
     */
    public void giveGiftImmediately(String playVipActId, IPlayListener.IPlayCommon iPlayCommon) {
        JSONObject body = new JSONObject();
        body.put("playVipActId", playVipActId);
        PlayHttpService.getInstance().giveGiftImmediately(body)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Object>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Object> t) {
                        iPlayCommon.onSuccess();
                    }
                });
    }


    /**
     * Looks up a shop's status by id; only success reaches the listener.
     */
    public void quryShopStatus(String shopId, IPlayListener.IPlayQuryShopStatus iQueryShopStatus) {
        PlayHttpService.getInstance()
                .quryShopStatus(shopId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<QuryShopStatusBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<QuryShopStatusBean> t) {
                        iQueryShopStatus.onSuccess(t.getData());
                    }
                });
    }


    /**
     * Pages the user's current circle coupons under tag 12121; the observer expects a ListEty
     * instead of an ObjectEty.
     */
    public void getMyCircleCouponList( Integer pageNum) {
        PlayHttpService.getInstance()
                .getMyCircleCouponList(pageNum)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ListEty<CircleLifeCouponBean>>(mLifecycle, mContext) {

                    @Override
                    public void onSuccess(ListEty<CircleLifeCouponBean> t) {
                        mListener.onRemoteDataCallBack(12121, t.getData());
                    }
                });
    }

    /**
     * Pages the user's historical circle coupons under tag 12122; failures send nothing.
     */
    public void getMyCircleHistoryCoupon( Integer pageNum) {
        PlayHttpService.getInstance()
                .getMyCircleHistoryCoupon(pageNum)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ListEty<CircleLifeCouponBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ListEty<CircleLifeCouponBean> t) {
                        mListener.onRemoteDataCallBack(12122, t.getData());
                    }

                });
    }


    /**
     * Claims a coupon with the caller's body; failure responses run the base handling and then
     * pass code and message, while transport errors reach only the base handling.
     */
    public void receiveCoupon(JSONObject body, IPlayListener.IPlayReceiveCoupon iRevertReceiveCoupon) {
        PlayHttpService
                .getInstance()
                .receiveCoupon(body)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<PlatformCouponBean>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<PlatformCouponBean> t) {
                        iRevertReceiveCoupon.onSuccess(t.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }

                    @Override
                    public void onFailing(ObjectEty<PlatformCouponBean> t) {
                        super.onFailing(t);
                        iRevertReceiveCoupon.onFail(t.getCode(), t.getMessage());
                    }
                });
    }


    /**
     * Loads the platform coupon; code 5101 skips the base handling, and the listener gets code and
     * message for every failure.
     */
    public void getPlatCoupon(IPlayListener.IPlayPlatformCoupon iRevertPlatformCoupon) {
        HttpService
                .getInstance()
                .getPlatformCoupon()
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<PlatformCouponBean>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<PlatformCouponBean> t) {
                        iRevertPlatformCoupon.onSuccess(t.getData());
                    }

                    @Override
                    public void onFailing(ObjectEty<PlatformCouponBean> t) {
                        if(t.getCode()!=5101){
                            super.onFailing(t);
                        }
                        iRevertPlatformCoupon.onFail(t.getCode(), t.getMessage());
                    }
                });
    }


    /**
     * Asks whether a new coupon is available; the Boolean or the failure code and message goes to
     * the listener after the base handling.
     */
    public void openCheckNewCoupon(JSONObject body, IPlayListener.IPlayOpenCheckNewCoupon iPlayOpenCheckNewCoupon) {
        PlayHttpService
                .getInstance()
                .openCheckNewCoupon(body)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Boolean> t) {
                        iPlayOpenCheckNewCoupon.onSuccess(t.getData());
                    }

                    @Override
                    public void onFailing(ObjectEty<Boolean> t) {
                        super.onFailing(t);
                        iPlayOpenCheckNewCoupon.onFail(t.getCode(), t.getMessage());
                    }
                });
    }


    /**
     * The body is empty, so calling it does nothing and the listener is never invoked.
     */
    @Deprecated
    public void getUserSysMarket(IPlayListener.IPlayUserSysMarket iPlayUserSysMarket) {

    }


    /**
     * Empty body; the call has no effect.
     */
    @Deprecated
    public void actPopover() {

    }


    /**
     * Loads an activity plan of a type; a null data field is swallowed, so the listener is called
     * only with a non-null result.
     */
    public void getActivePlan(int type, IPlayListener.IPlayGetActivePlan iPlayGetActivePlan) {
        HttpService
                .getInstance()
                .getActivePlan(type)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Object>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<Object> ety) {
                        Object result = ety.getData();
                        if (result != null) {
                            iPlayGetActivePlan.onSuccess(result);
                        }
                    }
                });
    }


    /**
     * Loads the life coupon count and reports it under tag 22 only when the count is non-null.
     */
    public void myLifeCouponCount() {
        PlayHttpService.getInstance().myLifeCouponCount()
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Integer>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<Integer> t) {
                        Integer data = t.getData();
                        if (data != null) {
                            mListener.onRemoteDataCallBack(22, data);
                        }
                    }
                });
    }


    /**
     * Loads the unread fan count; errors only run the base handling and the listener is not
     * called.
     */
    public void countFansUnRead(IPlayListener.MessageVipCountFansUnRead messageVipCountFansUnRead) {
        PlayHttpService.getInstance().countFansUnRead()
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Integer>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<Integer> t) {
                        messageVipCountFansUnRead.onSuccess(t.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }


    /**
     * Pages the open homepage feed under tag 23; a failure response and a transport error each
     * deliver null under the same tag.
     */
    public void playOpenHomePage(Object body) {
        PlayHttpService
                .getInstance()
                .playOpenHomePage(body)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<HomePlayBean>>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<HomePlayBean>> t) {
                        mListener.onRemoteDataCallBack(23, t.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(23, null);
                    }

                    @Override
                    public void onFailing(ObjectEty<CommonPage<HomePlayBean>> t) {
                        super.onFailing(t);
                        mListener.onRemoteDataCallBack(23, null);
                    }
                });
    }


    /**
     * Loads the city index list under tag 24; the whole ObjectEty is delivered, not its data, and
     * null on error.
     */
    public void getCityList() {
        PlayHttpService.getInstance()
                .getCityList()
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<ArrayList<IndexBean>>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<ArrayList<IndexBean>> t) {
                        mListener.onRemoteDataCallBack(24, t);
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();

                        mListener.onRemoteDataCallBack(24, null);
                    }
                });
    }


    /**
     * Fetches a random theme string with a fixed first argument "5", reporting it or null under
     * tag 25.
     */
    public void playThemeRandom(String type) {
        PlayHttpService.getInstance().playThemeRandom("5", type)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<String>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<String> t) {
                        mListener.onRemoteDataCallBack(25, t.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(25, null);
                    }
                });
    }


    /**
     * Creates an activity from a raw body and reports the CreateActBean or null under tag 26.
     */
    public void createPlayVipAct(Object body) {
        PlayHttpService.getInstance()
                .createPlayVipAct(body)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CreateActBean>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<CreateActBean> t) {
                        mListener.onRemoteDataCallBack(26, t.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(26, null);
                    }
                });
    }


    /**
     * Compares the current city with the server's view and passes the Boolean; failures produce no
     * callback.
     */
    public void compareCurrCity(Object body,IPlayListener.ICompareCurrCity iCompareCurrCity){
        PlayHttpService.getInstance()
                .compareCurrCity(body)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<Boolean> t) {
                        iCompareCurrCity.onSuccess(t.getData());
                    }
                });
    }


    /**
     * Saves base activity settings and reuses the ICompareCurrCity listener for its Boolean
     * result; failures produce no callback.
     */
    public void basePlaySetting(Object body,IPlayListener.ICompareCurrCity iCompareCurrCity){
        PlayHttpService.getInstance()
                .basePlaySetting(body)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<Boolean> t) {
                        iCompareCurrCity.onSuccess(t.getData());
                    }



                });
    }


    /**
     * Reports the user's position; the result is ignored, so this is fire-and-forget.
     */
    public void recordVipPosition(Object body){
        PlayHttpService.getInstance()
                .recordVipPosition(body)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Object>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<Object> t) {

                    }
                });
    }


    /**
     * Saves the activity's time setting and passes the Boolean through the ICompareCurrCity
     * listener; failures produce no callback.
     */
    public void playSettingTime(Object body,IPlayListener.ICompareCurrCity iCompareCurrCity) {
        PlayHttpService.getInstance()
                .playSettingTime(body)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<Boolean> t) {
                        iCompareCurrCity.onSuccess(t.getData());
                    }
                });
    }


    /**
     * Saves the activity intro and reports the Boolean or null under tag 28.
     */
    public void playSettingIntro(Object body) {
        PlayHttpService.getInstance()
                .playSettingIntro(body)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<Boolean> t) {
                        mListener.onRemoteDataCallBack(28, t.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(28, null);
                    }
                });
    }


    /**
     * Loads the welfare customer-service list under tag 29, with null on error.
     */
    public void welfareKfList() {
        PlayHttpService.getInstance()
                .welfareKfList()
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<List<WelfareKfBean>>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<List<WelfareKfBean>> t) {
                        mListener.onRemoteDataCallBack(29, t.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(29, null);
                    }
                });
    }


    /**
     * Saves the lucky-bag setting; failure responses run the base handling then pass code and
     * message.
     */
    public void playSettingLuckBag(Object body, IPlayListener.IPlaySettingLuckBag iPlaySettingLuckBag) {
        PlayHttpService.getInstance()
                .playSettingLuckBag(body)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<Boolean> t) {
                        iPlaySettingLuckBag.onSuccess(t.getData());
                    }

                    @Override
                    public void onFailing(ObjectEty<Boolean> t) {
                        super.onFailing(t);
                        iPlaySettingLuckBag.onFail(t.getCode(), t.getMessage());
                    }
                });
    }


    /**
     * Loads lucky-bag info under tag 31; both a failure response and a transport error deliver
     * null.
     */
    public void luckyBagInfo(String id) {
        PlayHttpService.getInstance()
                .luckyBagInfo(id)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<LuckyBagInfoBean>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<LuckyBagInfoBean> t) {
                        mListener.onRemoteDataCallBack(31, t.getData());
                    }

                    @Override
                    public void onFailing(ObjectEty<LuckyBagInfoBean> t) {
                        super.onFailing(t);
                        mListener.onRemoteDataCallBack(31, null);
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(31, null);
                    }
                });
    }


    /**
     * Overload without gifts: builds the same body as the gift version minus giftList and applies
     * the same failure routing for 2001001 and 1000123.
     */
    public void playVipActJoin(String playVipActId, CouponsBean vipCouponVO, IPlayListener.IPlayVipActJoin iPlayVipActJoin) {
        JSONObject body = new JSONObject();
        body.put("playVipActId", playVipActId);
        body.put("vipId", CacheHelp.instance().getUserId());
        body.put("orderSource", "2");
        if (vipCouponVO != null) {
            body.put("couponRelaId", vipCouponVO.vipCouponId);
        }
        PlayHttpService.getInstance()
                .playVipActJoin(body)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<ActJoinBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<ActJoinBean> t) {
                        iPlayVipActJoin.onSuccess(t.getData());
                    }

                    @Override
                    public void onFailing(ObjectEty<ActJoinBean> t) {
                        if (t != null && t.getCode() == 2001001) {
                            iPlayVipActJoin.onFail(t.getCode(), t.getMessage());
                        } else if(t.getCode()==1000123){
                            iPlayVipActJoin.onFail(t.getCode(),t.getMessage());
                        }else{
                            super.onFailing(t);
                        }
                    }
                });
    }


    /**
     * Loads gift wish info under tag 32; only success is reported.
     */
    public void giftWishInfo(String id) {
        PlayHttpService.getInstance()
                .giftWishInfo(id)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<GiftInfoBean>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<GiftInfoBean> t) {
                        mListener.onRemoteDataCallBack(32, t.getData());
                    }
                });
    }


    /**
     * Saves gift wish settings and reports the Boolean under tag 33 on success only.
     */
    public void giftWishSetting(Object body) {
        PlayHttpService.getInstance()
                .giftWishSetting(body)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<Boolean> t) {
                        mListener.onRemoteDataCallBack(33, t.getData());
                    }
                });
    }


    /**
     * Sends a gift wish; failures run the base handling and then pass code and message to the
     * listener.
     */
    public void sendGiftWish(Object body, IPlayListener.IPlaySendGiftWish iPlaySendGiftWish) {
        PlayHttpService.getInstance()
                .sendGiftWish(body)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<Boolean> t) {
                        iPlaySendGiftWish.onSuccess(t.getData());
                    }


                    @Override
                    public void onFailing(ObjectEty<Boolean> t) {
                        super.onFailing(t);
                        iPlaySendGiftWish.onFail(t.getCode(), t.getMessage());
                    }
                });
    }


    /**
     * Saves a combo setting and reports the CreateActBean under tag 35; failures send nothing.
     */
    public void settingCombo(Object body) {
        PlayHttpService.getInstance()
                .settingCombo(body)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CreateActBean>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<CreateActBean> t) {
                        mListener.onRemoteDataCallBack(35, t.getData());
                    }
                });
    }


    /**
     * Pages group history from the IM SDK; lastMsg marks where the previous page ended and count
     * caps the page size, per the SDK's paging.
     */
    public void getGroupHistoryMessageList(String groupId, int count, V2TIMMessage lastMsg, IPlayListener.IPlayGroupHistoryMessageList iPlayGroupHistoryMessageList) {
        V2TIMManager.getMessageManager().getGroupHistoryMessageList(groupId, count, lastMsg, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> groupMesageList) {
                iPlayGroupHistoryMessageList.onSuccess(groupMesageList);
            }

            @Override
            public void onError(int code, String desc) {
                iPlayGroupHistoryMessageList.onFail(code, desc);
            }
        });
    }


    /**
     * Loads running activities under tag 36, sending null under the same tag on a failure response
     * or a transport error.
     */
    public void playingActV2(Object body) {
        PlayHttpService.getInstance()
                .playingActV2(body)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<HomePlayBean>>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<HomePlayBean>> t) {
                        mListener.onRemoteDataCallBack(36, t.getData());
                    }

                    @Override
                    public void onFailing(ObjectEty<CommonPage<HomePlayBean>> t) {
                        super.onFailing(t);
                        mListener.onRemoteDataCallBack(36, null);
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(36, null);
                    }
                });
    }


    /**
     * Saves the activity's place setting and reports the Boolean under tag 37 on success only.
     */
    public void playSettingPlace(Object body) {
        PlayHttpService.getInstance()
                .playSettingPlace(body)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<Boolean> t) {
                        mListener.onRemoteDataCallBack(37, t.getData());
                    }
                });
    }


    /**
     * Sends a plain text group message built from message; the receiver id is null so the SDK
     * routes it to groupId.
     */
    public void sendGroupMessage(String message, String groupId, String text, IPlayListener.ISendGroupMessage iSendGroupMessage) {
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createTextMessage(message);
        String id = null;

        boolean onlineUserOnly = false;
        V2TIMOfflinePushInfo v2TIMOfflinePushInfo = new V2TIMOfflinePushInfo();
        // Offline push is turned off for this message, while onlineUserOnly false still lets the
        // SDK store it for members who are offline.
        v2TIMOfflinePushInfo.disablePush(true);
        V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, id, groupId, V2TIMManager.V2TIM_PRIORITY_NORMAL, onlineUserOnly, v2TIMOfflinePushInfo, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                iSendGroupMessage.onSuccess(v2TIMMessage);
            }

            @Override
            public void onError(int code, String desc) {
                iSendGroupMessage.onFail(code, desc);
            }
        });
    }


    /**
     * Loads special banners under tag 38; a failure response delivers null, while transport errors
     * send nothing.
     */
    public void getSpecialBanner() {
        PlayHttpService.getInstance()
                .getSpecialBanner()
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<List<SpecialBannerBean>>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<List<SpecialBannerBean>> t) {
                        mListener.onRemoteDataCallBack(38, t.getData());
                    }

                    @Override
                    public void onFailing(ObjectEty<List<SpecialBannerBean>> t) {
                        super.onFailing(t);
                        mListener.onRemoteDataCallBack(38, null);

                    }
                });
    }


    /**
     * Loads sign-up activity info under tag 40; only success is reported.
     */
    public void signUpActInfo(String id) {
        PlayHttpService.getInstance()
                .signUpActInfo(id)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<SignUpActInfoBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<SignUpActInfoBean> t) {
                        mListener.onRemoteDataCallBack(40, t.getData());
                    }

                });
    }


    /**
     * Requests shop entry for a sign-up activity under tag 41, delivering null when the request
     * errors.
     */
    public void signUpActShopIn(String id) {
        PlayHttpService.getInstance()
                .signUpActShopIn(id)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<SignUpActInfoBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<SignUpActInfoBean> t) {
                        mListener.onRemoteDataCallBack(41, t.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(41, null);
                    }
                });
    }


    /**
     * Loads the top hot activities under tag 43, with null on either failure path.
     */
    public void queryTop3HotActs(Object body) {
        PlayHttpService.getInstance()
                .queryTop3HotActs(body)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<List<KidsPartyHomeBean>>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<List<KidsPartyHomeBean>> t) {
                        mListener.onRemoteDataCallBack(43, t.getData());
                    }

                    @Override
                    public void onFailing(ObjectEty<List<KidsPartyHomeBean>> t) {
                        super.onFailing(t);
                        mListener.onRemoteDataCallBack(43, null);
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(43, null);
                    }
                });
    }


    /**
     * Pages the kids-party homepage list under tag 44, with null on either failure path.
     */
    public void queryHomePageList(Object body) {
        PlayHttpService.getInstance()
                .queryHomePageList(body)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<KidsPartyHomeBean>>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<KidsPartyHomeBean>> t) {
                        mListener.onRemoteDataCallBack(44, t.getData());
                    }

                    @Override
                    public void onFailing(ObjectEty<CommonPage<KidsPartyHomeBean>> t) {
                        super.onFailing(t);
                        mListener.onRemoteDataCallBack(44, null);
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(44, null);
                    }
                });
    }


    /**
     * Loads a ranking list; the int type is turned into its decimal string, so 3 becomes "3", and
     * the list or null goes under tag 45.
     */
    public void queryRankListByRankType(int type) {
        PlayHttpService.getInstance()
                .queryRankListByRankType("" + type)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<List<KidsPartyHomeRankBean>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<List<KidsPartyHomeRankBean>> t) {
                        mListener.onRemoteDataCallBack(45, t.getData());
                    }

                    @Override
                    public void onFailing(ObjectEty<List<KidsPartyHomeRankBean>> t) {
                        super.onFailing(t);
                        mListener.onRemoteDataCallBack(45, null);
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(45, null);
                    }
                });
    }

    /**
     * Checks real-name certification; the parameter named mListener shadows the inherited field,
     * so the result goes to the caller's listener.
     */
    public void checkVerify(FragmentManager fragmentManager, IPresenterListener mListener) {


        // The cached user id must be a decimal number; Long.parseLong throws NumberFormatException
        // for null or non-numeric text before any request is made.
        long v=Long.parseLong(CacheHelp.instance().getUserId());
        PlayHttpService.getInstance()
                .checkCertify(v)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<Boolean> t) {
                        // The Boolean is unboxed here, so the response must carry a non-null
                        // value. True reports tag 1 with null; false opens the check dialog
                        // instead of calling the listener.
                        if(t.getData()){
                            mListener.onRemoteDataCallBack(1,null);
                        }else{
                            PlayCommonCheckDialog dialog=PlayCommonCheckDialog.newInstance(1);
                            dialog.setPlayCommonCheckDialogListener(new PlayCommonCheckDialog.PlayCommonCheckDialogListener() {
                                @Override
                                public void onOpen() {
                                    // The outer presenter's mContext is used explicitly because
                                    // this code runs inside the dialog listener's anonymous class.
                                    RealNameCertificationActivity.toActivity(PlayPresenter.this.mContext,0);

                                }

                                @Override
                                public void onLater() {

                                }
                            });
                            dialog.show(fragmentManager);
                        }
                    }
                });


    }


    /**
     * Loads area filter options for a text and flag, sending the list or null under tag 0 to the
     * passed listener; failures skip the base handling.
     */
    public void countyStreetSort(String text, boolean b, IPresenterListener mListener) {
        PlayHttpService.getInstance()
                .countyStreetSort(text,b)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<List<FilterAreaBean>>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<List<FilterAreaBean>> t) {
                        mListener.onRemoteDataCallBack(0,t.getData());
                    }

                    @Override
                    public void onFailing(ObjectEty<List<FilterAreaBean>> t) {
                        mListener.onRemoteDataCallBack(0,null);
                    }
                });
    }

    /**
     *  活动按天级别总数查询
     * @param mListener
     */
    public void countByDay(IPresenterListener mListener) {
        // Counts are delivered as an untyped Object under tag 0; failure responses skip the base
        // handling and deliver null.
        PlayHttpService.getInstance()
                .countByDay()
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Object>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<Object> t) {
                        mListener.onRemoteDataCallBack(0,t.getData());
                    }

                    @Override
                    public void onFailing(ObjectEty<Object> t) {
                        mListener.onRemoteDataCallBack(0,null);
                    }
                });
    }

    /**
     * 按天分组儿童总数
     * @param id
     * @param mListener
     */
    public void countChildByDay(String id, IPresenterListener mListener) {
        // Sends the per-day child counts for the given id, or null, to the passed listener under
        // tag 0.
        PlayHttpService.getInstance()
                .countChildByDay(id)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Object>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<Object> t) {
                        mListener.onRemoteDataCallBack(0,t.getData());
                    }

                    @Override
                    public void onFailing(ObjectEty<Object> t) {
                        mListener.onRemoteDataCallBack(0,null);
                    }
                });
    }

    /**
     * 前端查询 活动
     * @param body
     */
    public void lifeHomeActPage(Object body) {
        // Reports under tag 23, the same tag and payload type as playOpenHomePage; a failure
        // response skips the base handling and delivers null.
        PlayHttpService.getInstance()
                .lifeHomeActPage(body)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<HomePlayBean>>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<HomePlayBean>> t) {
                        mListener.onRemoteDataCallBack(23, t.getData());
                    }

                    @Override
                    public void onFailing(ObjectEty<CommonPage<HomePlayBean>> t) {
                        mListener.onRemoteDataCallBack(23, null);
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(23, null);
                    }
                });
    }


    /**
     * Pages the life-home user feed under tag 231; failure responses skip the base handling, and
     * both failure paths deliver null.
     */
    public void lifeHomeVipPage(Object body) {
        PlayHttpService.getInstance()
                .lifeHomeVipPage(body)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<HomePlayBean>>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<HomePlayBean>> t) {
                        mListener.onRemoteDataCallBack(231, t.getData());
                    }

                    @Override
                    public void onFailing(ObjectEty<CommonPage<HomePlayBean>> t) {
                        mListener.onRemoteDataCallBack(231, null);
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(231, null);
                    }
                });
    }


    /**
     * Checks whether the user is blocked and sends the Boolean to the passed listener under tag
     * 231, the tag lifeHomeVipPage uses; failures send nothing.
     */
    public void socialsIsBlocked(String myId, IPresenterListener mListener) {
        PlayHttpService.getInstance()
                .socialsIsBlocked(myId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<Boolean> t) {
                        mListener.onRemoteDataCallBack(231, t.getData());
                    }


                });
    }
}
