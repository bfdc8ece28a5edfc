/*
 * Drives the order screens at phone size with a signed-in user: the multi-order list by status tab
 * and order type, the delivery, pickup, variety, life, pay-at-store, group-buy and group-play
 * details, and the contact, pay, cancel and map actions they offer. Each test registers BACKEND
 * answers for the paths it needs, starts an activity with extras naming the tab, type or order,
 * waits for the matching request, then reads the decor view's text or taps by label through
 * ShopRun and AppRun. Started activities are read back from the application shadow, as an intent
 * or through AppRun.startNext. Two tests post on the order:refresh_list channel of LiveEventBus
 * and check what reloads.
 */
package com.belbeto.member.order;

import static com.belbeto.member.AppRun.BACKEND;
import static com.belbeto.member.AppRun.awaitRequest;
import static com.belbeto.member.store.ShopRun.dialog;
import static com.belbeto.member.store.ShopRun.row;
import static com.belbeto.member.store.ShopRun.shows;
import static com.belbeto.member.store.ShopRun.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.match.Ui;
import com.belbeto.member.pinplay.page.NaviBeforeActivity;
import com.belbeto.member.store.ShopRun;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** Delivery orders by status, a delivery order, and the pay-at-store, variety, group-buy and group-play orders. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = ShopRun.PHONE)
public class OrderTest {

    @Before
    public void setUp() {
        // Runs before every test so each one starts from the same signed-in state.
        ShopRun.signedIn();
    }

    @Test
    public void theToPayTabListsUnpaidOrdersWhichOpenPayment() {
        // index 1 opens the second status tab and type 0 the delivery list; the list request's
        // body must carry orderStatus 1 for that tab.
        MultiOrderActivity orders = Robolectric.buildActivity(MultiOrderActivity.class, new Intent().putExtra("index", 1).putExtra("type", 0)).setup().get();
        String body = awaitRequest("vip/order/getOrderList").body;
        assertTrue(body, body.contains("\"orderStatus\":1"));
        View view = orders.getWindow().getDecorView();
        // The row is found by its pay-soon notice, its pay button is tapped and then the confirm
        // dialog's pay button; the next started activity must be the pay screen.
        tap(row(view, "请尽快完成支付"), "去支付");
        tap(dialog(orders), "确认支付");
        Intent pay = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(String.valueOf(pay), pay.getComponent().getClassName().endsWith("NJPayActivity"));
    }

    @Test
    public void varietyOrdersAreListedFromThePlayBackend() {
        // actualPrice is in hundredths of the shown amount: 8800 appears as 88, which the text
        // check below expects.
        BACKEND.put("play/varietyOrder/page", "{\"hasNextPage\":false,\"list\":[{\"orderId\":\"V1\",\"orderSn\":\"ZY20250601001\",\"shopId\":\"shop9\","
                + "\"shopShort\":\"欢乐剧场\",\"orderStatus\":5,\"orderType\":1,\"actualPrice\":8800,\"createTime\":\"2025-06-01 20:00:00\"}]}");
        // index 0 with type 0 loads the all-status delivery list first; the variety page is
        // awaited only after the pager is moved to its third page.
        MultiOrderActivity orders = Robolectric.buildActivity(MultiOrderActivity.class, new Intent().putExtra("index", 0).putExtra("type", 0)).setup().get();
        awaitRequest("vip/order/getOrderList");
        ((androidx.viewpager2.widget.ViewPager2) orders.findViewById(R.id.viewPager)).setCurrentItem(2, false);
        // Moving to page 2 without animation leads to the variety page request; tapping the row
        // then opens OrderMapVarietyDetailActivity.
        awaitRequest("play/varietyOrder/page");
        View view = orders.getWindow().getDecorView();
        assertTrue(AppRun.texts(view).toString(), shows(view, "欢乐剧场") && shows(view, "88"));
        ShopRun.tapRow(view, "欢乐剧场");
        OrderMapVarietyDetailActivity detail = AppRun.startNext(OrderMapVarietyDetailActivity.class);
        // The same contact-service dialog and number are checked from the variety, life and
        // pay-at-store details.
        tap(detail.getWindow().getDecorView(), "联系客服");
        assertTrue(shows(dialog(detail), "4000000000"));
    }

