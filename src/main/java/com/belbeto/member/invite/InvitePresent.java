/*
 * Wraps invitation-related HTTP calls. Each method builds its request, passes it through
 * RxTransformerUtils.observableTransformer and subscribes a BaseObserver given the presenter's
 * lifecycle and context. On success the result goes to the listener's onRemoteDataCallBack with a
 * fixed type code, and callers switch on that code to pick the payload type. Only onSuccess is
 * overridden here, so any failure handling rests with BaseObserver.
 */
package com.belbeto.member.invite;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.google.gson.JsonObject;
import com.belbeto.member.group.bean.GroupLeader;
import com.belbeto.member.invite.bean.InviteCodeBean;
import com.belbeto.member.invite.bean.InviteTabBean;
import com.belbeto.member.invite.bean.ShopPlanInfoBean;
import com.belbeto.member.invitedelivery.DeliveryPlanInfo;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.HttpService;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ListEty;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.http.net.revert.BaseResponseEntity;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

public class InvitePresent extends BasePresenter {

    public InvitePresent(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
    }

    /**
     * Sends switchFlag 0 and reports type 1 with the whole ObjectEty wrapper rather than its data.
     */
    public void inviteGetInfo() {
        JsonObject param = new JsonObject();
        param.addProperty("switchFlag", 0);
        HttpService.getInstance().inviteGetInfo(param).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<InviteCodeBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<InviteCodeBean> entity) {
                        mListener.onRemoteDataCallBack(1, entity);
                    }
                });
    }

    /**
     * Posts the application source and VIP id, then reports type 2 with the raw response entity.
     */
    public void saveVipGroupLeader(int source, String vipId) {
        JsonObject param = new JsonObject();
        param.addProperty("applySource", source);
        param.addProperty("vipId", vipId);
        HttpService.getInstance().saveVipGroupLeader(param).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(BaseResponseEntity entity) {
                        mListener.onRemoteDataCallBack(2, entity);
                    }
                });
    }

    /**
     * Takes no parameters and reports type 3 with only the unwrapped GroupLeader data.
     */
    public void getVipGroupLeaderInfo() {
        HttpService.getInstance().getVipGroupLeaderInfo()
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<GroupLeader>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<GroupLeader> entity) {
                        mListener.onRemoteDataCallBack(3, entity.getData());
                    }
                });
    }

    /**
     * The shop id is read from CacheHelp at call time rather than passed in; reports type 4 with
     * the unwrapped ShopPlanInfoBean.
     */
    public void getShopPlanInfo(String planId, int type) {
        JsonObject param = new JsonObject();
        param.addProperty("couponPlanId", planId);
        param.addProperty("shopId", CacheHelp.instance().getShopId());
        param.addProperty("inviteChannelType", type);
        HttpService.getInstance().getShopPlanInfo(param)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<ShopPlanInfoBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<ShopPlanInfoBean> entity) {
                        mListener.onRemoteDataCallBack(4, entity.getData());
                    }
                });
    }

    /**
     * Passes the plan id straight to the service and reports type 5 with the unwrapped
     * DeliveryPlanInfo.
     */
    public void deliveryPlanInfo(String p_id) {
        HttpService.getInstance().deliveryPlanInfo(p_id)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<DeliveryPlanInfo>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<DeliveryPlanInfo> entity) {
                        mListener.onRemoteDataCallBack(5, entity.getData());
                    }
                });
    }

    /**
     * Reports type 5 with the InviteTabBean list; InviteMoreFragment casts its type 5 payload to
     * this list.
     */
    public void getInviteTab() {
        HttpService.getInstance().getInviteTab()
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ListEty<InviteTabBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ListEty<InviteTabBean> entity) {
                        mListener.onRemoteDataCallBack(5, entity.getData());
                    }
                });
    }
}
