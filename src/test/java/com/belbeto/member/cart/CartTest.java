/*
 * Tests the cart screens under Robolectric in phone configuration with the user signed in. They
 * cover the cart list, single-shop checkout with and without a delivery address, and the pay
 * result with shared coupons or the lottery. They also cover the merged checkout with shop
 * coupons, red packets and pick-up, and the coupon and address choosers. Most tests register a
 * backend answer, build the activity with the data a previous screen would pass, wait for its
 * request and then tap by text or id. Three tests call the coupon beans directly to check how
 * selected and deselected coupons add up per shop.
 */
package com.belbeto.member.cart;

import static com.belbeto.member.AppRun.BACKEND;
import static com.belbeto.member.AppRun.awaitRequest;
import static com.belbeto.member.store.ShopRun.dialog;
import static com.belbeto.member.store.ShopRun.row;
import static com.belbeto.member.store.ShopRun.shows;
import static com.belbeto.member.store.ShopRun.tap;
import static com.belbeto.member.store.ShopRun.tapId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.cart.module.SettlementEty;
import com.belbeto.member.store.ShopRun;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The multi-shop cart, merged checkout, single-shop checkout (the group-buy one in detail.ProductDetailTest), the pay result and shared coupons. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = ShopRun.PHONE)
public class CartTest {
    /**
     * An unclosed settlement for shop1 with one line of two items at 1500 each; every use appends
     * "}" alone, or further fields plus "}", before Gson parses it.
     */
    private static final String SETTLEMENT = "{\"shopId\":\"shop1\",\"martId\":\"m1\",\"shopShort\":\"鲜果铺\",\"supportDelivery\":0,\"pickUpFlag\":0,\"productPrice\":3330,"
            + "\"settleOrderProductList\":[{\"skuId\":\"s1\",\"skuName\":\"丹东草莓\",\"number\":2,\"retailPrice\":1500,\"skuType\":0}]";

    @Before
    public void setUp() {
        ShopRun.signedIn();
    }

    @Test
    public void theCartListsEachShopsItemsAndChangesQuantities() {
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        awaitRequest("vip/cart/getCartListMarket");
        View view = cart.getWindow().getDecorView();
        assertTrue(AppRun.texts(view).toString(), shows(view, "鲜果铺") && shows(view, "丹东草莓") && shows(view, "纯牛奶 1L"));
        row(view, "鲜果铺").findViewById(R.id.item_cart_ly_valid);
        // The name's view sits inside the product row, so the loop below climbs parents until one
        // holds an add button, which is then the add button of that product's row.
        View milk = ShopRun.find(view, "纯牛奶 1L");
        while (milk.findViewById(R.id.product_add) == null) milk = (View) milk.getParent();
        ShopRun.tapPicture(milk.findViewById(R.id.product_add));
        // Adding sends the milk's sku s2 with number 1 to the add path.
        JsonObject add = JsonParser.parseString(awaitRequest("vip/cart/addCartMarket").body).getAsJsonObject();
        assertEquals("s2", add.get("skuId").getAsString());
        assertEquals(1, add.get("number").getAsInt());
        // editing offers 全选 (select all) beside 删除
        tap(view, "编辑");
        tap(view, "全选");
        // Select all is sent per shop, so the request names shop1.
        assertTrue(awaitRequest("vip/cart/selectedCartMarket").body.contains("\"shopId\":\"shop1\""));
    }

