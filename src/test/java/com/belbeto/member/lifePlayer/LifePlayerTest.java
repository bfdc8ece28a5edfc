/*
 * Robolectric tests that drive the player home screen and the screens it opens, all against canned
 * backend replies. setUp stores a located address and registers the statistics, invite-count,
 * contribution-ranking and income replies. Each test then registers its own sign-provider reply
 * before openHome builds the home activity. Tests move on by clicking views and taking the next
 * started activity from AppRun.startNext, then check the body or query each screen sent and the
 * texts it shows. A reply must be put into BACKEND before the click that makes a screen ask for
 * that path.
 */
package com.belbeto.member.lifePlayer;

import static com.belbeto.member.AppRun.BACKEND;
import static com.belbeto.member.AppRun.awaitRequest;
import static com.belbeto.member.AppRun.pass;
import static com.belbeto.member.AppRun.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.life.LifeRun;
import com.belbeto.member.match.Ui;
import com.belbeto.member.lifePlayer.view.LifePlayerHomeActivity;
import com.belbeto.member.lifePlayer.view.LifePlayerMyIncomeActivity;
import com.belbeto.member.lifePlayer.view.LifePlayerMyIncomeFragment;
import com.belbeto.member.lifePlayer.view.LifePlayerMyInviteActivity;
import com.belbeto.member.lifePlayer.view.LifePlayerMyInviteFragment;
import com.belbeto.member.lifePlayer.view.LifePlayerSignHistoryActivity;
import com.belbeto.member.lifePlayer.view.LifePlayerSignDetailActivity;
import com.belbeto.member.lifePlayer.view.LifePlayerSignShopActivity;
import com.belbeto.member.lifePlayer.view.LifePlayerSignedActivity;
import com.belbeto.member.tool.CacheHelp;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The player programme's home, shop signing, profit details and invitees. */
@RunWith(RobolectricTestRunner.class)
public class LifePlayerTest {
    /**
     * Signed-shop reply with four commission rates and one past partnership. Rates are in
     * hundredths of a percent as the screens show them: 1250 becomes "12.5%", and 500, 300 and 200
     * become "5%", "3%" and "2%". The history entry s0 "Old Mill" is the row the signed-shop test
     * opens.
     */
    private static final String SIGNED = "{\"shopId\":\"s1\",\"shopShort\":\"Tea House\",\"signBegin\":\"2024-03-01 10:00:00\",\"signFlag\":1,"
            + "\"signUpCommissionRate\":1250,\"anchorSalesCommissionRate\":500,\"liveTaskCommissionRate\":300,\"anchorInteractionCommissionRate\":200,"
            + "\"historyList\":[{\"shopId\":\"s0\",\"shopShort\":\"Old Mill\",\"signBegin\":\"2023-01-01 09:00:00\",\"signEnd\":\"2024-01-01 09:00:00\"}]}";

    /**
     * Set only by openHome, so it is null in any test that never calls it.
     */
    private LifePlayerHomeActivity home;

    @Before
    public void setUp() {
        LifeRun.install(true);
        // the address the home tab located
        CacheHelp.instance().setAddress(new AddressData(24.49, 118.19, "福建省", "厦门市", "思明区", "Park", "Road 1", "350203"));
        // Amounts are in hundredths of a yuan: giftProfit 1234 shows as "12.34", totalProfit 2034
        // as "20.34", predictProfit 9900 as "99.00", and lastGiftProfit 100 as "昨日+1.00".
        BACKEND.put("play/playerProfit/getPlayerStatistic", "{\"giftProfit\":1234,\"unlockProfit\":500,\"inviteVipProfit\":300,\"predictProfit\":9900,\"totalProfit\":2034,\"lastGiftProfit\":100}");
        // The counts arrive as strings and are shown unchanged as "12", "8" and "4".
        BACKEND.put("play/playPlayerInvite/getPlayerAccount", "{\"allInvitees\":\"12\",\"avalidUser\":\"8\",\"apotentialUser\":\"4\"}");
        // Five ranked invitees in descending amount; the home test expects every one of the five
        // names on screen.
        BACKEND.put("play/playPlayerInvite/getPlayerContribution", "[" + String.join(",",
                rank("Ann", 900), rank("Ben", 800), rank("Cat", 700), rank("Dan", 600), rank("Eve", 500)) + "]");
        // The single income row that appears after the home's title_disabled click, with 250 shown
        // as "2.50".
        BACKEND.put("play/playPlayerInvite/getPlayerIncome", "[{\"orderName\":\"Gift from Ann\",\"playerCommissionAmount\":250,\"commissionTime\":\"2024-05-01\"}]");
    }

