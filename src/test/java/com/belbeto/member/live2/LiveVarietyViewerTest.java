/*
 * Robolectric tests, on a 360 by 760 dp screen, of a viewer in a variety room using the plays and
 * paid services the room runs. ROOM is a format string: its %s receives extra varietyShowVO
 * members that name the running plays. open() fills it in, opens the room, locks it in portrait,
 * taps the play's icon by its numeric id and returns the popup that appears. Tests stage backend
 * answers through AppRun.BACKEND, and act for the server with LiveRun.im for IM messages and
 * LiveRun.system for group custom data. They assert on requests, toasts, and on shownText and
 * seen, which need each text to show inside the window.
 */
package com.belbeto.member.live2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.game.view.GameHomeActivity;
import com.belbeto.member.live2.streaming.view.LiveHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A viewer of a variety live joins the plays the anchor runs, each from its icon, and buys its services. */
@RunWith(RobolectricTestRunner.class)
// a phone's screen: the popups take a share of its height
@Config(qualifiers = "w360dp-h760dp")
public class LiveVarietyViewerTest {
    /**
     * %s sits inside varietyShowVO right after mixedFlowAddr, so every argument starts with a
     * comma, and "" gives a variety room with no play. Tests add room fields by replacing
     * "liveType":3, with the same text followed by new members and a comma, which keeps the JSON
     * valid.
     */
    private static final String ROOM = "{\"anchorId\":\"2001\",\"anchorVipId\":\"2001\",\"broadcastId\":\"3001\",\"vipId\":\"10001\","
            + "\"anchorNickName\":\"主播小美\",\"userName\":\"测试会员\",\"liveStatus\":1,\"liveType\":3,\"anchorStatus\":0,"
            + "\"pullStreamUrl\":{\"High\":\"rtmp://live/h\"},\"varietyShowVO\":{\"mixedFlowAddr\":\"rtmp://live/mix\"%s}}";
    /**
     * Set by each test when it opens its room. LiveRun.close ends it after the test.
     */
    private LiveHomeActivity room;

    @Before
    public void setUp() {
        // Only login is shared, because each test opens its own room with its own plays.
        LiveRun.login();
    }

    @After
    public void tearDown() {
        // Ends every screen opened, so popups and listeners do not reach the next test.
        LiveRun.close();
    }

    /** The room with the given plays running (varietyShowVO members), its icon clicked. */
    private View open(String plays, int icon) {
        // plays goes into the %s of ROOM, and anchor 2001 is opened with the result as its detail.
        room = LiveRun.openRoom("2001", String.format(ROOM, plays));
        // the room is portrait-only on a device
        room.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Icons are matched by plain integer ids inside the activity icon layout. In this class,
        // 10 opens the dice, 11 the talent show, 12 truth or dare, 1 the heart match, 2 the
        // meetup, 3 the assistance and 6 the reward.
        View view = room.findViewById(R.id.layout_activity_icon).findViewById(icon);
        // Fails with the id when the room has no icon for that play.
        assertTrue("no icon " + icon, view != null);
        // A direct performClick, not LiveRun.click, then a second for the popup's request and
        // drawing. The dialog shown last is taken as the play's popup.
        view.performClick();
        AppRun.pass(java.time.Duration.ofSeconds(1));
        return LiveRun.popup();
    }

    @Test
    public void aViewerRollsTheDiceAndSeesTheFaces() {
        // Dice play 71 is open to join, with rollNum 3 rolls allowed.
        AppRun.BACKEND.put("play/roll/dice/getVipJoinRollDiceDetail", "{\"actStatus\":1,\"title\":\"摇出豹子送大礼\",\"rollDiceId\":\"71\",\"rollNum\":3,\"joinType\":1,\"joinTypeDesc\":\"立即参与\",\"isReach\":1,\"isJoined\":0}");
        // The dice play is named through rollDiceActivity and opened from icon 10.
        View pop = open(",\"rollDiceActivity\":{\"actId\":\"71\",\"type\":1}", 10);
        // The popup asks for the detail with the dice id in the query.
        assertEquals("rollDiceId=71", AppRun.awaitRequest("play/roll/dice/getVipJoinRollDiceDetail").query);
        shownText(pop, "摇出豹子送大礼");

        LiveRun.click(pop, "摇骰子");
        String body = AppRun.awaitRequest("play/roll/dice/vipStartRollDice").body;
        // The roll request names dice 71 and the broadcast 3001.
        assertTrue(body, body.contains("\"rollDiceId\":\"71\"") && body.contains("3001"));
        AppRun.pass(java.time.Duration.ofSeconds(1));
        // a tap on the dice shakes it as a shake of the phone does
        LiveRun.click(pop, R.id.iv_dice);
        // Waits until the result button appears after the shake.
        AppRun.waitUntil(() -> AppRun.texts(pop).contains("查看结果"));
        AppRun.pass(java.time.Duration.ofSeconds(1));
        // Staged only now, just before its use: rolledNum 1 of rollNum 3 is the 1/3 shown, and the
        // three faces fill the three number views.
        AppRun.BACKEND.put("play/roll/dice/vipViewRollResult", "{\"rollNum\":3,\"rolledNum\":1,\"rolledResult\":\"3,5,6\"}");
        LiveRun.click(pop, "查看结果");
        assertTrue(AppRun.awaitRequest("play/roll/dice/vipViewRollResult").body.contains("71"));
        AppRun.pass(java.time.Duration.ofSeconds(1));
        // Each of the three face views has to be shown.
        for (int id : new int[]{R.id.number_01, R.id.number_02, R.id.number_03}) AppRun.shown(pop.findViewById(id));
        shownText(pop, "1/3");
        shownText(pop, "再摇一次");

        // the rounds played so far, each with its players
        AppRun.BACKEND.put("play/roll/dice/pageHistory", "{\"hasNextPage\":false,\"list\":[{\"title\":\"摇出豹子送大礼\",\"actTime\":\"20:05\",\"rollDiceId\":\"71\",\"joinNum\":2},"
                + "{\"title\":\"比大小\",\"actTime\":\"19:40\",\"rollDiceId\":\"70\",\"joinNum\":3}]}");
        LiveRun.click(pop, "历史记录");
        // The query starts with the broadcast id, and paging parameters may follow it.
        assertTrue(AppRun.awaitRequest("play/roll/dice/pageHistory").query.startsWith("liveBroadcastId=3001"));
        View history = LiveRun.popup();
        shownText(history, "历史记录");
        shownText(history, "比大小");
        LiveRun.click(history, "返回");
        // 返回 hides the history popup.
        assertTrue(!history.isShown());
    }

