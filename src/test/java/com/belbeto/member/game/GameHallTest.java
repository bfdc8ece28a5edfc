/*
 * Tests the game hall against canned backend replies: `BACKEND.put` maps a request path to a JSON
 * reply, and `BACKEND.requests` or `AppRun.awaitRequest` read back what the app sent. `setUp` logs
 * in and stubs the online counts and the home party page. Each test opens the hall and follows one
 * path: the hall's own content, the jump to more nearby stores, or the masked match through to the
 * guessing chat. `Ui.forgetStarted` and `AppRun.startNext` pair up so that the next activity
 * started is the one the test picks up.
 */
package com.belbeto.member.game;

import static com.belbeto.member.AppRun.BACKEND;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.game.view.GameHomeActivity;
import com.belbeto.member.game.view.MaskMatchActivity;
import com.belbeto.member.game.view.MaskPubFingerActivity;
import com.belbeto.member.game.view.MoreNearByActivity;
import com.belbeto.member.match.Ui;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** The game hall, the masked-party match and the nearby stores from it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class GameHallTest {

    @Before
    public void setUp() {
        Games.loggedIn();
        // The three online counts become the "当前 128 人在线" header and the "36人在玩" and "51人在玩"
        // labels asserted below.
        BACKEND.put("play/flowerTime/nearby", "{\"mapOnlineNum\":\"128\",\"diceOnlineNum\":\"36\",\"speakingOnlineNum\":\"51\","
                + "\"list\":[{\"vipId\":\"v1\",\"nickname\":\"Lily\"},{\"vipId\":\"v2\",\"nickname\":\"Max\"}]}");
        // Only the first party carries `expect` and `wishFlag`, which render as "Fun" and the "心愿"
        // tag; the second has just a theme name.
        BACKEND.put("play/playVipAct/open/homeActPage", "{\"pageNum\":1,\"list\":["
                + "{\"type\":\"PLAY_ACT\",\"playAct\":{\"actThemeName\":\"Board games night\",\"expect\":\"Fun\",\"wishFlag\":true}},"
                + "{\"type\":\"PLAY_ACT\",\"playAct\":{\"actThemeName\":\"Hotpot together\"}}]}");
    }

    private GameHomeActivity openHall() {
        GameHomeActivity.toActivity(Ui.host());
        GameHomeActivity hall = AppRun.startNext(GameHomeActivity.class);
        // Waiting for the last stubbed party means the party page reply has rendered before a test
        // clicks anything.
        Ui.awaitText(hall, "Hotpot together");
        return hall;
    }

    @Test
    public void theHallShowsWhoIsOnlineAndNearbyParties() {
        GameHomeActivity hall = openHall();
        // the online counts and the parties come by two requests
        Ui.awaitText(hall, "当前 128 人在线");
        assertTrue(Ui.texts(hall).toString(), Ui.texts(hall).containsAll(java.util.List.of("蒙面酒馆", "真心话大冒险", "摇骰子", "创建聚会")));
        assertTrue(Ui.texts(hall).contains("36人在玩"));
        assertTrue(Ui.texts(hall).contains("51人在玩"));
        assertTrue(Ui.texts(hall).contains("Board games night"));
        assertTrue(Ui.texts(hall).toString(), Ui.texts(hall).containsAll(java.util.List.of("Fun", "心愿")));
        // The 350200 `cityId` is the life city stored by `Games.loggedIn`, so the parties are
        // requested for that city.
        assertTrue(BACKEND.requests("play/playVipAct/open/homeActPage").get(0).body.contains("\"cityId\":\"350200\""));
    }

    @Test
    public void moreThanSixPartiesLeadToMoreNearbyStores() {
        StringBuilder parties = new StringBuilder("{\"pageNum\":1,\"list\":[");
        // Builds seven parties named "Party 1" to "Party 7", one more than the hall displays.
        for (int i = 1; i <= 7; i++) {
            parties.append(i > 1 ? "," : "").append("{\"type\":\"PLAY_ACT\",\"playAct\":{\"actThemeName\":\"Party ").append(i).append("\"}}");
        }
        BACKEND.put("play/playVipAct/open/homeActPage", parties.append("]}").toString());
        // Five stores with `total` 5; the more screen is expected to show the first four only.
        BACKEND.put("play/playShopApply/open/nearby", "{\"pageNum\":1,\"total\":5,\"list\":[{\"shopId\":\"s1\",\"shopShort\":\"Blue Bar\"},"
                + "{\"shopId\":\"s2\",\"shopShort\":\"Red KTV\"},{\"shopId\":\"s3\",\"shopShort\":\"Sun Cafe\"},"
                + "{\"shopId\":\"s4\",\"shopShort\":\"Moon Club\"},{\"shopId\":\"s5\",\"shopShort\":\"Star Pub\"}]}");
        GameHomeActivity.toActivity(Ui.host());
        GameHomeActivity hall = AppRun.startNext(GameHomeActivity.class);
        Ui.awaitText(hall, "Party 6");
        // With seven parties, the hall stops at "Party 6", and reaching the rest goes through the
        // more-stores button.
        assertTrue(!Ui.texts(hall).contains("Party 7"));

        hall.findViewById(R.id.btn_more_play).performClick();
        MoreNearByActivity more = AppRun.startNext(MoreNearByActivity.class);
        // "更多5" carries the `total` of 5; Moon Club (fourth) is shown and Star Pub (fifth) is not.
        Ui.awaitText(more, "更多5");
        assertTrue(Ui.texts(more).contains("Moon Club"));
        assertTrue(!Ui.texts(more).contains("Star Pub"));
        assertTrue(BACKEND.requests("play/playShopApply/open/nearby").get(0).body.contains("\"cityId\":\"350200\""));
    }

    @Test
    public void aMaskedMatchWaitsForTheGroupToReportAMatch() {
        // A home status of `matchStatus` 1 is what lets the masked button open the match screen,
        // once that status request has been made.
        BACKEND.put("play/gameMatchVip/home/status", "{\"matchStatus\":1}");
        // The first detail has 12 members, rendered as "酒馆内有 12 人". Its first product costs 20,
        // the only 20 in either detail reply, which is where the later "20/次" comes from.
        BACKEND.put("play/gameMatchVip/detail", "{\"matchStatus\":0,\"matchVipNum\":12,\"liveGroupId\":\"g-mask\",\"gameMatchVipId\":\"gm1\","
                + "\"balanceKfb\":300,\"productVOList\":[{\"bizType\":6,\"kfbUnitPrice\":20},{\"bizType\":7,\"kfbUnitPrice\":10}]}");
        GameHomeActivity hall = openHall();
        hall.findViewById(R.id.btn_masked).performClick();
        AppRun.awaitRequest("play/gameMatchVip/home/status");
        MaskMatchActivity match = AppRun.startNext(MaskMatchActivity.class);
        Ui.awaitText(match, "酒馆内有 12 人");

        // Re-stubbed before joining, so the detail fetched after the join reports `matchStatus` 1
        // and the screen switches to waiting.
        BACKEND.put("play/gameMatchVip/detail", "{\"matchStatus\":1,\"matchType\":1,\"matchVipNum\":12,\"liveGroupId\":\"g-mask\","
                + "\"gameMatchVipId\":\"gm1\",\"balanceKfb\":300,\"productVOList\":[]}");
        Ui.click(match, "找女生");
        // "找女生" sends `matchGender` 0 in the join body.
        assertTrue(AppRun.awaitRequest("play/gameMatchVip/join").body.contains("\"matchGender\":0"));
        Ui.awaitText(match, "正在为您寻找有缘人，请耐心等待~");
        // while matching, the privilege match is offered at its price
        assertTrue(Ui.texts(match).containsAll(java.util.List.of("特权匹配", "20/次")));

        // the server tells the group that this member was matched
        Ui.forgetStarted();
        // The message goes to g-mask, the `liveGroupId` from the detail. Its `notifyContent` is
        // itself a JSON string, hence the doubly escaped quotes.
        V2TIMManager.getInstance().deliverGroupCustomData("g-mask",
                "{\"notifyType\":1101,\"notifyContent\":\"{\\\"vipIds\\\":[\\\"u1\\\",\\\"v9\\\"]}\"}".getBytes(StandardCharsets.UTF_8));
        // 300 ms let the main looper handle the group message and start the chat activity.
        AppRun.pass(Duration.ofMillis(300));
        AppRun.startNext(MaskPubFingerActivity.class);
        // The match screen finishes itself when it hands over to the chat.
        assertTrue(match.isFinishing());
    }
}
