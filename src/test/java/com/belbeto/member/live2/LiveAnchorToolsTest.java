/*
 * Robolectric tests that drive the anchor's side of a variety room through its popups against a
 * faked backend. Each test stubs backend paths with AppRun.BACKEND.put before the tap that
 * triggers the request. It then taps through the room and its popups with LiveRun.click, where
 * LiveRun.popup() is always the newest popup. Finally it waits for the request with
 * AppRun.awaitRequest and checks its body or query, plus the latest toast. setUp logs in and opens
 * one room that all tests share. Tests needing other room data close, log in again and reopen it.
 * A few tests call an adapter or the bidding form factory directly, without the room's screens.
 */
package com.belbeto.member.live2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.view.LiveRoomActivity;
import com.belbeto.member.live2.variety.bean.LiveBiddingCreateListBean;
import com.belbeto.member.live2.variety.bean.LiveProjectBean;
import com.belbeto.member.live2.variety.popu.bidding.LiveBiddingDataFactory;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The anchor's tools in a variety room: nameplates, creating a lottery, notice, interaction menu and its plays, leaderboards. */
@RunWith(RobolectricTestRunner.class)
public class LiveAnchorToolsTest {
    /**
     * The room under test. Tests that reopen the room replace it, and screen() reads this field
     * each time, so later lookups reach the new window.
     */
    private LiveRoomActivity room;

    @Before
    public void setUp() {
        // Login comes before openRoom, and the camera and microphone grants are made before the
        // room starts, so they are in place from its first launch.
        LiveRun.login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // The fragment starts with a comma, so it joins fields that come before it. liveType 3
        // with a varietyShowVO gives the variety room. The blank actIds contrast with the actId t1
        // that aRunningTruthOrDareListsItsRoundsAndIsEnded passes to open a room with a running
        // game.
        room = LiveAnchorRoomTest.openRoom(",\"liveType\":3,\"deviceType\":0,\"varietyShowVO\":{\"talentActivity\":{\"actId\":\"\"},\"offSite\":{\"countDown\":0},\"impressedMatch\":{\"actId\":\"\"}}");
    }

    @After
    public void tearDown() {
        // The same close and login pair is what tests call before reopening the room with other
        // data.
        LiveRun.close();
        ShadowViewConfiguration.setHasPermanentMenuKey(true); // Robolectric's own reset leaves it as a test set it
    }

    private View screen() {
        // The root view for clicks and text lookups on the room itself rather than on a popup.
        return room.getWindow().getDecorView();
    }

    @Test
    public void theVarietyRoomShowsTheNetworkState() {
        // Polls until the network-state text is among the room's visible texts, instead of
        // checking once at start.
        AppRun.waitUntil(() -> AppRun.texts(screen()).contains("网络良好"));
    }

    /** Opens an entry of the interaction menu. */
    private View play(String entry) {
        // The menu path is 互动, then 玩法设置, then the entry. Each step clicks in the newest popup, so
        // the order of these calls must match the order the popups open.
        LiveRun.click(screen(), "互动");
        LiveRun.click(LiveRun.popup(), "玩法设置");
        LiveRun.click(LiveRun.popup(), entry);
        return LiveRun.popup();
    }

    /** Types text into the text popup that a field of the given popup opens. */
    private static void typeInto(View pop, int field, String text) {
        LiveRun.click(pop, field);
        // The field does not take input itself; clicking it opens a separate text popup, and that
        // popup is now the newest.
        View input = LiveRun.popup();
        ((EditText) input.findViewById(R.id.et_content)).setText(text);
        // Once text is set, the clear button must be shown with a drawable. AppRun.shown fails the
        // test if it is not visible.
        assertNotNull(((android.widget.ImageView) AppRun.shown(input.findViewById(R.id.btn_clear))).getDrawable());
        // Confirming writes the text back into the field of the given popup and closes the text
        // popup.
        LiveRun.click(input, R.id.tv_confirm);
    }

