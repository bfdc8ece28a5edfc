/*
 * Sends the member group-leader requests: leader info, bank cards, withdrawals, third-party
 * binding, coupon exchange, income records and order pages. Each method builds its parameters,
 * often as a Gson JsonObject body. It sends them through the HttpService or PlayHttpService
 * singleton, applies RxTransformerUtils.observableTransformer(), and subscribes a BaseObserver
 * bound to mLifecycle and mContext. Results reach a listener through onRemoteDataCallBack with an
 * integer code that names the request. Some codes are shared (1, 14, 18), so a caller that issues
 * both requests of a pair cannot tell their results apart by the code alone.
 */
package com.belbeto.member.group;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.google.gson.JsonObject;
import com.belbeto.member.group.bean.BankCard;
import com.belbeto.member.group.bean.BankType;
import com.belbeto.member.group.bean.BindWechatBean;
import com.belbeto.member.group.bean.ErmbBean;
import com.belbeto.member.group.bean.GroupLeader;
import com.belbeto.member.group.bean.HFBindInfo;
import com.belbeto.member.group.bean.WithdrawCouponAndMoney;
import com.belbeto.member.group.bean.WithdrawIncome;
import com.belbeto.member.group.bean.WithdrawRecord;
import com.belbeto.member.group.bean.WithdrawRecordInfo;
import com.belbeto.member.group.bean.WithdrawRecordTotal;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.HttpService;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ListEty;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.network.PlayHttpService;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.http.net.revert.BaseResponseEntity;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

import java.util.List;

/**
 * description: 社区团长
 */

public class GroupPresent extends BasePresenter {

    /**
     * Every request below reads mContext, mLifecycle and mListener, which this class inherits from
     * BasePresenter after this call.
     */
    public GroupPresent(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
    }


    /**
     * Reports code 1 with the GroupLeader payload. The error path also reports code 1, but with
     * null, so the caller gets a callback either way. getHFbindInfo uses the same code 1.
     */
    public void getVipGroupLeaderInfo() {
        HttpService.getInstance().getVipGroupLeaderInfo()
                .compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<GroupLeader>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<GroupLeader> t) {
                mListener.onRemoteDataCallBack(1, t.getData());
            }