    @Test
    public void aGroupPlayOrderShowsItsActivityAndShop() {
        // The detail path ends in the order id passed as the orderId extra, so the answer is
        // registered under G1.
        BACKEND.put("play/playVipActOrder/vip/detail/G1", "{\"id\":\"G1\",\"orderSn\":\"PW20250601001\",\"shopId\":\"shop9\",\"shopShort\":\"欢乐剧场\","
                + "\"actualPrice\":5800,\"orderStatus\":2,\"createTime\":\"2025-06-01 10:00:00\",\"playComboInfoVO\":{\"id\":\"c1\",\"comboName\":\"双人剧本杀\",\"pinPrice\":5800},"
                + "\"playVipActInfoVO\":{\"id\":\"a1\",\"themeName\":\"周末剧本杀\",\"actPlaceName\":\"欢乐剧场\",\"actStartDate\":\"2025-06-07\",\"actStartTime\":\"14:00\"}}");
        PinPlayOrderDetailActivity detail = Robolectric.buildActivity(PinPlayOrderDetailActivity.class, new Intent().putExtra("orderId", "G1")).setup().get();
        awaitRequest("play/playVipActOrder/vip/detail/G1");
        View view = detail.getWindow().getDecorView();
        assertTrue(AppRun.texts(view).toString(), shows(view, "PW20250601001") && shows(view, "双人剧本杀"));
        // Tapping the activity block must start a screen whose id extra is a1 from
        // playVipActInfoVO, not c1 from playComboInfoVO.
        AppRun.shown(detail.findViewById(R.id.llPinPlayDetail)).performClick();
        Intent play = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("a1", play.getStringExtra("id"));
    }

    @Test
    public void aDeliveredOrderShowsItsItemsAndFees() {
        // One product line gives totalSkuNumber 1, shown as 共1件; shopMobile is the number the
        // contact dialog must show.
        BACKEND.put("vip/order/getMainOrderDetail", "{\"shopShort\":\"鲜果铺\",\"totalSkuNumber\":1,\"shopMobile\":\"05921234567\",\"orderFlowStatus\":\"已完成\","
                + "\"orderFlowContent\":\"感谢您的信任\",\"shopLat\":24.4951,\"shopLng\":118.1962,\"orderAddressLat\":24.494,\"orderAddressLng\":118.195,"
                + "\"order\":{\"id\":\"O0990\",\"orderSn\":\"NJ20250530007\",\"orderStatus\":5,\"shopId\":\"shop1\",\"actualPrice\":1280,\"productPrice\":1280,"
                + "\"payTime\":\"2025-05-30 18:03:00\",\"createTime\":\"2025-05-30 18:02:00\"},"
                + "\"orderProductList\":[{\"skuId\":\"s1\",\"skuName\":\"丹东草莓\",\"number\":1,\"retailPrice\":1280}]}");
        Intent intent = new Intent().putExtra("id", "O0990").putExtra("waitPayFlag", 0);
        OrderMapDetailActivity detail = Robolectric.buildActivity(OrderMapDetailActivity.class, intent).setup().get();
        // The id extra O0990 reaches the detail request as orderId=O0990 in the query string.
        assertTrue(awaitRequest("vip/order/getMainOrderDetail").query.contains("orderId=O0990"));
        View view = detail.getWindow().getDecorView();
        assertTrue(AppRun.texts(view).toString(), shows(view, "鲜果铺") && shows(view, "NJ20250530007") && shows(view, "共1件"));
        tap(view, "联系商家");
        assertTrue(shows(dialog(detail), "05921234567"));
    }

    @Test
    public void aLifeOrderIsJoinedAgainOrOpensItsDetail() {
        // orderType 2 with orderStatus 106 gives a row whose join-again action starts the shop
        // with shopId shop2, while tapping the row itself opens ActOrderDetail.
        BACKEND.put("vip/order/getOrderList", "{\"hasNextPage\":false,\"list\":[{\"orderId\":\"L1\",\"shopId\":\"shop2\",\"shopShort\":\"欢乐剧场\",\"orderType\":2,"
                + "\"orderStatus\":106,\"totalShopNumber\":1,\"actualPrice\":5800,\"detailProductList\":[{\"skuName\":\"双人套餐\"}]}]}");
        MultiOrderActivity orders = Robolectric.buildActivity(MultiOrderActivity.class, new Intent().putExtra("index", 0).putExtra("type", 0)).setup().get();
        awaitRequest("vip/order/getOrderList");
        View view = orders.getWindow().getDecorView();
        tap(row(view, "双人套餐"), "再次参与");
        Intent shop = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("shop2", shop.getStringExtra("shopId"));
        ShopRun.tapRow(view, "双人套餐");
        ActOrderDetail detail = AppRun.startNext(ActOrderDetail.class);
        tap(detail.getWindow().getDecorView(), "联系客服");
        assertTrue(shows(dialog(detail), "4000000000"));
    }