    @Test
    public void aNoticeIsPublished() {
        // The edit call answers true, which the notice popup takes as success and shows 发布成功.
        AppRun.BACKEND.put("play/liveBroadcast/editAnnouncement", "true");
        LiveRun.click(screen(), "更多");
        LiveRun.click(LiveRun.popup(), "直播公告");
        View pop = LiveRun.popup();
        // Send stays disabled while the notice text is empty.
        assertTrue(!pop.findViewById(R.id.tv_send).isEnabled());

        ((EditText) pop.findViewById(R.id.editText)).setText("今晚八点抽免单");
        LiveRun.click(pop, R.id.tv_send);
        String body = AppRun.awaitRequest("play/liveBroadcast/editAnnouncement").body;
        // 3001 is the room id, which other requests carry as liveBroadcastId=3001 in their query.
        assertTrue(body, body.contains("今晚八点抽免单") && body.contains("3001"));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDiceGameNeedsItsRulesAndIsCreated() {
        View pop = play("摇骰子");
        assertTrue(AppRun.texts(pop).toString(), AppRun.texts(pop).containsAll(List.of("摇骰子玩法", "骰子数量", "次数", "参与条件")));
        // Creating with nothing filled in is refused by a toast that names the rules field first,
        // and no create request is sent.
        LiveRun.click(pop, "创建");
        assertEquals("请填写摇骰子玩法", ShadowToast.getTextOfLatestToast());

        typeInto(pop, R.id.tv_rules, "点数最大的送礼物");
        // The dice-count picker is confirmed at the value it opens with, and the condition picker
        // is handled the same way.
        LiveRun.click(pop, R.id.tv_choose_num);
        LiveRun.click(LiveRun.popup(), R.id.tv_confirm);
        typeInto(pop, R.id.tv_times, "3");
        LiveRun.click(pop, R.id.tv_condition);
        LiveRun.click(LiveRun.popup(), R.id.tv_confirm);
        // With rules, count, times and condition set, 创建 now sends play/roll/dice/create carrying
        // the typed rules and the room id.
        LiveRun.click(pop, "创建");
        String body = AppRun.awaitRequest("play/roll/dice/create").body;
        assertTrue(body, body.contains("点数最大的送礼物") && body.contains("3001"));
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLotteryNeedsAPrizePictureAndIsCreated() throws Exception {
        View pop = play("抽奖");
        ((EditText) pop.findViewById(R.id.et_name)).setText("蓝牙耳机");
        ((EditText) pop.findViewById(R.id.et_price)).setText("199");
        ((EditText) pop.findViewById(R.id.et_count)).setText("2");
        // Choosing who may join takes two popups: the option list, then its confirm.
        LiveRun.click(pop, R.id.tv_object);
        LiveRun.click(LiveRun.popup(), "所有观众可参与");
        LiveRun.click(LiveRun.popup(), R.id.tv_confirm);
        // tv_time2 picks the length that reaches the body as duration 5.
        LiveRun.click(pop, R.id.tv_time2);
        assertEquals("所有观众可参与", ((TextView) pop.findViewById(R.id.tv_object)).getText().toString());
        // Name, price, count, audience and length are set, yet confirm stays disabled until a
        // prize picture exists.
        assertTrue("confirm without a prize picture", !pop.findViewById(R.id.tv_confirm).isEnabled());

        // the prize picture, cropped square by the gallery, goes to the storage first
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
        // The picture button opens a chooser, and tv_picture in it opens the gallery selector.
        LiveRun.click(pop, R.id.iv_picture);
        LiveRun.click(LiveRun.popup(), R.id.tv_picture);
        // An 8 by 8 JPEG written to the cache directory serves as the picked picture.
        File file = new File(room.getCacheDir(), "prize.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        LocalMedia picture = LocalMedia.generateLocalMedia(room, file.getPath());
        // The cut path points to the same file, so the form finds the cropped result it reads.
        picture.setCutPath(file.getPath());
        // The selector's result listener is called with the one picture, which is how the form
        // receives a gallery pick.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(List.of(picture)));
        // Half a second lets the upload of the picture finish before 确定 is tapped.
        AppRun.pass(java.time.Duration.ofMillis(500));
        LiveRun.click(pop, "确定");
        String body = AppRun.awaitRequest("play/live/lottery/create").body;
        // The price typed as 199 is sent as prizeValue 19900, that is 199 times 100. 所有观众可参与
        // becomes joinType 1, and tv_time2 becomes duration 5.
        assertTrue(body, body.contains("\"prizeName\":\"蓝牙耳机\"") && body.contains("\"prizeNumber\":2") && body.contains("\"prizeValue\":19900")
                && body.contains("\"joinType\":1") && body.contains("\"duration\":5") && body.contains("\"liveBroadcastId\":3001")
                && body.contains("\"prizePic\":\"play/kidsParty"));
        // The picture goes up with a PUT to a play/kidsParty path, and the prizePic in the create
        // body starts with that same path.
        assertEquals("PUT", AppRun.BACKEND.requests().stream().filter(r -> r.path.contains("play/kidsParty")).findFirst().get().method);
    }

    @Test
    public void aLotteryKeepsItsCustomLengthAndClosesOnceSaved() throws Exception {
        View pop = play("抽奖");
        ((EditText) pop.findViewById(R.id.et_name)).setText("蓝牙耳机");
        ((EditText) pop.findViewById(R.id.et_price)).setText("199");
        ((EditText) pop.findViewById(R.id.et_count)).setText("2");
        LiveRun.click(pop, R.id.tv_object);
        LiveRun.click(LiveRun.popup(), "所有观众可参与");
        LiveRun.click(LiveRun.popup(), R.id.tv_confirm);
        // a custom length of 2 minutes, then 5 minutes, then the custom option again with its picker closed
        LiveRun.click(pop, R.id.tv_time4);
        LiveRun.click(LiveRun.popup(), "2分钟");
        LiveRun.click(LiveRun.popup(), R.id.tv_confirm);
        LiveRun.click(pop, R.id.tv_time2);
        // Choosing the custom option again and cancelling its picker must leave tv_time4 selected,
        // with the earlier 2 minutes kept rather than the 5 of tv_time2.
        LiveRun.click(pop, R.id.tv_time4);
        LiveRun.click(LiveRun.popup(), R.id.tv_cancel);
        assertTrue(pop.findViewById(R.id.tv_time4).isSelected());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
        LiveRun.click(pop, R.id.iv_picture);
        LiveRun.click(LiveRun.popup(), R.id.tv_picture);
        File file = new File(room.getCacheDir(), "prize.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        LocalMedia picture = LocalMedia.generateLocalMedia(room, file.getPath());
        picture.setCutPath(file.getPath());
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(List.of(picture)));
        AppRun.pass(java.time.Duration.ofMillis(500));
        LiveRun.click(pop, "确定");
        String body = AppRun.awaitRequest("play/live/lottery/create").body;
        // duration 2 proves the custom length chosen first survived the switch to tv_time2 and the
        // cancelled picker.
        assertTrue(body, body.contains("\"duration\":2"));
        // One second lets the reply to the create request arrive and be handled.
        AppRun.pass(java.time.Duration.ofSeconds(1));
        // the reply carries no data
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // After saving, the form must be detached from the window; the message names the failing
        // case.
        assertFalse("the form stays open", pop.isAttachedToWindow());
    }

    @Test
    public void aTalentShowIsOpened() {
        View pop = play("才艺互动");
        // The 免费 price button opens a price list. Picking 10咖啡 and confirming sets it, and the
        // body carries it as the string "10".
        LiveRun.click(pop, "免费");
        LiveRun.click(LiveRun.popup(), "10咖啡");
        LiveRun.click(LiveRun.popup(), "确定");
        LiveRun.click(pop, R.id.btn_enter);
        String body = AppRun.awaitRequest("play/talentAct/createTalentAct").body;
        assertTrue(body, body.contains("3001") && body.contains("\"kfb\":\"10\""));
        assertEquals("开启成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTruthOrDareGameIsCreated() {
        View pop = play("真心话大冒险");
        assertTrue(AppRun.texts(pop).toString(), AppRun.texts(pop).containsAll(List.of("免惩卡", "不使用")));
        // the penalty-free card is chosen in its setting popup, with its price
        LiveRun.click(pop, "不使用");
        View set = LiveRun.popup();
        LiveRun.click(set, "使用");
        LiveRun.click(set, "确认");
        ((EditText) pop.findViewById(R.id.et_price)).setText("5");
        LiveRun.click(pop, "开启");
        String body = AppRun.awaitRequest("play/trueOrDare/create").body;
        assertTrue(body, body.contains("3001") && body.contains("\"avoidPunish\":1") && body.contains("\"avoidPunishKfb\":5"));
    }

    @Test
    public void aRunningTruthOrDareListsItsRoundsAndIsEnded() {
        // The room of setUp is closed and a new login made, so the room can be reopened with a
        // running game.
        LiveRun.close();
        LiveRun.login();
        // The detail reply gives trueOrDareId td1. The history query (actId=td1) and the end
        // request both use that id, not the t1 of the room data.
        AppRun.BACKEND.put("play/trueOrDare/getLiveActTrueOrDareDetail", "{\"trueOrDareId\":\"td1\"}");
        // Two rounds with punishType 1 and 3, which the list shows as 真心话 and 免惩罚.
        AppRun.BACKEND.put("play/trueOrDare/round/getHistoryList", "[{\"round\":\"1\",\"nickname\":\"小王\",\"punishType\":1},"
                + "{\"round\":\"2\",\"nickname\":\"小李\",\"punishType\":3}]");
        room = LiveAnchorRoomTest.openRoom(",\"liveType\":3,\"deviceType\":0,\"varietyShowVO\":{\"trueOrDareActivity\":{\"actId\":\"t1\"}}");
        View pop = play("真心话大冒险");
        assertEquals("actId=td1", AppRun.awaitRequest("play/trueOrDare/round/getHistoryList").query);
        AppRun.waitUntil(() -> AppRun.texts(pop).containsAll(List.of("小王", "真心话", "小李", "免惩罚")));
        LiveRun.click(pop, "结束");
        // Ending takes a second confirmation in its own popup.
        LiveRun.click(LiveRun.popup(), "立即结束");
        assertTrue(AppRun.awaitRequest("play/trueOrDare/endTrueOrDare").body.contains("td1"));
    }

    @Test
    public void aPkIsLaunchedBetweenTheChosenPlayersWithAChosenGift() {
        // Two gifts with ids 1 and 2, and two members already marked with checkedFlag 1.
        AppRun.BACKEND.put("play/liveActPk/queryPkOptionalInfo", "{\"playGiftList\":[{\"id\":1,\"kfbUnitPrice\":10},{\"id\":2,\"kfbUnitPrice\":99}],"
                + "\"liveMemberList\":[{\"id\":1,\"nickname\":\"红队阿强\",\"checkedFlag\":1},{\"id\":2,\"nickname\":\"蓝队阿美\",\"checkedFlag\":1}]}");
        View pop = play("PK赛");
        // The PK options are loaded for the room as soon as the PK form opens.
        assertEquals("liveBroadcastId=3001", AppRun.awaitRequest("play/liveActPk/queryPkOptionalInfo").query);
        assertTrue(AppRun.texts(pop).toString(), AppRun.texts(pop).containsAll(List.of("10咖妃", "99咖妃")));
        // The hint states the theme's limit of 14 characters.
        assertEquals("填写PK主题，14字以内", ((TextView) pop.findViewById(R.id.et_title)).getHint().toString());
        typeInto(pop, R.id.et_title, "红蓝对决");
        // 99咖妃 is the gift with id 2, which the body sends as the string list ["2"], while member
        // ids go as numbers.
        LiveRun.click(pop, "99咖妃");
        // 多人PK opens the player list, and both players are tapped before 确定. The form then counts
        // them as 已选2人.
        LiveRun.click(pop, "多人PK");
        View players = LiveRun.popup();
        LiveRun.click(players, "红队阿强");
        LiveRun.click(players, "蓝队阿美");
        LiveRun.click(players, "确定");
        assertTrue(AppRun.texts(pop).toString(), AppRun.texts(pop).contains("已选2人"));
        LiveRun.click(pop, "发起PK");
        String body = AppRun.awaitRequest("play/liveActPk/launchPk").body;
        assertTrue(body, body.contains("\"theme\":\"红蓝对决\"") && body.contains("\"selectedIdList\":[1,2]") && body.contains("\"giftIdList\":[\"2\"]")
                && body.contains("3001"));
    }

    @Test
    public void aPkMemberListGivesTheIdsOfTheTappedMembersOnly() {
        // The adapter is built with a null argument and used without a RecyclerView, so only its
        // selection logic runs.
        com.belbeto.member.live2.variety.adapter.PkMemberAdapter members = new com.belbeto.member.live2.variety.adapter.PkMemberAdapter(null);
        List<com.belbeto.member.live2.variety.bean.PkMember> page = new ArrayList<>();
        for (String id : List.of("1", "2", "3")) {
            com.belbeto.member.live2.variety.bean.PkMember member = new com.belbeto.member.live2.variety.bean.PkMember();
            member.id = id;
            page.add(member);
        }
        // Three members with ids 1, 2 and 3 are loaded as one page.
        members.setLoadMoreData2(page, false, 10);
        View row = new View(room);
        // The click handler finds the tapped member through the view's tag, so tagging a bare view
        // with the second member selects just that one.
        row.setTag(page.get(1));
        members.onClick(row);
        assertEquals(List.of("2"), members.getSelectIds());
    }

    @Test
    public void thePlayOptionsAreListed() {
        AppRun.BACKEND.put("play/interactive/getNormalInteractivePlayList", "[{\"id\":\"1\",\"name\":\"才艺表演\"},{\"id\":\"2\",\"name\":\"互动游戏\"}]");
        // The returned popup is not used. The options popup that counts is taken after its list
        // request arrives.
        play("玩法选项");
        AppRun.awaitRequest("play/interactive/getNormalInteractivePlayList");
        View pop = LiveRun.popup();
        androidx.viewpager2.widget.ViewPager2 pages = pop.findViewById(R.id.view_pager2);
        // One page for each of the two plays in the reply.
        assertEquals(2, pages.getAdapter().getItemCount());

        // the first play's options: one more is added, and 确认 waits for its words
        AppRun.BACKEND.put("play/interactive/getInteractivePlayContentList", "[{\"id\":\"o1\",\"playContent\":\"唱歌\"},{\"id\":\"o2\",\"playContent\":\"跳舞\"}]");
        net.lucode.hackware.magicindicator.MagicIndicator tabs = pop.findViewById(R.id.indicator);
        // Tapping the first tab title loads that play's options, with anchorId=2001 in the query.
        AppRun.shown((View) ((net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator) tabs.getNavigator()).getPagerTitleView(0)).performClick();
        assertTrue(AppRun.awaitRequest("play/interactive/getInteractivePlayContentList").query.contains("anchorId=2001"));
        AppRun.waitUntil(() -> AppRun.texts(pop).contains("跳舞"));
        // both rows fit the page (a row took 120dp), each with its edit and delete marks
        RecyclerView rows = pop.findViewById(R.id.recyclerview);
        // The second row's bottom must lie within the list's height, so both rows fit on the page.
        assertTrue(rows.getChildAt(1).getBottom() <= rows.getHeight());
        // Deleting asks for confirmation, and the unbind body names o2, the option of the second
        // row.
        LiveRun.click(rows.getChildAt(1), R.id.iv_del);
        LiveRun.click(LiveRun.popup(), "删除");
        assertTrue(AppRun.awaitRequest("play/interactive/unBindInteractiveContent").body.contains("o2"));
        LiveRun.click(pop, R.id.iv_add);
        View add = LiveRun.popup();
        // The add popup's confirm stays disabled until a title is typed.
        assertFalse(add.findViewById(R.id.tv_confirm).isEnabled());
        ((EditText) add.findViewById(R.id.et_title)).setText("讲笑话");
        LiveRun.click(add, "确认");
        String body = AppRun.awaitRequest("play/interactive/bindInteractiveContent").body;
        // The bound option carries the typed words and the anchor id 2001.
        assertTrue(body, body.contains("讲笑话") && body.contains("2001"));
        LiveRun.click(pop, "取消");
        assertFalse(pop.isShown());
    }

    @Test
    public void aGuestGetsANameplate() {
        AppRun.BACKEND.put("play/live/member/getNameCardList", "[{\"id\":\"m1\",\"nickname\":\"小王\",\"mobile\":\"13900000002\"},"
                + "{\"id\":\"m2\",\"nickname\":\"小李\",\"mobile\":\"13900000003\",\"nameCard\":\"蓝队小李\"}]");
        // more opens the member nameplate popup, which loads the list for room 3001.
        View pop = more("成员铭牌");
        assertEquals("liveBroadcastId=3001", AppRun.awaitRequest("play/live/member/getNameCardList").query);
        // The first row is m1, so renaming through its button sends m1 with the new name.
        typeInto(pop, R.id.btn_rename, "红队小王");
        String body = AppRun.awaitRequest("play/live/member/updateNameCard").body;
        assertTrue(body, body.contains("m1") && body.contains("红队小王"));
        // The title counts the 2 members, and m2 keeps the nameCard it already had.
        assertTrue(AppRun.texts(pop).toString(), AppRun.texts(pop).containsAll(List.of("成员铭牌(2)", "红队小王", "蓝队小李")));
    }

    @Test
    public void aLeaderboardIsSwitchedOn() {
        // Board type 1 starts switched off and type 2 on.
        AppRun.BACKEND.put("play/liveRankListManage/queryByLiveBroadcastId", "[{\"listType\":1,\"listSwitch\":0},{\"listType\":2,\"listSwitch\":1}]");
        LiveRun.click(screen(), "更多");
        LiveRun.click(LiveRun.popup(), "榜单管理");
        View pop = LiveRun.popup();
        assertEquals("liveBroadcastId=3001", AppRun.awaitRequest("play/liveRankListManage/queryByLiveBroadcastId").query);
        List<String> texts = AppRun.texts(pop);
        assertTrue(texts.toString(), texts.containsAll(List.of("观众助力贡献榜", "嘉宾PK排行榜")));
        // Toggling a switch sends setSwitchValue for the room.
        LiveRun.click(pop, R.id.btn_switch);
        String body = AppRun.awaitRequest("play/liveRankListManage/setSwitchValue").body;
        assertTrue(body, body.contains("3001"));
        // the server then shows the room's contribution rank (501), which the anchor opens
        LiveRun.system("2001", 501, "{}");
        // Tapping the rank entry on the room requests play/live/rankBoard for room 3001.
        LiveRun.click(screen(), "贡献榜");
        assertTrue(AppRun.awaitRequest("play/live/rankBoard").query.contains("liveBroadcastId=3001"));

        // the rules of the switched-on board get a second text row and are saved
        LiveRun.click(pop, "编辑规则");
        View rules = LiveRun.next(com.belbeto.member.live2.variety.popu.list.LiveListSetRuleActivity.class).getWindow().getDecorView();
        AppRun.waitUntil(() -> AppRun.texts(rules).contains("添加文字"));
        LiveRun.click(rules, "添加文字");
        RecyclerView rows = rules.findViewById(R.id.recycler);
        // After 添加文字 the new row is child 1 of the list, and its input gets the rule text.
        EditText rule = rows.getChildAt(1).findViewById(R.id.et_input);
        rule.requestFocus();
        rule.setText("前三名送礼物");
        LiveRun.click(rows.getChildAt(1), R.id.iv_up);
        LiveRun.click(rules, "保存");
        String saved = AppRun.awaitRequest("play/liveRankListManage/saveRankListRule").body;
        // The saved rules include the added text and the room id.
        assertTrue(saved, saved.contains("前三名送礼物") && saved.contains("3001"));
    }

    private View more(String entry) {
        // Opens an entry of the 更多 menu and returns the popup it brings up.
        LiveRun.click(screen(), "更多");
        LiveRun.click(LiveRun.popup(), entry);
        return LiveRun.popup();
    }

    @Test
    public void theServicesOfTheRoomListTheirAuctionsAndProjects() {
        // Two services, one switched on and one off. The popup shows both entries.
        AppRun.BACKEND.put("play/liveVarietyServiceAuth/queryByBroadcastId", "[{\"serviceType\":1,\"switchValue\":1},{\"serviceType\":2,\"switchValue\":0}]");
        AppRun.BACKEND.put("play/bidProduct/page", "{\"hasNextPage\":false,\"list\":[{\"productId\":\"b1\",\"productName\":\"签名球衣\",\"bidingStatus\":2},"
                + "{\"productId\":\"b2\",\"productName\":\"限量球鞋\",\"bidingStatus\":4}]}");
        AppRun.BACKEND.put("play/actProject/page", "{\"hasNextPage\":false,\"list\":[{\"productId\":\"p1\",\"productName\":\"包厢套餐\",\"projectStatus\":1,\"inventory\":\"20\"},"
                + "{\"productId\":\"p2\",\"productName\":\"烧烤双人餐\",\"projectStatus\":2,\"inventory\":\"0\"}]}");
        View pop = more("综艺服务");
        assertEquals("liveBroadcastId=3001", AppRun.awaitRequest("play/liveVarietyServiceAuth/queryByBroadcastId").query);
        assertTrue(AppRun.texts(pop).toString(), AppRun.texts(pop).containsAll(List.of("竞价商品", "活动项目")));

        LiveRun.click(pop, "竞价商品");
        // The lot list is paged from pageNum=1 for the room.
        assertTrue(AppRun.awaitRequest("play/bidProduct/page").query.startsWith("liveBroadcastId=3001&pageNum=1"));
        RecyclerView goods = AppRun.shown(LiveRun.popup().findViewById(R.id.recycler));
        // bidingStatus 2 is shown as 未开始 and 4 as 流拍.
        assertTrue(AppRun.texts(goods).toString(), AppRun.texts(goods).containsAll(List.of("签名球衣", "未开始", "限量球鞋", "流拍")));
        // a new lot needs its picture first
        LiveRun.click(LiveRun.popup(), R.id.btn_add);
        // Confirming a new lot with no picture is refused with a toast.
        LiveRun.click(LiveRun.popup(), "确定");
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        // 返回 leaves the new-lot form and btn_close closes the lot list, so more can open the
        // services popup again.
        LiveRun.click(LiveRun.popup(), "返回");
        LiveRun.click(LiveRun.popup(), R.id.btn_close);

        LiveRun.click(more("综艺服务"), "活动项目");
        assertTrue(AppRun.awaitRequest("play/actProject/page").query.startsWith("liveBroadcastId=3001&pageNum=1"));
        RecyclerView projects = AppRun.shown(LiveRun.popup().findViewById(R.id.recycler));
        // projectStatus 1 is shown as 抢购中 and 2 as 下架, with an 编辑 action on the rows.
        assertTrue(AppRun.texts(projects).toString(), AppRun.texts(projects).containsAll(List.of("包厢套餐", "抢购中", "下架", "烧烤双人餐", "编辑")));
    }

    @Test
    public void aRewardRoundIsConfiguredOnceItHasATitleAndAGift() {
        // Two reward rounds: r1 with rotation 2 and r2 with rotation 3.
        AppRun.BACKEND.put("play/live/reward", "[{\"liveRewardId\":\"r1\",\"rotation\":2,\"rewardItems\":[]},{\"liveRewardId\":\"r2\",\"rotation\":3,\"rewardItems\":[]}]");
        AppRun.BACKEND.put("play/playGift/vip/page", "{\"total\":2,\"list\":[{\"playGiftId\":\"g1\",\"name\":\"玫瑰\",\"kfbUnitPrice\":1},{\"playGiftId\":\"g2\",\"name\":\"跑车\",\"kfbUnitPrice\":520}]}");
        View manager = more("打赏管理");
        assertEquals("rewardType=1", AppRun.awaitRequest("play/live/reward").query);
        // The first round, r1, is shown at first as 2次. Tapping the second avatar switches to r2,
        // shown as 3次.
        assertTrue(AppRun.texts(manager).toString(), AppRun.texts(manager).contains("2次"));
        RecyclerView rewards = manager.findViewById(R.id.recyclerview_avatar);
        AppRun.shown(rewards.getChildAt(1)).performClick();
        assertTrue(AppRun.texts(manager).toString(), AppRun.texts(manager).contains("3次"));

        // Confirming the chosen round loads the gift page and opens the configuration popup.
        LiveRun.click(manager, R.id.tv_confirm);
        AppRun.awaitRequest("play/playGift/vip/page");
        View pop = LiveRun.popup();
        // 1/3 pairs the first slot with the 3 rotations of r2.
        assertTrue(AppRun.texts(pop).toString(), AppRun.texts(pop).containsAll(List.of("1/3", "1咖妃", "520咖妃")));
        LiveRun.click(pop, R.id.tv_confirm);
        // The empty name is reported before the missing gift, so the two toasts come in this
        // order.
        assertEquals("请填写打赏名目", ShadowToast.getTextOfLatestToast());

        typeInto(pop, R.id.tv_name, "唱一首歌");
        LiveRun.click(pop, R.id.tv_confirm);
        assertEquals("请选择礼物", ShadowToast.getTextOfLatestToast());
        LiveRun.click(pop, "520咖妃");
        LiveRun.click(pop, R.id.tv_confirm);
        String body = AppRun.awaitRequest("play/live/broadcastReward/create").body;
        // r2 is the round chosen earlier. g2 is the 520咖妃 gift, and rotation 1 is the slot shown
        // as 1/3.
        assertTrue(body, body.contains("\"liveRewardId\":\"r2\"") && body.contains("唱一首歌") && body.contains("\"playGiftId\":\"g2\"")
                && body.contains("\"rotation\":1"));
    }

    @Test
    public void anAssistanceForAGuestIsLaunchedWithItsGifts() {
        AppRun.BACKEND.put("play/liveActAssistance/queryAssistanceOptionalInfo", "{\"playGiftList\":[{\"id\":1,\"kfbUnitPrice\":10},{\"id\":2,\"kfbUnitPrice\":99}],"
                + "\"liveMemberList\":[{\"id\":11,\"nickname\":\"红队阿强\"},{\"id\":12,\"nickname\":\"蓝队阿美\"}]}");
        View pop = play("助力");
        // The assistance options load for room 3001 when the form opens.
        assertEquals("liveBroadcastId=3001", AppRun.awaitRequest("play/liveActAssistance/queryAssistanceOptionalInfo").query);
        List<String> texts = AppRun.texts(pop);
        assertTrue(texts.toString(), texts.containsAll(List.of("10咖妃", "99咖妃")));
        ((EditText) pop.findViewById(R.id.et_assistance_title)).setText("为阿强加油");
        // With a title but no guest, confirm stays disabled.
        assertTrue("confirm without a guest", !pop.findViewById(R.id.tv_confirm).isEnabled());

        LiveRun.click(pop, "单人助力");
        View guests = LiveRun.popup();
        LiveRun.click(guests, "红队阿强");
        LiveRun.click(guests, "确定");
        // The guest popup is closed by now, so the newest popup is the assistance form again and
        // pop is taken anew.
        pop = LiveRun.popup();
        assertTrue(AppRun.texts(pop).toString(), AppRun.texts(pop).contains("已选1人"));
        LiveRun.click(pop, "确定");
        String body = AppRun.awaitRequest("play/liveActAssistance/launchAssistance").body;
        // Both gifts are sent although none was tapped, in either order. duration 3 is not set by
        // the test either.
        assertTrue(body, body.contains("\"theme\":\"为阿强加油\"") && body.contains("\"selectedIdList\":[11]") && body.matches(".*\"giftIdList\":\\[(1,2|2,1)].*")
                && body.contains("\"duration\":3") && body.contains("\"liveBroadcastId\":3001"));
    }

    @Test
    public void theDirectorStationShowsTheDevices() {
        // The room is reopened with deviceType 1 and a mixed-stream address, which gives the
        // director-station entry under 更多.
        LiveRun.close();
        LiveRun.login();
        AppRun.BACKEND.put("play/liveAnchorDevice/queryCasterInfo", "[{\"liveBroadcastId\":\"3001\",\"custName\":\"机位一\",\"pullStream\":\"rtmp://cam/1\",\"selected\":true},"
                + "{\"liveBroadcastId\":\"3001\",\"custName\":\"机位二\",\"pullStream\":\"rtmp://cam/2\"}]");
        room = LiveAnchorRoomTest.openRoom(",\"liveType\":3,\"deviceType\":1,\"varietyShowVO\":{\"mixedFlowAddr\":\"rtmp://live/mix\"}");
        View pop = more("导播台");
        // Devices are queried by anchorId=2001, not by the room id.
        assertEquals("anchorId=2001", AppRun.awaitRequest("play/liveAnchorDevice/queryCasterInfo").query);
        assertTrue(AppRun.texts(pop).toString(), AppRun.texts(pop).containsAll(List.of("机位一", "机位二")));
        // each device shows its preview
        RecyclerView devices = pop.findViewById(R.id.recycler);
        // The second device's row must show its video view.
        AppRun.shown(devices.getChildAt(1).findViewById(R.id.video_view));
        // a camera's controls: 换频, the sound and 更名, each a picture with its word; 更名 asks for the new name
        LiveRun.click(devices.getChildAt(1), "机位二");
        View control = LiveRun.popup();
        assertTrue(AppRun.texts(control).toString(), AppRun.texts(control).containsAll(List.of("换频", "开启声音", "更名")));
        View change = AppRun.shown(control.findViewById(R.id.btn_hm));
        android.graphics.Rect seen = new android.graphics.Rect();
        // The visible rect of 换频 must be as wide as the button, so it is not cut by the screen
        // edge.
        assertTrue("换频 off the screen", change.getGlobalVisibleRect(seen) && seen.width() == change.getWidth());
        LiveRun.click(control, R.id.btn_gm);
        // 更名 opens a text popup that starts with the device's current name.
        assertTrue(AppRun.texts(LiveRun.popup()).toString(), AppRun.texts(LiveRun.popup()).contains("机位二"));
    }

    /** On a phone with an on-screen navigation bar (no menu key, no back key): the room turns landscape and 更名's text entry opens with its 确认. */
    @Test
    public void aDeviceIsRenamedInTheLandscapeRoomWithTheNavigationBarShown() {
        // A fresh room with the director-station data, as in theDirectorStationShowsTheDevices.
        LiveRun.close();
        LiveRun.login();
        AppRun.BACKEND.put("play/liveAnchorDevice/queryCasterInfo", "[{\"liveBroadcastId\":\"3001\",\"custName\":\"机位一\",\"pullStream\":\"rtmp://cam/1\",\"selected\":true},"
                + "{\"liveBroadcastId\":\"3001\",\"custName\":\"机位二\",\"pullStream\":\"rtmp://cam/2\"}]");
        room = LiveAnchorRoomTest.openRoom(",\"liveType\":3,\"deviceType\":1,\"varietyShowVO\":{\"mixedFlowAddr\":\"rtmp://live/mix\"}");
        ShadowViewConfiguration.setHasPermanentMenuKey(false); // and Robolectric's device has no back key
        // The room asks for landscape itself; LiveRun.turn then applies that configuration before
        // any popup opens.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, room.getRequestedOrientation());
        LiveRun.turn(room, "land");
        View pop = more("导播台");
        LiveRun.click(((RecyclerView) pop.findViewById(R.id.recycler)).getChildAt(1), "机位二");
        LiveRun.click(LiveRun.popup(), R.id.btn_gm);
        View input = LiveRun.popup();
        // The rename input must be shown and prefilled with 机位二, with its 确认 button shown too.
        assertEquals("机位二", ((TextView) AppRun.shown(input.findViewById(R.id.et_content))).getText().toString());
        assertEquals("确认", ((TextView) AppRun.shown(input.findViewById(R.id.tv_confirm))).getText().toString());
    }

    @Test
    public void theVenueOfTheLiveIsShownAndClosed() {
        AppRun.BACKEND.put("play/liveBroadcast/getBroadcastInfo", "{\"actPlaceAddr\":\"滨江路8号\",\"actPlaceLat\":30.25,\"actPlaceLng\":120.16}");
        View pop = more("场次信息");
        // This query uses the key broadcastId rather than liveBroadcastId.
        assertEquals("broadcastId=3001", AppRun.awaitRequest("play/liveBroadcast/getBroadcastInfo").query);
        assertTrue(AppRun.texts(pop).toString(), AppRun.texts(pop).containsAll(List.of("场次信息", "活动地址", "滨江路8号")));
        // The close icon must take the venue popup off the screen.
        LiveRun.click(pop, R.id.iv_close);
        assertFalse(pop.isShown());
    }

    @Test
    public void aHeartMatchIsOpenedForItsFirstRound() {
        // Female 11 is selected and male 21 is not.
        AppRun.BACKEND.put("play/impressedMatch/listLastOffSiteMember", "{\"femaleList\":[{\"memberId\":\"11\",\"isSelected\":1}],"
                + "\"maleList\":[{\"memberId\":\"21\",\"isSelected\":0}]}");
        View pop = play("心动匹配");
        assertEquals("liveBroadcastId=3001", AppRun.awaitRequest("play/impressedMatch/listLastOffSiteMember").query);
        // The form opens at round 1, with 已选1人 counting only the selected member.
        assertTrue(AppRun.texts(pop).toString(), AppRun.texts(pop).containsAll(List.of("匹配轮数", "1", "已选1人", "免费")));
        LiveRun.click(pop, "免费");
        // 5咖啡 becomes viewResultKfb 5.
        LiveRun.click(LiveRun.popup(), "5咖啡");
        LiveRun.click(pop, "开启");
        String body = AppRun.awaitRequest("play/impressedMatch/begin").body;
        // Only member 11 is sent. Its id comes as the string "11" but goes as the number 11.
        assertTrue(body, body.contains("\"round\":1") && body.contains("\"offSiteMemberIdList\":[11]") && body.contains("\"viewResultKfb\":5")
                && body.contains("3001"));
    }

    @Test
    public void aMeetupChannelIsOpenedWithItsSignUpPrice() {
        View pop = play("空降现场");
        assertTrue(AppRun.texts(pop).toString(), AppRun.texts(pop).contains("空降现场"));
        LiveRun.click(pop, "免费");
        // The sign-up price 5咖妃 is sent as the number 5.
        LiveRun.click(LiveRun.popup(), "5咖妃");
        LiveRun.click(pop, R.id.btn_enter);
        String body = AppRun.awaitRequest("play/offSite/begin").body;
        assertTrue(body, body.contains("3001") && body.contains("\"kfb\":5"));
    }

    @Test
    public void cpPairingIsRefusedWithTheServersReason() {
        // The check replies with a plain string, which is shown in the popup that opens.
        AppRun.BACKEND.put("play/team/cp/check", "\"当前没有可组队的嘉宾\"");
        play("组队");
        assertEquals("liveBroadcastId=3001", AppRun.awaitRequest("play/team/cp/check").query);
        assertTrue(AppRun.texts(LiveRun.popup()).contains("当前没有可组队的嘉宾"));
    }

    @Test
    public void aCpPairIsAddedFromTheResult() {
        // Two matched pairs with bizType 1 and 2, and the result lists both.
        AppRun.BACKEND.put("play/liveActAssistance/queryAssistanceOptionalInfo", "{\"impressedMatchList\":["
                + "{\"bizType\":1,\"memberNickname\":\"阿强\",\"selectedMemberNickname\":\"阿美\"},{\"bizType\":2,\"memberNickname\":\"小李\",\"selectedMemberNickname\":\"小赵\"}]}");
        AppRun.BACKEND.put("play/team/cp/member/list", "{\"femaleList\":[{\"memberId\":\"11\",\"nickname\":\"小红\"},{\"memberId\":\"12\",\"nickname\":\"小芳\"}],"
                + "\"maleList\":[{\"memberId\":\"21\",\"nickname\":\"小明\"}]}");
        View result = play("组队");
        assertTrue(AppRun.texts(result).toString(), AppRun.texts(result).containsAll(List.of("阿强", "阿美", "小李", "小赵")));

        LiveRun.click(result, R.id.btn_add);
        View list = LiveRun.popup();
        LiveRun.click(list, "小红");
        LiveRun.click(list, R.id.btn_enter);
        // One member alone sends no add request. A second one is needed.
        assertTrue(AppRun.BACKEND.requests("play/team/cp/add").isEmpty());
        LiveRun.click(list, "小明");
        LiveRun.click(list, R.id.btn_enter);
        String body = AppRun.awaitRequest("play/team/cp/add").body;
        // The first pick, 11, goes as memberId and the second, 21, as secondMemberId.
        assertTrue(body, body.contains("\"memberId\":\"11\"") && body.contains("\"secondMemberId\":\"21\"") && body.contains("3001"));
        // The result list is fetched twice, so adding a pair fetches it again after the first
        // load.
        assertEquals(2, AppRun.BACKEND.requests("play/liveActAssistance/queryAssistanceOptionalInfo").size());
    }

    @Test
    public void aNewLotTakesADecimalCount() {
        AppRun.BACKEND.put("play/liveVarietyServiceAuth/queryByBroadcastId", "[{\"serviceType\":1,\"switchValue\":1}]");
        AppRun.BACKEND.put("play/bidProduct/page", "{\"hasNextPage\":false,\"list\":[{\"productId\":\"b1\",\"productName\":\"签名球衣\",\"bidingStatus\":2}]}");
        LiveRun.click(more("综艺服务"), "竞价商品");
        LiveRun.click(LiveRun.popup(), R.id.btn_add);
        RecyclerView rows = AppRun.shown(LiveRun.popup().findViewById(R.id.recycler));
        // Position 5 may lie off screen. Scrolling and passing 200 ms lets its row be bound before
        // it is looked up.
        rows.scrollToPosition(5);
        AppRun.pass(java.time.Duration.ofMillis(200));
        View count = rows.findViewHolderForAdapterPosition(5).itemView;
        // The count field opens a text popup like the other fields.
        LiveRun.click(count, R.id.edt_title);
        View input = LiveRun.popup();
        ((EditText) input.findViewById(R.id.et_content)).setText("2.5");
        LiveRun.click(input, R.id.tv_confirm);
        // The holder is looked up again after confirming, since the list may have rebound the row.
        // 2.5 must be kept, not rounded or refused.
        assertEquals("2.5", ((TextView) rows.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.edt_title)).getText().toString());
    }

    @Test
    public void aSecondProjectEditedWithTheSameFormShowsItsParticipants() {
        LiveBiddingDataFactory form = new LiveBiddingDataFactory();
        // The join options are loaded before any project data is built from this form.
        form.getJoinData();
        LiveProjectBean first = new LiveProjectBean();
        first.setJoinType(1);
        first.setServiceProvider(1);
        // Row 8 holds the join audience: joinType 1 gives 所有观众可参与.
        assertEquals("所有观众可参与", form.getProjectData(first, true).get(8).getContent());
        LiveProjectBean second = new LiveProjectBean();
        second.setJoinType(3);
        second.setServiceProvider(2);
        // The same form, reused for a second project, must show that project's own values:
        // joinType 3 gives 已关注的粉丝, and serviceProvider 2 gives 商户 in the last row.
        List<LiveBiddingCreateListBean> rows = form.getProjectData(second, true);
        assertEquals("已关注的粉丝", rows.get(8).getContent());
        assertEquals("商户", rows.get(rows.size() - 1).getContent());
    }
}