    @Test
    public void aGuestJoinsTheTruthOrDareRoundAndGetsATruth() {
        // A running round with two players already joined.
        AppRun.BACKEND.put("play/trueOrDare/getLiveActTrueOrDareDetail", "{\"actStatus\":1,\"roundStatus\":1,\"trueOrDareId\":\"81\",\"liveBroadcastId\":\"3001\",\"joinType\":1,"
                + "\"joinTrueOrDareVipList\":[{\"vipId\":\"10002\",\"nickname\":\"小王\"},{\"vipId\":\"10003\",\"nickname\":\"小李\"}]}");
        // The room adds roleType 2 after liveType and names truth-or-dare round 81. Icon 12 is
        // tapped here directly, not through open().
        room = LiveRun.openRoom("2001", String.format(ROOM, ",\"trueOrDareActivity\":{\"actId\":\"81\"}").replace("\"liveType\":3,", "\"liveType\":3,\"roleType\":2,"));
        room.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        room.findViewById(R.id.layout_activity_icon).findViewById(12).performClick();
        // The detail request carries round 81 in its body.
        assertTrue(AppRun.awaitRequest("play/trueOrDare/getLiveActTrueOrDareDetail").body.contains("81"));
        View pop = LiveRun.popup();
        // the wheel shows the players' cards and 参与 where the user can tap them
        seen(pop.findViewById(R.id.iv_avatar));
        seen(pop.findViewById(R.id.tv_join));

        LiveRun.click(pop, "参与");
        String body = AppRun.awaitRequest("play/trueOrDare/signUp").body;
        // The signUp body names round 81, the member 10001 and the broadcast 3001.
        assertTrue(body, body.contains("\"roundId\":\"81\"") && body.contains("\"vipId\":\"10001\"") && body.contains("3001"));
        // the server tells the room who joined, then whom the wheel picked (IM 904, 906)
        LiveRun.im("2001", "2001", 904, "{\"vipId\":\"10001\",\"nickname\":\"测试会员\"}");
        LiveRun.im("2001", "2001", 906, "{\"punishedVipId\":\"10001\"}");
        // Waits until a popup asks this member, picked as punishedVipId 10001, to choose a
        // punishment.
        AppRun.waitUntil(() -> AppRun.texts(LiveRun.popup()).contains("请 测试会员 选择惩罚"));
        View choose = LiveRun.popup();
        LiveRun.click(choose, R.id.ivTypeTruth);
        // The choice request names round 81.
        assertTrue(AppRun.awaitRequest("play/trueOrDare/round/chooseTrueOrDare").body.contains("81"));
        // the round now asks its question: the truth-or-dare icon shows it
        AppRun.BACKEND.put("play/trueOrDare/getLiveActTrueOrDareDetail", "{\"actStatus\":1,\"roundStatus\":4,\"punishType\":1,\"roundId\":\"81\",\"trueOrDareId\":\"81\","
                + "\"punishedVipId\":\"10001\",\"punishedVipNickname\":\"测试会员\",\"questionContent\":\"你最难忘的一次旅行是哪里？\"}");
        AppRun.pass(java.time.Duration.ofSeconds(1));
        room.findViewById(R.id.layout_activity_icon).findViewById(12).performClick();
        AppRun.pass(java.time.Duration.ofSeconds(1));
        View question = LiveRun.popup();
        shownText(question, "你最难忘的一次旅行是哪里？");
        shownText(question, "真心话大冒险");
        LiveRun.click(question, R.id.ivClose);
        // The close mark hides the question popup.
        assertTrue(!question.isShown());
    }