            @Override
            protected void onAllError() {
                // super.onAllError() runs first, so the base observer's own error handling happens
                // before the listener is told about the null result.
                super.onAllError();
                mListener.onRemoteDataCallBack(1, null);
            }
        });
    }

    /**
     * Reports code 2 with the default BankCard, or null on the error path.
     */
    public void getVipBankDefaultInfo() {
        HttpService.getInstance().getVipBankDefaultInfo()
                .compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<BankCard>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<BankCard> t) {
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
     * Reports code 3 with the bank type list. With no onAllError override here, a failed request
     * produces no callback, so a caller waiting on code 3 is never told about the failure.
     */
    public void selectBankManageList() {
        HttpService.getInstance().selectBankManageList()
                .compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ListEty<BankType>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ListEty<BankType> t) {
                mListener.onRemoteDataCallBack(3, t.getData());
            }
        });
    }

    //查询是否绑定了汇付
    public void getHFbindInfo() {
        // Uses PlayHttpService rather than HttpService. It reports code 1, the same code as
        // getVipGroupLeaderInfo, with the HFBindInfo, or null on error.
        PlayHttpService.getInstance().getHFbindInfo()
                .compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<HFBindInfo>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<HFBindInfo> t) {
                mListener.onRemoteDataCallBack(1, t.getData());
            }

            @Override
            protected void onAllError() {
                super.onAllError();
                mListener.onRemoteDataCallBack(1, null);
            }
        });
    }

    /**
     * Signals the outcome as an integer flag rather than data. Code 4 carries 1 when the SMS
     * request succeeds and 0 on the error path.
     */
    public void addVipBankSendSms(String bankPhone) {
        HttpService.getInstance().addVipBankSendSms(bankPhone)
                .compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle, mContext) {
            @Override
            public void onSuccess(BaseResponseEntity t) {
                mListener.onRemoteDataCallBack(4, 1);
            }

            @Override
            protected void onAllError() {
                super.onAllError();
                mListener.onRemoteDataCallBack(4, 0);
            }
        });
    }


    /**
     * Gson's addProperty turns a null String argument into a JSON null for that key, so a missing
     * field is still sent under its name.
     */
    public void saveVipBank(String bankManageId, String bankUsername, String identityNumber, String bankCard, String bankPhone, String smsCode) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("bankManageId", bankManageId);
        jsonObject.addProperty("bankUsername", bankUsername);
        jsonObject.addProperty("identityNumber", identityNumber);
        jsonObject.addProperty("bankCard", bankCard);
        jsonObject.addProperty("bankPhone", bankPhone);
        jsonObject.addProperty("smsCode", smsCode);
        HttpService.getInstance().saveVipBank(jsonObject)
                .compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle, mContext) {
            @Override
            public void onSuccess(BaseResponseEntity t) {
                // Success carries only true under code 5. The server's failure message arrives
                // separately under code 0 through onFailing.
                mListener.onRemoteDataCallBack(5, true);
            }

            @Override
            public void onFailing(BaseResponseEntity t) {
                mListener.onRemoteDataCallBack(0, t.getMessage());
            }
        });
    }


    /**
     * Reports code 6 with the member's saved BankCard list, or null on error.
     */
    public void selectVipBankList() {
        HttpService.getInstance().selectVipBankList()
                .compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ListEty<BankCard>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ListEty<BankCard> t) {
                mListener.onRemoteDataCallBack(6, t.getData());
            }

            @Override
            protected void onAllError() {
                super.onAllError();
                mListener.onRemoteDataCallBack(6, null);
            }
        });
    }

    /**
     * Sends no body, only the id as the service argument.
     */
    public void deleteVipBank(String vipBankId) {
        HttpService.getInstance().deleteVipBank(vipBankId)
                .compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle, mContext) {
            @Override
            public void onSuccess(BaseResponseEntity t) {
                // Returns the vipBankId captured from the method argument rather than response
                // data, so the callback identifies which card was removed. Failures produce no
                // callback.
                mListener.onRemoteDataCallBack(7, vipBankId);
            }
        });
    }


    /**
     * Reports code 8 with the coupon-and-money data to mListener, or null on the error path.
     */
    public void withdrawList() {
        HttpService.getInstance().withdrawList()
                .compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<WithdrawCouponAndMoney>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<WithdrawCouponAndMoney> t) {
                mListener.onRemoteDataCallBack(8, t.getData());
            }

            @Override
            protected void onAllError() {
                super.onAllError();
                mListener.onRemoteDataCallBack(8, null);
            }
        });
    }

    /**
     * Same request and code 8, but delivered to the listener passed in instead of mListener. This
     * variant has no error callback, so a failure is silent to that listener.
     */
    public void withdrawList(IPresenterListener presenterListener) {
        HttpService.getInstance().withdrawList()
                .compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<WithdrawCouponAndMoney>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<WithdrawCouponAndMoney> t) {
                presenterListener.onRemoteDataCallBack(8, t.getData());
            }
        });
    }



    /**
     * type	提现类型，
     * WECHAT=微信，E_RMB=电子人民币，HUIFU=汇付斗拱账户
     * vipBankId	非	string	提现发到指定银行账户标识,仅type=HUIFU时需要传入
     * bankName	非	string	银行名称:仅type=HUIFU时需要传入
     * flowAmount	必填	number	本次提现金额
     * realName	非	string	真实姓名:仅type=HUIFU时需要传入：银行卡账户名称，若和汇付预留姓名不一致则需要传入
     */
    public void vipAccountWithdrawApply(String type, String vipBankId, String bankName, String flowAmount, String realName) {
        // All five keys are written whatever the type, including the three meant only for HUIFU. A
        // null argument becomes a JSON null entry as described for saveVipBank.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", type);
        jsonObject.addProperty("vipBankId", vipBankId);
        jsonObject.addProperty("bankName", bankName);
        jsonObject.addProperty("flowAmount", flowAmount);
        jsonObject.addProperty("realName", realName);


        PlayHttpService.getInstance().vipAccountWithdrawApply(jsonObject)
                .compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle, mContext) {
            @Override
            public void onSuccess(BaseResponseEntity t) {
                // The success code is chosen by type. WECHAT gives 90, E_RMB 91, HUIFU 92, and
                // anything else gives 9. For example, type "HUIFU" yields code 92 with true.
                // Comparing from the literal side means a null type does not throw and falls
                // through to 9.
                boolean iswechat = "WECHAT".equals(type);
                if(iswechat){
                    mListener.onRemoteDataCallBack(90, true);
                }else if("E_RMB".equals(type)){
                    mListener.onRemoteDataCallBack(91, true);
                }else if("HUIFU".equals(type)){
                    mListener.onRemoteDataCallBack(92, true);
                }else{
                    mListener.onRemoteDataCallBack(9, true);
                }
            }

            @Override
            public void onFailing(BaseResponseEntity t) {
                // Any server-side rejection goes to mListener as code 0 with the response message,
                // regardless of the withdrawal type.
                mListener.onRemoteDataCallBack(0, t.getMessage());
            }
        });
    }

    /**
     * Sends the same withdrawal request without a realName key. Success is reported only for type
     * E_RMB, as code 91 to the passed listener. Other types get no success callback at all.
     */
    public void vipAccountWithdrawApply2(String type, String vipBankId, String bankName, String flowAmount, IPresenterListener listener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", type);
        jsonObject.addProperty("vipBankId", vipBankId);
        jsonObject.addProperty("bankName", bankName);
        jsonObject.addProperty("flowAmount", flowAmount);

        PlayHttpService.getInstance().vipAccountWithdrawApply(jsonObject)
                .compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle, mContext) {
            @Override
            public void onSuccess(BaseResponseEntity t) {
                if("E_RMB".equals(type)){
                    listener.onRemoteDataCallBack(91, true);
                }
            }

            @Override
            public void onFailing(BaseResponseEntity t) {
                // Failures go to mListener, not to the listener argument, so a caller that only
                // listens on its own listener sees successes but not rejections.
                mListener.onRemoteDataCallBack(0, t.getMessage());
            }
        });
    }



    /**
     * The body fixes clientType to the string "ANDROID" and type to the number 0. Only code varies
     * per call. The BindWechatBean result is reported as code 16.
     */
    public void vipThirdInfoBind(String code) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("clientType", "ANDROID");
        jsonObject.addProperty("type", 0);
        jsonObject.addProperty("code", code);
        HttpService.getInstance().vipThirdInfoBind(jsonObject)
                .compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<BindWechatBean>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<BindWechatBean> t) {
                mListener.onRemoteDataCallBack(16, t.getData());
            }
        });
    }


    /**
     * Reports code 17 with the unbind response data. vipThirdInfoUnbind below calls the same
     * endpoint but reports code 18, so callers choose the method by the code they expect.
     */
    public void vipThirdInfoUnBind(String type) {
        HttpService.getInstance().vipThirdInfoUnBind(type)
                .compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<Object>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<Object> t) {
                mListener.onRemoteDataCallBack(17, t.getData());
            }
        });
    }


    /**
     * 花袋兑换优惠券
     */
    public void exchangeCoupon(String planId, String couponId,int packetPurchasePrice) {
        // shopId is read from CacheHelp at the moment of the call, so it reflects the shop cached
        // then. orderClient is always the number 2.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("planId", planId);
        jsonObject.addProperty("couponId", couponId);
        jsonObject.addProperty("shopId", CacheHelp.instance().getShopId());
        jsonObject.addProperty("packetPurchasePrice", packetPurchasePrice);
        jsonObject.addProperty("orderClient", 2);

        HttpService.getInstance().exchangeCoupon(jsonObject)
                .compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle, mContext) {
            @Override
            public void onSuccess(BaseResponseEntity t) {
                // Success reports code 10 with true. Server rejections arrive as code 0 with the
                // message from onFailing below.
                mListener.onRemoteDataCallBack(10, true);
            }
            @Override
            public void onFailing(BaseResponseEntity t) {
                mListener.onRemoteDataCallBack(0, t.getMessage());
            }

        });
    }


    public void vipIncomeFlowRecordTotal(String date) {
        // Asks for page 1 with a page size of Integer.MAX_VALUE, which is 2147483647, so all of
        // the period's records fall into a single page for the totals. The month goes under the
        // key "date".
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("date", date);
        jsonObject.addProperty("pageNum", 1);
        jsonObject.addProperty("pageSize", Integer.MAX_VALUE);
        HttpService.getInstance().vipIncomeFlowRecordTotal(jsonObject)
                .compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<WithdrawRecordTotal>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<WithdrawRecordTotal> t) {
                mListener.onRemoteDataCallBack(11, t.getData());
            }

            @Override
            protected void onAllError() {
                super.onAllError();
                mListener.onRemoteDataCallBack(11, null);
            }
        });
    }

    /**
     * One page of the month's income and expense records; the result comes back as code 12
     * (null on failure).
     */
    public void vipIncomeFlowRecordList(String date, int pageNum, int pageSize) {
        JsonObject jsonObject = new JsonObject();
        // The key here is "dateTime", not the "date" used by vipIncomeFlowRecordTotal, even though
        // both take the same kind of date argument.
        jsonObject.addProperty("dateTime", date);
        jsonObject.addProperty("pageNum", pageNum);
        jsonObject.addProperty("pageSize", pageSize);
        PlayHttpService.getInstance().vipIncomeFlowRecordList(jsonObject)
                .compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<CommonPage<WithdrawRecord>>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<CommonPage<WithdrawRecord>> t) {
                mListener.onRemoteDataCallBack(12, t.getData());
            }

            @Override
            protected void onAllError() {
                super.onAllError();
                mListener.onRemoteDataCallBack(12, null);
            }
        });
    }

    /**
     * Passes date and pageNum straight to the service method instead of building a JSON body.
     * Reports code 13 with the WithdrawRecordInfo, or null on error.
     */
    public void vipIncomeFlowRecordInfo(String date, int pageNum) {
        HttpService.getInstance().vipIncomeFlowRecordInfo(date, pageNum)
                .compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<WithdrawRecordInfo>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<WithdrawRecordInfo> t) {
                mListener.onRemoteDataCallBack(13, t.getData());
            }

            @Override
            protected void onAllError() {
                super.onAllError();
                mListener.onRemoteDataCallBack(13, null);
            }
        });
    }


    /**
     * Reports code 14 with a CommonPage of WithdrawIncome, or null on error. queryStatus, pageNum
     * and pageSize are forwarded unchanged.
     */
    public void queryVipGroupLeaderOrderPageList(int queryStatus, int pageNum, int pageSize) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("queryStatus", queryStatus);
        jsonObject.addProperty("pageNum", pageNum);
        jsonObject.addProperty("pageSize", pageSize);
        HttpService.getInstance().queryVipGroupLeaderOrderPageList(jsonObject).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<CommonPage<WithdrawIncome>>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<CommonPage<WithdrawIncome>> t) {
                mListener.onRemoteDataCallBack(14, t.getData());
            }
            @Override
            protected void onAllError() {
                super.onAllError();
                mListener.onRemoteDataCallBack(14, null);
            }
        });
    }


    /**
     * 拼团
     */
    public void queryVipGroupLeaderOrderPinPageList(int queryStatus, int pageNum, int pageSize) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("queryStatus", queryStatus);
        jsonObject.addProperty("pageNum", pageNum);
        jsonObject.addProperty("pageSize", pageSize);
        // Uses the same code 14 and the same CommonPage<WithdrawIncome> type as
        // queryVipGroupLeaderOrderPageList. A listener that runs both must track which one it last
        // requested.
        HttpService.getInstance().queryVipGroupLeaderOrderPinPageList(jsonObject).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<CommonPage<WithdrawIncome>>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<CommonPage<WithdrawIncome>> t) {
                mListener.onRemoteDataCallBack(14, t.getData());
            }

            @Override
            protected void onAllError() {
                super.onAllError();
                mListener.onRemoteDataCallBack(14, null);
            }
        });
    }


    /**
     * Reports code 15 with the String payload from the service, or null on error.
     */
    public void getCommonProblem() {
        HttpService.getInstance().getCommonProblem().compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<String>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<String> t) {
                mListener.onRemoteDataCallBack(15, t.getData());
            }

            @Override
            protected void onAllError() {
                super.onAllError();
                mListener.onRemoteDataCallBack(15, null);
            }
        });
    }


    public void vipThirdInfoUnbind(String type) {
        // Identical to vipThirdInfoUnBind except for its code 18. Like that method, it has no
        // error callback.
        HttpService.getInstance().vipThirdInfoUnBind(type).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<Object>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<Object> t) {
                mListener.onRemoteDataCallBack(18, t.getData());
            }
        });
    }

    /**
     * Delivers code 18 with the ErmbBean list to the listener argument, not mListener. It reports
     * null on the error path. Code 18 also names the unbind result above, but that one goes to
     * mListener.
     */
    public void walletBankNoList(IPresenterListener listener) {
        HttpService.getInstance().walletBankNoList().compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<List<ErmbBean>>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<List<ErmbBean>> t) {
                listener.onRemoteDataCallBack(18, t.getData());
            }

            @Override
            protected void onAllError() {
                super.onAllError();
                listener.onRemoteDataCallBack(18, null);
            }
        });
    }




    /**
     * 检查姓名，绑定人民币钱包
     */
    public void bindERMB(Object body) {
        // The body object is forwarded unchanged, so the caller decides its fields. The ERMBInfo
        // result comes back as code 19, or null on the error path.
        HttpService.getInstance().bindERMB(body).compose(RxTransformerUtils.observableTransformer()).subscribe(new BaseObserver<ObjectEty<WithdrawCouponAndMoney.ERMBInfo>>(mLifecycle, mContext) {
            @Override
            public void onSuccess(ObjectEty<WithdrawCouponAndMoney.ERMBInfo> t) {
                mListener.onRemoteDataCallBack(19, t.getData());
            }

            @Override
            protected void onAllError() {
                super.onAllError();
                mListener.onRemoteDataCallBack(19, null);
            }
        });
    }



}
