/*
 * Covers the social pages reached from the My tab with a session: the fans list, another member's
 * home page with following and opening a work, the own home page with its QR code and visitor
 * records, and unlocking a member's private info card with coins. The OTHER profile is reused by
 * several answers and varied through String.replace: swapping the id turns it into the member's
 * own profile, and swapping the closing braces appends fields after playVipSocial. Each test puts
 * its backend answers, clicks through real activities and reads texts from window decor views. The
 * two unlock tests build PersonMainPageActivity directly from an intent instead of navigating to
 * it.
 */
package com.belbeto.member.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.base.MainActivity;
import com.belbeto.member.membership.view.MembershipActivity;
import com.belbeto.member.slideplay.SlidePlayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/** My fans, another user's page and following them, my visitor records. */
@RunWith(RobolectricTestRunner.class)
public class PeopleTest {
    /**
     * Profile of member 20002 as getVip answers it. Its fields feed the assertions: nickname, ID
     * number, the short province and city joined as 浙江·杭州, the intro, visitNum 3 shown as 新访客 3,
     * and playVipSocial counts 1, 2 and 3 shown as follows, fans and praise. The string ends with
     * playVipSocial's closing brace followed by the outer one, the only "}}" in it, which the
     * replace calls target to add fields.
     */
    private static final String OTHER = "{\"id\":\"20002\",\"nickname\":\"小林\",\"idNo\":\"VIP20002\",\"visitNum\":3,"
            + "\"gender\":2,\"age\":25,\"province\":\"浙江省\",\"city\":\"杭州市\",\"province2\":\"浙江\",\"city2\":\"杭州\",\"intro\":\"周末常去爬山\",\"playVipSocial\":{\"followCount\":1,\"fansCount\":2,\"supportCount\":3}}";

    @Before
    public void setUp() {
        CoreRun.consented();
        // Every case here needs a session; the fans query and the own page use its user id 10001.
        CoreRun.loggedIn();
    }

    @Test
    public void aFanOpensTheirPageWhereIFollowThemAndSeeTheirWorks() {
        // Two fans with relationType 0 and 1; the list must show 回关 for the first and 互相关注 for the
        // second.
        AppRun.BACKEND.put("play/socials/pageFans", "{\"hasNextPage\":false,\"list\":[{\"fansId\":\"20002\",\"nickname\":\"小林\",\"relationType\":0},"
                + "{\"fansId\":\"20003\",\"nickname\":\"阿强\",\"relationType\":1}]}");
        AppRun.BACKEND.put("play/vip/getVip/20002", OTHER);
        AppRun.BACKEND.put("play/socials/createFollow", "true");
        // Two works of the member; only the first, momentId 21, is opened.
        AppRun.BACKEND.put("play/liveBroadcastMoment/getLiveMomentList", "{\"hasNextPage\":false,\"list\":["
                + "{\"momentId\":21,\"momentType\":1,\"vipId\":\"20002\",\"medias\":[{\"mediaUrl\":\"w21.jpg\"}]},"
                + "{\"momentId\":22,\"momentType\":2,\"vipId\":\"20002\",\"medias\":[{\"mediaUrl\":\"w22.jpg\"}]}]}");
        MainActivity main = CoreRun.myTab();
        main.findViewById(R.id.tvFansNum).performClick();
        FocusAndFansActivity fans = AppRun.startNext(FocusAndFansActivity.class);
        // The fans page must ask for the session's own vip id.
        String query = AppRun.awaitRequest("play/socials/pageFans").query;
        assertTrue(query, query.contains("vipId=10001"));
        List<String> texts = AppRun.texts(fans.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("小林", "回关", "阿强", "互相关注")));

