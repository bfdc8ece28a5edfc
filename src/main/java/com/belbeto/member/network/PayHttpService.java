/*
 * Holds the single, lazily created payment service instance and forwards its two requests to the
 * inherited mPayApi, which changeBaseUrl replaces. The private constructor leaves getInstance as
 * the only way to obtain an instance.
 */
package com.belbeto.member.network;

import com.belbeto.member.base.bean.PayMethodBean;
import com.belbeto.member.cart.module.PayResultEty;

import io.reactivex.Observable;

import java.util.List;

public class PayHttpService extends HttpService {
    private PayHttpService() {
    }

    public static PayHttpService getInstance() {
        return HttpServiceHolder.S_INSTANCE;
    }

    private static class HttpServiceHolder {
        private static final PayHttpService S_INSTANCE = new PayHttpService();
    }

    public void changeBaseUrl(PayHttpApi payHttpApi) {
        mPayApi = payHttpApi;
    }

    public Observable<ObjectEty<PayResultEty>> queryOrderPayStatus(Object obj) {
        return mPayApi.queryOrderPayStatus(obj);
    }

    public Observable<ObjectEty<List<PayMethodBean>>> queryPayMethodList(String shopId, Integer orderType) {
        return mPayApi.queryPayMethodList(shopId, orderType);
    }

}
