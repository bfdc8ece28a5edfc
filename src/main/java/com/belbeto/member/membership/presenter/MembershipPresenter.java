/*
 * Issues the membership requests through the PlayHttpService singleton, applies
 * RxTransformerUtils.observableTransformer, and subscribes with a lifecycle-bound BaseObserver.
 * Most methods hand the unwrapped payload to the inherited mListener with an integer code from 100
 * to 108, so one listener can route every response by that code. memberGetLevel reports to a
 * listener passed in by the caller instead, and imUsersCheckCertify uses its own success/fail
 * callback. Request bodies are built as fastjson JSONObjects, and memberCreateGrow also reads the
 * cached address from CacheHelp.
 */
package com.belbeto.member.membership.presenter;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.alibaba.fastjson.JSONObject;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.group.bean.KafeiChargePruductBean;
import com.belbeto.member.membership.bean.MemberBuyData;
import com.belbeto.member.membership.bean.MemberCurrentLevelData;
import com.belbeto.member.membership.bean.MemberDressData;
import com.belbeto.member.membership.bean.MemberLevelData;
import com.belbeto.member.membership.bean.MemberListDetailData;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ListEty;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.network.PlayHttpService;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.http.net.revert.BaseResponseEntity;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

public class MembershipPresenter extends BasePresenter {
    public MembershipPresenter(Context mContext, Lifecycle mLifecycle, IPresenterListener mListener) {
        super(mContext, mLifecycle, mListener);
    }


    /**
     * Code 100 is also used by memberGetLevel, but that method reports to its own listener. On
     * mListener, code 100 therefore only ever carries a MemberCurrentLevelData.
     */
    public void memberGetCurrentLevel() {
        PlayHttpService.getInstance().memberGetCurrentLevel()
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<MemberCurrentLevelData>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<MemberCurrentLevelData> data) {
                        mListener.onRemoteDataCallBack(100, data.getData());
                    }
                });
    }

    /**
     * Uses the listener passed in rather than mListener, which keeps this MemberBuyData result
     * under code 100 apart from the current-level result that memberGetCurrentLevel sends to
     * mListener with the same code.
     */
    public void memberGetLevel(String levelId, IPresenterListener listener) {
        PlayHttpService.getInstance().memberGetLevel(levelId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<MemberBuyData>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<MemberBuyData> data) {
                        listener.onRemoteDataCallBack(100, data.getData());
                    }
                });
    }

    /**
     * Delivers the list of all levels, each with its nested rights, to mListener under code 101.
     */
    public void memberGetLevelAllRights() {
        PlayHttpService.getInstance().memberGetLevelAllRights()
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ListEty<MemberLevelData>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ListEty<MemberLevelData> data) {
                        mListener.onRemoteDataCallBack(101, data.getData());
                    }
                });
    }
    /**
     * Requests the dress list with no type argument and reports it under code 102;
     * memberGetDressList is the variant that asks for a single type.
     */
    public void memberGetDress() {
        PlayHttpService.getInstance().memberGetDress()
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ListEty<MemberDressData>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ListEty<MemberDressData> data) {
                        mListener.onRemoteDataCallBack(102, data.getData());
                    }
                });
    }
    /**
     * The dress type picks the callback code: 1 gives 103, 2 gives 104 and 3 gives 106. For any
     * other type the response arrives but no callback is made.
     */
    public void memberGetDressList(int dressType) {
        PlayHttpService.getInstance().memberGetDressList(dressType)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ListEty<MemberDressData>>(mLifecycle) {
                    @Override
                    public void onSuccess(ListEty<MemberDressData> data) {
                        if (dressType == 1) {
                            mListener.onRemoteDataCallBack(103, data.getData());
                        } else if (dressType == 2) {
                            mListener.onRemoteDataCallBack(104, data.getData());
                        } else if (dressType == 3) {
                            mListener.onRemoteDataCallBack(106, data.getData());
                        }

                    }
                });
    }
    /**
     * Sends the chosen dress id with its type. Success is reported as code 105 with a null
     * payload, because the response body is not passed on, so the listener learns only that the
     * update succeeded.
     */
    public void memberUpdateDress(int dressType,String currLevelDressId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("currLevelDressId", currLevelDressId);
        jsonObject.put("dressType", dressType);
        PlayHttpService.getInstance().memberUpdateDress(jsonObject)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle, mContext) {

                    @Override
                    public void onSuccess(BaseResponseEntity data) {
                        mListener.onRemoteDataCallBack(105, null);

                    }
                });
    }
    public void memberGrowList() {
        PlayHttpService.getInstance().memberGrowList()
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ListEty<KafeiChargePruductBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ListEty<KafeiChargePruductBean> data) {
                        mListener.onRemoteDataCallBack(106, data.getData());
                    }
                });
    }
    /**
     * Builds the order body from the cached location plus the product id, pay amount and product
     * count. The client and platform types are fixed at 2 and 0, so every order from this path has
     * the same values for them.
     */
    public void memberCreateGrow(long rechargeProductNum,long payAmount,String rechargeProductId) {
        AddressData playRealAddress = CacheHelp.instance().getPlayRealAddress();
        JSONObject jsonObject = new JSONObject();
        // Without a cached address, the locationAdCode key is left out of the body entirely rather
        // than being sent as null.
        if (playRealAddress != null) {
            jsonObject.put("locationAdCode", playRealAddress.getAdCode());
        }
        jsonObject.put("clientType", 2);//设备端类型 1 微信小程序 2app
        jsonObject.put("platformType", 0);//平台类型 0:wx 1:apliy

        jsonObject.put("rechargeProductId", rechargeProductId);
        jsonObject.put("payAmount", payAmount);
        jsonObject.put("rechargeProductNum", rechargeProductNum);
        // The string returned by the server is forwarded unchanged to mListener under code 107.
        PlayHttpService.getInstance().memberCreateGrow(jsonObject)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<String>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<String> data) {
                        mListener.onRemoteDataCallBack(107, data.getData());
                    }
                });
    }
    /**
     * Reports through the given callback instead of mListener and codes: onSuccess receives the
     * Boolean payload, and onFail is called on any error.
     */
    public void imUsersCheckCertify(String groupId, IPlayListener.IImUsersCheckCertify imUsersCheckCertify) {
        PlayHttpService.getInstance().imUsersCheckCertify(groupId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Boolean> data) {
                        imUsersCheckCertify.onSuccess(data.getData());
                    }

                    // This is the only request in this class that reports failure to its caller.
                    // super.onAllError runs first, so the base error handling still happens before
                    // onFail.
                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        imUsersCheckCertify.onFail();
                    }
                });

    }
    /**
     * createTime is sent in the body exactly as given. The resulting sum and records go to
     * mListener under code 108.
     */
    public void memberGetDetail(String createTime) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("createTime", createTime);
        PlayHttpService.getInstance().memberGetDetail(jsonObject)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<MemberListDetailData>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<MemberListDetailData> data) {
                        mListener.onRemoteDataCallBack(108, data.getData());
                    }
                });
    }

}
