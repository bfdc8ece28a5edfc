/*
 * Robolectric tests of the performer's home, answering an invitation, proxy broadcasting and the
 * star invite records. Each test first stubs backend paths in AppRun.BACKEND with JSON, then opens
 * a screen through LiveRun or a static start, and the stubs must be in place before that because
 * the screens request on start. A test then waits on AppRun.awaitRequest for the call under test
 * and checks its query or body, the texts AppRun.texts collects from the window or popup, or the
 * next activity LiveRun.next returns. setUp and tearDown bracket every test with LiveRun.login and
 * LiveRun.close.
 */
package com.belbeto.member.live2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.AppRun;
import com.belbeto.member.create.CreateActivity;
import com.belbeto.member.create.bean.CreateParam;
import com.belbeto.member.create.utils.CreateJumpUtils;
import com.belbeto.member.live2.cook.WomanCookHomeActivity;
import com.belbeto.member.R;
import com.belbeto.member.live2.variety.view.PlayProxyActivity;
import com.belbeto.member.live2.variety.view.PlayProxyRecordActivity;
import com.belbeto.member.live2.variety.view.SiteEventDetailActivity;
import com.belbeto.member.live2.widget.LiveMomentDetailActivity;
import com.belbeto.member.my.dialog.InviteStarRecordPop;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The performer's home with its invitations, answering one, and proxy broadcasting; the invite records the my part shows. */
@RunWith(RobolectricTestRunner.class)
public class LiveCookAndProxyTest {

    @Before
    public void setUp() {
        LiveRun.login();
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, pass or fail, so each login in setUp is paired with a
        // close.
        LiveRun.close();
    }

    @Test
    public void thePerformerHomeShowsTheProfileAndTheJoinedActivities() {
        // The home renders fields as given, for example count 1234 shows as "1234" and
        // hasJoinVarietyNum 6 as "6", next to their fixed labels.
        AppRun.BACKEND.put("play/liveVarietyOverview/getSignUpCookHome", "{\"nickname\":\"厨娘小美\",\"count\":1234,\"hasJoinVarietyNum\":6,\"accumulatedCommission\":8800,\"gender\":2}");
        // Keys of this map feed the status tabs: key "0" with "2" becomes "全部2" and key "1" with
        // "1" becomes "已报名1", as asserted below.
        AppRun.BACKEND.put("play/signUpAct/joinCount", "{\"0\":\"2\",\"1\":\"1\",\"3\":\"1\"}");
        // Only the first record's theme is asserted; its signUpStatus 1 is what renders the "已报名"
        // label.
        AppRun.BACKEND.put("play/signUpAct/joinRecord", "{\"total\":2,\"list\":["
                + "{\"actType\":2,\"themeName\":\"夏日烧烤大会\",\"holdTimeStr\":\"06-08 18:00\",\"actPlaceAddr\":\"滨江路8号\",\"signUpStatus\":1},"
                + "{\"actType\":2,\"themeName\":\"周末家宴\",\"holdTimeStr\":\"06-09 12:00\",\"actPlaceAddr\":\"中山路1号\",\"signUpStatus\":3}]}");
        WomanCookHomeActivity.start(LiveRun.caller(), "10001");
        WomanCookHomeActivity home = LiveRun.next(WomanCookHomeActivity.class);
        // The exact query shows that the id given to start is sent unchanged as cookVipId and is
        // the only parameter.
        assertEquals("cookVipId=10001", AppRun.awaitRequest("play/liveVarietyOverview/getSignUpCookHome").query);
        // The record request carries a status field even though the test never picks a tab.
        assertTrue(AppRun.awaitRequest("play/signUpAct/joinRecord").body.contains("\"status\""));
        List<String> texts = AppRun.texts(home.getWindow().getDecorView());
        // The collected texts are passed as the failure message, so a failing run prints what the
        // screen actually showed.
        assertTrue(texts.toString(), texts.containsAll(List.of("厨娘小美", "1234", "粉丝", "6", "参与综艺", "累计佣金(元)", "我参与的", "全部2", "已报名1", "夏日烧烤大会", "已报名")));
        AppRun.shown(home.findViewById(R.id.tool_back));
        // the status tabs head the list of joined activities
        View tabs = AppRun.shown(home.findViewById(R.id.actIndicator));
        // The list is taken as the second child of the tabs' parent, so this breaks if the layout
        // reorders those siblings.
        View list = ((android.view.ViewGroup) tabs.getParent()).getChildAt(1);
        int[] tabsAt = new int[2], listAt = new int[2];
        tabs.getLocationInWindow(tabsAt);
        list.getLocationInWindow(listAt);
        // Index 1 of getLocationInWindow is the y coordinate, so the tabs must sit above the list.
        assertTrue(tabsAt[1] < listAt[1]);
    }

