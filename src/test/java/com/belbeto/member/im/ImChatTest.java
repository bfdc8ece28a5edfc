/*
 * Robolectric tests of the IM screens: the message tab's conversation list, one-to-one and group
 * chats, and a group's own page. setUp stores an app session for user 1001 and logs V2TIMManager
 * in as vip_prod_1001; each test then puts groups, roles and incoming messages into V2TIMManager
 * and replies into AppRun.BACKEND before opening a screen. Static helpers deliver incoming text,
 * find a view by type in a tree, read history through the callback API, type and send in an open
 * chat, open the message tab and tap a conversation by title. SDK callbacks and UI posts only run
 * as AppRun.pass advances the clock, so every read waits after a pass.
 */
package com.belbeto.member.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.base.MainActivity;
import com.belbeto.member.base.MainTabLayout;
import com.belbeto.member.im.conversation.ui.page.C2CChatActivity;
import com.belbeto.member.im.conversation.ui.page.GroupChatActivity;
import com.belbeto.member.im.conversation.ui.view.ConversationLayout;
import com.belbeto.member.im.helper.IMHelper;
import com.belbeto.member.match.Ui;
import com.belbeto.member.im.page.GroupDetailActivity;
import com.belbeto.member.im.tuichat.ui.view.TitleBarLayout;
import com.belbeto.member.im.tuichat.ui.view.input.TIMMentionEditText;
import com.belbeto.member.im.tuichat.ui.view.input.inputmore.InputMoreLayout;
import com.belbeto.member.login.ActLogin;
import com.belbeto.member.tool.CacheHelp;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * After login (app session + IM login), the message tab lists the IM conversations; a
 * one-to-one chat and a group chat open from it and send; the group chat opens the group's page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // a tall screen: the IM stand-in keeps the conversations of earlier tests
public class ImChatTest {

    /**
     * The session id 1001 matches the IM user vip_prod_1001, the sender expected on this user's
     * own sent messages.
     */
    @Before
    public void setUp() {
        AppRun.freshInstall();
        CacheHelp.instance().createLifeDefaultAddress();
        CacheHelp.instance().setData("tok-1", "1001", "13800000000", "", "me", "Me", 1);
        IMHelper.login("vip_prod_1001", "sig-1001");
        // Lets the IM login callback run before any test delivers or opens a chat.
        AppRun.pass(Duration.ofMillis(100));
    }

    /**
     * A null group delivers a one-to-one message from sender; a group id delivers it into that
     * group.
     */
    static void deliver(String text, String sender, String group) {
        V2TIMManager.getInstance().deliverMessage(V2TIMManager.getMessageManager().createTextMessage(text), sender, group);
    }

    /**
     * Depth-first search in child order: the root itself is returned if it matches, otherwise the
     * first match found; null when nothing matches, which callers dereference, so a missing view
     * fails with NullPointerException.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** What the IM stand-in holds for a one-to-one chat, newest first, as "sender:text". */
    static List<String> c2cHistory(String peer) {
        return history(null, peer);
    }

    /**
     * Group history, newest first, in the same "sender:text" form as c2cHistory.
     */
    static List<String> history(String group) {
        return history(group, null);
    }

    /**
     * Reads up to 20 messages; an error leaves the list empty rather than failing, and the 50 ms
     * pass lets the callback fill the list before it is returned.
     */
    private static List<String> history(String group, String peer) {
        List<String> out = new ArrayList<>();
        V2TIMValueCallback<List<V2TIMMessage>> callback = new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> list) {
                // Messages without a text element, such as custom cards, are skipped.
                for (V2TIMMessage m : list) if (m.getTextElem() != null) out.add(m.getSender() + ":" + m.getTextElem().getText());
            }

