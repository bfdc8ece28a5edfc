package com.belbeto.member.live2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.view.LiveHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** V10, V13–V16, V18, V19: a viewer of a variety live joins the plays the anchor runs, each from its icon. */
@RunWith(RobolectricTestRunner.class)
public class LiveVarietyViewerTest {
    private static final String ROOM = "{\"anchorId\":\"2001\",\"anchorVipId\":\"2001\",\"broadcastId\":\"3001\",\"vipId\":\"10001\","
            + "\"anchorNickName\":\"主播小美\",\"userName\":\"测试会员\",\"liveStatus\":1,\"liveType\":3,\"anchorStatus\":1,"
            + "\"pullStreamUrl\":{\"High\":\"rtmp://live/h\"},\"varietyShowVO\":{\"mixedFlowAddr\":\"rtmp://live/mix\"%s}}";
    private LiveHomeActivity room;

    @Before
    public void setUp() {
        LiveRun.login();
    }

    @After
    public void tearDown() {
        LiveRun.close();
    }

    /** The room with the given plays running (varietyShowVO members), its icon clicked. */
    private View open(String plays, int icon) {
        room = LiveRun.openRoom("2001", String.format(ROOM, plays));
        // the room is portrait-only on a device
        room.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        View view = room.findViewById(R.id.layout_activity_icon).findViewById(icon);
        assertTrue("no icon " + icon, view != null);
        view.performClick();
        AppRun.pass(java.time.Duration.ofSeconds(1));
        return LiveRun.popup();
    }

    @Test
    public void aDiceGameShowsTheViewersRoll() {
        AppRun.BACKEND.put("play/roll/dice/getVipJoinRollDiceDetail", "{\"actStatus\":1,\"title\":\"摇出豹子送大礼\",\"rollDiceId\":\"71\",\"rollNum\":3,\"joinType\":1,\"isJoined\":0}");
        View pop = open(",\"rollDiceActivity\":{\"actId\":\"71\",\"type\":1}", 10);
        assertEquals("rollDiceId=71", AppRun.awaitRequest("play/roll/dice/getVipJoinRollDiceDetail").query);
        assertTrue(AppRun.texts(pop).toString(), AppRun.texts(pop).contains("摇出豹子送大礼"));
    }

    @Test
    public void aGuestJoinsTheTruthOrDareRound() {
        AppRun.BACKEND.put("play/trueOrDare/getLiveActTrueOrDareDetail", "{\"actStatus\":1,\"roundStatus\":1,\"trueOrDareId\":\"81\",\"liveBroadcastId\":\"3001\",\"joinType\":1,"
                + "\"joinTrueOrDareVipList\":[{\"vipId\":\"10002\",\"nickname\":\"小王\"},{\"vipId\":\"10003\",\"nickname\":\"小李\"}]}");
        room = LiveRun.openRoom("2001", String.format(ROOM, ",\"trueOrDareActivity\":{\"actId\":\"81\"}").replace("\"liveType\":3,", "\"liveType\":3,\"roleType\":2,"));
        room.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        room.findViewById(R.id.layout_activity_icon).findViewById(12).performClick();
        assertTrue(AppRun.awaitRequest("play/trueOrDare/getLiveActTrueOrDareDetail").body.contains("81"));
        View join = LiveRun.popup().findViewById(R.id.tv_join);
        assertTrue(join.isEnabled());

        LiveRun.click(LiveRun.popup(), "参与");
        String body = AppRun.awaitRequest("play/trueOrDare/signUp").body;
        assertTrue(body, body.contains("\"roundId\":\"81\"") && body.contains("\"vipId\":\"10001\"") && body.contains("3001"));
    }

    @Test
    public void aHeartMatchShowsItsGuests() {
        AppRun.BACKEND.put("play/impressedMatch/result", "{\"currentUserGender\":1,\"impressedMatchVo\":{\"round\":1,\"matchId\":\"91\",\"leftSecond\":60,\"guestList\":["
                + "{\"vipId\":\"10002\",\"nickname\":\"阿美\",\"gender\":0},{\"vipId\":\"10003\",\"nickname\":\"小芳\",\"gender\":0},{\"vipId\":\"10004\",\"nickname\":\"阿强\",\"gender\":1}]}}");
        open(",\"impressedMatch\":{\"actId\":\"91\",\"countDown\":120}", 1);
        assertEquals("liveBroadcastId=3001", AppRun.awaitRequest("play/impressedMatch/result").query);
        List<String> texts = AppRun.texts(LiveRun.popup());
        assertTrue(texts.toString(), texts.containsAll(List.of("第一轮", "阿美", "阿强", "小芳")));
    }

    @Test
    public void aMeetupChannelListsItsSignUps() {
        AppRun.BACKEND.put("play/offSite/vipList", "{\"status\":1,\"signUpCount\":2,\"signUpVipList\":[{\"vipId\":10002,\"nickname\":\"小王\",\"boostValue\":30},{\"vipId\":10003,\"nickname\":\"小李\",\"boostValue\":12}]}");
        View pop = open(",\"offSite\":{\"actId\":\"92\",\"countDown\":120}", 2);
        assertEquals("liveBroadcastId=3001", AppRun.awaitRequest("play/offSite/vipList").query);
        assertTrue(AppRun.texts(pop).toString(), AppRun.texts(pop).containsAll(List.of("小王", "小李")));
    }

