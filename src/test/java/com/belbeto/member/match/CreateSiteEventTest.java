/*
 * Exercises the on-site event form in create and edit modes against stubbed backend responses. The
 * create test submits too early on purpose and is refused for posters. It then imports the last
 * event's posters and intro, confirms every picker at its default, returns a map place through
 * ShadowActivity, and inspects the JSON sent to create. The edit tests load event e1 from
 * SiteEventDetailTest's fixture and check the loaded fields, the clear icon and the item price
 * sent back. The last test mounts the participant fragment in a bare AppCompatActivity.
 */
package com.belbeto.member.match;

import static com.belbeto.member.AppRun.BACKEND;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.live2.variety.view.CheckInSiteEventFragment2;
import com.belbeto.member.match.view.CreateSiteEventsActivity;
import com.belbeto.member.tool.CacheHelp;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** An artist creates an on-site variety event; a submit with too few posters is refused first. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CreateSiteEventTest {

    @Before
    public void setUp() {
        Ui.loggedIn();
        // A default play address and granted location permissions are set before any screen opens.
        CacheHelp.instance().setPlayAddress(CacheHelp.instance().createDefaultAddress());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        BACKEND.put("play/liveAnchor/checkAnchorAuth", MatchActivityTest.AUTHED);
        // The last event holds two comma-separated posters, exactly the minimum the form asks for.
        BACKEND.put("play/signUpAct/getLastSignUpAct", "{\"id\":\"e0\",\"themeName\":\"Old show\",\"posterUrl\":\"p/a.jpg,p/b.jpg\",\"intro\":\"Songs and games.\"}");
        BACKEND.put("play/signUpAct/shop/findOrganizerRate", "{\"holdCommisionRate\":1000,\"platCommisionRate\":500}");
        BACKEND.put("play/signUpAct/vip/getArtistCommissionInfo", "{\"nickname\":\"Amy\",\"signUpCommissionRate\":8000,\"anchorSalesCommissionRate\":3000,\"anchorInteractionCommissionRate\":2000}");
        BACKEND.put("play/vip/getAllLevel", "[{\"levelNo\":1,\"levelName\":\"V1\"},{\"levelNo\":2,\"levelName\":\"V2\"}]");
        // The create response has actCheck 0, and the submit is expected to end in the
        // pending-review success dialog.
        BACKEND.put("play/signUpAct/vip/create", "{\"id\":\"e9\",\"actCheck\":0}");
    }

    @Test
    public void createAnEventAfterTooFewPostersAreRefused() {
        CreateSiteEventsActivity.toActivity(Ui.host(), CreateSiteEventsActivity.TYPE_CREATE);
        CreateSiteEventsActivity create = AppRun.startNext(CreateSiteEventsActivity.class);
        // The form fetches the last event as soon as it opens.
        AppRun.awaitRequest("play/signUpAct/getLastSignUpAct");
        ((EditText) create.findViewById(R.id.edit_theme_name)).setText("Summer Gala");
        // Submitting with only a theme runs the auth check and is then refused for having fewer
        // than two posters.
        create.findViewById(R.id.tv_confirm_create).performClick();
        AppRun.awaitRequest("play/liveAnchor/checkAnchorAuth");
        assertEquals("最少需要上传2张图片", ShadowToast.getTextOfLatestToast());

        // posters and intro come from the last event; then the pickers
        Ui.click(create, "导入上次活动图片");
        Ui.click(create, "导入上次活动介绍");
        create.findViewById(R.id.clVipLimit).performClick();
        AppRun.awaitRequest("play/vip/getAllLevel");
        // Confirming the level dialog without a change leads to limitManLevelNo -1 in the request.
        Ui.dialog().findViewById(R.id.btn_sure).performClick();
        create.findViewById(R.id.cl_start_time).performClick();
        // The two time pickers, each confirmed at its default, supply holdTime and signUpEndTime.
        Ui.dialog().findViewById(R.id.btn_sure).performClick();
        create.findViewById(R.id.clStartTime).performClick();
        Ui.dialog().findViewById(R.id.btn_sure).performClick();
        create.findViewById(R.id.clJoinPeoples).performClick();
        assertTrue(AppRun.texts(Ui.dialog()).containsAll(java.util.List.of("活动参与人数", "不限", "男生/女生")));
        Ui.click(Ui.dialog(), "确定");
        create.findViewById(R.id.clLocation).performClick();
        ShadowActivity shadow = shadowOf(create);
        // The location row starts the map picker for a result. The test answers it with code 106
        // and a "choose_map" POI.
        Intent map = shadow.getNextStartedActivityForResult().intent;
        PoiItem poi = new PoiItem("poi1", new LatLonPoint(24.48, 118.09), "Hall A", "8 Beach Rd");
        poi.setProvinceName("福建省");
        poi.setCityName("厦门市");
        poi.setAdName("思明区");
        poi.setAdCode("350203");
        shadow.receiveResult(map, 106, new Intent().putExtra("choose_map", poi));

        // Lets pending work finish before the second submit.
        AppRun.pass(Duration.ofSeconds(4));
        // Drops earlier requests so that the create request awaited below belongs to this submit.
        BACKEND.clearRequests();
        create.findViewById(R.id.tv_confirm_create).performClick();
        JsonObject sent = JsonParser.parseString(AppRun.awaitRequest("play/signUpAct/vip/create").body).getAsJsonObject();
        assertEquals("Summer Gala", sent.get("themeName").getAsString());
        assertTrue(sent.get("posterUrl").getAsString().contains("p/a.jpg"));
        assertEquals("Songs and games.", sent.get("intro").getAsString());
        assertEquals("350203", sent.get("cityId").getAsString());
        // The address is the province, city, district, street and place name joined without
        // separators: 福建省 + 厦门市 + 思明区 + 8 Beach Rd + Hall A.
        assertEquals("福建省厦门市思明区8 Beach RdHall A", sent.get("actPlaceAddr").getAsString());
        assertEquals(-1, sent.get("limitManLevelNo").getAsInt());
        assertTrue(sent.has("holdTime") && sent.has("signUpEndTime"));
        assertTrue(AppRun.texts(Ui.dialog()).contains("活动已创建成功，待运营商审核通过后，该活动将自动开始。"));
    }

    @Test
    public void editingAnEventLoadsItIntoTheForm() {
        BACKEND.put("play/signUpAct/shop/editSignUpAct", SiteEventDetailTest.event(1, null));
        // Edit mode takes the event id, which is sent as the signUpId query.
        CreateSiteEventsActivity.toActivity(Ui.host(), CreateSiteEventsActivity.TYPE_EDIT, "e1");
        CreateSiteEventsActivity edit = AppRun.startNext(CreateSiteEventsActivity.class);
        assertEquals("signUpId=e1", AppRun.awaitRequest("play/signUpAct/shop/editSignUpAct").query);
        Ui.awaitText(edit, "Songs all night");
        assertTrue(Ui.texts(edit).contains("Night Show"));
        assertTrue(Ui.texts(edit).contains("确定编辑"));
        // Loading the event must not close the form.
        assertTrue(!edit.isFinishing());
    }

    @Test
    public void theFormNamesTheAnchorAndItsFeeClearsWithTheIcon() {
        BACKEND.put("play/signUpAct/shop/editSignUpAct", SiteEventDetailTest.event(1, null));
        CreateSiteEventsActivity.toActivity(Ui.host(), CreateSiteEventsActivity.TYPE_EDIT, "e1");
        CreateSiteEventsActivity edit = AppRun.startNext(CreateSiteEventsActivity.class);
        // The anchor's name is shown once the edit data and commission info have loaded.
        Ui.awaitText(edit, "Amy");
        View fee = edit.findViewById(R.id.clFeeRate);
        // The row's clear icon empties the anchor content field.
        AppRun.shown(fee.findViewById(R.id.itemClear)).performClick();
        assertEquals("", ((TextView) fee.findViewById(R.id.tvAnchorContent)).getText().toString());
    }

    @Test
    public void anEditedEventKeepsItsProjectPriceToTheCent() {
        // Inserts a paid item before the intro key, with an itemPrice of 1999.
        BACKEND.put("play/signUpAct/shop/editSignUpAct", SiteEventDetailTest.event(1, null)
                .replace("\"intro\"", "\"itemName\":\"Welcome drink\",\"itemPriceType\":2,\"itemPrice\":1999,\"intro\""));
        CreateSiteEventsActivity.toActivity(Ui.host(), CreateSiteEventsActivity.TYPE_EDIT, "e1");
        CreateSiteEventsActivity edit = AppRun.startNext(CreateSiteEventsActivity.class);
        Ui.awaitText(edit, "Songs all night");
        edit.findViewById(R.id.tv_confirm_create).performClick();
        // Saving in edit mode posts to editProgressAct, not to create.
        JsonObject sent = JsonParser.parseString(AppRun.awaitRequest("play/signUpAct/shop/editProgressAct").body).getAsJsonObject();
        // The integer must come back exactly 1999. Any loss when the form shows the price and
        // reads it back fails here.
        assertEquals(1999, sent.get("itemPrice").getAsInt());
    }

    @Test
    public void theReadOnlyParticipantListShowsItsConfirmBar() {
        // A plain activity hosts the fragment directly, with no event screen around it.
        androidx.appcompat.app.AppCompatActivity host = org.robolectric.Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, CheckInSiteEventFragment2.newInstance("e1", new java.util.ArrayList<>(), 2, 1, true)).commitNow();
        // The confirm bar is visible right after the synchronous commit.
        assertEquals(View.VISIBLE, host.findViewById(R.id.bottomView).getVisibility());
    }
}