    @Test
    public void aHeartMatchShowsItsGuests() {
        // Three guests for a viewer whose currentUserGender is 1. Two of them have gender 0.
        AppRun.BACKEND.put("play/impressedMatch/result", "{\"currentUserGender\":1,\"impressedMatchVo\":{\"round\":1,\"matchId\":\"91\",\"leftSecond\":60,\"guestList\":["
                + "{\"vipId\":\"10002\",\"nickname\":\"阿美\",\"gender\":0},{\"vipId\":\"10003\",\"nickname\":\"小芳\",\"gender\":0},{\"vipId\":\"10004\",\"nickname\":\"阿强\",\"gender\":1}]}}");
        // The heart match is named through impressedMatch and opened from icon 1.
        open(",\"impressedMatch\":{\"actId\":\"91\",\"countDown\":120}", 1);
        // The result request has the broadcast id in its query.
        assertEquals("liveBroadcastId=3001", AppRun.awaitRequest("play/impressedMatch/result").query);
        List<String> texts = AppRun.texts(LiveRun.popup());
        // Round 1 is shown as 第一轮, and every guest's name appears.
        assertTrue(texts.toString(), texts.containsAll(List.of("第一轮", "阿美", "阿强", "小芳")));
    }

    @Test
    public void aGuestPicksInTheHeartMatch() {
        AppRun.BACKEND.put("play/impressedMatch/result", "{\"currentUserGender\":1,\"impressedMatchVo\":{\"round\":1,\"matchId\":\"91\",\"leftSecond\":60,\"guestList\":["
                + "{\"vipId\":\"10002\",\"nickname\":\"阿美\",\"gender\":0},{\"vipId\":\"10003\",\"nickname\":\"小芳\",\"gender\":0}]}}");
        // Here isGuest is 1, so the popup offers a pick on each row.
        View pop = open(",\"impressedMatch\":{\"actId\":\"91\",\"countDown\":120,\"isGuest\":1}", 1);
        AppRun.awaitRequest("play/impressedMatch/result");
        // Looks for 选TA inside the first row only, so the pick goes to 10002.
        LiveRun.click(((RecyclerView) pop.findViewById(R.id.recycler)).getChildAt(0), "选TA");
        String body = AppRun.awaitRequest("play/impressedMatch/select").body;
        // The select body names the guest picked and match 91.
        assertTrue(body, body.contains("10002") && body.contains("91"));
    }

    @Test
    public void aGuestUnlocksTheHeartMatchResult() {
        // The unlock costs amount 5 and names team t7. The unlock result and the empty result
        // answer the requests that follow.
        AppRun.BACKEND.put("play/impressedMatch/unlockInfo", "{\"popType\":1,\"amount\":\"5\",\"teamId\":\"t7\"}");
        AppRun.BACKEND.put("play/impressedMatch/unlockResult", "\"p1\"");
        AppRun.BACKEND.put("play/impressedMatch/result", "{\"teamVipVoList\":[]}");
        // countDown 0 with isGuest 1: tapping the icon asks for the unlock info, as the next
        // awaitRequest shows.
        room = LiveRun.openRoom("2001", String.format(ROOM, ",\"impressedMatch\":{\"actId\":\"91\",\"countDown\":0,\"isGuest\":1}"));
        room.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        room.findViewById(R.id.layout_activity_icon).findViewById(1).performClick();
        AppRun.awaitRequest("play/impressedMatch/unlockInfo");
        AppRun.pass(java.time.Duration.ofSeconds(1));
        View unlock = LiveRun.popup();
        // The prompt is one text view holding two lines. LiveRun.find compares the whole text, so
        // the newline and the amount 5 from unlockInfo must match exactly.
        shownText(unlock, "查看心动匹配结果\n需要花费5咖啡");
        LiveRun.click(unlock, "确定");
        // The unlock request names team t7.
        assertTrue(AppRun.awaitRequest("play/impressedMatch/unlockResult").body.contains("t7"));
        // the success prompt closes by its close mark
        View success = LiveRun.popup();
        shownText(success, "解锁成功");
        LiveRun.click(success, R.id.btn_close);
        // The close mark hides the success prompt.
        assertTrue(!success.isShown());
    }