            @Override
            public void onError(int code, String desc) {
            }
        };
        // A non-null group wins; peer is used only when group is null.
        if (group != null) V2TIMManager.getMessageManager().getGroupHistoryMessageList(group, 20, null, callback);
        else V2TIMManager.getMessageManager().getC2CHistoryMessageList(peer, 20, null, callback);
        AppRun.pass(Duration.ofMillis(50));
        return out;
    }

    /**
     * Clicks every touchable TextView reading 发送; if none is present the text stays in the input
     * and nothing is sent.
     */
    static void typeAndSend(View chat, String text) {
        TIMMentionEditText input = find(chat, TIMMentionEditText.class);
        input.setText(text);
        for (View v : chat.getTouchables()) {
            if (v instanceof TextView && "发送".contentEquals(((TextView) v).getText())) v.performClick();
        }
        // 300 ms lets the send callback run and the message list show the new message.
        AppRun.pass(Duration.ofMillis(300));
    }

    /** MainActivity, then a tap on the message tab; answers the tab's conversation list. */
    static ConversationLayout openMessageTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Two seconds pass before the tab tap, which MainActivity's tab bar would otherwise drop
        // as too soon.
        AppRun.pass(Duration.ofSeconds(2));
        ((MainTabLayout) main.findViewById(R.id.main_tab_layout)).getTabAt(3).view.performClick();
        AppRun.pass(Duration.ofMillis(500));
        return find(main.getWindow().getDecorView(), ConversationLayout.class);
    }

    /** Taps the conversation row whose title is title. */
    static void open(ConversationLayout conversations, String title) {
        // Only rows laid out as children are searched, so a conversation scrolled out of view is
        // not found.
        RecyclerView list = conversations.getConversationList();
        for (int i = 0; i < list.getChildCount(); i++) {
            // The row's first text is its title; a row with no text would throw from get(0).
            if (AppRun.texts(list.getChildAt(i)).get(0).equals(title)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no conversation " + title);
    }

    @Test
    public void messageTabListsConversationsAndAChatSends() {
        AppRun.BACKEND.put("play/vip/getVip/2003", "{\"vipId\":\"2003\",\"nickname\":\"Lily\",\"certifyFlag\":1,\"existFollower\":true}");
        AppRun.BACKEND.put("play/socials/isEachFollow", "true");
        // Delivering 2002 first and 2003 a second later gives 2003 the newer time, which the
        // ordering check relies on.
        deliver("hello from 2002", "vip_prod_2002", null);
        AppRun.pass(Duration.ofSeconds(1));
        deliver("hi from 2003", "vip_prod_2003", null);
        ConversationLayout conversations = openMessageTab();
        List<String> texts = AppRun.texts(conversations);
        // Each row shows the sender id as its title together with its last message.
        assertTrue(texts.toString(), texts.containsAll(List.of("vip_prod_2003", "hi from 2003", "vip_prod_2002", "hello from 2002")));
        // the latest conversation comes first
        assertTrue(texts.indexOf("vip_prod_2003") < texts.indexOf("vip_prod_2002"));

        open(conversations, "vip_prod_2003");
        C2CChatActivity chat = AppRun.startNext(C2CChatActivity.class);
        // The chat loads the peer's profile; waiting for it ensures the screen has finished
        // opening.
        AppRun.awaitRequest("play/vip/getVip/2003");
        View decor = chat.getWindow().getDecorView();
        assertTrue(AppRun.texts(decor).contains("hi from 2003"));
        typeAndSend(decor, "see you at eight");

        assertTrue(AppRun.texts(decor).contains("see you at eight"));
        // History is newest first, so index 0 is the message just sent, with this user as sender.
        assertEquals("vip_prod_1001:see you at eight", c2cHistory("vip_prod_2003").get(0));
    }

    @Test
    public void aGroupChatShowsItsActivitiesAndSends() {
        String group = joinGroup("domain_act_88", "Lakeside picnic");
        // Two activities for the group's activity banner.
        AppRun.BACKEND.put("play/social/im/group/signUpActByGroupSn",
                "[{\"id\":\"88\",\"themeName\":\"Picnic by the lake\",\"holdTime\":\"06-01 10:00\",\"signUpEndTime\":\"05-30 18:00\"},"
                        + "{\"id\":\"89\",\"themeName\":\"Night run\",\"holdTime\":\"06-08 20:00\",\"signUpEndTime\":\"06-06 18:00\"}]");
        AppRun.pass(Duration.ofSeconds(1));
        deliver("who brings the ball?", "vip_prod_2002", group);

        ConversationLayout conversations = openMessageTab();
        open(conversations, "Lakeside picnic");
        GroupChatActivity chat = AppRun.startNext(GroupChatActivity.class);
        AppRun.awaitRequest("play/social/im/group/signUpActByGroupSn");
        View decor = chat.getWindow().getDecorView();
        List<String> texts = AppRun.texts(decor);
        // The title is the group name followed by the member count: only this user joined, giving
        // Lakeside picnic(1).
        assertTrue(texts.toString(), texts.containsAll(List.of("Lakeside picnic(1)", "查看本群活动 >", "who brings the ball?")));
        // the group's activities open in a banner, which closes from its close mark
        Ui.click(decor, "查看本群活动 >");
        // The close mark must be shown before it is clicked, so a hidden mark fails the test.
        AppRun.shown(Ui.awaitDialogText("Picnic by the lake").findViewById(R.id.ivCLose)).performClick();

        typeAndSend(decor, "I will");
        assertTrue(AppRun.texts(decor).contains("I will"));
        assertEquals("vip_prod_1001:I will", history(group).get(0));
    }

    @Test
    public void theGroupChatOpensTheGroupsPage() {
        String group = joinGroup("domain_act_90", "Hill walkers");
        AppRun.BACKEND.put("play/social/im/group/groupStatistic", "{\"groupSn\":\"domain_act_90\",\"groupName\":\"Hill walkers\",\"memberCount\":12,\"actCount\":3}");
        AppRun.BACKEND.put("play/social/im/group/groupUserPage", "{\"pageNum\":1,\"pages\":1,\"total\":2,\"list\":["
                + "{\"vipId\":\"2002\",\"nickname\":\"Lily\"},{\"vipId\":\"2003\",\"nickname\":\"Tom\"}]}");
        // Opens the group chat directly, without going through the message tab.
        IMJumpUtil.jumpGroup(RuntimeEnvironment.getApplication(), group, "Hill walkers");
        GroupChatActivity chat = AppRun.startNext(GroupChatActivity.class);
        // The title bar's right icon leads to the group page.
        find(chat.getWindow().getDecorView(), TitleBarLayout.class).getRightIcon().performClick();
        GroupDetailActivity page = AppRun.startNext(GroupDetailActivity.class);
        // a plain member (not an admin) gets the member's side of the figures
        assertEquals("groupSn=domain_act_90&viewSide=1", AppRun.awaitRequest("play/social/im/group/groupStatistic").query);
        AppRun.awaitRequest("play/social/im/group/groupUserPage");
        AppRun.pass(Duration.ofMillis(500));
        List<String> texts = AppRun.texts(page.getWindow().getDecorView());
        // 12人 and (12) come from memberCount 12, (3) from actCount 3; the last two names come from
        // the member page reply.
        assertTrue(texts.toString(), texts.containsAll(List.of("Hill walkers", "12人", "群成员", "(12)", "今日增加", "(3)", "今日活动",
                "性别", "身份", "与我同场", "Lily", "Tom")));
        // back to the group's chat
        Ui.click(page, "进入群聊");
        // 进入群聊 finishes the page, returning to the chat beneath it.
        assertTrue(page.isFinishing());
    }

    @Test
    public void anAdminsEmptyGroupPageOffersToPostPhotos() {
        String group = joinGroup("domain_act_91", "Hill walkers");
        // Makes this user an admin of the group; no callback is needed.
        V2TIMManager.getGroupManager().setGroupMemberRole(group, "vip_prod_1001", V2TIMGroupMemberInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN, null);
        // Only the name is given, so all figures are absent.
        AppRun.BACKEND.put("play/social/im/group/groupStatistic", "{\"groupName\":\"Hill walkers\"}");
        // Empty pages for the activity tab and the photo tab.
        AppRun.BACKEND.put("play/social/im/group/signUpActPage", "{\"pageNum\":1,\"list\":[]}");
        AppRun.BACKEND.put("play/socialPicture/page", "{\"pageNum\":1,\"list\":[]}");
        IMJumpUtil.jumpGroup(RuntimeEnvironment.getApplication(), group, "Hill walkers");
        GroupChatActivity chat = AppRun.startNext(GroupChatActivity.class);
        find(chat.getWindow().getDecorView(), TitleBarLayout.class).getRightIcon().performClick();
        View page = AppRun.startNext(GroupDetailActivity.class).getWindow().getDecorView();
        assertEquals("groupSn=domain_act_91&viewSide=2", AppRun.awaitRequest("play/social/im/group/groupStatistic").query);
        // no activity yet: 暂无数据 (the empty view had no picture view, and the tab crashed)
        Ui.tab(page, R.id.indicator, 1);
        AppRun.waitUntil(() -> AppRun.texts(page).contains("暂无数据"));
        // no photo yet: an admin is asked to post one, and the button opens the picture picker
        Ui.tab(page, R.id.indicator, 2);
        AppRun.waitUntil(() -> AppRun.texts(page).contains("赶紧去发布现场风采吧~"));
        Ui.click(page, "发布现场风采");
        // The picker is a dialog offering the album.
        Ui.awaitDialogText("从相册选择");
    }

    @Test
    public void aTruthQuestionFromTheMorePanelGoesOutAsACard() {
        AppRun.BACKEND.put("play/socials/isEachFollow", "true");
        AppRun.BACKEND.put("play/vip/getVip/2004", "{\"vipId\":\"2004\",\"nickname\":\"Tom\"}");
        AppRun.BACKEND.put("play/gameQuestion/randomOne", "{\"question\":\"你最怕什么？\"}");
        // Peer 2004 becomes the IM user vip_prod_2004, whose history is read at the end.
        IMJumpUtil.jumpC2C(RuntimeEnvironment.getApplication(), "2004", "Tom");
        C2CChatActivity chat = AppRun.startNext(C2CChatActivity.class);
        View decor = chat.getWindow().getDecorView();
        TIMMentionEditText input = find(decor, TIMMentionEditText.class);
        ((ViewGroup) input.getParent()).getChildAt(1).performClick();
        AppRun.pass(Duration.ofMillis(300));
        InputMoreLayout more = find(decor, InputMoreLayout.class);
        ((RecyclerView) more.findViewById(R.id.recyclerTop)).getChildAt(1).performClick();
        AppRun.pass(Duration.ofMillis(300));
        RecyclerView actions = more.findViewById(R.id.recyclerBottom);
        assertTrue(AppRun.texts(actions).containsAll(List.of(chat.getString(R.string.im_action_words),
                chat.getString(R.string.im_action_risk), chat.getString(R.string.im_action_dice))));
        // The first action is the truth question; it requests a random question and sends it.
        actions.getChildAt(0).performClick();

        // gameType 1 is the type sent for this action.
        assertEquals("{\"gameType\":1}", AppRun.awaitRequest("play/gameQuestion/randomOne").body);
        assertTrue(AppRun.texts(decor).contains("你最怕什么？"));
        V2TIMMessage sent = lastMessage("vip_prod_2004");
        assertEquals(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM, sent.getElemType());
        // The question goes out as a custom message whose data carries businessID words, not as
        // plain text.
        assertTrue(new String(sent.getCustomElem().getData()).contains("\"businessID\":\"words\""));
    }

    /**
     * Reads only the newest message with the peer; out.get(0) throws when there is none.
     */
    private static V2TIMMessage lastMessage(String peer) {
        List<V2TIMMessage> out = new ArrayList<>();
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(peer, 1, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> list) {
                out.addAll(list);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        AppRun.pass(Duration.ofMillis(50));
        return out.get(0);
    }

    @Test
    public void anOpenChatShowsOnlyItsOwnMessages() {
        // The chat is open before the three messages arrive, so only live delivery can show them.
        IMJumpUtil.jumpC2C(RuntimeEnvironment.getApplication(), "2005", "Ann");
        C2CChatActivity chat = AppRun.startNext(C2CChatActivity.class);
        deliver("for the open chat", "vip_prod_2005", null);
        deliver("for another chat", "vip_prod_2006", null);
        // Same sender as the open chat but in a group, so it must not appear in the one-to-one
        // chat.
        deliver("in a group", "vip_prod_2005", "domain_other");
        AppRun.pass(Duration.ofMillis(500));
        List<String> texts = AppRun.texts(chat.getWindow().getDecorView());
        assertTrue(texts.contains("for the open chat"));
        assertFalse(texts.contains("for another chat"));
        assertFalse(texts.contains("in a group"));
    }

    @Test
    public void withoutALoginAChatAsksToLogIn() {
        // Ends the app session while the IM login from setUp remains.
        CacheHelp.instance().exitApp();
        IMJumpUtil.jumpC2C(RuntimeEnvironment.getApplication(), "2007", "Kim");
        // one-key login answers unavailable, so the SMS login opens
        AppRun.pass(Duration.ofSeconds(1));
        // The next started activity is the login screen, not a chat.
        assertEquals(ActLogin.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGroupNameWithAPercentSignShowsInTheTitle() {
        String group = joinGroup("domain_act_93", "50%Off club");
        IMJumpUtil.jumpGroup(RuntimeEnvironment.getApplication(), group, "50%Off club");
        GroupChatActivity chat = AppRun.startNext(GroupChatActivity.class);
        AppRun.pass(Duration.ofMillis(500));
        // The title must show the name as typed, percent sign included, followed by the member
        // count 1.
        assertTrue(AppRun.texts(chat.getWindow().getDecorView()).contains("50%Off club(1)"));
    }

    @Test
    public void kickingAMemberWhoseIdHoldsMineKeepsMyChatOpen() {
        String group = joinGroup("domain_act_94", "Hill walkers");
        // vip_prod_10011 begins with this user's id vip_prod_1001, so a prefix or substring match
        // on ids would confuse the two.
        V2TIMManager.getGroupManager().inviteUserToGroup(group, List.of("vip_prod_10011"), null);
        IMJumpUtil.jumpGroup(RuntimeEnvironment.getApplication(), group, "Hill walkers");
        GroupChatActivity chat = AppRun.startNext(GroupChatActivity.class);
        AppRun.pass(Duration.ofMillis(500));
        V2TIMManager.getGroupManager().kickGroupMember(group, List.of("vip_prod_10011"), "", null);
        AppRun.pass(Duration.ofMillis(500));
        // Kicking the other member must leave this user's chat open.
        assertFalse(chat.isFinishing());
    }

    /** The user is a member of the group, as the IM server would have it. */
    private static String joinGroup(String group, String name) {
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        info.setGroupID(group);
        info.setGroupName(name);
        V2TIMManager.getGroupManager().setGroupInfo(info, null);
        V2TIMManager.getInstance().joinGroup(group, "", null);
        return group;
    }
}
