/*
 * Tests the guessing chat that follows a masked match, using one canned chat detail: group g-team,
 * team mt1, round 1 of 6, 600 seconds remaining. One test leaves through the quit dialog and
 * checks the `quitChat` body. The other injects a group message from the matched member and checks
 * that a closing dialog ends the chat. Both tests first wait for the six-round hint, which means
 * the detail reply has rendered.
 */
package com.belbeto.member.game;

import static com.belbeto.member.AppRun.BACKEND;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.game.view.MaskPubFingerActivity;
import com.belbeto.member.match.Ui;

import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

/** The guessing chat after a masked match. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class MaskChatTest {

    @Before
    public void setUp() {
        Games.loggedIn();
        // `rotationTotal` 6 produces the "完成6轮" hint; the matched member's score 90 and the
        // current member's nickname Amy are asserted on screen.
        BACKEND.put("play/gameMatchTeam/getMatchSuccessChatDetail", "{\"groupId\":\"g-team\",\"matchTeamId\":\"mt1\",\"chatRemainTime\":600,"
                + "\"matchProcess\":1,\"rotationNum\":1,\"rotationTotal\":6,\"currentVipScore\":\"88\",\"matchedVipScore\":\"90\","
                + "\"questionContent\":\"Cats or dogs?\",\"currentVipInfo\":{\"vipId\":\"u1\",\"nickname\":\"Amy\",\"gender\":1},"
                + "\"matchedVipInfo\":{\"vipId\":\"v9\",\"nickname\":\"Mask\",\"gender\":0}}");
    }

    @Test
    public void theChatShowsBothSidesAndCanBeLeft() {
        MaskPubFingerActivity.toActivity(Ui.host());
        MaskPubFingerActivity chat = AppRun.startNext(MaskPubFingerActivity.class);
        Ui.awaitText(chat, "完成6轮后可解锁自由聊天状态");
        assertTrue(Ui.texts(chat).containsAll(java.util.List.of("小姐姐", "点击邀请对方猜拳")));
        assertTrue(Ui.texts(chat).contains("90"));
        assertTrue(Ui.texts(chat).contains("Amy"));
        // Only the "剩余时间 " prefix is checked, because the time after it counts down from 600
        // seconds.
        assertTrue(Ui.texts(chat).stream().anyMatch(t -> t.startsWith("剩余时间 ")));

        AppRun.shown(chat.findViewById(R.id.ivQuict)).performClick();
        Ui.click(Ui.dialog(), "退出");
        // The quit body holds nothing but the `matchTeamId` taken from the chat detail.
        assertEquals("{\"matchTeamId\":\"mt1\"}", AppRun.awaitRequest("play/gameMatchTeam/quitChat").body);
        AppRun.waitUntil(chat::isFinishing);
    }

    @Test
    public void whenTheOtherSideLeavesTheChatCloses() {
        MaskPubFingerActivity.toActivity(Ui.host());
        MaskPubFingerActivity chat = AppRun.startNext(MaskPubFingerActivity.class);
        Ui.awaitText(chat, "完成6轮后可解锁自由聊天状态");
        // `operateVipId` v9 is the `matchedVipInfo` id from `setUp`, so the message concerns the
        // other side of the chat.
        V2TIMManager.getInstance().deliverGroupCustomData("g-team", ("{\"notifyType\":1109,\"notifyContent\":"
                + "\"{\\\"operateVipId\\\":\\\"v9\\\"}\"}").getBytes(StandardCharsets.UTF_8));
        // The activity is awaited to finish after "知道了" is tapped in the notice dialog.
        Ui.click(Ui.awaitDialogText("对方已经离开聊天窗口即将关闭"), "知道了");
        AppRun.waitUntil(chat::isFinishing);
    }
}
