/*
 * Exercises the promotion screens under Robolectric in a phone configuration: each test signs in,
 * sets the JSON replies of the paths it needs and waits for the requests the screen makes before
 * checking its texts. SLOTS is one reply shared by daily specials and panic buy, with a running
 * slot from 10:00 to 12:00 seen at 10:10, a later slot, one category and one good. The group-buy
 * order tests vary orderStatus and a field or two of one order reply to reach different states of
 * the same screen. The last two tests run the shared FreeCountDownHelp countdown against a page
 * opened by openFreeOrderPage and, in one of them, a banner bound to that page.
 */
package com.belbeto.member.activity;

import static com.belbeto.member.AppRun.BACKEND;
import static com.belbeto.member.AppRun.awaitRequest;
import static com.belbeto.member.store.ShopRun.dialog;
import static com.belbeto.member.store.ShopRun.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.activity.module.ActivityHistory;
import com.belbeto.member.activity.view.ActFreeOrder;
import com.belbeto.member.detail.ActProductDetail;
import com.belbeto.member.pinplay.page.NaviBeforeActivity;
import com.belbeto.member.store.ShopRun;
import com.belbeto.member.view.FreeCountDownHelp;
import com.belbeto.member.view.FreeCountDownLayout1;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Daily specials, panic buy, nearby group-buys, a group-buy order and the daily free order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = ShopRun.PHONE)
public class PromotionsTest {
    /**
     * currentTime 10:10:00 falls inside the first slot's 10:00 to 12:00, which has progress true;
     * the second slot has progress false and starts at 14:00.
     */
    private static final String SLOTS = "{\"currentTime\":\"2025-06-01 10:10:00\",\"activityShow\":true,\"hasNextPage\":false,"
            + "\"activityTimeList\":[{\"activityTime\":\"2025-06-01 10:00:00\",\"progress\":true,\"activityStartTime\":\"2025-06-01 10:00:00\",\"activityEndTime\":\"2025-06-01 12:00:00\",\"currentTime\":\"2025-06-01 10:10:00\"},"
            + "{\"activityTime\":\"2025-06-02 14:00:00\",\"progress\":false,\"activityStartTime\":\"2025-06-01 14:00:00\",\"activityEndTime\":\"2025-06-01 16:00:00\",\"currentTime\":\"2025-06-01 10:10:00\"}],"
            + "\"categoryList\":[{\"categoryId\":\"c1\",\"categoryName\":\"新鲜水果\"}],"
            + "\"activityGoods\":[{\"skuName\":\"海南芒果 1kg\",\"skuId\":\"s3\",\"shopId\":\"shop1\",\"shopShort\":\"鲜果铺\",\"retailPrice\":1990,\"activityPrice\":990,\"skuStatus\":0,\"limit\":2,\"tags\":[]}]}";

    @Before
    public void setUp() {
        ShopRun.signedIn();
    }

    @Test
    public void dailySpecialsShowTheRunningSlotAndItsGoods() {
        BACKEND.put("vip/activitySku/dailySpecials", SLOTS);
        DailySpecialActivity activity = Robolectric.buildActivity(DailySpecialActivity.class).setup().get();
        // the screen asks for the slots, then its category page for that slot's goods
        AppRun.waitUntil(() -> BACKEND.requests("vip/activitySku/dailySpecials").size() >= 2);
        // One more second lets the goods reply reach the list and the countdown tick.
        AppRun.pass(java.time.Duration.ofSeconds(1));
        View view = activity.getWindow().getDecorView();
        assertTrue(AppRun.texts(view).toString(), shows(view, "离本场结束") && shows(view, "14:00") && shows(view, "海南芒果 1kg"));
        // the time left to the end of the running slot, in hours:minutes:seconds
        String countdown = String.join("", AppRun.texts(activity.findViewById(R.id.countTimeView)));
        // Worked: 12:00:00 minus 10:10:00 is 01:50:00; a second or so passes before the check, so
        // 01:49:5x is accepted as well.
        assertTrue(countdown, countdown.matches("01:(50:00|49:5\\d)"));
        // the category tab's name fits its height (it was drawn at 48 px), and the bar shares the page
        TextView tab = (TextView) ShopRun.find(view, "新鲜水果");
        // Both sizes are in pixels; the check fails when the tab is laid out shorter than its
        // text.
        assertTrue(tab.getTextSize() < tab.getHeight());
        ShopRun.tapPicture(activity.findViewById(R.id.ivShare));
        // The share picture leads to a getShare request; only that it is sent is checked.
        awaitRequest("vip/share/getShare");
    }

