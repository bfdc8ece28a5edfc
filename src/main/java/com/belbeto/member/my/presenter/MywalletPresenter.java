/*
 * Wraps wallet, recharge, payment, withdrawal and income-record requests behind one presenter that
 * talks to two HTTP service singletons. Each method builds a request and passes it through the
 * shared RxJava transformer. It then subscribes a BaseObserver whose onSuccess hands the result to
 * a listener with an integer callback code, which the receiving screen must tell apart. Most
 * methods report to the listener given to the constructor, while several take their own listener
 * per call. The two monthly-total methods share the mList field and fill a map the caller
 * supplies, keyed by the raw month string.
 */
package com.belbeto.member.my.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.belbeto.member.base.bean.PayMentEty;
import com.belbeto.member.group.bean.KafeiChargePruductBean;
import com.belbeto.member.group.bean.PruductScaleBean;
import com.belbeto.member.group.bean.VipWalletBean;
import com.belbeto.member.group.bean.WithdrawCouponAndMoney;
import com.belbeto.member.group.bean.WithdrawRecord;
import com.belbeto.member.group.bean.WithdrawRecordTotal;
import com.belbeto.member.lifePlayer.bean.LifePlayerIncomeData;
import com.belbeto.member.lifePlayer.bean.LifePlayerShopData;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.HttpService;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ListEty;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.network.PlayHttpService;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MywalletPresenter extends BasePresenter {

    public MywalletPresenter(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
    }

    /**
     * Reports the unwrapped LifePlayerShopData with code 101 to the listener passed in, not to
     * mListener. The observer is built without a context, and this method adds no error handling
     * of its own, so a failed request sends nothing to the listener from here.
     */
    public void getSignProviderList(IPresenterListener listener) {
        PlayHttpService.getInstance().getSignProviderList().compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<LifePlayerShopData>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<LifePlayerShopData> response) {
                        listener.onRemoteDataCallBack(101, response.getData());
                    }
                });
    }

    /**
     * Same pattern as getSignProviderList, reporting LifePlayerIncomeData with code 100.
     * accountList and getKaFeiList also send code 100, with a null payload, so a listener used for
     * both must tell them apart by payload.
     */
    public void getPlayerStatistic(IPresenterListener presenterListener) {
        PlayHttpService.getInstance().getPlayerStatistic().compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<LifePlayerIncomeData>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<LifePlayerIncomeData> response) {
                        presenterListener.onRemoteDataCallBack(100, response.getData());
                    }
                });
    }

    /**
     * Reports through a dedicated callback interface instead of a code. onSuccess receives the
     * unwrapped Boolean, and the error override calls onFail, so the caller hears about failures
     * too.
     */
    public void imUsersCheckCertify(String vipId, IPlayListener.IImUsersCheckCertify iImUsersCheckCertify) {
        PlayHttpService.getInstance().imUsersCheckCertify(vipId).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Boolean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Boolean> response) {
                        iImUsersCheckCertify.onSuccess(response.getData());
                    }

                    @Override
                    protected void onAllError() {
                        // The base error handling runs before the caller's onFail.
                        super.onAllError();
                        iImUsersCheckCertify.onFail();
                    }
                });
    }

    /**
     * This overload delivers the unwrapped VipWalletBean straight to the given callback. Its error
     * override only delegates to the base class, so the callback receives nothing when the request
     * fails.
     */
    public void getPlayVipWallet(IPlayListener.IPlayVipWallet iPlayVipWallet) {
        PlayHttpService.getInstance().getPlayVipWallet().compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<VipWalletBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<VipWalletBean> response) {
                        iPlayVipWallet.onSuccess(response.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }
    /**
     * This overload sends the whole ObjectEty wrapper, not its data, to mListener under code 9797,
     * so the receiver must call getData itself.
     */
    public void getPlayVipWallet() {
        PlayHttpService.getInstance().getPlayVipWallet().compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<VipWalletBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<VipWalletBean> response) {
                        mListener.onRemoteDataCallBack(9797, response);
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });
    }


    public void getPlayVipWalletTrade(String tradeNo) {
    }


    /**
     * Sends the whole wrapper to mListener under code 9666. getSixChargePruduct uses the same code
     * with a ListEty payload, so a listener that gets code 9666 must check the payload type to
     * tell the two apart.
     */
    public void productsNewList() {
        PlayHttpService.getInstance().productsNewList().compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<PruductScaleBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<PruductScaleBean> response) {
                        mListener.onRemoteDataCallBack(9666, response);
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });

    }

    /**
     * Reuses code 9666, but the payload is a ListEty of KafeiChargePruductBean rather than an
     * ObjectEty.
     */
    public void getSixChargePruduct() {
        PlayHttpService.getInstance().getSixChargePruduct().compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ListEty<KafeiChargePruductBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ListEty<KafeiChargePruductBean> response) {
                        mListener.onRemoteDataCallBack(9666, response);
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });

    }

    /**
     * Orders by product id and sends the ObjectEty<String> wrapper to mListener under code 4444.
     * rechargeOrdersByMoney uses the same code, so both kinds of order arrive in one handler.
     */
    public void rechargeOrders(String productId, String vipId) {
        PlayHttpService.getInstance().rechargeOrders(productId, vipId).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<String>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<String> response) {
                        mListener.onRemoteDataCallBack(4444, response);
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });

    }
    /**
     * Orders by an amount instead of a product id, and the result takes the same code-4444 path as
     * rechargeOrders.
     */
    public void rechargeOrdersByMoney(Integer money, String vipId) {
        PlayHttpService.getInstance().rechargeOrdersByMoney(money, vipId).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<String>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<String> response) {
                        mListener.onRemoteDataCallBack(4444, response);
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                    }
                });

    }


    /**
     * Calls HttpService rather than PlayHttpService and reports the unwrapped
     * WithdrawCouponAndMoney with code 8 to the listener passed in.
     */
    public void withdrawList(IPresenterListener presenterListener) {
        HttpService.getInstance().withdrawList().compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<WithdrawCouponAndMoney>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<WithdrawCouponAndMoney> response) {
                        presenterListener.onRemoteDataCallBack(8, response.getData());
                    }
                });
    }


    /**
     * The parameter named mListener hides the inherited field, so both callbacks go to the
     * caller's listener. Success sends the wrapper under 5555, while onFailing forwards the
     * wrapper under the response's own code, so the listener can react to specific server codes.
     */
    public void getSignProviderTip(IPresenterListener mListener) {
        PlayHttpService.getInstance().getSignProviderTip().compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Object>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<Object> response) {
                        mListener.onRemoteDataCallBack(5555, response);
                    }

                    @Override
                    public void onFailing(ObjectEty<Object> response) {
                        mListener.onRemoteDataCallBack(response.getCode(),response);
                    }
                });
    }

    /**
     * Sends the unwrapped String to mListener under code 6666. On error it sends 6666 with null,
     * so a null payload under this code marks a failed payment.
     */
    public void unifiedApiPayment(PayMentEty payMentEty) {
        PlayHttpService.getInstance().unifiedApiPayment(payMentEty).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<String>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<String> response) {
                        mListener.onRemoteDataCallBack(6666, response.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(6666, null);
                    }
                });
    }



    /**
     * Keeps the same 6666 contract as unifiedApiPayment, but sends to the listener argument when
     * it is non-null. Passing null falls back to mListener.
     */
    public void unifiedPlayPayment(PayMentEty payMentEty, IPresenterListener listener) {
        PlayHttpService.getInstance().unifiedPlayPayment(payMentEty).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<String>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<String> response) {
                        if(listener!=null)listener.onRemoteDataCallBack(6666, response.getData());
                        else
                        mListener.onRemoteDataCallBack(6666, response.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        if(listener!=null)listener.onRemoteDataCallBack(6666, null);
                        else
                        mListener.onRemoteDataCallBack(6666, null);
                    }
                });
    }


    /**
     * Holds the dateTime list sent in the total requests. Each total call clears it and adds one
     * entry before building its body, so the list holds exactly one month when a request is built.
     */
    private final List<String> mList = new ArrayList<>();
    // Turns the year character into "-" and drops the trailing month character
    private String format(String dateTime) {
        // Returning early keeps substring from running with an end of -1 on an empty string, and
        // from dereferencing null.
        if(TextUtils.isEmpty(dateTime)) return "";
        // Both the year character and "-" are one char, so the length stays the same, and cutting
        // at the original length minus one drops exactly the last char. For example, six-char
        // "ab年cd月" becomes "ab-cd月", and substring(0,5) gives "ab-cd".
        return dateTime.replace("年","-").substring(0,dateTime.length()-1);
    }

    /**
     * 订单合计
     *
     * @param dateTime
     */
    public void accountTotal(HashMap<String, WithdrawRecordTotal> recordTotalHashMap, String dateTime, Integer signProviderId) {
        // The list is a field shared with kaFeiTotal, so it is cleared before the month is added.
        mList.clear();
        mList.add(format(dateTime));
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("incomeType", null);
        jsonObject.put("dateTime", mList);
        // The server map is keyed by the reformatted month, so the lookup uses format(dateTime),
        // while the caller's map stores the entry under the raw dateTime. Callback 11 fires only
        // when that month is present.
        PlayHttpService.getInstance().accountTotal(jsonObject).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Map<String ,WithdrawRecordTotal>>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<Map<String ,WithdrawRecordTotal>> response) {
                        Map<String ,WithdrawRecordTotal> datas=response.getData();
                        // A null data map ends here with no callback and no change to the caller's
                        // map.
                        if(datas==null) return;
                        WithdrawRecordTotal datas1=datas.get(format(dateTime));
                        if (datas1 != null) {
                            recordTotalHashMap.put(dateTime, datas1);
                            mListener.onRemoteDataCallBack(11, datas1);
                        }
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        // On failure, the raw dateTime entry is removed, so the caller's map holds
                        // no total for that month after a failed request.
                        recordTotalHashMap.remove(dateTime);
                    }
                });
    }

    /**
     * 订单合计
     *
     * @param dateTime
     */
    public void kaFeiTotal(HashMap<String, WithdrawRecordTotal> recordTotalHashMap, String dateTime, Integer signProviderId) {
        // Same steps and callback code 11 as accountTotal. Only the service call that receives the
        // body differs.
        mList.clear();
        mList.add(format(dateTime));
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("incomeType", null);
        jsonObject.put("dateTime", mList);
        PlayHttpService.getInstance().kaFeiTotal(jsonObject).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<Map<String ,WithdrawRecordTotal>>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<Map<String ,WithdrawRecordTotal>> response) {
                        Map<String ,WithdrawRecordTotal> datas=response.getData();
                        if(datas==null) return;
                        WithdrawRecordTotal datas1=datas.get(format(dateTime));
                        if (datas1 != null) {
                            recordTotalHashMap.put(dateTime, datas1);
                            mListener.onRemoteDataCallBack(11, datas1);
                        }
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        recordTotalHashMap.remove(dateTime);
                    }
                });
    }

    /**
     * 订单明细
     *
     * @param context
     * @param dateTime
     * @param incomeType
     */
    public void accountList(Context context, String dateTime, Integer incomeType, int flag, int pageNum) {
        // Builds the body with Gson's JsonObject rather than fastjson. pageSize is fixed at 10, so
        // each call asks for one page of ten records at pageNum.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("dateTime", dateTime);
        jsonObject.addProperty("incomeType", incomeType);
        jsonObject.addProperty("flag",flag);
        jsonObject.addProperty("pageNum", pageNum);
        jsonObject.addProperty("pageSize", 10);
        PlayHttpService.getInstance().vipIncomeFlowRecordList(jsonObject).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<WithdrawRecord>>>(mLifecycle, context) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<WithdrawRecord>> response) {
                        // Success sends the unwrapped CommonPage under code 12.
                        mListener.onRemoteDataCallBack(12, response.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        // Failure sends code 100 with null, the same code getPlayerStatistic uses
                        // for its income data.
                        mListener.onRemoteDataCallBack(100, null);
                    }
                });
    }

    /**
     * 卡费流水查询
     *
     * @param context
     * @param dateTime
     * @param incomeType
     */
    public void getKaFeiList(Context context, String dateTime, Integer incomeType, int flag, int pageNum) {
        // Builds the same body as accountList but sends it to getPlayVipWalletTrade, using the
        // same codes 12 and 100, so one handler can serve both lists.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("dateTime", dateTime);
        jsonObject.addProperty("incomeType", incomeType);
        jsonObject.addProperty("flag",flag);
        jsonObject.addProperty("pageNum", pageNum);
        jsonObject.addProperty("pageSize", 10);
        PlayHttpService.getInstance().getPlayVipWalletTrade(jsonObject).compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CommonPage<WithdrawRecord>>>(mLifecycle, context) {
                    @Override
                    public void onSuccess(ObjectEty<CommonPage<WithdrawRecord>> response) {
                        mListener.onRemoteDataCallBack(12, response.getData());
                    }

                    @Override
                    protected void onAllError() {
                        super.onAllError();
                        mListener.onRemoteDataCallBack(100, null);
                    }
                });
    }


}
