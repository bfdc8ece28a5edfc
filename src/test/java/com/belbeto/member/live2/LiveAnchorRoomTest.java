/*
 * Robolectric tests for the anchor's room once a live has started. setUp logs in through LiveRun,
 * grants camera and audio, and opens the room with openRoom; tearDown closes LiveRun. openRoom
 * registers the anchor-detail reply and also passes the same data as a bean with a push URL in the
 * intent. Tests that need other room data close the first room and open another with extra JSON.
 * Tests click overlay entries and popups, feed room messages through LiveRun, and check request
 * bodies, popup texts, toasts and the next activity.
 */
package com.belbeto.member.live2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.bean.LiveAnchorDetailBean;
import com.belbeto.member.live2.room.view.LiveRoomActivity;
import com.belbeto.member.live2.room.view.LiveWorkbenchStatisticsActivity;
import com.belbeto.member.live2.room.view.LiveWorkbenchDealProductActivity;
import com.belbeto.member.live2.room.view.LiveWorkbenchDealOrderActivity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The anchor's room once the live is started: goods, staff, lottery, red packet, ending. */
@RunWith(RobolectricTestRunner.class)
public class LiveAnchorRoomTest {
    /**
     * Template whose %s receives extra fields, each starting with a comma, just before the closing
     * brace; "" gives the plain room. anchorId 2001 and broadcastId 3001 reappear in the requests
     * checked later. The two avatars fill rv_viewer with 10002 first.
     */
    static final String ANCHOR = "{\"anchorId\":\"2001\",\"anchorVipId\":\"10001\",\"vipId\":\"10001\",\"broadcastId\":\"3001\",\"anchorNickName\":\"主播小美\","
            + "\"liveStatus\":1,\"liveType\":2,\"kfbAmount\":120,\"popularityValue\":35,\"onlineMemberNum\":8,"
            + "\"vipAvatar\":[{\"vipId\":\"10002\",\"avatar\":\"\"},{\"vipId\":\"10003\",\"avatar\":\"\"}]%s}";
    /**
     * The room under test; tests that reopen the room replace it.
     */
    private LiveRoomActivity room;

    @Before
    public void setUp() {
        LiveRun.login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        room = openRoom("");
    }

    @After
    public void tearDown() {
        LiveRun.close();
    }

    /** The room as the create screen opens it (LiveCreateLiveBasePresenter.getPushStreamUrl). */
    static LiveRoomActivity openRoom(String more) {
        // Calls with "" or with extra fields that begin with a comma keep the text valid JSON.
        String json = String.format(ANCHOR, more);
        // The same text is served to later detail requests and parsed into the bean, so the two
        // agree.
        AppRun.BACKEND.put("live/liveBroadcast/getAnchorDetail", json);
        LiveAnchorDetailBean bean = new Gson().fromJson(json, LiveAnchorDetailBean.class);
        // The push URL exists only on the bean, not in the served reply.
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
                + "\"kfbAmount\":88,\"newFans\":12,\"shareNum\":5,\"orderNum\":7,\"skuNum\":2,\"liveDuration\":3600,\"liveType\":2}");
        // Ending takes two clicks, "结束" on the overlay and "结束直播" in the popup, before finish is
        // sent with 3001 in its body.
        LiveRun.click(screen(), "结束");
        LiveRun.click(LiveRun.popup(), "结束直播");
        assertTrue(AppRun.awaitRequest("live/liveBroadcast/finish").body.contains("3001"));

        LiveWorkbenchStatisticsActivity stats = LiveRun.next(LiveWorkbenchStatisticsActivity.class);
        // The statistics screen asks for the ended broadcast by id in the query.
        assertEquals("broadcastId=3001", AppRun.awaitRequest("play/liveBroadcast/getLiveBroadcastDetail").query);
        List<String> texts = AppRun.texts(stats.getWindow().getDecorView());
        // Each value is shown next to its label, for example viewNum 356 with "观看人数".
        assertTrue(texts.toString(), texts.containsAll(List.of("周末草莓专场", "356", "观看人数", "1200", "直播热度", "88", "本场咖币", "12", "新增粉丝")));

