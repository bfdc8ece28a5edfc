/*
 * Fetches the life-player, signing, contribution, invitation and map-nearby data from the
 * PlayHttpService singleton. Each request is composed with RxTransformerUtils' observable
 * transformer and subscribed with a BaseObserver bound to the lifecycle, and most also pass the
 * context. On success a method hands its payload to the shared listener through
 * onRemoteDataCallBack, with an integer code that tells the receiver which request answered. Codes
 * are reused in places, so the receiver cannot tell those replies apart by code alone. The
 * presenter declares no fields of its own, and each method stands alone with no required call
 * order.
 */
package com.belbeto.member.lifePlayer.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.lifePlayer.bean.LifePlayerIncomeData;
import com.belbeto.member.lifePlayer.bean.LifePlayerInviteUsers;
import com.belbeto.member.lifePlayer.bean.LifePlayerListData;
import com.belbeto.member.lifePlayer.bean.LifePlayerShareData;
import com.belbeto.member.lifePlayer.bean.LifePlayerShopData;
import com.belbeto.member.my.entity.ProvenceBean;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ListEty;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.network.PlayHttpService;
import com.belbeto.member.pinplay.bean.InviteManSumBean;
import com.belbeto.member.pinplay.bean.MapObjBean;
import com.belbeto.member.pinplay.bean.NearByInfoBean;
import com.belbeto.member.pinplay.bean.PlayTypeBean;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.http.net.revert.BaseResponseEntity;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;
import com.vallevan.baselib.tools.DateUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Relies on mContext, mLifecycle and mListener, which come from BasePresenter through the
 * constructor's super call, and every request below uses them.
 */
public class LifePlayerPresenter extends BasePresenter {


    public LifePlayerPresenter(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
    }

