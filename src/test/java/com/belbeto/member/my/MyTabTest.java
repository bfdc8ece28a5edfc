/*
 * Drives the My tab of the main screen under Robolectric, with a stored session and without one,
 * against a recorded backend whose answers tests can put and whose logged requests the assertions
 * read. Each test starts from the consent state set in setUp and opens the tab through
 * CoreRun.myTab. It then waits on a backend request before reading the view tree, so the texts
 * read are the ones filled from the answers. The logged-in cases check profile texts, badge
 * counts, the copy-ID and membership buttons, pull-to-refresh and the merged coupon popup; the
 * logged-out case checks that member actions lead to the login screen.
 */
package com.belbeto.member.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.base.MainActivity;
import com.belbeto.member.login.ActLogin;
import com.belbeto.member.membership.view.MembershipActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The My tab with a session and without one. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

    /**
     * Runs before every test, so each case starts past the consent step; loggedIn is left to each
     * test because the logged-out case must run without a session.
     */
    @Before
    public void setUp() {
        CoreRun.consented();
    }

    /**
     * Clicks the whole item view of the row at position in the RecyclerView with id recycler,
     * after AppRun.shown has checked it, then advances the clock 300 ms so the click's follow-up
     * can run before the caller checks what started. findViewHolderForAdapterPosition returns null
     * for a row that is not laid out, so an off-screen position ends in a NullPointerException
     * rather than a clean failure.
     */
    private static void tapItem(MainActivity main, int recycler, int position) {
        RecyclerView list = main.findViewById(recycler);
        AppRun.shown(list.findViewHolderForAdapterPosition(position).itemView).performClick();
        AppRun.pass(Duration.ofMillis(300));
    }

    @Test
    public void loggedInShowsProfileCountsAndOpensTheGrid() {
        CoreRun.loggedIn();
        MainActivity main = CoreRun.myTab();
        AppRun.awaitRequest("play/coupon/vip/myCouponCount");
        // The profile request must carry the session's user id as its only query parameter; the
        // exact string comparison fails as soon as any other parameter is added or the order
        // changes.
        assertEquals("userId=10001", AppRun.BACKEND.requests("vip/vip/getUserInfo").get(0).query);
        List<String> texts = AppRun.texts(main.findViewById(R.id.smart_refresh).getRootView());
        assertTrue(texts.toString(), texts.contains("测试会员"));
        assertTrue(texts.contains("普通会员"));
        assertTrue(texts.contains("开通会员可获得更多权益"));
        // order badge: ongoing 0 + waiting for payment 1; coupon badge: 0 packets + 2 coupons + 3
        assertTrue(texts.contains("1"));
        assertTrue(texts.contains("5"));
        // praise / follow / fans of stubs/data/play/vip/getLevelAndSocial.json, each with its word
        assertEquals(List.of("12", "获赞", "3", "关注", "5", "粉丝"),
                AppRun.texts((View) main.findViewById(R.id.tvPraiseNum).getParent()));

        // One tap on the ID icon must do two things: show the success toast and put the member's
        // ID number, not the numeric user id, on the clipboard.
        AppRun.shown(main.findViewById(R.id.ivIdNo)).performClick();
        assertEquals("ID复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("VIP10001", clip.getPrimaryClip().getItemAt(0).getText().toString());
        AppRun.shown(main.findViewById(R.id.tvOpenVip)).performClick();
        // startNext names the activity the click is expected to start; the open-membership button
        // leads to MembershipActivity when logged in.
        AppRun.startNext(MembershipActivity.class);

        // Row 0 of the tab's grid opens the wallet.
        tapItem(main, R.id.recycler_view, 0);
        AppRun.startNext(MywalletActivity.class);
    }

    @Test
    public void eachPullReloadsTheProfile() {
        CoreRun.loggedIn();
        MainActivity main = CoreRun.myTab();
        AppRun.awaitRequest("play/coupon/vip/myCouponCount");
        SmartRefreshLayout refresh = main.findViewById(R.id.smart_refresh);
        // Two pulls in a row: the second only succeeds if the layout has gone back to
        // RefreshState.None after the first. Requests are cleared at the start of each pull so the
        // awaited profile request belongs to that pull and not to an earlier load.
        for (int pull = 1; pull <= 2; pull++) {
            AppRun.BACKEND.clearRequests();
            long t = SystemClock.uptimeMillis();
            // A synthetic drag at x 100 from y 0 to 400 in 20-pixel steps: 21 events, the first
            // ACTION_DOWN and the other 20 ACTION_MOVE, all sharing one timestamp.
            for (int y = 0; y <= 400; y += 20) {
                refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, y == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, y, 0));
            }
            // The ACTION_UP at the drag's end point releases it, which is what lets the layout
            // start refreshing.
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400, 0));
            AppRun.awaitRequest("vip/vip/getUserInfo");
            AppRun.waitUntil(() -> refresh.getState() == RefreshState.None);
        }
    }

    @Test
    public void loggedOutGetsTheNewcomerGuideWhichLeadsToLogin() {
        // With no session, an active-plan answer with an id makes the tab open the newcomer guide.
        AppRun.BACKEND.put("vip/home/getActivePlan", "{\"id\":\"plan1\"}");
        MainActivity main = CoreRun.myTab();
        AppRun.awaitRequest("vip/home/getActivePlan");
        FrgMy2 my = CoreRun.fragment(main.getSupportFragmentManager(), FrgMy2.class);
        // The guide is a dialog fragment under FrgMy2's child fragment manager, not the
        // activity's; its texts live in the dialog window's decor view.
        View guide = CoreRun.dialog(my.getChildFragmentManager()).getDialog().getWindow().getDecorView();
        assertTrue(AppRun.texts(guide).toString(), AppRun.texts(guide).contains("领取新人优惠券"));
        AppRun.shown(guide.findViewById(R.id.btn)).performClick();
        AppRun.startNext(ActLogin.class);
        // the avatar shows its placeholder and 登录/注册; opening membership asks for a login first
        assertTrue(AppRun.texts(main.findViewById(R.id.smart_refresh)).contains("登录/注册"));
        assertNotNull(((ImageView) main.findViewById(R.id.avatar)).getDrawable());
        AppRun.shown(main.findViewById(R.id.tvOpenVip)).performClick();
        // the one-key login answers that it is unavailable, then the SMS login opens
        AppRun.pass(Duration.ofSeconds(1));
        AppRun.startNext(ActLogin.class);
        // the level badge reads 普通用户; it too asks for a login first
        assertTrue(AppRun.texts(main.findViewById(R.id.smart_refresh)).contains("普通用户"));
        AppRun.shown(main.findViewById(R.id.user_membership)).performClick();
        AppRun.pass(Duration.ofSeconds(1));
        AppRun.startNext(ActLogin.class);
    }

    @Test
    public void loggedInGetsTheMergedCouponList() {
        CoreRun.loggedIn();
        // Two coupon sources at 500 and 1000; the popup's headline 15元优惠券 shows prices are in
        // cents, (500 + 1000) / 100 = 15.
        AppRun.BACKEND.put("play/coupon/vip/receiveCoupon", "{\"couponPriceSum\":500,\"couponList\":[{\"couponName\":\"新人券\",\"couponPrice\":500,\"dateTypeStartTime\":\"2024-01-01 00:00:00\",\"dateTypeEndTime\":\"2024-12-31 00:00:00\"}]}");
        AppRun.BACKEND.put("vip/coupon/getPlatformCoupon", "{\"couponPriceSum\":1000,\"couponList\":[{\"couponName\":\"平台券\",\"couponPrice\":1000,\"dateTypeStartTime\":\"2024-01-01 00:00:00\",\"dateTypeEndTime\":\"2024-12-31 00:00:00\"}]}");
        MainActivity main = CoreRun.myTab();
        AppRun.awaitRequest("vip/coupon/getPlatformCoupon");
        FrgMy2 my = CoreRun.fragment(main.getSupportFragmentManager(), FrgMy2.class);
        View dialog = CoreRun.dialog(my.getChildFragmentManager()).getDialog().getWindow().getDecorView();
        List<String> texts = AppRun.texts(dialog);
        assertTrue(texts.toString(), texts.contains("15元优惠券"));
        assertTrue(texts.contains("新人券"));
        assertTrue(texts.contains("平台券"));
        // the popup takes most of the screen's width, not just that of its button
        int width = dialog.findViewById(R.id.recycler_view).getWidth();
        assertTrue(width + " px", width > main.getWindow().getDecorView().getWidth() / 2);
        // Nothing is asserted after the popup's button is clicked, so only an exception from
        // AppRun.shown or the click can fail this step.
        AppRun.shown(dialog.findViewById(R.id.btn)).performClick();
    }
}
