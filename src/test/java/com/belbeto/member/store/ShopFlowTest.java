/*
 * Drives a member's whole purchase under Robolectric. The path runs from the home feed through the
 * store page, the product page's spec choice and the cart panel, then to the merged checkout with
 * a delivery slot, the payment choice and the order list. Each step taps through the ShopRun
 * helpers and then awaits the backend request the tap causes, so the checks are mostly on request
 * bodies. Each next screen is taken with AppRun.startNext after the tap that opens it, so the
 * steps only work in this order. The stubbed cart answer is replaced before each action whose cart
 * refresh must see newly added lines.
 */
package com.belbeto.member.store;

import static com.belbeto.member.AppRun.BACKEND;
import static com.belbeto.member.AppRun.awaitRequest;
import static com.belbeto.member.store.ShopRun.dialog;
import static com.belbeto.member.store.ShopRun.row;
import static com.belbeto.member.store.ShopRun.shows;
import static com.belbeto.member.store.ShopRun.tap;
import static com.belbeto.member.store.ShopRun.tapId;
import static com.belbeto.member.store.ShopRun.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.base.MainActivity;
import com.belbeto.member.base.MainTabLayout;
import com.belbeto.member.base.NJPayActivity;
import com.belbeto.member.cart.MergeOrderAffirmActivity;
import com.belbeto.member.detail.ActProductDetail;
import com.belbeto.member.order.MultiOrderActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The shopping flow a member goes through, on the sample data of stubs/data. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = ShopRun.PHONE)
public class ShopFlowTest {
    /**
     * The strawberry's cart line in option o2, with prices in cents. Its discountPrice of 1280
     * plus the option's premiumAmount of 1200 is what the store's cart total counts for it.
     */
    private static final String STRAWBERRY_1KG = "{\"skuId\":\"s1\",\"shopId\":\"shop1\",\"skuName\":\"丹东草莓\",\"number\":1,\"checked\":0,\"skuType\":1,"
            + "\"discountType\":0,\"retailPrice\":1500,\"discountPrice\":1280,\"optionIds\":\"o2\",\"stockNumber\":20,"
            + "\"propertyList\":[{\"id\":\"g1\",\"attributeName\":\"规格\",\"optionsList\":[{\"optionId\":\"o2\",\"optionName\":\"1kg\",\"premiumAmount\":1200}]}]}";
    /**
     * A line with no propertyList, matching the product the store adds straight from its cart
     * icon.
     */
    private static final String MILK = "{\"skuId\":\"s2\",\"shopId\":\"shop1\",\"skuName\":\"纯牛奶 1L\",\"number\":1,\"checked\":0,\"skuType\":0,\"retailPrice\":550,\"stockNumber\":50}";

    @Before
    public void setUp() {
        // Runs before each test, so every screen opens for a signed-in member at a located
        // address.
        ShopRun.signedIn();
        // The store starts with an empty validList until a step puts lines in.
        cart();
    }

    /**
     * Replaces the stubbed cart with one shop, shop1, whose validList holds the given JSON lines
     * joined by commas; with no lines the list is empty. Call it before the tap whose cart refresh
     * must see the new contents.
     */
    private static void cart(String... lines) {
        BACKEND.put("vip/cart/getCartListMarket", "[{\"shopId\":\"shop1\",\"shopShort\":\"鲜果铺\",\"martId\":\"m1\",\"invalidList\":[],\"validList\":["
                + String.join(",", lines) + "]}]");
    }

    @Test
    public void homeStoreProductSpecCartCheckoutPayAndOrderList() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the tab is selected.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the tab bar drops a tap within a second of the last one (ClickTimeUtil)
        AppRun.pass(java.time.Duration.ofSeconds(1));
        ((MainTabLayout) main.findViewById(R.id.main_tab_layout)).getTabAt(1).select();
        // Waits for the home feed, so its product rows exist before one is tapped.
        awaitRequest("vip/product/getProduct");
        View home = main.getWindow().getDecorView();

        // a product of the home feed opens its store
        tapRow(home, "丹东草莓 500g");
        // The store is the activity the feed row started, so it gets the extras the row put.
        StoreHomeActivity store = AppRun.startNext(StoreHomeActivity.class);
        // Each screen's first data request is awaited before its views are read; before it, the
        // lists are still empty.
        awaitRequest("vip/product/getMerchantSku");
        View storeView = store.getWindow().getDecorView();
        assertTrue(shows(storeView, "鲜果铺"));

