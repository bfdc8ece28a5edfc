/*
 * Opens StoreHomeActivity directly with its extras and checks four things: which label loads
 * first, the cart bar total, the minimum-order hint when settling, and the top bar's favourite,
 * share, call and back actions. open builds the page and waits for its product request. The store,
 * sample cart and settlement answers come from the stubbed backend unless a test puts its own.
 */
package com.belbeto.member.store;

import static com.belbeto.member.AppRun.BACKEND;
import static com.belbeto.member.AppRun.awaitRequest;
import static com.belbeto.member.store.ShopRun.dialog;
import static com.belbeto.member.store.ShopRun.shows;
import static com.belbeto.member.store.ShopRun.tap;
import static com.belbeto.member.store.ShopRun.tapId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A store by label, settling a cart the store cannot take yet, and making it a favourite. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = ShopRun.PHONE)
public class StoreTest {

    @Before
    public void setUp() {
        ShopRun.signedIn();
    }

    /**
     * Builds the page for shop1 with the label and product to select, and waits for getMerchantSku
     * so the product list and cart bar are filled before a test reads them.
     */
    private static StoreHomeActivity open(String label, String product) {
        // the extras StoreHomeActivity.toStoreHomeActivity puts
        Intent intent = new Intent().putExtra("shopId", "shop1").putExtra("selectLabelId", label).putExtra("selectProductId", product);
        StoreHomeActivity store = Robolectric.buildActivity(StoreHomeActivity.class, intent).setup().get();
        awaitRequest("vip/product/getMerchantSku");
        return store;
    }

    @Test
    public void theLabelAskedForLoadsFirstWithItsProductOnTop() {
        StoreHomeActivity store = open("L2", "s2");
        View view = store.getWindow().getDecorView();
        // The store name, a discount label and the product count all come from the stubbed
        // answers.
        assertTrue(shows(view, "鲜果铺") && shows(view, "满30减5") && shows(view, "店内3件商品"));
        // the sample cart: two strawberries over a member limit of one (12.80 + 15.00) and a milk (5.50)
        assertEquals("¥33.3", ((android.widget.TextView) store.findViewById(R.id.itsv_calculate)).getText().toString());
        // The first product request must be for the label asked for, L2. In cents the cart total
        // is 1280 + 1500 + 550 = 3330, shown as ¥33.3.
        String first = BACKEND.requests("vip/product/getMerchantSku").get(0).body;
        assertTrue(first, first.contains("\"categoryLabelId\":\"L2\""));
        // The right list's child at index 1 is read as the first product row, and it must be the
        // product asked for, s2.
        View firstRow = ((androidx.recyclerview.widget.RecyclerView) store.findViewById(R.id.recycleView_right)).getChildAt(1);
        assertTrue(shows(firstRow, "纯牛奶 1L"));
    }

    @Test
    public void aCartBelowTheMinimumOrderIsHeldBackWithTheAmountStillMissing() {
        // A settlement answer with refuseType 3 and notSendOutPrice 720, which the hint shows as
        // ¥7.20 still missing.
        BACKEND.put("vip/order/mergeSettlement", "{\"mergeShopVoList\":[{\"shopId\":\"shop1\",\"shopShort\":\"鲜果铺\",\"refuseType\":3,"
                + "\"productPrice\":1280,\"notSendOutPrice\":720,\"mergeSkuVoList\":[{\"skuId\":\"s1\",\"skuName\":\"丹东草莓\",\"number\":1}]}]}");
        StoreHomeActivity store = open("", "");
        // Settling sends mergeSettlement, and this answer makes a dialog show on the store page.
        tapId(store.getWindow().getDecorView(), R.id.btn_shop_settle);
        awaitRequest("vip/order/mergeSettlement");
        View hint = dialog(store);
        assertTrue(AppRun.texts(hint).toString(), shows(hint, "以下商家未满足起送金额，不能一起结算") && shows(hint, "再买¥7.20起送"));
        // The button in the hint starts the store page again for the held-back shop, shop1.
        tap(hint, "去凑单");
        Intent next = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StoreHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("shop1", next.getStringExtra("shopId"));
    }

    @Test
    public void theBarCollectsSharesCallsAndGoesBack() {
        StoreHomeActivity store = open("", "");
        View view = store.getWindow().getDecorView();
        assertTrue(shows(view, "收藏") && shows(view, "分享") && shows(view, "电话"));
        // Sharing requests the share data with the shopId in the query string.
        ShopRun.tapPicture(store.findViewById(R.id.iv_share));
        assertTrue(awaitRequest("vip/shop/getShopHomeShare").query.contains("shopId=shop1"));
        // A second passes between taps on the bar, the same gap the tab bar needs between taps in
        // the flow test.
        AppRun.pass(java.time.Duration.ofSeconds(1));
        ShopRun.tapPicture(store.findViewById(R.id.iv_call));
        // The call icon starts a dial intent with the shop's number as tel: data.
        assertEquals("tel:05921234567", org.robolectric.Shadows.shadowOf(store).getNextStartedActivity().getDataString());
        AppRun.pass(java.time.Duration.ofSeconds(1));
        ShopRun.tapPicture(store.findViewById(R.id.iv_collect));
        // The first tap adds the favourite with op 1 and a success toast. The second tap on the
        // same icon sends op 2 and shows the removal toast.
        JsonObject body = JsonParser.parseString(awaitRequest("vip/shop/collectedShop").body).getAsJsonObject();
        assertEquals("shop1", body.get("shopId").getAsString());
        assertEquals(1, body.get("op").getAsInt());
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        AppRun.pass(java.time.Duration.ofSeconds(1));
        tapId(view, R.id.iv_collect);
        assertEquals(2, JsonParser.parseString(awaitRequest("vip/shop/collectedShop").body).getAsJsonObject().get("op").getAsInt());
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        // The back icon finishes the page.
        ShopRun.tapPicture(store.findViewById(R.id.iv_back));
        assertTrue(store.isFinishing());
    }
}