    /**
     * Builds one ranking entry by concatenating text, so name must not contain quotes or
     * backslashes or the array stops being valid JSON.
     */
    private static String rank(String name, long amount) {
        return "{\"invitedNickname\":\"" + name + "\",\"amount\":" + amount + "}";
    }

    /**
     * Builds, creates, starts and resumes the home through setup(), then waits for its signed-shop
     * request. It then lets 500 ms pass so the other replies arrive and the lists fill. The test
     * must register getSignProviderList first, because that reply decides whether the shop section
     * shows a signed shop or the unsigned text.
     */
    private void openHome() {
        home = Robolectric.buildActivity(LifePlayerHomeActivity.class).setup().get();
        awaitRequest("play/playPlayerSign/getSignProviderList");
        pass(Duration.ofMillis(500));
    }

    /**
     * Waits for a request to path and parses its body; getAsJsonObject throws
     * IllegalStateException if the body is not a JSON object, which fails the test.
     */
    private static JsonObject body(String path) {
        return JsonParser.parseString(awaitRequest(path).body).getAsJsonObject();
    }

    /**
     * Reads only the activity's own decor view, so dialogs and popups in other windows are not
     * included.
     */
    private static List<String> shown(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    @Test
    public void homeShowsIncomeRankingsSignedShopAndInvites() {
        BACKEND.put("play/playPlayerSign/getSignProviderList", SIGNED);
        openHome();
        AppRun.shown(home.findViewById(R.id.tool_back));
        List<String> shown = shown(home);
        // The whole text list is the failure message, so a failing run prints what was on screen.
        assertTrue(shown.toString(), shown.containsAll(List.of("玩家主页", "累计收益(元)", "礼物收益", "邀请总数", "12.34", "20.34", "99.00", "昨日+1.00",
                "合作商户", "Tea House", "查看", "Ann", "Ben", "Cat", "Dan", "Eve", "12", "8", "4")));

        home.findViewById(R.id.title_disabled).performClick();
        pass(Duration.ofMillis(300));
        assertTrue(shown(home).containsAll(List.of("Gift from Ann", "2.50")));
        // the poster's cover and QR code (pictures that load here); the sheet shows its buttons once both have loaded
        BACKEND.put("play/playPlayerInvite/playerWXShare", "{\"nickname\":\"Me\",\"qrCode\":\"android.resource://com.belbeto.member/drawable/ic_bf2\","
                + "\"activitySpecialShareList\":[{\"shareType\":6,\"image\":\"android.resource://com.belbeto.member/drawable/ic_player_pause\"}]}");
        // The share reply is put before this click so the sheet gets the poster data when its
        // request is answered.
        home.findViewById(R.id.btn_share).performClick();
        awaitRequest("play/playPlayerInvite/playerWXShare");
        // the moments share draws the poster (no WeChat on this device)
        AppRun.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_wechat_friend).isShown());
        AppRun.shown(ShadowDialog.getLatestDialog().findViewById(R.id.btn_wechat_friend)).performClick();
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPlayerWithoutAShopSignsTheChosenOneOnceTheAgreementIsTicked() {
        // An empty object means no signed shop, so the home shows the unsigned text and its shop
        // button leads to the sign screen, not the signed-shop screen.
        BACKEND.put("play/playPlayerSign/getSignProviderList", "{}");
        // One province with one city for the sign screen's region picker.
        BACKEND.put("play/region/open/provinceCityTree", "[{\"id\":35,\"label\":\"福建省\",\"children\":[{\"id\":350200,\"label\":\"厦门市\"}]}]");
        // Two candidate shops; Bakery (s2) sits at adapter position 1 and is the one signed below.
        BACKEND.put("play/playPlayerSign/getCanSignProviderList", "[{\"shopId\":\"s1\",\"shopShort\":\"Tea House\",\"industryName\":\"Drinks\",\"shopAddress\":\"1 Tea Rd\"},"
                + "{\"shopId\":\"s2\",\"shopShort\":\"Bakery\",\"industryName\":\"Food\",\"shopAddress\":\"2 Bread St\"}]");
        openHome();
        assertTrue(shown(home).contains("当前未签约商户~"));
        home.findViewById(R.id.signed_shop_btn).performClick();
        LifePlayerSignShopActivity sign = AppRun.startNext(LifePlayerSignShopActivity.class);
        // The first list request asks for cityId "0" while the picker shows "全国", so it is not
        // narrowed to the stored Xiamen address.
        assertEquals("0", body("play/playPlayerSign/getCanSignProviderList").get("cityId").getAsString());
        pass(Duration.ofMillis(300));
        assertTrue(shown(sign).toString(), shown(sign).containsAll(List.of("全国", "Tea House", "Bakery")));
        AppRun.shown(sign.findViewById(R.id.tool_back));
        // 签约历史 at the bar's end opens the past partnerships, with their own bar
        AppRun.shown(sign.findViewById(R.id.tool_subtitle)).performClick();
        // History opens on top of the sign screen, which stays in place for the rest of the test.
        LifePlayerSignHistoryActivity history = AppRun.startNext(LifePlayerSignHistoryActivity.class);
        AppRun.shown(history.findViewById(R.id.tool_back));

        ((RecyclerView) sign.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertFalse(sign.findViewById(R.id.btn_signed).isEnabled());
        // After both the row and btn_select are clicked, btn_signed becomes enabled; the next test
        // asserts this directly.
        sign.findViewById(R.id.btn_select).performClick();
        sign.findViewById(R.id.btn_signed).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("确定签约吗？"));
        ask.findViewById(R.id.tv_confirm).performClick();

        // The picked shop's id goes in the query, s2 for row 1, not in a body.
        assertEquals("shopId=s2", awaitRequest("play/playPlayerSign/createSign").query);
        assertEquals("签约成功", ShadowToast.getTextOfLatestToast());
        // A successful sign toasts and then finishes the sign screen.
        assertTrue(sign.isFinishing());
    }

