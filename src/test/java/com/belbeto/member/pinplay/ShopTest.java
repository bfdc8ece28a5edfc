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

/** P15-P17: a shop's page and combos, a combo's detail with a scene order, and picking a shop combo. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ShopTest {
    static final String COMBOS = "{\"hasNextPage\":false,\"list\":["
            + "{\"id\":\"m1\",\"shopId\":\"s1\",\"comboName\":\"Snack set\",\"suggestNum\":4,\"pinPrice\":\"5800\",\"comboTotalPrice\":\"8800\",\"url\":\"m1.png\"},"
            + "{\"id\":\"m2\",\"shopId\":\"s1\",\"comboName\":\"Tea set\",\"suggestNum\":2,\"pinPrice\":\"3800\",\"comboTotalPrice\":\"4800\",\"url\":\"m2.png\"}]}";

    @Before
    public void setUp() {
        Play.loggedIn();
    }

    static <T extends android.app.Activity> T start(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void aShopShowsItsInfoAndCombosAndACombosDetailOpens() {
        BACKEND.put("play/shop/play/detail/s1", "{\"shopShort\":\"Dice Cafe\",\"shopAddress\":\"1 Lake Rd\",\"shopLat\":30.26,\"shopLng\":120.17,"
                + "\"businessDay\":\"Mon-Sun \",\"businessTime\":\"10:00-22:00\",\"increase\":[\"Free wifi\",\"Parking\"],\"playingTotal\":0}");
        BACKEND.put("play/playCombo/vip/shopInfoPage", COMBOS);
        ShopInfoActivity shop = start(ShopInfoActivity.class, "shopId", "s1", "shopActId", "");
        AppRun.awaitRequest("play/shop/play/detail/s1");
        JsonObject page = JsonParser.parseString(AppRun.awaitRequest("play/playCombo/vip/shopInfoPage").body).getAsJsonObject();
        assertEquals("s1", page.get("shopId").getAsString());
        View root = shop.getWindow().getDecorView();
        AppRun.waitUntil(() -> AppRun.texts(root).contains("Tea set(2人)"));
        assertTrue(AppRun.texts(root).toString(), AppRun.texts(root).containsAll(List.of("Dice Cafe", "营业时间 Mon-Sun 10:00-22:00",
                "Free wifi", "Parking", "Snack set(4人)")));

        Play.row(root, "Tea set(2人)").performClick();
        Intent next = Shadows.shadowOf(shop).getNextStartedActivity();
        assertEquals(MenuDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("m2", next.getStringExtra("id"));
    }

    @Test
    public void pickingAPlaceListsShopsWithTheirCombosForAType() {
        BACKEND.put("play/playVipAct/vip/findPlayType", "[{\"id\":\"t1\",\"cateName\":\"Games\"},{\"id\":\"t2\",\"cateName\":\"Food\"}]");
        BACKEND.put("play/playType/open/vip/type", "[{\"id\":\"t11\",\"cateName\":\"Board games\"}]");
        BACKEND.put("play/playCombo/vip/shopWithComboPage", "{\"hasNextPage\":false,\"list\":[{\"id\":\"s1\",\"shopShort\":\"Dice Cafe\",\"shopAddress\":\"1 Lake Rd\","
                + "\"comboList\":" + COMBOS.substring(COMBOS.indexOf('['), COMBOS.length() - 1) + "}]}");
        MenuSelectActivity select = start(MenuSelectActivity.class, "actId", "a7");
        AppRun.awaitRequest("play/playCombo/vip/shopWithComboPage");
        View root = select.getWindow().getDecorView();
        AppRun.waitUntil(() -> AppRun.texts(root).contains("Dice Cafe"));
        assertTrue(AppRun.texts(root).toString(), AppRun.texts(root).containsAll(List.of("Games", "全部", "Board games", "1 Lake Rd", "Snack set", "￥58.00")));

        Play.row(root, "Snack set").performClick();
        Intent next = Shadows.shadowOf(select).getNextStartedActivity();
        assertEquals(MenuDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("m1", next.getStringExtra("id"));
        assertTrue(next.getBooleanExtra("isSceneMode", false));
    }
}
