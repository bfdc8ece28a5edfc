/*
 * Sends the cart and checkout requests and hands each result to the screen through
 * mListener.onRemoteDataCallBack, tagged with an integer id telling the caller which request
 * answered. Every method follows the same chain: a HttpService call, the shared Rx transformer,
 * then a BaseObserver bound to mLifecycle. Some ids are reused across requests, such as 4 for both
 * addOrder rejections and clearCart success, so the caller must know which request it issued. The
 * merged-checkout time methods pass no data back; they write the chosen slot and the list into the
 * ShopData they were given, then send a null signal.
 */
package com.belbeto.member.cart;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belbeto.member.cart.module.CouponsNextEty;
import com.belbeto.member.cart.module.DeliveryFeeEty;
import com.belbeto.member.cart.module.DeliveryTimeData;
import com.belbeto.member.cart.module.MergeCouponsBean;
import com.belbeto.member.cart.module.MergeSettlementResponse;
import com.belbeto.member.cart.module.OrderRq;
import com.belbeto.member.cart.module.SubmitOrderEty;
import com.belbeto.member.cart.module.TimeEty;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.group.bean.WithdrawCouponAndMoney;
import com.belbeto.member.home.module.ProductData;
import com.belbeto.member.my.entity.CouponsEty;
import com.belbeto.member.my.entity.CouponsPackageEty;
import com.belbeto.member.my.entity.MergeRedPacketResponse;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.HttpService;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ListEty;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.store.StoreHomeActivity;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.http.net.revert.BaseResponseEntity;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;
import com.vallevan.baselib.tools.DateUtils;

import java.util.HashMap;
import java.util.List;

public class CartPresent extends BasePresenter {

    /**
     * BasePresenter keeps these as mContext, mLifecycle and mListener, which every request below
     * relies on.
     */
    public CartPresent(Context context, Lifecycle lifecycle, IPresenterListener listener) {
        super(context, lifecycle, listener);
    }

    //获取配送时间列表
    public void getTime(long nowTime, String shopId) {
        // nowTime is turned into a "yyyy-MM-dd HH:mm:ss" string before sending, so the server
        // receives a formatted time, not the raw long.
        HttpService.getInstance().getTime(DateUtils.getInstance().format(nowTime, "yyyy-MM-dd HH:mm:ss"), shopId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ListEty<TimeEty>>(mLifecycle) {
                    @Override
                    public void onSuccess(ListEty<TimeEty> ety) {
                        // Only success is forwarded; a failure reaches no callback here and is
                        // left to BaseObserver's own handling.
                        mListener.onRemoteDataCallBack(2, ety);
                    }
                });
    }

    //下单
    public void addOrder(Object rq, String skuIds) {
        HttpService.getInstance().addOrder(rq)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<SubmitOrderEty>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<SubmitOrderEty> ety) {
                        mListener.onRemoteDataCallBack(3, ety);
                        if (!TextUtils.isEmpty(skuIds)) {
                            skuIds.substring(0, skuIds.length() - 1);
                        }
                    }

