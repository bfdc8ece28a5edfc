/*
 * Robolectric tests of a member watching an ordinary live room, run from chat and follow through
 * gifts, buying, sharing and reporting. setUp logs member 10001 in through LiveRun and opens
 * anchor 2001's room, with ROOM as the backend's detail answer. tearDown closes every screen
 * LiveRun opened. In between, each test stages backend answers with AppRun.BACKEND, clicks views
 * by their text or id, and delivers IM messages as another party would. It then checks the
 * requests the app sent, the latest toast, the activity started next and the texts on screen.
 * Several tests reopen the room with a variant of ROOM made by String.replace.
 */
package com.belbeto.member.live2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.cart.MergeOrderAffirmActivity;
import com.belbeto.member.live2.streaming.adapter.LiveSelectObjectsAdapter;
import com.belbeto.member.live2.streaming.bean.LiveGuestBean;
import com.belbeto.member.live2.streaming.bean.LiveIMBean;
import com.belbeto.member.live2.streaming.view.LiveHomeActivity;
import com.belbeto.member.live2.streaming.view.play.LiveIMFragment;
import com.belbeto.member.my.PersonMainPageActivity;
import com.belbeto.member.pinplay.page.KFBRechargeDialog;
import com.belbeto.member.tool.CacheHelp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/** A member watches a live room, chats, follows, gives gifts, buys, shares and reports. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomViewerTest {
    /**
     * Room detail JSON that the backend returns for the DETAIL request. Tests make variants by
     * replacing exact substrings such as "liveType":0, "liveStatus":1 and "broadcastId":"3001",
     * (with its comma). If a field's spacing or order changes, the replace silently stops matching
     * and the test runs against the plain room. onlineMemberNum 12 is the count that the
     * online-list tests click and that theRoomShowsTheAnchorAndTheChat looks for on screen.
     */
    private static final String ROOM = "{\"anchorId\":\"2001\",\"anchorVipId\":\"2001\",\"broadcastId\":\"3001\",\"vipId\":\"10001\","
            + "\"anchorNickName\":\"主播小美\",\"userName\":\"测试会员\",\"liveStatus\":1,\"liveType\":0,\"anchorStatus\":0,"
            + "\"onlineMemberNum\":12,\"announcement\":\"今晚八点上新\",\"joinText\":\"欢迎来到直播间\",\"isFocus\":false,"
            + "\"pullStreamUrl\":{\"High\":\"rtmp://live/h\",\"Std\":\"rtmp://live/s\",\"Fluent\":\"rtmp://live/f\"}}";
    /**
     * Holds the room opened in setUp until a test reopens a variant and assigns it here.
     * LiveRun.close still ends every room opened, whichever one this field holds.
     */
    private LiveHomeActivity room;

    @Before
    public void setUp() {
        // login starts from a fresh install and stores member 10001's session and IM login. It has
        // to come before openRoom, whose intent and detail belong to that logged-in member.
        LiveRun.login();
        room = LiveRun.openRoom("2001", ROOM);
    }

    @After
    public void tearDown() {
        // Ends the screens in reverse order of opening, then idles the main looper. Without this,
        // popups and IM listeners from one test would reach the next.
        LiveRun.close();
    }

    /**
     * Texts under the room's own decor view only. Dialogs have windows of their own, so a popup's
     * texts are read through LiveRun.popup() instead.
     */
    private List<String> screen() {
        return AppRun.texts(room.getWindow().getDecorView());
    }

    @Test
    public void theRoomShowsTheAnchorAndTheChat() {
        // setUp's openRoom made the first detail request, carrying the anchor id from the intent
        // in its query.
        assertEquals("anchorId=2001", AppRun.BACKEND.requests(LiveRun.DETAIL).get(0).query);
        // Type 200 is a chat line. LiveRun.im wraps the content as notifyContent, delivers it from
        // sender 10002 to group 2001, and lets a second pass.
        LiveRun.im("2001", "10002", 200, "{\"nickName\":\"小王\",\"text\":\"主播好\"}");
        // Joined with | so that one contains check searches every text, and the failure message
        // shows the whole screen.
        String all = String.join("|", screen());
        assertTrue(all, all.contains("主播小美"));
        assertTrue(all, all.contains("12"));
        assertTrue(all, all.contains("人气 0"));
        assertTrue(all, all.contains("欢迎来到直播间"));
        // A chat line is the nick name, a colon and the ideographic space U+3000, then the text.
        // With an ordinary space here the check would no longer match.
        assertTrue(all, all.contains("小王:　主播好"));
        // the welcome and a follow (IM 107) read as light lines on the chat's pills
        LiveRun.im("2001", "10002", 107, "{\"nickName\":\"小王\"}");
        LiveRun.chatLineReads(room.getWindow().getDecorView(), "欢迎来到直播间");
        LiveRun.chatLineReads(room.getWindow().getDecorView(), "关注了主播");
        // Sends eight more lines from sender 10003. It then checks that the more, gift and send
        // controls still have their full height inside the window.
        LiveRun.chatLeavesTheBottomBarWhole(room, "2001");

        // the anchor's header opens the anchor's card; 关闭 leaves the room
        LiveRun.click(room.getWindow().getDecorView(), "主播小美");
        // A tap on the anchor's name asks for the card of vip 2001, with the room's anchor id in
        // the query.
        assertEquals("anchorId=2001", AppRun.awaitRequest("play/live/online/vip/card/2001").query);
        LiveRun.click(LiveRun.popup(), "查看资料");
        // The card's profile action starts the member page. The started intent is read from
        // Robolectric's queue of started activities.
        assertEquals(PersonMainPageActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        LiveRun.click(room.getWindow().getDecorView(), "关闭");
        // 关闭 finishes the room's activity instead of only hiding a view.
        assertTrue(room.isFinishing());
    }

    @Test
    public void aLongChatLeavesNoThreadBehindPerLine() throws InterruptedException {
        // Timer threads already alive before the chat, so that threads left by login or room setup
        // are not blamed on the chat lines.
        Set<Thread> before = timerThreads();
        // Ten lines from the same sender. Each one goes through LiveRun.im, which lets a second of
        // app time pass after delivery.
        for (int i = 1; i <= 10; i++) LiveRun.im("2001", "10003", 200, "{\"nickName\":\"小李\",\"text\":\"第" + i + "句\"}");
        String all = String.join("|", screen());
        assertTrue(all, all.contains("小李:　第10句"));
        // each line is queued through a one-shot timer, whose thread must end once it has fired
        Set<Thread> left = timerThreads();
        // Keeps only the timer threads that appeared during the chat.
        left.removeAll(before);
        // Gives each new timer thread up to 2 s to end before it is counted.
        for (Thread t : left) t.join(2000);
        left.removeIf(t -> !t.isAlive());
        // At most one may still be alive, which allows for the timer of the last line. One thread
        // kept per line would leave about ten here.
        assertTrue(left.size() + " timer threads left", left.size() <= 1);
    }

    @Test
    public void twoLinesThatArriveWhileTheScreenIsBusyBothShowOnce() throws InterruptedException {
        // Both messages are delivered back to back, without the second that LiveRun.im waits after
        // each. That makes them reach the chat's queue together.
        for (String text : List.of("第一句", "第二句")) {
            String json = "{\"notifyType\":200,\"notifyContent\":{\"nickName\":\"小王\",\"text\":\"" + text + "\"}}";
            com.tencent.imsdk.v2.V2TIMManager.getInstance().deliverMessage(com.tencent.imsdk.v2.V2TIMManager.getMessageManager().createTextMessage(json), "10002", "2001");
        }
        // Runs whatever the deliveries posted to the main looper. The sleep then gives work off
        // the main thread time to run.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Thread.sleep(300);
        // the screen is busy for a second while both lines are taken from the queue
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> java.util.concurrent.locks.LockSupport.parkNanos(1_000_000_000L));
        // While the main thread is parked for that second, both queued lines are waiting to be
        // shown. The two frequency checks below fail if either line is dropped or drawn twice.
        AppRun.pass(java.time.Duration.ofSeconds(1));
        // Trimmed so that padding around a chat text does not stop the exact match.
        List<String> shown = screen().stream().map(String::trim).collect(Collectors.toList());
        assertEquals(shown.toString(), 1, java.util.Collections.frequency(shown, "小王:　第一句"));
        assertEquals(shown.toString(), 1, java.util.Collections.frequency(shown, "小王:　第二句"));
    }

    /**
     * java.util.Timer names its thread "Timer-" followed by a serial number when no name is given,
     * so this prefix selects those threads.
     */
    private static Set<Thread> timerThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).collect(Collectors.toSet());
    }

    @Test
    public void theOnlineListShowsTheMembersOwnRowWhichOpensTheirCard() {
        // The member's own details (rank 3) and a single page of two other viewers.
        AppRun.BACKEND.put("play/live/online/vip/details", "{\"vipId\":\"10001\",\"nickname\":\"测试会员\",\"kfbNum\":5,\"rank\":3}");
        AppRun.BACKEND.put("play/live/online/vip/page", "{\"hasNextPage\":false,\"list\":[{\"vipId\":\"10002\",\"nickname\":\"小王\"},{\"vipId\":\"10003\",\"nickname\":\"小李\"}]}");
        // The online count 12 from ROOM is the view that opens the online list.
        LiveRun.click(room.getWindow().getDecorView(), "12");
        AppRun.awaitRequest("play/live/online/vip/details");
        // The member's own row opens the card of vip 10001. The query still carries the room's
        // anchor 2001.
        LiveRun.click(LiveRun.popup(), "测试会员");
        assertEquals("anchorId=2001", AppRun.awaitRequest("play/live/online/vip/card/10001").query);
    }

    @Test
    public void theRoomListOpensAtTheChosenRoomAndSwipesToTheOther() {
        // Two rooms in order, so anchor 2002 sits at index 1 of the list.
        AppRun.BACKEND.put("play/live/home/start", "[{\"anchorId\":2001,\"nickName\":\"主播小美\"},{\"anchorId\":2002,\"nickName\":\"主播阿强\"}]");
        // Started with the room as context. LiveRun.next checks that the intent names
        // LiveHomeActivity and opens it.
        LiveHomeActivity.start(room, "2002");
        LiveHomeActivity list = LiveRun.next(LiveHomeActivity.class);
        assertEquals("anchorId=2002", AppRun.awaitRequest("play/live/home/start").query);
        assertEquals("anchorId=2002", AppRun.awaitRequest(LiveRun.DETAIL).query);

        ViewPager2 pager = list.findViewById(R.id.viewPager2);
        // Cleared so that the next detail request can only come from the swipe.
        AppRun.BACKEND.clearRequests();
        // The pager opened at the chosen anchor's index: 2002 is at position 1 of the list.
        assertEquals(1, pager.getCurrentItem());
        // Passing false skips the smooth scroll, so the page and its detail request change at
        // once.
        pager.setCurrentItem(0, false);
        assertEquals("anchorId=2001", AppRun.awaitRequest(LiveRun.DETAIL).query);
    }

    @Test
    public void aMessageTypedInTheRoomGoesToTheGroupChat() {
        // Opens the input popup whose edit text is read below.
        LiveRun.click(room.getWindow().getDecorView(), R.id.tv_send_im);
        EditText edit = LiveRun.popup().findViewById(R.id.editText);
        // Sending an empty text is refused with a toast.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        edit.setText("好看");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // A second for the send to finish, so that the success toast is the latest one.
        AppRun.pass(java.time.Duration.ofSeconds(1));
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        String all = String.join("|", screen());
        // The member's own line is labelled with userName from ROOM.
        assertTrue(all, all.contains("测试会员:　好看"));
    }

    @Test
    public void followingTheAnchor() {
        LiveRun.click(room.getWindow().getDecorView(), R.id.layout_follow);
        // The follow request's body names anchor 2001. A toast then confirms the follow.
        String body = AppRun.awaitRequest("play/socials/createFollow").body;
        assertTrue(body, body.contains("2001"));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGiftWithTooFewCoinsOpensTheRecharge() {
        // The balance is 5 against gifts priced 1 and 520, so the 520 gift cannot be paid for.
        AppRun.BACKEND.put("play/liveWish/getLiveGiftList", "{\"kfb\":\"5\",\"giftList\":["
                + "{\"id\":\"g1\",\"name\":\"玫瑰\",\"img\":\"\",\"kfbUnitPrice\":1,\"isDouble\":0},"
                + "{\"id\":\"g2\",\"name\":\"跑车\",\"img\":\"\",\"kfbUnitPrice\":520,\"isDouble\":0}]}");
        // The give call fails with this code and message. The wallet and recharge products below
        // feed the recharge dialog that follows.
        AppRun.BACKEND.fail("play/liveWish/giveLiveWish", 1000123, "咖妃余额不足");
        AppRun.BACKEND.put("play/vip/getPlayVipWallet", "{\"kfbAmount\":5}");
        AppRun.BACKEND.put("play/products/newlist", "{\"scale\":\"1:10\",\"vos\":[{\"id\":\"r1\",\"amount\":\"60\",\"productPrice\":600},{\"id\":\"r2\",\"amount\":\"300\",\"productPrice\":3000}]}");
        // a variety room: the gift goes to the anchor or to a guest picked from the room's guests
        room = LiveRun.openRoom("2001", ROOM.replace("\"liveType\":0", "\"liveType\":3,\"varietyShowVO\":{\"mixedFlowAddr\":\"rtmp://live/mix\"}"));
        LiveRun.click(room.getWindow().getDecorView(), "礼物");
        View pop = LiveRun.popup();
        // The price label is the unit price with the currency word appended: kfbUnitPrice 520
        // reads 520咖妃.
        assertTrue(AppRun.texts(pop).toString(), AppRun.texts(pop).containsAll(List.of("5", "玫瑰", "跑车", "520咖妃")));
        // The guest list is staged before 赠送给 opens the picker that reads it.
        AppRun.BACKEND.put("play/live/member/queryGuestList", "[{\"vipId\":\"2001\",\"nickname\":\"主播小美\"},{\"vipId\":\"10002\",\"nickname\":\"嘉宾小王\"}]");
        LiveRun.click(pop, "赠送给");
        LiveRun.click(LiveRun.popup(), "嘉宾小王");
        // Closes the picker. The chosen guest stays the gift's receiver.
        LiveRun.click(LiveRun.popup(), "关闭");

        // Picks the 520 gift, which is more than the balance of 5.
        LiveRun.click(pop, "跑车");
        LiveRun.click(pop, "赠送");
        String body = AppRun.awaitRequest("play/liveWish/giveLiveWish").body;
        // toVipId is the guest picked, 10002, not the anchor 2001.
        assertTrue(body, body.contains("\"playGiftId\":\"g2\"") && body.contains("\"broadcastId\":\"3001\"") && body.contains("\"toVipId\":\"10002\""));
        // The backend's failure message is shown as is, and the recharge dialog is added to the
        // room's fragments.
        assertEquals("咖妃余额不足", ShadowToast.getTextOfLatestToast());
        assertTrue(room.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof KFBRechargeDialog));
    }

    @Test
    public void buyingAProductOfTheLiveGoesToTheOrder() {
        // A cached address whose id a1 must come back in the settlement body as vipAddressId.
        AddressData address = new AddressData();
        address.setId("a1");
        CacheHelp.instance().setAddress(address);
        // Prices are in cents: livePrice 1990 shows as 19.90 and retailPrice 2990 as ¥29.90.
        AppRun.BACKEND.put("play/liveProduct/searchShowCaseProductList", "{\"shopShort\":\"小美的店\",\"shopId\":\"sh1\",\"broadcastProductList\":["
                + "{\"liveBroadcastProductId\":\"p1\",\"skuId\":\"k1\",\"skuName\":\"草莓一盒\",\"livePrice\":1990,\"retailPrice\":2990,\"stockNumber\":9,\"shopId\":\"sh1\",\"martId\":\"m1\"},"
                + "{\"liveBroadcastProductId\":\"p2\",\"skuId\":\"k2\",\"skuName\":\"蓝莓一盒\",\"livePrice\":500,\"retailPrice\":800,\"stockNumber\":9,\"shopId\":\"sh1\",\"martId\":\"m1\"}]}");
        // the goods icon belongs to a shop live (liveType 2)
        room = LiveRun.openRoom("2001", ROOM.replace("\"liveType\":0", "\"liveType\":2"));
        // The settlement answer that lets the order confirmation screen start.
        AppRun.BACKEND.put("vip/order/mergeSettlement", "{\"liveBroadcastId\":\"3001\",\"mergeShopVoList\":[{\"shopId\":\"sh1\",\"shopName\":\"小美的店\",\"supportDelivery\":1,\"mergeSkuVoList\":[{\"skuName\":\"草莓一盒\",\"number\":1}]}]}");
        LiveRun.click(room.getWindow().getDecorView(), R.id.iv_goods);
        View pop = LiveRun.popup();
        assertTrue(AppRun.texts(pop).toString(), AppRun.texts(pop).containsAll(List.of("小美的店", "草莓一盒", "19.90", "¥29.90", "抢购", "去结算")));
        // One row for each product in the list.
        assertEquals(2, ((RecyclerView) pop.findViewById(R.id.recyclerview)).getAdapter().getItemCount());

        // a row goes to the live cart, whose bar opens the cart
        LiveRun.click(pop, "加到购物车");
        // The cart bar opens the live cart popup over the goods popup.
        LiveRun.click(pop, "购物车");
        assertTrue(AppRun.texts(LiveRun.popup()).toString(), AppRun.texts(LiveRun.popup()).containsAll(List.of("草莓一盒", "移除")));
        // Back to the goods popup, which the later clicks on pop still reach.
        LiveRun.click(LiveRun.popup(), "返回");
        // LiveRun.find returns the first match in view order, so this buys the first row, sku k1.
        LiveRun.click(pop, "抢购");
        String body = AppRun.awaitRequest("vip/order/mergeSettlement").body;
        assertTrue(body, body.contains("\"shopSkuId\":\"k1\"") && body.contains("\"liveBroadcastId\":\"3001\"") && body.contains("\"vipAddressId\":\"a1\""));
        // Checks that the settlement led to the order confirmation screen.
        AppRun.startNext(MergeOrderAffirmActivity.class);
    }

    @Test
    public void sharingCopiesTheRoomLink() {
        // Share data, fetched once 分享 is picked.
        AppRun.BACKEND.put("play/liveBroadcast/getLiveBroadcastShare", "{\"nickName\":\"主播小美\",\"title\":\"今晚上新\",\"cover\":\"c.png\"}");
        LiveRun.click(room.getWindow().getDecorView(), "更多");
        LiveRun.click(LiveRun.popup(), "分享");
        AppRun.awaitRequest("play/liveBroadcast/getLiveBroadcastShare");
        LiveRun.click(LiveRun.popup(), R.id.btn_copy_url);

        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link ends with the live path and anchor 2001.
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/live?pathType=1&anchorId=2001"));
        String body = AppRun.awaitRequest("play/liveBroadcastShare/addLiveShare").body;
        // Copying the link reports shareMethod 3. Opening the poster below reports 2.
        assertTrue(body, body.contains("\"shareMethod\":3"));

        // the poster shows the room's title and is saved to the gallery
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
        // Opening the poster reports a share of its own, checked on the next line.
        LiveRun.click(LiveRun.popup(), "海报");
        assertTrue(AppRun.awaitRequest("play/liveBroadcastShare/addLiveShare").body.contains("\"shareMethod\":2"));
        assertTrue(AppRun.texts(LiveRun.popup()).contains("今晚上新"));
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        // Robolectric hands this stream to whoever opens the image entry ending in /1. Its size
        // afterwards shows whether poster bytes were written.
        shadowOf(room.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), gallery);
        LiveRun.click(LiveRun.popup(), "保存图片");
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
        // A non-empty stream means an image was written, not just the toast shown.
        assertTrue(gallery.size() > 0);
    }

    @Test
    public void reportingTheRoomWithAReason() {
        LiveRun.click(room.getWindow().getDecorView(), "更多");
        LiveRun.click(LiveRun.popup(), "举报");
        // Picking a reason opens a details popup that repeats the reason.
        LiveRun.click(LiveRun.popup(), "广告推销");
        View details = LiveRun.popup();
        assertTrue(AppRun.texts(details).toString(), AppRun.texts(details).containsAll(List.of("举报原因", "广告推销")));
        ((EditText) details.findViewById(R.id.et_reason)).setText("直播里一直在推销别家的店");
        LiveRun.click(details, R.id.tv_submit);

        String body = AppRun.awaitRequest("play/socialReport/save").body;
        // reportBizId is the broadcast id 3001. The reason picked is sent as the string "4".
        assertTrue(body, body.contains("\"reportBizId\":\"3001\"") && body.contains("\"reportType\":\"4\"")
                && body.contains("直播里一直在推销别家的店"));
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRoomNotStartedCannotBeReported() {
        // The replace of 2001 also changes anchorVipId. The broadcastId is removed together with
        // its trailing comma, so the JSON stays valid, and liveStatus becomes 0.
        room = LiveRun.openRoom("2002", ROOM.replace("2001", "2002").replace("\"broadcastId\":\"3001\",", "").replace("\"liveStatus\":1", "\"liveStatus\":0"));
        LiveRun.click(room.getWindow().getDecorView(), "更多");
        LiveRun.click(LiveRun.popup(), "举报");
        // The report entry answers with a toast instead of opening the reason list.
        assertEquals("主播未开播无法举报", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRecordedRoomShowsItsGoodsAndCloses() {
        // The same room with liveStatus 10000 in place of 1.
        room = LiveRun.openRoom("2001", ROOM.replace("\"liveStatus\":1", "\"liveStatus\":10000"));
        View screen = room.getWindow().getDecorView();
        LiveRun.click(screen, "商品");
        // The goods request names the broadcast 3001 in its body.
        assertTrue(AppRun.awaitRequest("play/liveProduct/searchShowCaseProductList").body.contains("\"liveBroadcastId\":\"3001\""));
        LiveRun.click(screen, "关闭");
        assertTrue(room.isFinishing());
    }

    @Test
    public void theOnlyViewerInTheOnlineListShowsAsAHeadInTheRoom() {
        // The member's own details and a page with one other viewer.
        AppRun.BACKEND.put("play/live/online/vip/details", "{\"vipId\":\"10001\",\"nickname\":\"测试会员\",\"kfbNum\":5,\"rank\":3}");
        AppRun.BACKEND.put("play/live/online/vip/page", "{\"hasNextPage\":false,\"list\":[{\"vipId\":\"10002\",\"nickname\":\"小王\",\"avatar\":\"a.png\"}]}");
        LiveRun.click(room.getWindow().getDecorView(), "12");
        // Waits for the page request that the room's heads row is filled from.
        AppRun.awaitRequest("play/live/online/vip/page");
        RecyclerView heads = room.findViewById(R.id.rv_viewer);
        // One row, which is the single viewer of the page.
        assertEquals(1, heads.getAdapter().getItemCount());
    }


    @Test
    public void addingAProductAgainStopsAtItsStock() {
        // Stock is 2, so only two can go into the cart.
        AppRun.BACKEND.put("play/liveProduct/searchShowCaseProductList", "{\"shopShort\":\"小美的店\",\"shopId\":\"sh1\",\"broadcastProductList\":["
                + "{\"liveBroadcastProductId\":\"p1\",\"skuId\":\"k1\",\"skuName\":\"草莓一盒\",\"livePrice\":1990,\"retailPrice\":2990,\"stockNumber\":2,\"shopId\":\"sh1\",\"martId\":\"m1\"}]}");
        room = LiveRun.openRoom("2001", ROOM.replace("\"liveType\":0", "\"liveType\":2"));
        LiveRun.click(room.getWindow().getDecorView(), R.id.iv_goods);
        View pop = LiveRun.popup();
        LiveRun.click(pop, "加到购物车");
        LiveRun.click(pop, "加到购物车");
        // The cart count shows the two added.
        assertEquals(List.of("2"), AppRun.texts(pop.findViewById(R.id.tv_car_num)));
        // a third one would be more than the two in stock
        LiveRun.click(pop, "加到购物车");
        // The toast names the stock of 2, and the count stays at 2.
        assertEquals("最多购买2件", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("2"), AppRun.texts(pop.findViewById(R.id.tv_car_num)));
    }

    @Test
    public void aGuestPickedByIdClearsTheCheckOfTheRowPickedBefore() {
        // The adapter is built directly with 10 and shown in a list added over the room, so that
        // its rows get view holders.
        LiveSelectObjectsAdapter adapter = new LiveSelectObjectsAdapter(10);
        RecyclerView list = new RecyclerView(room);
        list.setLayoutManager(new LinearLayoutManager(room));
        list.setAdapter(adapter);
        room.addContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adapter.setList(new Gson().fromJson("[{\"vipId\":\"10002\",\"nickname\":\"小王\"},{\"vipId\":\"10003\",\"nickname\":\"小李\"}]",
                new TypeToken<List<LiveGuestBean>>() { }.getType()));
        // Lets the list lay out and bind both rows before they are picked.
        AppRun.pass(java.time.Duration.ofMillis(200));
        // Picks row 0 by index, then 10003 by id. The id pick must clear row 0's check mark as
        // well as set row 1's.
        adapter.setSelect(0);
        adapter.setSelect("10003");
        assertEquals("10003", adapter.getSelect().getVipId());
        assertTrue(adapter.getViewHolder(1).getView(R.id.iv_choose).isSelected());
        assertFalse(adapter.getViewHolder(0).getView(R.id.iv_choose).isSelected());
    }

    @Test
    public void aLongChatAtTheBottomDropsItsOldestHundredLines() {
        LiveIMFragment chat = null;
        // Searches the room's fragments breadth-first: it takes from the front and adds child
        // fragments at the back. If no chat fragment exists, chat stays null and the test fails
        // where it is first used.
        java.util.Deque<androidx.fragment.app.Fragment> open = new java.util.ArrayDeque<>(room.getSupportFragmentManager().getFragments());
        while (chat == null && !open.isEmpty()) {
            androidx.fragment.app.Fragment f = open.pop();
            if (f instanceof LiveIMFragment) chat = (LiveIMFragment) f;
            else open.addAll(f.getChildFragmentManager().getFragments());
        }
        // 150 older lines came from the history, and the list rests at its newest line
        List<LiveIMBean> history = new ArrayList<>();
        // 150 lines of type 4 stand in for history loaded with the room.
        for (int i = 0; i < 150; i++) history.add(new LiveIMBean("2001", "旧消息" + i, 4));
        chat.setOldList(history);
        RecyclerView lines = chat.getView().findViewById(R.id.recyclerview);
        // Rests the list on its last line, the case in which old lines are dropped.
        lines.scrollToPosition(chat.getAdapter().getItemCount() - 1);
        AppRun.pass(java.time.Duration.ofMillis(500));
        // A copy, so the comparison below is made against the lines as they were.
        List<LiveIMBean> before = new ArrayList<>(chat.getAdapter().getData());

        LiveRun.im("2001", "10002", 200, "{\"nickName\":\"小王\",\"text\":\"主播好\"}");
        AppRun.pass(java.time.Duration.ofSeconds(2));
        List<LiveIMBean> after = chat.getAdapter().getData();
        // One new line at the bottom drops the oldest 100. For example, 151 lines before gives 151
        // + 1 - 100 = 52 after.
        assertEquals(before.size() + 1 - 100, after.size());
        // The kept lines are the old ones from index 100 on, in their order, followed by the new
        // line.
        assertEquals(before.subList(100, before.size()), after.subList(0, after.size() - 1));
        assertEquals("主播好", after.get(after.size() - 1).getText());
    }
}