    @Test
    public void theBottomBarStaysUnderSeveralChatLines() {
        // No plays. The welcome text is inserted after liveType.
        room = LiveRun.openRoom("2001", String.format(ROOM, "").replace("\"liveType\":3,", "\"liveType\":3,\"joinText\":\"欢迎来到综艺直播间\","));
        room.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        View screen = room.getWindow().getDecorView();
        // the welcome and a follow (IM 107) read as light lines on the chat's pills
        LiveRun.im("2001", "10002", 107, "{\"nickName\":\"小王\"}");
        // The room's joinText reads as a light line on its pill.
        LiveRun.chatLineReads(screen, "欢迎来到综艺直播间");
        LiveRun.chatLineReads(screen, "关注了主播");
        // the game entry shows its picture and word in the bar, and opens the game hall
        seen(room.findViewById(R.id.iv_game));
        shownText(screen, "游戏");
        LiveRun.click(screen, R.id.iv_game);
        // The game entry starts the game hall, read from Robolectric's queue of started
        // activities.
        assertEquals(GameHomeActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Eight lines from sender 10003 must leave the more, gift and send controls whole inside
        // the window.
        LiveRun.chatLeavesTheBottomBarWhole(room, "2001");
        String chat = String.join("|", AppRun.texts(screen));
        // The eighth and last line is shown in the room.
        assertTrue(chat, chat.contains("小李:　第8句"));
    }

    @Test
    public void theEndOfADiceGameReachesARoomWithoutOne() {
        // A room with no plays at all.
        room = LiveRun.openRoom("2001", String.format(ROOM, ""));
        // Custom data 902 whose content is a bare JSON string. The room toasts that string even
        // without a dice play.
        LiveRun.system("2001", 902, "\"摇骰子玩法已结束\"");
        assertEquals("摇骰子玩法已结束", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAuctionAndProjectCardsCollapseAndTheWinnersAreListed() {
        // A lot still open to bids. The first of its two bids is 120, the larger one.
        AppRun.BACKEND.put("play/liveBroadcast/getVarietyServiceDetail", "{\"nextBidProduct\":{\"productId\":\"b1\",\"productName\":\"签名球衣\",\"bidingStatus\":1,\"leftSecond\":60,"
                + "\"bidPeopleList\":[{\"bidPrice\":120},{\"bidPrice\":100}]},\"showBuyList\":[]}");
        // One project that the project card shows.
        AppRun.BACKEND.put("play/actProject/listMainPush", "[{\"productId\":\"p1\",\"productName\":\"包厢套餐\",\"projectStatus\":1}]");
        room = LiveRun.openRoom("2001", String.format(ROOM, ""));
        room.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        View screen = room.getWindow().getDecorView();
        View card = room.findViewById(R.id.layout_bidding);
        shownText(card, "签名球衣");
        // The card shows the bid of 120.
        shownText(card, "120");
        LiveRun.click(card, R.id.btn_close);
        // The card's close mark hides it.
        assertTrue(!card.isShown());
        LiveRun.click(screen, "竞拍");
        // 竞拍 in the room brings the closed card back.
        assertTrue(card.isShown());
        View projects = room.findViewById(R.id.layout_project);
        LiveRun.click(projects, R.id.btn_close);
        // After its card is closed, the project's 活动项目 entry stays shown.
        shownText(screen, "活动项目");

        // the server names the winners of a lot
        LiveRun.system("2001", 704, "{\"productName\":\"签名球衣\",\"bidSuccessPersonList\":[{\"nickname\":\"小王\",\"bidPrice\":300},"
                + "{\"nickname\":\"小李\",\"bidPrice\":280},{\"nickname\":\"小赵\",\"bidPrice\":260},{\"nickname\":\"小钱\",\"bidPrice\":240}]}");
        // After the push of winners (custom data 704, four winners), the third is shown at first.
        // 查看更多 then brings the fourth into view.
        View winners = LiveRun.popup();
        shownText(winners, "小赵");
        LiveRun.click(winners, "查看更多");
        shownText(winners, "小钱");
        LiveRun.click(winners, R.id.btn_close);
        // The close mark hides the winners popup.
        assertTrue(!winners.isShown());
    }

    @Test
    public void aSignUpOfTheMeetupChannelIsHelpedWithAGift() {
        // Two sign-ups, each with its boost value.
        AppRun.BACKEND.put("play/offSite/vipList", "{\"status\":0,\"myIndex\":-1,\"signUpCount\":2,\"signUpVipList\":[{\"vipId\":10002,\"nickname\":\"小王\",\"boostValue\":30},{\"vipId\":10003,\"nickname\":\"小李\",\"boostValue\":12}]}");
        // The help info gives a balance of 88 and gifts priced 10 and 52.
        AppRun.BACKEND.put("play/offSite/getOffSiteAssistInfo", "{\"vipId\":\"10002\",\"nickname\":\"小王\",\"boostValue\":30,\"rank\":1,\"kfb\":88,"
                + "\"giftList\":[{\"id\":\"g1\",\"kfbUnitPrice\":10},{\"id\":\"g2\",\"kfbUnitPrice\":52}]}");
        // The meetup is named through offSite and opened from icon 2.
        View pop = open(",\"offSite\":{\"actId\":\"92\",\"countDown\":120}", 2);
        assertEquals("liveBroadcastId=3001", AppRun.awaitRequest("play/offSite/vipList").query);
        shownText(pop, "小王");
        // One row for each sign-up.
        assertEquals(2, ((RecyclerView) pop.findViewById(R.id.recycler)).getAdapter().getItemCount());

        LiveRun.click(pop, "助力TA");
        // The first row's 助力TA asks for vip 10002's help info, with both ids in the query.
        assertEquals("liveBroadcastId=3001&vipId=10002", AppRun.awaitRequest("play/offSite/getOffSiteAssistInfo").query);
        View help = LiveRun.popup();
        shownText(help, "小王");
        shownText(help, "88");
        // The second gift's unit price, 52, is shown as the popularity it adds.
        shownText(help, "增加52点人气");
        // The 助力 inside the second gift row gives g2 to 10002.
        LiveRun.click(((RecyclerView) help.findViewById(R.id.recycler)).getChildAt(1), "助力");
        String body = AppRun.awaitRequest("play/offSite/help").body;
        assertTrue(body, body.contains("\"giftId\":\"g2\"") && body.contains("\"helpedVipId\":\"10002\"") && body.contains("3001"));
        assertEquals("助力成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAssistanceIsHelpedAndTheChatsShowIt() {
        // Assistance 93, a balance of 50, and two members: the first has a selected partner and a
        // boost of 320, the second a boost of 120.
        AppRun.BACKEND.put("play/liveActAssistanceVip/queryInAssistance", "{\"assistanceId\":93,\"kfb\":50,\"assistanceVipList\":[{\"memberId\":\"1\",\"memberNickname\":\"阿强\",\"nameCard\":\"红队阿强\",\"selectedMemberNickname\":\"小美\",\"selectedNameCard\":\"红队小美\",\"selectedMemberAvatar\":\"a.png\",\"boostValue\":320},{\"memberId\":\"2\",\"memberNickname\":\"蓝队阿美\",\"nameCard\":\"蓝队阿美\",\"boostValue\":120}],\"playGiftList\":[{\"id\":1,\"kfbUnitPrice\":10}]}");
        // Opened from icon 3.
        View pop = open(",\"assistance\":{\"actId\":\"93\",\"countDown\":300}", 3);
        // The query carries assistance id 93.
        assertTrue(AppRun.awaitRequest("play/liveActAssistanceVip/queryInAssistance").query.contains("93"));
        assertTrue(AppRun.texts(pop).toString(), AppRun.texts(pop).containsAll(List.of("红队阿强", "1/2", "助力值:320")));
        // the ranking is a white sheet: the leader on its card, No.2 and after in rows
        for (String text : List.of("助力排行", "蓝队阿美", "助力值:120")) LiveRun.onWhiteCard(pop, text);
        // The leader, shown on its card, must lie inside the window.
        shownText(pop, "红队阿强");

        // helping sends the room an assistance message (IM 210): the room chat and the ranking draw its line
        LiveRun.click(pop, "助力TA");
        // Two seconds for the assistance message to reach both the room chat and the ranking.
        AppRun.pass(java.time.Duration.ofSeconds(2));
        // The line is the member's userName, 正为, the nameCard and selectedNameCard joined by |,
        // then 助力. Here that gives 测试会员正为红队阿强|红队小美助力.
        shownText(pop, "测试会员正为红队阿强|红队小美助力");
        shownText(room.getWindow().getDecorView(), "测试会员正为红队阿强|红队小美助力");

        // a gift of the list, picked, is given with its 助力 button
        RecyclerView gifts = LiveRun.popup().findViewById(R.id.rv_caff);
        // The gift priced 10 is labelled 消耗咖妃x10.
        LiveRun.click(gifts, "消耗咖妃x10");
        LiveRun.click(gifts, "助力");
        String body = AppRun.awaitRequest("play/liveActCommission/vipAssistance").body;
        // The boost sent is 10, the price of the gift picked. liveActId and playGiftId go out as
        // numbers, not strings.
        assertTrue(body, body.contains("\"liveActId\":93") && body.contains("\"playGiftId\":1") && body.contains("\"boostValue\":10"));

        // the contribution rank of the room, with the member's own place
        AppRun.BACKEND.put("play/live/rankBoard", "{\"nickname\":\"测试会员\",\"contributeValue\":0,\"rankItemList\":[{\"vipId\":\"10002\",\"nickname\":\"小王\",\"contributeValue\":90,\"rank\":1},{\"vipId\":\"10003\",\"nickname\":\"小李\",\"contributeValue\":40,\"rank\":2}]}");
        // Custom data 501 with an empty object is pushed before the rank entry is opened.
        LiveRun.system("2001", 501, "{}");
        LiveRun.click(room.getWindow().getDecorView(), "贡献榜");
        assertTrue(AppRun.awaitRequest("play/live/rankBoard").query.contains("liveBroadcastId=3001"));
        // The ranking shows a ranked viewer, their value, the member's own name, and the entry for
        // joining the list.
        for (String text : List.of("小王", "90", "测试会员", "我要上榜")) shownText(LiveRun.popup(), text);
    }

    @Test
    public void theRoomsRedPacketsInfoAndFullScreenOpenFromTheirControls() {
        // Two red packets, the second a password packet.
        AppRun.BACKEND.put("play/redPacket/list", "[{\"redPacketId\":\"r1\",\"nickname\":\"主播小美\",\"packetTypeDesc\":\"普通红包\"},"
                + "{\"redPacketId\":\"r2\",\"nickname\":\"小王\",\"packetTypeDesc\":\"口令红包\"}]");
        // showRedPacket 1 and videoHeight 600 are added after liveType.
        room = LiveRun.openRoom("2001", String.format(ROOM, "").replace("\"liveType\":3,", "\"liveType\":3,\"showRedPacket\":1,\"videoHeight\":600,"));
        room.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        View screen = room.getWindow().getDecorView();
        LiveRun.click(screen, "红包记录");
        // The query starts with the broadcast id.
        assertTrue(AppRun.awaitRequest("play/redPacket/list").query.startsWith("liveBroadcastId=3001"));
        View records = LiveRun.popup();
        shownText(records, "口令红包");
        LiveRun.click(records, R.id.iv_close);
        // The close mark hides the records.
        assertTrue(!records.isShown());

        AppRun.BACKEND.put("play/liveBroadcast/getBroadcastInfo", "{\"actPlaceAddr\":\"滨江路8号\"}");
        LiveRun.click(screen, "播放信息");
        // The info request has the broadcast id in its query.
        assertEquals("broadcastId=3001", AppRun.awaitRequest("play/liveBroadcast/getBroadcastInfo").query);
        View info = LiveRun.popup();
        shownText(info, "滨江路8号");
        LiveRun.click(info, R.id.iv_close);
        // 全屏 turns the room to the landscape controls; 返回 turns it back
        LiveRun.click(screen, "全屏");
        // 全屏 only asks for landscape. Robolectric does not rotate on its own, so LiveRun.turn
        // applies the land qualifier and a configuration change.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, room.getRequestedOrientation());
        LiveRun.turn(room, "land");
        // After the turn, the landscape controls show the gift entry.
        shownText(screen, "礼物");
        // (the cleared-screen page beside it has its own 返回)
        LiveRun.click(screen, R.id.iv_back);
        // The back control asks for portrait again.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, room.getRequestedOrientation());
    }

    @Test
    public void aViewerSignsUpForTheTalentShowAndSetsTheInvite() {
        // Sign-up is open, two have signed up, and the fee is 30. The other answers cover
        // certification and the invite settings.
        AppRun.BACKEND.put("play/talentAct/getTalentActDetail", "{\"actStatus\":1,\"signUpNum\":2,\"kfb\":30}");
        AppRun.BACKEND.put("play/talentAct/getPageSignUpList", "{\"total\":2,\"list\":[{\"actId\":\"94\",\"nickname\":\"唱歌的小王\",\"signUpVipId\":\"10002\",\"boostValue\":30,\"supportFlag\":1},{\"actId\":\"94\",\"nickname\":\"跳舞的小李\",\"signUpVipId\":\"10003\",\"boostValue\":12}]}");
        AppRun.BACKEND.put("play/talentAct/getSupportInfo", "{\"vipId\":\"10002\",\"nickname\":\"唱歌的小王\",\"rank\":1,\"kfb\":88,\"boostValue\":30,\"giftList\":[{\"id\":\"g1\",\"kfbUnitPrice\":10},{\"id\":\"g2\",\"kfbUnitPrice\":52}]}");
        AppRun.BACKEND.put("play/imUsers/checkCertify", "true");
        AppRun.BACKEND.put("play/talentAct/getInviteSettingDetail", "{\"acceptInviteFlag\":0,\"giftList\":[{\"id\":\"g1\",\"kfbUnitPrice\":10},{\"id\":\"g2\",\"kfbUnitPrice\":52}]}");
        // The talent show is named through talentActivity and opened from icon 11.
        View pop = open(",\"talentActivity\":{\"actId\":\"94\",\"type\":1}", 11);
        assertTrue(AppRun.awaitRequest("play/talentAct/getPageSignUpList").body.contains("94"));
        // signUpNum 2 is shown as 已报名2人.
        shownText(pop, "已报名2人");
        shownText(pop, "唱歌的小王");
        shownText(pop, "邀请好友");
        // One row for each sign-up.
        assertEquals(2, ((RecyclerView) pop.findViewById(R.id.recycler)).getAdapter().getItemCount());

        // 助力 on a sign-up: a gift of the list supports it
        LiveRun.click(pop, "助力");
        // The first 助力 found belongs to the first row, vip 10002.
        View support = LiveRun.popup();
        LiveRun.click(support, "52咖妃");
        // The support answer is staged only now, before 支持 sends the request.
        AppRun.BACKEND.put("play/talentAct/supportOrInviteVip", "{\"boostValue\":82,\"kfb\":36,\"rank\":1}");
        LiveRun.click(support, "支持");
        String sent = AppRun.awaitRequest("play/talentAct/supportOrInviteVip").body;
        // The support names gift g2 and vip 10002.
        assertTrue(sent, sent.contains("\"giftId\":\"g2\"") && sent.contains("\"supportedVipId\":\"10002\""));
        assertEquals("支持成功", ShadowToast.getTextOfLatestToast());
        LiveRun.click(support, "返回");

        // The sign-up button's text is built from the fee, kfb 30.
        LiveRun.click(pop, "报名(30咖妃)");
        LiveRun.click(LiveRun.popup(), "确认");
        // The sign-up body names act 94.
        assertTrue(AppRun.awaitRequest("play/talentAct/signUp").body.contains("94"));
        View invite = LiveRun.popup();
        shownText(invite, "报名成功");
        // The switch turns invitations on, so the setting is sent with acceptInviteFlag 1 even
        // though the detail said 0.
        LiveRun.click(invite, R.id.switch_button);
        AppRun.pass(java.time.Duration.ofSeconds(1));
        LiveRun.click(invite, "52咖妃");
        LiveRun.click(invite, "确定");
        String body = AppRun.awaitRequest("play/talentAct/inviteSetting").body;
        // The invite setting sends gift g2 with the flag on.
        assertTrue(body, body.contains("\"giftId\":\"g2\"") && body.contains("\"acceptInviteFlag\":1"));
    }

    @Test
    public void aViewerNotSignedUpCanInviteFriendsOnceTheTalentSignUpHasClosed() {
        // Sign-up has closed (actStatus 2), and only one has signed up.
        AppRun.BACKEND.put("play/talentAct/getTalentActDetail", "{\"actStatus\":2,\"signUpNum\":1,\"kfb\":30}");
        AppRun.BACKEND.put("play/talentAct/getPageSignUpList", "{\"total\":1,\"list\":[{\"actId\":\"94\",\"nickname\":\"唱歌的小王\",\"signUpVipId\":\"10002\",\"boostValue\":30}]}");
        View pop = open(",\"talentActivity\":{\"actId\":\"94\",\"type\":1}", 11);
        assertTrue(AppRun.awaitRequest("play/talentAct/getPageSignUpList").body.contains("94"));
        shownText(pop, "唱歌的小王");
        // Inviting friends is still offered.
        shownText(pop, "邀请好友");
    }

    @Test
    public void aRoomControllerSeesTheTalentSignUpsAndEndsTheRound() {
        // One round, 第一轮, still running.
        AppRun.BACKEND.put("play/talentAct/getActCountInfo", "[{\"actId\":\"94\",\"itemName\":\"第一轮\",\"actStatus\":1}]");
        AppRun.BACKEND.put("play/talentAct/getTalentActDetail", "{\"actStatus\":1,\"signUpNum\":2}");
        AppRun.BACKEND.put("play/talentAct/getPageSignUpList", "{\"total\":2,\"list\":[{\"actId\":\"94\",\"nickname\":\"唱歌的小王\",\"signUpVipId\":\"10002\",\"boostValue\":30},{\"actId\":\"94\",\"nickname\":\"跳舞的小李\",\"signUpVipId\":\"10003\",\"boostValue\":12}]}");
        // Adds roleType 3 after liveType.
        room = LiveRun.openRoom("2001", String.format(ROOM, ",\"talentActivity\":{\"actId\":\"94\",\"type\":1}").replace("\"liveType\":3,", "\"liveType\":3,\"roleType\":3,"));
        // The interaction menu leads through 玩法设置 to the talent list.
        LiveRun.click(room.getWindow().getDecorView(), R.id.iv_interaction);
        LiveRun.click(LiveRun.popup(), "玩法设置");
        LiveRun.click(LiveRun.popup(), "才艺互动");
        assertTrue(AppRun.awaitRequest("play/talentAct/getPageSignUpList").body.contains("94"));
        View pop = LiveRun.popup();
        for (String text : List.of("第一轮", "已报名2人", "唱歌的小王")) shownText(pop, text);
        // One row for each sign-up.
        assertEquals(2, ((RecyclerView) pop.findViewById(R.id.recycler)).getAdapter().getItemCount());

        LiveRun.click(pop, "立即结束");
        // Ending the round sends act 94 in the query.
        assertTrue(AppRun.awaitRequest("play/talentAct/stopTalentAct").query.contains("94"));
    }

    @Test
    public void aGuestPaysTheRewardOfTheRound() {
        // One reward for round 1, priced 10 with gift g1.
        AppRun.BACKEND.put("play/live/broadcastReward/vip", "{\"nickname\":\"主播小美\",\"rotation\":1,\"broadcastRewards\":["
                + "{\"liveBroadcastRewardId\":\"rw1\",\"rewardTitle\":\"第一轮：唱首歌\",\"rewardContent\":\"点一首歌\",\"kfbUnitPrice\":10,\"playGiftId\":\"g1\",\"rotation\":1}]}");
        // Adds roleType 2 and a reward at rotation 1 of 3 after liveType.
        String guest = String.format(ROOM, "").replace("\"liveType\":3,", "\"liveType\":3,\"roleType\":2,\"liveRewardInfo\":{\"liveRewardId\":\"r1\",\"rotation\":1,\"rotationTotal\":3},");
        room = LiveRun.openRoom("2001", guest);
        // Icon 6 opens the reward popup.
        room.findViewById(R.id.layout_activity_icon).findViewById(6).performClick();
        // The reward request has the broadcast id in its query.
        assertEquals("broadcastId=3001", AppRun.awaitRequest("play/live/broadcastReward/vip").query);
        View pop = LiveRun.popup();
        assertTrue(AppRun.texts(pop).toString(), AppRun.texts(pop).containsAll(List.of("第一轮：唱首歌", "点一首歌", "10")));

        LiveRun.click(pop, "打赏");
        // The reward body names reward rw1.
        assertTrue(AppRun.awaitRequest("play/live/broadcastReward/reward").body.contains("rw1"));
        LiveRun.click(pop, R.id.iv_close);
        // The close mark hides the reward popup.
        assertTrue(!pop.isShown());
    }

    @Test
    public void aServiceProjectIsBoughtAndALotIsBidOn() {
        // Two projects on one page: 199 against a marked price of 299, and 599 against 699.
        AppRun.BACKEND.put("play/actProject/page", "{\"total\":2,\"hasNextPage\":false,\"list\":["
                + "{\"productId\":\"pj1\",\"productName\":\"包场烧烤套餐\",\"salePrice\":\"199\",\"markingPrice\":\"299\",\"inventory\":\"10\",\"projectStatus\":1},"
                + "{\"productId\":\"pj2\",\"productName\":\"私厨上门\",\"salePrice\":\"599\",\"markingPrice\":\"699\",\"inventory\":\"3\",\"projectStatus\":1}]}");
        // Two lots, each with a floor price and a markup.
        AppRun.BACKEND.put("play/bidProduct/page", "{\"total\":2,\"hasNextPage\":false,\"list\":["
                + "{\"productId\":\"b1\",\"productName\":\"手工陶瓷杯\",\"floorPrice\":\"50\",\"markupPrice\":\"10\",\"bidingStatus\":1,\"leftSecond\":300},"
                + "{\"productId\":\"b2\",\"productName\":\"签名海报\",\"floorPrice\":\"20\",\"markupPrice\":\"5\",\"bidingStatus\":1,\"leftSecond\":300}]}");
        room = LiveRun.openRoom("2001", String.format(ROOM, ""));
        // The project control opens a popup with project and bid tabs.
        LiveRun.click(room.getWindow().getDecorView(), R.id.iv_project);
        assertTrue(AppRun.awaitRequest("play/actProject/page").query.startsWith("liveBroadcastId=3001"));
        View pop = LiveRun.popup();
        // markingPrice 299 is shown as the original price, ￥299.
        for (String text : List.of("包场烧烤套餐", "原价:￥299")) shownText(pop, text);
        assertEquals(2, ((RecyclerView) pop.findViewById(R.id.recycler)).getAdapter().getItemCount());

        // The first 抢购 found belongs to the first row, so pj1 is bought after the confirmation.
        LiveRun.click(pop, "抢购");
        LiveRun.click(LiveRun.popup(), "确定");
        assertEquals("productId=pj1", AppRun.awaitRequest("play/varietyOrder/snapUp").query);
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        // a project's page buys it too, once the pick-up agreement is ticked
        AppRun.BACKEND.put("play/actProject/detail", "{\"productId\":\"pj2\",\"productName\":\"私厨上门\",\"salePrice\":\"599\",\"inventory\":\"3\",\"projectStatus\":1}");
        // Tapping a project's name opens its page.
        LiveRun.click(pop, "私厨上门");
        View page = LiveRun.popup();
        // Ticks the agreement with a direct performClick.
        AppRun.shown(page.findViewById(R.id.check_agreement)).performClick();
        LiveRun.click(page, "抢购");
        LiveRun.click(LiveRun.popup(), "确定");
        assertEquals("productId=pj2", AppRun.awaitRequest("play/varietyOrder/snapUp").query);
        // 返回 leaves the project page for the list.
        LiveRun.click(page, "返回");

        // the second tab, 竞价 (a tab view selects its tab in performClick, with no click listener)
        AppRun.shown(((ViewGroup) ((ViewGroup) pop.findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(1)).performClick();
        // The bid tab loads the lots for the broadcast.
        assertTrue(AppRun.awaitRequest("play/bidProduct/page").query.contains("liveBroadcastId=3001"));
        shownText(pop, "手工陶瓷杯");
        LiveRun.click(pop, "出价");
        LiveRun.click(LiveRun.popup(), "确定");
        String body = AppRun.awaitRequest("play/bidProduct/bid").body;
        // The first bid is the floor price, 50, not the floor plus the markup of 10.
        assertTrue(body, body.contains("\"bidPrice\":50") && body.contains("\"productId\":\"b1\"") && body.contains("3001"));
        // the lot's page lists its bids
        AppRun.BACKEND.put("play/bidProduct/detail", "{\"productId\":\"b1\",\"productName\":\"手工陶瓷杯\",\"floorPrice\":\"50\",\"markupPrice\":\"10\",\"bidingStatus\":1,\"leftSecond\":300}");
        // Two bid records for b1, the member's own at rank 2.
        AppRun.BACKEND.put("play/bidProduct/record", "{\"productId\":\"b1\",\"productName\":\"手工陶瓷杯\",\"bidingStatus\":1,\"leftSecond\":300,"
                + "\"bidRecordList\":[{\"rank\":1,\"nickname\":\"小王\",\"bidPrice\":60},{\"rank\":2,\"nickname\":\"测试会员\",\"bidPrice\":50}]}");
        LiveRun.click(pop, "手工陶瓷杯");
        LiveRun.click(LiveRun.popup(), "出价记录");
        // The record request has the lot id in its query.
        assertEquals("productId=b1", AppRun.awaitRequest("play/bidProduct/record").query);
        shownText(LiveRun.popup(), "小王");
    }

    /** Fails unless a text view under root shows text where the user can see it. */
    private static void shownText(View root, String text) {
        // find only matches visible views with exactly this text. seen then checks that the view
        // reaches the window.
        View view = LiveRun.find(root, text);
        assertTrue("no " + text + " in " + AppRun.texts(root), view != null);
        seen(view);
    }

    /** Fails, naming the view, unless the user sees it: shown, with a size, inside the window. */
    private static void seen(View view) {
        // getGlobalVisibleRect returns false when no part of the view lies inside the window.
        assertTrue(view + " is outside the window", AppRun.shown(view).getGlobalVisibleRect(new Rect()));
    }
}