                    @Override
                    public void onFailing(ObjectEty<SubmitOrderEty> ety) {
                        // Failure codes fall into three groups. Each handled group returns early,
                        // so BaseObserver's default failure handling runs only for codes not
                        // listed here.
                        int code = ety.getCode();
                        if (code == 5010018
                                || code == 5010021
                                || code == 5010024
                                || code == 5010025
                                || code == 5010026) {
                            // These rejections go back as id 4 with the whole response, letting
                            // the screen read both code and message.
                            mListener.onRemoteDataCallBack(4, ety);
                            return;
                        } else if (code == 5010020 || code == 5010022) {
                            // The message comes from the server, and the single button's label
                            // depends on which of the two codes arrived. Pressing the button
                            // finishes the hosting screen, but only when mContext is an
                            // AppCompatActivity.
                            CommonDialog commonDialog = new CommonDialog(mContext);
                            commonDialog.setTitleContent("温馨提示", ety.getMessage(), Gravity.CENTER);
                            commonDialog.setCenterButton(code == 5010020 ? "返回购物车" : "继续加购");
                            commonDialog.setCenterOnClickListener(() -> {
                                if (mContext instanceof AppCompatActivity) {
                                    ((AppCompatActivity) mContext).finish();
                                }
                            });
                            commonDialog.show();
                            return;
                        } else if (ety.getCode() == 5010023) {
                            // The shop id for the store screen comes from an OrderRq. For any
                            // other request type, code 5010023 ends here with no dialog and no
                            // callback.
                            if (rq instanceof OrderRq) {
                                OrderRq orderRq = (OrderRq) rq;
                                CommonDialog dialog = new CommonDialog(mContext);
                                dialog.setTitleContent("温馨提示", ety.getMessage());
                                dialog.setButton("取消", "前往选择");
                                dialog.setRightOnClickListener(() -> {
                                    // Opens the home screen of orderRq's shop, then finishes the
                                    // current activity so the user does not come back to this
                                    // checkout.
                                    StoreHomeActivity.toStoreHomeActivity(mContext, orderRq.getShopId(), "", "", 1025);
                                    if (mContext instanceof AppCompatActivity) {
                                        ((AppCompatActivity) mContext).finish();
                                    }
                                });
                                dialog.show();
                            }
                            return;
                        }
                        super.onFailing(ety);
                    }
                });
    }

    //下拼单订单
    public void addPinOrder(Object rq) {
        HttpService.getInstance().addPinOrder(rq)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<SubmitOrderEty>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<SubmitOrderEty> ety) {
                        mListener.onRemoteDataCallBack(3, ety);
                    }

                    @Override
                    public void onFailing(ObjectEty<SubmitOrderEty> ety) {
                        int code = ety.getCode();
                        // For code 500, the default handling runs first, then id 2023 carries only
                        // the integer code. The caller therefore receives an Integer, not the
                        // response.
                        if (ety.getCode() == 500) {
                            super.onFailing(ety);
                            mListener.onRemoteDataCallBack(2023, ety.getCode());
                        } else if (code == 5010018
                                || code == 5010021
                                || code == 5010024
                                || code == 5010025
                        ) {
                            // This is the addOrder group without 5010026, which here falls through
                            // to the default handling. These codes go back as id 4 with the whole
                            // response.
                            mListener.onRemoteDataCallBack(4, ety);
                            return;
                        } else {
                            super.onFailing(ety);
                        }
                    }
                });
    }


    //清空购物车
    public void clearCart(String shopId) {
        HttpService.getInstance().clearCart(shopId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(mLifecycle) {
                    @Override
                    public void onSuccess(BaseResponseEntity baseResponseEntity) {
                        // A successful clear reuses id 4, the same id addOrder uses for rejected
                        // orders.
                        mListener.onRemoteDataCallBack(4, baseResponseEntity);
                    }
                });
    }

    //配送费
    public void getDeliveryFee(Object rq) {
        HttpService.getInstance().getDeliveryFee(rq)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<DeliveryFeeEty>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<DeliveryFeeEty> ety) {
                        mListener.onRemoteDataCallBack(6, ety);
                    }

                });
    }

    //统一获取自提时间
    public void getPickUpTakeTime(int memberLevel, String shopId, int type, String activityId, List<ProductData> skuList) {
        // The map becomes the request body. shopId is always added, and the other keys only for
        // member level 4.
        HashMap<String, Object> map = new HashMap<>();
        if (memberLevel == 4) {
            String skuId = "";
            // Only the first product's sku id is sent; a null or empty list just leaves shopSkuId
            // out.
            if (skuList != null && !skuList.isEmpty()) {
                skuId = skuList.get(0).getShopSkuId();
            }
            map.put("buyType", type);
            // A null or empty activityId omits pinMainId rather than sending an empty value.
            if (!TextUtils.isEmpty(activityId)) {
                map.put("pinMainId", activityId);
            }
            if (!TextUtils.isEmpty(skuId)) {
                map.put("shopSkuId", skuId);
            }
        }
        map.put("shopId", shopId);
        HttpService.getInstance().getPickUpTakeTime(map)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ListEty<DeliveryTimeData>>(mLifecycle) {
                    @Override
                    public void onSuccess(ListEty<DeliveryTimeData> ety) {
                        // Reports as id 7, the same id getMergeDeliveryTimeTime uses for its null
                        // signal.
                        mListener.onRemoteDataCallBack(7, ety);
                    }

                });
    }

    //自提协议
    public void getPickupAgreementHtml() {
        HttpService.getInstance().getPickupAgreementHtml()
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<String>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<String> BaseResponseEntity) {
                        // The parameter named BaseResponseEntity is an ObjectEty<String> variable,
                        // not the class, and the whole wrapper is forwarded as id 5.
                        mListener.onRemoteDataCallBack(5, BaseResponseEntity);
                    }
                });
    }

    //获取配送时间
    public void getDeliveryTimeTime(String maiId) {
        HttpService.getInstance().getDeliveryTimeTime(maiId)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ListEty<DeliveryTimeData>>(mLifecycle) {
                    @Override
                    public void onSuccess(ListEty<DeliveryTimeData> ety) {
                        mListener.onRemoteDataCallBack(9, ety);
                    }
                });
    }

    /**
     * The result is written into data instead of being passed to the listener, so the caller reads
     * data's pick fields after the id 8 signal.
     */
    public void getMergePickUpTakeTime(MergeSettlementResponse.ShopData data) {
        HashMap<String, Object> map = new HashMap<>();
        String shopId = data.getShopId();
        map.put("shopId", shopId);
        HttpService.getInstance().getPickUpTakeTime(map)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ListEty<DeliveryTimeData>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ListEty<DeliveryTimeData> ety) {
                        List<DeliveryTimeData> dateList = ety.getData();
                        DeliveryTimeData.Data chooseTime = null;
                        // Only the first two days are used, and formatList labels them today and
                        // tomorrow. The preselected slot is the first slot of day one, or of day
                        // two when day one has none. For example, if day one has no slots and day
                        // two has [a, b], chooseTime ends as a.
                        if (dateList != null && !dateList.isEmpty()) {
                            List<DeliveryTimeData.Data> timeList = dateList.get(0).getTakeTimeList();
                            if (timeList != null && !timeList.isEmpty()) {
                                formatList(timeList, "今天", dateList.get(0).getDate(), dateList.get(0).getWeekDate());
                                chooseTime = timeList.get(0);
                            }
                            if (dateList.size() > 1) {
                                List<DeliveryTimeData.Data> timeList1 = dateList.get(1).getTakeTimeList();
                                if (timeList1 != null && !timeList1.isEmpty()) {
                                    formatList(timeList1, "明天", dateList.get(1).getDate(), dateList.get(1).getWeekDate());
                                    chooseTime = chooseTime == null ? timeList1.get(0) : chooseTime;
                                }
                            }
                            // Both fields stay untouched when the server returns no days, so an
                            // earlier selection survives an empty response.
                            data.setPickChooseTime(chooseTime);
                            data.setPickTimeList(dateList);
                        }
                        // The signal is sent after every successful response, even when the list
                        // was empty.
                        mListener.onRemoteDataCallBack(8, null);
                    }
                });
    }

    /**
     * Same flow as getMergePickUpTakeTime, but it fills the delivery fields of data and signals
     * with id 7 instead of 8.
     */
    public void getMergeDeliveryTimeTime(MergeSettlementResponse.ShopData data) {
        HttpService.getInstance().getDeliveryTimeTime(data.getShopId())
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ListEty<DeliveryTimeData>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ListEty<DeliveryTimeData> ety) {
                        List<DeliveryTimeData> dateList = ety.getData();
                        DeliveryTimeData.Data chooseTime = null;
                        if (dateList != null && !dateList.isEmpty()) {
                            List<DeliveryTimeData.Data> timeList = dateList.get(0).getTakeTimeList();
                            if (timeList != null && !timeList.isEmpty()) {
                                formatList(timeList, "今天", dateList.get(0).getDate(), dateList.get(0).getWeekDate());
                                chooseTime = timeList.get(0);
                            }
                            if (dateList.size() > 1) {
                                List<DeliveryTimeData.Data> timeList1 = dateList.get(1).getTakeTimeList();
                                if (timeList1 != null && !timeList1.isEmpty()) {
                                    formatList(timeList1, "明天", dateList.get(1).getDate(), dateList.get(1).getWeekDate());
                                    chooseTime = chooseTime == null ? timeList1.get(0) : chooseTime;
                                }
                            }
                            data.setDeliveryChooseTime(chooseTime);
                            data.setDeliveryTimeList(dateList);
                        }
                        // getPickUpTakeTime also uses id 7, but with a full response, so the
                        // caller tells the two apart by the payload.
                        mListener.onRemoteDataCallBack(7, null);
                    }
                });
    }

    public void getMergeDeliveryFee(Object rq) {
        HttpService.getInstance().getMergeDeliveryFee(rq)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ListEty<DeliveryFeeEty>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ListEty<DeliveryFeeEty> ety) {
                        // Only the list inside the response is passed on, not the wrapper.
                        mListener.onRemoteDataCallBack(6, ety.getData());
                    }

                    // Errors reported through onAllError still send id 6, with null, so the caller
                    // can stop waiting for the fee.
                    @Override
                    protected void onAllError() {
                        mListener.onRemoteDataCallBack(6, null);
                    }
                });
    }

    /**
     * Stamps each slot in place with its day label, date and weekday, changing the server's
     * objects so a slot carries its day without its parent entry.
     */
    private void formatList(List<DeliveryTimeData.Data> list, String dayString, String date, String weekDate) {
        for (int i = 0; i < list.size(); i++) {
            DeliveryTimeData.Data data = list.get(i);
            data.setDay(dayString);
            data.setDate(date);
            data.setWeekDate(weekDate);
        }
    }

    public void queryNextCoupon(String shopId, long price) {
        // When the user is not logged in, no request is made and no callback fires, so the caller
        // must not wait for id 10 in that case.
        if (!CacheHelp.instance().isLogin()) {
            return;
        }
        JsonObject object = new JsonObject();
        object.addProperty("shopId", shopId);
        object.addProperty("totalPrice", price);
        // clientType is sent as the fixed value 2 here and in queryCouponPacketList.
        object.addProperty("clientType", 2);
        HttpService.getInstance().queryNextCoupon(object)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CouponsNextEty>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<CouponsNextEty> baseResponseEntity) {
                        mListener.onRemoteDataCallBack(10, baseResponseEntity);
                    }
                });
    }

    //获取会员优惠券列表
    public void queryVipCouponList(Object rq) {
        HttpService.getInstance().queryVipCouponList(rq)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CouponsEty>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<CouponsEty> ety) {
                        mListener.onRemoteDataCallBack(11, ety);
                    }

                });
    }


    public void queryCouponPacketList(String shopId, long realAmount, int type, List<ProductData> productList) {
        JsonObject object = new JsonObject();
        object.addProperty("shopId", shopId);
        object.addProperty("realAmount", realAmount);
        object.addProperty("clientType", 2);

        JsonArray array = new JsonArray();
        // productList must not be null because it is iterated directly. Each product adds its shop
        // sku id, and duplicates are sent as they are.
        for (ProductData data : productList) {
            array.add(data.getShopSkuId());
        }
        object.add("skuIdList", array);
        object.addProperty("orderType", type);
        HttpService.getInstance().queryCouponPacketList(object)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CouponsPackageEty>>(mLifecycle) {
                    @Override
                    public void onSuccess(ObjectEty<CouponsPackageEty> baseResponseEntity) {
                        mListener.onRemoteDataCallBack(12, baseResponseEntity);
                    }
                });
    }

    //购买须知
    public void buyNotes() {
        HttpService.getInstance().buyNotes()
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<WithdrawCouponAndMoney.BuyNoteVO>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<WithdrawCouponAndMoney.BuyNoteVO> BaseResponseEntity) {
                        // Only the BuyNoteVO payload is passed on, as id 13.
                        mListener.onRemoteDataCallBack(13, BaseResponseEntity.getData());
                    }
                });
    }

    public void getShopCoupons(Object rq) {
        HttpService.getInstance().getShopCoupons(rq)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<MergeCouponsBean>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<MergeCouponsBean> ety) {
                        mListener.onRemoteDataCallBack(14, ety);
                    }
                });
    }

    public void getPlatCoupons(Object rq) {
        HttpService.getInstance().getPlatCoupons(rq)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<CouponsEty>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<CouponsEty> ety) {
                        // Passes the unwrapped CouponsEty as id 15, whereas queryVipCouponList
                        // sends the whole wrapper as id 11 for the same data type.
                        mListener.onRemoteDataCallBack(15, ety.getData());
                    }
                });
    }

    public void getRedPacketCoupons(Object rq) {
        HttpService.getInstance().getRedPacketCoupons(rq)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ListEty<MergeRedPacketResponse>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ListEty<MergeRedPacketResponse> ety) {
                        mListener.onRemoteDataCallBack(16, ety.getData());
                    }

                    // Errors reported through onAllError still send id 16, with null, so the
                    // caller can tell a failure from a pending request.
                    @Override
                    protected void onAllError() {
                        mListener.onRemoteDataCallBack(16, null);
                    }
                });
    }

    public void mergePlaceAnOrder(Object rq) {
        HttpService.getInstance().mergePlaceAnOrder(rq)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<SubmitOrderEty>>(mLifecycle, mContext) {
                    @Override
                    public void onSuccess(ObjectEty<SubmitOrderEty> ety) {
                        // Merged orders report success as id 17 with the unwrapped SubmitOrderEty,
                        // unlike addOrder's id 3 with the wrapper.
                        mListener.onRemoteDataCallBack(17, ety.getData());
                    }

                    @Override
                    public void onFailing(ObjectEty<SubmitOrderEty> ety) {
                        int code = ety.getCode();
                        // Unlike in addOrder, 5010023 joins this group and goes back as id 18 with
                        // the whole response. No branch needs an early return because nothing
                        // follows the chain.
                        if (code == 5010018
                                || code == 5010021
                                || code == 5010024
                                || code == 5010025
                                || code == 5010023
                        ) {
                            mListener.onRemoteDataCallBack(18, ety);
                        } else if (code == 5010020 || code == 5010022) {
                            CommonDialog commonDialog = new CommonDialog(mContext);
                            commonDialog.setTitleContent("温馨提示", ety.getMessage(), Gravity.CENTER);
                            commonDialog.setCenterButton(code == 5010020 ? "返回购物车" : "继续加购");
                            commonDialog.setCenterOnClickListener(() -> {
                                if (mContext instanceof AppCompatActivity) {
                                    ((AppCompatActivity) mContext).finish();
                                }
                            });
                            commonDialog.show();
                        } else if (code == 5010026) {
                            CommonDialog commonDialog = new CommonDialog(mContext);
                            commonDialog.setTitleContent("结算提示", ety.getMessage(), Gravity.CENTER);
                            commonDialog.setCenterButton("我知道了");
                            commonDialog.setCenterOnClickListener(() -> {
                                if (mContext instanceof AppCompatActivity) {
                                    ((AppCompatActivity) mContext).finish();
                                }
                            });
                            commonDialog.show();
                        } else {
                            // Any other code falls back to BaseObserver's default failure
                            // handling.
                            super.onFailing(ety);
                        }
                    }
                });
    }

}