    @Test
    public void checkoutWithoutAnAddressAsksForOneThenOrdersWithTheFirstSlot() {
        SettlementEty noAddress = new Gson().fromJson(SETTLEMENT + "}", SettlementEty.class);
        ActOrderAffirm affirm = Robolectric.buildActivity(ActOrderAffirm.class, new Intent().putExtra("data", noAddress)).setup().get();
        // The page loads the delivery slots when it opens, and the order placed later takes its
        // time from them.
        awaitRequest("vip/shop/getDeliveryTimeTime");
        // the shop offers both: the page opens on pick-up, and the delivery tab switches
        tapId(affirm.getWindow().getDecorView(), R.id.btn_delivery);
        affirm.findViewById(R.id.order_affirm_pay).performClick();
        // The half second lets the address prompt dialog appear before its text is read.
        AppRun.pass(java.time.Duration.ofMillis(500));
        assertTrue(shows(dialog(affirm), "请您选择添加收货地址？"));

        SettlementEty withAddress = new Gson().fromJson(SETTLEMENT + ",\"vipAddress\":{\"id\":\"101\",\"userName\":\"王小明\",\"phoneNumber\":\"13800000001\","
                + "\"locationAddress\":\"中山路步行街\",\"detailInfo\":\"3号楼502\",\"addressLat\":24.494062,\"addressLng\":118.195225}}", SettlementEty.class);
        // The same settlement now carries address 101, so paying goes straight to creating the
        // order.
        ActOrderAffirm second = Robolectric.buildActivity(ActOrderAffirm.class, new Intent().putExtra("data", withAddress)).setup().get();
        awaitRequest("vip/shop/getDeliveryTimeTime");
        // The one-second wait lets the delivery slots load before the delivery tab is chosen.
        AppRun.pass(java.time.Duration.ofSeconds(1));
        tapId(second.getWindow().getDecorView(), R.id.btn_delivery);
        second.findViewById(R.id.order_affirm_pay).performClick();
        JsonObject order = JsonParser.parseString(awaitRequest("vip/order/addOrder").body).getAsJsonObject();
        assertEquals("101", order.get("vipAddressId").getAsString());
        assertEquals("shop1", order.get("shopId").getAsString());
        // The order body carries the time of the first delivery slot.
        assertTrue(order.toString(), order.toString().contains("2025-06-01 10:00:00"));
    }

    @Test
    public void thePayResultOffersTheOrdersCouponsToShare() {
        // Three coupons can be shared, under record r7.
        BACKEND.put("vip/order/getOrderShareCoupons", "{\"couponNum\":3,\"shareTitle\":\"鲜果铺请你吃水果\",\"couponShareRecordId\":\"r7\",\"canShare\":true}");
        Intent intent = new Intent().putExtra("type", 1).putExtra("time", "2025-06-01 10:30送达").putExtra("OrderId", "M1001").putExtra("ShopId", "shop1");
        ActPayResults result = Robolectric.buildActivity(ActPayResults.class, intent).setup().get();
        // The pay result asks for share coupons with its order id in the query string.
        assertTrue(awaitRequest("vip/order/getOrderShareCoupons").query.contains("orderId=M1001"));
        View view = result.getWindow().getDecorView();
        assertTrue(shows(view, "支付成功") && shows(view, "预计2025-06-01 10:30送达"));
        View coupons = dialog(result);
        assertTrue(shows(coupons, "3") && shows(coupons, "分享给好友"));
        // The close mark must be visible and must have an image.
        org.junit.Assert.assertNotNull(((android.widget.ImageView) AppRun.shown(coupons.findViewById(R.id.btn_close))).getDrawable());
        ShopRun.tapPicture(coupons.findViewById(R.id.btn));
        // Tapping the share button claims the coupons with the record id r7.
        String claim = awaitRequest("vip/order/orderShareCoupons").body;
        assertTrue(claim, claim.contains("r7"));
        // no back mark that does nothing (back is swallowed): the user leaves through 查看订单
        assertEquals(View.GONE, result.findViewById(R.id.tool_back).getVisibility());
        tap(view, "查看订单");
        // Viewing the order starts a screen with key "order" and finishes the pay result.
        assertEquals("order", org.robolectric.Shadows.shadowOf(result).getNextStartedActivity().getStringExtra("key"));
        assertTrue(result.isFinishing());
    }

