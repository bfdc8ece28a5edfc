/*
 * Runs a two-step payment: toJftPay posts the order id through the presenter's pay request, and
 * its listener serialises the returned PayData to JSON for jftPay, which opens the ICBC
 * PayActivity mini-program flow. The caller's OrderResultCallBack gets onError when no PayData
 * comes back, and otherwise whatever result the pay activity reports.
 */
package com.belbeto.member.tool;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.icbc.ndf.jft.PayActivity;
import com.icbc.ndf.jft.contants.PayResultVO;
import com.icbc.ndf.jft.utils.OrderResultCallBack;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.order.module.PayData;

public class JftPayHelp {

    public void toJftPay(Activity activity, String orderId, BasePresenter basePresenter, OrderResultCallBack callBack) {
        JsonObject body = new JsonObject();
        body.addProperty("orderId", orderId);
        basePresenter.pay(body, new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int code, Object object) {
                // The response code is ignored; only whether object is an ObjectEty decides, and
                // its data is cast to PayData, so null data also takes the error branch.
                PayData payData = object instanceof ObjectEty ? (PayData) ((ObjectEty) object).getData() : null;
                // When the response carries no PayData, the flow stops here and callBack receives
                // onError.
                if (payData != null) {
                    jftPay(activity, JSONObject.toJSONString(payData), orderId, callBack);
                } else {
                    callBack.onError(new PayResultVO(null));
                }
            }
        });
    }


    private void jftPay(Activity activity, String payData, String orderId, OrderResultCallBack callBack) {
        // The order id is encoded as a query parameter, so orderId abc yields
        // pages/index/index?appPay=1&orderId=abc as the page string.
        Uri.Builder builder = Uri.parse("pages/index/index").buildUpon();
        builder.appendQueryParameter("appPay", "1");
        builder.appendQueryParameter("orderId", orderId);
        //调起支付
        PayActivity.openPayActivityMini(activity, payData, builder.toString(), 0, "YOUR_MINI_PROGRAM_ID", "YOUR_WECHAT_APP_ID", new OrderResultCallBack() {
            @Override
            public void onSuccess(PayResultVO payResultVO) {
                // The caller is notified before the tranCode is logged.
                callBack.onSuccess(payResultVO);
                Log.e("支付回调", "onSuccess=" + payResultVO.tranCode);
            }

            @Override
            public void onError(PayResultVO payResultVO) {
                callBack.onError(payResultVO);
                Log.e("支付回调", "onError=" + payResultVO.tranCode);
            }
        });
    }

}
