package com.belbeto.member.pinplay;

import static com.belbeto.member.AppRun.BACKEND;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.base.NJPayActivity;
import com.belbeto.member.im.helper.IMHelper;
import com.belbeto.member.pinplay.page.PinPlayDetailActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.v2.V2TIMManager;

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

/** P7-P11: a party's page with its group chat, joining and paying, and what the leader manages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class PartyDetailTest {

    /** A party in sign-up (status 2) led by v2, 2 of 4 seats taken, at a place, chat group g7. */
    static String party(boolean leader, String more) {
        return "{\"id\":\"a7\",\"themeName\":\"Board game night\",\"actStatus\":2,\"groupSn\":\"g7\",\"groupVipId\":\"v2\","
                + "\"groupLeaderFlag\":" + (leader ? 1 : 0) + ",\"leaderNickname\":\"Lin\",\"playType\":\"Board games\","
                + "\"limitNum\":4,\"joinSuccessNum\":2,\"payMethodType\":1,\"liveMode\":2,\"actPlaceName\":\"Dice Cafe\","
                + "\"actPlaceAddress\":\"Hangzhou city Xihu\",\"actPlaceLat\":\"30.25\",\"actPlaceLng\":\"120.15\","
                + "\"actStartDate\":\"05-01 19:00\",\"applyCountdown\":7200,\"detailShareInfoVO\":{},"
                + "\"vipList\":[{\"id\":\"v2\",\"nickname\":\"Lin\",\"groupLeaderFlag\":1},{\"id\":\"v3\",\"nickname\":\"Zhou\"}]"
                + more + "}";
    }

    @Before
    public void setUp() {
        Play.loggedIn();
        IMHelper.login(Play.ME, "sig");
    }

    static PinPlayDetailActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PinPlayDetailActivity.class)
                .putExtra("id", "a7").putExtra("from", "");
        PinPlayDetailActivity detail = Robolectric.buildActivity(PinPlayDetailActivity.class, intent).setup().get();
        AppRun.awaitRequest("play/playVipAct/open/vip/detailInfo");
        return detail;
    }

    @Test
    public void thePartyShowsItsMembersAndGroupChatAndAMessageIsSent() {
        BACKEND.put("play/playVipAct/open/vip/detailInfo", party(false, ""));
        V2TIMManager.getInstance().deliverMessage(V2TIMManager.getMessageManager().createTextMessage("See you at seven"), "v3", "g7");
        PinPlayDetailActivity detail = open();
        View root = detail.getWindow().getDecorView();
        AppRun.waitUntil(() -> Play.shows(root, ": See you at seven"));
        assertTrue(AppRun.texts(root).toString(), AppRun.texts(root).containsAll(List.of("Board game night", "Lin", "拼玩中", "2人", "我要加入", "05-01 19:00")));

        detail.findViewById(R.id.tvSendMsg).performClick();
        View input = Play.dialog();
        ((EditText) input.findViewById(R.id.edtMsg)).setText("I will bring snacks");
        input.findViewById(R.id.ivSend).performClick();
        assertEquals("text=I%20will%20bring%20snacks", AppRun.awaitRequest("play/detect/text").query);
        AppRun.waitUntil(() -> Play.shows(root, ": I will bring snacks"));
    }

    @Test
    public void joiningAPartyWithAComboOpensPaymentWhichStaysUnpaid() {
        BACKEND.put("play/playVipAct/open/vip/detailInfo", party(false, ",\"relaComboFlag\":1,"
                + "\"playComboInfoVO\":{\"id\":\"m1\",\"comboName\":\"Snack set\",\"pinPrice\":\"5800\",\"comboTotalPrice\":\"8800\",\"shopId\":\"s1\",\"shopShort\":\"Dice Cafe\"}"));
        BACKEND.put("play/vip/getVipInfo", "{\"certifyFlag\":1,\"gender\":1,\"birthday\":\"1995-03-02\"}");
        BACKEND.put("play/playVipAct/vip/confirm", "{\"shopId\":\"s1\",\"couponAvailableFlag\":0}");
        BACKEND.put("pay/open/queryPayMethodList", "[{\"payMethod\":\"09\",\"payType\":\"WX_MINI\"}]");
        BACKEND.put("play/playVipAct/vip/join", "{\"payFlag\":1,\"actId\":\"a7\",\"orderId\":\"o55\"}");
        com.belbeto.member.tool.CacheHelp.instance().setPlayAddress(com.belbeto.member.tool.CacheHelp.instance().createDefaultAddress());
        PinPlayDetailActivity detail = open();
        AppRun.pass(Duration.ofSeconds(1));

        detail.findViewById(R.id.tvJoin).performClick();
        AppRun.awaitRequest("play/playVipAct/vip/confirm");
        View confirm = Play.dialog();
        assertTrue(AppRun.texts(confirm).toString(), AppRun.texts(confirm).containsAll(List.of("￥58.00￥88.00", "4人", "AA制")));
        confirm.findViewById(R.id.tvConfirm).performClick();
        JsonObject join = JsonParser.parseString(AppRun.awaitRequest("play/playVipAct/vip/join").body).getAsJsonObject();
        assertEquals("a7", join.get("playVipActId").getAsString());

        NJPayActivity pay = AppRun.startNext(NJPayActivity.class);
        AppRun.awaitRequest("pay/open/queryPayMethodList");
        AppRun.waitUntil(pay::isFinishing);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }
}
