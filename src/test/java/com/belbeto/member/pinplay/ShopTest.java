/*
 * Drives the play shop screens under Robolectric against canned BACKEND answers. Each test stores
 * a logged-in session, starts a screen with string extras, waits for the requests it sends, then
 * checks the request bodies, the texts laid out and the activity started next. The shop page leads
 * through a combo row to MenuDetailActivity and through its album button to ShopAlbumActivity. The
 * combo detail leads through a confirm dialog to NJPayActivity, and the place picker lists shops
 * with their combos. An answer is put into BACKEND before the step that asks for it, and COMBOS is
 * shared so the picker's shop list can embed the same combo array.
 */
package com.belbeto.member.pinplay;

import static com.belbeto.member.AppRun.BACKEND;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.page.MenuDetailActivity;
import com.belbeto.member.pinplay.page.MenuSelectActivity;
import com.belbeto.member.pinplay.page.ShopInfoActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.List;

/** A shop's page and combos, a combo's detail with a scene order, and picking a shop combo. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class ShopTest {
    /**
     * One page of two combos of shop s1. Prices are strings in cents: pinPrice 5800 is shown as
     * ￥58.00 in the picker test and reaches the payment as orderPrice 5800.
     */
    static final String COMBOS = "{\"hasNextPage\":false,\"list\":["
            + "{\"id\":\"m1\",\"shopId\":\"s1\",\"comboName\":\"Snack set\",\"suggestNum\":4,\"pinPrice\":\"5800\",\"comboTotalPrice\":\"8800\",\"url\":\"m1.png\"},"
            + "{\"id\":\"m2\",\"shopId\":\"s1\",\"comboName\":\"Tea set\",\"suggestNum\":2,\"pinPrice\":\"3800\",\"comboTotalPrice\":\"4800\",\"url\":\"m2.png\"}]}";

    @Before
    public void setUp() {
        // Each test starts from a fresh install with Play.loggedIn's session and default city; the
        // coupon test then overwrites that city with its own.
        Play.loggedIn();
    }

    /**
     * The extras come as name and value pairs, so extras[0] is a key and extras[1] its value, and
     * the count must be even or the last key reads past the array. setup() takes the activity
     * through create, start and resume, so the screen is on screen when this returns.
     */
    static <T extends android.app.Activity> T start(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void aShopShowsItsInfoAndCombosAndACombosDetailOpens() {
        // The shop's detail. businessDay carries a trailing space, so when joined with
        // businessTime the page reads 营业时间 Mon-Sun 10:00-22:00, which is what the later assertion
        // expects.
        BACKEND.put("play/shop/play/detail/s1", "{\"shopShort\":\"Dice Cafe\",\"shopAddress\":\"1 Lake Rd\",\"shopLat\":30.26,\"shopLng\":120.17,"
                + "\"businessDay\":\"Mon-Sun \",\"businessTime\":\"10:00-22:00\",\"increase\":[\"Free wifi\",\"Parking\"],\"playingTotal\":0}");
        BACKEND.put("play/playCombo/vip/shopInfoPage", COMBOS);
        ShopInfoActivity shop = start(ShopInfoActivity.class, "shopId", "s1", "shopActId", "");
        AppRun.awaitRequest("play/shop/play/detail/s1");
        // The combo page request has to name the shop given in the shopId extra.
        JsonObject page = JsonParser.parseString(AppRun.awaitRequest("play/playCombo/vip/shopInfoPage").body).getAsJsonObject();
        assertEquals("s1", page.get("shopId").getAsString());
        View root = shop.getWindow().getDecorView();
        // The combo list fills after its answer is handled, so the test waits for the last row.
        // Each row reads comboName(suggestNum人), so Tea set with suggestNum 2 gives Tea set(2人).
        AppRun.waitUntil(() -> AppRun.texts(root).contains("Tea set(2人)"));
        assertTrue(AppRun.texts(root).toString(), AppRun.texts(root).containsAll(List.of("Dice Cafe", "营业时间 Mon-Sun 10:00-22:00",
                "Free wifi", "Parking", "Snack set(4人)")));

        // Play.row climbs from the text up to the RecyclerView's child, so the tap goes to the
        // whole row. The intent that is started must carry combo id m2 to MenuDetailActivity.
        Play.tap(Play.row(root, "Tea set(2人)"));
        Intent next = Shadows.shadowOf(shop).getNextStartedActivity();
        assertEquals(MenuDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("m2", next.getStringExtra("id"));

        // the album: the shop's licence and its photos, under the bar whose back closes it
        BACKEND.put("play/shop/play/album/s1", "{\"businessLicense\":[\"l1.png\"],\"shopHeadLogos\":[\"f1.png\",\"f2.png\"]}");
        // The album answer is put just before this tap because the album screen asks for it once
        // it starts.
        Play.tap(shop.findViewById(R.id.tvShopAblum));
        com.belbeto.member.pinplay.page.ShopAlbumActivity album = AppRun.startNext(com.belbeto.member.pinplay.page.ShopAlbumActivity.class);
        AppRun.awaitRequest("play/shop/play/album/s1");
        androidx.recyclerview.widget.RecyclerView photos = album.findViewById(R.id.recycleViewShopFront);
        // Two rows match the two shopHeadLogos entries.
        AppRun.waitUntil(() -> photos.getChildCount() == 2);
        AppRun.shown(photos.getChildAt(1).findViewById(R.id.ivCover));
        // The album's back button has to finish the album screen.
        Play.tap(album.findViewById(R.id.tool_back));
        assertTrue(album.isFinishing());
    }

    @Test
    public void theNewcomerCouponIsClaimedInTheLocatedCity() {
        // the life page located the user in Xiamen; no play page set a city yet
        com.belbeto.member.tool.CacheHelp.instance().setPlayRealAddress(new com.belbeto.member.address.entity.AddressData(
                24.48, 118.09, "福建省", "厦门市", "思明区", "", "", "350203"));
        // No answer is put for receiveCoupon. The test checks only that the request's cityId is
        // 350203, the located city's code passed last to AddressData, and not the default city's
        // code.
        start(ShopInfoActivity.class, "shopId", "s1", "shopActId", "");
        JsonObject sent = JsonParser.parseString(AppRun.awaitRequest("play/coupon/vip/receiveCoupon").body).getAsJsonObject();
        assertEquals("350203", sent.get("cityId").getAsString());
    }

    @Test
    public void aShopIsSharedToMomentsAsAPoster() {
        // the shop's logo and QR code load here; the sheet shows its buttons once they have
        String picture = "android.resource://com.belbeto.member/drawable/ic_play_avater_default";
        // Both shopHeadLogo and sunCode use an android.resource URI of a drawable bundled in the
        // app, so the pictures load from the package without any network.
        BACKEND.put("play/shop/play/detail/s1", "{\"shopShort\":\"Dice Cafe\",\"shopAddress\":\"1 Lake Rd\",\"shopHeadLogo\":\"" + picture
                + "\",\"sunCode\":\"" + picture + "\"}");
        ShopInfoActivity shop = start(ShopInfoActivity.class, "shopId", "s1", "shopActId", "");
        AppRun.awaitRequest("play/shop/play/detail/s1");
        // Gives the logo and QR code a second to load before the share sheet is opened, since the
        // sheet shows its buttons only after they have loaded.
        AppRun.pass(java.time.Duration.ofSeconds(1));
        Play.tap(shop.findViewById(R.id.ivRight));
        AppRun.waitUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_wechat_friend).isShown());
        // 朋友圈 draws the shop's poster (no WeChat on this device)
        Play.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_wechat_friend));
        // With no WeChat on the device, the toast is the outcome checked after the poster path.
        assertEquals("请安装微信", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aComboIsOrderedOnTheSpotAndGoesToPayment() {
        // Each detailList entry reads productName（productNumStr） with full-width brackets, so
        // Fries and 2份 give Fries（2份）. The validity line joins startTime and endTime with 至.
        BACKEND.put("play/playCombo/vip/detail/m1", "{\"id\":\"m1\",\"shopId\":\"s1\",\"shopShort\":\"Dice Cafe\",\"comboName\":\"Snack set\","
                + "\"pinPrice\":\"5800\",\"comboTotalPrice\":\"8800\",\"startTime\":\"2024-05-01\",\"endTime\":\"2024-06-30\",\"sceneFlag\":1,\"shopAddress\":\"1 Lake Rd\",\"mediaUrl\":[\"m1.png\"],"
                + "\"detailList\":[{\"productName\":\"Fries\",\"productNumStr\":\"2份\",\"productPrice\":\"1800\"},{\"productName\":\"Cola\",\"productNumStr\":\"4杯\",\"productPrice\":\"2000\"}],"
                + "\"actList\":[{\"nickname\":\"Lin\",\"playVipActId\":\"a7\"}]}");
        BACKEND.put("play/playVipAct/onSite/vip/confirm", "{\"playCombo\":{\"id\":\"m1\",\"shopShort\":\"Dice Cafe\",\"pinPrice\":\"5800\",\"url\":\"m1.png\"},\"couponChooseVO\":{}}");
        BACKEND.put("pay/open/queryPayMethodList", "[{\"payMethod\":\"09\",\"payType\":\"WX_MINI\"}]");
        // The create answer supplies orderId o20, which must reach the payment screen.
        BACKEND.put("play/playVipAct/onSite/vip/create", "{\"payFlag\":1,\"actId\":\"a20\",\"orderId\":\"o20\"}");
        MenuDetailActivity combo = start(MenuDetailActivity.class, "id", "m1");
        AppRun.awaitRequest("play/playCombo/vip/detail/m1");
        View root = combo.getWindow().getDecorView();
        AppRun.waitUntil(() -> AppRun.texts(root).contains("Fries（2份）"));
        assertTrue(AppRun.texts(root).toString(), AppRun.texts(root).containsAll(List.of("Cola（4杯）", "有效期 2024-05-01至2024-06-30")));

        // 立即下单 sends the confirm request with comboId m1. Its answer fills the order dialog that
        // Play.dialog then returns once it is laid out.
        Play.tap(Play.withText(root, "立即下单"));
        JsonObject confirm = JsonParser.parseString(AppRun.awaitRequest("play/playVipAct/onSite/vip/confirm").body).getAsJsonObject();
        assertEquals("m1", confirm.get("comboId").getAsString());
        View order = Play.dialog();
        assertTrue(AppRun.texts(order).toString(), AppRun.texts(order).contains("Dice Cafe"));
        // Confirming in the dialog sends the create request, again for combo m1.
        Play.tap(order.findViewById(R.id.tvConfrm));
        JsonObject create = JsonParser.parseString(AppRun.awaitRequest("play/playVipAct/onSite/vip/create").body).getAsJsonObject();
        assertEquals("m1", create.get("comboId").getAsString());
        // Lets a second pass before the payment screen is looked for.
        AppRun.pass(java.time.Duration.ofSeconds(1));
        Intent pay = Shadows.shadowOf(combo).getNextStartedActivity();
        assertEquals(com.belbeto.member.base.NJPayActivity.class.getName(), pay.getComponent().getClassName());
        com.belbeto.member.base.bean.PayEty payment = (com.belbeto.member.base.bean.PayEty) pay.getSerializableExtra("data");
        assertEquals("o20", payment.orderId);
        // orderPrice is the pinPrice 5800 from the answers, in cents.
        assertEquals(5800, payment.orderPrice);
        assertEquals(4, payment.playType);
    }

    @Test
    public void pickingAPlaceListsShopsWithTheirCombosForAType() {
        BACKEND.put("play/playVipAct/vip/findPlayType", "[{\"id\":\"t1\",\"cateName\":\"Games\"},{\"id\":\"t2\",\"cateName\":\"Food\"}]");
        BACKEND.put("play/playType/open/vip/type", "[{\"id\":\"t11\",\"cateName\":\"Board games\"}]");
        // comboList reuses the array inside COMBOS. The substring starts at the first '[' and
        // stops before the final '}', so "{...,\"list\":[...]}" becomes "[...]".
        BACKEND.put("play/playCombo/vip/shopWithComboPage", "{\"hasNextPage\":false,\"list\":[{\"id\":\"s1\",\"shopShort\":\"Dice Cafe\",\"shopAddress\":\"1 Lake Rd\","
                + "\"comboList\":" + COMBOS.substring(COMBOS.indexOf('['), COMBOS.length() - 1) + "}]}");
        MenuSelectActivity select = start(MenuSelectActivity.class, "actId", "a7");
        AppRun.awaitRequest("play/playCombo/vip/shopWithComboPage");
        View root = select.getWindow().getDecorView();
        AppRun.waitUntil(() -> AppRun.texts(root).contains("Dice Cafe"));
        // 全部 is in neither type answer, so the screen adds it among the sub-types. ￥58.00 is
        // pinPrice 5800 divided by 100.
        assertTrue(AppRun.texts(root).toString(), AppRun.texts(root).containsAll(List.of("Games", "全部", "Board games", "1 Lake Rd", "Snack set", "￥58.00")));

        Play.tap(Play.row(root, "Snack set"));
        Intent next = Shadows.shadowOf(select).getNextStartedActivity();
        assertEquals(MenuDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("m1", next.getStringExtra("id"));
        // A combo picked here opens the detail with isSceneMode set as well as the combo id.
        assertTrue(next.getBooleanExtra("isSceneMode", false));
    }
}
