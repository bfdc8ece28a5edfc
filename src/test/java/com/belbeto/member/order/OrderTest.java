package com.belbeto.member.order;

import static com.belbeto.member.AppRun.BACKEND;
import static com.belbeto.member.AppRun.awaitRequest;
import static com.belbeto.member.store.ShopRun.dialog;
import static com.belbeto.member.store.ShopRun.row;
import static com.belbeto.member.store.ShopRun.shows;
import static com.belbeto.member.store.ShopRun.tap;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.store.ShopRun;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** O2 (a delivery order), O3 (pay-at-store orders), O5 (group-buy orders). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = ShopRun.PHONE)
public class OrderTest {

    @Before
    public void setUp() {
        ShopRun.signedIn();
    }

    @Test
    public void aDeliveredOrderShowsItsItemsAndFees() {
        BACKEND.put("vip/order/getMainOrderDetail", "{\"shopShort\":\"鲜果铺\",\"totalSkuNumber\":1,\"shopMobile\":\"05921234567\",\"orderFlowStatus\":\"已完成\","
                + "\"orderFlowContent\":\"感谢您的信任\",\"shopLat\":24.4951,\"shopLng\":118.1962,\"orderAddressLat\":24.494,\"orderAddressLng\":118.195,"
                + "\"order\":{\"id\":\"O0990\",\"orderSn\":\"NJ20250530007\",\"orderStatus\":5,\"shopId\":\"shop1\",\"actualPrice\":1280,\"productPrice\":1280,"
                + "\"payTime\":\"2025-05-30 18:03:00\",\"createTime\":\"2025-05-30 18:02:00\"},"
                + "\"orderProductList\":[{\"skuId\":\"s1\",\"skuName\":\"丹东草莓\",\"number\":1,\"retailPrice\":1280}]}");
        Intent intent = new Intent().putExtra("id", "O0990").putExtra("waitPayFlag", 0);
        OrderMapDetailActivity detail = Robolectric.buildActivity(OrderMapDetailActivity.class, intent).setup().get();
        assertTrue(awaitRequest("vip/order/getMainOrderDetail").query.contains("orderId=O0990"));
        View view = detail.getWindow().getDecorView();
        assertTrue(AppRun.texts(view).toString(), shows(view, "鲜果铺") && shows(view, "NJ20250530007") && shows(view, "共1件"));
    }

    @Test
    public void payAtStoreOrdersAreListed() {
        BACKEND.put("vip/order/getOfflineOrderList", "{\"hasNextPage\":false,\"list\":[{\"orderId\":\"F1\",\"orderSn\":\"DF20250601001\",\"shopId\":\"shop1\","
                + "\"shopShort\":\"鲜果铺\",\"orderStatus\":5,\"actualPrice\":4560,\"createTime\":\"2025-06-01 12:00:00\",\"orderType\":3}]}");
        MultiOrderActivity orders = Robolectric.buildActivity(MultiOrderActivity.class, new Intent().putExtra("index", 0).putExtra("type", 1)).setup().get();
        awaitRequest("vip/order/getOfflineOrderList");
        View view = orders.getWindow().getDecorView();
        assertTrue(AppRun.texts(view).toString(), shows(view, "鲜果铺") && shows(view, "45.6"));
    }

    @Test
    public void anUnpaidGroupBuyOrderCanBeCancelled() {
        BACKEND.put("vip/pinOrder/getPinGouPageList", "{\"hasNextPage\":false,\"list\":[{\"id\":\"P1\",\"orderSn\":\"PG20250601001\",\"orderStatus\":100,"
                + "\"shopId\":\"shop1\",\"shopShort\":\"鲜果铺\",\"actualPrice\":1990,\"createTime\":\"2025-06-01 09:00:00\",\"systemTime\":\"2025-06-01 09:05:00\","
                + "\"detailVOList\":[{\"skuId\":\"s1\",\"skuName\":\"丹东草莓\",\"skuNum\":1,\"pinPrice\":1990}]}]}");
        MultiOrderActivity orders = Robolectric.buildActivity(MultiOrderActivity.class, new Intent().putExtra("index", 0).putExtra("type", 3)).setup().get();
        awaitRequest("vip/pinOrder/getPinGouPageList");
        View view = orders.getWindow().getDecorView();
        assertTrue(AppRun.texts(view).toString(), shows(view, "待付款") && shows(view, "丹东草莓"));
        row(view, "丹东草莓").findViewById(R.id.tvCancelOrder).performClick();
        AppRun.pass(java.time.Duration.ofMillis(500));
        View confirm = dialog(orders);
        assertTrue(shows(confirm, "确认取消该订单？"));
        tap(confirm, "取消订单");
        assertTrue(awaitRequest("vip/pinOrder/pingouOrderCancel").query.contains("id=P1"));
    }
}
