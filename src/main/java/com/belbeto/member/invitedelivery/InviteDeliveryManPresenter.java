/*
 * Runs each invite-rider network request and forwards its payload to the listener under a fixed
 * code: 101 for plan info, 102 for a page of invite records, 103 for the full invited-rider list
 * and 104 for an invite code. Each request goes through the shared Rx transformer and is observed
 * by a BaseObserver bound to the caller's lifecycle and context. On failure most methods still
 * report their code with null, so the listener can reset its views. deliveryPlanInfo chains
 * allInviteRecord after it succeeds, so the 101 callback always comes before 103 in that sequence.
 */
package com.belbeto.member.invitedelivery;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.belbeto.member.invite.bean.InviteCodeBean;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.HttpService;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ListEty;
import com.belbeto.member.network.ObjectEty;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

/**
 * 描述　: 邀请骑手
 */
public class InviteDeliveryManPresenter extends BasePresenter {

    public InviteDeliveryManPresenter(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
    }

    /**
     * Reports the plan first and then starts the full record fetch. On failure no 103 request is
     * made.
     */
    public void deliveryPlanInfo(String couponPlanId) { //优惠券邀请骑手计划详情
        HttpService.getInstance().deliveryPlanInfo(couponPlanId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<DeliveryPlanInfo>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<DeliveryPlanInfo> ety) {
                        mListener.onRemoteDataCallBack(101, ety.getData());
                        allInviteRecord(couponPlanId);
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        // Reports null so the listener can tell a failure from a missing callback.
                        mListener.onRemoteDataCallBack(101, null);
                    }
                });
    }

    /**
     * couponPrice and inviteDeliveryOrderNumber are declared long. The fragment's int fields widen
     * into them.
     */
    public void planInviteRecord(String couponPlanId, int pageNum, int pageSize, int awardType, long couponPrice, long inviteDeliveryOrderNumber) { //邀请骑手记录
        HttpService.getInstance().planInviteRecord(couponPlanId, pageNum, pageSize, awardType, couponPrice, inviteDeliveryOrderNumber)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<InviteDeliveryManRecord>>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<InviteDeliveryManRecord>> ety) {
                        // The payload is the CommonPage itself, which carries the list and the
                        // has-next-page flag.
                        mListener.onRemoteDataCallBack(102, ety.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(102, null);
                    }
                });
    }

    /**
     * Called only after deliveryPlanInfo succeeds, and from any other caller.
     */
    public void allInviteRecord(String couponPlanId) {  //邀请骑手全部记录

        HttpService.getInstance().allInviteRecord(couponPlanId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ListEty<DeliveryMan>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ListEty<DeliveryMan> ety) {
                        mListener.onRemoteDataCallBack(103, ety.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(103, null);
                    }
                });
    }

    /**
     * The payload is the whole InviteCodeBean. The listener picks the part it needs.
     */
    public void generateDelivery(int deliveryType) {
        HttpService.getInstance().generateDelivery(deliveryType)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<InviteCodeBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<InviteCodeBean> ety) {
                        mListener.onRemoteDataCallBack(104, ety.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(104, null);
                    }
                });
    }

    /**
     * Reports under the same code 104 as generateDelivery, but its payload is an
     * InviteCodeBean.DataBean, and it overrides no error handler, so a failure sends no callback.
     */
    public void inviteVipTab() {

        HttpService.getInstance().inviteVipTab()
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<InviteCodeBean.DataBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<InviteCodeBean.DataBean> ety) {
                        mListener.onRemoteDataCallBack(104, ety.getData());
                    }
                });
    }
}
