/*
 * Covers the task tab of the artist centre for a certified anchor: performance tasks with a
 * confirmed sign-up, a shop's own task list with its add mark, and a failed reload of a shop's
 * anchor tasks. setUp puts the shop list and the task list before MatchActivity starts, then waits
 * for the second shop's name, so each test begins on a loaded shop list. Any further answers are
 * put just before the tap that asks for them.
 */
package com.belbeto.member.match;

import static com.belbeto.member.AppRun.BACKEND;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.match.view.MatchActivity;
import com.belbeto.member.match.view.MatchArtRuleActivity;
import com.belbeto.member.match.view.MatchShopDetailsActivity;
import com.belbeto.member.match.view.MatchTaskDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A certified anchor finds performance tasks and shops in the artist centre's task tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class MatchTaskTest {

    /**
     * This is the artist centre that setUp starts for each test, reused by that test.
     */
    private MatchActivity match;

    @Before
    public void setUp() {
        Ui.loggedIn();
        BACKEND.put("play/liveAnchor/checkAnchorAuth", MatchActivityTest.AUTHED);
        BACKEND.put("play/shop/liveTaskShopListPage", "{\"pageNum\":1,\"list\":["
                + "{\"shopId\":\"s1\",\"shopShort\":\"Blue Bar\",\"shopAddress\":\"1 Sea Rd\",\"liveIncome\":12300},"
                + "{\"shopId\":\"s2\",\"shopShort\":\"Red KTV\",\"shopAddress\":\"2 Hill Rd\"}]}");
        BACKEND.put("play/live/merchant/task/vipCenterPage", "{\"pageNum\":1,\"list\":["
                + "{\"id\":\"t1\",\"shopShort\":\"Sun Cafe\",\"taskPlayTypeNames\":[\"Sing\"],\"taskEndTime\":\"2099-01-01 00:00\"},"
                + "{\"id\":\"t2\",\"shopShort\":\"Moon Club\",\"taskEndTime\":\"2099-01-02 00:00\"}]}");
        MatchActivity.start(Ui.host());
        match = AppRun.startNext(MatchActivity.class);
        // "Red KTV" is the second shop row, so waiting for it means the whole shop page has
        // rendered.
        Ui.awaitText(match, "Red KTV");
    }

    @Test
    public void signUpForALowMatchTaskAsksFirst() {
        // The detail answer for t2 is open (anchorTaskStatus 0) with matchType 3. With this
        // answer, the sign-up tap goes through a confirmation dialog before any request is sent.
        BACKEND.put("play/liveAnchorTask/getLiveAnchorTaskDetail", "{\"liveMerchantTaskId\":\"t2\",\"shopShort\":\"Moon Club\","
                + "\"anchorTaskStatus\":0,\"matchType\":3,\"shopMobile\":\"13900000009\",\"taskEndTime\":\"2099-01-02 00:00\",\"title\":\"Friday show\"}");
        Ui.click(match, "演艺服务");
        Ui.awaitText(match, "Moon Club");
        // Task t1 shows its play type names after the requirement prefix, while t2 has none to
        // show.
        assertTrue(Ui.texts(match).contains("要求：Sing"));

        Ui.click(match, "Moon Club");
        MatchTaskDetailsActivity detail = AppRun.startNext(MatchTaskDetailsActivity.class);
        Ui.awaitText(detail, "去报名");
        // The detail request names the task in its JSON body under liveMerchantTaskId, not in the
        // query.
        assertTrue(AppRun.awaitRequest("play/liveAnchorTask/getLiveAnchorTaskDetail").body.contains("\"liveMerchantTaskId\":\"t2\""));
        // The phone action opens a dialog that shows shopMobile from the detail answer.
        Ui.click(detail, "电话");
        assertTrue(AppRun.texts(Ui.dialog()).contains("13900000009"));
        // Recorded requests are cleared so that the following awaits match only the calls made by
        // the sign-up tap, starting with a fresh auth check.
        BACKEND.clearRequests();
        Ui.click(detail, "去报名");
        AppRun.awaitRequest("play/liveAnchor/checkAnchorAuth");
        Ui.click(Ui.dialog(), "继续");
        // After the confirmation, the sign-up body holds only the task id, under merchantTaskId.
        assertEquals("{\"merchantTaskId\":\"t2\"}", AppRun.awaitRequest("play/liveAnchorTask/signUpMerchantTask").body);
        assertEquals("报名成功，等待对方确认", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aShopShowsItsTasks() {
        // In this shop task page, total 2 feeds the count in the tab label, and t5's end date
        // feeds the deadline line.
        BACKEND.put("play/live/merchant/task/queryShopTaksList", "{\"pageNum\":1,\"total\":2,\"list\":["
                + "{\"id\":\"t5\",\"title\":\"Weekend DJ\",\"taskEndTime\":\"2099-01-01\",\"commissionAmount\":5000},"
                + "{\"id\":\"t6\",\"title\":\"Open mic\",\"taskEndTime\":\"2099-01-03\"}]}");
        // Opening the sort dropdown and waiting for one of its options checks that the popup
        // shows. The shop row behind it still takes the next tap.
        Ui.click(match, "智能排序");
        Ui.awaitDialogText("最新入驻");
        Ui.click(match, "Blue Bar");
        MatchShopDetailsActivity shop = AppRun.startNext(MatchShopDetailsActivity.class);
        Ui.awaitText(shop, "Open mic");
        assertTrue(Ui.texts(shop).contains("1 Sea Rd"));
        assertTrue(Ui.texts(shop).contains("演艺服务 2"));
        assertTrue(Ui.texts(shop).contains("报名截止 2099-01-01"));
        // The shop task request carries the tapped shop's id, s1, in its body.
        assertTrue(BACKEND.requests("play/live/merchant/task/queryShopTaksList").get(0).body.contains("\"s1\""));
        // the shop has tasks: the + mark invites it to a performance (the rules come first)
        Ui.forgetStarted();
        // Tapping the add mark starts the rules screen, and startNext has to find it as the next
        // start.
        AppRun.shown(shop.findViewById(R.id.iv_add)).performClick();
        AppRun.startNext(MatchArtRuleActivity.class);
    }

    @Test
    public void aFailedReloadOfTheTasksWithAShopShowsTheEmptyListInsteadOfCrashing() {
        // This is the single anchor task shown on the shop screen's second tab.
        BACKEND.put("play/liveAnchorTask/liveAnchorTaskPage", "{\"pageNum\":1,\"list\":[{\"anchorTaskId\":\"k1\",\"taskTitle\":\"Jazz night\"}]}");
        Ui.click(match, "Blue Bar");
        MatchShopDetailsActivity shop = AppRun.startNext(MatchShopDetailsActivity.class);
        Ui.tab(shop.getWindow().getDecorView(), R.id.indicator, 1);
        Ui.awaitText(shop, "Jazz night");
        // The next call of that page fails with code 5000001. Posting REFRESH_task_list on
        // LiveEventBus makes the tab reload, and the failed reload must leave the empty-state text
        // on screen.
        BACKEND.fail("play/liveAnchorTask/liveAnchorTaskPage", 5000001, "busy");
        com.jeremyliao.liveeventbus.LiveEventBus.get("REFRESH_task_list").post("");
        Ui.awaitText(shop, "当前商户暂无演艺服务");
    }
}
