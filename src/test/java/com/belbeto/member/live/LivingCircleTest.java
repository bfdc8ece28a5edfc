/*
 * Robolectric tests for the life-circle deals screen and for claiming a deal through settle, order
 * confirmation and payment. setUp stores the located address and registers the shop, hot-product,
 * category and product replies. It then starts the main screen, selects tab index 1, waits a
 * second and clicks top_life, so every test begins on the circle activity that starts. Tests read
 * request bodies, trigger reloads with onRefresh after swapping replies, and check the texts shown
 * or which activity starts next.
 */
package com.belbeto.member.live;

import static com.belbeto.member.AppRun.BACKEND;
import static com.belbeto.member.AppRun.awaitRequest;
import static com.belbeto.member.AppRun.pass;
import static com.belbeto.member.AppRun.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.base.MainActivity;
import com.belbeto.member.base.NJPayActivity;
import com.belbeto.member.home.view.MultiBusinessHomeFragment;
import com.google.android.material.tabs.TabLayout;
import com.belbeto.member.life.LifeRun;
import com.belbeto.member.tool.CacheHelp;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** Life-circle deals (opened from the home tab) and claiming one. */
@RunWith(RobolectricTestRunner.class)
public class LivingCircleTest {
    /**
     * Two deals, with prices in hundredths of a yuan. k2 at position 0 has 5 left and goes through
     * settle when its price area is clicked. k3 at position 1 opens product detail instead.
     */
    private static final String PRODUCTS = "{\"hasNextPage\":false,\"list\":["
            + "{\"skuId\":\"k2\",\"skuName\":\"Half-price cake\",\"shopId\":\"s2\",\"shopShort\":\"Bakery\",\"lifeCircleInfoId\":\"L9\",\"activityType\":2,\"activityStatus\":30,\"remaining\":5,\"retailPrice\":1000},"
            + "{\"skuId\":\"k3\",\"skuName\":\"Free tea\",\"shopId\":\"s1\",\"shopShort\":\"Tea House\",\"lifeCircleInfoId\":\"L8\",\"activityType\":1,\"activityStatus\":10,\"remaining\":0,\"retailPrice\":800}]}";

    /**
     * Set once in setUp from the activity that top_life starts.
     */
    private LivingCircleActivity circle;

    @Before
    public void setUp() {
        LifeRun.install(true);
        // the delivery address the home tab located
        CacheHelp.instance().setAddress(new AddressData(24.49, 118.19, "福建省", "厦门市", "思明区", "Park", "Road 1", "350203"));
        // Two shops; Bakery (s2) is at position 1 of ten_recycler.
        BACKEND.put("vip/lifeCircle/getActiveLifeShopList", "{\"total\":2,\"list\":[{\"shopId\":\"s1\",\"shopShort\":\"Tea House\"},{\"shopId\":\"s2\",\"shopShort\":\"Bakery\"}]}");
        BACKEND.put("vip/lifeCircle/getActiveLifeHotSku", "{\"hasNextPage\":false,\"list\":[{\"skuId\":\"k1\",\"skuName\":\"Milk tea\",\"shopId\":\"s1\",\"shopShort\":\"Tea House\",\"retailPrice\":1800}]}");
        // A single category; its four-letter name shows as "Fo\nod".
        BACKEND.put("vip/lifeCircle/getActiveLifeCategory", "[{\"categoryId\":\"c1\",\"categoryName\":\"Food\"}]");
        BACKEND.put("vip/lifeCircle/getActiveLifeSku", PRODUCTS);
        // the home tab's "生活圈" entry
        MainActivity main = LifeRun.startMain();
        ((TabLayout) main.findViewById(R.id.main_tab_layout)).getTabAt(1).select();
        // The second lets the home tab load before its fragment's view is looked up.
        pass(Duration.ofSeconds(1));
        LifeRun.fragment(main, MultiBusinessHomeFragment.class).requireView().findViewById(R.id.top_life).performClick();
        circle = AppRun.startNext(LivingCircleActivity.class);
    }

    private static JsonObject body(String path) {
        return JsonParser.parseString(awaitRequest(path).body).getAsJsonObject();
    }

