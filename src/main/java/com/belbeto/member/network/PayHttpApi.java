/*
 * Declares two Retrofit endpoints on the payment service. A GET lists pay methods for a shop and
 * order type, and a POST sends an object body to query an order's payment status.
 */
package com.belbeto.member.network;

import com.belbeto.member.base.bean.PayMethodBean;
import com.belbeto.member.cart.module.PayResultEty;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PayHttpApi {

    @GET("pay/open/queryPayMethodList")
    Observable<ObjectEty<List<PayMethodBean>>> queryPayMethodList(@Query("shopId") String shopId, @Query("orderType") Integer orderType);

    @POST("pay/open/order/queryStatus")
    Observable<ObjectEty<PayResultEty>> queryOrderPayStatus(@Body Object obj);

}
