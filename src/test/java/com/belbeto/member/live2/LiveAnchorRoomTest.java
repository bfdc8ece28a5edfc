package com.belbeto.member.live2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.bean.LiveAnchorDetailBean;
import com.belbeto.member.live2.room.view.LiveRoomActivity;
import com.belbeto.member.live2.room.view.LiveWorkbenchStatisticsActivity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A4–A20: the anchor's room once the live is started: goods, staff, lottery, red packet, ending. */
@RunWith(RobolectricTestRunner.class)
public class LiveAnchorRoomTest {
    static final String ANCHOR = "{\"anchorId\":\"2001\",\"anchorVipId\":\"10001\",\"vipId\":\"10001\",\"broadcastId\":\"3001\",\"anchorNickName\":\"主播小美\","
            + "\"liveStatus\":1,\"liveType\":2,\"kfbAmount\":120,\"popularityValue\":35,\"onlineMemberNum\":8}";
    private LiveRoomActivity room;

    @Before
    public void setUp() {
        LiveRun.login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        AppRun.BACKEND.put("live/liveBroadcast/getAnchorDetail", ANCHOR);
        room = openRoom();
    }

    @After
    public void tearDown() {
        LiveRun.close();
    }

    /** The room as the create screen opens it (LiveCreateLiveBasePresenter.getPushStreamUrl). */
    static LiveRoomActivity openRoom() {
        LiveAnchorDetailBean bean = new Gson().fromJson(ANCHOR, LiveAnchorDetailBean.class);
        bean.setPushUrl("rtmp://push/3001");
        bean.setLiveStatus(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomActivity.class);
        intent.putExtra(LiveRoomActivity.EXTRA_DATA, bean);
        return LiveRun.open(LiveRoomActivity.class, intent);
    }

    private View screen() {
        return room.getWindow().getDecorView();
    }

    @Test
    public void endingTheLiveShowsItsStatistics() {
        AppRun.BACKEND.put("play/liveBroadcast/getLiveBroadcastDetail", "{\"title\":\"周末草莓专场\",\"viewNum\":356,\"popularity\":1200,"
                + "\"kfbAmount\":88,\"newFans\":12,\"shareNum\":5,\"orderNum\":7,\"skuNum\":2,\"liveDuration\":3600}");
        LiveRun.click(screen(), R.id.iv_close);
        LiveRun.click(LiveRun.popup(), "结束直播");
        assertTrue(AppRun.awaitRequest("live/liveBroadcast/finish").body.contains("3001"));

        LiveWorkbenchStatisticsActivity stats = LiveRun.next(LiveWorkbenchStatisticsActivity.class);
        assertEquals("broadcastId=3001", AppRun.awaitRequest("play/liveBroadcast/getLiveBroadcastDetail").query);
        List<String> texts = AppRun.texts(stats.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("周末草莓专场", "356", "1200", "88", "12")));
    }
}
