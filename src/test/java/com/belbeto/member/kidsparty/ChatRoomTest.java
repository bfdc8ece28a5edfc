/*
 * Drives the kids' party chat room under Robolectric by putting canned JSON answers into BACKEND
 * and opening the room, either directly or from the detail screen. The tests then work the chat
 * input, the tools sheet, the more sheet and the message list. Group messages and custom payloads
 * are injected through V2TIMManager, and each outgoing request is caught with AppRun.awaitRequest
 * and checked by its query or body. setUp logs the same user into the app and into IM before every
 * test. AppRun.pass and waitUntil let posted work and answers land before each assertion.
 */
package com.belbeto.member.kidsparty;

import static com.belbeto.member.AppRun.BACKEND;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.im.helper.IMHelper;
import com.belbeto.member.kidsparty.adapter.KidsPartyImMsgAdapter;
import com.belbeto.member.kidsparty.view.AuditSignUpListActivity;
import com.belbeto.member.kidsparty.view.KidsPartyChatRoomActivity;
import com.belbeto.member.kidsparty.view.KidsPartyVoteActivity;
import com.belbeto.member.kidsparty.widget.act.KidsPartyActivityIconLinearLayout;
import com.contrarywind.view.WheelView;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

/** The activity's chat room on the IM stand-in, its vote and its chain list. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomTest {

    /**
     * Builds the room answer for act 71 in group g71, in which only userType varies; tests that
     * use the organiser tools pass 1 and the parent-side tests pass 2. The applySuccessNum of 2 is
     * the participant count chatWithTheGroup expects, and the nickname of vipId 501 is among the
     * texts it waits for.
     */
    static String room(int userType) {
        return "{\"actId\":\"71\",\"groupId\":\"g71\",\"vipId\":\"7\",\"title\":\"Forest picnic\",\"actStatus\":3,\"userType\":" + userType + ","
                + "\"actTypes\":[\"Outdoor\"],\"content\":[{\"type\":1,\"content\":\"Bring a hat\"}],"
                + "\"statisticsVO\":{\"applySuccessNum\":2,\"applyNumLimit\":20,\"signInNum\":1},"
                + "\"childActVipList\":[{\"id\":\"1\",\"vipId\":\"9\",\"nickname\":\"Mum\"},{\"id\":\"2\",\"vipId\":\"501\",\"nickname\":\"Tom's dad\"}]}";
    }

    /**
     * Kids.loggedIn resets the app to a fresh install with a stored session for vip 9, and
     * IMHelper then logs that same user 9 into IM.
     */
    @Before
    public void setUp() {
        Kids.loggedIn();
        IMHelper.login("9", "sig");
    }

    /**
     * The room answer goes into BACKEND before the activity is built, so it is already there when
     * the room request goes out during setup; actId 71 travels in the intent, and the helper
     * returns only once the request has been seen.
     */
    private static KidsPartyChatRoomActivity openRoom(int userType) {
        BACKEND.put("play/childAct/room", room(userType));
        KidsPartyChatRoomActivity chat = Robolectric.buildActivity(KidsPartyChatRoomActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                KidsPartyChatRoomActivity.class).putExtra("actId", "71")).setup().get();
        AppRun.awaitRequest("play/childAct/room");
        return chat;
    }

    /**
     * The payload is delivered to g71 as UTF-8 bytes, and 300 ms are let pass so the room can
     * handle it before the caller checks the screen.
     */
    private static void push(String json) {
        V2TIMManager.getInstance().deliverGroupCustomData("g71", json.getBytes(StandardCharsets.UTF_8));
        AppRun.pass(java.time.Duration.ofMillis(300));
    }

    @Test
    public void chatWithTheGroup() {
        // A message from 501 is already in g71 before the room opens, so it must appear among the
        // history the room loads.
        V2TIMManager.getInstance().deliverMessage(V2TIMManager.getMessageManager().createTextMessage("See you at nine"), "501", "g71");
        // Reuses the sign-up test's detail answer, edited to applyStatus 2, actStatus 3 (the
        // room's value) and with signIn true inserted ahead of applyNumLimit; with this answer the
        // detail screen offers tvTakeIn.
        BACKEND.put("play/childAct/detail", ActDetailSignUpTest.DETAIL.replace("\"applyStatus\":-1", "\"applyStatus\":2")
                .replace("\"actStatus\":1", "\"actStatus\":3").replace("\"applyNumLimit\"", "\"signIn\":true,\"applyNumLimit\""));
        BACKEND.put("play/childAct/room", room(2));
        // An empty ask list, so the detail screen's question request also gets an answer.
        BACKEND.put("play/childActMessage/actAskList", "{\"total\":0,\"list\":[]}");
        ActDetailSignUpTest.openDetail().findViewById(R.id.tvTakeIn).performClick();
        AppRun.pass(java.time.Duration.ofMillis(300));
        // The detail screen starts the room itself, so startNext takes that started activity
        // instead of building one.
        KidsPartyChatRoomActivity chat = AppRun.startNext(KidsPartyChatRoomActivity.class);
        AppRun.awaitRequest("play/childAct/room");
        Kids.shows(chat.getWindow().getDecorView(), "Forest picnic", "#Outdoor  ", "Bring a hat", "2人参与", "Tom's dad");
        // endsWith allows other text before the message body in the same view.
        assertTrue(AppRun.texts(chat.getWindow().getDecorView()).stream().anyMatch(t -> t.endsWith("See you at nine")));

        // With nothing typed, ivSend answers with the empty-content toast.
        chat.findViewById(R.id.tvSendMsg).performClick();
        View input = Kids.dialog();
        input.findViewById(R.id.ivSend).performClick();
        assertEquals("发送的内容不能为空", Kids.toast());
        ((EditText) input.findViewById(R.id.edtMsg)).setText("We bring juice");
        input.findViewById(R.id.ivSend).performClick();
        // The text is sent to play/detect/text first, and the query carries it URL-encoded with
        // spaces as %20.
        assertTrue(AppRun.awaitRequest("play/detect/text").query.contains("We%20bring%20juice"));
        // A reply from 501 arrives after the send; the wait needs both the typed text and the
        // reply on screen, two matches in all.
        V2TIMManager.getInstance().deliverMessage(V2TIMManager.getMessageManager().createTextMessage("Great!"), "501", "g71");
        AppRun.pass(java.time.Duration.ofMillis(500));
        AppRun.waitUntil(() -> AppRun.texts(chat.getWindow().getDecorView()).stream().filter(t -> t.endsWith("We bring juice") || t.endsWith("Great!")).count() == 2);
    }

    @Test
    public void organiserStartsAVoteAndAParentVotes() {
        // Opens the room with userType 1, as every test that uses the tools button does.
        KidsPartyChatRoomActivity chat = openRoom(1);
        AppRun.shown(chat.findViewById(R.id.ivInteraAtiveTools)).performClick();
        View tools = Kids.dialog();
        // Kids.shows waits until all four tool labels are present.
        Kids.shows(tools, "投票", "接龙", "抽奖", "直播");
        // the tools lie on a white sheet of their own at the window's foot, each a picture over its word
        RecyclerView grid = Kids.find(tools, RecyclerView.class).get(0);
        // The grid's parent is the sheet; its bottom in window coordinates, at[1] plus its height,
        // must equal the dialog's height for the sheet to sit at the foot.
        View sheet = (View) grid.getParent();
        int[] at = new int[2];
        sheet.getLocationInWindow(at);
        assertTrue(sheet.getBackground() != null && at[1] + sheet.getHeight() == tools.getHeight());
        View voteTool = grid.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(AppRun.shown(voteTool.findViewById(R.id.img)).getBottom() <= AppRun.shown(voteTool.findViewById(R.id.tv)).getTop());
        // Grid position 0 is the vote tool; the chain test taps position 1 and the lottery helper
        // position 2.
        Kids.tapRow(grid, 0, 0);
        View create = Kids.dialog();
        RecyclerView options = create.findViewById(R.id.recyclerView);
        // Two option rows are filled; each pass waits for at least two bound rows before its
        // lookup, and the name field is focused before its text is set, as a user typing would.
        for (int i = 0; i < 2; i++) {
            AppRun.waitUntil(() -> options.getChildCount() >= 2);
            EditText name = Kids.find(options.getChildAt(i), EditText.class).get(0);
            name.requestFocus();
            name.setText(i == 0 ? "Soup" : "Pizza");
        }
        create.findViewById(R.id.tv_time).performClick();
        View time = Kids.dialog();
        AppRun.pass(java.time.Duration.ofMillis(200));
        // Moves the third wheel one item below its centre; Kids.tapWheel takes an item as 32
        // scaled pixels, so at a scaled density of 2 the tap lands 64 px under the middle.
        Kids.tapWheel(Kids.find(time, WheelView.class).get(2), 1);
        time.findViewById(R.id.tv_save).performClick();
        create.findViewById(R.id.tv_confirm).performClick();
        // The create body must carry the room's actId and title along with both option names.
        String body = AppRun.awaitRequest("play/childActVote/create").body;
        assertTrue(body, body.contains("\"actId\":\"71\"") && body.contains("\"title\":\"Forest picnic\"") && body.contains("Soup") && body.contains("Pizza"));
        assertEquals("投票发起成功", Kids.toast());

        // the server tells the group that a vote started
        push("{\"notifyType\":604,\"notifyContent\":\"{\\\"voteId\\\":\\\"v1\\\"}\"}");
        // After the payload, the icon row holds exactly one child, which is then tapped to open
        // the vote.
        KidsPartyActivityIconLinearLayout icons = chat.findViewById(R.id.layout_activity_icon);
        assertEquals(1, icons.getChildCount());
        // The vote detail as a parent sees it (userType 2), with two choices at 3 and 5 votes; the
        // screen numbers them with two-digit prefixes, 01 and 02.
        BACKEND.put("play/childActVote/getChildVoteDetail", "{\"voteId\":\"v1\",\"title\":\"Lunch?\",\"voteStatus\":1,\"userType\":2,\"endTime\":\"2024-05-25 12:00:00\","
                + "\"selectList\":[{\"selectId\":\"s1\",\"name\":\"Sandwiches\",\"voteNum\":3},{\"selectId\":\"s2\",\"name\":\"Pizza\",\"voteNum\":5}]}");
        AppRun.shown(icons.getChildAt(0)).performClick();
        KidsPartyVoteActivity vote = AppRun.startNext(KidsPartyVoteActivity.class);
        AppRun.awaitRequest("play/childActVote/getChildVoteDetail");
        AppRun.pass(java.time.Duration.ofMillis(300));
        Kids.shows(vote.getWindow().getDecorView(), "Lunch?", "01 Sandwiches", "02 Pizza", "5票", "投票");
        // Row 1 is s2, so the vote body must hold v1 and s2 and not s1: only the tapped choice is
        // sent.
        Kids.tapRow(vote.findViewById(R.id.recyclerview), 1, 0);
        AppRun.shown(vote.findViewById(R.id.tv_vote)).performClick();
        body = AppRun.awaitRequest("play/childActVote/vote").body;
        assertTrue(body, body.contains("v1") && body.contains("s2") && !body.contains("s1"));
    }

    @Test
    public void organiserStartsAChainListAndAParentJoins() {
        KidsPartyChatRoomActivity chat = openRoom(1);
        AppRun.shown(chat.findViewById(R.id.ivInteraAtiveTools)).performClick();
        // Position 1 of the tools grid opens the chain form.
        Kids.tapRow(Kids.find(Kids.dialog(), RecyclerView.class).get(0), 1, 0);
        View create = Kids.dialog();
        // Pressing btn_add before a title is typed shows a dialog asking for the title instead of
        // sending.
        create.findViewById(R.id.btn_add).performClick();
        Kids.shows(Kids.dialog(), "请填写接龙主题");
        ((EditText) create.findViewById(R.id.edt_title)).setText("Who brings what");
        create.findViewById(R.id.tv_time_content).performClick();
        View time = Kids.dialog();
        AppRun.pass(java.time.Duration.ofMillis(200));
        // a month on as well as a day: on a month's last day the day wheel has no later day
        Kids.tapWheel(Kids.find(time, WheelView.class).get(1), 1);
        Kids.tapWheel(Kids.find(time, WheelView.class).get(2), 1);
        time.findViewById(R.id.tv_save).performClick();
        // type_input adds one text field; waiting for exactly one bound row makes sure its
        // EditText exists before the lookup.
        AppRun.shown(create.findViewById(R.id.type_input)).performClick();
        RecyclerView fields = create.findViewById(R.id.recycler);
        AppRun.waitUntil(() -> fields.getChildCount() == 1);
        EditText field = Kids.find(fields.getChildAt(0), EditText.class).get(0);
        field.requestFocus();
        field.setText("Dish");
        // The same btn_add, pressed once the title, time and field are set, now sends createChain.
        AppRun.shown(create.findViewById(R.id.btn_add)).performClick();
        String body = AppRun.awaitRequest("play/childActChain/createChain").body;
        assertTrue(body, body.contains("\"title\":\"Who brings what\"") && body.contains("\"title\":\"Dish\"") && body.contains("\"actId\":\"71\""));

        // The payload names chain c9, and its detail answer is registered before the icon is
        // tapped, so it is ready when the join dialog asks for it.
        push("{\"notifyType\":611,\"notifyContent\":\"{\\\"chainId\\\":\\\"c9\\\"}\"}");
        BACKEND.put("play/childActChain/getChainDetail", "{\"id\":\"c9\",\"title\":\"Who brings what\",\"chainStatus\":1,\"joinNum\":1,\"limitNum\":\"不限\",\"beginTime\":\"2024-05-25 09:00:00\",\"endTime\":\"2024-05-25 18:00:00\","
                + "\"chainContent\":[{\"type\":1,\"title\":\"Dish\"}],\"partyList\":[{\"nickname\":\"Tom's dad\",\"chainContent\":[{\"type\":1,\"title\":\"Dish\",\"content\":\"Cake\"}]}]}");
        KidsPartyActivityIconLinearLayout icons = chat.findViewById(R.id.layout_activity_icon);
        AppRun.shown(icons.getChildAt(0)).performClick();
        View join = Kids.dialog();
        AppRun.awaitRequest("play/childActChain/getChainDetail");
        // The expected texts come from c9's detail: its title, the join count of 1, the single
        // party entry and the one field Dish, numbered from 1.
        Kids.shows(join, "接龙主题：Who brings what", "已有1人参与", "已参与(1)", "1.Dish", "参与接龙");
        // the join button (the fill-in rows hold views of the same id)
        View joinButton = Kids.find(join, TextView.class).stream().filter(v -> v.getId() == R.id.btn_add).findFirst().get();
        // Joining with the field empty only shows a toast; content must be typed first.
        AppRun.shown(joinButton).performClick();
        assertEquals("请先填写内容再参与", Kids.toast());
        // recycler_content holds the fill-in rows, and its first EditText belongs to the Dish
        // field.
        EditText mine = Kids.find(join.findViewById(R.id.recycler_content), EditText.class).get(0);
        mine.requestFocus();
        mine.setText("Fruit salad");
        joinButton.performClick();
        body = AppRun.awaitRequest("play/childActChain/joinChain").body;
        assertTrue(body, body.contains("\"chainId\":\"c9\"") && body.contains("Fruit salad"));
    }

    @Test
    public void organiserStartsALottery() throws Exception {
        // With a price of 50 the body must hold 5000, a hundred times the typed value, and a
        // duration of 5 once tv_time2 has been tapped.
        String body = createLottery("50");
        assertTrue(body, body.contains("\"prizeName\":\"Kite\"") && body.contains("\"duration\":5") && body.contains("5000") && body.contains("\"actId\":\"71\""));
    }

    @Test
    public void aPrizeWorthCentsIsSentInWholeCents() throws Exception {
        // 19.99 must be sent as "1999"; in double arithmetic 19.99 times 100 is
        // 1998.9999999999998, so a truncated result would read 1998.
        String body = createLottery("19.99");
        assertTrue(body, body.contains("\"prizeValue\":\"1999\""));
    }

    /**
     * Shared by both lottery tests: enters the name Kite, the given price and a count of 2, taps a
     * time, attaches a picture, confirms and returns the create body.
     */
    private static String createLottery(String price) throws Exception {
        KidsPartyChatRoomActivity chat = openRoom(1);
        AppRun.shown(chat.findViewById(R.id.ivInteraAtiveTools)).performClick();
        // Position 2 of the tools grid opens the lottery form.
        Kids.tapRow(Kids.find(Kids.dialog(), RecyclerView.class).get(0), 2, 0);
        View create = Kids.dialog();
        ((EditText) create.findViewById(R.id.et_name)).setText("Kite");
        ((EditText) create.findViewById(R.id.et_price)).setText(price);
        ((EditText) create.findViewById(R.id.et_count)).setText("2");
        AppRun.shown(create.findViewById(R.id.tv_time2)).performClick();
        // Even with the name, price, count and time set, tv_confirm stays disabled until a picture
        // is attached.
        assertFalse("confirm without a prize picture", create.findViewById(R.id.tv_confirm).isEnabled());
        // the prize picture, picked in the gallery
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_MEDIA_IMAGES);
        AppRun.shown(create.findViewById(R.id.iv_picture)).performClick();
        // tv_picture in the chooser dialog opens the gallery selector.
        AppRun.shown(Kids.dialog().findViewById(R.id.tv_picture)).performClick();
        // An 8 by 8 JPEG is written to the cache dir to act as the picked file.
        java.io.File file = new java.io.File(chat.getCacheDir(), "prize.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, out);
        }
        // The selector's result listener is called directly with a LocalMedia whose crop path is
        // that same file, as if the user had picked and cropped it.
        com.luck.picture.lib.entity.LocalMedia picture = com.luck.picture.lib.entity.LocalMedia.generateLocalMedia(chat, file.getPath());
        picture.setCutPath(file.getPath());
        com.luck.picture.lib.config.SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new java.util.ArrayList<>(java.util.List.of(picture)));
        // Lets the picture result be handled before confirm is looked up and tapped.
        AppRun.pass(java.time.Duration.ofMillis(500));
        AppRun.shown(create.findViewById(R.id.tv_confirm)).performClick();
        return AppRun.awaitRequest("play/childLottery/create").body;
    }

    @Test
    public void theOrganisersMoreSheetOpensTheSignUpsToReview() {
        // Two sign-ups to review, registered before the room opens.
        BACKEND.put("play/childActAudi/list", "{\"total\":2,\"list\":[{\"vipId\":\"501\",\"nickname\":\"Tom's mum\"},{\"vipId\":\"502\",\"nickname\":\"Amy's dad\"}]}");
        KidsPartyChatRoomActivity chat = openRoom(1);
        AppRun.shown(chat.findViewById(R.id.ivPlayMore)).performClick();
        // Position 0 of the more sheet opens AuditSignUpListActivity, which then must show its
        // title, both tab labels and both nicknames.
        Kids.tapRow(Kids.find(Kids.dialog(), RecyclerView.class).get(0), 0, 0);
        AuditSignUpListActivity list = AppRun.startNext(AuditSignUpListActivity.class);
        Kids.shows(list.getWindow().getDecorView(), "审核名单", "报名", "取消报名", "Tom's mum", "Amy's dad");
        // the bar's back at the top closes it
        AppRun.shown(list.findViewById(R.id.tool_back)).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void aMessageWithSensitiveWordsIsNotSent() {
        // The detection request fails with status 500 and a message; the room must show its own
        // toast instead and leave the text unsent.
        BACKEND.fail("play/detect/text", 500, "含敏感词");
        KidsPartyChatRoomActivity chat = openRoom(2);
        chat.findViewById(R.id.tvSendMsg).performClick();
        View input = Kids.dialog();
        ((EditText) input.findViewById(R.id.edtMsg)).setText("bad words");
        input.findViewById(R.id.ivSend).performClick();
        AppRun.awaitRequest("play/detect/text");
        // The toast only appears once the failed answer is handled, so it is awaited before being
        // compared.
        AppRun.waitUntil(() -> Kids.toast() != null);
        assertEquals("评论含敏感内容，请重新输入", Kids.toast());
        // No view under the window may end with the refused text.
        assertTrue(AppRun.texts(chat.getWindow().getDecorView()).stream().noneMatch(t -> t.endsWith("bad words")));
    }

    @Test
    public void olderHistoryLoadsPastTheSecondPage() {
        // Seventy messages from 501 fill the group history before the room opens.
        for (int i = 1; i <= 70; i++) {
            V2TIMManager.getInstance().deliverMessage(V2TIMManager.getMessageManager().createTextMessage("Note " + i), "501", "g71");
        }
        KidsPartyChatRoomActivity chat = openRoom(2);
        RecyclerView messages = chat.findViewById(R.id.recycleViewMsg);
        // Waits until at least 30 rows have loaded from the history.
        AppRun.waitUntil(() -> messages.getAdapter().getItemCount() >= 30);
        com.chad.library.adapter.base.module.BaseLoadMoreModule more = ((KidsPartyImMsgAdapter) messages.getAdapter()).getLoadMoreModule();
        // onLoadMore is called on the activity directly to fetch the older page, then 500 ms are
        // let pass for the answer.
        chat.onLoadMore();
        AppRun.pass(java.time.Duration.ofMillis(500));
        // a full page of history leaves load-more open for the page before it
        assertTrue(more.getLoadMoreStatus() != com.chad.library.adapter.base.loadmore.LoadMoreStatus.End);
    }
}