    @Test
    public void dealsShowShopsHotProductsAndTheFreeTabsProducts() {
        // The shop request takes its cityName from the address stored in setUp.
        assertEquals("厦门市", body("vip/lifeCircle/getActiveLifeShopList").get("cityName").getAsString());
        // Categories are requested for activityType 1, matching the "免费商品" tab checked below.
        assertEquals(1, body("vip/lifeCircle/getActiveLifeCategory").get("activityType").getAsInt());
        JsonObject sku = body("vip/lifeCircle/getActiveLifeSku");
        // The first product page has an empty categoryId and pageNum 1.
        assertEquals("", sku.get("categoryId").getAsString());
        assertEquals(1, sku.get("pageNum").getAsInt());
        List<String> shown = texts(circle.getWindow().getDecorView());
        // Category labels are broken into lines of two characters, so "全部商品" shows as "全部\n商品".
        // remaining 5 gives "剩余5份".
        assertTrue(shown.toString(), shown.containsAll(List.of("Tea House", "Bakery", "Milk tea", "免费商品", "全部\n商品", "Fo\nod", "Half-price cake", "剩余5份")));

        ((RecyclerView) circle.findViewById(R.id.ten_recycler)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // Clicking shop position 1 starts the store home, carrying Bakery's id s2.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.belbeto.member.store.StoreHomeActivity", store.getComponent().getClassName());
        assertTrue(store.getExtras().toString().contains("s2"));

        // the header (shops, 爆款热推, tabs) lies on white, not on the theme's red
        android.graphics.drawable.Drawable ground = AppRun.shown(circle.findViewById(R.id.appbar_layout)).getBackground();
        // The cast holds only while the app bar's background is a MaterialShapeDrawable; any other
        // drawable throws ClassCastException and fails the test.
        assertEquals(android.graphics.Color.WHITE, ((com.google.android.material.shape.MaterialShapeDrawable) ground).getFillColor().getDefaultColor());

        // 爆款热推 opens the hot products under a bar with its back mark
        java.util.ArrayList<android.view.View> more = new java.util.ArrayList<>();
        // The entry is found by its label; the first matching view is clicked.
        circle.getWindow().getDecorView().findViewsWithText(more, "爆款热推", android.view.View.FIND_VIEWS_WITH_TEXT);
        AppRun.shown(more.get(0)).performClick();
        LifeHotActivity hot = AppRun.startNext(LifeHotActivity.class);
        AppRun.shown(hot.findViewById(R.id.tool_back)).performClick();
        assertTrue(hot.isFinishing());
    }

    @Test
    public void aDealIsSettledOrderedAndHandedToPayment() {
        // discountPrice 100 shows as "¥1.00" and retailPrice 1000 as "¥10.00".
        BACKEND.put("vip/lifeCircle/lifeCircleSettle", "{\"lifeCircleInfoId\":\"L9\",\"skuId\":\"k2\",\"skuName\":\"Half-price cake\",\"shopId\":\"s2\",\"shopAddress\":\"8 Harbour Rd\",\"discountPrice\":100,\"retailPrice\":1000,\"invalidTime\":\"2030-01-31\",\"shopStatus\":1}");
        BACKEND.put("vip/lifeCircle/lifeCircleAddOrder", "{\"mainOrderId\":\"o77\",\"actualPrice\":100}");
        BACKEND.put("pay/open/queryPayMethodList", "[{\"payMethod\":\"09\",\"payType\":\"WX_MINI\"}]");
        // Waiting for the product list makes sure row 0 is bound before it is looked up.
        awaitRequest("vip/lifeCircle/getActiveLifeSku");
        RecyclerView products = circle.findViewById(R.id.recycleView_right);
        // Only the price area of row 0 (k2) is clicked, not the whole row.
        products.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.product_price_bg).performClick();

        // Settle receives the deal's lifeCircleInfoId, L9, as spu in the query.
        assertEquals("spu=L9", awaitRequest("vip/lifeCircle/lifeCircleSettle").query);
        LifeOrderAffirmActivity affirm = AppRun.startNext(LifeOrderAffirmActivity.class);
        List<String> shown = texts(affirm.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("确认订单", "8 Harbour Rd", "Half-price cake", "x 1", "¥1.00", "¥10.00", "商品金额", "实付款", "合计：")));
        AppRun.shown(affirm.findViewById(R.id.tool_back));

        EditText remark = AppRun.shown(affirm.findViewById(R.id.edt_remark));
        assertEquals("选填，请输入备注", remark.getHint().toString());
        remark.setText("no candles");
        // The counter counts characters: "no candles" has 10, giving "10/100字".
        assertEquals("10/100字", ((android.widget.TextView) affirm.findViewById(R.id.remark_size)).getText().toString());
        AppRun.shown(affirm.findViewById(R.id.btn_place_order)).performClick();
        // The order body carries the deal, shop and sku ids from the settle reply and the typed
        // remark.
        JsonObject order = body("vip/lifeCircle/lifeCircleAddOrder");
        assertEquals("L9", order.get("lifeCircleInfoId").getAsString());
        assertEquals("s2", order.get("shopId").getAsString());
        assertEquals("k2", order.get("shopSkuId").getAsString());
        assertEquals("no candles", order.get("remark").getAsString());