        // its deals: the orders, then the products, each under its bar with the back mark
        AppRun.BACKEND.put("play/liveBroadcast/broadcastOrderList", "{\"total\":2,\"list\":[{\"id\":\"o1\",\"username\":\"小王\",\"orderPrice\":1990,\"orderSkuList\":[]},"
                + "{\"id\":\"o2\",\"username\":\"小李\",\"orderPrice\":500,\"orderSkuList\":[]}]}");
        AppRun.BACKEND.put("play/liveBroadcast/broadcastGoodsList", "{\"total\":2,\"list\":[{\"skuId\":\"k1\",\"skuName\":\"草莓一盒\",\"livePrice\":1990},{\"skuId\":\"k2\",\"skuName\":\"蓝莓一盒\",\"livePrice\":500}]}");
        // Each title opens its own deals screen. The loop waits a second, requires the back mark
        // within 200 px of the window's top, and clicks it to finish that screen before the next
        // title.
        for (int title : new int[]{R.id.tv_order_title, R.id.tv_product_title}) {
            LiveRun.click(stats.getWindow().getDecorView(), title);
            Class<? extends android.app.Activity> screen = title == R.id.tv_order_title ? LiveWorkbenchDealOrderActivity.class : LiveWorkbenchDealProductActivity.class;
            android.app.Activity deals = LiveRun.next(screen);
            AppRun.pass(java.time.Duration.ofSeconds(1));
            android.graphics.Rect top = new android.graphics.Rect();
            AppRun.shown(deals.findViewById(R.id.tool_back)).getGlobalVisibleRect(top);
            assertTrue("the back mark at the top", top.top < 200);
            LiveRun.click(deals.getWindow().getDecorView(), R.id.tool_back);
            assertTrue(deals.isFinishing());
        }
    }

    @Test
    public void aLiveOfOverAnHourShowsItsHoursInTheDuration() {
        // 3725 seconds is 1 h, 2 min and 5 s, so the duration shows with an hour field as
        // "01:02:05".
        AppRun.BACKEND.put("play/liveBroadcast/getLiveBroadcastDetail", "{\"title\":\"周末草莓专场\",\"orderNum\":7,\"skuNum\":2,\"liveDuration\":3725,\"liveType\":2}");
        LiveRun.click(screen(), "结束");
        LiveRun.click(LiveRun.popup(), "结束直播");
        LiveWorkbenchStatisticsActivity stats = LiveRun.next(LiveWorkbenchStatisticsActivity.class);
        AppRun.awaitRequest("play/liveBroadcast/getLiveBroadcastDetail");
        List<String> texts = AppRun.texts(stats.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("直播时长：01:02:05"));
    }

    @Test
    public void theVenueOfAResumedLiveIsKeptWhenItsInfoIsClosedUnchanged() {
        AppRun.BACKEND.put("play/liveBroadcast/getBroadcastInfo", "{\"actPlaceAddr\":\"滨江路8号\",\"actPlaceLat\":30.25,\"actPlaceLng\":120.16}");
        // as the create screen's 场次信息 opens it for a live being resumed, writing the place back on close
        com.belbeto.member.live2.room.bean.LiveBeforeInfoBean info = new com.belbeto.member.live2.room.bean.LiveBeforeInfoBean();
        // Opened with the broadcast id and true. The callback copies the place back into info,
        // which starts empty, so the assertions below can only pass through it.
        com.belbeto.member.live2.room.pop.LiveBroadcastInfoManagerPopup.show(room, info, "3001", true, (lat, lng, address) -> {
            info.setActPlaceLat(lat);
            info.setActPlaceLng(lng);
            info.setActPlaceAddr(address);
        });
        AppRun.pass(java.time.Duration.ofSeconds(1));
        assertEquals("broadcastId=3001", AppRun.awaitRequest("play/liveBroadcast/getBroadcastInfo").query);
        View pop = LiveRun.popup();
        assertTrue(AppRun.texts(pop).toString(), AppRun.texts(pop).contains("滨江路8号"));
        // Closing without any edit still hands the fetched place to the callback: 30.25, 120.16
        // and the address.
        LiveRun.click(pop, R.id.iv_close);
        assertEquals(30.25, info.getActPlaceLat(), 1e-6);
        assertEquals(120.16, info.getActPlaceLng(), 1e-6);
        assertEquals("滨江路8号", info.getActPlaceAddr());
    }

    @Test
    public void aProductOfTheLiveIsExplained() {
        // Two products; p1 is listed first, so the first "开始讲解" acts on it. livePrice 1990 shows
        // as "¥19.90".
        AppRun.BACKEND.put("play/liveProduct/searchShowCaseProductList", "{\"shopId\":\"sh1\",\"broadcastProductList\":["
                + "{\"liveBroadcastProductId\":\"p1\",\"skuId\":\"k1\",\"skuName\":\"草莓一盒\",\"livePrice\":1990,\"stockNumber\":9},"
                + "{\"liveBroadcastProductId\":\"p2\",\"skuId\":\"k2\",\"skuName\":\"蓝莓一盒\",\"livePrice\":500,\"stockNumber\":20}]}");
        LiveRun.click(screen(), "商品");
        View pop = LiveRun.popup();
        // "在售商品(2)" counts both listed products, and stockNumber 9 is shown under "库存".
        assertTrue(AppRun.texts(pop).toString(), AppRun.texts(pop).containsAll(List.of("添加商品", "在售商品(2)", "草莓一盒", "¥19.90", "推送", "库存", "9")));

        LiveRun.click(pop, "开始讲解");
        String body = AppRun.awaitRequest("play/liveBroadcastProduct/updateIntroduceFlag").body;
        assertTrue(body, body.contains("p1"));
    }

    @Test
    public void aViewerIsMutedFromTheirCard() {
        // The card path ends with the viewer's id; the card request also sends anchorId in its
        // query.
        AppRun.BACKEND.put("play/live/online/vip/card/10002", "{\"vipId\":\"10002\",\"nickname\":\"小王\",\"adminFlag\":0}");
        AppRun.BACKEND.put("play/liveBroadcast/forbidSendMsg", "true");
        RecyclerView viewers = screen().findViewById(R.id.rv_viewer);
        // Position 0 is viewer 10002, the first avatar in ANCHOR.
        viewers.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("anchorId=2001", AppRun.awaitRequest("play/live/online/vip/card/10002").query);
        View card = LiveRun.popup();
        assertTrue(AppRun.texts(card).contains("小王"));

        LiveRun.click(card, R.id.iv_set);
        LiveRun.click(LiveRun.popup(), "禁言");
        String body = AppRun.awaitRequest("play/liveBroadcast/forbidSendMsg").body;
        // The mute request names both the viewer and the broadcast.
        assertTrue(body, body.contains("10002") && body.contains("3001"));
        assertEquals("禁言成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRunningLotteryIsDrawnAndItsWinnersShown() {
        // Closes the room setUp opened before a second one is opened with lottery data.
        LiveRun.close();
        AppRun.BACKEND.put("play/live/lottery/getLiveLotteryDetail", "{\"prizeName\":\"蓝牙耳机\",\"prizeValue\":19900,\"prizeNumber\":2,\"joinType\":1}");
        AppRun.BACKEND.put("play/live/lottery/getLiveActLotteryVip", "[{\"vipId\":\"10002\",\"nickname\":\"小王\",\"prizeName\":\"蓝牙耳机\",\"joinStatus\":2},"
                + "{\"vipId\":\"10003\",\"nickname\":\"小李\",\"prizeName\":\"蓝牙耳机\",\"joinStatus\":2}]");
        // Adds the running lottery's id and a countdown to the anchor data.
        room = openRoom(",\"lotteryActId\":\"5001\",\"countdown\":120");
        room.findViewById(R.id.layout_activity_icon).findViewById(4).performClick();
        AppRun.pass(java.time.Duration.ofSeconds(1));
        View pop = LiveRun.popup();
        // prizeNumber 2 shows as "x2".
        assertTrue(AppRun.texts(pop).toString(), AppRun.texts(pop).containsAll(List.of("蓝牙耳机", "x2", "直播间用户即可参与")));

        // the countdown runs out and the server draws
        LiveRun.system("2001", 13, "\"{\\\"liveActLotteryId\\\":\\\"5001\\\"}\"");
        List<String> texts = AppRun.texts(LiveRun.popup());
        // After the message, the popup lists both winners from getLiveActLotteryVip and counts
        // them as "2位幸运观众".
        assertTrue(texts.toString(), texts.containsAll(List.of("2位幸运观众", "小王", "小李")));
    }

    @Test
    public void aRedPacketIsSentOnceItsAmountIsRight() {
        LiveRun.close();
        // Adds liveType 3 and deviceType 0 after the template's own liveType.
        room = openRoom(",\"liveType\":3,\"deviceType\":0");
        LiveRun.click(screen(), "更多");
        LiveRun.click(LiveRun.popup(), "咖妃红包");
        View pop = LiveRun.popup();
        EditText count = pop.findViewById(R.id.et_count);
        EditText amount = pop.findViewById(R.id.et_price);
        count.setText("10");
        amount.setText("5");
        // With 10 packets, an amount of 5 keeps the tip shown, while 100 below hides it.
        assertEquals(View.VISIBLE, pop.findViewById(R.id.tv_tips).getVisibility());

        amount.setText("100");
        assertEquals(View.GONE, pop.findViewById(R.id.tv_tips).getVisibility());
        ((EditText) pop.findViewById(R.id.et_content)).setText("谢谢大家");
        // the send button lies inside the window (the pages sat below it)
        int[] at = new int[2];
        pop.findViewById(R.id.layout_btn).getLocationInWindow(at);
        // The button's bottom edge must not pass the popup's height.
        assertTrue(at[1] + pop.findViewById(R.id.layout_btn).getHeight() <= pop.getHeight());
        LiveRun.click(pop, "塞咖妃进红包");
        String body = AppRun.awaitRequest("play/redPacket/deliver").body;
        // The body carries the count, the amount as typed, the message and the broadcast id.
        assertTrue(body, body.contains("\"packetNum\":10") && body.contains("\"totalAmount\":100") && body.contains("谢谢大家")
                && body.contains("\"liveBroadcastId\":\"3001\""));
    }

    @Test
    public void theMicrophoneIsMutedAndTurnedBackOn() {
        // the anchor's overlay has no words made from ids, and no bid card while the room has no lot
        List<String> texts = AppRun.texts(screen());
        // The pattern matches any text holding a Latin letter, so every text shown must be free of
        // them. "出价" must also be absent.
        assertTrue(texts.toString(), texts.stream().noneMatch(t -> t.matches(".*[A-Za-z].*")) && !texts.contains("出价"));
        // its gift entry loads the gifts
        LiveRun.click(screen(), "礼物");
        AppRun.awaitRequest("play/liveWish/getLiveGiftList");
        LiveRun.click(screen(), "更多");
        View more = LiveRun.popup();
        LiveRun.click(more, "麦克风");
        String body = AppRun.awaitRequest("play/liveBroadcast/editMute").body;
        assertTrue(body, body.contains("\"id\":\"3001\"") && body.contains("\"mute\":1"));
        LiveRun.click(more, "麦克风");
        // The second click sends mute 0; requests are read in the order they were sent.
        assertTrue(AppRun.BACKEND.requests("play/liveBroadcast/editMute").get(1).body.contains("\"mute\":0"));
    }

    @Test
    public void theRoomStaysUpOnANoticeWithNoContentAndATalentEndWithNoShow() {
        // an announcement with an empty body, then the end of a talent show this room never had
        LiveRun.im("2001", "10002", 100, "\"\"");
        // The room toasts that the show ended and stays open rather than finishing.
        LiveRun.system("2001", 1002, "\"\"");
        assertEquals("才艺互动已结束", ShadowToast.getTextOfLatestToast());
        assertTrue(!room.isFinishing());
        LiveRun.click(screen(), "更多");
        LiveRun.popup();
    }
}