        RecyclerView list = fans.findViewById(R.id.recycler_view);
        // Row 0 offers the follow-back button; only its visibility is checked.
        AppRun.shown(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvReFollow));
        // Clicking the row itself, not its button, opens the fan's page.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        PersonMainPageActivity page = AppRun.startNext(PersonMainPageActivity.class);
        AppRun.awaitRequest("play/vip/getVip/20002");
        texts = AppRun.texts(page.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("小林", "ID:VIP20002", "浙江·杭州", "周末常去爬山")));
        // the profile lies on the screen, not below it
        assertTrue(page.findViewById(R.id.tvUserName).getGlobalVisibleRect(new Rect()));

        // Cleared so that the getVip awaited after following is the reload it triggers, not the
        // page's first load.
        AppRun.BACKEND.clearRequests();
        AppRun.shown(page.findViewById(R.id.tvGuanZhu)).performClick();
        // The follow request's body names the followed member's id.
        assertTrue(AppRun.awaitRequest("play/socials/createFollow").body.contains("20002"));
        AppRun.awaitRequest("play/vip/getVip/20002");

        // Their first work opens in the swipe player
        RecyclerView works = page.findViewById(R.id.recycleView);
        AppRun.shown(works.findViewHolderForAdapterPosition(0).itemView).performClick();
        AppRun.startNext(SlidePlayActivity.class);
        // The momentId sent to the player is checked as a quoted string, though the answer gave it
        // as a number.
        assertTrue(AppRun.awaitRequest("play/liveBroadcastMoment/getLiveMomentList").body.contains("\"momentId\":\"21\""));
        // fans is the FocusAndFansActivity from the start of the test; its back button still
        // finishes it.
        AppRun.shown(fans.findViewById(R.id.tool_back)).performClick();
        assertTrue(fans.isFinishing());
    }

    @Test
    public void myPageLeadsToMyVisitorsWhichOfferTheMembershipAndToMyCode() {
        // Own profile: every 20002 in OTHER becomes 10001, which also turns VIP20002 into
        // VIP10001, the ID the QR screen must show.
        AppRun.BACKEND.put("play/vip/getVip/10001", OTHER.replace("20002", "10001"));
        AppRun.BACKEND.put("play/vip/visitToMePage", "{\"hasNextPage\":false,\"list\":[{\"vipId\":\"20002\",\"nickname\":\"小林\",\"visitTime\":\"06-01 10:00\"},"
                + "{\"vipId\":\"20003\",\"nickname\":\"阿强\",\"visitTime\":\"06-02 09:00\"}]}");
        MainActivity main = CoreRun.myTab();
        AppRun.shown(main.findViewById(R.id.tvMyPage)).performClick();
        PersonMainPageActivity page = AppRun.startNext(PersonMainPageActivity.class);
        AppRun.awaitRequest("play/vip/getVip/10001");
        List<String> mine = AppRun.texts(page.getWindow().getDecorView());
        // The counts come from playVipSocial 1, 2, 3 and visitNum 3, each with its word on the own
        // page.
        assertTrue(mine.toString(), mine.containsAll(List.of("新访客 3", "1 关注", "2 粉丝", "3 获赞")));
        AppRun.shown(page.findViewById(R.id.tvFans));

        // My member code from my page
        AppRun.shown(page.findViewById(R.id.ivQrcode)).performClick();
        MyQrCodeActivity code = AppRun.startNext(MyQrCodeActivity.class);
        assertTrue(AppRun.texts(code.getWindow().getDecorView()).contains("VIP10001"));

        // The new-visitor background on the page opens the visitor records.
        AppRun.shown(page.findViewById(R.id.ivNewGuestBkg)).performClick();
        GuestRecordActivity visitors = AppRun.startNext(GuestRecordActivity.class);
        AppRun.awaitRequest("play/vip/visitToMePage");
        // 300 ms lets the list bind the visits after their answer arrives.
        AppRun.pass(Duration.ofMillis(300));
        List<String> texts = AppRun.texts(visitors.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("看过我的", "我看过的", "06-01 10:00", "06-02 09:00")));
        // The list's footer is read whole
        RecyclerView visits = visitors.findViewById(R.id.recycler_view);
        // Scrolling to the last adapter position brings the list's end into layout so its footer
        // can be found.
        visits.scrollToPosition(visits.getAdapter().getItemCount() - 1);
        AppRun.pass(Duration.ofMillis(300));
        java.util.ArrayList<View> ends = new java.util.ArrayList<>();
        // findViewsWithText matches any view whose text contains the string, ignoring case;
        // ends.get(0) throws if the footer is absent.
        visitors.getWindow().getDecorView().findViewsWithText(ends, "仅展示90天的访客记录", View.FIND_VIEWS_WITH_TEXT);
        android.widget.TextView end = (android.widget.TextView) AppRun.shown(ends.get(0));
        // The view must be at least as tall as its text layout, so no line of the footer is cut
        // off.
        assertTrue(end.getHeight() >= end.getLayout().getHeight());
        // the title and the tabs sit above the list
        assertTrue(visitors.findViewById(R.id.indicator).getBottom() <= visitors.findViewById(R.id.viewPager).getTop());
        AppRun.shown(visitors.findViewById(R.id.btUnLock)).performClick();
        // getNextStartedActivity only returns the intent without creating the activity, so the
        // target's class name is all that is checked.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MembershipActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void privateInfoIsUnlockedWithCoins() {
        // Adds secretSwitch 1, a price kb of 20 and an empty vipSecretVO to the profile, so the
        // info card offers the 20-coin unlock.
        AppRun.BACKEND.put("play/vip/getVip/20002", OTHER.replace("}}", "},\"secretSwitch\":1,\"kb\":\"20\",\"vipSecretVO\":{}}"));
        AppRun.BACKEND.put("play/vip/vipDataUnlockCount", "{\"num\":0,\"levelNo\":0,\"levelName\":\"普通\"}");
        // Builds the page directly with the user type and user id extras, without going through
        // the My tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonMainPageActivity.class)
                .putExtra("key_pinplay_usertype", 2).putExtra("key_pinplay_user_id", "20002");
        PersonMainPageActivity page = Robolectric.buildActivity(PersonMainPageActivity.class, intent).setup().get();
        AppRun.awaitRequest("play/vip/getVip/20002");
        AppRun.shown(page.findViewById(R.id.tvCardInfo)).performClick();
        AppRun.awaitRequest("play/vip/vipDataUnlockCount");
        // 500 ms for the info card fragment to appear after the unlock-count answer.
        AppRun.pass(Duration.ofMillis(500));
        InnerInformationFragment card = CoreRun.fragment(page.getSupportFragmentManager(), InnerInformationFragment.class);
        assertTrue(AppRun.texts(card.getView()).toString(), AppRun.texts(card.getView()).containsAll(List.of("20咖妃解锁全部信息", "成为会员")));
        AppRun.shown(card.getView().findViewById(R.id.llUnlock)).performClick();
        AppRun.pass(Duration.ofMillis(300));
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(AppRun.texts(confirm.getWindow().getDecorView()).contains("解锁私密信息"));
        // unlocked, the user has filled in nothing private: the card says so
        AppRun.BACKEND.put("play/vip/getVip/20002", OTHER.replace("}}", "},\"secretSwitch\":1,\"existUnlock\":true,\"vipSecretVO\":{}}"));
        // Cleared so the getVip awaited below is the reload after paying, not the page's first
        // load.
        AppRun.BACKEND.clearRequests();
        AppRun.shown(confirm.findViewById(R.id.tv_confirm)).performClick();
        // Confirming posts an order to kfOrders naming the member, then the 解锁成功 toast must have
        // been shown.
        assertTrue(AppRun.awaitRequest("play/kfOrders").body.contains("20002"));
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("解锁成功"));
        AppRun.awaitRequest("play/vip/getVip/20002");
        AppRun.pass(Duration.ofMillis(300));
        AppRun.shown(card.getView().findViewById(R.id.constrainEmpty));
        assertTrue(AppRun.texts(card.getView()).toString(), AppRun.texts(card.getView()).contains("暂无数据"));
    }

    @Test
    public void aBalanceWithDecimalsPaysForTheUnlock() {
        // the wallet sends its balance with two decimals: 30 coins pay for the 20 asked
        AppRun.BACKEND.put("play/vip/getPlayVipWallet", "{\"kfb\":\"30.00\"}");
        // The same locked profile at 20 coins; here the unlock waits on the wallet request
        // instead.
        AppRun.BACKEND.put("play/vip/getVip/20002", OTHER.replace("}}", "},\"secretSwitch\":1,\"kb\":\"20\",\"vipSecretVO\":{}}"));
        AppRun.BACKEND.put("play/vip/vipDataUnlockCount", "{\"num\":0,\"levelNo\":0,\"levelName\":\"普通\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonMainPageActivity.class)
                .putExtra("key_pinplay_usertype", 2).putExtra("key_pinplay_user_id", "20002");
        PersonMainPageActivity page = Robolectric.buildActivity(PersonMainPageActivity.class, intent).setup().get();
        AppRun.awaitRequest("play/vip/getVip/20002");
        AppRun.shown(page.findViewById(R.id.tvCardInfo)).performClick();
        AppRun.awaitRequest("play/vip/getPlayVipWallet");
        AppRun.pass(Duration.ofMillis(500));
        InnerInformationFragment card = CoreRun.fragment(page.getSupportFragmentManager(), InnerInformationFragment.class);
        AppRun.shown(card.getView().findViewById(R.id.llUnlock)).performClick();
        AppRun.pass(Duration.ofMillis(300));
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Cleared so the awaited order can only come from the confirm click; an order means the
        // balance of 30.00 passed the check against 20.
        AppRun.BACKEND.clearRequests();
        AppRun.shown(confirm.findViewById(R.id.tv_confirm)).performClick();
        assertTrue(AppRun.awaitRequest("play/kfOrders").body.contains("20002"));
    }
}