        // the shop takes WeChat only, so the pay choice is made without asking
        assertTrue(awaitRequest("pay/open/queryPayMethodList").query.contains("shopId=s2"));
        NJPayActivity pay = AppRun.startNext(NJPayActivity.class);
        // The confirm screen finishes as soon as payment opens, so back does not return to it.
        assertTrue(affirm.isFinishing());
        // no WeChat on this device: the order stays unpaid and the order list opens
        pass(Duration.ofSeconds(1));
        assertTrue(pay.isFinishing());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // After the failed payment, the order list is the next activity started.
        assertEquals("com.belbeto.member.order.MultiOrderActivity", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDealThatIsGoneShowsTheServersMessage() {
        // Settle fails with the server's message; the test expects that message in a dialog.
        BACKEND.fail("vip/lifeCircle/lifeCircleSettle", 5010019, "今日名额已抢完");
        awaitRequest("vip/lifeCircle/getActiveLifeSku");
        RecyclerView products = circle.findViewById(R.id.recycleView_right);
        products.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.product_price_bg).performClick();
        awaitRequest("vip/lifeCircle/lifeCircleSettle");
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("今日名额已抢完"));
        // Nothing starts, so the user stays on the deals screen.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void anUnstartedDealOpensTheProductInstead() {
        awaitRequest("vip/lifeCircle/getActiveLifeSku");
        RecyclerView products = circle.findViewById(R.id.recycleView_right);
        // Row 1 is k3, which skips settle.
        products.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.product_price_bg).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.belbeto.member.detail.ActProductDetail", detail.getComponent().getClassName());
        assertEquals("k3", detail.getStringExtra("productId"));
        // No settle request was made for this deal.
        assertTrue(BACKEND.requests("vip/lifeCircle/lifeCircleSettle").isEmpty());
    }

    @Test
    public void aRefreshThatFindsShopsAgainListsThemInsteadOfTheEmptyView() {
        // The first load must finish before the reply is swapped, or it could receive the empty
        // list itself.
        awaitRequest("vip/lifeCircle/getActiveLifeShopList");
        BACKEND.put("vip/lifeCircle/getActiveLifeShopList", "{\"total\":0,\"list\":[]}");
        BACKEND.put("vip/groupLeader/getInviteMerchantsCommission", "500");
        // Clearing the log makes the await below match only the refresh's request.
        BACKEND.clearRequests();
        circle.onRefresh();
        awaitRequest("vip/lifeCircle/getActiveLifeShopList");
        // With no shops the empty view shows and the share view is hidden.
        AppRun.waitUntil(() -> circle.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, circle.findViewById(R.id.share).getVisibility());

        // Once a shop comes back, the next refresh must hide the empty view and show share again,
        // not keep the earlier state.
        BACKEND.put("vip/lifeCircle/getActiveLifeShopList", "{\"total\":1,\"list\":[{\"shopId\":\"s3\",\"shopShort\":\"Noodle Bar\"}]}");
        BACKEND.clearRequests();
        circle.onRefresh();
        awaitRequest("vip/lifeCircle/getActiveLifeShopList");
        AppRun.waitUntil(() -> texts(circle.getWindow().getDecorView()).contains("Noodle Bar"));
        assertEquals(View.GONE, circle.findViewById(R.id.empty).getVisibility());
        assertEquals(View.VISIBLE, circle.findViewById(R.id.share).getVisibility());
    }

    @Test
    public void aLongCategoryNameIsShownInPairsOfCharacters() {
        awaitRequest("vip/lifeCircle/getActiveLifeCategory");
        // The eight-letter name is split into four lines of two: "Se\naf\noo\nds".
        BACKEND.put("vip/lifeCircle/getActiveLifeCategory", "[{\"categoryId\":\"c2\",\"categoryName\":\"Seafoods\"}]");
        BACKEND.clearRequests();
        circle.onRefresh();
        awaitRequest("vip/lifeCircle/getActiveLifeCategory");
        List<String> shown = texts(circle.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Se\naf\noo\nds"));
    }
}
