/*
 * Robolectric tests for the main screen's life tab: its tab bar and drawer, the moment feed and
 * its paging and refresh, likes and follows, the friends and party tabs, the city switch and the
 * newcomer coupons. Each test installs a device through LifeRun, stubs answers in BACKEND by path,
 * and starts MainActivity. It then looks up the resumed fragments again each time it needs them,
 * drives their views, and asserts on the recorded requests and on the texts and activities that
 * result. FEED is one shared two-record answer, and body() parses a recorded request body;
 * LifeCreatePlayTest reuses both.
 */
package com.belbeto.member.life;

import static com.belbeto.member.AppRun.BACKEND;
import static com.belbeto.member.AppRun.awaitRequest;
import static com.belbeto.member.AppRun.pass;
import static com.belbeto.member.AppRun.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.base.MainActivity;
import com.belbeto.member.game.view.NearbySquareActivity;
import com.belbeto.member.im.conversation.ui.page.C2CChatActivity;
import com.belbeto.member.kidsparty.view.KidsPartyRankActivity;
import com.belbeto.member.life.friends.LifeFriendFragment;
import com.belbeto.member.life.friends.LifeKidsPartyFragment;
import com.belbeto.member.life.play.LifeFullPlayActivity;
import com.belbeto.member.life.play.LifeTimeLineVodPlayFragment;
import com.belbeto.member.login.ActLogin;
import com.belbeto.member.match.Ui;
import com.belbeto.member.pinplay.dialog.SelectSexDialog;
import com.belbeto.member.search2.view.SearchActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vallevan.baselib.tools.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The life tab (MainActivity's first tab), its feed and its friends and party tabs. */
@RunWith(RobolectricTestRunner.class)
public class LifeTabTest {
    /**
     * Page with cursor c1. The first record is a photo moment with commentNum 2, likeCount 3,
     * followFlag 1, vipId v2 and broadcast b2. The second is a 1280×720 video, wider than tall.
     */
    static final String FEED = "{\"searchAfter\":\"c1\",\"records\":["
            + "{\"dataType\":200,\"momentId\":11,\"momentType\":1,\"title\":\"Walks\",\"vipId\":\"v2\",\"nickName\":\"Alice\",\"content\":\"Sunset walk\",\"likeCount\":3,\"isLike\":1,\"commentNum\":2,\"followFlag\":1,\"liveBroadcastId\":\"b2\",\"medias\":[{\"mediaUrl\":\"a.jpg\"}]},"
            + "{\"dataType\":200,\"momentId\":12,\"momentType\":2,\"vipId\":\"v3\",\"nickName\":\"Bob\",\"content\":\"Cooking\",\"isLike\":1,\"liveBroadcastId\":\"b3\",\"medias\":[{\"mediaUrl\":\"b.mp4\",\"mediaWidth\":1280,\"mediaHeight\":720}]}]}";

    /**
     * Waits for a request on the path and parses its body, throwing if the body is not a JSON
     * object.
     */
    static JsonObject body(String path) {
        return JsonParser.parseString(awaitRequest(path).body).getAsJsonObject();
    }

    /**
     * Found anew from the resumed LifeTimeLineFragment on each call; fails with AssertionError
     * when that fragment isn't resumed.
     */
    private static TabLayout tabs(MainActivity main) {
        return LifeRun.fragment(main, LifeTimeLineFragment.class).requireView().findViewById(R.id.tab_layout);
    }

    /**
     * Returns the first TextView child of the tab's view, whose text size sets the width rule
     * below.
     */
    private static TextView title(TabLayout.Tab tab) {
        for (int i = 0; i < tab.view.getChildCount(); i++) {
            if (tab.view.getChildAt(i) instanceof TextView) return (TextView) tab.view.getChildAt(i);
        }
        throw new AssertionError("no title in tab " + tab.getText());
    }

    @Test
    public void tabsCanBeMovedUpInTheDrawerAndSearchOpens() {
        LifeRun.install(true);
        MainActivity main = LifeRun.startMain();
        View life = LifeRun.fragment(main, LifeTimeLineFragment.class).requireView();
        assertEquals("全城热恋", tabs(main).getTabAt(0).getText().toString());
        // each title gets room to read in one line on the narrow default screen (a Chinese character
        // takes about one em; the suite's graphics don't measure text)
        for (int i = 0; i < tabs(main).getTabCount(); i++) {
            TabLayout.Tab tab = tabs(main).getTabAt(i);
            // For a four-character title at a 40px text size, the tab must be at least 160px wide.
            assertTrue(tab.getText() + " squeezed", tab.view.getWidth() >= title(tab).getTextSize() * tab.getText().length());
        }

        life.findViewById(R.id.btn_drawer).performClick();
        pass(Duration.ofMillis(300));
        Dialog drawer = ShadowDialog.getLatestDialog();
        RecyclerView rows = drawer.findViewById(R.id.recycler);
        // The up button on row 1 moves the second tab above the first, so the two titles swap in
        // the asserts below.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_up).performClick();
        // The order is checked only after the drawer is closed with back.
        drawer.onBackPressed();
        pass(Duration.ofMillis(300));

        assertEquals("最美厨娘", tabs(main).getTabAt(0).getText().toString());
        assertEquals("全城热恋", tabs(main).getTabAt(1).getText().toString());
        // The regex stays inside the first object: [{"type":2},{"type":1}] matches, but
        // [{"type":1},{"type":2}] fails because [^}]* cannot pass the first closing brace.
        assertTrue(SpUtil.get("sp_life_tab", "").toString().matches("\\[\\{[^}]*\"type\":2.*"));
        life.findViewById(R.id.btn_search).performClick();
        AppRun.startNext(SearchActivity.class);
    }

    @Test
    public void feedShowsTheLocatedCitysMomentsAndLoadsMoreWhenSwiped() {
        LifeRun.install(true);
        BACKEND.put("play/live/home/search", FEED);
        // the first moment's broadcast holds two moments: a collection
        BACKEND.put("play/liveBroadcastMoment/getMomentList", "[{\"momentId\":11,\"momentType\":1},{\"momentId\":13,\"momentType\":1}]");
        MainActivity main = LifeRun.startMain();

        // The first request carries the located city, the index flag and page 1.
        JsonObject first = body("play/live/home/search");
        assertEquals("350200", first.get("cityId").getAsString());
        assertEquals(1, first.get("indexFlag").getAsInt());
        assertEquals(1, first.get("pageNum").getAsInt());
        LifeTimeLineLoveFragment feed = LifeRun.fragment(main, LifeTimeLineLoveFragment.class);
        // the banner's floating entry is a fixed-size mark over the list's corner; its × closes it
        View mall = AppRun.shown(feed.requireView().findViewById(R.id.iv_live_mall));
        AppRun.shown(feed.requireView().findViewById(R.id.btn_close_lottie)).performClick();
        assertEquals(View.GONE, mall.getVisibility());
        TextView city = feed.requireView().findViewById(R.id.btn_address);
        assertEquals("厦门", city.getText().toString());
        // the city button sits below the top bar, where a tap reaches it
        int[] at = new int[2];
        city.getLocationInWindow(at);
        assertTrue(at[1] >= ((View) tabs(main).getParent()).getBottom());
        // the photo fills the page under the moment's name, text, tag and counts
        View page = LifeRun.fragment(main, LifeTimeLineVodPlayFragment.class).requireView();
        // A photo shorter than half the page fails.
        assertTrue(AppRun.shown(page.findViewById(R.id.img)).getHeight() > page.getHeight() / 2);
        // This is an exact ordered list, so any added or moved text on the page fails it; 2 and 3
        // are the record's commentNum and likeCount.
        assertEquals(java.util.List.of("Alice", "Sunset walk", "图文", "分享", "合集：Walks", "2", "3"), texts(page));

        // Clears the earlier requests so body() below reads the paging request and not the first
        // one.
        BACKEND.clearRequests();
        ViewPager2 pager = feed.requireView().findViewById(R.id.view_pager2);
        pager.setCurrentItem(1);

        JsonObject next = body("play/live/home/search");
        // The next page echoes the cursor from FEED and asks for page 2.
        assertEquals("c1", next.get("searchAfter").getAsString());
        assertEquals(2, next.get("pageNum").getAsInt());
        // the wide video's full-screen button opens the full-screen player
        AppRun.shown(LifeRun.fragment(main, LifeTimeLineVodPlayFragment.class).requireView().findViewById(R.id.iv_rotate)).performClick();
        AppRun.startNext(LifeFullPlayActivity.class);
    }

    @Test
    public void aRefreshThatFindsNoMomentsClearsTheOldFeed() {
        LifeRun.install(true);
        BACKEND.put("play/live/home/search", FEED);
        MainActivity main = LifeRun.startMain();
        awaitRequest("play/live/home/search");
        LifeTimeLineLoveFragment feed = LifeRun.fragment(main, LifeTimeLineLoveFragment.class);
        ViewPager2 pager = feed.requireView().findViewById(R.id.view_pager2);
        // One page per FEED record.
        assertEquals(2, pager.getAdapter().getItemCount());

        // the city has no moments any more: the answer carries no records list
        BACKEND.clearRequests();
        // The answer has a new cursor and no records.
        BACKEND.put("play/live/home/search", "{\"searchAfter\":\"c2\"}");
        ((com.scwang.smart.refresh.layout.SmartRefreshLayout) feed.requireView().findViewById(R.id.swipeRefresh)).autoRefresh();
        awaitRequest("play/live/home/search");
        // Gives the refresh time to finish before the adapter is counted.
        pass(Duration.ofMillis(1500));
        // only the empty page is left in place of the two moments
        assertEquals(1, pager.getAdapter().getItemCount());
        assertTrue(!texts(feed.requireView()).contains("Sunset walk"));
    }

    @Test
    public void aMomentCanBeLikedFollowedAndItsCommentsOpened() {
        LifeRun.install(true);
        BACKEND.put("play/live/home/search", FEED);
        BACKEND.put("play/socialPost/supportLive", "true");
        BACKEND.put("play/socials/createFollow", "true");
        MainActivity main = LifeRun.startMain();
        awaitRequest("play/live/home/search");
        View page = LifeRun.fragment(main, LifeTimeLineVodPlayFragment.class).requireView();

        page.findViewById(R.id.layout_like).performClick();
        // The like sends the moment id as a query parameter, not in a body.
        assertEquals("momentId=11", awaitRequest("play/socialPost/supportLive").query);
        // likeCount 3 becomes 4 after the tap.
        assertEquals("4", ((TextView) page.findViewById(R.id.tv_like)).getText().toString());

        page.findViewById(R.id.iv_follow).performClick();
        // The follow body takes the record's vipId and liveBroadcastId, v2 and b2.
        JsonObject follow = body("play/socials/createFollow");
        assertEquals("v2", follow.get("toVipId").getAsString());
        assertEquals("b2", follow.get("liveBroadcastId").getAsString());
        // The follow button is checked for hiding only after two seconds have passed.
        pass(Duration.ofSeconds(2));
        assertEquals(View.GONE, page.findViewById(R.id.iv_follow).getVisibility());

        page.findViewById(R.id.tv_comment).performClick();
        // The comments request body must contain the moment id 11.
        assertTrue(awaitRequest("play/socialComment/pageComment").body.contains("11"));
    }

    @Test
    public void friendsTabAsksAnUnknownGenderAndSavesTheChoice() {
        LifeRun.install(true);
        // With this profile the friends tab shows SelectSexDialog.
        BACKEND.put("play/vip/getVipInfo", "{\"vipId\":\"v1\",\"gender\":2}");
        MainActivity main = LifeRun.startMain();
        // Index 2 of the life tab bar is the friends tab.
        tabs(main).getTabAt(2).select();

        assertEquals("vipId=v1", awaitRequest("play/vip/getVipInfo").query);
        assertEquals("350200", body("play/playVipAct/open/homeActPage").get("cityId").getAsString());
        LifeFriendFragment friends = LifeRun.fragment(main, LifeFriendFragment.class);
        // get() throws if no gender dialog is among the friend fragment's child fragments.
        SelectSexDialog ask = (SelectSexDialog) friends.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SelectSexDialog).findFirst().get();
        ask.requireDialog().findViewById(R.id.tvSelectMan).performClick();
        // Choosing 男 (tvSelectMan) posts gender 1.
        assertEquals(1, body("play/vip/updateVip").get("gender").getAsInt());
        // The saved choice also removes the dialog.
        assertTrue(friends.getChildFragmentManager().getFragments().stream().noneMatch(f -> f instanceof SelectSexDialog));

        // the header's 附近广场 sits below the life tab's bar, where a tap reaches it, and opens the square
        View square = AppRun.shown(friends.requireView().findViewById(R.id.ivNearbySquare));
        int[] at = new int[2];
        square.getLocationInWindow(at);
        assertTrue(at[1] >= ((View) tabs(main).getParent()).getBottom());
        square.performClick();
        AppRun.startNext(NearbySquareActivity.class);

        // the "more" filter (party play types), the bar's 更多, is confirmed with its 确定 button, and the list is asked again
        BACKEND.put("play/playType/open/vip/type", "[{\"id\":\"t1\",\"cateName\":\"剧本杀\"},{\"id\":\"t2\",\"cateName\":\"桌游\"}]");
        Ui.click(friends.requireView(), "更多");
        // Waits until the filter dialog with its 确定 button is the newest dialog.
        AppRun.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvSure) != null);
        // Counts the list requests first, so the wait below passes only on a new one: if asked is
        // 2, it needs a third.
        int asked = BACKEND.requests("play/playVipAct/open/homeActPage").size();
        AppRun.shown(ShadowDialog.getLatestDialog().findViewById(R.id.tvSure)).performClick();
        AppRun.waitUntil(() -> BACKEND.requests("play/playVipAct/open/homeActPage").size() > asked);
    }

    @Test
    public void cityFriendsRowsOpenAChatFromTheirButton() {
        LifeRun.install(true);
        BACKEND.put("play/vip/getVipInfo", "{\"vipId\":\"v1\",\"gender\":1}");
        // A single final page of two member rows, Lily then Tom.
        BACKEND.put("play/playVipAct/open/homeVipPage", "{\"pageNum\":1,\"hasNextPage\":false,\"list\":["
                + "{\"type\":\"VIP\",\"vip\":{\"vipId\":\"v7\",\"vipNickname\":\"Lily\",\"vipIntro\":\"Loves hiking\",\"vipAge\":\"25\",\"vipCertifyFlag\":1}},"
                + "{\"type\":\"VIP\",\"vip\":{\"vipId\":\"v8\",\"vipNickname\":\"Tom\",\"vipIntro\":\"Board games\",\"vipAge\":\"28\"}}]}");
        MainActivity main = LifeRun.startMain();
        tabs(main).getTabAt(2).select();
        awaitRequest("play/vip/getVipInfo");
        LifeFriendFragment friends = LifeRun.fragment(main, LifeFriendFragment.class);
        // The 同城 choice switches the tab to the city list, which asks for homeVipPage.
        AppRun.shown(friends.requireView().findViewById(R.id.radCity)).performClick();
        awaitRequest("play/playVipAct/open/homeVipPage");
        RecyclerView list = LifeRun.fragment(main, com.belbeto.member.life.friends.LifeChildCityFragment.class).requireView().findViewById(R.id.recycleView);
        // Position 1 is Tom's row, the second entry in the stub.
        View row = list.getLayoutManager().findViewByPosition(1);
        assertTrue(texts(row).toString(), texts(row).containsAll(java.util.List.of("Tom", "Board games", "私聊")));
        // each row's 私聊 is a button at its end; it opens a chat with that member
        BACKEND.put("play/vip/getVip/v8", "{\"vipId\":\"v8\",\"nickname\":\"Tom\",\"existFollower\":false}");
        BACKEND.put("play/socials/isEachFollow", "false");
        BACKEND.put("play/socials/createFollow", "true");
        AppRun.shown(row.findViewById(R.id.tvContact)).performClick();
        C2CChatActivity chat = AppRun.startNext(C2CChatActivity.class);
        // The chat is opened for the row's vipId.
        assertEquals("v8", chat.getIntent().getStringExtra("chatId"));
        // 关注 at the bar's end (dark words in a dark outline) is read whole; a tap follows Tom
        awaitRequest("play/vip/getVip/v8");
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains 关注, and the first match is taken.
        chat.getWindow().getDecorView().findViewsWithText(found, "关注", View.FIND_VIEWS_WITH_TEXT);
        TextView follow = (TextView) found.get(0);
        // If the view is shorter than its text layout, the text is cut off and the check fails.
        assertTrue(AppRun.shown(follow).getHeight() >= follow.getLayout().getHeight());
        follow.performClick();
        // The follow request body must name v8.
        assertTrue(awaitRequest("play/socials/createFollow").body.contains("v8"));
    }

    @Test
    public void partyTabListsTheCitysActivitiesAndMyCounts() {
        LifeRun.install(true);
        // this user moved the activities tab to the front, on this version of the app (an update clears the order)
        SpUtil.put("sp_life_tab", "[{\"type\":4},{\"type\":1},{\"type\":2},{\"type\":3},{\"type\":5}]");
        // The stored version matches the build, so the saved order is kept.
        SpUtil.put("sp_app_version_code", com.belbeto.member.BuildConfig.VERSION_CODE);
        BACKEND.put("play/childAct/queryHomePageListV2", "{\"pageNum\":1,\"hasNextPage\":false,\"list\":["
                + "{\"id\":\"a1\",\"title\":\"Kite day\",\"actStatus\":1,\"actTypes\":[\"outdoor\"]},"
                + "{\"id\":\"a2\",\"title\":\"Lego club\",\"actStatus\":3,\"actTypes\":[\"indoor\"]}]}");
        BACKEND.put("play/childAct/getMyActStatInfo", "{\"myActsCount\":3,\"actingCount\":1}");
        // One ranking entry is enough for the ranking entry to show.
        BACKEND.put("play/childAct/queryTop3RankList", "{\"rankData\":[{}]}");
        MainActivity main = LifeRun.startMain();

        assertEquals("活动", tabs(main).getTabAt(0).getText().toString());
        // the list is asked again once the city is located
        AppRun.waitUntil(() -> BACKEND.requests("play/childAct/queryHomePageListV2").stream().anyMatch(r -> r.body.contains("\"cityId\":\"350200\"")));
        awaitRequest("play/childAct/getMyActStatInfo");
        View party = LifeRun.fragment(main, LifeKidsPartyFragment.class).requireView();
        pass(Duration.ofSeconds(1));
        // "我的活动3场" and "进行中1场" come from myActsCount 3 and actingCount 1.
        assertTrue(texts(party).toString(), texts(party).containsAll(java.util.List.of("Kite day", "报名中", "排行榜", "我的活动3场", "进行中1场")));
        // the ranking entry shows when there is a ranking, and opens it
        AppRun.shown(party.findViewById(R.id.viewAct1)).performClick();
        AppRun.startNext(KidsPartyRankActivity.class);
    }

    @Test
    public void loggedOutUsersAreSentToLoginInsteadOfLiking() {
        // False leaves no session stored.
        LifeRun.install(false);
        BACKEND.put("play/live/home/search", FEED);
        MainActivity main = LifeRun.startMain();
        awaitRequest("play/live/home/search");

        LifeRun.fragment(main, LifeTimeLineVodPlayFragment.class).requireView().findViewById(R.id.layout_like).performClick();
        pass(Duration.ofSeconds(1));
        AppRun.startNext(ActLogin.class);
        // The tap opens login and sends no like.
        assertTrue(BACKEND.requests("play/socialPost/supportLive").isEmpty());
    }

    @Test
    public void aStoredCityOtherThanTheLocatedOneIsSwitchedWhenTheUserAgrees() {
        LifeRun.install(true);
        // A stored city that differs from the located one.
        CacheHelp().setLifeAddress(new com.belbeto.member.kidsparty.bean.FilterAreaBean("330100", "杭州市", 2, 30.25, 120.16));
        MainActivity main = LifeRun.startMain();
        // The first search uses the stored city, not the located one.
        assertEquals("330100", body("play/live/home/search").get("cityId").getAsString());

        // The newest dialog offers a switch to the located city.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("定位显示您在厦门市"));
        // Clears the requests so body() below reads the search made after agreeing.
        BACKEND.clearRequests();
        ask.findViewById(R.id.tv_confirm).performClick();
        // After agreeing, the search uses the located city id.
        assertEquals("350200", body("play/live/home/search").get("cityId").getAsString());
    }

    @Test
    public void aLoggedInUserIsOfferedTheNewcomerCouponsOnce() {
        LifeRun.install(true);
        // couponPriceSum 2000 across two coupons is shown below as 20元.
        BACKEND.put("play/coupon/vip/receiveCoupon", "{\"couponPriceSum\":2000,\"couponNum\":2,\"couponList\":["
                + "{\"dateLimitType\":2,\"dayTypeValidDays\":7,\"couponName\":\"Tea 10 off\",\"conditionPrice\":50},{\"dateLimitType\":2,\"dayTypeValidDays\":7,\"couponName\":\"Cake 10 off\",\"conditionPrice\":60}]}");
        MainActivity main = LifeRun.startMain();
        // The coupon request asks for module 2.
        assertEquals(2, body("play/coupon/vip/receiveCoupon").get("couponModule").getAsInt());
        // get() throws if the offer is not among the life fragment's child fragments.
        com.belbeto.member.coupon.NewcomersCouponDialog offer = (com.belbeto.member.coupon.NewcomersCouponDialog) LifeRun.fragment(main, LifeTimeLineFragment.class)
                .getChildFragmentManager().getFragments().stream().filter(f -> f instanceof com.belbeto.member.coupon.NewcomersCouponDialog).findFirst().get();
        View shown = offer.requireDialog().getWindow().getDecorView();
        assertTrue(texts(shown).toString(), texts(shown).containsAll(java.util.List.of("20元优惠券", "Tea 10 off", "Cake 10 off")));
        shown.findViewById(R.id.btn).performClick();
        // The Number cast reads the stored amount whether it was saved as an int or a long.
        assertEquals(2000L, ((Number) SpUtil.get("sp_platform_coupon_88_amount", 0L)).longValue());
    }

    /**
     * Short path to the CacheHelp singleton, used to store a life address.
     */
    private static com.belbeto.member.tool.CacheHelp CacheHelp() {
        return com.belbeto.member.tool.CacheHelp.instance();
    }
}