    @Test
    public void payAtStoreOrdersAreListed() {
        // 4560 in hundredths is 45.60, shown as 45.6 with the trailing zero dropped.
        BACKEND.put("vip/order/getOfflineOrderList", "{\"hasNextPage\":false,\"list\":[{\"orderId\":\"F1\",\"orderSn\":\"DF20250601001\",\"shopId\":\"shop1\","
                + "\"shopShort\":\"鲜果铺\",\"orderStatus\":5,\"actualPrice\":4560,\"createTime\":\"2025-06-01 12:00:00\",\"orderType\":3}]}");
        // type 1 selects the pay-at-store list, whose first request goes to getOfflineOrderList.
        MultiOrderActivity orders = Robolectric.buildActivity(MultiOrderActivity.class, new Intent().putExtra("index", 0).putExtra("type", 1)).setup().get();
        awaitRequest("vip/order/getOfflineOrderList");
        View view = orders.getWindow().getDecorView();
        assertTrue(AppRun.texts(view).toString(), shows(view, "鲜果铺") && shows(view, "45.6"));
        ShopRun.tapRow(view, "鲜果铺");
        OrderOfflineDetailActivity detail = AppRun.startNext(OrderOfflineDetailActivity.class);
        tap(detail.getWindow().getDecorView(), "联系客服");
        assertTrue(shows(dialog(detail), "4000000000"));
    }

    @Test
    public void anUnpaidGroupBuyOrderCanBeCancelled() {
        BACKEND.put("vip/pinOrder/getPinGouPageList", "{\"hasNextPage\":false,\"list\":[{\"id\":\"P1\",\"orderSn\":\"PG20250601001\",\"orderStatus\":100,"
                + "\"shopId\":\"shop1\",\"shopShort\":\"鲜果铺\",\"actualPrice\":1990,\"createTime\":\"2025-06-01 09:00:00\",\"systemTime\":\"2025-06-01 09:05:00\","
                + "\"detailVOList\":[{\"skuId\":\"s1\",\"skuName\":\"丹东草莓\",\"skuNum\":1,\"pinPrice\":1990}]}]}");
        // type 3 selects the group-buy list; orderStatus 100 shows the to-pay label and a cancel
        // button.
        MultiOrderActivity orders = Robolectric.buildActivity(MultiOrderActivity.class, new Intent().putExtra("index", 0).putExtra("type", 3)).setup().get();
        awaitRequest("vip/pinOrder/getPinGouPageList");
        View view = orders.getWindow().getDecorView();
        assertTrue(AppRun.texts(view).toString(), shows(view, "待付款") && shows(view, "丹东草莓"));
        // Cancel first asks for confirmation; the dialog's own cancel button sends
        // pingouOrderCancel with id=P1 in the query.
        tap(row(view, "丹东草莓"), "取消订单");
        View confirm = dialog(orders);
        assertTrue(shows(confirm, "确认取消该订单？"));
        tap(confirm, "取消订单");
        assertTrue(awaitRequest("vip/pinOrder/pingouOrderCancel").query.contains("id=P1"));
    }