    @Test
    public void aPayResultWithNoShareCouponsGoesOnToTheLottery() {
        // A "null" body means there are no share coupons, and the lottery request follows the
        // coupon query.
        BACKEND.put("vip/order/getOrderShareCoupons", "null");
        Intent intent = new Intent().putExtra("type", 1).putExtra("time", "2025-06-01 10:30送达").putExtra("OrderId", "M1001").putExtra("ShopId", "shop1");
        Robolectric.buildActivity(ActPayResults.class, intent).setup();
        awaitRequest("vip/order/getOrderShareCoupons");
        awaitRequest("vip/lottery/multiShopLottery");
    }

    @Test
    public void theMergedCheckoutShowsTheShopCouponRulesAndThePickUpPoint() throws Exception {
        BACKEND.put("vip/coupon/getShopCoupons", "{\"enableCouponList\":[{\"shop\":{\"shopId\":\"shop1\",\"shopShort\":\"鲜果铺\"},\"queryVipCouponList\":["
                + "{\"couponName\":\"鲜果满30减5\",\"couponPrice\":500,\"conditionPrice\":3000,\"enableUse\":true,\"vipUserConponRelaId\":\"c1\",\"couponRemarkMsg\":\"仅限鲜果铺\"}]}],\"unableCouponList\":[]}");
        // The merged settlement is read from a JSON file relative to the working directory, so the
        // test must run from the module root.
        String json = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/data/vip/order/mergeSettlement.json")), java.nio.charset.StandardCharsets.UTF_8);
        Intent intent = new Intent().putExtra("data", new Gson().fromJson(json, com.belbeto.member.cart.module.MergeSettlementResponse.class));
        MergeOrderAffirmActivity affirm = Robolectric.buildActivity(MergeOrderAffirmActivity.class, intent).setup().get();
        awaitRequest("vip/coupon/getShopCoupons");
        View view = affirm.getWindow().getDecorView();
        tapId(view, R.id.tv_coupons_content);
        View coupons = dialog(affirm);
        // The usage note brings up the coupon's remark text.
        tap(coupons, "使用说明");
        assertTrue(AppRun.texts(coupons).toString(), shows(coupons, "仅限鲜果铺"));
        tap(coupons, "确定");
        // Switching to pick-up gives access to the pick-up point, whose dialog names the shop.
        tapId(view, R.id.btn_pick_up);
        tapId(view, R.id.btn_pick_up_address);
        View pickUp = dialog(affirm);
        assertTrue(shows(pickUp, "提货点：鲜果铺"));
        tap(pickUp, "导航");
    }

    @Test
    public void aRedPacketGoneAfterACouponChangeLeavesTheMergedDiscount() throws Exception {
        BACKEND.put("vip/coupon/getShopCoupons", "{\"enableCouponList\":[{\"shop\":{\"shopId\":\"shop1\",\"shopShort\":\"鲜果铺\"},\"queryVipCouponList\":["
                + "{\"couponName\":\"鲜果满30减5\",\"couponPrice\":500,\"conditionPrice\":3000,\"enableUse\":true,\"vipUserConponRelaId\":\"c1\"}]}],\"unableCouponList\":[]}");
        BACKEND.put("vip/coupon/getRedPacketCoupons", "[{\"shopId\":\"shop1\",\"shopShort\":\"鲜果铺\",\"redPacketList\":[{\"id\":\"rp1\",\"redPacketPrice\":300}]}]");
        String json = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/data/vip/order/mergeSettlement.json")), java.nio.charset.StandardCharsets.UTF_8);
        Intent intent = new Intent().putExtra("data", new Gson().fromJson(json, com.belbeto.member.cart.module.MergeSettlementResponse.class));
        MergeOrderAffirmActivity affirm = Robolectric.buildActivity(MergeOrderAffirmActivity.class, intent).setup().get();
        awaitRequest("vip/coupon/getRedPacketCoupons");
        View view = affirm.getWindow().getDecorView();
        // The starting discount is the 500 shop coupon plus the 300 red packet, 800 in hundredths,
        // shown as 8.00.
        assertEquals("共减8.00元", ((android.widget.TextView) view.findViewById(R.id.tv_discounts)).getText().toString());
        // after the shop coupon is confirmed again, no red packet applies any more
        BACKEND.put("vip/coupon/getRedPacketCoupons", "[]");
        // The recorded requests are cleared so the red-packet query awaited next belongs to the
        // re-confirm.
        BACKEND.clearRequests();
        tapId(view, R.id.tv_coupons_content);
        tap(dialog(affirm), "确定");
        awaitRequest("vip/coupon/getRedPacketCoupons");
        assertEquals("暂无可用", ((android.widget.TextView) view.findViewById(R.id.tv_redPacket_content)).getText().toString());
        // With no red packet left only the 500 shop coupon counts, shown as 5.00.
        assertEquals("共减5.00元", ((android.widget.TextView) view.findViewById(R.id.tv_discounts)).getText().toString());
    }