    @Test
    public void anAssistanceShowsItsProgress() {
        AppRun.BACKEND.put("play/liveActAssistanceVip/queryInAssistance", "{\"assistanceId\":93,\"kfb\":50,\"assistanceVipList\":[{\"memberId\":\"1\",\"memberNickname\":\"阿强\",\"nameCard\":\"红队阿强\",\"selectedNameCard\":\"红队小美\",\"selectedMemberAvatar\":\"a.png\",\"boostValue\":320},{\"memberId\":\"2\",\"memberNickname\":\"蓝队阿美\",\"boostValue\":120}],\"playGiftList\":[{\"id\":1,\"kfbUnitPrice\":10}]}");
        View pop = open(",\"assistance\":{\"actId\":\"93\",\"countDown\":300}", 3);
        assertTrue(AppRun.awaitRequest("play/liveActAssistanceVip/queryInAssistance").query.contains("93"));
        assertTrue(AppRun.texts(pop).toString(), AppRun.texts(pop).containsAll(List.of("红队小美", "2/2", "助力值:320")));
    }

    @Test
    public void aTalentShowListsItsPerformers() {
        AppRun.BACKEND.put("play/talentAct/getTalentActDetail", "{\"actStatus\":1,\"signUpNum\":2,\"kfb\":30}");
        AppRun.BACKEND.put("play/talentAct/getPageSignUpList", "{\"total\":2,\"list\":[{\"actId\":\"94\",\"nickname\":\"唱歌的小王\",\"signUpVipId\":\"10002\",\"boostValue\":30},{\"actId\":\"94\",\"nickname\":\"跳舞的小李\",\"signUpVipId\":\"10003\",\"boostValue\":12}]}");
        open(",\"talentActivity\":{\"actId\":\"94\",\"type\":1}", 11);
        assertTrue(AppRun.awaitRequest("play/talentAct/getPageSignUpList").body.contains("94"));
        List<String> texts = AppRun.texts(LiveRun.popup());
        assertTrue(texts.toString(), texts.containsAll(List.of("已报名2人", "唱歌的小王", "跳舞的小李", "报名(30咖妃)")));
    }

    @Test
    public void aGuestPaysTheRewardOfTheRound() {
        AppRun.BACKEND.put("play/live/broadcastReward/vip", "{\"nickname\":\"主播小美\",\"rotation\":1,\"broadcastRewards\":["
                + "{\"liveBroadcastRewardId\":\"rw1\",\"rewardTitle\":\"第一轮：唱首歌\",\"rewardContent\":\"点一首歌\",\"kfbUnitPrice\":10,\"playGiftId\":\"g1\",\"rotation\":1}]}");
        String guest = String.format(ROOM, "").replace("\"liveType\":3,", "\"liveType\":3,\"roleType\":2,\"liveRewardInfo\":{\"liveRewardId\":\"r1\",\"rotation\":1,\"rotationTotal\":3},");
        room = LiveRun.openRoom("2001", guest);
        room.findViewById(R.id.layout_activity_icon).findViewById(6).performClick();
        assertEquals("broadcastId=3001", AppRun.awaitRequest("play/live/broadcastReward/vip").query);
        View pop = LiveRun.popup();
        assertTrue(AppRun.texts(pop).toString(), AppRun.texts(pop).containsAll(List.of("第一轮：唱首歌", "点一首歌", "10")));

        LiveRun.click(pop, R.id.tv_confirm);
        assertTrue(AppRun.awaitRequest("play/live/broadcastReward/reward").body.contains("rw1"));
    }

    @Test
    public void theServiceProjectsOfTheLiveAreListed() {
        AppRun.BACKEND.put("play/actProject/page", "{\"total\":2,\"hasNextPage\":false,\"list\":["
                + "{\"productId\":\"pj1\",\"productName\":\"包场烧烤套餐\",\"salePrice\":\"199\",\"markingPrice\":\"299\",\"inventory\":\"10\",\"projectStatus\":1},"
                + "{\"productId\":\"pj2\",\"productName\":\"私厨上门\",\"salePrice\":\"599\",\"markingPrice\":\"699\",\"inventory\":\"3\",\"projectStatus\":1}]}");
        room = LiveRun.openRoom("2001", String.format(ROOM, ""));
        LiveRun.click(room.getWindow().getDecorView(), R.id.iv_project);
        assertTrue(AppRun.awaitRequest("play/actProject/page").query.startsWith("liveBroadcastId=3001"));
        View pop = LiveRun.popup();
        assertTrue(AppRun.texts(pop).toString(), AppRun.texts(pop).containsAll(List.of("包场烧烤套餐", "原价:￥299")));
    }
}
