/*
 * Tests the party page, PinPlayDetailActivity, by loading one canned party through party() and
 * open(), then acting as a member or as the leader. Member flows cover the group chat and its text
 * check, joining with payment and a coupon, quitting with a refund reason, and giving wished-for
 * gifts with a top-up when the balance is short. Leader flows cover editing the intro pictures,
 * judging applicants and starting a lucky bag. Each test puts its BACKEND replies first, then
 * calls open(), which waits for the detail request; later steps check the request bodies, toasts,
 * dialogs and fragments.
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
import com.belbeto.member.base.NJPayActivity;
import com.belbeto.member.base.bean.PayEty;
import com.belbeto.member.im.helper.IMHelper;
import com.belbeto.member.pinplay.page.PinPlayDetailActivity;
import com.belbeto.member.pinplay.page.QuitActsActivity;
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

/** A party's page with its group chat, joining and paying, and what the leader manages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class PartyDetailTest {

    /** A party in sign-up (status 2) led by v2, 2 of 4 seats taken, at a place, chat group g7. */
    static String party(boolean leader, String more) {
        // more is spliced in after vipList and before the closing brace, so any non-empty value
        // must begin with a comma; "" gives the plain party. leader only sets groupLeaderFlag to 1
        // or 0, and groupVipId stays v2 either way.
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
        // The tests are signed into the chat layer as Play.ME, the same member the other calls
        // use.
        IMHelper.login(Play.ME, "sig");
    }

    static PinPlayDetailActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PinPlayDetailActivity.class)
                .putExtra("id", "a7").putExtra("from", "");
        // setup() runs create, start and resume; the awaitRequest after it returns only once the
        // first detail load was sent, so callers must put the detailInfo reply before calling
        // open().
        PinPlayDetailActivity detail = Robolectric.buildActivity(PinPlayDetailActivity.class, intent).setup().get();
        AppRun.awaitRequest("play/playVipAct/open/vip/detailInfo");
        return detail;
    }

    @Test
    public void thePartyShowsItsMembersAndGroupChatAndAMessageIsSent() {
        BACKEND.put("play/playVipAct/open/vip/detailInfo", party(false, ""));
        // The message is delivered to group g7 before the page opens, so it must come from the
        // group's history; it is drawn as the sender followed by ": text".
        V2TIMManager.getInstance().deliverMessage(V2TIMManager.getMessageManager().createTextMessage("See you at seven"), "v3", "g7");
        PinPlayDetailActivity detail = open();
        View root = detail.getWindow().getDecorView();
        AppRun.waitUntil(() -> Play.shows(root, ": See you at seven"));
        // 2人 comes from joinSuccessNum 2, and 我要加入 is shown because this member has not joined and
        // is not the leader.
        assertTrue(AppRun.texts(root).toString(), AppRun.texts(root).containsAll(List.of("Board game night", "Lin", "拼玩中", "2人", "我要加入", "05-01 19:00")));

        Play.tap(detail.findViewById(R.id.tvSendMsg));
        View input = Play.dialog();
        ((EditText) input.findViewById(R.id.edtMsg)).setText("I will bring snacks");
        Play.tap(input.findViewById(R.id.ivSend));
        // The text check receives the message in the query string, with spaces percent-encoded as
        // %20.
        assertEquals("text=I%20will%20bring%20snacks", AppRun.awaitRequest("play/detect/text").query);
        AppRun.waitUntil(() -> Play.shows(root, ": I will bring snacks"));
    }

    @Test
    public void aMessageThatFailsTheTextCheckIsNotSentToTheGroup() {
        BACKEND.put("play/playVipAct/open/vip/detailInfo", party(false, ""));
        // Failing the check with status 500 must stop the send: the 敏感内容 toast shows and the text
        // never reaches the chat.
        BACKEND.fail("play/detect/text", 500, "sensitive");
        PinPlayDetailActivity detail = open();
        AppRun.pass(Duration.ofSeconds(1));
        Play.tap(detail.findViewById(R.id.tvSendMsg));
        View input = Play.dialog();
        ((EditText) input.findViewById(R.id.edtMsg)).setText("buy cheap pills");
        Play.tap(input.findViewById(R.id.ivSend));
        AppRun.awaitRequest("play/detect/text");
        assertEquals("评论含敏感内容，请重新输入", ShadowToast.getTextOfLatestToast());
        assertTrue(!Play.shows(detail.getWindow().getDecorView(), "buy cheap pills"));
    }

    @Test
    public void joiningAPartyWithAComboOpensPaymentWhichStaysUnpaid() {
        // Combo prices are in cents: pinPrice 5800 and comboTotalPrice 8800 are expected as ￥58.00
        // and ￥88.00 in the confirm dialog.
        BACKEND.put("play/playVipAct/open/vip/detailInfo", party(false, ",\"relaComboFlag\":1,"
                + "\"playComboInfoVO\":{\"id\":\"m1\",\"comboName\":\"Snack set\",\"pinPrice\":\"5800\",\"comboTotalPrice\":\"8800\",\"shopId\":\"s1\",\"shopShort\":\"Dice Cafe\"}"));
        BACKEND.put("play/vip/getVipInfo", "{\"certifyFlag\":1,\"gender\":1,\"birthday\":\"1995-03-02\"}");
        BACKEND.put("play/playVipAct/vip/confirm", "{\"shopId\":\"s1\",\"couponAvailableFlag\":0}");
        BACKEND.put("pay/open/queryPayMethodList", "[{\"payMethod\":\"09\",\"payType\":\"WX_MINI\"}]");
        BACKEND.put("play/playVipAct/vip/join", "{\"payFlag\":1,\"actId\":\"a7\",\"orderId\":\"o55\"}");
        PinPlayDetailActivity detail = open();
        AppRun.pass(Duration.ofSeconds(1));

        Play.tap(detail.findViewById(R.id.tvJoin));
        AppRun.awaitRequest("play/playVipAct/vip/confirm");
        View confirm = Play.dialog();
        // 4人 matches limitNum 4 in party(); the two prices are drawn together as one text.
        assertTrue(AppRun.texts(confirm).toString(), AppRun.texts(confirm).containsAll(List.of("￥58.00￥88.00", "4人", "AA制")));
        Play.tap(confirm.findViewById(R.id.tvConfirm));
        JsonObject join = JsonParser.parseString(AppRun.awaitRequest("play/playVipAct/vip/join").body).getAsJsonObject();
        // The join body names the party as playVipActId, not id.
        assertEquals("a7", join.get("playVipActId").getAsString());

        // A join reply with payFlag 1 is expected to launch the payment page.
        NJPayActivity pay = AppRun.startNext(NJPayActivity.class);
        AppRun.awaitRequest("pay/open/queryPayMethodList");
        // No payment completes in the test, so the page is expected to close with the 支付失败 toast.
        AppRun.waitUntil(pay::isFinishing);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void joiningWithTheOfferedCouponPaysTheDiscountedTotal() {
        BACKEND.put("play/playVipAct/open/vip/detailInfo", party(false, ",\"relaComboFlag\":1,"
                + "\"playComboInfoVO\":{\"id\":\"m1\",\"comboName\":\"Snack set\",\"pinPrice\":\"5800\",\"comboTotalPrice\":\"8800\",\"shopId\":\"s1\",\"shopShort\":\"Dice Cafe\"}"));
        BACKEND.put("play/vip/getVipInfo", "{\"certifyFlag\":1,\"gender\":1,\"birthday\":\"1995-03-02\"}");
        // The coupon comes off the amount: 5800 − 500 = 5300 cents, which the dialog must show as
        // 应付 ¥53.00.
        BACKEND.put("play/playVipAct/vip/confirm", "{\"shopId\":\"s1\",\"amount\":5800,"
                + "\"couponChooseVO\":{\"couponAvailableFlag\":1,\"couponRelaId\":\"c1\",\"discountAmount\":500,\"availableNum\":1}}");
        BACKEND.put("pay/open/queryPayMethodList", "[{\"payMethod\":\"09\",\"payType\":\"WX_MINI\"}]");
        BACKEND.put("play/playVipAct/vip/join", "{\"payFlag\":1,\"actId\":\"a7\",\"orderId\":\"o56\"}");
        PinPlayDetailActivity detail = open();
        AppRun.pass(Duration.ofSeconds(1));

        Play.tap(detail.findViewById(R.id.tvJoin));
        AppRun.awaitRequest("play/playVipAct/vip/confirm");
        View confirm = Play.dialog();
        assertTrue(AppRun.texts(confirm).toString(), Play.shows(confirm, "应付 ¥53.00"));
        Play.tap(confirm.findViewById(R.id.tvConfirm));
        AppRun.awaitRequest("play/playVipAct/vip/join");
        PayEty pay = (PayEty) AppRun.startNext(NJPayActivity.class).getIntent().getSerializableExtra("data");
        // The payment page's PayEty carries the discounted total in cents, 5300.
        assertEquals(5300, pay.orderPrice);
    }

    @Test
    public void anInvalidatedPartyReadsAsInvalid() {
        // Only the status changes, from 2 to 6; the page must then read 已失效.
        BACKEND.put("play/playVipAct/open/vip/detailInfo", party(false, "").replace("\"actStatus\":2", "\"actStatus\":6"));
        PinPlayDetailActivity detail = open();
        AppRun.waitUntil(() -> Play.shows(detail.getWindow().getDecorView(), "Board game night"));
        assertEquals("已失效", ((android.widget.TextView) detail.findViewById(R.id.tvPlayStatus)).getText().toString());
    }

    @Test
    public void aPartyWithFourIntroPicturesShowsNoMoreCount() {
        BACKEND.put("play/playVipAct/open/vip/detailInfo", party(false, ",\"picUrls\":[\"i1.png\",\"i2.png\",\"i3.png\",\"i4.png\"]"));
        PinPlayDetailActivity detail = open();
        androidx.recyclerview.widget.RecyclerView pictures = detail.findViewById(R.id.recycleViewIntroduce);
        // With exactly four pictures every tile is an image and none carries text, so no extra
        // count is drawn.
        AppRun.waitUntil(() -> pictures.getChildCount() == 4);
        assertTrue(AppRun.texts(pictures).toString(), AppRun.texts(pictures).isEmpty());
    }

    @Test
    public void theLeaderTakesOutAnIntroPictureAndSavesTheIntro() {
        BACKEND.put("vip/app/getStsToken", "{\"accessKeyId\":\"k\",\"accessKeySecret\":\"s\",\"securityToken\":\"t\"}");
        BACKEND.put("play/playVipAct/open/vip/detailInfo", party(true, ",\"picUrls\":[\"i1.png\",\"i2.png\"]"));
        PinPlayDetailActivity detail = open();
        AppRun.pass(Duration.ofSeconds(1));
        // The short clock passes let each menu or dialog appear before Play.dialog() looks it up.
        Play.tap(detail.findViewById(R.id.ivPlayMore));
        AppRun.pass(Duration.ofMillis(300));
        Play.tap(Play.row(Play.dialog(), "拼玩介绍"));
        AppRun.pass(Duration.ofSeconds(1));
        View intro = Play.dialog();
        androidx.recyclerview.widget.RecyclerView pictures = intro.findViewById(R.id.recycleView);
        // the two pictures, each with its ×, then the add tile
        AppRun.waitUntil(() -> pictures.getChildCount() == 3);
        // The add tile is the third child, after both pictures.
        assertTrue(Play.shows(pictures.getChildAt(2), "添加图片"));
        Play.tap(pictures.getChildAt(0).findViewById(R.id.del));
        // Removing the first picture leaves i2.png and the add tile, two children.
        AppRun.waitUntil(() -> pictures.getChildCount() == 2);
        ((EditText) intro.findViewById(R.id.edtInput)).setText("Bring dice");
        Play.tap(intro.findViewById(R.id.tvSave));
        JsonObject body = JsonParser.parseString(AppRun.awaitRequest("play/playVipAct/setting/intro").body).getAsJsonObject();
        assertEquals("Bring dice", body.get("actIntro").getAsString());
        assertEquals(1, body.getAsJsonArray("actImageList").size());
        // Only the suffix is checked, so whatever precedes i2.png in the saved entry still passes.
        assertTrue(body.toString(), body.getAsJsonArray("actImageList").get(0).getAsString().endsWith("i2.png"));
    }

    @Test
    public void theLeaderAcceptsOneApplicantAndRejectsAnother() {
        // For a leader of a party that needs approval, the join button must be gone and the member
        // line must show the pending count 2.
        BACKEND.put("play/playVipAct/open/vip/detailInfo", party(true, ",\"needAuditFlag\":1,\"pendingNum\":2"));
        BACKEND.put("play/playVipAct/vip/findApplyHistory/a7", "[{\"id\":\"v8\",\"nickname\":\"Hu\",\"orderId\":\"o8\",\"kfAmount\":20,\"groupAuditStatus\":1},"
                + "{\"id\":\"v9\",\"nickname\":\"Ma\",\"orderId\":\"o9\",\"groupAuditStatus\":1}]");
        PinPlayDetailActivity detail = open();
        AppRun.pass(Duration.ofSeconds(1));
        assertEquals(View.GONE, detail.findViewById(R.id.tvJoin).getVisibility());
        assertTrue(AppRun.texts(detail.findViewById(R.id.tvPlayMember)).contains("2"));

        Play.tap(detail.findViewById(R.id.rlAuditMember));
        AppRun.awaitRequest("play/playVipAct/vip/findApplyHistory/a7");
        View applicants = Play.dialog();
        // Hu's kfAmount 20 is expected as 近7日送你20咖啡; Ma has no kfAmount and is expected to read
        // 近7日未送你咖啡.
        assertTrue(AppRun.texts(applicants).containsAll(List.of("Hu", "近7日送你20咖啡", "接受", "Ma", "近7日未送你咖啡")));
        Play.tap(Play.row(applicants, "Hu").findViewById(R.id.tvAccept));
        JsonObject accept = JsonParser.parseString(AppRun.awaitRequest("play/playVipAct/vip/auditMemberJoin").body).getAsJsonObject();
        // Accepting sends auditStatus 2 with the applicant's orderId, o8, not the member id v8.
        assertEquals("2", accept.get("auditStatus").getAsString());
        assertEquals("o8", accept.get("orderId").getAsString());

        Play.tap(Play.row(applicants, "Ma").findViewById(R.id.tvReject));
        // Rejecting asks for confirmation first; only 确定 sends the call.
        Play.tap(Play.withText(Play.dialog(), "确定"));
        // The request log keeps both audit calls in order, so index 1 is the rejection, with
        // auditStatus 3 and o9.
        AppRun.waitUntil(() -> BACKEND.requests("play/playVipAct/vip/auditMemberJoin").size() == 2);
        JsonObject reject = JsonParser.parseString(BACKEND.requests("play/playVipAct/vip/auditMemberJoin").get(1).body).getAsJsonObject();
        assertEquals("3", reject.get("auditStatus").getAsString());
        assertEquals("o9", reject.get("orderId").getAsString());
    }

    @Test
    public void aMemberQuitsWithAReasonAndThePartyReloads() {
        // joinStatus 2 marks this member as joined; orderActualPrice 5800 cents is expected on the
        // quit page as ¥58.00.
        BACKEND.put("play/playVipAct/open/vip/detailInfo", party(false, ",\"joinStatus\":2,\"orderActualPrice\":\"5800\""));
        BACKEND.put("play/playVipAct/vip/cancelEnroll", "true");
        PinPlayDetailActivity detail = open();
        AppRun.pass(Duration.ofSeconds(1));
        Play.tap(detail.findViewById(R.id.ivPlayMore));
        AppRun.pass(Duration.ofMillis(300));
        Play.tap(Play.row(Play.dialog(), "退出活动"));

        QuitActsActivity quit = AppRun.startNext(QuitActsActivity.class);
        View screen = quit.getWindow().getDecorView();
        assertTrue(AppRun.texts(screen).toString(), AppRun.texts(screen).containsAll(List.of("退款金额", "¥58.00", "请选择退出的原因")));
        Play.tap(Play.row(screen, "活动时间冲突"));
        Play.tap(Play.withText(Play.dialog(), "确定退出"));
        JsonObject cancel = JsonParser.parseString(AppRun.awaitRequest("play/playVipAct/vip/cancelEnroll").body).getAsJsonObject();
        assertEquals("a7", cancel.get("id").getAsString());
        // Picking 活动时间冲突 is expected to send refundType "4" with the party id.
        assertEquals("4", cancel.get("refundType").getAsString());
        assertTrue(quit.isFinishing());
        // After quitting, the detail page must load the party again, so its detailInfo request
        // count reaches 2.
        AppRun.waitUntil(() -> BACKEND.requests("play/playVipAct/open/vip/detailInfo").size() == 2);
    }

    /**
     * Each wish is shown as actualNum/wishNum with its unit price, so Rose reads 10咖妃 and 1/3, and
     * Cake reads 66咖妃 and 0/1.
     */
    static final String WISHES = "{\"giverList\":[\"a.png\"],\"giftWishDTOList\":["
            + "{\"actGiftRelateId\":\"r1\",\"name\":\"Rose\",\"kfbUnitPrice\":\"10\",\"wishNum\":3,\"actualNum\":1},"
            + "{\"actGiftRelateId\":\"r2\",\"name\":\"Cake\",\"kfbUnitPrice\":\"66\",\"wishNum\":1,\"actualNum\":0}]}";

    @Test
    public void aMemberGivesAGiftTheLeaderWishedFor() {
        BACKEND.put("play/playVipAct/open/vip/detailInfo", party(false, ",\"giftWishStatus\":1,\"giftWishRate\":25"));
        BACKEND.put("play/playVipAct/setting/giftWishInfo/a7", WISHES);
        BACKEND.put("play/playVipAct/setting/sendGiftWish", "true");
        PinPlayDetailActivity detail = open();
        AppRun.pass(Duration.ofSeconds(1));

        Play.tap(detail.findViewById(R.id.clWish));
        AppRun.awaitRequest("play/playVipAct/setting/giftWishInfo/a7");
        View wishes = Play.dialog();
        assertTrue(AppRun.texts(wishes).toString(), AppRun.texts(wishes).containsAll(List.of("团长许下的心愿", "Rose", "10咖妃", "1/3", "赠送", "Cake", "66咖妃", "0/1")));
        // The second give button belongs to Cake, so the request must carry r2 and the party id
        // a7.
        Play.tap(wishes.findViewById(R.id.tvGiveGift2));
        JsonObject give = JsonParser.parseString(AppRun.awaitRequest("play/playVipAct/setting/sendGiftWish").body).getAsJsonObject();
        assertEquals("r2", give.get("actGiftRelateId").getAsString());
        assertEquals("a7", give.get("actId").getAsString());
        assertEquals("赠送成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGiftBeyondTheBalanceOffersARechargeOfItsPrice() {
        BACKEND.put("play/playVipAct/open/vip/detailInfo", party(false, ",\"giftWishStatus\":1"));
        BACKEND.put("play/playVipAct/setting/giftWishInfo/a7", WISHES);
        // Failing the gift with code 1000123 is expected to open the top-up dialog rather than
        // give the gift.
        BACKEND.fail("play/playVipAct/setting/sendGiftWish", 1000123, "余额不足");
        PinPlayDetailActivity detail = open();
        AppRun.pass(Duration.ofSeconds(1));
        Play.tap(detail.findViewById(R.id.clWish));
        AppRun.awaitRequest("play/playVipAct/setting/giftWishInfo/a7");
        Play.tap(Play.dialog().findViewById(R.id.tvGiveGift2));
        AppRun.awaitRequest("play/playVipAct/setting/sendGiftWish");
        // The dialog's needKFB argument must equal Cake's unit price, 66.
        AppRun.waitUntil(() -> detail.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof com.belbeto.member.pinplay.page.KFBRechargeDialog
                        && Integer.valueOf(66).equals(f.getArguments().getInt("needKFB"))));
    }

    @Test
    public void aRechargePaidForTheGiftIsConfirmedOnReturn() {
        BACKEND.put("play/playVipAct/open/vip/detailInfo", party(false, ",\"giftWishStatus\":1"));
        BACKEND.put("play/playVipAct/setting/giftWishInfo/a7", WISHES);
        BACKEND.fail("play/playVipAct/setting/sendGiftWish", 1000123, "余额不足");
        // The wallet holds 20, and the one product gives 60 for a price of 600; these stubs answer
        // the calls the top-up dialog makes.
        BACKEND.put("play/vip/getPlayVipWallet", "{\"kfb\":\"20\"}");
        BACKEND.put("play/products/newlist", "{\"scale\":\"1:10\",\"vos\":[{\"id\":\"p1\",\"amount\":\"60\",\"productPrice\":600,\"productPriceStr\":\"6\"}]}");
        BACKEND.put("play/imUsers/checkCertify", "true");
        BACKEND.put("pay/open/queryPayMethodList", "[{\"payMethod\":\"09\",\"payType\":\"WX_MINI\"}]");
        BACKEND.put("play/rechargeOrders", "\"o66\"");
        PinPlayDetailActivity detail = open();
        AppRun.pass(Duration.ofSeconds(1));
        Play.tap(detail.findViewById(R.id.clWish));
        AppRun.awaitRequest("play/playVipAct/setting/giftWishInfo/a7");
        Play.tap(Play.dialog().findViewById(R.id.tvGiveGift2));
        AppRun.awaitRequest("play/products/newlist");
        // The top-up button is clicked directly; the order call must then reply o66 before the
        // payment page starts.
        Play.dialog().findViewById(R.id.btnRecharge).performClick();
        AppRun.awaitRequest("play/rechargeOrders");
        AppRun.pass(Duration.ofSeconds(1));
        // The payment page must be the next activity the detail page started.
        assertEquals(NJPayActivity.class.getName(), org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // the payment page reports success on its way back
        com.jeremyliao.liveeventbus.LiveEventBus.get("order:refresh_list").post(true);
        AppRun.pass(Duration.ofSeconds(1));
        // Once the order event arrives, the 支付成功 toast must show and no top-up dialog may remain.
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof com.belbeto.member.pinplay.page.KFBRechargeDialog));
    }

    @Test
    public void theLeaderStartsALuckyBagForTheOtherSeats() {
        BACKEND.put("play/playVipAct/open/vip/detailInfo", party(true, ""));
        BACKEND.put("play/playVipAct/setting/welfareKfList", "[{\"label\":\"5咖啡/人\",\"value\":\"5\"},{\"label\":\"10咖啡/人\",\"value\":\"10\"}]");
        BACKEND.put("play/playVipAct/setting/luckyBag", "true");
        PinPlayDetailActivity detail = open();
        AppRun.pass(Duration.ofSeconds(1));
        assertTrue(AppRun.texts(detail.getWindow().getDecorView()).contains("发福袋"));

        Play.tap(detail.findViewById(R.id.clMakeLuckyBag));
        AppRun.awaitRequest("play/playVipAct/setting/welfareKfList");
        View bag = Play.dialog();
        // Three seats are expected, the limit of 4 less one, and 3 × 10 = 30 appears in the create
        // button's text.
        assertTrue(AppRun.texts(bag).toString(), AppRun.texts(bag).containsAll(List.of("3人", "10咖啡/人", "加入活动", "发起福袋（30咖啡）")));
        Play.tap(bag.findViewById(R.id.tvCreate));
        JsonObject create = JsonParser.parseString(AppRun.awaitRequest("play/playVipAct/setting/luckyBag").body).getAsJsonObject();
        assertEquals(3, create.get("num").getAsInt());
        // The body sends the seat count as a number, 3, but the amount per seat as the string
        // "10".
        assertEquals("10", create.get("welfareAvg").getAsString());
        assertEquals("福袋发起成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theGiftAddedNoticeClosesItselfWhileTheAppIsInTheBackground() {
        BACKEND.put("play/playVipAct/open/vip/detailInfo", party(true, ""));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PinPlayDetailActivity.class)
                .putExtra("id", "a7").putExtra("from", "");
        // The controller is kept so the test can move the page through pause, save and stop later.
        org.robolectric.android.controller.ActivityController<PinPlayDetailActivity> screen =
                Robolectric.buildActivity(PinPlayDetailActivity.class, intent).setup();
        AppRun.awaitRequest("play/playVipAct/open/vip/detailInfo");
        PinPlayDetailActivity detail = screen.get();
        com.belbeto.member.pinplay.dialog.AddGiftSuccessDialog.newInstance(1).show(detail.getSupportFragmentManager());
        AppRun.pass(Duration.ofSeconds(1));
        Play.dialog();
        // the user leaves the app before the countdown ends; the system saves the page's state
        screen.pause().saveInstanceState(new android.os.Bundle()).stop();
        // Five seconds pass with the page stopped; the dialog must have dismissed itself even
        // though the state was saved first.
        AppRun.pass(Duration.ofSeconds(5));
        assertTrue(detail.getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof com.belbeto.member.pinplay.dialog.AddGiftSuccessDialog));
    }
}