    @Test
    public void aShopCouponTakenOffInTheMergedCheckoutIsNotSentForThatShop() {
        com.belbeto.member.cart.module.MergeCouponsBean coupons = new Gson().fromJson("{\"enableCouponList\":["
                + "{\"shop\":{\"shopId\":\"shop1\"},\"queryVipCouponList\":[{\"couponId\":\"k1\",\"couponPrice\":500,\"vipUserConponRelaId\":\"c1\"}]},"
                + "{\"shop\":{\"shopId\":\"shop2\"},\"queryVipCouponList\":[{\"couponId\":\"k2\",\"couponPrice\":300,\"vipUserConponRelaId\":\"c2\"}]}]}",
                com.belbeto.member.cart.module.MergeCouponsBean.class);
        java.util.List<com.belbeto.member.cart.module.MergeSettlementResponse.ShopData> shops = java.util.Arrays.asList(new Gson().fromJson(
                "[{\"shopId\":\"shop1\"},{\"shopId\":\"shop2\"}]", com.belbeto.member.cart.module.MergeSettlementResponse.ShopData[].class));
        // Both shops' coupons count at first: 500 + 300 = 800.
        assertEquals(800, coupons.getAllPrice(shops));
        // the user takes shop2's coupon off and keeps shop1's
        coupons.getEnableCouponList().get(1).getQueryVipCouponList().get(0).setSelected(false);
        // getAllPrice2 sums only the still-selected coupons, 500 for shop1, and leaves shop2 with
        // no coupon money and its coupon id cleared.
        assertEquals(500, coupons.getAllPrice2(shops));
        assertEquals(0, shops.get(1).getShopCouponMoney());
        assertEquals("", shops.get(1).getShopCouponId2());
    }

    @Test
    public void aCrossShopCouponLeavesTheShopCouponAndGoesWhenTakenOff() {
        com.belbeto.member.cart.module.MergeCouponsBean shopCoupons = new Gson().fromJson("{\"enableCouponList\":["
                + "{\"shop\":{\"shopId\":\"shop1\"},\"queryVipCouponList\":[{\"couponId\":\"k1\",\"couponPrice\":500,\"vipUserConponRelaId\":\"c1\"}]}]}",
                com.belbeto.member.cart.module.MergeCouponsBean.class);
        com.belbeto.member.my.entity.CouponsEty platCoupons = new Gson().fromJson("{\"enableCouponList\":[{\"couponPrice\":300,"
                + "\"platCoupon\":{\"couponPrice\":300,\"platCouponShopList\":[{\"shopId\":\"shop1\",\"useCouponPrice\":300}]}}]}",
                com.belbeto.member.my.entity.CouponsEty.class);
        java.util.List<com.belbeto.member.cart.module.MergeSettlementResponse.ShopData> shops = java.util.Arrays.asList(new Gson().fromJson(
                "[{\"shopId\":\"shop1\"}]", com.belbeto.member.cart.module.MergeSettlementResponse.ShopData[].class));
        assertEquals(500, shopCoupons.getAllPrice(shops));
        // The cross-shop coupon's best value is 300, all of it used at shop1.
        assertEquals(300, platCoupons.getBestCoupon(shops));
        // the shop's own coupon and its share of the cross-shop coupon are both taken off its price
        assertEquals(500, shops.get(0).getShopCouponMoney());
        assertEquals(300, shops.get(0).getUseCouponPrice());
        // the user takes the cross-shop coupon off and keeps the shop's
        platCoupons.getEnableCouponList().get(0).setSelected(false);
        // With the only cross-shop coupon deselected, getBestCoupon2 returns -1; shop1's share
        // drops to 0 while its own 500 coupon stays.
        assertEquals(-1, platCoupons.getBestCoupon2(shops));
        assertEquals(500, shops.get(0).getShopCouponMoney());
        assertEquals(0, shops.get(0).getUseCouponPrice());
    }

