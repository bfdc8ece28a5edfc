/*
 * Drives MatchActivity, the artist centre, with stubbed auth-check and banner responses. On start
 * the auth check is requested before the banner, and tab index 3 holds the anchor's own page.
 * Tests cover the shop list, the anchor home and event list, accepting an event invitation,
 * reloads posted through LiveEventBus, the error view's retry, the real-name detour for an
 * uncertified member, and the tutorial tab. lastDialog finds the newest DialogFragment after
 * idling the main looper.
 */
package com.belbeto.member.match;

import static com.belbeto.member.AppRun.BACKEND;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager2.widget.ViewPager2;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.match.view.CreateSiteEventsActivity;
import com.belbeto.member.match.view.MatchActivity;
import com.belbeto.member.match.view.SchoolDetailActivity;
import com.belbeto.member.my.RealNameCertificationActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The artist centre from the "my" tab's menu, its auth gate, my anchor tab and tutorials. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class MatchActivityTest {
    /**
     * Certified, live open and signed. ArtServiceTest and CreateSiteEventTest use it too.
     */
    static final String AUTHED = "{\"anchorId\":\"a1\",\"certifyFlag\":1,\"openLiveFlag\":true,\"signFlag\":1}";

    @Before
    public void setUp() {
        Ui.loggedIn();
        // Every test starts with this banner stub; the error test overrides it with a failure.
        BACKEND.put("vip/home/getBannerByType", "{\"imageUrl\":\"http://x/a.png\",\"linkType\":0}");
    }

    @Test
    public void artistCentreLoadsAndListsShopsAndMyEvents() {
        BACKEND.put("play/liveAnchor/checkAnchorAuth", AUTHED);
        BACKEND.put("play/shop/liveTaskShopListPage", "{\"pageNum\":1,\"list\":["
                + "{\"shopId\":\"s1\",\"shopShort\":\"Blue Bar\",\"shopAddress\":\"1 Sea Rd\",\"unclaimedTaskNum\":3},"
                + "{\"shopId\":\"s2\",\"shopShort\":\"Red KTV\",\"shopAddress\":\"2 Hill Rd\",\"unclaimedTaskNum\":1}]}");
        BACKEND.put("play/liveAnchor/getLiveAnchorHome", "{\"anchorId\":\"a1\",\"nickName\":\"Star Amy\",\"playTypeNames\":[\"Sing\",\"Dance\"]}");
        BACKEND.put("play/signUpAct/vip/queryPageList", "{\"pageNum\":1,\"list\":["
                + "{\"id\":\"e1\",\"themeName\":\"Night Show\",\"actPlaceAddr\":\"Hall A\",\"actStatus\":3},"
                + "{\"id\":\"e2\",\"themeName\":\"Jazz Eve\",\"actPlaceAddr\":\"Hall B\",\"actStatus\":5}]}");

        MatchActivity.start(Ui.host());
        MatchActivity match = AppRun.startNext(MatchActivity.class);
        // Waits for the second shop, so that both rows are bound before the texts are read.
        Ui.awaitText(match, "Red KTV");
        List<String> shown = Ui.texts(match);
        // unclaimedTaskNum is shown after a label, so 3 becomes 任务数量 3.
        assertTrue(shown.contains("任务数量 3"));
        assertTrue(shown.contains("1 Sea Rd"));
        assertTrue(shown.containsAll(List.of("智能排序", "商户活跃度", "距离", "直播收益")));
        List<String> order = BACKEND.requests().stream().map(r -> r.path).toList();
        // The auth check must be requested before the banner.
        assertTrue(order.indexOf("play/liveAnchor/checkAnchorAuth") < order.indexOf("vip/home/getBannerByType"));
        // The centre asks for banner type 18.
        assertEquals("bannerType=18", BACKEND.requests("vip/home/getBannerByType").get(0).query);

        // Index 3 is the fourth tab, the anchor's own page.
        Ui.tab(match.getWindow().getDecorView(), R.id.indicator, 3);
        Ui.awaitText(match, "Jazz Eve");
        // the anchor's card and the event list come by two requests
        Ui.awaitText(match, "Star Amy");
        assertTrue(Ui.texts(match).contains("Hall A"));
        // The home request uses the anchorId a1 from the auth response.
        assertTrue(BACKEND.requests("play/liveAnchor/getLiveAnchorHome").get(0).query.contains("anchorId=a1"));
        assertTrue(Ui.texts(match).containsAll(List.of("平均单价", "佣金")));
        // the events listed, the create mark opens a new on-site event
        Ui.forgetStarted();
        AppRun.shown(match.findViewById(R.id.ivCreateAct)).performClick();
        // Clicking the create mark sends a second auth check, since the first was sent at start.
        AppRun.waitUntil(() -> BACKEND.requests("play/liveAnchor/checkAnchorAuth").size() >= 2);
        CreateSiteEventsActivity create = AppRun.startNext(CreateSiteEventsActivity.class);
        // a choice row hints 请选择 (ActArrowTextView reads its attributes by their position)
        TextView end = create.findViewById(R.id.cl_start_time).findViewById(R.id.tvAnchorContent);
        assertEquals("请选择", AppRun.shown(end).getHint().toString());
    }

    @Test
    public void myTabAcceptsAnInvitationToHostAnEvent() {
        BACKEND.put("play/liveAnchor/checkAnchorAuth", AUTHED);
        BACKEND.put("play/liveAnchor/getLiveAnchorHome", "{\"anchorId\":\"a1\",\"nickName\":\"Star Amy\"}");
        BACKEND.put("play/signUpAct/vip/queryPageList", "{\"pageNum\":1,\"list\":["
                + "{\"id\":\"e3\",\"themeName\":\"Karaoke Cup\",\"actStatus\":1,\"shopCheck\":1,\"actCheck\":1,\"anchorAssignedStatus\":2,\"anchorVipId\":\"u1\"},"
                + "{\"id\":\"e4\",\"themeName\":\"Jazz Eve\",\"actStatus\":5}]}");
        MatchActivity.start(Ui.host());
        MatchActivity match = AppRun.startNext(MatchActivity.class);
        // The banner request marks the end of the centre's initial load.
        AppRun.awaitRequest("vip/home/getBannerByType");
        Ui.tab(match.getWindow().getDecorView(), R.id.indicator, 3);
        Ui.awaitText(match, "Karaoke Cup");

        Ui.click(match, "接受");
        // Accepting sends operateType 1 and the event id in a JSON body.
        assertEquals("{\"operateType\":1,\"signUpActId\":\"e3\"}", AppRun.awaitRequest("play/signUpAct/vip/anchorRejectOrAcceptInvite").body);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAnchorWhoseSigningIsPendingOpensTheMyTab() {
        // signFlag 0: certified and live, but not signed.
        BACKEND.put("play/liveAnchor/checkAnchorAuth", "{\"anchorId\":\"a1\",\"certifyFlag\":1,\"openLiveFlag\":true,\"signFlag\":0}");
        MatchActivity.start(Ui.host());
        MatchActivity match = AppRun.startNext(MatchActivity.class);
        AppRun.awaitRequest("vip/home/getBannerByType");
        // signed meanwhile, pending review: the centre reloads with the same tabs
        BACKEND.put("play/liveAnchor/checkAnchorAuth", "{\"anchorId\":\"a1\",\"certifyFlag\":1,\"openLiveFlag\":true,\"signFlag\":2}");
        BACKEND.clearRequests();
        // Posting to update_match_home makes the centre reload, including a fresh banner request.
        LiveEventBus.get("update_match_home").post(1);
        AppRun.awaitRequest("vip/home/getBannerByType");

        Ui.tab(match.getWindow().getDecorView(), R.id.indicator, 3);
        AppRun.pass(java.time.Duration.ofMillis(500));
        // After the reload the fourth tab can still be selected, so the centre keeps the same set
        // of tabs.
        assertEquals(3, ((ViewPager2) match.findViewById(R.id.view_pager2)).getCurrentItem());
    }

    @Test
    public void aFailedBannerShowsTheErrorViewWhichReloads() {
        BACKEND.put("play/liveAnchor/checkAnchorAuth", AUTHED);
        // The banner fails with a 500 while the auth check succeeds.
        BACKEND.fail("vip/home/getBannerByType", 500, "busy");
        MatchActivity.start(Ui.host());
        MatchActivity match = AppRun.startNext(MatchActivity.class);
        // the screen's own error view (its tab pages, built later, have theirs)
        View error = match.findViewById(R.id.error_view);
        AppRun.waitUntil(() -> error.getVisibility() == View.VISIBLE);

        // reset drops every stub, including the failure, so the auth response must be stubbed
        // again.
        BACKEND.reset();
        BACKEND.put("play/liveAnchor/checkAnchorAuth", AUTHED);
        BACKEND.clearRequests();
        // The error view's button retries the load with the same banner query.
        error.findViewById(R.id.tvButton).performClick();
        assertEquals("bannerType=18", AppRun.awaitRequest("vip/home/getBannerByType").query);
        AppRun.waitUntil(() -> error.getVisibility() == View.GONE);
        // The shop list tab's title shows once the reload succeeds.
        Ui.awaitText(match, "商户列表");
    }

    @Test
    public void aMemberNotCertifiedIsSentToRealNameFirst() {
        // certifyFlag 0: not certified, though otherwise open and signed.
        BACKEND.put("play/liveAnchor/checkAnchorAuth", "{\"anchorId\":\"a1\",\"certifyFlag\":0,\"openLiveFlag\":true,\"signFlag\":1}");
        MatchActivity.start(Ui.host());
        MatchActivity match = AppRun.startNext(MatchActivity.class);
        AppRun.awaitRequest("vip/home/getBannerByType");
        BACKEND.clearRequests();

        Ui.click(match, "认证主播");
        AppRun.awaitRequest("play/liveAnchor/checkAnchorAuth");
        // The gate shows its prompt as a DialogFragment; its tvOpen button leads to real-name
        // certification.
        lastDialog(match).getDialog().findViewById(R.id.tvOpen).performClick();
        AppRun.startNext(RealNameCertificationActivity.class);

        // the real-name screen reports success: the remaining checks pass and the centre reloads as an anchor
        BACKEND.put("play/liveAnchor/checkAnchorAuth", AUTHED);
        // A post on tag:flag_info makes the centre check again and reload.
        LiveEventBus.get("tag:flag_info").post(1);
        AppRun.awaitRequest("vip/home/getBannerByType");
        // The auth button is gone from the hierarchy once the centre reloads as an anchor.
        AppRun.waitUntil(() -> match.findViewById(R.id.btn_auth) == null);
        Ui.awaitText(match, "商户列表");
    }

    @Test
    public void tutorialTabListsCoursesAndALikeIsSent() {
        BACKEND.put("play/liveAnchor/checkAnchorAuth", AUTHED);
        BACKEND.put("play/schoolCourse/queryAllPage", "{\"pageNum\":1,\"list\":["
                + "{\"id\":\"c1\",\"title\":\"Stage basics\",\"courseType\":1,\"studyNum\":12},"
                + "{\"id\":\"c2\",\"title\":\"Live selling\",\"courseType\":1,\"studyNum\":7}]}");
        BACKEND.put("play/schoolCourse/findDetail", "{\"id\":\"c2\",\"title\":\"Live selling\",\"courseType\":1,\"createTime\":\"2026-11-02 09:30:00\",\"likeNum\":5,\"shareNum\":2,\"content\":\"<p>hi</p>\"}");

        // Opens the centre directly on the tutorial tab.
        MatchActivity.startSchool(Ui.host());
        MatchActivity match = AppRun.startNext(MatchActivity.class);
        Ui.awaitText(match, "Live selling");
        // studyNum is shown with a suffix, so 12 becomes 12人已学习.
        assertTrue(Ui.texts(match).contains("12人已学习"));
        Ui.click(match, "Live selling");
        SchoolDetailActivity detail = AppRun.startNext(SchoolDetailActivity.class);
        Ui.awaitText(detail, "点赞(5)");
        // the bar's back at the top, the course title under it, 分享/点赞 at the bottom
        AppRun.shown(detail.findViewById(R.id.tool_back));
        AppRun.shown(detail.findViewById(R.id.tv_title));

        Ui.click(detail, "点赞(5)");
        // A like sends the course id with type 1.
        assertEquals("{\"id\":\"c2\",\"type\":1}", AppRun.awaitRequest("play/schoolCourse/saveLikeNum").body);
        // After the like request, the count shown rises from 5 to 6.
        Ui.awaitText(detail, "点赞(6)");
    }

    private static DialogFragment lastDialog(MatchActivity match) {
        // Runs pending main-thread work so that a dialog shown just before is in the fragment
        // list.
        shadowOf(Looper.getMainLooper()).idle();
        List<androidx.fragment.app.Fragment> all = match.getSupportFragmentManager().getFragments();
        // Scans from the end of the list, so the newest DialogFragment wins; if none exists, it
        // fails and lists every fragment it found.
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i) instanceof DialogFragment) return (DialogFragment) all.get(i);
        }
        throw new AssertionError("no dialog among " + all);
    }
}