    @Test
    public void aMalePerformerHomeShowsTheMaleIcon() {
        // Only nickname, count and gender are stubbed; gender 1 here against gender 2 in the test
        // above decides the icon.
        AppRun.BACKEND.put("play/liveVarietyOverview/getSignUpCookHome", "{\"nickname\":\"厨师小刚\",\"count\":12,\"gender\":1}");
        WomanCookHomeActivity.start(LiveRun.caller(), "10001");
        WomanCookHomeActivity home = LiveRun.next(WomanCookHomeActivity.class);
        AppRun.awaitRequest("play/liveVarietyOverview/getSignUpCookHome");
        android.widget.ImageView sex = AppRun.shown(home.findViewById(R.id.iv_sex));
        // getCreatedFromResId compares the resource the drawable was built from, not its pixels.
        assertEquals(R.drawable.icon_gender_male_match, org.robolectric.Shadows.shadowOf(sex.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void anInvitationIsAccepted() {
        // With these values the detail shows the "同意参与" button; actRelateId differs from actId so
        // the agree body can be told apart.
        AppRun.BACKEND.put("play/signUpAct/invite/detail", "{\"actId\":\"61\",\"actRelateId\":\"901\",\"themeName\":\"夏日烧烤大会\",\"holdTime\":\"06-08 18:00\","
                + "\"actPlaceAddr\":\"滨江路8号\",\"holdShopSort\":\"小美烧烤\",\"holdShopMobile\":\"13800000001\",\"chargeFlag\":0,\"bottomStatus\":2}");
        AppRun.BACKEND.put("play/signUpAct/invite/agree", "{\"id\":\"77\"}");
        LiveMomentDetailActivity.start(LiveRun.caller(), "61");
        LiveMomentDetailActivity detail = LiveRun.next(LiveMomentDetailActivity.class);
        AppRun.awaitRequest("play/signUpAct/invite/detail");
        View screen = detail.getWindow().getDecorView();
        assertTrue(AppRun.texts(screen).toString(), AppRun.texts(screen).containsAll(List.of("夏日烧烤大会", "滨江路8号", "小美烧烤", "同意参与")));

        LiveRun.click(screen, "同意参与");
        // The confirm popup must be accepted before the agree request goes out, which is why the
        // request is awaited only afterwards.
        LiveRun.click(LiveRun.popup(), "确定");
        // The body carries actRelateId 901 from the detail, not the id 61 given to start.
        assertTrue(AppRun.awaitRequest("play/signUpAct/invite/agree").body.contains("\"actRelateId\":\"901\""));
        // the host shop's phone
        LiveRun.click(screen, "电话");
        assertTrue(AppRun.texts(LiveRun.popup()).contains("13800000001"));
    }

    @Test
    public void aProxyAssignmentStartsAVarietyLive() {
        // liveIncome 56800 is asserted as "568", so the screen divides by 100; assignment 1200
        // would likewise show 12.
        AppRun.BACKEND.put("play/liveShopAnchor/proxyBroadcastDetail", "{\"nickName\":\"主播阿强\",\"liveCount\":12,\"liveIncome\":56800}");
        AppRun.BACKEND.put("play/liveShopAnchor/proxyBroadcastPage", "{\"hasNextPage\":false,\"list\":["
                + "{\"assignedId\":\"a1\",\"broadcastFlag\":1,\"shopId\":\"sh1\",\"signUpActId\":\"61\",\"taskId\":\"61\",\"themeName\":\"夏日烧烤大会\",\"actPlaceAddr\":\"滨江路8号\",\"liveIncome\":1200},"
                + "{\"assignedId\":\"a2\",\"shopId\":\"sh2\",\"signUpActId\":\"62\",\"themeName\":\"周末家宴\",\"actPlaceAddr\":\"中山路1号\",\"liveIncome\":0}]}");
        // No start helper is used here; the activity is opened with a plain explicit intent.
        PlayProxyActivity proxy = LiveRun.open(PlayProxyActivity.class, new Intent(RuntimeEnvironment.getApplication(), PlayProxyActivity.class));
        AppRun.awaitRequest("play/liveShopAnchor/proxyBroadcastPage");
        View screen = proxy.getWindow().getDecorView();
        assertTrue(AppRun.texts(screen).toString(), AppRun.texts(screen).containsAll(List.of("主播阿强", "12", "568", "夏日烧烤大会", "滨江路8号")));

        LiveRun.click(screen, "开始代播");
        AppRun.awaitRequest("play/liveBroadcast/checkBroadcast");
        // get(0) reads the first recorded checkBroadcast request, whose body must carry
        // liveEntrance 2.
        String check = AppRun.BACKEND.requests("play/liveBroadcast/checkBroadcast").get(0).body;
        assertTrue(check, check.contains("\"liveEntrance\":2"));
        CreateActivity create = LiveRun.next(CreateActivity.class);
        // the variety tab opens for the assignment's activity
        CreateParam param = (CreateParam) create.getIntent().getSerializableExtra(CreateJumpUtils.DATA);
        // signUpActId 61 of the first assignment reaches the create screen inside the serialized
        // CreateParam.
        assertEquals("61", param.liveRoomParam.signUpActId);
    }

    @Test
    public void anAssignmentShowsItsRecordsAndTheSignUpsOfItsActivity() {
        AppRun.BACKEND.put("play/liveShopAnchor/proxyBroadcastDetail", "{\"nickName\":\"主播阿强\"}");
        // The single assignment has assignedId a1 and taskId 61 and no signUpActId, which the next
        // two queries tell apart.
        AppRun.BACKEND.put("play/liveShopAnchor/proxyBroadcastPage", "{\"hasNextPage\":false,\"list\":[{\"assignedId\":\"a1\",\"shopId\":\"sh1\",\"taskId\":\"61\",\"themeName\":\"夏日烧烤大会\"}]}");
        AppRun.BACKEND.put("play/anchor/assigned/info", "{\"shopId\":\"sh1\",\"title\":\"夏日烧烤大会\"}");
        AppRun.BACKEND.put("play/anchor/assigned/livePage", "{\"hasNextPage\":false,\"list\":[{\"title\":\"第一场\",\"total\":12000},{\"title\":\"第二场\",\"total\":500}]}");
        AppRun.BACKEND.put("play/signUpAct/shop/signUpActDetail", "{\"id\":\"61\",\"themeName\":\"夏日烧烤大会\",\"intro\":\"一起吃烧烤\",\"signUpPersons\":[{\"vipId\":\"11\",\"vipNickname\":\"小红\"},{\"vipId\":\"12\",\"vipNickname\":\"小芳\"}]}");
        AppRun.BACKEND.put("play/vip/getVip/11", "{\"nickname\":\"小红\",\"intro\":\"喜欢烧烤\",\"vipPhotoList\":[]}");
        PlayProxyActivity proxy = LiveRun.open(PlayProxyActivity.class, new Intent(RuntimeEnvironment.getApplication(), PlayProxyActivity.class));
        AppRun.awaitRequest("play/liveShopAnchor/proxyBroadcastPage");
        LiveRun.click(proxy.getWindow().getDecorView(), "代播记录");
        View records = LiveRun.next(PlayProxyRecordActivity.class).getWindow().getDecorView();
        // The record page is queried with the assignedId a1 as taskId, not with taskId 61.
        assertTrue(AppRun.awaitRequest("play/anchor/assigned/livePage").query.contains("taskId=a1"));
        // A record total of 12000 shows as "120", the same division by 100 as the income above.
        assertTrue(AppRun.texts(records).toString(), AppRun.texts(records).containsAll(List.of("开始代播", "第一场", "总收益", "120")));

        // Tapping the theme opens the activity's sign-up detail; signUpId=61 comes from the row's
        // taskId, since the row has no signUpActId.
        LiveRun.click(proxy.getWindow().getDecorView(), "夏日烧烤大会");
        View site = LiveRun.next(SiteEventDetailActivity.class).getWindow().getDecorView();
        assertEquals("signUpId=61", AppRun.awaitRequest("play/signUpAct/shop/signUpActDetail").query);
        // The count in "报名人员(2)" matches the two entries of signUpPersons.
        assertTrue(AppRun.texts(site).toString(), AppRun.texts(site).containsAll(List.of("活动简介", "一起吃烧烤", "报名人员(2)", "小红", "小芳")));
        // a sign-up's avatar opens their card, which closes by its mark
        RecyclerView people = site.findViewById(R.id.recycleView);
        // The first row's avatar belongs to vipId 11, which is why the card request path ends in
        // 11.
        LiveRun.click(people.getChildAt(0), R.id.ivAvatar);
        AppRun.awaitRequest("play/vip/getVip/11");
        View card = LiveRun.popup();
        assertTrue(AppRun.texts(card).toString(), AppRun.texts(card).containsAll(List.of("小红", "自我介绍", "喜欢烧烤")));
        LiveRun.click(card, R.id.ivClose);
        // After the close mark is clicked the card view is no longer shown.
        assertFalse(card.isShown());
    }

    @Test
    public void theInviteRecordsOfTheStarInviteScreenAreListed() {
        // A username made of digits is shown with its middle four replaced by asterisks, while a
        // plain name stays whole.
        AppRun.BACKEND.put("play/signUpCook/inviteRecord", "[{\"username\":\"13812345678\",\"createTime\":\"2024-06-01 20:00\"},"
                + "{\"username\":\"阿美\",\"createTime\":\"2024-06-02 09:30\"}]");
        androidx.appcompat.app.AppCompatActivity host = LiveRun.caller();
        InviteStarRecordPop.show(host, host.getLifecycle(), "", null);
        AppRun.awaitRequest("play/signUpCook/inviteRecord");
        List<String> texts = AppRun.texts(LiveRun.popup());
        // Both the masked mobile and the unmasked name must appear, together with the first
        // record's time as given.
        assertTrue(texts.toString(), texts.containsAll(List.of("138****5678", "2024-06-01 20:00", "阿美")));
    }
}