    @Test
    public void aMainOrderPaidWhileOpenLetsItsSheetDownOverTheMap() {
        // One template serves both answers: %s fills orderFlowStatus and %d the order's
        // orderStatus, so 100 and later 101 go out with matching flow texts.
        String order = "{\"shopShort\":\"鲜果铺\",\"orderFlowStatus\":\"%s\",\"shopLat\":24.4951,\"shopLng\":118.1962,\"orderAddressLat\":24.494,\"orderAddressLng\":118.195,"
                + "\"order\":{\"id\":\"M1\",\"orderSn\":\"NJ20250601009\",\"orderStatus\":%d,\"orderType\":0,\"pickingStatus\":201,\"shopId\":\"shop1\",\"actualPrice\":1280,"
                + "\"createTime\":\"2025-06-01 09:00:00\"}}";
        BACKEND.put("vip/order/getMainOrderDetail", String.format(order, "待付款", 100));
        OrderMapDetailActivity2 detail = Robolectric.buildActivity(OrderMapDetailActivity2.class, new Intent().putExtra("id", "M1").putExtra("waitPayFlag", 1)).setup().get();
        awaitRequest("vip/order/getMainOrderDetail");
        BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(detail.findViewById(R.id.bottom_sheet));
        // With waitPayFlag 1 and status 100 the bottom sheet starts expanded over the map.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.getState());
        // the pay screen tells the order screens once the order is paid
        BACKEND.put("vip/order/getMainOrderDetail", String.format(order, "商家已接单", 101));
        // Clearing recorded requests makes the next awaitRequest wait for the reload instead of
        // matching the first load.
        BACKEND.clearRequests();
        // The post triggers a reload of the same detail; with status 101 the sheet becomes
        // draggable and collapses so the map shows.
        LiveEventBus.get("order:refresh_list").post(true);
        awaitRequest("vip/order/getMainOrderDetail");
        View view = detail.getWindow().getDecorView();
        assertTrue(AppRun.texts(view).toString(), shows(view, "商家已接单"));
        assertTrue(sheet.isDraggable());
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.getState());
    }

    @Test
    public void anOrderPaidFromOneTabShowsAgainInTheOtherTabs() {
        // The controller is kept so the activity can be paused and resumed around the refresh
        // post.
        ActivityController<MultiOrderActivity> run = Robolectric.buildActivity(MultiOrderActivity.class, new Intent().putExtra("index", 0).putExtra("type", 0)).setup();
        awaitRequest("vip/order/getOrderList");
        // Tab 0 sends orderStatus 0 and tab 1 orderStatus 1 in their list bodies, which is how
        // listRequests tells their loads apart.
        androidx.viewpager2.widget.ViewPager2 tabs = run.get().findViewById(R.id.view_pager2);
        tabs.setCurrentItem(1, false);
        AppRun.waitUntil(() -> listRequests(1) > 0);
        // Both counts are taken after tab 1's first load, as baselines for what the refresh adds.
        int toPay = listRequests(1);
        int all = listRequests(0);
        // paying leaves the list for the pay screen, which tells the lists once the order is paid
        run.pause();
        LiveEventBus.get("order:refresh_list").post(true);
        run.resume();
        AppRun.waitUntil(() -> listRequests(1) > toPay);
        tabs.setCurrentItem(0, false);
        // A one-second pause before counting leaves room for any extra reload, so the check
        // requires exactly one more tab 0 request, not at least one.
        AppRun.pass(Duration.ofSeconds(1));
        assertEquals(all + 1, listRequests(0));
    }

    /**
     * Counts getOrderList requests whose JSON body has orderStatus equal to status followed by a
     * comma or a closing brace, so status 1 counts a body with "orderStatus":1, but not one with
     * "orderStatus":10, or "orderStatus":101}.
     */
    private static int listRequests(int status) {
        int n = 0;
        for (stubs.server.BackendStub.Request r : BACKEND.requests("vip/order/getOrderList")) {
            if (r.body.contains("\"orderStatus\":" + status + ",") || r.body.contains("\"orderStatus\":" + status + "}")) n++;
        }
        return n;
    }

    @Test
    public void aGroupPlayOrderWithoutItsActivityStillOpens() {
        // No playVipActInfoVO is sent, yet the detail must still render the order number and the
        // completed label for orderStatus 4.
        BACKEND.put("play/playVipActOrder/vip/detail/G2", "{\"id\":\"G2\",\"orderSn\":\"PW20250601002\",\"shopId\":\"shop9\",\"shopShort\":\"欢乐剧场\","
                + "\"actualPrice\":5800,\"orderStatus\":4,\"createTime\":\"2025-06-01 10:00:00\",\"playComboInfoVO\":{\"id\":\"c1\",\"comboName\":\"双人剧本杀\",\"pinPrice\":5800}}");
        PinPlayOrderDetailActivity detail = Robolectric.buildActivity(PinPlayOrderDetailActivity.class, new Intent().putExtra("orderId", "G2")).setup().get();
        awaitRequest("play/playVipActOrder/vip/detail/G2");
        View view = detail.getWindow().getDecorView();
        assertTrue(AppRun.texts(view).toString(), shows(view, "PW20250601002") && shows(view, "已完成"));
    }

    @Test
    public void aPickupOrdersShopOpensInTheInstalledMapApp() {
        // A package under this name is installed before the detail opens; the route intent started
        // at the end must target it.
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        // orderType 1 with a shopAddress gives a pickup order whose navigation button opens
        // NaviBeforeActivity.
        BACKEND.put("vip/order/getMainOrderDetail", "{\"shopShort\":\"鲜果铺\",\"shopLat\":24.4951,\"shopLng\":118.1962,\"orderAddressLat\":24.494,\"orderAddressLng\":118.195,"
                + "\"order\":{\"id\":\"O0991\",\"orderSn\":\"NJ20250530008\",\"orderStatus\":5,\"orderType\":1,\"shopId\":\"shop1\",\"actualPrice\":1280,"
                + "\"shopAddress\":\"中山路1号\",\"createTime\":\"2025-05-30 18:02:00\"}}");
        OrderMapDetailActivity detail = Robolectric.buildActivity(OrderMapDetailActivity.class, new Intent().putExtra("id", "O0991").putExtra("waitPayFlag", 0)).setup().get();
        awaitRequest("vip/order/getMainOrderDetail");
        ShopRun.tapId(detail.getWindow().getDecorView(), R.id.btn_navigation);
        NaviBeforeActivity navi = AppRun.startNext(NaviBeforeActivity.class);
        tap(navi.getWindow().getDecorView(), "导航");
        // Choosing the map entry in the chooser must start an intent aimed at the installed
        // package with an amapuri route URI; a null intent fails the package check first.
        Ui.click(Ui.dialog(), "高德地图");
        Intent route = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", route == null ? null : route.getPackage());
        assertTrue(route.getDataString().startsWith("amapuri://route/plan/"));
    }
}
