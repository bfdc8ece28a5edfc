/*
 * Covers the My parties list and coin recharges under Robolectric. One test logs in to the IM
 * service, opens a party's group chat from the list, and then asks the IM group manager for that
 * group's members to confirm the user is in it. The recharge tests stub the wallet, products,
 * certification and order replies, and follow a product purchase to the pay screen. They stand in
 * for that screen's return by stopping the host activity, posting a result on the
 * order:refresh_list event channel and resuming it: false must bring the product dialog back, and
 * true must remove it.
 */
package com.belbeto.member.pinplay;

import static com.belbeto.member.AppRun.BACKEND;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.base.NJPayActivity;
import com.belbeto.member.base.bean.PayEty;
import com.belbeto.member.im.conversation.ui.page.GroupChatActivity;
import com.belbeto.member.im.helper.IMHelper;
import com.belbeto.member.pinplay.page.CreatePlayTypeActivity;
import com.belbeto.member.pinplay.page.KFBRechargeActivity;
import com.belbeto.member.pinplay.page.MyPinPlayActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

/** My parties with their group chats, and recharging coffee coins. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class MyPartiesAndCoinsTest {

    @Before
    public void setUp() {
        Play.loggedIn();
    }

    @Test
    public void myPartiesAreListedAndOneOpensItsGroupChat() {
        // The membership query at the end looks for Play.ME, the user logged in to the IM service
        // here.
        IMHelper.login(Play.ME, "sig");
        // a7's remainNum 2 appears as "拼玩中，差2人", and the groupSn values g7 and g8 are the chat ids
        // that the rows hand on.
        BACKEND.put("play/playVipAct/vip/findPersonalActPage", "{\"hasNextPage\":false,\"list\":["
                + "{\"id\":\"a7\",\"themeName\":\"Board game night\",\"groupSn\":\"g7\",\"groupVipId\":\"v2\",\"playType\":\"Board games\",\"actPlaceName\":\"Dice Cafe\","
                + "\"userJoinGroupStatus\":2,\"remainNum\":2,\"limitNum\":4,\"payMethodType\":1,\"actStatus\":2},"
                + "{\"id\":\"a8\",\"themeName\":\"Hiking club\",\"groupSn\":\"g8\",\"groupVipId\":\"v100\",\"userJoinGroupStatus\":1,\"limitNum\":2,\"actStatus\":3}]}");
        MyPinPlayActivity mine = Robolectric.buildActivity(MyPinPlayActivity.class).setup().get();
        AppRun.awaitRequest("play/playVipAct/vip/findPersonalActPage");
        View root = mine.getWindow().getDecorView();
        AppRun.waitUntil(() -> AppRun.texts(root).contains("Hiking club"));
        assertTrue(AppRun.texts(root).toString(), AppRun.texts(root).containsAll(List.of("全部", "进行中", "Board game night", "拼玩中，差2人", "已成团")));

        // The join-chat button is looked up only inside the Board game night row, so its groupSn
        // g7 and theme name become the chat extras.
        Play.tap(Play.withText(Play.row(root, "Board game night"), "进入群聊"));
        AppRun.pass(Duration.ofSeconds(1));
        Intent chat = Shadows.shadowOf(mine).getNextStartedActivity();
        assertEquals(GroupChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("g7", chat.getStringExtra("chatId"));
        assertEquals("Board game night", chat.getStringExtra("chatName"));
        // joined the party's group in the IM service first
        String[] member = {null};
        // The one-element array lets the callback leave a result the waiting lambda can read: it
        // stays null until a callback runs, holds the user id only if Play.ME is among the
        // members, and holds the error text on failure, so a failing assert shows why.
        V2TIMManager.getGroupManager().getGroupMemberList("g7", 0, 0, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult members) {
                // Set to "" first, so a member list without Play.ME is told apart from no answer
                // yet.
                member[0] = "";
                for (com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo one : members.getMemberInfoList()) {
                    if (Play.ME.equals(one.getUserID())) member[0] = one.getUserID();
                }
            }

            @Override
            public void onError(int code, String desc) {
                member[0] = desc;
            }
        });
        AppRun.waitUntil(() -> member[0] != null);
        assertEquals(Play.ME, member[0]);
    }

    @Test
    public void coinsAreRechargedAfterTheRealNameQuestionAndGoToPayment() {
        // A wallet of 20 against needKFB 66 gives the "还差46咖妃" shortfall: 66 − 20 = 46.
        BACKEND.put("play/vip/getPlayVipWallet", "{\"kfb\":\"20\"}");
        // p1 is listed first: its productPriceStr "6" is shown on the buy button, and its
        // productPrice 600 reaches the PayEty as orderPrice.
        BACKEND.put("play/products/newlist", "{\"scale\":\"1:10\",\"vos\":[{\"id\":\"p1\",\"amount\":\"60\",\"productPrice\":600,\"productPriceStr\":\"6\"},"
                + "{\"id\":\"p2\",\"amount\":\"300\",\"productPrice\":3000,\"productPriceStr\":\"30\"}]}");
        // checkCertify answers false, so the real-name question dialog appears; tvLater goes on
        // without certifying, and the order is still placed.
        BACKEND.put("play/imUsers/checkCertify", "false");
        BACKEND.put("pay/open/queryPayMethodList", "[{\"payMethod\":\"09\",\"payType\":\"WX_MINI\"}]");
        BACKEND.put("play/rechargeOrders", "\"o66\"");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KFBRechargeActivity.class).putExtra("from", 1).putExtra("needKFB", 66);
        KFBRechargeActivity recharge = Robolectric.buildActivity(KFBRechargeActivity.class, intent).setup().get();
        AppRun.awaitRequest("play/products/newlist");
        View products = Play.dialog();
        assertTrue(AppRun.texts(products).toString(), AppRun.texts(products).containsAll(List.of("余额：20咖妃 （还差46咖妃）", "立即购买6元")));

        // btnRecharge buys p1, the first product, since no other was chosen.
        products.findViewById(R.id.btnRecharge).performClick();
        AppRun.awaitRequest("play/imUsers/checkCertify");
        Play.dialog().findViewById(R.id.tvLater).performClick();
        // The order body names p1 as rechargeProductId, and the quoted reply o66 becomes the
        // PayEty's orderId.
        JsonObject order = JsonParser.parseString(AppRun.awaitRequest("play/rechargeOrders").body).getAsJsonObject();
        assertEquals("p1", order.get("rechargeProductId").getAsString());
        AppRun.pass(Duration.ofSeconds(1));
        Intent pay = Shadows.shadowOf(recharge).getNextStartedActivity();
        assertEquals(NJPayActivity.class.getName(), pay.getComponent().getClassName());
        PayEty payment = (PayEty) pay.getSerializableExtra("data");
        assertEquals("o66", payment.orderId);
        assertEquals(6, payment.orderType);
        assertEquals(600, payment.orderPrice);
    }

    @Test
    public void aFailedRechargePaymentOffersTheCoinsAgain() {
        BACKEND.put("play/vip/getPlayVipWallet", "{\"kfb\":\"20\"}");
        BACKEND.put("play/products/newlist", "{\"scale\":\"1:10\",\"vos\":[{\"id\":\"p1\",\"amount\":\"60\",\"productPrice\":600,\"productPriceStr\":\"6\"}]}");
        // checkCertify answers true here, so no question dialog comes up and the order goes out
        // straight after btnRecharge.
        BACKEND.put("play/imUsers/checkCertify", "true");
        BACKEND.put("pay/open/queryPayMethodList", "[{\"payMethod\":\"09\",\"payType\":\"WX_MINI\"}]");
        BACKEND.put("play/rechargeOrders", "\"o67\"");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KFBRechargeActivity.class).putExtra("from", 1).putExtra("needKFB", 66);
        // The ActivityController is kept, rather than just the activity, so the test can drive
        // pause, stop and resume itself.
        org.robolectric.android.controller.ActivityController<KFBRechargeActivity> recharge = Robolectric.buildActivity(KFBRechargeActivity.class, intent).setup();
        AppRun.awaitRequest("play/products/newlist");
        Play.dialog().findViewById(R.id.btnRecharge).performClick();
        AppRun.awaitRequest("play/rechargeOrders");
        AppRun.pass(Duration.ofSeconds(1));
        assertEquals(NJPayActivity.class.getName(), Shadows.shadowOf(recharge.get()).getNextStartedActivity().getComponent().getClassName());
        // the pay screen covers the recharge screen, reports the payment failed and closes
        recharge.pause().stop();
        // The failure is posted while the screen is stopped; after it resumes, the products dialog
        // must show again and the screen must not be finishing.
        com.jeremyliao.liveeventbus.LiveEventBus.get("order:refresh_list").post(false);
        recharge.restart().start().resume();
        AppRun.pass(Duration.ofSeconds(1));
        assertTrue(AppRun.texts(Play.dialog()).toString(), AppRun.texts(Play.dialog()).contains("立即购买6元"));
        assertTrue(!recharge.get().isFinishing());
    }

    @Test
    public void aFailedPaymentFromTheCoinDialogOffersTheCoinsAgainAndAPaidOneClosesIt() {
        // Stubs for the gift-date form itself plus the wallet, products, certification, payment
        // and order replies that the coin dialog needs.
        BACKEND.put("play/playVipAct/vip/findPlayType", "[{\"id\":\"t1\",\"cateName\":\"Games\"}]");
        BACKEND.put("play/playType/open/expect", "[{\"id\":\"e1\",\"cateName\":\"Chat\"}]");
        BACKEND.put("play/playGift/vip/page", "{\"list\":[{\"playGiftId\":\"g1\",\"name\":\"Rose\",\"kfbUnitPrice\":\"10\"}]}");
        BACKEND.put("play/vip/getPlayVipWallet", "{\"kfb\":\"20\"}");
        BACKEND.put("play/products/newlist", "{\"scale\":\"1:10\",\"vos\":[{\"id\":\"p1\",\"amount\":\"60\",\"productPrice\":600,\"productPriceStr\":\"6\"}]}");
        BACKEND.put("play/imUsers/checkCertify", "true");
        BACKEND.put("pay/open/queryPayMethodList", "[{\"payMethod\":\"09\",\"payType\":\"WX_MINI\"}]");
        BACKEND.put("play/rechargeOrders", "\"o68\"");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreatePlayTypeActivity.class).putExtra("playType", 2).putExtra("from", 0);
        org.robolectric.android.controller.ActivityController<CreatePlayTypeActivity> form = Robolectric.buildActivity(CreatePlayTypeActivity.class, intent).setup();
        AppRun.awaitRequest("play/playGift/vip/page");
        AppRun.pass(Duration.ofSeconds(1));
        // the coin balance on the party form opens the recharge dialog
        form.get().findViewById(R.id.tvMyKFCoin).performClick();
        AppRun.awaitRequest("play/products/newlist");
        Play.dialog().findViewById(R.id.btnRecharge).performClick();
        AppRun.awaitRequest("play/rechargeOrders");
        AppRun.pass(Duration.ofSeconds(1));
        // The pay screen is started from the form, which hosts the coin dialog.
        assertEquals(NJPayActivity.class.getName(), Shadows.shadowOf(form.get()).getNextStartedActivity().getComponent().getClassName());
        // the pay screen covers the form, reports the payment failed and closes
        form.pause().stop();
        com.jeremyliao.liveeventbus.LiveEventBus.get("order:refresh_list").post(false);
        // The failed result is delivered while the form is stopped, the same order as in the
        // recharge screen test above.
        form.restart().start().resume();
        AppRun.pass(Duration.ofSeconds(1));
        assertTrue(AppRun.texts(Play.dialog()).toString(), AppRun.texts(Play.dialog()).contains("立即购买6元"));
        // paid on the second try, which the pay screen reports before the form is back
        Play.dialog().findViewById(R.id.btnRecharge).performClick();
        AppRun.awaitRequest("play/rechargeOrders");
        AppRun.pass(Duration.ofSeconds(1));
        form.pause().stop();
        // This time true is posted before the form resumes.
        com.jeremyliao.liveeventbus.LiveEventBus.get("order:refresh_list").post(true);
        form.restart().start().resume();
        AppRun.pass(Duration.ofSeconds(1));
        // No KFBRechargeDialog fragment may remain in the form's fragment manager after the paid
        // result.
        assertTrue(form.get().getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof com.belbeto.member.pinplay.page.KFBRechargeDialog));
    }
}