    @Test
    public void theCouponChooserListsTheUnusableCouponsAndCanTakeNone() {
        BACKEND.put("vip/coupon/queryVipCouponList", "{\"enableCouponList\":[{\"couponName\":\"鲜果满30减5\",\"couponPrice\":500,\"conditionPrice\":3000,\"enableUse\":true}],"
                + "\"unableCouponList\":[{\"couponName\":\"全场满100减20\",\"couponPrice\":2000,\"conditionPrice\":10000}]}");
        Intent intent = new Intent().putExtra("queryCouponDto", new com.belbeto.member.cart.module.QueryCouponDto("shop1", "", 3330L, 0L, 0L));
        ActChooseCoupons choose = Robolectric.buildActivity(ActChooseCoupons.class, intent).setup().get();
        awaitRequest("vip/coupon/queryVipCouponList");
        View view = choose.getWindow().getDecorView();
        // The unusable coupon must be listed under its own heading next to the usable one.
        assertTrue(AppRun.texts(view).toString(), shows(view, "不可用优惠券") && shows(view, "全场满100减20"));
        // Taking no coupon finishes with result code 201.
        tap(view, "不使用优惠券");
        assertEquals(201, org.robolectric.Shadows.shadowOf(choose).getResultCode());
    }

    @Test
    public void theAddressChooserSplitsTheAddressesAndOffersPickUp() {
        BACKEND.put("vip/address/getDeliveryAddressList", "[{\"id\":\"101\",\"userName\":\"王小明\",\"phoneNumber\":\"13800000001\",\"locationAddress\":\"中山路步行街\","
                + "\"detailInfo\":\"3号楼502\",\"deliveryScopeFlag\":1},{\"id\":\"102\",\"userName\":\"李华\",\"phoneNumber\":\"13900000002\",\"locationAddress\":\"软件园二期\",\"detailInfo\":\"望海路10号\"}]");
        Intent intent = new Intent().putExtra("from", ActOrderAddress.FROM_PLACE_AN_ORDER).putExtra("shopId", "shop1").putExtra("adrId", "101").putExtra("flag", 0);
        ActOrderAddress choose = Robolectric.buildActivity(ActOrderAddress.class, intent).setup().get();
        awaitRequest("vip/address/getDeliveryAddressList");
        View view = choose.getWindow().getDecorView();
        // The list is split into sections: the out-of-range heading must show, along with address
        // 102's location and detail joined into one line.
        assertTrue(AppRun.texts(view).toString(), shows(view, "请选择您的配送地址") && shows(view, "超出配送范围地址") && shows(view, "软件园二期望海路10号"));
        tap(row(view, "软件园二期"), "修改");
        // Editing an address starts a screen for result with that address's id.
        assertEquals("102", org.robolectric.Shadows.shadowOf(choose).getNextStartedActivityForResult().intent.getStringExtra("id"));
        tap(view, "直接自提");
        // Choosing pick-up directly finishes with result code 2.
        assertEquals(2, org.robolectric.Shadows.shadowOf(choose).getResultCode());
    }
}
