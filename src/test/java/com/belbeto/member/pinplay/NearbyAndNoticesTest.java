/*
 * Tests two member flows by driving the real activities under Robolectric against the canned
 * replies in AppRun.BACKEND, then reading back the requests each screen sent, the toasts it raised
 * and the texts it drew. The map test fixes the device location through a system property, checks
 * the nearby query and location update, then posts a status bubble through the picker dialog. The
 * notice tests open the notice list either through a push intent handed to IntentParseActivity or
 * directly, and check where tapping a notice leads. Each BACKEND.put must come before the activity
 * that asks for it is built.
 */
package com.belbeto.member.pinplay;

import static com.belbeto.member.AppRun.BACKEND;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.login.IntentParseActivity;
import com.belbeto.member.pinplay.page.NearByMapActivity;
import com.belbeto.member.pinplay.page.PlayMsgDetailActivity;
import com.belbeto.member.pinplay.page.ScenePinDetailActivity;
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

/** The nearby map with status bubbles, and a notification list opened from a push. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class NearbyAndNoticesTest {

    @Before
    public void setUp() {
        Play.loggedIn();
    }

    @org.junit.After
    public void tearDown() {
        // The map test sets this property, and system properties live for the whole JVM, so it is
        // cleared here to keep it out of the other tests.
        System.clearProperty("member.location");
    }

    @Test
    public void theNearbyMapAsksAroundTheFixAndPostsAStatusBubble() {
        // The fix is given as "lat,lng" text; the asserts below expect that exact string back in
        // both the query and the location update.
        System.setProperty("member.location", "30.28,120.12");
        // Granted before the activity is built, because setup() runs create, start and resume in
        // one call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        BACKEND.put("play/nearby/query", "[{\"id\":\"v2\",\"roleType\":0,\"location\":\"30.281,120.121\",\"bubblingInfo\":\"Up for tennis\"},"
                + "{\"id\":\"s1\",\"roleType\":1,\"location\":\"30.279,120.119\",\"shopShort\":\"Dice Cafe\"}]");
        // An empty bubblingInfo means no status is set yet; the waitUntil below expects the button
        // to read 发布冒泡 in that case.
        BACKEND.put("play/nearby/info", "{\"bubblingInfo\":\"\"}");
        BACKEND.put("play/playType/vip/type", "[{\"id\":\"b1\",\"cateName\":\"Coffee?\"},{\"id\":\"b2\",\"cateName\":\"Walk the dog\"}]");
        NearByMapActivity map = Robolectric.buildActivity(NearByMapActivity.class).setup().get();
        // The body is parsed as JSON so single fields can be read: the query radius must be 3000
        // and its centre the fixed location.
        JsonObject query = JsonParser.parseString(AppRun.awaitRequest("play/nearby/query").body).getAsJsonObject();
        assertEquals(3000, query.get("distance").getAsInt());
        assertEquals("30.28,120.12", query.get("location").getAsString());
        assertEquals("30.28,120.12", JsonParser.parseString(AppRun.awaitRequest("play/nearby/updateLocation").body).getAsJsonObject().get("location").getAsString());
        AppRun.waitUntil(() -> AppRun.texts(map.findViewById(R.id.constrain1)).contains("发布冒泡"));

        Play.tap(map.findViewById(R.id.constrain1));
        AppRun.awaitRequest("play/playType/vip/type");
        View bubbles = Play.dialog();
        Play.tap(bubbles.findViewById(R.id.tvConfirm));
        // Confirming with nothing picked raises the 请选择状态 toast and sends nothing, so the choice
        // comes only after this.
        assertEquals("请选择状态", ShadowToast.getTextOfLatestToast());
        Play.tap(Play.row(bubbles, "Walk the dog"));
        // One second of clock lets the list rebind before the chip colour is read.
        AppRun.pass(Duration.ofSeconds(1));
        // the picked status shows as picked: white words on the orange chip
        assertEquals(android.graphics.Color.WHITE, ((android.widget.TextView) Play.row(bubbles, "Walk the dog").findViewById(R.id.rechageConstraint)).getCurrentTextColor());
        Play.tap(bubbles.findViewById(R.id.tvConfirm));
        JsonObject sent = JsonParser.parseString(AppRun.awaitRequest("play/nearby/sendBubbling").body).getAsJsonObject();
        assertEquals("Walk the dog", sent.get("bubblingInfo").getAsString());
        // The bubble is sent under the signed-in member's id, Play.ME.
        assertEquals(Play.ME, sent.get("id").getAsString());
        assertEquals("发布冒泡成功", ShadowToast.getTextOfLatestToast());
        // the last cell, 自定义, asks for the user's own words
        Play.tap(map.findViewById(R.id.constrain1));
        AppRun.pass(Duration.ofSeconds(1));
        Play.tap(Play.row(Play.dialog(), "自定义"));
        AppRun.pass(Duration.ofSeconds(1));
        assertTrue(AppRun.texts(Play.dialog()).toString(), AppRun.texts(Play.dialog()).contains("自定义冒泡"));
    }

    @Test
    public void aPushOpensTheActivityNoticesAndANoticeOpensItsGroupBuy() {
        BACKEND.put("play/messageVip/getPageList", "{\"hasNextPage\":false,\"list\":["
                + "{\"id\":\"n1\",\"msgType\":110,\"msgSubType\":11013,\"msgTitle\":\"Group buy formed\",\"msgContent\":\"Snack set is on\","
                + "\"createTime\":\"2024-05-01 10:00:00\",\"extJson\":\"{\\\"actId\\\":\\\"a20\\\"}\"},"
                + "{\"id\":\"n2\",\"msgType\":110,\"msgSubType\":11013,\"msgTitle\":\"Party starts soon\",\"msgContent\":\"Board game night at 19:00\","
                + "\"readFlag\":1,\"createTime\":\"2024-04-30 18:00:00\",\"extJson\":\"{\\\"actId\\\":\\\"a21\\\"}\"}]}");
        String push = "{\"n_extras\":{\"pushType\":\"17\",\"data\":\"{\\\"objectId\\\":\\\"110\\\"}\"}}";
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), IntentParseActivity.class)
                .setData(Uri.parse("xknypinuri://push")).putExtra("JMessageExtra", push);
        Robolectric.buildActivity(IntentParseActivity.class, tap).setup();
        // startNext picks up the activity the push screen launched and returns that instance.
        PlayMsgDetailActivity notices = AppRun.startNext(PlayMsgDetailActivity.class);
        JsonObject page = JsonParser.parseString(AppRun.awaitRequest("play/messageVip/getPageList").body).getAsJsonObject();
        assertEquals(110, page.get("msgType").getAsInt());
        View root = notices.getWindow().getDecorView();
        // Waiting for the second notice means the whole page has been drawn before the first
        // notice and the 活动通知 title are checked.
        AppRun.waitUntil(() -> AppRun.texts(root).contains("Party starts soon"));
        assertTrue(AppRun.texts(root).toString(), AppRun.texts(root).containsAll(List.of("活动通知", "Group buy formed", "Snack set is on")));

        Play.tap(Play.row(root, "Group buy formed"));
        // Tapping a notice first sends a read call with its id in the path, then opens the party
        // named by actId in its extJson, so n1 leads to read/n1 and id a20.
        AppRun.awaitRequest("play/messageVip/read/n1");
        assertEquals("a20", AppRun.startNext(ScenePinDetailActivity.class).getIntent().getStringExtra("id"));
        // the bar's back at the top closes the notices
        Play.tap(notices.findViewById(R.id.tool_back));
        assertTrue(notices.isFinishing());
    }

    @Test
    public void aGiftNoticeWithoutItsDetailsKeepsTheListOpenWhenTapped() {
        BACKEND.put("play/messageVip/getPageList", "{\"hasNextPage\":false,\"list\":["
                + "{\"id\":\"n3\",\"msgType\":130,\"msgSubType\":13005,\"nickname\":\"Lin\",\"msgContent\":\"sent you a Rose\",\"createTime\":\"2024-05-01 10:00:00\"}]}");
        // This test skips the push step and opens the list directly with msgType 130.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayMsgDetailActivity.class).putExtra("msgType", 130);
        PlayMsgDetailActivity notices = Robolectric.buildActivity(PlayMsgDetailActivity.class, intent).setup().get();
        AppRun.awaitRequest("play/messageVip/getPageList");
        View root = notices.getWindow().getDecorView();
        AppRun.waitUntil(() -> AppRun.texts(root).contains("sent you a Rose"));
        // n3 carries no extJson, so tapping it is expected to leave the list in place; after a
        // second the title 互动消息 and the row must still be drawn.
        Play.tap(Play.row(root, "sent you a Rose"));
        AppRun.pass(Duration.ofSeconds(1));
        assertTrue(AppRun.texts(root).toString(), AppRun.texts(root).containsAll(List.of("互动消息", "sent you a Rose")));
    }
}
