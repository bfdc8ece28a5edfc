/*
 * Robolectric tests drive an anchor's dynamic page and the screens it leads to: room entry, live
 * preview, contribution ranking, data center with per-live stats, the playback player, the moments
 * feed and the moment publisher. Each test first stores backend replies by path in AppRun.BACKEND
 * and then opens a screen. It waits for the requests it expects and asserts on their query or body
 * and on the texts found under the window's view tree. The open helpers seed the two replies
 * LiveDynamicActivity needs as it starts; the liveUserType they insert gives the anchor's controls
 * at 1 and a viewer's at 2.
 */
package com.belbeto.member.live2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belbeto.member.AppRun;
import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.belbeto.member.live2.beautifultime.PlaybackActivity;
import com.belbeto.member.live2.player.TikTok3Activity;
import com.belbeto.member.R;
import com.belbeto.member.live2.dynamic.adapter.provider.LiveMostMomentProvider;
import com.belbeto.member.live2.dynamic.bean.MediaListVo;
import com.belbeto.member.live2.dynamic.bean.MomentBean;
import com.belbeto.member.live2.dynamic.bean.PlaybackBean;
import com.belbeto.member.live2.dynamic.view.ActContributeRank;
import com.belbeto.member.live2.dynamic.view.DataCenterActivity;
import com.belbeto.member.live2.dynamic.view.LiveDynamicPublishActivity;
import com.belbeto.member.live2.dynamic.view.LiveDataDetailActivity;
import com.belbeto.member.live2.dynamic.view.LiveDynamicActivity;
import com.belbeto.member.live2.streaming.view.LiveHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import xyz.doikki.videoplayer.player.VideoView;

import java.util.List;

/** An anchor's live page (playbacks and moments) and their data center. */
@RunWith(RobolectricTestRunner.class)
public class LiveDynamicTest {
    /**
     * Two lives of anchor 2001, each holding one playback; the first has playBackId 41 and
     * popularity 1200, which later tests tap as "1200人气" and expect as 41 in the checkStatus or
     * deleteOrHide body. Both lives carry liveType 1, so replaceFirst on that text changes only
     * the first row.
     */
    private static final String PLAYBACKS = "{\"total\":2,\"list\":["
            + "{\"anchorId\":2001,\"liveBroadcastId\":3001,\"liveType\":1,\"liveStartFormat\":\"06-01 20:00\",\"itemList\":[{\"playBackId\":41,\"title\":\"周末草莓专场\",\"cover\":\"\",\"liveDuration\":\"3600\",\"popularity\":\"1200\"}]},"
            + "{\"anchorId\":2001,\"liveBroadcastId\":3002,\"liveType\":1,\"liveStartFormat\":\"05-28 19:30\",\"itemList\":[{\"playBackId\":42,\"title\":\"蓝莓上新\",\"cover\":\"\",\"liveDuration\":\"1800\",\"popularity\":\"300\"}]}]}";

    @Before
    public void setUp() {
        // Runs before every test, so each one starts from the logged-in state LiveRun.login sets
        // up.
        LiveRun.login();
    }

    @After
    public void tearDown() {
        // JUnit runs this after each test even when the test fails, so one test's screens do not
        // carry into the next.
        LiveRun.close();
    }

    private LiveDynamicActivity open(int liveUserType) {
        // Uses the two-playback reply from PLAYBACKS.
        return open(liveUserType, PLAYBACKS);
    }

    private LiveDynamicActivity open(int liveUserType, String playbacks) {
        // The type is spliced into the JSON, so open(1) yields "...\"liveUserType\":1}"; both
        // replies must be stored before toActivity, since the page requests them as it starts.
        AppRun.BACKEND.put("play/liveBroadcast/vipInfo", "{\"anchorId\":2001,\"vipId\":10001,\"anchorStatus\":0,\"liveUserType\":" + liveUserType + "}");
        AppRun.BACKEND.put("play/live/playback/page", playbacks);
        LiveDynamicActivity.toActivity(LiveRun.caller(), "2001", "10001");
        // Returns the LiveDynamicActivity that toActivity started, for anchor "2001" and member
        // "10001".
        return LiveRun.next(LiveDynamicActivity.class);
    }

