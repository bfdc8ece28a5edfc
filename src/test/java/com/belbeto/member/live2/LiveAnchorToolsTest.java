package com.belbeto.member.live2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.view.LiveRoomActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A8, A12–A17, A21: the anchor's tools in a variety room: notice, interaction menu and its plays, leaderboards. */
@RunWith(RobolectricTestRunner.class)
public class LiveAnchorToolsTest {
    private LiveRoomActivity room;

    @Before
    public void setUp() {
        LiveRun.login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        room = LiveAnchorRoomTest.openRoom(",\"liveType\":3,\"deviceType\":0,\"varietyShowVO\":{\"talentActivity\":{\"actId\":\"\"}}");
    }

    @After
    public void tearDown() {
        LiveRun.close();
    }

    private View screen() {
        return room.getWindow().getDecorView();
    }

    /** Opens an entry of the interaction menu. */
    private View play(String entry) {
        LiveRun.click(screen(), R.id.iv_interaction);
        LiveRun.click(LiveRun.popup(), "玩法设置");
        LiveRun.click(LiveRun.popup(), entry);
        return LiveRun.popup();
    }

    /** Types text into the text popup that a field of the given popup opens. */
    private static void typeInto(View pop, int field, String text) {
        LiveRun.click(pop, field);
        View input = LiveRun.popup();
        ((EditText) input.findViewById(R.id.et_content)).setText(text);
        LiveRun.click(input, R.id.tv_confirm);
    }

    @Test
    public void aNoticeIsPublished() {
        AppRun.BACKEND.put("play/liveBroadcast/editAnnouncement", "true");
        LiveRun.click(screen(), R.id.iv_more);
        LiveRun.click(LiveRun.popup(), "直播公告");
        View pop = LiveRun.popup();
        assertTrue(!pop.findViewById(R.id.tv_send).isEnabled());

        ((EditText) pop.findViewById(R.id.editText)).setText("今晚八点抽免单");
        LiveRun.click(pop, R.id.tv_send);
        String body = AppRun.awaitRequest("play/liveBroadcast/editAnnouncement").body;
        assertTrue(body, body.contains("今晚八点抽免单") && body.contains("3001"));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLeaderboardIsSwitchedOn() {
        AppRun.BACKEND.put("play/liveRankListManage/queryByLiveBroadcastId", "[{\"listType\":1,\"listSwitch\":0},{\"listType\":2,\"listSwitch\":1}]");
        LiveRun.click(screen(), R.id.iv_more);
        LiveRun.click(LiveRun.popup(), "榜单管理");
        View pop = LiveRun.popup();
        assertEquals("liveBroadcastId=3001", AppRun.awaitRequest("play/liveRankListManage/queryByLiveBroadcastId").query);
        List<String> texts = AppRun.texts(pop);
        assertTrue(texts.toString(), texts.containsAll(List.of("观众助力贡献榜", "嘉宾PK排行榜")));
        LiveRun.click(pop, R.id.btn_switch);
        String body = AppRun.awaitRequest("play/liveRankListManage/setSwitchValue").body;
        assertTrue(body, body.contains("3001"));
    }
}