    @Test
    public void aDailySpecialsPageMadeWithoutASlotAsksForItsCategory() {
        BACKEND.put("vip/activitySku/dailySpecials", SLOTS);
        DailySpecialActivity activity = Robolectric.buildActivity(DailySpecialActivity.class).setup().get();
        // The page is added straight into the content view with commitNow, so it is created and
        // starts its request before the wait below.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, DaylySpecialFragment.newInstance(0, "c9")).commitNow();
        // Passes once any dailySpecials request body names category c9; the screen's own requests
        // for c1 do not match.
        AppRun.waitUntil(() -> BACKEND.requests("vip/activitySku/dailySpecials").stream().anyMatch(r -> r.body.contains("\"categoryId\":\"c9\"")));
    }

    @Test
    public void anEndedDailySpecialSaysSo() {
        // An empty activityTimeList leaves no slot to show, and the screen opens a dialog saying
        // the sale has ended.
        BACKEND.put("vip/activitySku/dailySpecials", "{\"activityTimeList\":[]}");
        DailySpecialActivity activity = Robolectric.buildActivity(DailySpecialActivity.class).setup().get();
        awaitRequest("vip/activitySku/dailySpecials");
        assertTrue(shows(dialog(activity), "非常遗憾，本场抢购已结束"));
    }

    @Test
    public void panicBuyShowsTheTimeSlotsGoods() {
        BACKEND.put("vip/activitySku/limitedPurchase", SLOTS);
        PanicBuyActivity activity = Robolectric.buildActivity(PanicBuyActivity.class).setup().get();
        // As with daily specials, the slots request is followed by a second one for the goods.
        AppRun.waitUntil(() -> BACKEND.requests("vip/activitySku/limitedPurchase").size() >= 2);
        AppRun.pass(java.time.Duration.ofSeconds(1));
        View view = activity.getWindow().getDecorView();
        // The slot dates 2025-06-01 and 2025-06-02 show as 6.1 and 6.2, and the running slot is
        // marked 疯抢中.
        assertTrue(AppRun.texts(view).toString(), shows(view, "6.1") && shows(view, "疯抢中") && shows(view, "海南芒果 1kg"));
        // shown fails unless the later slot's label is actually visible.
        AppRun.shown(ShopRun.find(view, "6.2"));
        // the ticker of recent buyers shows who bought what, and no countdown of its own
        assertTrue(AppRun.texts(view).toString(), shows(view, "刚刚抢到了海南芒果") && !shows(view, "Minute2"));
    }

