/*
 * Covers the anchor–shop performance task screens. The first test fills the invitation form
 * through its input, calendar, wheel and map pickers, with the picker activities' results fed back
 * through ShadowActivity. It then checks the JSON that createMerchantTaskVip receives and the
 * detail screen that follows. The other two tests open a task's detail from the TASK fixture and
 * accept it or cancel it. The screen they land on depends on the fixture's appCode. setUp logs in
 * and stubs both the anchor auth check and the task detail for every test.
 */
package com.belbeto.member.match;

import static com.belbeto.member.AppRun.BACKEND;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.match.entity.MatchShopBean;
import com.belbeto.member.match.view.CreateArtServiceActivity;
import com.belbeto.member.match.view.InviteAnchorOrderDetailsActivity;
import com.belbeto.member.match.view.MatchArtPerformDetailActivity;
import com.belbeto.member.match.view.MatchArtRuleActivity;
import com.contrarywind.view.WheelView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** An anchor invites a shop to a performance; an anchor answers a shop's invitation. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ArtServiceTest {
    /**
     * Task detail returned by the stub. With appCode 2 the invitation screen stays open;
     * cancelAnInvitationAwaitingTheShop swaps it to 1, which lands on
     * MatchArtPerformDetailActivity instead. shopShort reappears in the accept toast.
     */
    static final String TASK = "{\"liveMerchantTaskId\":\"t3\",\"anchorTaskId\":\"at3\",\"appCode\":2,\"status\":2,\"anchorTaskStatus\":2,\"shopId\":\"s1\","
            + "\"shopShort\":\"Blue Bar\",\"title\":\"Friday DJ set\",\"liveStartTime\":\"2026-12-20 20:00\",\"liveEndTime\":\"2026-12-20 22:00\","
            + "\"taskPlaceAddr\":\"1 Sea Rd\",\"commissionAmount\":50000,\"taskIntro\":\"Bring your own decks\"}";

    @Before
    public void setUp() {
        // AUTHED is shared with MatchActivityTest: certified, live open and signed.
        Ui.loggedIn();
        BACKEND.put("play/liveAnchor/checkAnchorAuth", MatchActivityTest.AUTHED);
        BACKEND.put("play/liveAnchorTask/getLiveAnchorTaskDetail", TASK);
    }

    @Test
    public void inviteAShopToAPerformance() {
        MatchShopBean shop = new MatchShopBean();
        shop.setShopId("s1");
        shop.setShopShort("Blue Bar");
        // Passes the shop in, yet the invite below is still refused for lack of a shop.
        CreateArtServiceActivity.start(Ui.host(), shop);
        // the first time the rules come first; "got it" opens the form without the shop
        MatchArtRuleActivity rules = AppRun.startNext(MatchArtRuleActivity.class);
        Ui.click(rules, "我知道了");
        // The auth check runs before the form screen is started.
        AppRun.awaitRequest("play/liveAnchor/checkAnchorAuth");
        CreateArtServiceActivity create = AppRun.startNext(CreateArtServiceActivity.class);

        create.findViewById(R.id.edtArtTitle).performClick();
        // The title field edits through an input dialog; its send icon writes the text back into
        // the form.
        View input = Ui.dialog();
        ((EditText) input.findViewById(R.id.edtMsg)).setText("Friday DJ set");
        input.findViewById(R.id.ivSend).performClick();
        Ui.awaitText(create, "Friday DJ set");
        // Inviting now is refused because no shop has been chosen yet.
        Ui.click(create, "发起邀约");
        assertEquals("请选择邀约演艺服务商户", ShadowToast.getTextOfLatestToast());

        ShadowActivity shadow = shadowOf(create);
        Ui.click(create, "请选择邀约演艺服务商户");
        // Stands in for the shop picker by returning RESULT_OK with the shop under the "data"
        // extra.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("data", shop));
        create.findViewById(R.id.tvLiveTime).performClick();
        View calendar = Ui.dialog();
        // Start and end are each picked in their own wheel dialog inside the calendar dialog, at
        // hours 20 and 22.
        pickTime(calendar, R.id.tvStartTime, 20);
        pickTime(calendar, R.id.tvEndTime, 22);
        calendar.findViewById(R.id.tvSure).performClick();
        create.findViewById(R.id.tvLivesAddress).performClick();
        PoiItem poi = new PoiItem("poi1", new LatLonPoint(24.48, 118.09), "Blue Bar", "1 Sea Rd");
        poi.setAdCode("350203");
        // Result code 106 with a "choose_map" PoiItem is what the form accepts as a picked place.
        // The POI's ad code becomes cityId in the request.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, 106, new Intent().putExtra("choose_map", poi));

        // The create call returns the task id "t3", which matches the TASK fixture, so the detail
        // request that follows succeeds.
        BACKEND.put("play/live/merchant/task/createMerchantTaskVip", "\"t3\"");
        AppRun.pass(Duration.ofSeconds(1));
        // Clears earlier starts so that startNext at the end sees only the screen started by the
        // invite.
        Ui.forgetStarted();
        create.findViewById(R.id.btnInvite).performClick();
        JsonObject sent = JsonParser.parseString(AppRun.awaitRequest("play/live/merchant/task/createMerchantTaskVip").body).getAsJsonObject();
        assertEquals("Friday DJ set", sent.get("title").getAsString());
        assertEquals("s1", sent.get("shopId").getAsString());
        // Only the time suffix is checked, because the date comes from the calendar's default day.
        assertTrue(sent.get("liveStartTime").getAsString().endsWith(" 20:00"));
        assertTrue(sent.get("liveEndTime").getAsString().endsWith(" 22:00"));
        assertEquals("350203", sent.get("cityId").getAsString());
        // After a successful create, the task detail is fetched and the invitation detail screen
        // opens.
        AppRun.awaitRequest("play/liveAnchorTask/getLiveAnchorTaskDetail");
        AppRun.startNext(InviteAnchorOrderDetailsActivity.class);
    }

    /**
     * Opens the wheel for one field, turns it to the hour and confirms it, leaving the calendar
     * dialog open for the next field.
     */
    private static void pickTime(View calendar, int field, int hour) {
        calendar.findViewById(field).performClick();
        View time = Ui.dialog();
        Ui.pickWheel((WheelView) time.findViewById(R.id.wheelview1), hour);
        time.findViewById(R.id.tvSure).performClick();
    }

    @Test
    public void acceptAShopsInvitation() {
        // With appCode 2 from the fixture, the invitation screen itself stays open.
        InviteAnchorOrderDetailsActivity.start(Ui.host(), "t3", "at3");
        AppRun.awaitRequest("play/liveAnchorTask/getLiveAnchorTaskDetail");
        InviteAnchorOrderDetailsActivity order = AppRun.startNext(InviteAnchorOrderDetailsActivity.class);
        Ui.awaitText(order, "Bring your own decks");
        // the intro is measured while shown, so it keeps its line, not 0 px
        AppRun.pass(java.time.Duration.ofMillis(300));
        AppRun.shown(order.findViewById(R.id.tv_intro));
        assertTrue(Ui.texts(order).containsAll(java.util.List.of("电话", "拒绝")));
        // Accepting first checks the anchor auth, then asks for confirmation in a dialog.
        Ui.click(order, "接受");
        AppRun.awaitRequest("play/liveAnchor/checkAnchorAuth");
        Ui.click(Ui.dialog(), "接受");
        // The accept body carries both the anchor task id and the merchant task id.
        assertEquals("{\"anchorTaskId\":\"at3\",\"liveMerchantTaskId\":\"t3\"}", AppRun.awaitRequest("play/liveAnchorTask/acceptTask").body);
        // The toast names the shop by its shopShort.
        assertEquals("已接受Blue Bar的直播邀请", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelAnInvitationAwaitingTheShop() {
        // appCode 1 sends the same start call to the performance detail screen.
        BACKEND.put("play/liveAnchorTask/getLiveAnchorTaskDetail", TASK.replace("\"appCode\":2", "\"appCode\":1"));
        InviteAnchorOrderDetailsActivity.start(Ui.host(), "t3", "at3");
        AppRun.awaitRequest("play/liveAnchorTask/getLiveAnchorTaskDetail");
        MatchArtPerformDetailActivity detail = AppRun.startNext(MatchArtPerformDetailActivity.class);
        Ui.awaitText(detail, "待商户确认");
        AppRun.shown(detail.findViewById(R.id.ivCallAnchor));
        Ui.click(detail, "取消");
        // Cancelling sends only the merchant task id, as a query.
        assertEquals("liveMerchantTaskId=t3", AppRun.awaitRequest("play/live/merchant/task/cancel").query);
    }
}
