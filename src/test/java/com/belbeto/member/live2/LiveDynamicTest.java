package com.belbeto.member.live2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.belbeto.member.AppRun;
import com.belbeto.member.live2.dynamic.view.DataCenterActivity;
import com.belbeto.member.live2.dynamic.view.LiveDataDetailActivity;
import com.belbeto.member.live2.dynamic.view.LiveDynamicActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** O1, O5: an anchor's live page (playbacks and moments) and their data center. */
@RunWith(RobolectricTestRunner.class)
public class LiveDynamicTest {
    private static final String PLAYBACKS = "{\"total\":2,\"list\":["
            + "{\"anchorId\":2001,\"liveBroadcastId\":3001,\"liveType\":1,\"liveStartFormat\":\"06-01 20:00\",\"itemList\":[{\"playBackId\":41,\"title\":\"周末草莓专场\",\"cover\":\"\",\"liveDuration\":\"3600\",\"popularity\":\"1200\"}]},"
            + "{\"anchorId\":2001,\"liveBroadcastId\":3002,\"liveType\":1,\"liveStartFormat\":\"05-28 19:30\",\"itemList\":[{\"playBackId\":42,\"title\":\"蓝莓上新\",\"cover\":\"\",\"liveDuration\":\"1800\",\"popularity\":\"300\"}]}]}";

    @Before
    public void setUp() {
        LiveRun.login();
    }

    @After
    public void tearDown() {
        LiveRun.close();
    }

    private LiveDynamicActivity open(int liveUserType) {
        AppRun.BACKEND.put("play/liveBroadcast/vipInfo", "{\"anchorId\":2001,\"vipId\":10001,\"anchorStatus\":0,\"liveUserType\":" + liveUserType + "}");
        AppRun.BACKEND.put("play/live/playback/page", PLAYBACKS);
        LiveDynamicActivity.toActivity(LiveRun.caller(), "2001", "10001");
        return LiveRun.next(LiveDynamicActivity.class);
    }

    @Test
    public void aViewerSeesTheAnchorsPlaybacks() {
        LiveDynamicActivity page = open(2);
        assertEquals("anchorId=2001", AppRun.awaitRequest("play/liveBroadcast/vipInfo").query);
        assertTrue(AppRun.awaitRequest("play/live/playback/page").query.startsWith("anchorId=2001&pageNum=1"));
        List<String> texts = AppRun.texts(page.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("进入直播间", "周末草莓专场", "开播：06-01 20:00", "蓝莓上新")));
        assertTrue(!texts.contains("我的直播间"));
    }

    @Test
    public void theAnchorOpensTheStatsOfAPastLiveFromTheDataCenter() {
        AppRun.BACKEND.put("play/live/playback/data/center", "[{\"liveDateTime\":\"2024-06-01\",\"itemList\":["
                + "{\"liveBroadcastId\":\"3001\",\"startTime\":\"20:00\",\"endTime\":\"21:00\"},{\"liveBroadcastId\":\"3003\",\"startTime\":\"22:00\",\"endTime\":\"22:30\"}]}]");
        AppRun.BACKEND.put("play/liveBroadcast/getLiveBroadcastDetail", "{\"title\":\"周末草莓专场\",\"viewNum\":356,\"popularity\":1200,\"startTime\":\"2024-06-01 20:00:00\",\"endTime\":\"2024-06-01 21:00:00\"}");
        LiveDynamicActivity page = open(1);
        AppRun.awaitRequest("play/live/playback/page");
        LiveRun.click(page.getWindow().getDecorView(), "数据中心");

        DataCenterActivity center = LiveRun.next(DataCenterActivity.class);
        AppRun.awaitRequest("play/live/playback/data/center");
        View list = center.getWindow().getDecorView();
        assertTrue(AppRun.texts(list).toString(), AppRun.texts(list).containsAll(List.of("2024-06-01", "20:00-21:00场", "22:00-22:30场")));
        LiveRun.click(list, "20:00-21:00场");
        LiveDataDetailActivity detail = LiveRun.next(LiveDataDetailActivity.class);
        assertEquals("broadcastId=3001", AppRun.awaitRequest("play/liveBroadcast/getLiveBroadcastDetail").query);
        List<String> texts = AppRun.texts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("2024年06月01日 20:00-21:00场", "356", "1200")));
    }
}