        // the product page: choose the 1kg spec and add it
        tapRow(storeView, "丹东草莓 500g");
        ActProductDetail detail = AppRun.startNext(ActProductDetail.class);
        awaitRequest("vip/product/getProductDetail");
        View detailView = detail.getWindow().getDecorView();
        // The spec button lies in the fixed bottom layout, so it is looked up there rather than in
        // the whole window.
        tapId(detail.findViewById(R.id.include_layout_fixed), R.id.product_btn);
        // The option's premium of 1200 cents shows as ¥12.00 in its label.
        tap(detailView, "1kg ¥12.00");
        assertTrue(shows(detailView, "已选：1kg"));
        // Stubs the cart with the strawberry before confirming, so the refresh after the add
        // returns it.
        cart(STRAWBERRY_1KG);
        tapId(detailView, R.id.tv_sure);
        // The add body must carry the sku and the option chosen above.
        JsonObject add = JsonParser.parseString(awaitRequest("vip/cart/addCartMarket").body).getAsJsonObject();
        assertEquals("s1", add.get("skuId").getAsString());
        assertEquals("o2", add.get("optionIds").getAsString());
        // Finishing the product page returns to the store, whose views storeView still holds.
        detail.finish();

        // back in the store, a second item without specs
        cart(STRAWBERRY_1KG, MILK);
        // tapPicture also asserts that the add icon has a drawable. Both lines were stubbed first,
        // so the awaited refresh returns them.
        ShopRun.tapPicture(row(storeView, "纯牛奶 1L").findViewById(R.id.iv_add_cart));
        awaitRequest("vip/cart/getCartListMarket");
        tapId(storeView, R.id.iv_cart);
        View panel = store.findViewById(R.id.cart_view);
        // On failure the message lists the panel's texts.
        assertTrue(AppRun.texts(panel).toString(), shows(panel, "全选") && shows(panel, "1kg") && shows(panel, "纯牛奶 1L"));
        // The plus on a panel row sends another addCartMarket, and its number is 1 even though the
        // milk line already holds one.
        ShopRun.tapPicture(row(panel, "纯牛奶 1L").findViewById(R.id.product_add));
        assertEquals(1, JsonParser.parseString(awaitRequest("vip/cart/addCartMarket").body).getAsJsonObject().get("number").getAsInt());
        // Select-all sends selectedCartMarket for shop1. In cents the total is 1280 + 1200 + 550 =
        // 3030, shown as ¥30.3.
        ShopRun.tapPicture(panel.findViewById(R.id.itsv_cart_select));
        assertTrue(awaitRequest("vip/cart/selectedCartMarket").body.contains("\"shopId\":\"shop1\""));
        // 12.80 + 12.00 for the 1kg spec, plus 5.50
        assertEquals("¥30.3", ((android.widget.TextView) store.findViewById(R.id.itsv_calculate)).getText().toString());

        // checkout: the saved address, the second delivery slot, submit
        tapId(storeView, R.id.btn_shop_settle);
        // Settling sends mergeSettlement with the saved address id before the confirmation screen
        // opens.
        assertTrue(awaitRequest("vip/order/mergeSettlement").body.contains("\"vipAddressId\":\"101\""));
        MergeOrderAffirmActivity affirm = AppRun.startNext(MergeOrderAffirmActivity.class);
        awaitRequest("vip/coupon/getRedPacketCoupons");
        View affirmView = affirm.getWindow().getDecorView();
        assertTrue(shows(affirmView, "中山路步行街3号楼502"));
        // the shop's products show as pictures, and the red packets open their list
        AppRun.shown(affirmView.findViewById(R.id.img));
        // The red packet list opens as a dialog and is closed first, so dialog(affirm) next finds
        // the time picker.
        ShopRun.tapPicture(affirm.findViewById(R.id.tv_redPacket_content));
        tap(dialog(affirm), "关闭");
        tapId(affirmView, R.id.btn_time);
        // Picks the second slot; the confirmation then shows it marked as today.
        tapRow(dialog(affirm), "10:30～11:00");
        assertTrue(shows(affirmView, "（今天）10:30～11:00"));
        tapId(affirmView, R.id.order_affirm_pay);
        // The order body carries the address id and, for each shop in mergeShopParamList, the
        // chosen slot's start time with seconds as deliveryTime.
        JsonObject order = JsonParser.parseString(awaitRequest("vip/order/mergePlaceAnOrder").body).getAsJsonObject();
        assertEquals("101", order.get("vipAddressId").getAsString());
        assertEquals("2025-06-01 10:30:00", order.getAsJsonArray("mergeShopParamList").get(0).getAsJsonObject().get("deliveryTime").getAsString());

        // pay with Alipay: the stand-in answers unpaid, and the order waits in the list
        View payDialog = dialog(affirm);
        tapId(payDialog, R.id.clAli);
        tapId(payDialog, R.id.tvConfirm);
        // Confirming starts the pay screen, which pays the order id that the place-order answer
        // gave.
        AppRun.startNext(NJPayActivity.class);
        assertTrue(awaitRequest("vip/pay/unifiedApiPayment").body.contains("\"orderId\":\"M1001\""));
        // The payment answers unpaid, so a failure toast shows and the order list opens next.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        MultiOrderActivity orders = AppRun.startNext(MultiOrderActivity.class);
        awaitRequest("vip/order/getOrderList");
        View list = orders.getWindow().getDecorView();
        // The order shows as awaiting payment, with the amount from the stubbed list.
        assertTrue(shows(list, "待支付") && shows(list, "¥37.3"));
    }
}