    @Test
    public void aViewerSeesTheAnchorsPlaybacks() {
        // Type 2 opens the page as a viewer.
        LiveDynamicActivity page = open(2);
        assertEquals("anchorId=2001", AppRun.awaitRequest("play/liveBroadcast/vipInfo").query);
        // Only the prefix is checked; anchor and first page come first, and any further paging
        // parameters follow.
        assertTrue(AppRun.awaitRequest("play/live/playback/page").query.startsWith("anchorId=2001&pageNum=1"));
        List<String> texts = AppRun.texts(page.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("进入直播间", "周末草莓专场", "开播：06-01 20:00", "蓝莓上新")));
        // The entry to the member's own room is absent for a viewer.
        assertTrue(!texts.contains("我的直播间"));
    }

    @Test
    public void aViewerEnteringTheRoomAfterTheLiveSeesItEnded() {
        LiveDynamicActivity page = open(2);
        AppRun.awaitRequest("play/live/playback/page");
        // Stored only after the page has loaded and before the click, so the room opened next
        // reads liveStatus 3 and shows its ended state in tv_empty.
        AppRun.BACKEND.put(LiveRun.DETAIL, "{\"anchorId\":\"2001\",\"anchorVipId\":\"2001\",\"vipId\":\"10001\",\"anchorNickName\":\"主播小美\","
                + "\"liveStatus\":3,\"liveType\":0,\"anchorStatus\":0}");
        LiveRun.click(page.getWindow().getDecorView(), "进入直播间");
        LiveHomeActivity room = LiveRun.next(LiveHomeActivity.class);
        assertEquals("anchorId=2001", AppRun.awaitRequest(LiveRun.DETAIL).query);
        View ended = AppRun.shown(room.findViewById(R.id.tv_empty));
        assertTrue(AppRun.texts(ended).toString(), AppRun.texts(ended).contains("直播已结束"));
    }

    @Test
    public void theAnchorWithNoPreviewOpensThePreviewToPublishOne() {
        // Type 1 opens the page as the anchor, which also asks whether a preview is published.
        LiveDynamicActivity page = open(1);
        assertEquals("anchorId=2001", AppRun.awaitRequest("play/livePreview/published").query);
        View screen = page.getWindow().getDecorView();
        assertTrue(AppRun.texts(screen).toString(), AppRun.texts(screen).contains("直播预告"));
        LiveRun.click(screen, "发布");
        // The publish popup holds the preview form: start time, description and cover.
        assertTrue(AppRun.texts(LiveRun.popup()).toString(), AppRun.texts(LiveRun.popup()).containsAll(List.of("开播时间", "预告说明", "封面")));
    }

    @Test
    public void theRankingOpenedAgainForAnotherLiveShowsThatLive() {
        // One ranking row is enough; the test checks only which live each request names.
        AppRun.BACKEND.put("play/liveBroadcast/selectGiftContributionPage", "{\"list\":[{\"nickname\":\"小王\"}]}");
        // Opens the ranking for live 3001; the same 6 is passed both times, so only the live id
        // differs.
        ActContributeRank.start(LiveRun.caller(), 3001, 6);
        ActContributeRank rank = LiveRun.next(ActContributeRank.class);
        assertTrue(AppRun.awaitRequest("play/liveBroadcast/selectGiftContributionPage").body.contains("3001"));
        // the screen on top is asked for another live's ranking
        ActContributeRank.start(rank, 3002, 6);
        // Robolectric records a started intent rather than delivering it; handing it to
        // callActivityOnNewIntent makes the existing screen receive it as a new intent.
        android.content.Intent again = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(rank, again);
        // Waiting for a second request keeps the next read from returning the first one, which
        // names 3001.
        AppRun.waitUntil(() -> AppRun.BACKEND.requests("play/liveBroadcast/selectGiftContributionPage").size() == 2);
        String body = AppRun.awaitRequest("play/liveBroadcast/selectGiftContributionPage").body;
        assertTrue(body, body.contains("3002"));
    }

    @Test
    public void theAnchorOpensTheStatsOfAPastLiveFromTheDataCenter() {
        // One day with two lives, 3001 and 3003; each row reads start, a dash, end and "场", so
        // 20:00 and 21:00 give "20:00-21:00场".
        AppRun.BACKEND.put("play/live/playback/data/center", "[{\"liveDateTime\":\"2024-06-01\",\"itemList\":["
                + "{\"liveBroadcastId\":\"3001\",\"startTime\":\"20:00\",\"endTime\":\"21:00\"},{\"liveBroadcastId\":\"3003\",\"startTime\":\"22:00\",\"endTime\":\"22:30\"}]}]");
        // Stats of live 3001, read after its row is picked.
        AppRun.BACKEND.put("play/liveBroadcast/getLiveBroadcastDetail", "{\"title\":\"周末草莓专场\",\"viewNum\":356,\"popularity\":1200,\"startTime\":\"2024-06-01 20:00:00\",\"endTime\":\"2024-06-01 21:00:00\"}");
        // Anchor view, so each card offers hide and the data center.
        LiveDynamicActivity page = open(1);
        AppRun.awaitRequest("play/live/playback/page");
        // the anchor hides a playback from its card
        LiveRun.click(page.getWindow().getDecorView(), "隐藏");
        // The hide request names playBackId 41, the first card's playback.
        assertTrue(AppRun.awaitRequest("play/live/playback/deleteOrHide").body.contains("41"));
        // Once hidden, the card's toggle reads "公开" and its status icon gets a drawable.
        AppRun.waitUntil(() -> AppRun.texts(page.getWindow().getDecorView()).contains("公开"));
        assertTrue(((android.widget.ImageView) AppRun.shown(page.findViewById(R.id.ivStatus))).getDrawable() != null);
        LiveRun.click(page.getWindow().getDecorView(), "数据中心");

        DataCenterActivity center = LiveRun.next(DataCenterActivity.class);
        AppRun.awaitRequest("play/live/playback/data/center");
        View list = center.getWindow().getDecorView();
        // 数据中心 heads the screen, beside the back mark
        android.graphics.Rect back = new android.graphics.Rect(), title = new android.graphics.Rect();
        AppRun.shown(center.findViewById(R.id.tool_back)).getGlobalVisibleRect(back);
        AppRun.shown(center.findViewById(R.id.tool_title)).getGlobalVisibleRect(title);
        // The title's top lies above the back mark's bottom, and the back mark sits within the
        // first 200 pixels, so both share the header row.
        assertTrue(back + " " + title, title.top < back.bottom && back.top < 200);
        assertTrue(AppRun.texts(list).toString(), AppRun.texts(list).containsAll(List.of("2024-06-01", "20:00-21:00场", "22:00-22:30场")));
        LiveRun.click(list, "20:00-21:00场");
        LiveDataDetailActivity detail = LiveRun.next(LiveDataDetailActivity.class);
        // The row picked carries liveBroadcastId 3001, sent as broadcastId.
        assertEquals("broadcastId=3001", AppRun.awaitRequest("play/liveBroadcast/getLiveBroadcastDetail").query);
        List<String> texts = AppRun.texts(detail.getWindow().getDecorView());
        // The heading rewrites the day 2024-06-01 as 2024年06月01日 before the row's time range;
        // viewNum 356 and popularity 1200 fill the two figures.
        assertTrue(texts.toString(), texts.containsAll(List.of("2024年06月01日 20:00-21:00场", "观看人数", "356", "人气", "1200")));
        AppRun.BACKEND.put("play/liveBroadcast/selectGiftContributionPage", "{\"list\":[{\"nickname\":\"小王\"},{\"nickname\":\"小李\"}]}");
        LiveRun.click(detail.getWindow().getDecorView(), "贡献榜");
        AppRun.shown(LiveRun.next(ActContributeRank.class).findViewById(R.id.tool_back));
        // The ranking opened from the stats screen asks for the same live, 3001.
        assertTrue(AppRun.awaitRequest("play/liveBroadcast/selectGiftContributionPage").body.contains("3001"));
    }

    @Test
    public void aFailedRefreshOfTheDataCenterStopsItsSpinner() throws Exception {
        // One day with one live, enough for the screen to load once without error.
        AppRun.BACKEND.put("play/live/playback/data/center", "[{\"liveDateTime\":\"2024-06-01\",\"itemList\":[{\"liveBroadcastId\":\"3001\",\"startTime\":\"20:00\",\"endTime\":\"21:00\"}]}]");
        LiveDynamicActivity page = open(1);
        AppRun.awaitRequest("play/live/playback/page");
        LiveRun.click(page.getWindow().getDecorView(), "数据中心");
        DataCenterActivity center = LiveRun.next(DataCenterActivity.class);
        // The first load succeeds; only the refresh after it meets the failing backend.
        AppRun.awaitRequest("play/live/playback/data/center");
        // the anchor pulls the list down while the backend is failing
        AppRun.BACKEND.fail("play/live/playback/data/center", 500, "服务繁忙");
        SwipeRefreshLayout refresh = center.findViewById(R.id.refreshlayout);
        long t = SystemClock.uptimeMillis();
        // The pull starts at y 100 and moves in 50-pixel steps to 1200, 1100 pixels in all, far
        // enough for the layout to start refreshing on release.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 150; y <= 1200; y += 50) refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1200, 0));
        assertTrue(refresh.isRefreshing());
        // the spinner settles as a drawn frame ends its animation (Robolectric draws none), which calls the screen's refresh
        View spinner = refresh.getChildAt(0) instanceof RecyclerView ? refresh.getChildAt(1) : refresh.getChildAt(0);
        // onAnimationEnd is protected on View, so it is reached by reflection and made accessible.
        java.lang.reflect.Method settled = View.class.getDeclaredMethod("onAnimationEnd");
        settled.setAccessible(true);
        settled.invoke(spinner);
        // The second request is the refresh, which gets the 500 reply.
        AppRun.waitUntil(() -> AppRun.BACKEND.requests("play/live/playback/data/center").size() == 2);
        // A second passes so the failure reply is handled before the spinner is checked.
        AppRun.pass(java.time.Duration.ofSeconds(1));
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void aViewerWatchesAPlaybackStillShown() {
        // Neither flag set, so the playback still opens.
        AppRun.BACKEND.put("play/live/playback/checkStatus", "{\"hideFlag\":0,\"deleteFlag\":0}");
        // Two recordings of live 3001; startTime carries its own leading space, so the title shows
        // as "周末草莓专场 06-01".
        AppRun.BACKEND.put("play/liveBroadcastMoment/getLiveRecorded", "[{\"title\":\"周末草莓专场\",\"startTime\":\" 06-01\",\"videoUrl\":\"https://vod/3001.mp4\",\"duration\":3600},"
                + "{\"title\":\"周末草莓专场(下)\",\"startTime\":\" 06-01\",\"videoUrl\":\"https://vod/3001b.mp4\",\"duration\":1800}]");
        // the recording exists on the video host
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://vod/3001.mp4"), new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        // Durations are in milliseconds and match the replies: 1_800_000 ms is the 1800 seconds
        // given.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://vod/3001b.mp4"), new ShadowMediaPlayer.MediaInfo(1_800_000, 0));
        LiveDynamicActivity page = open(2);
        AppRun.awaitRequest("play/live/playback/page");
        // The card's label is its popularity 1200 followed by "人气".
        LiveRun.click(page.getWindow().getDecorView(), "1200人气");
        // The playback's status is checked by its id, 41, before the player opens.
        assertTrue(AppRun.awaitRequest("play/live/playback/checkStatus").body.contains("41"));

        PlaybackActivity playback = LiveRun.next(PlaybackActivity.class);
        // The player asks for the recordings of the live the tapped card belongs to.
        assertEquals("broadcastId=3001", AppRun.awaitRequest("play/liveBroadcastMoment/getLiveRecorded").query);
        assertTrue(AppRun.texts(playback.getWindow().getDecorView()).toString(),
                AppRun.texts(playback.getWindow().getDecorView()).contains("周末草莓专场 06-01"));
        // the title sits beside the back mark, not under it
        assertTrue(playback.findViewById(R.id.tv_title).getLeft() >= playback.findViewById(R.id.iv_back).getRight());

        // 选集 lists both recordings on the popup's black ground; the second one is played
        LiveRun.click(playback.getWindow().getDecorView(), "选集");
        // Child 1 is the second recording's row in the episode list.
        TextView second = ((RecyclerView) LiveRun.popup().findViewById(R.id.rv_video)).getChildAt(1).findViewById(R.id.tv_title);
        assertEquals("周末草莓专场(下) 06-01", second.getText().toString());
        // White text, readable on the popup's black ground.
        assertEquals(Color.WHITE, second.getCurrentTextColor());
        LiveRun.click(second, "周末草莓专场(下) 06-01");
        // After the pick, the player's title turns to the second recording.
        assertTrue(AppRun.texts(playback.getWindow().getDecorView()).contains("周末草莓专场(下) 06-01"));
    }

    @Test
    public void aRowOfHighlightsShowsItsMoments() {
        // a list of playbacks that gives the highlights row its provider
        AppCompatActivity host = LiveRun.caller();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        // Every position reports type 1, and the only provider added is LiveMostMomentProvider,
        // which renders the row.
        BaseProviderMultiAdapter<PlaybackBean> rows = new BaseProviderMultiAdapter<PlaybackBean>() {
            @Override
            protected int getItemType(@NonNull List<? extends PlaybackBean> data, int position) {
                return 1;
            }
        };
        rows.addItemProvider(new LiveMostMomentProvider());
        list.setAdapter(rows);
        host.setContentView(list);
        MediaListVo picture = new MediaListVo();
        // One picture, so the moment has media to show in its container.
        picture.mediaUrl = "https://img/1.jpg";
        MomentBean moment = new MomentBean(1);
        moment.content = "今天的草莓真甜";
        moment.mediaList = List.of(picture);
        PlaybackBean row = new PlaybackBean();
        row.momentList = List.of(moment);
        // The adapter gets a mutable ArrayList copy rather than the List.of list.
        rows.setNewInstance(new java.util.ArrayList<>(List.of(row)));
        // Half a second passes so the row is laid out and bound before its texts are read.
        AppRun.pass(java.time.Duration.ofMillis(500));
        assertTrue(AppRun.texts(list).toString(), AppRun.texts(list).contains("今天的草莓真甜"));
        // tapping the moment is taken without a crash
        AppRun.shown(list.findViewById(R.id.flContainer)).performClick();
    }

    @Test
    public void aPlaybackTurnedBeforeItsListCameStaysOpen() {
        AppRun.BACKEND.put("play/live/playback/checkStatus", "{\"hideFlag\":0,\"deleteFlag\":0}");
        // The recordings request fails, so the player is left with no list.
        AppRun.BACKEND.fail("play/liveBroadcastMoment/getLiveRecorded", 500, "服务繁忙");
        LiveDynamicActivity page = open(2);
        AppRun.awaitRequest("play/live/playback/page");
        LiveRun.click(page.getWindow().getDecorView(), "1200人气");
        PlaybackActivity playback = LiveRun.next(PlaybackActivity.class);
        AppRun.awaitRequest("play/liveBroadcastMoment/getLiveRecorded");
        // the viewer turns the device to landscape and back while no recording has come
        LiveRun.turn(playback, "land");
        LiveRun.turn(playback, "port");
        assertFalse("the playback was closed", playback.isDestroyed());
        assertTrue(AppRun.texts(playback.getWindow().getDecorView()).toString(),
                AppRun.texts(playback.getWindow().getDecorView()).contains("加载失败，点击重试"));
    }

    @Test
    public void aPlaybackHiddenMeanwhileIsNotOpened() {
        // hideFlag 1 marks the playback hidden since the page loaded.
        AppRun.BACKEND.put("play/live/playback/checkStatus", "{\"hideFlag\":1,\"deleteFlag\":0}");
        LiveDynamicActivity page = open(2);
        AppRun.awaitRequest("play/live/playback/page");
        LiveRun.click(page.getWindow().getDecorView(), "1200人气");
        AppRun.awaitRequest("play/live/playback/checkStatus");
        // The toast replaces the player, which is never opened.
        assertEquals("视频或图文找不到了，换个别的试试吧", ShadowToast.getTextOfLatestToast());
        // Two page requests: the first load, then a reload after the hidden result.
        assertEquals(2, AppRun.BACKEND.requests("play/live/playback/page").size());
    }

    @Test
    public void aMomentOfTheLiveIsLiked() {
        // Two moments; the first has likeCount 8 with isLike 1, followFlag 1 and the collection
        // title "草莓专场", and it is the one opened.
        AppRun.BACKEND.put("play/liveBroadcastMoment/searchBroadcastMoment", "{\"pageNum\":1,\"hasNextPage\":false,\"list\":["
                + "{\"momentId\":501,\"momentType\":1,\"content\":\"今天的草莓真甜\",\"nickName\":\"主播小美\",\"vipId\":2001,\"liveBroadcastId\":3001,\"likeCount\":8,\"isLike\":1,\"followFlag\":1,\"title\":\"草莓专场\","
                + "\"medias\":[{\"mediaUrl\":\"https://img/1.jpg\"},{\"mediaUrl\":\"https://img/2.jpg\"}]},"
                + "{\"momentId\":502,\"momentType\":1,\"content\":\"蓝莓上新\",\"nickName\":\"主播小美\",\"vipId\":2001,\"liveBroadcastId\":3002,\"likeCount\":3,\"isLike\":1,"
                + "\"medias\":[{\"mediaUrl\":\"https://img/3.jpg\"}]}]}");
        AppRun.BACKEND.put("play/socialPost/supportLive", "true");
        // The collection list shown when its label is tapped; 503 appears only here.
        AppRun.BACKEND.put("play/liveBroadcastMoment/getMomentList", "[{\"momentId\":501,\"content\":\"今天的草莓真甜\",\"likeCount\":8,\"isLike\":1,\"medias\":[{\"mediaUrl\":\"https://img/1.jpg\"}]},{\"momentId\":503,\"content\":\"草莓开箱\",\"medias\":[{\"mediaUrl\":\"https://img/1.jpg\"}]}]");
        // Opens the feed at moment 501 of anchor 2001.
        TikTok3Activity.start(LiveRun.caller(), "501", "2001", "");
        TikTok3Activity moments = LiveRun.next(TikTok3Activity.class);
        String body = AppRun.awaitRequest("play/liveBroadcastMoment/searchBroadcastMoment").body;
        assertTrue(body, body.contains("501"));
        View screen = moments.getWindow().getDecorView();
        // The nickname shows with a leading "@", and 8 is the first moment's like count.
        assertTrue(AppRun.texts(screen).toString(), AppRun.texts(screen).containsAll(List.of("@主播小美", "今天的草莓真甜", "8")));

        // Tapping the count sends the like for 501, and the count rises from 8 to 9.
        LiveRun.click(screen, "8");
        assertEquals("momentId=501", AppRun.awaitRequest("play/socialPost/supportLive").query);
        assertTrue(AppRun.texts(screen).toString(), AppRun.texts(screen).contains("9"));
        // iv_gz sends a follow request naming anchor 2001.
        LiveRun.click(screen, R.id.iv_gz);
        assertTrue(AppRun.awaitRequest("play/socials/createFollow").body.contains("2001"));
        // The label joins "合集：" with the moment's title and opens the collection's moments from
        // getMomentList.
        LiveRun.click(screen, "合集：草莓专场");
        assertTrue(AppRun.texts(LiveRun.popup()).contains("草莓开箱"));
    }

    @Test
    public void theNextVideoQueuedBehindASlowOneIsPreloadedAfterASwipeIsTakenBack() throws Exception {
        // the video host of the first moment takes the connection and sends nothing yet
        try (java.net.ServerSocket slow = new java.net.ServerSocket(0, 50, java.net.InetAddress.getLoopbackAddress())) {
            // The second video is served through the backend stub, so its fetch shows up as a
            // request the test can await.
            String next = AppRun.BACKEND.url() + "vod/502.mp4";
            AppRun.BACKEND.put("play/liveBroadcastMoment/searchBroadcastMoment", "{\"pageNum\":1,\"hasNextPage\":false,\"list\":["
                    + "{\"momentId\":501,\"momentType\":2,\"content\":\"草莓开箱\",\"vipId\":2001,\"medias\":[{\"mediaUrl\":\"http://127.0.0.1:" + slow.getLocalPort() + "/501.mp4\"}]},"
                    + "{\"momentId\":502,\"momentType\":2,\"content\":\"蓝莓上新\",\"vipId\":2001,\"medias\":[{\"mediaUrl\":\"" + next + "\"}]}]}");
            // An empty collection keeps that request from failing.
            AppRun.BACKEND.put("play/liveBroadcastMoment/getMomentList", "[]");
            // each video plays ten seconds, from the host or from a file
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10_000, 0));
            TikTok3Activity.start(LiveRun.caller(), "501", "2001", "");
            TikTok3Activity moments = LiveRun.next(TikTok3Activity.class);
            AppRun.awaitRequest("play/liveBroadcastMoment/searchBroadcastMoment");
            // the viewer starts a swipe and lets the page go back
            androidx.viewpager2.widget.ViewPager2 pager = moments.findViewById(R.id.vp2);
            // The drag begins and ends with no movement, so the pager stays on the first page.
            pager.beginFakeDrag();
            pager.endFakeDrag();
            AppRun.pass(java.time.Duration.ofSeconds(1));
            // the first video's host fails, so the queue moves on to the next video
            slow.close();
            // The fetch of the second video proves the preload moved on.
            AppRun.awaitRequest("vod/502.mp4");
            AppRun.pass(java.time.Duration.ofSeconds(1));
            // Jumps to the second page with no animation.
            pager.setCurrentItem(1, false);
            AppRun.pass(java.time.Duration.ofSeconds(1));
            // the second video plays from the file preloaded for it
            String url = ReflectionHelpers.getField(player(moments.getWindow().getDecorView()), "mUrl");
            assertTrue("plays " + url, url.startsWith("/"));
        }
    }

    /** The player under view, where the page on screen holds it. */
    private static VideoView player(View view) {
        // Depth-first search in child order; it returns the first VideoView found.
        if (view instanceof VideoView) return (VideoView) view;
        // Views that are not groups have no children and fall through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            VideoView found = player(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void aMomentCannotBePostedWithoutMedia() {
        // The publisher asks for an STS token as it opens; the test waits for that request.
        AppRun.BACKEND.put("vip/app/getStsToken", "{\"accessKeyId\":\"k\",\"accessKeySecret\":\"s\",\"securityToken\":\"t\"}");
        // the anchor publishes from the row of a variety live
        LiveDynamicActivity page = open(1, PLAYBACKS.replaceFirst("\"liveType\":1", "\"liveType\":3"));
        AppRun.awaitRequest("play/live/playback/page");
        LiveRun.click(page.getWindow().getDecorView(), "发布动态");
        LiveDynamicPublishActivity publish = LiveRun.next(LiveDynamicPublishActivity.class);
        AppRun.awaitRequest("vip/app/getStsToken");
        // the grid starts with the add tile, which offers pictures or a video
        RecyclerView grid = publish.findViewById(R.id.recycleView);
        // Child 0 of the empty grid is the add tile.
        LiveRun.click(grid.getChildAt(0), R.id.llAdd);
        assertTrue(AppRun.texts(LiveRun.popup()).toString(), AppRun.texts(LiveRun.popup()).containsAll(List.of("选择图片", "选择视频")));
        // The chooser is dismissed so the next click reaches the publish screen.
        ShadowDialog.getLatestDialog().dismiss();

        LiveRun.click(publish.getWindow().getDecorView(), "发布");
        // With no picture or video picked, publishing stops at this toast and no post is made.
        assertEquals("至少上传一张图片或视频", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPickedVideoIsNotDroppedWithoutAskingOnBack() {
        AppRun.BACKEND.put("vip/app/getStsToken", "{\"accessKeyId\":\"k\",\"accessKeySecret\":\"s\",\"securityToken\":\"t\"}");
        LiveDynamicActivity page = open(1, PLAYBACKS.replaceFirst("\"liveType\":1", "\"liveType\":3"));
        AppRun.awaitRequest("play/live/playback/page");
        LiveRun.click(page.getWindow().getDecorView(), "发布动态");
        LiveDynamicPublishActivity publish = LiveRun.next(LiveDynamicPublishActivity.class);
        AppRun.awaitRequest("vip/app/getStsToken");
        // one video picked from the gallery, so the grid holds the video and no add tile
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.READ_MEDIA_IMAGES);
        RecyclerView grid = publish.findViewById(R.id.recycleView);
        LiveRun.click(grid.getChildAt(0), R.id.llAdd);
        LiveRun.click(LiveRun.popup(), "选择视频");
        com.luck.picture.lib.entity.LocalMedia video = new com.luck.picture.lib.entity.LocalMedia();
        video.setPath("/sdcard/DCIM/clip.mp4");
        video.setRealPath("/sdcard/DCIM/clip.mp4");
        video.setMimeType("video/mp4");
        video.setDuration(15000);
        // The picker's result listener is called directly with one 15-second video, as the gallery
        // would on selection.
        com.luck.picture.lib.config.SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new java.util.ArrayList<>(List.of(video)));
        // Half a second passes so the grid takes the new item.
        AppRun.pass(java.time.Duration.ofMillis(500));
        // One item: the video takes the add tile's place.
        assertEquals(1, grid.getAdapter().getItemCount());

        LiveRun.click(publish.getWindow().getDecorView(), R.id.tool_back);
        // Back keeps the screen open and asks first whether to drop the edit.
        assertTrue("closed without asking", !publish.isFinishing());
        assertTrue(AppRun.texts(LiveRun.popup()).toString(), AppRun.texts(LiveRun.popup()).contains("是否放弃本次编辑？"));
    }
}
