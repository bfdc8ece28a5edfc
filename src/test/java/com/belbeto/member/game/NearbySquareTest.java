package com.belbeto.member.game;

import static com.belbeto.member.AppRun.BACKEND;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.game.view.NearbySquareActivity;
import com.belbeto.member.match.Ui;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** GM6: the nearby square, the county group chat of where the device is. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class NearbySquareTest {
    static final String SQUARE = "{\"groupSn\":\"g-county\",\"userList\":{\"total\":2,\"list\":[{\"vipId\":\"v1\",\"nickname\":\"Lily\"},"
            + "{\"vipId\":\"v2\",\"nickname\":\"Max\"}]},\"actList\":{\"total\":1,\"list\":[{\"type\":\"PLAY_ACT\","
            + "\"playAct\":{\"actId\":\"p1\",\"actThemeName\":\"Beach volleyball\"}}]}}";

    @Before
    public void setUp() {
        Games.loggedIn();
        BACKEND.put("play/square/enter/CountyGroup", SQUARE);
        BACKEND.put("play/play/moodState/open/list", "[{\"id\":\"m1\",\"stateName\":\"Chilling\"},{\"id\":\"m2\",\"stateName\":\"Hungry\"}]");
        BACKEND.put("play/square/countyGroup/users", "{\"pageNum\":1,\"list\":[{\"vipId\":\"v1\",\"nickname\":\"Lily\"},{\"vipId\":\"v2\",\"nickname\":\"Max\"}]}");
    }

    @Test
    public void theSquareOfWhereIAmChatsAndListsPeopleAndParties() {
        NearbySquareActivity.toActivity(Ui.host(), "");
        NearbySquareActivity square = AppRun.startNext(NearbySquareActivity.class);
        JsonObject entered = JsonParser.parseString(AppRun.awaitRequest("play/square/enter/CountyGroup").body).getAsJsonObject();
        // the place comes from the AMap stand-in's fix (Xiamen, Siming district)
        assertEquals("350203", entered.get("countyId").getAsString());
        assertEquals(24.494062, entered.get("lat").getAsDouble(), 1e-6);
        Ui.awaitText(square, "Beach volleyball");
        assertTrue(Ui.texts(square).contains("2\n人\n在\n附\n近"));

        square.findViewById(R.id.tvSendMsg).performClick();
        View input = Ui.dialog();
        input.findViewById(R.id.ivSend).performClick();
        assertEquals("发送的内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.edtMsg)).setText("Anyone up for volleyball?");
        input.findViewById(R.id.ivSend).performClick();
        assertTrue(AppRun.awaitRequest("play/detect/text").query.contains("volleyball"));
        Ui.awaitText(square, "Anyone up for volleyball?");
    }
}
