/*
 * Tests the county square and the screens opened from it against canned backend replies. `setUp`
 * logs in and stubs the square entry, the mood list and the county user list. `openSquare` waits
 * for the one stubbed party, so every test starts after the entry reply has rendered. Several
 * tests re-stub the user list after opening so that the nearby-people screen gets `PEOPLE`. Group
 * notifications are injected through `V2TIMManager` on g-county, the `groupSn` of the entry reply.
 */
package com.belbeto.member.game;

import static com.belbeto.member.AppRun.BACKEND;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.game.view.MakeFriendInsideActivity;
import com.belbeto.member.game.view.NearbyPeopleActivity;
import com.belbeto.member.game.view.NearbySamePositionActivity;
import com.belbeto.member.game.view.NearbySquareActivity;
import com.belbeto.member.match.Ui;
import com.belbeto.member.pinplay.page.KFBRechargeDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.tencent.imsdk.v2.V2TIMManager;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The nearby square (the county group chat of where the device is), its fate bell, people nearby and their cards. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class NearbySquareTest {
    /**
     * g-county is the group the square chats in and the id later expected in the `matchFateBell`
     * and `friendPage` bodies. `userList` total 2 yields the "2 人在附近" label.
     */
    static final String SQUARE = "{\"groupSn\":\"g-county\",\"userList\":{\"total\":2,\"list\":[{\"vipId\":\"v1\",\"nickname\":\"Lily\"},"
            + "{\"vipId\":\"v2\",\"nickname\":\"Max\"}]},\"actList\":{\"total\":1,\"list\":[{\"type\":\"PLAY_ACT\","
            + "\"playAct\":{\"actId\":\"p1\",\"actThemeName\":\"Beach volleyball\"}}]}}";

    @Before
    public void setUp() {
        Games.loggedIn();
        BACKEND.put("play/square/enter/CountyGroup", SQUARE);
        BACKEND.put("play/play/moodState/open/list", "[{\"id\":\"m1\",\"stateName\":\"Chilling\"},{\"id\":\"m2\",\"stateName\":\"Hungry\"}]");
        // The initial user list; tests that open the people screen replace it with `PEOPLE` after
        // the square is open, so the square itself still renders from this one.
        BACKEND.put("play/square/countyGroup/users", "{\"pageNum\":1,\"list\":[{\"vipId\":\"v1\",\"nickname\":\"Lily\"},{\"vipId\":\"v2\",\"nickname\":\"Max\"}]}");
    }

    private NearbySquareActivity openSquare() {
        NearbySquareActivity.toActivity(Ui.host(), "");
        NearbySquareActivity square = AppRun.startNext(NearbySquareActivity.class);
        Ui.awaitText(square, "Beach volleyball");
        return square;
    }

    @Test
    public void theFateBellIsBoughtThenRingsUpAMatch() {
        // With no free times the bell opens a paid dialog, in contrast to the free case in
        // `aMatchForSomeoneElseLeavesMyFateBellSearching`. The settings carry 30 under `bizType`
        // 11 and 300 under `bizType` 12.
        BACKEND.put("play/square/countyGroup/fateBellFreeTimes", "false");
        BACKEND.put("play/square/countyGroup/fateBellSetting", "[{\"bizType\":11,\"bizParam\":\"30\"},{\"bizType\":12,\"bizParam\":\"300\"}]");
        BACKEND.put("play/square/countyGroup/buyFateBell", "true");
        BACKEND.put("play/square/countyGroup/matchFateBell", "\"r1\"");
        NearbySquareActivity square = openSquare();

        AppRun.shown(square.findViewById(R.id.ivRingNearby)).performClick();
        // Waiting for "300" means the price dialog has shown the settings.
        View pay = Ui.awaitDialogText("300");
        AppRun.shown(pay.findViewById(R.id.tvToDay)).performClick();
        // `tvToDay` buys the `bizType` 11 option, so the buy body contains 11.
        assertTrue(AppRun.awaitRequest("play/square/countyGroup/buyFateBell").body.contains("11"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        Ui.awaitDialogText("正在为您寻找合适的Ta");
        // The match request names the county group from the entry reply.
        assertTrue(AppRun.awaitRequest("play/square/countyGroup/matchFateBell").body.contains("\"g-county\""));

        // the server tells the county group whom the bell found
        V2TIMManager.getInstance().deliverGroupCustomData("g-county", ("{\"notifyType\":2102,\"notifyContent\":"
                + "\"{\\\"vipId\\\":\\\"v5\\\",\\\"matchVipId\\\":\\\"u1\\\",\\\"recordeId\\\":\\\"r1\\\",\\\"nickname\\\":\\\"Zoe\\\","
                + "\\\"gender\\\":2,\\\"age\\\":25,\\\"distanceStr\\\":\\\"300m\\\"}\"}").getBytes(StandardCharsets.UTF_8));
        // This notice has `matchVipId` u1 and `recordeId` r1, the record id `matchFateBell`
        // returned, and it brings up a dialog showing Zoe.
        Ui.awaitDialogText("Zoe");
    }

    @Test
    public void iTellTheSquareMyTableAtTheSavedPlace() {
        // The stored place is Blue Bar with an empty `tableNo`, so the dialog shows the place and
        // the test types the table.
        BACKEND.put("play/square/countyGroup/location/get", "{\"currentAddrName\":\"Blue Bar\",\"currentAdCode\":\"350203\",\"tableNo\":\"\"}");
        NearbySquareActivity square = openSquare();
        Ui.click(square, "我在这");
        View here = Ui.awaitDialogText("Blue Bar");
        ((EditText) here.findViewById(R.id.edit_table_num)).setText("8");
        Ui.click(here, "确认");
        // The typed table 8 is shared as a string, `"tableNo":"8"`.
        assertTrue(AppRun.awaitRequest("play/square/countyGroup/location/share").body.contains("\"tableNo\":\"8\""));
    }

    /**
     * Two people: Lily at Blue Bar (lat 24.49, table 8, mood Chilling) and Max at Red KTV with
     * empty table and mood.
     */
    static final String PEOPLE = "{\"pageNum\":1,\"list\":["
            + "{\"vipId\":\"v1\",\"nickname\":\"Lily\",\"gender\":2,\"age\":24,\"distance\":120,\"currentAddrName\":\"Blue Bar\","
            + "\"currentLat\":24.49,\"currentLng\":118.19,\"tableNo\":\"8\",\"moodName\":\"Chilling\",\"moodIcon\":\"m/chill.png\",\"moodContent\":\"\"},"
            + "{\"vipId\":\"v2\",\"nickname\":\"Max\",\"gender\":1,\"age\":27,\"distance\":860,\"currentAddrName\":\"Red KTV\","
            + "\"currentLat\":24.48,\"currentLng\":118.18,\"tableNo\":\"\",\"moodName\":\"\",\"moodIcon\":\"\",\"moodContent\":\"\"}]}";

    @Test
    public void peopleNearbyAndThoseAtTheSameSpot() {
        NearbySquareActivity square = openSquare();
        BACKEND.put("play/square/countyGroup/users", PEOPLE);
        BACKEND.put("play/square/countyGroup/get/location", "{\"pageNum\":1,\"list\":[{\"vipId\":\"v1\",\"nickname\":\"Lily\","
                + "\"currentAddrName\":\"Blue Bar\",\"tableNo\":\"8\",\"moodIcon\":\"\",\"moodName\":\"\",\"moodContent\":\"\"},"
                + "{\"vipId\":\"v3\",\"nickname\":\"Ann\",\"currentAddrName\":\"Blue Bar\",\"tableNo\":\"3\",\"moodIcon\":\"\",\"moodName\":\"\",\"moodContent\":\"\"}]}");
        // The label's characters are joined by newlines, so the clicked text must match that exact
        // string.
        Ui.click(square, "2\n人\n在\n附\n近");
        NearbyPeopleActivity people = AppRun.startNext(NearbyPeopleActivity.class);
        Ui.awaitText(people, "Ta在: Red KTV");

        // Clicking Lily's place opens the list of people at the same spot.
        Ui.click(people, "Ta在: Blue Bar");
        NearbySamePositionActivity spot = AppRun.startNext(NearbySamePositionActivity.class);
        Ui.awaitText(spot, "桌号: 3");
        assertTrue(Ui.texts(spot).containsAll(List.of("Ann", "约Ta", "打招呼")));
        JsonObject asked = JsonParser.parseString(AppRun.awaitRequest("play/square/countyGroup/get/location").body).getAsJsonObject();
        // `queryLat` 24.49 equals Lily's `currentLat`, so the same-spot query uses the clicked
        // person's coordinates.
        assertEquals(24.49, asked.get("queryLat").getAsDouble(), 1e-6);
    }

    @Test
    public void aNearbyPersonsCardsOpenWhileTheyAreStillThere() {
        NearbySquareActivity square = openSquare();
        BACKEND.put("play/square/countyGroup/users", PEOPLE);
        BACKEND.put("play/square/checkIn/CountyGroup", "true");
        // Max comes first with `distanceStr` 860m, the text awaited on the cards screen to know
        // Max's card is bound.
        BACKEND.put("play/square/countyGroup/friendPage", "{\"pageNum\":1,\"list\":[{\"vipId\":\"v2\",\"nickname\":\"Max\",\"gender\":1,"
                + "\"age\":27,\"province\":\"福建省\",\"distanceStr\":\"860m\"},{\"vipId\":\"v1\",\"nickname\":\"Lily\",\"gender\":2,\"age\":24}]}");
        Ui.click(square, "2\n人\n在\n附\n近");
        NearbyPeopleActivity people = AppRun.startNext(NearbyPeopleActivity.class);
        Ui.awaitText(people, "Max");

        Ui.click(people, "Max");
        // The check-in carries Max's id v2 before the cards screen starts.
        assertTrue(AppRun.awaitRequest("play/square/checkIn/CountyGroup").body.contains("\"vipId\":\"v2\""));
        MakeFriendInsideActivity cards = AppRun.startNext(MakeFriendInsideActivity.class);
        Ui.awaitText(cards, "860m");
        assertTrue(Ui.texts(cards).containsAll(List.of("个人主页", "约Ta", "私聊")));
        assertTrue(AppRun.awaitRequest("play/square/countyGroup/friendPage").body.contains("\"g-county\""));
    }

    @Test
    public void aPersonsCardShowsTheAvatarOnceBeforeTheirPhotosWhenSwipedBackTo() {
        NearbySquareActivity square = openSquare();
        BACKEND.put("play/square/countyGroup/users", PEOPLE);
        BACKEND.put("play/square/checkIn/CountyGroup", "true");
        // Five cards: Max with an avatar and one photo, then P3 to P6, each also with one avatar
        // and one photo.
        StringBuilder cards = new StringBuilder("{\"pageNum\":1,\"list\":[{\"vipId\":\"v2\",\"nickname\":\"Max\",\"gender\":1,\"age\":27,"
                + "\"avatar\":\"a/max.png\",\"distanceStr\":\"860m\",\"vipPhotoList\":[{\"mediaUrl\":\"p/max1.png\"}]}");
        for (int i = 3; i <= 6; i++) {
            cards.append(",{\"vipId\":\"v").append(i).append("\",\"nickname\":\"P").append(i).append("\",\"gender\":2,\"age\":24,")
                    .append("\"avatar\":\"a/").append(i).append(".png\",\"vipPhotoList\":[{\"mediaUrl\":\"p/").append(i).append(".png\"}]}");
        }
        BACKEND.put("play/square/countyGroup/friendPage", cards.append("]}").toString());
        Ui.click(square, "2\n人\n在\n附\n近");
        NearbyPeopleActivity people = AppRun.startNext(NearbyPeopleActivity.class);
        Ui.awaitText(people, "Max");
        Ui.click(people, "Max");
        MakeFriendInsideActivity inside = AppRun.startNext(MakeFriendInsideActivity.class);
        Ui.awaitText(inside, "860m");
        Banner<?, ?> banner = inside.findViewById(R.id.banner);
        // through the other four cards and back to Max's, one at a time
        for (int step : new int[]{1, 1, 1, 1, -1, -1, -1, -1}) {
            banner.setCurrentItem(banner.getCurrentItem() + step);
            AppRun.pass(Duration.ofSeconds(1));
        }
        List<RecyclerView> strips = new ArrayList<>();
        collectStrips(banner, strips);
        // Guards the loop below, so the test cannot pass by finding no strips at all.
        assertTrue(!strips.isEmpty());
        for (RecyclerView strip : strips) {
            // the avatar, then the one photo
            assertEquals(2, strip.getAdapter().getItemCount());
        }
    }

    /**
     * Depth-first walk under `view` that collects every `RecyclerView` with id `recycler_view`,
     * one for each card page the banner holds.
     */
    private static void collectStrips(View view, List<RecyclerView> out) {
        if (view.getId() == R.id.recycler_view && view instanceof RecyclerView) {
            out.add((RecyclerView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectStrips(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void theSquareOfWhereIAmChatsAndListsPeopleAndParties() {
        NearbySquareActivity square = openSquare();
        // The entry request body is parsed so that its location fields can be checked.
        JsonObject entered = JsonParser.parseString(AppRun.awaitRequest("play/square/enter/CountyGroup").body).getAsJsonObject();
        // the place comes from the AMap stand-in's fix (Xiamen, Siming district)
        assertEquals("350203", entered.get("countyId").getAsString());
        // 24.494062 is the latitude of the fix that `Games.loggedIn` waited for.
        assertEquals(24.494062, entered.get("lat").getAsDouble(), 1e-6);
        assertTrue(Ui.texts(square).containsAll(List.of("2\n人\n在\n附\n近", "我在这", "设置心情", "创建聚会", "命运铃")));

        AppRun.shown(square.findViewById(R.id.tvSendMsg)).performClick();
        View input = Ui.dialog();
        // Sending with an empty field is expected to produce the "发送的内容不能为空" toast.
        input.findViewById(R.id.ivSend).performClick();
        assertEquals("发送的内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.edtMsg)).setText("Anyone up for volleyball?");
        input.findViewById(R.id.ivSend).performClick();
        // The text is first sent to `play/detect/text` in the query string, then shown in the
        // square's chat.
        assertTrue(AppRun.awaitRequest("play/detect/text").query.contains("volleyball"));
        Ui.awaitText(square, "Anyone up for volleyball?");
    }

    @Test
    public void aMatchForSomeoneElseLeavesMyFateBellSearching() {
        // With a free time left, ringing goes straight to the searching dialog without any
        // payment.
        BACKEND.put("play/square/countyGroup/fateBellFreeTimes", "true");
        BACKEND.put("play/square/countyGroup/matchFateBell", "\"r1\"");
        NearbySquareActivity square = openSquare();
        AppRun.shown(square.findViewById(R.id.ivRingNearby)).performClick();
        Ui.awaitDialogText("正在为您寻找合适的Ta");
        AppRun.awaitRequest("play/square/countyGroup/matchFateBell");
        V2TIMManager.getInstance().deliverGroupCustomData("g-county", ("{\"notifyType\":2102,\"notifyContent\":"
                + "\"{\\\"vipId\\\":\\\"v5\\\",\\\"matchVipId\\\":\\\"v2\\\",\\\"recordeId\\\":\\\"r2\\\"}\"}").getBytes(StandardCharsets.UTF_8));
        AppRun.pass(Duration.ofSeconds(1));
        // After a second, the dialog still reads searching, since this notice has `matchVipId` v2
        // and `recordeId` r2 rather than the ones in the `theFateBellIsBoughtThenRingsUpAMatch`
        // case.
        assertTrue(AppRun.texts(Ui.dialog()).contains("正在为您寻找合适的Ta"));
    }

    @Test
    public void aGiftSentAgainAfterTheGiftListCameBackEmptyOffersARechargeOfItsPrice() {
        // One gift, Rose, priced 30 in `kfbUnitPrice`, the figure the recharge dialog must ask for
        // at the end.
        BACKEND.put("play/playGift/vip/page", "{\"pageNum\":1,\"list\":[{\"playGiftId\":\"g1\",\"name\":\"Rose\",\"kfbUnitPrice\":\"30\"}]}");
        // The first grant fails with code 1000122, which is followed by a reload of the gift page.
        BACKEND.fail("play/playGift/vip/grant", 1000122, "礼物已更新");
        NearbySquareActivity square = openSquare();
        AppRun.awaitRequest("play/square/countyGroup/users");
        AppRun.shown(square.findViewById(R.id.ivSendGift)).performClick();
        View gifts = Ui.awaitDialogText("Rose");
        Ui.click(gifts, "Rose");
        // the gifts changed on the server, and their reload comes back with nothing
        BACKEND.put("play/playGift/vip/page", "null");
        gifts.findViewById(R.id.tvGive).performClick();
        // Waits for the second gift-page request, the reload after the first failure, then lets it
        // finish.
        AppRun.waitUntil(() -> BACKEND.requests("play/playGift/vip/page").size() >= 2);
        AppRun.pass(Duration.ofMillis(500));
        // The second grant fails with code 1000123 instead.
        BACKEND.fail("play/playGift/vip/grant", 1000123, "余额不足");
        gifts.findViewById(R.id.tvGive).performClick();
        // The recharge dialog asks for 30, Rose's price from the first list, even though the
        // reload returned nothing.
        AppRun.waitUntil(() -> square.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof KFBRechargeDialog && f.getArguments().getInt("needKFB") == 30));
    }
}
