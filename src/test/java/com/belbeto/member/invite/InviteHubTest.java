/*
 * Drives the referral hub screen under Robolectric against a scripted backend. Each test puts
 * canned JSON replies into AppRun.BACKEND, keyed by request path, before the step that sends that
 * request. It then builds InviteMainActivity, waits for the named request and reads the rendered
 * texts. The tab at index 1 loads one card per invite kind into a Banner, and each card page is
 * reached through the RecyclerView inside its ViewPager2. Money arrives in cents and is shown in
 * yuan, so 12345 reads as 123.45. The group-leader tests swipe until they reach the leader card,
 * open its figures, join, and then check either the reloaded card or the body of the save request.
 */
package com.belbeto.member.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.group.WithdrawIncomeHelpActivity;
import com.belbeto.member.match.Ui;
import com.google.android.material.tabs.TabLayout;
import com.youth.banner.Banner;
import com.belbeto.member.my.InviteMainActivity;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.userinfo.UserInfoHelp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/**
 * The referral hub shows the server's invite tabs; the VIP invite tab shows my figures; the
 * star tab fetches my cook code and shows its QR; the QR tab shows one card per invite kind, a
 * member joins as group leader from the leader card, and then its figures show the leader's income.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteHubTest {

    /**
     * Runs before every test: it resets the app and stores a logged-in session with token tok-1
     * and member id 1001, the id the save test expects in its request body.
     */
    @Before
    public void setUp() {
        AppRun.freshInstall();
        CacheHelp.instance().setData("tok-1", "1001", "13800000000", "", "me", "Me", 1);
        // the user info keeps its memory copy past a fresh install; a guest-invite id left there by
        // an earlier test would add a guest tab in front of the server's tabs
        UserInfoHelp.instance().clearData();
    }

    @Test
    public void theHubShowsTheServersTabs() {
        // Two tabs come back, type 1 for members and type 6 for riders, and the rider tab carries
        // a coupon plan id.
        AppRun.BACKEND.put("vip/invite/getInviteTab", "[{\"type\":1,\"tabName\":\"邀会员\"},{\"type\":6,\"tabName\":\"邀骑手\",\"couponPlanId\":\"cp9\"}]");
        // totalProfit is in cents, so 12345 must show as 123.45, while the counts 8, 5 and 3 show
        // unchanged.
        AppRun.BACKEND.put("vip/invite/inviteVipTab", "{\"totalProfit\":12345,\"allInvitees\":8,\"avalidUser\":5,\"apotentialUser\":3,\"playerCommission\":10}");
        InviteMainActivity hub = Robolectric.buildActivity(InviteMainActivity.class).setup().get();
        // Waits for the figures request, then lets 500 ms of looper time pass so the reply is
        // bound to views before the texts are read.
        AppRun.awaitRequest("vip/invite/inviteVipTab");
        AppRun.pass(Duration.ofMillis(500));
        View root = hub.getWindow().getDecorView();
        List<String> texts = AppRun.texts(root);
        // The text list itself is the failure message, so a miss prints every text that was on
        // screen.
        assertTrue(texts.toString(), texts.containsAll(List.of("邀请活动", "二维码邀请", "邀会员", "邀骑手", "123.45", "8", "5", "3")));
        // the rider tab's rules page: its bar with the title and the back mark above the rule text
        Ui.click(hub, "邀骑手");
        Ui.awaitText(hub, "活动规则");
        Ui.click(hub, "活动规则");
        // Takes the rules screen that the tap launched, so its views can be measured.
        WithdrawIncomeHelpActivity rules = AppRun.startNext(WithdrawIncomeHelpActivity.class);
        View decor = rules.getWindow().getDecorView();
        int[] title = new int[2];
        rules.findViewById(R.id.tool_title).getLocationInWindow(title);
        // The title counts as on the bar only if its window y lies in the top quarter of the
        // decor, for example below 200 px on an 800 px tall decor.
        assertTrue(AppRun.texts(decor).contains("活动规则") && title[1] < decor.getHeight() / 4);
        ImageView back = AppRun.shown(rules.findViewById(R.id.tool_back));
        // A back view that is laid out but has no drawable would show as blank, so the drawable is
        // checked too.
        assertNotNull(back.getDrawable());
    }

    @Test
    public void theQrTabShowsTheInviteCards() {
        // One template serves all four cards, and its four %d slots take totalProfit, avalidUser,
        // inviteAwardAmount and invitedNum, in that order.
        String card = "{\"generalCode\":\"qr.png\",\"totalProfit\":%d,\"avalidUser\":%d,\"apotentialUser\":1,"
                + "\"inviteAwardAmount\":%d,\"invitingNum\":2,\"invitedNum\":%d}";
        // Only the VIP card has figures, 990 cents and 7 valid users, which the first card shows
        // as 9.9 and 7.
        AppRun.BACKEND.put("vip/invite/inviteGetInfo", "{\"vipGeneralCodeVO\":" + String.format(card, 990, 7, 0, 0)
                + ",\"leaderGeneralCodeVO\":" + String.format(card, 0, 0, 500, 4)
                + ",\"shopGeneralCodeVO\":" + String.format(card, 0, 0, 3000, 6)
                + ",\"deliveryGeneralCodeVO\":" + String.format(card, 0, 0, 800, 9) + "}");
        InviteMainActivity hub = Robolectric.buildActivity(InviteMainActivity.class).setup().get();
        AppRun.pass(Duration.ofMillis(500));
        TabLayout tabs = hub.findViewById(R.id.tab_layout);
        // Index 1 is the second tab, which the first test finds labelled 二维码邀请, and the card
        // request is awaited right after selecting it.
        tabs.getTabAt(1).select();
        AppRun.awaitRequest("vip/invite/inviteGetInfo");
        AppRun.pass(Duration.ofMillis(500));
        List<String> texts = AppRun.texts(hub.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("9.9", "累计佣金", "7", "有效用户", "潜在用户")));
        // swipe to the next card; its poster: saving it first asks for the storage permission
        ViewPager2 cards = ((Banner<?, ?>) hub.findViewById(R.id.banner)).getViewPager2();
        // Moves the pager on by one page, then lets the scroll settle.
        cards.setCurrentItem(cards.getCurrentItem() + 1);
        AppRun.pass(Duration.ofMillis(500));
        // ViewPager2 keeps its pages in an inner RecyclerView, its first child, so the current
        // page's view comes from that list's layout manager.
        Ui.click(((RecyclerView) cards.getChildAt(0)).getLayoutManager().findViewByPosition(cards.getCurrentItem()), "点击保存海报");
        // Tapping save in the first dialog brings up a storage permission request instead of
        // saving, and the next line waits for it.
        Ui.click(Ui.awaitDialogText("保存"), "保存");
        Ui.awaitDialogText("是否授权存储权限实现保存图片功能");
    }

    @Test
    public void theStarTabShowsMyCookQrCode() {
        // The cook tab, type 2, is listed first, so it is the tab that is open when the hub
        // starts.
        AppRun.BACKEND.put("vip/invite/getInviteTab", "[{\"type\":2,\"tabName\":\"邀厨娘\"},{\"type\":1,\"tabName\":\"邀会员\"}]");
        AppRun.BACKEND.put("vip/invite/inviteGetInfo", "{\"shareTitle\":\"来做厨娘\",\"cookGeneralCodeVO\":{\"generalCode\":\"cook-qr.png\"}}");
        InviteMainActivity hub = Robolectric.buildActivity(InviteMainActivity.class).setup().get();
        // Because the cook tab is open first, the info request body asks for code type 3 alone.
        assertEquals("{\"codeType\":[3]}", AppRun.awaitRequest("vip/invite/inviteGetInfo").body);
        assertTrue(AppRun.texts(hub.getWindow().getDecorView()).containsAll(List.of("邀厨娘", "邀请记录", "微信邀请")));
        // The face-to-face invite opens a dialog holding the QR image.
        Ui.click(hub, "面对面邀请");
        AppRun.pass(Duration.ofMillis(500));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.iv_qrcode));
        Ui.click(Ui.dialog(), "关闭");
        // The close is checked by polling until the dialog stops showing, not at once.
        AppRun.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theVipCardsPosterShowsMyQrCode() {
        // Only the VIP card is filled in; the other three kinds are sent as empty objects.
        AppRun.BACKEND.put("vip/invite/inviteGetInfo", "{\"vipGeneralCodeVO\":{\"generalCode\":\"qr.png\",\"nickname\":\"Amy\",\"friendTitle\":\"一起来玩\"},"
                + "\"leaderGeneralCodeVO\":{},\"shopGeneralCodeVO\":{},\"deliveryGeneralCodeVO\":{}}");
        InviteMainActivity hub = Robolectric.buildActivity(InviteMainActivity.class).setup().get();
        AppRun.pass(Duration.ofMillis(500));
        ((TabLayout) hub.findViewById(R.id.tab_layout)).getTabAt(1).select();
        AppRun.awaitRequest("vip/invite/inviteGetInfo");
        // a card takes taps once it has been swiped to: the VIP card comes first
        ViewPager2 cards = ((Banner<?, ?>) hub.findViewById(R.id.banner)).getViewPager2();
        cards.setCurrentItem(cards.getCurrentItem() + 1);
        AppRun.pass(Duration.ofMillis(500));
        Ui.click(((RecyclerView) cards.getChildAt(0)).getLayoutManager().findViewByPosition(cards.getCurrentItem()), "点击保存海报");
        // The poster dialog is found by the VIP card's friendTitle, and it must also show the
        // card's nickname.
        View poster = Ui.awaitDialogText("一起来玩");
        assertTrue(AppRun.texts(poster).contains("Amy"));
        // a code to scan, not a placeholder dot
        View qr = AppRun.shown(poster.findViewById(R.id.iv_qrcode));
        // The QR must be at least 80 dp wide, so its width in px is compared with 80 times the
        // density, for example 240 px at density 3.
        assertTrue(qr.getWidth() >= 80 * qr.getResources().getDisplayMetrics().density);
        Ui.click(poster, "保存");
        Ui.awaitDialogText("是否授权存储权限实现保存图片功能");
    }

    @Test
    public void aMemberJoinsAsGroupLeaderFromTheLeaderCard() {
        // awardPrice is a string; the leader card's 15 appears in the join dialog as 15%.
        AppRun.BACKEND.put("vip/invite/inviteGetInfo", "{\"vipGeneralCodeVO\":{\"generalCode\":\"qr.png\",\"awardPrice\":\"2000\"},"
                + "\"leaderGeneralCodeVO\":{\"generalCode\":\"qr2.png\",\"awardPrice\":\"15\"},\"shopGeneralCodeVO\":{},\"deliveryGeneralCodeVO\":{}}");
        InviteMainActivity hub = Robolectric.buildActivity(InviteMainActivity.class).setup().get();
        AppRun.pass(Duration.ofMillis(500));
        ((TabLayout) hub.findViewById(R.id.tab_layout)).getTabAt(1).select();
        AppRun.awaitRequest("vip/invite/inviteGetInfo");
        // swipe to the leader card and tap its figures
        ViewPager2 cards = ((Banner<?, ?>) hub.findViewById(R.id.banner)).getViewPager2();
        View card = null;
        // Swipes at most four times and stops on the first page that shows the 累计收益 label, which
        // marks the leader card.
        for (int swipe = 0; card == null && swipe < 4; swipe++) {
            cards.setCurrentItem(cards.getCurrentItem() + 1);
            AppRun.pass(Duration.ofMillis(500));
            View page = ((RecyclerView) cards.getChildAt(0)).getLayoutManager().findViewByPosition(cards.getCurrentItem());
            if (AppRun.texts(page).contains("累计收益")) card = page;
        }
        AppRun.shown(card.findViewById(R.id.invite_btn_detail)).performClick();
        // The join dialog is found by the leader's award rate.
        View join = Ui.awaitDialogText("15%");
        // Clears the recorded requests so the waits below count only those sent after joining.
        AppRun.BACKEND.clearRequests();
        // the cards come back with me as leader, and the leader's figures ask for my income
        AppRun.BACKEND.put("vip/invite/inviteGetInfo", "{\"vipGeneralCodeVO\":{\"generalCode\":\"qr.png\"},"
                + "\"leaderGeneralCodeVO\":{\"generalCode\":\"qr2.png\",\"leaderVipId\":\"1001\",\"isGroupLeader\":true},"
                + "\"shopGeneralCodeVO\":{},\"deliveryGeneralCodeVO\":{}}");
        // Income is in cents, so 12345 and 678 show as 123.45 and 6.78, and the order count 9
        // shows unchanged.
        AppRun.BACKEND.put("vip/groupLeader/getVipGroupLeaderInfo", "{\"totalAmount\":12345,\"estimatedAmount\":678,\"totalOrderIncomeNum\":9}");
        Ui.click(join, "成为团长");
        AppRun.awaitRequest("vip/groupLeader/saveVipGroupLeader");
        // the cards are loaded again with the new leader
        AppRun.awaitRequest("vip/invite/inviteGetInfo");
        AppRun.pass(Duration.ofMillis(500));
        RecyclerView.LayoutManager pages = ((RecyclerView) cards.getChildAt(0)).getLayoutManager();
        AppRun.shown(pages.findViewByPosition(cards.getCurrentItem()).findViewById(R.id.invite_btn_detail)).performClick();
        AppRun.awaitRequest("vip/groupLeader/getVipGroupLeaderInfo");
        // Polls until the current page shows the label and all three figures, asking
        // findViewByPosition again on each poll.
        AppRun.waitUntil(() -> AppRun.texts(pages.findViewByPosition(cards.getCurrentItem())).containsAll(List.of("累计收益", "123.45", "6.78", "9")));
    }

    @Test
    public void joiningAsGroupLeaderSendsMyIdFromTheApp() {
        // the session again, which the user info's clearing above took along
        CacheHelp.instance().setData("tok-1", "1001", "13800000000", "", "me", "Me", 1);
        AppRun.BACKEND.put("vip/invite/inviteGetInfo", "{\"vipGeneralCodeVO\":{\"generalCode\":\"qr.png\"},"
                + "\"leaderGeneralCodeVO\":{\"generalCode\":\"qr2.png\",\"awardPrice\":\"15\"},\"shopGeneralCodeVO\":{},\"deliveryGeneralCodeVO\":{}}");
        InviteMainActivity hub = Robolectric.buildActivity(InviteMainActivity.class).setup().get();
        AppRun.pass(Duration.ofMillis(500));
        ((TabLayout) hub.findViewById(R.id.tab_layout)).getTabAt(1).select();
        AppRun.awaitRequest("vip/invite/inviteGetInfo");
        ViewPager2 cards = ((Banner<?, ?>) hub.findViewById(R.id.banner)).getViewPager2();
        View card = null;
        // Same search as above: up to four swipes, stopping on the page that shows the income
        // label.
        for (int swipe = 0; card == null && swipe < 4; swipe++) {
            cards.setCurrentItem(cards.getCurrentItem() + 1);
            AppRun.pass(Duration.ofMillis(500));
            View page = ((RecyclerView) cards.getChildAt(0)).getLayoutManager().findViewByPosition(cards.getCurrentItem());
            if (AppRun.texts(page).contains("累计收益")) card = page;
        }
        AppRun.shown(card.findViewById(R.id.invite_btn_detail)).performClick();
        Ui.click(Ui.awaitDialogText("15%"), "成为团长");
        // The body must carry member id 1001 from the session stored at the top of this test,
        // along with applySource 2.
        String body = AppRun.awaitRequest("vip/groupLeader/saveVipGroupLeader").body;
        assertTrue(body, body.contains("\"vipId\":\"1001\"") && body.contains("\"applySource\":2"));
    }
}
