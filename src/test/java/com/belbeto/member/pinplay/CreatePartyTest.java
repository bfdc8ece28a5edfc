/*
 * Drives a shop theme screen under Robolectric against canned backend replies. setUp stubs the
 * theme detail for id t1, and openThemeActivity stubs the parties already forming under that theme
 * and launches the screen with that id. Each test then reads the rendered texts or the next
 * started intent. The first test follows a listed party into its detail screen. The second opens
 * the create-party dialog, checks its empty-theme guard, then fills it in and inspects both the
 * JSON body of the create request and the screen opened with the returned party id.
 */
package com.belbeto.member.pinplay;

import static com.belbeto.member.AppRun.BACKEND;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.page.PinPlayActivitysDetailActivity;
import com.belbeto.member.pinplay.page.PinPlayDetailActivity;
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

import java.time.Duration;
import java.util.List;

/** A shop's theme activity, and creating a party from it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class CreatePartyTest {

    @Before
    public void setUp() {
        Play.loggedIn();
        // The path ends in t1, the same id openThemeActivity passes as playShopActId, so this
        // reply answers that launch; the two comboList entries are what "共有2种套餐可选" counts, and
        // playNum 12 and playingNum 2 show up as "参与人数 12" and "2 人在拼玩".
        BACKEND.put("play/playShopAct/vip/detailInfo/t1", "{\"id\":\"t1\",\"shopId\":\"s1\",\"shopShort\":\"Dice Cafe\","
                + "\"themeName\":\"Spring board games\",\"actStatus\":2,\"playNum\":12,\"playingNum\":2,\"actPlaceName\":\"Dice Cafe\","
                + "\"actStartTime\":\"04-01\",\"actEndTime\":\"05-31\",\"actIntro\":\"Play with new friends\",\"playTypeList\":[\"Board games\"],"
                + "\"comboList\":[{\"id\":\"m1\",\"comboName\":\"Snack set\",\"pinPrice\":\"5800\"},{\"id\":\"m2\",\"comboName\":\"Tea set\",\"pinPrice\":\"3800\"}]}");
    }

    /**
     * Waits for the party-list request before returning, so callers can wait for its rows instead
     * of racing an empty list.
     */
    static PinPlayActivitysDetailActivity openThemeActivity() {
        BACKEND.put("play/playVipAct/vip/findSubjectActPage", "{\"hasNextPage\":false,\"list\":["
                + "{\"actId\":\"a7\",\"vipId\":\"v2\",\"vipNickname\":\"Lin\",\"actThemeName\":\"Board game night\",\"payMethodType\":2},"
                + "{\"actId\":\"a8\",\"vipId\":\"v3\",\"vipNickname\":\"Zhou\",\"actThemeName\":\"Murder mystery\",\"payMethodType\":2}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PinPlayActivitysDetailActivity.class).putExtra("playShopActId", "t1");
        PinPlayActivitysDetailActivity theme = Robolectric.buildActivity(PinPlayActivitysDetailActivity.class, intent).setup().get();
        AppRun.awaitRequest("play/playVipAct/vip/findSubjectActPage");
        return theme;
    }

    @Test
    public void aThemeActivityShowsItsCombosAndThePartiesFormingThere() {
        PinPlayActivitysDetailActivity theme = openThemeActivity();
        View root = theme.getWindow().getDecorView();
        // The party list arrives separately from the theme detail; waiting for the second party's
        // theme makes sure both rows are drawn before the bulk check.
        AppRun.waitUntil(() -> AppRun.texts(root).contains("Murder mystery"));
        assertTrue(AppRun.texts(root).toString(), AppRun.texts(root).containsAll(List.of("Spring board games", "参与人数 12",
                "Dice Cafe", "共有2种套餐可选", "2 人在拼玩，可直接参与", "Lin", "Board game night", "发起拼玩")));

        // Tapping the Zhou row must start the detail screen with that entry's actId, a8, not the
        // first row's a7.
        Play.tap(Play.row(root, "Murder mystery"));
        Intent next = org.robolectric.Shadows.shadowOf(theme).getNextStartedActivity();
        assertEquals(PinPlayDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("a8", next.getStringExtra("id"));
    }

    @Test
    public void aPartyNeedsAThemeThenIsCreatedAndOpened() {
        BACKEND.put("play/vip/getVipInfo", "{\"certifyFlag\":1,\"gender\":0,\"birthday\":\"1996-07-01\"}");
        BACKEND.put("play/playType/open/expect", "[{\"id\":\"e1\",\"cateName\":\"Chat\"},{\"id\":\"e2\",\"cateName\":\"Make friends\"}]");
        BACKEND.put("play/playVipAct/vip/create", "{\"actId\":\"a9\"}");
        PinPlayActivitysDetailActivity theme = openThemeActivity();
        AppRun.pass(Duration.ofSeconds(1));

        // The bottom button sends judgeCanCreate and fetches the expect types before the form
        // dialog shows; judgeCanCreate has no stub here, and the test only waits for it to be
        // sent.
        Play.tap(theme.findViewById(R.id.btnBottom));
        AppRun.awaitRequest("play/playVipAct/vip/judgeCanCreate");
        AppRun.awaitRequest("play/playType/open/expect");
        View form = Play.dialog();
        assertTrue(AppRun.texts(form).toString(), AppRun.texts(form).containsAll(List.of("Chat", "Make friends", "发起聚会")));
        // With the theme still empty, submitting stops at the toast, before any create request.
        Play.tap(form.findViewById(R.id.tvCreate));
        assertEquals("请输入主题名称", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.edtTheme)).setText(" Karaoke night ");
        // With tvNum2 selected, the create body must carry limitNum 4, as asserted below.
        Play.tap(form.findViewById(R.id.tvNum2));
        AppRun.pass(Duration.ofSeconds(1));
        Play.tap(form.findViewById(R.id.tvCreate));
        // The spaces typed around the theme are gone in themeName, and expectIds starts with e1,
        // the first stubbed expect type, although no type was tapped in this test.
        JsonObject create = JsonParser.parseString(AppRun.awaitRequest("play/playVipAct/vip/create").body).getAsJsonObject();
        assertEquals("Karaoke night", create.get("themeName").getAsString());
        assertEquals(4, create.get("limitNum").getAsInt());
        assertEquals(1, create.get("payMethodType").getAsInt());
        assertEquals("e1", create.getAsJsonArray("expectIds").get(0).getAsString());
        assertEquals("t1", create.get("playShopActId").getAsString());
        // The actId a9 from the create reply becomes the id extra of the detail screen started
        // next.
        assertEquals("a9", AppRun.startNext(PinPlayDetailActivity.class).getIntent().getStringExtra("id"));
    }
}
