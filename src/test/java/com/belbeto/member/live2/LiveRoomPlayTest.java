/*
 * Robolectric tests open a viewer's live room from a set detail reply, then send system messages
 * from the anchor that start a lottery, a red packet or a PK. The tests check the popups that
 * follow and the requests made from them. ROOM is a format template; setUp fills its slot with
 * nothing, and tests store it again with extra fields for lottery or PK data. icon finds an
 * activity icon by id in layout_activity_icon and fails the test unless that icon is visible.
 */
package com.belbeto.member.live2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.view.LiveHomeActivity;
import com.belbeto.member.my.PersonMainPageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Plays the anchor starts over IM reach a viewer's room: lottery, PK, red packet. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomPlayTest {
    /**
     * The %s slot sits right after anchorStatus, so any text put there must begin with a comma, as
     * in ",\"countdown\":120"; three pull stream qualities are given.
     */
    private static final String ROOM = "{\"anchorId\":\"2001\",\"anchorVipId\":\"2001\",\"broadcastId\":\"3001\",\"vipId\":\"10001\","
            + "\"anchorNickName\":\"主播小美\",\"userName\":\"测试会员\",\"liveStatus\":1,\"liveType\":0,\"anchorStatus\":0%s,"
            + "\"pullStreamUrl\":{\"High\":\"rtmp://live/h\",\"Std\":\"rtmp://live/s\",\"Fluent\":\"rtmp://live/f\"}}";
    /**
     * A fresh room opened in setUp for each test.
     */
    private LiveHomeActivity room;

    @Before
    public void setUp() {
        LiveRun.login();
        room = LiveRun.openRoom("2001", String.format(ROOM, ""));
    }

    @After
    public void tearDown() {
        LiveRun.close();
    }

    private View icon(int id) {
        // The icon is looked up only within the activity icon layout.
        View icon = room.findViewById(R.id.layout_activity_icon).findViewById(id);
        assertTrue("no activity icon " + id, icon != null && icon.getVisibility() == View.VISIBLE);
        return icon;
    }

    @Test
    public void aLotteryIsJoinedAndTheDrawShowsTheWin() {
        // The detail now carries lottery 5001; the join request later names it with broadcast 3001
        // from ROOM.
        AppRun.BACKEND.put(LiveRun.DETAIL, String.format(ROOM, ",\"lotteryActId\":\"5001\",\"countdown\":120"));
        AppRun.BACKEND.put("play/live/lottery/getLiveLotteryDetail", "{\"prizeName\":\"蓝牙耳机\",\"prizeValue\":19900,\"prizeNumber\":2,\"joinType\":1,\"isReach\":1,\"isJoin\":0}");
        LiveRun.system("2001", 15, "\"抽奖开始啦\"");
        icon(4).performClick();
        AppRun.pass(java.time.Duration.ofSeconds(1));
        View pop = LiveRun.popup();
        List<String> texts = AppRun.texts(pop);
        // "x2" comes from prizeNumber 2.
        assertTrue(texts.toString(), texts.containsAll(List.of("蓝牙耳机", "x2", "直播间用户即可参与", "已达成")));

        LiveRun.click(pop, R.id.layout_draw);
        // The join request sends the lottery id and the room's broadcast id as query parameters.
        assertEquals("actId=5001&broadcastId=3001", AppRun.awaitRequest("play/live/lottery/joinLiveLottery").query);
        assertTrue(AppRun.texts(LiveRun.popup()).contains("请勿离开直播间,否则抽奖资格失效"));

        // Replies are replaced before the draw message, so the result lists the logged-in member
        // 10001 among the winners.
        AppRun.BACKEND.put("play/live/lottery/getLiveLotteryDetail", "{\"prizeName\":\"蓝牙耳机\",\"isJoin\":1}");
        AppRun.BACKEND.put("play/live/lottery/getLiveActLotteryVip", "[{\"vipId\":\"10001\",\"nickname\":\"测试会员\",\"prizeName\":\"蓝牙耳机\",\"joinStatus\":2},"
                + "{\"vipId\":\"10002\",\"nickname\":\"小王\",\"prizeName\":\"蓝牙耳机\",\"joinStatus\":2}]");
        // The payload is a JSON object written as an escaped string inside the message.
        LiveRun.system("2001", 13, "\"{\\\"liveActLotteryId\\\":\\\"5001\\\"}\"");
        View result = LiveRun.popup();
        LiveRun.onWhiteCard(result, "抽奖结果");
        LiveRun.click(result, "开奖");
        assertTrue(AppRun.texts(result).toString(), AppRun.texts(result).containsAll(List.of("恭喜中奖", "蓝牙耳机")));
        // the win lies on the popup's white card; 联系主播 opens the anchor's page
        for (String text : List.of("恭喜中奖", "蓝牙耳机")) LiveRun.onWhiteCard(result, text);
        LiveRun.click(result, "联系主播");
        // 联系主播 starts PersonMainPageActivity.
        assertEquals(PersonMainPageActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRedPacketIsGrabbed() {
        AppRun.BACKEND.put("play/redPacket/draw", "{\"nickname\":\"主播小美\",\"drawAmount\":88,\"redPacketNum\":10,\"drawedNum\":3,"
                + "\"drawPeopleList\":[{\"nickname\":\"测试会员\",\"amount\":\"88\"},{\"nickname\":\"小王\",\"amount\":\"20\"}]}");
        // Message type 1200 carries red packet "r1" with its wish and sender.
        LiveRun.system("2001", 1200, "{\"redPacketId\":\"r1\",\"packetType\":1,\"wishContent\":\"恭喜发财\",\"nickname\":\"主播小美\"}");
        View pop = LiveRun.popup();
        assertTrue(AppRun.texts(pop).toString(), AppRun.texts(pop).containsAll(List.of("主播小美", "恭喜发财", "开")));

        // Tapping iv_bg opens the packet, and the draw request names "r1".
        LiveRun.click(pop, R.id.iv_bg);
        String body = AppRun.awaitRequest("play/redPacket/draw").body;
        assertTrue(body, body.contains("r1"));
        List<String> texts = AppRun.texts(LiveRun.popup());
        // "88" is drawAmount; "领取3/10个" joins drawedNum 3 and redPacketNum 10.
        assertTrue(texts.toString(), texts.containsAll(List.of("88", "领取3/10个", "小王")));
        View result = LiveRun.popup();
        LiveRun.click(result, R.id.iv_close);
        // iv_close hides the result popup.
        assertTrue(!result.isShown());
    }

    @Test
    public void aPkShowsItsSidesToSupport() {
        // liveType 3 with PK act 8001; the query later sends it as pkId.
        AppRun.BACKEND.put(LiveRun.DETAIL, String.format(ROOM, ",\"liveType\":3,\"varietyShowVO\":{\"pkActivity\":{\"actId\":\"8001\",\"countDown\":300}}"));
        AppRun.BACKEND.put("play/liveActPk/queryInPk", "{\"anchorId\":2001,\"kfb\":50,\"playGiftList\":[{\"id\":1,\"kfbUnitPrice\":10},{\"id\":2,\"kfbUnitPrice\":99}],\"pkVipList\":["
                + "{\"memberId\":1,\"memberNickname\":\"红队阿强\",\"selectedMemberNickname\":\"蓝队阿美\",\"boostValue\":30,\"boostValuePer\":0.6},"
                + "{\"memberId\":2,\"memberNickname\":\"红队小李\",\"selectedMemberNickname\":\"蓝队小赵\",\"boostValue\":20,\"boostValuePer\":0.4}]}");
        LiveRun.system("2001", 801, "{\"type\":1}");
        icon(8).performClick();
        AppRun.pass(java.time.Duration.ofSeconds(1));

        assertEquals("pkId=8001", AppRun.awaitRequest("play/liveActPk/queryInPk").query);
        List<String> texts = AppRun.texts(LiveRun.popup());
        assertTrue(texts.toString(), texts.containsAll(List.of("红队阿强", "蓝队阿美", "红队小李")));

        // a side is supported with a picked gift, then the popup goes back
        LiveRun.click(LiveRun.popup(), "支持");
        View pop = LiveRun.popup();
        // The gift label shows its kfbUnitPrice, 10, for gift id 1.
        LiveRun.click(pop, "消耗咖妃x10");
        LiveRun.click(pop, "支持");
        String body = AppRun.awaitRequest("play/liveActCommission/vipAssistance").body;
        // The body names member 1, gift 1 and a boost of 10, the picked gift's price.
        assertTrue(body, body.contains("\"memberId\":1") && body.contains("\"playGiftId\":1") && body.contains("\"boostValue\":10"));
        LiveRun.click(pop, "返回");
    }
}