    @Test
    public void searchingAgainDropsThePickedShopSoSignWaitsForANewPick() {
        BACKEND.put("play/playPlayerSign/getSignProviderList", "{}");
        BACKEND.put("play/region/open/provinceCityTree", "[{\"id\":35,\"label\":\"福建省\",\"children\":[{\"id\":350200,\"label\":\"厦门市\"}]}]");
        BACKEND.put("play/playPlayerSign/getCanSignProviderList", "[{\"shopId\":\"s1\",\"shopShort\":\"Tea House\",\"industryName\":\"Drinks\",\"shopAddress\":\"1 Tea Rd\"},"
                + "{\"shopId\":\"s2\",\"shopShort\":\"Bakery\",\"industryName\":\"Food\",\"shopAddress\":\"2 Bread St\"}]");
        openHome();
        home.findViewById(R.id.signed_shop_btn).performClick();
        LifePlayerSignShopActivity sign = AppRun.startNext(LifePlayerSignShopActivity.class);
        // Waiting for the list makes sure the recycler has bound rows before position 1 is looked
        // up.
        awaitRequest("play/playPlayerSign/getCanSignProviderList");
        ((RecyclerView) sign.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(1).itemView.performClick();
        sign.findViewById(R.id.btn_select).performClick();
        assertTrue(sign.findViewById(R.id.btn_signed).isEnabled());

        // a new search lists other shops; Bakery is no longer shown, so it can't be signed
        BACKEND.clearRequests();
        // Replaces the candidates for the search. Because the request log was cleared, the await
        // below returns the search's request and not the first load's.
        BACKEND.put("play/playPlayerSign/getCanSignProviderList", "[{\"shopId\":\"s3\",\"shopShort\":\"Noodle Bar\",\"industryName\":\"Food\",\"shopAddress\":\"3 Noodle Ln\"}]");
        ((android.widget.EditText) sign.findViewById(R.id.et_search)).setText("Noodle");
        sign.findViewById(R.id.tv_search).performClick();
        awaitRequest("play/playPlayerSign/getCanSignProviderList");
        assertTrue(shown(sign).toString(), shown(sign).contains("Noodle Bar"));
        // The new list drops the earlier pick, so the button is disabled again even though
        // btn_select was clicked before.
        assertFalse(sign.findViewById(R.id.btn_signed).isEnabled());
    }

    @Test
    public void theSignedShopShowsItsRatesAndAPastPartnershipsProfits() {
        BACKEND.put("play/playPlayerSign/getSignProviderList", SIGNED);
        // One profit row whose orderAmount 8800 shows as "订单金额：88.00".
        String rows = "{\"pageNum\":1,\"hasNextPage\":false,\"list\":[{\"title\":\"Dinner for two\",\"orderSn\":\"SN1\",\"orderAmount\":8800,\"receiptTime\":\"2023-06-01\"}]}";
        BACKEND.put("play/playerProfit/vipProfitDetailPageList", rows);
        // the first total fails, so the next one comes when the rows are laid out
        BACKEND.fail("play/playerProfit/vipProfitTotal", 500, "busy");
        // With the total failing, the detail screen below still lists its rows.
        openHome();
        home.findViewById(R.id.signed_shop_btn).performClick();
        LifePlayerSignedActivity signed = AppRun.startNext(LifePlayerSignedActivity.class);
        pass(Duration.ofMillis(500));
        // signBegin loses its seconds: "2024-03-01 10:00:00" shows as "2024-03-01 10:00". Each
        // rate is divided by 100 and followed by a percent sign.
        assertTrue(shown(signed).toString(), shown(signed).containsAll(List.of("Tea House", "签约日期：2024-03-01 10:00", "12.5%", "自营活动报名费", "5%", "3%", "2%", "更换商户", "Old Mill")));

        // Row 0 is the only history entry, Old Mill, so its detail button leads to s0's profits.
        AppRun.shown(((RecyclerView) signed.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_detail)).performClick();
        LifePlayerSignDetailActivity detail = AppRun.startNext(LifePlayerSignDetailActivity.class);
        // The detail screen asks for the past shop's rows, s0, with profitStatus 1.
        JsonObject query = body("play/playerProfit/vipProfitDetailPageList");
        assertEquals("s0", query.get("shopId").getAsString());
        assertEquals(1, query.get("profitStatus").getAsInt());
        pass(Duration.ofMillis(500));
        // The two partnership dates are trimmed to minutes and joined with "至".
        assertTrue(shown(detail).containsAll(List.of("Old Mill", "合作日期：2023-01-01 09:00 至 2024-01-01 09:00", "Dinner for two", "订单号：SN1", "订单金额：88.00")));

        // reset drops the failing total together with the earlier replies, so the rows and a
        // working total must be put again.
        BACKEND.reset();
        BACKEND.put("play/playerProfit/vipProfitDetailPageList", rows);
        // The total is a quoted string; "670" shows as "订单金额:￥6.70" beside the unchanged rows.
        BACKEND.put("play/playerProfit/vipProfitTotal", "\"670\"");
        AppRun.shown(detail.findViewById(R.id.tv_screened)).performClick();
        // Confirming the date dialog as it opens reloads the rows and this time fetches a total
        // that succeeds.
        Ui.click(Ui.awaitDialogText("开始时间"), "确定");
        AppRun.waitUntil(() -> shown(detail).containsAll(List.of("订单金额：88.00", "订单金额:￥6.70")));
    }

    @Test
    public void myIncomeCanBeNarrowedToADateRange() {
        BACKEND.put("play/playPlayerSign/getSignProviderList", SIGNED);
        // profitAmount 120 shows as "+1.20", and the total "120" shows as "总收入:￥1.20".
        BACKEND.put("play/playerProfit/vipProfitDetailPageList", "{\"pageNum\":1,\"hasNextPage\":false,\"list\":[{\"title\":\"Gift\",\"orderSn\":\"SN7\",\"profitAmount\":120,\"orderAmount\":1200,\"receiptTime\":\"2024-05-02\"}]}");
        BACKEND.put("play/playerProfit/vipProfitTotal", "\"120\"");
        openHome();
        home.findViewById(R.id.my_income_btn).performClick();
        LifePlayerMyIncomeActivity income = AppRun.startNext(LifePlayerMyIncomeActivity.class);
        // The first load sends an empty beginDate, so no date range applies.
        assertEquals("", body("play/playerProfit/vipProfitDetailPageList").get("beginDate").getAsString());
        pass(Duration.ofMillis(500));
        assertTrue(shown(income).containsAll(List.of("已到账", "待到账", "已失效", "Gift", "+1.20", "总收入:￥1.20")));

        BACKEND.clearRequests();
        // The log was cleared just before, so the body read next comes from the reload the filter
        // triggers.
        LifeRun.fragment(income, LifePlayerMyIncomeFragment.class).requireView().findViewById(R.id.tv_screened).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        // Confirming with the dialog's defaults still sends a begin date, set to the start of its
        // day.
        assertTrue(body("play/playerProfit/vipProfitDetailPageList").get("beginDate").getAsString().endsWith(" 00:00:00"));
    }

    @Test
    public void myInviteesAreListedAndOpenTheirPage() {
        BACKEND.put("play/playPlayerSign/getSignProviderList", SIGNED);
        // Two invitees; Kim is at position 0 with vipId v7.
        BACKEND.put("play/playPlayerInvite/getPlayerInvitePage", "{\"pageNum\":1,\"total\":2,\"hasNextPage\":false,\"list\":["
                + "{\"vipId\":\"v7\",\"nickname\":\"Kim\",\"mobile\":\"13912345678\",\"createTime\":\"2024-04-01\",\"inviteStatus\":1},"
                + "{\"vipId\":\"v8\",\"nickname\":\"Lee\",\"mobile\":\"13800001111\",\"createTime\":\"2024-04-02\",\"inviteStatus\":2}]}");
        openHome();
        home.findViewById(R.id.my_invite_btn).performClick();
        LifePlayerMyInviteActivity invites = AppRun.startNext(LifePlayerMyInviteActivity.class);
        // The first tab's request filters with inviteStatus=1 in its query.
        assertTrue(awaitRequest("play/playPlayerInvite/getPlayerInvitePage").query.contains("inviteStatus=1"));
        pass(Duration.ofMillis(500));
        // total 2 gives "邀请总数:2人". The phone number keeps its first three and last four digits:
        // 13912345678 shows as "139****5678".
        assertTrue(shown(invites).toString(), shown(invites).containsAll(List.of("全部用户", "邀请总数:2人", "Kim", "139****5678", "Lee")));

        // the date filter is a row under the tabs; each row's 拨打电话 sits at its end
        LifePlayerMyInviteFragment all = LifeRun.fragment(invites, LifePlayerMyInviteFragment.class);
        // The hint is checked because no range has been chosen yet, so the view has no text.
        assertEquals("选择时间区间", AppRun.shown((android.widget.TextView) all.requireView().findViewById(R.id.tv_screened)).getHint().toString());
        AppRun.shown(((RecyclerView) all.requireView().findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_call)).performClick();
        // The call button on Kim's row opens the invitee's page, not a dialer, and Kim's vipId v7
        // is among the extras.
        Intent person = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.belbeto.member.my.PersonMainPageActivity", person.getComponent().getClassName());
        assertTrue(person.getExtras().toString().contains("v7"));
    }
}