    //获取城市列表
    public void getCityTree() {
        // Both city-tree methods report code 94 and pass the whole ListEty wrapper rather than its
        // getData() result, unlike most callbacks here.
        PlayHttpService.getInstance().getCityTree().compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ListEty<ProvenceBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ListEty<ProvenceBean> response) {
                        mListener.onRemoteDataCallBack(94, response);
                    }
                });
    }

    //获取城市列表
    public void getProvinceCityTree() {
        // Reuses code 94 from getCityTree, so the listener receives both city trees the same way
        // and cannot tell which request produced a reply.
        PlayHttpService.getInstance().getProvinceCityTree().compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ListEty<ProvenceBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ListEty<ProvenceBean> response) {
                        mListener.onRemoteDataCallBack(94, response);
                    }
                });
    }

    //获取角色统计数据
    public void getPlayerStatistic() {
        PlayHttpService.getInstance().getPlayerStatistic().compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<LifePlayerIncomeData>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<LifePlayerIncomeData> response) {
                        // Only the unwrapped statistics object reaches the listener, under code
                        // 100.
                        mListener.onRemoteDataCallBack(100, response.getData());
                    }
                });
    }

    //获取已签约的商家列表
    public void getSignProviderList() {
        PlayHttpService.getInstance().getSignProviderList().compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<LifePlayerShopData>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<LifePlayerShopData> response) {
                        mListener.onRemoteDataCallBack(101, response.getData());
                    }
                });
    }

    //获取收益/可提现贡献
    public void getPlayerContribution(String path) {
        // This observer is built without a Context, unlike most in this class.
        PlayHttpService.getInstance().getPlayerContribution(path).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ListEty<LifePlayerListData>>(mLifecycle) {
                    @Override
                    public void onSuccess(ListEty<LifePlayerListData> response) {
                        // The path string picks the code. Exactly "getPlayerContribution" gives
                        // 102, and any other value gives 103, including null, because
                        // TextUtils.equals is false when only one side is null.
                        if (TextUtils.equals(path, "getPlayerContribution"))
                            mListener.onRemoteDataCallBack(102, response.getData());
                        else
                            mListener.onRemoteDataCallBack(103, response.getData());
                    }
                });
    }

    //获取可签约的商家列表
    public void getCanSignProviderList(String cityId, String shopShort) {
        // With no cached address the method returns before any request, so the caller gets no
        // callback at all, not even an error.
        AddressData data = CacheHelp.instance().getAddress();
        if (data == null) return;
        JSONObject object = new JSONObject();
        object.put("cityId", cityId);
        object.put("shopShort", shopShort);
        // The cached coordinates pass through Double.valueOf, so they are sent as JSON numbers,
        // while cityId and shopShort go as given, nulls included.
        object.put("latitude", Double.valueOf(data.getAddressLat()));
        object.put("longitude", Double.valueOf(data.getAddressLng()));
        PlayHttpService.getInstance().getCanSignProviderList(object).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ListEty<LifePlayerShopData>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ListEty<LifePlayerShopData> response) {
                        mListener.onRemoteDataCallBack(104, response.getData());
                    }
                });
    }

    //去签约商家
    public void lifePlayerCreateSign(String providerId) {
        PlayHttpService.getInstance().lifePlayerCreateSign(providerId).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(BaseResponseEntity response) {
                        // The true event on SIGN_SHOP_SUC is posted before the listener callback,
                        // so any observers of that key hear the outcome whatever screen issued the
                        // request.
                        LiveEventBus.get("SIGN_SHOP_SUC").post(true);
                        mListener.onRemoteDataCallBack(105, null);
                    }

                    @Override
                    public void onFailing(BaseResponseEntity response) {
                        // The base failure handling runs first, and then the false event tells the
                        // same SIGN_SHOP_SUC observers that signing did not succeed.
                        super.onFailing(response);
                        LiveEventBus.get("SIGN_SHOP_SUC").post(false);
                    }
                });
    }

    //商家生活玩家解绑
    public void lifePlayerCreateUnbind(String providerId) {
        PlayHttpService.getInstance().lifePlayerCreateUnbind(providerId).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(BaseResponseEntity response) {
                        // The payload is null, so for unbinding only code 106 carries meaning.
                        mListener.onRemoteDataCallBack(106, null);
                    }
                });
    }

    //去转赠商家
    public void transferProvider(String providerId) {
        PlayHttpService.getInstance().transferProvider(providerId).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(BaseResponseEntity response) {
                        // Reuses code 105 from a successful sign, but unlike signing it posts
                        // nothing on SIGN_SHOP_SUC.
                        mListener.onRemoteDataCallBack(105, null);
                    }
                });
    }

    //查询贡献
    public void vipProfitDetailPageList(Date beginDay, Date endDay, int pageNum, int pageSize, int profitStatus, String shopId) {
        // The format pattern fixes the time part, so a begin Date anywhere within a day becomes
        // that day at 00:00:00 and the end becomes its day at 23:59:59, covering whole days. A
        // null Date becomes an empty string.
        String beginDate = beginDay != null ? DateUtils.getInstance().formatInstance(beginDay.getTime(), "yyyy-MM-dd 00:00:00") : "";
        String endDate = endDay != null ? DateUtils.getInstance().formatInstance(endDay.getTime(), "yyyy-MM-dd 23:59:59") : "";

        JSONObject object = new JSONObject();
        object.put("beginDate", beginDate);
        object.put("endDate", endDate);
        object.put("pageNum", pageNum);
        object.put("pageSize", pageSize);
        object.put("profitStatus", profitStatus);
        object.put("shopId", shopId);

        // Two requests go out with the same JSON object: the page list reports 107 and the total
        // reports 108. Nothing here orders their replies, so the listener may get either first.
        PlayHttpService.getInstance().vipProfitDetailPageList(object).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<LifePlayerIncomeData>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<LifePlayerIncomeData>> response) {
                        mListener.onRemoteDataCallBack(107, response.getData());
                    }
                });

        PlayHttpService.getInstance().vipProfitTotal(object).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<String>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<String> response) {
                        mListener.onRemoteDataCallBack(108, response.getData());
                    }
                });
    }

    public void playerWXShare() {
        PlayHttpService.getInstance().playerWXShare().compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<LifePlayerShareData>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<LifePlayerShareData> response) {
                        // The share data object is delivered under code 109.
                        mListener.onRemoteDataCallBack(109, response.getData());
                    }
                });
    }

    //获取邀请人数
    public void getPlayerInviteCount() {
        PlayHttpService.getInstance().getPlayerInviteCount().compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<InviteManSumBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<InviteManSumBean> response) {
                        // The invite-count bean is delivered under code 120.
                        mListener.onRemoteDataCallBack(120, response.getData());
                    }
                });
    }


    //查询地图附近信息
    public void queryMapNearby(final Double lat,
                               final String lng,
                               Integer distance
    ) {
        // Latitude arrives as a Double but longitude as a String, and both go to the service
        // unchanged along with the possibly null distance. The list of map objects is reported as
        // 130.
        PlayHttpService.getInstance().queryMapNearby(lat, lng, distance).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<List<MapObjBean>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<List<MapObjBean>> response) {
                        mListener.onRemoteDataCallBack(130, response.getData());
                    }
                });
    }

    /**
     * 邀请记录
     */
    public void getPlayerInvitePage(Date beginDay, Date endDay,
                                    int inviteStatus,
                                    int pageNum,
                                    int pageSize) {
        // Uses the same whole-day formatting as vipProfitDetailPageList, with an empty string for
        // a null date.
        String beginDate = beginDay != null ? DateUtils.getInstance().formatInstance(beginDay.getTime(), "yyyy-MM-dd 00:00:00") : "";
        String endDate = endDay != null ? DateUtils.getInstance().formatInstance(endDay.getTime(), "yyyy-MM-dd 23:59:59") : "";
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("beginDate", beginDate);
        jsonObject.put("endDate", endDate);
        jsonObject.put("inviteStatus", inviteStatus);
        jsonObject.put("pageNum", pageNum);
        jsonObject.put("pageSize", pageSize);
        // The request takes the formatted dates and integers as separate arguments.
        PlayHttpService.getInstance().getPlayerInvitePage(beginDate, endDate, inviteStatus, pageNum, pageSize).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<LifePlayerInviteUsers>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<LifePlayerInviteUsers>> response) {
                        // The page of invited users is reported under code 110.
                        mListener.onRemoteDataCallBack(110, response.getData());
                    }
                });
    }


    /**
     * 获取泡泡类型
     */
    public void findBubbleType() {
        Map<String, String> map = new HashMap<>();
        // The type filter is a fixed string and the only entry in the map given to playType.
        map.put("type", "6");
        PlayHttpService.getInstance().playType(map).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<List<PlayTypeBean>>>(mLifecycle, mContext) {
                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }

                    @Override
                    public void onSuccess(ObjectEty<List<PlayTypeBean>> response) {
                        // The list of bubble types is delivered under code 140.
                        mListener.onRemoteDataCallBack(140, response.getData());
                    }
                });
    }

    /**
     * 发泡泡
     */
    public void sendBubblingInMap(String lat, String lng, String bubblingContent, Integer bubblingId) {
        PlayHttpService.getInstance().sendBubblingInMap(lat, lng, bubblingContent, bubblingId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<String>>(mLifecycle, mContext) {
                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }

                    @Override
                    public void onSuccess(ObjectEty<String> response) {
                        // Unlike most callbacks, the whole ObjectEty wrapper is passed under code
                        // 150 rather than its data.
                        mListener.onRemoteDataCallBack(150, response);
                    }
                });
    }

    /**
     * 更新位置
     */
    public void nearbyUpdateLocation(String lat, String lng, Integer locationType) {
        PlayHttpService.getInstance().nearbyUpdateLocation(lat, lng, locationType)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<String>>(mLifecycle, mContext) {
                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }

                    @Override
                    public void onSuccess(ObjectEty<String> response) {
                        // Only the unwrapped string data reaches the listener, under code 160.
                        mListener.onRemoteDataCallBack(160, response.getData());
                    }
                });
    }

    /**
     * 附近的人信息
     */
    public void nearbyMyInfo(String userId) {
        PlayHttpService.getInstance().nearbyMyInfo(userId).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<NearByInfoBean>>(mLifecycle, mContext) {
                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }

                    @Override
                    public void onSuccess(ObjectEty<NearByInfoBean> response) {
                        // The nearby-info bean is delivered under code 170.
                        mListener.onRemoteDataCallBack(170, response.getData());
                    }

                    // This empty override does not call super, so a failing response skips the
                    // base failure handling and produces no listener callback.
                    @Override
                    public void onFailing(ObjectEty<NearByInfoBean> response) {

                    }
                });
    }
}