    @Test
    public void nearbyGroupBuysAreListedByDistance() {
        // One nearby group-buy with id pa1, whose row holds a location area, a share picture and a
        // 去拼单 button.
        BACKEND.put("vip/pinOrder/getNearPingou", "{\"hasNextPage\":false,\"list\":[{\"id\":\"pa1\",\"shopSkuId\":\"s2\",\"skuName\":\"纯牛奶 1L\",\"pinPrice\":390,"
                + "\"retailPrice\":550,\"actSum\":10,\"soldSkuNum\":4,\"shopId\":\"shop1\",\"shopShort\":\"鲜果铺\",\"shopDistance\":300,\"vestList\":[]}]}");
        PingouMainActActivity activity = Robolectric.buildActivity(PingouMainActActivity.class).setup().get();
        // The request carries the member's coordinates in its query.
        assertTrue(awaitRequest("vip/pinOrder/getNearPingou").query.contains("latitude=24.494062"));
        View view = activity.getWindow().getDecorView();
        assertTrue(AppRun.texts(view).toString(), shows(view, "纯牛奶 1L") && shows(view, "鲜果铺"));
        View row = ShopRun.row(view, "纯牛奶 1L");
        ShopRun.tapPicture(row.findViewById(R.id.ll_location));
        // getNextStartedActivity takes the started intent off Robolectric's queue, so each later
        // check sees only the intent of the latest tap.
        assertEquals(NaviBeforeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ShopRun.tapPicture(row.findViewById(R.id.ivShare));
        // Sharing a row sends that group-buy's id as actId.
        assertTrue(awaitRequest("vip/share/queryShareInfo").body.contains("\"actId\":\"pa1\""));
        ShopRun.tap(row, "去拼单");
        assertEquals(ActProductDetail.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGroupBuyOrderShowsItsProgressAndItems() {
        // orderStatus 101 with one group still missing; the single item is 丹东草莓.
        BACKEND.put("vip/pinOrder/getPinGouOrderDetail", "{\"id\":\"P1\",\"orderSn\":\"PG20250601001\",\"orderStatus\":101,\"remainGroupNum\":1,"
                + "\"shopId\":\"shop1\",\"shopShort\":\"鲜果铺\",\"actualPrice\":1990,\"createTime\":\"2025-06-01 09:00:00\",\"systemTime\":\"2025-06-01 09:05:00\",\"pinMainId\":\"pm1\","
                + "\"pinAvatarList\":[],\"detailVOList\":[{\"skuId\":\"s1\",\"skuName\":\"丹东草莓\",\"skuNum\":1,\"pinPrice\":1990}]}");
        PinGouOrderDetailActivity activity = Robolectric.buildActivity(PinGouOrderDetailActivity.class, new Intent().putExtra("pingou_order_id", "P1")).setup().get();
        // The pingou_order_id extra goes out as orderPinId.
        assertTrue(awaitRequest("vip/pinOrder/getPinGouOrderDetail").query.contains("orderPinId=P1"));
        AppRun.pass(java.time.Duration.ofSeconds(1));
        View view = activity.getWindow().getDecorView();
        assertTrue(AppRun.texts(view).toString(), shows(view, "丹东草莓") && shows(view, "PG20250601001"));
        // the pick-up code block waits for the goods (status 201); 商品详情 opens the product
        assertFalse(shows(view, "刷新"));
        ShopRun.tapId(view, R.id.productDetail);
        assertEquals(ActProductDetail.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGroupBuyOrderWithAnEmptyPickupTimeStillShows() {
        // deliveryTime is an empty string rather than a time, and the screen must still build.
        BACKEND.put("vip/pinOrder/getPinGouOrderDetail", "{\"id\":\"P3\",\"orderSn\":\"PG20250601003\",\"orderStatus\":200,\"deliveryTime\":\"\",\"shopId\":\"shop1\","
                + "\"shopShort\":\"鲜果铺\",\"actualPrice\":1990,\"pinAvatarList\":[],\"detailVOList\":[{\"skuId\":\"s1\",\"skuName\":\"丹东草莓\",\"skuNum\":1,\"pinPrice\":1990}]}");
        PinGouOrderDetailActivity activity = Robolectric.buildActivity(PinGouOrderDetailActivity.class, new Intent().putExtra("pingou_order_id", "P3")).setup().get();
        awaitRequest("vip/pinOrder/getPinGouOrderDetail");
        AppRun.pass(java.time.Duration.ofSeconds(1));
        View view = activity.getWindow().getDecorView();
        // Status 200 is shown as 拼单成功 待商家备货 even without a pickup time.
        assertTrue(AppRun.texts(view).toString(), shows(view, "丹东草莓") && shows(view, "拼单成功 待商家备货"));
    }

    @Test
    public void aGroupBuyOrderPaidWhileOpenShowsHowAndWhenItWasPaid() {
        // %d takes the orderStatus, so the same order can be served first unpaid (100) and then
        // paid (200), both with a payTime.
        String order = "{\"id\":\"P4\",\"orderSn\":\"PG20250601004\",\"orderStatus\":%d,\"shopId\":\"shop1\",\"shopShort\":\"鲜果铺\",\"actualPrice\":1990,"
                + "\"createTime\":\"2025-06-01 09:00:00\",\"systemTime\":\"2025-06-01 09:05:00\",\"payTime\":\"2025-06-01 09:06:00\",\"pinAvatarList\":[],"
                + "\"detailVOList\":[{\"skuId\":\"s1\",\"skuName\":\"丹东草莓\",\"skuNum\":1,\"pinPrice\":1990}]}";
        BACKEND.put("vip/pinOrder/getPinGouOrderDetail", String.format(order, 100));
        org.robolectric.android.controller.ActivityController<PinGouOrderDetailActivity> controller =
                Robolectric.buildActivity(PinGouOrderDetailActivity.class, new Intent().putExtra("pingou_order_id", "P4")).setup();
        awaitRequest("vip/pinOrder/getPinGouOrderDetail");
        AppRun.pass(java.time.Duration.ofSeconds(1));
        // paid elsewhere: the order reloads on resume
        BACKEND.put("vip/pinOrder/getPinGouOrderDetail", String.format(order, 200));
        // The count taken before resuming lets the wait below pass only on a new request.
        int loads = BACKEND.requests("vip/pinOrder/getPinGouOrderDetail").size();
        // Pausing and resuming the same activity causes the reload, with no new intent.
        controller.pause().resume();
        AppRun.waitUntil(() -> BACKEND.requests("vip/pinOrder/getPinGouOrderDetail").size() > loads);
        AppRun.pass(java.time.Duration.ofSeconds(1));
        View view = controller.get().getWindow().getDecorView();
        // After the reload the paid state shows its payment method row and the payTime.
        assertTrue(AppRun.texts(view).toString(), shows(view, "拼单成功 待商家备货") && shows(view, "支付方式") && shows(view, "2025-06-01 09:06:00"));
    }

    @Test
    public void anUnpaidGroupBuyOrderIsPaidThroughThePaySheet() {
        BACKEND.put("vip/pinOrder/getPinGouOrderDetail", "{\"id\":\"P2\",\"orderSn\":\"PG20250601002\",\"orderStatus\":100,\"shopId\":\"shop1\",\"shopShort\":\"鲜果铺\","
                + "\"actualPrice\":1990,\"createTime\":\"2025-06-01 09:00:00\",\"systemTime\":\"2025-06-01 09:05:00\",\"pinAvatarList\":[],"
                + "\"detailVOList\":[{\"skuId\":\"s1\",\"skuName\":\"丹东草莓\",\"skuNum\":1,\"pinPrice\":1990}]}");
        // Two pay methods, 09 and 03; the sheet is opened only after this list is fetched.
        BACKEND.put("pay/open/queryPayMethodList", "[{\"payMethod\":\"09\"},{\"payMethod\":\"03\"}]");
        PinGouOrderDetailActivity activity = Robolectric.buildActivity(PinGouOrderDetailActivity.class, new Intent().putExtra("pingou_order_id", "P2")).setup().get();
        awaitRequest("vip/pinOrder/getPinGouOrderDetail");
        AppRun.pass(java.time.Duration.ofSeconds(1));
        // 去付款 fetches the pay methods and then opens the pay sheet as a dialog.
        ShopRun.tap(activity.getWindow().getDecorView(), "去付款");
        awaitRequest("pay/open/queryPayMethodList");
        View sheet = dialog(activity);
        // WeChat is chosen from the start: both marks show their pictures before any tap
        org.junit.Assert.assertNotNull(((android.widget.ImageView) AppRun.shown(sheet.findViewById(R.id.ivWechatCheck))).getDrawable());
        org.junit.Assert.assertNotNull(((android.widget.ImageView) AppRun.shown(sheet.findViewById(R.id.ivAliCheck))).getDrawable());
        // Choosing 支付宝支付 and confirming starts the pay screen with a PayEty in its data extra.
        ShopRun.tap(sheet, "支付宝支付");
        ShopRun.tap(sheet, "确认支付");
        Intent pay = shadowOf(activity).getNextStartedActivity();
        // The method chosen on the sheet travels as payPlat 03, one of the two listed.
        assertEquals("03", ((com.belbeto.member.base.bean.PayEty) pay.getSerializableExtra("data")).payPlat);
    }

    @Test
    public void theFreeOrderCountdownRunsOutOnItsPageAndOnTheHomeBanner() {
        // A one-entry winner list for the banner; only the nickname is set.
        ActivityHistory winner = new Gson().fromJson("{\"nickname\":\"小明\"}", ActivityHistory.class);
        // the page and the home banner follow one countdown, which calls them in an order of its own:
        // a few openings of the page let the banner come first as well as last
        for (int i = 0; i < 8; i++) {
            // A fresh page each round; the one before was destroyed at the end of the previous
            // round.
            ActivityController<ActFreeOrder> page = openFreeOrderPage();
            // The banner takes the page as its context and is not added to the page's layout; its
            // visibility is checked on its own.
            FreeCountDownLayout1 banner = new FreeCountDownLayout1(page.get());
            banner.startFlipping(new ArrayList<>(List.of(winner)));
            // The shared countdown is started with 1000 and then given 1500 ms to run out.
            FreeCountDownHelp.instance().start(1000);
            AppRun.pass(java.time.Duration.ofMillis(1500));
            // Once the countdown ends the banner hides itself.
            assertEquals(View.GONE, banner.getVisibility());
            String left = ((TextView) AppRun.shown(page.get().findViewById(R.id.act_countDown))).getText().toString();
            // The page shows the ended count, 00:00:0 and one last digit, inside its 全额免单 line.
            assertTrue(left, left.matches("全额免单 \\| 00:00:0\\d后结束"));
            // Destroying the page before the next round keeps one live page on the shared
            // countdown at a time.
            page.pause().stop().destroy();
        }
    }

    @Test
    public void aClosedFreeOrderPageNoLongerFollowsTheCountdown() {
        ActivityController<ActFreeOrder> page = openFreeOrderPage();
        // The countdown view is kept while the page is alive, so it can be read after the page is
        // destroyed.
        TextView left = AppRun.shown(page.get().findViewById(R.id.act_countDown));
        page.pause().stop().destroy();
        // the shared countdown lets the closed page go, and writes no more to its views
        FreeCountDownHelp.instance().start(1000);
        AppRun.pass(java.time.Duration.ofMillis(1500));
        // An empty text means the countdown wrote nothing to the destroyed page's view while it
        // ran out.
        assertEquals("", left.getText().toString());
    }

    /** The daily free order page, in its cooling-off time, which shows the countdown. */
    private static ActivityController<ActFreeOrder> openFreeOrderPage() {
        // getActivityShop gives an act lasting through June, and userLotteryStatus 1 puts the page
        // in the state that shows the countdown.
        BACKEND.put("vip/lottery/getActivityShop", "{\"actId\":\"a1\",\"actRuleDesc\":\"\",\"startDate\":\"2025-06-01 00:00:00\",\"endDate\":\"2025-06-30 23:59:59\"}");
        BACKEND.put("vip/lottery/getUserLotteryStatus", "{\"userLotteryStatus\":1}");
        ActivityController<ActFreeOrder> page = Robolectric.buildActivity(ActFreeOrder.class).setup();
        // 300 ms lets both replies be applied before the caller uses the page.
        AppRun.pass(java.time.Duration.ofMillis(300));
        return page;
    }
}
